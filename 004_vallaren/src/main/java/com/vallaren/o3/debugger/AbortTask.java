/*
 * Runs as a task against a DebugSession: when the client is ready it seeks to any pending id,
 * clears that id, reports completion to the listener and flushes the client.
 */
package com.vallaren.o3.debugger;

import java.io.IOException;
import com.vallaren.link.client.FrameException;
import com.vallaren.link.client.WireException;

final class AbortTask implements Runnable {
  private final DebugSession session;

  AbortTask(DebugSession session) {
    this.session = session;
  }

  public void run() {
    try {
      if (DebugSession.client(session).isReady()) {
        // -1 means no id is pending, so the seek is skipped only in that case.
        if (DebugSession.getPendingId(session) != -1) {
          DebugSession.client(session).seek(DebugSession.getPendingId(session));
        }

        DebugSession.setPendingId(session, -1);
        DebugSession.listener(session).onFinished();
        DebugSession.client(session).flush();
      }
    } catch (WireException transport) {
      DebugSession.listener(session).onIoFailure(transport);
    } catch (IOException remote) {
      DebugSession.listener(session).onRemoteFailure(remote);
    } catch (FrameException protocol) {
      DebugSession.listener(session).onError(protocol);
    }
  }
}
