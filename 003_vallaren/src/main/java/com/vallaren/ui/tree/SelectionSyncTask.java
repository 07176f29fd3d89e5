package com.vallaren.ui.tree;

import com.vallaren.editor.view.CharGridView;

final class SelectionSyncTask
  implements Runnable
{
    private final SessionController session;

    SelectionSyncTask(SessionController session)
    {
        this.session = session; }

    public void run() {
        // Make sure the log tab exists, then show it in the second pane
        int tabIndex = SessionController.getRecordList(this.session).indexOfNewTab();
        if (tabIndex == -1)
        {
            SessionController.getRecordList(this.session).addNewTab(SessionController.getLogSink(this.session));
            tabIndex = SessionController.getRecordList(this.session).indexOfNewTab();
        }

        if (SessionController.getRecordList(this.session).getSelectedIndex() != tabIndex)
            if (SessionController.getOwner(this.session).getPaneLayout().getLayoutMode() == 2)
            {
                if ((!(((CharGridView)SessionController.getOwner(this.session).getPaneLayout().getPane(0)).getDocument() instanceof HighlightingEditor)) && (!(((CharGridView)SessionController.getOwner(this.session).getPaneLayout().getPane(0)).getDocument() instanceof HighlightingEditor)))
                {
                    SessionController.getOwner(this.session).getPaneLayout().setPaneState(1, tabIndex);
                }
            }
            else
            {
                SessionController.getOwner(this.session).getPaneLayout().setLayoutMode(2);
                SessionController.getOwner(this.session).getPaneLayout().setPaneState(1, tabIndex);
            }
    }
}
