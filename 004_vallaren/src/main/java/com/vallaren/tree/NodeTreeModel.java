/*
 * Swing TreeModel over AbstractTreeNodes that also observes a ResourceManager for changes.
 * Structure queries delegate to the nodes themselves. Change callbacks wrap their work in
 * LoadTask, RenameTask or ExpandTask and queue it on the Swing event thread, except an expanding
 * flag change, which runs at once on the caller's thread. Listeners receive events built from a
 * node's path to the root. Edited names go to the resource, with failures passed to the error
 * handler.
 */
package com.vallaren.tree;

import com.vallaren.io.fs.ResourceNotFoundException;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.InvalidPathException;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ChangeListener;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.text.Comparator;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import java.io.IOException;
import java.util.Vector;

public class NodeTreeModel implements TreeModel, ChangeListener {
    private static final boolean debug = false;
    /**
     * A fixed ceiling that package classes read through getMaxVisibleChildren.
     */
    private static final int MAX_VISIBLE_CHILDREN = 1000;

    private UnwrappingComparator comparator;
    private NodeFilter filter;

    private AbstractTreeNode root;
    private ResourceManager database;
    /**
     * TreeModelListeners in registration order; the fire methods read this Vector by index at the
     * moment of firing.
     */
    private Vector listeners;
    private LoadErrorListener errorHandler;

    /**
     * Static accessors let package tasks such as LoadTask read the filter and root without public
     * getters.
     */
    static NodeFilter filterOf(NodeTreeModel model) {
        return model.filter;
    }

    static AbstractTreeNode rootOf(NodeTreeModel model) {
        return model.root;
    }

    public void addTreeModelListener(TreeModelListener l) {
        listeners.addElement(l);
    }

    /**
     * Only unregisters this model from the database's observers; no nodes are rebuilt here.
     */
    public void reload() {
        database.removeObserver(this);
    }

    /**
     * An expanding change runs the LoadTask synchronously, so the refresh has finished before this
     * returns. Otherwise the task is queued with invokeLater and runs later on the event thread.
     */
    public void onFlagChanged(Resource item, boolean expand) {
        Runnable dotask = new LoadTask(item, expand, this);

        if (expand) {
            dotask.run();
            return;
        }
        SwingUtilities.invokeLater(dotask);
    }

    /**
     * Renames and state changes always queue their task with invokeLater rather than running it
     * here.
     */
    public void onNameChanged(Resource item, String name) {
        SwingUtilities.invokeLater(new RenameTask(item, name, this));
    }

    public void onParentChanged(Resource loader, AbstractDirectory subitem) {
    }

    public void onStateChanged(Resource item, boolean recursive) {
        SwingUtilities.invokeLater(new ExpandTask(item, recursive, this));
    }

    /**
     * Reports one changed node to listeners as a single child index within its parent. The node
     * must have a parent, so the root cannot be passed.
     */
    public void fireNodeChanged(AbstractTreeNode item) {
        fireNodesChanged(item.getParent(), new int[] {item.getParent().indexOf(item)} , new Object[] {item});
    }

    /**
     * The event path is the parent's path to the root. Each listener is called in turn on the
     * calling thread.
     */
    protected void fireNodesChanged(AbstractTreeNode item, int childidx[],
			Object childnodes[]) {
        TreeModelEvent cevent = new TreeModelEvent(this, item.getPathToRoot(), childidx, childnodes);
        for (int i = 0; i < listeners.size(); i++) {
            ((TreeModelListener) listeners.elementAt(i)).treeNodesChanged(cevent);
        }
    }

    protected void fireNodesInserted(AbstractTreeNode item, int childidx[],
			Object childnodes[]) {
        TreeModelEvent cevent = new TreeModelEvent(this, item.getPathToRoot(), childidx, childnodes);
        for (int i = 0; i < listeners.size(); i++) {
            ((TreeModelListener) listeners.elementAt(i)).treeNodesInserted(cevent);
        }
    }

    protected void fireNodesRemoved(AbstractTreeNode item, int childidx[],
          Object childnodes[]) {
        TreeModelEvent cevent = new TreeModelEvent(this, item.getPathToRoot(), childidx, childnodes);
        for (int i = 0; i < listeners.size(); i++) {
            ((TreeModelListener) listeners.elementAt(i)).treeNodesRemoved(cevent);
        }
    }

    public Object getChild(Object parent, int index) {
        return ((AbstractTreeNode)parent).getChild(index);
    }

    public int getChildCount(Object parent) {
        return ((AbstractTreeNode)parent).getChildCount();
    }

    UnwrappingComparator getComparator() {
        return comparator;
    }

    public ResourceManager getDatabase() {
        return database;
    }

    NodeFilter getFilter() {
        return filter;
    }

    int getMaxVisibleChildren() {
        return MAX_VISIBLE_CHILDREN;
    }

    public int getIndexOfChild(Object parent, Object child) {
        return ((AbstractTreeNode)parent).indexOf((AbstractTreeNode)child);
    }

    public Object getRoot() {
        return root;
    }

    public boolean isLeaf(Object node) {
        return ((AbstractTreeNode)node).isLeaf();
    }

    /**
     * Starts with ascending, folders-first ordering and an accept-all filter, and registers with
     * the database here; root stays null until setRoot is called.
     */
    public NodeTreeModel(ResourceManager database) {
        this.database = database;
        listeners = new Vector();
        setComparator(new NodeOrderComparator(true, true));
        database.addObserver(this);
        filter = new AcceptAllFilter();
    }

    public void removeTreeModelListener(TreeModelListener l) {
        listeners.removeElement(l);
    }

    /**
     * Any comparator is wrapped, so it receives resources rather than tree nodes.
     */
    public void setComparator(Comparator comparator) {
        this.comparator = new UnwrappingComparator(comparator);
    }

    public void setErrorHandler(LoadErrorListener errorHandler) {
        this.errorHandler = errorHandler;
    }

    public void setRoot(AbstractTreeNode root) {
        this.root = root;
    }

    /**
     * Called when an in-place edit commits. The second-to-last path element must be a GroupNode
     * and the last a GroupNode or ValueNode; otherwise the edit is ignored.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
        Object pathvalue = path.getPathComponent(path.getPathCount() - 2);
        if (!(pathvalue instanceof GroupNode)) {
            return;
        }
        GroupNode parentnode = (GroupNode) pathvalue;
        Object current = path.getLastPathComponent();
        Resource item;
        if (current instanceof GroupNode) {
            item = ((GroupNode) current).getKey();
        }
        else {
            if (current instanceof ValueNode) {
                item = ((ValueNode) current).getValue();
            }
            else {
                return;
            }
        }
        // An unchanged name, or a node no longer among its parent's children, ends the edit
        // without touching the resource.
        if (item.getName().equals(newValue)) {
            return;
        }
        else if (getIndexOfChild(path.getPathComponent(path.getPathCount() - 2), current)
            == -1) {
            return;
        }

        // The new name is passed to the resource's open method, and the tree is not updated here.
        // Each of the three failure types goes to the error handler with the resource and the
        // attempted name.
        String newname = (String) newValue;
        try {
            item.open(newname);
        }
        catch (ResourceNotFoundException e) {
            errorHandler.onError(item, newname, e);
        }
        catch (InvalidPathException e) {
            errorHandler.onError(item, newname, e);
        }
        catch (IOException e) {
            errorHandler.onError(item, newname, e);
        }
    }


    /**
     * Position of node among its parent's children, found through getIndexOfChild.
     */
    public int indexOf(AbstractTreeNode node) { return getIndexOfChild(node.getParent(), node); }
}
