package com.vallaren.launcher;

/**
 * This class is responsible for starting up the main session in an appropriate
 * thread.  
 */
class LauncherTask implements Runnable {
  
  /**
   * The options are passed from the launcher class' 
   * main method after they are recognized.
   */
  private LaunchOptions options;
  
  /**
   * Constructs a new LauncherTask with the specified options.
   */
  public LauncherTask(LaunchOptions options) {
    this.options = options;
  }
  
  /**
   * Initialize the main session of this application with the specified options.
   */
  public void run() {
    new LicenseManager(options);
  }
}
