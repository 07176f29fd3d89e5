/*
 * Reports resource load failures through the dialog helper of the owning editor panel's frame,
 * looked up again on each call.
 */
package com.vallaren.ui.dialog;

import com.vallaren.tree.LoadErrorListener;
import com.vallaren.io.fs.ResourceNotFoundException;
import com.vallaren.io.fs.InvalidPathException;
import com.vallaren.io.fs.Resource;

public class FailureLogger implements LoadErrorListener {
   
   public void onError(Resource node, String message, Exception error) {
      // Only InvalidPathException goes to showPair0. Every other error, ResourceNotFoundException
      // included, goes to showPair2 with the resource name and the message.
      if (error instanceof InvalidPathException)
         owner.getFrame().getDialogHelper().showPair0(node.getName(), message);
      else if (error instanceof ResourceNotFoundException)
         owner.getFrame().getDialogHelper().showPair2(node.getName(), message);
      else 
         owner.getFrame().getDialogHelper().showPair2(node.getName(), message);
   }
   
   public FailureLogger(TreeEditorPanel owner) {
      this.owner = owner;
   }
   
   private final TreeEditorPanel owner;
}
