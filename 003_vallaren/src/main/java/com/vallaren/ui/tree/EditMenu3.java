package com.vallaren.ui.tree;

import com.vallaren.ui.ActionMenuItem;
import com.vallaren.cache.convert.ConvertingConfig;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
class EditMenu3 extends JMenu
{

	public void applyAccelerators(ConvertingConfig converting)
	{
		AppContext.bindAccelerator(controller,undoItem,(KeyStroke)converting.getValue(decode("")));
		AppContext.bindAccelerator(controller,redoItem,(KeyStroke)converting.getValue(decode("")));
		AppContext.bindAccelerator(controller,cutItem,(KeyStroke)converting.getValue(decode("")));
		AppContext.bindAccelerator(controller,copyItem,(KeyStroke)converting.getValue(decode("")));
		AppContext.bindAccelerator(controller,pasteItem,(KeyStroke)converting.getValue(decode("")));
		AppContext.bindAccelerator(controller,deleteItem,(KeyStroke)converting.getValue(decode("")));
		AppContext.bindAccelerator(controller,selectAllItem,(KeyStroke)converting.getValue(decode("")));
		AppContext.bindAccelerator(controller,findItem,(KeyStroke)converting.getValue(decode("")));
		AppContext.bindAccelerator(controller,replaceItem,(KeyStroke)converting.getValue(decode("")));
		AppContext.bindAccelerator(controller,advancedItem,(KeyStroke)converting.getValue(decode("")));
		AppContext.bindAccelerator(controller,preferencesItem,(KeyStroke)converting.getValue(decode("")));
	}
	private JMenuItem preferencesItem;
	private JMenuItem advancedItem;
	private JMenuItem copyItem;
	private JMenuItem cutItem;
	private JMenuItem deleteItem;
	private JMenuItem findItem;
	private JMenuItem pasteItem;
	private JMenuItem redoItem;
	private JMenuItem selectAllItem;
	private final AppContext controller;
	private JMenuItem undoItem;
	private JMenuItem replaceItem;

	EditMenu3(AppContext controller){
		super(decode(""));
		this.controller=controller;
		setMnemonic('E');
		add(undoItem=new ActionMenuItem(decode(""),AppContext.getActionFactory(controller).getAction(decode(""))));     
		add(redoItem=new ActionMenuItem(decode(""),AppContext.getActionFactory(controller).getAction(decode(""))));     
		add(new JSeparator());                                                
		add(cutItem=new ActionMenuItem(decode(""),AppContext.getActionFactory(controller).getAction(decode(""))));       
		add(copyItem=new ActionMenuItem(decode(""),AppContext.getActionFactory(controller).getAction(decode(""))));      
		add(pasteItem=new ActionMenuItem(decode(""),AppContext.getActionFactory(controller).getAction(decode("")))); 
		add(deleteItem=new ActionMenuItem(decode(""),AppContext.getActionFactory(controller).getAction(decode(""))));
		add(new JSeparator());
		add(selectAllItem=new ActionMenuItem(decode(""),AppContext.getActionFactory(controller).getAction(decode("")))); 
		add(new JSeparator());                                                
		add(findItem=new ActionMenuItem(decode(""),AppContext.getActionFactory(controller).getAction(decode(""))));               
		add(replaceItem=new ActionMenuItem(decode(""),AppContext.getActionFactory(controller).getAction(decode("")))); 
		add(advancedItem=new ActionMenuItem(decode(""),AppContext.getActionFactory(controller).getAction(decode("")))); 
		add(preferencesItem=new ActionMenuItem(decode(""),AppContext.getActionFactory(controller).getAction(decode("")))); 
		undoItem.setMnemonic('U');
		redoItem.setMnemonic('R');
		cutItem.setMnemonic('t');
		copyItem.setMnemonic('C');
		pasteItem.setMnemonic('P');
		deleteItem.setMnemonic('D');
		selectAllItem.setMnemonic('S');
		findItem.setMnemonic('I');
		replaceItem.setMnemonic('n');
		advancedItem.setMnemonic('a');
		preferencesItem.setMnemonic('l');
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
			int diff = src[i]-key[k_i];
			src[i] = (char)(diff>0?diff:diff+127);
		}
		return new String(src);
	}


}
