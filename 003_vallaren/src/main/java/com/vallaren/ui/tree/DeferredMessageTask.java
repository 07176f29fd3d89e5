/*
 * SessionController.openRecord parks this as its pending task and onFinish posts it, so the writer
 * starts with the saved message only after the commit finishes.
 */
package com.vallaren.ui.tree;

final class DeferredMessageTask
  implements Runnable
{
    private final SessionController session;
    private final String message;

    DeferredMessageTask(String message, SessionController session)
    {
        this.message = message;
        this.session = session; }

    public void run() {
        SessionController.getWriter(this.session).launch(this.message);
    }
}
