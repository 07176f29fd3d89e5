package com.vallaren.ui.tree;

import javax.swing.Action;
import com.vallaren.util.OpenAddressMap;
import com.vallaren.ui.DelegatingAction;

public class ActionRegistry3 {
	private AppContext host;
	private IconSet menus;
	private OpenAddressMap actions;

	private static final String reservedText = "";
	private static final String spareText = "";

	private void putAction(String key, Action action) {
		actions.put(key, action);
	}

	public Action getAction(String key) {
		if (actions.containsKey(key)) {
			return (Action) actions.get(key);
		} else {
			throw new InternalError(decryptString("") + key);
		}
	}

	// Decodes an obfuscated literal by subtracting the key characters, wrapping at 127.
	private static String decryptString(String text) {
		char[] chars = text.toCharArray();
		char[] keys = "".toCharArray();
		int charCount = chars.length;
		int keyCount = keys.length;
		for (int i = 0; i < charCount; i++) {
			int keyIndex = i % keyCount;
			int decrypted = chars[i] - keys[keyIndex];
			if (decrypted <= 0) {
				decrypted += 127;
			}
			chars[i] = (char) decrypted;
		}
		return new String(chars);
	}

	public void initialize() {
	}

	public ActionRegistry3(AppContext host) {
		this.host = host;
		actions = new OpenAddressMap();
		putAction(decryptString(""), new CloseAllAction(host, true));
		putAction(decryptString(""), new OpenCurrentItemAction(host, false));
		putAction(decryptString(""), new SaveAllAction(host, false));
		putAction(decryptString(""), new SubmitAction(host, false));
		putAction(decryptString(""), new ToggleEditAction(host, false));
		putAction(decryptString(""), new RunFirstAction(host, false));
		putAction(decryptString(""), new SecondAction(host, false));
		putAction(decryptString(""), new ThirdAction(host, false));
		putAction(decryptString(""), new RefreshStatusAction(host, false));
		putAction(decryptString(""), new OpenDocumentAction(host, true));
		putAction(decryptString(""), new RefreshProjectsAction(host, true));
		putAction(decryptString(""), new TogglePrimaryAction(host, true));
		putAction(decryptString(""), new ToggleSecondaryAction(host, true));
		putAction(decryptString(""), new ToggleTertiaryAction(host, true));
		putAction(decryptString(""), new FocusProjectPaneAction(host, true));
		putAction(decryptString(""), new FocusViewPaneAction(host, true));
		putAction(decryptString(""), new OpenTabDialogAction(host, false));
		putAction(decryptString(""), new FocusTreePaneAction(host, true));

		putAction(decryptString(""), new CopyAction(host, false));
		putAction(decryptString(""), new CycleFocusAction(host, true));
		putAction(decryptString(""), new AdvancePaneModeAction(host, true));
		putAction(decryptString(""), new FindNextMatchAction(host, false));
		putAction(decryptString(""), new FindPreviousMatchAction(host, false));
		putAction(decryptString(""), new ShowSearchAction(host, false));
		putAction(decryptString(""), new ShowReplaceAction(host, false));
		putAction(decryptString(""), new DelegatingAction());
		putAction(decryptString(""), new DelegatingAction());
		putAction(decryptString(""), new DelegatingAction());
		putAction(decryptString(""), new DelegatingAction());
		putAction(decryptString(""), new DelegatingAction());
		putAction(decryptString(""), new DelegatingAction());
		putAction(decryptString(""), new DelegatingAction());
		putAction(decryptString(""), new DelegatingAction());
		putAction(decryptString(""), new DelegatingAction());
		putAction(decryptString(""), new DelegatingAction());
		putAction(decryptString(""), new DelegatingAction());

		putAction(decryptString(""), new DelegatingAction());
		putAction(decryptString(""), new DelegatingAction());
		putAction(decryptString(""), new DelegatingAction());
		putAction(decryptString(""), new DelegatingAction());
		putAction(decryptString(""), new ToggleBreakpointAction(host, false));
		putAction(decryptString(""), new CycleFocusForwardAction(host, true));
		putAction(decryptString(""), new CycleFocusBackwardAction(host, true));
		putAction(decryptString(""), new ClearBreakpointsAction(host, true));
		putAction(decryptString(""), new FindNextWordAction(host, true));
		putAction(decryptString(""), new FindPreviousWordAction(host, true));
		putAction(decryptString(""), new CloseProjectAction(host, true));
		putAction(decryptString(""), new CommitAndCloseAction(host, true));
		putAction(decryptString(""), new SettingsAction(host, true));
		putAction(decryptString(""), new AboutAction(host, true));
		putAction(decryptString(""), new HelpAction(host, true));
	}

}
