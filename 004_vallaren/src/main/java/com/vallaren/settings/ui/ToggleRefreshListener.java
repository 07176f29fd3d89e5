/*
 * On each item state change, tells the owning ColorSettingsPanel to show its selected color.
 */
package com.vallaren.settings.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ToggleRefreshListener implements ItemListener {
public void itemStateChanged(ItemEvent e) {
  owner.showSelectedColor();
}
ToggleRefreshListener(ColorSettingsPanel owner) {
  this.owner = owner;
}
private final ColorSettingsPanel owner;
}
