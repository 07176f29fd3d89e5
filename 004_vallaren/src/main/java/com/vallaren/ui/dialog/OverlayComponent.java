/*
 * Icon panel laid over the popup's editor component. showAt adds the panel to the editor and
 * places it; detach removes it and repaints the area it covered. parent is set by showAt and
 * cleared by detach, so a second detach does nothing.
 */
package com.vallaren.ui.dialog;

import com.vallaren.ui.IconPanel;
import com.vallaren.ui.RegionRepaintManager;
import com.vallaren.lexer.EditorComponent;
import javax.swing.Icon;
import javax.swing.RepaintManager;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

class OverlayComponent extends IconPanel {

    private EditorComponent parent;

    private final CompletionPopup host;

    private boolean attached;

    public OverlayComponent(final CompletionPopup host, final Icon icon) {
        super();
        this.host = host;
        super.setCursor(Cursor.getDefaultCursor());
        super.setIcon(icon);
    }

    public void showAt(final Rectangle rect) {

        this.parent = CompletionPopup.getEditor(this.host);

        this.parent.add(this);

        // rect arrives relative to the layered pane. Adding the layered pane's screen origin and
        // subtracting the editor's converts it to editor coordinates: with the pane at (100,50)
        // and the editor at (120,80), a rect at (10,10) moves to (-10,-20). The caller's Rectangle
        // is changed in place.
        final Point lpLoc = CompletionPopup.getFrame(this.host).getLayeredPane().getLocationOnScreen();
        final Point peLoc = CompletionPopup.getEditor(this.host).getLocationOnScreen();

        rect.translate(lpLoc.x, lpLoc.y);
        rect.translate(-peLoc.x, -peLoc.y);

        ((RegionRepaintManager)RepaintManager.currentManager(this)).beginPainting(this.parent);
        super.setBounds(rect);
        ((RegionRepaintManager)RepaintManager.currentManager(this)).endPainting(this.parent);

        // Only the new area is repainted.
        this.parent.repaint(rect);

    }

    public void detach() {
        if(this.parent != null) {
            // The bounds are read before removal so the area the panel leaves can still be
            // repainted.
            final Rectangle bounds = this.getBounds();
            this.parent.remove(this);
            this.parent.repaint(bounds);
            this.parent = null;
        }
    }

    /**
     * Paints straight away, with no background clear before painting.
     */
    public void update(final Graphics g) {
        this.paint(g);
    }

}
