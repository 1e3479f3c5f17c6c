/*
 * Orders NodeRef items so that those whose end at the anchor carries an anchored hint come first;
 * every other pair compares equal. For each item the end at the anchor is picked through source():
 * the tail hint when the source equals the anchor, otherwise the head hint, and Hints.isAnchored
 * decides.
 */
package app.layout.order;

import app.graph.EdgeRef;
import app.graph.NodeRef;

import java.util.Comparator;

class AnchorComparator
  implements Comparator
{
  private final EdgeRef anchor;
  private final LayoutData infos;

  private AnchorComparator(EdgeRef anchor, LayoutData infos)
  {
    this.anchor = anchor;
    this.infos = infos;
  }

  public int compare(Object o1, Object o2) {
    NodeRef edge1 = (NodeRef)o1;
    SegmentData info1 = this.infos.getInfo(edge1);
    NodeRef edge2 = (NodeRef)o2;
    SegmentData info2 = this.infos.getInfo(edge2);

    boolean anchor1 = Hints.isAnchored(edge1.source().equals(this.anchor) ? info1.getTail() : info1.getHead());

    boolean anchor2 = Hints.isAnchored(edge2.source().equals(this.anchor) ? info2.getTail() : info2.getHead());

    if ((anchor1) && (!anchor2))
      return -1;
    if ((!anchor1) && (anchor2)) {
      return 1;
    }
    return 0;
  }

  AnchorComparator(EdgeRef anchor, LayoutData infos, AnchorAccess access)
  {
    this(anchor, infos);
  }
}
