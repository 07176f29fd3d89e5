package com.vallaren.ui.dialog;

import com.vallaren.tree.LoadErrorListener;
import com.vallaren.archive.AlreadyExistsException;
import com.vallaren.archive.InvalidItemException;
import com.vallaren.archive.Node;

public class ErrorLogger implements LoadErrorListener {
   
   public void onError(Node node, String message, Exception error) {
      if (error instanceof InvalidItemException)
         owner.getTree().getLogger().reportInvalid(node.getName(), message);
      else if (error instanceof AlreadyExistsException)
         owner.getTree().getLogger().reportExists(node.getName(), message);
      else
         owner.getTree().getLogger().reportError(node.getName(), message);
   }
   
   public ErrorLogger(ContextPanel owner) {
      this.owner = owner;
   }
   
   private final ContextPanel owner;
   
}
