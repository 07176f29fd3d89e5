/*
 * Gives Swing's Action interface a minimal base where subclasses supply only actionPerformed: the
 * action always reports itself enabled, returns no stored values, and ignores listener
 * registration and enable changes.
 */
package com.vallaren.ui;

import javax.swing.Action;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

public abstract class BaseAction implements Action {

    public abstract void actionPerformed(ActionEvent event);


    public void addPropertyChangeListener(PropertyChangeListener listener)
    {}


    public Object getValue(String key) {
        return null;
    }


    public boolean isEnabled() {
        return true;
    }


    /**
     * Nothing can be stored, so every putValue call fails with an InternalError rather than being
     * dropped.
     */
    public void putValue(String key, Object value) {
        throw new InternalError(decryptString("")); //$NON-NLS-1$
    }


    public void removePropertyChangeListener(PropertyChangeListener listener)
    {}


    public void setEnabled(boolean b)
    {}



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
            // A difference of zero or less is raised by 127 so each output char stays positive.
            if(offset <= 0)
                offset += 127;

            output[i] = (char)offset;
        }
        
        return new String(output);
    }
    
}
