/*
 * Sends warnings to the "app" logger and debug messages, at FINE, to a logger named after the
 * source's class.
 */
package app.util;

import java.util.logging.Logger;

/** Logging through java.util.logging. */
public final class Log {
  private Log() {
  }

  public static void warn(String message) {
    Logger.getLogger("app").warning(message);
  }

  public static void debug(Object source, String message) {
    Logger.getLogger(source.getClass().getName()).fine(message);
  }
}
