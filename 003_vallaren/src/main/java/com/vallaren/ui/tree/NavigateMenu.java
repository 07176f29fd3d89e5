/*
 * Builds a Swing menu of items, each backed by an action that the controller's action factory
 * looks up by key, grouped by separators. The constructor creates the items, sets mnemonics, then
 * binds keyboard accelerators read from the theme root's settings store. applyAccelerators is
 * public, so it can be called again with another config to rebind. The about item is the only one
 * left without an accelerator.
 */
package com.vallaren.ui.tree;

import com.vallaren.ui.ActionMenuItem;
import com.vallaren.cache.convert.ConvertingConfig;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
class NavigateMenu extends JMenu
{

	public void applyAccelerators(ConvertingConfig converting)
	{
		// Each value read from the config is cast to KeyStroke, so a stored value of any other
		// type throws ClassCastException here.
		AppContext.bindAccelerator(controller,lockItem,(KeyStroke)converting.getValue(decode("")));
		AppContext.bindAccelerator(controller,newItem,(KeyStroke)converting.getValue(decode("")));
		AppContext.bindAccelerator(controller,previewItem,(KeyStroke)converting.getValue(decode("")));
		AppContext.bindAccelerator(controller,refreshItem,(KeyStroke)converting.getValue(decode("")));
		AppContext.bindAccelerator(controller,rebuildItem,(KeyStroke)converting.getValue(decode("")));
		AppContext.bindAccelerator(controller,bookmarkItem,(KeyStroke)converting.getValue(decode("")));
		AppContext.bindAccelerator(controller,validateItem,(KeyStroke)converting.getValue(decode("")));
		AppContext.bindAccelerator(controller,toolbarItem,(KeyStroke)converting.getValue(decode("")));
	}
	/**
	 * Item fields are kept beyond construction so that applyAccelerators can reach them later.
	 */
	private JMenuItem lockItem;
	private JMenuItem bookmarkItem;
	private JMenuItem newItem;
	private JMenuItem refreshItem;
	private JMenuItem validateItem;
	private JMenuItem previewItem;
	private JMenuItem rebuildItem;
	private JMenuItem aboutItem;
	/**
	 * Final because applyAccelerators passes it to every binding call, including calls made after
	 * construction.
	 */
	private final AppContext controller;
	private JMenuItem toolbarItem;

	NavigateMenu(AppContext controller)
	{
		super(decode(""));
		this.controller=controller;
		// setMnemonic(char) maps lowercase letters to their uppercase key codes, so the lowercase
		// mnemonics below act as E, R, B and V.
		setMnemonic('G');
		add(lockItem=new ActionMenuItem(decode(""),
				AppContext.getActionFactory(controller).getAction(decode(""))));   
		add(new JSeparator());                                                                        
		add(newItem=new ActionMenuItem(decode(""),
				AppContext.getActionFactory(controller).getAction(decode(""))));
		add(previewItem=new ActionMenuItem(decode(""),
				AppContext.getActionFactory(controller).getAction(decode(""))));
		add(new JSeparator());                                                                         
		add(refreshItem=new ActionMenuItem(decode(""),
				AppContext.getActionFactory(controller).getAction(decode(""))));
		add(rebuildItem=new ActionMenuItem(decode(""),
				AppContext.getActionFactory(controller).getAction(decode(""))));
		add(new JSeparator());
		add(bookmarkItem=new ActionMenuItem(decode(""),
				AppContext.getActionFactory(controller).getAction(decode(""))));
		add(validateItem=new ActionMenuItem(decode(""),
				AppContext.getActionFactory(controller).getAction(decode(""))));
		add(toolbarItem=new ActionMenuItem(decode(""),
				AppContext.getActionFactory(controller).getAction(decode(""))));
		add(aboutItem=new ActionMenuItem(decode(""),
				AppContext.getActionFactory(controller).getAction(decode(""))));
		lockItem.setMnemonic('L');
		newItem.setMnemonic('N');
		previewItem.setMnemonic('P');
		refreshItem.setMnemonic('e');
		rebuildItem.setMnemonic('r');
		bookmarkItem.setMnemonic('b');
		validateItem.setMnemonic('v');
		toolbarItem.setMnemonic('T');
		aboutItem.setMnemonic('A');
		// Must run last: applyAccelerators reads the item fields, which are null until the adds
		// above have run.
		applyAccelerators(AppContext.getThemeRoot(controller).getSettingsStore());
	}
	// Subtracts the repeating key from each char, wrapping non-positive results by 127.
	private static String decode(String code) {
		char[] src=code.toCharArray();
		char[] key="".toCharArray();
		int l_code=src.length;
		int l_key=key.length;
		for (int i=0; i<l_code; i++) {
			int k_i = i%l_key;
			// Worked case: a source char of 100 with a key char of 110 gives -10, which wraps to
			// 117.
			int diff = src[i]-key[k_i];
			src[i] = (char)(diff>0?diff:diff+127);
		}
		return new String(src);
	}

}
