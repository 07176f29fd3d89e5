package com.vallaren.settings.ui;

import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ChangeListener;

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
