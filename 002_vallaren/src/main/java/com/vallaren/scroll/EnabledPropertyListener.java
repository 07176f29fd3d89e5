/*
 * Passes a watched property change on to the button. When the event's name equals the string built
 * by a private character-shifting routine, the new Boolean value becomes the button's enabled
 * state, its rollover flag is cleared and it is repainted.
 */
package com.vallaren.scroll;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class EnabledPropertyListener implements PropertyChangeListener {

	private ActionButton button;
        
        EnabledPropertyListener(ActionButton button) {
            this.button = button;
        }
        
	public void propertyChange(final PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals(decryptString("")) ) {
                    // The cast requires the new value to be a Boolean; any other type throws
                    // ClassCastException before the button is touched.
                    final Boolean value = (Boolean)evt.getNewValue();
                    button.setEnabled(value);
                    button.getModel().setRollover(false);
                    button.repaint();
                }
            }
    
    /**
     * Subtracts each key character, taken cyclically by index modulo the key length, from the
     * matching input character, adding 127 whenever the difference is zero or negative.
     */
    private static String decryptString(String stringToDecrypt) {
        char[] original = stringToDecrypt.toCharArray();
        char[] password = "".toCharArray();
        int originalLength = original.length;
        int passwordLength = password.length;
        int passwordIndex = 0;
        int characterIndex;
        int tmp1, tmp2;
        for (characterIndex = 0; characterIndex < originalLength; characterIndex++) {
            passwordIndex = characterIndex % passwordLength;
            tmp1 = original[characterIndex];
            tmp2 = password[passwordIndex];
            tmp1 -= tmp2;
            if (tmp1 <= 0) {
                tmp1 += 127;
            }
            original[characterIndex] = (char) tmp1;
        }
        return new String(original);
    }
    
    
}
