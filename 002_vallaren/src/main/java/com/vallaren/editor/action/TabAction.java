/*
 * Swing action for Tab. It resets the input mode and, only when the selection spans several lines,
 * applies a tab line edit between two undo-group boundaries.
 */
package com.vallaren.editor.action;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class TabAction extends AbstractAction {
  private final EditorPane editor;
  
  public void actionPerformed(ActionEvent ae) { 
    editor.setInputMode(0);
    if (EditorPane.isMultiLineSelection(editor)) {
			editor.getEditorModel().endUndoGroup();
			editor.applyLineEdit(false, '\t');
			editor.getEditorModel().endUndoGroup();
    }
  }
	
  TabAction(EditorPane fromPane) {
    editor = fromPane;
  }
}
