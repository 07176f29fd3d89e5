/*
 * Builds a key-to-action table of the application's Swing actions when the object is constructed,
 * and hands those actions out by key. The constructor creates each concrete action, mostly with
 * the shared application context and a boolean, and stores it through registerAction under a key
 * returned by decrypt. getAction reads the same table and throws when a key has no entry. The
 * table is filled only in the constructor, so it is complete as soon as the object exists.
 */
package com.vallaren.ui.dialog;

import javax.swing.Action;

public class ActionRegistry
{

	/**
	 * Does nothing; all registration already happened in the constructor, so calling this is not
	 * required before getAction.
	 */
	public void init()
	{
	}

	/**
	 * Looks the key up in actionMap and casts the stored object to Action; an unregistered key
	 * throws InternalError whose message ends with the requested key, so a missing registration
	 * fails at the first lookup instead of returning null.
	 */
	public Action getAction(String s)
	{
		if(actionMap.containsKey(s))
			return (Action)actionMap.get(s);
		else
			throw new InternalError(decrypt("") + s);
	}

	/**
	 * Called only from the constructor, so no code here changes the table after construction.
	 */
	private void registerAction(String s, Action action)
	{
		actionMap.put(s, action);
	}

	/**
	 * Key-to-action table; it is created in the constructor before any registerAction call, and
	 * both getAction and registerAction rely on it being non-null.
	 */
	private com.vallaren.checksum.OpenHashTable actionMap;
	private AppContext owner;
	private static final String labelKeyA = "";
	private IconLibrary actionBar;
	private static final String labelKeyB = "";

	public ActionRegistry(AppContext appcontext)
	{
		owner = appcontext;
		// The table must exist before the registerAction calls below, or the first put would hit a
		// null field.
		actionMap = new com.vallaren.checksum.OpenHashTable();
		// Each context-based action gets the shared context plus a boolean handed straight to its
		// constructor; for ReloadAction the boolean is passed on to the EnabledAction superclass.
		registerAction(decrypt(""), new CheckedAction(appcontext, true));
		registerAction(decrypt(""), new SaveCurrentAction(appcontext, false));
		registerAction(decrypt(""), new ReloadDocumentAction(appcontext, false));
		registerAction(decrypt(""), new CloseCurrentAction(appcontext, false));
		registerAction(decrypt(""), new CloseAllAction(appcontext, false));
		registerAction(decrypt(""), new ActionTrigger(appcontext, false));
		registerAction(decrypt(""), new ShortcutAction(appcontext, true));
		registerAction(decrypt(""), new RefreshAction(appcontext, false));
		registerAction(decrypt(""), new NodeAction(appcontext, false));
		registerAction(decrypt(""), new CloseAction(appcontext, false));
		registerAction(decrypt(""), new ShowActionListener(appcontext, true));
		registerAction(decrypt(""), new OpenDialogAction(appcontext, true));
		registerAction(decrypt(""), new ShowOptionsDialogAction(appcontext, true));
		registerAction(decrypt(""), new RunCommandAction(appcontext, true));
		registerAction(decrypt(""), new OpenItemAction(appcontext, true));
		registerAction(decrypt(""), new ShowSystemInfoAction(appcontext, true));
		registerAction(decrypt(""), new SaveAllAction(appcontext, true));
		registerAction(decrypt(""), new ActivateViewAction(appcontext, true));
		registerAction(decrypt(""), new CompileAllAction(appcontext, true));
		registerAction(decrypt(""), new RunAction(appcontext, true));
		registerAction(decrypt(""), new RunToCaretAction(appcontext, false));
		registerAction(decrypt(""), new DisconnectAction(appcontext, true));
		registerAction(decrypt(""), new ConnectAction(appcontext, true));
		registerAction(decrypt(""), new ReloadAction(appcontext, true));
		registerAction(decrypt(""), new ApplyAction(appcontext, false));
		registerAction(decrypt(""), new ExitAction(appcontext, true));
		registerAction(decrypt(""), new ResumeThreadAction(appcontext, false));
		registerAction(decrypt(""), new SuspendAction(appcontext, false));
		registerAction(decrypt(""), new CloseConnectionAction(appcontext, false));
		registerAction(decrypt(""), new InterruptThreadAction(appcontext, false));
		registerAction(decrypt(""), new ReleaseAction(appcontext, false));
		// Fifteen DelegatingAction entries follow; they take no context, and each is a separate
		// instance stored under its own key.
		registerAction(decrypt(""), new com.vallaren.ui.DelegatingAction());
		registerAction(decrypt(""), new com.vallaren.ui.DelegatingAction());
		registerAction(decrypt(""), new com.vallaren.ui.DelegatingAction());
		registerAction(decrypt(""), new com.vallaren.ui.DelegatingAction());
		registerAction(decrypt(""), new com.vallaren.ui.DelegatingAction());
		registerAction(decrypt(""), new com.vallaren.ui.DelegatingAction());
		registerAction(decrypt(""), new com.vallaren.ui.DelegatingAction());
		registerAction(decrypt(""), new com.vallaren.ui.DelegatingAction());
		registerAction(decrypt(""), new com.vallaren.ui.DelegatingAction());
		registerAction(decrypt(""), new com.vallaren.ui.DelegatingAction());
		registerAction(decrypt(""), new com.vallaren.ui.DelegatingAction());
		registerAction(decrypt(""), new com.vallaren.ui.DelegatingAction());
		registerAction(decrypt(""), new com.vallaren.ui.DelegatingAction());
		registerAction(decrypt(""), new com.vallaren.ui.DelegatingAction());
		registerAction(decrypt(""), new com.vallaren.ui.DelegatingAction());
		registerAction(decrypt(""), new ResumeAction(appcontext, false));
		registerAction(decrypt(""), new ExecuteAction(appcontext, true));
		registerAction(decrypt(""), new ShowReplaceDialogAction(appcontext, false));
		registerAction(decrypt(""), new ShowFindDialogAction(appcontext, false));
		registerAction(decrypt(""), new FindNextAction(appcontext, false));
		registerAction(decrypt(""), new FindPreviousAction(appcontext, false));
		registerAction(decrypt(""), new ToggleModeAction(appcontext, true));
		registerAction(decrypt(""), new SaveDocumentAction(appcontext, true));
		registerAction(decrypt(""), new SaveAsAction(appcontext, true));
		registerAction(decrypt(""), new OpenAction(appcontext, true));
		registerAction(decrypt(""), new CloseDocumentAction(appcontext, true));
		registerAction(decrypt(""), new PrintDocumentAction(appcontext, true));
		registerAction(decrypt(""), new PreviousBookmarkAction(appcontext, false));
		registerAction(decrypt(""), new ToggleBookmarkAction(appcontext, false));
		registerAction(decrypt(""), new ClearBookmarksAction(appcontext, false));
		registerAction(decrypt(""), new NextBookmarkAction(appcontext, false));
		registerAction(decrypt(""), new LastPageAction(appcontext, false));
		registerAction(decrypt(""), new PreviousPageAction(appcontext, false));
		registerAction(decrypt(""), new ShowItemListDialogAction(appcontext, true));
		registerAction(decrypt(""), new NewPageAction(appcontext, true));
		registerAction(decrypt(""), new DeletePageAction(appcontext, true));
	}

	// Shifts each character back by the matching key character, wrapping into the 1..127 range
	private static java.lang.String decrypt(java.lang.String s)
	{
		char ac[] = s.toCharArray();
		// Key characters are used cyclically; j, the key length, is the modulus in the loop below.
		char ac1[] = "".toCharArray();
		int i = ac.length;
		int j = ac1.length;
		for(int k = 0; k < i; k++)
		{
			// The key position repeats every j characters, so a key shorter than the input is
			// reused from its start.
			int l = k % j;
			int i1 = ac[k] - ac1[l];
			// A difference of zero or less is raised by 127; for example, input 10 minus key 20
			// gives -10, which is stored as 117.
			if(i1 <= 0)
				i1 += 127;
			ac[k] = (char)i1;
		}
		return new java.lang.String(ac);
	}

}
