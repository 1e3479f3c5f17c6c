package app.graph.group;

import java.awt.Graphics;

/**
 * The drawn icon of a closed group: a 16 pixel box with a plus sign.
 */
public class DefaultClosedGroupIcon extends DefaultOpenGroupIcon {
	void paintSign(Graphics g, int x, int y) {
		g.drawLine(x + 8, y + 5, x + 8, y + 11);
	}
}
