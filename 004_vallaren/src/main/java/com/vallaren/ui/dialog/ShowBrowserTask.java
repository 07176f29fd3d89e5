package com.vallaren.ui.dialog;

final class ShowBrowserTask implements Runnable {
    private final NetworkClient owner;

    ShowBrowserTask(NetworkClient owner) {
        this.owner = owner;
    }

    public void run() {
        owner.getContext().setTreeBrowser(new TreeBrowserPanel(owner.getContext()));
    }
}
