package com.vallaren.launch;

import javax.swing.JDialog;


//Runnable that hides a JDialog
final class DialogHider implements Runnable {
  private final JDialog dialog;

  //Hook into target dialog
  DialogHider(JDialog dialog) {
    this.dialog = dialog;
  }

  public void run() {
    dialog.hide();
  }
}
