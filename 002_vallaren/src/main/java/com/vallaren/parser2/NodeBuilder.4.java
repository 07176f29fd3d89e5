package com.vallaren.parser2;

import com.vallaren.parser.ArgVisitor;
import com.vallaren.lang.parser.Block;
import com.vallaren.parser.Expression;
import com.vallaren.lang.parser.FunctionDeclaration;
import com.vallaren.lang.parser.Identifier;
import com.vallaren.lang.parser.ModifierNode;
import com.vallaren.lang.parser.OperatorNode;
import com.vallaren.parser.ParseFailure;
import com.vallaren.lang.parser.ProcedureDeclaration;
import com.vallaren.parser.SourceParser;
import com.vallaren.parser.SourcePosition;
import com.vallaren.parser.Statement;
import com.vallaren.lang.parser.TypeReference;
import java.util.Vector;

// Part of the class NodeBuilder: the rules that build statement, declaration
// and expression nodes, plus the token lookahead checks.
public class NodeBuilder implements TokenManager {

	private SourceParser builder;
	private boolean initialized = true;
  
  CharStream charStream;


  public ParserTokenManager      tokenSource;
  private int depth2;
  private Token    currentToken;
  public Token              nextToken;                 // Current token.
  public Token      currentToken2;
  private int currentKind;   // -1 until the kind of the next token has been looked up.
  private Token          current;
  ArgVisitor       errorHandler;
  private boolean                lookaheadActive;

  public boolean verbose = false;
  int depth;
  int beginLine;

  public final void parseConditional(Statement parent) throws ParseException, ParseFailure {
    Expression condition = null;
    consume(32);
    consume(77);
    Statement sgmt0 = builder.newStatement();
    builder.beginStatement(parent, sgmt0);
    if (lookahead18(Integer.MAX_VALUE)) {
      Statement sgmt1 = builder.newStatement();
      sgmt1.setStart(newTokenNode());
      builder.linkStatement(parent, sgmt1, sgmt0);
      parseCaseBlock(sgmt1);
      builder.finishStatement(parent, sgmt1, sgmt0);
    } else {
      INIT:
      switch ((currentKind == -1) ? peekKind() : currentKind) {
        case 14:
        case 16:
        case 19:
        case 25:
        case 28:
        case 31:
        case 38:
        case 40:
        case 42:
        case 43:
        case 49:
        case 52:
        case 55:
        case 59:
        case 61:
        case 64:
        case 65:
        case 69:
        case 70:
        case 72:
        case 73:
        case 74:
        case 77:
        case 89:
        case 90:
        case 99:
        case 100:
        case 101:
        case 102: {
          Statement sgmt2 = builder.newStatement();
          sgmt2.setStart(newTokenNode());
          builder.linkStatement(parent, sgmt2, sgmt0);
          parseParenthesizedExpression(sgmt2);
          builder.finishStatement(parent, sgmt2, sgmt0);
          while (true) {
            switch ((currentKind == -1) ? peekKind() : currentKind) {
              case 84: {
                consume(84);
                Statement sgmt3 = builder.newStatement();
                sgmt3.setStart(newTokenNode());
                builder.linkStatement(parent, sgmt3, sgmt0);
                parseParenthesizedExpression(sgmt3);
                builder.finishStatement(parent, sgmt3, sgmt0);
                continue;
              }
              default: {
                consume(83);
                break INIT;
              }
            }
          }
        }
        case 83: {
          consume(83);
          break;
        }
        default: {
          consume(-1);
          throw new ParseException();
        }
      }
    }
    switch ((currentKind == -1) ? peekKind() : currentKind) {
      case 14:
      case 16:
      case 19:
      case 25:
      case 28:
      case 31:
      case 38:
      case 40:
      case 42:
      case 43:
      case 49:
      case 52:
      case 55:
      case 59:
      case 61:
      case 64:
      case 65:
      case 69:
      case 70:
      case 72:
      case 73:
      case 74:
      case 77:
      case 89:
      case 90:
      case 99:
      case 100:
      case 101:
      case 102: {
        Expression expr0 = builder.newExpression();
        expr0.setStart(newTokenNode());
        builder.linkExpression(parent, expr0, sgmt0);
        condition = parseUnary(expr0);
        builder.finishExpression(parent, condition, sgmt0);
        break;
      }
      default: {
        break;
      }
    }
    consume(83);
    SEQUENCE:
    switch ((currentKind == -1) ? peekKind() : currentKind) {
      case 14:
      case 16:
      case 19:
      case 25:
      case 28:
      case 31:
      case 38:
      case 40:
      case 42:
      case 43:
      case 49:
      case 52:
      case 55:
      case 59:
      case 61:
      case 64:
      case 65:
      case 69:
      case 70:
      case 72:
      case 73:
      case 74:
      case 77:
      case 89:
      case 90:
      case 99:
      case 100:
      case 101:
      case 102: {
        Statement sgmt4 = builder.newStatement();
        sgmt4.setStart(newTokenNode());
        builder.markStatement(parent, sgmt4, sgmt0);
        parseParenthesizedExpression(sgmt4);
        builder.endStatement(parent, sgmt4);
        while (true) {
          switch ((currentKind == -1) ? peekKind() : currentKind) {
            case 84: {
              consume(84);
              Statement sgmt5 = builder.newStatement();
              sgmt5.setStart(newTokenNode());
              builder.markStatement(parent, sgmt5, sgmt0);
              parseParenthesizedExpression(sgmt5);
              builder.endStatement(parent, sgmt5);
              continue;
            }
            default: {
              break SEQUENCE;
            }
          }
        }
      }
      default: {
        break;
      }
    }
    consume(78);
    sgmt0.setStart(newTokenNode());
    builder.markExpression(parent, condition, sgmt0);
    parseBody(sgmt0);
    parent.setEnd(newEndNode());
    builder.closeExpression(parent, condition, sgmt0);
  }

  public final ParseException createParseError() {
    Token token;
     token = nextToken.next;
    int line;
     line = token.line;
    int column;
     column = token.column;
    String s;
    if (token.kind == 0) {
      s = TokenManager.tokenImages[0];
    } else {
      s = token.image;
    }
    return new ParseException(new StringBuffer(decodeString("")).append(line).append(decodeString("")).append(column).append(decodeString("")).append(s).toString());
  }
	
	  private SourcePosition newRootNode() {
	    return new StatementNode(this, nextToken);
	  }

  private SourcePosition newChildNode() {
    return new VariableDeclarator(this, nodeAt(1));
  }

  private SourcePosition newEndNode() {
    return new Expr(this, nextToken);
  }

  private String currentLabel() {
    return nodeAt(1).image;
  }

  private SourcePosition newTokenNode() {
    return new Modifier(this, nodeAt(1));
  }

  public final Token advanceNode() {
    if (nextToken.next != null) {
      nextToken = nextToken.next;
    } else {
      nextToken = nextToken.next = tokenSource.getNextToken();
    }
    currentKind = -1;
    return nextToken;
  }

  public final Token nodeAt(int i) {
    Token token;
     token = verbose ? current : nextToken;
    for (int n = 0; n < i; n++) {
      if (token.next != null) {
        token = token.next;
      } else {
        token = token.next = tokenSource.getNextToken();
      }
    }
    return token;
  }

  public final Identifier parseTypeName() throws ParseException, ParseFailure {
    Identifier identifier = builder.newIdentifier();
    identifier.setStart(newTokenNode());
    Token token;
     token = consume(74);
    identifier.setEnd(newEndNode());
    builder.linkImage(identifier, token.image);
    return identifier;
  }

  public final void parseLoop(Statement sgmt0) throws ParseException, ParseFailure {
    Statement sgmt15;
     sgmt15 = null;
    consume(34);
    consume(77);
    Expression expr6 = builder.newExpression();
    expr6.setStart(newTokenNode());
    builder.beginExpression(sgmt0, expr6);
    Expression expr7 = parseUnary(expr6);
    consume(78);
    Statement statement0 = builder.newStatement();
    statement0.setStart(newTokenNode());
    builder.bindCondition(sgmt0, expr7, statement0);
    parseBody(statement0);
    switch ((currentKind == -1) ? peekKind() : currentKind) {
      case 26: {
        consume(26);
        sgmt15 = builder.newStatement();
        sgmt15.setStart(newTokenNode());
        builder.linkBranch(sgmt0, expr7, statement0, sgmt15);
        parseBody(sgmt15);
        break;
      }
      default: {
        break;
      }
    }
    sgmt0.setEnd(newEndNode());
    builder.finishBranch(sgmt0, expr7, statement0, sgmt15);
  }

  public final Expression parseBinaryTail(Expression expr8) throws ParseException, ParseFailure {
    Expression expr10;
    OperatorNode sgmt16;
    Expression expr9;
     expr9 = parseAdditive(expr8);
    while (true) {
      switch ((currentKind == -1) ? peekKind() : currentKind) {
        case 106: {
          expr10 = expr9;
          sgmt16 = builder.newOperator();
          sgmt16.setStart(newTokenNode());
          consume(106);
          sgmt16.setEnd(newEndNode());
          builder.finishOperator(sgmt16);
          Expression expr11 = builder.newExpression();
          expr11.setStart(newTokenNode());
          expr9 = builder.newExpression();
          expr9.setStart(expr8.getStart());
          builder.linkBinary(expr9, expr10, sgmt16, expr11);
          Expression expr12 = parseAdditive(expr11);
          expr9.setEnd(newEndNode());
          builder.finishBinary(expr9, expr10, sgmt16, expr12);
          break;
        }
        default: {
          return expr9;
        }
      }
    }
  }

  public final void parseFunctionDecl(FunctionDeclaration sgmt17) throws ParseException, ParseFailure {
    TypeReference superType;
    ModifierNode[] modifiers;
    Identifier name;
     superType = null;
    TypeReference[] interfaces;
     interfaces = new TypeReference[0];
    Block body;
    modifiers = parseModifiers();
    consume(20);
    name = parseTypeName();
    switch ((currentKind == -1) ? peekKind() : currentKind) {
      case 27: {
        consume(27);
        superType = parseVariableDeclarator();
        break;
      }
      default: {
        break;
      }
    }
    switch ((currentKind == -1) ? peekKind() : currentKind) {
      case 35: {
        consume(35);
        interfaces = parseParameterList();
        break;
      }
      default: {
        break;
      }
    }
    body = builder.newBlock();
    body.setStart(newTokenNode());
    builder.linkFunction(sgmt17, modifiers, name, superType, interfaces, body);
    parseBracedBlock(body);
    sgmt17.setEnd(newEndNode());
    builder.finishFunction(sgmt17, body);
  }

  public final void parseClassMember(FunctionDeclaration sequence70) throws ParseException, ParseFailure {
    Statement member;
     member = builder.newStatement();
    member.setStart(newTokenNode());
    builder.linkChildStatement(sequence70, member);
    parseStatement(member);
    member.setEnd(newEndNode());
    sequence70.setEnd(newEndNode());
    builder.finishChildStatement(sequence70, member);
  }

  public final Expression parseCallSuffix(Expression expr13) throws ParseException, ParseFailure {
    int i;
     i = 0;
    Expression expr14 = parseAssignment(expr13);
    switch ((currentKind == -1) ? peekKind() : currentKind) {
      case 37: {
        consume(37);
        TypeReference sgmt19 = parseTypeOperand();
        while (lookahead20(2)) {
          consume(81);
          consume(82);
          i++;
        }
        Expression expr15 = expr14;
        Expression expr16 = builder.newExpression();
        expr16.setStart(expr13.getStart());
        expr16.setEnd(newEndNode());
        builder.linkCall(expr16, expr15, sgmt19, i);
        return expr16;
      }
      default: {
        return expr14;
      }
    }
  }

  public final void parseProcedureDecl(ProcedureDeclaration sgmt20) throws ParseException, ParseFailure {
    ModifierNode[] modifiers;
    Identifier name;
    TypeReference[] parents;
     parents = new TypeReference[0];
    Block body;
    modifiers = parseModifiers();
    consume(39);
    name = parseTypeName();
    switch ((currentKind == -1) ? peekKind() : currentKind) {
      case 27: {
        consume(27);
        parents = parseParameterList();
        break;
      }
      default: {
        break;
      }
    }
    body = builder.newBlock();
    body.setStart(newTokenNode());
    builder.linkProcedure(sgmt20, modifiers, name, parents, body);
    parseBracedBlock(body);
    sgmt20.setEnd(newEndNode());
    builder.finishProcedure(sgmt20, body);
  }

  public final void skipOptionalKeywords() throws ParseException {
    while (true) {
      switch ((currentKind == -1) ? peekKind() : currentKind) {
        case 13:
        case 29:
        case 41:
        case 45:
        case 46:
        case 47:
        case 50:
        case 51:
        case 54:
        case 58:
        case 62: {
          switch ((currentKind == -1) ? peekKind() : currentKind) {
            case 13: {
              consume(13);
              break;
            }
            case 29: {
              consume(29);
              break;
            }
            case 41: {
              consume(41);
              break;
            }
            case 45: {
              consume(45);
              break;
            }
            case 46: {
              consume(46);
              break;
            }
            case 47: {
              consume(47);
              break;
            }
            case 50: {
              consume(50);
              break;
            }
            case 51: {
              consume(51);
              break;
            }
            case 54: {
              consume(54);
              break;
            }
            case 58: {
              consume(58);
              break;
            }
            case 62: {
              consume(62);
              break;
            }
            default: {
              consume(-1);
              throw new ParseException();
            }
          }
          break;
        }
        default: {
          consume(39);
          return;
        }
      }
    }
  }

	  public final TypeReference[] parseParameterList() throws ParseException, ParseFailure {
	    Vector vector0;
	    TypeReference[] sgmt21;
	     vector0 = new Vector<>();
	     sgmt21 = new TypeReference[0];
	    vector0.addElement(parseVariableDeclarator());
	    while (true) {
	      switch ((currentKind == -1) ? peekKind() : currentKind) {
	        case 84: {
	          consume(84);
	          vector0.addElement(parseVariableDeclarator());
	          continue;
	        }
	        default: {
	          TypeReference[] result = new TypeReference[vector0.size()];
	          vector0.copyInto(result);
	          return result;
	        }
	      }
	    }
	  }

  public final Expression parseDotSuffix(Expression expr17) throws ParseException, ParseFailure {
    Token token1;
     token1 = consume(65);
    expr17.setEnd(newEndNode());
    builder.setMemberName(expr17, token1.image);
    return expr17;
  }

  // Each lookahead check scans ahead at most the given number of tokens and
  // returns true when the scan matched.
  private final boolean lookahead5(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt52()) return false;
    return true;
  }

  private final boolean lookahead6(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt53()) return false;
    return true;
  }

  private final boolean lookahead7(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt54()) return false;
    return true;
  }

  private final boolean lookahead8(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt55()) return false;
    return true;
  }

  private final boolean lookahead9(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt56()) return false;
    return true;
  }

  private final boolean lookahead10(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt57()) return false;
    return true;
  }

  private final boolean lookahead11(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt58()) return false;
    return true;
  }

  private final boolean lookahead12(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt59()) return false;
    return true;
  }

  private final boolean lookahead13(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt60()) return false;
    return true;
  }

  private final boolean lookahead14(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt61()) return false;
    return true;
  }

  private final boolean lookahead15(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt62()) return false;
    return true;
  }

  private final boolean lookahead16(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt63()) return false;
    return true;
  }

  private final boolean lookahead17(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt64()) return false;
    return true;
  }

  private final boolean lookahead18(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt65()) return false;
    return true;
  }

  private final boolean lookahead19(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchTerm()) return false;
    return true;
  }

  private final boolean lookahead20(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchFactor()) return false;
    return true;
  }

  private final boolean lookahead21(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchUnary()) return false;
    return true;
  }

  private final boolean lookahead22(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchGroup()) return false;
    return true;
  }

  private final boolean lookahead23(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchPrimary()) return false;
    return true;
  }

  private final boolean lookahead24(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchLiteral()) return false;
    return true;
  }

  private final boolean lookahead25(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchBinaryOp()) return false;
    return true;
  }

  private final boolean lookahead26(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchOperator()) return false;
    return true;
  }

  private final boolean lookahead27(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchIdentifier()) return false;
    return true;
  }

  private final boolean lookahead28(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchNumber()) return false;
    return true;
  }

  private final boolean lookahead29(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchString()) return false;
    return true;
  }

  private final boolean lookahead30(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchCall()) return false;
    return true;
  }

  private final boolean lookahead31(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchArguments()) return false;
    return true;
  }

  private final boolean lookahead32(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchIndex()) return false;
    return true;
  }

  private final boolean lookahead33(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchField()) return false;
    return true;
  }

  private final boolean lookahead34(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchSymbol()) return false;
    return true;
  }

  private final boolean lookahead35(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchPrefix()) return false;
    return true;
  }

  private final boolean lookahead36(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchSuffix()) return false;
    return true;
  }

  private final boolean lookahead37(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchSpacing()) return false;
    return true;
  }

  private final boolean lookahead38(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchKeyword()) return false;
    return true;
  }

  private final boolean lookahead39(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchComment()) return false;
    return true;
  }

  private final boolean lookahead40(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchBlock()) return false;
    return true;
  }

  private final boolean lookahead41(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchLine()) return false;
    return true;
  }

  private final boolean lookahead42(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchWhitespace()) return false;
    return true;
  }

  private final boolean lookahead43(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchDigits()) return false;
    return true;
  }

  private final boolean lookahead44(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchEscape()) return false;
    return true;
  }

  private final boolean lookahead45(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchQuote()) return false;
    return true;
  }

  private final boolean lookahead46(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchStatement()) return false;
    return true;
  }

  private final boolean scanAlt52() {
    if (advanceMismatch(85)) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    if (advanceMismatch(74)) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt53() {
    if (parseForHeader()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt54() {
    if (parseForEachTail()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt55() {
    if (parseBreakTail()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt56() {
    if (parseTryStatement()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt57() {
    if (parseForHeader()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt58() {
    if (parseForEachTail()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt59() {
    if (parseBreakTail()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt60() {
    if (parseForHeader()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt61() {
    if (parseForEachTail()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt62() {
    if (parseBreakTail()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt63() {
    if (parseLabelStatement()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt64() {
    if (scanPrefix()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt65() {
    if (parseForHeader()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }
}
