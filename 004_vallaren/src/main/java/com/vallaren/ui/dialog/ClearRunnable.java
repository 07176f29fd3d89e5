/*
 * Runnable whose only job is to hide the popup's parameter display.
 */
package com.vallaren.ui.dialog;

final class ClearRunnable implements Runnable
{
    private final CompletionPopup popup;

    public void run()
    {
        CompletionPopup.hideParams(popup);
    }

    ClearRunnable(CompletionPopup popup)
    {
        this.popup=popup;
    }
}
