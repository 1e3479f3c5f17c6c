package app.table;

import app.geom.Anchor;
import app.geom.Coordinate;
import app.geom.ItemBox;
import java.awt.Color;
import java.awt.Graphics2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.StringTokenizer;
import javax.swing.Icon;

/**
 * A label of a node, also used as a node port: a text box placed relative to the owner's centre.
 */
public class PortItem extends Label implements NodeLabel, NodePort, Cloneable {
  private Bounds owner;
  private BendKey key;
  private byte type, mode, alignment, placement;
  private int opacity;
  private double lineHeight = LINE_HEIGHT;
  private Color foreground = Color.black, background;
  private Icon icon;
  private double dimWidth = -1, dimHeight = -1;

  public PortItem() {
  }

  public void setOwner(Bounds owner) {
    this.owner = owner;
  }

  double refX() {
    return owner == null ? 0 : owner.centerX();
  }

  double refY() {
    return owner == null ? 0 : owner.centerY();
  }

  Anchor resolve(Coordinate at) {
    return owner == null ? new Anchor(at.x, at.y) : resolver().resolve(at, owner, data());
  }

  public void setText(String text) {
    super.setText(text);
    if (owner != null) {
      owner.setLabelChanged(this);
    }
  }

  /** Selects this item as a port of the owner's graph. */
  public void setSelected(boolean selected) {
    GraphData g = owner == null ? null : owner.getModel();
    if (g != null) {
      g.setSelected((NodePort) this, selected);
    }
  }

  /** The hit key of this label, one per label. */
  BendKey key() {
    if (key == null) {
      key = new BendKey(this);
    }
    return key;
  }

  public Object clone() {
    try {
      PortItem c = (PortItem) super.clone();
      c.key = null;
      return c;
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e);
    }
  }

  /** Also writes the layout and painting settings; the icon stays the owner's to set. */
  void writeState(ObjectOutputStream out) throws IOException {
    super.writeState(out);
    out.write(new byte[] {type, mode, alignment, placement});
    out.writeInt(opacity);
    out.writeDouble(lineHeight);
    out.writeObject(foreground);
    out.writeObject(background);
    out.writeDouble(dimWidth);
    out.writeDouble(dimHeight);
  }

  void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
    super.readState(in);
    type = in.readByte();
    mode = in.readByte();
    alignment = in.readByte();
    placement = in.readByte();
    opacity = in.readInt();
    lineHeight = in.readDouble();
    foreground = (Color) in.readObject();
    background = (Color) in.readObject();
    dimWidth = in.readDouble();
    dimHeight = in.readDouble();
  }

  // ---- label layout and painting

  /**
   * Where the label sits in the owner's box: 102, 117, 118 at the top (centre, left, right), 101,
   * 119, 120 at the bottom (the same), 115 left, 116 right. Other types keep the centre.
   */
  public void setType(byte type) {
    this.type = type;
  }

  public byte getType() {
    return type;
  }

  /** How the size is found: 0 from the content, 1 the owner's width, 2 its height, 3 both, 4 as set. */
  public void setMode(byte mode) {
    this.mode = mode;
  }

  public byte getMode() {
    return mode;
  }

  /** The alignment of the text lines in the box: 0 left, 1 centre, 2 right. */
  public void setAlignment(byte alignment) {
    this.alignment = alignment;
  }

  public byte getAlignment() {
    return alignment;
  }

  /** The side of the text the icon is painted on: 1 right, any other left. */
  public void setPlacement(byte placement) {
    this.placement = placement;
  }

  /** 0 leaves the background transparent; any other value fills it in the background colour. */
  public void setOpacity(int opacity) {
    this.opacity = opacity;
  }

  /** The height of a text line. */
  public void setLineWidth(int lineWidth) {
    this.lineHeight = lineWidth;
  }

  public void setForeground(Color foreground) {
    this.foreground = foreground;
  }

  public void setBackground(Color background) {
    this.background = background;
  }

  public void setIcon(Icon icon) {
    this.icon = icon;
  }

  /** The size used in mode 4. */
  public void setDimensions(double width, double height) {
    dimWidth = width;
    dimHeight = height;
  }

  /** Drops the size set for mode 4, so the content is measured again. */
  public void resetDimensions() {
    dimWidth = dimHeight = -1;
  }

  /** Tells the owner that the label's layout changed. */
  public void invalidate() {
    if (owner != null) {
      owner.setLabelChanged(this);
    }
  }

  private String[] lines() {
    StringTokenizer t = new StringTokenizer(getText(), "\n\r");
    String[] lines = new String[t.countTokens()];
    for (int i = 0; i < lines.length; i++) {
      lines[i] = t.nextToken();
    }
    return lines;
  }

  /** The width of the content (text and icon), or the set width in mode 4. */
  public double getNaturalWidth() {
    if (mode == 4 && dimWidth >= 0) {
      return dimWidth;
    }
    int len = 0;
    for (String l : lines()) {
      len = Math.max(len, l.length());
    }
    return len * CHAR_WIDTH + (icon == null ? 0 : icon.getIconWidth()) + 2 * PAD;
  }

  public double getNaturalHeight() {
    if (mode == 4 && dimHeight >= 0) {
      return dimHeight;
    }
    return Math.max(lines().length * lineHeight, icon == null ? 0 : icon.getIconHeight()) + 2 * PAD;
  }

  /** The laid-out width: the owner's in modes 1 and 3, else the natural one. */
  public double getWidthValue() {
    return (mode == 1 || mode == 3) && owner != null ? owner.getWidth() : getNaturalWidth();
  }

  public double getHeightValue() {
    return (mode == 2 || mode == 3) && owner != null ? owner.getHeight() : getNaturalHeight();
  }

  public ItemBox getBox() {
    if (owner == null || (type < 115 || type > 120) && type != 101 && type != 102) {
      return super.getBox();
    }
    double w = getWidthValue(), h = getHeightValue();
    double ox = owner.getX(), oy = owner.getY(), ow = owner.getWidth(), oh = owner.getHeight();
    double x = type == 115 || type == 117 || type == 119 ? ox
        : type == 116 || type == 118 || type == 120 ? ox + ow - w : ox + (ow - w) / 2;
    double y = type == 102 || type == 117 || type == 118 ? oy
        : type == 101 || type == 119 || type == 120 ? oy + oh - h : oy + (oh - h) / 2;
    return new ItemBox(x, y, w, h);
  }

  /** Draws the background, the icon and one string a line. */
  public void paint(Graphics2D g) {
    if (!isVisible()) {
      return;
    }
    ItemBox b = getBox();
    if (opacity != 0 && background != null) {
      g.setColor(background);
      g.fill(b);
    }
    double left = b.x + PAD, right = b.x + b.width - PAD;
    if (icon != null) {
      int iy = (int) (b.y + (b.height - icon.getIconHeight()) / 2);
      if (placement == 1) {
        right -= icon.getIconWidth();
        icon.paintIcon(null, g, (int) right, iy);
      } else {
        icon.paintIcon(null, g, (int) left, iy);
        left += icon.getIconWidth();
      }
    }
    g.setColor(foreground);
    String[] lines = lines();
    for (int i = 0; i < lines.length; i++) {
      double free = right - left - lines[i].length() * CHAR_WIDTH;
      double x = alignment == 1 ? left + free / 2 : alignment == 2 ? left + free : left;
      g.drawString(lines[i], (float) x, (float) (b.y + PAD + (i + 1) * lineHeight - 3));
    }
    if (isHighlighted()) {
      g.draw(b);
    }
  }
}
