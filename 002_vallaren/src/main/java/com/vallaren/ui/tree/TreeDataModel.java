/*
 * Swing TreeModel that joins two lazily loaded sub-models from the owning TreePanel, the project
 * model and the template model, under a virtual root that is this model object itself. Child
 * queries are routed by node type: the virtual root answers directly, a LazyNode defers to its own
 * model, and a LazyTreeModel acting as a node is asked about its root. Anything else is a leaf.
 * Listeners are kept in a Vector, and the package-private fire methods send them events built from
 * paths already rebased onto this model.
 */
package com.vallaren.ui.tree;

import com.vallaren.tree.LazyNode;
import com.vallaren.tree.LazyTreeModel;
import com.vallaren.io.fs.AbstractResource;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import java.util.Vector;

class TreeDataModel implements TreeModel {
	private TreePanel root;
    private Vector listeners;

	/**
	 * A listener that is already registered is not added again, so each listener gets one copy of
	 * every event.
	 */
	public void addTreeModelListener(TreeModelListener l){
        if(!listeners.contains(l)){
            listeners.addElement(l);
        }
	}
        
	/**
	 * Builds one event object and hands it to every listener in registration order; the inserted
	 * and removed variants below work the same way.
	 */
	void fireNodesChanged(Object path[], int idx[], Object children[]){
        TreeModelEvent event = new TreeModelEvent(this, path, idx, children);
        TreeModelListener l;
        for(int c=0; c<listeners.size(); c++){
            l = (TreeModelListener)listeners.elementAt(c);
            l.treeNodesChanged(event);
        }
	}

	void fireNodesInserted(Object path[], int idx[], Object children[]){
        TreeModelEvent event = new TreeModelEvent(this, path, idx, children);
        TreeModelListener l;
        for(int c=0; c<listeners.size(); c++){
            l = (TreeModelListener)listeners.elementAt(c);
            l.treeNodesInserted(event);
        }
	}

	void fireNodesRemoved(Object path[], int idx[], Object children[]){
        TreeModelEvent event = new TreeModelEvent(this, path, idx, children);
        TreeModelListener l;
        for(int c=0; c<listeners.size(); c++){
            l = (TreeModelListener)listeners.elementAt(c);
            l.treeNodesRemoved(event);
        }
	}

	/**
	 * Example: getChild(this, 0) returns the project model, and any other index, even 5, returns
	 * the template model. For a sub-model used as a node, the index applies to that sub-model's
	 * root.
	 */
	public Object getChild(Object parent, int idx){
        if(parent == this){// virtual root
            switch(idx){
            case 0:
                return TreePanel.getProjectModel(root);
            case 1:
            default:
                return TreePanel.getTemplateModel(root);
            }
        }else if(parent instanceof LazyNode){
            LazyNode node = (LazyNode)parent;
            return node.getModel().getChild(node, idx);
        }else if(parent instanceof LazyTreeModel){
            LazyTreeModel model = (LazyTreeModel)parent;
            return model.getChild(model.getRoot(), idx);            
        }
        // A parent of any other type has no children here, which matches isLeaf treating such
        // objects as leaves.
        return null;
	}

	public int getChildCount(Object parent){
        if(parent == this){// virtual root
            // The virtual root always has exactly two children, in line with getChild's two cases.
            return 2;
        }else if(parent instanceof LazyNode){
            LazyNode node = (LazyNode)parent;
            return node.getModel().getChildCount(node);
        }else if(parent instanceof LazyTreeModel){
            LazyTreeModel model = (LazyTreeModel)parent;
            return model.getChildCount(model.getRoot());            
        }
        return 0;
	}

	public int getIndexOfChild(Object parent, Object child){
        // For the virtual root the index is decided by identity (==), not equals; an object that
        // is neither sub-model gets -1.
        if(parent == this){ // virtual root
            if(child == TreePanel.getProjectModel(root)){
                return 0;
            }else if(child == TreePanel.getTemplateModel(root)){
                return 1;
            }
            return -1;
        }else if(parent instanceof LazyNode){
            LazyNode node = (LazyNode)parent;
            // Passes the node itself as the parent, because the node already belongs to that
            // sub-model.
            return node.getModel().getIndexOfChild(parent, child);
        }else if(parent instanceof LazyTreeModel){
            LazyTreeModel model = (LazyTreeModel)parent;
            return model.getIndexOfChild(model.getRoot(), child);
        }
        return -1;
	}

	public Object getRoot(){
        return this;
	}

	/**
	 * Only the virtual root, LazyNode objects and LazyTreeModel objects can have children; every
	 * other object is a leaf.
	 */
	public boolean isLeaf(Object node){
        if(node == this){
            return false;
        }else if(node instanceof LazyNode){
            return false;
        }else if(node instanceof LazyTreeModel){
            return false;
        }
        return true;
    }

	public TreeDataModel(TreePanel parent){
        root = parent;
        listeners = new Vector();
	}

	public void removeTreeModelListener(TreeModelListener l){
        listeners.removeElement(l);
	}

	/**
	 * An edit applies only when the last path element is a LazyNode or an AbstractResource; for
	 * any other path it returns without doing anything.
	 */
	public void valueForPathChanged(TreePath path, Object newValue){
        Object check[] = path.getPath();
        Object node = check[check.length-1]; // always the last element
        if(!(node instanceof LazyNode) && !(node instanceof AbstractResource)){
            return;
        }
        // the second path element is the sub-model; rebase the rest onto its root
        LazyTreeModel model = (LazyTreeModel)check[1];
        // Example: the path [this, model, a, b] of length 4 becomes [model root, a, b] of length
        // 3. Elements from index 2 onward are copied to index 1, and the sub-model's root fills
        // index 0.
        Object fwd[] = new Object[check.length-1];
        System.arraycopy(check, 2, fwd, 1, check.length-2);
        fwd[0] = model.getRoot();
        model.valueForPathChanged(new TreePath(fwd), newValue);
	}
}
