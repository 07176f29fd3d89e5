package com.vallaren.lexer;

import javax.swing.JComponent;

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
    modifiers = e.getModifiers();
    selectAt(e);
   }
  
  public void mouseReleased(MouseEvent e)
   { }
   
  SelectionMouseHandler(EditorComponent c) {
    controller = c;
   }
   
  void selectAt(MouseEvent e) {
    if (modifiers!=0 && modifiers!=InputEvent.BUTTON1_MASK)
      return;
    ((JComponent)controller).requestFocus();
    int   mx = e.getX();
    int   my = e.getY();
    int   row = ((com.vallaren.editor.TextEditor)controller).getNearestRow(mx, my);
    int   column = ((com.vallaren.editor.TextEditor)controller).getNearestColumn(mx, my);
    controller.setMode(0);
    controller.getDocument2().commitUndo();
    ((com.vallaren.editor.TextEditor)controller).setCaretPosition(column, row);
   }
 }
