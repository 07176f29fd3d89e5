/*
 * Callbacks for output opening, arriving on a given stream, closing and being reset.
 */
package com.vallaren.launch;

import java.io.OutputStream;

public interface OutputListener {
  public void onOpen();
  public void onOutput(OutputStream stream);
  public void onClose();
  public void onReset();
}
