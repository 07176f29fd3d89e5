/*
 * Scroll panel that wraps an editor component in a ScrollViewport whose mode depends on the
 * license manager, and adds a toggle row header when a marker list is given.
 */
package com.vallaren.ui.dialog;

import com.vallaren.editor.ScrollViewport;
import com.vallaren.lexer.EditorComponent;
import com.vallaren.lexer.GridPanel;
import com.vallaren.lexer.GridRowHeader;

public class DetailPanel extends GridPanel {
  private int mode;
  private static int instanceCount;
  private static final boolean debugFlag = false;
  protected void finalize() {
  }
  public DetailPanel(EditorComponent content, MarkerList root, AppContext context) {
    // The mode is 0 when the class-path marker is present and 2 otherwise, and it is fixed at
    // construction.
    if (context.getLicenseManager().hasClassPathMarker()) {
      mode = 0;
    }
    else {
      mode = 2;
    }
    setViewport(new ScrollViewport(mode));
    setView(content);      
    if (root != null) {
      // The MarkerList is passed to ToggleRowView and is also set as that view's renderer.
      GridRowHeader borderView = new ToggleRowView(context, this, root);
      borderView.setRenderer(root);
      setRowHeaderView(borderView);
    }  
  }

}
