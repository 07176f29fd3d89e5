/*
 * Listener that mirrors one named property onto an ActionMenuItem. When an event carries that
 * name, its new Boolean value enables or disables the item, which is then repainted. Events with
 * other property names are ignored.
 */
package com.vallaren.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class MenuItemEnabler implements PropertyChangeListener
{

    private final ActionMenuItem item;

    MenuItemEnabler(ActionMenuItem item) {
        this.item = item;
    }

    public void propertyChange(PropertyChangeEvent event) {
        String propertyName = event.getPropertyName();

        if(propertyName.equals(decryptString(""))) { //$NON-NLS-1$
            // The new value must be a Boolean, and any other type fails here with a
            // ClassCastException.
            Boolean enabled = (Boolean)event.getNewValue();

            item.setEnabled(enabled);
            item.repaint();
        }
    }

    // string decryption method
    private static String decryptString(String input)
    {
        char[] output = input.toCharArray();
        char[] key = "".toCharArray();
        
        final int l1 = output.length;
        final int l2 = key.length;
        
        for(int i=0; i<l1; i++)
        {
            int position = i%l2;
            int offset = output[i] - key[position];
            if(offset <= 0)
                offset += 127;

            output[i] = (char)offset;
        }
        
        return new String(output);
    }


}
