/*
 * Lightweight component that draws one icon followed by an optional single line of text, with a
 * fixed size taken from the icon and the font metrics. setFont and setIconText both end in
 * updateLayout, which stores the row height, vertical offsets and total width that the size
 * getters and paint read back. Character arrays for the text are kept in a static table shared by
 * all instances and keyed by the string, so repeated labels reuse one array. Painting can fill the
 * background, and clipLeft decides how the icon column is treated.
 */
package com.vallaren.ui;

import com.vallaren.checksum.OpenHashTable;
import javax.swing.Icon;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class IconLabel extends Component
{
	private static OpenHashTable charCache = new OpenHashTable();
	/**
	 * Used in place of a null icon, so layout and paint can read the icon's size without null
	 * checks.
	 */
	private static final Icon emptyIcon = new EmptyIcon();
	private Icon icon;
	private Font font;
	private FontMetrics metrics;
	private char textChars[];
	private int descent;
	private int lineHeight;
	private int textY;
	private int rowHeight;
	private int iconY;
	private int totalWidth;
	private int iconWidth;
	private int iconTextGap;
	private boolean clipLeft;
	private boolean paintBackground;
	private int textPadding;

	/**
	 * The taller of the icon and the text line sets the row height, and the shorter one is
	 * centred. A 20-pixel icon with a 15-pixel line gives rowHeight 21, iconY 0 and textY 2. A
	 * 10-pixel icon gives rowHeight 15, iconY 2 and textY 0.
	 */
	private void updateLayout()
	{
		int iconHeight = icon.getIconHeight();
		if (iconHeight > lineHeight)
		{
			rowHeight = iconHeight + 1;
			iconY = 0;
			textY = (iconHeight - lineHeight) / 2;
		}
		else
		{
			rowHeight = lineHeight;
			iconY = (lineHeight - iconHeight) / 2;
			textY = 0;
		}
		iconWidth = icon.getIconWidth();
		totalWidth = icon.getIconWidth();
		if (textChars != null)
		{
			// With text, the width is icon width plus gap plus measured text plus padding. Without
			// text only the icon width counts, so the gap is dropped.
			totalWidth += iconTextGap + metrics.charsWidth(textChars, 0, textChars.length) + textPadding;
		}
	}

	public Font getFont()
	{
		return font;
	}

	public Icon getIcon()
	{
		return icon;
	}

	public Dimension getMaximumSize()
	{
		return new Dimension(totalWidth, rowHeight);
	}

	public Dimension getMinimumSize()
	{
		return new Dimension(totalWidth, rowHeight);
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(totalWidth, rowHeight);
	}

	public int getIconTextGap()
	{
		return iconTextGap;
	}

	public IconLabel(Font font, int iconTextGap)
	{
		this.iconTextGap = iconTextGap;
		// The icon is set before setFont because setFont calls updateLayout, which reads the
		// icon's size.
		icon = emptyIcon;
		setFont(font);
	}

	public IconLabel()
	{
		this(new Font(decodeString(""), 0, 12), 5);
	}

	public void paint(Graphics g)
	{
		Rectangle clipBounds = g.getClipBounds();
		if (paintBackground)
		{
			g.setColor(getBackground());
			if (clipBounds != null)
			{
				// Without clipLeft the fill starts after the icon and gap, leaving the icon area
				// unfilled. With icon 16, gap 5 and clip x 0, the fill moves to x 21 and narrows
				// by 21.
				if (!clipLeft && clipBounds.x < iconWidth + iconTextGap)
				{
					int inset = iconWidth + iconTextGap - clipBounds.x;
					clipBounds.x += inset;
					clipBounds.width -= inset;
				}
				g.fillRect(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);
			}
		}
		else if (clipLeft && clipBounds != null)
		{
			g.setColor(getBackground());
			// With clipLeft and no full background, only the strip from the clip's left edge up to
			// the start of the text is filled.
			g.fillRect(clipBounds.x, clipBounds.y, iconWidth + iconTextGap - clipBounds.x, clipBounds.height);
		}
		g.setColor(getForeground());
		g.setFont(font);
		icon.paintIcon(this, g, 0, iconY);
		if (textChars != null)
		{
			// The text begins right of the icon plus gap, and its baseline sits one descent above
			// the bottom of the text line.
			g.drawChars(textChars, 0, textChars.length, iconWidth + iconTextGap, textY + lineHeight - descent);
		}
	}

	public void setFont(Font font)
	{
		this.font = font;
		metrics = getFontMetrics(font);
		lineHeight = metrics.getMaxAscent() + metrics.getMaxDescent() + metrics.getLeading();
		descent = metrics.getMaxDescent();
		updateLayout();
	}

	public void setClipLeft(boolean clipLeft)
	{
		this.clipLeft = clipLeft;
	}

	public void setPaintBackground(boolean paintBackground)
	{
		this.paintBackground = paintBackground;
	}

	public void setTextPadding(int textPadding)
	{
		this.textPadding = textPadding;
	}

	/**
	 * A null name removes the text and a null icon becomes the empty icon. Layout is recomputed in
	 * both cases, so the size getters are current right after this call.
	 */
	public void setIconText(Icon icon, String name)
	{
		if (name == null)
		{
			textChars = null;
		}
		else
		{
			char chars[];
			Object objChars = charCache.get(name);
			if (objChars == null)
			{
				chars = name.toCharArray();
				charCache.put(name, ((Object) (chars)));
			}
			else
			{
				chars = (char[])objChars;
			}
			textChars = chars;
		}
		this.icon = icon == null ? IconLabel.emptyIcon : icon;
		updateLayout();
	}

	public void update(Graphics g)
	{
		paint(g);
	}

	private static String decodeString(String key)
	{
		char buffer[] = key.toCharArray();
		char keyChars[] = "".toCharArray();
		int bufferSize = buffer.length;
		int keyCount = keyChars.length;
		for (int index = 0; index < bufferSize; ++index)
		{
			int keyIndex = index % keyCount;
			int newChar = buffer[index] - keyChars[keyIndex];
			if (newChar <= 0)
			{
				newChar += 127;
			}
			buffer[index] = (char)newChar;
		}

		return new String(buffer);
	}

	/* The names 003's callers use (same members as above). */
}
