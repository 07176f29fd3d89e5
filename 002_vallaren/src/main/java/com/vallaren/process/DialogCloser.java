/*
 * On its own thread, asks ResourceLocator to scan for the target's path with depth argument 3,
 * pauses half a second, then posts a DialogHider for the dialog to the Swing event thread, so the
 * dialog itself is only touched there.
 */
package com.vallaren.process;

import com.vallaren.print.DialogHider;

import com.vallaren.io.fs.Resource;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

final class DialogCloser extends Thread {
    private final ResourceLocator owner;
    private final JDialog dialog;
    private final Resource target;

    DialogCloser(JDialog dialog, Resource target, ResourceLocator owner) {
        this.dialog = dialog;
        this.target = target;
        this.owner = owner;
    }

    public void run() {
        ResourceLocator.scanDirectoryFor(owner, target.getPath(), 3);

        try {
            // An interrupt only cuts the pause short; the dialog is still hidden afterwards.
            Thread.sleep(500L);
        } catch (InterruptedException interruptedException) {
        }

        SwingUtilities.invokeLater(new DialogHider(dialog));
    }
}
