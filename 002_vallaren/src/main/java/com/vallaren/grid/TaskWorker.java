/*
 * Worker thread that serves one CommandQueue without end. It first initializes the helper of the
 * queue's registry. It then alternates between turning queued RequestCommands into SessionManager
 * static calls on that registry and flushing pending work while the queue is empty. Each failure
 * of a SessionManager call inside the loop is caught: TaskAbortException silently, anything else
 * printed only in verbose mode, so one bad command does not stop the loop. After each round it
 * sleeps for the delay, calls releaseCurrentOf if nothing new arrived, then sleeps for the pause.
 */
package com.vallaren.grid;

final class TaskWorker extends Thread
{
   private final CommandQueue queue;

   /**
    * Subtracts the key from the text character by character, cycling through the key and adding
    * 127 to any result at or below zero.
    */
   private static String decodeText(String text)
   {
      char[] target = text.toCharArray();
      char[] key = "".toCharArray();

      for (int t = 0, length = target.length, keyLength = key.length; t < length; t++)
      {
         int k = t % keyLength;
         int result = target[t] - key[k];

         if (result <= 0)
         {
            result = result + 127;
         }
         target[t] = (char) result;
      }
      return new String(target);
   }

   public void run()
   {
      SessionManager.getHelper(CommandQueue.getRegistry(queue)).initialize();

      // No condition ends this loop and interrupts during the sleeps are swallowed, so the thread
      // keeps running until a call outside the catch blocks throws.
      while (true)
      {
         if (CommandQueue.getQueue(queue).isEmpty())
         {
            try
            {
               // With no work queued, the registry's pending work is flushed before the thread
               // calls waitWhileEmpty; continue then checks the queue again from the top.
               SessionManager.flushPendingOf(CommandQueue.getRegistry(queue));
            }
            catch (TaskAbortException e)
            {
            }
            catch (Throwable e)
            {
               if (SessionManager.isVerbose())
               {
                  System.err.println(decodeText(""));
                  e.printStackTrace();
               }
            }
            CommandQueue.getQueue(queue).waitWhileEmpty();
            continue;
         }
 
         // Drains every command present, including any added while draining, before any sleeping
         // or release happens.
         while ((! CommandQueue.getQueue(queue).isEmpty()))
         {
            RequestCommand command = (RequestCommand) CommandQueue.getQueue(queue).take();

            if (SessionManager.isChecking())
            {
               System.out.println((new StringBuffer(decodeText(""))).append(command).toString());
            }
            Thread.yield();

            try
            {
               // Each type code maps to one SessionManager call; codes without a case, such as 8,
               // 9 and 10, are taken from the queue and dropped with no effect.
               switch (command.getType())
               {
                  case 11: 
                  {
                     SessionManager.markDirtyOf(CommandQueue.getRegistry(queue));
                     break;
                  }
                  case 0: 
                  {
                     SessionManager.updateItemOf(CommandQueue.getRegistry(queue), command.getPath());
                     break;
                  }
                  case 1: 
                  {
                     SessionManager.appendRangeOf(CommandQueue.getRegistry(queue), command.getPath(), command.getIndex(), command.getFirst(), command.getFlag());
                     break;
                  }
                  case 2: 
                  {
                     SessionManager.replaceRangeOf(CommandQueue.getRegistry(queue), command.getPath(), command.getIndex(), command.getFirst(), command.getFlag());
                     break;
                  }
                  case 3: 
                  {
                     SessionManager.setRangeOf(CommandQueue.getRegistry(queue), command.getPath(), command.getIndex(), command.getFirst(), command.getSecond(), command.getFlag());
                     break;
                  }
                  case 4: 
                  {
                     SessionManager.clearRange(CommandQueue.getRegistry(queue), command.getPath(), command.getIndex(), command.getFirst(), command.getSecond(), command.getFlag());
                     break;
                  }
                  case 5: 
                  {
                     SessionManager.insertRange(CommandQueue.getRegistry(queue), command.getPath(), command.getIndex(), command.getFirst(), command.getSecond(), command.getFlag());
                     break;
                  }
                  case 6: 
                  {
                     SessionManager.startItemOf(CommandQueue.getRegistry(queue), command.getPath());
                     break;
                  }
                  case 7: 
                  {
                     SessionManager.stopItemOf(CommandQueue.getRegistry(queue), command.getPath());
                     break;
                  }
                  case 12: 
                  {
                     // The payload needs at least three entries; a shorter one throws inside the
                     // try and is only reported in verbose mode.
                     SessionManager.applyRulesOf(CommandQueue.getRegistry(queue), command.getPayload()[0], command.getPayload()[1], command.getPayload()[2]);
                     break;
                  }
                  default: 
                  break;
               }
            }
            catch (Throwable e)
            {
               if (SessionManager.isVerbose())
               {
                  System.err.println(decodeText(""));
                  e.printStackTrace();
               }
            }
         }
 
         try
         {
            Thread.sleep(SessionManager.getDelayMillis());
         }
         catch (InterruptedException e)
         {
         }

         // This check comes after the delay sleep, so commands that arrive during that sleep skip
         // the release and are drained in the next round.
         if (CommandQueue.getQueue(queue).isEmpty())
         {
            try
            {
               SessionManager.releaseCurrentOf(CommandQueue.getRegistry(queue));
            }
            catch (TaskAbortException e)
            {
            }
            catch (Throwable e)
            {
               if (SessionManager.isVerbose())
               {
                  System.err.println(decodeText(""));
                  e.printStackTrace();
               }
            }
         }

         try
         {
            Thread.sleep(SessionManager.getPauseMillis());
         }
         catch (InterruptedException e)
         {
         }
      }
   }

   TaskWorker(CommandQueue queue, String name)
   {
      super(name);
      this.queue = queue;
   }
}
