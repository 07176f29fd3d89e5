/*
 * Wraps a group node for display in the object tree.
 */
package com.vallaren.ui.dialog;

import com.vallaren.frame.Anchor;
import com.vallaren.frame.ArrayTypeRef;
import com.vallaren.frame.GroupNode;
import com.vallaren.rangemap.Sorter;

import java.util.Vector;

class TreeNodeWrapper {
   
   /**
    * Equality and hash both come from the node's toString, so two wrappers of different groups
    * with the same text count as equal.
    */
   public boolean equals(Object o) {
      if ((o instanceof TreeNodeWrapper) && node.toString().equals(((TreeNodeWrapper) o).node.toString()))
         return true;
      else
         return false;
   }
   
   public int hashCode() {
      return node.toString().hashCode();
   }
   
   /**
    * The whole subtree is wrapped eagerly, because every child group gets its own wrapper in turn.
    * Array-type children are left out unless expand-all is on. The children are sorted when
    * sorting is enabled. Both settings are read only here, so a change of setting takes effect
    * only when the wrappers are rebuilt.
    */
   public TreeNodeWrapper(ObjectTreePanel tree, GroupNode node) {
      this.tree = tree;
      this.node = node;
      Vector v = new Vector();
      for (int i = 0; i < node.getCount(); i++) {
         Anchor child = node.getChild(i);
	 if (child instanceof GroupNode)
	    v.addElement(new TreeNodeWrapper(tree, (GroupNode) child));
         else {
	    // not expanding all and child is an array type... just skip it
	    if (! tree.isExpandAll() && (child instanceof ArrayTypeRef))
	       ;
	    else
               v.addElement(child);
         }
      }
      children = new Object [v.size()];
      v.copyInto(children);
      if (tree.isSorted())
         Sorter.sort(children, tree.getSorter());
   }
   
   Object [] children;
   GroupNode node;
   
   private final ObjectTreePanel tree;
   

    /**
     * A static accessor for the wrapped node, giving the same result as the instance getNode.
     */
    static GroupNode getNode(TreeNodeWrapper owner) {
        return owner.node;
    }

    Object[] getChildren() { return children; }

    GroupNode getNode() { return node; }
}
