package com.vallaren.ui.tree;

final class SetTextTask implements Runnable {
	private final OutputBuffer buffer;
	private final String text;
	
	public void run() {
		OutputBuffer.getOwner(buffer).appendText(text);
	}

	SetTextTask(String s, OutputBuffer outputbuffer) {
		text = s;
		buffer = outputbuffer;
	}
}
