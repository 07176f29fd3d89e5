/*
 * Contract for tokenizers that split a TextScanner's text into typed tokens.
 */
package com.vallaren.editor.action;

public interface TokenScanner
{

	public abstract void scan(TextScanner textscanner);

	public abstract int getTokenType();

	public static final byte INITIAL = 0;
}
