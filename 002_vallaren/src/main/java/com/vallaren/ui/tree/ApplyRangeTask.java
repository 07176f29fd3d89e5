/*
 * Runnable that hides the controller's current hint, then shows suggestions for a block at the
 * controller's stored signature line and column, covering the given index range.
 */
package com.vallaren.ui.tree;

import com.vallaren.grid.Block;

final class ApplyRangeTask
    implements Runnable
{
    private final CompletionController controller;
    private final int endIndex;
    private final int startIndex;
    private final Block block;

    /**
     * As in ApplyCellTask, the end index comes before the start index.
     */
    ApplyRangeTask(int i, int j, Block block1, CompletionController completioncontroller)
    {
        endIndex = i;
        startIndex = j;
        block = block1;
        controller = completioncontroller;
    }

    public void run()
    {
        CompletionController.invokeHideHint(controller);
        // The position is read from the controller when the task runs, not when it is created.
        CompletionController.invokeShowSuggestions(controller, CompletionController.getSignatureLine(controller), CompletionController.getSignatureColumn(controller), startIndex, endIndex, block);
    }
}
