/*
 * Runnable that hides the controller's suggestion box and then shows its tip, in that order.
 */
package com.vallaren.ui.tree;

final class ReloadAndRepaintTask
    implements Runnable
{
    private final CompletionController controller;

    ReloadAndRepaintTask(CompletionController completioncontroller)
    {
        controller = completioncontroller;
    }

    public void run()
    {
        CompletionController.invokeHideSuggestionBox(controller);
        CompletionController.invokeShowTip(controller);
    }
}
