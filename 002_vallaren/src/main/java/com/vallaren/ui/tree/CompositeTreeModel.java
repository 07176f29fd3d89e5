/*
 * Swing TreeModel that joins two lazy tree models under one synthetic root, which is this model
 * object itself. The root has exactly two children: the owner's primary model at index 0 and its
 * secondary model at index 1. Each of those model objects stands in for its own root node. Queries
 * on a LazyNode are delegated to that node's own model, and queries on a nested model are
 * redirected to that model's root. Listeners are kept in a vector without duplicates, and the fire
 * methods broadcast ready-made events to them in registration order.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.tree.LazyNode;
import com.vallaren.tree.LazyTreeModel;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import java.util.Vector;

class CompositeTreeModel
    implements TreeModel
{
    private ApplicationWindow owner;
    /**
     * Registered listeners; addTreeModelListener skips any already present, so each listener is
     * notified once per event.
     */
    private Vector listeners;

    public void addTreeModelListener(TreeModelListener treemodellistener)
    {
        if(!listeners.contains(treemodellistener))
            listeners.addElement(treemodellistener);
    }

    /**
     * The path array should begin at this model's root, because listeners such as a JTree resolve
     * it from getRoot; all three arrays go into the event unchanged.
     */
    void fireNodesChanged(Object aobj[], int ai[], Object aobj1[])
    {
        TreeModelEvent treemodelevent = new TreeModelEvent(this, aobj, ai, aobj1);
        for(int i = 0; i < listeners.size(); i++)
            ((TreeModelListener)listeners.elementAt(i)).treeNodesChanged(treemodelevent);

    }

    void fireNodesInserted(Object aobj[], int ai[], Object aobj1[])
    {
        TreeModelEvent treemodelevent = new TreeModelEvent(this, aobj, ai, aobj1);
        for(int i = 0; i < listeners.size(); i++)
            ((TreeModelListener)listeners.elementAt(i)).treeNodesInserted(treemodelevent);

    }

    void fireNodesRemoved(Object aobj[], int ai[], Object aobj1[])
    {
        TreeModelEvent treemodelevent = new TreeModelEvent(this, aobj, ai, aobj1);
        for(int i = 0; i < listeners.size(); i++)
            ((TreeModelListener)listeners.elementAt(i)).treeNodesRemoved(treemodelevent);

    }

    public Object getChild(Object obj, int i)
    {
        // Any index other than 0 returns the secondary model, so there is no bounds check at the
        // root: index 5 still yields the secondary model.
        if(obj == this)
            switch(i)
            {
            case 0:
                return ApplicationWindow.getPrimaryModel(owner);

            default:
                return ApplicationWindow.getSecondaryModel(owner);
            }
        // A LazyNode knows its owning model, which answers for it directly.
        if(obj instanceof LazyNode)
        {
            LazyNode lazynode = (LazyNode)obj;
            return lazynode.getModel().getChild(lazynode, i);
        }
        // A nested model object stands for its root node, so its children are that root's
        // children.
        if(obj instanceof LazyTreeModel)
        {
            LazyTreeModel lazytreemodel = (LazyTreeModel)obj;
            return lazytreemodel.getChild(lazytreemodel.getRoot(), i);
        } else
        {
            return null;
        }
    }

    public int getChildCount(Object obj)
    {
        // The fixed count of two matches the indices getChild serves at the root.
        if(obj == this)
            return 2;
        if(obj instanceof LazyNode)
        {
            LazyNode lazynode = (LazyNode)obj;
            return lazynode.getModel().getChildCount(lazynode);
        }
        if(obj instanceof LazyTreeModel)
        {
            LazyTreeModel lazytreemodel = (LazyTreeModel)obj;
            return lazytreemodel.getChildCount(lazytreemodel.getRoot());
        } else
        {
            return 0;
        }
    }

    public int getIndexOfChild(Object obj, Object obj1)
    {
        if(obj == this)
        {
            if(obj1 == ApplicationWindow.getPrimaryModel(owner))
                return 0;
            if(obj1 == ApplicationWindow.getSecondaryModel(owner))
                return 1;
            else
                return -1;
        }
        // The node itself is passed as the parent, since it belongs to the delegate model.
        if(obj instanceof LazyNode)
            return ((LazyNode)obj).getModel().getIndexOfChild(obj, obj1);
        if(obj instanceof LazyTreeModel)
        {
            LazyTreeModel lazytreemodel = (LazyTreeModel)obj;
            return lazytreemodel.getIndexOfChild(lazytreemodel.getRoot(), obj1);
        }
        else
            return -1;
    }

    public Object getRoot()
    {
        return this;
    }

    public boolean isLeaf(Object obj)
    {
        // The root and every LazyNode are reported as non-leaves, even with no children; a nested
        // model is also not a leaf, and every other object is one.
        if(obj == this)
            return false;
        if(obj instanceof LazyNode)
            return false;
        return !(obj instanceof LazyTreeModel);
    }

    public CompositeTreeModel(ApplicationWindow applicationwindow)
    {
        owner = applicationwindow;
        owner = applicationwindow;
        // The owner is consulted on each call for the two child models rather than caching them
        // here.
        listeners = new Vector();
    }

    public void removeTreeModelListener(TreeModelListener treemodellistener)
    {
        listeners.removeElement(treemodellistener);
    }

    public void valueForPathChanged(TreePath treepath, Object obj)
    {
        Object aobj[] = treepath.getPath();
        Object obj1 = aobj[aobj.length - 1];
        // Only edits whose last element is a LazyNode or AbstractResource are forwarded; edits on
        // the root or on a nested model object are dropped. aobj[1] must be the nested
        // LazyTreeModel for the cast to succeed.
        if((obj1 instanceof LazyNode) || (obj1 instanceof AbstractResource))
        {
            // translate the composite path into a path inside the nested model
            LazyTreeModel lazytreemodel = (LazyTreeModel)aobj[1];
            // Example: composite path [root, model, a, b] of length 4 becomes [model root, a, b]
            // of length 3; elements from index 2 are copied to index 1 onward, and slot 0 gets the
            // nested model's root.
            Object aobj1[] = new Object[aobj.length - 1];
            System.arraycopy(aobj, 2, aobj1, 1, aobj.length - 2);
            aobj1[0] = lazytreemodel.getRoot();
            lazytreemodel.valueForPathChanged(new TreePath(aobj1), obj);
        }
    }
}
