package app.graph.group;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The drawn icon of an open group: a 16 pixel box with a minus sign.
 */
public class DefaultOpenGroupIcon implements Icon {
	public void paintIcon(Component c, Graphics g, int x, int y) {
		Color old = g.getColor();
		g.setColor(Color.white);
		g.fillRect(x + 2, y + 2, 12, 12);
		g.setColor(Color.darkGray);
		g.drawRect(x + 2, y + 2, 12, 12);
		g.drawLine(x + 5, y + 8, x + 11, y + 8);
		paintSign(g, x, y);
		g.setColor(old);
	}

	/**
	 * Draws what the closed icon adds to the minus sign.
	 */
	void paintSign(Graphics g, int x, int y) {
	}

	public int getIconWidth() {
		return 16;
	}

	public int getIconHeight() {
		return 16;
	}
}
