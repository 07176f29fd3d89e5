/*
 * Opens the session's connection only when the client is not yet ready: it acquires the client,
 * prepares the session, sets the connected flag and hands the session entries to the listener, and
 * each failure type goes to its own listener callback.
 */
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
      if (!DebugSession.client(session).isReady()) {
        DebugSession.client(session).acquire();
        DebugSession.prepare(session);
        // Reached only if acquire and prepare both return normally, so a failed connect leaves the
        // flag untouched and the listener gets no entries.
        DebugSession.setConnected(session, true);
        DebugSession.listener(session).onEntriesReady(DebugSession.entries(session));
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
