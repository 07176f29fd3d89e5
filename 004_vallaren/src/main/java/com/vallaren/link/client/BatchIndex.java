/*
 * Plain mutable holder for a batch count, offset, total length, and per-item offset and size
 * arrays; nothing ties count to the array lengths.
 */
package com.vallaren.link.client;

public class BatchIndex {

    public int count;
    public long offset;
    public long totalLength;
    public long[] offsets;
    public int[] sizes;
}
