/*
 * Hides a given dialog when run, so the hide can be posted to the Swing event thread.
 */
package com.vallaren.print;

import javax.swing.JDialog;

public final class DialogHider
	implements Runnable
{
	private final JDialog dialog;

	public void run()
	{
		dialog.hide();
	}

	public DialogHider(JDialog dialog)
	{
		this.dialog = dialog;
	}
}
