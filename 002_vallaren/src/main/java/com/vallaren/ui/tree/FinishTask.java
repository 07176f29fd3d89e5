/*
 * Runnable that hides the completion list and then shows the hint, in that order, on whichever
 * thread runs it.
 */
package com.vallaren.ui.tree;

final class FinishTask
    implements Runnable
{

    private final CompletionController controller;

    public void run()
    {
        CompletionController.invokeHideList(controller);
        controller.showHint();
    }

    FinishTask(CompletionController completioncontroller)
    {
        controller = completioncontroller;
    }
}
