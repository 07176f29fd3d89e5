/*
 * Runnable that hides the popup's parameter display and then shows it again, in that order.
 */
package com.vallaren.ui.dialog;

final class UpdateRunnable implements Runnable
{
    private final CompletionPopup popup;

    public void run()
    {
        CompletionPopup.hideParams(popup);
        popup.showParams();
    }

    UpdateRunnable(CompletionPopup popup)
    {
        this.popup=popup;
    }
}
