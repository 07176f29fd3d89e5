/*
 * Shows an outline of a DocumentModel in a JTree, and this panel itself serves as the tree's
 * model. The hidden root is the EditorTextArea, its children are one TreeNodeWrapper3 per page of
 * the model, and deeper nodes come from each wrapper's own child array. buildChildren rebuilds the
 * top level, sorted if enabled, and reloadAsync follows the rebuild by queuing a refresh task on
 * the event thread. Expanded paths are kept in a table and replayed after a rebuild; paths that no
 * longer exist are dropped. reloadSelection keeps the tree's selection on the element under the
 * editor caret.
 */
package com.vallaren.ui.tree;

import com.vallaren.document.ConfigFlag;
import com.vallaren.document.ConfigValue;
import com.vallaren.document.DocumentModel;
import com.vallaren.document.NamedElement;
import com.vallaren.document.NamedGroup;
import com.vallaren.rangemap.IntegrityException;
import com.vallaren.ui.ScrollPane;
import com.vallaren.lexer.CodeEditor;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class TreeBrowserPanel extends JPanel implements TreeModel, TreeExpansionListener {
    private TreeNodeComparator comparator;
    /**
     * Starts true and is read and changed through isLoadingOf and setLoadingOf.
     */
    private boolean expandOnLoad;
    private JTree tree;
    private DocumentModel source;
    private EditorTextArea rootNode;
    /**
     * Editor whose caret reloadSelection follows; while it is null, reloadSelection does nothing.
     */
    private CodeEditor dataSource;
    private Vector treeListeners;
    /**
     * Used as a set: each expanded TreePathKey maps to itself. treeExpanded and treeCollapsed
     * update it, and restoreExpansions replays it.
     */
    private Hashtable expandedPaths;
    /**
     * Top-level wrappers, one per page. The array is null until the first buildChildren, and until
     * then the model methods report no children.
     */
    private TreeNodeWrapper3[] children;
    /**
     * When true, buildChildren sorts the top level with comparator.
     */
    private boolean sortEnabled;
    private ViewOptionsMenu nodeRenderer;
    /**
     * Listener registered on source; it is kept so that setTreeSource can unregister it before
     * switching models.
     */
    private EditorEventAdapter sourceListener;
    private AppContext context;

    static final int KIND_ROOT = 0;
    static final int KIND_FOLDER = 1;
    static final int KIND_ITEM = 2;
    static final int KIND_LOADING = 3;

    public void addTreeModelListener(TreeModelListener listener) {
        treeListeners.addElement(listener);
    }

    /**
     * Reports the focus of the inner tree rather than of the panel.
     */
    public boolean hasFocus() {
        return tree.hasFocus();
    }

    /**
     * Builds a path that starts at the root and ends at the element under the caret, then selects
     * it. When the caret is on no element, or the lookup throws IntegrityException, the first
     * top-level node is chosen instead. With no top-level nodes, nothing is selected.
     */
    public void reloadSelection() {
        if (dataSource != null && children != null) {
            Vector path = new Vector();
            path.addElement(rootNode);

            try {
                NamedElement element;
                element = source.pageForCell(
                    dataSource.getCaretRow(),
                    dataSource.getCaretCol());

                if (element != null) {
                    int index = 0;
                    // Each top-level subtree is searched in turn. Position 1 is passed because
                    // slot 0 already holds the root.
                    for (; index < children.length; index++) {
                        if (findPathTo(element, children[index], path, 1))
                            break;
                    }

                    // The loop ran past the end, so no subtree holds the element and the selection
                    // is left alone.
                    if (index == children.length)
                        path = null;
                }
                else {
                    if (children.length != 0)
                        path.addElement(children[0]);
                    else
                        path = null;
                }
            }
            catch (IntegrityException ex) {
                if (children.length != 0)
                    path.addElement(children[0]);
                else
                    path = null;
            }

            if (path != null) {
                path.lastElement();
                Object[] tpathElements = new Object[path.size()];
                path.copyInto(tpathElements);
                TreePath tpath = new TreePath(tpathElements);
                // Nothing is done when the tree already has this exact selection.
                if (!tpath.equals(tree.getSelectionPath())) {
                    int length = tpathElements.length;
                    if (!tree.isVisible(tpath)) {
                        // fall back to the deepest ancestor that is visible
                        for (length = tpathElements.length - 1;
                            length > 0; length--)
                        {
                            Object[] tmpPathElements;
                            tmpPathElements = new Object[length];
                            System.arraycopy(tpathElements, 0, tmpPathElements,
                                             0, length);

                            tpath = new TreePath(tmpPathElements);
                            if (tree.isVisible(tpath)) {
                                break;
                            }
                        }
                    }

                    // length is 0 only when no shorter prefix was visible. For example, for [root,
                    // A, B] with A collapsed, [root, A] is tried next, and A is selected and
                    // scrolled to instead of B.
                    if (length != 0) {
                        tree.setSelectionPath(tpath);
                        tree.scrollPathToVisible(tpath);
                    }
                }
            }
        }
    }

    public void clearRoot() {
        nodeRenderer = null;
        setTreeSource((DocumentModel) null);
    }

    /**
     * Returns the name of a group, value or flag element; any other type gets a fixed constant
     * string.
     */
    private String labelOf(NamedElement element) {
        if (element instanceof NamedGroup)
            return ((NamedGroup) element).getName();
        else if (element instanceof ConfigValue)
            return ((ConfigValue) element).getName();
        else if (element instanceof ConfigFlag)
            return ((ConfigFlag) element).getName();

        return decodeString("");
    }

    /**
     * The root and every wrapper count as branches even when they are empty, so they keep expand
     * handles. Raw elements are leaves.
     */
    public boolean isLeaf(Object node) {
        if ((node instanceof EditorTextArea) ||
            (node instanceof TreeNodeWrapper3))
        {
            return false;
        }

        return true;
    }

    public void setDataSource(CodeEditor src) {
        dataSource = src;
    }

    /**
     * Walks a stored path from its second element, looking for each wrapper by equality among the
     * current level's nodes, so a path recorded before a rebuild still matches the new, equal
     * wrappers. For example, [root, A, B] is valid only if a wrapper equal to A is at the top
     * level and one equal to B is among A's children.
     */
    private boolean isPathValid(TreePathKey pathKey) {
        Object[] path = pathKey.getPath();

        if (path.length == 1)
            return true;

        Object[] currentNodes = children;

        for (int i = 1; i < path.length; i++) {
            int index = indexOfNode(
                    (TreeNodeWrapper3) path[i], currentNodes);

            if (index == -1)
                return false;

            currentNodes = TreeNodeWrapper3.getChildren(
                    (TreeNodeWrapper3) currentNodes[index]);
        }

        return true;
    }

    /**
     * Depth-first search below parent for element. Slots are written only on success, as the
     * recursion unwinds, so a failed search leaves path unchanged. For example, with the root in
     * slot 0 and the element a raw child C of wrapper B under top-level wrapper A, the call for A
     * at index 1 recurses into B at index 2, and path becomes [root, A, B, C].
     */
    private boolean findPathTo(NamedElement element,
                               TreeNodeWrapper3 parent,
                               Vector path,
                               int index)
    {
        // A wrapper matches when it wraps the element itself.
        if (TreeNodeWrapper3.getNode(parent) == element) {
            if (index >= path.size())
                path.setSize(index + 1);
            path.setElementAt(parent, index);
            return true;
        }

        for (int i = 0; i < TreeNodeWrapper3.getChildren(parent).length; i++) {
            // A raw child matches by identity; its parent goes in the current slot and the element
            // in the next one.
            if (TreeNodeWrapper3.getChildren(parent)[i] == element) {
                if (index + 1 >= path.size())
                    path.setSize(index + 2);

                path.setElementAt(parent, index);
                path.setElementAt(element, index + 1);
                return true;
            }

            if (TreeNodeWrapper3.getChildren(parent)[i] instanceof TreeNodeWrapper3) {
                if (findPathTo(element,
                               (TreeNodeWrapper3)
                                    TreeNodeWrapper3.getChildren(parent)[i],
                               path,
                               index + 1))
                {
                    if (index >= path.size())
                        path.setSize(index + 1);
                    path.setElementAt(parent, index);

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Each fire method returns at once when there are no listeners, so no event is built.
     * Otherwise it delivers one shared event to the listeners in registration order.
     */
    private void fireNodesInserted(TreePath path, int[] indexes, Object[] values) {
        if (treeListeners.size() == 0) return;

        TreeModelEvent event = new TreeModelEvent(
                                    this, path, indexes, values);

        for (int i = 0; i < treeListeners.size(); i++) {
            TreeModelListener listener =
                (TreeModelListener) treeListeners.elementAt(i);
            listener.treeNodesInserted(event);
        }
    }

    private void fireNodesRemoved(TreePath path, int[] indexes, Object[] values) {
        if (treeListeners.size() == 0) return;

        TreeModelEvent event = new TreeModelEvent(
                                    this, path, indexes, values);

        for (int i = 0; i < treeListeners.size(); i++) {
            TreeModelListener listener =
                (TreeModelListener) treeListeners.elementAt(i);
            listener.treeNodesRemoved(event);
        }
    }

    private void fireStructureChanged(TreePath path) {
        if (treeListeners.size() == 0) return;

        TreeModelEvent event = new TreeModelEvent(
                                    this, path);

        for (int i = 0; i < treeListeners.size(); i++) {
            TreeModelListener listener =
                (TreeModelListener) treeListeners.elementAt(i);
            listener.treeStructureChanged(event);
        }
    }

    /**
     * The root's children come from the top-level array and a wrapper's from its own child array.
     * index must be below getChildCount for the same parent.
     */
    public Object getChild(Object parent, int index) {
        if (parent instanceof EditorTextArea) {
            if (children != null)
                return children[index];
            else
                return null;
        }
        else if (parent instanceof TreeNodeWrapper3) {
            return TreeNodeWrapper3.getChildren((TreeNodeWrapper3) parent)[index];
        }

        return null;
    }

    public int getChildCount(Object node) {
        if (node instanceof EditorTextArea) {
            if (children != null)
                return children.length;
            else
                return 0;
        }
        else if (node instanceof TreeNodeWrapper3)
            return TreeNodeWrapper3.getChildren((TreeNodeWrapper3) node).length;

        return 0;
    }

    /**
     * Wrappers are located by equality through indexOfNode, and raw children by identity. The
     * result is -1 before the first build or when the child is not under parent.
     */
    public int getIndexOfChild(Object parent, Object child) {
        if (children != null) {
            if (parent == rootNode)
                return indexOfNode((TreeNodeWrapper3) child, children);
            else if (parent instanceof TreeNodeWrapper3) {
                TreeNodeWrapper3 parentWrapper = (TreeNodeWrapper3) parent;
                if (child instanceof TreeNodeWrapper3) {
                    return indexOfNode((TreeNodeWrapper3) child,
                                TreeNodeWrapper3.getChildren(parentWrapper));
                }
                else {
                    for (int i = 0;
                        i < TreeNodeWrapper3.getChildren(parentWrapper).length; i++)
                    {
                        if (TreeNodeWrapper3.getChildren(parentWrapper)[i] == child)
                            return i;
                    }

                    return -1;
                }
            }
        }

        return -1;
    }

    /**
     * Compares hash codes first and calls equals only when they match, skipping entries that are
     * not wrappers. This relies on TreeNodeWrapper3's equals and hashCode agreeing.
     */
    private int indexOfNode(TreeNodeWrapper3 childToFind, Object[] nodes) {
        int hash = childToFind.hashCode();
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] instanceof TreeNodeWrapper3) {
                TreeNodeWrapper3 wrapper = (TreeNodeWrapper3) nodes[i];
                if (wrapper.hashCode() == hash) {
                    if (childToFind.equals(wrapper)) {
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    public void removeTreeModelListener(TreeModelListener listener) {
        treeListeners.removeElement(listener);
    }

    /**
     * Reselects the caret's node, then gives the tree keyboard focus.
     */
    public void refreshTree() {
        reloadSelection();
        tree.requestFocus();
    }

    /**
     * Unhooks the listener from the previous model before attaching a new adapter, so a detached
     * model stops driving this panel. Passing null detaches without attaching anything.
     */
    public void setTreeSource(DocumentModel model) {
        if (source != null) {
            source.removeListener(sourceListener);
        }

        source = model;

        if (source != null) {
            sourceListener = new EditorEventAdapter(this);
            source.addListener(sourceListener);
        }
    }

    /**
     * The options menu is not in this panel's component tree, so look-and-feel changes are passed
     * to it directly. The null check covers the JPanel constructor's updateUI call and clearRoot.
     */
    public void updateUI() {
        super.updateUI();
        if (nodeRenderer != null)
            SwingUtilities.updateComponentTreeUI(nodeRenderer);
    }

    /**
     * Requires a non-null source. Replaces the top level with new wrappers for every page, sorted
     * by comparator when sortEnabled is true.
     */
    private void buildChildren() {
        boolean firstUpdate = (children == null);
        children = new TreeNodeWrapper3[source.pageCount()];
        for (int i = 0; i < source.pageCount(); i++) {
            children[i] = new TreeNodeWrapper3(this, source.pageAt(i));
        }

        if (sortEnabled)
            com.vallaren.rangemap.Sorter.sort(children, comparator);

        if (firstUpdate) {
            // On the very first build, every top-level path is recorded as expanded, so all
            // top-level nodes open at first.
            for (int i = 0; i < children.length; i++) {
                TreePathKey key = new TreePathKey(
                        new Object[] { rootNode, children[i] });

                expandedPaths.put(key, key);
            }
        }
    }

    /**
     * Expands every stored path that still exists in the rebuilt tree and removes the keys of
     * those that don't.
     */
    private void restoreExpansions() {
        Enumeration keys = expandedPaths.keys();
        while (keys.hasMoreElements()) {
            TreePathKey pathKey = (TreePathKey) keys.nextElement();
            if (isPathValid(pathKey))
                tree.expandPath(new TreePath(pathKey.getPath()));
            else
                expandedPaths.remove(pathKey);
        }
    }

    /**
     * Rebuilds the model on the calling thread, then queues TreeRefreshTask on the event thread.
     * Being synchronized, two rebuilds on the same panel cannot overlap.
     */
    public synchronized void reloadAsync() {
        buildChildren();
        SwingUtilities.invokeLater(new TreeRefreshTask(this));
    }

    /**
     * Collapsing a path forgets it, and expanding it records it again, so later rebuilds restore
     * what the user left open.
     */
    public void treeCollapsed(TreeExpansionEvent ev) {
        TreePathKey pathKey = new TreePathKey(ev.getPath().getPath());
        expandedPaths.remove(pathKey);
    }

    public void treeExpanded(TreeExpansionEvent ev) {
        TreePathKey pathKey = new TreePathKey(ev.getPath().getPath());
        expandedPaths.put(pathKey, pathKey);
    }

    /**
     * Edits made through the tree are ignored; the outline changes only by rebuilding from the
     * source.
     */
    public void valueForPathChanged(TreePath sourcePath, Object newValue) {
    }

    public Object getRoot() {
        return rootNode;
    }

    public TreeBrowserPanel(AppContext context, EditorTextArea rootNode) {
        this.context = context;
        this.rootNode = rootNode;
        sortEnabled = false;
        expandOnLoad = true;
        nodeRenderer = new ViewOptionsMenu(this);
        setLayout(new BorderLayout());
        treeListeners = new Vector();
        setDoubleBuffered(false);
        setOpaque(false);

        // The tree is given this panel as its model.
        tree = new FocusChainTree(this, this);
        tree.addTreeExpansionListener(this);
        tree.addMouseListener(new FocusOnDoubleClickMouseAdapter(this));
        tree.setCellRenderer(new DefaultTreeNodeRenderer(this));
        // With the root hidden and root handles shown, the pages appear as top-level nodes that
        // can be expanded.
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.putClientProperty(decodeString(""),
                               decodeString(""));

        TreeSelectionModel sm = tree.getSelectionModel();
        // Single selection keeps the path chosen by reloadSelection as the only selection.
        sm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.addTreeSelectionListener(new TreeSelectionHandler3(this));
        tree.addKeyListener(new EnterFocusKeyListener(this));

        ScrollPane scrollPane = new ScrollPane(tree);
        add(scrollPane, decodeString(""));

        comparator = new TreeNodeComparator(this);
        expandedPaths = new Hashtable();
    }

    // Undoes the character shift applied to the stored string constants.
        private static String decodeString(String ct) {
        char[] ctc = ct.toCharArray();
        char[] keyc = "".toCharArray();

        for (int i = 0, length = ctc.length, ske_length = keyc.length;
                i < length; i++)
        {
            int skey = i % ske_length;
            int decrypted = ctc[i] - keyc[skey];
            // Results at or below zero wrap round by adding 127.
            if (decrypted <= 0)
                decrypted += 127;

            ctc[i] = (char) decrypted;
        }

        return new String(ctc);
    }

    /**
     * These static accessors expose private state and actions to other classes in this package.
     */
    static EditorTextArea rootOf(TreeBrowserPanel panel) {
        return panel.rootNode;
    }

    static AppContext ownerOf(TreeBrowserPanel panel) {
        return panel.context;
    }

    static ViewOptionsMenu renderOf(TreeBrowserPanel panel) {
        return panel.nodeRenderer;
    }

    static DocumentModel sourceOf(TreeBrowserPanel panel) {
        return panel.source;
    }

    static JTree treeOf(TreeBrowserPanel panel) {
        return panel.tree;
    }

    static boolean isLoadingOf(TreeBrowserPanel panel) {
        return panel.expandOnLoad;
    }

    static void setLoadingOf(TreeBrowserPanel panel, boolean val) {
        panel.expandOnLoad = val;
    }

    static void setSortEnabledOf(TreeBrowserPanel panel, boolean val) {
        panel.sortEnabled = val;
    }

    static boolean isSortEnabledOf(TreeBrowserPanel panel) {
        return panel.sortEnabled;
    }

    static TreeNodeComparator comparatorOf(TreeBrowserPanel panel) {
        return panel.comparator;
    }

    static CodeEditor dataSourceOf(TreeBrowserPanel panel) {
        return panel.dataSource;
    }

    static void fireStructureChangedFor(TreeBrowserPanel panel, TreePath path) {
        panel.fireStructureChanged(path);
    }

    static void restoreExpansionsOf(TreeBrowserPanel panel) {
        panel.restoreExpansions();
    }
    /* The names the document tabs call: the outline's model, its editor, and closing it. */
}
