/*
 * Moves the caret to the nearest text position on each press and each drag, after taking focus,
 * resetting mode 0 and committing undo. Mouse moves and releases are ignored.
 */
package com.vallaren.lexer;


import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class SelectionMouseHandler extends MouseAdapter implements MouseMotionListener
 {
  private int modifiers;
  private final EditorComponent controller;
  
  public void mouseDragged(MouseEvent e)
   { selectAt(e);
   }
  
  public void mouseMoved(MouseEvent e)
   { }
  
  public void mousePressed(MouseEvent e) {
    // The press's modifiers are stored because later drag events are checked against them.
    modifiers = e.getModifiers();
    selectAt(e);
   }
  
  public void mouseReleased(MouseEvent e)
   { }
   
  SelectionMouseHandler(EditorComponent c) {
    controller = c;
   }
   
  void selectAt(MouseEvent e) {
    // The caret moves only if the press had no modifiers or exactly the left button.
    if (modifiers!=0 && modifiers!=InputEvent.BUTTON1_MASK)
      return;
    controller.requestFocus();
    int   mx = e.getX();
    int   my = e.getY();
    int   row = controller.getNearestRow(mx, my);
    int   column = controller.getNearestColumn(mx, my);
    controller.setMode(0);
    controller.getDocument2().commitUndo();
    controller.setCaretPosition(column, row);
   }
 }
