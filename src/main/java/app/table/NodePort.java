package app.table;

import app.geom.ItemBox;

/** A selectable port of a node. */
public interface NodePort {
  ItemBox getBox();

  void setSelected(boolean selected);
}
