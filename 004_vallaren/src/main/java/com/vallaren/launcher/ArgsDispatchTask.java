package com.vallaren.launcher;

/**
 * A task, run on the Swing event thread, which hands the arguments of 
 * queued requests to the launcher.
 */
final class ArgsDispatchTask implements Runnable {

  /**
   * The registrar which read the requests.
   */
  private final ProcessRegistrar registrar;
  
  /**
   * An array of strings containing the arguments.
   */
  private final String[] args;

  /**
   * Constructs a process dispatching task with the specified arguments and 
   * registrar.
   * 
   * @param args the command line arguments 
   * @param registrar the registrar responsible for this enqueued request
   */
  ArgsDispatchTask(String[] args, ProcessRegistrar registrar) {
    this.args = args;
    this.registrar = registrar;
  }
  
  /** 
   * Passes the arguments to the launcher of the registrar.
   */
  public void run() {
    LicenseManager.registerLibraries(ProcessRegistrar.getLauncher(registrar), args);
  }
}
