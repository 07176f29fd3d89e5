package com.vallaren.ui.dialog;

/**
 * Appends a chunk of the running program's output, collected by the
 * {@link OutputPump}, to its console on the event thread.
 */
final class AppendTask implements Runnable {
    private final String text;
    private final OutputPump pump;

    AppendTask(String text, OutputPump pump) {
        this.text = text;
        this.pump = pump;
    }

    public void run() {
        OutputPump.getOwner(pump).appendText(text);
    }
}
