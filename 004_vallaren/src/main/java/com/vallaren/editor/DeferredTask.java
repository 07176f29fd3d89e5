/*
 * Runnable that callers queue on the Swing event thread through schedule; subclasses put their
 * work in execute.
 */
package com.vallaren.editor;

import javax.swing.SwingUtilities;

abstract class DeferredTask implements Runnable {
   public boolean scheduled;
   private final TextEditor owner;

   public abstract void execute();

   /**
    * Coalesces requests: while a run is pending or executing, further calls post nothing.
    */
   public void schedule() {
      if(!this.scheduled) {
         this.scheduled = true;
         SwingUtilities.invokeLater(this);
      }

   }

   DeferredTask(TextEditor owner) {
      this.owner = owner;
   }

   /**
    * The flag is cleared only after execute returns, so a schedule call made from inside execute
    * is dropped.
    */
   public void run() {
      this.execute();
      this.scheduled = false;
   }
}
