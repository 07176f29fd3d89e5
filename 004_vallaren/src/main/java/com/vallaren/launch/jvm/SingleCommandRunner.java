/*
 * CommandRunner whose only trailing argument is the single string given to the constructor, so run
 * launches one command with it after the prefix.
 */
package com.vallaren.launch.jvm;

import java.io.IOException;

class SingleCommandRunner extends CommandRunner {
   private String arg;
   private final ProcessLauncher context;

   /**
    * Returns a fresh array each call, so run's in-place quoting never alters the stored argument.
    */
   public String[] buildArgs() throws IOException {
      return new String[]{this.arg};
   }

   public SingleCommandRunner(ProcessLauncher context, String arg, boolean quoteArgs, boolean echo) {
      super(context, quoteArgs, echo);
      this.context = context;
      this.arg = arg;
   }
}
