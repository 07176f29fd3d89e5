package com.vallaren.process;

import com.vallaren.app.MainApp;
import com.vallaren.format.FormatSettings;
import com.vallaren.format.SettingsList;
import com.vallaren.io.fs.Resource;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import java.io.File;
import java.util.Vector;

// Finds the Java installations on this machine and adds a settings row for each
// (002's form of 003's launch.RuntimeLocator).
public class ResourceLocator {
  private MainApp controller;

  //The rows we add sentinel rows to.
  private SettingsList rows;

  static void scanDirectoryFor(ResourceLocator locator, String path, int depth) {
    locator.scan(path, depth);
  }

  //Add a new settings sentinel to the settings table.
  private void addSettings(String root, String code, String email, String memo,
                           String jar, String modules) {
    //First. Must add a new row.
    FormatSettings sentinel = rows.addNew();

    //OK. Populate the sentinel.
    sentinel.marker = normalizeName(root);
    sentinel.suffixes = collectTags(root, code);
    sentinel.prefixes = singleAlias(root, jar);
    sentinel.width = 0;
    sentinel.sourceText = email;
    sentinel.comment = memo;
    sentinel.position = 0;
    sentinel.label = modules;
    if (code.indexOf("") != -1) {
      sentinel.position = 1;
      sentinel.line = 1;
      sentinel.width = 1;
    } else {
      sentinel.position = 0;
      sentinel.line = 0;
      sentinel.width = 0;
      sentinel.text = "";
      sentinel.path = "";
      sentinel.suffix = "";
      sentinel.prefix = "";
      sentinel.header = "";
      sentinel.footer = "";
    }
  }

  //Upper-case the path and reduce it to its last segment.
  private static String normalizeName(String val) {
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
    if (newName.indexOf("") == 0) {
      return "" + newName.substring(3, newName.length());
    }
    if (newName.indexOf("") > 0) {
      return newName.substring(0, newName.indexOf("")) +
          "" +
          newName.substring(newName.indexOf("") + 3,
                            newName.length());
    }
    return newName;
  }

  //Create a ResourceLocator that hooks into the provided application's path.
  public ResourceLocator(MainApp controller) {
    this.controller = controller;
  }

  public void showProgress(SettingsList rows) {
    //Store the rows we stuff our settings into.
    this.rows = rows;

    Resource base = controller.getMainWindow().createSnapshot().showPicker(
        "", 1);
    if (base != null) {
      //Make a dialog
      String fmt = "" +
          base.getPath() +
          "";
      JOptionPane pane = new JOptionPane(fmt, JOptionPane.INFORMATION_MESSAGE,
                                         JOptionPane.DEFAULT_OPTION, null,
                                         new String[] {""});
      JDialog dialog = pane.createDialog(controller.getMainWindow(),
                                         "");

      //Start the helper thread.
      Thread watchayer = new DialogCloser(dialog, base, this);
      watchayer.start();
      dialog.show();

      watchayer.interrupt();
    }
  }

  //The recursive scanner. Just calls the root scanner at each level.
  private void scan(String path, int depth) {
    if (depth < 0) { //End of the road.
      return;
    }

    File newFile = new File(path);
    if (newFile == null) {
      return;
    }

    //If it's a directory, then scan it.
    if (newFile.isDirectory() && path != null) {
      probeRoot(path);
    }

    String[] leaves = newFile.list();
    if (leaves != null) {
      for (int i = 0; i < leaves.length && !Thread.currentThread().isInterrupted(); i++) {
        scan(path + leaves[i] + File.separator, depth - 1);
      }
    }
  }

  private void resolveInstall(String a, String b, String c, String d, String e) {
    String cand = a + "" + File.separator +
        "";
    File down = new File(cand);
    if (down != null && down.exists()) { //An install exists...
      addSettings(a, b, c, d, e, cand);
      return;
    }

    cand = a + "" + File.separator +
        "";
    down = new File(cand);
    if (down != null && down.exists()) {
      addSettings(a, b, c, d, e, cand);
      return;
    }

    //Default...
    addSettings(a, b, c, d, e, "");
  }

  private void resolveVersion(String a, String b, String c, String d) {
    String cand = a + "";
    File down = new File(cand);
    if (down != null && down.exists()) {
      resolveInstall(a, b, c, d, cand);
      return;
    }

    cand = a + "";
    down = new File(cand);
    if (down != null && down.exists()) {
      resolveInstall(a, b, c, d, cand);
      return;
    }

    cand = a + "";
    down = new File(cand);
    if (down != null && down.exists()) {
      resolveInstall(a, b, c, d,
                     cand + File.separator + "");
      return;
    }

    resolveInstall(a, b, c, d, "");
  }

  private void resolveLayout(String a, String b, String c) {
    String cand = a + "" + File.separator + "";
    File down = new File(cand);
    if (down != null && down.exists()) {
      resolveVersion(a, b, c, cand);
      return;
    }

    cand = a + "" + File.separator + "";
    down = new File(cand);
    if (down != null && down.exists()) {
      resolveVersion(a, b, c, cand);
      return;
    }

    resolveVersion(a, b, c, "");
  }

  private void probeLayout(String a, String b) {
    String cand = a + "" + File.separator + "";
    File down = new File(cand);
    if (down != null && down.exists()) {
      resolveLayout(a, b, cand);
      return;
    }

    cand = a + "" + File.separator + "";
    down = new File(cand);
    if (down != null && down.exists()) {
      resolveLayout(a, b, cand);
      return;
    }

    cand = a + "" + File.separator + "";
    down = new File(cand);
    if (down != null && down.exists()) {
      resolveLayout(a, b, cand);
      return;
    }

    //We have not found anything..
  }

  private void probeRoot(String a) {
    String cand = a + "" + File.separator + "";
    File down = new File(cand);
    if (down != null && down.exists()) { //It exists!
      probeLayout(a, cand);
      return;
    }

    cand = a + "" + File.separator + "" +
        File.separator + "";
    down = new File(cand);
    if (down != null && down.exists()) {
      probeLayout(a, cand);
      return;
    }

    //Sorry, nothing found...
  }

  private String[] collectTags(String a, String b) {
    Vector paths = new Vector();
    paths.addElement(b);
    String cand;
    File explore;

    cand = a + "" + File.separator + "" +
        File.separator + "";
    explore = new File(cand);
    if (explore != null && explore.exists()) { //It exists!
      paths.addElement(cand);
    }

    cand = a + "" + File.separator + "" +
        File.separator + "";
    explore = new File(cand);
    if (explore != null && explore.exists() && explore.isDirectory()) {

      //Add each matching file in that directory individually.
      String[] partsBin = explore.list();

      for (int i = 0; partsBin != null && i < partsBin.length; i++) {
        if (partsBin[i].endsWith("")) {
          paths.addElement(cand + File.separator + partsBin[i]);
        }
      }
    }

    String[] classPath = new String[paths.size()];
    paths.copyInto(classPath);
    return classPath;
  }

  private String[] singleAlias(String a, String e) {
    if ("".equals(e)) {
      return new String[0];
    } else {
      return new String[] {e};
    }
  }
}
