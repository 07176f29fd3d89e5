package com.vallaren.net.client;

import com.vallaren.net.wire.InPacket;

/**
 * Background event dispatch thread
 */
final class DispatchThread extends Thread {
  private final Connection connection;
  private final PacketListener listener;

  DispatchThread(PacketListener _listener, Connection _connection, String name) {
    super(name);
    listener = _listener;
    connection = _connection;
  }

  public void run() {

    for (;;) {
      synchronized (Connection.getLock(connection)) {
        if (Connection.isClosed(connection)) {
          /*
           * Terminates event dispatcher thread if disconnected.
           */
          return;
        }
      }
      InPacket event = null;

      synchronized (Connection.getEventQueue(connection)) {
        if (Connection.getEventQueue(connection).size() > 0) {
          /*
           * Picks up first event from event queue.
           */
          event = (InPacket) Connection.getEventQueue(connection).elementAt(0);
          Connection.getEventQueue(connection).removeElementAt(0);
        }
      }
      /*
       * Notifies the user of the event received.
       */
      if (event != null) {
        listener.onPacket(event);
      }

      synchronized (Connection.getEventQueue(connection)) {
        /*
         * Waits for an event to appear in queue.
         */
        try {
          if (Connection.getEventQueue(connection).size() == 0) {
            Connection.getEventQueue(connection).wait();
          }
        } catch (java.lang.InterruptedException e) {
        }
      }
    }

  }
}
