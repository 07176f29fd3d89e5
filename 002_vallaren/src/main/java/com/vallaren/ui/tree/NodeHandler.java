/*
 * Callback interface with one method, called with the editor pane that was reset.
 */
package com.vallaren.ui.tree;

import com.vallaren.editor.action.EditorPane;

public interface NodeHandler {
  void onReset(EditorPane source);
}
