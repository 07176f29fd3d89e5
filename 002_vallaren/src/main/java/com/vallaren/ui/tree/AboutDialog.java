/*
 * Shows a modal about box sized to the frame image. The constructor waits until the image has
 * loaded, centres the dialog on the screen at the image size plus the border insets, and then
 * places a read-only text area and an OK button at fixed coordinates. The text area is filled from
 * a bundled resource. Painting draws the image and licence-dependent text lines straight onto the
 * dialog before the child components are painted over it. Closing the window and pressing OK both
 * go through one HideWindowAction.
 */
package com.vallaren.ui.tree;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.vallaren.cache.StreamUtils;
import com.vallaren.app.LicenseData;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.ImageObserver;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.text.DateFormat;

public class AboutDialog
  extends Dialog
{
  private Font font;
  private Font boldFont;
  /**
   * Height and ascent come from the plain font but are used for the bold lines too, so every text
   * line advances by the same step.
   */
  private int lineHeight;
  private int ascent;
  private String title;
  private JButton okButton;
  private Image image;
  private JScrollPane scrollPane;
  private MainFrame owner;
  private LicenseData license;
  private Insets insets;
  /**
   * Layout constants in pixels, measured from the inner top-left corner once the insets are added.
   */
  private static final int LEFT_MARGIN = 50;
  private static final int GAP = 10;
  private static final int TEXT_TOP = 210;
  private static final int TITLE_BASELINE = 23;
  private static final int TEXT_AREA_WIDTH = 340;
  private static final int TEXT_AREA_HEIGHT = 140;
  private static final int GAP_SMALL = 10;
  /**
   * Left edge of the text block for a valid licence and for the fallback state; the time-limited
   * block starts further left at DETAIL_X.
   */
  private static final int ALT_TEXT_X = 210;
  private static final int TEXT_X = 210;
  private static final int DETAIL_X = 180;
  /**
   * Set either in imageUpdate or directly in the constructor. They stay 0 if loading fails before
   * a size arrives, which leaves the dialog only as large as its insets.
   */
  private int imageWidth;
  private int imageHeight;
  // Records the image size and wakes the waiting constructor once the
  // image is fully loaded, has failed or was aborted.
  public boolean imageUpdate(
    Image img,
    int infoflags,
    int x,
    int y,
    int width,
    int height)
  {
    // The dialog is itself the observer passed to prepareImage, so these flags arrive while
    // loading runs, and the sizes can be known before all pixels are.
    if((infoflags & ImageObserver.WIDTH) != 0)
    {
      imageWidth = image.getWidth(null);
    }
    if((infoflags & ImageObserver.HEIGHT) != 0)
    {
      imageHeight = image.getHeight(null);
    }
    // Locking on the dialog means this notify cannot run until the constructor is inside wait,
    // which releases the same lock.
    if((infoflags & (ImageObserver.ALLBITS | ImageObserver.ERROR | ImageObserver.ABORT)) != 0)
    {
      synchronized(this)
      {
        notify();
      }
      // Returning false tells the image loader that no further updates are wanted.
      return false;
    }
    return true;
  }
  public AboutDialog(MainFrame owner)
  {
    // The last argument makes the dialog modal.
    super(owner, decodeText(""), true);
    this.license = owner.getApp().getLicense();
    this.owner = owner;
    if(!owner.getApp().isPlatformMatch())
    {
      setResizable(false);
    }
    // With no layout manager, the scroll pane and button must be positioned with explicit
    // setBounds calls below.
    setLayout(null);
    // Packing creates the native peer, so the getInsets call that follows returns the real border
    // sizes rather than zeros.
    pack();
    insets = getInsets();
    image = owner.getIcons().getFrameImage();
    Dimension screenSize = getToolkit().getScreenSize();

    // The lock is held from prepareImage through wait, so an imageUpdate notification cannot be
    // lost between starting the load and waiting for it.
    synchronized(this)
    {
      if(!prepareImage(image, this))
      {
        // Waits only while loading is still in progress; if an error is already reported, nothing
        // would call notify.
        if((checkImage(image, null) & ImageObserver.ERROR) == 0)
        {
          try
          {
            // An interrupt ends the wait early, and the dialog is sized from whatever dimensions
            // are known by then.
            wait();
          }
          catch(InterruptedException e)
          {
          }
        }
      }
      else if(image != null)
      {
        // prepareImage returned true, so the image is already complete and its size can be read
        // directly.
        imageWidth = image.getWidth(null);
        imageHeight = image.getHeight(null);
      }
    }
    // Centres the outer window. For example, screen width 1024, image width 400 and insets of 4 on
    // each side give x = (1024 - 400 - 8) / 2 = 308 and a width of 408.
    setBounds(
      (screenSize.width
        - imageWidth
        - insets.left
        - insets.right) / 2,
      (screenSize.height
        - imageHeight
        - insets.top
        - insets.bottom) / 2,
      (imageWidth
        + insets.left
        + insets.right),
      (imageHeight
        + insets.top
        + insets.bottom));
    String text = "";
    try
    {
      // Reads the whole bundled text resource; an IOException leaves the text area empty.
      InputStreamReader fr =
        new InputStreamReader(
          getClass().getResource(decodeText("")).openStream());
      StringWriter sw = new StringWriter();
      StreamUtils.copyChars(fr, sw);
      text = sw.toString();
    }
    catch(IOException ioe)
    {
    }
    JTextArea textArea = new JTextArea();
    textArea.setEditable(false);
    textArea.setText(text);
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);
    scrollPane = new JScrollPane(textArea);
    add(scrollPane);
    scrollPane.setBounds(
      insets.left + LEFT_MARGIN,
      insets.top + TEXT_TOP,
      TEXT_AREA_WIDTH,
      TEXT_AREA_HEIGHT);
    DateFormat df = DateFormat.getDateInstance();

    title = owner.getApp().getTitle();
    font = new Font(decodeText(""), Font.PLAIN, 12);
    boldFont = new Font(decodeText(""), Font.BOLD, 12);
    FontMetrics fm = getFontMetrics(font);
    lineHeight = fm.getHeight();
    ascent = fm.getAscent();
    // One hide action serves both the window close box and the OK button, so both dismiss the
    // dialog the same way.
    HideWindowAction hwa =
      new HideWindowAction(this);
    addWindowListener(new WindowCloseAdapter(hwa));
    okButton = new OpaqueButton("");
    okButton.addActionListener(hwa);
    add(okButton);
    Dimension prefSize = okButton.getPreferredSize();
    // Right-aligns the button with the text area, 10 px below it. With a preferred width of 60, x
    // = left + 320 and width = 70, so its right edge is left + 390, the same as the text area's
    // right edge.
    okButton.setBounds(
      insets.left + LEFT_MARGIN + TEXT_AREA_WIDTH - prefSize.width - GAP,
      insets.top + TEXT_TOP + TEXT_AREA_HEIGHT + GAP,
      prefSize.width + GAP,
      prefSize.height);
  }
  public void paint(Graphics g)
  {
    // Custom drawing comes first, then super.paint draws the child components over it, so the text
    // area and button stay on top.
    paintContent(g);
    super.paint(g);
  }
  private void paintContent(Graphics g)
  {
    if(g == null)
    {
      return;
    }
    // Works on a copy, so the translation, colour and font changes do not leak into super.paint,
    // which uses the original context.
    Graphics g2 = g.create();
    // Moves the origin inside the border, so all coordinates below are relative to the image's
    // top-left corner.
    g2.translate(insets.left, insets.top);

    // Layout the image
    g2.drawImage(image, 0, 0, null);

    // Layout content
    if(license.isValid())
    {
      // Valid licence: only the title and one bold line are drawn, the first baseline at 23 plus
      // the font ascent.
      g2.setColor(Color.gray);
      g2.setFont(font);
      g2.drawString(
        title,
        ALT_TEXT_X,
        TITLE_BASELINE + ascent);
      g2.setFont(boldFont);
      g2.drawString(
        decodeText(""),
        ALT_TEXT_X,
        TITLE_BASELINE + ascent + lineHeight);
    }
    else if(license.isTimeLimited())
    {
      // Time-limited licence: up to five lines from x 180, each baseline one lineHeight below the
      // last. With ascent 12 and height 15 they fall at 22, 37, 52, 67 and 82.
      g2.setColor(Color.gray);
      g2.setFont(font);
      g2.drawString(
        title,
        DETAIL_X,
        GAP + ascent);
      g2.setFont(boldFont);
      g2.drawString(
        decodeText(""),
        DETAIL_X,
        GAP + ascent + lineHeight);
      String date =
        DateFormat
          .getDateInstance()
          .format(license.getExpiryDate().getTime());
      g2.setFont(font);
      g2.drawString(
        new StringBuffer(decodeText("")).append(date).append(decodeText(""))
            .toString(),
        DETAIL_X,
        GAP + ascent + lineHeight * 2);
      // An empty licensee moves the product up into the licensee's line; when there is a licensee,
      // an empty product is left out.
      if(!"".equals(license.getLicensee()))
      {
        g2.drawString(
          license.getLicensee(),
          DETAIL_X,
          GAP + ascent + lineHeight * 3);
        if(!"".equals(license.getProduct()))
        {
          g2.drawString(
            license.getProduct(),
            DETAIL_X,
            GAP + ascent + lineHeight * 4);
        }
      }
      else
      {
        g2.drawString(
          license.getProduct(),
          TEXT_X,
          GAP + ascent + lineHeight * 3);
      }
    }
    else
    {
      // Any other licence state uses the same five-line layout, but from x 210 and with a fixed
      // third line instead of the expiry date.
      g2.setColor(Color.gray);
      g2.setFont(font);
      g2.drawString(
        title,
        TEXT_X,
        GAP + ascent);
      g2.setFont(boldFont);
      g2.drawString(
        decodeText(""),
        TEXT_X,
        GAP + ascent + lineHeight);
      g2.setFont(font);
      g2.drawString(
        decodeText(""),
        TEXT_X,
        GAP + ascent + lineHeight * 2);
      if(!"".equals(license.getLicensee()))
      {
        g2.drawString(
          license.getLicensee(),
          TEXT_X,
          GAP + ascent + lineHeight * 3);
        if(!"".equals(license.getProduct()))
        {
          g2.drawString(
            license.getProduct(),
            TEXT_X,
            GAP + ascent + lineHeight * 4);
        }
      }
      else
      {
        g2.drawString(
          license.getProduct(),
          TEXT_X,
          GAP + ascent + lineHeight * 3);
      }
    }

    g2.dispose();
  }
  public void show()
  {
    pack();
    super.show();
    okButton.requestFocus();
  }
  public void update(Graphics g)
  {
    // Calling paint directly skips the default background clear, so the image is not blanked
    // before it is redrawn.
    paint(g);
  }
  public void refreshUi()
  {
    // Reinstalls the UI delegates of the Swing children, for example after a look-and-feel change;
    // the painted parts need no update.
    okButton.updateUI();
    scrollPane.updateUI();
  }
  private static String decodeText(String rawText)
  {
    // Each character is reduced by the key character at the same position modulo the key length,
    // and results at or below zero are raised by 127; for instance 5 minus 10 gives -5, stored as
    // 122.
    char[] rawChars = rawText.toCharArray();
    char[] keyBytes = "".toCharArray();
    int fLen = rawChars.length;
    int kLen = keyBytes.length;
    for(int i = 0; i < fLen; i++)
    {
      int kIndex = i % kLen;
      int c = rawChars[i] - keyBytes[kIndex];
      if(c <= 0)
      {
        c += 127;
      }
      rawChars[i] = (char)c;
    }
    return new String(rawChars);
  }
}
