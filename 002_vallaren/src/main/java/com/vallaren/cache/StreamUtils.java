/*
 * Provides static helpers that read or copy a stream to its end. Each helper closes the streams it
 * is given in a finally block, even when reading or writing fails.
 */
package com.vallaren.cache;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

public class StreamUtils {
  public static byte[] readFully(InputStream stream) throws IOException {
    // Starts with 32 KiB and doubles whenever the buffer fills. With 40000 bytes, the first fill
    // reaches 32768, the buffer grows to 65536, and the remaining 7232 bytes arrive. The result is
    // then trimmed to exactly 40000. An empty stream yields a zero-length array.
    byte[] buffer = new byte[1024*32];
    int base = 0;
    try {
      while (true) {
         int read = stream.read(buffer, base, buffer.length-base);
         if (read==-1) {
            break;
         }
         base += read;
         if (base==buffer.length) {
            byte[] resized = new byte[buffer.length*2];
            System.arraycopy(buffer, 0, resized, 0, buffer.length);
            buffer = resized;
         }
      }
      if (base != buffer.length) {
         byte[] content = new byte[base];
         System.arraycopy(buffer, 0, content, 0, base);
         buffer = content;
      }
      return buffer;
    }
    finally {
      stream.close();
    }
  }

  /**
   * Copies one character per read call until end of input, then closes both sides.
   */
  public static void copyChars(Reader in, Writer out) throws IOException {
    int b;
    try {
      while ((b = in.read()) != -1) {
        out.write(b);
      }
    }
    finally {
      in.close();
      out.close();
    }
  }

  /**
   * Copies one byte per read call until end of input, then closes both streams.
   */
  public static void copyBytes(InputStream in, OutputStream out) throws IOException {
    int b;
    try {
      while ((b = in.read()) != -1) {
        out.write(b);
      }
    }
    finally {
      in.close();
      out.close();
    }
  }
}
