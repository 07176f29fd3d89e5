package com.vallaren.tree;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class EditorFocusListener2
    implements FocusListener {
  private final TreeNodeEditor editor;

  public void focusGained(FocusEvent focusEvent) {
  }

  public void focusLost(FocusEvent focusEvent) {
    TreeNodeEditor.getTree(editor).stopEditing();
  }

  EditorFocusListener2(TreeNodeEditor treeNodeEditor) {
    editor = treeNodeEditor;

  }
}
