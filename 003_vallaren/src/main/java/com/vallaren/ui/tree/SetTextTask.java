/*
 * When run, appends its fixed text to the owner of the given flusher.
 */
package com.vallaren.ui.tree;

final class SetTextTask implements Runnable {
	private final OutputFlusher buffer;
	private final String text;
	
	public void run() {
		OutputFlusher.ownerOf(buffer).appendText(text);
	}

	SetTextTask(String s, OutputFlusher outputbuffer) {
		text = s;
		buffer = outputbuffer;
	}
}
