/*
 * Builds an outgoing packet in memory in the layout PacketStream describes. Each constructor
 * writes the 11-byte header: a size placeholder of 11, the request id, then either flag 128 with a
 * two-byte code or flag 0 with two single bytes. Write methods then append payload fields in call
 * order. toBytes copies the buffer and patches bytes 0-3 with the real length, so writes made
 * after a toBytes call appear in the next one.
 */
package com.vallaren.net.wire;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public class OutPacket {
  private ByteArrayOutputStream buffer;
  private int id;
  private DataOutputStream out;

  public byte[] toBytes() {
    byte data[] = buffer.toByteArray();
    // Patches the size placeholder, so an 11-byte header plus a 4-byte int gives 15, stored as
    // 0,0,0,15.
    data[0] = (byte) ((data.length >>> 24) & 0xFF);
    data[1] = (byte) ((data.length >>> 16) & 0xFF);
    data[2] = (byte) ((data.length >>> 8) & 0xFF);
    data[3] = (byte) (data.length & 0xFF);
    return data;
  }

  public int getRequestId() {
    return id;
  }

  public OutPacket(int requestId, int lowByte) throws java.io.IOException {
    id = requestId;
    out = new DataOutputStream(buffer = new ByteArrayOutputStream());
    out.writeInt(11);
    out.writeInt(requestId);
    out.writeByte(128);
    // Written as a short, so lowByte fills bytes 9-10 and a value of 5 becomes 0,5.
    out.writeShort(lowByte);
  }

  public OutPacket(int requestId, int lowByte, int highByte)
      throws java.io.IOException {
    id = requestId;
    out = new DataOutputStream(buffer = new ByteArrayOutputStream());
    out.writeInt(11);
    out.writeInt(requestId);
    out.writeByte(0);
    out.writeByte(lowByte);
    out.writeByte(highByte);
  }

  public OutPacket(int requestId) throws java.io.IOException {
    id = requestId;
    out = new DataOutputStream(buffer = new ByteArrayOutputStream());
    out.writeInt(11);
    out.writeInt(requestId);
    out.writeByte(128);
    out.writeShort(0);
  }

  public String toString() {
    byte data[] = toBytes();
    String contents=String.valueOf(data.length)+decodeString("");
    for(int i=0;i<data.length;i++){
    	contents=contents+String.valueOf(data[i]<0?256+data[i]:data[i])+"";
    }
    return contents+"";
  }

  public void writeBoolean(boolean value) throws java.io.IOException {
    out.writeBoolean(value);
  }

  public void writeByte(byte value) throws java.io.IOException {
    out.writeByte(value);
  }

  public void writeBytes(byte values[]) throws java.io.IOException {
    out.write(values);
  }

  /**
   * Writes the lowest {@code bytes} bytes of the value, most significant first.
   */
  public void writeUnsigned(int bytes, long value) throws java.io.IOException {
    // With bytes 3 and value 0x010203 this writes 01, 02, 03, and the higher bits of value are
    // dropped.
    int ActiveShift = (bytes - 1) * 8;
    for (int i = 0; i < bytes; i++) {
      out.write((byte) ((value >> ActiveShift) & 0xFF));
      ActiveShift -= 8;
    }
  }

  public void writeInt(int value) throws java.io.IOException {
    out.writeInt(value);
  }

  public void writeLong(long value) throws java.io.IOException {
    out.writeLong(value);
  }

  public void writeUTF(String value) throws java.io.IOException {
    // The zero short comes before writeUTF's own two-byte length, and InPacket.readUTF skips it.
    out.writeShort(0);
    out.writeUTF(value);
  }
  
  private static String decodeString(String val){
	    char data[] = val.toCharArray(), key[] = ""
	        .toCharArray();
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
