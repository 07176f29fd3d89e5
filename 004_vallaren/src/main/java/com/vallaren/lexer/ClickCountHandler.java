/*
 * Turns left-button multi-clicks into selections: a double click selects the current word and a
 * triple click selects the current line.
 */
package com.vallaren.lexer;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickCountHandler extends MouseAdapter
 {
  private final EditorComponent controller;
  
  public void mouseClicked(MouseEvent e) {
    // Other buttons, single clicks and clicks of four or more do nothing.
    if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
      if (e.getClickCount() == 2)
        controller.selectCurrentWord();
      else if (e.getClickCount() == 3)
        controller.selectCurrentLine();
     }
   }
   
  ClickCountHandler(EditorComponent c) {
    controller = c;
   }
 }
