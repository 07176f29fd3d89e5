/*
 * Runnable that appends one byte-array chunk, chosen by index from a shared vector, to an output
 * buffer.
 */
package com.vallaren.ui.tree;

import java.util.Vector;

final class ByteArrayWriteTask
    implements Runnable
{
    private final OutputBuffer target;
    private final Vector chunks;
    private final int index;

    public void run()
    {
        // The element is read when the task runs, not when it is built, so the vector must still
        // hold a byte array at that index by then.
        target.appendText((byte[])chunks.elementAt(index));
    }

    ByteArrayWriteTask(Vector vector, int i, OutputBuffer outputbuffer)
    {
        chunks = vector;
        index = i;
        target = outputbuffer;
    }
}
