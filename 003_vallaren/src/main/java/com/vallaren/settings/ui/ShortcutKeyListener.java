/*
 * Records a shortcut for the selected action from a key press. The key press, with its modifiers,
 * becomes a KeyStroke, which is shown in the key field and stored in the panel's bindings table.
 * Releases and typed characters are consumed so the field itself never receives them.
 */
package com.vallaren.settings.ui;

import javax.swing.KeyStroke;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class ShortcutKeyListener implements KeyListener {
    private final ShortcutPanel panel;

    public void keyPressed(KeyEvent event) {
        switch (event.getKeyCode()) {
            // Lone Shift, Ctrl, Alt and Meta presses are ignored
            case KeyEvent.VK_SHIFT:
            case KeyEvent.VK_CONTROL:
            case KeyEvent.VK_ALT:
            case KeyEvent.VK_META:
                break;
            default:
                // The keystroke includes the modifiers held down, so Ctrl+S is stored as one
                // stroke rather than as a separate press of Ctrl.
                KeyStroke keyStroke = KeyStroke.getKeyStrokeForEvent(event);
                String text = ShortcutPanel.getKeyStrokeText(this.panel, keyStroke);
                ShortcutPanel.getKeyField(this.panel).setText(text);
                int selected = ShortcutPanel.getActionList(this.panel).getSelectedIndex();
                // Column 2 of the selected row holds the keystroke, and the list model is told
                // that row changed so its display updates.
                ShortcutPanel.getBindings(this.panel)[selected][2] = keyStroke;
                ((KeyStrokeListModel) ShortcutPanel.getActionList(this.panel).getModel()).fireItemChanged(selected);
                event.consume();
        }
    }

    public void keyReleased(KeyEvent event) {
        // Consuming releases and typed events keeps the raw characters out of the text field.
        event.consume();
    }

    public void keyTyped(KeyEvent event) {
        event.consume();
    }

    ShortcutKeyListener(ShortcutPanel panel) {
        this.panel = panel;
    }
}
