/*
 * A tree visitor that ignores every edit callback except the one-argument onEnd. That callback
 * reloads the owning object tree panel, so the panel is rebuilt once per finished edit rather than
 * once per change.
 */
package com.vallaren.ui.dialog;

import com.vallaren.frame.EditBuffer;
import com.vallaren.frame.EntryList;
import com.vallaren.frame.Item;
import com.vallaren.frame.TreeVisitor;

public class GraphEventAdapter implements TreeVisitor {
   
   public GraphEventAdapter(ObjectTreePanel owner) {
      this.owner = owner;
   }
   
   public void onCount(EditBuffer node) {
   }
   public void onCount(EditBuffer node, EntryList list, int idx2, int cnt2) {
   }
   public void onCount(EditBuffer node, int offset, int oldLength, int newLength, int listIndex) {
   }
   public void onCount(EditBuffer node, Item group, int oldCount, int newCount) {
   }
   public void onEnd(EditBuffer node, int offset, int length, int idx2, int ofs2) {
   }
   public void onRemove(EditBuffer root, int oldOfs, int oldLen, int newOfs, int newLen) {
   }
   public void onCount(EditBuffer node, int idx2) {
   }
   
   /**
    * The five-argument onEnd overload above does nothing. Only this one-argument form triggers the
    * reload.
    */
   public void onEnd(EditBuffer node) {
      owner.reload();
   }
   
   private final ObjectTreePanel owner;
   

}
