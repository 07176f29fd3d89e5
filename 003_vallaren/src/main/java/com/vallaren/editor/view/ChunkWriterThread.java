package com.vallaren.editor.view;

import javax.swing.SwingUtilities;

import java.util.Vector;

/**
 * Background thread of an {@link OutputTextBuffer}: waits for written chunks
 * (flushing the pending bytes itself after a short pause) and appends them
 * to the buffer on the event dispatch thread, in order.
 */
final class ChunkWriterThread extends Thread
{
    private final OutputTextBuffer owner;

    ChunkWriterThread(OutputTextBuffer owner)
    {
        this.owner = owner;
        setDaemon(true);
    }

    public void run()
    {
        while (true)
        {
            final Vector chunks;
            synchronized (OutputTextBuffer.getLock(owner))
            {
                if (OutputTextBuffer.getChunks(owner).isEmpty())
                {
                    try
                    {
                        OutputTextBuffer.getLock(owner).wait(100);
                    }
                    catch (InterruptedException e)
                    {
                    }
                }
                if (OutputTextBuffer.getChunks(owner).isEmpty())
                {
                    owner.flushPending();
                }
                chunks = (Vector) OutputTextBuffer.getChunks(owner).clone();
                OutputTextBuffer.getChunks(owner).removeAllElements();
            }
            for (int i = 0; i < chunks.size(); i++)
            {
                final byte[] chunk = (byte[]) chunks.elementAt(i);
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        owner.appendText(chunk);
                    }
                });
            }
        }
    }
}
