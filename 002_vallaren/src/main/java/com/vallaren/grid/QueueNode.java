package com.vallaren.grid;

/**
 * The writer end of a session's command queue: each call becomes a command
 * that the session's worker thread carries out.
 */
public interface QueueNode extends RowWriter
{
}
