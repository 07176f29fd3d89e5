/*
 * Gives read access to one received packet. The accessors decode the 11-byte header straight from
 * the byte array. The read methods consume the body in order from offset 11 through a
 * DataInputStream, matching the order PacketWriter wrote it. Header byte 8 selects the layout: 128
 * means bytes 9 and 10 form a 16-bit count, and any other value means they are separate kind and
 * type-code bytes.
 */
package com.vallaren.classfile2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class PacketReader
{
  private byte[] data;
  private DataInputStream stream;
  
  private int byteAt(int index)
  {
    // Widens a signed byte to the range 0..255; for example, -1 becomes 255.
    return this.data[index] < 0 ? 256 + this.data[index] : this.data[index];
  }
  
  public int getTypeCode()
  {
    return byteAt(10);
  }
  
  public int getKind()
  {
    return byteAt(9);
  }
  
  public int getCount()
  {
    // Big-endian 16-bit value; for example, bytes 1 and 2 give 258.
    return (byteAt(9) << 8) + byteAt(10);
  }
  
  public int getHeaderInt()
  {
    // Bytes 4 to 7 hold, big-endian, the int that PacketWriter writes as the version.
    return (byteAt(4) << 24) + (byteAt(5) << 16) + (byteAt(6) << 8) + byteAt(7);
  }
  
  public boolean isPlain()
  {
    return byteAt(8) != 128;
  }
  
  public boolean hasEntries()
  {
    return (byteAt(8) == 128) && ((byteAt(9) | byteAt(10)) != 0);
  }
  
  public PacketReader(byte[] packet)
  {
    this.data = packet;
    this.stream = new DataInputStream(new ByteArrayInputStream(packet, 11, packet.length - 11));
  }
  
  public boolean readFlag()
    throws IOException
  {
    return this.stream.readBoolean();
  }
  
  public byte readTag()
    throws IOException
  {
    return this.stream.readByte();
  }
  
  public byte[] readRemaining()
    throws IOException
  {
    byte[] buffer = new byte[this.data.length];
    int i = 0;
    int j;
    // Reads until the stream reports end. The buffer is as long as the whole packet, so the body,
    // 11 bytes shorter, always fits.
    while ((j = this.stream.read(buffer, i, buffer.length - i)) >= 0) {
      i += j;
    }
    byte[] result = new byte[i];
    System.arraycopy(buffer, 0, result, 0, i);
    
    return result;
  }
  
  public long readUnsigned(int size)
    throws IOException
  {
    long l = 0L;
    // Assembles size bytes big-endian; for size 2, the first byte is shifted by 8 and the second
    // by 0.
    int i = (size - 1) * 8;
    for (int j = 0; j < size; j++)
    {
      l |= (long)this.stream.read() << i;
      i -= 8;
    }
    return l;
  }
  
  public int readInt()
    throws IOException
  {
    return this.stream.readInt();
  }
  
  public long readLong()
    throws IOException
  {
    return this.stream.readLong();
  }
  
  public String readString()
    throws IOException
  {
    // Skips the 2-byte zero that PacketWriter.writeString puts before the UTF length.
    this.stream.readShort();
    return DataInputStream.readUTF(this.stream);
  }
  
  public int size()
  {
    return this.data.length;
  }
  
  public String toString()
  {
    // Lists the total length, then each byte as an unsigned value.
    String str = this.data.length + unscramble("");
    for (int i = 0; i < this.data.length; i++) {
      str = str + (this.data[i] < 0 ? 256 + this.data[i] : this.data[i]) + "";
    }
    str = str + "";
    return str;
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
