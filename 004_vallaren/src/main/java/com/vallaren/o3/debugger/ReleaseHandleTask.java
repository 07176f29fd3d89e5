/*
 * Releases a recorded handle for a path under the session lock. The client seeks to the stored
 * count, and the path's entry is removed, so a second release does nothing. A client that was not
 * ready is acquired first and flushed afterwards if it then reports ready.
 */
package com.vallaren.o3.debugger;

import com.vallaren.link.client.FrameException;
import com.vallaren.link.client.WireException;
import java.io.IOException;

final class ReleaseHandleTask implements Runnable {
    
    private final RemotePath path;
    
    private final DebugSession session;
    
    ReleaseHandleTask(RemotePath path, DebugSession session)
    {
        this.path = path;
        this.session = session;
    }
    
    public void run()
    {
        try {
            synchronized (DebugSession.lock(session)) {
                // A path with no stored count returns early, which makes repeated releases
                // harmless.
                if (!DebugSession.handleCounts(session).containsKey(path)) return;
                boolean wasReady = DebugSession.client(session).isReady();
                
                if (!wasReady) {
                    DebugSession.client(session).acquire();
                }
                // The stored value must be an Integer, or the cast throws a ClassCastException,
                // which is not caught here.
                int count = ((Integer)DebugSession.handleCounts(session).get(path)).intValue();
                DebugSession.client(session).seek(count);
                // The entry is removed only after the seek succeeds. If the seek fails, the count
                // stays for a later attempt.
                DebugSession.handleCounts(session).remove(path);
                
                if (!wasReady && DebugSession.client(session).isReady()) DebugSession.client(session).flush();
            }
        }
        catch (WireException ex) {
            DebugSession.listener(session).onIoFailure(ex);
        }
        catch (FrameException ex) {
            DebugSession.listener(session).onError(ex);
        }
        catch (IOException ex) {
            DebugSession.listener(session).onRemoteFailure(ex);
        }
    }

}
