package com.vallaren.tree;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.ResourceNotFoundException;
import com.vallaren.io.fs.InvalidPathException;
import com.vallaren.io.fs.ChangeListener;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.io.fs.Resource;
import com.vallaren.rangemap.ElementComparator;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import java.io.IOException;
import java.util.Vector;

/**
 * <code>LazyTreeModel</code> implements a lazy population of a tree
 * model.<br>
 * A group whose children have not been loaded yet reports a single
 * child: the shared loading node returned by getChild(Object, int).
 *
 * The contents of a group are fetched during getChildCount():
 * blocking (up to waitTimeout ms), or delayed (immediately returning
 * a count of 1) if the group is still waiting for a previous load.
 * When a delayed load finishes, the loading node is removed and the
 * loaded children are inserted.
 */

public class LazyTreeModel implements TreeModel, ChangeListener {

    private static final boolean DEBUG = false;

    private Vector   treeListeners;
    private ResourceManager treeProvider;

    private LazyNode rootNode;
    private AbstractDirectory rootPath[];
    private Vector   pendingNodes; // Queried nodes, for which children list has not been received yet

    private int  waitTimeout;

    private DeferredRunner requestQueue;

    // Placeholder child of every group whose children are not loaded yet
    private static LoadingNode executor = new LoadingNode();

    private ErrorHandler errorHandler;

    /**
     * Each group reads this comparator when it loads its children, so groups loaded earlier keep
     * the comparator they were built with.
     */
    private LazyNodeUnwrappingComparator loader;


    /**
     * Creates a new model rooted at the specified folder.
     */
    public LazyTreeModel(AbstractDirectory root) {
        treeProvider = root.getTree();
        treeListeners = new Vector();
        pendingNodes = new Vector();

        treeProvider = treeProvider;
        rootNode = new LazyNode(this, root);
        rootPath = root.getAncestors();
        waitTimeout = 1000; // Default wait timeout is 1 second

        setComparator(new NodeComparator(true, true));

        // subscribe for changes of the tree
        treeProvider.addObserver(this);

        requestQueue = new DeferredRunner();
    }

    /**
     * Shared by every model; getChild returns this same object for any unloaded group, at any
     * index.
     */
    static LoadingNode getExecutor() {
        return executor;
    }

    static boolean isDebug() {
        return DEBUG;
    }

    /**
     * Package-level access for the node and task classes.
     */
    static void refreshChildOf(LazyTreeModel model, Object path[], int index) {
        model.repositionChild(path, index);
    }

    static LazyNodeUnwrappingComparator getLoader(LazyTreeModel model) {
        return model.loader;
    }

    static Vector getPendingNodes(LazyTreeModel model) {
        return model.pendingNodes;
    }

    static void finishLoading(LazyTreeModel model, LazyNode node) {
        model.finishNodeLoad(node);
    }

    /**
     * setErrorHandler
     */
    public void setErrorHandler(ErrorHandler value) {
        errorHandler = value;
    }

    /**
     * setComparator::void
     *      setComparator(ElementComparator)
     *  The comparator will be used for comparing any type of children
     */
    public void setComparator(ElementComparator comparator) {
        loader = new LazyNodeUnwrappingComparator(comparator);
    }

    /**
     * setWaitTimeout:void
     *         setWaitTimeout(timeout)
     *  Sets how many ms getChildCount waits for the children to load.
     */
    public void setWaitTimeout(int timeout) {
        // A value of 0 makes getChildCount wait until notified, with no limit, and a negative
        // value makes Object.wait throw IllegalArgumentException.
        waitTimeout = timeout;
    }

    /**
     * Stops listening to the tree provider.
     */
    public void reload() {
        // Until this is called, the provider keeps delivering events to this model.
        treeProvider.removeObserver(this);
    }

    public void addTreeModelListener(TreeModelListener l) {
        treeListeners.addElement(l);
    }

    /**
     * ChangeListener interface methods
     */
    public void onFlagChanged(
            Resource node,
            boolean added) {

        // Nodes rejected by accepts are never shown, so they need no event.
        if(!accepts(node))
            return;

        // With forceLoad false, an event under an unloaded group is dropped, because loading that
        // group later reads the current folder contents.
        Object path[] = resolvePath(node.getParent(), false);
        if(path == null)
            return;
        LazyNode parent = (LazyNode)path[path.length-1];

        if(!parent.isLoaded())
            return;

        // Runs at once on the event dispatch thread; from any other thread it goes through
        // requestQueue.
        Runnable task = new NodeInsertTask(node, parent, path, this);
        if(SwingUtilities.isEventDispatchThread())
            task.run();
        else
            runOnExecutor(task);
    }

    // Removes the child at index, re-adds it if still accepted and
    // notifies listeners of its new position
    private void repositionChild(Object path[], int index) {
        if(path.length == 0 || !(path[path.length-1] instanceof LazyNode))
            return;
        LazyNode parent = (LazyNode)path[path.length-1];

        // The child must be read before removeAt shifts the remaining entries.
        Object child = getChild(parent, index);
        Resource res;
        if(child instanceof LazyNode)
            res = ((LazyNode)child).getResource();
        else if(child instanceof Resource)
            res = (Resource)child;
        else
            return;

        // Removing and reinserting makes the sorted list place the child by its current state.
        LazyNode.getChildren(parent).removeAt(index);
        if(!accepts(res)) {
            fireTreeNodesRemoved(path, new int[] {index}, new Object[] {child});
            return;
        }

        LazyNode.getChildren(parent).add(child);
        // Example: a child that now sorts at 5 instead of 2 yields a removal at 2 and an insertion
        // at 5. An unchanged position yields one changed event.
        int newIndex = getIndexOfChild(parent, child);
        if(index == newIndex) {
            fireTreeNodesChanged(path, new int[] {index}, new Object[] {child});
            return;
        }
        fireTreeNodesRemoved(path, new int[] {index}, new Object[] {child});
        fireTreeNodesInserted(path, new int[] {newIndex}, new Object[] {child});
    }

    public void onNameChanged(
            Resource node,
            String oldName
    ) {
        //  look through elements. If node found fire event to listeners
        Object path[] = getPath(node.getParent());
        // getPath forces loading of every group on the way, unlike the other event handlers.
        if(path == null || path.length == 0)
            return;

        Object o = path[path.length-1];
        if(!(o instanceof LazyNode))
            return;
        LazyNode parent = (LazyNode)o;
        if(!parent.isLoaded())
            return;

        // Matches by identity, either a file node or the LazyNode wrapping a folder.
        int index = parent.indexOf(node);
        if(index == -1)
            return;

        if(parent.isLoaded()) {
            runOnExecutor(new FireEventTask(index, path, this));
        }
    }

    // Default implementation accepts every node
    public boolean accepts(Resource doc) {
        return true;
    }

    public void onChildRemoved(Resource res) {
        Object path[] = resolvePath(res.getParent(), false);
        if(path == null)
            return;

        LazyNode parent = (LazyNode)path[path.length-1];
        if(!parent.isLoaded())
            return;

        // A child that is found is reported as changed, posted to the event dispatch thread with
        // the index found now.
        int index = LazyNode.getChildren(parent).indexOf(res);
        if(index != -1) {
            Object child = LazyNode.getChildren(parent).get(index);
            SwingUtilities.invokeLater(new NodeChangedTask(child, index, path, this));
        }
    }

    public void onParentChanged(
            Resource node,
            AbstractDirectory dir) {
    }

    public void onStateChanged(
            Resource node,
            boolean state) {

        Object path[] = resolvePath(node.getParent(), false);
        if(path == null)
            return;
        LazyNode parent = (LazyNode)path[path.length-1];

        if(!(parent.isLoaded()))
            return;

        Runnable task = new NodeRemoveTask(node, parent, path, this);
        if(SwingUtilities.isEventDispatchThread())
            task.run();
        else
            runOnExecutor(task);
    }

    /**
     * Every LazyNode counts as expandable even with no children, so a folder can show the loading
     * node before its contents are known. Files and the loading node are leaves.
     */
    public boolean isLeaf(Object node) {
        if(node instanceof LazyNode)
            return false;
        return true;
    }

    // Called by the loading thread when a delayed load has finished
    private void finishNodeLoad(LazyNode node) {
        // Runs on the loading thread while it holds this node's monitor.
        pendingNodes.removeElement(node);

        Object path[];

        // If an ancestor is not loaded, no path is found and no event is posted.
        path = resolvePath(node.getResource(), false);

        if(path != null)
            SwingUtilities.invokeLater(new ChildrenReloadTask(node, this, path));
    }


    public void removeTreeModelListener(TreeModelListener l) {
        treeListeners.removeElement(l);
    }

    protected void fireTreeNodesChanged(Object source[],
                                        int childIndices[],
                                        Object children[]) {


        TreeModelEvent event = new TreeModelEvent(this, source, childIndices, children);
        for (int i=0; i< treeListeners.size(); i++) {
            ((TreeModelListener)treeListeners.elementAt(i)).treeNodesChanged(event);
        }
    }

    protected void fireTreeNodesInserted(Object source[],
                                         int childIndices[],
                                         Object children[]) {

        TreeModelEvent event = new TreeModelEvent(this, source, childIndices, children);
        for (int i=0; i< treeListeners.size(); i++) {
            ((TreeModelListener)treeListeners.elementAt(i)).treeNodesInserted(event);
        }
    }

    protected void fireTreeNodesRemoved(Object source[],
                                        int childIndices[],
                                        Object children[]) {

        TreeModelEvent event = new TreeModelEvent(this, source, childIndices, children);
        for (int i=0; i< treeListeners.size(); i++) {
            ((TreeModelListener)treeListeners.elementAt(i)).treeNodesRemoved(event);
        }
    }

    /**
     * Return the index of the given child in the given parent.
     * @param parent a node in this tree model
     * @param child  the node to ask the parent about
     * @return the index of the node <code>child</code>
     *         in the parent <code>parent</code>, or -1 if it is not found
     */
    public int getIndexOfChild(Object parent, Object child) {
        // The parent must be loaded; getChildren returns null before that.
        return LazyNode.getChildren((LazyNode)parent).indexOf(child);
    }

    /**
     * Returns the child of <code>parent</code> at index <code>index</code>
     * in the parent's child array, or the loading node if the children
     * of <code>parent</code> are not loaded yet.
     *
     * @param parent a node in the tree, obtained from this data source
     * @param index the index of the child
     * @return the child of <code>parent</code> at index <code>index</code>
     */
    public Object getChild(Object parent, int index) {
        LazyNode node = (LazyNode)parent;

        // Locks the same monitor that loadChildren stores the list under, so a load is seen either
        // complete or not at all.
        synchronized(parent) {
            if(!node.isLoaded())
                return executor;

            return LazyNode.getChildren(node).get(index);
        }
    }

    // Waits up to waitTimeout ms for the children to load; otherwise
    // reports the single loading node
    public int getChildCount(Object parent) {
        LazyNode node = (LazyNode)parent;

        synchronized(parent) {
            if(!node.isLoaded()) {
                // A load is already running for this node: report the loading node again instead
                // of starting a second loader.
                if(pendingNodes.contains(node))
                    return 1;

                LazyNodeLoaderThread thread = new LazyNodeLoaderThread(node);
                thread.setPriority(Thread.MIN_PRIORITY);
                thread.start();

                try {
                    // wait releases the node's monitor, which lets loadChildren store the list and
                    // notify. The caller blocks at most waitTimeout ms, and an interrupt only ends
                    // the wait early.
                    parent.wait(waitTimeout);
                } catch(InterruptedException x) {}

                // The node is registered as pending while the monitor is still held. loadChildren
                // checks pendingNodes under the same lock, so a load finishing after the timeout
                // goes through finishLoading instead of a notify that nobody waits for.
                if(!node.isLoaded()) {
                    pendingNodes.addElement(node);
                    return 1;
                }
            }
            return LazyNode.getChildren(node).size();
        }
    }

    public ResourceManager getTreeProvider() {
        return treeProvider;
    }

    /**
     * Resolve tree path from Path
     */
    public Object[] getPath(Resource pathDoc) {
        return resolvePath(pathDoc, true);
    }
    /**
     * Resolve tree path from Path
     */
    private Object[] resolvePath(Resource pathDoc, boolean forceLoad) {
        // Compared by identity, as are the ancestor checks below.
        if(rootNode.getResource() == pathDoc)
            return new Object[] {rootNode};

        // The lookups below rely on the ancestors being ordered from the outermost down to the
        // direct parent, excluding pathDoc.
        AbstractDirectory path[] = pathDoc.getAncestors();
        int i;
        // Find the root among the ancestors of pathDoc
        for(i=0; i < path.length; i++)
            if(rootNode.getResource() == path[i])
                break;
        if(i == path.length) {
            // Error, pathDoc is not a descendant of the root
            return null;
        }

        // Example: ancestors [A, R, B, C] with the root R at i = 1 give 4 entries: root, B, C,
        // pathDoc.
        Object result[] = new Object[path.length-i+1];
        result[0] = rootNode;
        for(int j=i+1; j < path.length; j++) {
            LazyNode g = (LazyNode)result[j-i-1];
            // With forceLoad false, any unloaded group on the way yields null instead of being
            // loaded.
            if(!g.isLoaded()) {
                if(forceLoad)
                    LazyNode.ensureLoaded(g);
                else
                    return null;
            }
            result[j-i] = LazyNode.getChildren(g).lookup(path[j]);
            // A folder missing from its parent's list, for example one filtered out by accepts,
            // yields null.
            if(result[j-i] == null)
                return null;
        }

        // The last group on the path holds pathDoc itself.
        LazyNode g = (LazyNode)result[result.length-2];
        if(!g.isLoaded()) {
            if(forceLoad)
                LazyNode.ensureLoaded(g);
            else
                return null;
        }
        result[result.length-1] = LazyNode.getChildren(g).lookup(pathDoc);
        if(result[result.length-1] == null)
            return null;
        return result;
    }

    /**
     * Returns root node.
     */
    public Object getRoot() {
      return rootNode;
    }

    void runOnExecutor(Runnable task) {
        requestQueue.enqueue(task);
    }

    /**
     * Renames the edited node.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
        // The path needs at least two components; the second to last is the parent group.
        Object u =  path.getPathComponent(path.getPathCount()-2);
        if(!(u instanceof LazyNode))
            return;

        LazyNode parent = (LazyNode)u;
        Object o = path.getLastPathComponent();
        Resource res;
        if(o instanceof LazyNode)
            res = ((LazyNode)o).getResource();
        else if(o instanceof Resource)
            res = (Resource)o;
        else
            return;

        // Nothing to do if the name did not change
        if(res.getName().equals(newValue))
            return;

        // Check for invalid ref
        if(getIndexOfChild(path.getPathComponent(path.getPathCount()-2),
                o) == -1)
            return;

        // newValue must be a String, or the cast throws ClassCastException.
        String newName = (String)newValue;
        try {
            res.open(newName);
        } catch(ResourceNotFoundException x) {
            // errorHandler must be set before a rename can fail.
            errorHandler.onError(res, newName, x);
            return;
        } catch(InvalidPathException x) {
            errorHandler.onError(res, newName, x);
            return;
        } catch(IOException x) {
            errorHandler.onError(res, newName, x);
            return;
        }

        if(!res.exists())
            return;
    }

}
