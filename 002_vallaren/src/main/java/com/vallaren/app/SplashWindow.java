/*
 * Splash window that paints license status text over the image from its superclass into an
 * offscreen buffer, then copies only a text rectangle to the screen. The layout depends on
 * LicenseData: a valid license draws two lines, a time-limited one draws an expiry line plus
 * licensee and product, and any other state draws a fixed third line plus licensee and product.
 */
package com.vallaren.app;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.text.DateFormat;

class SplashWindow extends com.vallaren.splash.SplashWindow
{
    /**
     * Flushes and drops the offscreen buffer, so a later paint would create it again at the
     * window's current size.
     */
    public void dispose()
    {
        super.dispose();

        if (buffer != null) {
            buffer.flush();
            buffer = null;
        }
    }

    public SplashWindow(final Frame owner, final Image image, final String title, final LicenseData info)
    {
        super(owner, image);

        this.info = info;
        this.title = title;


        plainFont = new Font(unscramble(""), Font.PLAIN, 11);
        boldFont = new Font(unscramble(""), Font.BOLD, 11);

        // Line spacing and ascent come from the plain font only, and the bold lines use them too.
        final FontMetrics metric = getFontMetrics(plainFont);

        lineHeight = metric.getHeight();
        ascent = metric.getAscent();
    }

    /**
     * Paints the superclass first, then draws into the buffer and copies the buffer to the screen
     * through a clip, so only the text area replaces what super.paint drew.
     */
    public void paint(final Graphics g)
    {
        super.paint(g);

        if (g != null) {
            if (null == buffer) {
                // The buffer is created on the first paint at the bounds at that time and is never
                // resized later.
                buffer = createImage(getBounds().width, getBounds().height);
            }

            int h;
            int x = 0, y = 0;

            final Graphics buffg = buffer.getGraphics();

            // Only the clip area is cleared to white, so parts of the buffer outside it keep
            // earlier text.
            final Rectangle clipped = g.getClipBounds();
            buffg.setClip(clipped);

            buffg.setColor(Color.white);
            buffg.fillRect(clipped.x, clipped.y, clipped.width, clipped.height);

            if (info.isValid()) {
                x = TEXT_X;
                y = TITLE_Y;

                // h is the height of the copied strip; with lineHeight 14, a valid license copies
                // a strip 28 pixels high starting at TITLE_Y.
                h = 2 * lineHeight;

                buffg.setColor(Color.gray);
                buffg.setFont(plainFont);
                buffg.drawString(title, x, y + ascent);

                buffg.setFont(boldFont);
                buffg.drawString(unscramble(""), x, y + ascent + lineHeight);
            }
            else if (info.isTimeLimited()) {
                x = NARROW_X;
                y = LINE_Y;

                // licensee, product and expiry date
                h = 4 * lineHeight;

                buffg.setColor(Color.gray);
                buffg.setFont(plainFont);
                buffg.drawString(title, x, y + ascent);

                buffg.setFont(boldFont);
                buffg.drawString(unscramble(""), x, y + ascent + lineHeight);

                final String expiryDate = DateFormat.getDateInstance().format(info.getExpiryDate().getTime());
                buffg.setFont(plainFont);
                buffg.drawString(new StringBuffer(unscramble("")).append(expiryDate).append(unscramble("")).toString(),
                                 x, y + ascent + (2 * lineHeight));

                if (!"".equals(info.getLicensee())) {
                    buffg.drawString(info.getLicensee(), x, y + ascent + (3 * lineHeight));

                    if (!"".equals(info.getProduct())) {
                        buffg.drawString(info.getProduct(), x, y + ascent + (4 * lineHeight));
                        h = 5 * lineHeight;
                    }
                }
                else {
                    // With no licensee, the product is drawn on row 3 at TEXT_X rather than at the
                    // narrower x used by the other lines of this branch.
                    buffg.drawString(info.getProduct(), TEXT_X, y + ascent + (3 * lineHeight));
                }
            }
            else {
                x = TEXT_X;
                y = LINE_Y;

                // licensee and product
                h = 4 * lineHeight;

                buffg.setColor(Color.gray);
                buffg.setFont(plainFont);
                buffg.drawString(title, x, y + ascent);

                buffg.setFont(boldFont);
                buffg.drawString(unscramble(""), x, y + ascent + lineHeight);

                buffg.setFont(plainFont);
                buffg.drawString(unscramble(""), x, y + ascent + (2 * lineHeight));

                if (!"".equals(info.getLicensee())) {
                    buffg.drawString(info.getLicensee(), x, y + ascent + (3 * lineHeight));

                    if (!"".equals(info.getProduct())) {
                        buffg.drawString(info.getProduct(), x, y + ascent + (4 * lineHeight));
                        h = 5 * lineHeight;
                    }
                }
                else {
                    buffg.drawString(info.getProduct(), TEXT_X, y + ascent + (3 * lineHeight));
                }
            }

            buffg.dispose();

            final Graphics gr = g.create();
            // The copy is clipped to a strip from (x, y) that ends 2 pixels short of the right
            // edge and is h pixels high.
            gr.clipRect(x, y, getBounds().width - x - 2, h);
            gr.drawImage(buffer, 0, 0, this);

            gr.dispose();
        }
    }


    private static final boolean verbose = false;

    private Image buffer;

    private Font plainFont;
    private Font boldFont;

    private int lineHeight;
    private int ascent;

    private LicenseData info;
    private String title;


    /**
     * Same shift decoding as in Launcher: the key character at index i mod key length is
     * subtracted, and a result of zero or less gets 127 added.
     */
    private static String unscramble(final String cryptText)
    {
        int key;
        char[] ext = cryptText.toCharArray();
        final char[] keyCh = "".toCharArray();
        final int extlength = ext.length;
        final int keylength = keyCh.length;

        for (int i = 0; i < extlength; ++i) {
            key = i % keylength;
            final int character = ext[i] - keyCh[key];
            ext[i] = (char)((character > 0) ? character : (character + 127));
        }
        return new String(ext);
    }


    private static final int WIDE_X = 210;
    private static final int NARROW_X = 180;
    private static final int TEXT_X = WIDE_X;
    private static final int TITLE_Y = 23;
    private static final int LINE_Y = 10;
    private static final int UNUSED_Y = LINE_Y;
}
