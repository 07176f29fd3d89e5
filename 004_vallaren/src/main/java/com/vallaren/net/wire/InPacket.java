/*
 * Wraps one received packet whose array starts with the 11-byte header. Header accessors index the
 * raw bytes directly: bytes 4-7 hold the request id, byte 8 holds a flag that is 128 for
 * non-events, and bytes 9-10 hold a two-byte code. The read methods instead consume the payload
 * from offset 11 onward in sequence through a DataInputStream, so they must be called in the order
 * the sender wrote the fields.
 */
package com.vallaren.net.wire;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class InPacket {
	
	  private byte data[];
	  private DataInputStream input;

	  /**
	   * Turns a signed byte into the range 0..255, so -128 becomes 128.
	   */
	  private int getByte(int index) {
	    return (data[index] < 0) ? 256 + data[index] : data[index];
	  }
	  

	  public int getLowByte() {
	    return getByte(10);
	  }

	  public int getHighByte() {
	    return getByte(9);
	  }

	  public int getShort() {
	    return (getByte(9) << 8) + getByte(10);
	  }

	  /**
	   * Big-endian over bytes 4-7, so bytes 0,0,1,2 give 258.
	   */
	  public int getRequestId() {
	    return (getByte(4) << 24) + (getByte(5) << 16) + (getByte(6) << 8)
	        + getByte(7);
	  }

	  public boolean isEvent() {
	    return getByte(8) != 128;
	  }

	  public boolean hasError() {
	    // An error is a non-event whose two-byte code is not zero.
	    return (getByte(8) == 128) && ((getByte(9) | getByte(10)) != 0);
	  }

	  public InPacket(byte data[]) {
	    this.data = data;
	    // The length minus 11 assumes a full header is present, which readPacket enforces by
	    // rejecting sizes below 11.
	    input = new DataInputStream(new ByteArrayInputStream(data, 11,
	        data.length - 11));
	  }

	  public boolean readBoolean() throws java.io.IOException {
	    return input.readBoolean();
	  }

	  public byte readByte() throws java.io.IOException {
	    return input.readByte();
	  }

	  public byte[] readRemaining() throws java.io.IOException {
	    byte data[] = new byte[this.data.length], tmp[];
	    int pos = 0, ActiveSize = data.length;
	    while (true) {
	      int Read = input.read(data, pos, ActiveSize - pos);
	      if (Read < 0) {
	        break;
	      }
	      pos += Read;
	    }
	    tmp = new byte[pos];
	    System.arraycopy(data, 0, tmp, 0, pos);
	    return tmp;
	  }

	  /**
	   * Reads the given count of bytes big-endian, so with 2 and input 0x01 0x02 it returns 258.
	   */
	  public long readUnsigned(int bytes) throws java.io.IOException {
	    long Result = 0;
	    int ActiveShift = (bytes - 1) * 8;
	    for (int i = 0; i < bytes; i++) {
	      Result |= ((long) input.read()) << ActiveShift;
	      ActiveShift -= 8;
	    }
	    return Result;
	  }

	  public int readInt() throws java.io.IOException {
	    return input.readInt();
	  }

	  public long readLong() throws java.io.IOException {
	    return input.readLong();
	  }

	  public String readUTF() throws java.io.IOException {
	    // Skips the two-byte field that OutPacket.writeUTF puts before the length-prefixed string.
	    input.readShort();
	    return DataInputStream.readUTF(input);
	  }

	  public int length() {
	    return data.length;
	  }

	  /**
	   * Encodes the packet in a readable format.
	   */
	  public String toString() {
	    String contents=String.valueOf(data.length)+decodeString("");
	    for(int i=0;i<data.length;i++){
	    	contents=contents+String.valueOf(data[i]<0?256+data[i]:data[i])+"";
	    }
	    return contents+"";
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
