package com.vallaren.tree;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;
import com.vallaren.rangemap.SortedList;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Wraps a folder; its children are null until loadChildren has run.
 */
public class LazyNode {
    // SortedList of file nodes and/or LazyNode

    private LazyTreeModel model;
    private AbstractDirectory resource;

    // null until the children have been loaded
    private SortedList children;



    LazyNode(LazyTreeModel model, AbstractDirectory resource) {
        this.model = model;

        // init fields
        this.model = model;
        this.resource = resource;
    }


    /**
     * Returns null until loaded, so check isLoaded first.
     */
    static SortedList getChildren(LazyNode node) {
        return node.children;
    }

    static void ensureLoaded(final LazyNode node) {
        node.loadChildren();
    }

    /**
     * Returns null both when not loaded and when the id is absent.
     */
    public Object lookup(Object nodeId) {
        if(children != null)
            return children.lookup(nodeId);
        return null;
    }

    /**
     * getResource
     *      Returns the folder held by this node.
     */
    public AbstractDirectory getResource() {
        return resource;
    }


    /**
     * Must only be called once loaded, because children is null before that.
     */
    public int indexOf(Resource usr) {
        for(int i=0; i < children.size(); i++) {
            Object o = children.get(i);
            if(o == usr)
                return i;
            if((o instanceof LazyNode) && ((LazyNode)o).resource == usr)
                return i;
        }
        return -1;
    }

    /**
     * loadChildren()
     *
     */
    private void loadChildren() {

        // 1 peek all children, and filter them
        Enumeration e = resource.listDirectories();
        // Folders become LazyNodes and files are kept as they are; both pass through model.accepts
        // first.
        Enumeration f = resource.listFiles();

        Vector store = new Vector();
        while(e.hasMoreElements()) {
            AbstractDirectory u = (AbstractDirectory)e.nextElement();

            if(model.accepts(u))
                store.addElement(new LazyNode(model, u));
        }

        while(f.hasMoreElements()) {
            AbstractResource item = (AbstractResource)f.nextElement();
            if(model.accepts(item))
                store.addElement(item);
        }

        // 2 create the sorted list of children
        Object children[] = new Object[store.size()];
        store.copyInto(children);

        // The list is stored and the pending check made under the node's monitor, the same one
        // getChildCount waits on, so the pending registration and this check cannot interleave.
        synchronized(this) {
            this.children = new SortedList(LazyTreeModel.getLoader(model), children);

            // 3 a delayed load is finished through the model,
            //   a thread waiting in getChildCount is woken up
            if(LazyTreeModel.getPendingNodes(model).contains(this))
                LazyTreeModel.finishLoading(model, this);
            else
                notify();
        }
    }

    /**
     * isLoaded
     *     Checks whether the children of this node have been loaded.
     */
    public boolean isLoaded() {
        // A non-null list means loaded, even when the list is empty.
        return children != null;
    }


    // Users of LazyNode will synchronize on it
    public LazyTreeModel getModel() {
        return model;
    }
}
