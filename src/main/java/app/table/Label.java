package app.table;

import app.geom.Anchor;
import app.geom.Coordinate;
import app.geom.ItemBox;
import app.layout.LabelModel;
import java.awt.Color;
import java.awt.Graphics2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The base of node and edge labels: a text box centred at the owner's reference point plus an
 * offset. Its size is taken from the text (7 units a character, 14 a line, 2 of padding around).
 */
public abstract class Label implements LabelItem {
  static final double CHAR_WIDTH = 7, LINE_HEIGHT = 14, PAD = 2;

  private String text = "";
  private boolean visible = true;
  private boolean highlighted;
  private double offsetX, offsetY;

  /** The x of the owner's reference point (node centre, edge middle). */
  abstract double refX();

  abstract double refY();

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text == null ? "" : text;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public boolean isHighlighted() {
    return highlighted;
  }

  public void setHighlighted(boolean highlighted) {
    this.highlighted = highlighted;
  }

  /** Moves the box centre to the reference point plus (dx, dy). */
  public void setOffset(double dx, double dy) {
    offsetX = dx;
    offsetY = dy;
  }

  /** Writes the text, visibility and offset, as readState reads them. */
  void writeState(ObjectOutputStream out) throws IOException {
    out.writeObject(text);
    out.writeBoolean(visible);
    out.writeDouble(offsetX);
    out.writeDouble(offsetY);
  }

  void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
    text = (String) in.readObject();
    visible = in.readBoolean();
    offsetX = in.readDouble();
    offsetY = in.readDouble();
  }

  // ---- placement by data (the layout morph)

  private Object data;
  private LabelModel resolver = new LabelModel();

  public Object data() {
    return data;
  }

  /** Sets the data and places the label by it. */
  public void setData(Object data) {
    this.data = data;
    refresh();
  }

  public LabelModel resolver() {
    return resolver;
  }

  public void setAnchor(LabelModel resolver, Object data) {
    this.resolver = resolver;
    setData(data);
  }

  /** The point the label is anchored at: its box centre. */
  public Anchor anchor() {
    return new Anchor(refX() + offsetX, refY() + offsetY);
  }

  /** Keeps the data the label had before its first recorded change, then moves it by the pair. */
  void recordChange(ChangeRecorder recorder, AnchorPair pair) {
    recorder.putIfAbsent(this, data);
    setData(pair);
  }

  /** Places the label by its data: an AnchorPair at its current blend, other data through the model. */
  public void refresh() {
    Anchor a = anchor();
    if (data instanceof AnchorPair) {
      a = ((AnchorPair) data).current;
    } else {
      a = resolve(new Coordinate(a.x, a.y));
    }
    setOffset(a.x - refX(), a.y - refY());
  }

  /** The anchor the model gives for the data, in the owner's current box or path. */
  abstract Anchor resolve(Coordinate at);

  private String[] lines() {
    return text.isEmpty() ? new String[0] : text.split("\r\n|\n|\r");
  }

  public ItemBox getBox() {
    String[] lines = lines();
    int len = 0;
    for (String l : lines) {
      len = Math.max(len, l.length());
    }
    double w = len * CHAR_WIDTH + 2 * PAD, h = lines.length * LINE_HEIGHT + 2 * PAD;
    return new ItemBox(refX() + offsetX - w / 2, refY() + offsetY - h / 2, w, h);
  }

  public boolean contains(double x, double y) {
    ItemBox b = getBox();
    return x >= b.x && x <= b.x + b.width && y >= b.y && y <= b.y + b.height;
  }

  /** Draws one string a line; a highlighted label gets a frame. */
  public void paint(Graphics2D g) {
    if (!isVisible()) {
      return;
    }
    ItemBox b = getBox();
    String[] lines = lines();
    g.setColor(Color.black);
    for (int i = 0; i < lines.length; i++) {
      g.drawString(lines[i], (float) (b.x + PAD), (float) (b.y + PAD + (i + 1) * LINE_HEIGHT - 3));
    }
    if (highlighted) {
      g.draw(b);
    }
  }
}
