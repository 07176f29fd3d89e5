/*
 * Reads one entry when both the client and the session are ready: any pending id is sought to
 * first, then the id returned by client.read for the request becomes the new pending id, the
 * listener is told the step finished and the client is flushed.
 */
package com.vallaren.o3.debugger;

import java.io.IOException;
import com.vallaren.link.client.FrameException;
import com.vallaren.link.client.WireException;

final class ReadTask implements Runnable {
  private final DebugSession session;
  private final RemoteEntry request;

  ReadTask(DebugSession session, RemoteEntry request) {
    this.session = session;
    this.request = request;
  }

  public void run() {
    try {
      // If either is not ready the task does nothing and the listener gets no callback.
      if (DebugSession.client(session).isReady() && DebugSession.isReady(session)) {
        if (DebugSession.getPendingId(session) != -1) {
          DebugSession.client(session).seek(DebugSession.getPendingId(session));
        }

        DebugSession.setPendingId(session, DebugSession.client(session).read(request.getId()));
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
