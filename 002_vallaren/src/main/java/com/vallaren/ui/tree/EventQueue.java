/*
 * Collects line segments reported from any thread and examines them in one batch on the Swing
 * event thread. enqueue adds a segment under the lock and posts this runnable only when the queue
 * goes from empty to one item. run takes a copy, empties the queue, and refreshes the popups if
 * any segment covers the caret.
 */
package com.vallaren.ui.tree;

import com.vallaren.rangemap.LineSegment;
import javax.swing.SwingUtilities;

import java.util.Vector;

class EventQueue
    implements Runnable
{

    EventQueue(CompletionController completioncontroller)
    {
        controller = completioncontroller;
        controller = completioncontroller;
        events = new Vector();
    }

    public void run()
    {
        Vector vector;
        synchronized(this)
        {
            // Copying and clearing under the lock lets enqueue keep adding while this pass runs;
            // the first new segment posts another run.
            vector = (Vector)events.clone();
            events.removeAllElements();
        }
        // look for a queued segment that covers the caret position
        int i;
        for(i = 0; i < vector.size(); i++)
            if(((LineSegment)vector.elementAt(i)).containsCoordinates(CompletionController.getCaretLine(controller), CompletionController.getCaretColumn(controller)))
                break;

        // If a deferred refresh is already pending, it is asked to rerun instead of starting a
        // second update now.
        if(i < vector.size())
            if(CompletionController.getDescriptionPanel(controller).isScheduled())
                CompletionController.getDescriptionPanel(controller).requestRerun();
            else
                CompletionController.invokeUpdatePopups(controller, true);
    }

    public void enqueue(LineSegment linesegment)
    {
        synchronized(this)
        {
            events.addElement(linesegment);
            // Example: with two segments queued, a third add sees size 3 and returns, because a
            // run has already been posted.
            if(events.size() != 1)
                return;
        }
        SwingUtilities.invokeLater(this);
    }

    private Vector events;
    private CompletionController controller;
}
