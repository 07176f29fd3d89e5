/*
 * syncSelection posts this to run on the event thread, where it makes the session's highlighting
 * tab visible. If the tab list has no such tab, it adds logSink as a new tab. Then, unless that
 * tab is already selected, it shows the tab in pane 1 of the pane view.
 */
package com.vallaren.ui.tree;


final class SelectionSyncTask
  implements Runnable
{
    private final SessionController session;

    SelectionSyncTask(SessionController session)
    {
        this.session = session; }

    public void run() {
        // Make sure the log tab exists, then show it in the second pane
        int tabIndex = SessionController.getRecordList(this.session).indexOfHighlightingTab();
        // indexOfHighlightingTab returns -1 when the tab is absent, and the index is read again
        // after addNewTab because the new tab's position is not known in advance.
        if (tabIndex == -1)
        {
            SessionController.getRecordList(this.session).addNewTab(SessionController.getLogSink(this.session));
            tabIndex = SessionController.getRecordList(this.session).indexOfHighlightingTab();
        }

        // In mode 2, pane 1 changes only if pane 0 does not hold a HighlightingEditor document; in
        // any other mode the view is switched to mode 2 before pane 1 is set.
        if (SessionController.getRecordList(this.session).getSelectedIndex() != tabIndex)
            if (SessionController.getOwner(this.session).getPaneView().getMode() == 2)
            {
                if ((!(SessionController.getOwner(this.session).getPaneView().getPaneContent(0).getDocument() instanceof HighlightingEditor)) && (!(SessionController.getOwner(this.session).getPaneView().getPaneContent(0).getDocument() instanceof HighlightingEditor)))
                {
                    SessionController.getOwner(this.session).getPaneView().setPaneValue(1, tabIndex);
                }
            }
            else
            {
                SessionController.getOwner(this.session).getPaneView().setMode(2);
                SessionController.getOwner(this.session).getPaneView().setPaneValue(1, tabIndex);
            }
    }
}
