package com.vallaren.net.client;

import com.vallaren.net.wire.InPacket;
import com.vallaren.net.wire.PacketStream;

/**
 * Background thread reading packets from a given
 * {@link PacketStream} and delivering them to the
 * event or response queue of the {@link Connection}.
 */
final class ReaderThread extends Thread {
  private final PacketStream stream;
  private final Connection connection;

  ReaderThread(PacketStream _stream, Connection _connection, String name) {
    super(name);
    stream = _stream;
    connection = _connection;
  }

  public void run() {

    try {
      for (;;) {
        InPacket inPacket = stream.readPacket();

        synchronized (Connection.getLock(connection)) {
          if (Connection.isClosed(connection)) {
            /*
             * Terminates thread if connection is closed.
             */
            return;
          }
        }

        if (inPacket.isEvent()) {
          synchronized (Connection.getEventQueue(connection)) {
            /*
             * Adds received packet into event queue if it is an event.
             */
            Connection.getEventQueue(connection).addElement(inPacket);
            Connection.getEventQueue(connection).notifyAll();
          }
        } else {
          synchronized (Connection.getResponseQueue(connection)) {
            /*
             * Adds received packet into response queue of {@link Connection}.
             */
            Connection.getResponseQueue(connection).addElement(inPacket);
            Connection.getResponseQueue(connection).notifyAll();
          }

        }
      } /* for(;;)... */
    } catch (java.io.IOException io_exc) {
      synchronized (Connection.getLock(connection)) {
        if (!Connection.isClosed(connection)) {
          /*
           * The thread ends on a read failure whether or not the
           * connection was closed.
           */
          return;
        }
      }
    }
  }

}
