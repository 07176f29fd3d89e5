/*
 * Action that asks the context's tree browser to reload; its boolean goes to the EnabledAction
 * constructor.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ReloadAction extends EnabledAction
{
	public void actionPerformed(ActionEvent actionevent)
	{
		owner.getTreeBrowser().reload();
	}

	private final AppContext owner;

	ReloadAction(AppContext appcontext, boolean flag)
	{
		super(flag);
		owner = appcontext;
		
	}
}
