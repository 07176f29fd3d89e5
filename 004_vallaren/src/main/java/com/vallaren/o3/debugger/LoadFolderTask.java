/*
 * Loads a named folder. The session resolves the name to an item, then reads that item's record
 * headers. The client reads one value per header timestamp at the item's address, and the session
 * decodes them. The listener receives the folder name, the header keys and the values. Activity is
 * checked before each remote step, and an inactive session gets no callback.
 */
package com.vallaren.o3.debugger;

import com.vallaren.link.client.FrameException;
import com.vallaren.link.client.ItemInfo;
import com.vallaren.link.client.RecordHeader;
import com.vallaren.link.client.WireException;
import java.io.IOException;

final class LoadFolderTask implements Runnable {
    
    private final String name;
    
    private final DebugSession session;
    
    LoadFolderTask(String name, DebugSession session)
    {
        this.name = name;
        this.session = session;
    }
    
    public void run()
    {
        try {
            if (!DebugSession.client(session).isReady()) return;
            if (!DebugSession.isActive(session)) return;
            // The item is found by name through the session. Unlike the file loader, this uses no
            // cached-id shortcut.
            ItemInfo item = DebugSession.findItem(session, name);
            if (!DebugSession.isActive(session)) return;
            
            // This uses the session's recordHeaders, not the readRecordHeaders that the file
            // loader calls.
            RecordHeader[] headers = DebugSession.recordHeaders(session, item.kind, item.address);
            String[] names = new String[headers.length];
            
            for (int i = 0; i < headers.length; i++) {
                names[i] = headers[i].key;
            }
            // Timestamps are kept in header order, so value i decoded below pairs with key i.
            long[] timestamps = new long[headers.length];
            
            for (int i = 0; i < headers.length; i++) {
                timestamps[i] = headers[i].timestamp;
            }
            if (!DebugSession.isActive(session)) return;
            
            // The read is keyed by the item's address, while the file loader keys its read by the
            // value's stamp.
            byte[] buffer = DebugSession.client(session).readFolderValues(item.address, timestamps);
            RemoteValue[] values = DebugSession.decodeValues(session, buffer, timestamps.length);
            
            // A count mismatch is raised as a FrameException and caught below as onError, so no
            // partial rows are reported.
            if (values.length != timestamps.length) {
                throw new FrameException(101);
            }
            DebugSession.listener(session).onNamedRows(name, names, values);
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
