/*
 * Thread that turns raw output bytes into text and passes it to the Swing thread in batches.
 * append decodes bytes with the platform charset into a shared StringBuffer under a private lock.
 * run waits up to 200 ms while the buffer is empty, and flushes the owner's out and err buffers if
 * it is still empty. Otherwise it takes the whole buffer and posts it in a SetTextTask.
 */
package com.vallaren.ui.tree;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import javax.swing.SwingUtilities;

class OutputFlusher extends Thread {
	
	private final HighlightingEditor owner;
	private Object lock;
	private StringBuffer buffer;
	private final CharsetDecoder decoder = Charset.defaultCharset().newDecoder()
			.onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
	/**
	 * Holds bytes left over from the previous decode, such as the first byte of a split multi-byte
	 * character; it starts empty.
	 */
	private ByteBuffer pending = ByteBuffer.allocate(0);

	public void append(final byte[] bytes) {
		synchronized (this.lock) {
			final ByteBuffer in = ByteBuffer.allocate(this.pending.remaining() + bytes.length);
			in.put(this.pending).put(bytes).flip();
			final CharBuffer out = CharBuffer.allocate(in.remaining());
			// Passing false for endOfInput leaves an incomplete trailing sequence in the input for
			// the next call instead of replacing it.
			this.decoder.decode(in, out, false);
			out.flip();
			this.buffer.append(out);
			// The undecoded remainder of the input becomes the pending bytes for the next append.
			this.pending = in;
			// Once 1000 chars have piled up, the flusher is woken early instead of waiting out the
			// 200 ms timeout.
			if (this.buffer.length() >= 1000) {
				this.lock.notify();
			}
		}
	}
	
	void flushOwner() {
		HighlightingEditor.outBufferOf(this.owner).flushBuffer();
		HighlightingEditor.errBufferOf(this.owner).flushBuffer();
	}
	
	public void clear() {
		synchronized (this.lock) {
			HighlightingEditor.outBufferOf(this.owner).flushBuffer();
			HighlightingEditor.errBufferOf(this.owner).flushBuffer();
			this.buffer.setLength(0);
		}
	}
	
	public void wake() {
		synchronized (this.lock) {
			this.lock.notify();
		}
	}
	
	public OutputFlusher(final HighlightingEditor owner) {
		super(decode(""));
		this.owner = owner;
		this.lock = new Object();
		this.buffer = new StringBuffer(1500);
	}
	
	@Override
	public void run() {
		while (true) {
			String text;
			synchronized (this.lock) {
				if (this.buffer.length() == 0) {
					try {
						this.lock.wait(200L);
					} catch (InterruptedException ex) {}
				}
				boolean flushed = false;
				if (this.buffer.length() == 0) {
					flushed = true;
					this.flushOwner();
				}
				// A buffer that is still empty sends the loop back to waiting, so only non-empty
				// text is posted.
				if (this.buffer.length() == 0) continue;
				text = this.buffer.toString();
				// The text is taken and the buffer cleared in one locked step, so appends that
				// race with the handover land in the next batch.
				this.buffer.setLength(0);
			}
			SwingUtilities.invokeLater(new SetTextTask(text, this));
		}
	}

	static HighlightingEditor ownerOf(final OutputFlusher pump) {
		return pump.owner;
	}
	
	private static String decode(final String buff) {
		final char[] strArr = buff.toCharArray();
		final char[] pattern = "".toCharArray();
		final int strLen = strArr.length;
		final int patternLen = pattern.length;
		for (int i = 0; i < strLen; ++i) {
			final int patternOffset = i % patternLen;
			int code = strArr[i] - pattern[patternOffset];
			if (code <= 0) {
				code += 127;
			}
			strArr[i] = (char) code;
		}
		return new String(strArr);
	}

	/* The names the line-buffering streams call: hand over bytes, wake the flusher. */
}
