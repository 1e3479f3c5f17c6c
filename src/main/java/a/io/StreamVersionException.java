package a.io;

import java.io.IOException;

/**
 * Thrown when a stream holds a state version the reader does not know.
 */
public class StreamVersionException extends IOException {
	public StreamVersionException(byte expectedMax, byte found) {
		super("stream version " + found + ", expected at most " + expectedMax);
	}
}
