package com.vallaren.ui.dialog;

import com.vallaren.tree.LoadErrorListener;
import com.vallaren.archive.AlreadyExistsException;
import com.vallaren.archive.InvalidItemException;
import com.vallaren.archive.Node;

public class FailureLogger implements LoadErrorListener {
   
   public void onError(Node node, String message, Exception error) {
      if (error instanceof InvalidItemException)
         owner.getFrame().getLogger().reportInvalid(node.getName(), message);
      else if (error instanceof AlreadyExistsException)
         owner.getFrame().getLogger().reportExists(node.getName(), message);
      else 
         owner.getFrame().getLogger().reportError(node.getName(), message);
   }
   
   public FailureLogger(TreeEditorPanel owner) {
      this.owner = owner;
   }
   
   private final TreeEditorPanel owner;
}
