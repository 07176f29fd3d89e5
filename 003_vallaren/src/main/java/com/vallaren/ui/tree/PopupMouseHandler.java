/*
 * Shows an AdjustingPopupMenu over a CodeEditor when a mouse event is the platform's popup
 * trigger. Press, release and click are all checked because platforms signal the trigger on
 * different ones.
 */
package com.vallaren.ui.tree;

import com.vallaren.ui.AdjustingPopupMenu;
import com.vallaren.lexer.CodeEditor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final
class PopupMouseHandler
    extends MouseAdapter
{
    PopupMouseHandler(CodeEditor owner, AdjustingPopupMenu popupHandler)
    {
        this.owner = owner;
        this.popupHandler = popupHandler;
    }

    public void mouseClicked(MouseEvent real)
    {
        handlePopup(real);
    }

    public void mousePressed(MouseEvent real)
    {
        handlePopup(real);
    }

    public void mouseReleased(MouseEvent real)
    {
        handlePopup(real);
    }

    private void handlePopup(MouseEvent real)
    {
        if (real.isPopupTrigger())
        {
            // The event's coordinates are used relative to the editor, which is given as the
            // popup's invoker.
            popupHandler.showWithinScreen(owner, real.getX(), real.getY());
        }
    }

    private final CodeEditor owner;
    private final AdjustingPopupMenu popupHandler;
}
