/*
 * Marks the session connected, then reports the entry whose id matches entryId, along with the
 * method key and remote path built from the three long parts and the mode. Finally it sets the
 * client busy. Wire, I/O and frame failures each go to a different listener callback.
 */
package com.vallaren.o3.debugger;

import com.vallaren.link.client.FrameException;
import com.vallaren.link.client.WireException;
import java.io.IOException;

final class DownloadTask implements Runnable {
    private final long firstPart;

    private final long secondPart;

    private final long thirdPart;

    private final byte mode;

    private final DebugSession session;

    private final long entryId;

    DownloadTask(long firstPart, long secondPart, long thirdPart, byte mode, DebugSession session, long entryId) {
	this.firstPart = firstPart;
	this.secondPart = secondPart;
	this.thirdPart = thirdPart;
	this.mode = mode;
	this.session = session;
	this.entryId = entryId;
    }

    public void run() {
	try {
	    // Preparation runs before the connected flag is set, so a failure here leaves the session
	    // unconnected and skips the busy flag.
	    DebugSession.prepare(session);
	    DebugSession.setConnected(session, true);
	    // Every entry with a matching id fires a callback, so duplicate ids give several
	    // callbacks. If no entry matches, none fires, but the client is still set busy.
	    for (int i = 0; i < DebugSession.entries(session).length; i++) {
		if (DebugSession.entries(session)[i].getId() == entryId) {
		    // Both lookups get the parts in the order first, third, second, not in constructor
		    // order.
		    DebugSession.listener(session).onEntriesListed(DebugSession.entries(session),
			    DebugSession.entries(session)[i], DebugSession.methodKey(session, mode,
				    new long[] { firstPart, thirdPart, secondPart }), DebugSession.pathFor(
				    session, mode, new long[] { firstPart, thirdPart, secondPart }));
		}
	    }
	    DebugSession.client(session).setBusy(true);
	} catch (WireException ex) {
	    DebugSession.listener(session).onIoFailure(ex);
	} catch (IOException ex) {
	    DebugSession.listener(session).onRemoteFailure(ex);
	} catch (FrameException ex) {
	    DebugSession.listener(session).onError(ex);
	}
    }

}
