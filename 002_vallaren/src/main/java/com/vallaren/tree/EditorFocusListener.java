package com.vallaren.tree;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class EditorFocusListener
    implements FocusListener {
  private final TreeNodeEditor editor;

  public void focusGained(FocusEvent focusEvent) {
  }

  public void focusLost(FocusEvent focusEvent) {
    TreeNodeEditor.getTree(editor).stopEditing();
  }

  EditorFocusListener(TreeNodeEditor treeNodeEditor) {
    editor = treeNodeEditor;

  }
}
