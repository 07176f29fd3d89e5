/*
 * Menu items drawn in a plain 12 point font, which can be bound to an Action. Binding registers
 * the Action as the item's action listener, adds a property change listener from
 * createPropertyChangeListener and copies the Action's current enabled state. Constructors that
 * take an Action first build the plain item and then bind it.
 */
package com.vallaren.ui;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;

import java.awt.Font;
import java.beans.PropertyChangeListener;

/**
 * A menu item using a plain 12 point font, optionally bound to an Action.
 */

public class StyledMenuItem
    extends JMenuItem {

    PropertyChangeListener propertyListener = null;

    protected PropertyChangeListener createPropertyChangeListener() {
        return new MenuItemEnabledListener(this);
    }

    /**
     * The enabled state is copied once here; later changes reach the item only through the
     * property change listener added on the line above.
     */
    protected void bindAction(final Action e) {
        addActionListener(e);
        // create listener
        e.addPropertyChangeListener(createPropertyChangeListener());
        setEnabled(e.isEnabled());
    }

    public StyledMenuItem(final Icon icon) {
        super(icon);
        setFont(new Font(decodeString(""),
                         Font.PLAIN, 12));
    }
    public StyledMenuItem(final String label, final Icon icon) {
        super(label, icon);
        setFont(new Font(decodeString(""),
                         Font.PLAIN, 12));
        // Puts the label text to the right of the icon; the icon-only and label-only constructors
        // leave the default position.
        setHorizontalTextPosition(SwingConstants.RIGHT);
    }

    public StyledMenuItem(final String label, final Icon icon, final Action e) {
        this(label, icon);
        bindAction(e);
    }
    public StyledMenuItem(final String label) {
        super(label);
        setFont(new Font(decodeString(""),
                         Font.PLAIN, 12));
    }
    public StyledMenuItem(final String label, final Action e) {
        this(label);
        bindAction(e);
    }
    // Shifts each character back by the matching key character, wrapping at 127
    private static String decodeString(String encoded)  {
      char[] chars = encoded.toCharArray();
      char[] key = "".toCharArray();
      for(int n = 0,len = chars.length,len2=key.length; n < len; n++) {
       int value = chars[n]-key[n%len2];
       if(value<=0) value += 127;
       chars[n] = (char)value;
      }
      return new String(chars);
    }

    /**
     * The Action and Icon arguments come in the other order here but are passed on to the label,
     * icon, Action constructor.
     */
    public StyledMenuItem(final String label, final Action e, final Icon icon) {
        this(label, icon, e);
    }
}
