/*
 * Lays out a TitledPanel's title label and optional content side by side, reading both through the
 * panel's fields rather than tracking added components. The content sits flush right at its
 * preferred width and the label fills what remains. Size queries sum the insets, the panel's
 * defaultGap and both widths.
 */
package com.vallaren.scroll;


import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

class PairLayout implements LayoutManager 
{
		
	private TitledPanel owner;

	public void addLayoutComponent(String name, Component comp) 
	{
	}

	public void layoutContainer(Container target) 
	{
		Rectangle bounds = new Rectangle(target.getSize());
		Insets insets = target.getInsets();
		bounds.x = insets.left;
		bounds.y = insets.top;
		bounds.width  -= (insets.left + insets.right);
		bounds.height -= (insets.top + insets.bottom);
		
		// Example: an inner width of 300 and a content preferred width of 100 put the content at
		// x+200 with width 100, and leave the label 200 wide.
		if (owner.content != null)
		{
			Dimension p = owner.content.getPreferredSize();
			if (bounds.width < p.width)
			{
				owner.content.setBounds(bounds.x, bounds.y, 
					bounds.width, bounds.height);
				// The area is too narrow for the content, so the content takes the whole area and
				// the label gets zero size.
				bounds.width = bounds.height = 0;
			}
			else
			{
				bounds.width -= p.width;
				owner.content.setBounds(bounds.x + bounds.width, bounds.y, 
					p.width, bounds.height);
			}
		}
		owner.titleLabel.setBounds(bounds.x, bounds.y,
			bounds.width, bounds.height);
	}

	public Dimension minimumLayoutSize(Container target) 
	{
		Insets insets = target.getInsets();
		int totalWidth  = insets.left + insets.right + 
			owner.defaultGap;
		// Height comes only from the label; the content's height is not counted.
		int totalHeight = insets.top + insets.bottom;

		Dimension d = owner.titleLabel.getMinimumSize();
		totalHeight += d.height;
		totalWidth  += d.width;

		if (owner.content != null)
		{
			d = owner.content.getMinimumSize();
			totalWidth  += d.width;
		}

		return new Dimension(totalWidth, totalHeight);
	}

	PairLayout(TitledPanel panel) 
	{
		owner = panel;
		this.owner = panel;
	}

	public Dimension preferredLayoutSize(Container target) 
	{
		Insets insets = target.getInsets();
		int totalWidth  = insets.left + insets.right + 
			owner.defaultGap;
		int totalHeight = insets.top + insets.bottom;

		Dimension d = owner.titleLabel.getPreferredSize();
		totalHeight += d.height;
		totalWidth  += d.width;

		if (owner.content != null)
		{
			d = owner.content.getPreferredSize();
			totalWidth  += d.width;
		}

		return new Dimension(totalWidth, totalHeight);
	}

	public void removeLayoutComponent(Component comp) 
	{
	}

}
