/*
 * On each change event, rebuilds the panel's color section and then signals the color change, the
 * same two calls the property-change listener makes.
 */
package com.vallaren.settings.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class StateRefreshListener implements ChangeListener
{
	public void stateChanged(ChangeEvent evt)
	{
		settingsPanel.initColorSection();
		settingsPanel.onColorChanged();
	}
	
	StateRefreshListener(BasePreferencesPanel settingsPanel)
	{
		this.settingsPanel = settingsPanel;
	}
	
	private final BasePreferencesPanel settingsPanel;
}
