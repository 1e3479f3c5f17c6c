package app.table;

import java.util.LinkedHashMap;

/** Keeps the data each label had before its first recorded change. */
final class ChangeRecorder extends LinkedHashMap {
}
