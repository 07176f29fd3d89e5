/*
 * Draws a vertical etched line: a gray line at x = width with a white line one pixel to its right,
 * each inset 2 pixels from top and bottom. The component's width is fixed at width*2+2, for
 * example 10 pixels for a width of 4, while its height ranges from 0 to 4096.
 */
package com.vallaren.ui.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

class SeparatorComponent extends Component {
	public Dimension getMaximumSize() {
		return new Dimension(width * 2 + 2, 4096);
	}
	public Dimension getMinimumSize() {
		return new Dimension(width * 2 + 2, 0);
	}
	public Dimension getPreferredSize() {
		return new Dimension(width * 2 + 2, 0);
	}
	public SeparatorComponent(MainFrame owner, int width) {
		this.owner = owner;
		this.owner = owner;
		this.width = width;}
	public void paint(Graphics g) {
		int height = getBounds().height;
		g.setColor(Color.gray);
		g.drawLine(width, 2, width, height - 2);
		g.setColor(Color.white);
		g.drawLine(width + 1, 2, width + 1, height - 2);
	}
	public void update(Graphics g) {
		paint(g);
	}
	int width;
	private MainFrame owner;
}
