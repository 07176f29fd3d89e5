package com.vallaren.tree;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class StopEditingFocusListener
    implements FocusListener {
  private final TreeNodeEditor editor;

  public void focusGained(FocusEvent focusEvent) {
  }

  public void focusLost(FocusEvent focusEvent) {
    TreeNodeEditor.getTree(editor).stopEditing();
  }

  StopEditingFocusListener(TreeNodeEditor treeNodeEditor) {
    editor = treeNodeEditor;

  }
}
