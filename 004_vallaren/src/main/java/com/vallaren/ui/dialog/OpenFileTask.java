package com.vallaren.ui.dialog;

/**
 * The task run once a file opened by {@link DocumentManager#openFile} is loaded:
 * the file is then open, so nothing is left to do.
 */
class OpenFileTask implements Runnable {
    public void run() {
    }
}
