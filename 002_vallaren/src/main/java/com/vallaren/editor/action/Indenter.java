/*
 * Strategy that chooses the indent column for a row of an editor pane.
 */
package com.vallaren.editor.action;

public interface Indenter {
  int columnFor(EditorPane pane, int row);
}
