/*
 * Splits Java-like source text into classified tokens. write reads characters from a ByteSource
 * one at a time and reports each finished token by calling nextByte with one of the kind
 * constants. A single labeled loop keeps the first character of the next token, already read, in
 * ch. Most branches therefore consume their token, read one character past it, and jump back to
 * dispatch on that character. Words are collected in the reused buffer and looked up in the static
 * KEYWORDS table, while scanExponent finishes the fraction, exponent and suffix of numbers and
 * hands the look-ahead back. Scanning stops when atEnd() returns false or nextByte returns false.
 */
package com.vallaren.lexer;

import com.vallaren.checksum.OpenHashTable;
import com.vallaren.text.CharArrayBuffer;

/**
 * Its only instance field is the word buffer, while KEYWORDS is shared by all instances and filled
 * once when the class loads.
 */
public class JavaTokenRule implements ByteSink {

    // Tokens
    public static final byte IDENTIFIER = 1;
    public static final byte KEYWORD = 2;
    public static final byte PRIMITIVE_TYPE = 3;
    public static final byte OPERATOR = 4;
    public static final byte SEPARATOR = 5;
    public static final byte LITERAL = 6;
    public static final byte BLOCK_COMMENT = 7;
    public static final byte LINE_COMMENT = 8;

    /**
     * Holds the current word while it is scanned. The 12 passed here matches the 12-character
     * limit that the identifier branch collects before it gives up on a keyword lookup. The buffer
     * is reset at the start of each word, so its contents are valid only until the next word
     * begins.
     */
    CharArrayBuffer buffer = new CharArrayBuffer(12);

    /**
     * Maps a word, keyed by a CharArrayBuffer, to the boxed kind constant it is reported as; a
     * miss means the word is reported as an IDENTIFIER.
     */
    private static OpenHashTable KEYWORDS;
    private static OpenHashTable OPERATOR_MAP;
    static {
        // Each kind is boxed once here and the same Byte object is stored for every entry of that
        // kind; these locals shadow the static constants only inside this block.
        Byte KEYWORD = new Byte(JavaTokenRule.KEYWORD);
        Byte PRIMITIVE_TYPE = new Byte(JavaTokenRule.PRIMITIVE_TYPE);
        Byte LITERAL = new Byte(JavaTokenRule.LITERAL);
        KEYWORDS = new  OpenHashTable();
        // Entries reported as KEYWORD; each key string goes through decodeString before it is
        // wrapped in a buffer.
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), KEYWORD);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), KEYWORD);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), KEYWORD);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), KEYWORD);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), KEYWORD);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), KEYWORD);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), KEYWORD);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), KEYWORD);
        KEYWORDS.put(new CharArrayBuffer(""), KEYWORD);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), KEYWORD);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), KEYWORD);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), KEYWORD);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), KEYWORD);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), KEYWORD);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), KEYWORD);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), KEYWORD);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), KEYWORD);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), KEYWORD);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), KEYWORD);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), KEYWORD);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), KEYWORD);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), KEYWORD);
        // Entries reported as PRIMITIVE_TYPE instead of KEYWORD, so a sink can tell these words
        // apart from the other table entries.
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), PRIMITIVE_TYPE);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), PRIMITIVE_TYPE);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), PRIMITIVE_TYPE);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), PRIMITIVE_TYPE);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), PRIMITIVE_TYPE);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), PRIMITIVE_TYPE);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), PRIMITIVE_TYPE);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), PRIMITIVE_TYPE);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), PRIMITIVE_TYPE);
        // Entries reported as LITERAL, so these words come out with the same kind as numbers and
        // quoted text.
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), LITERAL);
        KEYWORDS.put(new CharArrayBuffer(decodeString("")), LITERAL);
    }

    /**
     * Scans all available input in one call. Tokens are not returned; each is handed to
     * source.nextByte once its last character and one character of look-ahead have been read. A
     * false result from nextByte ends the scan at once, which lets the receiving side stop
     * tokenizing early.
     */
    public void write(ByteSource source) {
        char ch;
        // Nothing to read: returns without reporting any token.
        if (!source.atEnd()) {
            return;
        }
        // Primes the look-ahead; each jump back to outer leaves ch holding a character that was
        // read but not yet assigned to a token.
        ch = source.nextChar();
        // Dispatches on ch. Branches either continue outer with the look-ahead in ch or return
        // when input runs out, and break slash falls through to the '/' handling after the block.
        outer: for (;;) {
            // Leaving this block with break slash skips the number loop and lands on the '/'
            // handling; the digit cases leave the switch with a plain break and reach the number
            // loop instead.
            slash: {
                switch (ch) {
                // Spaces and tabs are gathered into one run, so three spaces and a tab yield a
                // single token rather than four.
                case '\t':
                case ' ':
                    for (;;) {
                        if (!source.atEnd()) {
                            if (!source.nextByte(IDENTIFIER)) {
                                return;
                            }
                            return;
                        }
                        ch = source.nextChar();
                        switch (ch) {
                        case '\t':
                        case ' ':
                            // This break leaves only the inner switch, so the for loop goes on to
                            // read the next blank.
                            break;

                        default:
                            if (!source.nextByte(IDENTIFIER)) {
                                return;
                            }
                            // The first non-blank character is already in ch and becomes the start
                            // of the next token.
                            continue outer;
                        }
                    }

                // A newline is always a token of its own, so two newlines in a row give two
                // tokens.
                case '\n':
                    if (source.atEnd()) {
                        ch = source.nextChar();
                        if (!source.nextByte(IDENTIFIER)) {
                            return;
                        }
                        continue outer;
                    }
                    if (!source.nextByte(IDENTIFIER)) {
                        return;
                    }
                    return;

                // Each operator character is reported alone, with no look-ahead for a second one,
                // so "+=" produces two OPERATOR tokens: '+' and then '='.
                case '!':
                case '&':
                case '+':
                case '-':
                case '*':
                case '%':
                case '<':
                case '=':
                case '>':
                case '?':
                case ':':
                case '^':
                case '|':
                case '~':
                    // With more input, the following character is read into ch before reporting,
                    // which keeps the look-ahead invariant; without it, the last token is reported
                    // and scanning stops.
                    if (source.atEnd()) {
                        ch = source.nextChar();
                        if (!source.nextByte(OPERATOR)) {
                            return;
                        }
                        continue outer;
                    }
                    if (!source.nextByte(OPERATOR)) {
                        return;
                    }
                    return;

                // The token runs to the end of the line, and the terminating newline is consumed
                // as part of it rather than reported separately.
                case '#':
                    do {
                        if (!source.atEnd()) {
                            if (!source.nextByte(LINE_COMMENT)) {
                                return;
                            }
                            return;
                        }
                    } while (source.nextChar() != '\n');
                    // The newline was the last character: report and stop. Otherwise the character
                    // after it becomes the look-ahead.
                    if (source.atEnd()) {
                        ch = source.nextChar();
                        if (!source.nextByte(LINE_COMMENT)) {
                            return;
                        }
                        continue outer;
                    }
                    if (!source.nextByte(LINE_COMMENT)) {
                        return;
                    }
                    return;

                // Comments and division both begin with '/', so the next character must be seen
                // first; that decision is made after the slash block.
                case '/':
                    break slash;

                // Brackets, braces, comma and semicolon are single-character separators and use
                // the same look-ahead pattern as operators.
                case '(':
                case ')':
                case ',':
                case ';':
                case '[':
                case ']':
                case '{':
                case '}':
                    if (source.atEnd()) {
                        ch = source.nextChar();
                        if (!source.nextByte(SEPARATOR)) {
                            return;
                        }
                        continue outer;
                    }
                    if (!source.nextByte(SEPARATOR)) {
                        return;
                    }
                    return;

                // A dot followed by a digit starts a number such as ".5"; otherwise the dot is a
                // separator.
                case '.':
                    if (source.atEnd()) {
                        ch = source.nextChar();
                        if (Character.isDigit(ch)) {
                            // For ".5f;", scanExponent reads '5' and then 'f', reports one
                            // LITERAL, and returns ';' as the next token's first character.
                            ch = scanExponent(source, ch);
                            // A result of 0 means input ended or nextByte returned false, and the
                            // LITERAL has already been reported either way.
                            if (ch == 0) {
                                return;
                            }
                            continue outer;
                        }
                        // The character after the dot stays in ch, so "a.b" gives a separator
                        // between two identifiers.
                        if (!source.nextByte(SEPARATOR)) {
                            return;
                        }
                        continue outer;
                    }
                    if (!source.nextByte(SEPARATOR)) {
                        return;
                    }
                    return;

                // The character after a leading zero chooses hex, a suffix, a fraction or more
                // decimal digits. A "0" that ends the input is reported and scanning stops.
                case '0':
                    if (source.atEnd()) {
                        ch = source.nextChar();
                        switch (ch) {
                        // Hex: after "0x", every hex digit is consumed, and only an L, a U or any
                        // non-hex character ends the run.
                        case 'x':
                        case 'X':
                            for(;;) {
                                // When input ends inside the hex digits, what was read so far is
                                // reported as a LITERAL and scanning stops.
                                if (!source.atEnd()) {
                                    if (!source.nextByte(LITERAL)) {
                                        return;
                                    }
                                    return;
                                }
                                ch = source.nextChar();
                                switch (ch) {
                                // E and F count as hex digits here, so "0x1E" is not read as an
                                // exponent and "0xF" is not read as a float suffix.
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
                                case 'a':
                                case 'B':
                                case 'b':
                                case 'C':
                                case 'c':
                                case 'D':
                                case 'd':
                                case 'E':
                                case 'e':
                                case 'F':
                                case 'f':
                                    continue;

                                // For "0x1FL;", L is consumed, then ';' is read; since ';' is not
                                // U, the literal is reported and ';' starts the next token.
                                case 'L':
                                case 'l':
                                    if (source.atEnd()) {
                                        ch = source.nextChar();
                                        switch (ch) {
                                        // An L followed by a U forms one suffix; the U case below
                                        // accepts the opposite order.
                                        case 'U':
                                        case 'u':
                                            if (source.atEnd()) {
                                                ch = source.nextChar();
                                                if (!source.nextByte(LITERAL)) {
                                                    return;
                                                }
                                                continue outer;
                                            }
                                            if (!source.nextByte(LITERAL)) {
                                                return;
                                            }
                                            return;

                                        default:
                                            if (!source.nextByte(LITERAL)) {
                                                return;
                                            }
                                            continue outer;
                                        }
                                    }
                                    if (!source.nextByte(LITERAL)) {
                                        return;
                                    }
                                    return;

                                // Mirrors the L case: a U may be followed by one L, so "0xFFu" and
                                // "0xFFul" are each one LITERAL.
                                case 'U':
                                case 'u':
                                    if (source.atEnd()) {
                                        ch = source.nextChar();
                                        switch (ch) {
                                        case 'L':
                                        case 'l':
                                            if (source.atEnd()) {
                                                ch = source.nextChar();
                                                if (!source.nextByte(LITERAL)) {
                                                    return;
                                                }
                                                continue outer;
                                            }
                                            if (!source.nextByte(LITERAL)) {
                                                return;
                                            }
                                            return;

                                        default:
                                            if (!source.nextByte(LITERAL)) {
                                                return;
                                            }
                                            continue outer;
                                        }
                                    }
                                    if (!source.nextByte(LITERAL)) {
                                        return;
                                    }
                                    return;

                                // Any other character ends the hex literal, so for "0xZ" the text
                                // "0x" is reported as a LITERAL and Z starts an identifier.
                                default:
                                    if (!source.nextByte(LITERAL)) {
                                        return;
                                    }
                                    continue outer;
                                }
                            }

                        // "0e5" goes to scanExponent with ch on 'e', which consumes the exponent
                        // digits and reports the whole literal.
                        case 'E':
                        case 'e':
                            ch = scanExponent(source, ch);
                            if (ch == 0) {
                                return;
                            }
                            continue outer;

                        // "0f" is a complete literal; the character after the suffix is read as
                        // look-ahead before reporting.
                        case 'F':
                        case 'f':
                            if (source.atEnd()) {
                                ch = source.nextChar();
                                if (!source.nextByte(LITERAL)) {
                                    return;
                                }
                                continue outer;
                            }
                            if (!source.nextByte(LITERAL)) {
                                return;
                            }
                            return;

                        // "0L" and "0LU" are each one literal; any other character after the L is
                        // left in ch.
                        case 'L':
                        case 'l':
                            if (source.atEnd()) {
                                ch = source.nextChar();
                                switch (ch) {
                                case 'U':
                                case 'u':
                                    if (source.atEnd()) {
                                        ch = source.nextChar();
                                        if (!source.nextByte(LITERAL)) {
                                            return;
                                        }
                                        continue outer;
                                    }
                                    if (!source.nextByte(LITERAL)) {
                                        return;
                                    }
                                    return;

                                default:
                                    if (!source.nextByte(LITERAL)) {
                                        return;
                                    }
                                    continue outer;
                                }
                            }
                            if (!source.nextByte(LITERAL)) {
                                return;
                            }
                            return;

                        // "0U" and "0UL" are each one literal, matching the L case with the suffix
                        // order reversed.
                        case 'U':
                        case 'u':
                            if (source.atEnd()) {
                                ch = source.nextChar();
                                switch (ch) {
                                case 'L':
                                case 'l':
                                    if (source.atEnd()) {
                                        ch = source.nextChar();
                                        if (!source.nextByte(LITERAL)) {
                                            return;
                                        }
                                        continue outer;
                                    }
                                    if (!source.nextByte(LITERAL)) {
                                            return;
                                    }
                                    return;

                                default:
                                    if (!source.nextByte(LITERAL)) {
                                        return;
                                    }
                                    continue outer;
                                }
                            }
                            if (!source.nextByte(LITERAL)) {
                                return;
                            }
                            return;

                        // When "0." is followed by a digit or an exponent or suffix letter,
                        // scanning continues in scanExponent; for "0.;" the text "0." is reported
                        // and ';' is kept.
                        case '.':
                            if (source.atEnd()) {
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
                                case 'E':
                                case 'e':
                                case 'F':
                                case 'f':
                                case 'L':
                                case 'l':
                                    ch = scanExponent(source, ch);
                                    if (ch == 0) {
                                        return;
                                    }
                                    continue outer;

                                default:
                                    if (!source.nextByte(LITERAL)) {
                                        return;
                                    }
                                    continue outer;
                                }
                            }
                            if (!source.nextByte(LITERAL)) {
                                return;
                            }
                            return;

                        // A second digit after the leading zero, as in "012", makes the number
                        // decimal.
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
                            break;

                        // Any other character ends the literal "0", so "0)" reports 0 and
                        // dispatches ')'.
                        default:
                            if (!source.nextByte(LITERAL)) {
                                return;
                            }
                            continue outer;
                        }
                        // more digits follow: scanned as a decimal number below
                        break;
                    }
                    // Input ended right after the zero.
                    if (!source.nextByte(LITERAL)) {
                        return;
                    }
                    return;

                // Nonzero digits go straight to the decimal loop after this switch; ch stays on
                // the first digit, which the loop does not look at again.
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

                // A capital L is handled apart from other letters so that it can join a following
                // string; words that start with L are consumed here without a KEYWORDS lookup.
                case 'L':
                    if (source.atEnd()) {
                        ch = source.nextChar();
                        // an L right before a quote is scanned together with the string
                        if (ch == '"') {
                            continue outer;
                        }
                        // A word such as "Long" is scanned here to its last identifier character
                        // and reported as one IDENTIFIER.
                        if (Character.isJavaIdentifierPart(ch)) {
                            do {
                                if (!source.atEnd()) {
                                    if (!source.nextByte(IDENTIFIER)) {
                                        return;
                                    }
                                    return;
                                }
                                ch = source.nextChar();
                            } while (Character.isJavaIdentifierPart(ch));
                            if (!source.nextByte(IDENTIFIER)) {
                                return;
                            }
                            continue outer;
                        }
                        // An L followed by a non-identifier character, as in "L+", is a
                        // one-character IDENTIFIER.
                        if (!source.nextByte(IDENTIFIER)) {
                            return;
                        }
                        continue outer;
                    }
                    // L was the last character of the input.
                    if (!source.nextByte(IDENTIFIER)) {
                        return;
                    }
                    return;

                // A string runs until an unescaped closing quote or a newline, whichever comes
                // first, so an unterminated string ends at the line break with the newline inside
                // the token.
                case '"':
                    for(;;) {
                        // If input ends inside the string, what was read is still reported as a
                        // LITERAL.
                        if (!source.atEnd()) {
                            if (!source.nextByte(LITERAL)) {
                                return;
                            }
                            return;
                        }
                        // Characters inside the string are only compared and then dropped; none of
                        // them needs to be kept in ch.
                        switch (source.nextChar()) {
                        case '\n':
                        case '"':
                            if (source.atEnd()) {
                                ch = source.nextChar();
                                if (!source.nextByte(LITERAL)) {
                                    return;
                                }
                                continue outer;
                            }
                            if (!source.nextByte(LITERAL)) {
                                return;
                            }
                            return;

                        // A backslash consumes the next character unchecked, so in "a\"b" the
                        // escaped quote does not close the string, and a backslash before a
                        // newline keeps that newline inside the string.
                        case '\\':
                            if (!source.atEnd()) {
                                if (!source.nextByte(LITERAL)) {
                                    return;
                                }
                                return;
                            }
                            source.nextChar();
                            // This break leaves only the switch; the for loop goes on with the
                            // next string character.
                            break;
                        }
                    }

                // Character literals follow the same rules as strings, with the single quote as
                // delimiter. Length is not checked, so 'ab' is one LITERAL.
                case '\'':
                    for(;;) {
                        if (!source.atEnd()) {
                            if (!source.nextByte(LITERAL)) {
                                return;
                            }
                            return;
                        }
                        switch (source.nextChar()) {
                        case '\n':
                        case '\'':
                            if (source.atEnd()) {
                                ch = source.nextChar();
                                if (!source.nextByte(LITERAL)) {
                                    return;
                                }
                                continue outer;
                            }
                            if (!source.nextByte(LITERAL)) {
                                return;
                            }
                            return;

                        case '\\':
                            if (!source.atEnd()) {
                                if (!source.nextByte(LITERAL)) {
                                    return;
                                }
                                return;
                            }
                            source.nextChar();
                            break;
                        }
                    }

                default:
                    // A character accepted by Character.isJavaIdentifierStart begins a word, which
                    // is reported with its table kind or as an IDENTIFIER.
                    if (Character.isJavaIdentifierStart(ch)) {
                        // The buffer is shared by every word, so it is cleared before the first
                        // character is stored.
                        buffer.reset();
                        buffer.append(ch);
                        for(;;) {
                            // If input ends inside a word, the word collected so far is looked up
                            // and reported, and then scanning stops.
                            if (!source.atEnd()) {
                                // A null result means the word is not in the table and is reported
                                // as an IDENTIFIER; otherwise the stored kind is reported.
                                Byte kind = (Byte)KEYWORDS.get(buffer);
                                if (kind == null) {
                                    if (!source.nextByte(IDENTIFIER)) {
                                        return;
                                    }
                                }
                                else if (!source.nextByte(kind.byteValue())) {
                                    return;
                                }
                                return;
                            }
                            ch = source.nextChar();
                            // The first non-identifier character ends the word and stays in ch for
                            // the next token.
                            if (!Character.isJavaIdentifierPart(ch)) {
                                break;
                            }
                            // only the first 12 characters are collected; longer words are plain identifiers
                            if (buffer.getLength() < 12) {
                                buffer.append(ch);
                                continue;
                            }
                            // Past the limit, the rest of the word is only consumed.
                            // "abcdefghijklm" has 13 characters, so its last one is read here and
                            // the word is reported as an IDENTIFIER without a lookup.
                            do {
                                if (!source.atEnd()) {
                                    // The return value is not checked because scanning stops here
                                    // whatever it is.
                                    source.nextByte(IDENTIFIER);
                                    return;
                                }
                                ch = source.nextChar();
                            } while (Character.isJavaIdentifierPart(ch));
                            if (!source.nextByte(IDENTIFIER)) {
                                return;
                            }
                            continue outer;
                        }
                        // Reached when the word ended within the limit; for "abc(" the lookup key
                        // is "abc" and '(' is dispatched next.
                        Byte kind = (Byte)KEYWORDS.get(buffer);
                        if (kind == null) {
                            if (!source.nextByte(IDENTIFIER)) {
                                return;
                            }
                        }
                        else if (!source.nextByte(kind.byteValue())) {
                            return;
                        }
                        continue outer;
                    }
                    // A character that starts no other token, such as '@' or a backslash outside
                    // quotes, is reported alone as an IDENTIFIER.
                    if (source.atEnd()) {
                        ch = source.nextChar();
                        if (!source.nextByte(IDENTIFIER)) {
                            return;
                        }
                        continue outer;
                    }
                    if (!source.nextByte(IDENTIFIER)) {
                        return;
                    }
                    return;
                }

                // rest of a decimal number
                for(;;) {
                    // If input ends inside the digits, they are reported as a LITERAL, so "42" at
                    // the end yields one token.
                    if (!source.atEnd()) {
                        if (!source.nextByte(LITERAL)) {
                            return;
                        }
                        return;
                    }
                    // Each pass reads one more character of the number; digits keep the loop going
                    // and any other character decides how the literal ends.
                    ch = source.nextChar();
                    switch (ch) {
                    // For "3.14)", the loop reads '.' and then '1', and scanExponent finishes
                    // "3.14" and returns ')'.
                    case '.':
                        if (source.atEnd()) {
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
                            case 'E':
                            case 'e':
                            case 'F':
                            case 'f':
                            case 'L':
                            case 'l':
                                ch = scanExponent(source, ch);
                                if (ch == 0) {
                                    return;
                                }
                                continue outer;

                            // A dot with no digit or suffix after it still belongs to the number:
                            // "3.)" reports "3." and dispatches ')'.
                            default:
                                if (!source.nextByte(LITERAL)) {
                                    return;
                                }
                                continue outer;
                            }
                        }
                        // Input ended right after the dot, so "3." is the final token.
                        if (!source.nextByte(LITERAL)) {
                            return;
                        }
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

                    // "2e10" hands 'e' to scanExponent, which reads the exponent digits and any F
                    // or L suffix.
                    case 'E':
                    case 'e':
                        ch = scanExponent(source, ch);
                        if (ch == 0) {
                            return;
                        }
                        continue outer;

                    // "2f" ends the literal at the suffix.
                    case 'F':
                    case 'f':
                        if (source.atEnd()) {
                            ch = source.nextChar();
                            if (!source.nextByte(LITERAL)) {
                                return;
                            }
                            continue outer;
                        }
                        if (!source.nextByte(LITERAL)) {
                            return;
                        }
                        return;

                    // An L may be followed by a U, so "7L" and "7LU" are each one LITERAL.
                    case 'L':
                    case 'l':
                        if (source.atEnd()) {
                            ch = source.nextChar();
                            switch (ch) {
                            case 'U':
                            case 'u':
                                if (source.atEnd()) {
                                    ch = source.nextChar();
                                    if (!source.nextByte(LITERAL)) {
                                        return;
                                    }
                                    continue outer;
                                }
                                if (!source.nextByte(LITERAL)) {
                                    return;
                                }
                                return;

                            default:
                                if (!source.nextByte(LITERAL)) {
                                    return;
                                }
                                continue outer;
                            }
                        }
                        if (!source.nextByte(LITERAL)) {
                            return;
                        }
                        return;

                    // A U may be followed by an L, so "7U" and "7UL" are each one LITERAL.
                    case 'U':
                    case 'u':
                        if (source.atEnd()) {
                            ch = source.nextChar();
                            switch (ch) {
                            case 'L':
                            case 'l':
                                if (source.atEnd()) {
                                    ch = source.nextChar();
                                    if (!source.nextByte(LITERAL)) {
                                        return;
                                    }
                                    continue outer;
                                }
                                if (!source.nextByte(LITERAL)) {
                                    return;
                                }
                                return;

                            default:
                                if (!source.nextByte(LITERAL)) {
                                    return;
                                }
                                continue outer;
                            }
                        }
                        if (!source.nextByte(LITERAL)) {
                            return;
                        }
                        return;

                    // Any other character, such as the letter in "12ab", ends the literal: "12" is
                    // reported and 'a' starts an identifier.
                    default:
                        if (!source.nextByte(LITERAL)) {
                            return;
                        }
                        continue outer;
                    }
                }
            }

            // a '/' was read: comment or division operator
            if (!source.atEnd()) {
                // A slash at the very end of input leaves outer and is reported as an OPERATOR
                // after the loop.
                break outer;
            }
            // This second character is the one that decides between the comment forms and
            // division.
            ch = source.nextChar();
            switch (ch) {
            case '*':
                if (source.atEnd()) {
                    source.nextChar();
                    // Each pass reads one comment character; only a star needs a closer look.
                    body: while (source.atEnd()) {
                        char c = source.nextChar();
                        while (c == '*') {
                            if (source.atEnd()) {
                                c = source.nextChar();
                                switch (c) {
                                case '*':
                                    // Another star keeps c at '*', and the while loop checks the
                                    // character after it.
                                    continue;

                                case '/':
                                    if (source.atEnd()) {
                                        ch = source.nextChar();
                                        if (!source.nextByte(BLOCK_COMMENT)) {
                                            return;
                                        }
                                        continue outer;
                                    }
                                    if (!source.nextByte(BLOCK_COMMENT)) {
                                        return;
                                    }
                                    return;

                                default:
                                    // Any other character after a star returns to plain comment
                                    // text.
                                    continue body;
                                }
                            }
                            // Input ended right after a star inside the comment.
                            if (!source.nextByte(BLOCK_COMMENT)) {
                                return;
                            }
                            return;
                        }
                    }
                    // Input ended without a closing star and slash; what was read is still
                    // reported as one token.
                    if (!source.nextByte(BLOCK_COMMENT)) {
                        return;
                    }
                    return;
                }
                if (!source.nextByte(BLOCK_COMMENT)) {
                    return;
                }
                return;

            // "//" runs to and including the next newline, as in the '#' case.
            case '/':
                do {
                    if (!source.atEnd()) {
                        if (!source.nextByte(BLOCK_COMMENT)) {
                            return;
                        }
                        return;
                    }
                } while (source.nextChar() != '\n');
                if (source.atEnd()) {
                    ch = source.nextChar();
                    if (!source.nextByte(BLOCK_COMMENT)) {
                        return;
                    }
                    continue outer;
                }
                if (!source.nextByte(BLOCK_COMMENT)) {
                    return;
                }
                return;

            // Any other character makes the slash a division operator. That character is already
            // in ch as look-ahead, so "a/b" yields an identifier, an operator and an identifier.
            default:
                if (!source.nextByte(OPERATOR)) {
                    return;
                }
                continue outer;
            }
        }
        // Reached only through break outer, when '/' was the last character of the input.
        source.nextByte(OPERATOR);
    }

    public int size() {
        return 9;
    }

    /**
     * Finishes a numeric literal whose integer part, if any, has already been consumed; ch is the
     * first character to examine. Each path reports exactly one LITERAL through nextByte. It
     * returns the look-ahead character for the caller to dispatch, or 0 when input ran out or
     * nextByte returned false. Callers return on 0 and continue outer otherwise.
     */
    private char scanExponent(ByteSource source, char ch) {
        for (;;) {
            // Digits loop back here one at a time, and the switch is run again on each new ch.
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
                if (source.atEnd()) {
                    ch = source.nextChar();
                    continue;
                }
                if (!source.nextByte(LITERAL)) {
                    return 0;
                }
                // Input ended on a digit: "1.5" at the end of input is reported, and 0 tells the
                // caller to stop.
                return 0;

            case 'E':
            case 'e':
                // After 'e' come an optional sign and then digits.
                if (source.atEnd()) {
                    ch = source.nextChar();
                    switch (ch) {
                    // One sign is allowed; ch then moves to the character after it, which the
                    // check below requires to be a digit.
                    case '+':
                    case '-':
                        if (!source.atEnd()) {
                            if (!source.nextByte(LITERAL)) {
                                return 0;
                            }
                            return 0;
                        }
                        ch = source.nextChar();
                    }
                    // With no digit after the exponent letter or sign, the literal ends there:
                    // "1ex" reports "1e" and returns 'x' as the start of the next token.
                    if (!Character.isDigit(ch)) {
                        if (!source.nextByte(LITERAL)) {
                            return 0;
                        }
                        return ch;
                    }
                    // Consumes the exponent digits; the first non-digit breaks out of the loop and
                    // stays in ch.
                    for(;;) {
                        if (!source.atEnd()) {
                            if (!source.nextByte(LITERAL)) {
                                return 0;
                            }
                            return 0;
                        }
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
                            continue;
                        }
                        break;
                    }
                    // "1e5f;" ends on the suffix: 'f' is taken into the literal and ';' is
                    // returned.
                    switch (ch) {
                    case 'F':
                    case 'L':
                    case 'f':
                    case 'l':
                        if (source.atEnd()) {
                            ch = source.nextChar();
                            if (!source.nextByte(LITERAL)) {
                                return 0;
                            }
                            return ch;
                        }
                        if (!source.nextByte(LITERAL)) {
                            return 0;
                        }
                        return 0;

                    // "1e5)" has no suffix, so the literal is reported and ')' is returned.
                    default:
                        if (!source.nextByte(LITERAL)) {
                            return 0;
                        }
                        return ch;
                    }
                }
                // Input ended right after the exponent letter.
                if (!source.nextByte(LITERAL)) {
                    return 0;
                }
                return 0;

            // A suffix directly after digits, as in ".5f", closes the literal. Only one suffix
            // character is taken here, so "1.5FL" returns 'L' as the start of a new token.
            case 'F':
            case 'L':
            case 'f':
            case 'l':
                if (source.atEnd()) {
                    ch = source.nextChar();
                    if (!source.nextByte(LITERAL)) {
                        return 0;
                    }
                    return ch;
                }
                if (!source.nextByte(LITERAL)) {
                    return 0;
                }
                return 0;

            // Any other character ends the literal and is returned for dispatch, such as ')' in
            // "1.5)".
            default:
                if (!source.nextByte(LITERAL)) {
                    return 0;
                }
                return ch;
            }
        }
    }

    /**
     * Rebuilds a table key by subtracting from each character the character of a second string at
     * the same index, cycling through that string with i % k.
     */
    private static String decodeString(String string) {
        char[] s = string.toCharArray();
        char[] a = "".toCharArray();
        int n = s.length;
        int k = a.length;
        for (int i = 0; i < n; ++i) {
            int c = (((int)s[i]) - ((int)a[i % k]));
            // A zero or negative difference is raised by 127, so a difference of -5 becomes 122.
            s[i] = (char)((c > 0) ? c : c + 127);
        }
        return new String(s);
    }
}
