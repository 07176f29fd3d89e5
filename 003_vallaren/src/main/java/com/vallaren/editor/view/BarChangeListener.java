package com.vallaren.editor.view;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Scrolls the editor's columns when its horizontal scroll bar moves. */
class BarChangeListener implements ChangeListener
{
    private final EditorScrollPane owner;

    BarChangeListener(EditorScrollPane owner)
    {
        this.owner = owner;
    }

    public void stateChanged(ChangeEvent e)
    {
        if (owner.getHorizontalScrollBar() != null && owner.getViewport() != null)
            owner.setScrollX(owner.getHorizontalScrollBar().getValue());
    }
}
