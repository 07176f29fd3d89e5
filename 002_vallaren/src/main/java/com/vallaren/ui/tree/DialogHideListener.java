/*
 * Action listener that hides its TextInputDialog whenever an action event fires, for example from
 * a button wired to it.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogHideListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent actionevent)
    {
        target.hide();
    }

    DialogHideListener(TextInputDialog textinputdialog)
    {
        target = textinputdialog;
    }

    private final TextInputDialog target;
}
