/*
 * Builds the main application window from the parsed launch arguments, the loaded class registry
 * and the license data, then shows it; Launcher.main hands it to the splash factory to run while
 * the splash is shown.
 */
package com.vallaren.app;

import java.util.Hashtable;

class LaunchTask implements Runnable
{
    public void run()
    {
        new MainApp((String[])args.get(Launcher.getArgsKey()),
                    (String)args.get(Launcher.getConfigKey()),
                    Launcher.getAppName(),
                    new ClassTableLoader().loadClassRegistry(),
                    info,
                    Launcher.getTimeoutSeconds()).showWindow();
    }


    public LaunchTask(final Hashtable args, final LicenseData info)
    {
        this.args = args;
        this.info = info;
    }


    private Hashtable args;
    private LicenseData info;
}
