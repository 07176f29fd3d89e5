/*
 * Deferred task that hides the popup's error panel at once and then shows a result for the
 * captured item. It passes the popup's drag row and column, read when the task runs rather than
 * when it is built, followed by the captured line and column.
 */
package com.vallaren.ui.dialog;

import com.vallaren.frame.Item;

final class ApplyPositionRunnable implements Runnable
{
    private final int             column;
    private final int             line;
    private final Item            item;
    private final CompletionPopup popup;

    public void run()
    {
        CompletionPopup.hideErrorPanelNow(popup);
        CompletionPopup.showResultFor(popup,
            CompletionPopup.getDragRow(popup),
            CompletionPopup.getDragColumn(popup), line, column, item);
    }

    /**
     * The constructor takes column before line, the reverse of the order passed to showResultFor.
     */
    ApplyPositionRunnable(int column, int line, Item item,
                               CompletionPopup popup)
    {
        this.column=column;
        this.line=line;
        this.item=item;
        this.popup=popup;
    }
}
