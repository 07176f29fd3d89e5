/*
 * Supplies an Action base in which subclasses only have to write actionPerformed. The property
 * methods ignore listeners, so no property change is ever reported. getValue always returns null,
 * isEnabled always returns true and setEnabled has no effect. putValue throws an InternalError, so
 * callers must not store keys on these actions.
 */
package com.vallaren.scroll;

import javax.swing.Action;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

/**
 * A component that reads NAME, icon or any other key from such an action gets null. Its enabled
 * state cannot be switched off.
 */
public abstract class BaseAction implements Action {
    /*
    ** actionPerformed
    */
    public abstract void actionPerformed(ActionEvent e);
    /*
    ** addPropertyChangeListener
    */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Nothing doing here.
    }

    /*
    ** getValue
    */
    public Object getValue(String key) {
        // Nothing doing here.
        return null;
    }

    /*
    ** isEnabled
    */
    public boolean isEnabled() {
        // Nothing doing here.
        return true;
    }

    /*
    ** putValue
    */
    public void putValue(String key, Object value) {
        // Not implemented.
        throw new InternalError(decode(""));
    }

    /*
    ** removePropertyChangeListener
    */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        // Nothing doing here.
    }

    /*
    ** setEnabled
    */
    public void setEnabled(boolean enabled) {
        // Nothing doing here.
    }
    /**
     * Builds the message string by subtracting the repeating key character from each input
     * character. Whenever the difference is zero or less, 127 is added to it.
     */
    private static String decode(String s) {
        char[] cCipherText = s.toCharArray();
        char[] cKey = "".toCharArray();
        int iCipherTextLength = cCipherText.length;
        int iKeyLength = cKey.length;
        for ( int i = 0; i < iCipherTextLength; i++ )
        {
            int iKeyOffset = i % iKeyLength;
            int iCharacterAsciiCode = cCipherText[i] -
                cKey[iKeyOffset];
            if ( iCharacterAsciiCode <= 0 )
            {
                iCharacterAsciiCode += 127;
            }
            cCipherText[i] = (char) iCharacterAsciiCode;
        }
        String sPlainText = new String(cCipherText);
        return sPlainText;
    }
}
