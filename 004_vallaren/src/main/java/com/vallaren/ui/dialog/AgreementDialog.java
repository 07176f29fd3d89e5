/*
 * Builds a modal dialog that shows a licence summary and the agreement text, and lets the user
 * accept or decline. The constructor stacks six rows in a one-column GridBagLayout: heading,
 * warning text, licence summary, note, scrollable agreement and buttons. Both the summary and the
 * agreement resource are chosen by the same three-way split on the licence: an expiry date with a
 * null product, an expiry date with a product, or no expiry date. show() then sizes and centres
 * the dialog before displaying it.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.StreamUtils;
import com.vallaren.launcher.LicenseInfo;
import com.vallaren.ui.BevelBorder;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.text.DateFormat;

public class AgreementDialog extends JDialog
{
    private JButton acceptButton;

    private JButton declineButton;

    private JScrollPane textScroll;

    public AgreementDialog(AppContext context, boolean without_components_warning)
    {
        // Passing true makes the dialog modal, so show() blocks its caller until the dialog is
        // hidden.
        super(context,decodeLiteral(""),true);
        String os = System.getProperty(decodeLiteral("")).toUpperCase();
        // runningMac is true when the upper-cased property value contains the decoded substring;
        // it picks the alternate warning text and agreement resource further down.
        boolean runningMac = os.indexOf(decodeLiteral(""))==-1?false:true;
        this.getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();

        JLabel warning = new JLabel();
        warning.setText(decodeLiteral(""));
        warning.setOpaque(false);
        warning.setFont(new Font(decodeLiteral(""),Font.BOLD,15));
        warning.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        warning.setForeground(Color.black);
        constraints.insets = new Insets(5,5,5,5);
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        // Every row except the agreement row has weighty 0, so these rows keep their preferred
        // height when the dialog grows.
        constraints.fill = constraints.HORIZONTAL;
        this.getContentPane().add(warning,constraints);

        JTextArea warningMessage;
        if(!runningMac)
        {
            warningMessage = new JTextArea("");
        } else
        {
            warningMessage = new JTextArea("");
        }
        warningMessage.setEditable(false);
        warningMessage.setOpaque(false);
        warningMessage.setFont(new Font(decodeLiteral(""),Font.PLAIN,12));
        warningMessage.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        warningMessage.setLineWrap(true);
        warningMessage.setWrapStyleWord(true);
        constraints.insets = new Insets(0,5,5,0);
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.fill = constraints.HORIZONTAL;
        this.getContentPane().add(warningMessage,constraints);

        // This licence object drives both the summary text below and the choice of agreement
        // resource in the try block.
        LicenseInfo license = context.getLicenseManager().getLicenseKeyValue();

		String message="";
		// First case: an expiry date with no product at all gets a fixed message wrapped around
		// the formatted date. The other cases build the summary from the product and edition.
		if(license.hasExpiryDate() && license.getProduct()==null)
		{
			message=decodeLiteral("");
			// The date is formatted in the default locale's date style, so its text varies by
			// machine.
			DateFormat df = DateFormat.getDateInstance();
			String format_date=df.format(license.getExpiryDate().getTime());
			message+=decodeLiteral("");
			message+=format_date;
			message+="";
			message+=decodeLiteral("");
		} else
		{
			if(license.hasExpiryDate()) {
				if ("".equals(license.getProduct())) {
					// An empty product shows the edition alone, with a leading space. For example,
					// edition "Pro" gives " Pro\n", and the expiry date text is appended after it.
					message = new StringBuffer(" ").append(license.getEdition()).append(String.valueOf('\n')).toString();
				} else {
					message = new StringBuffer(" ").append(license.getProduct()).append(String.valueOf('\n')).toString();
					// The edition is added as a second indented line only when it is non-empty.
					// Product "X" with edition "Y" gives " X\n Y\n" before the date.
					if (!"".equals(license.getEdition()))
						message = new StringBuffer(String.valueOf(message)).append(" ").append(license.getEdition()).append(String.valueOf('\n')).toString();
				}
				DateFormat df = DateFormat.getDateInstance();
				String format_date=df.format(license.getExpiryDate().getTime());
				message+=decodeLiteral("");
				message+=format_date;
				message+="";
			}
			else
		  	{
				// With no expiry date no date is appended, and product and edition are joined by
				// "\n " instead of ending with a newline.
				if("".equals(license.getProduct()))
					message=new StringBuffer(" ").append(license.getEdition()).toString();
				else
				{
					if(!"".equals(license.getEdition()))
						message=new StringBuffer(" ").append(license.getProduct()).append("\n ").append(license.getEdition()).toString();
					else
						message=new StringBuffer(" ").append(license.getProduct()).toString();
			    }
			}
		}


        // The summary sits in a bevelled, read-only area in bold, set apart from the plain text
        // around it.
        JTextArea storeMessage = new JTextArea(message);
        storeMessage.setBorder(new BevelBorder(1,Color.white,Color.gray));
        storeMessage.setEditable(false);
        storeMessage.setOpaque(false);
        storeMessage.setFont(new Font(decodeLiteral(""),Font.BOLD,12));
        constraints.insets = new Insets(0,5,5,5);
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.fill = constraints.HORIZONTAL;
        this.getContentPane().add(storeMessage,constraints);

        JTextArea note = new JTextArea(decodeLiteral(""));
        note.setEditable(false);
        note.setOpaque(false);
        note.setFont(new Font(decodeLiteral(""),Font.PLAIN,12));
        note.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        note.setLineWrap(true);
        note.setWrapStyleWord(true);
        constraints.insets = new Insets(5,5,5,0);
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.fill = constraints.HORIZONTAL;
        this.getContentPane().add(note,constraints);


        // If any read below throws IOException, agreement keeps this empty value and the dialog
        // shows no agreement text.
        String agreement = "";

        try
        {
			// This repeats the case split used for the summary so the shown agreement matches the
			// licence kind; only the first case also depends on runningMac.
			if(license.hasExpiryDate() && license.getProduct()==null)
			{
				if(!runningMac)
				{
					// cachedClass is filled on first use, and the resource is found relative to
					// it. StreamUtils.copy drains the reader into the writer, whose contents
					// become the agreement text.
					InputStreamReader reader = new InputStreamReader((cachedClass != null ? cachedClass : (cachedClass = AgreementDialog.loadClass(decodeLiteral("")))).getResource(decodeLiteral("")).openStream());
	            	StringWriter writer = new StringWriter();
	            	StreamUtils.copy(reader,writer);
	            	agreement = writer.toString();
				} else
				{
					InputStreamReader reader = new InputStreamReader((cachedClass != null ? cachedClass : (cachedClass = AgreementDialog.loadClass(decodeLiteral("")))).getResource(decodeLiteral("")).openStream());
	            	StringWriter writer = new StringWriter();
	            	StreamUtils.copy(reader,writer);
	            	agreement = writer.toString();
				}
			} else
			{
				if(license.hasExpiryDate())
				{
			
            		InputStreamReader reader = new InputStreamReader((cachedClass != null ? cachedClass : (cachedClass = AgreementDialog.loadClass(decodeLiteral("")))).getResource(decodeLiteral("")).openStream());
	            	StringWriter writer = new StringWriter();
	            	StreamUtils.copy(reader,writer);
	            	agreement = writer.toString();

				}
				else
				{

	            	InputStreamReader reader = new InputStreamReader((cachedClass != null ? cachedClass : (cachedClass = AgreementDialog.loadClass(decodeLiteral("")))).getResource(decodeLiteral("")).openStream());
		            StringWriter writer = new StringWriter();
		            StreamUtils.copy(reader,writer);
		            agreement = writer.toString();
				}
			}
        } catch (IOException e)
        {
        }
        JTextArea textArea = new JTextArea();
        textArea.setEditable(false);
        textArea.setText(agreement);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setFont(new Font(decodeLiteral(""),Font.PLAIN,12));
        // The scroll pane is kept in a field, and it is the only row with weighty 1.0 and fill
        // BOTH, so it takes all extra height.
        textScroll = new JScrollPane(textArea);
        textScroll.setBorder(new BevelBorder(1,Color.white,Color.gray));
        constraints.insets = new Insets(0,5,5,5);
        constraints.gridx = 0;
        constraints.gridy = 4;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = constraints.BOTH;
        this.getContentPane().add(textScroll,constraints);

        JPanel buttonPanel = new JPanel();
        // When without_components_warning is true, the accept button gets a literal label and the
        // decline button is created but never added to the panel.
        if(without_components_warning)
        {
            acceptButton = new JButton("");
        } else
        {
            acceptButton = new JButton(decodeLiteral(""));
        }
        buttonPanel.add(acceptButton);
        declineButton = new JButton(decodeLiteral(""));
        if(!without_components_warning)
        {
            buttonPanel.add(declineButton,constraints);
        }
        constraints.insets = new Insets(0,0,0,0);
        constraints.gridx = 0;
        constraints.gridy = 5;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.fill = constraints.HORIZONTAL;
        this.getContentPane().add(buttonPanel,constraints);

        // Accept is handled by a CloseDialogListener bound to this dialog and decline by an
        // ExitListener. Window closing goes to a CloseWindowListener that receives the same flag.
        acceptButton.addActionListener(new CloseDialogListener(this));
        declineButton.addActionListener(new ExitListener());
        addWindowListener(new CloseWindowListener(without_components_warning,this));
    }

    /**
     * pack() lays out the components, but setBounds then overrides the packed size with a fixed
     * 600x500. On a 1920x1080 screen the dialog lands at (660, 290). Because the dialog is modal,
     * super.show() returns only once it is hidden.
     */
    public void show()
    {
        pack();
        Dimension screenDimension = getToolkit().getScreenSize();
        Dimension size = new Dimension(600,500);
        this.setBounds((screenDimension.width-size.width)/2,(screenDimension.height-size.height)/2,size.width,size.height);
        super.show();
    }

    // Class used to locate the agreement text resources, loaded on first use.
    static Class cachedClass;

    /**
     * The checked ClassNotFoundException is rethrown as NoClassDefFoundError, an Error, so the
     * inline lookups in the constructor need no extra catch.
     */
    static Class loadClass(String className)
    {
        Class clazz;
        try
        {
            clazz = Class.forName(className);
            return clazz;
        } catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Subtracts a repeating key from each character, wrapping non-positive results by 127.
    private static String decodeLiteral(String s)
    {
        char c[] = s.toCharArray();
        char key[] = "".toCharArray();
        for(int i=0, l=c.length, kl=key.length; i<l; i++)
        {
            // The key position cycles through the key. With a three-character key, positions 0 to
            // 5 use key characters 0, 1, 2, 0, 1, 2.
            int k = i % kl;
            int x = (int)c[i]-(int)key[k];
            // A character below its key character goes to zero or less and is wrapped up by 127.
            // For example, 97 minus 99 gives -2, which becomes 125.
            if(x<=0) x += 127;
            c[i]= (char) x;
        }
        return new String(c);
    }
}
