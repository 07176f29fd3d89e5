/*
 * Lightweight AWT component that paints one icon at its top-left corner and reports the icon's
 * size as its minimum, preferred and maximum size.
 */
package com.vallaren.ui;

import javax.swing.Icon;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

public class IconComponent extends Component {

	private Icon icon;
	
	
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}
	
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}
	
	public Dimension getPreferredSize() {
		if (icon != null) {
			return new Dimension(icon.getIconWidth(), icon.getIconHeight());
		}
		// With no icon set, as after construction, the component takes no space and paint draws
		// nothing.
		return new Dimension(0,0);
	}
	
	public IconComponent() {
		this.icon = icon;
	}
	
    public void paint(Graphics grphx) {
    	if (icon != null) {
    		icon.paintIcon(this, grphx, 0,0);
    	}
    }

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

}
