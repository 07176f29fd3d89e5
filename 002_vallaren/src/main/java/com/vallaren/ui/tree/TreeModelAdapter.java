package com.vallaren.ui.tree;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import java.util.Vector;

class TreeModelAdapter implements TreeModel
{
   /*
    *  Construct a new TreeModelAdapter.
    */
   public TreeModelAdapter(TreeFrame owner)
   {
      this.owner = owner;

      listeners = new Vector();
   }

   /*
    *  Adds a listener for the TreeModelEvent posted after the tree changes.
    *
    *  @see     removeTreeModelListener
    *  @param   l      the listener to add
    */
   public void addTreeModelListener(TreeModelListener l)
   {
      if(!listeners.contains(l))
         listeners.addElement(l);
   }

   void fireTreeNodesChanged(Object[] path,
      int[] childIndices,
      Object[] children)
   {
      TreeModelEvent event = new TreeModelEvent(this, path, childIndices,
            children);
      for(int i = 0; i < listeners.size(); i++)
      {
         TreeModelListener listener = (TreeModelListener) listeners.
            elementAt(i);
         listener.treeNodesChanged(event);
      }
   }

   void fireTreeNodesInserted(Object[] path,
      int[] childIndices,
      Object[] children)
   {
      TreeModelEvent event = new TreeModelEvent(this, path, childIndices,
            children);
      for(int i = 0; i < listeners.size(); i++)
      {
         TreeModelListener listener = (TreeModelListener) listeners.
            elementAt(i);
         listener.treeNodesInserted(event);
      }
   }

   void fireTreeNodesRemoved(Object[] path,
      int[] childIndices,
      Object[] children)
   {
      TreeModelEvent event = new TreeModelEvent(this, path, childIndices,
            children);
      for(int i = 0; i < listeners.size(); i++)
      {
         TreeModelListener listener = (TreeModelListener) listeners.
            elementAt(i);
         listener.treeNodesRemoved(event);
      }
   }

   /*
    *  Returns the child of parent at index index in the parent's
    *  child array.
    *
    *  @param   parent           a node in the tree, obtained from this data
    *                            source.
    *  @return                   the child of parent at index index.
    */
   public Object getChild(Object parent, int idx)
   {
      if(parent == this)
      {
         switch(idx)
         {
            case 0:
               return TreeFrame.getSourcesNode(owner);

            case 1:
               return TreeFrame.getLibraryNode(owner);

            case 2:
               return TreeFrame.getImportsNode(owner);

            default:
               return TreeFrame.getDependenciesNode(owner);
         }
      }
      else
      if(parent instanceof TreeGroupNode)
      {
         return ((TreeGroupNode) parent).getNode(idx);
      }
      else
      if(parent instanceof TreeItemNode)
      {
         com.vallaren.tree.LazyTreeModel model = TreeItemNode.getSubtree((TreeItemNode) parent);

         return model.getChild(model.getRoot(), idx);
      }
      else
      if(parent instanceof com.vallaren.tree.LazyNode)
      {
         com.vallaren.tree.LazyNode node  = (com.vallaren.tree.LazyNode) parent;
         com.vallaren.tree.LazyTreeModel   model = node.getModel();

         return model.getChild(node, idx);
      }
      else
      {
         return null;
      }
   }

   /*
    *  Returns the number of children of the specified node.
    *
    *  @param   parent           a node in the tree, obtained from this data
    *                            source.
    *  @return                   the number of children of the node parent.
    */
   public int getChildCount(Object parent)
   {
      if(parent == this)
      {
         return 4;
      }
      else
      if(parent instanceof TreeGroupNode)
      {
         return ((TreeGroupNode) parent).size();
      }
      else
      if(parent instanceof TreeItemNode)
      {
         if(((TreeItemNode) parent).isEnabled())
         {
            com.vallaren.tree.LazyTreeModel model = TreeItemNode.getSubtree((TreeItemNode) parent);

            return((model != null)? model.getChildCount(model.getRoot()) : 0);
         }
         else
         {
            return 0;
         }
      }
      else
      if(parent instanceof com.vallaren.tree.LazyNode)
      {
         com.vallaren.tree.LazyNode node  = (com.vallaren.tree.LazyNode) parent;
         com.vallaren.tree.LazyTreeModel   model = node.getModel();

         return model.getChildCount(node);
      }
      else
      {
         return 0;
      }
   }

   /*
    *  Returns the index of child in parent.
    *
    *  @param   parent           a node in the tree, obtained from this data
    *                            source.
    *  @param   child            the node we are interested in.
    *  @return                   the index of the child in the parent, or -1
    *                            if it is not found.
    */
   public int getIndexOfChild(Object parent, Object child)
   {
      if(parent == this)
      {
         if(child == TreeFrame.getSourcesNode(owner))
         {
            return 0;
         }
         else
         if(child == TreeFrame.getLibraryNode(owner))
         {
            return 1;
         }
         else
         if(child == TreeFrame.getImportsNode(owner))
         {
            return 2;
         }
         else
         if(child == TreeFrame.getDependenciesNode(owner))
         {
            return 3;
         }
         else
         {
            return -1;
         }
      }
      else
      if(parent instanceof TreeGroupNode)
      {
         return ((TreeGroupNode) parent).indexOf((TreeItemNode) child);
      }
      else
      if(parent instanceof TreeItemNode)
      {
         com.vallaren.tree.LazyTreeModel model = ((TreeItemNode) parent).getChildModel();

         return((model != null)?
            model.getIndexOfChild(model.getRoot(), child) : -1);
      }
      else
      if(parent instanceof com.vallaren.tree.LazyNode)
      {
         return ((com.vallaren.tree.LazyNode) parent).getModel().
            getIndexOfChild(parent, child);
      }
      else
      {
         return -1;
      }
   }

   /*
    *  Returns the root of the tree, which is this model itself.
    *
    *  @return                   the root of the tree.
    */
   public Object getRoot()
   {
      return this;
   }

   /*
    *  Returns true if node is a leaf.  It is possible for this method to
    *  return false even if node has no children.  A directory in a filesystem,
    *  for example, may contain no files; the node representing the directory
    *  is not a leaf, but it also has no children.
    *
    *  @param   node             a node in the tree, obtained from this data
    *                            source.
    *  @return                   true if node is a leaf.
    */
   public boolean isLeaf(Object node)
   {
      if(node == this)
      {
         return false;
      }
      else
      if(node instanceof TreeGroupNode)
      {
         return false;
      }
      else
      if(node instanceof TreeItemNode)
      {
         TreeItemNode item = (TreeItemNode) node;

         if(!item.isEnabled())
         {
            return true;
         }
         else
         {
            return item.getItem().isReadable();
         }
      }
      else
      if(node instanceof com.vallaren.tree.LazyNode)
      {
         return false;
      }
      else
      {
         return true;
      }
   }

   /*
    *  Removes a listener previously added with addTreeModelListener().
    *
    *  @see     addTreeModelListener
    *  @param   l      the listener to remove
    */
   public void removeTreeModelListener(TreeModelListener l)
   {
      listeners.removeElement(l);
   }

   /*
    *  Messaged when the user has altered the value for the item identified
    *  by TreePath to newValue.
    *
    *  @param   path            path to the node that the user has altered.
    *  @param   newValue        the new value from the TreeCellEditor.
    */
   public void valueForPathChanged(TreePath path, Object newValue)
   {
      Object[] array = path.getPath();
      Object   node  = array[array.length - 1];

      if((node instanceof com.vallaren.tree.LazyNode) ||
         (node instanceof com.vallaren.io.fs.AbstractResource))
      {
         // re-root the path at the item's child model and forward the change
         Object[] object = new Object[array.length - 2];

         System.arraycopy(array, 3, object, 1, array.length - 3);

         TreeItemNode node2 = (TreeItemNode) array[2];
         Object           root  = node2.getChildModel().getRoot();

         object[0] = root;

         TreePath parent = new TreePath(object);

         node2.getChildModel().valueForPathChanged(parent, newValue);
      }
   }

   private Vector    listeners;
   private TreeFrame owner;
}
