/*
 * Background thread that decodes raw output bytes into text and passes it in batches to the Swing
 * event thread for a ConsoleView. Producers call append; run waits on the shared lock, takes the
 * pending text and posts it as an AppendTask via invokeLater. When no text arrives it calls
 * flushBuffer on the view's two buffers instead.
 */
package com.vallaren.ui.dialog;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import javax.swing.SwingUtilities;

class OutputPump extends Thread {
    private StringBuffer pending;
    private Object lock;
    private final ConsoleView owner;
    /**
     * Malformed or unmappable bytes become replacement characters instead of raising errors.
     */
    private final CharsetDecoder decoder = Charset.defaultCharset().newDecoder()
            .onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
    /**
     * Bytes left over from an incomplete multi-byte sequence, carried into the next append.
     */
    private ByteBuffer partial = ByteBuffer.allocate(0);

    public void append(byte[] b) {
        synchronized (this.lock) {
            ByteBuffer in = ByteBuffer.allocate(this.partial.remaining() + b.length);
            // Leftover bytes go ahead of the new ones; decoding with endOfInput false leaves a
            // split sequence unread in the buffer, which becomes the next partial.
            in.put(this.partial).put(b).flip();
            CharBuffer out = CharBuffer.allocate(in.remaining());
            this.decoder.decode(in, out, false);
            out.flip();
            this.pending.append(out);
            this.partial = in;
            // The worker is woken early only at 1000 pending characters; smaller amounts wait for
            // the 200 ms timeout in run.
            if (this.pending.length() >= 1000) {
                this.lock.notify();
            }
        }
    }

    private void wakeWorkers() {
        ConsoleView.outputBufferOf(this.owner).flushBuffer();
        ConsoleView.textBufferOf(this.owner).flushBuffer();
    }

    public void reset() {
        synchronized (this.lock) {
            ConsoleView.outputBufferOf(this.owner).flushBuffer();
            ConsoleView.textBufferOf(this.owner).flushBuffer();
            this.pending.setLength(0);
        }
    }

    public void signal() {
        synchronized (this.lock) {
            this.lock.notify();
        }
    }

    public OutputPump(ConsoleView owner) {
        super(decodeText(""));
        this.owner = owner;
        this.lock = new Object();
        this.pending = new StringBuffer(1500);
    }

    @Override // java.lang.Runnable
    public void run() {
        while (true) {
            String toFlush;
            synchronized (this.lock) {
                if (this.pending.length() == 0) {
                    try {
                        this.lock.wait(200L);
                    } catch (InterruptedException e) {
                    }
                }
                if (this.pending.length() == 0) {
                    // After a quiet period the console buffers are flushed instead of posting
                    // empty text.
                    wakeWorkers();
                }
                if (this.pending.length() == 0) {
                    continue;
                }
                toFlush = this.pending.toString();
                // The text is copied and the buffer cleared under the lock, so the invokeLater
                // call below runs without holding it.
                this.pending.setLength(0);
            }
            SwingUtilities.invokeLater(new AppendTask(toFlush, this));
        }
    }

    private static String decodeText(String s) {
        char[] arr = s.toCharArray();
        char[] key = "".toCharArray();
        int len = arr.length;
        int ki = key.length;
        for (int i = 0; i < len; i++) {
            int j = i % ki;
            int val = arr[i] - key[j];
            if (val <= 0) {
                val += 127;
            }
            arr[i] = (char) val;
        }
        return new String(arr);
    }

    static ConsoleView getOwner(OutputPump pump) {
        return pump.owner;
    }
}
