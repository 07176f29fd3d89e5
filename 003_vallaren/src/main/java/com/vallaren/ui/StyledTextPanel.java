/*
 * Shows lines of text in which each line is a list of segments, each segment with its own
 * TextStyle font and colour. Lines are kept in a Vector of NamedStyleList: addLine starts a new
 * line and appendSegment adds to the last one. At least one line must therefore exist, and clear
 * and the constructor ensure this. Width and advance are measured with the panel's base font
 * metrics.
 */
package com.vallaren.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

public class StyledTextPanel extends Component {
    private int fontSize;
    private Vector lines;
    private Font font;
    private FontMetrics fontMetrics;

    public void addLine() {
        lines.addElement(new NamedStyleList());
    }

    /**
     * Appends to the last line; Vector.lastElement throws NoSuchElementException on an empty
     * vector, so the line that clear keeps is required.
     */
    public void appendSegment(String text, TextStyle style) {
        ((NamedStyleList) lines.lastElement()).add(text, style);
    }

    public void clear() {
        lines.removeAllElements();
        // Re-adds one empty line after emptying, so appendSegment always has a target.
        addLine();
    }

    public int getAverageCharWidth() {
        return fontMetrics.charWidth('A');
    }

    public int getLineHeight() {
        return fontMetrics.getHeight();
    }

    public Dimension getPreferredSize() {
        // Height is the line height times the line count, for example 3 lines at 15 gives 45;
        // width is the widest line's concatenated segment text.
        int height = fontMetrics.getHeight() * lines.size();
        int width = 0;

        for (int i = 0; i < lines.size(); i++) {
            StringBuffer buffer = new StringBuffer();
            NamedStyleList list = (NamedStyleList) lines.elementAt(i);

            for (int j = 0; j < list.size(); j++) {
                buffer.append(list.getName(j));
            }

            int tempWidth = fontMetrics.stringWidth(buffer.toString());

            if (tempWidth > width) {
                width = tempWidth;
            }
        }

        return new Dimension(width, height);
    }

    public StyledTextPanel(int size) {
        fontSize = size;
        lines = new Vector();
        font = new Font(shiftChars(""), Font.PLAIN, size);
        fontMetrics = getToolkit().getFontMetrics(font);
        // clear() creates the first empty line.
        clear();
    }

    public void paint(Graphics g) {
        int lineHeight = fontMetrics.getHeight();
        int x = 0;
        // The first baseline sits at the ascent, so the top of the first line is at y 0.
        int y = fontMetrics.getAscent();

        for (int i = 0; i < lines.size(); i++) {
            x = 0;

            NamedStyleList list = (NamedStyleList) lines.elementAt(i);

            for (int j = 0; j < list.size(); j++) {
                TextStyle style = list.getStyle(j);
                g.setFont(TextStyle.getFont(style));
                g.setColor(TextStyle.getColor(style));

                String text = list.getName(j);
                g.drawString(text, x, y);

                // x advances by the width measured with the base font metrics, the same measure
                // that getPreferredSize uses.
                x += fontMetrics.stringWidth(text);
            }

            y += lineHeight;
        }
    }

    /**
     * Subtracts from each input char the key char at its index modulo the key length, adding 127
     * to any result of zero or below.
     */
    private static String shiftChars(String in) {
        char[] inChars = in.toCharArray();
        char[] keyChars = "".toCharArray();
        int iLen = inChars.length;
        int kLen = keyChars.length;
        for (int i = 0; i < iLen; i++) {
            int v = inChars[i] - keyChars[i % kLen];
            if (v <= 0) {
                v += 127;
            }
            inChars[i] = (char) v;
        }
        return new String(inChars);
    }
}
