/*
 * Runnable that passes one byte block, read from a shared vector at a fixed index, to the console
 * model's appendText; QueueWorker queues one per block on the Swing event thread.
 */
package com.vallaren.editor.view;

import java.util.Vector;

final class DispatchTask implements Runnable
{
    private final Vector items;
    private final int index;
    private final ConsoleTextModel owner;

    DispatchTask( Vector items, int index, ConsoleTextModel owner )
    {
        this.items = items;
        this.index = index;
        this.owner = owner;
    }

    public void run()
    {
        owner.appendText( ( byte[] )items.elementAt( index ) );
    }
}
