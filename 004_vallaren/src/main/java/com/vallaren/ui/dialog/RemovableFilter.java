/*
 * Decides which resources in the context panel's tree may be selected.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;

final class RemovableFilter implements SelectionFilter {
   
   RemovableFilter(ContextPanel owner) {
      this.owner = owner;
   }
   
   public boolean isSelectable(Resource node) {
      // Only a directory that has a parent, so never the root, can be selected, and only if the
      // controller's event log does not allow it. The cast requires every such directory to be an
      // AbstractDirectory.
      if (node.isDirectory() && node.getParent() != null) {
         AbstractDirectory directory = (AbstractDirectory) node;
	 return ! owner.getTree().getController().getEventLog().isAllowed(directory);
      }
      return false;
   }
   
   /**
    * Every resource is allowed, whatever it is.
    */
   public boolean isAllowed(Resource node) { 
      return true;
   }
   
   private final ContextPanel owner;
   
}
