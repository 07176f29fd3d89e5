package com.vallaren.editor.view;

import javax.swing.JScrollBar;

/**
 * An editor scroll pane that uses its own vertical scroll bar.
 */
public class SimpleEditorScrollPane extends EditorScrollPane
{
    // Yes, we do provide a no-argument constructor
    public SimpleEditorScrollPane()
    {
        this(null,20,30);
    }

    public SimpleEditorScrollPane(int width, int height)
    {
        this(null,width,height);
    }

    // Create an initial view of (w columns) x (h rows)
    public SimpleEditorScrollPane(CharGridView v, int w, int h)
    {
        super(v, w, h);
    }

    public SimpleEditorScrollPane(CharGridView v)
    {
        this(v,20,30);
    }

    public JScrollBar createVerticalScrollBar()
    {
         return new LineBorder(this);
    }
}
