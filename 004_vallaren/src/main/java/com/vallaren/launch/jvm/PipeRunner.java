/*
 * Runs a main process, and optionally a second one, on its own thread, reporting to the
 * JvmLauncher listeners through onStart, onStream, onError and onStop. When the LaunchCommand has
 * secondaryArgs, the main process's output is piped back, its first line is read, and the text
 * after the last '=' is stored at index spec.mode of secondaryArgs before the second process
 * starts. halt and run's finally block share the finished flag under lock, so onStop fires at most
 * once. Listeners receive the OutputStream the main process's start returns.
 */
package com.vallaren.launch.jvm;

import com.vallaren.io.ProcessRunner;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;

class PipeRunner extends Thread {
   private LaunchCommand spec;
   private ProcessRunner errorProcess;
   private boolean echoOutput;
   /**
    * Guards mainProcess, errorProcess and finished between halt and run.
    */
   private Object lock;
   private boolean finished;
   private ProcessRunner mainProcess;
   private boolean echoCommand;
   private final JvmLauncher context;

   /**
    * Stops and clears both processes so run's finally block does not stop the second one again,
    * then notifies onStop and stops the thread only if run has not already finished.
    */
   public void halt() {
      boolean first = false;
      synchronized(this.lock) {
         if (this.mainProcess != null) {
            this.mainProcess.stop();
            this.mainProcess = null;
         }

         if (this.errorProcess != null) {
            this.errorProcess.stop();
            this.errorProcess = null;
         }

         if (!this.finished) {
            first = true;
            this.finished = true;
         }
      }

      if (first) {
         for(int i = 0; i < JvmLauncher.getListeners(this.context).length; ++i) {
            JvmLauncher.getListeners(this.context)[i].onStop();
         }

         this.stop();
      }

   }

   /**
    * Stores the command and echo flags before starting, since run reads them; a Thread can be
    * started only once.
    */
   public void launch(LaunchCommand spec, boolean echoCommand, boolean echoOutput) {
      this.spec = spec;
      this.echoCommand = echoCommand;
      this.echoOutput = echoOutput;
      this.setPriority(Thread.NORM_PRIORITY);
      this.start();
   }

   PipeRunner(JvmLauncher context) {
      this.context = context;
      this.lock = new Object();
   }

   public void run() {
      int i;
      // onStart precedes any process creation, so listeners see it even when creation fails.
      for(i = 0; i < JvmLauncher.getListeners(this.context).length; ++i) {
         JvmLauncher.getListeners(this.context)[i].onStart();
      }

      try {
         if (this.echoCommand) {
            PrintStream ps = new PrintStream(JvmLauncher.getErrorStream(this.context));

            // Assumes a non-empty args array, since the last element is printed separately with a
            // newline.
            for(i = 0; i < this.spec.args.length - 1; ++i) {
               ps.print(this.spec.args[i]);
               ps.print(' ');
            }

            ps.println(this.spec.args[this.spec.args.length - 1]);
            if (this.spec.secondaryArgs != null) {
               for(i = 0; i < this.spec.secondaryArgs.length - 1; ++i) {
                  ps.print(this.spec.secondaryArgs[i]);
                  ps.print(' ');
               }

               ps.println(this.spec.secondaryArgs[this.spec.secondaryArgs.length - 1]);
            }
         }

         OutputStream os = null;
         synchronized(this.lock) {
            this.mainProcess = new ProcessRunner(this.spec.args, JvmLauncher.getContext(this.context).getConfig().environment);
            // Without a second command, the output copies are attached before start so nothing is
            // missed.
            if (this.spec.secondaryArgs == null) {
               if (JvmLauncher.getErrorStream(this.context) != null) {
                  this.mainProcess.setStdoutCopy(JvmLauncher.getErrorStream(this.context));
               }

               if (JvmLauncher.getOutputStream(this.context) != null) {
                  this.mainProcess.setStderrCopy(JvmLauncher.getOutputStream(this.context));
               }

               os = this.mainProcess.start();
            }
         }

         if (this.spec.secondaryArgs != null) {
            // read the value after the last '=' from the first output line of the main process
            PipedInputStream pis = new PipedInputStream();
            // Output is routed into the pipe before start so the first line can be read here.
            this.mainProcess.setStdoutCopy(new PipedOutputStream(pis));
            os = this.mainProcess.start();
            DataInputStream dis = new DataInputStream(pis);
            // Blocks until the main process writes a full line or its output ends.
            String line = dis.readLine();

            // For "name=1.2" this yields "1.2"; a line with no '=' gives lastIndexOf -1 and the
            // whole line is kept.
            String version = line.substring(line.lastIndexOf("=") + 1, line.length());

            this.spec.secondaryArgs[this.spec.mode] = version;
            // Once the line is read, the main process's copies are switched to the launcher's
            // streams.
            if (JvmLauncher.getErrorStream(this.context) != null) {
               this.mainProcess.setStdoutCopy(JvmLauncher.getErrorStream(this.context));
            }

            if (JvmLauncher.getOutputStream(this.context) != null) {
               this.mainProcess.setStderrCopy(JvmLauncher.getOutputStream(this.context));
            }

            synchronized(this.lock) {
               this.errorProcess = new ProcessRunner(this.spec.secondaryArgs, JvmLauncher.getContext(this.context).getConfig().environment);
               // The second process is started before its copies are attached, all under lock so
               // halt sees it.
               this.errorProcess.start();
               if (JvmLauncher.getErrorStream(this.context) != null) {
                  this.errorProcess.setStdoutCopy(JvmLauncher.getErrorStream(this.context));
               }

               if (JvmLauncher.getOutputStream(this.context) != null) {
                  this.errorProcess.setStderrCopy(JvmLauncher.getOutputStream(this.context));
               }
            }
         }

         for(i = 0; i < JvmLauncher.getListeners(this.context).length; ++i) {
            JvmLauncher.getListeners(this.context)[i].onStream(os);
         }

         // Only the main process is awaited; the second one is stopped in the finally block.
         this.mainProcess.waitFor();
      } catch (IOException e) {
         for(i = 0; i < JvmLauncher.getListeners(this.context).length; ++i) {
            JvmLauncher.getListeners(this.context)[i].onError();
         }
      } finally {
         boolean isFirst = false;
         synchronized(this.lock) {
            // Stops the second process if halt has not already cleared it.
            if (this.errorProcess != null) {
               this.errorProcess.stop();
            }

            if (!this.finished) {
               isFirst = true;
               this.finished = true;
            }
         }

         if (isFirst) {
            for(i = 0; i < JvmLauncher.getListeners(this.context).length; ++i) {
               JvmLauncher.getListeners(this.context)[i].onStop();
            }
         }

      }

   }
}
