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
			    if (DebugSession.selectedIndex(session) != -1) DebugSession.client(session).selectEntry(DebugSession.selectedIndex(session));
			    DebugSession.setEntries(session, DebugSession.client(session).openFolder(entry.getId()));
			    DebugSession.listener(session).onFinished();
			    
            	DebugSession.client(session).release();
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
