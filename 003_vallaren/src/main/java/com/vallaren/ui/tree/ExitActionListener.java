/*
 * Ends the whole Java process with exit status 0 whenever its action fires.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitActionListener
    implements ActionListener
{
    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        System.exit(0);
    }

    ExitActionListener()
    {
    }
}
