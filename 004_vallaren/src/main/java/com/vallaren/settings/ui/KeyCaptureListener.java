/*
 * Key listener that records a pressed key combination as the shortcut for the action selected in
 * the owning key binding panel. It shows the formatted stroke in the key field, stores it in
 * column 2 of that row's bindings entry and tells the list model that the row changed. Presses,
 * releases and typed keys are all consumed.
 */
package com.vallaren.settings.ui;

import javax.swing.KeyStroke;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class KeyCaptureListener implements KeyListener {
  private final  KeyBindingPanel owner;
  
  public void keyPressed(KeyEvent event) {
    // Shift, Ctrl, Alt and Meta pressed on their own are not bound
    switch (event.getKeyCode()) {
      case 16 :

      case 17 :

      case 18 :

      case 157 :
        return;
    }
    // The stroke keeps the modifiers held during the press, so Ctrl with S is stored as a single
    // stroke.
    KeyStroke stroke = KeyStroke.getKeyStrokeForEvent(event);
    String strokeText = KeyBindingPanel.formatStroke(this.owner, stroke);
    KeyBindingPanel.getKeyField(this.owner).setText(strokeText);
    int rowIndex = KeyBindingPanel.getActionList(this.owner).getSelectedIndex();
    KeyBindingPanel.getBindings(this.owner)[rowIndex][2] = stroke;
    ((ShortcutListModel) KeyBindingPanel.getActionList(this.owner).getModel()).itemChanged(rowIndex);
    // Consuming the press keeps the key from taking its default effect once it has been recorded.
    event.consume();
  }

  public void keyReleased(KeyEvent event) {
      event.consume();
  }

  public void keyTyped(KeyEvent event) {
      event.consume();
  }

  KeyCaptureListener(KeyBindingPanel owner) {
    this.owner = owner;
  }
}
