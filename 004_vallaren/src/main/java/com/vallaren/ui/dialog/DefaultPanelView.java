/*
 * Detail panel for an editor that is given no marker list, so it gets no row header.
 */
package com.vallaren.ui.dialog;

import com.vallaren.lexer.EditorComponent;

public class DefaultPanelView extends DetailPanel {
  public DefaultPanelView(EditorComponent content, AppContext context) {
    super(content, null, context);
  }
}
