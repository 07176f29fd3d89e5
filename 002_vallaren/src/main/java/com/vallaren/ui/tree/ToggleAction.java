package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class ToggleAction extends BaseAction
{
	private final MainFrame owner;

	public void actionPerformed(ActionEvent actionevent)
	{
		owner.getHistory().findPrevious();
	}

	ToggleAction(MainFrame mainframe, boolean flag)
	{
		super(flag);
		owner = mainframe;
	}
}
