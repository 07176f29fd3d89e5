/*
 * Endless background thread that drains the console model's pending byte blocks: under the model's
 * lock it takes a snapshot and empties the list, then, outside the lock, queues one DispatchTask
 * per block on the Swing event thread.
 */
package com.vallaren.editor.view;

import javax.swing.SwingUtilities;

import java.util.Vector;

final class QueueWorker extends Thread
{
    private final ConsoleTextModel owner;

    QueueWorker( ConsoleTextModel owner )
    {
        this.owner = owner;
    }

    public void run()
    {
        while( true )
        {
            Vector blocks;
            synchronized( ConsoleTextModel.getLock( owner ) )
            {
                if( ConsoleTextModel.getPendingBlocks( owner ).isEmpty() )
                {
                    try
                    {
                        // With nothing pending, waits for a notify or at most
                        // getInitialLineCount() milliseconds; an interrupt is swallowed and the
                        // loop goes on.
                        ConsoleTextModel.getLock( owner ).wait( ConsoleTextModel.getInitialLineCount() );
                    }
                    catch( InterruptedException ignored )
                    {
                    }
                }
                if( ConsoleTextModel.getPendingBlocks( owner ).isEmpty() )
                {
                    owner.flushBuffer();
                }
                // The tasks get the snapshot, so clearing the live list cannot drop blocks still
                // waiting to be appended.
                blocks = ( Vector )ConsoleTextModel.getPendingBlocks( owner ).clone();
                ConsoleTextModel.getPendingBlocks( owner ).removeAllElements();
            }
            for( int i = 0; i < blocks.size(); i++ )
            {
                SwingUtilities.invokeLater( new DispatchTask( blocks, i, owner ) );
            }
        }
    }
}
