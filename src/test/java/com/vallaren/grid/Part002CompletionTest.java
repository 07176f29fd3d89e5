package com.vallaren.grid;

import static org.junit.Assert.assertEquals;

import com.vallaren.format.FormatterEngine;
import com.vallaren.io.fs.ResourceManager;
import java.util.Vector;
import org.junit.Test;

/**
 * The completion hints of an open document. A hint the editor asks for that is not loaded yet
 * (Grid.selectSpan) waits in the session until its worker (TaskWorker) loads it and hands it to
 * the document's listeners.
 */
public class Part002CompletionTest {

    @Test
    public void aHintAskedForWhileTheWorkerHandsOnAnotherIsStillHandedOn() throws Exception {
        final SessionManager sessions = new SessionManager(new FormatterEngine(new ResourceManager()));
        final Grid grid = sessions.getOwner(new String[] { "src", "Sample.java" });
        final Block first = new Block(null, null, "", 0, 0, false);
        final Block next = new Block(null, null, "", 0, 0, false);
        final Vector handed = new Vector();
        final Thread editor = new Thread() {
            public void run() { sessions.setCurrentItem(grid, next, 2, 5); }
        };
        grid.addListener(new ChangeObserver() {
            public void onOpen(Grid g) { }
            public void onEntry(Grid g, Catalog catalog, int row, int column) { }
            public void onRange(Grid g, int r0, int r1, int c0, int c1) { }
            public void onRangeRemoved(Grid g, int r0, int r1, int c0, int c1) { }
            public void onRangeChanged(Grid g, int r0, int r1, int c0, int c1) { }
            public void onClose(Grid g) { }
            public void onSpan(Grid g, Block block, int row, int column) {
                handed.addElement(block);
                if (block == first) {
                    // the editor's thread asks for the next hint meanwhile
                    editor.start();
                    try {
                        editor.join(500);
                    } catch (InterruptedException e) {
                    }
                }
            }
        });
        sessions.setCurrentItem(grid, first, 1, 4);
        for (int pass = 0; pass < 2; pass++) {
            try {
                SessionManager.releaseCurrentOf(sessions);
            } catch (TaskAbortException queueNotIdle) {
            }
            editor.join();
        }
        assertEquals(2, handed.size());
        assertEquals(next, handed.elementAt(1));
    }
}
