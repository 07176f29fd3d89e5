/*
 * Builds a runtime command line from the stored settings and hands it, with a class name and user
 * arguments, to a new PipelineThread. Each launch call first cancels any pipeline still held and
 * creates a fresh one bound to this launcher. It then combines the buildArguments result (runtime
 * command, memory options and class path taken from the current Settings row and stored path
 * values) with the whitespace-split argument string. Output streams and listeners are set from
 * outside through the setters and addListener, and the package-level static accessors expose them
 * to other classes in this package.
 */
package com.vallaren.launch;

import com.vallaren.license.MainController;
import com.vallaren.grid.model.EditorDefaults;
import com.vallaren.grid.model.Settings;

import java.io.File;
import java.io.OutputStream;
import java.util.Vector;

public class AppLauncher {
  private static final boolean debug = false;

  /**
   * Source of the settings store and of the marker check that changes how paths and the class path
   * are formatted.
   */
  private MainController controller;

  private EditorDefaults defaults;

  /**
   * The pipeline started by the last launch; null before the first launch and after stopCurrent,
   * and replaced on every launch.
   */
  private PipelineThread pipeline;

  /**
   * Null until setStderr is called; this class only stores it and returns it through getStderr.
   */
  private OutputStream stderr;

  private OutputStream stdout;

  /**
   * Never null: it starts as an empty array, and addListener replaces it rather than changing it
   * in place.
   */
  private OutputListener[] listeners;

  /**
   * Static package-level accessors let other classes in this package read the listeners and
   * streams without public getters.
   */
  static OutputListener[] getListeners(AppLauncher launcher) {
    return launcher.listeners;
  }

  static OutputStream getStderr(AppLauncher launcher) {
    return launcher.stderr;
  }

  static OutputStream getStdout(AppLauncher launcher) {
    return launcher.stdout;
  }

  /**
   * Copies into an array one slot longer and appends, so an array returned earlier by getListeners
   * keeps its old contents; duplicates and null are accepted as given.
   */
  public void addListener(OutputListener l) {
    OutputListener[] tmp = new OutputListener[listeners.length + 1];
    System.arraycopy(listeners, 0, tmp, 0, listeners.length);
    tmp[tmp.length - 1] = l;
    listeners = tmp;
  }

  /**
   * Turns a file under dirName into a dotted class name, or returns null when the file is not
   * under dirName or has neither accepted suffix. The prefix is cut off, the suffix is cut by its
   * length (5 or 6 characters), separators become dots, and one leading character is dropped when
   * the start check matches; on a system whose separator is '/', a remainder a/b/C becomes a.b.C.
   */
  private String toClassName(String dirName, String fileName) {
    if (!fileName.startsWith(dirName)) {
      return null;
    }
    fileName = fileName.substring(dirName.length(), fileName.length());
    if (fileName.endsWith(decodeString(""))) {
      fileName = fileName.substring(0, fileName.length() - 5);
    } else if (fileName.endsWith(decodeString(""))) {
      fileName = fileName.substring(0, fileName.length() - 6);
    } else {
      return null;
    }
    fileName = fileName.replace(File.separatorChar, '.');
    if (fileName.startsWith("")) {
      fileName = fileName.substring(1, fileName.length());
    }
    return fileName;
  }

  /**
   * Returns the runtime command as separate elements: the row's description, an optional token, a
   * heap option, a stack option, then a class-path flag and the class path. The priority field
   * picks the option forms; priorities other than 0 or 1 get no memory options, and priorities
   * other than 0, 1 or 2 get no class path.
   */
  private String[] buildArguments() {
    Vector arguments = new Vector();
    String pathSeparator = File.pathSeparator;
    Settings settings = defaults.getSettings().
      getRow(defaults.getRowCount());

    //If no arguments have been provided - don't return any.
    if ("".equals(settings.description)) {
      return new String[0];
    }

    arguments.addElement(settings.description);

    //Add the token if it's set.
    if (!"".equals(settings.token)) {
      arguments.addElement(settings.token);
    }

    //Process region
    try {
      // Values are clamped to 1..1024, so "0" becomes 1 and "4096" becomes 1024; a non-number
      // throws NumberFormatException and the option is left out entirely.
      int heap = Integer.parseInt(settings.region);
      if (heap < 1) {
        heap = 1;
      }
      if (heap > 1024) {
        heap = 1024;
      }

      if (settings.priority == 0) {
        arguments.addElement(decodeString("") + heap + "");
      } else if (settings.priority == 1) {
        arguments.addElement(decodeString("") + heap + "");
      }
    } catch (NumberFormatException e) {
      //Just use default.
    }

    //Process owner
    try {
      // Same clamping and fallback as the heap value: "2000" is sent as 1024, and an empty or
      // non-numeric value adds no option.
      int maxStack = Integer.parseInt(settings.owner);
      if (maxStack < 1) {
        maxStack = 1;
      }
      if (maxStack > 1024) {
        maxStack = 1024;
      }

      if (settings.priority == 0) {
        arguments.addElement(decodeString("") + maxStack + "");
      } else if (settings.priority == 1) {
        arguments.addElement(decodeString("") + maxStack + "");
      }
    } catch (NumberFormatException e) {
      //Just use default.
    }

    //Build class path
    String classPath = "";
    // The row's own tags come first, and only for priority 0; the stored single path and the two
    // stored path lists follow for every priority.
    if (settings.priority == 0) {
      for (int i = 0; i < settings.tags.length; i++) {
        classPath += normalizePath(settings.tags[i]) + pathSeparator;
      }
    }
    Object[] paths;
    String path;

    path = (String)defaults.getValue(decodeString(""));
    // An empty stored path is skipped; every entry that is added is normalized and followed by the
    // separator.
    if (!path.equals("")) {
      classPath += normalizePath(path) + pathSeparator;
    }

    paths = (Object[])defaults.getValue(decodeString(""));

    for (int i = 0; i < paths.length; i++) {
      classPath += normalizePath((String)paths[i]) + pathSeparator;
    }

    paths = (Object[])defaults.getValue(decodeString(""));
    for (int i = 0; i < paths.length; i++) {
      classPath += normalizePath((String)paths[i]) + pathSeparator;
    }

    // Drops the one trailing separator left by the loops, so a:b: becomes a:b; File.pathSeparator
    // is a single character, hence the length minus one.
    if (classPath.endsWith(pathSeparator)) {
      classPath = classPath.substring(0, classPath.length() - 1);
    }

    // Wrapping happens after the trailing separator is removed, so the check above sees the bare
    // path.
    if (isMarkerPresent()) {
      classPath = "" + classPath + "";
    }

    // The flag and the class path go in as two elements, which keeps the whole class path a single
    // element of the command.
    if (settings.priority == 0) {
      arguments.addElement(decodeString(""));
      arguments.addElement(classPath);
    } else if (settings.priority == 1) {
      arguments.addElement(decodeString(""));
      arguments.addElement(classPath);
    } else if (settings.priority == 2) {
      arguments.addElement(decodeString(""));
      arguments.addElement(classPath);
    }

    //Build what we're returning.
    String[] ret = new String[arguments.size()];
    arguments.copyInto(ret);

    //Return command
    return ret;
  }

  public void launch(String className, String arguments) {
    // Cancelling first means the launcher never holds more than one pipeline; the arguments are
    // built after the new thread is created, from the settings current at this moment.
    stopCurrent();
    this.pipeline = new PipelineThread(this);
    String[] commands = buildArguments();
    String[] args = splitArguments(arguments);
    pipeline.execute(commands, className, args, isLogEnabled());
  }

  public void launch(String dirName, String fileName, String arguments) {
    stopCurrent();
    this.pipeline = new PipelineThread(this);
    String[] commands = buildArguments();
    // A null result from toClassName is passed on to execute unchanged.
    String cName = toClassName(dirName, fileName);
    String[] args = splitArguments(arguments);
    pipeline.execute(commands, cName, args, isLogEnabled());
  }

  public AppLauncher(MainController controller) {
    this.controller = controller;
    this.defaults = controller.getSettingsStore();
    this.pipeline = null;
    this.stderr = null;
    this.stdout = null;
    this.listeners = new OutputListener[0];
  }

  /**
   * Splits on runs of whitespace with no quoting, so "  -x  a b " gives [-x, a, b] and a quoted
   * argument containing spaces becomes several elements; an empty or all-blank line gives an empty
   * array, and a null line throws NullPointerException.
   */
  private String[] splitArguments(String line) {
    Vector arguments = new Vector();
    int currentOffset = 0;

    //Iterate across entire line looking for space separated strings.
    while (currentOffset < line.length()) {
      while (currentOffset < line.length() &&
             Character.isWhitespace(line.charAt(currentOffset))) {
        currentOffset++;
      }

      //If not an empty string, then we've got an argument - add it to the list
      
      int first = currentOffset;
      while (currentOffset < line.length() &&
             !Character.isWhitespace(line.charAt(currentOffset))) {
        currentOffset++;
      }
      
      // Needed because trailing whitespace lets the outer loop run once more with nothing left to
      // read; without this check an empty string would be added.
      if (first != currentOffset) {
        arguments.addElement(line.substring(first, currentOffset));
      }
    }

    //Turn it into an array.
    String[] ret = new String[arguments.size()];
    arguments.copyInto(ret);
    return ret;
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
   * Casts the stored value to Boolean and unboxes it, so a missing value throws
   * NullPointerException and a value of another type throws ClassCastException.
   */
  private boolean isLogEnabled() {
    return ( (Boolean)controller.getSettingsStore().getValue(
      decodeString("")));
  }

  /**
   * Cancels and forgets the current pipeline; with none held it does nothing, so repeated calls
   * are harmless.
   */
  public void stopCurrent() {
    if (pipeline != null) {
      pipeline.cancel();
      pipeline = null;
    }
  }

  /**
   * Returns the value untouched unless the marker is present; otherwise it trims whitespace and
   * removes one trailing character per pass for as long as the value ends with the loop's literal.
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

  /**
   * Rebuilds each character by subtracting the key character at the same position modulo the key
   * length, adding 127 when the difference is zero or less: a character 66 with key 65 gives 1,
   * and 65 with key 66 gives -1, which becomes 126.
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
