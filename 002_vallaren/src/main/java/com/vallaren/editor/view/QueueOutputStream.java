/*
 * OutputStream adapter that forwards every write to a ConsoleTextModel; flush and close both just
 * flush that model's buffer, and close does nothing more.
 */
package com.vallaren.editor.view;

import java.io.OutputStream;

class QueueOutputStream extends OutputStream
{
    private ConsoleTextModel queue;

    public void close()
    {
        queue.flushBuffer();
    }

    public void flush()
    {
        queue.flushBuffer();
    }

    QueueOutputStream( ConsoleTextModel queue )
    {
        this.queue = queue;
    }

    public void write( byte[] buf, int before, int after )
    {
        queue.write( buf, before, after );
    }

    public void write( int oneByte )
    {
        queue.writeByte( oneByte );
    }

    public void write( byte[] buf )
    {
        queue.write( buf, 0, buf.length );
    }

}
