/*
 * Runnable whose only job is to hide the completion controller's suggestion box when it runs.
 */
package com.vallaren.ui.tree;

final class ReloadTask
    implements Runnable
{
    private final CompletionController controller;

    ReloadTask(CompletionController completioncontroller)
    {
        controller = completioncontroller;
    }

    public void run()
    {
        CompletionController.invokeHideSuggestionBox(controller);
    }
}
