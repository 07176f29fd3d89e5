/*
 * Tokenizes a character stream with the same scan as LenientHtmlTokenizer: characters are pulled
 * from the CharSource with one lookahead character carried between loop turns, and writeByte
 * receives one of the five type codes after each token, with a false return ending the scan. Tag
 * openings are handled differently: "</" and "<" followed by a letter share one branch that
 * consumes the name's letters and stops, so no trailing slash joins the tag.
 */
package com.vallaren.lexer;

public class StrictHtmlTokenizer implements WrapStrategy {
    public void wrap(CharSource charSource) {
        char currentChar = charSource.nextChar();
        scan:
        while (true) {
            switch (currentChar) {
                // A newline with more input is skipped without writing a type; at the end of the
                // input the pending token is written as text and the method returns.
                case '\n':
                    if (!charSource.hasMore()) {
                        charSource.writeByte(textType);
                        return;
                    }
                    currentChar = charSource.nextChar();
                    break;
                // The closing quote, or a newline if the quote is unclosed, is consumed with the
                // run, so "a"b writes one quoted token and resumes scanning at b.
                case '"':
                    do {
                        currentChar = charSource.nextChar();
                    } while (currentChar != '"' && currentChar != '\n');
                    if (!charSource.hasMore()) {
                        charSource.writeByte(quotedType);
                        return;
                    }
                    currentChar = charSource.nextChar();
                    if (!charSource.writeByte(quotedType)) {
                        return;
                    }
                    break;
                case '<':
                    currentChar = charSource.nextChar();
                    if (currentChar == '!') {
                        currentChar = charSource.nextChar();
                        if (currentChar == '-') {
                            currentChar = charSource.nextChar();
                            if (currentChar == '-') {
                                // After "<!--" this loop reads to the closing "--" and resumes the
                                // scan, or reads to the end of the input and the method returns.
                                while (charSource.hasMore()) {
                                    currentChar = charSource.nextChar();
                                    // The second nextChar is evaluated only after a '-', yet it
                                    // always consumes a character, so a dash followed by anything
                                    // else is stepped over as a pair.
                                    if (currentChar == '-' && charSource.nextChar() == '-') {
                                        currentChar = charSource.nextChar();
                                        // A '>' after "--" is optional; with "--x" the comment
                                        // closes at the dashes and x begins the next token.
                                        if (currentChar == '>') {
                                            currentChar = charSource.nextChar();
                                        }
                                        if (!charSource.writeByte(commentType)) {
                                            return;
                                        }
                                        continue scan;
                                    }
                                }
                                charSource.writeByte(commentType);
                                return;
                            }
                        }
                        // For "<!" not followed by "--", as in "<!DOCTYPE", the tag covers "<!" or
                        // "<!-" and the following letters are scanned as text.
                        if (!charSource.writeByte(tagType)) {
                            return;
                        }
                        break;
                    } else if (currentChar == '/' || currentChar >= 'a' && currentChar <= 'z' || currentChar >= 'A' && currentChar <= 'Z') {
                        do {
                            currentChar = charSource.nextChar();
                        } while (currentChar >= 'a' && currentChar <= 'z' || currentChar >= 'A' && currentChar <= 'Z');
                        if (!charSource.writeByte(tagType)) {
                            return;
                        }
                        break;
                    } else if (!charSource.writeByte(tagType)) {
                        return;
                    } else {
                        break;
                    }
                case '>':
                    currentChar = charSource.nextChar();
                    if (!charSource.writeByte(tagType)) {
                        return;
                    }
                    break;
                default:
                    // Letters followed by '=' form an attribute token and the '=' stays current,
                    // so name="v" yields attribute, a one-character text token for '=', then
                    // quoted.
                    if (currentChar >= 'a' && currentChar <= 'z' || currentChar >= 'A' && currentChar <= 'Z') {
                        do {
                            currentChar = charSource.nextChar();
                        } while (currentChar >= 'a' && currentChar <= 'z' || currentChar >= 'A' && currentChar <= 'Z');
                        if (currentChar == '=') {
                            if (!charSource.writeByte(attributeType)) {
                                return;
                            }
                            break;
                        } else if (!charSource.writeByte(textType)) {
                            return;
                        } else {
                            break;
                        }
                    } else if (charSource.hasMore()) {
                        currentChar = charSource.nextChar();
                        if (!charSource.writeByte(textType)) {
                            return;
                        }
                        break;
                    } else {
                        charSource.writeByte(textType);
                        return;
                    }
            }
        }
    }

    /**
     * Returns 6, one more than the highest type code written here.
     */
    public int getCount() {
        return 6;
    }

    // Token type codes written to the char source.
    public static final byte textType = 1;
    public static final byte tagType = 2;
    public static final byte quotedType = 3;
    public static final byte attributeType = 4;
    public static final byte commentType = 5;
}
