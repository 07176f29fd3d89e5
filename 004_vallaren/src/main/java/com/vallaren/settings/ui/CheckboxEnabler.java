/*
 * Item listener that ties eight editor option checkboxes in the owning settings panel to its
 * enable checkbox: on each item event, every one of them is enabled exactly when that checkbox is
 * selected. It reads the checkbox's current state rather than the event, so selecting and
 * deselecting both give the right result.
 */
package com.vallaren.settings.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class CheckboxEnabler implements ItemListener {
  private final  EditorSettingsPanel owner;
  
  public void itemStateChanged(ItemEvent event) {
    // Each line reads the selection afresh. A new dependent option needs its own line here, or
    // this listener never changes its enabled state.
    EditorSettingsPanel.getLineNumbersCheckBox(this.owner).setEnabled(EditorSettingsPanel.getEnableCheckBox(this.owner).isSelected());
    EditorSettingsPanel.getWordWrapCheckBox(this.owner).setEnabled(EditorSettingsPanel.getEnableCheckBox(this.owner).isSelected());
    EditorSettingsPanel.getAutoIndentCheckBox(this.owner).setEnabled(EditorSettingsPanel.getEnableCheckBox(this.owner).isSelected());
    EditorSettingsPanel.getBracketMatchCheckBox(this.owner).setEnabled(EditorSettingsPanel.getEnableCheckBox(this.owner).isSelected());
    EditorSettingsPanel.getHighlightCurrentLineCheckBox(this.owner).setEnabled(EditorSettingsPanel.getEnableCheckBox(this.owner).isSelected());
    EditorSettingsPanel.getTabsAsSpacesCheckBox(this.owner).setEnabled(EditorSettingsPanel.getEnableCheckBox(this.owner).isSelected());
    EditorSettingsPanel.getCodeFoldingCheckBox(this.owner).setEnabled(EditorSettingsPanel.getEnableCheckBox(this.owner).isSelected());
    EditorSettingsPanel.getShowWhitespaceCheckBox(this.owner).setEnabled(EditorSettingsPanel.getEnableCheckBox(this.owner).isSelected());
  }

  CheckboxEnabler(EditorSettingsPanel owner) {
    this.owner = owner;
  }
}
