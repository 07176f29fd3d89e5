package com.vallaren.ui;

import javax.swing.JPopupMenu;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

public class AdjustingPopupMenu extends JPopupMenu {
	
	public AdjustingPopupMenu() {
		super();
	}
	
	public AdjustingPopupMenu(String title) {
		super(title);
	}
	
	// Flips the popup to the other side of the point where it would leave the screen.
	public void showWithinScreen(Component invoker, int x, int y) {
		
		Dimension size = getPreferredSize();
		
		Point point = invoker.getLocationOnScreen();
		Toolkit kit = getToolkit();
		Dimension screenSize = kit.getScreenSize();
		if (point != null) {
			if (point.x + x + size.width > screenSize.width) {
				x = x - size.width;
			}
			if (point.y + y + size.height > screenSize.height) {
				y = y - size.height;
			}
		}
		super.show(invoker, x, y);
	}

}
