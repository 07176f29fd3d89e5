/*
 * Deferred task that passes the captured entry list, line and column to the popup's applyChange
 * when it runs.
 */
package com.vallaren.ui.dialog;

import com.vallaren.frame.EntryList;

final class ApplyStyleRunnable implements Runnable
{
    private final int             column;
    private final int             line;
    private final EntryList       entries;
    private final CompletionPopup popup;

    public void run()
    {
        CompletionPopup.applyChange(
            popup,
            entries,
            line,
            column);
    }

    /**
     * The constructor takes column before line; applyChange receives line before column.
     */
    ApplyStyleRunnable(int column, int line, EntryList entries,
                            CompletionPopup popup)
    {
        this.column=column;
        this.line=line;
        this.entries=entries;
        this.popup=popup;
    }
}
