package com.vallaren.ui.dialog;

import com.vallaren.frame.EditBuffer;
import com.vallaren.frame.EntryList;
import com.vallaren.frame.Item;
import com.vallaren.frame.TreeVisitor;

/**
 * Watches the parse buffer of a {@link BaseConsoleView} and repaints the lines
 * whose marks change.
 */
class ConsoleObserver implements TreeVisitor {
   private final BaseConsoleView view;

   ConsoleObserver(BaseConsoleView view) {
      this.view = view;
   }

   private void linesChanged(int first, int last) {
      int count = this.view.getLineCount();
      this.view.fireSelectionChanged(Math.max(first, 0), Math.min(last, count));
   }

   public void onCount(EditBuffer log) {
      linesChanged(0, this.view.getLineCount());
   }

   public void onCount(EditBuffer log, EntryList parent, int row, int column) {
   }

   public void onCount(EditBuffer log, int startLine, int startColumn, int endLine, int endColumn) {
      linesChanged(startLine, endLine);
   }

   public void onEnd(EditBuffer log, int startLine, int startColumn, int endLine, int endColumn) {
      linesChanged(startLine, endLine);
   }

   public void onCount(EditBuffer log, Item value, int x1, int y1) {
   }

   public void onRemove(EditBuffer log, int startLine, int startColumn, int endLine, int endColumn) {
      linesChanged(startLine, endLine);
   }

   public void onCount(EditBuffer log, int i) {
   }

   public void onEnd(EditBuffer log) {
   }
}
