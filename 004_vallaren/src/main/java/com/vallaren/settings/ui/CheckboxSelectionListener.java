/*
 * Item listener that asks the owning editor settings panel to refresh its editor theme on every
 * item event, whether a selection or a deselection.
 */
package com.vallaren.settings.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class CheckboxSelectionListener implements ItemListener {
  private final  EditorSettingsPanel owner;
  
  public void itemStateChanged(ItemEvent event) {
      EditorSettingsPanel.refreshEditorTheme(this.owner);
  }

  CheckboxSelectionListener(EditorSettingsPanel owner) {
    this.owner = owner;
  }
}
