/*
 * On each item state change, calls onColorChanged on the owning OptionsPanel.
 */
package com.vallaren.settings.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ToggleUpdateListener implements ItemListener {
  public void itemStateChanged(ItemEvent e) {
    owner.onColorChanged();
  }
  ToggleUpdateListener(OptionsPanel owner) {
    this.owner = owner;
  }
  private final OptionsPanel owner;
}
