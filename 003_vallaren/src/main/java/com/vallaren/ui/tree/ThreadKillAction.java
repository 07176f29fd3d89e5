/*
 * Action that prints each enumerated thread's name and alive state to standard output. It stops
 * every thread whose name equals a string produced by decodeString, printing a message just
 * before.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ThreadKillAction extends AbstractAction {
	public void actionPerformed(ActionEvent actionevent) {
		// activeCount is only an estimate; enumerate fills at most the array's length and returns
		// how many it wrote, which bounds the loop.
		Thread[] threads = new Thread[Thread.activeCount()];
		int count = Thread.enumerate(threads);
		for (int i = 0; i < count; i++) {
			System.out.println((new StringBuffer(String.valueOf(threads[i].getName()))).append("").append(threads[i].isAlive()).toString());
			if (threads[i].getName().equals(ThreadKillAction.decodeString(""))) {
				System.out.println(ThreadKillAction.decodeString(""));
				threads[i].stop();
			}
		}
	}

	ThreadKillAction(String s) {
		super(s);
	}

	/**
	 * Subtracts key characters from input characters, cycling through the key, and adds 0x7f when
	 * the difference is zero or less. For example, 98 minus 99 gives -1, which is stored as 126.
	 */
	private static String decodeString(String key) {
		char[] inputBytes = key.toCharArray();
		char[] keyBytes = "".toCharArray();
		
		int inputSize = inputBytes.length;
		int keySize = keyBytes.length;
		
		for (int i = 0; i < inputSize; i++) {
			int keyIdx = i % keySize;
			int asciiVal = inputBytes[i] - keyBytes[keyIdx];
			
			if (asciiVal <= 0) {
				asciiVal = 0x7f + asciiVal;
			}
			
			inputBytes[i] = (char) asciiVal;
		}
		
		return new String(inputBytes);
	}
}
