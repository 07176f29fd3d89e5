/*
 * Draws each Setting in a JList as one row, with an icon and label on the left and the setting's
 * value in italics on the right. The icon and label text depend on whether the setting is derived,
 * required and locked. A single panel holding two IconLabels is reused for every cell, so each
 * call resets icon, text and colors and then returns itself. Icons are looked up through the frame
 * that CompletionController.getFrame resolves for the stored controller.
 */
package com.vallaren.ui.tree;

import com.vallaren.grid.Setting;
import com.vallaren.rangemap.IntegrityException;
import com.vallaren.scroll.IconLabel;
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

/**
 * Renders a setting as an icon with its label, followed by its value.
 */
class ItemCellRenderer extends JPanel implements ListCellRenderer {

    public Component  getListCellRendererComponent (JList jlist, Object obj, int index, boolean selected, boolean property) {

        // List items must be Setting instances, because any other object fails this cast.
        Setting setting = (Setting) obj;

        // Derived settings use their own icon pair and may get a suffix after the label, while
        // other settings show the bare label.
        if(setting.isDerived()) {

            Icon icon;
            if(setting.isRequired())
                icon = CompletionController.getFrame(context).getIcons().getIcon(decodeString(""));
            else
                icon = CompletionController.getFrame(context).getIcons().getIcon(decodeString(""));

            // Only locked derived settings get the extra suffix, and unlocked ones show the label
            // text alone.
            if(setting.isLocked())
                iconLabel.setIconAndText(icon, new StringBuffer(String.valueOf(setting.getLabel())).append(decodeString("")).toString());
            else
                iconLabel.setIconAndText(icon, new StringBuffer(String.valueOf(setting.getLabel())).append("").toString());
        }
        else
        {
            Icon icon;
            if(setting.isRequired())
                icon = CompletionController.getFrame(context).getIcons().getIcon(decodeString(""));
            else
                icon = CompletionController.getFrame(context).getIcons().getIcon(decodeString(""));

            iconLabel.setIconAndText(icon, setting.getLabel());
        }

        // The value label is updated only when requireValue returns without throwing
        // IntegrityException.
        try {
            valueLabel.setIconAndText(null, setting.requireValue());
        }
        catch (IntegrityException exception) {
            // no value available: keep the label as it is
        }

        // Both branches set every foreground, background and the icon-area flag, because the
        // shared panel would otherwise keep the previous row's look.
        if(selected) {

            iconLabel.setForeground ( Color.white );
            iconLabel.setClearIconArea(true);

            valueLabel.setForeground ( Color.white );
            this.setBackground ( Color.blue );
        }
        else {
            iconLabel.setForeground ( Color.black );
            iconLabel.setClearIconArea(false);

            valueLabel.setForeground(Color.black);
            this.setBackground  ( Color.white );
        }

        return this;
    }


    public ItemCellRenderer(CompletionController controller) {

        context = controller;
        this.context = controller;

        this.setDoubleBuffered(false);
        this.setBackground ( Color.white );
        this.setLayout(new GridBagLayout());

        // One constraints object is reused, so the value label inherits gridy 0 and both weights
        // of 1.0 from the icon label.
        GridBagConstraints gridbagconstraints = new GridBagConstraints();

        iconLabel = new IconLabel();
        iconLabel.setBackground ( Color.white );
        gridbagconstraints.gridy = 0;
        gridbagconstraints.gridx = 0;
        gridbagconstraints.weighty = 1.0;
        gridbagconstraints.weightx = 1.0;
        gridbagconstraints.anchor = GridBagConstraints.WEST;
        this.add(iconLabel, gridbagconstraints);


        // The value sits in column 1, anchored east, in a 12-point italic font, with 20 pixels of
        // left inset separating it from the label.
        valueLabel = new IconLabel(new Font(decodeString(""), Font.ITALIC, 12), 0);
        valueLabel.setTrailingGap(5);
        gridbagconstraints.gridx = 1;
        gridbagconstraints.anchor = GridBagConstraints.EAST;
        gridbagconstraints.insets = new Insets(0, 20, 0, 2);
        this.add(valueLabel, gridbagconstraints);
    }

    private IconLabel iconLabel;

    private IconLabel valueLabel;

    private CompletionController context;

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decodeString(String s) {

		  // Subtracts from each character the key character at its index modulo the key length,
		  // and adds 127 to any result at or below zero, so a difference of -5 becomes 122.
		  char abyte0[] = s.toCharArray();
		  char abyte1[] = "".toCharArray();
		  int j = abyte0.length;
		  int k = abyte1.length;

		  for(int l = 0; l < j; l++) {
		    int i1 = l % k;
		    int j1 = abyte0[l] - abyte1[i1];

		    if(j1 <= 0)
		      j1 += 127;

		    abyte0[l] = (char)j1;
		  }

		  return new String(abyte0);
}


}
