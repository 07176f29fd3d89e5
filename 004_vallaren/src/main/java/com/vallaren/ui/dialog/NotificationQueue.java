/*
 * Collects NodeInfo notices from any thread and handles them in batches on the Swing event thread.
 * After a batch is taken, the popups are updated once if any notice matches the caret's column and
 * row and the update helper has no pending run.
 */
package com.vallaren.ui.dialog;

import com.vallaren.text.NodeInfo;
import javax.swing.SwingUtilities;

import java.util.Vector;

class NotificationQueue implements Runnable
{
    private Vector                queue;
    private final CompletionPopup popup;

    public void enqueue(NodeInfo node)
    {
        boolean run;

        synchronized(this)
        {
            queue.addElement(node);
            // Only the add that makes the queue non-empty posts this task, so three quick enqueues
            // before it runs share one run.
            run=(queue.size()==1);
        }

        if (run)
            SwingUtilities.invokeLater(this);
    }

    NotificationQueue(CompletionPopup popup)
    {
        this.popup=popup;
        queue=new Vector();
    }

    public void run()
    {
        Vector buffer;
        int    index;

        synchronized(this)
        {
            // The queue is copied and emptied under the lock, so matching runs without blocking
            // enqueue, and notices added meanwhile start a new batch.
            buffer=(Vector)queue.clone();
            queue.removeAllElements();
        }

        for (index=0;index<buffer.size();index++)
        {
            NodeInfo node;

            node=(NodeInfo)buffer.elementAt(index);
            if (node.matches(CompletionPopup.getCaretColumn(popup),
                             CompletionPopup.getCaretRow(popup)))
            {
                // The first match is enough, and the remaining notices in the batch are skipped.
                break;
            }
        }

        if (index<buffer.size())
        {
            // When the update helper reports a pending run, this update is skipped.
            if (!CompletionPopup.getUpdateHelper(popup).isPending())
                CompletionPopup.updatePopups(popup);
        }
    }
}
