/*
 * Lays out text from a CharSource and prints it on a java.awt PrintJob, on its own thread.
 * Characters are read one at a time and collected in a buffer. The buffer is drawn whenever a line
 * ends, the next character would pass the right margin, or the source's color or style changes. A
 * page break is made by disposing the page Graphics and fetching a new one. When printing ends, is
 * cancelled or fails, the launcher's dialog is hidden on the Swing event thread.
 */
package com.vallaren.print;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.io.IOException;

final class PrintThread
	extends Thread
{
	private final PrintDialogLauncher launcher;
	/**
	 * Margins are fractions of the page size, not absolute units.
	 */
	private final double bottomMargin;
	private final double leftMargin;
	private final double rightMargin;
	private final double topMargin;
	private final JDialog dialog;
	private final int fontSize;
	private final String jobName;
	private final boolean colorEnabled;
	private final boolean styleEnabled;
	private final boolean underlineEnabled;
	private final CharSource source;
	/**
	 * Number of spaces that replace each tab character.
	 */
	private final int indent;

	public void run()
	{
		try
		{
			// Waits half a second before asking for the print job, while the launching thread goes
			// on to show its modal dialog.
			sleep(500L);
			PrintJob job = Toolkit.getDefaultToolkit().getPrintJob(PrintDialogLauncher.getFrame(launcher), jobName,
					PrintDialogLauncher.getProperties(launcher));
			// A null job means the user cancelled the system print dialog, so the thread skips
			// straight to hiding the launcher's dialog.
			if (job != null)
			{
				dialog.setEnabled(true);
				String indentString = "";
				for (int index = 0; index < indent; index = index + 1)
					indentString = new StringBuffer(String.valueOf(indentString)).append(' ').toString();
				Font plainFont = new Font(unscramble(""), Font.PLAIN, fontSize);
				Font boldFont = new Font(unscramble(""), Font.BOLD, fontSize);
				Font italicFont = new Font(unscramble(""), Font.ITALIC, fontSize);
				Font boldItalicFont = new Font(unscramble(""), Font.BOLD | Font.ITALIC, fontSize);
				// Line height, descent and space width all come from the plain font, even when
				// bold or italic text is drawn.
				FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(plainFont);
				int fontHeight = metrics.getHeight();
				int fontDescent = metrics.getMaxDescent();
				int spaceWidth = metrics.charWidth(' ');
				// Example: a page 792 high with topMargin 0.1 gives topY 79, and with bottomMargin
				// 0.1 gives bottomY 792 - 79 = 713.
				int topY = (int)((double)job.getPageDimension().height * topMargin);
				int bottomY = job.getPageDimension().height - (int)((double)job.getPageDimension().height * bottomMargin);
				int leftX = (int)((double)job.getPageDimension().width * leftMargin);
				int rightX = job.getPageDimension().width - (int)((double)job.getPageDimension().width * rightMargin);
				int columns = (rightX - leftX) / spaceWidth;
				int currentY = topY;
				int currentX = leftX;
				Graphics jobGraphics = job.getGraphics();
				// The attributes read after the first character are held as those of the text
				// being buffered.
				int nextChar = source.read();
				Color sourceColor = source.getColor();
				int sourceStyle = source.getStyle();
				StringBuffer buffer = new StringBuffer();
				while (true)
				{
					if (nextChar == '\t')
					{
						// A tab becomes indent spaces, so those spaces count toward the width
						// check like ordinary text.
						buffer.append(indentString);
					}
					else if (nextChar == -1)
					{
						// End of input: disposing the Graphics sends the last page, and end()
						// finishes the job.
						jobGraphics.dispose();
						job.end();
						sleep(500L);
						break;
					}
					else if (nextChar == '\r')
					{
						// carriage returns are ignored
					}
					else if (nextChar == '\n')
					{
						// Draws the line with the held color and style, or with black and the
						// plain font when those options are off.
						if (colorEnabled)
							jobGraphics.setColor(sourceColor);
						else
							jobGraphics.setColor(Color.black);
						if (styleEnabled)
							switch (sourceStyle)
							{
								case Font.PLAIN:
									jobGraphics.setFont(plainFont);
									break;
								case Font.BOLD:
									jobGraphics.setFont(boldFont);
									break;
								case Font.ITALIC:
									jobGraphics.setFont(italicFont);
									break;
								case Font.BOLD | Font.ITALIC:
									jobGraphics.setFont(boldItalicFont);
									break;
								default:
									jobGraphics.setFont(plainFont);
							}
						else
							jobGraphics.setFont(plainFont);
						jobGraphics.drawString(buffer.toString(), currentX, currentY);
						// The underline spans the full width between the margins at baseline plus
						// maximum descent, whatever the text length. It uses the underline color
						// current when the newline is read.
						if (source.getUnderlineColor() != null && underlineEnabled)
						{
							if (colorEnabled)
								jobGraphics.setColor(source.getUnderlineColor());
							else
								jobGraphics.setColor(Color.black);
							jobGraphics.drawLine(leftX, currentY + fontDescent, rightX, currentY + fontDescent);
						}
						currentX = leftX;
						currentY = currentY + fontHeight;
						// currentY is the text baseline. Once it passes bottomY, dispose sends the
						// page and getGraphics starts the next one at topY.
						if (currentY > bottomY)
						{
							jobGraphics.dispose();
							jobGraphics = job.getGraphics();
							currentY = topY;
						}
						buffer = new StringBuffer();
					}
					else
						buffer.append((char)nextChar);
					nextChar = source.read();
					// Wraps when the buffer plus one more character would pass rightX, counting
					// every character as one space width. Example: leftX 61, rightX 551 and
					// spaceWidth 7 with 70 buffered characters give 61 + 7 + 490 = 558, so the
					// line is drawn; with 69 characters the sum is 551 and it is not.
					if ((currentX + spaceWidth) + (buffer.length() * spaceWidth) > rightX)
					{
						if (colorEnabled)
							jobGraphics.setColor(sourceColor);
						else
							jobGraphics.setColor(Color.black);
						if (styleEnabled)
							switch (sourceStyle)
							{
								case Font.PLAIN:
									jobGraphics.setFont(plainFont);
									break;
								case Font.BOLD:
									jobGraphics.setFont(boldFont);
									break;
								case Font.ITALIC:
									jobGraphics.setFont(italicFont);
									break;
								case Font.BOLD | Font.ITALIC:
									jobGraphics.setFont(boldItalicFont);
									break;
								default:
									jobGraphics.setFont(plainFont);
							}
						else
							jobGraphics.setFont(plainFont);
						jobGraphics.drawString(buffer.toString(), currentX, currentY);
						currentX = leftX;
						currentY = currentY + fontHeight;
						if (currentY > bottomY)
						{
							jobGraphics.dispose();
							jobGraphics = job.getGraphics();
							currentY = topY;
						}
						// A wrapped line starts a new run, so the attributes are refreshed here.
						sourceColor = source.getColor();
						sourceStyle = source.getStyle();
						buffer = new StringBuffer();
					}
					else if (source.getColor() != sourceColor || source.getStyle() != sourceStyle)
					{
						if (colorEnabled)
							jobGraphics.setColor(sourceColor);
						else
							jobGraphics.setColor(Color.black);
						if (styleEnabled)
							switch (sourceStyle)
							{
								case Font.PLAIN:
									jobGraphics.setFont(plainFont);
									break;
								case Font.BOLD:
									jobGraphics.setFont(boldFont);
									break;
								case Font.ITALIC:
									jobGraphics.setFont(italicFont);
									break;
								case Font.BOLD | Font.ITALIC:
									jobGraphics.setFont(boldItalicFont);
									break;
								default:
									jobGraphics.setFont(plainFont);
							}
						else
							jobGraphics.setFont(plainFont);
						jobGraphics.drawString(buffer.toString(), currentX, currentY);
						currentX = currentX + (buffer.length() * spaceWidth);
						sourceColor = source.getColor();
						sourceStyle = source.getStyle();
						buffer = new StringBuffer();
					}
				}
			}
		}
		catch (InterruptedException | IOException allExceptions)
		{
			// printing is abandoned; the dialog is hidden below
		}
		// Reached after a normal end, a cancelled job, or an interruption or read failure, so the
		// launcher's blocked print call returns.
		SwingUtilities.invokeLater(new DialogHider(dialog));
	}

	PrintThread(double bottomMargin, double leftMargin, double rightMargin, double topMargin, JDialog dialog, int fontSize, String jobName,
			boolean colorEnabled, boolean styleEnabled, boolean underlineEnabled, CharSource source, int indent, PrintDialogLauncher launcher)
	{
		this.bottomMargin = bottomMargin;
		this.leftMargin = leftMargin;
		this.rightMargin = rightMargin;
		this.topMargin = topMargin;
		this.dialog = dialog;
		this.fontSize = fontSize;
		this.jobName = jobName;
		this.colorEnabled = colorEnabled;
		this.styleEnabled = styleEnabled;
		this.underlineEnabled = underlineEnabled;
		this.source = source;
		this.indent = indent;
		this.launcher = launcher;
	}

	/**
	 * Same key-subtraction routine as in the launcher.
	 */
	private static String unscramble(String value)
	{
		char[] innerChars = value.toCharArray();
		char[] outerChars = "".toCharArray();
		int innerLength = innerChars.length;
		int outerLength = outerChars.length;
		for (int index = 0; index < innerLength; index = index + 1)
		{
			int outerIndex = index % outerLength;
			int arithDiff = innerChars[index] - outerChars[outerIndex];
			if (arithDiff <= 0)
				arithDiff = arithDiff + 127;
			innerChars[index] = (char)arithDiff;
		}
		return new String(innerChars);
	}
}
