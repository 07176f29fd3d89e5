/*
 * Keeps one document model in step with a source resource named by a path array, using a
 * five-value state field. Edits arrive through the requestTile and requestBlock variants. These
 * adjust gaps in the current event batch and, unless the flag is set, record the edit position and
 * pass the affected class table to applySpan. run then loops: it rebuilds everything (close),
 * loads a region around the last edit (loadRegion), or makes a full message pass (readCached),
 * until a pass leaves the state unchanged or it reaches INIT. Failure paths clear the batch and
 * set pendingReset, which isPersistent reports once.
 */
package com.vallaren.document;

import com.vallaren.parser.SourceParseException;
import com.vallaren.parser.SourcePosition;
import com.vallaren.parser.SourceLexException;
import com.vallaren.document.messages.MessageReader;
import com.vallaren.o3.model.BufferedEventBatch;
import com.vallaren.o3.model.EventBatch;
import com.vallaren.document.model.ModelLoader;
import com.vallaren.model.symbol.ClassTable;
import com.vallaren.util.Rectangle2;

import java.io.IOException;
import java.io.Reader;

class ResourceFetcher extends NullStore {

    /**
     * Package-level accessors through which the recorders reach this fetcher's model and session.
     */
    static DocumentModel sinkOf(ResourceFetcher o) {
        return o.sink;
    }

    static Session ownerOf(ResourceFetcher o) {
        return o.owner;
    }

    /**
     * A true flag only inserts the gap. Otherwise col goes to lastY and row to lastX, the order
     * run later passes to lookupPair, and the table is looked up after the insert.
     */
    public void requestTile(int col, int row, int size, boolean flag) {
        if (!flag) {
            lastY = col;
            lastX = row;
            currentSource.insertGap(col, row, size);
            applySpan(currentSource.lookupTargetAt(col, row, size));
        } else {
            currentSource.insertGap(col, row, size);
        }
    }

    public void requestTileAndFlush(int col, int row, int size, boolean flag) {
        if (!flag) {
            lastY = col;
            lastX = row;
            // Looked up before the shift, so the table is the one at the position before the gap
            // moves.
            ClassTable span = currentSource.lookupTargetAt(col, row, size);
            currentSource.shiftGap(col, row, size);
            applySpan(span);
        } else {
            currentSource.shiftGap(col, row, size);
        }
    }

    /**
     * No gap change here; only the position and state are updated.
     */
    public void requestTileIfNew(int col, int row, int size, boolean flag) {
        if (!flag) {
            lastY = col;
            lastX = row;
            applySpan(currentSource.lookupTargetAt(col, row, size));
        }
    }

    /**
     * Full message pass over the whole source. A SourceParseException still counts as complete once the
     * collector has been closed.
     */
    private void readCached() {
        try {
            Reader reader = Session.callOpenStream(owner, paths);
            try {
                new MessageReader()
                        .read(collector, Session.eventSourceOf(owner), reader, currentSource, pathGroups, recorder, lockingRecorder);
                // A clean pass ends the load cycle: run returns once it sees INIT.
                state = STATE_INIT;
            } finally {
                reader.close();
            }
        } catch (AbortException ex) {
            throw ex;
        } catch (SourceParseException ex) {
            // The collector is closed with a row of Integer.MAX_VALUE, beyond any real position,
            // then reset.
            collector.visitEnd(new SourcePosition(Integer.MAX_VALUE, 0));
            collector.reset();
            state = STATE_INIT;
        } catch (Throwable tt) {
            state = STATE_FAILED;
            currentSource.clear();
            pendingReset = true;
        }
    }

    /**
     * Opens the stream twice from the region's start, because each pass uses up its reader: first
     * the model load, then the message read over the same rectangle. On success, LOADING becomes
     * INIT and DONE becomes LOADED; any other state is left as it is.
     */
    private void loadRegion(Rectangle2 p) {
        try {
            int x1 = p.getMinX();
            int y1 = p.getMinY();
            int x2 = p.getMaxX();
            int y2 = p.getMaxY();
            Reader reader = Session.callOpenStreamRange(owner, paths, x1, y1);
            try {
                new ModelLoader()
                        .loadRange(Session.eventSourceOf(owner), x1, y1, x2, y2, reader, currentSource);
            } finally {
                reader.close();
            }
            reader = Session.callOpenStreamRange(owner, paths, x1, y1);
            try {
                new MessageReader()
                        .readRange(collector, Session.eventSourceOf(owner), x1, y1, x2, y2, reader, currentSource, recorder, lockingRecorder);
            } finally {
                reader.close();
            }
            if (state == STATE_LOADING) {
                state = STATE_INIT;
            }
            if (state == STATE_DONE) {
                state = STATE_LOADED;
            }
        } catch (AbortException ex) {
            throw ex;
        } catch (SourceLexException tt) {
            state = STATE_FAILED;
            currentSource.clear();
            pendingReset = true;
        } catch (Throwable e) {
            state = STATE_FAILED;
            currentSource.clear();
            pendingReset = true;
        }
    }

    /**
     * Always starts a load on the model first. INIT with a table goes to LOADING and remembers the
     * table. In LOADING or DONE, the next table must be that same object, compared by identity, or
     * everything is cleared and FAILED. LOADED with a table goes to DONE. A null table fails.
     * FAILED stays failed but sets pendingReset again.
     */
    private void applySpan(ClassTable span) {
        sink.beginLoad();
        switch (state) {
            // Case labels are the literal values the constructor assigns to the state constants.
            case 0: // STATE_INIT
                if (span != null) {
                    state = STATE_LOADING;
                    pendingSpan = span;
                } else {
                    state = STATE_FAILED;
                    currentSource.clear();
                    pendingReset = true;
                }
                break;
            case 1: // STATE_LOADING
                if (span == null || pendingSpan != span) {
                    state = STATE_FAILED;
                    currentSource.clear();
                    pendingReset = true;
                }
                break;
            case 2: // STATE_LOADED
                if (span == null) {
                    state = STATE_FAILED;
                    currentSource.clear();
                    pendingReset = true;
                } else {
                    pendingSpan = span;
                    state = STATE_DONE;
                }
                break;
            case 3: // STATE_FAILED
                pendingReset = true;
                break;
            case 4: // STATE_DONE
                if (span == null || pendingSpan != span) {
                    state = STATE_FAILED;
                    currentSource.clear();
                    pendingReset = true;
                }
                break;
        }
    }

    /**
     * A fresh plain EventBatch means the next close takes the plain ModelLoader path.
     */
    public void markFailed() {
        sink.initState();
        currentSource.clear();
        currentSource = new EventBatch();
        state = STATE_FAILED;
        pendingReset = true;
    }

    /**
     * A BufferedEventBatch makes the next close load through FetchingModelLoader. Unlike
     * markFailed, pendingReset is not set.
     */
    public void switchToNullSource() {
        currentSource.clear();
        currentSource = new BufferedEventBatch();
        state = STATE_FAILED;
        sink.initState();
        sink.beginLoad();
    }

    public void markReady() {
        // A failed fetcher stays failed so that run still rebuilds it.
        if (state != STATE_FAILED) {
            state = STATE_LOADED;
        }
        sink.beginLoad();
    }

    public void flush() {
        state = STATE_FAILED;
        currentSource.clear();
        pendingReset = true;
        sink.beginLoad();
    }

    /**
     * Recomputes the path groups and compares them with the old ones: group count, then each
     * group's length, then each element with equals. Example: old [["a","b"]] and new [["a"]]
     * differ in the first group's length, so resetOnChange runs. With no change, only a new load
     * is started.
     */
    public void reset() {
        String[][] z = pathGroups;
        pathGroups = Session.committedTableOf(owner).matchChildren(paths);
        if (pathGroups.length != z.length) {
            resetOnChange();
            return;
        }
        for (int i = 0; i < pathGroups.length; i++) {
            if (pathGroups[i].length != z[i].length) {
                resetOnChange();
                return;
            }
            for (int k = 0; k < pathGroups[i].length; k++) {
                if (!pathGroups[i][k].equals(z[i][k])) {
                    resetOnChange();
                    return;
                }
            }
        }
        sink.beginLoad();
    }

    /**
     * Reads and clears the flag, so a second call returns false until another failure sets it.
     */
    public boolean isPersistent() {
        boolean v = pendingReset;
        pendingReset = false;
        return v;
    }

    /**
     * The table is looked up at the single position, size 1, before the gap is removed.
     */
    public void requestBlock(int row, int col, boolean flag) {
        if (!flag) {
            lastY = row;
            lastX = col;
            ClassTable span = currentSource.lookupTargetAt(row, col, 1);
            currentSource.removeGap(row, col);
            applySpan(span);
        } else {
            currentSource.removeGap(row, col);
        }
    }

    public void requestBlockAndFlush(int row, int col, boolean flag) {
        if (!flag) {
            lastY = row;
            lastX = col;
            ClassTable span = currentSource.lookupTargetAt(row, col, 1);
            // Same as requestBlock but collapses the gap instead of removing it.
            currentSource.collapseGap(row, col);
            applySpan(span);
        } else {
            currentSource.collapseGap(row, col);
        }
    }

    /**
     * Full rebuild from the whole source. A failed state becomes LOADED on success and also on a
     * SourceParseException, so a partial parse is still used.
     */
    public void close() throws AbortException {
        // The source cache and the batch are cleared before loading. A BufferedEventBatch is
        // loaded through FetchingModelLoader between resetPending and commitPages.
        try {
            Reader reader = Session.callOpenStream(owner, paths);
            try {
                Session.sourceOf(owner).clearCache(paths);
                currentSource.clear();
                if (currentSource instanceof BufferedEventBatch) {
                    ModelLoader v = new FetchingModelLoader(this);
                    sink.resetPending();
                    v.load(Session.eventSourceOf(owner), reader, currentSource, pathGroups);
                    sink.commitPages();
                } else {
                    new ModelLoader()
                            .load(Session.eventSourceOf(owner), reader, currentSource, pathGroups);
                }
                // Only FAILED is promoted; a rebuild in any other state keeps that state.
                if (state == STATE_FAILED) {
                    state = STATE_LOADED;
                }
            } finally {
                reader.close();
            }
        } catch (SourceParseException lexerException) {
            // Pages loaded before the parse error are still committed.
            if (currentSource instanceof BufferedEventBatch) {
                sink.commitPages();
            }
            if (state == STATE_FAILED) {
                state = STATE_LOADED;
            }
        } catch (AbortException ex) {
            // The batch is cleared before the abort propagates.
            currentSource.clear();
            throw ex;
        } catch (IOException e) {
        } catch (Throwable tt) {
            state = STATE_FAILED;
            currentSource.clear();
            pendingReset = true;
        }
    }

    public ResourceFetcher(Session owner, String[] paths) {
        super(owner);
        this.owner = owner;
        // The state constants are per-instance finals with the values that the switch labels use.
        STATE_INIT = 0;
        STATE_LOADING = 1;
        STATE_LOADED = 2;
        STATE_FAILED = 3;
        STATE_DONE = 4;
        pathGroups = Session.committedTableOf(owner).matchChildren(paths);
        this.paths = paths;
        sink = owner.getOrCreateEntry(paths);
        collector = new ResultCollector(this);
        lockingRecorder = new LockingRangeRecorder(this);
        recorder = new RangeRecorder(this);
        currentSource = new EventBatch();
        pendingReset = false;
        pendingSpan = null;
        lastY = lastX = 0;
        // Starting in FAILED makes the first run do a full rebuild through close.
        state = STATE_FAILED;
        // Joins the paths with "/": ["a","b","c"] gives "a/b/c", and an empty array gives the
        // empty string.
        joinedPath = "";
        if (paths.length > 0) {
            joinedPath = paths[0];
        }
        for (int i = 1; i < paths.length; i++) {
            joinedPath = (new StringBuffer())
                    .append(joinedPath)
                    .append("/")
                    .append(paths[i]).toString();
        }
    }

    /**
     * Besides failing and clearing, deletes the resource from the session's source.
     */
    private void resetOnChange() {
        state = STATE_FAILED;
        currentSource.clear();
        pendingReset = true;
        Session.sourceOf(owner).deleteResource(paths);
    }

    /**
     * Loops until a pass leaves the state unchanged or INIT is reached, which ends the model's
     * load. Example from FAILED: close succeeds and gives LOADED. The next pass loads the region
     * and, still LOADED, runs readCached, which gives INIT. The loop sees INIT, calls endLoad and
     * returns.
     */
    public void run() throws AbortException {
        int z;
        do {
            if (state == STATE_INIT) {
                sink.endLoad();
                return;
            }
            // Called at the start of every pass before the state is read.
            Session.callCheckState(owner);
            z = state;
            switch (state) {
                case 1: // STATE_LOADING
                    // In LOADING, a missing region around the last edit fails the whole fetcher.
                    Rectangle2 k = currentSource.lookupPair(lastY, lastX);
                    if (k != null) {
                        loadRegion(k);
                    } else {
                        state = STATE_FAILED;
                        currentSource.clear();
                        pendingReset = true;
                    }
                    break;
                case 2: // STATE_LOADED
                    Rectangle2 n = currentSource.lookupPair(lastY, lastX);
                    if (n != null) {
                        loadRegion(n);
                    }
                    // Runs only if loadRegion neither failed nor changed the state.
                    if (state == STATE_LOADED) {
                        readCached();
                    }
                    break;
                case 3: // STATE_FAILED
                    close();
                    break;
                case 4: // STATE_DONE
                    Rectangle2 t = currentSource.lookupPair(lastY, lastX);
                    if (t != null) {
                        loadRegion(t);
                    } else {
                        state = STATE_FAILED;
                        currentSource.clear();
                        pendingReset = true;
                    }
                    // In DONE a successful loadRegion gives LOADED, so the full pass follows in
                    // the same iteration.
                    if (state == STATE_LOADED) {
                        readCached();
                    }
                    break;
            }
        } while (z != state);
    }

    private RangeRecorder recorder;
    private final int STATE_LOADING;
    private boolean pendingReset;
    private int state;
    private final int STATE_INIT;
    private LockingRangeRecorder lockingRecorder;
    private String[] paths;
    private String joinedPath;
    private DocumentModel sink;
    /**
     * Table seen at the first edit after INIT or LOADED; later edits must match it by identity.
     */
    private ClassTable pendingSpan;
    /**
     * Last edit position, stored by the request methods and read by run.
     */
    private int lastY;
    private int lastX;
    private ResultCollector collector;
    private EventBatch currentSource;
    private final Session owner;
    private String[][] pathGroups;
    private final int STATE_LOADED;
    private final int STATE_DONE;
    private final int STATE_FAILED;

}
