package com.vallaren.launcher;

import javax.swing.SwingUtilities;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The ProcessRegistrar Class tails the request queue and hands the arguments 
 * of each request to the launcher.
 */
class ProcessRegistrar extends com.vallaren.io.FileTailer {

  /**
   * The launcher that owns this queue.
   */
  private final LicenseManager launcher;
  
  /**
   * Echoes the code of each request and calls the launcher in the Swing event 
   * thread with the remaining tokens of the requests.
   */
  protected void onLines(String lines) {
    Vector argv = new Vector();
    StringTokenizer tokens = new StringTokenizer(lines, "\r\n");
    while (tokens.hasMoreTokens()) {
      StringTokenizer outer = 
        new StringTokenizer(tokens.nextToken(), File.pathSeparator);
      if (!outer.hasMoreTokens()) {
        return;
      }
      FileWriter fw = null;
      try {
        String stringCode = outer.nextToken();
        int codeValue = Integer.parseInt(stringCode);
        fw = new FileWriter(LicenseManager.getCacheFile(launcher).getPath(), 
                            true);
        fw.write(codeValue + "\n");
      }
      catch (NumberFormatException nfe) {
        // the remaining tokens are still passed on
      }
      catch (IOException ioe) {
        return;
      }
      finally {
        if (fw != null) {
          try {
            fw.close();
          }
          catch (IOException e) {
          }
        }
      }
      while (outer.hasMoreTokens()) {
        argv.addElement(outer.nextToken());
      }
    }
    String[] program = new String[argv.size()];
    argv.copyInto(program);
    SwingUtilities.invokeLater(new ArgsDispatchTask(program, this));
  }
  

  protected void onMissing() {
    stop();
  }
  
  protected void onTruncated() {
    stop();
  }

  /** 
   * Returns the launcher handle associated with this queue processor.
   */
  static LicenseManager getLauncher(ProcessRegistrar pr) { return pr.launcher; }
  
  /**
   * Constructs a request handler for the specified launcher reading the 
   * given queue file.
   */
  public ProcessRegistrar(LicenseManager launcher, File queue) 
    throws IOException {
    super(queue);
    this.launcher = launcher;
  }
}
