/*
 * Background thread that drains an OutputBuffer's pending lines forever and passes each batch to
 * the Swing event thread. Under the buffer's lock it copies the queue and empties it. Outside the
 * lock it posts one ByteArrayWriteTask per index, each given the whole copy.
 */
package com.vallaren.ui.tree;

import javax.swing.SwingUtilities;

import java.util.Vector;

// Referenced classes of package com.vallaren.ui.tree:
//            OutputBuffer, ByteArrayWriteTask

final class QueueDrainThread extends Thread {

    public void run() {
        do {
            Vector q;
            synchronized(OutputBuffer.getLock(owner)) {
                if(OutputBuffer.getLines(owner).isEmpty()) {
                    try {
                        // The wait is bounded by getMaxLines() and an interrupt is ignored; if the
                        // queue is still empty afterwards, the buffer is flushed.
                        OutputBuffer.getLock(owner).wait(OutputBuffer.getMaxLines());
                    }
                    catch(InterruptedException x) { }
                }
                if(OutputBuffer.getLines(owner).isEmpty()) {
                    owner.flushBuffer();
                }
                q = (Vector)OutputBuffer.getLines(owner).clone();
                OutputBuffer.getLines(owner).removeAllElements();
            }
            for(int i = 0; i < q.size(); i++) {
                SwingUtilities.invokeLater(new ByteArrayWriteTask(q, i, owner));
            }

        } while(true);
    }

    QueueDrainThread(OutputBuffer owner) {
        this.owner = owner;
    }

    private final OutputBuffer owner;

}
