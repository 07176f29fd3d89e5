/*
 * Runnable that first shows the popup's parameter display and then, only when requestName was true
 * at construction, asks the popup for name completion.
 */
package com.vallaren.ui.dialog;

final class ApplyFlagRunnable implements Runnable
{
    private final boolean         requestName;
    private final CompletionPopup popup;

    public void run()
    {
        popup.showParams();

        if (requestName)
            CompletionPopup.requestNameCompletion(popup);
    }

    ApplyFlagRunnable(CompletionPopup popup, boolean requestName)
    {
        this.popup=popup;
        this.requestName=requestName;
    }
}
