/*
 * Mirrors a property change onto an ActionButton: when the matched property fires, the button's
 * enabled state follows the new value, its rollover flag is cleared and it is repainted.
 */
package com.vallaren.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ButtonEnabledListener implements PropertyChangeListener {
    ButtonEnabledListener(ActionButton button) {
        this.button = button;
    }

    public void propertyChange(PropertyChangeEvent event) {
        // Reacts only to the property whose name equals the string shiftChars returns; the new
        // value is then cast to Boolean and must not be null.
        if (event.getPropertyName().equals(shiftChars(""))) {
            Boolean newValue = (Boolean) event.getNewValue();
            button.setEnabled(newValue.booleanValue());
            // Rollover is reset along with the enabled change, and the repaint then shows both.
            button.getModel().setRollover(false);
            button.repaint();
        }
    }

    private final ActionButton button;

    /**
     * Subtracts from each input char the key char at its index modulo the key length, adding 127
     * to any result of zero or below.
     */
    private static String shiftChars(String in) {
        char[] inChars = in.toCharArray();
        char[] keyChars = "".toCharArray();
        int iLen = inChars.length;
        int kLen = keyChars.length;
        for (int i = 0; i < iLen; i++) {
            int v = inChars[i] - keyChars[i % kLen];
            if (v <= 0) {
                v += 127;
            }
            inChars[i] = (char) v;
        }
        return new String(inChars);
    }
}
