package com.vallaren.parser2;

import com.vallaren.lexer.token.CharStream;
import com.vallaren.lexer.token.ParseError;
import com.vallaren.lexer.token.Token;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Splits the characters of a CharStream into the tokens NodeBuilder reads. Kinds: 0 end of input,
 * 13 to 63 the keywords in alphabetical order, 64 int, 65 long, 69 float, 70 double, 72 char and
 * 73 string literals, 74 identifiers, 77 to 122 separators and operators. White space is skipped;
 * comments are kept as special tokens in front of the next token (9 line, 10 documentation,
 * 11 block comment).
 */
public class ParserTokenManager
{
  private static final String[] KEYWORDS = {
    "abstract", "boolean", "break", "byte", "case", "catch", "char", "class", "const",
    "continue", "default", "do", "double", "else", "extends", "false", "final", "finally",
    "float", "for", "goto", "if", "implements", "import", "instanceof", "int", "interface",
    "long", "native", "new", "null", "package", "private", "protected", "public", "return",
    "short", "static", "strictfp", "super", "switch", "synchronized", "this", "throw", "throws",
    "transient", "true", "try", "void", "volatile", "while" };

  // longest first, so that a longer operator wins over its prefix
  private static final String[] OPERATORS = {
    ">>>=", "<<=", ">>=", ">>>", "==", "<=", ">=", "!=", "||", "&&", "++", "--", "<<", ">>",
    "+=", "-=", "*=", "/=", "&=", "|=", "^=", "%=",
    "(", ")", "{", "}", "[", "]", ";", ",", ".", "=", ">", "<", "!", "~", "?", ":",
    "+", "-", "*", "/", "&", "|", "^", "%" };

  private static final int[] OPERATOR_KINDS = {
    122, 120, 121, 111, 93, 94, 95, 96, 97, 98, 99, 100, 109, 110,
    112, 113, 114, 115, 116, 117, 118, 119,
    77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 91, 92,
    101, 102, 103, 104, 105, 106, 107, 108 };

  private static final Hashtable keywords = new Hashtable();

  static
  {
    for (int i = 0; i < KEYWORDS.length; i++)
      keywords.put(KEYWORDS[i], new Integer(13 + i));
  }

  private CharStream input;
  private NodeBuilder parser;

  public ParserTokenManager(CharStream stream, NodeBuilder parser)
  {
    this.input = stream;
    this.parser = parser;
  }

  public void reInit(CharStream stream)
  {
    input = stream;
  }

  public Token getNextToken()
  {
    Token special = null;
    while (true)
    {
      char c;
      try
      {
        c = input.beginToken();
      }
      catch (IOException e)
      {
        Token eof = make(0, "");
        if (special != null)
        {
          Token first = special;
          while (first.specialToken != null)
          {
            Token before = first.specialToken;
            before.next = first;
            first = before;
          }
        }
        eof.beginLine = eof.endLine = input.getEndLine();
        eof.beginColumn = eof.endColumn = input.getEndColumn();
        eof.specialToken = special;
        return eof;
      }
      if (c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f')
        continue;
      int kind;
      try
      {
        kind = scan(c);
      }
      catch (IOException e)
      {
        throw new ParseError(true, 0, input.getEndLine(), input.getEndColumn(), input.getImage(), c, 0);
      }
      Token t = make(kind, input.getImage());
      if (kind >= 9 && kind <= 11)
      {
        t.specialToken = special;
        special = t;
        continue;
      }
      // chain the comments in front of the token from the first to the last
      if (special != null)
      {
        Token first = special;
        while (first.specialToken != null)
        {
          Token before = first.specialToken;
          before.next = first;
          first = before;
        }
      }
      t.specialToken = special;
      return t;
    }
  }

  private Token make(int kind, String image)
  {
    Token t = Token.newToken(kind);
    t.kind = kind;
    t.image = image;
    if (kind != 0)
    {
      t.beginLine = input.getBeginLine();
      t.beginColumn = input.getBeginColumn();
      t.endLine = input.getEndLine();
      t.endColumn = input.getEndColumn();
    }
    return t;
  }

  private char next() throws IOException
  {
    return input.readChar();
  }

  /** Reads one more character if it is there; false at the end of the input. */
  private boolean peek(char[] into)
  {
    try
    {
      into[0] = input.readChar();
      return true;
    }
    catch (IOException e)
    {
      return false;
    }
  }

  private int scan(char c) throws IOException
  {
    char[] la = new char[1];
    if (Character.isJavaIdentifierStart(c))
    {
      while (peek(la))
        if (!Character.isJavaIdentifierPart(la[0]))
        {
          input.backup(1);
          break;
        }
      Integer k = (Integer) keywords.get(input.getImage());
      return k != null ? k.intValue() : 74;
    }
    if (c >= '0' && c <= '9' || c == '.' && peek(la) && isDigitBack(la[0]))
      return number(c, la);
    if (c == '\'' || c == '"')
    {
      char d;
      while ((d = next()) != c)
      {
        if (d == '\\')
          next();
        else if (d == '\n' || d == '\r')
          throw new ParseError(false, 0, input.getEndLine(), input.getEndColumn(), input.getImage(), d, 0);
      }
      return c == '"' ? 73 : 72;
    }
    if (c == '/' && peek(la))
    {
      if (la[0] == '/')
      {
        while (peek(la))
          if (la[0] == '\n' || la[0] == '\r')
            break;
        return 9;
      }
      if (la[0] == '*')
      {
        char prev = 0;
        while (true)
        {
          char d = next();
          if (prev == '*' && d == '/')
            break;
          prev = d;
        }
        String image = input.getImage();
        return image.startsWith("/**") && image.length() > 4 ? 10 : 11;
      }
      input.backup(1);
    }
    // operators: read as many characters as the longest one, then give back the rest
    int read = 0;
    StringBuffer text = new StringBuffer().append(c);
    while (read < 3 && peek(la))
    {
      text.append(la[0]);
      read++;
    }
    String s = text.toString();
    for (int i = 0; i < OPERATORS.length; i++)
      if (s.startsWith(OPERATORS[i]))
      {
        input.backup(s.length() - OPERATORS[i].length());
        return OPERATOR_KINDS[i];
      }
    input.backup(read);
    throw new ParseError(false, 0, input.getEndLine(), input.getEndColumn(), input.getImage(), c, 0);
  }

  private boolean isDigitBack(char d)
  {
    input.backup(1);
    return d >= '0' && d <= '9';
  }

  /** Integer (64), long (65), float (69) and double (70) literals. */
  private int number(char c, char[] la) throws IOException
  {
    boolean real = c == '.';
    boolean hex = false;
    if (c == '0' && peek(la))
    {
      if (la[0] == 'x' || la[0] == 'X')
        hex = true;
      else
        input.backup(1);
    }
    while (peek(la))
    {
      char d = la[0];
      if (d >= '0' && d <= '9' || hex && (d >= 'a' && d <= 'f' || d >= 'A' && d <= 'F'))
        continue;
      if (!hex && d == '.' && !real)
      {
        real = true;
        continue;
      }
      if (!hex && (d == 'e' || d == 'E'))
      {
        real = true;
        if (peek(la) && la[0] != '+' && la[0] != '-')
          input.backup(1);
        continue;
      }
      if (d == 'l' || d == 'L')
        return 65;
      if (!hex && (d == 'f' || d == 'F'))
        return 69;
      if (!hex && (d == 'd' || d == 'D'))
        return 70;
      input.backup(1);
      break;
    }
    return real ? 70 : 64;
  }
}
