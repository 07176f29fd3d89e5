/*
 * Shares one PacketStream between calling threads and two background threads. Outgoing packets are
 * written under sendLock. The ReaderThread reads every incoming packet and appends it to
 * eventQueue or responseQueue according to InPacket.isEvent, then notifies waiters on that queue.
 * request writes a packet and blocks, polling responseQueue for a packet with the same request id,
 * while the DispatchThread takes events from eventQueue in arrival order and hands them to the
 * listener. Both threads check the closed flag under lock, and close sets that flag before
 * stopping them.
 */
package com.vallaren.net.client;

import com.vallaren.link.client.WireException;
import com.vallaren.net.wire.InPacket;
import com.vallaren.net.wire.OutPacket;
import com.vallaren.net.wire.PacketStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Bidirectional packet layer. Has two background threads
 * to perform packet reading and event dispatching.
 */
public class Connection {
  private static final boolean TRACE = false, VERBOSE = false;

  private long timeoutMillis;
  /**
   * sendLock keeps one packet write from interleaving with another; lock guards closed, which both
   * background threads read.
   */
  private Object sendLock, lock;
  private boolean closed;
  private Vector responseQueue, eventQueue;
  private PacketListener listener;
  private DispatchThread dispatcher;
  private ReaderThread reader;
  private PacketStream stream;

  /**
   * Closes this connection and terminates reading and
   * dispatching threads.
   */
  public void close() {
    synchronized (lock) {
      closed = true;
    }
    dispatcher.stop();
    reader.stop();
  }

  /**
   * These package-level accessors let ReaderThread and DispatchThread share this connection's
   * lock, closed flag and queues.
   */
  static Object getLock(Connection conn) {
    return conn.lock;
  }

  static boolean isClosed(Connection conn) {
    return conn.closed;
  }

  static Vector getEventQueue(Connection conn) {
    return conn.eventQueue;
  }

  static Vector getResponseQueue(Connection conn) {
    return conn.responseQueue;
  }

  public Connection(PacketStream _stream, long _timeoutMillis,
      PacketListener _listener) throws IOException, WireException {
    listener = _listener;
    timeoutMillis = _timeoutMillis;
    sendLock = new Object();
    lock = new Object();
    responseQueue = new Vector();
    eventQueue = new Vector();
    stream = _stream;
    // Both threads start here, so the listener can receive events before the constructor returns.
    reader = new ReaderThread(stream, this, decodeString(""));
    reader.setPriority(Thread.NORM_PRIORITY);
    reader.start();
    dispatcher = new DispatchThread(listener, this, decodeString(""));
    dispatcher.setPriority(Thread.NORM_PRIORITY);
    dispatcher.start();

  }

  public InPacket request(OutPacket packet) throws IOException,
      WireException {
    int request_id = packet.getRequestId();

    synchronized (sendLock) {
      stream.writePacket(packet);
    }
    long start_time = System.currentTimeMillis();

    for (;;) {
      synchronized (responseQueue) {
        for (int i = responseQueue.size() - 1; i >= 0; i--) {
          InPacket in_packet = (InPacket) responseQueue.elementAt(i);
          if (in_packet.getRequestId() == request_id) {
            responseQueue.removeElementAt(i);
            return in_packet;
          }
        }
        try {
          // Waits at most 500 ms per pass, so the timeout is checked at least that often even if
          // the reader never notifies.
          responseQueue.wait((timeoutMillis > 500) ? 500 : timeoutMillis);
        } catch (java.lang.InterruptedException e) {
        }

        if (System.currentTimeMillis() > start_time + timeoutMillis) {
          throw new WireException();
        }
      }
    }
  }

  public void send(OutPacket packet) throws IOException {
    synchronized (sendLock) {
      stream.writePacket(packet);
    }
  }

  private static String decodeString(String val) {
    char data[] = val.toCharArray(), key[] = "".toCharArray();
    int n = data.length, m = key.length;
    for (int i = 0; i < n; i++) {
      int k = i % m;
      int c = data[i] - key[k];
      if (c <= 0) {
        c += 127;
      }
      data[i] = (char) c;
    }
    return new String(data);
  }

}
