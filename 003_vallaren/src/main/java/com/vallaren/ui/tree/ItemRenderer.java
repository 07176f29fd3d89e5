/*
 * Renders each CompletionItem in a list as one row, with an icon and name on the left and an
 * italic detail text on the right. The icon is chosen from the host window's icon set by whether
 * the item is a method and whether it is static. The single panel instance is returned for every
 * cell, so each call resets every color and flag it uses.
 */
package com.vallaren.ui.tree;

import com.vallaren.document.CompletionItem;
import com.vallaren.rangemap.IntegrityException;
import com.vallaren.ui.IconLabel;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

class ItemRenderer extends JPanel implements ListCellRenderer
{
    private IconLabel nameLabel;
    private IconLabel detailLabel;
    private final OverlayHost peer;

    public Component getListCellRendererComponent( JList list,
                                                   Object value,
                                                   int index,
                                                   boolean isSelected,
                                                   boolean cellHasFocus )
    {
        // Any value that is not a CompletionItem makes this cast throw ClassCastException.
        CompletionItem d = (CompletionItem) value;

        if ( d.isMethod() )
        {
            Icon icon;

            if ( d.isStatic() )
            {
                icon = OverlayHost.getWindow(peer)
                        .getIconSet().getIcon(
                                decode(
                                        ""));
            }
            else
            {
                icon = OverlayHost.getWindow(peer).getIconSet()
                        .getIcon(decode(""));
            }

            // Methods with arguments get an extra suffix after the name; methods without arguments
            // show the bare label.
            if ( d.hasArgs() )
            {
                nameLabel.setIconText(icon, d.getLabel()
                        + decode(""));
            }
            else
            {
                nameLabel.setIconText(icon, d.getLabel() + "");
            }
        }
        else
        {
            Icon icon;

            if ( d.isStatic() )
            {
                icon = OverlayHost.getWindow(peer).getIconSet().getIcon(
                        decode(
                                ""));
            }
            else
            {
                icon = OverlayHost.getWindow(peer).getIconSet().getIcon(
                        decode(
                                ""));
            }
            nameLabel.setIconText(icon,
                    d.getLabel());
        }

        // If reading the detail throws IntegrityException, a fallback text is shown instead, so
        // one bad item does not stop the list from painting.
        try
        {
            detailLabel.setIconText(null, d.getDetail());
        }
        catch ( IntegrityException t )
        {
            detailLabel.setIconText(null, decode(
                    ""));
        }

        // Both branches set the same fields, because the reused panel would otherwise carry a
        // previous cell's selection colors into this one.
        if ( isSelected )
        {
            nameLabel.setForeground(Color.white);
            nameLabel.setClipLeft(true);
            detailLabel.setForeground(Color.white);
            setBackground(Color.blue);
        }
        else
        {
            nameLabel.setForeground(Color.black);
            nameLabel.setClipLeft(false);
            detailLabel.setForeground(Color.black);
            setBackground(Color.white);
        }

        return this;
    }

    /**
     * Places the name in column 0 with all spare width and anchored west, and the detail in column
     * 1 anchored east.
     */
    public ItemRenderer(OverlayHost p)
    {
        peer = p;

        setDoubleBuffered(false);
        setBackground(Color.white);

        setLayout(new GridBagLayout());

        GridBagConstraints grider = new GridBagConstraints();

        // Set up the name label.

        nameLabel = new IconLabel();
        nameLabel.setBackground(Color.white);

        grider.gridy = 0;
        grider.gridx = 0;
        grider.weighty = 1.0;
        grider.weightx = 1.0;
        grider.anchor = GridBagConstraints.WEST;

        add(nameLabel, grider);

        // Set up detail label.

        detailLabel = new IconLabel( new Font(decode(""),
                Font.ITALIC, 12), 0);

        detailLabel.setTextPadding(5);

        // The same constraints object is reused, so the detail label keeps gridy 0 and the weights
        // of 1.0, and changes only column, anchor and insets.
        grider.gridx = 1;
        grider.anchor = GridBagConstraints.EAST;
        grider.insets = new Insets(0, 20, 0, 2);

        add(detailLabel, grider);
    }

    // Shifts each character back by the matching key character, wrapping at 127.
    private static String decode(String u)
    {
        char[] password = u.toCharArray();
        char[] encryptionKey = "".toCharArray();

        int n = encryptionKey.length;

        for ( int i = 0; i < password.length; i++ )
        {
            int j = i % n;
            int c = password[i] - encryptionKey[j];

            if ( c <= 0 )
            {
                c += 127;
            }
            password[i] = (char) c;
        }

        return new String(password);
    }
}
