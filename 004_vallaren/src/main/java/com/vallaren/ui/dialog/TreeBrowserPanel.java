/*
 * Presents debugger state as a JTree by acting as the tree's own TreeModel, with two groups under
 * a hidden root: a list of entries, each with frame children, and class descriptors split into
 * package nodes. When JTree asks for a node's child count, the node gets a chance to load its
 * children. The loaders send a request through the network client and wait on the shared lock for
 * a reply, up to a timeout. Replies arrive through the public load and on methods, and queueOrRun
 * either hands each update task to the waiting loader or posts it to the event thread. The apply
 * methods then walk the tree with visitors, and every change in the tree is reported to listeners
 * through the fire methods. The static accessors let the package's node, task and listener classes
 * reach this private state.
 */
package com.vallaren.ui.dialog;

import com.vallaren.o3.debugger.RemoteEntry;
import com.vallaren.o3.debugger.RemoteFile;
import com.vallaren.o3.debugger.RemotePath;
import com.vallaren.o3.debugger.RemoteValue;
import com.vallaren.ui.ScrollPane;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Tree panel that is also its own model. Nodes ask the debugger for their
 * children and show the answers as they arrive.
 */
public class TreeBrowserPanel extends JPanel implements TreeModel {
    private static final boolean verboseLogging = false;
    private static final String emptyString = "";
    /**
     * Identity markers stored as values in knownClassNames: FRESH means the name was listed in the
     * current applyClassNames round, STALE means it was listed only in an earlier round.
     */
    private static final Object FRESH_MARKER;
    /**
     * Values of ListNode.state: EMPTY means never loaded, LOADED means loadListNode ran, and
     * RELEASED means updateExpandedKeys dropped the children of a collapsed entry;
     * refreshSelection reloads an entry in the EMPTY or RELEASED state.
     */
    private static final int STATE_EMPTY = 0;
    private static final Object STALE_MARKER = new Object();
    /**
     * TREE makes one package node per dotted segment; FLAT puts the whole package into a single
     * node.
     */
    private static final int PACKAGE_MODE_TREE = 1;
    /**
     * Delay of the one-shot timer armed by scheduleEntryTimer for each expanded entry that is
     * requested again.
     */
    private static final int TIMER_DELAY_MS = 2000;
    private static final int PACKAGE_MODE_FLAT = 0;

    private static final int WAIT_MS = 1000;
    private static final int STATE_LOADED = 1;
    private static final int STATE_RELEASED = 2;

    private static final int LIST_LOAD_TIMEOUT_MS = 1000;
    private static final int FRAME_LOAD_TIMEOUT_MS = 1000;
    private static final int CLASS_LOAD_TIMEOUT_MS = 1000;
    private static final int CLASSES_LOAD_TIMEOUT_MS = 1000;
    private static final int ARRAY_LOAD_TIMEOUT_MS = 1000;
    private static final int VALUE_LOAD_TIMEOUT_MS = 1000;
    private static final int LIST_EXPAND_TIMEOUT_MS = 1000;
    private static final int FRAME_EXPAND_TIMEOUT_MS = 1000;
    private static final int CLASS_EXPAND_TIMEOUT_MS = 1000;
    private static final int CLASSES_EXPAND_TIMEOUT_MS = 1000;
    private static final int ARRAY_EXPAND_TIMEOUT_MS = 1000;
    private static final int VALUE_EXPAND_TIMEOUT_MS = 1000;
    /**
     * Waits used by refreshSelection: SELECT for loading the entry, LOCATE for resolving its first
     * frame.
     */
    private static final int SELECT_TIMEOUT_MS = 3000;
    private static final int LOCATE_TIMEOUT_MS = 3000;

    static {
        FRESH_MARKER = new Object();
    }

    /**
     * Listeners registered by JTree; each fire method calls them in the order they were added.
     */
    private Vector treeListeners;
    private RootNode rootNode;
    private GroupNode moduleNode;
    private NamedGroupNode classRootNode;
    /**
     * Scratch results of parseClassName, read right after it by addClassPath and removeClassPath;
     * every parse overwrites them, together with nameBuffer and currentClassName.
     */
    private Vector packageSegments = new Vector();
    /**
     * Names to drop from knownClassNames once its key enumeration has finished, so the table is
     * not changed while it is being walked.
     */
    private Vector staleClassNames = new Vector();
    private StringBuffer nameBuffer = new StringBuffer();
    private JTree treeView;
    private AppContext controller;
    /**
     * Node to Timer entries from scheduleLoadTimer; when removeLoadTimer empties the table, the
     * tree is enabled again.
     */
    private Hashtable pendingTimers;
    /**
     * ListNode to Timer entries from scheduleEntryTimer; onChildrenUpdated stops and removes the
     * timer once that entry's frames arrive.
     */
    private Hashtable loadTimers;
    private LeafNameComparator leafComparator;

    /**
     * The entry the network client last reported as its channel, recorded by refreshTree so the
     * next call can repaint the row that was current before.
     */
    private RemoteEntry selectedPath;
    /**
     * Entries requested again by updateExpandedKeys because they were expanded; onChildrenLoaded
     * removes each one as it answers.
     */
    private Hashtable expandedNodes;
    /**
     * Class descriptor to FRESH_MARKER or STALE_MARKER, tracking which names the tree currently
     * shows.
     */
    private Hashtable knownClassNames;
    /**
     * Keys a loader is blocked on, such as a value, a frame, an entry, a class name or the class
     * group node; queueOrRun checks them.
     */
    private Hashtable busyNodes;
    /**
     * Update tasks diverted by queueOrRun to the waiting loader instead of the event thread.
     */
    private Vector queuedTasks;
    /**
     * Guards busyNodes, queuedTasks, expandedNodes, pendingTimers and the pending query pair, and
     * is the monitor that loaders wait on and replies notify.
     */
    private Object lock;

    /**
     * Handshake pair: a waiter sets pendingQuery and clears pendingResult, and onClassResolved
     * stores the answer and sets pendingQuery to null, so a null query after the wait means the
     * reply came.
     */
    private RemoteFile pendingQuery;
    private RemotePath pendingResult;
    private int packageMode = PACKAGE_MODE_TREE;
    private NodeNameComparator nodeComparator;
    private SpecialFirstComparator specialFirstComparator;
    private String currentClassName;
    /**
     * Set by updateExpandedKeys when the recorded current entry is still listed and expandMode was
     * requested.
     */
    private boolean selectionRestored;

    /**
     * Only names that start with 'L' are handled. For example, "Ljava/lang/String;" becomes
     * "Ljava.lang.String;" and is split into the segments java and lang, which get a
     * NamedGroupNode each, and the leaf is labelled "java.lang.String", which is the name without
     * its first and last characters. flagChanges marks every node created here as dirty.
     */
    private void addClassPath(String rawName, boolean flagChanges) {
        String normalized = rawName.replace('/', '.');
        if (isClassEntry(normalized)) {
            parseClassName(normalized);
            NamedGroupNode current = classRootNode;
            int i = 0;
            while (i < packageSegments.size()) {
                NamedGroupNode seed = new NamedGroupNode(this, current, (String) packageSegments.elementAt(i));
                // The seed is used only as a lookup key, so an existing package node that compares
                // equal to it is reused rather than duplicated.
                NamedGroupNode matched = (NamedGroupNode) current.children.get(seed);
                if (matched == null) {
                    if (flagChanges) {
                        seed.setDirty(true);
                    }
                    current.children.insertSorted(seed);
                    // The index is looked up after the sorted insert so that the event reports the
                    // node's final position.
                    int insertPoint = current.children.find(seed);
                    fireNodesInserted(current.getPath(), new int[] { insertPoint }, new Object[] { seed });
                    matched = seed;
                }
                current = matched;
                i++;
            }
            ClassNode leaf = new ClassNode(this, current, normalized.substring(1, normalized.length() - 1));
            if (flagChanges) {
                leaf.setDirty(true);
            }
            current.children.insertSorted(leaf);
            int position = current.children.find(leaf);
            fireNodesInserted(current.getPath(), new int[] { position }, new Object[] { leaf });
        }
    }

    public void addTreeModelListener(TreeModelListener listener) {
        treeListeners.addElement(listener);
    }

    /**
     * Keyed by the value, the same key that loadListValueNode and loadArrayValueNode register
     * while they wait.
     */
    public void loadFieldsOf(RemoteValue value, RemoteValue[] result) {
        queueOrRun(value, new DeferredApply(value, this, result));
    }

    private void removeLoadTimer(ModelNode node) {
        synchronized (lock) {
            // Entries that are not Timers are removed without being stopped.
            if (pendingTimers.containsKey(node)) {
                if (pendingTimers.get(node) instanceof Timer) {
                    ((Timer) pendingTimers.get(node)).stop();
                }

                pendingTimers.remove(node);
                if (pendingTimers.isEmpty()) {
                    setTreeEnabled(true);
                }
            }
        }
    }

    /**
     * Keyed by classRootNode, the key that loadClassNames waits on.
     */
    public void setClassNames(String[] entries) {
        ArrayUpdateTask task = new ArrayUpdateTask(entries, this);
        queueOrRun(classRootNode, task);
    }

    private LeafNode createValueNode(ModelNode parent, String label, RemoteValue value) {
        // The value's flags choose the node type: padded values get a ListValueNode, named values
        // get an ArrayValueNode, and all other values get a plain LeafNode.
        if (value.isPadded()) {
            return new ListValueNode(this, parent, label, value);
        } else {
            return value.isNamed() ? new ArrayValueNode(this, parent, label, value) : new LeafNode(this, parent, label, value);
        }
    }

    /**
     * Repaints the previously current entry and the one that is current now.
     */
    public void refreshTree() {
        // The index is -1 when nothing was current or the old entry is no longer listed, and in
        // that case no event is sent for it.
        int previous = selectedPath == null ? -1 : indexOfKey(selectedPath);
        if (previous != -1) {
            fireNodesChanged(moduleNode.getPath(), new int[] {previous}, new Object[] {moduleNode.getChild(previous)});
        }

        selectedPath = controller.getNetworkClient().getChannel();
        int current = selectedPath == null ? -1 : indexOfKey(selectedPath);
        if (current != -1) {
            fireNodesChanged(moduleNode.getPath(), new int[] {current}, new Object[] {moduleNode.getChild(current)});
        }
    }

    private boolean isClassEntry(String name) {
        // Descriptors that start with any other character are ignored by addClassPath and
        // removeClassPath.
        return name.charAt(0) == 'L';
    }

    void notifyNodeChanged(ModelNode node) {
        // The parent supplies both the path and the index, so this only works for nodes that have
        // a parent.
        fireNodesChanged(node.getParent().getPath(), new int[] {node.getParent().indexOf(node)}, new Object[] {node});
    }

    /**
     * Notifies the tree listeners that nodes have changed.
     */
    private void fireNodesChanged(Object[] path, int[] indices, Object[] children) {
        // One event object is built and delivered synchronously to each listener.
        TreeModelEvent event = new TreeModelEvent(this, path, indices, children);
        int i = 0;
        while (i < treeListeners.size()) {
            ((TreeModelListener) treeListeners.elementAt(i)).treeNodesChanged(event);
            i++;
        }
    }

    /**
     * Notifies the tree listeners that nodes have been inserted.
     */
    void fireNodesInserted(Object[] path, int[] indices, Object[] children) {
        TreeModelEvent event = new TreeModelEvent(this, path, indices, children);
        int i = 0;
        while (i < treeListeners.size()) {
            ((TreeModelListener) treeListeners.elementAt(i)).treeNodesInserted(event);
            i++;
        }
    }

    /**
     * Notifies the tree listeners that nodes have been removed.
     */
    private void fireNodesRemoved(Object[] path, int[] indices, Object[] children) {
        TreeModelEvent event = new TreeModelEvent(this, path, indices, children);
        int i = 0;
        while (i < treeListeners.size()) {
            ((TreeModelListener) treeListeners.elementAt(i)).treeNodesRemoved(event);
            i++;
        }
    }

    public Object getChild(Object node, int index) {
        return ((ModelNode) node).getChild(index);
    }

    public int getChildCount(Object node) {
        ((ModelNode) node).onExpand();
        return ((ModelNode) node).getChildCount();
    }

    private int indexOfKey(RemoteEntry key) {
        // Linear search over the entry group that compares descriptors with equals; it assumes
        // every child of moduleNode is a ListNode.
        int i = 0;
        while (i < moduleNode.getChildCount()) {
            ListNode entry = (ListNode) moduleNode.getChild(i);
            if (entry.descriptor.equals(key)) {
                return i;
            }

            i++;
        }

        return -1;
    }

    public int getIndexOfChild(Object node, Object child) {
        return ((ModelNode) node).indexOf((ModelNode) child);
    }

    public Object getRoot() {
        return rootNode;
    }

    /**
     * Asks the debugger where a frame is and waits up to WAIT_MS for onClassResolved. A location
     * is shown if one came back, and an error dialog if the reply carried no location; if there
     * was no reply in time, nothing is shown.
     */
    private void resolveMetadata(RemoteFile file) {
        RemoteFile activeQuery;
        RemotePath result;
        synchronized (lock) {
            pendingQuery = file;
            pendingResult = null;
            // The request goes out while the lock is held; onClassResolved needs the same lock, so
            // the reply cannot be handled before pendingQuery is set.
            controller.getNetworkClient().sendFrame(file);

            try {
                // wait releases the lock, which lets onClassResolved enter and notify.
                lock.wait((long) WAIT_MS);
            } catch (InterruptedException ex) {
            }

            // Both fields are copied inside the lock; the dialog and the location panel are used
            // only after the lock is released.
            activeQuery = pendingQuery;
            result = pendingResult;
        }

        if (activeQuery == null) {
            if (result != null) {
                controller.getAboutPanel().showLocation(result.getPath(), result.getRevision());
            } else {
                JOptionPane.showMessageDialog(controller,
                        new StringBuffer(decodeLabel("")).append(file.getMetadata().getRecord()).append("")
                                .append(file.getMetadata().getMethodName()).append(decodeLabel("")).toString(),
                        decodeLabel(""), JOptionPane.ERROR_MESSAGE);
            }

        }
    }

    /**
     * Returns the first index whose element equals key, or -1; key must not be null.
     */
    private int indexOfElement(Object key, Object[] array) {
        int i = 0;
        while (i < array.length) {
            if (key.equals(array[i])) {
                return i;
            }

            i++;
        }

        return -1;
    }

    public boolean isLeaf(Object node) {
        return ((ModelNode) node).isLeaf();
    }

    public boolean isTreeEnabled() {
        return treeView.isEnabled();
    }

    public void loadMethods(RemoteValue value, String[] names, RemoteValue[] types) {
        // Keyed by the value that this reply belongs to.
        queueOrRun(value, new ChildUpdateTask(names, value, this, types));
    }

    public void loadRows(RemoteFile file, String[] values, RemoteValue[] ids) {
        // Keyed by the frame, the same key loadFrameNode waits on.
        queueOrRun(file, new ValueUpdateTask(file, values, this, ids));
    }

    /**
     * Runs the task later on the event thread or, if a loader is waiting for
     * this key, hands the task to that loader and wakes it once every key it
     * waits for has answered.
     */
    private void queueOrRun(Object key, Runnable task) {
        // Example: loadFrameNode registers frame F in busyNodes and waits. When the reply for F
        // arrives, F is removed and the task is queued; because busyNodes is now empty, the loader
        // is woken and runs the queued task itself.
        synchronized (lock) {
            if (busyNodes.containsKey(key)) {
                busyNodes.remove(key);
                queuedTasks.addElement(task);
                // Clearing the local variable keeps a diverted task from also being posted to the
                // event thread.
                task = null;
                if (busyNodes.isEmpty()) {
                    lock.notify();
                }
            }
        }

        if (task != null) {
            // Posted outside the lock, so the lock is not held while the task is handed over.
            SwingUtilities.invokeLater(task);
        }
    }

    private void scheduleLoadTimer(ModelNode node, int delay) {
        // A one-shot timer whose listener gets the node and this panel; the table entry lets
        // removeLoadTimer stop it early.
        Timer timer = new Timer(delay, new AddActionListener(node, this));
        timer.setRepeats(false);
        pendingTimers.put(node, timer);
        timer.start();
    }

    public void reload() {
        // Only disables the tree and shows the wait cursor. The tree is enabled again by
        // removeLoadTimer emptying pendingTimers or by updateExpandedKeys finding nothing busy.
        setTreeEnabled(false);
    }

    /**
     * Replaces the listed entries with the given ones and reloads those that
     * are expanded. expandMode asks to show the current entry again once the
     * list is rebuilt.
     */
    public void updateExpandedKeys(RemoteEntry[] entries, boolean expandMode) {
        // Used as a set: the new entries first, and later the entries that remain.
        Hashtable active = new Hashtable();

        int i;
        for (i = 0; i < entries.length; i++) {
            active.put(entries[i], entries[i]);
        }

        // When the list starts empty, new entries are not marked dirty, so the first fill is not
        // shown as a change.
        boolean wasEmpty = moduleNode.children.size() == 0;
        for (i = 0; i < moduleNode.getChildCount(); i++) {
            if (!active.containsKey(((ListNode) moduleNode.getChild(i)).descriptor)) {
                Object removed = moduleNode.children.elementAt(i);
                moduleNode.children.removeAt(i);
                fireNodesRemoved(moduleNode.getPath(), new int[] {i}, new Object[] {removed});
                // Removing a child shifts the next one into slot i, so i steps back to check that
                // slot again. Example: with children [A,B,C] and entries [A,C], B is removed at
                // i=1, and i returns to 1 after the increment, where C now sits.
                i--;
            }
        }

        active.clear();

        for (i = 0; i < moduleNode.getChildCount(); i++) {
            ListNode node = (ListNode) moduleNode.getChild(i);
            if (node.isDirty()) {
                // Dirty marks from the previous round are cleared on the entries that remain.
                node.setDirty(false);
                notifyNodeChanged(node);
            }

            RemoteEntry key = ((ListNode) moduleNode.getChild(i)).descriptor;
            active.put(key, key);
        }

        for (i = 0; i < entries.length; i++) {
            if (!active.containsKey(entries[i])) {
                ListNode insertion = new ListNode(this, moduleNode, entries[i]);
                int index = moduleNode.children.insertSorted(insertion);
                // New entries are marked dirty only when the list already had entries before this
                // update.
                if (!wasEmpty) {
                    insertion.setDirty(true);
                }

                fireNodesInserted(moduleNode.getPath(), new int[] {index}, new Object[] {insertion});
            }
        }

        boolean needsFallback = false;
        synchronized (lock) {
            expandedNodes.clear();
            busyNodes.clear();
            // Reused as [root, entry group, entry] to ask JTree whether each entry is expanded.
            Object[] path = new Object[3];
            path[0] = rootNode;
            path[1] = moduleNode;
            selectionRestored = false;

            for (i = 0; i < moduleNode.getChildCount(); i++) {
                ListNode node = (ListNode) moduleNode.getChild(i);
                path[2] = node;
                if (node.descriptor.equals(selectedPath) && expandMode) {
                    selectionRestored = true;
                }

                // An expanded entry is requested again without waiting. Its reply comes through
                // onChildrenLoaded, and a one-shot timer is armed that onChildrenUpdated stops
                // when the frames arrive.
                if (treeView.isExpanded(new TreePath(path))) {
                    expandedNodes.put(node.descriptor, node.descriptor);
                    node.setReady(true);
                    controller.getNetworkClient().sendChannel(node.descriptor);
                    needsFallback = true;
                    scheduleEntryTimer(node);
                    continue;
                }

                // A collapsed entry that was loaded drops its children and becomes RELEASED, so it
                // is fetched again when it is next opened or selected.
                if (node.state == STATE_LOADED) {
                    node.state = STATE_RELEASED;
                    Object[] oldChildren = new Object[node.children.size()];
                    int[] childIndices = new int[node.children.size()];
                    int j = 0;
                    while (j < node.children.size()) {
                        childIndices[j] = j;
                        oldChildren[j] = node.children.elementAt(j);
                        j++;
                    }

                    node.children.removeAllElements();
                    fireNodesRemoved(path, childIndices, oldChildren);
                }
            }
        }

        // This runs only when no entry was expanded; otherwise onChildrenLoaded posts a
        // RefreshTask after the last re-requested entry answers.
        if (!needsFallback) {
            if (selectionRestored) {
                refreshSelection(selectedPath);
            }

            synchronized (lock) {
                visitNodes(new LazyNodeLoader(this));
                // The tree is enabled only if the lazy loader left no key busy.
                if (busyNodes.isEmpty()) {
                    setTreeEnabled(true);
                }
            }
        }

    }

    /**
     * Static accessors used by the package's node, task and listener classes to reach private
     * state and methods.
     */
    static AppContext getContext(TreeBrowserPanel panel) {
        return panel.controller;
    }

    static LeafNameComparator getComparator(TreeBrowserPanel panel) {
        return panel.leafComparator;
    }

    static SpecialFirstComparator getChildComparator(TreeBrowserPanel panel) {
        return panel.specialFirstComparator;
    }

    static NodeNameComparator getNameComparator(TreeBrowserPanel panel) {
        return panel.nodeComparator;
    }

    static Object getLock(TreeBrowserPanel panel) {
        return panel.lock;
    }

    static NamedGroupNode getNamedRoot(TreeBrowserPanel panel) {
        return panel.classRootNode;
    }

    static Hashtable getLoadTimers(TreeBrowserPanel panel) {
        return panel.pendingTimers;
    }

    static Vector getQueuedTasks(TreeBrowserPanel panel) {
        return panel.queuedTasks;
    }

    static JTree getTree(TreeBrowserPanel panel) {
        return panel.treeView;
    }

    static void scheduleLoadTimer(TreeBrowserPanel panel, ModelNode node, int delay) {
        panel.scheduleLoadTimer(node, delay);
    }

    static void removeLoadTimer(TreeBrowserPanel panel, ModelNode node) {
        panel.removeLoadTimer(node);
    }

    static LeafNode createValueNode(TreeBrowserPanel panel, ModelNode parent, String label, RemoteValue value) {
        return panel.createValueNode(parent, label, value);
    }

    static int indexOfElement(TreeBrowserPanel panel, Object key, Object[] array) {
        return panel.indexOfElement(key, array);
    }

    static void fireNodesChanged(TreeBrowserPanel panel, Object[] path, int[] indices, Object[] children) {
        panel.fireNodesChanged(path, indices, children);
    }

    static void notifyInserted(TreeBrowserPanel panel, Object[] path, int[] indices, Object[] children) {
        panel.fireNodesInserted(path, indices, children);
    }

    static void notifyRemoved(TreeBrowserPanel panel, Object[] path, int[] indices, Object[] children) {
        panel.fireNodesRemoved(path, indices, children);
    }

    /**
     * Unlike the public loadFieldsOf, which queues a task, this applies the fields to the tree at
     * once; the update tasks call this form.
     */
    static void loadFieldsOf(TreeBrowserPanel panel, RemoteValue value, RemoteValue[] result) {
        panel.applyFieldsOf(value, result);
    }

    static void updateChildValues(TreeBrowserPanel panel, RemoteValue value, String[] names, RemoteValue[] types) {
        panel.applyMethods(value, names, types);
    }

    static void updateClassValues(TreeBrowserPanel panel, String className, String[] names, RemoteValue[] values) {
        panel.applyClassMembers(className, names, values);
    }

    static void updateFileValues(TreeBrowserPanel panel, RemoteFile file, String[] values, RemoteValue[] ids) {
        panel.applyValues(file, values, ids);
    }

    public TreeBrowserPanel(AppContext controller) {
        // rootNode must exist before children 0 and 1 are taken as the entry group and the class
        // group.
        this.controller = controller;
        leafComparator = new LeafNameComparator();
        nodeComparator = new NodeNameComparator();
        specialFirstComparator = new SpecialFirstComparator();
        rootNode = new RootNode(this);
        moduleNode = (GroupNode) rootNode.getChild(0);
        classRootNode = (NamedGroupNode) rootNode.getChild(1);
        knownClassNames = new Hashtable();
        lock = new Object();
        queuedTasks = new Vector();
        busyNodes = new Hashtable();
        expandedNodes = new Hashtable();
        pendingTimers = new Hashtable();
        loadTimers = new Hashtable();
        setLayout(new BorderLayout());
        // treeListeners is created before new JTree(this), because JTree registers its listener
        // through addTreeModelListener when it takes the model.
        treeListeners = new Vector();
        setDoubleBuffered(false);
        setOpaque(false);
        treeView = new JTree(this);
        treeView.setCellRenderer(new TreeNodeRenderer(this));
        treeView.setRootVisible(false);
        treeView.setShowsRootHandles(true);
        treeView.putClientProperty(decodeLabel(""), decodeLabel(""));
        treeView.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        treeView.addTreeExpansionListener(new ExpansionListener(this));
        add(new ScrollPane(treeView), decodeLabel(""));
        treeView.addMouseListener(new TreeDoubleClickListener(this));
        treeView.registerKeyboardAction(new TreeSelectionFocusListener(this), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                JComponent.WHEN_FOCUSED);
        // The entry group starts expanded; the class group stays collapsed until the user opens
        // it.
        treeView.expandPath(new TreePath(new Object[] {rootNode, moduleNode}));
        // The tree starts disabled until a load enables it.
        setTreeEnabled(false);
    }

    /**
     * Splits a class descriptor into its package segments and its class name.
     */
    private void parseClassName(String name) {
        // In TREE mode each dot ends a segment. For example, "Ljava.lang.String;" gives the
        // segments java and lang and the class name String; the loop skips the leading 'L' and the
        // trailing character.
        if (packageMode == PACKAGE_MODE_TREE) {
            packageSegments.removeAllElements();
            int length = name.length();
            for (int i = 1; i < length - 1; i++) {
                char c = name.charAt(i);
                if (c == '.') {
                    packageSegments.addElement(nameBuffer.toString());
                    nameBuffer.setLength(0);
                } else {
                    nameBuffer.append(c);
                }
            }
            currentClassName = nameBuffer.toString();
            nameBuffer.setLength(0);
            return;
        }
        // In FLAT mode the whole package becomes one segment, and a name with no dot has no
        // segments.
        packageSegments.removeAllElements();
        int lastDot = name.lastIndexOf('.');
        if (lastDot == -1) {
            currentClassName = name.substring(1, name.length() - 1);
        } else {
            packageSegments.addElement(name.substring(1, lastDot));
            currentClassName = name.substring(lastDot, name.length() - 1);
        }
    }

    /**
     * The same pattern is used by every loader: register the key, send the request while holding
     * the lock, and wait. If busyNodes is empty afterwards, the reply came in time, so its queued
     * tasks are run here after the lock is released. Otherwise the node is repainted, and clearing
     * busyNodes sends any late reply to the event thread.
     */
    private void loadListValueNode(ListValueNode node, int timeout) {
        Vector tasks = null;
        node.setReady(true);
        synchronized (lock) {
            busyNodes.put(((LeafNode) node).value, ((LeafNode) node).value);
            controller.getNetworkClient().sendRequest(((LeafNode) node).value);
            try {
                lock.wait(timeout);
            } catch (InterruptedException ex) {
            }
            // the answer came in time: its tasks were queued instead of run
            if (busyNodes.isEmpty()) {
                tasks = (Vector) queuedTasks.clone();
                queuedTasks.removeAllElements();
            }
            busyNodes.clear();
        }
        if (tasks != null) {
            runAll(tasks);
        } else {
            notifyNodeChanged(node);
        }
    }

    /**
     * Flushes the client's output instead of sending a request, then waits on the class group
     * node, which is setClassNames' key.
     */
    private void loadClassNames(int timeout) {
        Vector tasks = null;
        classRootNode.setReady(true);
        synchronized (lock) {
            busyNodes.put(classRootNode, classRootNode);
            controller.getNetworkClient().flushOutput();
            try {
                lock.wait(timeout);
            } catch (InterruptedException ex) {
            }
            if (busyNodes.isEmpty()) {
                tasks = (Vector) queuedTasks.clone();
                queuedTasks.removeAllElements();
            }
            busyNodes.clear();
        }
        if (tasks != null) {
            runAll(tasks);
        } else {
            notifyNodeChanged(classRootNode);
        }
    }

    /**
     * Waits on the frame object, the key that loadRows uses.
     */
    private void loadFrameNode(ObjectNode node, int timeout) {
        Vector tasks = null;
        node.setReady(true);
        synchronized (lock) {
            busyNodes.put(node.data, node.data);
            controller.getNetworkClient().sendFrameAck(node.data);
            try {
                lock.wait(timeout);
            } catch (InterruptedException ex) {
            }
            if (busyNodes.isEmpty()) {
                tasks = (Vector) queuedTasks.clone();
                queuedTasks.removeAllElements();
            }
            busyNodes.clear();
        }
        if (tasks != null) {
            runAll(tasks);
        } else {
            notifyNodeChanged(node);
        }
    }

    private void loadArrayValueNode(ArrayValueNode node, int timeout) {
        Vector tasks = null;
        node.setReady(true);
        synchronized (lock) {
            busyNodes.put(((LeafNode) node).value, ((LeafNode) node).value);
            controller.getNetworkClient().sendPacket(((LeafNode) node).value);
            try {
                lock.wait(timeout);
            } catch (InterruptedException ex) {
            }
            if (busyNodes.isEmpty()) {
                tasks = (Vector) queuedTasks.clone();
                queuedTasks.removeAllElements();
            }
            busyNodes.clear();
        }
        if (tasks != null) {
            runAll(tasks);
        } else {
            notifyNodeChanged(node);
        }
    }

    /**
     * The state becomes LOADED before the request, so refreshSelection will not load the entry
     * again. The ready flag is cleared only when the frames arrive in time, and refreshSelection
     * reads that flag.
     */
    private void loadListNode(ListNode node, int timeout) {
        Vector tasks = null;
        node.setReady(true);
        node.state = STATE_LOADED;
        synchronized (lock) {
            busyNodes.put(node.descriptor, node.descriptor);
            controller.getNetworkClient().sendChannel(node.descriptor);
            try {
                lock.wait(timeout);
            } catch (InterruptedException ex) {
            }
            if (busyNodes.isEmpty()) {
                tasks = (Vector) queuedTasks.clone();
                queuedTasks.removeAllElements();
            }
            busyNodes.clear();
        }
        if (tasks != null) {
            runAll(tasks);
            node.setReady(false);
        } else {
            notifyNodeChanged(node);
        }
    }

    /**
     * Waits on the full class name, the key that loadClass uses.
     */
    private void loadClassNode(ClassNode node, int timeout) {
        Vector tasks = null;
        node.setReady(true);
        synchronized (lock) {
            busyNodes.put(node.fullName, node.fullName);
            controller.getNetworkClient().sendCommand(node.fullName);
            try {
                lock.wait(timeout);
            } catch (InterruptedException ex) {
            }
            if (busyNodes.isEmpty()) {
                tasks = (Vector) queuedTasks.clone();
                queuedTasks.removeAllElements();
            }
            busyNodes.clear();
        }
        if (tasks != null) {
            runAll(tasks);
        } else {
            notifyNodeChanged(node);
        }
    }

    /**
     * Walks down the package nodes that addClassPath created for this name, then removes the leaf
     * that compares equal to a freshly built ClassNode.
     */
    private void removeClassPath(String rawName) {
        String normalized = rawName.replace('/', '.');
        if (isClassEntry(normalized)) {
            parseClassName(normalized);
            NamedGroupNode current = classRootNode;
            for (int i = 0; i < packageSegments.size(); i++) {
                NamedGroupNode seed = new NamedGroupNode(this, current, (String) packageSegments.elementAt(i));
                current = (NamedGroupNode) current.children.get(seed);
            }
            ClassNode leaf = new ClassNode(this, current, normalized.substring(1, normalized.length() - 1));
            current.children.remove(leaf);
            int position = current.children.find(leaf);
            fireNodesInserted(current.getPath(), new int[] { position }, new Object[] { leaf });
            return;
        }
    }

    public void removeTreeModelListener(TreeModelListener listener) {
        treeListeners.removeElement(listener);
    }

    public void requestFocus() {
        treeView.requestFocus();
    }

    public void focusTree() {
        treeView.requestFocus();
    }

    private void runAll(Vector tasks) {
        // Tasks run in the order they were queued, on the caller's thread.
        for (int i = 0; i < tasks.size(); i++) {
            ((Runnable) tasks.elementAt(i)).run();
        }
    }

    /**
     * Makes an entry current, loading it first if needed, and then resolves where its first frame
     * is. The location panel is cleared if the entry is not listed, has no frames, did not load in
     * time, or if the location request gets no reply within LOCATE_TIMEOUT_MS.
     */
    private void refreshSelection(RemoteEntry entry) {
        int index = indexOfKey(entry);
        if (index == -1) {
            return;
        }
        ListNode node = (ListNode) moduleNode.getChild(index);
        // The channel is switched only when the entry differs from the recorded current one.
        if (!entry.equals(selectedPath)) {
            controller.getNetworkClient().setChannel(node.descriptor);
        }
        if (node.state == STATE_EMPTY || node.state == STATE_RELEASED) {
            loadListNode(node, SELECT_TIMEOUT_MS);
        }
        // The ready flag stays set when loadListNode timed out, so a frame lookup only happens
        // after the frames have arrived.
        if (!node.isReady() && node.children.size() > 0) {
            RemoteFile activeQuery;
            RemotePath result;
            synchronized (lock) {
                pendingQuery = ((ObjectNode) node.children.elementAt(0)).data;
                pendingResult = null;
                controller.getNetworkClient().sendFrame(((ObjectNode) node.children.elementAt(0)).data);
                try {
                    lock.wait((long) LOCATE_TIMEOUT_MS);
                } catch (InterruptedException ex) {
                }
                activeQuery = pendingQuery;
                result = pendingResult;
            }
            if (activeQuery == null) {
                controller.getNetworkClient().handleMessage(result, ((ObjectNode) node.children.elementAt(0)).data.getMetadata());
            } else {
                controller.getAboutPanel().clearLocation();
            }
        } else {
            controller.getAboutPanel().clearLocation();
        }
    }

    private void setTreeEnabled(boolean enabled) {
        if (enabled) {
            treeView.setEnabled(true);
            treeView.setCursor(Cursor.getDefaultCursor());
        } else {
            treeView.setEnabled(false);
            treeView.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    public void onClassResolved(RemoteFile file, RemotePath result) {
        synchronized (lock) {
            // A reply is accepted only for the query being waited on; the notify wakes
            // resolveMetadata or refreshSelection.
            if (pendingQuery.equals(file)) {
                pendingResult = result;
                pendingQuery = null;
                lock.notify();
            }
        }
    }

    public void loadClass(String className, String[] names, RemoteValue[] values) {
        // Keyed by the class name, the same key that loadClassNode waits on.
        queueOrRun(className, new NodeUpdateTask(className, names, this, values));
    }

    private void scheduleEntryTimer(ListNode node) {
        // The timer handles an entry whose re-request gets no reply; onChildrenUpdated stops it
        // when the frames come.
        Timer timer = new Timer(TIMER_DELAY_MS, new RemoveActionListener(node, this));
        timer.setRepeats(false);
        loadTimers.put(node, timer);
        timer.start();
    }

    public void onChildrenLoaded(RemoteEntry entry, RemoteFile[] frames) {
        TreeUpdateTask task = new TreeUpdateTask(this, entry, frames);
        synchronized (lock) {
            // A non-empty expandedNodes means updateExpandedKeys is waiting for its re-requests;
            // once the last expected entry answers, a RefreshTask is posted.
            if (!expandedNodes.isEmpty()) {
                expandedNodes.remove(entry);
                queueOrRun(entry, task);
                if (expandedNodes.isEmpty()) {
                    SwingUtilities.invokeLater(new RefreshTask(this));
                }
            } else {
                queueOrRun(entry, task);
            }
        }
    }

    private void applyFieldsOf(RemoteValue value, RemoteValue[] result) {
        visitNodes(new ArrayNodeUpdater(value, this, result));
    }

    private void applyClassNames(String[] names) {
        // Round example: for {A,B} with an empty table, both are added unflagged and stored as
        // FRESH, and the enumeration then turns them STALE. For {B,C}, C is added flagged and B
        // and C become FRESH; A is still STALE, so it is removed, while B and C go back to STALE.
        visitNodes(new ClearStateListener(this));
        boolean flagChanges = !knownClassNames.isEmpty();
        for (int i = 0; i < names.length; i++) {
            if (!knownClassNames.containsKey(names[i])) {
                addClassPath(names[i], flagChanges);
            }
            knownClassNames.put(names[i], FRESH_MARKER);
        }
        // names not listed again still carry the stale mark from the last round
        staleClassNames.removeAllElements();
        Enumeration keys = knownClassNames.keys();
        while (keys.hasMoreElements()) {
            String name = (String) keys.nextElement();
            if (knownClassNames.get(name) == STALE_MARKER) {
                removeClassPath(name);
                staleClassNames.addElement(name);
                continue;
            }
            knownClassNames.put(name, STALE_MARKER);
        }
        for (int i = 0; i < staleClassNames.size(); i++) {
            knownClassNames.remove(staleClassNames.elementAt(i));
        }
    }

    private void applyValues(RemoteFile file, String[] values, RemoteValue[] ids) {
        visitNodes(new ChildReplaceListener(file, values, this, ids));
    }

    private void applyMethods(RemoteValue value, String[] names, RemoteValue[] types) {
        visitNodes(new NodeUpdater(names, value, this, types));
    }

    private void applyClassMembers(String className, String[] names, RemoteValue[] values) {
        visitNodes(new NodeReplaceHandler(className, names, this, values));
    }

    public void onChildrenUpdated(RemoteEntry entry, RemoteFile[] frames) {
        int index = indexOfKey(entry);
        if (index != -1) {
            ListNode node = (ListNode) moduleNode.getChild(index);
            // Any timer armed for this entry is stopped because its frames have now arrived.
            Timer timer;
            if ((timer = (Timer) loadTimers.get(node)) != null) {
                timer.stop();
                loadTimers.remove(node);
            }
            node.setReady(false);
            // keep the trailing nodes that still match, comparing from the end
            int i = frames.length - 1;
            int j = node.children.size() - 1;
            for (; i >= 0 && j >= 0 && frames[i].matches(((ObjectNode) node.children.elementAt(j)).data); i--, j--) {
                ObjectNode frame = (ObjectNode) node.children.elementAt(j);
                // A kept node gets the new frame only when the metadata differs.
                if (!frames[i].getMetadata().equals(frame.data.getMetadata())) {
                    frame.setData(frames[i]);
                }
            }
            // Counts the trailing pairs that matched; every child before them is removed from the
            // front.
            int kept = frames.length - 1 - i;
            if (node.children.size() != kept) {
                int removedCount = node.children.size() - kept;
                Object[] removed = new Object[removedCount];
                int[] indices = new int[removedCount];
                for (int k = 0; k < removedCount; k++) {
                    indices[k] = k;
                    removed[k] = node.children.elementAt(0);
                    node.children.removeElementAt(0);
                }
                fireNodesRemoved(node.getPath(), indices, removed);
            }
            // Frames 0..i had no matching node and are inserted in order at the front.
            if (i >= 0) {
                Object[] added = new Object[i + 1];
                int[] indices = new int[i + 1];
                for (int k = 0; k <= i; k++) {
                    indices[k] = k;
                    added[k] = frames[k];
                    node.children.insertElementAt(new ObjectNode(this, node, frames[k]), k);
                }
                fireNodesInserted(node.getPath(), indices, added);
            }
            // The entry itself is repainted, because its ready flag and children changed.
            notifyNodeChanged(node);
        }
    }

    /**
     * Editing is not supported, so edits made through the tree are ignored.
     */
    public void valueForPathChanged(TreePath path, Object value) {
    }

    private void visitNodes(NodeVisitor visitor) {
        // Visits start at the root with the one-element path [root], from which each node can
        // extend the path.
        rootNode.accept(visitor, new TreePath(new Object[] {rootNode}));
    }

    private static String decodeLabel(String encoded) {
        char[] chars = encoded.toCharArray();
        char[] key = "".toCharArray();
        int length = chars.length;
        int keyLength = key.length;
        for (int i = 0; i < length; i++) {
            int keyIndex = i % keyLength;
            int value = chars[i] - key[keyIndex];
            if (value <= 0) {
                value += 127;
            }
            chars[i] = (char) value;
        }
        return new String(chars);
    }

    /**
     * Returns the entry that refreshTree last recorded as current.
     */
    static RemoteEntry getPendingResult(TreeBrowserPanel owner) {
        return owner.selectedPath;
    }


    static Object getRoot(TreeBrowserPanel panel) { return panel.getRoot(); }

    static void updateNode(TreeBrowserPanel panel, ModelNode node) { panel.notifyNodeChanged(node); }

    JTree getTreeView() { return treeView; }

    /**
     * Arms a load timer keyed on the class group node.
     */
    static void scheduleLoadTimer(TreeBrowserPanel panel, int delay) { panel.scheduleLoadTimer(getNamedRoot(panel), delay); }
    public void showConnected() { setVisible(true); }
    static Hashtable getRemoveQueue(TreeBrowserPanel panel) { return panel.loadTimers; }
    /**
     * Switches the client's channel only; nothing is loaded here.
     */
    static void openItem(TreeBrowserPanel panel, RemoteEntry thread) { panel.controller.getNetworkClient().setChannel(thread); }
    /**
     * Blocks for up to WAIT_MS while the frame's location is resolved.
     */
    static void openItem(TreeBrowserPanel panel, RemoteFile frame) { panel.resolveMetadata(frame); }
    /**
     * Reads the flag that updateExpandedKeys sets when the current entry should be shown again.
     */
    static boolean hasPendingLoad(TreeBrowserPanel panel) { return panel.selectionRestored; }
    static void setPendingResult(TreeBrowserPanel panel, RemoteEntry entry) { panel.refreshSelection(entry); }
    static void setPendingLoader(TreeBrowserPanel panel, NodeVisitor loader) { panel.visitNodes(loader); }
    static void setLoading(TreeBrowserPanel panel, boolean enabled) { panel.setTreeEnabled(enabled); }
    NetworkClient getController() { return controller.getNetworkClient(); }
    NamedGroupNode getPlaceholderMarker() { return classRootNode; }
    Vector getQueuedTasks() { return queuedTasks; }
    /**
     * Applies a full list of class names, adding new ones and removing those missing for a second
     * round.
     */
    static void setPendingNames(TreeBrowserPanel panel, String[] names) { panel.applyClassNames(names); }
}
