package com.vallaren.launcher;

import com.vallaren.format.SearchOptions;
import com.vallaren.ui.dialog.AgreementDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Completes the initialization of a newly created session: shows the license 
 * agreement when needed, applies the settings, sets up the request queue files 
 * and finally presents the session window.
 */
final class StartupTask implements Runnable {

  /**
   * The launcher whose session is being initialized.
   */
  private final LicenseManager launcher;

  /**
   * The options the application was started with.
   */
  private final LaunchOptions options;

  /**
   * Constructs a singular task instance with the specified options block and 
   * launcher instance.
   * 
   * @param options the initial settings for starting a session
   * @param launcher the launcher instance which has brought up this application
   */
  StartupTask(LaunchOptions options, LicenseManager launcher) {
    this.options = options;
    this.launcher = launcher;
  }
  
  /** 
   * Executes the remaining initialization steps for a newly constructed session.
   */
   public void run() {
     LicenseInfo info = LicenseManager.getLicenseKey(launcher);
     if (!info.isValidPerpetual()) {
       // Present the license accepting dialog
       AgreementDialog ltad = 
         new AgreementDialog(LicenseManager.getSession(launcher), false);
       ltad.show();
       ltad.dispose();
     }
     LicenseManager.enforceChecks(launcher);
     launcher.saveSettings();
     if (LicenseManager.getSettings(launcher).getSettings().ruleCount() == 0) {
       SearchOptions fo = 
         LicenseManager.getSession(launcher).getValueOwner().chooseFileWithName(true, unscramble(""));
       if (fo == null) {
         System.exit(0);
       }
       
       LicenseManager.getSettings(launcher).getSettings().addRule();
       LicenseManager.getSettings(launcher).getSettings().setRule(
         fo, 0);
     }
     LicenseManager.getSession(launcher).getDualView().setMode(LicenseManager.getSettings(launcher).getSelectedIndex());
     LicenseManager.registerLibraries(launcher, options.arguments);
     LicenseManager.setStateFile(launcher, new File(LicenseManager.getConfig(launcher).userHome 
       + File.separator + unscramble("")));
     LicenseManager.setCacheFile(launcher, new File(LicenseManager.getConfig(launcher).userHome 
       + File.separator + unscramble("")));
     if ((Boolean) LicenseManager.getSettings(launcher).getValue(unscramble(""))) {
       LicenseManager.setStateFile(launcher, new File(LicenseManager.getConfig(launcher).userHome 
         + File.separator + unscramble("")));
       LicenseManager.setCacheFile(launcher, new File(LicenseManager.getConfig(launcher).userHome 
         + File.separator + unscramble("")));
       try {
         new FileWriter(LicenseManager.getStateFile(launcher)).close();
         new FileWriter(LicenseManager.getCacheFile(launcher)).close();
         LicenseManager.setReporter(launcher, new ProcessRegistrar(
           launcher, LicenseManager.getStateFile(launcher)));
       }
       catch (IOException e) {
       }
     }
     LicenseManager.getSession(launcher).pack();
     LicenseManager.getSession(launcher).showWindow();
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
