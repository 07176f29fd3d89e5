/*
 * Builds the right-click menu for one editor tab. Its items are created once from actions in the
 * owner's action registry, plus a submenu of six radio items that share one ToolbarTypeListener
 * and one ButtonGroup. Each time the menu is shown, showWithinScreen first selects the radio item
 * that matches the kind of the target's tab. It then reloads each item's key accelerator from the
 * settings store, so changed bindings apply on the next opening. After detach, the menu has no
 * items and no target.
 */
package com.vallaren.ui.tree;

import com.vallaren.ui.ActionMenuItem;
import com.vallaren.ui.AdjustingPopupMenu;
import com.vallaren.cache.convert.ConvertingConfig;
import com.vallaren.license.MainController;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import java.awt.Component;
import java.awt.event.KeyEvent;

class ContextPopupMenu extends AdjustingPopupMenu {

	/**
	 * These items are kept as fields so that updateAccelerators can reset their key bindings on
	 * every showing.
	 */
	private JMenuItem rotateLeftItem;
	private JMenuItem rotateRightItem;
	private JMenuItem flipItem;
	private JMenuItem copyItem;
	private JMenuItem pasteItem;
	private JMenuItem deleteItem;
	private JMenuItem duplicateItem;
	private JMenuItem moveUpItem;
	private JMenuItem moveDownItem;
	private JMenuItem lockItem;
	private JMenuItem renameItem;
	/**
	 * Indexed by tab kind: synchSelectedMode uses getTabKind's result directly as the index, so
	 * tab kinds must lie in 0..5.
	 */
	private IndexRadioMenuItem[] modeItems;
	private final DocumentTabs context;
	/**
	 * Not final because detach sets it to null.
	 */
	private EditorTextArea target;

	/**
	 * Static accessors that give other classes in this package the target and context of a given
	 * menu.
	 */
	static EditorTextArea targetOf(ContextPopupMenu menu) {
		return menu.target;
	}

	static DocumentTabs contextOf(ContextPopupMenu menu) {
		return menu.context;
	}

	ContextPopupMenu(DocumentTabs context, EditorTextArea target) {
		JMenu modeMenu;
		ActionRegistry3 ar;
		ToolbarTypeListener tlistener;

		this.context = context;
		this.target = target;

		modeMenu = new JMenu(unscramble(""));
		// Joining all six mode items to one group keeps at most one of them selected.
		ButtonGroup group = new ButtonGroup();
		tlistener = new ToolbarTypeListener(this);
		// The six slots match the six items below, and the index passed to each item is also its
		// slot in this array.
		modeItems = new IndexRadioMenuItem[6];

		IndexRadioMenuItem modeItem0 = new IndexRadioMenuItem(this, 0, unscramble(""));
		modeItem0.addItemListener(tlistener);
		modeMenu.add(modeItem0);
		group.add(modeItem0);
		modeItems[0] = modeItem0;

		IndexRadioMenuItem modeItem1 = new IndexRadioMenuItem(this, 1, unscramble(""));
		modeItem1.addItemListener(tlistener);
		modeMenu.add(modeItem1);
		group.add(modeItem1);
		modeItems[1] = modeItem1;

		IndexRadioMenuItem modeItem2 = new IndexRadioMenuItem(this, 2, unscramble(""));
		modeItem2.addItemListener(tlistener);
		modeMenu.add(modeItem2);
		group.add(modeItem2);
		modeItems[2] = modeItem2;

		IndexRadioMenuItem modeItem3 = new IndexRadioMenuItem(this, 3, unscramble(""));
		modeItem3.addItemListener(tlistener);
		modeMenu.add(modeItem3);
		group.add(modeItem3);
		modeItems[3] = modeItem3;

		IndexRadioMenuItem modeItem4 = new IndexRadioMenuItem(this, 4, unscramble(""));
		modeItem4.addItemListener(tlistener);
		modeMenu.add(modeItem4);
		group.add(modeItem4);
		modeItems[4] = modeItem4;

		IndexRadioMenuItem modeItem5 = new IndexRadioMenuItem(this, 5, unscramble(""));
		modeItem5.addItemListener(tlistener);
		modeMenu.add(modeItem5);
		group.add(modeItem5);
		modeItems[5] = modeItem5;

		// Each action is looked up by name in the registry of the tabs' owner once, when the menu
		// is built.
		ar = DocumentTabs.ownerOf(context).getActionRegistry();

		// The order of these add calls sets the on-screen order, and the separators split the
		// items into groups.
		add(pasteItem = new ActionMenuItem(unscramble(""), ar.getAction(unscramble(""))));
		add(copyItem = new ActionMenuItem(unscramble(""), ar.getAction(unscramble(""))));
		add(moveUpItem = new ActionMenuItem(unscramble(""), ar.getAction(unscramble(""))));
		add(moveDownItem = new ActionMenuItem(unscramble(""), ar.getAction(unscramble(""))));
		add(new JSeparator());
		add(duplicateItem = new ActionMenuItem(unscramble(""), ar.getAction(unscramble(""))));
		add(new JSeparator());
		add(deleteItem = new ActionMenuItem(unscramble(""), ar.getAction(unscramble(""))));
		add(renameItem = new ActionMenuItem(unscramble(""), ar.getAction(unscramble(""))));
		add(rotateRightItem = new ActionMenuItem(unscramble(""),
				ar.getAction(unscramble(""))));
		add(rotateLeftItem = new ActionMenuItem(unscramble(""),
				ar.getAction(unscramble(""))));
		add(new JSeparator());
		add(flipItem = new ActionMenuItem(unscramble(""), ar.getAction(unscramble(""))));
		add(lockItem = new ActionMenuItem(unscramble(""), ar.getAction(unscramble(""))));
		add(new JSeparator());
		add(modeMenu);
		add(new JSeparator());
		add(new ActionMenuItem(unscramble(""), ar.getAction(unscramble(""))));
	}

	/**
	 * For each position i, subtracts key[i % keyLen] from the character; a result of zero or less
	 * has 127 added, so a difference of -10 becomes 117.
	 */
	private static String unscramble(String input) {
		char[] data = input.toCharArray();
		char[] key = "".toCharArray();
		int dataLen = data.length;
		int keyLen = key.length;

		for (int i = 0; i < dataLen; i++) {
			int keyIndex = i % keyLen;
			int decodedChar = data[i] - key[keyIndex];

			if (decodedChar <= 0) {
				decodedChar += 127;
			}

			data[i] = (char) decodedChar;
		}

		return new String(data);
	}

	private void synchSelectedMode() {
		int modeIndex;

		// indexOfRenderer finds the target's tab position, and getTabKind maps that position to
		// the mode index whose item is selected.
		modeIndex = context.getTabKind(context.indexOfRenderer(target));
		modeItems[modeIndex].setSelected(true);
	}

	private void updateAccelerators() {
		MainController settings;
		ConvertingConfig cfg;

		// The settings are read anew on every showing, so the accelerators always reflect the
		// current stored bindings.
		settings = DocumentTabs.ownerOf(context).getMainController();
		cfg = settings.getSettingsStore();

		// Each stored value is cast to KeyStroke; a value of another type throws
		// ClassCastException here.
		applyAccelerator(pasteItem, (KeyStroke) cfg.getValue(unscramble("")));
		applyAccelerator(copyItem, (KeyStroke) cfg.getValue(unscramble("")));
		applyAccelerator(moveUpItem, (KeyStroke) cfg.getValue(unscramble("")));
		applyAccelerator(moveDownItem, (KeyStroke) cfg.getValue(unscramble("")));
		applyAccelerator(duplicateItem, (KeyStroke) cfg.getValue(unscramble("")));
		applyAccelerator(deleteItem, (KeyStroke) cfg.getValue(unscramble("")));
		applyAccelerator(renameItem, (KeyStroke) cfg.getValue(unscramble("")));
		applyAccelerator(rotateRightItem, (KeyStroke) cfg.getValue(unscramble("")));
		applyAccelerator(rotateLeftItem, (KeyStroke) cfg.getValue(unscramble("")));
		applyAccelerator(flipItem, (KeyStroke) cfg.getValue(unscramble("")));
		applyAccelerator(lockItem, (KeyStroke) cfg.getValue(unscramble("")));
	}

	private void applyAccelerator(JMenuItem item, KeyStroke keyStroke) {
		// A non-null stroke is required. A key code of VK_UNDEFINED clears the accelerator instead
		// of showing an empty binding.
		if (keyStroke.getKeyCode() != KeyEvent.VK_UNDEFINED) {
			item.setAccelerator(keyStroke);
		} else {
			item.setAccelerator(null);
		}
	}

	/**
	 * Discards the context menu.
	 * 
	 */
	public void detach() {
		// Drops the items, the invoker and the editor reference, so the menu no longer refers to
		// that tab.
		removeAll();
		setInvoker(null);
		target = null;
	}
	
	private EditorTextArea getTarget() {
		return target;
	}
	
	/**
	 * Displays the popup menu.
	 * 
	 */
	public void showWithinScreen(Component invoker, int x, int y) {
		// Both refreshes must run before super.showWithinScreen so the menu opens with the current
		// mode and bindings.
		synchSelectedMode();
		updateAccelerators();

		super.showWithinScreen(invoker, x, y);
	}
}
