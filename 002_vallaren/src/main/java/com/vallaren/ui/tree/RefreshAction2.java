package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class RefreshAction2 extends BaseAction
{

    public void actionPerformed(ActionEvent actionEvent)
    {
        if(!mainFrame.getDocuments().refresh(true))
        {
            mainFrame.saveState();
            mainFrame.getStatusBar().clear();
            mainFrame.getApp().restart();
        }
    }

    RefreshAction2(MainFrame mainFrame, boolean flag)
    {
        super(flag);
        this.mainFrame = mainFrame;
    }

    private final MainFrame mainFrame;
}
