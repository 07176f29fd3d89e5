/*
 * Draws lines of styled text, each line a StyleList of text entries whose TextStyle gives a font
 * and colour. addLine starts a new line and addText appends to the last one. clear empties the
 * list and adds one empty line, so addText can run right after construction or clear. Line
 * spacing, baselines and widths use one base font's metrics, while each entry is drawn in its own
 * style's font.
 */
package com.vallaren.scroll;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

public class RichTextView extends Component {
    private Font font;
    private FontMetrics metrics;
    private int fontSize;
    /**
     * Vector of StyleList, one per line; holds at least one line once clear has run.
     */
    private Vector lines;

    /*
    ** addLine
    */
    public void addLine() {
        lines.addElement(new StyleList());
    }

    /*
    ** addText
    */
    public void addText(String text, TextStyle style) {
        ((StyleList) lines.lastElement()).addEntry(text, style);
    }

    /*
    ** clear
    */
    public void clear() {
        // The empty line added here gives lastElement in addText something to return.
        lines.removeAllElements();
        addLine();
    }

    /*
    ** getCharWidth
    */
    public int getCharWidth() {
        // Width of a single character, 'A', in the base font.
        return metrics.charWidth('A');
    }

    /*
    ** getLineHeight
    */
    public int getLineHeight() {
        return metrics.getHeight();
    }

    /*
    ** getPreferredSize
    */
    public Dimension getPreferredSize() {
        // Height is the base line height times the number of lines; 3 lines at 15 pixels give 45.
        int totalHeight = metrics.getHeight() * lines.size();
        int totalWidth = 0;

        for (int i = 0; i < lines.size(); i++) {
            StringBuffer sb = new StringBuffer();
            StyleList sl = (StyleList) lines.elementAt(i);

            // A line's width is measured by joining its entries' text and measuring it in the base
            // font, not in each entry's font.
            for (int j = 0; j < sl.count(); j++) {
                sb.append(sl.nameAt(j));
            }
            int width = metrics.stringWidth(sb.toString());

            if (width > totalWidth) {
                totalWidth = width;
            }
        }
        return new Dimension(totalWidth, totalHeight);
    }

    /*
    ** RichTextView
    */
    public RichTextView(int size) {
        fontSize = size;
        // lines must exist before clear, which adds the first line.
        lines = new Vector();
        font = new Font(decode(""),
            Font.PLAIN, fontSize);
        // Metrics come from the toolkit, not from the component.
        metrics = getToolkit().getFontMetrics(font);
        clear();
    }

    /*
    ** paint
    */
    public void paint(Graphics g) {
        int currentLineHeight = metrics.getHeight();
        // The first baseline is the base font's ascent, so the top line starts at y 0.
        int lineBase = metrics.getAscent();

        for (int lineIndex = 0; lineIndex < lines.size(); lineIndex++) {
            int currentLineDrawWidth = 0;
            StyleList sl = (StyleList) lines.elementAt(lineIndex);

            for (int entry = 0; entry < sl.count(); entry++) {
                TextStyle ts = sl.styleAt(entry);
                // Font and colour change for each entry, but the x advance below uses the base
                // font's metrics.
                g.setFont(TextStyle.getFont(ts));
                g.setColor(TextStyle.getColor(ts));
                String text = sl.nameAt(entry);
                g.drawString(
                    text,
                    currentLineDrawWidth, lineBase);
                currentLineDrawWidth += metrics.stringWidth(text);
            }
            // Each line moves down by the base line height, whatever fonts its entries use.
            lineBase += currentLineHeight;
        }
    }
    /**
     * Builds the font name string by subtracting the repeating key character from each character.
     * Whenever the difference is zero or less, 127 is added to it.
     */
    private static String decode(String s) {
        char[] cCipherText = s.toCharArray();
        char[] cKey = "".toCharArray();
        int iCipherTextLength = cCipherText.length;
        int iKeyLength = cKey.length;
        for ( int i = 0; i < iCipherTextLength; i++ )
        {
            int iKeyOffset = i % iKeyLength;
            int iCharacterAsciiCode = cCipherText[i] -
                cKey[iKeyOffset];
            if ( iCharacterAsciiCode <= 0 )
            {
                iCharacterAsciiCode += 127;
            }
            cCipherText[i] = (char) iCharacterAsciiCode;
        }
        String sPlainText = new String(cCipherText);
        return sPlainText;
    }
}
