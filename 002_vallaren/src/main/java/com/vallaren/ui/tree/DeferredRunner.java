/*
 * Coalesces requests to refresh the controller's popups into a single pass on the Swing event
 * thread. schedule posts this runnable only when none is already pending. requestRerun sets a flag
 * that the next run passes to invokeUpdatePopups, and run clears both flags afterwards.
 */
package com.vallaren.ui.tree;

import javax.swing.SwingUtilities;

class DeferredRunner
    implements Runnable
{

    public boolean isScheduled()
    {
        return scheduled;
    }

    public void schedule()
    {
        if(scheduled)
        {
            return;
        } else
        {
            scheduled = true;
            SwingUtilities.invokeLater(this);
            return;
        }
    }

    DeferredRunner(CompletionController completioncontroller)
    {
        controller = completioncontroller;
        controller = completioncontroller;
    }

    public void run()
    {
        CompletionController.invokeUpdatePopups(controller, rerun);
        // Both flags are cleared only after the update, so schedule calls made during it return
        // early as already pending, and a rerun request made during it is discarded.
        scheduled = false;
        rerun = false;
    }

    public void requestRerun()
    {
        rerun = true;
    }

    private CompletionController controller;
    private boolean rerun;
    private boolean scheduled;
}
