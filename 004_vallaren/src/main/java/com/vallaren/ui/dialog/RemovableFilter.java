package com.vallaren.ui.dialog;

import com.vallaren.archive.Directory;
import com.vallaren.archive.Node;

final class RemovableFilter implements SelectionFilter {
   
   RemovableFilter(ContextPanel owner) {
      this.owner = owner;
   }
   
   public boolean isSelectable(Node node) {
      if (node.isDirectory() && node.getParent() != null) {
         Directory directory = (Directory) node;
	 return ! owner.getTree().getController().getModel().isAllowed(directory);
      }
      return false;
   }
   
   public boolean isAllowed(Node node) { 
      return true;
   }
   
   private final ContextPanel owner;
   
}
