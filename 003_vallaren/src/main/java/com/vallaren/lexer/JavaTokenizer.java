/*
 * Splits a stream of characters from a CharSource into lexical categories of Java source and
 * reports each category as one byte through CharSource.writeByte, without keeping the token text.
 * wrap runs a single state machine over the characters. The helper scanners scanNumberSuffix and
 * skipBlockComment take over inside numbers and doc comments and hand back the next unread
 * character. Identifier-like words are collected in the reusable buffer and looked up in the
 * static keywordMap, built once at class load, to pick their category. Scanning stops at the end
 * of input or as soon as writeByte returns false.
 */
package com.vallaren.lexer;

import com.vallaren.util.CharKey;
import com.vallaren.util.OpenAddressMap;

/**
 * Implements WrapStrategy by classifying characters; each instance keeps one mutable buffer, which
 * wrap clears before collecting each word.
 */
public class JavaTokenizer implements WrapStrategy {

	/**
	 * Holds at most 12 characters of the current word for the keywordMap lookup; words longer than
	 * that are never looked up.
	 */
	CharKey buffer = new CharKey(12);

	/**
	 * Reads characters until the source is exhausted or a write fails, writing one type byte per
	 * recognized token. The local ch is the lookahead: every jump back to lb00 is made with ch
	 * already read from the source but not yet classified, so each branch must either consume its
	 * token and read one more char, or return.
	 */
	public void wrap(CharSource source) {
		// Empty input produces no bytes at all.
		if (!source.hasMore()) {
			return;
		}
		char ch = source.nextChar();
// Main dispatch loop; on each pass ch holds the first character of the next token. Cases that end
// with break instead of continue fall out of the switch into the decimal number loop below.
lb00: 
		while (true) {
			switch (ch) {
				// Whitespaces
				case '\t':
				case ' ': {
					// A run of tabs and spaces, such as four spaces, is written as one token; a
					// newline is not part of the run and has its own case.
					while (true) {
						if (source.hasMore()) {
							ch = source.nextChar();
							switch (ch) {
							case '\t':
							case ' ': continue;
							default: {
								// The first non-blank char ends the run and becomes the lookahead
								// for the next pass.
								if (!source.writeByte(identifierToken)) {
									return;
								}
								continue lb00;
							}
							}
						} else {
							if (!source.writeByte(identifierToken)) {
								return;
							}
							return;
						}
					}
				}
				// Each newline is its own token, so two empty lines in a row yield two bytes.
				case '\n': {
					// Advance though the newline char if possible
					if (source.hasMore()) {
						ch = source.nextChar();
						if (!source.writeByte(identifierToken)) {
							return;
						}
						continue lb00;
					} else {
						if (!source.writeByte(identifierToken)) {
							return;
						}
						return;
					}
				}
				// Tokens (operator)
				case '!':
				case '%':
				case '&':
				case '*':
				case '+':
				case '-':
				case ':':
				case '<':
				case '=':
				case '>':
				case '?':
				case '^':
				case '|':
				case '~': {
					// Every operator character is a one-char token, so "==" or "->" produce two
					// operator bytes in a row; '/' has its own case because it may start a
					// comment.
					if (source.hasMore()) {
						ch = source.nextChar();
						if (!source.writeByte(operatorToken)) {
							return;
						}
						continue lb00;
					}
					if (!source.writeByte(operatorToken)) {
						return;
					}
					return;
				}
				// A double-quoted literal runs until the closing quote or the end of the line,
				// whichever comes first; the terminating char is consumed with the literal.
				case '"': {
					while (true) {
						if (source.hasMore()) {
							ch = source.nextChar();
							switch (ch) {
							// A backslash consumes the next char unexamined, so an escaped quote
							// as in "a\"b" does not end the literal; break then returns to the
							// read loop.
							case '\\': {
								if (source.hasMore()) {
									source.nextChar();
								} else {
									if (!source.writeByte(numberToken)) {
										return;
									}
									return;
								}
								break;
							}
							case '"':
							// An unclosed literal ends at the newline, which is swallowed into the
							// literal instead of producing its own newline token.
							case '\n': {
								if (source.hasMore()) {
									ch = source.nextChar();
									if (!source.writeByte(numberToken)) {
										return;
									}
									continue lb00;
								} else {
									if (!source.writeByte(numberToken)) {
										return;
									}
									return;
								}
							}
							}
						} else {
							// Input ending inside the literal still writes it once.
							if (!source.writeByte(numberToken)) {
								return;
							}
							return;
						}
					}
				} // case 
				// Character literals follow the same rules as string literals, with the single
				// quote as delimiter.
				case '\'': {
					while (true) {
						if (source.hasMore()) {
							ch = source.nextChar();
							switch (ch) {
							case '\\': {
								if (source.hasMore()) {
									source.nextChar();
								} else {
									if (!source.writeByte(numberToken)) {
										return;
									}
									return;
								}
								break;
							}
							case '\'':
							case '\n': {
								if (source.hasMore()) {
									ch = source.nextChar();
									if (!source.writeByte(numberToken)) {
										return;
									}
									continue lb00;
								} else {
									if (!source.writeByte(numberToken)) {
										return;
									}
									return;
								}
							}
							}
						} else {
							if (!source.writeByte(numberToken)) {
								return;
							}
							return;
						}
					}
				}
				// Tokens (separator)
				case '(':
				case ')':
				case ',':
				case '[':
				case ']':
				case '{':
				case '}':
				case ';': {
					// Separators are single chars; '.' is handled separately because it may start
					// a fraction.
					if (source.hasMore()) {
						ch = source.nextChar();
						if (!source.writeByte(separatorToken)) {
							return;
						}
						continue lb00;
					}
					if (!source.writeByte(separatorToken)) {
						return;
					}
					return;
				}
				// Separator '.' or the start of a fraction
				case '.': {
					// The char after '.' decides: a digit, as in ".5", makes the whole run a
					// number token scanned by scanNumberSuffix; anything else leaves '.' as a
					// one-char separator.
					if (source.hasMore()) {
						ch = source.nextChar();
						if (Character.isDigit(ch)) {
							ch = this.scanNumberSuffix(source, ch);
							// scanNumberSuffix returns 0 when input ended or a write failed, so
							// scanning stops.
							if (ch == 0) { return; }
							continue lb00;
						}
						if (!source.writeByte(separatorToken)) {
							return;
						}
						continue lb00;
					}
					if (!source.writeByte(separatorToken)) {
						return;
					}
					return;
				}
				// Comment or division
				case '/': {
					// After '/', the next char picks a block comment, a line comment or a plain
					// division operator.
					if (source.hasMore()) {
						ch = source.nextChar();
						switch (ch) {
						case '*': {
							if (source.hasMore()) {
								if (source.nextChar() == '*') {
									// JavaDoc 
									ch = this.skipBlockComment(source);
									if (ch == 0) { return; }
									continue lb00;
								}
lb06:
								while (source.hasMore()) {
									char c = source.nextChar();
									while (c == '*') {
										if (source.hasMore()) {
											c = source.nextChar();
											switch (c) {
												case '*': continue;
												case '/': {
													if (source.hasMore()) {
														ch = source.nextChar();
														if (!source.writeByte(commentToken)) {
															return;
														}
														continue lb00;
													} else {
														if (!source.writeByte(commentToken)) {
															return;
														}
														return;
													}
												}
												default: continue lb06;
											}
										}
										// Input ended right after a star, so the unterminated
										// comment is written and scanning ends.
										if (!source.writeByte(commentToken)) {
											return;
										}
										return;
									}
								}
								// Input ended inside the comment body.
								if (!source.writeByte(commentToken)) {
									return;
								}
								return;
							} else {
								if (!source.writeByte(commentToken)) {
									return;
								}
								return;
							}
						}
						// A line comment runs to the end of the line and includes the newline, so
						// no separate newline token follows it.
						case '/': {
							while (true) {
								if (source.hasMore()) {
									ch = source.nextChar();
									if (ch == '\n') {
										// Advance though the newline char if possible
										if (source.hasMore()) {
											ch = source.nextChar();
											if (!source.writeByte(commentToken)) {
												return;
											}
											continue lb00;
										} else {
											if (!source.writeByte(commentToken)) {
												return;
											}
											return;
										}
									}
								} else {
									if (!source.writeByte(commentToken)) {
										return;
									}
									return;
								}
							}
						}
						// A lone '/' is a division operator; ch already holds the following char,
						// so nothing more is read.
						default: {
							if (!source.writeByte(operatorToken)) {
								return;
							}
							continue lb00;
						}
						}
					} else {
						// '/' as the last char of input.
						if (!source.writeByte(operatorToken)) {
							return;
						}
						return;
					}
				} // case
				// Tokens (digit)
				case '0': {
					// After a leading zero the next char selects: '.' for a fraction, another
					// digit for a decimal continuation, a one-letter suffix, an exponent, or
					// 'x'/'X' for hex; anything else ends "0" as a number token.
					if (source.hasMore()) {
						ch = source.nextChar();
						switch (ch) {
						case '.': {
							// "0." followed by a digit or a d/e/f letter continues in
							// scanNumberSuffix, as in "0.5f"; otherwise the token is just "0." and
							// ch is the char after the dot.
							if (source.hasMore()) {
								ch = source.nextChar();
								switch (ch) {
									case '0':
									case '1':
									case '2':
									case '3':
									case '4':
									case '5':
									case '6':
									case '7':
									case '8':
									case '9':
									case 'D':
									case 'E':
									case 'F':
									case 'd':
									case 'e':
									case 'f': {
										ch = this.scanNumberSuffix(source, ch);
										if (ch == 0) { return; }
										continue lb00;
									}
									default: {
										if (!source.writeByte(numberToken)) {
											return;
										}
										continue lb00;
									}
								}
							} else {
								if (!source.writeByte(numberToken)) {
									return;
								}
								return;
							}
						} // case
						case '0':
						case '1':
						case '2':
						case '3':
						case '4':
						case '5':
						case '6':
						case '7':
						case '8':
						case '9':
							// This break exits only the inner switch; control then reaches the
							// break after it, which leaves the outer switch.
							break;
						case 'D':
						case 'F':
						case 'L':
						case 'd':
						case 'f':
						case 'l': {
							// A single type suffix such as the 'L' in "0L" ends the number and is
							// part of the token.
							if (source.hasMore()) {
								ch = source.nextChar();
								if (!source.writeByte(numberToken)) {
									return;
								}
								continue lb00;
							}
							if (!source.writeByte(numberToken)) {
								return;
							}
							return;
						}
						case 'E':
						case 'e': {
							// "0e5" reaches the exponent scanner with ch still on the 'e'.
							ch = this.scanNumberSuffix(source, ch);
							if (ch == 0) { return; }
							continue lb00;
						}
						case 'X':
						case 'x': {
							// Hex digits are consumed until a non-hex char; an 'L' or 'l' suffix,
							// as in "0xFFL", is included and ends the token, and "0x" alone is
							// still written as a number.
							while (true) {
								if (source.hasMore()) {
									ch = source.nextChar();
									switch (ch) {
										case 'A':
										case 'B':
										case 'C':
										case 'D':
										case 'E':
										case 'F':
										case 'a':
										case 'b':
										case 'c':
										case 'd':
										case 'e':
										case 'f':
										case '0':
										case '1':
										case '2':
										case '3':
										case '4':
										case '5':
										case '6':
										case '7':
										case '8':
										case '9': continue;
										case 'L':
										case 'l': {
											if (source.hasMore()) {
												ch = source.nextChar();
												if (!source.writeByte(numberToken)) {
													return;
												}
												continue lb00;
											} else {
												if (!source.writeByte(numberToken)) {
													return;
												}
												return;
											}
										}
									}
									
									// The first non-hex char ends the literal and becomes the
									// lookahead.
									if (!source.writeByte(numberToken)) {
										return;
									}
									continue lb00;
								} else {
									if (!source.writeByte(numberToken)) {
										return;
									}
									return;
								}
							}
						}
						default: {
							if (!source.writeByte(numberToken)) {
								return;
							}
							continue lb00;
						}
						}
						// A digit after the leading zero continues as a decimal number
						break;
					} else {
						// "0" as the last char of input.
						if (!source.writeByte(numberToken)) {
							return;
						}
						return;
					}
				} // case
				case '1':
				case '2':
				case '3':
				case '4':
				case '5':
				case '6':
				case '7':
				case '8':
				case '9':
					// Nonzero digits skip straight to the decimal loop below the switch.
					break;
				default: {
					// Identifier words are buffered so they can be matched against keywordMap;
					// chars that cannot start an identifier fall through to the one-char token
					// below.
					if (Character.isJavaIdentifierStart(ch)) {
						buffer.clear();
						buffer.append(ch);
						while (true) {
							if (source.hasMore()) {
								ch = source.nextChar();
								if (Character.isJavaIdentifierPart(ch)) {
									// Only the first 12 chars are kept. On a 13th identifier char
									// the rest of the word is skipped and it is written as an
									// identifier without a map lookup.
									if (buffer.length() < 12) {
										buffer.append(ch);
									} else {
										// Too long for a keyword, skip the rest as an identifier
										while (true) {
											if (source.hasMore()) {
												ch = source.nextChar();
												if (!Character.isJavaIdentifierPart(ch)) {
													break;
												}
											} else {
												if (!source.writeByte(identifierToken)) {
													return;
												}
												return;
											}
										}
										if (!source.writeByte(identifierToken)) {
											return;
										}
										continue lb00;
									}
								} else {
									// The first non-identifier char ends the word and stays in ch
									// as the lookahead for the next token.
									break;
								}
							} else {
								// Get final classify, and output it.
								final Byte tokenType = (Byte) JavaTokenizer.keywordMap.get(buffer);
								// A word with no map entry is an identifier; otherwise the stored
								// Byte is written instead.
								if (tokenType == null) {
									if (!source.writeByte(identifierToken)) {
										return;
									}
									return;
								} else {
									if (!source.writeByte(tokenType)) {
										return;
									}
									return;
								}
							}
						}
						// Get final classify, and output it.
						final Byte tokenType = (Byte) JavaTokenizer.keywordMap.get(buffer);
						if (tokenType == null) {
							if (!source.writeByte(identifierToken)) {
								return;
							}
							continue lb00;
						} else {
							if (!source.writeByte(tokenType)) {
								return;
							}
							continue lb00;
						}
					}// next char is not a JavaIdentifierPart 
					// Any char that starts no known token, such as '#' or '@', becomes a one-char
					// token written with identifierToken.
					if (source.hasMore()) {
						ch = source.nextChar();
						if (!source.writeByte(identifierToken)) {
							return;
						}
						continue lb00;
					} else {
						if (!source.writeByte(identifierToken)) {
							return;
						}
						return;
					}
				}
			} // switch
			// Decimal number
			while (true) {
				// Scans the remaining digits of a decimal literal; the digit that led here has
				// already been consumed.
				if (source.hasMore()) {
					ch = source.nextChar();
					switch (ch) {
						// After a '.', a digit or d/e/f letter continues the fraction, as in
						// "12.5" or "1.e3"; any other char ends the token at the dot, so "1.x" is
						// written as the number "1." followed by x.
						case '.': {
							if (source.hasMore()) {
								ch = source.nextChar();
								switch (ch) {
									case '0':
									case '1':
									case '2':
									case '3':
									case '4':
									case '5':
									case '6':
									case '7':
									case '8':
									case '9':
									case 'D':
									case 'E':
									case 'F':
									case 'd':
									case 'e':
									case 'f': {
										ch = this.scanNumberSuffix(source, ch);
										if (ch == 0) { return; }
										continue lb00;
									}
									default: {
										if (!source.writeByte(numberToken)) {
											return;
										}
										continue lb00;
									}
								}
							} else {
								if (!source.writeByte(numberToken)) {
									return;
								}
								return;
							}
						}
						case '0':
						case '1':
						case '2':
						case '3':
						case '4':
						case '5':
						case '6':
						case '7':
						case '8':
						case '9': continue;
						// A type suffix ends the literal and is included, as the 'L' in "100L".
						case 'D':
						case 'F':
						case 'L':
						case 'd':
						case 'f':
						case 'l': {
							if (source.hasMore()) {
								ch = source.nextChar();
								if (!source.writeByte(numberToken)) {
									return;
								}
								continue lb00;
							}
							if (!source.writeByte(numberToken)) {
								return;
							}
							return;
						}
						// Exponent part, handed over with ch on the 'e'.
						case 'E':
						case 'e': {
							ch = this.scanNumberSuffix(source, ch);
							if (ch == 0) { return; }
							continue lb00;
						}
						// Any other char ends the number and becomes the lookahead.
						default: {
							if (!source.writeByte(numberToken)) {
								return;
							}
							continue lb00;
						}
					}
				} else {
					if (!source.writeByte(numberToken)) {
						return;
					}
					return;
				}
			}
		}
	}

	/**
	 * Finishes a number whose remaining part starts at ch: it consumes digits, an optional
	 * exponent with sign and a final d/D/f/F suffix, then writes one numberToken. It returns the
	 * first char after the number so wrap can continue, or 0 when input ended or writeByte failed.
	 * Example: "2.5e-3f;" enters with ch '5', reads 'e', '-', '3', 'f' and ';', writes the number
	 * and returns ';'.
	 */
	private char scanNumberSuffix(CharSource source, char ch) {
		while (true) {
			switch (ch) {
				case 'd':
				case 'D':
				case 'f':
				case 'F': {// Scan suffix label ended number, cannot be e exponent.
					if (source.hasMore()) {	
						ch = source.nextChar();
						if (!source.writeByte(numberToken)) {
							return 0;
						}	
						return ch;					
					} else {
						if (!source.writeByte(numberToken)) {
							return 0;
						}
						return 0;
					}
				}
				case 'e':
				case 'E': {// Scan exponent
					// The exponent needs at least one digit after an optional sign; for "1e;" the
					// number is written up to and including the 'e' and ';' is returned.
					if (source.hasMore()) {	
						ch = source.nextChar();
						switch (ch) {
							case '+':
							// After a sign, control falls through to the digit check below with ch
							// on the char after the sign.
							case '-': {
								if (source.hasMore()) {	
									ch = source.nextChar();
								} else {
									if (!source.writeByte(numberToken)) {
										return 0;
									}
									return 0;
								}									
							}
							default: {
								// Control leaves the switch only when ch is a digit; that digit is
								// already consumed, so the loop below reads from the next char.
								if (!Character.isDigit(ch)) {
									if (!source.writeByte(numberToken)) {
										return 0;
									}
									return ch;
								}
							}
						}							
										
						// Reads further exponent digits; a d/D/f/F suffix is included, any other
						// char ends the number.
						while (true) {
							if (source.hasMore()) {									
								ch = source.nextChar();
								switch (ch) {
									case 'd':
									case 'D':
									case 'f':
									case 'F': {// Scan ended number, cannot be e exponent.
										if (source.hasMore()) {	
											ch = source.nextChar();
											if (!source.writeByte(numberToken)) {
												return 0;
											}	
											return ch;					
										} else {
											if (!source.writeByte(numberToken)) {
												return 0;
											}
											return 0;
										}
									}
									case '0':
									case '1':
									case '2':
									case '3':
									case '4':
									case '5':
									case '6':
									case '7':
									case '8':
									case '9': continue; // ~ ignore digit
									default: {	
										if (!source.writeByte(numberToken)) {
											return 0;
										}
										return ch;	
									}
								} // switch
							} else {
								if (!source.writeByte(numberToken)) {
									return 0;
								}
								return 0;					
							}
						} // inner while	
					} else {
						if (!source.writeByte(numberToken)) {
							return 0;
						}
						return 0;
					}	
				}							
				// A mantissa digit: read the next char and dispatch on it again through the outer
				// loop.
				case '0':
				case '1':
				case '2':
				case '3':
				case '4':
				case '5':
				case '6':
				case '7':
				case '8':
				case '9': {
					if (source.hasMore()) {	
						ch = source.nextChar();	
					} else {
						if (!source.writeByte(numberToken)) {
							return 0;
						}
						return 0;
					}
					break;
				}
				// Any other char ends the number and is returned as the lookahead.
				default: {
					if (!source.writeByte(numberToken)) {
						return 0;
					}
					return ch;
				}
			}
		}		
	}
	/**
	 * Returns the fixed value 9, one more than the largest type byte defined below,
	 * blockCommentToken at 8.
	 */
	public int getCount() {
		return 9;
	}

	/**
	 * Type bytes passed to writeByte; keywordToken and typeToken are written only through values
	 * taken from keywordMap.
	 */
	public static final byte keywordToken = 2;
	public static final byte typeToken = 3;
	public static final byte identifierToken = 1;
	public static final byte numberToken = 6;
	public static final byte commentToken = 7;
	/**
	 * Written only for doc comments by skipBlockComment; plain block comments and line comments
	 * share commentToken.
	 */
	public static final byte blockCommentToken = 8;
	public static final byte operatorToken = 4;
	public static final byte separatorToken = 5;

	protected char skipBlockComment(CharSource source) {
		char ch = '*';
		while (true) {
			// In the after-star state, another '*' keeps that state and '/' closes the comment;
			// any other char falls through to the plain read below.
			if (ch == '*') {
				if (source.hasMore()) {
					ch = source.nextChar();
					switch (ch) {
					case '/': {
						if (source.hasMore()) {
							ch = source.nextChar();
							if (!source.writeByte(blockCommentToken)) {
								return 0;
							}	
							return ch;								
						} else {
							if (!source.writeByte(blockCommentToken)) {
								return 0;
							}						
							return 0;					
						}
					}
					case '*': {
						continue;
					}
					}
				} else {
					// Input ended right after a star; the unclosed comment is still written.
					if (!source.writeByte(blockCommentToken)) {
						return 0;
					}						
					return 0;					
				}
			}
			// Reads the next body char; the loop only examines it when it is '*'.
			if (source.hasMore()) {
				ch = source.nextChar();
			} else {
				if (!source.writeByte(blockCommentToken)) {
					return 0;
				}						
				return 0;					
			}
		}
	}
	
	
    private static String decodeString(final String value) {
        final char[] chars = value.toCharArray();
        final char[] pchars = "".toCharArray();
        final int len = chars.length;
        final int plen = pchars.length;
        int key;
        for (int i = 0; i < len; ++i) {
            key = chars[i] - pchars[i % plen];
            if (key <= 0) {
                key += 127;
            }
            chars[i] = (char) key;
        }
        return new String(chars);
    }
	/**
	 * Maps a word, held as a CharKey, to the Byte type to write for it; wrap looks it up with the
	 * shared buffer, and a missing entry means identifierToken.
	 */
	private static OpenAddressMap keywordMap;
	private static OpenAddressMap reservedMap;
	static {

		// Boxed type values shared by all entries; wrap casts the stored value back to Byte before
		// writing it.
		final Byte k = new Byte(keywordToken);
		final Byte t = new Byte(typeToken);
		final Byte n = new Byte(numberToken);

		// Filled once during class initialization; entries stored with k, t and n make matching
		// words keyword, type and number tokens respectively.
		keywordMap = new OpenAddressMap();
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(""), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(""), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), k);
		keywordMap.put(new CharKey(decodeString("")), t);
		keywordMap.put(new CharKey(decodeString("")), t);
		keywordMap.put(new CharKey(decodeString("")), t);
		keywordMap.put(new CharKey(decodeString("")), t);
		keywordMap.put(new CharKey(decodeString("")), t);
		keywordMap.put(new CharKey(decodeString("")), t);
		keywordMap.put(new CharKey(decodeString("")), t);
		keywordMap.put(new CharKey(decodeString("")), t);
		keywordMap.put(new CharKey(decodeString("")), t);
		keywordMap.put(new CharKey(decodeString("")), n);
		keywordMap.put(new CharKey(decodeString("")), n);
		keywordMap.put(new CharKey(decodeString("")), n);
	}

}
