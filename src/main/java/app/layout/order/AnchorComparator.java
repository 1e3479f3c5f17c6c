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
    NodeRef np1 = (NodeRef)o1;
    SegmentData nei1 = this.infos.getInfo(np1);
    NodeRef np2 = (NodeRef)o2;
    SegmentData nei2 = this.infos.getInfo(np2);

    // Checks the end away from the anchor: the tail when the source is the anchor, else the head.
    // Anchored segments sort first; otherwise they compare equal.
    boolean anchor1 = Hints.isAnchored(np1.source().equals(this.anchor) ? nei1.getTail() : nei1.getHead());

    boolean anchor2 = Hints.isAnchored(np2.source().equals(this.anchor) ? nei2.getTail() : nei2.getHead());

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
