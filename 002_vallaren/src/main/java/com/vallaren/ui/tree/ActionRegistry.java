/*
 * Builds a fixed table of Swing actions keyed by string id when it is constructed, each action
 * bound to the host frame, and hands them out by id. An id that is not in the table raises
 * InternalError, with the id appended to the message. The boolean given to each action is its
 * undoable flag; in the two action classes shown here it is passed straight to the BaseAction
 * constructor. The last eleven entries are ProxyAction instances built with no host.
 */
package com.vallaren.ui.tree;

import com.vallaren.scroll.ProxyAction;
import javax.swing.Action;

import java.util.Hashtable;

public class ActionRegistry {
  /**
   * Raw Hashtable mapping id strings to Action objects, so getAction must cast each value back; it
   * is filled only inside the constructor through putAction.
   */
  private Hashtable actions;
  private MainFrame host;
	private static final String EMPTY_KEY = "";
	private IconRegistry hostContext;
	private static final String ERROR_PREFIX = "";

	/**
	 * Hashtable.put replaces any earlier entry under the same id, so if two registrations share a
	 * key only the later action is kept.
	 */
	private void putAction(String id, Action action){
  	actions.put(id, action);
  }
  
  /**
   * Checks containsKey before get, so a missing id fails at once with InternalError instead of
   * handing the caller a null Action.
   */
  public Action getAction(String id){
    if(actions.containsKey(id)){
      return (Action)actions.get(id);
    }else throw new InternalError(new StringBuffer(decryptString("")).append(id).toString());
  }
  
  public void reset(){
  }
  
  /**
   * Registration order matters only when two ids coincide; in that case the action registered
   * later wins.
   */
  public ActionRegistry(MainFrame host){
    this.host = host;
    actions = new Hashtable();
    putAction(decryptString(""), new ExitAction(host, true));
    putAction(decryptString(""), new CollapseAllAction(host, false));
    putAction(decryptString(""), new ExpandAllAction(host, false));
    putAction(decryptString(""), new ConfirmAction(host, false));
    putAction(decryptString(""), new CancelAction(host, false));
    putAction(decryptString(""), new ShowReplaceDialogAction(host, false));
    putAction(decryptString(""), new ExecuteAction(host, false));
    putAction(decryptString(""), new FindPreviousAction(host, false));
    putAction(decryptString(""), new ShowFindDialogAction(host, false));
    putAction(decryptString(""), new ShowAboutDialogAction(host, true));
    putAction(decryptString(""), new ShowSecondaryPopupAction(host, true));
    putAction(decryptString(""), new RefreshResourcesAction(host, true));
    putAction(decryptString(""), new OpenFileAction(host, true));
    putAction(decryptString(""), new ShowDialogAction(host, true));
    putAction(decryptString(""), new ResetAction(host, true));
    putAction(decryptString(""), new ReloadAction(host, true));
    putAction(decryptString(""), new CloseAction(host, false));
    putAction(decryptString(""), new UndoAction(host, false));
    putAction(decryptString(""), new RedoAction(host, true));
    putAction(decryptString(""), new ProxyAction());
    putAction(decryptString(""), new ProxyAction());
    putAction(decryptString(""), new ProxyAction());
    putAction(decryptString(""), new ProxyAction());
    putAction(decryptString(""), new ProxyAction());
    putAction(decryptString(""), new ProxyAction());
    putAction(decryptString(""), new ProxyAction());
    putAction(decryptString(""), new ProxyAction());
    putAction(decryptString(""), new ProxyAction());
    putAction(decryptString(""), new ProxyAction());
    putAction(decryptString(""), new ProxyAction());
  }
	/**
	 * Subtracts from each character the key character at the same position modulo the key length,
	 * then adds 127 to any result of zero or less; for example 'B' (66) minus 'A' (65) stays 1,
	 * while 'A' minus 'A' becomes 127.
	 */
	private static String decryptString(String str){
		char chars[] = str.toCharArray();
		char ekey[] = EMPTY_KEY.toCharArray();
		int clen, elen, n;
		clen = chars.length;
		elen = ekey.length;
		for(int c=0; c<clen; c++){
			n = c % elen;
			int t = chars[c] - ekey[n];
			if(t <= 0) t += 127;
			chars[c] = (char)t;
		}
		return new String(chars);
	}

}
