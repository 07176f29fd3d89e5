/*
 * Action that opens the find dialog of the main frame's history; its boolean flag is handed to
 * BaseAction.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class ShowFindDialogAction extends BaseAction
{
	private final MainFrame owner;

	public void actionPerformed(ActionEvent actionevent)
	{
        owner.getHistory().showFindDialog();
   	}

  	ShowFindDialogAction(MainFrame mainframe, boolean flag)
  	{
   		super(flag);
   		owner = mainframe;
  	}
}
