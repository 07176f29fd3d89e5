/*
 * Launches a version class through a SingleRunnerThread, using the same settings-driven command
 * building as AppLauncher but keyed on the row's retryCount and title. The constructor looks up an
 * install path once from the controller's primary install, and buildArguments adds it only for
 * retryCount 1. launch cancels any runner still held, creates a new one bound to this launcher,
 * prefixes the given class name with a literal, and wraps it when the marker is present. It then
 * passes the built arguments and the log flag to execute. Streams and listeners are stored and
 * exposed to package classes through the static accessors.
 */
package com.vallaren.launch;

import com.vallaren.license.MainController;
import com.vallaren.grid.model.EditorDefaults;
import com.vallaren.grid.model.Settings;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;

import java.io.File;
import java.io.OutputStream;
import java.util.Vector;

public class VersionLauncher {
  private static final boolean debug = false;

  /**
   * Shared empty string used as the class path's starting value and as the comparison value for
   * the stored path.
   */
  private static final String EMPTY = "";

  /**
   * Computed once in the constructor; stays null when the controller has no primary install, and
   * is read only by buildArguments for retryCount 1.
   */
  private String installPath;

  private MainController controller;

  private EditorDefaults defaults;

  /**
   * Runner from the last launch; null before the first launch and after stopCurrent.
   */
  private SingleRunnerThread runner;

  private OutputStream stderr;

  private OutputStream stdout;

  /**
   * Never null; addListener replaces it with a longer copy.
   */
  private ProgressListener[] listeners;

  static ProgressListener[] getListeners(VersionLauncher launcher) {
    return launcher.listeners;
  }

  static OutputStream getStderr(VersionLauncher launcher) {
    return launcher.stderr;
  }

  static OutputStream getStdout(VersionLauncher launcher) {
    return launcher.stdout;
  }

  /**
   * Appends into a fresh array one slot longer, leaving arrays already handed out by getListeners
   * unchanged.
   */
  public void addListener(ProgressListener listener) {
    ProgressListener[] tmp = new ProgressListener[listeners.length + 1];
    System.arraycopy(listeners, 0, tmp, 0, listeners.length);
    tmp[tmp.length - 1] = listener;
    listeners = tmp;
  }

  //Package up all the params and current runtime settings into a string array.
  private String[] buildArguments() {
    Vector arguments = new Vector();
    String pathSeparator = File.pathSeparator;
    Settings settings = defaults.getSettings().
      getRow(defaults.getRowCount());

    //If no arguments have been provided - don't return any.
    if ("".equals(settings.title)) {
      return new String[0];
    }

    arguments.addElement(settings.title);

    // retryCount 2 puts an empty-string element right after the command.
    if (settings.retryCount == 2) {
      arguments.addElement(EMPTY);
    }

    //Add the email if it's set.
    if (!"".equals(settings.email)) {
      arguments.addElement(settings.email);
    }

    //Process password
    try {
      // Clamped to 1..1024 as in AppLauncher: "0" sends 1, "5000" sends 1024, and a non-number
      // adds nothing; only retryCount 0 and 1 produce an option.
      int heap = Integer.parseInt(settings.password);
      if (heap < 1) {
        heap = 1;
      }
      if (heap > 1024) {
        heap = 1024;
      }

      if (settings.retryCount == 0) {
        arguments.addElement(decodeString("") + heap + "");
      } else if (settings.retryCount == 1) {
        arguments.addElement(decodeString("") + heap + "");
      }
    } catch (NumberFormatException e) {
      //Just use default.
    }

    //Process host
    try {
      // Same clamp and fallback for the stack value.
      int maxStack = Integer.parseInt(settings.host);
      if (maxStack < 1) {
        maxStack = 1;
      }
      if (maxStack > 1024) {
        maxStack = 1024;
      }

      if (settings.retryCount == 0) {
        arguments.addElement(decodeString("") + maxStack + "");
      } else if (settings.retryCount == 1) {
        arguments.addElement(decodeString("") + maxStack + "");
      }
    } catch (NumberFormatException e) {
      //Just use default.
    }

    //Build class path
    String classPath = EMPTY;
    // Row tags are included only for retryCount 0; the stored path values are added for every
    // retryCount.
    if (settings.retryCount == 0) {
      for (int i = 0; i < settings.tags.length; i++) {
        classPath += normalizePath(settings.tags[i]) + pathSeparator;
      }
    }

    String path = (String)defaults.getValue(decodeString(""));
    if (!path.equals(EMPTY)) {
      classPath += normalizePath(path) + pathSeparator;
    }

    Object[] paths = (Object[])defaults.getValue(decodeString(""));

    for (int i = 0; i < paths.length; i++) {
      classPath += normalizePath((String)paths[i]) + pathSeparator;
    }

    paths = (Object[])defaults.getValue(decodeString(""));
    for (int i = 0; i < paths.length; i++) {
      classPath += normalizePath((String)paths[i]) + pathSeparator;
    }

    // Removes the single trailing separator, so a;b; becomes a;b on a system whose separator is
    // ';'.
    if (classPath.endsWith(pathSeparator)) {
      classPath = classPath.substring(0, classPath.length() - 1);
    }

    if (isMarkerPresent()) {
      classPath = "" + classPath + "";
    }

    // retryCount 1 also appends the install-path option when an install path was found at
    // construction; retry counts other than 0, 1 or 2 give no class path.
    if (settings.retryCount == 0) {
      arguments.addElement(decodeString(""));
      arguments.addElement("" + classPath);
    } else if (settings.retryCount == 1) {
      arguments.addElement(decodeString(""));
      arguments.addElement("" + classPath);
      if (installPath != null) {
        arguments.addElement(decodeString("") + installPath);
      }
    } else if (settings.retryCount == 2) {
      arguments.addElement(decodeString(""));
      arguments.addElement(classPath);
    }

    //Build what we're returning.
    String[] ret = new String[arguments.size()];
    arguments.copyInto(ret);

    //Return command
    return ret;
  }

  /* Create a launcher that hooks into the property of the specified controller. */
  public VersionLauncher(MainController controller) {
    this.controller = controller;
    this.defaults = controller.getSettingsStore();
    this.runner = null;
    this.stderr = null;
    this.stdout = null;
    this.listeners = new ProgressListener[0];

    // installPath is found by looking up one entry under the primary install and then one entry
    // inside that entry; both lookups must succeed for it to be set from a path.
    if (controller.getPrimaryInstall() != null) {
      Resource packageDir = controller.getPrimaryInstall().
        getEntry(decodeString(""));
      // The second lookup casts the first entry to AbstractDirectory, so a non-directory entry
      // there throws ClassCastException.
      if (packageDir != null &&
          ( (AbstractDirectory)packageDir).getEntry(decodeString("")) != null) {
        installPath = ( (AbstractDirectory)packageDir).getEntry(
          decodeString("")).getPath();
      }
      installPath = normalizePath(decodeString("") + installPath);
      // Wrapping is applied once here, so buildArguments uses the already wrapped value.
      if (isMarkerPresent()) {
        installPath = "" + installPath + "";
      }
    }
  }

  //Set the stream to direct stdout output to.
  public void setStdout(OutputStream stream) {
    this.stdout = stream;
  }

  //Set the stream to direct stderr output to.
  public void setStderr(OutputStream stream) {
    this.stderr = stream;
  }

  private boolean isMarkerPresent() {
    return controller.isMarkerPresent();
  }

  /**
   * Casts the stored value to Boolean and unboxes it; a null value throws NullPointerException.
   */
  private boolean isLogEnabled() {
    return ( (Boolean)controller.getSettingsStore().getValue(
      decodeString("")));
  }

  /**
   * Does nothing when no runner is held.
   */
  public void stopCurrent() {
    if (runner != null) {
      runner.cancel();
      runner = null;
    }
  }

  /**
   * Same rule as in AppLauncher: the value is untouched without the marker, otherwise trimmed and
   * stripped of trailing characters while it ends with the literal.
   */
  private String normalizePath(String val) {
    if (!controller.isMarkerPresent()) {
      return val;
    }
    String newName = val.trim();
    while (newName.endsWith("")) {
      newName = newName.substring(0, newName.length() - 1);
    }
    return newName;
  }

  public void launch(String verClass) {
    // Stopping first keeps at most one runner; buildArguments runs below and reads the settings
    // current at launch time.
    stopCurrent();
    this.runner = new SingleRunnerThread(this);
    // The class name is prefixed with a literal and, when the marker is present, wrapped like the
    // class path.
    String vClass = decodeString("") + verClass;
    if (isMarkerPresent()) {
      vClass = "" + vClass + "";
    }
    runner.execute(buildArguments(), vClass, isLogEnabled());
  }

  /**
   * Subtracts the key character at each position modulo the key length, and adds 127 to results of
   * zero or less.
   */
  private static String decodeString(String obfuscated) {
    char[] oChars = obfuscated.toCharArray();
    char[] kChars = "".toCharArray();
    int kLen = kChars.length;
    int charPos;
    int tmpChar;
    for (charPos = 0; charPos < oChars.length; charPos++) {
      tmpChar = oChars[charPos] - kChars[charPos % kLen];
      if (tmpChar <= 0) {
        tmpChar += 127;
      }
      oChars[charPos] = (char)tmpChar;
    }
    return new String(oChars);
  }

  /* The names SessionController calls (same members as above). */
}
