/*
 * Ends the JVM with status 0 whenever its action fires, with no prompt.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener implements ActionListener {

    public void actionPerformed(ActionEvent ev) {
        System.exit(0);
    }

}
