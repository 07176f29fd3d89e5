/*
 * Coalesces refresh requests. schedule posts this task to the Swing event queue only when none is
 * pending, and run refreshes the popup and then clears the flag.
 */
package com.vallaren.ui.dialog;

import javax.swing.SwingUtilities;

class DeferredUpdateTask implements Runnable
{
    private boolean               pending;
    private final CompletionPopup popup;

    public boolean isPending()
    {
        return pending;
    }

    public void schedule()
    {
        if (pending)
            return;

        pending=true;
        SwingUtilities.invokeLater(this);
    }

    DeferredUpdateTask(CompletionPopup popup)
    {
        this.popup=popup;
    }

    public void run()
    {
        CompletionPopup.refreshAll(popup);
        // The flag is cleared after refreshAll, so schedule calls made during the refresh are
        // dropped rather than queued again.
        pending=false;
    }
}
