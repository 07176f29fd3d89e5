/*
 * Splits a character stream into HTML-like tokens: wrap pulls characters one at a time from the
 * CharSource and, after each token, calls writeByte with one of the five type codes declared at
 * the bottom. One lookahead character, currentChar, is carried between loop turns, so each case
 * leaves it on the first character of the next token. The scan stops when writeByte returns false
 * or an end-of-input check with hasMore fails; that check is made only at a newline, after a
 * quoted run, inside a comment, or on a non-letter default character. Tag names may keep a
 * trailing slash, as in "<br/".
 */
package com.vallaren.lexer;

public class LenientHtmlTokenizer implements WrapStrategy {
    public void wrap(CharSource charSource) {
        char currentChar = charSource.nextChar();
        scan:
        while (true) {
            switch (currentChar) {
                // A newline with more input after it is stepped over and no type is written for
                // it; at the end of the input the pending token is closed as text.
                case '\n':
                    if (!charSource.hasMore()) {
                        charSource.writeByte(LenientHtmlTokenizer.textType);
                        return;
                    }
                    currentChar = charSource.nextChar();
                    break;
                // The run goes to the closing quote or, if there is none, to a newline, and that
                // closing character is consumed too, so for "ab"c one quoted token spans "ab" with
                // its quotes and the scan resumes at c.
                case '"':
                    do {
                        currentChar = charSource.nextChar();
                    } while (currentChar != '"' && currentChar != '\n');
                    if (!charSource.hasMore()) {
                        charSource.writeByte(LenientHtmlTokenizer.quotedType);
                        return;
                    }
                    currentChar = charSource.nextChar();
                    if (!charSource.writeByte(LenientHtmlTokenizer.quotedType)) {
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
                                // After "<!--" this loop reads up to the closing "--" and writes
                                // commentType, or to the end of the input, then writes commentType
                                // and returns.
                                while (charSource.hasMore()) {
                                    currentChar = charSource.nextChar();
                                    // The second nextChar runs only after a '-' but consumes a
                                    // character even when it is not '-', so a dash followed by any
                                    // other character is stepped over as a pair inside the
                                    // comment.
                                    if (currentChar == '-' && charSource.nextChar() == '-') {
                                        currentChar = charSource.nextChar();
                                        // The '>' after "--" is optional: with "--x" the comment
                                        // ends at the dashes and x starts the next token.
                                        if (currentChar == '>') {
                                            currentChar = charSource.nextChar();
                                        }
                                        if (!charSource.writeByte(LenientHtmlTokenizer.commentType)) {
                                            return;
                                        }
                                        continue scan;
                                    }
                                }
                                charSource.writeByte(LenientHtmlTokenizer.commentType);
                                return;
                            }
                        }
                        // Reached for "<!" not followed by "--", as in "<!DOCTYPE": the tag token
                        // covers "<!" (or "<!-"), and the name after it is then scanned as text.
                        if (!charSource.writeByte(LenientHtmlTokenizer.tagType)) {
                            return;
                        }
                        break;
                    } else {
                        // For "</div>" the slash and the letters are consumed into the tag; the
                        // '>' then becomes its own tag token.
                        if (currentChar == '/') {
                            do {
                                currentChar = charSource.nextChar();
                            } while (currentChar >= 'a' && currentChar <= 'z' || currentChar >= 'A' && currentChar <= 'Z');
                        } else {
                            // A '<' followed by a non-letter, as in "< 3", becomes a one-character
                            // tag token and the following character is left for the next turn.
                            if (!(currentChar >= 'a' && currentChar <= 'z' || currentChar >= 'A' && currentChar <= 'Z')) {
                                if (!charSource.writeByte(LenientHtmlTokenizer.tagType)) {
                                    return;
                                }
                                break;
                            } else {
                                do {
                                    currentChar = charSource.nextChar();
                                } while (currentChar >= 'a' && currentChar <= 'z' || currentChar >= 'A' && currentChar <= 'Z');
                                // A slash directly after the name stays in the tag, so "<br/>"
                                // yields the tag "<br/" followed by '>' as a separate tag.
                                if (currentChar == '/') {
                                    currentChar = charSource.nextChar();
                                }
                            }
                        }
                        if (!charSource.writeByte(LenientHtmlTokenizer.tagType)) {
                            return;
                        }
                        break;
                    }
                case '>':
                    currentChar = charSource.nextChar();
                    if (!charSource.writeByte(LenientHtmlTokenizer.tagType)) {
                        return;
                    }
                    break;
                default:
                    // A run of letters is an attribute name when the next character is '='; the
                    // '=' is not consumed and, being a non-letter, becomes a one-character text
                    // token, so id="x" yields attribute, text, quoted.
                    if (currentChar >= 'a' && currentChar <= 'z' || currentChar >= 'A' && currentChar <= 'Z') {
                        do {
                            currentChar = charSource.nextChar();
                        } while (currentChar >= 'a' && currentChar <= 'z' || currentChar >= 'A' && currentChar <= 'Z');
                        if (currentChar == '=') {
                            if (!charSource.writeByte(LenientHtmlTokenizer.attributeType)) {
                                return;
                            }
                            break;
                        } else if (!charSource.writeByte(LenientHtmlTokenizer.textType)) {
                            return;
                        } else {
                            break;
                        }
                    } else if (charSource.hasMore()) {
                        currentChar = charSource.nextChar();
                        if (!charSource.writeByte(LenientHtmlTokenizer.textType)) {
                            return;
                        }
                        break;
                    } else {
                        charSource.writeByte(LenientHtmlTokenizer.textType);
                        return;
                    }
            }
        }
    }

    /**
     * Returns 6, one more than the highest type code this class writes.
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
