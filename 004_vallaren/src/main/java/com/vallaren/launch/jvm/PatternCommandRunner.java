/*
 * CommandRunner whose trailing arguments come from a single settings search using query, root, a
 * directory and the two flags.
 */
package com.vallaren.launch.jvm;

import java.io.IOException;

class PatternCommandRunner extends CommandRunner {
   private String directory;
   private boolean caseSensitive;
   private String query;
   private boolean wholeWord;
   private String root;
   private final ProcessLauncher context;

   public String[] buildArgs() throws IOException {
      // An empty directory is replaced by root, so the search then receives root as both its
      // second and third argument.
      return this.directory.equals("")?ProcessLauncher.getSettings(this.context).search(this.query, this.root, this.root, this.caseSensitive, this.wholeWord):ProcessLauncher.getSettings(this.context).search(this.query, this.root, this.directory, this.caseSensitive, this.wholeWord);
   }

   public PatternCommandRunner(ProcessLauncher context, String root, String directory, String query, boolean caseSensitive, boolean wholeWord, boolean quoteArgs, boolean echo) {
      super(context, quoteArgs, echo);
      this.context = context;
      this.caseSensitive = caseSensitive;
      this.wholeWord = wholeWord;
      this.root = root;
      this.directory = directory;
      this.query = query;
   }
}
