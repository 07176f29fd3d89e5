/*
 * Action that forwards to a swappable delegate. actionPerformed runs the delegate when one is set,
 * and isEnabled is true only while a delegate exists and is enabled. One of the delegate's
 * property changes is re-fired to this action's own listeners. setDelegate moves this object's
 * listener registration from the old delegate to the new one and fires an enable change when the
 * overall state flips. Values and enabled state cannot be set directly.
 */
package com.vallaren.ui;

import javax.swing.Action;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DelegatingAction implements Action, PropertyChangeListener {

    private Action delegate;
    /**
     * Holds this action's own listeners and fires every event with this action as its source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


    public void actionPerformed(ActionEvent e) {
        if(delegate != null)
            delegate.actionPerformed(e);
    }


    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }


    private void fireChange(String property, Object oldValue, Object newValue) {
        changeSupport.firePropertyChange(property, oldValue, newValue);
    }


    public Object getValue(String key) {
        return null;
    }


    public boolean isEnabled() {
        return delegate != null && delegate.isEnabled();
    }


    //relays a matching property change from the delegate
    public void propertyChange(PropertyChangeEvent event) {
        // Only the one matched property name is relayed, with its old and new values kept, and all
        // other delegate events are dropped.
        if(event.getPropertyName().equals(decryptString(""))) { //$NON-NLS-1$
            fireChange(decryptString(""), event.getOldValue(), event.getNewValue()); //$NON-NLS-1$
        }
    }


    public void putValue(String key, Object value) {
        throw new InternalError(decryptString("")); //$NON-NLS-1$
    }


    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }


    public void setDelegate(Action delegate) {
        if(this.delegate != null)
            this.delegate.removePropertyChangeListener(this);

        // Computed before the swap so the fired event can compare the state under the old delegate
        // with the state under the new one. Example: going from a disabled delegate to an enabled
        // one gives false then true, so one change fires, while swapping null for null fires
        // nothing.
        boolean wasEnabled = this.delegate != null && this.delegate.isEnabled();
        this.delegate = delegate;

        if(this.delegate != null)
            this.delegate.addPropertyChangeListener(this);

        if(wasEnabled != isEnabled())
            fireChange(decryptString(""), new Boolean(wasEnabled), new Boolean(isEnabled())); //$NON-NLS-1$
    }


    public void setEnabled(boolean b) {
        throw new InternalError(decryptString("")); //$NON-NLS-1$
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
