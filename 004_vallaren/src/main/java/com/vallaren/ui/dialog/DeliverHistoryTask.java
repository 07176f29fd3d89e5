/*
 * Swing-thread half of an attach: it updates the tree browser's expanded keys from the channel
 * list with the flag false, then passes the path and method key to handleMessage.
 */
package com.vallaren.ui.dialog;

import com.vallaren.o3.debugger.MethodKey;
import com.vallaren.o3.debugger.RemoteEntry;
import com.vallaren.o3.debugger.RemotePath;

final class DeliverHistoryTask implements Runnable {
    
    private final MethodKey key;
    private final RemotePath path;
    private final NetworkClient owner;
    private final RemoteEntry[] channels;
    
    DeliverHistoryTask(MethodKey key, RemotePath path, NetworkClient owner,
        RemoteEntry[] channels) {
        
        this.key = key;
        this.path = path;
        this.owner = owner;
        this.channels = channels;
    }
    
    public void run() {
        owner.getContext().getTreeBrowser().updateExpandedKeys(channels, false);
        // A null path makes handleMessage leave the panel busy and show a warning built from the
        // key.
        owner.handleMessage(path, key);
    }
}
