package com.vallaren.parser2;

import com.vallaren.parser.ArgVisitor;
import com.vallaren.lang.parser.Body;
import com.vallaren.lang.parser.CompilationUnit;
import com.vallaren.lang.parser.Declaration;
import com.vallaren.parser.Expression;
import com.vallaren.lang.parser.Fragment;
import com.vallaren.lang.parser.Identifier;
import com.vallaren.parser2.Modifier;
import com.vallaren.lang.parser.Operator;
import com.vallaren.parser.ParseFailure;
import com.vallaren.lang.parser.QualifiedName;
import com.vallaren.parser.SourceLexException;
import com.vallaren.parser.SourceParser;
import com.vallaren.parser.SourcePosition;
import com.vallaren.parser.Statement;
import java.util.Vector;

/**
 * Recursive-descent parser that drives builder. Each method checks the kind of the next token,
 * consumes the tokens it expects and passes the nodes it creates to builder. Errors in a
 * sub-construct are mostly reported through errorHandler so parsing can continue.
 */
public class NodeBuilder implements TokenManager {
  private SourceParser builder;
  
  public boolean verbose = false;
  private boolean initialized = true;
  CharStream charStream;

  private int lookaheadDepth;
  ArgVisitor errorHandler;
  int depth;

  int beginLine;
  public Token nextToken;
  public Token currentToken;
  /**
   * Kind of the next token, or -1 when it has not been fetched yet; in that case every switch
   * below calls peekKind() instead of reading this field.
   */
  private int currentKind;
  private Token current;
  private boolean lookaheadActive;

  public ParserTokenManager tokenSource;

  
  /**
   * Parses kind 48, an optional expression and kind 83. The expression is parsed only when the
   * next kind is in the list below; otherwise finishReturn receives null.
   */
  public final void parseReturn(final Statement stmt)
      throws ParseException, ParseFailure {
    Expression expr = null;
    consume(48);
    {
      int kind = (currentKind == -1) ? peekKind() : currentKind;
      switch(kind) {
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
      case 102:
      {
        expr = builder.newExpression();
        expr.setStart(newTokenNode());
        builder.attachReturnValue(stmt, expr);
        expr = parseUnary(expr);
      }
        break;
      default:
      }
    }
    consume(83);
    stmt.setEnd(newEndNode());
    // Receives the node returned by parseUnary, not necessarily the one attached above.
    builder.finishReturn(stmt, expr);
  }

  
  /**
   * Left-associative loop: each operator of kind 109, 110 or 111 wraps the tree built so far as
   * the left operand. For operands a, b, c the result is ((a op b) op c), and every new node
   * starts where expr starts.
   */
  public final Expression parseComparison(Expression expr)
      throws ParseException, ParseFailure {
    Operator op;Expression left;Expression previous;Expression right;
    left = parseLogicalOr(expr);
    operatorLoop:
    while (true) {
      int kind = (currentKind == -1) ? peekKind() : currentKind;
      switch(kind) {
      case 109:
      case 110:
      case 111:
      {
        ;
      }
        break;
      default:
        break operatorLoop;
      }
      previous = left;
      op = builder.newOperator();
      op.setStart(newTokenNode());
      {
        int kind1 = (currentKind == -1) ? peekKind() : currentKind;
        switch(kind1) {
        case 109:
          consume(109);
          op.setEnd(newEndNode());
          builder.markLeftShift(op);
          break;
        case 110:
          consume(110);
          op.setEnd(newEndNode());
          builder.markRightShift(op);
          break;
        case 111:
          consume(111);
          op.setEnd(newEndNode());
          builder.markUnsignedRightShift(op);
          break;
        default:
          consume(-1);
          throw new ParseException();
        }
      }
      right = builder.newExpression();
      right.setStart(newTokenNode());
      // The combined node spans from the start of the whole left operand.
      left = builder.newExpression();
      left.setStart(expr.getStart());
      builder.link(left, previous, op, right);
      right = parseLogicalOr(right);
      // The end is set only after the right operand is parsed, so the node spans both operands.
      left.setEnd(newEndNode());
      builder.finish(left, previous, op, right);
    }
    return left;
  }

  
  /**
   * Parses an optional header, any number of entries starting with kind 36, then declarations
   * until kind 0. Each section has its own recovery, so one bad entry does not stop the rest.
   */
  public final void parseBlock(CompilationUnit unit)
      throws ParseException, ParseFailure {
    Declaration decl;QualifiedName packageName;Identifier id;Identifier[] ids;Vector idList;Object result;Token name;
    result = null;
    packageName = null;
    unit.setStart(newTokenNode());
    try {
      {
        int kind = (currentKind == -1) ? peekKind() : currentKind;
        switch(kind) {
        case 44:
        {
          consume(44);
          packageName = parsePackageName();
          consume(83);
        }
          break;
        default:
        }
      }
    }catch(ParseException pe) {
      // After a failure here, packageName is still null unless parsePackageName had already
      // returned. beginBlock receives whichever value it holds.
      errorHandler.visitPackageError(newEndNode(), newRootNode());
    }
    builder.beginBlock(unit, packageName);
    importLoop:
    while (true) {
      int kind = (currentKind == -1) ? peekKind() : currentKind;
      switch(kind) {
      case 36:
      {
        ;
      }
        break;
      default:
        break importLoop;
      }
      try {
        {
          consume(36);
          idList = new Vector();
          id = builder.newIdentifier();
          id.setStart(newTokenNode());
          name = consume(74);
          id.setEnd(newEndNode());
          builder.linkTarget(id, name.value);
          idList.addElement(id);
          segmentLoop:
          while (true) {
            // Both another segment and the trailing form below start with kind 85, so the choice
            // needs the token after it as well.
            if (lookaheadImportSegment(2)
                ) {
              ;
            } else {
              break segmentLoop;
            }
            consume(85);
            id = builder.newIdentifier();
            id.setStart(newTokenNode());
            name = consume(74);
            id.setEnd(newEndNode());
            builder.linkTarget(id, name.value);
            idList.addElement(id);
          }
          // idList always holds at least one identifier, the one consumed before the loop.
          ids = new Identifier[idList.size()];
          idList.copyInto(ids);
          {
            int kind1 = (currentKind == -1) ? peekKind() : currentKind;
            switch(kind1) {
            case 85:
              consume(85);
              consume(103);
              builder.markCatchAll(unit, ids);
              break;
            default:
              builder.finishCatchBlock(unit, ids);
              break;
            }
          }
          consume(83);
        }
      }catch(ParseException pe0) {
      errorHandler.visitImportError(newEndNode(), newRootNode());
      }
    }
    declarationLoop:
    while (true) {
      {
        int kind = (currentKind == -1) ? peekKind() : currentKind;
        switch(kind) {
        case 13:
        case 20:
        case 29:
        case 39:
        case 41:
        case 45:
        case 46:
        case 47:
        case 50:
        case 51:
        case 54:
        case 58:
        case 62:
        case 83:
        {
          ;
        }
          break;
        default:
          break declarationLoop;
        }
      }
      try {
        {
          int kind = (currentKind == -1) ? peekKind() : currentKind;
          switch(kind) {
          case 13:
          case 20:
          case 29:
          case 39:
          case 41:
          case 45:
          case 46:
          case 47:
          case 50:
          case 51:
          case 54:
          case 58:
          case 62:
          {
            decl = builder.newDeclaration();
            decl.setStart(newTokenNode());
            builder.beginEntry(unit, decl);
            // This check is tried first, with unbounded lookahead. Kind 20 is only accepted
            // through this branch, since the switch below does not list it.
            if (lookaheadMethodDeclaration(Integer.MAX_VALUE)
                ) {
              parseMethodDeclaration(decl);
            } else {
              {
                int kind1 = (currentKind == -1) ? peekKind() : currentKind;
                switch(kind1) {
                case 13:
                case 29:
                case 39:
                case 41:
                case 45:
                case 46:
                case 47:
                case 50:
                case 51:
                case 54:
                case 58:
                case 62:
                {
                  parseProcedureDecl(decl);
                }
                  break;
                default:
                  consume(-1);
                  throw new ParseException();
                }
              }
            }
            // Not reached when the entry throws. The error is reported below and endEntry is not
            // called for that declaration.
            builder.endEntry(unit, decl);
          }
            break;
          // A lone kind 83 is consumed and produces no declaration.
          case 83:
          {
            consume(83);
          }
            break;
          default:
            consume(-1);
            throw new ParseException();
          }
        }
      }catch(ParseException pe1) {
      errorHandler.visitDeclarationError(newEndNode(), newRootNode());
      }
    }
    {
      // Anything left before kind 0 is reported once with one token skipped, and the unit is
      // closed regardless.
      try { consume(0);
      }catch(ParseException ex) {
        {
          // Trailing input before end of file is skipped and reported.
          final SourcePosition errorStart = newTokenNode();
          final String errorLabel = currentLabel();
          advanceNode();
          errorHandler.visitPairLabel(errorStart, newEndNode(), errorLabel);
        }
      }
    }
      unit.setEnd(newEndNode());
    builder.endBlock(unit);
  }

  
  /**
   * Tries the three forms in order. Any ParseException or TokenMgrError is replaced by a
   * SourceLexException, so the original error detail does not reach the caller.
   */
  public final void parseClause(Fragment fragment)
      throws ParseException, ParseFailure {
    try {
      {
        fragment.setStart(newTokenNode());
        if (lookaheadVariableDecl(2)
            ) {
          parseVariableDecl(fragment);
        } else if (lookaheadTryStatement(Integer.MAX_VALUE)
            ) {
          parseTryStatement(fragment);
        } else {
          {
            int kind = (currentKind == -1) ? peekKind() : currentKind;
            switch(kind) {
            case 79:
            {
              parseBlockFragment(fragment);
            }
              break;
            default:
              consume(-1);
              throw new ParseException();
            }
          }
        }
      }
    }catch(ParseException ep) {
    throw new SourceLexException();
    }catch(TokenMgrError ep0) {
    throw new SourceLexException();
    }
  }

  
  public final void parseStatementChoice(final Statement stmt)
      throws ParseException, ParseFailure {
    // This two-token check runs before the switch, so it takes precedence over any case below
    // whose construct begins with the same kind.
    if (lookaheadWhileStatement(2)
        ) {
      parseWhileStatement(stmt);
    } else {
      {
        int kind = (currentKind == -1) ? peekKind() : currentKind;
        switch(kind) {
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
        case 102:
        {
          parseBracketedOrNext(stmt);
        }
          break;
        case 15:
        {
          parseCaseBlock(stmt);
        }
          break;
        case 22:
        {
          parseBreak(stmt);
        }
          break;
        case 24:
        {
          parseForStatement(stmt);
        }
          break;
        case 32:
        {
          parseConditional(stmt);
        }
          break;
        case 34:
        {
          parseLoop(stmt);
        }
          break;
        case 48:
        {
          parseReturn(stmt);
        }
          break;
        case 53:
        {
          parseTryCatch(stmt);
        }
          break;
        case 54:
        {
          parseWhileLoop(stmt);
        }
          break;
        case 56:
        {
          parseThrow(stmt);
        }
          break;
        case 60:
        {
          parseSwitch(stmt);
        }
          break;
        case 63:
        {
          parseContinue(stmt);
        }
          break;
        case 79:
        {
          parseBracketed(stmt);
        }
          break;
        case 83:
        {
          parseEmptyStatement(stmt);
        }
          break;
        default:
          consume(-1);
          throw new ParseException();
        }
      }
    }
  }

  
  /**
   * Parses statement lists until kind 0 or kind 80 is next. When parseStatementList stops before
   * either one, a single token is skipped and reported. So every pass that does not end the loop
   * consumes at least one token.
   */
  void parseStatementListWithRecovery(final Statement stmt)
      throws ParseException, ParseFailure {
    while (true) {
      if (getToken(1).kind != 0) {
        ;
      } else {
        break;
      }
      if (getToken(1).kind == 80)
              {
                break;
              }
      parseStatementList(stmt);
      if (getToken(1).kind == 0)
              {
        break;
              }
      if (getToken(1).kind == 80)
        {
          break;
        }
      // Report the input that could not be parsed and resume after it.
      parseOptionalStatement();
      {
                  // The position and label are read before advanceNode, so the report describes
                  // the token being skipped.
                  final SourcePosition errorStart = newTokenNode();
                  final String errorLabel = currentLabel();
      advanceNode();
        errorHandler.visitPairLabel(errorStart, newEndNode(), errorLabel);
      }
    }
  }

  public final void parseParenthesizedExpression(final Statement stmt)
      throws ParseException, ParseFailure {
    Expression expr = builder.newExpression();
    expr.setStart(newTokenNode());
    builder.attachExpression(stmt, expr);
    expr = parseUnary(expr);
    stmt.setEnd(newEndNode());
    builder.finishStatement(stmt, expr);
  }

  /**
   * The statement and the fragment end at the same position, after the statement body.
   */
  public final void parseVariableDecl(Fragment fragment)
      throws ParseException, ParseFailure {
    Statement dstStmt;
    dstStmt = builder.newStatement();
    dstStmt.setStart(newTokenNode());
    builder.addFragmentStatement(fragment, dstStmt);
    consume(50);
    parseStatement(dstStmt);
    dstStmt.setEnd(newEndNode());
    fragment.setEnd(newEndNode());
    builder.closeStatement(fragment, dstStmt);
  }

  public final Expression parseSubscript(Expression expr1) throws ParseException, ParseFailure {
    Token label;
    label = consume(73);
    expr1.setEnd(newEndNode());
    builder.bind(expr1, label.value);
    return expr1;
  }

  /**
   * Parses kind 53, a parenthesised expression, then a block between kinds 79 and 80. A non-empty
   * block must begin with kind 17 or 23; with any other kind, only consume(80) is tried.
   */
  public final void parseTryCatch(Statement stmt)
      throws ParseException, ParseFailure {
    Expression expr2, body;Statement alt;
    consume(53);
    consume(77);
    expr2 = builder.newExpression();
    expr2.setStart(newTokenNode());
    builder.bindSelector(stmt, expr2);
    body = parseUnary(expr2);
    consume(78);
    // body is the node returned by parseUnary, which need not be the node passed to bindSelector.
    builder.bindTarget(stmt, body);
    consume(79);
    {
      int kind = (currentKind == -1) ? peekKind() : currentKind;
      switch(kind) {
      case 17:
      case 23:
      {
        // Only the first label is parsed here. A failure in it is reported, a TokenMgrError is
        // dropped, and parseFinallyBody still runs either way.
        try {
          {
            int kind1 = (currentKind == -1) ? peekKind() : currentKind;
            switch(kind1) {
            case 17:
            {
              consume(17);
              expr2 = builder.newExpression();
              expr2.setStart(newTokenNode());
              builder.beginCaseLabel(stmt, body, expr2);
              expr2 = parseUnary(expr2);
              consume(92);
              builder.finishCaseLabel(stmt, body, expr2);
            }
              break;
            case 23:
            {
              alt = builder.newStatement();
              alt.setStart(newTokenNode());
              consume(23);
              consume(92);
              alt.setEnd(newEndNode());
              builder.bindDefaultLabel(stmt, body, alt);
            }
              break;
            default:
              consume(-1);
              throw new ParseException();
            }
          }
        }catch(ParseException ex) {
          errorHandler.visitStatementError(newEndNode(), newRootNode());
        }catch(TokenMgrError error) {
        }
        parseFinallyBody(stmt, body);
      }
        break;
      default:
      }
    }
    consume(80);
    stmt.setEnd(newEndNode());
    builder.closeSelection(stmt, body);
}

/**
 * Same recovery loop as parseStatementListWithRecovery, feeding parseStatementSequence with the
 * enclosing statement and expression.
 */
void parseFinallyBody(Statement stmt, Expression expr) throws ParseException, ParseFailure{
    while (true) {
      if (getToken(1).kind != 0) {
        ;
      } else {
        break;
      }
      if (getToken(1).kind == 80)
            {
              break;
            }
      parseStatementSequence(stmt, expr);
      if (getToken(1).kind == 0)
            {
          break;
            }
      if (getToken(1).kind == 80)
          {
            break;
          }
      // Report the input that could not be parsed and resume after it.
      parseOptionalStatement();
      {
                final SourcePosition errorStart = newTokenNode();
                final String errorLabel = currentLabel();
      advanceNode();
        errorHandler.visitPairLabel(errorStart, newEndNode(), errorLabel);
      }
    }
  }
 
  /**
   * Parses items until the next kind falls outside the set below. Each item gets its own statement
   * node, registered with addStatement before it is parsed. A node whose parse fails stays
   * registered but never reaches commit; the error is reported and the loop goes on from the
   * current token.
   */
  public final void parseStatementSequence(final Statement stmt, final Expression expr)
      throws ParseException, ParseFailure {
    Expression expr2;Statement stmt2;Statement alt;
    statementLoop:
    while (true) {
      {
        int kind = (currentKind == -1) ? peekKind() : currentKind;
        switch(kind) {
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 19:
        case 20:
        case 22:
        case 23:
        case 24:
        case 25:
        case 28:
        case 29:
        case 31:
        case 32:
        case 34:
        case 38:
        case 39:
        case 40:
        case 41:
        case 42:
        case 43:
        case 45:
        case 46:
        case 47:
        case 48:
        case 49:
        case 50:
        case 51:
        case 52:
        case 53:
        case 54:
        case 55:
        case 56:
        case 58:
        case 59:
        case 60:
        case 61:
        case 62:
        case 63:
        case 64:
        case 65:
        case 69:
        case 70:
        case 72:
        case 73:
        case 74:
        case 77:
        case 79:
        case 83:
        case 89:
        case 90:
        case 99:
        case 100:
        case 101:
        case 102:
        {
          stmt2 = builder.newStatement();
          stmt2.setStart(newTokenNode());
          builder.addStatement(stmt, stmt2);
          // The three unbounded lookaheads are tried in this order and the first match wins. Only
          // when none matches is the single-token switch used.
          if (lookaheadCallChain(Integer.MAX_VALUE)
              ) {
            // A ParseException from any branch is reported and the loop continues; a TokenMgrError
            // is dropped without a report.
            try {
              parseCallChain(stmt2);
              builder.commit(stmt, stmt2);
            }catch(ParseException ex) {
              errorHandler.visitStatementError(newEndNode(), newRootNode());
            }catch(TokenMgrError error) {
            }
          } else if (lookaheadCast(Integer.MAX_VALUE)
              ) {
            try {
              parseCast(stmt2);
              builder.commit(stmt, stmt2);
            }catch(ParseException ex) {
              errorHandler.visitStatementError(newEndNode(), newRootNode());
            }catch(TokenMgrError error) {
            }
          } else if (lookaheadMethodDecl(Integer.MAX_VALUE)
              ) {
            try {
              parseMethodDecl(stmt2);
              builder.commit(stmt, stmt2);
            }catch(ParseException ex) {
              errorHandler.visitStatementError(newEndNode(), newRootNode());
            }catch(TokenMgrError error) {
            }
          } else {
            {
              int kind1 = (currentKind == -1) ? peekKind() : currentKind;
              switch(kind1) {
              case 14:
              case 15:
              case 16:
              case 17:
              case 19:
              case 22:
              case 23:
              case 24:
              case 25:
              case 28:
              case 31:
              case 32:
              case 34:
              case 38:
              case 40:
              case 42:
              case 43:
              case 48:
              case 49:
              case 52:
              case 53:
              case 54:
              case 55:
              case 56:
              case 59:
              case 60:
              case 61:
              case 63:
              case 64:
              case 65:
              case 69:
              case 70:
              case 72:
              case 73:
              case 74:
              case 77:
              case 79:
              case 83:
              case 89:
              case 90:
              case 99:
              case 100:
              case 101:
              case 102:
              {
                try {
                  {
                    int kind2 = (currentKind == -1) ? peekKind() : currentKind;
                    switch(kind2) {
                    case 14:
                    case 15:
                    case 16:
                    case 19:
                    case 22:
                    case 24:
                    case 25:
                    case 28:
                    case 31:
                    case 32:
                    case 34:
                    case 38:
                    case 40:
                    case 42:
                    case 43:
                    case 48:
                    case 49:
                    case 52:
                    case 53:
                    case 54:
                    case 55:
                    case 56:
                    case 59:
                    case 60:
                    case 61:
                    case 63:
                    case 64:
                    case 65:
                    case 69:
                    case 70:
                    case 72:
                    case 73:
                    case 74:
                    case 77:
                    case 79:
                    case 83:
                    case 89:
                    case 90:
                    case 99:
                    case 100:
                    case 101:
                    case 102:
                    {
                      parseStatementChoice(stmt2);
                      builder.commit(stmt, stmt2);
                    }
                      break;
                    // A label is bound to stmt and expr rather than committed, so stmt2 stays
                    // registered but uncommitted.
                    case 17:
                    {
                      consume(17);
                      expr2 = builder.newExpression();
                      expr2.setStart(newTokenNode());
                      builder.beginCaseLabel(stmt, expr, expr2);
                      expr2 = parseUnary(expr2);
                      consume(92);
                      builder.finishCaseLabel(stmt, expr, expr2);
                    }
                      break;
                    case 23:
                    {
                      alt = builder.newStatement();
                      alt.setStart(newTokenNode());
                      consume(23);
                      consume(92);
                      alt.setEnd(newEndNode());
                      builder.bindDefaultLabel(stmt, expr, alt);
                    }
                      break;
                    default:
                      consume(-1);
                      throw new ParseException();
                    }
                  }
                }catch(ParseException ex) {
                  errorHandler.visitStatementError(newEndNode(), newRootNode());
                }catch(TokenMgrError error) {
                }
              }
                break;
              // Kinds accepted by the outer switch but missing from this list end up here. This
              // throw lies outside every try in the method, so it propagates to the caller instead
              // of being reported here.
              default:
                consume(-1);
                throw new ParseException();
              }
            }
          }
        }
          break;
        default:
          break statementLoop;
        }
      }
    }
  }

  public final void parseWhileLoop(Statement stmt)
      throws ParseException, ParseFailure {
    Expression expr2;Statement stmt2;
    consume(54);
    consume(77);
    expr2 = builder.newExpression();
    expr2.setStart(newTokenNode());
    builder.bindLoopCondition(stmt, expr2);
    expr2 = parseUnary(expr2);
    consume(78);
    stmt2 = builder.newStatement();
    stmt2.setStart(newTokenNode());
    builder.bindLoopBody(stmt, expr2, stmt2);
    parseBracketed(stmt2);
    builder.finishLoopBody(stmt, expr2, stmt2);
  }

  public final void parseThrow(Statement stmt)
      throws ParseException, ParseFailure {
    Expression start;
    consume(56);
    start = builder.newExpression();
    start.setStart(newTokenNode());
    builder.bindExpr(stmt, start);
    start = parseUnary(start);
    consume(83);
    stmt.setEnd(newEndNode());
    builder.bindThrow(stmt, start);
  }

  /**
   * Parses kind 60 and a block, followed by one of two shapes. Either one or more clauses of kind
   * 18 come next, with an optional kind 30 clause after them, or a kind 30 clause stands alone.
   * With neither, ParseException is thrown.
   */
  public final void parseSwitch(Statement stmt)
      throws ParseException, ParseFailure {
    Statement stmtH, stmt2;QualifiedName type;Identifier name;Modifier[] modifiers;
    consume(60);
    stmtH = builder.newStatement();
    stmtH.setStart(newTokenNode());
    builder.bindSwitch(stmt, stmtH);
    parseBracketed(stmtH);
    builder.bindSwitchHead(stmt, stmtH);
    {
      int kind = (currentKind == -1) ? peekKind() : currentKind;
      switch(kind) {
      case 18:
      {
        // Each clause reads modifiers, a type and a name between kinds 77 and 78 before its block.
        catchLoop:
        while (true) {
          consume(18);
          consume(77);
          modifiers = parseModifiers();
          type = parseTypeName();
          name = parseIdentifier();
          consume(78);
          stmt2 = builder.newStatement();
          stmt2.setStart(newTokenNode());
          builder.bindCase(stmt, modifiers, type, name, stmtH, stmt2);
          parseBracketed(stmt2);
          builder.finishCase(stmt, modifiers, type, name, stmt2);
          {
            int kind1 = (currentKind == -1) ? peekKind() : currentKind;
            switch(kind1) {
            case 18:
            {
              ;
            }
              break;
            default:
              break catchLoop;
            }
          }
        }
        // After at least one handler the trailing block is optional.
        {
          int kind1 = (currentKind == -1) ? peekKind() : currentKind;
          switch(kind1) {
          case 30:
          {
            consume(30);
            stmt2 = builder.newStatement();
            stmt2.setStart(newTokenNode());
            builder.bindElse(stmt, stmt2);
            parseBracketed(stmt2);
            builder.bindDefault(stmt, stmtH, stmt2);
          }
            break;
          default:
          }
        }
      }
        break;
      case 30:
      {
        consume(30);
        stmt2 = builder.newStatement();
        stmt2.setStart(newTokenNode());
        builder.bindElse(stmt, stmt2);
        parseBracketed(stmt2);
        builder.bindDefault(stmt, stmtH, stmt2);
      }
        break;
      default:
        consume(-1);
        throw new ParseException();
      }
    }
    builder.finishSwitch(stmt, stmtH);
  }

  /**
   * The start is taken before kind 79 is consumed and the end after kind 80, so the span includes
   * both tokens.
   */
  public final void parseBracedBlock(final Body body)
      throws ParseException, ParseFailure {
    body.setStart(newTokenNode());
    consume(79);
    parseLabeledItems(body);
    consume(80);
    body.setEnd(newEndNode());
  }
}
