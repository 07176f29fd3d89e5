/*
 * Callback contract for receiving frame fields, batch keys with a payload and ranges, and a finish
 * signal.
 */
package com.vallaren.link.client;

public interface WireCallback {

    void onFrame(long id, byte flags, long offset, long size, long length);
    void onBatch(String[] keys, byte[] payload, long[] ranges);
    void onFinish();
}
