/*
 * Splits text read through a TextScanner into Java-style tokens and reports each one with a type
 * byte. scan reads one character at a time and keeps the character that ends a token in c, so it
 * becomes the first character of the next token; scanNumberRest and scanCommentEnd follow the same
 * rule, hand that character back and use 0 to mean stop. Identifiers are collected in the
 * instance's buffer and looked up in the static keywords table, which the static initializer fills
 * before any scan. A false return from replaceAndAdvance ends scanning at once.
 */
package com.vallaren.editor.action;

import java.util.Hashtable;

public class JavaTokenizer implements TokenScanner{

	/**
	 * Reused for every identifier in scan: it is cleared, filled with at most 12 characters and
	 * used only as a lookup key, never stored in keywords, so its later changes cannot disturb the
	 * table; two scans must not share one instance at the same time.
	 */
	CharKey buffer;

	private static Hashtable keywords;

	private static Hashtable otherKeywords;

	public JavaTokenizer() {
		// Capacity 12 matches the length cap in scan, which appends only while the length is below
		// 12, so append never writes past the array.
		buffer = new CharKey(12);
	}

	/**
	 * Returns at once on empty input; otherwise it ends when input runs out after the last token
	 * is closed, or as soon as replaceAndAdvance returns false or a helper returns 0.
	 */
	public void scan(TextScanner scan) {
		if(!scan.hasNext())
			return;
		char c = scan.nextChar();
// Each pass classifies the token that starts with c; every path that closes a token and still has
// input first reads the following character into c and then continues here.
mainLoop:
		while(true)
		{
			switch(c)
			{
			case '\t':
			case ' ':
				// a run of blanks forms one token
				while(true)
				{
					if(!scan.hasNext())
					{
						if(!scan.replaceAndAdvance(IDENTIFIER))
							return;
						return;
					}
					c = scan.nextChar();
					switch(c)
					{
					case '\t':
					case ' ':
						continue;
					default:
						if(!scan.replaceAndAdvance(IDENTIFIER))
							return;
						continue mainLoop;
					}
				}

			// A newline is a token of its own, closed with the IDENTIFIER type like the blank runs
			// above.
			case '\n':
				if(scan.hasNext())
				{
					c = scan.nextChar();
					if(!scan.replaceAndAdvance(IDENTIFIER))
						return;
					continue;
				}
				if(!scan.replaceAndAdvance(IDENTIFIER))
					return;
				return;

			// Each operator character is its own token, so "+=" yields '+' and '=' as two OPERATOR
			// tokens.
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
			case '~':
				if(scan.hasNext())
				{
					c = scan.nextChar();
					if(!scan.replaceAndAdvance(OPERATOR))
						return;
					continue;
				}
				if(!scan.replaceAndAdvance(OPERATOR))
					return;
				return;

			// Ends at the closing quote or at a newline, and either one stays in the token, so an
			// unterminated string stops at the line end; in "a\"b" the backslash skips the inner
			// quote and all six characters form one LITERAL.
			case '"':
				while(true)
				{
					if(!scan.hasNext())
					{
						if(!scan.replaceAndAdvance(LITERAL))
							return;
						return;
					}
					switch(scan.nextChar())
					{
					case '\n':
					case '"':
						if(scan.hasNext())
						{
							c = scan.nextChar();
							if(!scan.replaceAndAdvance(LITERAL))
								return;
							continue mainLoop;
						}
						if(!scan.replaceAndAdvance(LITERAL))
							return;
						return;

					case '\\':
						// skip the escaped character
						if(scan.hasNext())
						{
							scan.nextChar();
							continue;
						}
						if(!scan.replaceAndAdvance(LITERAL))
							return;
						return;

					default:
						continue;
					}
				}

			// Character literals follow the same rules as strings, with the single quote as
			// delimiter.
			case '\'':
				while(true)
				{
					if(!scan.hasNext())
					{
						if(!scan.replaceAndAdvance(LITERAL))
							return;
						return;
					}
					switch(scan.nextChar())
					{
					case '\n':
					case '\'':
						if(scan.hasNext())
						{
							c = scan.nextChar();
							if(!scan.replaceAndAdvance(LITERAL))
								return;
							continue mainLoop;
						}
						if(!scan.replaceAndAdvance(LITERAL))
							return;
						return;

					case '\\':
						// skip the escaped character
						if(scan.hasNext())
						{
							scan.nextChar();
							continue;
						}
						if(!scan.replaceAndAdvance(LITERAL))
							return;
						return;

					default:
						continue;
					}
				}

			// Each separator is a single-character token.
			case '(':
			case ')':
			case ',':
			case ';':
			case '[':
			case ']':
			case '{':
			case '}':
				if(scan.hasNext())
				{
					c = scan.nextChar();
					if(!scan.replaceAndAdvance(SEPARATOR))
						return;
					continue;
				}
				if(!scan.replaceAndAdvance(SEPARATOR))
					return;
				return;

			// A dot followed by a digit starts a number, so ".5f" goes to scanNumberRest as one
			// LITERAL; any other dot is a SEPARATOR.
			case '.':
				if(scan.hasNext())
				{
					c = scan.nextChar();
					if(Character.isDigit(c))
					{
						c = scanNumberRest(scan, c);
						if(c == 0)
							return;
						continue;
					}
					if(!scan.replaceAndAdvance(SEPARATOR))
						return;
					continue;
				}
				if(!scan.replaceAndAdvance(SEPARATOR))
					return;
				return;

			case '/':
				if(scan.hasNext())
				{
					c = scan.nextChar();
					switch(c)
					{
					case '*':
						if(scan.hasNext())
						{
							if(scan.nextChar() == '*')
							{
								c = scanCommentEnd(scan);
								if(c == 0)
									return;
								continue;
							}
commentLoop:
							while(scan.hasNext())
							{
								char next = scan.nextChar();
								while(next == '*')
								{
									if(scan.hasNext())
									{
										next = scan.nextChar();
										switch(next)
										{
										case '*':
											continue;

										case '/':
											if(scan.hasNext())
											{
												c = scan.nextChar();
												if(!scan.replaceAndAdvance(COMMENT))
													return;
												continue mainLoop;
											}
											if(!scan.replaceAndAdvance(COMMENT))
												return;
											return;

										default:
											continue commentLoop;
										}
									}
									if(!scan.replaceAndAdvance(COMMENT))
										return;
									return;
								}
							}
							// Input ran out inside the comment, so everything read is closed as
							// one COMMENT.
							if(!scan.replaceAndAdvance(COMMENT))
								return;
							return;
						}
						if(!scan.replaceAndAdvance(COMMENT))
							return;
						return;

					case '/':
						// line comment runs to the end of the line
						do
						{
							if(!scan.hasNext())
							{
								if(!scan.replaceAndAdvance(COMMENT))
									return;
								return;
							}
						} while(scan.nextChar() != '\n');
						// The newline has already been read, so it belongs to the comment token;
						// the character after it starts the next token.
						if(scan.hasNext())
						{
							c = scan.nextChar();
							if(!scan.replaceAndAdvance(COMMENT))
								return;
							continue;
						}
						if(!scan.replaceAndAdvance(COMMENT))
							return;
						return;

					// Not a comment: the slash alone is an OPERATOR and the character already in c
					// starts the next token, so "/=" becomes two tokens.
					default:
						if(!scan.replaceAndAdvance(OPERATOR))
							return;
						continue;
					}
				}
				if(!scan.replaceAndAdvance(OPERATOR))
					return;
				return;

			// Numbers starting with 0 get their own branch to handle "0x" hex and a fraction,
			// exponent or D/F suffix right after the zero.
			case '0':
				if(scan.hasNext())
				{
					c = scan.nextChar();
					switch(c)
					{
					// "0." continues as a fraction only when a digit, exponent letter or D/F
					// suffix follows; otherwise "0." is closed as a LITERAL and c starts the next
					// token.
					case '.':
						if(scan.hasNext())
						{
							c = scan.nextChar();
							switch(c)
							{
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
							case 'f':
								c = scanNumberRest(scan, c);
								if(c == 0)
									return;
								continue;

							default:
								if(!scan.replaceAndAdvance(LITERAL))
									return;
								continue;
							}
						}
						if(!scan.replaceAndAdvance(LITERAL))
							return;
						return;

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
						// Further digits, as in "0123", leave both switches through the break
						// below and finish in the decimal loop.
						break;

					case 'D':
					case 'F':
					case 'd':
					case 'f':
						if(scan.hasNext())
						{
							c = scan.nextChar();
							if(!scan.replaceAndAdvance(LITERAL))
								return;
							continue;
						}
						if(!scan.replaceAndAdvance(LITERAL))
							return;
						return;

					case 'E':
					case 'e':
						c = scanNumberRest(scan, c);
						if(c == 0)
							return;
						continue;

					case 'X':
					case 'x':
						// hexadecimal literal
						while(true)
						{
							if(!scan.hasNext())
							{
								if(!scan.replaceAndAdvance(LITERAL))
									return;
								return;
							}
							c = scan.nextChar();
							switch(c)
							{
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
								continue;

							// An L suffix is the last character of a hex literal; any other
							// non-hex character, such as 'g' in "0x1g", closes the literal before
							// itself.
							case 'L':
							case 'l':
								if(scan.hasNext())
								{
									c = scan.nextChar();
									if(!scan.replaceAndAdvance(LITERAL))
										return;
									continue mainLoop;
								}
								if(!scan.replaceAndAdvance(LITERAL))
									return;
								return;

							default:
								if(!scan.replaceAndAdvance(LITERAL))
									return;
								continue mainLoop;
							}
						}

					// A lone zero followed by anything else, such as ';', is a one-character
					// LITERAL.
					default:
						if(!scan.replaceAndAdvance(LITERAL))
							return;
						continue;
					}
					// more digits follow: continue with the decimal loop below
					break;
				}
				if(!scan.replaceAndAdvance(LITERAL))
					return;
				return;

			// Nonzero digits leave the switch and go on to the decimal loop below.
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				break;

			default:
				// Identifier or keyword: characters are copied into buffer until a character that
				// cannot be part of an identifier, which becomes the next c.
				if(Character.isJavaIdentifierStart(c))
				{
					buffer.clear();
					buffer.append(c);
					char next;
					while(true)
					{
						if(!scan.hasNext())
						{
							// At end of input the same keyword lookup decides the type.
							Byte type = (Byte)keywords.get(buffer);
							if(type == null)
							{
								if(!scan.replaceAndAdvance(IDENTIFIER))
									return;
							} else
							if(!scan.replaceAndAdvance(type.byteValue()))
								return;
							return;
						}
						next = scan.nextChar();
						if(!Character.isJavaIdentifierPart(next))
							break;
						// Only names of at most 12 characters are looked up: a 12-character name
						// is checked against keywords, while a 13th character sends the scan to
						// the loop below and the whole name becomes an IDENTIFIER.
						if(buffer.getLength() < 12)
						{
							buffer.append(next);
							continue;
						}
						// too long for a keyword: skip the rest of the identifier
						char rest;
						do
						{
							if(!scan.hasNext())
							{
								scan.replaceAndAdvance(IDENTIFIER);
								return;
							}
							rest = scan.nextChar();
						} while(Character.isJavaIdentifierPart(rest));
						if(!scan.replaceAndAdvance(IDENTIFIER))
							return;
						c = rest;
						continue mainLoop;
					}
					// A name found in keywords is closed with the type stored for it; any other
					// name is an IDENTIFIER.
					Byte type = (Byte)keywords.get(buffer);
					if(type == null)
					{
						if(!scan.replaceAndAdvance(IDENTIFIER))
							return;
					} else
					if(!scan.replaceAndAdvance(type.byteValue()))
						return;
					c = next;
					continue;
				}
				// Any other character, for example '@', is a one-character token of type
				// IDENTIFIER.
				if(scan.hasNext())
				{
					c = scan.nextChar();
					if(!scan.replaceAndAdvance(IDENTIFIER))
						return;
					continue;
				}
				if(!scan.replaceAndAdvance(IDENTIFIER))
					return;
				return;
			}
			// decimal number literal
			while(true)
			{
				if(!scan.hasNext())
				{
					if(!scan.replaceAndAdvance(LITERAL))
						return;
					return;
				}
				c = scan.nextChar();
				switch(c)
				{
				// A dot followed by anything but a digit, exponent letter or suffix closes the
				// number with the dot inside it, so "1.)" gives the LITERAL "1." and then ')'.
				case '.':
					if(scan.hasNext())
					{
						c = scan.nextChar();
						switch(c)
						{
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
						case 'f':
							c = scanNumberRest(scan, c);
							if(c == 0)
								return;
							continue mainLoop;

						default:
							if(!scan.replaceAndAdvance(LITERAL))
								return;
							continue mainLoop;
						}
					}
					if(!scan.replaceAndAdvance(LITERAL))
						return;
					return;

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
					continue;

				// A type suffix is the last character of the number.
				case 'D':
				case 'F':
				case 'L':
				case 'd':
				case 'f':
				case 'l':
					if(scan.hasNext())
					{
						c = scan.nextChar();
						if(!scan.replaceAndAdvance(LITERAL))
							return;
						continue mainLoop;
					}
					if(!scan.replaceAndAdvance(LITERAL))
						return;
					return;

				case 'E':
				case 'e':
					c = scanNumberRest(scan, c);
					if(c == 0)
						return;
					continue mainLoop;

				// Any other character ends the number and starts the next token.
				default:
					if(!scan.replaceAndAdvance(LITERAL))
						return;
					continue mainLoop;
				}
			}
		}
	}

	public int getTokenType()
	{
		return 9;
	}

	/**
	 * Type bytes passed to replaceAndAdvance; INITIAL in TokenScanner is 0, below all of them.
	 */
	public static final byte IDENTIFIER = 1;
	public static final byte KEYWORD = 2;
	public static final byte RESERVED = 3;
	public static final byte OPERATOR = 4;
	public static final byte SEPARATOR = 5;

	public static final byte LITERAL = 6;
	public static final byte COMMENT = 7;
	public static final byte JAVADOC_COMMENT = 8;

	/**
	 * Finishes a number whose current character c has already been read: digits, then an optional
	 * D/F suffix or an exponent with optional sign, digits and suffix. It closes the LITERAL and
	 * returns the first character after it, or 0 when input ran out or replaceAndAdvance returned
	 * false, which every caller takes as the signal to stop.
	 */
	private char scanNumberRest(TextScanner text, char c)
	{
		while(true)
		{
			switch(c)
			{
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
				if(text.hasNext())
				{
					c = text.nextChar();
					continue;
				}
				if(!text.replaceAndAdvance(LITERAL))
					return 0;
				return 0;

			case 'D':
			case 'F':
			case 'd':
			case 'f':
				if(text.hasNext())
				{
					char next = text.nextChar();
					if(!text.replaceAndAdvance(LITERAL))
						return 0;
					return next;
				}
				if(!text.replaceAndAdvance(LITERAL))
					return 0;
				return 0;

			// An exponent needs a digit after the optional sign; otherwise the literal is closed
			// before that character, so "1e+x" yields "1e+" and then 'x'.
			case 'E':
			case 'e':
				if(text.hasNext())
				{
					char next = text.nextChar();
					switch(next)
					{
					case '+':
					case '-':
						if(text.hasNext())
						{
							next = text.nextChar();
							break;
						}
						if(!text.replaceAndAdvance(LITERAL))
							return 0;
						return 0;

					default:
						break;
					}
					if(!Character.isDigit(next))
					{
						if(!text.replaceAndAdvance(LITERAL))
							return 0;
						return next;
					}
					while(true)
					{
						if(!text.hasNext())
						{
							if(!text.replaceAndAdvance(LITERAL))
								return 0;
							return 0;
						}
						char digit = text.nextChar();
						switch(digit)
						{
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
							continue;

						case 'D':
						case 'F':
						case 'd':
						case 'f':
							if(text.hasNext())
							{
								char after = text.nextChar();
								if(!text.replaceAndAdvance(LITERAL))
									return 0;
								return after;
							}
							if(!text.replaceAndAdvance(LITERAL))
								return 0;
							return 0;

						default:
							if(!text.replaceAndAdvance(LITERAL))
								return 0;
							return digit;
						}
					}
				}
				if(!text.replaceAndAdvance(LITERAL))
					return 0;
				return 0;

			// c is not part of the number, so the literal is closed before it and c is handed back
			// as the first character of the next token.
			default:
				if(!text.replaceAndAdvance(LITERAL))
					return 0;
				return c;
			}
		}
	}

	protected char scanCommentEnd(TextScanner text)
	{
		char c = '*';
		while(true)
		{
			if(c == '*')
			{
				if(!text.hasNext())
				{
					if(!text.replaceAndAdvance(JAVADOC_COMMENT))
						return 0;
					return 0;
				}
				c = text.nextChar();
				switch(c)
				{
				case '*':
					continue;

				case '/':
					if(text.hasNext())
					{
						char next = text.nextChar();
						if(!text.replaceAndAdvance(JAVADOC_COMMENT))
							return 0;
						return next;
					}
					if(!text.replaceAndAdvance(JAVADOC_COMMENT))
						return 0;
					return 0;

				default:
					break;
				}
			}
			// After any character that is not a star, reading goes on until a star turns up again.
			if(!text.hasNext())
				break;
			c = text.nextChar();
		}
		if(!text.replaceAndAdvance(JAVADOC_COMMENT))
			return 0;
		return 0;
	}

	private static String decodeString(String s)
	{
		char chars[] = s.toCharArray();
		char key[] = "".toCharArray();
		int length = chars.length;
		int keyLength = key.length;
		for(int i = 0; i < length; i++)
		{
			int keyIndex = i % keyLength;
			int value = chars[i] - key[keyIndex];
			if(value <= 0)
				value += 127;
			chars[i] = (char)value;
		}

		return new String(chars);
	}

	static 
	{
		// The three Byte values equal KEYWORD, RESERVED and LITERAL; scan passes the stored
		// byteValue straight to replaceAndAdvance, so a name entered under literalType gets the
		// same type as numbers and strings.
		Byte keywordType = new Byte((byte)2);
		Byte reservedType = new Byte((byte)3);
		Byte literalType = new Byte((byte)6);
		keywords = new Hashtable();
		String word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = "";
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = "";
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), keywordType);
		word = decodeString("");
		keywords.put(new CharKey(word), reservedType);
		word = decodeString("");
		keywords.put(new CharKey(word), reservedType);
		word = decodeString("");
		keywords.put(new CharKey(word), reservedType);
		word = decodeString("");
		keywords.put(new CharKey(word), reservedType);
		word = decodeString("");
		keywords.put(new CharKey(word), reservedType);
		word = decodeString("");
		keywords.put(new CharKey(word), reservedType);
		word = decodeString("");
		keywords.put(new CharKey(word), reservedType);
		word = decodeString("");
		keywords.put(new CharKey(word), reservedType);
		word = decodeString("");
		keywords.put(new CharKey(word), reservedType);
		word = decodeString("");
		keywords.put(new CharKey(word), literalType);
		word = decodeString("");
		keywords.put(new CharKey(word), literalType);
		word = decodeString("");
		keywords.put(new CharKey(word), literalType);
	}

}
