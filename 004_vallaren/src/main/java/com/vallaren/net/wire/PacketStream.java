package com.vallaren.net.wire;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes binary packets for communicating with the server. Format:
 * <ul>
 * <li>4 byte signed integer: The number of bytes in the packet, including the 4
 * bytes for preceding size data.</li>
 * <li>4 byte signed integer: The packet ID, used to correlate request and
 * response packets.</li>
 * <li>1 byte: The value 128 marks a packet that is not an event.</li>
 * <li>2 bytes: Usage dependent on packet type. For responses a non-zero value
 * indicates an error.</li>
 * <li>A variable number of bytes: The packet contents.</li>
 * </ul>
 */
public class PacketStream {

  private DataInputStream input;
  private DataOutputStream output;
  private Object writeLock;

  public PacketStream(InputStream rawInput, OutputStream rawOutput) {
    input = new DataInputStream(new BufferedInputStream(rawInput));
    output = new DataOutputStream(new BufferedOutputStream(rawOutput));
    writeLock = new Object();
  }

  private int readFully(byte buffer[], int offset, int length)
      throws java.io.IOException {
    int Read = 0;
    do {
      int Bytes = input.read(buffer, offset + Read, length - Read);
      if (Bytes == -1) {
        return -1;
      }
      Read += Bytes;
    } while (Read != length);
    return Read;
  }

  public InPacket readPacket() throws java.io.IOException {
    int size = input.readInt();
    if (size < 11) {
      throw new java.io.IOException();
    }
    int remaining = size - 4;
    ByteArrayOutputStream collected = new ByteArrayOutputStream(
        Math.min(size, 8192));
    collected.write(new byte[4], 0, 4);
    byte chunk[] = new byte[Math.min(remaining, 8192)];
    while (remaining > 0) {
      int length = Math.min(remaining, chunk.length);
      if (readFully(chunk, 0, length) != length) {
        throw new java.io.IOException();
      }
      collected.write(chunk, 0, length);
      remaining -= length;
    }
    byte data[] = collected.toByteArray();
    return new InPacket(data);
  }

  public void writePacket(OutPacket packet) throws java.io.IOException {
    synchronized (writeLock) {
      output.write(packet.toBytes());
      output.flush();
    }
  }

}
