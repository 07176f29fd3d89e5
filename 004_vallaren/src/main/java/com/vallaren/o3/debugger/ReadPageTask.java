/*
 * Reads one page, a slice given by offset and length, of a remote value and reports the decoded
 * values. A cached value is reported ready with no read. A value with ordinal 0 gets an empty
 * result at offset 0 without contacting the client. Nothing happens when the client is not ready
 * or the session is inactive.
 */
package com.vallaren.o3.debugger;

import com.vallaren.link.client.FrameException;
import com.vallaren.link.client.WireException;
import java.io.IOException;

final class ReadPageTask implements Runnable{
	
	private final int offset;
	
	private final int length;
	
	private final DebugSession session;
	
	private final RemoteValue page;
	
	/**
	 * Note the parameter order: length comes before offset.
	 */
	ReadPageTask(RemoteValue page, int length, int offset, DebugSession session) {
		this.page = page;
		this.length = length;
		this.offset = offset;
		this.session = session;
	}
	
	public void run()
	{
	    try {
	        if (!DebugSession.client(session).isReady()) return;
	        if (!DebugSession.isActive(session)) return;
	        if (DebugSession.client(session).isCached(page.getLongValue())) {
	            DebugSession.listener(session).onValueReady(page);
	            return;
	        }
	        if (!DebugSession.isActive(session)) return;
		// Only values built by the padded constructor carry a non-zero ordinal. Every other value
		// takes the empty branch.
		if (page.getOrdinal() != 0) {
		    byte[] chunk = DebugSession.client(session).readPage(page.getLongValue(), offset, length);
		    // No expected count is passed here, so however many values decode are reported.
		    RemoteValue[] values = DebugSession.decodeValues(session, chunk);
                        DebugSession.listener(session).onValuesReady(page, offset, values);
		}
		else {
                    DebugSession.listener(session).onValuesReady(page, 0, new RemoteValue[0]);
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
