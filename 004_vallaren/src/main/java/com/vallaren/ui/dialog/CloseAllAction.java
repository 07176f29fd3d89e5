/*
 * Swing action that, when fired, calls closeAll on its context's document manager with a decoded
 * string and false; whether it starts enabled is passed on to EnabledAction.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class CloseAllAction extends EnabledAction {
	private final AppContext frame;

	public void actionPerformed(final ActionEvent actionEvent) {
		this.frame.getDocumentManager().closeAll( decodeText( "" ), false );
	}

	CloseAllAction(final AppContext AppContext, boolean enabled) {
		super( enabled );
		this.frame = AppContext;
	}

	/**
	 * Shifts each character back by the key character at the same index modulo the key length, and
	 * adds 127 when the result is zero or below.
	 */
	private static String decodeText(String value) {
		char[] data = value.toCharArray();
		char[] key = "".toCharArray();
		int length = data.length;
		int keyLength = key.length;
		for (int i = 0; i < length; i++) {
			int keyIndex = i % keyLength;
			int decrypted = data[ i ] - key[ keyIndex ];
			if (decrypted <= 0) {
				decrypted += 127;
			}
			data[ i ] = (char)decrypted;
		}
		return new String( data );
	}
}
