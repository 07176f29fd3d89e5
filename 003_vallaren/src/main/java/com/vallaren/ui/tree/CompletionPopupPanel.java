package com.vallaren.ui.tree;

import com.vallaren.ui.RegionRepaintManager;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.RepaintManager;

import java.awt.Rectangle;

class CompletionPopupPanel extends JPanel
{
    private final OverlayHost peer;

    public void removeFromLayer()
    {
        Rectangle rectangle = getBounds();
        JLayeredPane layeredPane =
                OverlayHost.getWindow(peer)
                        .getLayeredPane();
        layeredPane.repaint(rectangle);

        OverlayHost.getWindow(peer)
                .getLayeredPane().remove(this);
    }

    CompletionPopupPanel(OverlayHost p)
    {
        peer = p;
    }

    public void showAt(Rectangle rectangle)
    {
        JLayeredPane layeredPane =
                OverlayHost.getWindow(peer)
                        .getLayeredPane();
        layeredPane.add(this, JLayeredPane.POPUP_LAYER);
        RegionRepaintManager instance =
                (RegionRepaintManager) RepaintManager.currentManager(this);
        instance.beginPainting(layeredPane);
        setBounds(rectangle);

        instance.endPainting(layeredPane);
        invalidate();
        validate();
    }
}
