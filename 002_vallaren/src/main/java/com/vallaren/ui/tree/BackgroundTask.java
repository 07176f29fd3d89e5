/*
 * Wraps execute in run so that any Throwable it throws is caught and kept; getFailure returns that
 * Throwable after run, or null when execute succeeded.
 */
package com.vallaren.ui.tree;

abstract class BackgroundTask implements Runnable
{
   public abstract void execute() throws Throwable;

   public final void run()
   {
      failure = null;

      try
      {
         execute();
      }
      catch(Throwable error)
      {
         failure = error; 
      }
   }

   public Throwable getFailure()
   {
      return(failure);
   }

   private Throwable failure;
}
