package app.table;

/** Told the result of an edge creation. */
interface EdgeListener {
  void onDone(Object result);
}
