/*
 * Reports tree errors to the user as modal error dialogs whose parent is the owning application
 * window. onError picks one of three dialog texts by exception type: invalid-path errors are
 * checked first, then resource-not-found, and anything else falls through to a general message.
 * Each message combines the resource's name with the detail string supplied by the caller. Every
 * branch returns right after its dialog is dismissed, so each call shows one dialog.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.ResourceNotFoundException;
import com.vallaren.io.fs.InvalidPathException;
import com.vallaren.io.fs.Resource;
import com.vallaren.tree.ErrorHandler;
import javax.swing.JOptionPane;

public class ApplicationWindowErrorReporter
    implements ErrorHandler
{
    private ApplicationWindow owner;

    public ApplicationWindowErrorReporter(ApplicationWindow applicationwindow)
    {
        owner = applicationwindow;
        owner = applicationwindow;
    }

    /**
     * The exception only chooses which dialog to show; its own message is never displayed.
     * treenode must be non-null because its name is read in every branch.
     */
    public void onError(Resource treenode, String s, Exception exception)
    {
        if(exception instanceof InvalidPathException)
        {
            // The parent component comes from ApplicationWindow.getOwner, so the dialog is placed
            // over that window and blocks until the user dismisses it.
            JOptionPane.showMessageDialog(ApplicationWindow.getOwner(owner), (new StringBuffer(shiftChars(""))).append(treenode.getName()).append(shiftChars("")).append(s).append(shiftChars("")).toString(), shiftChars(""), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if(exception instanceof ResourceNotFoundException)
        {
            JOptionPane.showMessageDialog(ApplicationWindow.getOwner(owner), (new StringBuffer(shiftChars(""))).append(treenode.getName()).append(shiftChars("")).append(s).append(shiftChars("")).toString(), shiftChars(""), JOptionPane.ERROR_MESSAGE);
            return;
        } else
        {
            JOptionPane.showMessageDialog(ApplicationWindow.getOwner(owner), (new StringBuffer(shiftChars(""))).append(treenode.getName()).append(shiftChars("")).append(s).append("").toString(), shiftChars(""), JOptionPane.ERROR_MESSAGE);
            return;
        }
    }

    // Subtracts a repeating key from each character, wrapping non-positive results by 127.
    private static String shiftChars(String s)
    {
        char ac[] = s.toCharArray();
        char ac1[] = "".toCharArray();
        int i = ac.length;
        int j = ac1.length;
        for(int k = 0; k < i; k++)
        {
            int l = k % j;
            int c = ac[k] - ac1[l];
            if(c <= 0)
                c += 127;
            ac[k] = (char)c;
        }

        return new String(ac);
    }
}
