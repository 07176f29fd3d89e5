/*
 * Collects bytes written to the console in a 500-byte array and passes them in chunks to the
 * console's output pump. A chunk is handed over whenever a newline is written or the array fills,
 * so count stays below the array length between writes.
 */
package com.vallaren.ui.dialog;

import java.io.OutputStream;

public class ConsoleOutputBuffer extends OutputStream {
   private byte[] buffer;
   private int count;
   private final ConsoleView sink;

   // Hands the buffered bytes over to the console's output pump.
   public void flushBuffer() {
      byte[] pending = null;
      // The copy and reset happen under the lock, but the append to the pump runs outside it so
      // other writers are not held up.
      synchronized(this) {
         if (this.count != 0) {
            pending = new byte[this.count];
            System.arraycopy(this.buffer, 0, pending, 0, this.count);
            this.count = 0;
         }
      }

      if (pending != null) {
         ConsoleView.workerOf(this.sink).append(pending);
      }

   }

   /**
    * Only signals the pump; bytes still in the array stay there until the next newline or a full
    * array.
    */
   public void close() {
      ConsoleView.workerOf(this.sink).signal();
   }

   public void flush() {
      ConsoleView.workerOf(this.sink).signal();
   }

   public ConsoleOutputBuffer(ConsoleView sink) {
      this.sink = sink;
      this.count = 0;
      this.buffer = new byte[500];
   }

   public void write(int value) {
      boolean checkFlush = false;
      synchronized(this) {
         // Writing 'a', 'b' and then a newline stores three bytes, and the newline hands all three
         // to the pump at once.
         this.buffer[this.count++] = (byte)value;
         if ((char)value == '\n' || this.count == this.buffer.length) {
            checkFlush = true;
         }
      }

      if (checkFlush) {
         this.flushBuffer();
      }

   }

   public void write(byte[] data) {
      this.write(data, 0, data.length);
   }

   /**
    * Each byte goes through the single-byte write, so newline and full-array hand-overs also
    * happen in the middle of an array.
    */
   public void write(byte[] data, int offset, int length) {
      int end = offset + length;

      for(int i = offset; i < end; ++i) {
         this.write(data[i]);
      }

   }

}
