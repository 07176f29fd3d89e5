/*
 * Passes each item state change straight to the panel's onModeChanged and ignores the event's
 * details.
 */
package com.vallaren.settings.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class OptionsItemListener implements ItemListener
{
	public void itemStateChanged(ItemEvent evt)
	{
		settingsPanel.onModeChanged();
	}
	
	OptionsItemListener(BasePreferencesPanel settingsPanel)
	{
		this.settingsPanel = settingsPanel;
	}
	
	private final BasePreferencesPanel settingsPanel;
}
