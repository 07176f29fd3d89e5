package com.vallaren.launcher;

import com.vallaren.nativeinterface.win32.Win32Interface;
import com.vallaren.splash.SplashScreen;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The Bootstrap class is the entry point of the launcher.
 */
public class Bootstrap {
  
  /**
   * The class whose resources hold the splash image, loaded on first use.
   */
  static Class cachedClass = null; 
  
  /**
   * Scrambled name of the home directory property.
   */
  private static final String HOME_PROPERTY = "";
  
  /**
   * Scrambled name of the lock file.
   */
  private static final String LOCK_FILE_NAME = "";
  
  /**
   * The milliseconds to wait for a response from an already running 
   * launcher instance.
   */
  private static final int TIMEOUT_MILLIS = 1000;

  /**
   * Loads the named class, turning a missing class into a NoClassDefFoundError.
   */
  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    }
    catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
  
  /**
   * Prints the expected use of this launcher and exits.
   */
  private static void exitWithUsage() {
    System.out.println(unscramble(""));
    System.exit(0);
  }
  
  /**
   * Parses the command line into launch options.
   */
  private static LaunchOptions parseArgs(String[] argv) {
    int i = 0;
    LaunchOptions ol = new LaunchOptions();
    Vector dataV = new Vector();
    Vector argsV = new Vector();
    while (i < argv.length) {
      if (argv[i].equals(unscramble(""))) {
        ol.helpRequested = true;
      }
      else if (argv[i].startsWith("")) {
        if (argv[i].length() < 2) {
          exitWithUsage();
        }
        switch (argv[i].charAt(1)) {
          case 'u':
          case 'U':
           if (argv[i].length() != 2) {
             exitWithUsage();
           }
           i++;
           if (i >= argv.length) {
             exitWithUsage();
           }
           ol.userHome = argv[i];
           break;
          case 'E':
            if (argv[i].length() != 2) {
              exitWithUsage();
            }
            i++;
            if (i >= argv.length) {
              exitWithUsage();
            }
            StringTokenizer tok = new StringTokenizer(argv[i], "\n");
            while (tok.hasMoreTokens()) {
              String tmp = tok.nextToken();
              if ((tmp.indexOf('=') != -1) && 
                  (!tmp.startsWith(unscramble("")))) {
                dataV.addElement(tmp);
              }
            }
            break;
          default :
            exitWithUsage();
            break;
        }
      }
      else {
        argsV.addElement(argv[i]);
      }
      i++;
    }
    String[] args = new String[argsV.size()];
    argsV.copyInto(args);
    ol.arguments = args;
    if (dataV.size() > 0) {
      String[] data = new String[dataV.size()];
      dataV.copyInto(data);
      ol.environment = data;
    }
    return ol;
  }
  
  /**
   * Main method for the launcher.  When arguments were given and the request 
   * queue of a running instance exists, appends a request with a random code 
   * and the arguments to it and waits briefly for the code to be echoed back; 
   * if it is, this launcher exits.  Otherwise the splash screen is shown while 
   * a new session is started.
   */
  public static void main(String[] argv) {
    LaunchOptions ol = parseArgs(argv);
    
    Win32Interface.getInterface();
    
    // First look for the request queue of a running instance
    String userhomeStr =
      System.getProperty(unscramble(""));
    File fobj = new File(userhomeStr + File.separator +
                         unscramble(""));
    if (ol.arguments.length != 0) {
      if (fobj.exists()) {
        int waitMillis = TIMEOUT_MILLIS;
        int myCode = Math.abs(new Random().nextInt()) % 1000000;

        File f = new File(System.getProperty(unscramble("")) + 
                          File.separator + unscramble(""));
        boolean isFinished = false;
        boolean isExtant = false;
        try {  
          Object lock = new Object();
          ProcessMonitor fm = new ProcessMonitor(f, lock, myCode);
          FileWriter fw = new FileWriter(fobj.getPath(), true);
          try {
            fw.write(String.valueOf(myCode));
            for (int i = 0; i < ol.arguments.length; i++) {
              fw.write(File.pathSeparator);
              fw.write(ol.arguments[i]);
            }
            fw.write('\n');
          }
          finally {
            fw.close();
          }
          synchronized (lock) {
            lock.wait(waitMillis);
          }
          fm.stop();
          isExtant = fm.isSucceeded();
          isFinished = fm.isFinished();
        }
        catch (IOException ioe) {
          isExtant = true;
        }
        catch (InterruptedException ie) {
        }
        if ((!isExtant) && (isFinished)) {
          System.exit(0);
        }
      }
    }

    // Launch the main application
    String imageResource = unscramble("");
    URL imageFile = (cachedClass != null) ? 
                    cachedClass.getResource(imageResource) : 
                    (cachedClass = loadClass(unscramble(""))).getResource(imageResource);
    if (imageFile != null) {
      Image image = Toolkit.getDefaultToolkit().getImage(imageFile);
      (new SplashScreen()).showWhile(image, new LauncherTask(ol), 1000);
    }
  }
  
  /**
   * Decodes a scrambled string by subtracting the key characters from it.
   * 
   * @param s the string to unscramble
   */
  private static String unscramble(String s) {
    char[] source = s.toCharArray();
    char[] key = "".toCharArray();
    int slength = source.length;
    int klength = key.length;
    for (int i = 0; i < slength; i++) {
      int tmp = source[i] - key[i % klength];
      if (tmp <= 0) {
        tmp += 127;
      }
      source[i] = (char) tmp;
    }
    return new String(source);
  }
}
