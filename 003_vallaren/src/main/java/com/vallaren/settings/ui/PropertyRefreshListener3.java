package com.vallaren.settings.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class PropertyRefreshListener3 implements PropertyChangeListener
{
	public void propertyChange(PropertyChangeEvent evt)
	{
		settingsPanel.initColorSection();
		settingsPanel.onColorChanged();
	}
	
	PropertyRefreshListener3(BasePreferencesPanel settingsPanel)
	{
		this.settingsPanel = settingsPanel;
	}
	
	private final BasePreferencesPanel settingsPanel;
}
