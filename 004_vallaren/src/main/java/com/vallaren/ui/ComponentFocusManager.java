/*
 * Skips default focus-key handling for any JComponent whose isManagingFocus returns true, leaving
 * keys such as Tab to that component; all others get DefaultFocusManager's normal processing.
 */
package com.vallaren.ui;

import javax.swing.DefaultFocusManager;
import javax.swing.JComponent;

import java.awt.Component;
import java.awt.event.KeyEvent;

public class ComponentFocusManager extends DefaultFocusManager {
    public void processKeyEvent(Component component, KeyEvent keyEvent) {
        if ((component instanceof JComponent) && ((JComponent) component).isManagingFocus()) {
            return;
        } else {
            super.processKeyEvent(component, keyEvent);
            return;
        }
    }
}
