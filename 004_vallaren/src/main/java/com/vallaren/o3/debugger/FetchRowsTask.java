/*
 * Reads the row values of one remote file. It asks the session for the file's row set and keeps
 * only the rows valid at the file's hash. The client then reads those rows at the file's offset
 * and payload length, and the session decodes the bytes into values for the listener. Activity is
 * checked again before the remote read, so a session that went inactive meanwhile gets no
 * callback.
 */
package com.vallaren.o3.debugger;

import com.vallaren.link.client.FrameException;
import com.vallaren.link.client.RowSet;
import com.vallaren.link.client.WireException;
import java.io.IOException;
import java.util.Vector;

final class FetchRowsTask implements Runnable {
    
    private final DebugSession session;
    
    private final RemoteFile file;
    
    FetchRowsTask(RemoteFile file, DebugSession session) {
        this.file = file;
        this.session = session;
    }
    
    public void run()
    {
        try {
            // Quietly does nothing, with no callback, when the client is not ready or the session
            // is inactive.
            if (!DebugSession.client(session).isReady()) return;
            if (!DebugSession.isActive(session)) return;
            long timestamp = file.getMetadata().getHash();
            RowSet rowSet = DebugSession.fetchRowSet(session, new long[] { file.getMetadata().getStamp(), file.getMetadata().getSize() });
            
            // Both arrays are sized for every row but filled only up to validCount. The client is
            // given that count, so the unused tail is never read.
            byte[] types = new byte[rowSet.types.length];
            int[] sizes = new int[rowSet.sizes.length];
            int validCount = 0;
            Vector temp = new Vector();
            
            // Keep only the rows whose range covers the timestamp
            for (int i = 0; i < types.length; i++) {
                // A row is kept when version ≤ timestamp < id. With version 5 and id 9, a
                // timestamp of 7 keeps the row, while a timestamp of 9 drops it because the upper
                // bound is exclusive.
                if ((rowSet.versions[i] <= timestamp) && (rowSet.ids[i] > timestamp)) {
                    // The type code is only the first character of the row's type string.
                    types[validCount] = (byte)rowSet.types[i].charAt(0);
                    sizes[validCount] = rowSet.sizes[i];
                    temp.addElement(rowSet.names[i]);
                    validCount++;
                }
            }
            
            // Names were collected in the same order as types and sizes, so the three stay aligned
            // by index.
            String[] names = new String[temp.size()];
            temp.copyInto(names);
            if (!DebugSession.isActive(session)) return;
            
            byte[] chunk = DebugSession.client(session).readRows(file.getOffset(), file.getRecord().payloadLength, validCount, sizes, types);
            RemoteValue[] values = DebugSession.decodeValues(session, chunk, validCount);
            DebugSession.listener(session).onFileRows(file, names, values);
        }
        catch (WireException ex) {
            DebugSession.listener(session).onIoFailure(ex);
        }
        catch (IOException ex) {
            DebugSession.listener(session).onRemoteFailure(ex);
        }
        catch (FrameException ex) {
            // A frame failure here reports the file as ready instead of going through onError, as
            // the other tasks do.
            DebugSession.listener(session).onFileReady(file);
        }
    }

}
