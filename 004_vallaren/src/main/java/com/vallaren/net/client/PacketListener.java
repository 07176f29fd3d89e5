package com.vallaren.net.client;

import com.vallaren.net.wire.InPacket;

/**
 * Interface to listen to network events received
 * on a {@link Connection}. Invoked on a separate dispatch
 * thread rather than the thread that sends requests.
 */
public interface PacketListener {

  /**
   * Invoked when a packet is received.
   */
  public void onPacket(InPacket packet);
}
