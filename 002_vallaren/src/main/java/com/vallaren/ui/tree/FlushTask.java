/*
 * Runnable that shows the controller's hint and, when it was built with the flag set, also
 * requests a new hint afterwards.
 */
package com.vallaren.ui.tree;

final class FlushTask
    implements Runnable
{

    private final CompletionController controller;
    private final boolean requestHint;

    public void run()
    {
        controller.showHint();
        if(requestHint)
            CompletionController.invokeRequestHint(controller);
    }

    FlushTask(CompletionController completioncontroller, boolean flag)
    {
        controller = completioncontroller;
        requestHint = flag;
    }
}
