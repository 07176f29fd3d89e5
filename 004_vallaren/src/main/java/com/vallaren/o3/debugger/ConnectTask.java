package com.vallaren.o3.debugger;

import java.io.IOException;
import com.vallaren.link.client.FrameException;
import com.vallaren.link.client.WireException;

final class ConnectTask implements Runnable {
  private final DebugSession session;

  ConnectTask(DebugSession session) {
    this.session = session;
  }

  public void run() {
    try {
      if (!DebugSession.getClient(session).isConnected()) {
        DebugSession.getClient(session).connect();
        DebugSession.prepare(session);
        DebugSession.setConnected(session, true);
        DebugSession.getListener(session).onEntriesReady(DebugSession.getEntries(session));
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
