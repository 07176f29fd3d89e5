/*
 * Plain mutable holder of a frame's id, byte flags, payload length, checksum and sequence.
 */
package com.vallaren.link.client;

public class FrameHeader {

    public long id;

    public byte flags;

    public long payloadLength;

    public long checksum;

    public long sequence;
}
