/*
 * Frames length-prefixed packets over a pair of byte streams. readPacket reads a 4-byte big-endian
 * total length, then the rest of the packet, and hands the bytes to PacketReader. writePacket
 * sends the bytes from PacketWriter.finish, whose first four bytes already carry that length. Both
 * streams are buffered, so each write is flushed at once. Concurrent writes are serialized on one
 * lock, while reads take no lock.
 */
package com.vallaren.classfile2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PacketChannel
{
  private DataInputStream input;
  private DataOutputStream output;
  /**
   * Guards writePacket only, so two concurrent writePacket calls cannot interleave their bytes.
   */
  private Object lock;
  
  public PacketChannel(InputStream inStream, OutputStream outStream)
  {
    this.input = new DataInputStream(new BufferedInputStream(inStream));
    this.output = new DataOutputStream(new BufferedOutputStream(outStream));
    this.lock = new Object();
  }
  
  // Reads exactly length bytes into buffer at offset, or returns -1 at end of stream.
  private int readFully(byte[] buffer, int offset, int length)
    throws IOException
  {
    int i = 0;
    do
    {
      int j = this.input.read(buffer, offset + i, length - i);
      if (j == -1) {
        return -1;
      }
      i += j;
    } while (i != length);
    return i;
  }
  
  public PacketReader readPacket()
    throws IOException
  {
    int i = this.input.readInt();
    // The stated length counts the length field itself, so anything shorter than the 11-byte
    // header is rejected.
    if (i < 11) {
      throw new IOException();
    }
    ByteArrayOutputStream received = new ByteArrayOutputStream(Math.min(i, 8192));
    // Four placeholder bytes stand in for the length already consumed, so PacketReader's offsets
    // (header int at 4, body at 11) match the sender's layout.
    received.write(new byte[4], 0, 4);
    byte[] chunk = new byte[Math.min(i - 4, 8192)];
    int remaining = i - 4;
    while (remaining > 0)
    {
      // Example: a length of 20 means one 16-byte read; a length of 20000 reads 8192, 8192, then
      // 3612 bytes.
      int n = Math.min(remaining, chunk.length);
      int j = readFully(chunk, 0, n);
      // End of stream before the packet is complete is an error rather than a short packet.
      if (j != n) {
        throw new IOException();
      }
      received.write(chunk, 0, n);
      remaining -= n;
    }
    byte[] packet = received.toByteArray();
    return new PacketReader(packet);
  }
  
  public void writePacket(PacketWriter writer)
    throws IOException
  {
    synchronized (this.lock)
    {
      this.output.write(writer.finish());
      this.output.flush();
    }
  }
}
