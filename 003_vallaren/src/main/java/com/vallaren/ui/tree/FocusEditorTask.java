/*
 * SessionController.focusActiveControl posts this to move keyboard focus to a pane whose buffer is
 * a HighlightingEditor. In mode 1 only the active pane is considered. In mode 2, pane 1 is
 * preferred and pane 0 is the fallback. Any other mode, or no matching pane, leaves focus
 * unchanged.
 */
package com.vallaren.ui.tree;


final class FocusEditorTask
  implements Runnable
{
    private final SessionController session;

    FocusEditorTask(SessionController session)
    {
        this.session = session; }

    public void run() {
        switch (SessionController.getOwner(this.session).getPaneView().getMode()) {
        case 1:
            if ((SessionController.getOwner(this.session).getPaneView().getActivePane().getBuffer() instanceof HighlightingEditor))
            {
                SessionController.getOwner(this.session).getPaneView().getActivePane().requestFocus();
                break;
            }
            break;
        case 2:
            if ((SessionController.getOwner(this.session).getPaneView().getPaneContent(1).getBuffer() instanceof HighlightingEditor))
            {
                SessionController.getOwner(this.session).getPaneView().getPaneContent(1).requestFocus();
            }
            else if ((SessionController.getOwner(this.session).getPaneView().getPaneContent(0).getBuffer() instanceof HighlightingEditor))
            {
                SessionController.getOwner(this.session).getPaneView().getPaneContent(0).requestFocus();
            }break;
        }
    }
}
