package com.vallaren.editor.view;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Scrolls the editor's rows when its vertical scroll bar moves. */
class VerticalBarChangeListener implements ChangeListener
{
    private final EditorScrollPane owner;

    VerticalBarChangeListener(EditorScrollPane owner)
    {
        this.owner = owner;
    }

    public void stateChanged(ChangeEvent e)
    {
        if (owner.getVerticalScrollBar() != null && owner.getViewport() != null)
            owner.setScrollY(owner.getVerticalScrollBar().getValue());
    }
}
