/*
 * Restores focus through AppContext.restoreFocusOf only when the owner's root pane itself holds
 * focus.
 */
package com.vallaren.ui.dialog;

final class FocusRestoreTask implements Runnable {

    private final AppContext owner;

    FocusRestoreTask(AppContext owner) {
        this.owner = owner;
    }

    public void run() {
        if (owner.getFocusOwner() == owner.getRootPane()) {
            AppContext.restoreFocusOf(owner);
        }
    }

}
