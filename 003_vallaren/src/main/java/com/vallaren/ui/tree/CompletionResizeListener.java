package com.vallaren.ui.tree;

class CompletionResizeListener extends java.awt.event.ComponentAdapter
{
    private final com.vallaren.ui.tree.OverlayHost owner;

    public void componentMoved ( java.awt.event.ComponentEvent e )
    {
    }

    public void componentResized ( java.awt.event.ComponentEvent e )
    {
        com.vallaren.ui.tree.OverlayHost.clearPrefix (owner);
    }

    /**
     * Constructor.
     */
    CompletionResizeListener
            (
        com.vallaren.ui.tree.OverlayHost owner
            )
    {
        this.owner = owner;
    }
}
