/*
 * Opens a remote folder and records the id it returns as the session's pending id. If an earlier
 * pending id exists, the client seeks to it first. The listener then hears onFinished and the
 * client is flushed. When the client is not ready, the task does nothing and fires no callback.
 */
package com.vallaren.o3.debugger;

import com.vallaren.link.client.FrameException;
import com.vallaren.link.client.WireException;
import java.io.IOException;

final class OpenFolderTask implements Runnable{
	
	private final RemoteEntry entry;

	private final DebugSession session;
	
	OpenFolderTask(DebugSession session, RemoteEntry entry)
	{
		this.session = session;
		this.entry = entry;
	}
	
	public void run()
	{
		try {
			if (DebugSession.client(session).isReady()) {
			    if (!DebugSession.isActive(session)) return;
			    // A pending id of -1 means there is nothing earlier to seek back to.
			    if (DebugSession.getPendingId(session) != -1) DebugSession.client(session).seek(DebugSession.getPendingId(session));
			    DebugSession.setPendingId(session, DebugSession.client(session).openFolder(entry.getId()));
			    DebugSession.listener(session).onFinished();
			    
            	// The flush comes after onFinished, so the listener is told before buffered client
            	// output goes out.
            	DebugSession.client(session).flush();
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
