/*
 * Carries a channel list from a session callback to the Swing thread, where the tree browser
 * updates its expanded keys with the flag set to true.
 */
package com.vallaren.ui.dialog;

import com.vallaren.o3.debugger.RemoteEntry;

final class DeliverChannelsTask implements Runnable {

    private final RemoteEntry[] channels;
    private final NetworkClient owner;
    
    DeliverChannelsTask(NetworkClient owner, RemoteEntry[] channels) {
        this.owner = owner;
        this.channels = channels;
    }
    
    public void run() {
        owner.getContext().getTreeBrowser().updateExpandedKeys(channels, true);
    }
}
