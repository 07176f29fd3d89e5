package com.vallaren.o3.debugger;

import java.io.IOException;
import com.vallaren.link.client.FrameException;
import com.vallaren.link.client.WireException;

final class WriteTask implements Runnable {
  private final DebugSession session;
  private final RemoteEntry request;

  WriteTask(DebugSession session, RemoteEntry request) {
    this.session = session;
    this.request = request;
  }

  public void run() {
    try {
      if (DebugSession.getClient(session).isConnected() && DebugSession.isReady(session)) {
        if (DebugSession.getPendingId(session) != -1) {
          DebugSession.getClient(session).seek(DebugSession.getPendingId(session));
        }

        DebugSession.setPendingId(session, DebugSession.getClient(session).write(request.getId()));
        DebugSession.getListener(session).onFinished();
        DebugSession.getClient(session).flush();
      }
    } catch (WireException transport) {
      DebugSession.getListener(session).onIoFailure(transport);
    } catch (IOException remote) {
      DebugSession.getListener(session).onRemoteFailure(remote);
    } catch (FrameException protocol) {
      DebugSession.getListener(session).onError(protocol);
    }
  }
}
