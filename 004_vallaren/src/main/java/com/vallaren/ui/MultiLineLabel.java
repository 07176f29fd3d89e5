/*
 * Component that draws several lines of styled text, each line a StyleList of text runs with their
 * own TextStyle. The constructor builds the font and metrics and then starts with one empty line.
 * addLine opens a new line, and appendText always adds to the last one, so text is supplied in
 * reading order. reset clears everything back to a single empty line, and both sizing and painting
 * walk the same list of lines.
 */
package com.vallaren.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

public class MultiLineLabel extends Component
{
	/**
	 * Computed once when the class loads from two prefix checks on system properties, and exposed
	 * within the package through isSpecialPlatform.
	 */
	private static final boolean specialPlatform = System.getProperty(decodeString("")).startsWith(decodeString(""))
		|| System.getProperty(decodeString("")).startsWith(decodeString(""));
	private Vector lines;
	private int fontSize;
	private Font font;
	private FontMetrics fontMetrics;

	static boolean isSpecialPlatform()
	{
		return specialPlatform;
	}

	public void addLine()
	{
		lines.addElement(new StyleList());
	}

	/**
	 * Needs at least one line to exist, which the constructor and reset both guarantee.
	 */
	public void appendText(String text, TextStyle style)
	{
		((StyleList)lines.lastElement()).add(text, style);
	}

	public void reset()
	{
		lines.removeAllElements();
		addLine();
	}

	public int getCapitalWidth()
	{
		return fontMetrics.charWidth('A');
	}

	public int getLineHeight()
	{
		return fontMetrics.getHeight();
	}

	/**
	 * Height is line height times line count, and width is that of the widest line's joined runs,
	 * all measured with the label's own metrics. Three lines at height 15 give 45 pixels.
	 */
	public Dimension getPreferredSize()
	{
		int height = fontMetrics.getHeight() * lines.size();
		int maxLineWidth = 0;
		for (int lineIndex = 0; lineIndex < lines.size(); ++lineIndex)
		{
			StringBuffer lineBuffer = new StringBuffer();
			StyleList line = (StyleList)lines.elementAt(lineIndex);
			for (int styleIndex = 0; styleIndex < line.getCount(); ++styleIndex)
			{
				lineBuffer.append(line.getName(styleIndex));
			}
			int lineWidth = fontMetrics.stringWidth(lineBuffer.toString());
			if (lineWidth > maxLineWidth)
			{
				maxLineWidth = lineWidth;
			}
		}
		return new Dimension(maxLineWidth, height);
	}

	public MultiLineLabel(int fontSize)
	{
		this.fontSize = fontSize;
		lines = new Vector();
		font = new Font(decodeString(""), 0, fontSize);
		fontMetrics = getToolkit().getFontMetrics(font);
		reset();
	}

	public void paint(Graphics g)
	{
		int lineHeight = fontMetrics.getHeight();
		int lineY = 0;
		// The first baseline is the ascent, so line tops start at y 0. Each later line moves the
		// baseline down one line height and restarts x at 0.
		int baseline = fontMetrics.getAscent();
		for (int lineIndex = 0; lineIndex < lines.size(); ++lineIndex)
		{
			int lineX = 0;
			StyleList line = (StyleList)lines.elementAt(lineIndex);
			for (int styleIndex = 0; styleIndex < line.getCount(); ++styleIndex)
			{
				TextStyle style = line.getStyle(styleIndex);
				g.setFont(TextStyle.getFont(style));
				g.setColor(TextStyle.getColor(style));
				String text = line.getName(styleIndex);
				g.drawString(text, lineX, baseline);
				lineX += fontMetrics.stringWidth(text);
			}
			baseline += lineHeight;
		}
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
}
