/*
 * Swing action that sets the editor's mode to 0 and then calls EditorComponent.update if the
 * editor can be edited.
 */
package com.vallaren.lexer;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ToggleAction extends AbstractAction {

  private final EditorComponent editor;

  public void actionPerformed( ActionEvent event ) {
    editor.setMode( 0 );
    if ( editor.canEdit() )
      EditorComponent.update( editor );
  }

  ToggleAction( EditorComponent editor ) {
    this.editor = editor;
  }

}
