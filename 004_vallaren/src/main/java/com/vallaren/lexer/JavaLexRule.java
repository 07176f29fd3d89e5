/*
 * Splits Java-like source text into tokens and reports the type of each token back to the
 * ByteSource it reads from. write pulls characters one at a time and keeps one character of
 * lookahead in ch. A token is finished by calling nextByte with a type code, and the labelled main
 * loop then starts the next token from that lookahead. Number literals after a decimal point, or
 * from an exponent on, go through scanNumber, which hands back the lookahead, or '\0' to stop.
 * Names of up to twelve characters are looked up in the static keywords table, filled by the
 * static initializer, to choose KEYWORD or RESERVED over IDENTIFIER.
 */
package com.vallaren.lexer;

import com.vallaren.checksum.OpenHashTable;
import com.vallaren.text.CharArrayBuffer;

/**
 * The buffer field belongs to the instance and is reused for every name, so two write calls
 * running at once on one instance would mix their text.
 */
public class JavaLexRule implements ByteSink
{
   //  Constants
   public static final byte      IDENTIFIER      = (byte) 1;
   /**
    * Chosen only through the keywords table, for a name whose text matches an entry added with
    * keywordByte.
    */
   public static final byte      KEYWORD         = (byte) 2;
   /**
    * Also chosen only through the keywords table, for the entries added with reservedByte at the
    * end of the static initializer.
    */
   public static final byte      RESERVED        = (byte) 3;
   /**
    * Reported once per operator character, so a pair such as += gives two OPERATOR reports. A lone
    * slash that starts no comment is reported this way too.
    */
   public static final byte      OPERATOR        = (byte) 4;
   /**
    * Used for brackets, braces, parentheses, semicolons, commas, and a dot that is not followed by
    * a digit.
    */
   public static final byte      SEPARATOR       = (byte) 5;
   /**
    * Covers string and character literals and every number form: decimal, leading-zero, hex,
    * fractions, exponents and their suffixes.
    */
   public static final byte      LITERAL         = (byte) 6;
   /**
    * Used for both block and line comments. A line comment's token takes in its closing newline.
    */
   public static final byte      COMMENT         = (byte) 7;
   /**
    * Used for a '#' line up to and including its newline.
    */
   public static final byte      DIRECTIVE       = (byte) 8;

   //  Variables
   CharArrayBuffer               buffer          = new CharArrayBuffer(12);

   /**
    * Maps name text to the KEYWORD or RESERVED code as a boxed Byte. write queries it with the
    * shared buffer as the key, and a null result means a plain IDENTIFIER.
    */
   private static OpenHashTable      keywords;
   private static OpenHashTable      operatorTable;

   /**
    * Reads the characters of the source and reports the type of each token back to it.
    */
   public void write(ByteSource src)
   {
      // A character is read only after atEnd() returns true, and in this method a false result
      // ends scanning once any pending token is reported. Here nothing has been taken yet, so
      // nothing is reported.
      if (!src.atEnd())
      {
         return;
      }

      // ch holds the one-character lookahead: on each pass of main it is the first character of
      // the next token, not yet classified.
      char ch = src.nextChar();

      // Each case consumes one token, reads the character after it into ch, reports the token with
      // nextByte and continues main. A false from nextByte, or atEnd() turning false, ends the
      // method with return.
      main: while (true)
      {
         switch (ch)
         {
            // Each operator character is its own token. The next character is read first so that
            // ch is ready when main restarts, then OPERATOR is reported. Example: for a=b, the '='
            // case reads 'b', reports OPERATOR and reruns main on 'b'.
            case '!':
            case '%':
            case '&':
            case '?':
            case ':':
            case '=':
            case '|':
            case '*':
            case '^':
            case '+':
            case '-':
            case '<':
            case '>':
            case '~':
            {
               if (src.atEnd())
               {
                  ch = src.nextChar();

                  if (!src.nextByte(OPERATOR))
                  {
                     return;
                  }
                  continue main;
               }
               else
               {
                  // With no further character the operator is still reported before returning. The
                  // result of nextByte no longer matters here, because both branches return.
                  if (src.nextByte(OPERATOR))
                  {
                     return;
                  }
                  return;
               }
            }

            // A dot starts a number when a digit follows, as in .5, and is a SEPARATOR otherwise.
            // A dot at the end of input is reported as a SEPARATOR with no lookahead.
            case '.':
               if (!src.atEnd())
               {
                  if (!src.nextByte(SEPARATOR))
                  {
                     return;
                  }
                  return;
               }
               ch = src.nextChar();

               // scanNumber takes the digit as its first character. It returns the character after
               // the literal, or '\0' when input ran out or nextByte asked to stop. Example: for
               // .5; it returns ';', which main then handles as a separator.
               if (Character.isDigit(ch))
               {
                  ch = this.scanNumber(src, ch);
                  if (ch == '\0')
                  {
                     return;
                  }
                  continue main;
               }

               // ch already holds the character after the dot. For a.b the dot is reported and
               // main restarts on 'b'.
               if (!src.nextByte(SEPARATOR))
               {
                  return;
               }
               continue main;

            // A directive runs from '#' through the next newline. The do-while consumes every
            // character including the '\n', so the newline belongs to the DIRECTIVE token and
            // never reaches the newline case.
            case '#':
               do
               {
                  if (!src.atEnd())
                  {
                     if (!src.nextByte(DIRECTIVE))
                     {
                        return;
                     }
                     return;
                  }

               } while (src.nextChar() != '\n');

               // Past the newline, one more character is read to refill ch before the directive is
               // reported.
               if (src.atEnd())
               {
                  ch = src.nextChar();
                  if (!src.nextByte(DIRECTIVE))
                  {
                     return;
                  }
                  continue main;
               }
               else
               {
                  if (src.nextByte(DIRECTIVE))
                  {
                     return;
                  }
                  return;
               }

            // A string literal ends at the closing quote or at a newline, whichever comes first.
            // An unterminated string therefore stops at the end of its line, with the newline
            // inside the LITERAL token.
            case '"':
            {
               do
               {
                  if (!src.atEnd())
                  {
                     if (!src.nextByte(LITERAL))
                     {
                        return;
                     }
                     return;
                  }

                  ch = src.nextChar();

                  // After a backslash the next character is consumed without being examined.
                  // continue in a do-while jumps to the condition, which still sees the backslash
                  // in ch and so keeps looping.
                  if (ch == '\\')
                  {
                     if (src.atEnd())
                     {
                        // the escaped character never ends the literal
                        src.nextChar();
                        continue;
                     }
                     // Input ended right after a backslash: the partial literal is reported and
                     // scanning ends.
                     if (src.nextByte(LITERAL))
                     {
                        return;
                     }
                     return;
                  }

               } while ((ch != '"') && (ch != '\n'));

               // The closing quote or newline has been consumed. As in the other cases, the next
               // character is read into ch before LITERAL is reported.
               if (src.atEnd())
               {
                  ch = src.nextChar();
                  if (!src.nextByte(LITERAL))
                  {
                     return;
                  }
                  continue main;
               }
               else
               {
                  if (src.nextByte(LITERAL))
                  {
                     return;
                  }
                  return;
               }
            }

            // Character literals follow the string rules with the single quote as terminator. So
            // 'ab' is scanned as one LITERAL, and a missing quote ends the literal at the newline.
            case '\'':
            {
               do
               {
                  if (!src.atEnd())
                  {
                     if (!src.nextByte(LITERAL))
                     {
                        return;
                     }
                     return;
                  }

                  ch = src.nextChar();

                  if (ch == '\\')
                  {
                     if (src.atEnd())
                     {
                        // the escaped character never ends the literal
                        src.nextChar();
                        continue;
                     }
                     if (src.nextByte(LITERAL))
                     {
                        return;
                     }
                     return;
                  }

               } while ((ch != '\'') && (ch != '\n'));

               if (src.atEnd())
               {
                  ch = src.nextChar();
                  if (!src.nextByte(LITERAL))
                  {
                     return;
                  }
                  continue main;
               }
               else
               {
                  if (src.nextByte(LITERAL))
                  {
                     return;
                  }
                  return;
               }
            }
            // Each of these characters is one SEPARATOR token, handled like the operators: the
            // following character is read into ch before the report.
            case '(':
            case ')':
            case ';':
            case '{':
            case '}':
            case '[':
            case ']':
            case ',':
            {
               if (src.atEnd())
               {
                  ch = src.nextChar();

                  if (!src.nextByte(SEPARATOR))
                  {
                     return;
                  }
                  continue main;
               }
               else
               {
                  if (src.nextByte(SEPARATOR))
                  {
                     return;
                  }
                  return;
               }
            }
            // A name starting with L gets its own path, so it is never looked up in the keywords
            // table.
            case 'L':
            {
               if (!src.atEnd())
               {
                  if (src.nextByte(IDENTIFIER))
                  {
                     return;
                  }
                  return;
               }
               ch = src.nextChar();

               // An L directly before a double quote gets no report of its own. main restarts on
               // the quote, which is then scanned as a string literal.
               if (ch == '"')
               {
                  continue main;
               }

               // An L followed by a non-identifier character, as in L;, is a one-letter
               // IDENTIFIER, and main resumes with that character.
               if (!Character.isJavaIdentifierPart(ch))
               {
                  if (!src.nextByte(IDENTIFIER))
                  {
                     return;
                  }
                  continue main;
               }

               // The rest of the name is read to its end, and every exit of this loop reports
               // IDENTIFIER.
               while (true)
               {
                  if (!src.atEnd())
                  {
                     if (!src.nextByte(IDENTIFIER))
                     {
                        return;
                     }
                     return;
                  }
                  ch = src.nextChar();
                  if (Character.isJavaIdentifierPart(ch))
                  {
                     continue;
                  }
                  break;
               }
               if (!src.nextByte(IDENTIFIER))
               {
                  return;
               }
               continue main;
            }

            // A leading 0 picks the number form from its second character: x for hex, e for an
            // exponent, f or l for a suffix, a dot for a fraction, u with an optional l after it,
            // or a digit to go on as a decimal. Anything else ends a literal that is just 0.
            case '0':
            {
               // A 0 at the very end of input is still reported as LITERAL.
               if (!src.atEnd())
               {
                  if (src.nextByte(LITERAL))
                  {
                     return;
                  }
                  return;
               }

               ch = src.nextChar();
               switch (ch)
               {
                  // Any number of hex digits is consumed. The first non-hex character either adds
                  // a suffix or ends the literal and becomes the lookahead.
                  case 'X':
                  case 'x':
                  {
                     while (true)
                     {
                        if (!src.atEnd())
                        {
                           if (src.nextByte(LITERAL))
                           {
                              return;
                           }
                           return;
                        }

                        ch = src.nextChar();
                        switch (ch)
                        {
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

                           // An l or L suffix may be followed by u or U, and that second letter is
                           // consumed too. Any other character after the L is left in ch for main.
                           // Example: 0xFFL; reports LITERAL with ';' as the lookahead.
                           case 'L':
                           case 'l':
                              if (!src.atEnd())
                              {
                                 if (src.nextByte(LITERAL))
                                 {
                                    return;
                                 }
                                 return;
                              }

                              ch = src.nextChar();
                              switch (ch)
                              {
                                 case 'U':
                                 case 'u':
                                    if (!src.atEnd())
                                    {
                                       if (src.nextByte(LITERAL))
                                       {
                                          return;
                                       }
                                       return;
                                    }
                                    ch = src.nextChar();
                                    if (!src.nextByte(LITERAL))
                                    {
                                       return;
                                    }
                                    continue main;

                                 default:
                                    if (!src.nextByte(LITERAL))
                                    {
                                       return;
                                    }
                                    continue main;
                              }

                           // The reverse order, u followed by an optional l, is accepted the same
                           // way.
                           case 'U':
                           case 'u':
                              if (!src.atEnd())
                              {
                                 if (src.nextByte(LITERAL))
                                 {
                                    return;
                                 }
                                 return;
                              }

                              ch = src.nextChar();
                              switch (ch)
                              {
                                 case 'L':
                                 case 'l':
                                    if (!src.atEnd())
                                    {
                                       if (src.nextByte(LITERAL))
                                       {
                                          return;
                                       }
                                       return;
                                    }
                                    ch = src.nextChar();
                                    if (!src.nextByte(LITERAL))
                                    {
                                       return;
                                    }
                                    continue main;

                                 default:
                                    if (!src.nextByte(LITERAL))
                                    {
                                       return;
                                    }
                                    continue main;
                              }

                           // Any other character, such as the 'g' in 0x1g, ends the literal after
                           // the hex digits and is rescanned by main.
                           default:
                              if (!src.nextByte(LITERAL))
                              {
                                 return;
                              }
                              continue main;
                        }
                     }
                  }

                  // For a form like 0e1, scanNumber gets the e itself and reads the exponent sign
                  // and digits.
                  case 'E':
                  case 'e':
                  {
                     ch = scanNumber(src, ch);
                     if (ch == '\0')
                     {
                        return;
                     }
                     continue main;
                  }

                  // A single f or F suffix completes the literal, as in 0f. The next character is
                  // read into ch first.
                  case 'F':
                  case 'f':
                  {
                     if (!src.atEnd())
                     {
                        if (src.nextByte(LITERAL))
                        {
                           return;
                        }
                        return;
                     }
                     ch = src.nextChar();
                     if (!src.nextByte(LITERAL))
                     {
                        return;
                     }
                     continue main;
                  }

                  // 0L may be followed by u or U, mirroring the hex suffix handling.
                  case 'L':
                  case 'l':
                  {
                     if (!src.atEnd())
                     {
                        if (src.nextByte(LITERAL))
                        {
                           return;
                        }
                        return;
                     }

                     ch = src.nextChar();

                     switch (ch)
                     {
                        case 'u':
                        case 'U':
                           if (!src.atEnd())
                           {
                              if (src.nextByte(LITERAL))
                              {
                                 return;
                              }
                              return;
                           }
                           ch = src.nextChar();
                           if (!src.nextByte(LITERAL))
                           {
                              return;
                           }
                           continue main;

                        default:
                           if (!src.nextByte(LITERAL))
                           {
                              return;
                           }
                           continue main;
                     }
                  }

                  // After 0. a digit or a suffix letter goes to scanNumber. Anything else ends the
                  // literal after the dot, so 0.x reports LITERAL and main restarts on 'x'.
                  case '.':
                  {
                     if (!src.atEnd())
                     {
                        if (src.nextByte(LITERAL))
                        {
                           return;
                        }
                        return;
                     }

                     ch = src.nextChar();
                     switch (ch)
                     {
                        case 'E':
                        case 'e':
                        case 'F':
                        case 'f':
                        case 'L':
                        case 'l':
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
                        {
                           ch = scanNumber(src, ch);
                           if (ch == '\0')
                           {
                              return;
                           }
                           continue main;

                        }
                     }
                     if (!src.nextByte(LITERAL))
                     {
                        return;
                     }
                     continue main;
                  }

                  // A digit after the leading zero only breaks out of this inner switch. With no
                  // break after the block, control falls into the decimal case below, which reads
                  // the rest of the digits.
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
                  {
                     int i = 1;
                     break;
                  }

                  // A u or U suffix with an optional l or L after it, as in 0uL, mirrors the other
                  // suffix orders.
                  case 'U':
                  case 'u':
                  {
                     if (!src.atEnd())
                     {
                        if (src.nextByte(LITERAL))
                        {
                           return;
                        }
                        return;
                     }

                     ch = src.nextChar();
                     switch (ch)
                     {
                        case 'l':
                        case 'L':
                           if (!src.atEnd())
                           {
                              if (src.nextByte(LITERAL))
                              {
                                 return;
                              }
                              return;
                           }
                           ch = src.nextChar();
                           if (!src.nextByte(LITERAL))
                           {
                              return;
                           }
                           continue main;

                        default:
                           if (!src.nextByte(LITERAL))
                           {
                              return;
                           }
                           continue main;
                     }
                  }

                  // Any other second character ends the literal as a plain 0. For 0; main restarts
                  // on ';'.
                  default:
                     if (!src.nextByte(LITERAL))
                     {
                        return;
                     }
                     continue main;
               }
               // a leading zero followed by digits goes on as a decimal number
            }

            // Decimal numbers: the character that entered this case is already part of the
            // literal, so each pass reads one more character before deciding. Example: for 42; the
            // loop reads '2' (digit, continue), then ';' (default), reports LITERAL and reruns
            // main on ';'.
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
            {
               while (true)
               {
                  if (!src.atEnd())
                  {
                     if (src.nextByte(LITERAL))
                     {
                        return;
                     }
                     return;
                  }

                  ch = src.nextChar();
                  switch (ch)
                  {
                     // A dot after the integer digits continues into a fraction only when a digit,
                     // e, f or l follows. 3.x ends the literal after the dot and restarts main on
                     // 'x'.
                     case '.':
                     {
                        if (!src.atEnd())
                        {
                           if (src.nextByte(LITERAL))
                           {
                              return;
                           }
                           return;
                        }
                        ch = src.nextChar();
                        switch (ch)
                        {
                           case 'E':
                           case 'e':
                           case 'F':
                           case 'f':
                           case 'L':
                           case 'l':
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
                           {
                              // Example: for 12.5f; scanNumber gets '5', reads 'f', takes the
                              // suffix, reads ';', reports LITERAL and returns ';' to main.
                              ch = scanNumber(src, ch);
                              if (ch == '\0')
                              {
                                 return;
                              }
                              continue main;
                           }
                        }
                        if (!src.nextByte(LITERAL))
                        {
                           return;
                        }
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
                        // continue restarts this inner while to read the next digit. It does not
                        // go back to main.
                        continue;

                     // A long suffix may take a u or U after it, as in 10Lu. The suffix letters
                     // are consumed and the following character becomes ch.
                     case 'L':
                     case 'l':
                     {
                        if (!src.atEnd())
                        {
                           if (src.nextByte(LITERAL))
                           {
                              return;
                           }
                           return;
                        }

                        ch = src.nextChar();

                        switch (ch)
                        {
                           case 'U':
                           case 'u':
                              if (!src.atEnd())
                              {
                                 if (src.nextByte(LITERAL))
                                 {
                                    return;
                                 }
                                 return;
                              }
                              ch = src.nextChar();
                              if (!src.nextByte(LITERAL))
                              {
                                 return;
                              }
                              continue main;

                           default:
                              if (!src.nextByte(LITERAL))
                              {
                                 return;
                              }
                              continue main;
                        }
                     }
                     // An exponent goes to scanNumber starting at the e. Example: for 1e-3;
                     // scanNumber reads '-', then '3', then ';', reports LITERAL and returns ';'.
                     case 'E':
                     case 'e':
                     {
                        ch = scanNumber(src, ch);
                        if (ch == '\0')
                        {
                           return;
                        }
                        continue main;
                     }
                     // A float suffix ends the literal right after the f, as in 2f.
                     case 'F':
                     case 'f':
                     {
                        if (!src.atEnd())
                        {
                           if (src.nextByte(LITERAL))
                           {
                              return;
                           }
                           return;
                        }
                        ch = src.nextChar();
                        if (!src.nextByte(LITERAL))
                        {
                           return;
                        }
                        continue main;
                     }
                     // A u suffix with an optional l after it is handled as in the leading-zero
                     // case.
                     case 'U':
                     case 'u':
                     {
                        if (!src.atEnd())
                        {
                           if (src.nextByte(LITERAL))
                           {
                              return;
                           }
                           return;
                        }
                        ch = src.nextChar();
                        switch (ch)
                        {
                           case 'l':
                           case 'L':
                              if (!src.atEnd())
                              {
                                 if (src.nextByte(LITERAL))
                                 {
                                    return;
                                 }
                                 return;
                              }
                              ch = src.nextChar();
                              if (!src.nextByte(LITERAL))
                              {
                                 return;
                              }
                              continue main;

                           default:
                              if (!src.nextByte(LITERAL))
                              {
                                 return;
                              }
                              continue main;
                        }
                     }

                     // Any other non-digit ends the literal. For 7) main restarts on ')'.
                     default:
                        if (!src.nextByte(LITERAL))
                        {
                           return;
                        }
                        continue main;
                  }
               }
            }

            // A slash starts a block comment when * follows and a line comment when / follows.
            // Otherwise it is a one-character OPERATOR whose following character is already in ch.
            case '/':
            {
               if (!src.atEnd())
               {
                  if (src.nextByte(OPERATOR))
                  {
                     return;
                  }
                  return;
               }

               ch = src.nextChar();
               switch (ch)
               {
                  case '*':
                  {
                     if (src.atEnd())
                     {
                        // the character right after the opening is skipped
                        src.nextChar();
                        comment: while (src.atEnd())
                        {
                           ch = src.nextChar();
                           while (ch == '*')
                           {
                              if (!src.atEnd())
                              {
                                 if (src.nextByte(COMMENT))
                                 {
                                    return;
                                 }
                                 return;
                              }
                              ch = src.nextChar();
                              switch (ch)
                              {
                                 case '*':
                                    continue;

                                 case '/':
                                    if (!src.atEnd())
                                    {
                                       if (src.nextByte(COMMENT))
                                       {
                                          return;
                                       }
                                       return;
                                    }
                                    // After the closing slash the next character is read so main
                                    // can resume with it.
                                    ch = src.nextChar();
                                    if (!src.nextByte(COMMENT))
                                    {
                                       return;
                                    }
                                    continue main;

                                 default:
                                    continue comment;
                              }
                           }
                        }
                     }
                     // Reached when input ends inside the block comment before it closes. The open
                     // comment is reported as COMMENT and scanning ends.
                     if (src.nextByte(COMMENT))
                     {
                        return;
                     }
                     return;
                  }

                  // A line comment consumes through its newline, like a directive, so the newline
                  // is part of the COMMENT token.
                  case '/':
                  {
                     do
                     {
                        if (!src.atEnd())
                        {
                           if (src.nextByte(COMMENT))
                           {
                              return;
                           }
                           return;
                        }

                     } while (src.nextChar() != '\n');

                     if (src.atEnd())
                     {
                        ch = src.nextChar();
                        if (!src.nextByte(COMMENT))
                        {
                           return;
                        }
                        continue main;
                     }
                     else
                     {
                        if (src.nextByte(COMMENT))
                        {
                           return;
                        }
                        return;
                     }
                  }

                  // Plain division: ch already holds the character after the slash and is
                  // rescanned, so a/b resumes on 'b'.
                  default:
                     if (!src.nextByte(OPERATOR))
                     {
                        return;
                     }
                     continue main;
               }
            }

            // A run of spaces and tabs is merged into one token, reported as IDENTIFIER. The inner
            // break leaves only the switch, so the while keeps reading blanks until another
            // character appears. Example: three spaces then x give one report, and main restarts
            // on 'x'.
            case ' ':
            case '\t':
            {
               while (true)
               {
                  if (src.atEnd())
                  {
                     ch = src.nextChar();

                     switch (ch)
                     {
                        case ' ':
                        case '\t':
                           break;

                        default:
                           if (!src.nextByte(IDENTIFIER))
                           {
                              return;
                           }
                           continue main;
                     }
                  }
                  else
                  {
                     if (src.nextByte(IDENTIFIER))
                     {
                        return;
                     }
                     return;
                  }
               }
            }

            // Each newline is its own IDENTIFIER token, so consecutive newlines give one report
            // each.
            case '\n':
            {
               if (src.atEnd())
               {
                  ch = src.nextChar();

                  if (!src.nextByte(IDENTIFIER))
                  {
                     return;
                  }
                  continue main;
               }
               else
               {
                  if (src.nextByte(IDENTIFIER))
                  {
                     return;
                  }
                  return;
               }
            }

            // Anything not handled above falls here. An identifier start begins a name; any other
            // character, such as '@' or a carriage return, is a one-character IDENTIFIER.
            default:
               if (Character.isJavaIdentifierStart(ch))
               {
                  // The buffer is reset for each name and holds at most 12 characters, which is
                  // all the keyword lookup ever sees.
                  this.buffer.reset();
                  this.buffer.append(ch);
                  while (true)
                  {
                     // Input ended inside the name. The buffer is looked up as it stands, so a
                     // keyword at the very end still gets its KEYWORD or RESERVED code.
                     if (!src.atEnd())
                     {
                        Byte mapAction = (Byte) keywords.get(buffer);

                        if (mapAction == null)
                        {
                           if (src.nextByte(IDENTIFIER))
                           {
                              return;
                           }
                           return;
                        }

                        if (src.nextByte(mapAction.byteValue()))
                        {
                           return;
                        }
                        return;
                     }
                     ch = src.nextChar();
                     // The name ended on a non-identifier character. The lookup result, if any,
                     // replaces IDENTIFIER, and ch goes back to main.
                     if (!Character.isJavaIdentifierPart(ch))
                     {
                        Byte mapAction = (Byte) keywords.get(buffer);

                        if (mapAction == null)
                        {
                           if (!src.nextByte(IDENTIFIER))
                           {
                              return;
                           }
                           continue main;
                        }

                        if (!src.nextByte(mapAction.byteValue()))
                        {
                           return;
                        }
                        continue main;
                     }

                     // Only names of 12 characters or fewer are collected. A 13th identifier
                     // character leads to the skip loop below, and the buffer is never looked up
                     // for that name. Example: a 15-character name appends 12 characters, then
                     // skips the other 3 and reports IDENTIFIER.
                     if (buffer.getLength() < 12)
                     {
                        buffer.append(ch);
                        continue;
                     }

                     // too long for a keyword: skip the rest of the identifier
                     while (true)
                     {
                        if (!src.atEnd())
                        {
                           // The nextByte result is not checked here because the method returns
                           // either way.
                           src.nextByte(IDENTIFIER);
                           return;
                        }

                        ch = src.nextChar();
                        if (!Character.isJavaIdentifierPart(ch))
                        {
                           break;
                        }
                        continue;
                     }

                     if (!src.nextByte(IDENTIFIER))
                     {
                        return;
                     }
                     continue main;
                  }

               }

               // A non-identifier character at the end of input is still reported on its own.
               if (!src.atEnd())
               {
                  if (src.nextByte(IDENTIFIER))
                  {
                     return;
                  }
                  return;
               }

               // After this report the switch ends and main loops again with the new ch.
               ch = src.nextChar();
               if (!src.nextByte(IDENTIFIER))
               {
                  return;
               }
         }
      }
   }

   /**
    * Returns a fixed count that depends on neither the input nor any field.
    */
   public int size()
   {
      return 9;
   }

   /**
    * Scans number.<br>
    * Returns the unused character.<br>
    * '\0' means that scanning has to stop.
    */
   private char scanNumber(ByteSource src, char ch)
   {
      // ch is the current character of the literal, already consumed. Digits before an exponent
      // are read here, and e, f or l changes the form. Anything else ends the literal and is
      // returned as the lookahead for write.
      while (true)
      {
         switch (ch)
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
               // Running out of input in the middle of the digits reports what was read and
               // returns '\0', so the caller stops.
               if (!src.atEnd())
               {
                  if (src.nextByte(LITERAL))
                  {
                     return '\0';
                  }
                  return '\0';
               }
               ch = src.nextChar();
               continue;

            // An exponent takes an optional sign and then needs a digit. With no digit, as in 1e;,
            // the literal ends and the non-digit is returned.
            case 'e':
            case 'E':
            {
               if (src.atEnd())
               {
                  ch = src.nextChar();
               }
               else
               {
                  if (src.nextByte(LITERAL))
                  {
                     return '\0';
                  }
                  return '\0';
               }
               // Only + and - are skipped here. The switch has no default, so any other character
               // goes straight to the digit check.
               switch (ch)
               {
                  case '+':
                  case '-':
                     if (src.atEnd())
                     {
                        ch = src.nextChar();
                     }
                     else
                     {
                        if (src.nextByte(LITERAL))
                        {
                           return '\0';
                        }
                        return '\0';
                     }
                     break;
               }

               if (!Character.isDigit(ch))
               {
                  if (!src.nextByte(LITERAL))
                  {
                     return '\0';
                  }
                  return ch;
               }

               // Exponent digits: each digit continues, l, L, f or F takes one suffix letter and
               // reads the character after it, and anything else is returned. A second e is not
               // accepted, so 1e2e3 ends the literal at the second e.
               while (true)
               {
                  if (src.atEnd())
                  {
                     ch = src.nextChar();
                     switch (ch)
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
                        default:
                           if (!src.nextByte(LITERAL))
                           {
                              return '\0';
                           }
                           return ch;

                        case 'l':
                        case 'L':
                        case 'f':
                        case 'F':
                           if (src.atEnd())
                           {
                              ch = src.nextChar();
                              if (!src.nextByte(LITERAL))
                              {
                                 return '\0';
                              }
                              return ch;
                           }
                           if (src.nextByte(LITERAL))
                           {
                              return '\0';
                           }
                           return '\0';
                     }
                  }

                  // Input ran out during the exponent digits: the literal is reported and '\0' is
                  // returned.
                  if (src.nextByte(LITERAL))
                  {
                     return '\0';
                  }
                  return '\0';
               }

            }

            // A suffix letter ends the literal. It is already consumed, so the character after it
            // is read and returned. Example: .5f) returns ')'.
            case 'F':
            case 'f':
            case 'l':
            case 'L':
            {

               if (src.atEnd())
               {
                  ch = src.nextChar();
                  if (!src.nextByte(LITERAL))
                  {
                     return '\0';
                  }
                  return ch;
               }
               if (src.nextByte(LITERAL))
               {
                  return '\0';
               }
               return '\0';
            }

            // Any other character ends the literal and is handed back as the lookahead, such as
            // the ';' in .25;.
            default:
               if (!src.nextByte(LITERAL))
               {
                  return '\0';
               }
               return ch;
         }
      }
   }

   /**
    * Shifts each character down by the code of the key character at the same position, cycling
    * through the key. Results of zero or below are wrapped by adding 127.
    */
   private static String decodeString(String value)
   {
      char[] chs = value.toCharArray();
      String cntr = "";
      char[] xfs = cntr.toCharArray();

      int textLen = chs.length;
      int xfsLen = xfs.length;

      for (int i = 0; i < textLen; i++)
      {
         // The modulo repeats the key every xfsLen characters along the input.
         int x_int = i % xfsLen;
         int ch_int = chs[i];
         int xfs_int = xfs[x_int];

         ch_int -= xfs_int;
         // Wrapping keeps every result positive: a difference of -3 becomes 124.
         if (ch_int <= 0)
         {
            ch_int = 127 + ch_int;
         }

         chs[i] = (char) ch_int;
      }
      String out = new String(chs);
      return out;
   }

   /**
    * Builds the keywords table once, when the class loads, before any write call can query it.
    * Each entry maps a name to the shared keywordByte or reservedByte object.
    */
   static
   {

      Byte keywordByte = new Byte(KEYWORD);
      Byte reservedByte = new Byte(RESERVED);
      Byte literalByte = new Byte(LITERAL);

      keywords = new OpenHashTable();

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      // This entry is built from its literal directly, without going through decodeString.
      keywords.put(new CharArrayBuffer(""), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      // Like the entry above, this key skips decodeString.
      keywords.put(new CharArrayBuffer(""), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      keywords.put(new CharArrayBuffer(decodeString("")), keywordByte);

      // Entries from here to the end map to RESERVED rather than KEYWORD.
      keywords.put(new CharArrayBuffer(decodeString("")), reservedByte);

      keywords.put(new CharArrayBuffer(decodeString("")), reservedByte);

      keywords.put(new CharArrayBuffer(decodeString("")), reservedByte);

      keywords.put(new CharArrayBuffer(decodeString("")), reservedByte);

      keywords.put(new CharArrayBuffer(decodeString("")), reservedByte);

      keywords.put(new CharArrayBuffer(decodeString("")), reservedByte);

      keywords.put(new CharArrayBuffer(decodeString("")), reservedByte);

      keywords.put(new CharArrayBuffer(decodeString("")), reservedByte);

      keywords.put(new CharArrayBuffer(decodeString("")), reservedByte);
   }
}
