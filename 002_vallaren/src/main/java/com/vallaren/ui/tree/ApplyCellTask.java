/*
 * Runnable that resolves an index pair to a row and column through the controller's source model,
 * then asks the controller to show suggestions at that cell for the given block and range.
 */
package com.vallaren.ui.tree;

import com.vallaren.grid.Block;
import com.vallaren.rangemap.IntPair;

final class ApplyCellTask
    implements Runnable
{
    private final Block block;
    private final CompletionController controller;
    private final int endIndex;
    private final int startIndex;

    public void run()
    {
        IntPair intpair = CompletionController.getSourceModel(controller).lookupCell(startIndex, endIndex);
        CompletionController.invokeShowSuggestions(controller, intpair.getRow(), intpair.getColumn(), startIndex, endIndex, block);
    }

    /**
     * The end index comes first and the start index second; swapping them at a call site would
     * hand reversed bounds to lookupCell.
     */
    ApplyCellTask(int i, int j, Block block1, CompletionController completioncontroller)
    {
        endIndex = i;
        startIndex = j;
        block = block1;
        controller = completioncontroller;
    }
}
