/*
 * Turns mouse input on a CharGridView into a selection. A press sets the anchor and clears the
 * selecting flag, and each later drag moves the pointer and sets the flag. Modifiers saved at the
 * press decide whether the drags that follow count.
 */
package com.vallaren.editor.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class AutoScroller extends MouseAdapter implements MouseMotionListener {
   private CharGridView editor;
   private int modifiers;

   private static int combineBits(int column1, int row1, int column2, int row2) {
      return Geometry.adjust(column1, row1, column2, row2);
   }

   /**
    * Tests the modifiers stored by the last press, not this event's, so a drag selects only if its
    * starting press passed.
    */
   public void mouseDragged(MouseEvent event) {
      // only plain presses or the first button alone
      if(this.modifiers == 0 || this.modifiers == 16) {
         int x = event.getX();
         int y = event.getY();
         int column = this.editor.getCharOffsetAt(x, y);
         int line = this.editor.getLineIndexAt(x, y);
         this.editor.setPointer(column, line);
         this.editor.setSelecting(true);
      }

   }

   public void mouseMoved(MouseEvent event) {
   }

   public void mousePressed(MouseEvent event) {
      this.modifiers = event.getModifiers();
      if(this.modifiers == 0 || this.modifiers == 16) {
         int x = event.getX();
         int y = event.getY();
         int column = this.editor.getCharOffsetAt(x, y);
         int line = this.editor.getLineIndexAt(x, y);
         this.editor.setSelecting(false);
         // A press below every line gives -1 and snaps to the last row; with 5 rows the anchor
         // lands on row 4.
         if(line == -1) {
            line = this.editor.getDocument().getRowCount() - 1;
         }

         // A column of -1 becomes the row's length, so a 12-character row anchors at offset 12,
         // after its last character.
         if(column == -1) {
            column = this.editor.getDocument().getRowLength(line);
         }

         this.editor.setAnchor(column, line);
      }

   }

   public AutoScroller(CharGridView editor) {
      this.editor = editor;
      editor.addMouseListener(this);
      editor.addMouseMotionListener(this);
   }
}
