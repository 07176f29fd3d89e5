/*
 * Unchecked exception tied to a SessionManager; TaskWorker swallows it without any report.
 */
package com.vallaren.grid;

class TaskAbortException extends RuntimeException
{
   private SessionManager target;

   TaskAbortException(SessionManager target)
   {
      super();
      this.target = target;
   }
}
