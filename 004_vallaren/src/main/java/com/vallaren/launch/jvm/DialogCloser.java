/*
 * Background thread that calls FolderImporter.scanFrom with the entry's path and 3, pauses half a
 * second, then hides the dialog through a DialogHider.
 */
package com.vallaren.launch.jvm;

import com.vallaren.io.fs.Resource;
import com.vallaren.print.DialogHider;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

final class DialogCloser extends Thread {
   private final FolderImporter logger;
   private final JDialog dialog;
   private final Resource entry;

   DialogCloser(JDialog dialog, Resource entry, FolderImporter logger) {
      this.dialog = dialog;
      this.entry = entry;
      this.logger = logger;
   }

   public void run() {
      FolderImporter.scanFrom(this.logger, this.entry.getPath(), 3);

      try {
         // An interrupted pause is ignored; the dialog is hidden either way.
         Thread.sleep(500L);
      } catch (InterruptedException e) {
         ;
      }

      // Passed to invokeLater because Swing components must be changed on the event dispatch
      // thread.
      SwingUtilities.invokeLater(new DialogHider(this.dialog));
   }
}
