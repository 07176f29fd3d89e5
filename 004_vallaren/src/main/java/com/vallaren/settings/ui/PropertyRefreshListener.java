/*
 * On any property change, tells the owning ColorSettingsPanel to store its chosen color.
 */
package com.vallaren.settings.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class PropertyRefreshListener implements PropertyChangeListener {
PropertyRefreshListener(ColorSettingsPanel owner) {
  this.owner = owner;
}
public void propertyChange(PropertyChangeEvent e) {
  owner.storeChosenColor();
}
private final ColorSettingsPanel owner;
}
