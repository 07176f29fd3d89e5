/*
 * Splits source text read from a CharSource into tokens and records one type byte for each token
 * through writeByte, using a hand-written state machine in wrap. The loop keeps one lookahead
 * character in c: each branch reads past the end of its token, writes the token's type, then
 * restarts the scan with that character already loaded. Numbers with fractions or exponents are
 * finished by scanNumberSuffix, which writes the LITERAL byte itself and hands back the next
 * character, or '\0' to stop. Words are matched against a static table of CharKey entries built
 * once at class load from decode results. Whenever writeByte returns false, scanning stops.
 */
package com.vallaren.lexer;

import com.vallaren.util.CharKey;
import com.vallaren.util.OpenAddressMap;

/**
 * A lexer (tokenizer) that implements WrapStrategy.
 *
 * Scans source text character by character and marks each token with a type
 * byte through the {@link CharSource}.
 *
 * <p>Token types:
 * <ul>
 *   <li>{@link #IDENTIFIER} (1) - identifiers not found in the keyword table, whitespace, newlines and other characters</li>
 *   <li>{@link #KEYWORD} (2) - words stored in the keyword table with this type</li>
 *   <li>{@link #PRIMITIVE_TYPE} (3) - words stored in the keyword table with this type</li>
 *   <li>{@link #OPERATOR} (4) - operator characters</li>
 *   <li>{@link #SEPARATOR} (5) - parens, braces, brackets, commas, semicolons and dots</li>
 *   <li>{@link #LITERAL} (6) - string, char and numeric literals, and table words with this type</li>
 *   <li>{@link #BLOCK_COMMENT} (7) - comments (slash-star-star-slash and double-slash)</li>
 *   <li>{@link #LINE_COMMENT} (8) - lines starting with a hash</li>
 * </ul>
 */
public class JavaLexer2 implements WrapStrategy {

    // -------------------------------------------------------------------
    // Reverses the character shift applied to the keyword table entries
    // -------------------------------------------------------------------
    private static String decode(String s) {
        // Each character of s is shifted down by the key character at the same position modulo the
        // key length, so the key repeats along the input.
        char[] r = s.toCharArray(), k = "".toCharArray();
        int n = r.length, k2 = k.length;
        for (int i = 0; i < n; i++) {
            int val = r[i] - k[i % k2];
            // A difference of zero or less is wrapped by adding 127 instead of going negative; for
            // example a difference of -3 becomes 124.
            if (val <= 0) val += 127;
            r[i] = (char) val;
        }
        return new String(r);
    }

    // -------------------------------------------------------------------
    // Token types
    // -------------------------------------------------------------------
    public static final byte IDENTIFIER     = 1;
    /**
     * Type codes run consecutively from 1 to 8 and are passed to writeByte unchanged, one byte per
     * token.
     */
    public static final byte KEYWORD        = 2;
    public static final byte PRIMITIVE_TYPE = 3;
    public static final byte OPERATOR       = 4;
    public static final byte SEPARATOR      = 5;
    public static final byte LITERAL        = 6;
    public static final byte BLOCK_COMMENT  = 7;
    public static final byte LINE_COMMENT   = 8;

    // -------------------------------------------------------------------
    // Data fields
    // -------------------------------------------------------------------
    CharKey charBuffer = new CharKey(12); // start of the current identifier, used for table lookup

    // -------------------------------------------------------------------
    // wrap
    // -------------------------------------------------------------------
    public void wrap(CharSource source) {
        // Empty input writes nothing; otherwise the first character is read here, and each restart
        // of the scan loop afterwards finds the next token's first character already in c.
        if (!source.hasMore()) return;
        char c = source.nextChar();

        // Each continue or continue scan from the inner loops lands here to classify the character
        // in c; in most paths a type byte has just been written, except where the L prefix jumps
        // back before a quote.
        scan:
        while (true) {
            // Leaving this block with break slash skips to the comment and division code below it,
            // while a plain break out of the switch falls into the decimal number loop instead.
            slash:
            {
                switch (c) {
                    // --- Whitespace ---
                    case '\t': case ' ':
                        // A run of tabs and spaces, for example three spaces then 'x', becomes a
                        // single IDENTIFIER token, and the 'x' is left in c for the next pass.
                        while (true) {
                            // Input that ends inside the run still gets its IDENTIFIER byte before
                            // returning.
                            if (!source.hasMore()) {
                                if (!source.writeByte(IDENTIFIER)) return;
                                return;
                            }
                            c = source.nextChar();
                            switch (c) {
                                case '\t': case ' ':
                                    continue;
                                default:
                                    if (!source.writeByte(IDENTIFIER)) return;
                                    continue scan;
                            }
                        }

                    // --- Newline ---
                    case '\n':
                        // Each newline is its own IDENTIFIER token, so two newlines in a row give
                        // two tokens rather than one run.
                        if (source.hasMore()) {
                            c = source.nextChar();
                            if (!source.writeByte(IDENTIFIER)) return;
                            continue;
                        }
                        if (!source.writeByte(IDENTIFIER)) return;
                        return;

                    // --- Operators ---
                    case '!': case '%': case '&': case '*':
                    case '+': case '-': case ':': case '<':
                    case '=': case '>': case '?': case '^':
                    case '|': case '~':
                        // Operators are one character each: '>=' yields two OPERATOR bytes, one
                        // for '>' and one for '='.
                        if (source.hasMore()) {
                            c = source.nextChar();
                            if (!source.writeByte(OPERATOR)) return;
                            continue;
                        }
                        if (!source.writeByte(OPERATOR)) return;
                        return;

                    // --- String literal: " ... " ---
                    case '"':
                        // The string runs to the closing quote or to the end of the line,
                        // whichever comes first; both the quote and a newline are taken into the
                        // LITERAL the same way, and the character after them becomes the
                        // lookahead.
                        while (true) {
                            if (!source.hasMore()) {
                                if (!source.writeByte(LITERAL)) return;
                                return;
                            }
                            switch (source.nextChar()) {
                                case '\n': case '"':
                                    if (source.hasMore()) {
                                        c = source.nextChar();
                                        if (!source.writeByte(LITERAL)) return;
                                        continue scan;
                                    }
                                    if (!source.writeByte(LITERAL)) return;
                                    return;
                                // A backslash consumes the following character without checking
                                // it, so in "a\"b" the escaped quote does not close the string; a
                                // backslash as the last input character still gets a LITERAL byte.
                                case '\\':
                                    if (source.hasMore()) {
                                        source.nextChar();
                                        continue;
                                    }
                                    if (!source.writeByte(LITERAL)) return;
                                    return;
                                default:
                                    continue;
                            }
                        }

                    // --- Line comment: # to newline ---
                    case '#':
                        // Each pass checks hasMore before reading, and the loop stops once it has
                        // read a newline, so the whole line through its newline is one
                        // LINE_COMMENT.
                        do {
                            if (!source.hasMore()) {
                                if (!source.writeByte(LINE_COMMENT)) return;
                                return;
                            }
                        } while (source.nextChar() != '\n');
                        // The character after the newline is fetched before the byte is written,
                        // as for every other token.
                        if (source.hasMore()) {
                            c = source.nextChar();
                            if (!source.writeByte(LINE_COMMENT)) return;
                            continue;
                        }
                        if (!source.writeByte(LINE_COMMENT)) return;
                        return;

                    // --- Character literal: ' ... ' ---
                    case '\'':
                        // Same rules as the string case with a single quote as the closer; the
                        // content length is not checked, so 'ab' is one LITERAL.
                        while (true) {
                            if (!source.hasMore()) {
                                if (!source.writeByte(LITERAL)) return;
                                return;
                            }
                            switch (source.nextChar()) {
                                case '\n': case '\'':
                                    if (source.hasMore()) {
                                        c = source.nextChar();
                                        if (!source.writeByte(LITERAL)) return;
                                        continue scan;
                                    }
                                    if (!source.writeByte(LITERAL)) return;
                                    return;
                                case '\\':
                                    if (source.hasMore()) {
                                        source.nextChar();
                                        continue;
                                    }
                                    if (!source.writeByte(LITERAL)) return;
                                    return;
                                default:
                                    continue;
                            }
                        }

                    // --- Separators ---
                    case '(': case ')': case ',': case ';':
                    case '[': case ']': case '{': case '}':
                        // Each separator character is its own token, so '()' yields two SEPARATOR
                        // bytes.
                        if (source.hasMore()) {
                            c = source.nextChar();
                            if (!source.writeByte(SEPARATOR)) return;
                            continue;
                        }
                        if (!source.writeByte(SEPARATOR)) return;
                        return;

                    // --- Dot (period) ---
                    case '.':
                        // A dot directly followed by a digit starts a number: '.5f' is handed to
                        // scanNumberSuffix with '5' in c and becomes one LITERAL, with no
                        // SEPARATOR written for the dot.
                        if (source.hasMore()) {
                            c = source.nextChar();
                            if (Character.isDigit(c)) {
                                c = scanNumberSuffix(source, c);
                                // A '\0' result means input ran out or writeByte refused, and in
                                // both cases the lexer stops; any other value is the next token's
                                // first character.
                                if (c == '\0') return;
                                continue;
                            }
                            // Any other follower, as in 'a.b', leaves the dot a SEPARATOR and 'b'
                            // in c.
                            if (!source.writeByte(SEPARATOR)) return;
                            continue;
                        }
                        if (!source.writeByte(SEPARATOR)) return;
                        return;

                    // --- Slash: comment or operator, handled after the switch ---
                    case '/':
                        // The labelled break leaves the switch and the slash block together, so
                        // control resumes at the comment check after the block rather than in the
                        // decimal loop.
                        break slash;

                    // --- Number literal: leading zero ---
                    case '0':
                        // A leading zero picks the number form from the next character: a dot for
                        // a fraction, another digit for a plain decimal, 'e' for an exponent, 'f',
                        // 'l' or 'u' for suffixes, or 'x' for hex.
                        if (source.hasMore()) {
                            c = source.nextChar();
                            switch (c) {
                                // '0.' followed by a digit, exponent or suffix letter, as in
                                // '0.25', continues in scanNumberSuffix; followed by anything
                                // else, such as a space, the LITERAL ends after the dot.
                                case '.':
                                    if (source.hasMore()) {
                                        c = source.nextChar();
                                        switch (c) {
                                            case '0': case '1': case '2': case '3':
                                            case '4': case '5': case '6': case '7':
                                            case '8': case '9': case 'E': case 'F':
                                            case 'L': case 'e': case 'f': case 'l':
                                                c = scanNumberSuffix(source, c);
                                                if (c == '\0') return;
                                                continue scan;
                                            default:
                                                if (!source.writeByte(LITERAL)) return;
                                                continue scan;
                                        }
                                    }
                                    // Input ended right after '0.', which is still written as one
                                    // LITERAL.
                                    if (!source.writeByte(LITERAL)) return;
                                    return;
                                case '0': case '1': case '2': case '3':
                                case '4': case '5': case '6': case '7':
                                case '8': case '9':
                                    // This break only leaves the inner switch; the break below it
                                    // then leaves the outer switch, so '07' continues in the
                                    // decimal loop with '7' already consumed.
                                    break;
                                case 'E': case 'e':
                                    // '0e5' is finished by scanNumberSuffix, which checks for an
                                    // optional sign and the exponent digits.
                                    c = scanNumberSuffix(source, c);
                                    if (c == '\0') return;
                                    continue scan;
                                case 'F': case 'f':
                                    // A float suffix is one character: '0f' is a LITERAL and the
                                    // character after the f starts the next token.
                                    if (source.hasMore()) {
                                        c = source.nextChar();
                                        if (!source.writeByte(LITERAL)) return;
                                        continue scan;
                                    }
                                    if (!source.writeByte(LITERAL)) return;
                                    return;
                                case 'L': case 'l':
                                    // '0L' may carry a 'u' in either case, giving '0LU'; any other
                                    // follower ends the LITERAL after the L.
                                    if (source.hasMore()) {
                                        c = source.nextChar();
                                        switch (c) {
                                            case 'U': case 'u':
                                                if (source.hasMore()) {
                                                    c = source.nextChar();
                                                    if (!source.writeByte(LITERAL)) return;
                                                    continue scan;
                                                }
                                                if (!source.writeByte(LITERAL)) return;
                                                return;
                                            default:
                                                if (!source.writeByte(LITERAL)) return;
                                                continue scan;
                                        }
                                    }
                                    if (!source.writeByte(LITERAL)) return;
                                    return;
                                case 'U': case 'u':
                                    // Mirror of the L case: '0U' optionally followed by 'L' or
                                    // 'l'.
                                    if (source.hasMore()) {
                                        c = source.nextChar();
                                        switch (c) {
                                            case 'L': case 'l':
                                                if (source.hasMore()) {
                                                    c = source.nextChar();
                                                    if (!source.writeByte(LITERAL)) return;
                                                    continue scan;
                                                }
                                                if (!source.writeByte(LITERAL)) return;
                                                return;
                                            default:
                                                if (!source.writeByte(LITERAL)) return;
                                                continue scan;
                                        }
                                    }
                                    if (!source.writeByte(LITERAL)) return;
                                    return;
                                case 'X': case 'x':
                                    // Hex digits in either case are read freely; since 'E' and 'F'
                                    // are hex digits here, '0x1F' stays one LITERAL instead of F
                                    // acting as a float suffix. '0x' with no digits is accepted as
                                    // a LITERAL too.
                                    while (true) {
                                        if (!source.hasMore()) {
                                            if (!source.writeByte(LITERAL)) return;
                                            return;
                                        }
                                        c = source.nextChar();
                                        switch (c) {
                                            case '0': case '1': case '2': case '3':
                                            case '4': case '5': case '6': case '7':
                                            case '8': case '9':
                                            case 'A': case 'B': case 'C': case 'D': case 'E': case 'F':
                                            case 'a': case 'b': case 'c': case 'd': case 'e': case 'f':
                                                continue;
                                            // Hex values take the same L-then-U suffix as
                                            // decimals, as in '0xFFLu'.
                                            case 'L': case 'l':
                                                if (source.hasMore()) {
                                                    c = source.nextChar();
                                                    switch (c) {
                                                        case 'U': case 'u':
                                                            if (source.hasMore()) {
                                                                c = source.nextChar();
                                                                if (!source.writeByte(LITERAL)) return;
                                                                continue scan;
                                                            }
                                                            if (!source.writeByte(LITERAL)) return;
                                                            return;
                                                        default:
                                                            if (!source.writeByte(LITERAL)) return;
                                                            continue scan;
                                                    }
                                                }
                                                if (!source.writeByte(LITERAL)) return;
                                                return;
                                            // And the U-then-L order, as in '0x10UL'.
                                            case 'U': case 'u':
                                                if (source.hasMore()) {
                                                    c = source.nextChar();
                                                    switch (c) {
                                                        case 'L': case 'l':
                                                            if (source.hasMore()) {
                                                                c = source.nextChar();
                                                                if (!source.writeByte(LITERAL)) return;
                                                                continue scan;
                                                            }
                                                            if (!source.writeByte(LITERAL)) return;
                                                            return;
                                                        default:
                                                            if (!source.writeByte(LITERAL)) return;
                                                            continue scan;
                                                    }
                                                }
                                                if (!source.writeByte(LITERAL)) return;
                                                return;
                                            // The first character that is neither a hex digit nor
                                            // a suffix ends the literal and stays in c.
                                            default:
                                                if (!source.writeByte(LITERAL)) return;
                                                continue scan;
                                        }
                                    }
                                // A zero followed by anything else, for example '0)', is a
                                // one-character LITERAL with ')' left in c.
                                default:
                                    if (!source.writeByte(LITERAL)) return;
                                    continue scan;
                            }
                            // more digits: continue in the decimal number loop below
                            break;
                        }
                        // Only reached when input ends right after the '0', since every other path
                        // above either leaves the case or drops into the decimal loop.
                        if (!source.writeByte(LITERAL)) return;
                        return;

                    // --- Number literal: 1-9, scanned after the switch ---
                    case '1': case '2': case '3': case '4':
                    case '5': case '6': case '7': case '8':
                    case '9':
                        // A nonzero leading digit breaks out of the switch into the decimal loop,
                        // which reads the following characters itself.
                        break;

                    // --- Wide-string prefix: L"..." is scanned together with the string ---
                    case 'L':
                        // An 'L' directly before a quote writes nothing and re-enters the scan
                        // with the quote in c, so L"ab" becomes one LITERAL token that includes
                        // the prefix.
                        if (source.hasMore()) {
                            c = source.nextChar();
                            if (c != '"') {
                                // Otherwise a word starting with L is read to its end and typed
                                // IDENTIFIER, without the keyword table lookup that the default
                                // case makes.
                                if (Character.isJavaIdentifierPart(c)) {
                                    do {
                                        if (!source.hasMore()) {
                                            if (!source.writeByte(IDENTIFIER)) return;
                                            return;
                                        }
                                        c = source.nextChar();
                                    } while (Character.isJavaIdentifierPart(c));
                                    if (!source.writeByte(IDENTIFIER)) return;
                                    continue;
                                }
                                // An L followed by a non-identifier character, as in 'L+', is a
                                // one-letter IDENTIFIER and '+' stays in c.
                                if (!source.writeByte(IDENTIFIER)) return;
                            }
                            continue;
                        }
                        if (!source.writeByte(IDENTIFIER)) return;
                        return;

                    // --- Default: identifier or keyword ---
                    default:
                        // Words are collected in the instance field charBuffer, cleared and
                        // refilled for each word, so the table can be queried with a CharKey.
                        if (Character.isJavaIdentifierStart(c)) {
                            charBuffer.clear();
                            charBuffer.append(c);
                            char d;
                            while (true) {
                                if (!source.hasMore()) {
                                    // Input ended inside the word, so the lookup is still made on
                                    // what was collected and its type, or IDENTIFIER on a miss, is
                                    // written before returning.
                                    Byte tok = (Byte) keywordTable.get(charBuffer);
                                    if (tok == null) {
                                        if (!source.writeByte(IDENTIFIER)) return;
                                    } else if (!source.writeByte(tok)) {
                                        return;
                                    }
                                    return;
                                }
                                d = source.nextChar();
                                if (!Character.isJavaIdentifierPart(d)) {
                                    break;
                                }
                                // The buffer holds at most 12 characters; a 13th identifier
                                // character sends the word down the skip path below, where it is
                                // typed IDENTIFIER without a lookup.
                                if (charBuffer.length() < 12) {
                                    charBuffer.append(d);
                                    continue;
                                }
                                // Too long for the table: skip the rest of the identifier
                                char nc;
                                // Reads the rest of the long word, for example all of a 20-letter
                                // name, then restarts the scan with the first character after it.
                                do {
                                    if (!source.hasMore()) {
                                        // The method ends here whether or not the write succeeded.
                                        source.writeByte(IDENTIFIER);
                                        return;
                                    }
                                    nc = source.nextChar();
                                } while (Character.isJavaIdentifierPart(nc));
                                if (!source.writeByte(IDENTIFIER)) return;
                                c = nc;
                                continue scan;
                            }
                            // The word was ended by the non-identifier character d: a table hit
                            // writes the stored type (KEYWORD, PRIMITIVE_TYPE or LITERAL), a miss
                            // writes IDENTIFIER, and d becomes the next token's start.
                            Byte tok = (Byte) keywordTable.get(charBuffer);
                            if (tok == null) {
                                if (!source.writeByte(IDENTIFIER)) return;
                            } else if (!source.writeByte(tok)) {
                                return;
                            }
                            c = d;
                            continue;
                        }
                        // Characters that cannot start an identifier and match no case above, such
                        // as '@' or a carriage return, become one-character IDENTIFIER tokens.
                        if (source.hasMore()) {
                            c = source.nextChar();
                            if (!source.writeByte(IDENTIFIER)) return;
                            continue;
                        }
                        if (!source.writeByte(IDENTIFIER)) return;
                        return;
                }

                // --- Decimal number literal ---
                while (true) {
                    if (!source.hasMore()) {
                        if (!source.writeByte(LITERAL)) return;
                        return;
                    }
                    c = source.nextChar();
                    switch (c) {
                        // '12.5' and '12.e3' continue in scanNumberSuffix; '12.' followed by
                        // anything else, as in '12.x', ends the LITERAL with the dot included in
                        // it.
                        case '.':
                            if (source.hasMore()) {
                                c = source.nextChar();
                                switch (c) {
                                    case '0': case '1': case '2': case '3':
                                    case '4': case '5': case '6': case '7':
                                    case '8': case '9': case 'E': case 'F':
                                    case 'L': case 'e': case 'f': case 'l':
                                        c = scanNumberSuffix(source, c);
                                        if (c == '\0') return;
                                        continue scan;
                                    default:
                                        if (!source.writeByte(LITERAL)) return;
                                        continue scan;
                                }
                            }
                            if (!source.writeByte(LITERAL)) return;
                            return;
                        case '0': case '1': case '2': case '3':
                        case '4': case '5': case '6': case '7':
                        case '8': case '9':
                            continue;
                        // '15e3' is handed over with the 'e' in c so scanNumberSuffix can read the
                        // sign and exponent digits.
                        case 'E': case 'e':
                            c = scanNumberSuffix(source, c);
                            if (c == '\0') return;
                            continue scan;
                        // The float suffix takes exactly one character: '3f' is one LITERAL and
                        // the character after the f starts the next token.
                        case 'F': case 'f':
                            if (source.hasMore()) {
                                c = source.nextChar();
                                if (!source.writeByte(LITERAL)) return;
                                continue scan;
                            }
                            if (!source.writeByte(LITERAL)) return;
                            return;
                        // An 'L' suffix may be followed by one 'u' in either case, as in '7Lu';
                        // any other follower ends the literal after the L.
                        case 'L': case 'l':
                            if (source.hasMore()) {
                                c = source.nextChar();
                                switch (c) {
                                    case 'U': case 'u':
                                        if (source.hasMore()) {
                                            c = source.nextChar();
                                            if (!source.writeByte(LITERAL)) return;
                                            continue scan;
                                        }
                                        if (!source.writeByte(LITERAL)) return;
                                        return;
                                    default:
                                        if (!source.writeByte(LITERAL)) return;
                                        continue scan;
                                }
                            }
                            if (!source.writeByte(LITERAL)) return;
                            return;
                        // A 'U' suffix may be followed by one 'l' in either case, as in '7UL'.
                        case 'U': case 'u':
                            if (source.hasMore()) {
                                c = source.nextChar();
                                switch (c) {
                                    case 'L': case 'l':
                                        if (source.hasMore()) {
                                            c = source.nextChar();
                                            if (!source.writeByte(LITERAL)) return;
                                            continue scan;
                                        }
                                        if (!source.writeByte(LITERAL)) return;
                                        return;
                                    default:
                                        if (!source.writeByte(LITERAL)) return;
                                        continue scan;
                                }
                            }
                            if (!source.writeByte(LITERAL)) return;
                            return;
                        // Any other character ends the number and, as in '42;', is left in c to
                        // start the next token.
                        default:
                            if (!source.writeByte(LITERAL)) return;
                            continue scan;
                    }
                }
            }

            // --- Slash: comment or division operator ---
            if (!source.hasMore()) {
                // A slash that is the last input character leaves the scan loop, and its OPERATOR
                // byte is written after the loop.
                break;
            }
            // The character after the slash decides: '*' opens a block comment, '/' a double-slash
            // comment, and anything else makes the slash a division OPERATOR.
            c = source.nextChar();
            switch (c) {
                case '*':
                    if (source.hasMore()) {
                        source.nextChar();
                        comment:
                        while (source.hasMore()) {
                            char d = source.nextChar();
                            while (d == '*') {
                                if (source.hasMore()) {
                                    d = source.nextChar();
                                    switch (d) {
                                        case '*':
                                            continue;
                                        case '/':
                                            // On the closing slash the lookahead is read before
                                            // BLOCK_COMMENT is written, matching the order used
                                            // for every other token.
                                            if (source.hasMore()) {
                                                c = source.nextChar();
                                                if (!source.writeByte(BLOCK_COMMENT)) return;
                                                continue scan;
                                            }
                                            if (!source.writeByte(BLOCK_COMMENT)) return;
                                            return;
                                        default:
                                            continue comment;
                                    }
                                }
                                if (!source.writeByte(BLOCK_COMMENT)) return;
                                return;
                            }
                        }
                        // A comment left open runs to the end of input and is still written as one
                        // BLOCK_COMMENT.
                        if (!source.writeByte(BLOCK_COMMENT)) return;
                        return;
                    }
                    if (!source.writeByte(BLOCK_COMMENT)) return;
                    return;
                case '/':
                    // Double-slash comments run through the newline and are typed BLOCK_COMMENT,
                    // not LINE_COMMENT, which this lexer uses for '#' lines.
                    do {
                        if (!source.hasMore()) {
                            if (!source.writeByte(BLOCK_COMMENT)) return;
                            return;
                        }
                    } while (source.nextChar() != '\n');
                    if (source.hasMore()) {
                        c = source.nextChar();
                        if (!source.writeByte(BLOCK_COMMENT)) return;
                        continue;
                    }
                    if (!source.writeByte(BLOCK_COMMENT)) return;
                    return;
                default:
                    // The follower is already in c, so in '/x' the slash becomes an OPERATOR and
                    // the scan restarts at 'x'.
                    if (!source.writeByte(OPERATOR)) return;
                    continue;
            }
        }
        // Reached only through the break for a slash at end of input; the write result is not
        // checked because the method ends either way.
        source.writeByte(OPERATOR);
    }

    // -------------------------------------------------------------------
    // getCount
    // -------------------------------------------------------------------
    public int getCount() {
        // Returns the constant 9, one more than the largest type byte, LINE_COMMENT (8).
        return 9;
    }

    // -------------------------------------------------------------------
    // scanNumberSuffix — scans the rest of a number (digits, exponent, suffix);
    // returns the next character, or '\0' when scanning has to stop
    // -------------------------------------------------------------------
    private char scanNumberSuffix(CharSource source, char c) {
        // c is the number character that made the caller hand over; digits are read and fed back
        // through the same switch, so in '.5e2' the '5' and then the 'e' are both handled here.
        // Each non-'\0' return comes after LITERAL has been written, and '\0' is returned both
        // when input runs out and when writeByte fails.
        while (true) {
            switch (c) {
                case '0': case '1': case '2': case '3':
                case '4': case '5': case '6': case '7':
                case '8': case '9':
                    if (source.hasMore()) {
                        c = source.nextChar();
                        continue;
                    }
                    if (!source.writeByte(LITERAL)) return '\0';
                    return '\0';
                // An exponent may carry one sign and must then have a digit; in '1e+x' the LITERAL
                // covers '1e+' and 'x' is returned as the next start.
                case 'E': case 'e':
                    if (source.hasMore()) {
                        char nc = source.nextChar();
                        switch (nc) {
                            case '+': case '-':
                                if (source.hasMore()) {
                                    nc = source.nextChar();
                                    break;
                                }
                                if (!source.writeByte(LITERAL)) return '\0';
                                return '\0';
                            default:
                                break;
                        }
                        // The character after the exponent letter or its sign is not a digit, so
                        // the literal ends and that character is handed back.
                        if (!Character.isDigit(nc)) {
                            if (!source.writeByte(LITERAL)) return '\0';
                            return nc;
                        }
                        // Exponent digits run until a non-digit; one trailing f, F, l or L is
                        // taken into the literal, as in '2e10f', while any other character is
                        // returned to start the next token.
                        while (true) {
                            if (!source.hasMore()) {
                                if (!source.writeByte(LITERAL)) return '\0';
                                return '\0';
                            }
                            char d = source.nextChar();
                            switch (d) {
                                case '0': case '1': case '2': case '3':
                                case '4': case '5': case '6': case '7':
                                case '8': case '9':
                                    continue;
                                case 'F': case 'L':
                                case 'f': case 'l':
                                    if (source.hasMore()) {
                                        char after = source.nextChar();
                                        if (!source.writeByte(LITERAL)) return '\0';
                                        return after;
                                    }
                                    if (!source.writeByte(LITERAL)) return '\0';
                                    return '\0';
                                default:
                                    if (!source.writeByte(LITERAL)) return '\0';
                                    return d;
                            }
                        }
                    }
                    // Input ended right after the exponent letter, which is still part of the
                    // written LITERAL.
                    if (!source.writeByte(LITERAL)) return '\0';
                    return '\0';
                // A suffix letter ends the number after one character, so '1.5f' is a LITERAL and
                // the character after the f is returned.
                case 'F': case 'L':
                case 'f': case 'l':
                    if (source.hasMore()) {
                        char nc = source.nextChar();
                        if (!source.writeByte(LITERAL)) return '\0';
                        return nc;
                    }
                    if (!source.writeByte(LITERAL)) return '\0';
                    return '\0';
                // Any other character, such as the ';' in '.5;', ends the number here and is
                // returned for the scan loop.
                default:
                    if (!source.writeByte(LITERAL)) return '\0';
                    return c;
            }
        }
    }

    // -------------------------------------------------------------------
    // Keyword lookup table
    // -------------------------------------------------------------------
    private static OpenAddressMap keywordTable;

    static {
        // Runs once at class load: each key comes from decode and is stored with one of three
        // shared Byte values, which wrap reads back by cast and writes directly as the token's
        // type byte.
        Byte k = new Byte(KEYWORD);
        Byte p = new Byte(PRIMITIVE_TYPE);
        Byte lit = new Byte(LITERAL);
        keywordTable = new OpenAddressMap();
        keywordTable.put(new CharKey(decode("")), k);
        keywordTable.put(new CharKey(decode("")), k);
        keywordTable.put(new CharKey(decode("")), k);
        keywordTable.put(new CharKey(decode("")), k);
        keywordTable.put(new CharKey(decode("")), k);
        keywordTable.put(new CharKey(decode("")), k);
        keywordTable.put(new CharKey(decode("")), k);
        keywordTable.put(new CharKey(decode("")), k);
        // This key is used as written, without passing through decode.
        keywordTable.put(new CharKey(""), k);
        keywordTable.put(new CharKey(decode("")), k);
        keywordTable.put(new CharKey(decode("")), k);
        keywordTable.put(new CharKey(decode("")), k);
        keywordTable.put(new CharKey(decode("")), k);
        keywordTable.put(new CharKey(decode("")), k);
        keywordTable.put(new CharKey(decode("")), k);
        keywordTable.put(new CharKey(decode("")), k);
        keywordTable.put(new CharKey(decode("")), k);
        keywordTable.put(new CharKey(decode("")), k);
        keywordTable.put(new CharKey(decode("")), k);
        keywordTable.put(new CharKey(decode("")), k);
        keywordTable.put(new CharKey(decode("")), k);
        keywordTable.put(new CharKey(decode("")), k);
        // From here the entries map to PRIMITIVE_TYPE.
        keywordTable.put(new CharKey(decode("")), p);
        keywordTable.put(new CharKey(decode("")), p);
        keywordTable.put(new CharKey(decode("")), p);
        keywordTable.put(new CharKey(decode("")), p);
        keywordTable.put(new CharKey(decode("")), p);
        keywordTable.put(new CharKey(decode("")), p);
        keywordTable.put(new CharKey(decode("")), p);
        keywordTable.put(new CharKey(decode("")), p);
        keywordTable.put(new CharKey(decode("")), p);
        // The last entries map to LITERAL, so those words get the same type byte as number and
        // string literals.
        keywordTable.put(new CharKey(decode("")), lit);
        keywordTable.put(new CharKey(decode("")), lit);
    }
}
