/*
 * Reports resource load failures through the logger of the owning panel's tree, looked up again on
 * each call.
 */
package com.vallaren.ui.dialog;

import com.vallaren.tree.LoadErrorListener;
import com.vallaren.io.fs.ResourceNotFoundException;
import com.vallaren.io.fs.InvalidPathException;
import com.vallaren.io.fs.Resource;

public class ErrorLogger implements LoadErrorListener {
   
   public void onError(Resource node, String message, Exception error) {
      // Only InvalidPathException goes to showPair0. Every other error, ResourceNotFoundException
      // included, goes to showPair2 with the resource name and the message.
      if (error instanceof InvalidPathException)
         owner.getTree().getLogger().showPair0(node.getName(), message);
      else if (error instanceof ResourceNotFoundException)
         owner.getTree().getLogger().showPair2(node.getName(), message);
      else
         owner.getTree().getLogger().showPair2(node.getName(), message);
   }
   
   public ErrorLogger(ContextPanel owner) {
      this.owner = owner;
   }
   
   private final ContextPanel owner;
   
}
