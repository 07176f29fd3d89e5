/*
 * Resets the debug client and replaces the session's file, value and page caches with new empty
 * tables. This happens under the session lock, so no other task holding that lock sees a
 * half-reset state.
 */
package com.vallaren.o3.debugger;

import java.io.IOException;
import java.util.Hashtable;

final class ResetCachesTask implements Runnable {
    
    private final DebugSession session;
    
    ResetCachesTask(DebugSession session)
    {
        this.session = session;
    }
    
    public void run()
    {
        try {
            synchronized (DebugSession.lock(session)) {
                // If the reset throws an IOException, the caches are not replaced and the listener
                // hears onRemoteFailure.
                DebugSession.client(session).reset();
                // Fresh tables are installed rather than cleared, so code still holding an old
                // table keeps its old entries.
                DebugSession.setFileCache(session, new Hashtable());
                DebugSession.setValueCache(session, new Hashtable());
                DebugSession.setPageCache(session, new Hashtable());
            }
        } catch (IOException ex) {
            DebugSession.listener(session).onRemoteFailure(ex);
        }
    }

}
