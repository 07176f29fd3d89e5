/*
 * Looks for runtime installations in a directory tree the user picks, and adds one Settings row
 * for each one found to a supplied RowList. applyRows stores the row list and asks the main
 * window's tree chooser for a base node. If a node is chosen, it starts a DelayedDialogClose
 * thread with the dialog, node and this locator, shows a modal information dialog, and interrupts
 * that thread once the dialog closes. scan walks the tree to a given depth and hands each
 * directory to a chain of probes (probeRoot, probeLayout, resolveLayout, resolveVersion,
 * resolveInstall, then addSettings), each stage passing on the first candidate path that exists.
 */
package com.vallaren.launch;

import com.vallaren.license.MainController;
import com.vallaren.grid.model.RowList;
import com.vallaren.grid.model.Settings;
import com.vallaren.io.fs.Resource;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import java.io.File;
import java.util.Vector;

public class RuntimeLocator {
  /**
   * Supplies the main window used as the tree chooser's source and as the dialog's parent.
   */
  private MainController controller;

  //The rows we add sentinel rows to.
  private RowList rows;

  /**
   * Static package-level entry to the private scan, taking a start path and a remaining depth.
   */
  static void showStatus(RuntimeLocator locator, String path, int depth) {
    locator.scan(path, depth);
  }

  //Add a new settings sentinel to the settings table.
  private void addSettings(String root, String code, String email, String memo,
                           String jar, String modules) {
    //First. Must add a new row.
    Settings sentinel = rows.addFreshRow();

    //OK. Populate the sentinel.
    sentinel.value = normalizeName(root);
    // Arguments arrive from the probe chain in order: root directory, then the hits of probeRoot,
    // probeLayout, resolveLayout, resolveVersion and resolveInstall, the last three possibly empty
    // strings; collectTags puts the probeRoot hit first among the tags.
    sentinel.tags = collectTags(root, code);
    // An empty resolveVersion hit gives an empty alias array rather than one empty entry.
    sentinel.aliases = singleAlias(root, jar);
    sentinel.maxSize = 0;
    // description becomes the first command element in AppLauncher and title the first in
    // VersionLauncher; an empty value there makes that launcher send no runtime command at all.
    sentinel.description = email;
    sentinel.version = memo;
    sentinel.priority = 0;
    sentinel.title = modules;
    // When the probeRoot hit contains the literal, priority, retryCount and maxSize become 1 and
    // the region, owner, password, host, mode and path fields keep whatever addFreshRow gave them;
    // otherwise all three are 0 and those fields are filled in. AppLauncher picks its option forms
    // by priority and VersionLauncher by retryCount.
    if (code.indexOf(decodeString("")) != -1) {
      sentinel.priority = 1;
      sentinel.retryCount = 1;
      sentinel.maxSize = 1;
    } else {
      sentinel.priority = 0;
      sentinel.retryCount = 0;
      sentinel.maxSize = 0;
      sentinel.region = "";
      sentinel.owner = decodeString("");
      sentinel.password = "";
      sentinel.host = decodeString("");
      sentinel.mode = "";
      sentinel.path = decodeString("");
    }
  }

  //Upper-case the path and reduce it to its last segment.
  private static String normalizeName(String val) {
    // Upper-cases first, so the later literal matches see upper case; trailing separators are
    // stripped before the last segment is taken, so on a '/' system /opt/tools/ gives TOOLS rather
    // than an empty string.
    String oldName = val.toUpperCase();
    while (oldName.endsWith(File.separator)) {
      oldName = oldName.substring(0, oldName.length() - 1);
    }
    String newName;
    if (oldName.lastIndexOf(File.separator) == -1) {
      newName = oldName;
    } else {
      newName = oldName.substring(oldName.lastIndexOf(File.separator) + 1,
                                  oldName.length());
    }
    // A match at index 0 has its first three characters replaced by another literal; a later match
    // has the three characters at its first occurrence replaced, keeping the text on both sides.
    if (newName.indexOf(decodeString("")) == 0) {
      return decodeString("") + newName.substring(3, newName.length());
    }
    if (newName.indexOf(decodeString("")) > 0) {
      return newName.substring(0, newName.indexOf(decodeString(""))) +
          decodeString("") +
          newName.substring(newName.indexOf(decodeString("")) + 3,
                            newName.length());
    }
    return newName;
  }

  //Create a RuntimeLocator that hooks into the provided controller's path.
  public RuntimeLocator(MainController controller) {
    this.controller = controller;
  }

  public void applyRows(RowList rows) {
    //Store the rows we stuff our settings into.
    this.rows = rows;

    // A null node means nothing was chosen, and then no dialog or helper thread is created.
    Resource base = controller.getMainWindow().createTreeChooser().chooseNode(
        decodeString(""), 1);
    if (base != null) {
      //Make a dialog
      String fmt = decodeString("") +
          base.getPath() +
          decodeString("");
      JOptionPane pane = new JOptionPane(fmt, JOptionPane.INFORMATION_MESSAGE,
                                         JOptionPane.DEFAULT_OPTION, null,
                                         new String[] {decodeString("")});
      JDialog dialog = pane.createDialog(controller.getMainWindow(),
                                         decodeString(""));

      //Start the helper thread.
      Thread watchayer = new DelayedDialogClose(dialog, base, this);
      // The thread is started before show because the dialog from createDialog is modal and show
      // blocks until it closes.
      watchayer.start();
      dialog.show();

      // scan checks the interrupt flag of whichever thread runs it and stops descending once the
      // flag is set.
      watchayer.interrupt();
    }
  }

  //The recursive scanner. Just calls the root scanner at each level.
  private void scan(String path, int depth) {
    // Depth counts remaining levels: depth 0 still probes the path itself while its children get
    // -1 and return at once, so depth 1 covers the path and its direct children.
    if (depth < 0) { //End of the road.
      return;
    }

    File newFile = new File(path);
    if (newFile == null) {
      return;
    }

    //If it's a directory, then scan it.
    if (newFile.isDirectory() && path != null) {
      // Only directories are probed, but listing is attempted for every path.
      probeRoot(path);
    }

    // File.list gives null for a non-directory or on an I/O error, which ends this branch.
    String[] leaves = newFile.list();
    if (leaves != null) {
      for (int i = 0; i < leaves.length && !Thread.currentThread().isInterrupted(); i++) {
        // Children are joined by plain concatenation and given a trailing separator, so the
        // starting path must end with a separator for the first level to join correctly.
        scan(path + leaves[i] + File.separator, depth - 1);
      }
    }
  }

  /**
   * Tries two fixed candidates under the root and passes the first that exists as the final
   * argument; with neither, it still adds a row with an empty string, so each call adds exactly
   * one row.
   */
  private void resolveInstall(String a, String b, String c, String d, String e) {
    String cand = a + decodeString("") + File.separator +
        decodeString("");
    File down = new File(cand);
    if (down != null && down.exists()) { //An install exists...
      addSettings(a, b, c, d, e, cand);
      return;
    }

    cand = a + decodeString("") + File.separator +
        decodeString("");
    down = new File(cand);
    if (down != null && down.exists()) {
      addSettings(a, b, c, d, e, cand);
      return;
    }

    //Default...
    addSettings(a, b, c, d, e, "");
  }

  /**
   * Three candidates in order; the third hit is extended by one more segment before being passed
   * on, and with no hit an empty string is passed so the chain still reaches addSettings.
   */
  private void resolveVersion(String a, String b, String c, String d) {
    String cand = a + decodeString("");
    File down = new File(cand);
    if (down != null && down.exists()) {
      resolveInstall(a, b, c, d, cand);
      return;
    }

    cand = a + decodeString("");
    down = new File(cand);
    if (down != null && down.exists()) {
      resolveInstall(a, b, c, d, cand);
      return;
    }

    cand = a + decodeString("");
    down = new File(cand);
    if (down != null && down.exists()) {
      resolveInstall(a, b, c, d,
                     cand + File.separator + decodeString(""));
      return;
    }

    resolveInstall(a, b, c, d, "");
  }

  /**
   * Two candidates, with the same empty-string fallback as resolveVersion, so a hit in probeLayout
   * always ends in one added row.
   */
  private void resolveLayout(String a, String b, String c) {
    String cand = a + decodeString("") + File.separator + decodeString("");
    File down = new File(cand);
    if (down != null && down.exists()) {
      resolveVersion(a, b, c, cand);
      return;
    }

    cand = a + decodeString("") + File.separator + decodeString("");
    down = new File(cand);
    if (down != null && down.exists()) {
      resolveVersion(a, b, c, cand);
      return;
    }

    resolveVersion(a, b, c, "");
  }

  /**
   * Unlike the later stages this one has no fallback: if none of the three candidates exists, the
   * directory adds no row.
   */
  private void probeLayout(String a, String b) {
    String cand = a + decodeString("") + File.separator + decodeString("");
    File down = new File(cand);
    if (down != null && down.exists()) {
      resolveLayout(a, b, cand);
      return;
    }

    cand = a + decodeString("") + File.separator + decodeString("");
    down = new File(cand);
    if (down != null && down.exists()) {
      resolveLayout(a, b, cand);
      return;
    }

    cand = a + decodeString("") + File.separator + decodeString("");
    down = new File(cand);
    if (down != null && down.exists()) {
      resolveLayout(a, b, cand);
      return;
    }

    //We have not found anything..
  }

  /**
   * First gate of the chain for each scanned directory: two candidates, the second three segments
   * deep; with neither present, nothing further runs.
   */
  private void probeRoot(String a) {
    String cand = a + decodeString("") + File.separator + decodeString("");
    File down = new File(cand);
    if (down != null && down.exists()) { //It exists!
      probeLayout(a, cand);
      return;
    }

    cand = a + decodeString("") + File.separator + decodeString("") +
        File.separator + decodeString("");
    down = new File(cand);
    if (down != null && down.exists()) {
      probeLayout(a, cand);
      return;
    }

    //Sorry, nothing found...
  }

  /**
   * The tag list starts with b, then gets one fixed file if it exists, then every entry of a fixed
   * directory whose name ends with the suffix literal, each as a full path. File.list gives no
   * guaranteed order, so the order of those directory entries can vary between systems.
   */
  private String[] collectTags(String a, String b) {
    Vector paths = new Vector();
    paths.addElement(b);
    String cand;
    File explore;

    cand = a + decodeString("") + File.separator + decodeString("") +
        File.separator + decodeString("");
    explore = new File(cand);
    if (explore != null && explore.exists()) { //It exists!
      paths.addElement(cand);
    }

    cand = a + decodeString("") + File.separator + decodeString("") +
        File.separator + decodeString("");
    explore = new File(cand);
    if (explore != null && explore.exists() && explore.isDirectory()) {

      //Add each matching file in that directory individually.
      String[] partsBin = explore.list();

      for (int i = 0; partsBin != null && i < partsBin.length; i++) {
        if (partsBin[i].endsWith(decodeString(""))) {
          paths.addElement(cand + File.separator + partsBin[i]);
        }
      }
    }

    String[] classPath = new String[paths.size()];
    paths.copyInto(classPath);
    return classPath;
  }

  /**
   * Returns an empty array for an empty e, else a one-element array holding it.
   */
  private String[] singleAlias(String a, String e) {
    if ("".equals(e)) {
      return new String[0];
    } else {
      return new String[] {e};
    }
  }

  /**
   * Same character arithmetic as the decodeString methods in the two launcher classes.
   */
  private static String decodeString(String obfuscated) {
    //Set up our two string arrays
    char[] oChars = obfuscated.toCharArray();
    char[] kChars = "".toCharArray();
    int kLen = kChars.length;

    //Iterate across string subtracting off the encryption chars by applying them cyclically.
    int charPos;
    int tmpChar;
    for (charPos = 0; charPos < oChars.length; charPos++) {
      tmpChar = oChars[charPos] - kChars[charPos % kLen];

      //If we got negative or 0, we need to wrap around.
      if (tmpChar <= 0) {
        tmpChar += 127;
      }

      //Store it
      oChars[charPos] = (char)tmpChar;
    }

    //Create a string from our newly decoded array of chars.
    return new String(oChars);
  }
}
