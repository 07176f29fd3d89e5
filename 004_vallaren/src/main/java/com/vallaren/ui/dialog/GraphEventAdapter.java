package com.vallaren.ui.dialog;

import com.vallaren.frame.EditBuffer;
import com.vallaren.frame.EntryList;
import com.vallaren.frame.Item;
import com.vallaren.frame.TreeVisitor;

public class GraphEventAdapter implements TreeVisitor {
   
   public GraphEventAdapter(ObjectTreePanel owner) {
      this.owner = owner;
   }
   
   public void onCreated(EditBuffer node) {
   }
   public void onAttached(EditBuffer node, EntryList list, int idx2, int cnt2) {
   }
   public void onResized(EditBuffer node, int offset, int oldLength, int newLength, int listIndex) {
   }
   public void onReplaced(EditBuffer node, Item group, int oldCount, int newCount) {
   }
   public void onMoved(EditBuffer node, int offset, int length, int idx2, int ofs2) {
   }
   public void onScrolled(EditBuffer root, int oldOfs, int oldLen, int newOfs, int newLen) {
   }
   public void onIndexed(EditBuffer node, int idx2) {
   }
   
   public void onUpdated(EditBuffer node) {
      owner.reload();
   }
   
   private final ObjectTreePanel owner;
   

   public void onCount(EditBuffer log) { onCreated(log); }
   public void onCount(EditBuffer log, EntryList list, int row, int column) { onAttached(log, list, row, column); }
   public void onCount(EditBuffer log, int i, int j, int k, int l) { onResized(log, i, j, k, l); }
   public void onEnd(EditBuffer log, int i, int j, int k, int l) { onMoved(log, i, j, k, l); }
   public void onCount(EditBuffer log, Item value, int x1, int y1) { onReplaced(log, value, x1, y1); }
   public void onRemove(EditBuffer log, int i, int j, int k, int l) { onScrolled(log, i, j, k, l); }
   public void onCount(EditBuffer log, int i) { onIndexed(log, i); }
   public void onEnd(EditBuffer log) { onUpdated(log); }
}
