/*
 * Lists the files of one remote entry and wraps each frame header in a RemoteFile. Each file
 * carries the entry id as its offset and a method key built from the header's flags, id, sequence
 * and checksum. The whole array goes to the listener in one callback.
 */
package com.vallaren.o3.debugger;

import com.vallaren.link.client.FrameException;
import com.vallaren.link.client.FrameHeader;
import com.vallaren.link.client.WireException;
import java.io.IOException;

final class ListFilesTask implements Runnable{

    private final DebugSession session;
    
	private final RemoteEntry entry;
	
	ListFilesTask(DebugSession session, RemoteEntry entry)
	{
		this.session = session;
		this.entry = entry;
	}
	
	public void run()
	{
		try {
			if (!DebugSession.client(session).isReady()) return;
			if (!DebugSession.isActive(session)) return;
            // The arguments 0 and -1 are the start and limit given to the client for this listing.
            FrameHeader[] headers = DebugSession.client(session).listFiles(entry.getId(), 0, -1);
            RemoteFile[] files = new RemoteFile[headers.length];
            
            for (int i = 0; i < files.length; i++) {
                // Activity is checked for each file. Stopping midway discards the partial array
                // and sends no callback.
                if (!DebugSession.isActive(session)) return;
                files[i] = new RemoteFile(headers[i], entry.getId(), DebugSession.methodKey(session, headers[i].flags, new long[] {
                        headers[i].id, headers[i].sequence, headers[i].checksum }));
            }
			// An entry with no headers still produces a callback, with an empty array.
			DebugSession.listener(session).onFilesListed(entry, files);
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
