/*
 * Action listener that hides its TextOptionDialog whenever an action event fires, serving as a
 * one-line callback for that dialog.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelHideListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent actionevent)
    {
        target.hide();
    }

    PanelHideListener(TextOptionDialog textoptiondialog)
    {
        target = textoptiondialog;
    }

    private final TextOptionDialog target;
}
