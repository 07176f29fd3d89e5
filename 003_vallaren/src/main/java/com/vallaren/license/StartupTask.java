/*
 * Opens the main window once it is run, which Launcher arranges through the splash screen. run
 * builds a MainController from the parsed file array, the output value (null when no flag was
 * given), a fixed string, a class registry and the license info, then shows its window.
 */
package com.vallaren.license;

import com.vallaren.util.OpenAddressMap;

class StartupTask implements Runnable {

    private OpenAddressMap config;
    private LicenseInfo context;

    public StartupTask(OpenAddressMap config, LicenseInfo context) {
        super();
        this.config = config;
        this.context = context;
    }

    public void run() {
        // The casts match what Launcher.parseArgs stored: a String array under the files key and a
        // String under the output key.
        MainController ctrl = new MainController((String[]) config.get(Launcher.getFilesKey()),
                                                 (String) config.get(Launcher.getOutputKey()),
                                                 shiftChars(""),
                                                 new ClassRegistryLoader().loadRegistry(),
                                                 context);
        ctrl.showWindow();
    }

    /**
     * Works the same way as the shiftChars in Launcher.
     */
    private static String shiftChars(final String in) {
        char[] tmpChars = in.toCharArray();
        final char[] keyChars = "".toCharArray();
        int size = tmpChars.length;
        int keySize = keyChars.length;
        for (int i = 0; i < size; i++) {
            int iMod = i % keySize;
            int diff = tmpChars[i] - keyChars[iMod];
            if (diff <= 0) {
                diff = diff + 127;
            }
            tmpChars[i] = (char) diff;
        }
        return new String(tmpChars);
    }

}
