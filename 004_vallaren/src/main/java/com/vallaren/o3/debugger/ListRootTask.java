/*
 * Fetches the root items from the session and passes only their names, in the same order, to the
 * listener. Nothing is requested, and no callback fires, when the client is not ready or the
 * session is inactive. Failures are routed by exception type.
 */
package com.vallaren.o3.debugger;

import com.vallaren.link.client.FrameException;
import com.vallaren.link.client.ItemInfo;
import com.vallaren.link.client.WireException;
import java.io.IOException;

final class ListRootTask implements Runnable {

    private final DebugSession session;
    
    ListRootTask(DebugSession session)
    {
        this.session = session;
    }
    
    public void run()
    {
        try {
            if (!DebugSession.client(session).isReady()) return;
            if (!DebugSession.isActive(session)) return;
            ItemInfo[] rootItems = DebugSession.rootItems(session);
            
            String[] rootNames = new String[rootItems.length];
            for (int i = 0; i < rootItems.length; i++) {
                // Only the name of each item is forwarded, and its other fields are dropped.
                rootNames[i] = rootItems[i].name;
            }
            DebugSession.listener(session).onNamesListed(rootNames);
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
