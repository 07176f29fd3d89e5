package com.vallaren.launcher;

import com.vallaren.io.FileTailer;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * The ProcessMonitor Class tails a response file and watches for the 
 * code of a request to be echoed back.
 */
class ProcessMonitor extends FileTailer {

  
  /**
   * A lock which will be notified when monitoring has ended.
   */
  private Object lock;

  /**
   * The request code to look for.
   */
  private int expectedCode;
  
  /**
   * A boolean flag set when the expected code has been read back.
   */
  private boolean finished = false;
  
  /**
   * A boolean flag set when monitoring ended without the expected code 
   * (an unreadable line, or a missing or truncated file).
   */
  private boolean succeeded = false;
  
  /**
   * Returns true when monitoring ended without the expected code.
   */
  public boolean isSucceeded() { 
    synchronized(lock) { return succeeded; } }

  /**
   * Checks each of the lines retrieved for the expected code.
   */ 
  protected void onLines(String lines) {
    StringTokenizer tok = 
      new StringTokenizer(lines, "\r\n");
    while (tok.hasMoreTokens()) {
      try {
        int code = Integer.parseInt(tok.nextToken());
        if (expectedCode == code) {
          complete(true);
        }
      }
      catch (NumberFormatException nfe) {
        complete(false);
      }
    }
  }
      
  /**
   * Ends monitoring without a response.
   */
  protected void onMissing() {
    complete(false);
  }
  
  /**
   * Ends monitoring without a response.
   */
  protected void onTruncated() {
    complete(false);
  }
  
  /**
   * Records the outcome, stops tailing and wakes the waiting thread.
   */
  private void complete(boolean finished) {
    synchronized (lock) {
      this.finished = finished;
      this.succeeded = !finished;
      stop();
      lock.notify();
    }
  }
  
  /**
   * Constructs a process monitor with the specified code and lock object.
   */
  public ProcessMonitor(File source, Object lock, int expectedCode) 
    throws IOException {
    super(source);
    this.lock = lock;
    this.expectedCode = expectedCode;
  }

  /**
   * Returns true only if the process monitor received a satisfactory response.
   */
  public boolean isFinished() {
    synchronized (lock) { return finished; }
  }
}
