package com.vallaren.ui.tree;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.text.DateFormat;

/**
 * The AboutDialog3 shows the product logo, name and license details above
 * a scrolling text read from a class resource.
 */
public class AboutDialog3 extends java.awt.Dialog
{
	private com.vallaren.ui.tree.AppContext owner;

	/***********************************************************************
	 *																	   *
	 * COMMON DIMENSIONS													   *
	 *																	   *
	 ***********************************************************************/

	private Insets insets;

	private static final int TOP_MARGIN = 10;
	private static final int BOTTOM_MARGIN = 10;

	private static final int LEFT_MARGIN = 50;

	private static final int COLUMN_X = LEFT_MARGIN + 160;
	private static final int WIDE_COLUMN_X = LEFT_MARGIN + 130;

	private static final int ROW_OFFSET = 23;

	private static final int TEXT_AREA_TOP = COLUMN_X;
	private static final int TEXT_AREA_HEIGHT = 140;
	private static final int TEXT_AREA_WIDTH = 340;

	private static final int BUTTON_AREA_TOP = TEXT_AREA_TOP;

	/***********************************************************************
	 *																	   *
	 * FIELDS & PRIVATE STUFF ...											   *
	 *																	   *
	 ***********************************************************************/

	// Logo image
	private Image logoImage;
	private int imageWidth, imageHeight;

	/**
	 * Tells us how big images are once they have arrived.
	 */
	public boolean imageUpdate (Image img, int info_flags, int x, int y, int w, int h)
	{
		if ((info_flags & WIDTH) != 0)
		{
			imageWidth = logoImage.getWidth (null);
		}
		if ((info_flags & HEIGHT) != 0)
		{
			imageHeight = logoImage.getHeight (null);
		}
		if ((info_flags & (ALLBITS | ERROR | ABORT)) != 0)
		{
			synchronized (this)
			{
				notify ();
			}
			return false;
		}
		return true;
	}


	// Fonts
	private Font plainFont;
	private Font boldFont;

	// Font metrics
	private int ascent;
	private int lineHeight;

	// Text area
	private JScrollPane scrollPane;

	// Close button
	private JButton closeButton;

	// Product Name
	private String productName;

	// License info
	private com.vallaren.license.LicenseInfo licenseInfo;

	/***********************************************************************
	 *																	   *
	 * PUBLIC CONSTRUCTOR AND METHODS										   *
	 *																	   *
	 ***********************************************************************/

	/**
	 * Constructor.
	 */
	public AboutDialog3 (com.vallaren.ui.tree.AppContext w)
	{
		super (w, unscramble (""), true);

		//	Hold our own lock so that imageUpdate () can wake the wait below

		synchronized (this)
		{
			licenseInfo = w.getMainController ().getLicenseInfo ();

			//	Save our owner for later
			owner = w;

			pack ();

			//	Make sure we apply our own layout
			setLayout (new com.vallaren.ui.tree.FullSizeLayout (this));
			insets = getInsets ();

			//	Load the logo image
			logoImage = w.getIconSet ().getDefaultImage ();
			java.awt.Dimension screen = this
					.getToolkit ()
					.getScreenSize ();

			//	Make sure we can tell how big the logo is
			if (!prepareImage (logoImage, this))
			{
				synchronized (this)
				{
					try
					{
						if ((checkImage (logoImage, null) & (ERROR | ABORT)) == 0)
							this.wait ();
					}
					catch (InterruptedException e)
					{
					}
				}
			}
			else if (logoImage != null)
			{
				imageWidth = logoImage.getWidth (null);
				imageHeight = logoImage.getHeight (null);
			}

			//	Center the dialog on the screen
			setBounds
					(
				(screen.width - imageWidth - insets.left - insets.right) / 2,
				(screen.height - imageHeight - insets.top - insets.bottom) / 2,
				imageWidth + insets.left + insets.right,
				imageHeight + insets.top + insets.bottom
					);

			//	Read the text area's content from a class resource
			java.lang.String s = "";

			try
			{
				java.io.InputStreamReader r = new java.io.InputStreamReader
						     (
					getClass ().getResource (unscramble ("")).openStream ()
						     );

				java.io.StringWriter w1 = new java.io.StringWriter ();
				com.vallaren.io.IoUtils.copy (r, w1);

				s = w1.toString ();
			}
			catch (java.io.IOException e)
			{
			}

			JTextArea ta = new JTextArea ();
			ta.setEditable (false);
			ta.setText (s);
			ta.setLineWrap (true);
			ta.setWrapStyleWord (true);
			scrollPane = new JScrollPane (ta);
			add (scrollPane);
			scrollPane.setBounds (insets.left + LEFT_MARGIN, insets.top + TEXT_AREA_TOP, TEXT_AREA_WIDTH, TEXT_AREA_HEIGHT);

			DateFormat.getDateInstance ();

			//	Save the product name
			productName = w.getMainController ().getWindowTitle ();

			//	Build a few fonts and calculate some text sizes
			plainFont = new Font (unscramble (""), Font.PLAIN, 12);
			boldFont = new Font (unscramble (""), Font.BOLD, 12);
			FontMetrics fm = getFontMetrics (plainFont);
			lineHeight = fm.getHeight ();
			ascent = fm.getAscent ();

			//	Create the close button and prepare the dialog for closing
			com.vallaren.ui.tree.HideAboutDialogListener closer = new com.vallaren.ui.tree.HideAboutDialogListener (this);
			addWindowListener (new com.vallaren.ui.tree.ActionOnCloseAdapter (closer));

			//  Close button
			closeButton = new com.vallaren.ui.tree.OpaqueButton ("");
			closeButton.addActionListener (closer);
			add (closeButton);

			Dimension d = closeButton.getPreferredSize ();
			closeButton.setBounds (insets.left + LEFT_MARGIN + TEXT_AREA_WIDTH - d.width - TOP_MARGIN, insets.top + BUTTON_AREA_TOP + TEXT_AREA_HEIGHT + TOP_MARGIN, d.width + TOP_MARGIN, d.height);
		}
	}

	/**
	 * Paint information.
	 */
	public synchronized void paint (Graphics g)
	{
		if (isShowing ())
		{
			paintInfo (g);
			super.paint (g);
		}
	}

	/**
	 * Draws the logo and the product and license lines.
	 */
	private void paintInfo (Graphics g)
	{
		if (g != null)
		{
			g = g.create ();

			g.translate (insets.left, insets.top);
			g.drawImage (logoImage, 0, 0, null);

			//	Licenses with an expiry date show it below the title.

			if (licenseInfo.hasExpiryDate ())
			{
				//	Draw the application name
				g.setColor (Color.gray);
				g.setFont (plainFont);
				g.drawString (productName, WIDE_COLUMN_X, TOP_MARGIN + ascent);

				//	Second line in bold
				g.setFont (boldFont);
				g.drawString (unscramble (""), WIDE_COLUMN_X, TOP_MARGIN + ascent + lineHeight);

				//	Add expiry date
				java.lang.String s = DateFormat
						.getDateInstance ()
						.format (licenseInfo.getExpiryDate ().getTime ());

				g.setFont (plainFont);

				if (licenseInfo.getCustomerName () == null)
				{
					g.drawString (unscramble ("") + s, WIDE_COLUMN_X, TOP_MARGIN + ascent + lineHeight * 2);
				}
				else
				{
					g.drawString (unscramble ("") + s + unscramble (""), WIDE_COLUMN_X, TOP_MARGIN + ascent + lineHeight * 2);

					if (!"".equals (licenseInfo.getCustomerName ()))
					{
						//	We have a customer name -- draw it below the above message
						g.drawString (licenseInfo.getCustomerName (), WIDE_COLUMN_X, TOP_MARGIN + ascent + lineHeight * 3);

						if (!"".equals (licenseInfo.getCustomerEmail ()))
							g.drawString (licenseInfo.getCustomerEmail (), WIDE_COLUMN_X, TOP_MARGIN + ascent + lineHeight * 4);
					}
					else
					{
						//	No customer name -- draw the e-mail address in its place
						g.drawString (licenseInfo.getCustomerEmail (), COLUMN_X, TOP_MARGIN + ascent + lineHeight * 3);
					}
				}
			}
			else
			{
				//	Draw the application name
				g.setColor (Color.gray);
				g.setFont (plainFont);
				g.drawString (productName, COLUMN_X, TOP_MARGIN + ascent);

				//	Below that, a line in bold
				g.setFont (boldFont);
				g.drawString (unscramble (""), COLUMN_X, TOP_MARGIN + ascent + lineHeight);

				//	Below that, a plain line
				g.setFont (plainFont);
				g.drawString (unscramble (""), COLUMN_X, TOP_MARGIN + ascent + lineHeight * 2);

				if (!"".equals (licenseInfo.getCustomerName ()))
				{
					//	We have a customer name -- draw it below the above message
					g.drawString (licenseInfo.getCustomerName (), COLUMN_X, TOP_MARGIN + ascent + lineHeight * 3);

					if (!"".equals (licenseInfo.getCustomerEmail ()))
						g.drawString (licenseInfo.getCustomerEmail (), COLUMN_X, TOP_MARGIN + ascent + lineHeight * 4);
				}
				else
				{
					//	No customer name -- draw the e-mail address in its place
					g.drawString (licenseInfo.getCustomerEmail (), COLUMN_X, TOP_MARGIN + ascent + lineHeight * 3);
				}

			}
			g.dispose ();
		}
	}

	/**
	 * Show this dialog.
	 */
	public void show ()
	{
		// Make sure we're packed properly
		pack ();

		// Pop up the dialog
		super.show ();

		// Give the close button the focus
		closeButton.requestFocus ();
	}

	/**
	 * Paints without clearing the background first.
	 */
	public void update (Graphics g)
	{
		paint (g);
	}

	/**
	 * Accept new look and feel setting.
	 */
	public void refreshLookAndFeel ()
	{
		closeButton.updateUI ();
		scrollPane.updateUI ();
	}

	/**
	 * Decodes a string by shifting each character down by the matching
	 * key character, wrapping at 127.
	 */
	private static String unscramble (String s)
	{
		char[] c = s.toCharArray ();
		char[] key = "".toCharArray ();
		int n = c.length;
		int kn = key.length;
		int k;

		for (int i = 0; i < n; i++)
		{
			k = i % kn;
			int t = c[i] - key[k];
			if (t <= 0) t += 0x7F;
			c[i] = (char) t;
		}
		return new String (c);
	}

}
