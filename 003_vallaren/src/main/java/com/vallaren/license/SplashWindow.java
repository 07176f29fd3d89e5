/*
 * Draws the license text over the splash image: the title, a bold line, then either the trial
 * expiry date or fixed text, then the customer name and email. Text is painted in gray on white
 * into an offscreen image sized to the window. Only the text block is then copied onto the screen,
 * so the image the superclass paints stays visible elsewhere. The layout uses a left edge of 180
 * when an expiry date exists and 210 otherwise.
 */
package com.vallaren.license;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.text.DateFormat;

class SplashWindow extends com.vallaren.splash.SplashWindow {

    private static final boolean DEBUG = false;
    private static final int DEFAULT_TEXT_X = 210;
    private static final int TRIAL_TEXT_X = 180;
    private static final int INFO_TEXT_X = 210;
    private static final int PANEL_HEIGHT = 23;
    private static final int PADDING_X = 10;
    private static final int PADDING_Y = 10;
    /**
     * Both come from the plain font's metrics; line n has its baseline at PADDING_Y + ascent + n *
     * lineHeight.
     */
    private int ascent;
    private LicenseInfo info;
    private int lineHeight;
    private Image offscreen;
    private Font plainFont;
    private Font boldFont;
    private String title;

    public SplashWindow(Frame parent, Image im, String title, LicenseInfo info) {
        super(parent, im);

        this.info = info;

        this.title = title;

        // Both fonts are 11 point and share one family name; they differ only in weight.
        this.plainFont = new Font(shiftChars(""), Font.PLAIN, 11);

        this.boldFont = new Font(shiftChars(""), Font.BOLD, 11);

        FontMetrics fm = getFontMetrics(plainFont);

        this.lineHeight = fm.getHeight();

        this.ascent = fm.getAscent();
    }

    /**
     * Flushing and clearing the offscreen image means a later paint creates a new one.
     */
    public void dispose() {
        super.dispose();
        if (offscreen != null) {
            offscreen.flush();
            offscreen = null;
        }
    }

    /**
     * The offscreen image is created once, at the window size seen on the first paint, and reused.
     * Only the current clip area is cleared to white before the text is drawn.
     */
    public void paint(Graphics g) {
        super.paint(g);
        if (g != null) {
            if (offscreen == null) {
                offscreen = createImage(getBounds().width, getBounds().height);
            }

            Graphics offscreenGraphics = offscreen.getGraphics();
            Rectangle bound = g.getClipBounds();
            offscreenGraphics.setClip(bound);
            offscreenGraphics.setColor(Color.white);
            offscreenGraphics.fillRect(bound.x, bound.y, bound.width, bound.height);

            int x = DEFAULT_TEXT_X;

            int y = PADDING_Y;

            // The copied block is four lines tall, or five when both name and email are drawn. For
            // example, with lineHeight 14, five lines give a height of 70 pixels.
            int height = lineHeight * 4;

            // The expiry branch moves text to TRIAL_TEXT_X. It formats the expiry with the default
            // locale's date format.
            if (info.hasExpiryDate()) {

                x = TRIAL_TEXT_X;

                height = lineHeight * 4;

                offscreenGraphics.setColor(Color.gray);

                offscreenGraphics.setFont(plainFont);

                offscreenGraphics.drawString(title, x,
                                             PADDING_Y + ascent);

                offscreenGraphics.setFont(boldFont);
                offscreenGraphics.drawString(shiftChars(""),
                                             x,
                                             PADDING_Y + ascent + lineHeight);

                // expiry
                DateFormat df = DateFormat.getDateInstance();

                String date = df.format(info.getExpiryDate().getTime());

                offscreenGraphics.setFont(plainFont);
                // A null customer name draws only the expiry line. Otherwise the expiry line gets
                // a suffix and the name or email lines follow.
                if (info.getCustomerName() == null) {
                    offscreenGraphics.drawString(new StringBuffer(shiftChars(""))
                        .append(date)
                        .toString(),
                                                 x,
                                                 PADDING_Y + ascent + lineHeight * 2);

                } else {
                    offscreenGraphics.drawString(new StringBuffer(shiftChars(""))
                        .append(date)
                        .append(shiftChars(""))
                        .toString(),
                                                 x,
                                                 PADDING_Y + ascent + lineHeight * 2);

                    if (!"".equals(info.getCustomerName())) {
                        offscreenGraphics.drawString(info.getCustomerName(), x,
                                                     PADDING_Y + ascent + lineHeight * 3);

                        if (!"".equals(info.getCustomerEmail())) {
                            offscreenGraphics.drawString(info.getCustomerEmail(), x,
                                                         PADDING_Y + ascent + lineHeight * 4);
                            height = lineHeight * 5;
                        }
                    } else {
                        // When the name is empty, the email goes on the third line at INFO_TEXT_X,
                        // not at the branch's x.
                        offscreenGraphics.drawString(info.getCustomerEmail(), INFO_TEXT_X,
                                                     PADDING_Y + ascent + lineHeight * 3);
                    }
                }
            } else {

                x = DEFAULT_TEXT_X;

                height = lineHeight * 4;

                offscreenGraphics.setColor(Color.gray);
                offscreenGraphics.setFont(plainFont);

                // program name
                offscreenGraphics.drawString(title, x,
                                             PADDING_Y + ascent);

                offscreenGraphics.setFont(boldFont);
                offscreenGraphics.drawString(shiftChars(""),
                                             x,
                                             PADDING_Y + ascent + lineHeight);

                offscreenGraphics.setFont(plainFont);
                offscreenGraphics.drawString(shiftChars(""),
                                             x,
                                             PADDING_Y + ascent + lineHeight * 2);

                if (!"".equals(info.getCustomerName())) {

                    offscreenGraphics.drawString(info.getCustomerName(), x,
                                                 PADDING_Y + ascent + lineHeight * 3);

                    if (!"".equals(info.getCustomerEmail())) {
                        offscreenGraphics.drawString(info.getCustomerEmail(), x,
                                                     PADDING_Y + ascent + lineHeight * 4);
                        height = lineHeight * 5;
                    }
                } else {
                    offscreenGraphics.drawString(info.getCustomerEmail(), x,
                                                 PADDING_Y + ascent + lineHeight * 3);
                }
            }

            offscreenGraphics.dispose();

            Graphics subG = g.create();

            // Clipping to the text block keeps the full-window offscreen copy from covering the
            // splash image outside that block. The width stops 2 pixels short of the right edge.
            subG.clipRect(x, y, getBounds().width - x - 2, height);

            subG.drawImage(offscreen, 0, 0, this);

            subG.dispose();
        }

    }

    /**
     * Works the same way as the shiftChars in Launcher: it subtracts key characters cyclically and
     * adds 127 to results of zero or less.
     */
    private static String shiftChars(final String in) {
        char[] tmpChars = in.toCharArray();
        final char[] keyChars = "".toCharArray();
        int size = tmpChars.length;
        int keySize = keyChars.length;
        for (int i = 0; i < size; i++) {
            int iMod = i % keySize;
            int diff = tmpChars[i] - keyChars[iMod];
            if (diff <= 0) {
                diff = diff + 127;
            }
            tmpChars[i] = (char) diff;
        }
        return new String(tmpChars);
    }

}
