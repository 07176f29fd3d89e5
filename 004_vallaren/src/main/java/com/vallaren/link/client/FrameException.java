/*
 * Checked exception built from a received byte count, so callers must catch or declare it.
 */
package com.vallaren.link.client;

public class FrameException extends Exception {

    public FrameException(int bytesReceived) {
    }
}
