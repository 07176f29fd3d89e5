/*
 * On each property change, with no check of the event, rebuilds the panel's color section and then
 * reports the color change to it.
 */
package com.vallaren.settings.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class ColorChooserListener implements PropertyChangeListener
{
	public void propertyChange(PropertyChangeEvent evt)
	{
		settingsPanel.initColorSection();
		settingsPanel.onColorChanged();
	}
	
	ColorChooserListener(BasePreferencesPanel settingsPanel)
	{
		this.settingsPanel = settingsPanel;
	}
	
	private final BasePreferencesPanel settingsPanel;
}
