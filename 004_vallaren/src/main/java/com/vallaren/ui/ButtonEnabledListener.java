/*
 * Keeps an ActionButton's enabled state in step with property changes fired by its source,
 * reacting only to the one property whose name decodeString yields.
 */
package com.vallaren.ui;


import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ButtonEnabledListener implements PropertyChangeListener {

    private final ActionButton button;

    ButtonEnabledListener(ActionButton togglebutton) {
        this.button = togglebutton;
    }

    public void propertyChange(PropertyChangeEvent propertychangeevent) {
        if (propertychangeevent.getPropertyName().equals(decodeString(""))) {
            Boolean boolean1 = (Boolean) propertychangeevent.getNewValue();
            button.setEnabled(boolean1);
            button.repaint();
        }
    }

    /**
     * Subtracts the key's characters from the input one by one, cycling through the key, and adds
     * 127 to any result of zero or below.
     */
    private static String decodeString(String s) {
        char[] ac = s.toCharArray();
        char[] ac1 = "".toCharArray();
        int i = ac.length;
        int j = ac1.length;
        for (int k = 0; k < i; k++) {
            int l = k % j;
            int i1 = ac[k] - ac1[l];
            if (i1 <= 0) {
                i1 += 127;
            }
            ac[k] = (char) i1;
        }

        return new String(ac);
    }
}
