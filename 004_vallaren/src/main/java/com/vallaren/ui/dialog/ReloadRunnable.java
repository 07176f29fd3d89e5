/*
 * Runnable that hides the popup's docs and does nothing else.
 */
package com.vallaren.ui.dialog;

final class ReloadRunnable implements Runnable
{
    private final CompletionPopup popup;

    public void run()
    {
        CompletionPopup.hideDocs(popup);
    }

    ReloadRunnable(CompletionPopup popup)
    {
        this.popup=popup;
    }
}
