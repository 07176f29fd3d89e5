package com.vallaren.ui.dialog;

/**
 * Empties a console on the event thread once its pump has dropped the output
 * still pending: the text and its linked source locations go, and the view
 * follows new output again.
 */
final class ClearConsoleTask implements Runnable {
    private final ConsoleView console;

    ClearConsoleTask(ConsoleView console) {
        this.console = console;
    }

    public void run() {
        while (console.getLineCount() > 1) {
            console.deleteChars(0, 0, console.getLineLength(0), console);
            console.joinLines(0, console);
        }
        console.deleteChars(0, 0, console.getLineLength(0), console);
        ConsoleView.markIndexOf(console).removeRange(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
        ConsoleView.setAutoScrollOf(console, true);
    }
}
