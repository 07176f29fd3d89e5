package com.vallaren.ui.dialog;

import javax.swing.SwingUtilities;

class OutputPump extends Thread {
    private StringBuffer pending;
    private Object lock;
    private final ConsoleView owner;

    public void append(byte[] b) {
        synchronized (this.lock) {
            for (int i = 0; i < b.length; i++) {
                this.pending.append((char) b[i]);
            }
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
                    wakeWorkers();
                }
                if (this.pending.length() == 0) {
                    continue;
                }
                toFlush = this.pending.toString();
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
