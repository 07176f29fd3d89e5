/*
 * Declares three no-argument callbacks for the start, progress and finish of a launch.
 */
package com.vallaren.launch;

public interface LaunchListener {
  public void onStart();
  public void onProgress();
  public void onFinish();
}
