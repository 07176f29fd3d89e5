/*
 * Change listener that shows an ActionButton's border only while its model is both rolled over and
 * enabled.
 */
package com.vallaren.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class RolloverBorderListener implements ChangeListener
{
	private final ActionButton button;

	public void stateChanged(ChangeEvent e)
	{
		button.setBorderPainted(button.getModel().isRollover() && button.getModel().isEnabled());
	}

	RolloverBorderListener(ActionButton actionbutton)
	{
		button = actionbutton;
	}
}
