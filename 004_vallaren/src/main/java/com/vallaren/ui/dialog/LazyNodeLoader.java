/*
 * Loads tree nodes lazily as the visitor passes over them. For an expanded node it marks the node
 * ready, sends the controller a request specific to its kind and reports the node as changed. A
 * collapsed node whose state is 1 has its children dropped. State 2 is set first, so later
 * collapsed visits leave the node alone. The old children and their positions go to
 * fireNodesInserted.
 */
package com.vallaren.ui.dialog;

import javax.swing.tree.TreePath;

class LazyNodeLoader implements NodeVisitor {
   
   public void visitListValue (TreePath path, ListValueNode value) {
      if (owner.getTreeView().isExpanded(path)) {
         value.setReady(true);
         // The cast to LeafNode requires every ListValueNode to be a LeafNode; otherwise a
         // ClassCastException is thrown.
         owner.getController().sendRequest(((LeafNode) value).value);
         owner.notifyNodeChanged(value);
      } else {
         if (value.state == 1) {
            value.state = 2;
	    // Positions are numbered 0 to n-1 over the current children; for example 3 elements give
	    // {0,1,2}.
	    int [] indices = new int [value.elements.length];
	    for (int i = 0; i < value.elements.length; i++)
	       indices [i] = i;
	    // The old array is kept for the event and replaced by a new empty array, so the reported
	    // children stay intact.
	    LeafNode[] removed = value.elements;
	    value.elements = new LeafNode [0];
	    owner.fireNodesInserted(path.getPath(), indices, removed);
         }
      }
   }
   
   public void visitObjectNode (TreePath path, ObjectNode node) {
      if (owner.getTreeView().isExpanded(path)) {
         node.setReady(true);
         owner.getController().sendFrameAck(node.data);
         owner.notifyNodeChanged(node);
      } else {
         if (node.state == 1) {
            node.state = 2;
	    // The children are copied out before resetChildren, because after the reset they could no
	    // longer be reached to report.
	    int [] indices = new int [node.getChildCount()];
	    Object [] removed = new Object [node.getChildCount()];
	    for (int i = 0; i < node.getChildCount(); i++) {
	       indices [i] = i;
	       removed [i] = node.getChild(i);
            }
	    node.resetChildren();
	    owner.fireNodesInserted(path.getPath(), indices, removed);
         }
      }
   }

   public void visitArrayValue (TreePath path, ArrayValueNode value) {
      if (owner.getTreeView().isExpanded(path)) {
         value.setReady(true);
         owner.getController().sendPacket(((LeafNode) value).value);
         owner.notifyNodeChanged(value);
      } else {
         if (value.state == 1) {
            value.state = 2;
	    Object[] removed = new Object [value.elements.length];
	    int [] indices = new int [value.elements.length];
	    for (int i = 0; i < value.elements.length; i++) {
	       indices [i] = i;
	       removed [i] = value.elements [i];
	    }
	    value.resetElements();
	    owner.fireNodesInserted(path.getPath(), indices, removed);
         }
      }
   }
   
   public void visitNamedGroup (TreePath path, NamedGroupNode group) {
      // Only the panel's placeholder marker is handled. Any other named group is left untouched.
      if (group == owner.getPlaceholderMarker()) {
         if (owner.getTreeView().isExpanded(path)) {
            group.setReady(true);
	    owner.getController().flushOutput();
	    owner.notifyNodeChanged(group);
         } else {
            if (group.state == 1) {
               group.state = 2;
	       Object[] removed = new Object [group.children.size()];
	       int [] indices = new int [group.children.size()];
	       for (int i = 0; i < group.children.size(); i++) {
                  indices [i] = i;
	          removed [i] = group.children.elementAt(i);
               }
	       group.children.clear();

	       owner.fireNodesInserted(path.getPath(), indices, removed);
	       // Tasks queued on the panel are discarded along with the marker's children.
	       owner.getQueuedTasks().clear();
            }
         }
      }
   }
   
   /**
    * Root, list and plain group nodes need no lazy loading and are skipped.
    */
   public void visitRoot (TreePath path, RootNode node) {
   }
   
   public void visitList (TreePath path, ListNode node) {
   }
   
   public void visitGroup (TreePath path, GroupNode group) {
   }
   
   public void visitClass (TreePath path, ClassNode node) {
      if (owner.getTreeView().isExpanded(path)) {
         node.setReady(true);
	 // Class nodes request their data by full name.
	 owner.getController().sendCommand(node.fullName);
	 owner.notifyNodeChanged(node);
      } else {
         if (node.state == 1) {
            node.state = 2;
	    // The members are copied out before resetMembers clears them, so the event can still
	    // report them.
	    Object[] removed = new Object [node.members.length];
	    int [] indices = new int [node.members.length];
	    for (int i = 0; i < node.members.length; i++) {
	       indices [i] = i;
	       removed [i] = node.members [i];
	    }
	    node.resetMembers();
	    owner.fireNodesInserted(path.getPath(), indices, removed);
         }
      }
   }
   
   LazyNodeLoader(TreeBrowserPanel owner) {
      this.owner = owner;
   }
   
   private final TreeBrowserPanel owner;
   
}
