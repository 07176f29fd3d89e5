package com.vallaren.print;

import javax.swing.JDialog;

final class DialogHider
	implements Runnable
{
	private final JDialog dialog;

	public void run()
	{
		dialog.hide();
	}

	DialogHider(JDialog dialog)
	{
		this.dialog = dialog;
	}
}
