/*
 * Resolves the remote path of a file from its frame header and reports it to the listener together
 * with the file. When the client is not ready or the session is inactive, it returns without a
 * callback. Failures reach the listener by exception type.
 */
package com.vallaren.o3.debugger;

import com.vallaren.link.client.FrameException;
import com.vallaren.link.client.WireException;
import java.io.IOException;

final class StatFileTask implements Runnable {
    private final RemoteFile file;
    
    private final DebugSession session;
    
    StatFileTask(RemoteFile file, DebugSession session) {
        this.file = file;
        this.session = session;
    }
    
    public void run()
    {
        try {
            if (!DebugSession.client(session).isReady()) return;
            if (!DebugSession.isActive(session)) return;
            // The header fields are passed in the order id, sequence, checksum, the same order the
            // file lister uses when building the method key.
            RemotePath path = DebugSession.pathFor(session, file.getRecord().flags, new long[] {
                    file.getRecord().id, file.getRecord().sequence, file.getRecord().checksum });
            DebugSession.listener(session).onFileStat(file, path);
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
