/*
 * Runnable that hides the completion controller's list when run, without showing a hint
 * afterwards.
 */
package com.vallaren.ui.tree;

final class RepaintTask
    implements Runnable
{
    private final CompletionController controller;

    public void run()
    {
        CompletionController.invokeHideList(controller);
    }

    RepaintTask(CompletionController completioncontroller)
    {
        controller = completioncontroller;
    }
}
