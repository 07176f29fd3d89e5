/*
 * Draws an icon followed by one line of text in a fixed font, and reports one fixed size from
 * cached measurements. setFont and setIconAndText refresh the font metrics and the layout fields
 * through updateLayout. paint and the three size getters then read those fields. setOpaque,
 * setClearIconArea and setTrailingGap only store values and do not rerun the layout, so a new
 * trailing gap counts from the next setFont or setIconAndText. Painting may fill the background,
 * then draws the icon at x 0 and the text after the icon and gap.
 */
package com.vallaren.scroll;

import javax.swing.Icon;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class IconLabel extends Component {
    /**
     * One shared icon used in place of null, so icon always holds an object after construction.
     */
    private static final Icon defaultIcon = new EmptyIcon();
    /**
     * Kept apart from Component's own font; getFont returns this field.
     */
    private Font font;
    /**
     * Max descent of the font, subtracted from the line height to place the text baseline.
     */
    private int descent;
    /**
     * Max ascent plus max descent plus leading of the current font.
     */
    private int lineHeight;
    private FontMetrics metrics;
    private int totalHeight;
    private Icon icon;
    private int iconWidth;
    private int iconOffsetY;
    private boolean clearIconArea;
    private boolean opaque;
    /**
     * Extra pixels added after the text width; counted only when text is non-null.
     */
    private int trailingGap;
    private String text;
    private int iconTextGap;
    private int textOffsetY;
    private int totalWidth;

    /*
    ** updateLayout
    */
    private void updateLayout() {
        int iconHeight = icon.getIconHeight();

        if (iconHeight > lineHeight) {
            totalHeight = iconHeight + 1;
            iconOffsetY = 0;
            textOffsetY = (iconHeight - lineHeight) / 2;

        } else {
            totalHeight = lineHeight;
            iconOffsetY = (lineHeight - iconHeight) / 2;
            textOffsetY = 0;
        }
        iconWidth = icon.getIconWidth();
        totalWidth = icon.getIconWidth();

        // Without text the width is just the icon. With text, icon 16, gap 5, text 40 and trailing
        // gap 3 give a width of 64.
        if (text != null) {
            totalWidth += iconTextGap + metrics.stringWidth(text)
                + trailingGap;
        }
    }

    /*
    ** getFont
    */
    public Font getFont() {
        return font;
    }

    /*
    ** getIcon
    */
    public Icon getIcon() {
        return icon;
    }

    /*
    ** getMaximumSize
    */
    public Dimension getMaximumSize() {
        // All three size getters return the same cached size, so a layout cannot stretch or shrink
        // the label.
        return new Dimension(totalWidth, totalHeight);
    }

    /*
    ** getMinimumSize
    */
    public Dimension getMinimumSize() {
        return new Dimension(totalWidth, totalHeight);
    }

    /*
    ** getPreferredSize
    */
    public Dimension getPreferredSize() {
        return new Dimension(totalWidth, totalHeight);
    }

    /*
    ** getIconTextGap
    */
    public int getIconTextGap() {
        return iconTextGap;
    }

    /*
    ** IconLabel
    ** <BR>
    ** Build a default IconLabel.
    */
    public IconLabel() {
        // Defaults to a plain 12-point font and a 5-pixel gap between icon and text.
        this(
            new Font(decode(""), Font.PLAIN, 12),
            5
        );
    }

    /*
    ** IconLabel
    */
    public IconLabel(Font f, int gap) {
        iconTextGap = gap;
        // The icon must be set before setFont, because setFont runs updateLayout, which reads the
        // icon's size.
        icon = defaultIcon;
        setFont(f);
    }

    /*
    ** paint
    */
    public void paint(Graphics g) {
        // When getClipBounds returns null, no background is filled in either branch.
        Rectangle clip = g.getClipBounds();

        if (opaque) {
            g.setColor(getBackground());

            if (clip != null) {
                // Unless the icon area is to be cleared too, the fill is trimmed to start where
                // the text starts. For example, icon 16, gap 5 and a clip at x 0 with width 100
                // give a fill from x 21 with width 79.
                if ((!clearIconArea) &&
                    ((clip.x < (iconWidth + iconTextGap)))) {
                    int left = iconWidth + iconTextGap - clip.x;
                    clip.x += left;
                    clip.width -= left;
                }
                g.fillRect(clip.x, clip.y, clip.width,
                    clip.height);
            }
        } else if (clearIconArea) {
            // A transparent label can still clear the strip behind the icon, from the clip's left
            // edge up to the text start.
            if (clip != null) {
                g.setColor(getBackground());
                g.fillRect(clip.x, clip.y,
                    (iconWidth + iconTextGap) - clip.x, clip.height);
            }
        }
        g.setColor(getForeground());
        g.setFont(font);
        // The icon is drawn over any filled background, at its vertical offset.
        icon.paintIcon(this, g, 0, iconOffsetY);
        // The baseline sits one max descent above the bottom of the text line, moved down by
        // textOffsetY.
        g.drawString(
            text,
            iconWidth + iconTextGap,
            textOffsetY + lineHeight - descent
        );
    }

    /*
    ** setFont
    */
    public void setFont(Font f) {
        font = f;
        // These metrics feed lineHeight, descent and the text width used by updateLayout.
        metrics = getFontMetrics(font);
        lineHeight = metrics.getMaxAscent() + metrics.getMaxDescent() +
            metrics.getLeading();
        descent = metrics.getMaxDescent();
        updateLayout();
    }

    /*
    ** setClearIconArea
    */
    public void setClearIconArea(boolean clear) {
        clearIconArea = clear;
    }

    /*
    ** setOpaque
    */
    public void setOpaque(boolean isOpaque) {
        opaque = isOpaque;
    }

    /*
    ** setTrailingGap
    */
    public void setTrailingGap(int gap) {
        trailingGap = gap;
    }

    /*
    ** setIconAndText
    */
    public void setIconAndText(Icon newIcon, String newText) {
        text = newText;
        // A null icon is replaced by the shared default, so layout and paint need no null check
        // for it.
        icon = newIcon != null ? newIcon : defaultIcon;
        updateLayout();
    }

    /*
    ** update
    */
    public void update(Graphics g) {
        // Skips Component's default clear, so only paint decides which background is filled.
        paint(g);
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
