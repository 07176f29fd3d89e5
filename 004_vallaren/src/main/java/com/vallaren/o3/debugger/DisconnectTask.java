/*
 * Shuts the session down: stops the client, then, holding the session lock and the handle table,
 * closes the parent path of every handle key, passes the client's next message to the handler,
 * flushes if the client is still ready, and finally clears the connected flag. Errors go to the
 * handler given at construction rather than the session listener.
 */
package com.vallaren.o3.debugger;

import com.vallaren.link.client.FrameException;
import com.vallaren.link.client.WireException;
import java.io.IOException;
import java.util.Enumeration;

final class DisconnectTask implements Runnable {
  private final DebugSession session;
  private final RemoteListener handler;

  DisconnectTask(RemoteListener handler, DebugSession session) {
    this.handler = handler;
    this.session = session;
  }

  public void run() {
    try {
      DebugSession.client(session).stop();

      // Locks are taken session lock first, then the handle table; other code that holds both must
      // take them in the same order to avoid deadlock.
      synchronized (DebugSession.lock(session)) {
        synchronized (DebugSession.getHandles(session)) {
          Enumeration files = DebugSession.getHandles(session).keys();
          while (files.hasMoreElements()) {
            RemotePath path = (RemotePath) files.nextElement();

            // closePath runs once per key, so a parent shared by several keys is closed more than
            // once; the keys themselves stay in the table.
            DebugSession.client(session).closePath(path.getParentPath());
          }
        }

        handler.onMessage(DebugSession.client(session).readMessage());

        if (DebugSession.client(session).isReady()) {
          DebugSession.client(session).flush();
        }
      }
      // Skipped when any call above throws, so the session then stays marked connected.
      DebugSession.setConnected(session, false);
    } catch (WireException transport) {
      handler.onIoFailure(transport);
    } catch (IOException remote) {
      handler.onRemoteFailure(remote);
    } catch (FrameException protocol) {
      handler.onError(protocol);
    }
  }
}
