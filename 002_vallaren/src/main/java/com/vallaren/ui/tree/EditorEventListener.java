/*
 * Forwards grid change notifications to the completion controller. Entry changes, removed ranges,
 * moved ranges, changed ranges and spans with their block each go to a matching controller method,
 * with the same coordinates in the same order. Opening and closing a grid trigger nothing.
 */
package com.vallaren.ui.tree;

import com.vallaren.grid.Block;
import com.vallaren.grid.Catalog;
import com.vallaren.grid.ChangeObserver;
import com.vallaren.grid.Grid;

class EditorEventListener
    implements ChangeObserver
{

    public void onOpen(Grid grid)
    {
    }

    public void onEntry(Grid grid, Catalog catalog, int i, int j)
    {
        CompletionController.invokeTextChanged(controller, catalog, i, j);
    }

    public void onRange(Grid grid, int i, int j, int k, int l)
    {
        // Unlike most events here, this one goes straight to a public controller method rather
        // than through a static invoke helper.
        controller.onSelectionMoved(i, j, k, l);
    }

    public void onRangeRemoved(Grid grid, int i, int j, int k, int l)
    {
        CompletionController.invokeBoundsChanged(controller, i, j, k, l);
    }

    public void onSpan(Grid grid, Block block, int i, int j)
    {
        controller.onSuggestionsUpdated(block, i, j);
    }

    public void onRangeChanged(Grid grid, int i, int j, int k, int l)
    {
        controller.updateBounds(i, j, k, l);
    }

    public void onClose(Grid grid)
    {
    }

    private CompletionController controller;

    EditorEventListener(CompletionController completioncontroller)
    {
        controller = completioncontroller;
        controller = completioncontroller;
    }
}
