/*
 * Closes the remote parent folder of a path on the debug client, while holding the session lock so
 * it cannot interleave with other tasks that take that lock. If the client was not ready, the task
 * acquires it first. Afterwards it flushes only when the client then reports ready, so a borrowed
 * client is handed back flushed. Failures reach the session listener according to the exception
 * type.
 */
package com.vallaren.o3.debugger;

import com.vallaren.link.client.FrameException;
import com.vallaren.link.client.WireException;
import java.io.IOException;

final class CloseFileTask implements Runnable
{
    private final RemotePath path;
    
    private final DebugSession session;
    
    CloseFileTask(RemotePath path, DebugSession session)
    {
        this.path = path;
        this.session = session;
    }
    
    public void run()
    {
        try {
            synchronized (DebugSession.lock(session)) {
                // If no handle is recorded for this path, there is nothing to close and the client
                // is left untouched.
                if (!DebugSession.getHandles(session).containsKey(path)) return;
                boolean wasReady = DebugSession.client(session).isReady();
                
                if (!wasReady) DebugSession.client(session).acquire();
                // The client receives the dotted parent path, so with '/' as separator "a/b/C"
                // closes "a.b". The call is skipped while the session still reports the path as
                // shared.
                if (!DebugSession.isPathShared(session, path)) DebugSession.client(session).closePath(path.getParentPath());
                if (!wasReady && DebugSession.client(session).isReady()) DebugSession.client(session).flush();
            }
        }
        catch (WireException ex) {
            DebugSession.listener(session).onIoFailure(ex);
        }
        catch (IOException ex) {
            DebugSession.listener(session).onRemoteFailure(ex);
        }
        catch (FrameException ex) {
            DebugSession.listener(session).onError(ex);
        }
    }
}
