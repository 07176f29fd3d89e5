/*
 * Three no-argument callbacks marking the beginning, each step and the end of a task.
 */
package com.vallaren.launch;

public interface ProgressListener {
  public void begin();
  public void step();
  public void end();
}
