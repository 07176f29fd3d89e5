package com.vallaren.editor.view;

import java.io.OutputStream;

class TextBufferOutputStream extends OutputStream {
   private final OutputTextBuffer sink;

   public void close() {
      this.sink.flushPending();
   }

   public void flush() {
      this.sink.flushPending();
   }

   TextBufferOutputStream(OutputTextBuffer sink) {
      this.sink = sink;
   }

   public void write(int value) {
      this.sink.writeByte(value);
   }

   public void write(byte[] bytes) {
      this.sink.writeBytes(bytes, 0, bytes.length);
   }

   public void write(byte[] bytes, int offset, int length) {
      this.sink.writeBytes(bytes, offset, length);
   }
}
