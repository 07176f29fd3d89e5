package com.vallaren.ui.tree;

import javax.swing.JComponent;

final class FocusTask2
  implements Runnable
{
    private final SessionController session;

    FocusTask2(SessionController session)
    {
        this.session = session; }

    public void run() {
        switch (SessionController.getOwner(this.session).getPaneLayout().getLayoutMode()) {
        case 1:
            if ((SessionController.getOwner(this.session).getPaneLayout().getActivePane().getComponent() instanceof HighlightingEditor))
            {
                ((JComponent)SessionController.getOwner(this.session).getPaneLayout().getActivePane()).requestFocus();
                break;
            }
            break;
        case 2:
            if ((SessionController.getOwner(this.session).getPaneLayout().getPane(1).getComponent() instanceof HighlightingEditor))
            {
                ((JComponent)SessionController.getOwner(this.session).getPaneLayout().getPane(1)).requestFocus();
            }
            else if ((SessionController.getOwner(this.session).getPaneLayout().getPane(0).getComponent() instanceof HighlightingEditor))
            {
                ((JComponent)SessionController.getOwner(this.session).getPaneLayout().getPane(0)).requestFocus();
            }break;
        }
    }
}
