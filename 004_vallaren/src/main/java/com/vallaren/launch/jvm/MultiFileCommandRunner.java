/*
 * CommandRunner whose trailing arguments are the results of one settings search per path,
 * concatenated in path order; recursive and the fifth argument true are passed to each search.
 */
package com.vallaren.launch.jvm;

import java.io.IOException;
import java.util.Vector;

class MultiFileCommandRunner extends CommandRunner {
   private String namePattern;
   private boolean recursive;
   /**
    * Stored from the constructor's String[], so the String casts in buildArgs hold.
    */
   private Object[] paths;
   private final ProcessLauncher context;

   public String[] buildArgs() throws IOException {
      Vector v = new Vector();

      String[] resultLocal;
      for(int i = 0; i < this.paths.length; ++i) {
         // An empty namePattern passes the path itself as the third search argument in place of a
         // pattern.
         if (this.namePattern.equals("")) {
            resultLocal = ProcessLauncher.getSettings(this.context).search((String)this.paths[i], (String)this.paths[i], (String)this.paths[i], this.recursive, true);
         } else {
            resultLocal = ProcessLauncher.getSettings(this.context).search((String)this.paths[i], (String)this.paths[i], this.namePattern, this.recursive, true);
         }

         for(int y = 0; y < resultLocal.length; ++y) {
            v.addElement(resultLocal[y]);
         }
      }

      // An empty array here, when no path matched, makes run skip launching.
      resultLocal = new String[v.size()];
      v.copyInto(resultLocal);
      return resultLocal;
   }

   public MultiFileCommandRunner(ProcessLauncher context, String[] paths, String namePattern, boolean recursive, boolean quoteArgs, boolean echo) {
      super(context, quoteArgs, echo);
      this.context = context;
      this.recursive = recursive;
      this.paths = paths;
      this.namePattern = namePattern;
   }
}
