package com.vallaren.lexer;

import com.vallaren.editor.ScrollableEditor;

/**
 *  A <code>ScrollableEditor</code> that hosts an
 * <code>EditorComponent</code>.
 */
public class GridPanel extends ScrollableEditor {

//  Construction

    /**
     *  Constructs an new <code>GridPanel</code> for
     *  <code>null</code> and with the specified width
     *  and height.
     *
     *  @param width The initial width.
     *  @param height The initial height.
     */
    public GridPanel(int width, int height) {
        this(null, width, height);
    }

    /**
     *  Constructs an new <code>GridPanel</code> for the
     *  specified <code>EditorComponent</code>. The panel will be
     *  initialized with a default width and height.
     *
     *  @param grid An <code>EditorComponent</code> object.
     */
    public GridPanel(EditorComponent grid) {
        this(grid, 20, 30);
    }

    /**
     *  Constructs an <code>GridPanel</code> for the
     *  specified <code>EditorComponent</code> that is initialized
     *  with the specified width and height.
     *
     *  @param grid An <code>EditorComponent</code> object.
     *  @param width The initial width.
     *  @param height The initial height.
     */
    public GridPanel(EditorComponent grid, int width, int height) {
        super(grid, width, height);
    }

    /**
     *  Constructs an <code>GridPanel</code> for
     *  <code>null</code>. The panel will be initialized
     *  with a default width and height.
     */
    public GridPanel() {
        this(null, 20, 30);
    }

//  Access

    /**
     *  Returns the <code>EditorComponent</code> for this
     *  <code>GridPanel</code>.
     *
     *  @return The hosted editor component.
     */
    public EditorComponent getHost() {
        return (EditorComponent)getViewport().getView();
    }
}
