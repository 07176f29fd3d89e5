/*
 * Classifies the characters of a Java-like source as it streams them from a CharSource, writing
 * one class byte per recognised run: identifier, keyword, primitive type, operator, separator,
 * literal, comment or hash comment. wrap drives a single labelled loop in which the variable c
 * always holds the next unclassified character, already read. Each branch consumes its token and
 * reads one character past it. It then writes the class byte and carries that lookahead character
 * back to the top. scanNumber handles fraction and exponent tails and hands back the lookahead
 * character, or 0 when the scan must stop. The static keywords table, built from decodeString
 * output, decides whether a scanned word is reported as an identifier or with its stored class.
 */
package com.vallaren.lexer;

import com.vallaren.util.CharKey;
import com.vallaren.util.OpenAddressMap;

/**
 * Implements WrapStrategy through wrap and getCount. The byte constants below are the only class
 * values that wrap writes, apart from the Byte objects taken from the keywords table.
 */
public class JavaLexer3 implements WrapStrategy {
    /**
     * Class codes run from 1 to 8. Whitespace runs, newlines and stray single characters are also
     * written with the IDENTIFIER code, not with a code of their own.
     */
    public static final byte IDENTIFIER = 1;
    public static final byte KEYWORD = 2;
    public static final byte PRIMITIVE_TYPE = 3;
    public static final byte OPERATOR = 4;
    public static final byte SEPARATOR = 5;
    public static final byte LITERAL = 6;
    public static final byte COMMENT = 7;
    /**
     * Written for a '#' comment that runs to the end of its line, kept apart from COMMENT, which
     * covers both '//' and block comments.
     */
    public static final byte HASH_COMMENT = 8;

    /**
     * Maps a word held in a CharKey to the boxed class byte it should be reported with. It is
     * filled once in the static initialiser and only read afterwards, from the default branch of
     * wrap.
     */
    private static OpenAddressMap keywords;
    private static OpenAddressMap spareTable;
    /**
     * Per-instance scratch key into which the current word is appended for the keyword lookup. It
     * is cleared before each word, so one instance cannot run wrap for two callers at the same
     * time without the words mixing.
     */
    CharKey buffer = new CharKey(12);

    static {
        // The two Byte objects are boxed once here and shared by every table entry of the same
        // class. wrap passes the looked-up object straight to writeByte.
        Byte kw = new Byte(KEYWORD);
        Byte pt = new Byte(PRIMITIVE_TYPE);
        Byte lt = new Byte(LITERAL);

        // Each entry below pairs a key built from decodeString output with the KEYWORD Byte. The
        // table is complete before any wrap call, because static initialisation finishes first.
        keywords = new OpenAddressMap();
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        // Here and at the second such entry, the key is built from the literal as it stands,
        // without going through decodeString.
        keywords.put(new CharKey(""), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(""), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);
        keywords.put(new CharKey(decodeString("")), kw);

        // This group maps its words to PRIMITIVE_TYPE. wrap reports a matching word with that code
        // instead of KEYWORD.
        keywords.put(new CharKey(decodeString("")), pt);
        keywords.put(new CharKey(decodeString("")), pt);
        keywords.put(new CharKey(decodeString("")), pt);
        keywords.put(new CharKey(decodeString("")), pt);
        keywords.put(new CharKey(decodeString("")), pt);
        keywords.put(new CharKey(decodeString("")), pt);
        keywords.put(new CharKey(decodeString("")), pt);
        keywords.put(new CharKey(decodeString("")), pt);
        keywords.put(new CharKey(decodeString("")), pt);
    }

    @Override
    public void wrap(CharSource src) {
        // An empty source produces no bytes at all. Every later branch can assume that c holds a
        // real character read from src.
        if (!src.hasMore()) return;

        // Primes the lookahead. From here on, each pass of the main loop starts with c already
        // read but not yet classified.
        char c = src.nextChar();

        // The main loop has no normal exit condition. Every path either continues it with a fresh
        // lookahead character, or leaves by return or break main when the source is exhausted or
        // writeByte reports false. Because nothing follows the loop, break main and return have
        // the same effect.
        main:
        while (true) {
            switch (c) {
                // ── Whitespace ─────────────────────────────────────────────
                case '\n': {
                    // Each newline gets its own IDENTIFIER byte. The character after it is read
                    // before the write, so that it can start the next token.
                    if (src.hasMore()) {
                        c = src.nextChar();
                        if (!src.writeByte(IDENTIFIER))
                            return;
                        continue main;
                    } else {
                        if (!src.writeByte(IDENTIFIER))
                            return;
                        return;
                    }
                }
                // Spaces and tabs are merged: a run such as three spaces and a tab yields a single
                // IDENTIFIER byte.
                case ' ':
                case '\t': {
                    while (true) {
                        if (!src.hasMore()) {
                            if (!src.writeByte(IDENTIFIER))
                                return;
                            return;
                        }

                        // The first character that is not a space or tab ends the run. It stays in
                        // c and is classified on the next pass of main.
                        c = src.nextChar();
                        switch (c) {
                            case ' ':
                            case '\t':
                                continue;
                            default:
                                if (!src.writeByte(IDENTIFIER))
                                    return;
                                continue main;
                        }
                    }
                }
                // ── Integer literal: 1‑9 ───────────────────────────────────────
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                // Decimal literal starting with a non-zero digit. Digits are consumed here, and
                // the first non-digit picks the ending: exponent, suffix, fraction, or a plain
                // end.
                case '9': {
                    while (true) {
                        if (!src.hasMore()) {
                            if (!src.writeByte(LITERAL))
                                return;
                            return;
                        }

                        c = src.nextChar();

                        switch (c) {
                            // An exponent goes to scanNumber, which writes the LITERAL byte
                            // itself. A result of 0 means the source ran out or the write failed,
                            // so wrap stops. Example: in "1e+5;", scanNumber consumes "e+5" and
                            // returns ';'.
                            case 'e':
                            case 'E':
                                c = scanNumber(src, c);
                                if (c == 0)
                                    return;
                                continue main;
                            // A float suffix ends the literal. The next character is read as
                            // lookahead first, and only then is the LITERAL byte written, so "3f)"
                            // gives one LITERAL and continues with ')'.
                            case 'f':
                            case 'F':
                                if (!src.hasMore()) {
                                    if (!src.writeByte(LITERAL))
                                        return;
                                    return;
                                }
                                c = src.nextChar();
                                if (!src.writeByte(LITERAL))
                                    return;
                                continue main;
                            // The long suffix may be followed by one u or U, in either order with
                            // the unsigned suffix below. Any other character after L ends the
                            // literal without being consumed.
                            case 'l':
                            case 'L':
                                if (!src.hasMore()) {
                                    if (!src.writeByte(LITERAL))
                                        return;
                                    return;
                                }
                                c = src.nextChar();
                                // The inner switches cannot fall through into the next case,
                                // because each of their branches ends in return or continue main.
                                switch (c) {
                                    case 'U':
                                    case 'u':
                                        if (!src.hasMore()) {
                                            if (!src.writeByte(LITERAL))
                                                return;
                                            return;
                                        }
                                        c = src.nextChar();
                                        if (!src.writeByte(LITERAL))
                                            return;
                                        continue main;
                                    default: {
                                        if (!src.writeByte(LITERAL))
                                            return;
                                        continue main;
                                    }
                                }
                            // Mirrors the L branch: an unsigned suffix may be followed by one l or
                            // L. Both "7UL" and "7LU" become a single LITERAL.
                            case 'u':
                            case 'U':
                                if (!src.hasMore()) {
                                    if (!src.writeByte(LITERAL))
                                        return;
                                    return;
                                }
                                c = src.nextChar();
                                switch (c) {
                                    case 'l':
                                    case 'L':
                                        if (!src.hasMore()) {
                                            if (!src.writeByte(LITERAL))
                                                return;
                                            return;
                                        }
                                        c = src.nextChar();
                                        if (!src.writeByte(LITERAL))
                                            return;
                                        continue main;
                                    default: {
                                        if (!src.writeByte(LITERAL))
                                            return;
                                        continue main;
                                    }
                                }
                            // After a dot, only a digit, an exponent or a suffix letter continues
                            // the literal through scanNumber. Example: in "12.5f;", scanNumber
                            // gets '5', reads 'f', then reads ';', writes LITERAL and returns ';'.
                            case '.':
                                if (!src.hasMore()) {
                                    if (!src.writeByte(LITERAL))
                                        return;
                                    return;
                                }

                                c = src.nextChar();
                                switch (c) {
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
                                    case 'e':
                                    case 'E':
                                    case 'f':
                                    case 'F':
                                    case 'l':
                                    case 'L':
                                        c = scanNumber(src, c);
                                        if (c == 0)
                                            return;
                                        continue main;
                                    // A dot followed by anything else still ends the literal, with
                                    // the dot included. In "1.x", "1." is one LITERAL and 'x' is
                                    // classified next.
                                    default:
                                        if (!src.writeByte(LITERAL))
                                            return;
                                        continue main;
                                }
                            // More digits keep the loop going. The unlabelled continue restarts
                            // this digit loop, not main.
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
                            // Any other character ends the literal. It is not consumed, and main
                            // classifies it next, so in "42;" the ';' becomes a separator.
                            default:
                                if (!src.writeByte(LITERAL))
                                    return;
                                continue main;
                        }
                    }
                }

                // ── '0' prefixes ──────────────────────────────────────────────
                // ── Hexadecimal literal: 0x / 0X ───────────────────────────────
                case '0': {
                    // A lone "0" at the very end of the source is written as one LITERAL, and the
                    // scan ends.
                    if (!src.hasMore()) {
                        if (!src.writeByte(LITERAL))
                            return;
                        break main;
                    }

                    c = src.nextChar();
                    // The character after a leading zero chooses between hex, suffix, fraction,
                    // exponent, more digits, or a bare "0".
                    switch (c) {
                        case 'x':
                        case 'X':
                            // Hex digits are read until some other character appears. Because 'e',
                            // 'E', 'f' and 'F' are listed as digits, they never act as exponent or
                            // float suffix here. Example: "0x1FL" gives one LITERAL.
                            while (true) {
                                if (!src.hasMore()) {
                                    if (!src.writeByte(LITERAL))
                                        return;
                                    return;
                                }
                                c = src.nextChar();
                                switch (c) {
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
                                        // This break only leaves the switch. The surrounding while
                                        // loop then reads the next hex digit.
                                        break; // keep reading
                                    // The long and unsigned suffixes work as in the decimal
                                    // branch. Each ends the hex literal, with the optional second
                                    // suffix letter included.
                                    case 'l':
                                    case 'L':
                                        if (!src.hasMore()) {
                                            if (!src.writeByte(LITERAL))
                                                return;
                                            return;
                                        }
                                        c = src.nextChar();
                                        switch (c) {
                                            case 'u':
                                            case 'U':
                                                if (!src.hasMore()) {
                                                    if (!src.writeByte(LITERAL))
                                                        return;
                                                    return;
                                                }
                                                c = src.nextChar();
                                                if (!src.writeByte(LITERAL))
                                                    return;
                                                continue main;
                                            default: {
                                                if (!src.writeByte(LITERAL))
                                                    return;
                                                continue main;
                                            }
                                        }
                                    case 'u':
                                    case 'U':
                                        if (!src.hasMore()) {
                                            if (!src.writeByte(LITERAL))
                                                return;
                                            return;
                                        }
                                        c = src.nextChar();
                                        switch (c) {
                                            case 'l':
                                            case 'L':
                                                if (!src.hasMore()) {
                                                    if (!src.writeByte(LITERAL))
                                                        return;
                                                    return;
                                                }
                                                c = src.nextChar();
                                                if (!src.writeByte(LITERAL))
                                                    return;
                                                continue main;
                                            default: {
                                                if (!src.writeByte(LITERAL))
                                                    return;
                                                continue main;
                                            }
                                        }
                                    // Any other character, including the first one after "0x",
                                    // ends the hex literal. It is not consumed and is classified
                                    // next by main.
                                    default: {
                                        if (!src.writeByte(LITERAL))
                                            return;
                                        continue main;
                                    }
                                }
                            }
                        // Same suffix handling as for non-zero decimals, applied to literals such
                        // as "0f", "0L" and "0u".
                        case 'f':
                        case 'F':
                            if (!src.hasMore()) {
                                if (!src.writeByte(LITERAL))
                                    return;
                                return;
                            }
                            c = src.nextChar();
                            if (!src.writeByte(LITERAL))
                                return;
                            continue main;
                        case 'l':
                        case 'L':
                            if (!src.hasMore()) {
                                if (!src.writeByte(LITERAL))
                                    return;
                                return;
                            }
                            c = src.nextChar();
                            switch (c) {
                                case 'U':
                                case 'u':
                                    if (!src.hasMore()) {
                                        if (!src.writeByte(LITERAL))
                                            return;
                                        return;
                                    }
                                    c = src.nextChar();
                                    if (!src.writeByte(LITERAL))
                                        return;
                                    continue main;
                                default: {
                                    if (!src.writeByte(LITERAL))
                                        return;
                                    continue main;
                                }
                            }
                        case 'u':
                        case 'U':
                            if (!src.hasMore()) {
                                if (!src.writeByte(LITERAL))
                                    return;
                                return;
                            }
                            c = src.nextChar();
                            switch (c) {
                                case 'l':
                                case 'L':
                                    if (!src.hasMore()) {
                                        if (!src.writeByte(LITERAL))
                                            return;
                                        return;
                                    }
                                    c = src.nextChar();
                                    if (!src.writeByte(LITERAL))
                                        return;
                                    continue main;
                                default: {
                                    if (!src.writeByte(LITERAL))
                                        return;
                                    continue main;
                                }
                            }
                        // The fraction after "0." follows the same rule as after a non-zero
                        // integer part, so "0.5" and "0.e3" both reach scanNumber.
                        case '.':
                            if (!src.hasMore()) {
                                if (!src.writeByte(LITERAL))
                                    return;
                                return;
                            }
                            c = src.nextChar();
                            switch (c) {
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
                                case 'e':
                                case 'E':
                                case 'f':
                                case 'F':
                                case 'l':
                                case 'L':
                                    c = scanNumber(src, c);
                                    if (c == 0)
                                        return;
                                    continue main;
                                default:
                                    if (!src.writeByte(LITERAL))
                                        return;
                                    continue main;
                            }
                        // "0e5" and similar forms hand their exponent straight to scanNumber. When
                        // scanNumber returns 0, wrap ends.
                        case 'e':
                        case 'E':
                            c = scanNumber(src, c);
                            if (c == 0)
                                return;
                            continue main;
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
                            // A zero followed by more digits is scanned with the same rules as the
                            // non-zero decimal loop. No separate octal check is made, so "089" is
                            // one LITERAL.
                            while (true) {
                                if (!src.hasMore()) {
                                    if (!src.writeByte(LITERAL))
                                        return;
                                    return;
                                }

                                c = src.nextChar();

                                switch (c) {
                                    case 'e':
                                    case 'E':
                                        c = scanNumber(src, c);
                                        if (c == 0)
                                            return;
                                        continue main;
                                    case 'f':
                                    case 'F':
                                        if (!src.hasMore()) {
                                            if (!src.writeByte(LITERAL))
                                                return;
                                            return;
                                        }
                                        c = src.nextChar();
                                        if (!src.writeByte(LITERAL))
                                            return;
                                        continue main;
                                    case 'l':
                                    case 'L':
                                        if (!src.hasMore()) {
                                            if (!src.writeByte(LITERAL))
                                                return;
                                            return;
                                        }
                                        c = src.nextChar();
                                        switch (c) {
                                            case 'U':
                                            case 'u':
                                                if (!src.hasMore()) {
                                                    if (!src.writeByte(LITERAL))
                                                        return;
                                                    return;
                                                }
                                                c = src.nextChar();
                                                if (!src.writeByte(LITERAL))
                                                    return;
                                                continue main;
                                            default: {
                                                if (!src.writeByte(LITERAL))
                                                    return;
                                                continue main;
                                            }
                                        }
                                    case 'u':
                                    case 'U':
                                        if (!src.hasMore()) {
                                            if (!src.writeByte(LITERAL))
                                                return;
                                            return;
                                        }
                                        c = src.nextChar();
                                        switch (c) {
                                            case 'l':
                                            case 'L':
                                                if (!src.hasMore()) {
                                                    if (!src.writeByte(LITERAL))
                                                        return;
                                                    return;
                                                }
                                                c = src.nextChar();
                                                if (!src.writeByte(LITERAL))
                                                    return;
                                                continue main;
                                            default: {
                                                if (!src.writeByte(LITERAL))
                                                    return;
                                                continue main;
                                            }
                                        }
                                    case '.':
                                        if (!src.hasMore()) {
                                            if (!src.writeByte(LITERAL))
                                                return;
                                            return;
                                        }

                                        c = src.nextChar();
                                        switch (c) {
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
                                            case 'e':
                                            case 'E':
                                            case 'f':
                                            case 'F':
                                            case 'l':
                                            case 'L':
                                                c = scanNumber(src, c);
                                                if (c == 0)
                                                    return;
                                                continue main;
                                            default:
                                                if (!src.writeByte(LITERAL))
                                                    return;
                                                continue main;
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
                                    case '9':
                                        continue;
                                    default:
                                        if (!src.writeByte(LITERAL))
                                            return;
                                        continue main;
                                }
                            }
                        }
                        // "0" followed by an unrelated character is a complete literal. In "0)",
                        // the ')' is classified next.
                        default:
                            if (!src.writeByte(LITERAL))
                                return;
                            continue main;
                    }
                }
                // ── Floating literal: .digits  or an ordinary separator '.' ────
                case '.': {
                    // A dot at the very end of the source is written as a SEPARATOR.
                    if (!src.hasMore()) {
                        if (!src.writeByte(SEPARATOR))
                            return;
                        return;
                    }

                    c = src.nextChar();

                    // A digit right after the dot makes it a fraction such as ".5", and scanNumber
                    // finishes the literal. The unlabelled continue here is inside a switch, so it
                    // restarts main with the returned lookahead.
                    if (Character.isDigit(c)) {
                        c = scanNumber(src, c);
                        if (c == 0)
                            return;
                        continue;
                    }

                    // Separator
                    if (!src.writeByte(SEPARATOR))
                        return;
                    continue;
                }

                // ── Separators ────────────────────────────────────────────────
                case '{':
                // Each bracket, comma or semicolon is one SEPARATOR. The next character is read
                // first so that main can continue with it.
                case '}':
                case '(':
                case ')':
                case '[':
                case ']':
                case ',':
                case ';': {
                    if (!src.hasMore()) {
                        if (!src.writeByte(SEPARATOR))
                            return;
                        return;
                    }
                    c = src.nextChar();
                    if (!src.writeByte(SEPARATOR))
                        return;
                    continue;
                }

                // ── Operators (single‑char only) ──────────────────────────────
                case '+':
                // Operators are never merged. "+=" yields two OPERATOR bytes, because the '=' read
                // here as lookahead is classified on its own next pass.
                case '-':
                case '&':
                case '|':
                case '<':
                case '>':
                case '!':
                case '~':
                case '^':
                case '*':
                case '%':
                case '?':
                case ':':
                case '=':
                    // At end of input, the operator's byte is still written before returning, so
                    // the final character is never left unclassified.
                    if (!src.hasMore()) {
                        if (!src.writeByte(OPERATOR))
                            return;
                        return;
                    }
                    c = src.nextChar();
                    if (!src.writeByte(OPERATOR))
                        return;
                    continue;

                // ── '/' : line comment, block comment or operator ──
                case '/': {
                    // A single '/' as the final character is an operator, since no comment can
                    // start.
                    if (!src.hasMore()) {
                        if (!src.writeByte(OPERATOR))
                            return;
                        return;
                    }

                    // The character after '/' decides between a line comment, a block comment and
                    // a division operator.
                    c = src.nextChar();

                    switch (c) {
                        case '/': {
                            // A line comment runs up to and including the newline, or to the end
                            // of the source. The whole run gets a single COMMENT byte.
                            while (true) {
                                if (!src.hasMore()) {
                                    if (!src.writeByte(COMMENT))
                                        return;
                                    return;
                                }

                                c = src.nextChar();

                                // The newline belongs to the comment. The character after it
                                // becomes the lookahead for main.
                                if (c == '\n') {
                                    if (src.hasMore()) {
                                        c = src.nextChar();
                                        if (!src.writeByte(COMMENT))
                                            return;
                                        continue main;
                                    } else {
                                        if (!src.writeByte(COMMENT))
                                            return;
                                        break main;
                                    }
                                }
                            }
                        }
                        // A block comment runs until the first '*' that is directly followed by
                        // '/'. If the source ends before that, whatever was read gets a COMMENT
                        // byte.
                        case '*': {
                            if (!src.hasMore()) {
                                if (!src.writeByte(COMMENT))
                                    return;
                                break main;
                            }
                            c = src.nextChar();

                            // Loop invariant: c is the last comment character read. The check
                            // below only reads a new one when c is not '*', so a pending star is
                            // not skipped.
                            comment:
                            while (true) {
                                if (!src.hasMore()) {
                                    if (!src.writeByte(COMMENT))
                                        return;
                                    break main;
                                }
                                if (c != '*')
                                    c = src.nextChar();

                                while (c == '*') {
                                    if (!src.hasMore()) {
                                        if (!src.writeByte(COMMENT))
                                            return;
                                        break main;
                                    }
                                    c = src.nextChar();
                                    // After a star, '/' closes the comment, another '*' keeps the
                                    // closing check alive, and anything else returns to plain
                                    // comment scanning.
                                    switch (c) {
                                        case '/':
                                            if (!src.hasMore()) {
                                                if (!src.writeByte(COMMENT))
                                                    return;
                                                break main;
                                            }
                                            c = src.nextChar();
                                            if (!src.writeByte(COMMENT))
                                                return;
                                            continue main;
                                        case '*':
                                            continue;
                                        // The character is not a star, so the outer loop reads
                                        // past it without checking it for a close.
                                        default:
                                            continue comment;
                                    }
                                }
                            }
                        }
                        // '/' followed by anything else is a single division OPERATOR. The
                        // character after it is not consumed and is classified next.
                        default:
                            if (!src.writeByte(OPERATOR))
                                return;
                            continue;
                    }
                }
                // ── '"' String literal ───────────────────────────────
                case '"': {
                    // A string literal runs to the closing quote or to the end of the line,
                    // whichever comes first. An unterminated string therefore never spans lines.
                    while (true) {
                        if (!src.hasMore()) {
                            if (!src.writeByte(LITERAL))
                                return;
                            return;
                        }

                        c = src.nextChar();

                        // Characters other than newline, quote or backslash match no case, so the
                        // loop simply reads the next one.
                        switch (c) {
                            case '\n':
                            case '"':
                                if (src.hasMore()) {
                                    c = src.nextChar();
                                    if (!src.writeByte(LITERAL))
                                        return;
                                    continue main;
                                } else {
                                    if (!src.writeByte(LITERAL))
                                        return;
                                    break main;
                                }
                            // A backslash consumes the following character, so an escaped quote as
                            // in "a\"b" does not end the literal early.
                            case '\\':
                                if (!src.hasMore()) {
                                    if (!src.writeByte(LITERAL))
                                        return;
                                    return;
                                }

                                c = src.nextChar();
                                continue;
                        }
                    }
                }

                // ── ''' Char literal ───────────────────────────────
                case '\'': {
                    // A character literal is scanned exactly like a string literal, with the
                    // single quote as the terminator, and it is also cut off at a newline.
                    while (true) {
                        if (!src.hasMore()) {
                            if (!src.writeByte(LITERAL))
                                return;
                            return;
                        }

                        c = src.nextChar();

                        // Both the closing quote and a newline are included in the LITERAL, and
                        // the character after them becomes the lookahead.
                        switch (c) {
                            case '\n':
                            case '\'':
                                if (src.hasMore()) {
                                    c = src.nextChar();
                                    if (!src.writeByte(LITERAL))
                                        return;
                                    continue main;
                                } else {
                                    if (!src.writeByte(LITERAL))
                                        return;
                                    break main;
                                }
                            // Escapes are skipped one character at a time, so '\'' stays a single
                            // literal.
                            case '\\':
                                if (!src.hasMore()) {
                                    if (!src.writeByte(LITERAL))
                                        return;
                                    return;
                                }

                                c = src.nextChar();
                                continue;
                        }
                    }
                }

                // ── 'L' prefix: either a wide string literal L"..." or the start of an identifier ──
                case 'L': {
                    // An uppercase 'L' gets its own branch, so words that start with it never pass
                    // through the keyword lookup in the default branch.
                    if (!src.hasMore()) {
                        if (!src.writeByte(IDENTIFIER))
                            return;
                        break main;
                    }
                    c = src.nextChar();

                    // No byte is written for the 'L' here. The quote becomes the lookahead, and
                    // the string branch produces the single LITERAL that covers the prefixed
                    // string.
                    if (c == '"') {
                        // A string literal – handled by the next iteration (the '"' case)
                        continue;
                    }

                    // Otherwise, scan the rest as an identifier
                    if (!Character.isJavaIdentifierPart(c)) {
                        // An 'L' followed by a non-identifier character is a one-letter
                        // identifier. The character is not consumed.
                        if (!src.writeByte(IDENTIFIER))
                            return;
                        continue;
                    }

                    // The remaining identifier characters are read here until one that cannot be
                    // part of an identifier, which is then classified next.
                    while (true) {
                        if (!src.hasMore()) {
                            if (!src.writeByte(IDENTIFIER))
                                return;
                            break main;
                        }

                        c = src.nextChar();

                        if (!Character.isJavaIdentifierPart(c)) {
                            if (!src.writeByte(IDENTIFIER))
                                return;
                            continue main;
                        }
                    }
                }

                // ── '#' line comment ──
                case '#': {
                    // A '#' comment runs to the end of its line, newline included, and is written
                    // as one HASH_COMMENT byte.
                    while (true) {
                        if (!src.hasMore()) {
                            if (!src.writeByte(HASH_COMMENT))
                                return;
                            break main;
                        }

                        c = src.nextChar();

                        // As with line comments, the character after the newline is read first, so
                        // that main can continue from it.
                        if (c == '\n') {
                            if (src.hasMore()) {
                                c = src.nextChar();
                                if (!src.writeByte(HASH_COMMENT))
                                    return;
                                continue main;
                            } else {
                                if (!src.writeByte(HASH_COMMENT))
                                    return;
                                break main;
                            }
                        }
                    }
                }

                // ── Default case: identifier or keyword ───────────────────────
                default: {
                    // A word is gathered into buffer so that it can be looked up. The lookup uses
                    // the whole word, so a word that merely begins with a keyword stays an
                    // identifier.
                    if (Character.isJavaIdentifierStart(c)) {
                        buffer.clear();
                        while (true) {
                            // Each identifier character is appended before the end-of-source
                            // check. That way the last character of the source is part of the
                            // lookup key.
                            buffer.append(c);

                            // At end of input, the finished word is looked up and written with its
                            // stored class, or with IDENTIFIER when it has no entry.
                            if (!src.hasMore()) {
                                Byte type = (Byte) keywords.get(buffer);
                                if (type == null) {
                                    if (!src.writeByte(IDENTIFIER))
                                        return;
                                } else {
                                    if (!src.writeByte(type))
                                        return;
                                }
                                break main;
                            }

                            c = src.nextChar();

                            // The first character that cannot be part of an identifier ends the
                            // word. It stays unconsumed as the next lookahead.
                            if (!Character.isJavaIdentifierPart(c)) {
                                Byte type = (Byte) keywords.get(buffer);
                                if (type == null) {
                                    if (!src.writeByte(IDENTIFIER))
                                        return;
                                } else {
                                    if (!src.writeByte(type))
                                        return;
                                }
                                continue main;
                            }

                            // After 12 characters have been appended and a 13th identifier
                            // character has been read, the word is no longer buffered or looked
                            // up. Words of 12 characters or fewer are still checked against the
                            // table.
                            if (buffer.length() >= 12) {
                                // Too long for a keyword
                                // Consume remaining identifier part, then mark as IDENTIFIER
                                while (true) {
                                    if (!src.hasMore()) {
                                        // Here the result of writeByte is not checked, because the
                                        // scan ends on the next step in either case.
                                        src.writeByte(IDENTIFIER);
                                        break main;
                                    }
                                    c = src.nextChar();
                                    if (!Character.isJavaIdentifierPart(c))
                                        break;
                                }

                                // The character that ended the long word is not consumed, and main
                                // classifies it next.
                                if (!src.writeByte(IDENTIFIER))
                                    return;
                                continue main;
                            }
                        }
                    }

                    // A character that cannot start an identifier, such as '@' or a carriage
                    // return, is written alone as an IDENTIFIER byte.
                    if (!src.hasMore()) {
                        if (!src.writeByte(IDENTIFIER))
                            return;
                        break main;
                    }
                    // The next character is read before the write, keeping the lookahead invariant
                    // for the following pass.
                    c = src.nextChar();

                    if (!src.writeByte(IDENTIFIER))
                        return;
                    continue;
                }
            }
        }
    }

    @Override
    public int getCount() {
        // The count covers the values 0 through 8. This is one more than the highest class
        // constant, HASH_COMMENT.
        return 9; // 0‑8
    }

    /**
     * Finishes a numeric literal whose integer part has already been consumed. c is the first
     * unhandled character: a digit, an exponent letter or a suffix. The method writes the LITERAL
     * byte itself and returns the lookahead character for wrap. It returns 0 when the source is
     * exhausted or writeByte fails, so a real NUL character right after a literal also stops wrap.
     */
    private char scanNumber(CharSource src, char c) {
        while (true) {
            // Fraction digits loop through this switch. The break after each read re-enters it
            // with the new character.
            switch (c) {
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
                    if (!src.hasMore()) {
                        if (!src.writeByte(LITERAL))
                            return 0;
                        return 0;
                    }
                    c = src.nextChar();
                    break;
                // The exponent may carry one sign, and at least one digit must follow. Otherwise
                // the literal ends at the character that failed, as in "1e;", where "1e" is
                // written and ';' is returned.
                case 'e':
                case 'E':
                    if (!src.hasMore()) {
                        if (!src.writeByte(LITERAL))
                            return 0;
                        return 0;
                    }
                    c = src.nextChar();

                    // Only '+' and '-' are consumed here. Any other character falls out of the
                    // switch unchanged and is checked for a digit below.
                    switch (c) {
                        case '+':
                        case '-':
                            if (!src.hasMore()) {
                                if (!src.writeByte(LITERAL))
                                    return 0;
                                return 0;
                            }
                            c = src.nextChar();
                            break;
                    }

                    if (!Character.isDigit(c)) {
                        if (!src.writeByte(LITERAL))
                            return 0;
                        return c;
                    }

                    // Exponent digits continue until a suffix or another character appears.
                    // Example: in "2.5e10f,", the 'f' is consumed and ',' is returned.
                    while (true) {
                        if (!src.hasMore()) {
                            if (!src.writeByte(LITERAL))
                                return 0;
                            return 0;
                        }
                        c = src.nextChar();

                        // A float or long suffix ends the literal together with the exponent.
                        // Anything else ends the literal without being consumed.
                        switch (c) {
                            case 'f':
                            case 'F':
                            case 'l':
                            case 'L':
                                if (!src.hasMore()) {
                                    if (!src.writeByte(LITERAL))
                                        return 0;
                                    return 0;
                                }
                                c = src.nextChar();
                                if (!src.writeByte(LITERAL))
                                    return 0;
                                return c;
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
                            default: {
                                if (!src.writeByte(LITERAL))
                                    return 0;
                                return c;
                            }
                        }
                    }
                // A suffix right after the fraction digits, as in "1.5f", ends the literal. The
                // character after the suffix is returned as lookahead.
                case 'f':
                case 'F':
                case 'l':
                case 'L':
                    if (!src.hasMore()) {
                        if (!src.writeByte(LITERAL))
                            return 0;
                        return 0;
                    }
                    c = src.nextChar();
                    if (!src.writeByte(LITERAL))
                        return 0;
                    return c;
                // Any other character ends the literal unconsumed. For example, the ')' in "3.14)"
                // is returned to wrap.
                default: {
                    if (!src.writeByte(LITERAL))
                        return 0;
                    return c;
                }
            }
        }
    }

    /**
     * Turns an encoded literal into its table text one character at a time. Each code is reduced
     * by the matching key code, and the result is wrapped back into the positive range.
     */
    private static String decodeString(String encoded) {
        char[] res = encoded.toCharArray();
        char[] key = "".toCharArray();

        int length = res.length;
        int keyLength = key.length;

        for (int i = 0; i < length; ++i) {
            // The key repeats across longer inputs. With a three-character key, position 4 uses
            // key index 1.
            int offset = i % keyLength;
            int value = (int) res[i] - (int) key[offset];

            // Differences of zero or less are raised by 127. For example, a code of 10 minus a key
            // code of 40 gives -30, which becomes 97.
            if (value <= 0)
                value += 127;

            res[i] = (char) value;
        }

        // The transformed array is copied into a new String, which the static initialiser wraps in
        // a CharKey for the keywords table.
        return new String(res);
    }
}
