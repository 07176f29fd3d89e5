package com.vallaren.document;

import com.vallaren.util.BlockingQueue;

/**
 * The listener a session hands out ({@link Session#getRoot()}). Edits, path tables and
 * file changes arrive on the caller's thread: the document models follow the edits at
 * once, everything else is queued for the session's worker thread, which applies the
 * queued operations, runs the loaders and commits. Newer operations make the running
 * pass give up (see {@link #hasPending()}), so the worker starts over with them. The
 * worker sets up the session's type system once, before its first pass.
 */
class OperationQueue extends Thread implements ResourceListener {
    private static final int TEXT_CHANGED = 0;
    private static final int TEXT_INSERTED = 1;
    private static final int TEXT_REMOVED = 2;
    private static final int LINE_INSERTED = 3;
    private static final int LINE_REMOVED = 4;
    private static final int GROUPS = 5;
    private static final int ACQUIRE = 6;
    private static final int RELEASE = 7;
    private static final int CHANGED = 8;
    private static final int FINISHED = 9;
    private static final int COMMIT = 10;

    private final Session session;
    private final BlockingQueue queue = new BlockingQueue();

    OperationQueue(Session session) {
        this.session = session;
        setPriority(MIN_PRIORITY);
        setDaemon(true);
    }

    /** Starts the worker. */
    void startWorker() {
        if (!isAlive()) {
            start();
        }
    }

    /** Asks the worker for a pass that commits the requested entries. */
    void sync() {
        queue.put(new Operation(COMMIT, null, 0, 0, 0, false));
    }

    /** Whether the pass in progress may go on: no newer operation or commit request waits. */
    boolean hasPending() {
        return queue.isEmpty();
    }

    public void onLineStart(String[] paths, int line, int index, boolean cont) {
        session.getOrCreateEntry(paths).splitLineAt(line, index);
        queue.put(new Operation(LINE_INSERTED, paths, line, index, 0, cont));
    }

    public void onLineEnd(String[] paths, int line, int index, boolean cont) {
        session.getOrCreateEntry(paths).shiftRows(line, index);
        queue.put(new Operation(LINE_REMOVED, paths, line, index, 0, cont));
    }

    public void onBlockStart(String[] paths, int line, int index, int level, boolean cont) {
        queue.put(new Operation(TEXT_CHANGED, paths, line, index, level, cont));
    }

    public void onBlockEnd(String[] paths, int line, int index, int level, boolean cont) {
        session.getOrCreateEntry(paths).insertRows(line, index, level);
        queue.put(new Operation(TEXT_INSERTED, paths, line, index, level, cont));
    }

    public void onBlockUpdate(String[] paths, int line, int index, int level, boolean cont) {
        session.getOrCreateEntry(paths).adjustSpans(line, index, level);
        queue.put(new Operation(TEXT_REMOVED, paths, line, index, level, cont));
    }

    public void groupsChanged(String[][] oldPaths, String[][] newPaths, String[][] removed) {
        Operation operation = new Operation(GROUPS, null, 0, 0, 0, false);
        operation.tables = new String[][][] {oldPaths, newPaths, removed};
        queue.put(operation);
    }

    public void acquire(String[] paths) {
        queue.put(new Operation(ACQUIRE, paths, 0, 0, 0, false));
    }

    public void release(String[] paths) {
        queue.put(new Operation(RELEASE, paths, 0, 0, 0, false));
    }

    public void onPathChanged(String[] paths) {
        queue.put(new Operation(CHANGED, paths, 0, 0, 0, false));
    }

    public void onFinished() {
        queue.put(new Operation(FINISHED, null, 0, 0, 0, false));
    }

    public void run() {
        // Runs once, before the first pass of the loop.
        Session.eventSourceOf(session).initialize();
        while (true) {
            queue.awaitNotEmpty();
            while (!queue.isEmpty()) {
                apply((Operation) queue.take());
            }
            try {
                Session.callApplyPending(session);
                Session.callCommit(session);
            } catch (AbortException e) {
                // Newer operations wait: the next pass takes them.
            }
        }
    }

    private void apply(Operation operation) {
        switch (operation.kind) {
            case TEXT_CHANGED:
                Session.callRequestTileIfNew(session, operation.paths, operation.line, operation.index, operation.length, operation.cont);
                break;
            case TEXT_INSERTED:
                Session.callRequestTile(session, operation.paths, operation.line, operation.index, operation.length, operation.cont);
                break;
            case TEXT_REMOVED:
                Session.callRequestTileAndFlush(session, operation.paths, operation.line, operation.index, operation.length, operation.cont);
                break;
            case LINE_INSERTED:
                Session.callRequestBlock(session, operation.paths, operation.line, operation.index, operation.cont);
                break;
            case LINE_REMOVED:
                Session.callRequestBlockAndFlush(session, operation.paths, operation.line, operation.index, operation.cont);
                break;
            case GROUPS:
                Session.callSetTables(session, operation.tables[0], operation.tables[1], operation.tables[2]);
                break;
            case ACQUIRE:
                Session.callEnable(session, operation.paths);
                break;
            case RELEASE:
                Session.callDisable(session, operation.paths);
                break;
            case CHANGED:
                Session.callTouchNode(session, operation.paths);
                break;
            case FINISHED:
                Session.callMarkAllDirty(session);
                break;
        }
    }

    private static final class Operation {
        final int kind;
        final String[] paths;
        final int line;
        final int index;
        final int length;
        final boolean cont;
        String[][][] tables;

        Operation(int kind, String[] paths, int line, int index, int length, boolean cont) {
            this.kind = kind;
            this.paths = paths;
            this.line = line;
            this.index = index;
            this.length = length;
            this.cont = cont;
        }
    }
}
