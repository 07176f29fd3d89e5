package com.vallaren.settings.ui;

import javax.swing.JFileChooser;

import java.awt.Component;

/**
 * File chooser of the library panel: its dialogs open over the given frame
 * when they are shown without a parent.
 */
class AppFileChooser extends JFileChooser {
  private final Component frame;

  AppFileChooser(Component frame) {
    this.frame = frame;
  }

  public int showOpenDialog(Component parent) {
    return super.showOpenDialog(parent != null ? parent : frame);
  }
}
