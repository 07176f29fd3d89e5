/*
 * Relays change, insert and remove events from one nested lazy tree model to the owner's root
 * model, rewriting each event path so that it starts at the composite root. Child indices and
 * child objects pass through unchanged, because they are relative to the last path element, which
 * stays the same. Structure-change events are not forwarded.
 */
package com.vallaren.ui.tree;

import com.vallaren.tree.LazyTreeModel;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

class TreeModelForwarder
    implements TreeModelListener
{
    private LazyTreeModel root;
    private ApplicationWindow owner;

    // prefixes a nested model path with the composite root and the nested model
    private Object[] buildPath(Object aobj[])
    {
        // Example: nested path [model root, a] of length 2 becomes [composite root, nested model,
        // a] of length 3. The nested root is dropped and replaced by the two leading entries, so
        // an event on the nested root itself gives [composite root, nested model].
        Object aobj1[] = new Object[aobj.length + 1];
        System.arraycopy(aobj, 1, aobj1, 2, aobj.length - 1);
        aobj1[0] = ApplicationWindow.getRootNode(owner);
        aobj1[1] = root;
        return aobj1;
    }

    public TreeModelForwarder(ApplicationWindow applicationwindow, LazyTreeModel lazytreemodel)
    {
        owner = applicationwindow;
        owner = applicationwindow;
        root = lazytreemodel;
    }

    public void treeNodesChanged(TreeModelEvent treemodelevent)
    {
        Object aobj[] = treemodelevent.getPath();
        int ai[] = treemodelevent.getChildIndices();
        Object aobj1[] = treemodelevent.getChildren();
        ApplicationWindow.getRootNode(owner).fireNodesChanged(buildPath(aobj), ai, aobj1);
    }

    public void treeNodesInserted(TreeModelEvent treemodelevent)
    {
        Object aobj[] = treemodelevent.getPath();
        int ai[] = treemodelevent.getChildIndices();
        Object aobj1[] = treemodelevent.getChildren();
        ApplicationWindow.getRootNode(owner).fireNodesInserted(buildPath(aobj), ai, aobj1);
    }

    public void treeNodesRemoved(TreeModelEvent treemodelevent)
    {
        Object aobj[] = treemodelevent.getPath();
        int ai[] = treemodelevent.getChildIndices();
        Object aobj1[] = treemodelevent.getChildren();
        ApplicationWindow.getRootNode(owner).fireNodesRemoved(buildPath(aobj), ai, aobj1);
    }

    /**
     * Whole-structure changes in the nested model are not passed on to the composite listeners.
     */
    public void treeStructureChanged(TreeModelEvent treemodelevent)
    {
    }
}
