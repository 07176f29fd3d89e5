/*
 * Loads the contents of a value that refers to a remote item. If the client already caches that
 * id, the value is reported ready at once. Otherwise the task looks up the item, reads its record
 * headers, and requests one value per header timestamp. The decoded values are passed with the
 * header keys to the listener. Session activity is checked again before each remote step.
 */
package com.vallaren.o3.debugger;

import com.vallaren.link.client.FrameException;
import com.vallaren.link.client.ItemInfo;
import com.vallaren.link.client.RecordHeader;
import com.vallaren.link.client.WireException;
import java.io.IOException;

final class LoadFileTask implements Runnable {
    private final RemoteValue value;
    
    private final DebugSession session;
    
    LoadFileTask(RemoteValue value, DebugSession session) {
        this.value = value;
        this.session = session;
    }
    
    public void run()
    {
        try {
            if (!DebugSession.client(session).isReady()) return;
            if (!DebugSession.isActive(session)) return;
            // The value must hold a Long. Any other kind throws a ClassCastException, which none
            // of the catches below handle.
            if (DebugSession.client(session).isCached(value.getLongValue())) {
                DebugSession.listener(session).onValueReady(value);
                return;
            }
            
            long stamp = value.getLongValue();
            ItemInfo item = DebugSession.client(session).getItemInfo(stamp);
            
            if (!DebugSession.isActive(session)) return;
            RecordHeader[] headers = DebugSession.readRecordHeaders(session, item.kind, item.address);
            
            String[] names = new String[headers.length];
            // Names and timestamps are built as parallel arrays, so index i of each refers to the
            // same header.
            for (int i = 0; i < headers.length; i++) {
                names[i] = headers[i].key;
            }
            long[] timestamps = new long[headers.length];
            for (int i = 0; i < headers.length; i++) {
                timestamps[i] = headers[i].timestamp;
            }
            if (!DebugSession.isActive(session)) return;
            
            byte[] buffer = DebugSession.client(session).readValues(stamp, timestamps);
            // The count passed in is the number of values expected, one for each timestamp.
            RemoteValue[] values = DebugSession.decodeValues(session, buffer, timestamps.length);
            
            // If three headers were read but only two values decoded, a FrameException is thrown
            // here. The catch below turns it into onError, so no partial result is delivered.
            if (values.length != timestamps.length) {
                throw new FrameException(101);
            }
            DebugSession.listener(session).onRowsFetched(value, names, values);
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
