/*
 * Lightweight component that draws an icon followed by an optional single line of text, and
 * reports one fixed size as its minimum, preferred and maximum. setFont and setIconAndText both
 * recompute the offsets and preferred size through updateLayout, and paint reads those fields.
 * Background filling is chosen by two flags: paintBackground fills the clip area, and fillIconArea
 * decides whether the icon column up to the text is included.
 */
package com.vallaren.ui;

import javax.swing.Icon;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class IconLabel extends Component {
    /**
     * Shared zero-size icon used whenever no icon is set, so updateLayout and paint never see a
     * null icon.
     */
    private static final Icon emptyIcon = new EmptyIcon();

    private Font font;
    private int descent;
    private int lineHeight;
    private int preferredHeight;
    private int preferredWidth;
    private int iconWidth;
    private int iconOffsetY;
    private int trailingGap;
    private int textGap;
    private int textOffsetY;
    private FontMetrics fontMetrics;
    private Icon icon;
    private String text;
    private boolean fillIconArea;
    private boolean paintBackground;

    /**
     * The taller of icon and text line sets the height, and the shorter one is centred in it.
     * Example: icon height 20 with lineHeight 14 gives preferredHeight 21, iconOffsetY 0 and
     * textOffsetY 3; icon height 10 gives preferredHeight 14 and iconOffsetY 2.
     */
    private void updateLayout() {
        int heightIcon = icon.getIconHeight();
        if (heightIcon > lineHeight) {
            preferredHeight = heightIcon + 1;
            iconOffsetY = 0;
            textOffsetY = (heightIcon - lineHeight) / 2;
        } else {
            preferredHeight = lineHeight;
            iconOffsetY = (lineHeight - heightIcon) / 2;
            textOffsetY = 0;
        }

        iconWidth = icon.getIconWidth();
        preferredWidth = icon.getIconWidth();

        // Text adds the gap before it, its width in the current font and the trailing gap; without
        // text the width is the icon width alone.
        if (text != null) {
            preferredWidth += textGap +
                    fontMetrics.stringWidth(text) + trailingGap;
        }
    }

    public Font getFont() {
        return font;
    }

    public Icon getIcon() {
        return icon;
    }

    public Dimension getMaximumSize() {
        return new Dimension(preferredWidth, preferredHeight);
    }

    public Dimension getMinimumSize() {
        return new Dimension(preferredWidth, preferredHeight);
    }

    public Dimension getPreferredSize() {
        return new Dimension(preferredWidth, preferredHeight);
    }

    public int getTextGap() {
        return textGap;
    }

    public IconLabel(Font font, int gap) {
        // textGap and icon are set before setFont because setFont runs updateLayout, which reads
        // both.
        textGap = gap;
        icon = emptyIcon;
        setFont(font);
    }

    public IconLabel() {
        // Defaults to a plain 12-point font named by shiftChars and a 5-pixel text gap.
        this(new Font(shiftChars(""), Font.PLAIN, 12), 5);
    }

    public void paint(Graphics g) {
        Rectangle rect = g.getClipBounds();

        if (paintBackground) {
            g.setColor(getBackground());

            if (rect != null) {
                // Unless fillIconArea is set, the fill starts at the text column. Example: clip x
                // 0 and width 100, icon width 16 and gap 5 give x 21 and width 79.
                if (!fillIconArea && rect.x < iconWidth + textGap) {
                    int x = iconWidth + textGap - rect.x;
                    rect.x += x;
                    rect.width -= x;
                }

                g.fillRect(rect.x, rect.y, rect.width, rect.height);
            }
        } else if (fillIconArea && rect != null) {
            g.setColor(getBackground());
            g.fillRect(rect.x, rect.y, iconWidth + textGap - rect.x,
                    rect.height);
        }

        g.setColor(getForeground());
        g.setFont(font);
        icon.paintIcon(this, g, 0, iconOffsetY);

        if (text != null) {
            // The baseline sits lineHeight minus the max descent below the text offset, so the
            // text stays centred beside a taller icon.
            g.drawString(text, iconWidth + textGap,
                    textOffsetY + lineHeight - descent);
        }
    }

    public void setFont(Font font) {
        this.font = font;
        fontMetrics = getFontMetrics(font);
        // Line height adds max ascent, max descent and leading; updateLayout compares this value
        // with the icon height.
        lineHeight = fontMetrics.getMaxAscent() +
                fontMetrics.getMaxDescent() + fontMetrics.getLeading();
        descent = fontMetrics.getMaxDescent();

        updateLayout();
    }

    public void setFillIconArea(boolean fillIconArea) {
        this.fillIconArea = fillIconArea;
    }

    public void setPaintBackground(boolean paintBackground) {
        this.paintBackground = paintBackground;
    }

    /**
     * Not followed by updateLayout, so a new gap changes the size only after the next setFont or
     * setIconAndText.
     */
    public void setTrailingGap(int gap) {
        trailingGap = gap;
    }

    public void setIconAndText(Icon icon, String text) {
        this.text = text;
        // A null icon is replaced by the shared empty icon.
        this.icon = icon != null ? icon : emptyIcon;

        updateLayout();
    }

    /**
     * Goes straight to paint, so all background filling is decided by paint's flags.
     */
    public void update(Graphics g) {
        paint(g);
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
