package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class ShowReplaceDialogAction extends BaseAction
{
	private final MainFrame owner;

	public void actionPerformed(ActionEvent actionevent)
	{
		owner.getHistory().showReplaceDialog();
	}

	ShowReplaceDialogAction(MainFrame mainframe, boolean flag)
	{
		super(flag);
		owner = mainframe;
	}
}
