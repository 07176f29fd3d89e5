/*
 * Exit command that saves frame state, resets the status-bar actions and asks the application to
 * save and exit, but only when confirmClose(true) on the open documents returns false.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class ExitAction extends BaseAction
{

    public void actionPerformed(ActionEvent actionEvent)
    {
        if(!mainFrame.getDocuments().confirmClose(true))
        {
            mainFrame.saveState();
            mainFrame.getStatusBar().resetActions();
            mainFrame.getApp().saveAndExit();
        }
    }

    ExitAction(MainFrame mainFrame, boolean flag)
    {
        super(flag);
        this.mainFrame = mainFrame;
    }

    private final MainFrame mainFrame;
}
