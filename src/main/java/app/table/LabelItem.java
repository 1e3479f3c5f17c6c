package app.table;

import app.geom.ItemBox;

/** A selectable label. */
public interface LabelItem {
  ItemBox getBox();
}
