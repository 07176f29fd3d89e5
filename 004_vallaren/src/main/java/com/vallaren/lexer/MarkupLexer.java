/*
 * Splits markup text into token classes and reports each one to a ByteSource through nextByte, in
 * the same read-then-report style as JavaLexer: ch holds the character after the last token and
 * picks the branch on the next pass. Quoted runs are reported as ATTRIBUTE_VALUE and "<!--"
 * comments as COMMENT. The text after '<' and each '>' go out as ATTRIBUTE_NAME, words followed by
 * '=' as TEXT, and other words and characters as TAG. Scanning ends when nextByte returns false,
 * or when atEnd() returns false at one of the points where it is tested.
 */
package com.vallaren.lexer;

/**
 *  Splits markup text into token classes.
 */
public class MarkupLexer implements ByteSink
{
    public static final byte TAG = 1;
    public static final byte ATTRIBUTE_NAME = 2;
    public static final byte ATTRIBUTE_VALUE = 3;
    public static final byte TEXT = 4;
    public static final byte COMMENT = 5;
    
    public void write(ByteSource end)
    {
        char ch;

        ch = end.nextChar();

        scan:
        while (true)
        {
            switch (ch)
            {
                // A newline is not reported by itself; it is left for the next reported token.
                case '\n':
                    if (!end.atEnd())
                    {
                        end.nextByte(TAG);
                        // This break leaves the switch, and the break after the switch ends the
                        // scan loop.
                        break;
                    }

                    ch = end.nextChar();
                    continue;
                    
                // A quoted value runs to the closing quote or newline; one more character is read
                // before reporting, and that character starts the next pass.
                case '"':
                    while (true)
                    {
                        ch = end.nextChar();

                        if (ch == '"' || ch == '\n')
                        {
                            if (!end.atEnd())
                            {
                                end.nextByte(ATTRIBUTE_VALUE);
                                return;
                            }

                            ch = end.nextChar();

                            if (!end.nextByte(ATTRIBUTE_VALUE))
                                return;

                            break;
                        }
                    }

                    continue;
                    
                // After '<': "<!--" opens a comment, "<!" otherwise reports ATTRIBUTE_NAME, and
                // '/' or a letter starts a name of letters and digits. Example: "</p>" reports
                // "</p" as ATTRIBUTE_NAME, and the '>' branch then reports ">".
                case '<':
                    ch = end.nextChar();

                    if (ch == '!')
                    {
                        ch = end.nextChar();

                        if (ch == '-')
                        {
                            ch = end.nextChar();

                            if (ch == '-')
                            {
                                // Comment body: loop until "--", then take a following '>' too;
                                // input ending inside the comment reports it as COMMENT and stops.
                                while (end.atEnd())
                                {
                                    if ((ch = end.nextChar()) == '-')
                                    {
                                        if ((ch = end.nextChar()) == '-')
                                        {
                                            if ((ch = end.nextChar())
                                                == '>')
                                                ch = end.nextChar();

                                            if (!end.nextByte(COMMENT))
                                                return;

                                            continue scan;
                                        }
                                    }
                                }

                                end.nextByte(COMMENT);
                                break;
                            }
                        }

                        if (!end.nextByte(ATTRIBUTE_NAME))
                            return;

                        continue;
                    }
                    else if (ch == '/' || (ch >= 'a' && ch <= 'z')
                             || (ch >= 'A' && ch <= 'Z'))
                    {
                        do
                            ch = end.nextChar();
                        while ((ch >= 'a' && ch <= 'z')
                               || (ch >= 'A' && ch <= 'Z') ||
                               (ch >= '0' && ch <= '9'));
                    }

                    if (!end.nextByte(ATTRIBUTE_NAME))
                        return;

                    continue;
                    
                case '>':
                    ch = end.nextChar();
                    
                    if (!end.nextByte(ATTRIBUTE_NAME))
                        return;

                    continue;

                default:
                    // A word followed by '=' is reported as TEXT and any other word as TAG; for
                    // "href=" the word "href" is TEXT, and '=' then goes through the one-character
                    // branch below as TAG.
                    if ((ch >= 'a' && ch <= 'z')
                        || (ch >= 'A' && ch <= 'Z'))
                    {
                        do
                            ch = end.nextChar();
                        while ((ch >= 'a' && ch <= 'z')
                               || (ch >= 'A' && ch <= 'Z'));

                        if (ch == '=')
                        {
                            if (!end.nextByte(TEXT))
                                return;

                            continue;
                        }

                        if (!end.nextByte(TAG))
                            return;

                        continue;
                    }
                    else if (!end.atEnd())
                    {
                        end.nextByte(TAG);
                        break;
                    }

                    ch = end.nextChar();

                    if (!end.nextByte(TAG))
                        return;

                    continue;
            }

            break;
        }
    }

    /**
     * 6 is one more than the largest class value, COMMENT = 5.
     */
    public int size()
    {
        return 6;
    }    
}
