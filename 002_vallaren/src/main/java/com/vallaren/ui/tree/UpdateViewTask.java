/*
 * Shows the controller's message dialog for the state value captured when the task was created.
 */
package com.vallaren.ui.tree;

final class UpdateViewTask implements Runnable
{
    private final int state;
    private final DocumentController owner;

    public void run() {
        owner.showMessage(state);
    }

    UpdateViewTask(int state, DocumentController owner) {
        this.state = state;
        this.owner = owner;
    }
}
