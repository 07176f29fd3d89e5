/*
 * Every grid callback except onRangeRemoved is empty. That one posts a RangeSelectTask carrying
 * x2, then x1, and this listener; the grid and both y bounds are dropped.
 */
package com.vallaren.ui.tree;

import com.vallaren.grid.Block;
import com.vallaren.grid.Catalog;
import com.vallaren.grid.ChangeObserver;
import com.vallaren.grid.Grid;
import javax.swing.SwingUtilities;

/** Passes grid range removals of a document view on to the event thread. */
class PageLoadListener implements ChangeObserver
{
    private DocumentView view;

    /**
     * Static accessor so the posted task can reach the view.
     */
    static DocumentView getOwner(PageLoadListener observer) {
        return observer.view;
    }

public void onOpen(Grid g) {};

public void onEntry(Grid g, Catalog c, int row, int col) {    };

public void onRange(Grid g, int x1, int y1, int x2, int y2) {    };

public void onSpan(Grid g, Block b, int x, int y) {    };

public void onRangeChanged(Grid e, int x1, int y1, int x2, int y2) {
};

public void onRangeRemoved(final Grid e, final int x1, final int y1, final int x2, final int y2) {
    SwingUtilities.invokeLater(new RangeSelectTask(x2, x1, this));
};

public void onClose(Grid g) {};

    PageLoadListener(DocumentView view) {
        this.view = view;
    }
}
