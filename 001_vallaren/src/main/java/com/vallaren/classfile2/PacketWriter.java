/*
 * Builds one outgoing packet in memory. Each constructor writes the 11-byte header: a length
 * placeholder, the version, a marker byte, and two bytes holding either a count or a kind and type
 * code. The write methods append the body, and finish patches the real total length into bytes 0
 * to 3. The write methods mirror PacketReader's read methods, so fields must be read back in the
 * order they were written.
 */
package com.vallaren.classfile2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PacketWriter
{
  private ByteArrayOutputStream buffer;
  private DataOutputStream out;
  private int version;
  
  public byte[] finish()
  {
    byte[] packet = this.buffer.toByteArray();
    // Because toByteArray returns a copy, finish can run repeatedly and later writes still extend
    // the packet. For example, a header-only packet starts 0, 0, 0, 11.
    packet[0] = ((byte)(packet.length >>> 24 & 0xFF));
    packet[1] = ((byte)(packet.length >>> 16 & 0xFF));
    packet[2] = ((byte)(packet.length >>> 8 & 0xFF));
    packet[3] = ((byte)(packet.length & 0xFF));
    return packet;
  }
  
  public int getVersion()
  {
    return this.version;
  }
  
  public PacketWriter(int version, int count)
    throws IOException
  {
    this.version = version;
    this.out = new DataOutputStream(this.buffer = new ByteArrayOutputStream());
    // This 11 is only a placeholder; finish overwrites it with the real length.
    this.out.writeInt(11);
    this.out.writeInt(version);
    // Marker 128 tells PacketReader that the next two bytes are a count.
    this.out.writeByte(128);
    this.out.writeShort(count);
  }
  
  public PacketWriter(int version, int kind, int typeCode)
    throws IOException
  {
    this.version = version;
    this.out = new DataOutputStream(this.buffer = new ByteArrayOutputStream());
    this.out.writeInt(11);
    this.out.writeInt(version);
    // Marker 0 makes bytes 9 and 10 read back through getKind and getTypeCode.
    this.out.writeByte(0);
    this.out.writeByte(kind);
    this.out.writeByte(typeCode);
  }
  
  public PacketWriter(int version)
    throws IOException
  {
    this.version = version;
    this.out = new DataOutputStream(this.buffer = new ByteArrayOutputStream());
    this.out.writeInt(11);
    this.out.writeInt(version);
    this.out.writeByte(128);
    // Same layout as the count constructor with a count of zero, so hasEntries reports false.
    this.out.writeShort(0);
  }
  
  public String toString()
  {
    byte[] packet = finish();
    String str = packet.length + unscramble("");
    for (int i = 0; i < packet.length; i++) {
      str = str + (packet[i] < 0 ? 256 + packet[i] : packet[i]) + "";
    }
    str = str + "";
    return str;
  }
  
  public void writeFlag(boolean flag)
    throws IOException
  {
    this.out.writeBoolean(flag);
  }
  
  public void writeByte(byte value)
    throws IOException
  {
    this.out.writeByte(value);
  }
  
  public void writeBytes(byte[] bytes)
    throws IOException
  {
    this.out.write(bytes);
  }
  
  public void writeUnsigned(int size, long value)
    throws IOException
  {
    // Writes the low size bytes of value big-endian and drops any higher bytes; for example, size
    // 3 with 0x010203 emits 01, 02, 03.
    int i = (size - 1) * 8;
    for (int j = 0; j < size; j++)
    {
      this.out.write((byte)(int)(value >> i & 0xFF));
      i -= 8;
    }
  }
  
  public void writeInt(int value)
    throws IOException
  {
    this.out.writeInt(value);
  }
  
  public void writeLong(long value)
    throws IOException
  {
    this.out.writeLong(value);
  }
  
  public void writeString(String value)
    throws IOException
  {
    // Writes a zero short ahead of the UTF data, which readString skips.
    this.out.writeShort(0);
    this.out.writeUTF(value);
  }
  
  // Decodes a string by subtracting the repeating key from each character.
  private static String unscramble(String text)
  {
    char[] chars = text.toCharArray();
    char[] key = "".toCharArray();
    int i = chars.length;int j = key.length;
    for (int k = 0; k < i; k++)
    {
      int m = k % j;
      int n = chars[k] - key[m];
      if (n <= 0) {
        n += 127;
      }
      chars[k] = ((char)n);
    }
    return new String(chars);
  }
}
