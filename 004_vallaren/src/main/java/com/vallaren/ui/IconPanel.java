/*
 * Component that paints a single icon at its top-left corner and sizes itself exactly to that
 * icon, or to zero by zero when no icon is set.
 */
package com.vallaren.ui;

import javax.swing.Icon;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

public class IconPanel extends Component
{
	private Icon icon;

	public Dimension getMaximumSize()
	{
		return getPreferredSize();
	}

	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	public Dimension getPreferredSize()
	{
		if (icon != null)
		{
			return new Dimension(icon.getIconWidth(), icon.getIconHeight());
		}
		else
		{
			return new Dimension(0, 0);
		}
	}

	public IconPanel()
	{
		icon = icon;
	}

	public void paint(Graphics g)
	{
		if (icon != null)
		{
			icon.paintIcon(this, g, 0, 0);
		}
	}

	/**
	 * Only stores the icon. No revalidate or repaint happens here, so the new size and picture
	 * appear only when callers trigger them.
	 */
	public void setIcon(Icon icon)
	{
		this.icon = icon;
	}
}
