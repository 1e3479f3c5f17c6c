package app.table;

/**
 * Gives the lookup a hit test uses: the fine one at or above the canvas's zoom threshold, the
 * coarse one below it.
 */
public interface HitStrategy {
  Lookup fineLookup();

  Lookup coarseLookup();
}
