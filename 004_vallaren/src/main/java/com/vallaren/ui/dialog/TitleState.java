package com.vallaren.ui.dialog;

/**
 * The mode the main window's title shows after the document name
 * (AppContext.updateTitle): 0 none, 1 and 3 a fixed suffix, 2 the
 * debugger's connection state.
 */
public class TitleState {

	private final AppContext owner;
	private int state;

	public TitleState(AppContext owner) {
		this.owner = owner;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
		owner.updateTitle();
	}
}
