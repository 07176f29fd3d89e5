/*
 * Runnable that hides the popup's docs and then shows them again at once, in that order.
 */
package com.vallaren.ui.dialog;

final class RefreshRunnable implements Runnable
{
    private final CompletionPopup popup;

    public void run()
    {
        CompletionPopup.hideDocs(popup);
        CompletionPopup.showDocsNow(popup);
    }

    RefreshRunnable(CompletionPopup popup)
    {
        this.popup=popup;
    }
}
