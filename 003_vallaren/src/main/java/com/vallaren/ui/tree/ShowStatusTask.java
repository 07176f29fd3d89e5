/*
 * Carries the state that SessionController.step captured to the event thread and shows the
 * matching status dialog there.
 */
package com.vallaren.ui.tree;

final class ShowStatusTask
  implements Runnable
{
    private final SessionController session;
    private final int state;

    ShowStatusTask(int state, SessionController session)
    {
        this.state = state;
        this.session = session; }

    public void run() {
        this.session.showStatusDialog(this.state);
    }
}
