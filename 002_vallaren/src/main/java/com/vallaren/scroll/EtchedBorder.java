/*
 * One-pixel etched border: paintBorder draws the top and left edges in one colour and the bottom
 * and right edges in the other, and it swaps the two colours between LOWERED and RAISED. getBorder
 * hands out shared default instances in light gray and gray.
 */
package com.vallaren.scroll;

import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

public class EtchedBorder extends AbstractBorder 
{
	public static final int LOWERED = 0;
	public static final int RAISED = 1;
	private int type;
	private Color highlightColor, shadowColor;

	private static final Border LOWERED_BORDER = new EtchedBorder(LOWERED);
	private static final Border RAISED_BORDER  = new EtchedBorder(RAISED);
	
	/**
	 * Any type other than RAISED yields the lowered instance.
	 */
	public static Border getBorder(int type)
	{
		if (type == RAISED)
			return RAISED_BORDER;
		else
			return LOWERED_BORDER;
	}

	/**
	 * One pixel per side matches the single lines that paintBorder draws.
	 */
	public Insets getBorderInsets(Component c) 
	{
		return new Insets(1, 1, 1, 1);
	}

	EtchedBorder(int type)
	{
		this(type, Color.lightGray, Color.gray);
		this.type = type;
	}

	public EtchedBorder(int type, Color highlightColor, Color shadowColor) 
	{
		this.type = type;
		this.highlightColor = highlightColor;
		this.shadowColor = shadowColor;
	}

	public void paintBorder(Component c, 
		Graphics g, int x, int y, int width, int height) 
	{
		g.setColor(type == RAISED ? shadowColor : highlightColor);
		g.drawLine(x, y, x + width - 1, y);
		g.drawLine(x, y, x, y + height - 1);
		g.setColor(type == RAISED ? highlightColor : shadowColor);
		g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
		g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
	}

}
