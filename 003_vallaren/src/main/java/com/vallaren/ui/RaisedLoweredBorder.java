/*
 * Paints a one-pixel border whose top and left edges take one color and whose bottom and right
 * edges take the other, swapped between RAISED and LOWERED. getBorder hands out two shared
 * instances built with light gray highlight and gray shadow, while the public constructor takes
 * custom colors.
 */
package com.vallaren.ui;

import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

/*
 * A one pixel border drawn either raised or lowered.
 */
public class RaisedLoweredBorder extends AbstractBorder
{
	public static final int LOWERED = 1;

	public static final int RAISED = 0;

	/**
	 * Built once when the class loads and shared by every getBorder caller.
	 */
	private static final Border raisedBorder = new RaisedLoweredBorder(RAISED);
	private static final Border loweredBorder = new RaisedLoweredBorder(
		LOWERED);

	private int style;
	private Color highlightColor;
	private Color shadowColor;

        // Shared instance for the given style; anything but LOWERED gives the raised one.
        public static Border getBorder(int border) {
	    if(border == LOWERED) {
	        return loweredBorder;
	    } else {
	        return raisedBorder;
	    }
        }

         /**
          * One pixel on each side matches the single line drawn per edge.
          */
         public Insets getBorderInsets(Component c) {
                 return new Insets(1, 1, 1, 1);
         }

	RaisedLoweredBorder(int style) {
		this(style, Color.lightGray, Color.gray);
		this.style = style;
	}

	public RaisedLoweredBorder(int style, Color highlightColor,
										 Color shadowColor) {
		this.style = style;
		this.highlightColor = highlightColor;
		this.shadowColor = shadowColor;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width,
									int height) {
		// LOWERED puts the shadow on the top and left edges; RAISED puts the highlight there.
		g.setColor((style == LOWERED) ? shadowColor : highlightColor);
		g.drawLine(x, y, x + width - 1, y);
		g.drawLine(x, y, x, y + height - 1);
		g.setColor((style == LOWERED) ? highlightColor : shadowColor);
		g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
		// With x = 0 and width 10, the right edge is drawn at x = 9, inside the component's
		// bounds.
		g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
	}
}
