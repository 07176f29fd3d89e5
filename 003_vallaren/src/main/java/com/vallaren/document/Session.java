/*
 * Coordinates loading of path-addressed resources for documents. It keeps a committed and a
 * pending PathRules table, a cache of per-path nodes created on demand, and a list of active
 * ResourceFetchers. Package helpers reach its private operations through the static call and of
 * methods. setTables stages new tables; applyPending adopts them, resets cached nodes and runs the
 * active fetchers. setMatchTarget and setLazyTarget record notification targets and wake the
 * OperationQueue via sync, and commit delivers those notifications to their DocumentModels.
 */
package com.vallaren.document;

import com.vallaren.frame.PathRules;
import com.vallaren.frame.ResourceLoader;
import com.vallaren.util.OpenAddressMap;
import com.vallaren.util.StringList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Vector;

public class Session {
    private static final boolean DEBUG = false;
    private static final boolean TRACE = false;
    private static final boolean VERBOSE = false;
    private static final long POLL_INTERVAL = 50L;
    private static final long RETRY_INTERVAL = 50L;

    /**
     * Created with this session and exposed through getRoot as a ResourceListener. checkState asks
     * it whether work is pending.
     */
    private OperationQueue rootHandle;
    /**
     * The table that findNode, release and invalidate consult. Only applyPending replaces it,
     * taking pendingTable.
     */
    private PathRules committedTable;
    private LazyEntryList lazyEntries;
    private MatchSet matchSet;
    /**
     * Starts as the same object as committedTable, so applyPending sees no change until setTables
     * stores a new table.
     */
    private PathRules pendingTable;
    private ResourceLoader source;
    /**
     * Set when the tables change or markAllDirty runs. The next applyPending marks every active
     * fetcher ready and then clears the flag.
     */
    private boolean dirty;
    /**
     * syncTable caches DocumentModels per path for getOrCreateEntry, and nodeTable caches nodes
     * per path for findNode. Both are keyed by a StringList built from the path array.
     */
    private OpenAddressMap syncTable, nodeTable;
    /**
     * Holds fetchers added by enable. Each request moves its fetcher to the end of the list, and
     * applyPending walks the list from the end.
     */
    private Vector activeItems;
    private EventSource eventSource;
    private DocumentModel documentModel;
    /**
     * matchStartIndex, matchEndIndex and matchDocument are set together with matchSet, and commit
     * consumes and clears them.
     */
    private int matchStartIndex;
    /**
     * documentRow, lazyVersion and documentModel are set together with lazyEntries, and commit
     * consumes and clears them.
     */
    private int documentRow;
    private int matchEndIndex;
    private DocumentModel matchDocument;
    private int lazyVersion;

    // Static entry points for the helper classes of this package.
    static void callCheckState(Session session) {
        session.checkState();
    }

    static ResourceLoader sourceOf(Session session) {
        return session.source;
    }

    static void callRequestTileIfNew(Session session, String[] pathString, int resolution, int offset, int length, boolean emit) {
        session.requestTileIfNew(pathString, resolution, offset, length, emit);
    }

    static void callEnable(Session session, String[] pathString) {
        session.enable(pathString);
    }

    static void callDisable(Session session, String[] pathString) {
        session.disable(pathString);
    }

    static void callSetTables(Session session, String[][] a, String[][] Al, String[][] S) {
        session.setTables(a, Al, S);
    }

    static void callMarkAllDirty(Session session) {
        session.markAllDirty();
    }

    static void callCommit(Session session) {
        session.commit();
    }

    static void callApplyPending(Session session) throws SessionException {
        session.applyPending();
    }

    static PathRules committedTableOf(Session session) {
        return session.committedTable;
    }

    static Reader callOpenStream(Session session, String[] pathString) throws IOException {
        return session.openStream(pathString);
    }

    static Reader callOpenStreamRange(Session session, String[] pathString, int offset, int length) throws IOException {
        return session.openStreamRange(pathString, offset, length);
    }

    static void callInvalidate(Session session, String[] pathString) {
        session.invalidate(pathString);
    }

    static void callRelease(Session session, String[] pathString) {
        session.release(pathString);
    }

    static EventSource eventSourceOf(Session session) {
        return session.eventSource;
    }

    static void callTouchNode(Session session, String[] pathString) {
        session.touchNode(pathString);
    }

    static void callRequestBlock(Session session, String[] pathString, int offset, int length, boolean emit) {
        session.requestBlock(pathString, offset, length, emit);
    }

    static void callRequestBlockAndFlush(Session session, String[] pathString, int offset, int length, boolean emit) {
        session.requestBlockAndFlush(pathString, offset, length, emit);
    }

    static void callRequestTile(Session session, String[] pathString, int resolution, int offset, int length, boolean emit) {
        session.requestTile(pathString, resolution, offset, length, emit);
    }

    static void callRequestTileAndFlush(Session session, String[] pathString, int resolution, int offset, int length, boolean emit) {
        session.requestTileAndFlush(pathString, resolution, offset, length, emit);
    }

    public Session(ResourceLoader source) {
        synchronized (this) {
            this.source = source;
            this.rootHandle = new OperationQueue(this);
            nodeTable = new OpenAddressMap();
            // Starts with three zero-length rule arrays. The pending table is the same object as
            // the committed one.
            committedTable = new PathRules(source, new String[0][], new String[0][], new String[0][]);
            this.pendingTable = committedTable;
            activeItems = new Vector();
            dirty = false;
            eventSource = new EventSource(this);
            syncTable = new OpenAddressMap();
            lazyEntries = null;
            matchSet = null;

        }

    }

    /**
     * Only a different LazyEntryList replaces the target. Passing the same list again leaves row,
     * version and model unchanged and does not sync the queue.
     */
    void setLazyTarget(DocumentModel c, LazyEntryList f, int b, int i) {
        synchronized (this) {
            if (f != this.lazyEntries) {
                this.lazyEntries = f;
                this.documentRow = b;
                this.lazyVersion = i;
                this.documentModel = c;
                rootHandle.sync();
            }
        }
    }

    public ResourceListener getRoot() {
        return rootHandle;
    }

    /**
     * Checks the cache first. On a miss, a combined path gets a ResourceFetcher and a secondary
     * path gets a ResourceIndexer, and the new node is cached so later calls return the same
     * object. A path that is neither returns null and is not cached. Nodes cached under earlier
     * tables stay cached after the tables change; they are reset, not removed.
     */
    private NullStore findNode(String[] pathString) {
        StringList pathList = new StringList(pathString);
        NullStore node;
        if (nodeTable.containsKey(pathList)) {
            node = (NullStore) nodeTable.get(pathList);
            return node;
        }

        if (committedTable.isCombinedPath(pathString)) {
            nodeTable.put(pathList, node = new ResourceFetcher(this, pathString));
            return node;
        }

        if (committedTable.isSecondaryPath(pathString)) {
            nodeTable.put(pathList, node = new ResourceIndexer(this, pathString));
            return node;
        }

        return null;
    }

    /**
     * Only a different MatchSet replaces the target. The same set again changes nothing and does
     * not sync the queue.
     */
    void setMatchTarget(DocumentModel c, MatchSet m, int e, int s) {
        synchronized (this) {
            if (m != this.matchSet) {
                this.matchSet = m;
                this.matchEndIndex = e;
                this.matchStartIndex = s;
                this.matchDocument = c;
                rootHandle.sync();
            }
        }
    }

    /**
     * The match notification is delivered first, then checkState runs, then the lazy entry is
     * delivered. If checkState throws because the queue has no pending work, the match target is
     * already cleared but the lazy entry stays queued for a later commit.
     */
    private void commit() {
        if (matchSet != null) {
            matchSet.load();
            matchDocument.notifyMatchChanged(matchSet, matchEndIndex, matchStartIndex);
            matchSet = null;
        }
        checkState();
        if (lazyEntries != null) {
            lazyEntries.ensureInitialized();
            documentModel.notifyEntryChanged(lazyEntries, documentRow, lazyVersion);
            lazyEntries = null;
        }
    }

    private Reader openStream(String[] pathString)
            throws IOException {
        // Wraps the loader's Reader in a BufferedReader and then in a SourceReader bound to this
        // session. openStreamRange does the same for a range.
        return new SourceReader(this, new BufferedReader(source.openReader(pathString)));
    }

    private void touchNode(String[] pathString) {
        // A path with no node is ignored.
        NullStore Node = findNode(pathString);
        if (Node != null)
            Node.flush();
    }

    public void refresh() {
        rootHandle.startWorker();
    }

    /**
     * Runs under a lock on syncTable, so concurrent callers with equal paths share one
     * DocumentModel.
     */
    public DocumentModel getOrCreateEntry(String[] p) {
        DocumentModel e;
        synchronized (syncTable) {
            if ((e = (DocumentModel) syncTable.get(new StringList(p))) == null)
                syncTable.put(new StringList(p), e = new DocumentModel(this));
        }
        return e;
    }

    /**
     * Only stages the new table. committedTable changes at the next applyPending, and only if the
     * new table is not equal to the old one.
     */
    private void setTables(String[][] a,String[][]Al, String[][]S) {
        pendingTable = new PathRules(source, a, Al, S);
    }

    public boolean isReady() {
        return true;
    }

    /**
     * Only ResourceFetcher nodes are affected: they are marked failed and removed from the active
     * list. ResourceIndexer nodes and unknown paths are ignored.
     */
    private void disable(String[] pathString) {
        NullStore Node = findNode(pathString);
        if (Node != null && Node instanceof ResourceFetcher) {
            ((ResourceFetcher) Node).markFailed();
            activeItems.removeElement(Node);
        }
    }

    /**
     * Moves the fetcher to the end of the list, or appends it if it was absent. removeElement
     * drops only the first occurrence.
     */
    private void moveToEnd(ResourceFetcher IFN) {
        activeItems.removeElement(IFN);
        activeItems.addElement(IFN);
    }

    private void release(String[] p) {
        String[] s;
        // The path is first mapped through committedTable.resolve. A null result, or no node for
        // the resolved path, ends the call without effect.
        if ((s = committedTable.resolve(p)) == null)
            return;
        NullStore Node = findNode(s);
        if (Node == null)
            return;

        Node.close();
    }

    /**
     * Only ResourceFetcher nodes are enabled. addElement does not check for duplicates, so
     * enabling the same path twice lists its fetcher twice.
     */
    private void enable(String[] pathString) {
        NullStore Node = findNode(pathString);
        if (Node != null && Node instanceof ResourceFetcher) {
            ((ResourceFetcher) Node).switchToNullSource();
            activeItems.addElement(Node);
        }
    }

    // A package that the path tables list entries under comes into being in the type system.
    private void invalidate(String[] pathString) {
        // No matching entries means nothing happens. Otherwise the original path, not the matches,
        // goes to findPackage.
        String[][] s = committedTable.findMatches(pathString);
        if (s.length == 0)
            return;
        eventSource.findPackage(pathString);
    }

    /**
     * Each request method forwards to a ResourceFetcher and then moves that fetcher to the end of
     * activeItems. Other node kinds and unknown paths are ignored.
     */
    private void requestTileAndFlush(String[] pathString, int resolution, int offset, int length, boolean emit) {
        NullStore Node = findNode(pathString);
        if (Node != null && Node instanceof ResourceFetcher) {
            ((ResourceFetcher) Node).requestTileAndFlush(resolution, offset, length, emit);
            moveToEnd((ResourceFetcher) Node);
        }
    }

    private void requestTileIfNew(String[] pathString, int resolution, int offset, int length, boolean emit) {
        NullStore Node = findNode(pathString);
        if (Node != null && Node instanceof ResourceFetcher) {
            ((ResourceFetcher) Node).requestTileIfNew(resolution, offset, length, emit);
            moveToEnd((ResourceFetcher) Node);
        }
    }

    private void requestBlock(String[] pathString, int offset, int length, boolean emit) {
        NullStore Node = findNode(pathString);
        if (Node != null && Node instanceof ResourceFetcher) {
            ((ResourceFetcher) Node).requestBlock(offset, length, emit);
            moveToEnd((ResourceFetcher) Node);
        }
    }

    private void requestTile(String[] pathString, int resolution, int offset, int length, boolean emit) {
        NullStore Node = findNode(pathString);

        if (Node != null && Node instanceof ResourceFetcher) {
            ((ResourceFetcher) Node).requestTile(resolution, offset, length, emit);
            moveToEnd((ResourceFetcher) Node);
        }
    }

    private void requestBlockAndFlush(String[] pathString, int offset, int length, boolean emit) {
        NullStore Node = findNode(pathString);
        if (Node != null && Node instanceof ResourceFetcher) {
            ((ResourceFetcher) Node).requestBlockAndFlush(offset, length, emit);
            moveToEnd((ResourceFetcher) Node);
        }
    }

    private Reader openStreamRange(String[] pathString, int offset, int length)
            throws IOException {
        return new SourceReader(this, new BufferedReader(source.openRangeReader(pathString, offset, length)));
    }

    /**
     * Synchronized on the session. It yields first, then throws SessionException when the queue
     * reports no pending work.
     */
    private synchronized void checkState() {
        Thread.yield();
        if (!rootHandle.hasPending())
            throw new SessionException(this);
    }

    /**
     * Resets every cached node, not only the active ones. The dirty flag makes the next
     * applyPending mark all active fetchers ready.
     */
    private void markAllDirty() {
        dirty = true;
        Enumeration e = nodeTable.valueEnumeration();
        while (e.hasMoreElements()) {
            ((NullStore) e.nextElement()).reset();
        }
    }

    // Adopts the pending tables, then runs the active fetchers; whenever one
    // turns out persistent, all the others are marked ready again.
    private void applyPending()
            throws SessionException {
        // Comparison uses equals, so a new but equal table set is not adopted and does not reset
        // any node.
        if (!pendingTable.equals(committedTable)) {
            committedTable = pendingTable;
            dirty = true;
            Enumeration e1 = nodeTable.valueEnumeration();
            while (e1.hasMoreElements()) {
                ((NullStore) e1.nextElement()).reset();
            }

        }

        if (dirty) {
            for (int i = (this.activeItems.size() - 1); i >= 0; i--) {
                ((ResourceFetcher) this.activeItems.elementAt(i)).markReady();
            }

            dirty = false;
        }
        // For each cached node that reports persistent, every active fetcher other than that node
        // is marked ready.
        Enumeration e = nodeTable.valueEnumeration();
        while (e.hasMoreElements()) {
            NullStore Node = (NullStore) e.nextElement();
            if (!Node.isPersistent())
                continue;
            for (int i = (this.activeItems.size() - 1); i >= 0; i--) {
                ResourceFetcher IFN = (ResourceFetcher) this.activeItems.elementAt(i);
                if (Node == IFN)
                    continue;

                IFN.markReady();
            }

        }

        // Runs the fetchers from last to first. When one reports persistent, every other active
        // fetcher is marked ready and the scan restarts.
        for (int i = (this.activeItems.size() - 1); i >= 0; i--) {
            ResourceFetcher IFN = (ResourceFetcher) this.activeItems.elementAt(i);
            IFN.run();
            if (!IFN.isPersistent())
                continue;
            for (int j = (this.activeItems.size() - 1); j >= 0; j--) {
                ResourceFetcher IFN2 = (ResourceFetcher) this.activeItems.elementAt(j);
                if (IFN == IFN2)
                    continue;

                IFN2.markReady();
            }
            // The loop's i-- runs after this line, so the scan resumes at size minus 2. For
            // example, with three fetchers, a persistent result sets i to 2, and the next run is
            // index 1.
            i = (this.activeItems.size() - 1);
        }

    }
}
