/*
 * Runnable that carries a catalog and an index range and, when run, hands them to the controller's
 * completion step.
 */
package com.vallaren.ui.tree;

import com.vallaren.grid.Catalog;

final class ApplyTask
    implements Runnable
{
    private final Catalog catalog;
    private final CompletionController controller;
    private final int endIndex;
    private final int startIndex;

    /**
     * The first int is the end index and the second the start index; run passes them on as start,
     * then end.
     */
    ApplyTask(int i, int j, Catalog catalog1, CompletionController completioncontroller)
    {
        endIndex = i;
        startIndex = j;
        catalog = catalog1;
        controller = completioncontroller;
    }

    public void run()
    {
        CompletionController.invokeApplyCompletion(controller, catalog, startIndex, endIndex);
    }
}
