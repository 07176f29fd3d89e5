/*
 * Runs an external command on its own thread: the prefix arguments given to execute are followed
 * by the arguments a subclass returns from buildArgs, and progress goes to the listener array the
 * ProcessLauncher context exposes. run sends onScanProgress first. It then launches either one
 * process with every argument or, when a system property test passes, a sequence of processes over
 * batches of the results. halt and the finally block of run share the stopped flag under this
 * object's monitor, so onScanFinished fires at most once. The same monitor guards the process
 * field, which lets halt stop whichever child is current.
 */
package com.vallaren.launch.jvm;

import com.vallaren.io.ProcessRunner;

import java.io.IOException;
import java.io.PrintStream;

abstract class CommandRunner extends Thread {
   /**
    * Prefix arguments stored by execute; run reads them, so they must be set before the thread
    * starts.
    */
   private String[] args;
   /**
    * Guarded by this object's monitor; set by whichever of halt or run's finally block gets there
    * first.
    */
   private boolean stopped;
   /**
    * Current child process, replaced for each batch; assigned under the monitor so halt can stop
    * it.
    */
   private ProcessRunner process;
   private boolean quoteArgs;
   /**
    * When true, each command line is printed space-separated to the stream getStderr returns
    * before it is launched.
    */
   private boolean echo;
   private final ProcessLauncher context;

   /**
    * Stops the current child and, only if run has not already finished, sends onScanFinished to
    * every listener outside the monitor and then stops this thread.
    */
   public void halt() {
      boolean first = false;
      synchronized(this) {
         if (this.process != null) {
            this.process.stop();
         }

         if (!this.stopped) {
            first = true;
            this.stopped = true;
         }
      }

      if (first) {
         for(int i = 0; i < ProcessLauncher.getExtraArgs(this.context).length; ++i) {
            ProcessLauncher.getExtraArgs(this.context)[i].onScanFinished();
         }

         // Comes after the listener calls and after stopped is set, so run's finally block finds
         // stopped true and does not notify a second time.
         this.stop();
      }

   }

   /**
    * Stores the prefix, then starts the thread; a Thread can be started only once, so each runner
    * executes one command.
    */
   public void execute(String[] args) {
      this.args = args;
      this.setPriority(Thread.NORM_PRIORITY);
      this.start();
   }

   /**
    * Subclasses supply the trailing arguments; an empty array makes run return without launching,
    * and an IOException makes run send onScanStarted to the listeners and return.
    */
   public abstract String[] buildArgs() throws IOException;

   public CommandRunner(ProcessLauncher context, boolean quoteArgs, boolean echo) {
      this.context = context;
      this.quoteArgs = quoteArgs;
      this.echo = echo;
   }

   public void run() {
      boolean first = false;

      try {
         int i;
         for(i = 0; i < ProcessLauncher.getExtraArgs(this.context).length; ++i) {
            ProcessLauncher.getExtraArgs(this.context)[i].onScanProgress();
         }

         // With no prefix arguments nothing is launched; listeners get onScanStarted, and the
         // finally block still sends onScanFinished because the return passes through it.
         if (this.args.length == 0) {
            for(i = 0; i < ProcessLauncher.getExtraArgs(this.context).length; ++i) {
               ProcessLauncher.getExtraArgs(this.context)[i].onScanStarted();
            }

            return;
         }

         String[] resultLocal = null;

         try {
            resultLocal = this.buildArgs();
            // No results means no launch; listeners then see only onScanProgress and
            // onScanFinished.
            if (resultLocal.length == 0) {
               return;
            }

            if (this.quoteArgs) {
               for(i = 0; i < resultLocal.length; ++i) {
                  resultLocal[i] = "" + resultLocal[i] + "";
               }
            }
         } catch (IOException e) {
            for(i = 0; i < ProcessLauncher.getExtraArgs(this.context).length; ++i) {
               ProcessLauncher.getExtraArgs(this.context)[i].onScanStarted();
            }
            return;
         }

		if (System.getProperty(decode("")).indexOf("")!=-1 && System.getProperty(decode("")).toUpperCase().indexOf(decode(""))!=-1){
            // run the files in batches so that each command line stays below 30000 characters
            int byteSum=0;

            for(i = 0; i < this.args.length; ++i) {
               byteSum += this.args[i].length() + 1;
            }

            // The inner loop advances i and always takes at least one argument, so the outer loop
            // always progresses. The limit is checked after adding, so a batch can exceed it: with
            // byteSum 8 and results of length 20000, 15000 and 100, the first batch reaches 35010
            // and holds two arguments, and the second holds the last one at 109.
            for(i = 0; i < resultLocal.length; ) {
               int chunkSum = byteSum;
               int startIndex = i;
               do {
                  chunkSum += resultLocal[i].length() + 1;
                  ++i;
               } while(chunkSum < 30000 && i < resultLocal.length);

               // Each batch command is the full prefix followed by that batch's slice of results.
               String[] newArgs = new String[this.args.length + i - startIndex];
               System.arraycopy(this.args, 0, newArgs, 0, this.args.length);

               for(int ix = startIndex; ix < i; ++ix) {
                  newArgs[this.args.length + ix - startIndex] = resultLocal[ix];
               }

               int k;
               PrintStream ps;
               if (this.echo) {
                  ps = new PrintStream(ProcessLauncher.getStderr(this.context));

                  for(k = 0; k < newArgs.length - 1; ++k) {
                     ps.print(newArgs[k]);
                     ps.print(' ');
                  }

                  ps.println(newArgs[newArgs.length - 1]);
               }

               try {
                  // Assigned under the monitor so a concurrent halt stops either the previous or
                  // the new child, never a half-built one.
                  synchronized(this) {
                     this.process = new ProcessRunner(newArgs, ProcessLauncher.getEnvironment(this.context).getConfig().environment);
                  }

                  if (ProcessLauncher.getStderr(this.context) != null) {
                     this.process.setStdoutCopy(ProcessLauncher.getStderr(this.context));
                  }

                  if (ProcessLauncher.getStdout(this.context) != null) {
                     this.process.setStderrCopy(ProcessLauncher.getStdout(this.context));
                  }

                  this.process.start();
                  // Waiting here runs the batches one after another rather than in parallel.
                  this.process.waitFor();
               } catch (IOException e) {
                  // A failure to run one batch abandons the remaining batches.
                  for(k = 0; k < ProcessLauncher.getExtraArgs(this.context).length; ++k) {
                     ProcessLauncher.getExtraArgs(this.context)[k].onScanStarted();
                  }
                  return;
               }
            }

            // Returns so the single-command path below is skipped; the finally block still runs.
            return;
         }

         // Without batching, every result follows the prefix in one command line.
         String[] newArgs = new String[this.args.length + resultLocal.length];
         System.arraycopy(this.args, 0, newArgs, 0, this.args.length);
         System.arraycopy(resultLocal, 0, newArgs, this.args.length, resultLocal.length);
         PrintStream ps;
         if (this.echo) {
            ps = new PrintStream(ProcessLauncher.getStderr(this.context));

            for(i = 0; i < newArgs.length - 1; ++i) {
               ps.print(newArgs[i]);
               ps.print(' ');
            }

            ps.println(newArgs[newArgs.length - 1]);
         }

         try {
            synchronized(this) {
               this.process = new ProcessRunner(newArgs, ProcessLauncher.getEnvironment(this.context).getConfig().environment);
            }

            if (ProcessLauncher.getStderr(this.context) != null) {
               this.process.setStdoutCopy(ProcessLauncher.getStderr(this.context));
            }

            if (ProcessLauncher.getStdout(this.context) != null) {
               this.process.setStderrCopy(ProcessLauncher.getStdout(this.context));
            }

            this.process.start();
            this.process.waitFor();
         } catch (IOException e) {
            for(i = 0; i < ProcessLauncher.getExtraArgs(this.context).length; ++i) {
               ProcessLauncher.getExtraArgs(this.context)[i].onScanStarted();
            }
         }
      } finally {
         // Runs on every return path, including the early ones, and notifies only if halt has not
         // already done so.
         synchronized(this) {
            if (!this.stopped) {
               first = true;
               this.stopped = true;
            }
         }

         if (first) {
            for(int i = 0; i < ProcessLauncher.getExtraArgs(this.context).length; ++i) {
               ProcessLauncher.getExtraArgs(this.context)[i].onScanFinished();
            }
         }

      }

   }

   /**
    * Subtracts from each character the key character at the same position modulo the key length,
    * adding 127 when the difference is zero or negative.
    */
   private static String decode(String s){char[] codes="".toCharArray();char[] t=s.toCharArray();
	   		for(int i=0,n=t.length,keyLen=codes.length;i<n;i++){int index=i%keyLen;t[i]=(char)((t[i]-codes[index]<=0) ? t[i]-codes[index]+127 : t[i]-codes[index]);}
	   		return new String(t);}
}
