package com.vallaren.parser2;

import com.vallaren.source.parser.AstFactory;
import com.vallaren.source.parser.ClassBody;
import com.vallaren.source.parser.DeclarationScope;
import com.vallaren.source.parser.ErrorHandler;
import com.vallaren.parser.Expression;
import com.vallaren.source.parser.Identifier;
import com.vallaren.parser2.Modifier;
import com.vallaren.source.parser.Operator;
import com.vallaren.parser.ParseFailure;
import com.vallaren.source.parser.RecoverableFailure;
import com.vallaren.parser.Statement;
import com.vallaren.source.parser.TypeReference;

/**
 * Recursive-descent parser that reports the syntax tree it reads to an {@link AstFactory}.
 */
public class NodeBuilder implements TokenManager {
    private AstFactory factory;
    private boolean enabled = true;
    CharStream inputStream;
    private int generation;
    public Token token;
    // Kind of the next token, or -1 when it has not been peeked yet.
    private int nextKind;
    private Token scanPosition;
    private boolean lookingAhead;
    public boolean stopped = false;
    ErrorHandler errorHandler;
    int maxLookahead;
    int lookaheadIndex;
    public Token nextToken;
    public ParserTokenManager tokenSource;

    public final void block(Statement block) throws ParseException, ParseFailure {
        consumeToken(79);
        try {
            // The outer kind set is wider than the inner one below. Kinds found only here, such as
            // 13, 20, 29 and 39, are accepted only if one of the three declaration lookaheads
            // matches. Otherwise they fall to the inner default and fail the whole block.
            switch (nextKind == -1 ? peekKind() : nextKind) {
                case 13:
                case 14:
                case 15:
                case 16:
                case 19:
                case 20:
                case 22:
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
                        // The child is created and entered before its kind is known. Every
                        // successful path below exits it, but the failure paths leave it entered
                        // with no matching exit call.
                        Statement child = factory.newStatement();
                        child.setStart(startPosition());
                        factory.enterChildStatement(block, child);
                        // Declarations are tried before plain statements because their first
                        // tokens overlap. The lookahead is unbounded, so a long type prefix cannot
                        // cut the decision short. Moving the statement branch first would send
                        // such input to statement() instead.
                        if (isLocalVariableDeclarationAhead(Integer.MAX_VALUE)) {
                            try {
                                localVariableDeclaration(child);
                                factory.exitChildStatement(block, child);
                                // Each break in these branches leaves the outer switch, so
                                // blockStatementList still runs after the first statement.
                                break;
                            } catch (ParseException e) {
                                errorHandler.statementError(endPosition(), nextTokenPosition());
                                break;
                            } catch (AbortParsingException e) {
                                break;
                            }
                        }
                        if (isLocalClassDeclarationAhead(Integer.MAX_VALUE)) {
                            try {
                                localClassDeclaration(child);
                                factory.exitChildStatement(block, child);
                                break;
                            } catch (ParseException e) {
                                errorHandler.statementError(endPosition(), nextTokenPosition());
                                break;
                            } catch (AbortParsingException e) {
                                break;
                            }
                        }
                        if (isLocalInterfaceDeclarationAhead(Integer.MAX_VALUE)) {
                            try {
                                localInterfaceDeclaration(child);
                                factory.exitChildStatement(block, child);
                                break;
                            } catch (ParseException e) {
                                errorHandler.statementError(endPosition(), nextTokenPosition());
                                break;
                            } catch (AbortParsingException e) {
                                break;
                            }
                        }
                        switch (nextKind == -1 ? peekKind() : nextKind) {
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
                                try {
                                    statement(child);
                                    factory.exitChildStatement(block, child);
                                    break;
                                } catch (ParseException e) {
                                    errorHandler.statementError(endPosition(), nextTokenPosition());
                                    break;
                                } catch (AbortParsingException e) {
                                    break;
                                }
                            default:
                                {
                                    // This ParseException escapes the per-statement handlers and
                                    // reaches the block-level handler below. The remaining
                                    // statements and the closing token are then skipped. It is
                                    // thrown even if consumeToken(-1) returns normally.
                                    consumeToken(-1);
                                    throw new ParseException();
                                }
                        }
                        break;
                    }
                default:
                    // An empty block is signalled by exiting with a null child, so the factory
                    // still gets an exit call when there is no first statement.
                    factory.exitChildStatement(block, (Statement) null);
                    break;
            }
            // Runs after the first statement whether it parsed or was reported as a statement
            // error.
            blockStatementList(block);
            consumeToken(80);
            return;
        } catch (RecoverableFailure e) {
            errorHandler.blockError(endPosition(), nextTokenPosition());
            return;
        } catch (ParseException e) {
            errorHandler.blockError(endPosition(), nextTokenPosition());
            return;
        }
    }

    /**
     * Kind 28 yields false and kind 59 yields true, and any other kind is a ParseException. The
     * end is taken right after the keyword, so the node covers just that token.
     */
    public final Expression booleanLiteral(Expression literal) throws ParseException, ParseFailure {
        switch (nextKind == -1 ? peekKind() : nextKind) {
            case 28:
                {
                    consumeToken(28);
                    literal.setEnd(endPosition());
                    // The text passed here comes from decodeString, not from the token image.
                    factory.booleanLiteral(literal, decodeString("\u001cj[\u001bd"), false);
                    return literal;
                }
            case 59:
                {
                    consumeToken(59);
                    literal.setEnd(endPosition());
                    factory.booleanLiteral(literal, decodeString("*{d\r"), true);
                    return literal;
                }
            default:
                {
                    consumeToken(-1);
                    throw new ParseException();
                }
        }
    }

    /**
     * Parses a break with an optional label. The label stays null when the next token is not kind
     * 74, and the factory receives that null.
     */
    public final void breakStatement(Statement statement) throws ParseException, ParseFailure {
        Identifier label = null;
        consumeToken(15);
        switch (nextKind == -1 ? peekKind() : nextKind) {
            case 74:
                label = identifier();
                break;
            default:
                break;
        }
        // The terminating token is required in both forms. The end is set after it, so the
        // statement span includes it.
        consumeToken(83);
        statement.setEnd(endPosition());
        factory.breakStatement(statement, label);
    }

    /**
     * Parses a parenthesised cast whose type is one of the listed primitive kinds or a type name,
     * followed by zero or more empty bracket pairs. A type followed by two pairs gives dimensions
     * = 2, and one with none gives 0.
     */
    public final Expression castExpression(Expression cast) throws ParseException, ParseFailure {
        int dimensions = 0;
        consumeToken(77);
        switch (nextKind == -1 ? peekKind() : nextKind) {
            case 14:
            case 16:
            case 19:
            case 25:
            case 31:
            case 38:
            case 40:
            case 49:
                {
                    TypeReference type = primitiveType();
                    while (true) {
                        switch (nextKind == -1 ? peekKind() : nextKind) {
                            case 81:
                                {
                                    consumeToken(81);
                                    consumeToken(82);
                                    // Each pair must be an 81 immediately followed by an 82.
                                    // Anything between them is a ParseException.
                                    dimensions++;
                                    continue;
                                }
                            default:
                                {
                                    consumeToken(78);
                                    // The operand node is created and announced with enterCast
                                    // before it is parsed, so the factory has the cast type and
                                    // dimensions while the operand is built.
                                    Expression operand = factory.newExpression();
                                    operand.setStart(startPosition());
                                    factory.enterCast(cast, type, dimensions, operand);
                                    // The returned expression, not the pre-made operand, is what
                                    // exitCast receives; the two need not be the same object.
                                    Expression parsedOperand = unaryExpression(operand);
                                    cast.setEnd(endPosition());
                                    factory.exitCast(cast, type, dimensions, parsedOperand);
                                    return cast;
                                }
                        }
                    }
                }
            case 74:
                {
                    TypeReference type = typeName();
                    while (true) {
                        switch (nextKind == -1 ? peekKind() : nextKind) {
                            case 81:
                                {
                                    consumeToken(81);
                                    consumeToken(82);
                                    dimensions++;
                                    continue;
                                }
                            default:
                                {
                                    consumeToken(78);
                                    Expression operand = factory.newExpression();
                                    operand.setStart(startPosition());
                                    factory.enterCast(cast, type, dimensions, operand);
                                    // After a type name the operand goes through
                                    // unaryExpressionNotPlusMinus instead of unaryExpression. This
                                    // way a leading sign after a parenthesised name does not turn
                                    // it into a cast.
                                    Expression parsedOperand = unaryExpressionNotPlusMinus(operand);
                                    cast.setEnd(endPosition());
                                    factory.exitCast(cast, type, dimensions, parsedOperand);
                                    return cast;
                                }
                        }
                    }
                }
            default:
                {
                    consumeToken(-1);
                    throw new ParseException();
                }
        }
    }

    /**
     * Consumes the same cast shape without building nodes and yields no type or dimension result.
     * It succeeds only when the token after the closing token is one of the listed kinds. Any
     * other follow token is a ParseException.
     */
    public final void skipCastPrefix() throws ParseException {
        consumeToken(77);
        switch (nextKind == -1 ? peekKind() : nextKind) {
            case 14:
            case 16:
            case 19:
            case 25:
            case 31:
            case 38:
            case 40:
            case 49:
                // This switch repeats the outer kind set, so its default cannot be reached from
                // the enclosing case.
                switch (nextKind == -1 ? peekKind() : nextKind) {
                    case 14:
                        {
                            consumeToken(14);
                            break;
                        }
                    case 16:
                        {
                            consumeToken(16);
                            break;
                        }
                    case 19:
                        {
                            consumeToken(19);
                            break;
                        }
                    case 25:
                        {
                            consumeToken(25);
                            break;
                        }
                    case 31:
                        {
                            consumeToken(31);
                            break;
                        }
                    case 38:
                        {
                            consumeToken(38);
                            break;
                        }
                    case 40:
                        {
                            consumeToken(40);
                            break;
                        }
                    case 49:
                        {
                            consumeToken(49);
                            break;
                        }
                    default:
                        {
                            consumeToken(-1);
                            throw new ParseException();
                        }
                }
                while (true) {
                    switch (nextKind == -1 ? peekKind() : nextKind) {
                        case 81:
                            {
                                consumeToken(81);
                                consumeToken(82);
                                continue;
                            }
                        default:
                            {
                                consumeToken(78);
                                // After a primitive-type cast the follow set includes kinds 101
                                // and 102. The type-name branch leaves them out, so the same
                                // prefix before those kinds succeeds only for a primitive type.
                                switch (nextKind == -1 ? peekKind() : nextKind) {
                                    case 28:
                                        {
                                            consumeToken(28);
                                            return;
                                        }
                                    case 42:
                                        {
                                            consumeToken(42);
                                            return;
                                        }
                                    case 43:
                                        {
                                            consumeToken(43);
                                            return;
                                        }
                                    case 52:
                                        {
                                            consumeToken(52);
                                            return;
                                        }
                                    case 55:
                                        {
                                            consumeToken(55);
                                            return;
                                        }
                                    case 59:
                                        {
                                            consumeToken(59);
                                            return;
                                        }
                                    case 64:
                                        {
                                            consumeToken(64);
                                            return;
                                        }
                                    case 65:
                                        {
                                            consumeToken(65);
                                            return;
                                        }
                                    case 69:
                                        {
                                            consumeToken(69);
                                            return;
                                        }
                                    case 70:
                                        {
                                            consumeToken(70);
                                            return;
                                        }
                                    case 72:
                                        {
                                            consumeToken(72);
                                            return;
                                        }
                                    case 73:
                                        {
                                            consumeToken(73);
                                            return;
                                        }
                                    case 74:
                                        {
                                            consumeToken(74);
                                            return;
                                        }
                                    case 77:
                                        {
                                            consumeToken(77);
                                            return;
                                        }
                                    case 89:
                                        {
                                            consumeToken(89);
                                            return;
                                        }
                                    case 90:
                                        {
                                            consumeToken(90);
                                            return;
                                        }
                                    case 101:
                                        {
                                            consumeToken(101);
                                            return;
                                        }
                                    case 102:
                                        {
                                            consumeToken(102);
                                            return;
                                        }
                                    default:
                                        {
                                            consumeToken(-1);
                                            throw new ParseException();
                                        }
                                }
                            }
                    }
                }
            case 74:
                {
                    consumeToken(74);
                    // A two-token lookahead consumes an 85 only when a 74 follows it, so a
                    // trailing 85 is left in place.
                    while (isQualifiedNameContinuation(2)) {
                        consumeToken(85);
                        consumeToken(74);
                    }
                    while (true) {
                        switch (nextKind == -1 ? peekKind() : nextKind) {
                            case 81:
                                {
                                    consumeToken(81);
                                    consumeToken(82);
                                    continue;
                                }
                            default:
                                {
                                    consumeToken(78);
                                    // Same follow set as the primitive branch minus kinds 101 and
                                    // 102.
                                    switch (nextKind == -1 ? peekKind() : nextKind) {
                                        case 28:
                                            {
                                                consumeToken(28);
                                                return;
                                            }
                                        case 42:
                                            {
                                                consumeToken(42);
                                                return;
                                            }
                                        case 43:
                                            {
                                                consumeToken(43);
                                                return;
                                            }
                                        case 52:
                                            {
                                                consumeToken(52);
                                                return;
                                            }
                                        case 55:
                                            {
                                                consumeToken(55);
                                                return;
                                            }
                                        case 59:
                                            {
                                                consumeToken(59);
                                                return;
                                            }
                                        case 64:
                                            {
                                                consumeToken(64);
                                                return;
                                            }
                                        case 65:
                                            {
                                                consumeToken(65);
                                                return;
                                            }
                                        case 69:
                                            {
                                                consumeToken(69);
                                                return;
                                            }
                                        case 70:
                                            {
                                                consumeToken(70);
                                                return;
                                            }
                                        case 72:
                                            {
                                                consumeToken(72);
                                                return;
                                            }
                                        case 73:
                                            {
                                                consumeToken(73);
                                                return;
                                            }
                                        case 74:
                                            {
                                                consumeToken(74);
                                                return;
                                            }
                                        case 77:
                                            {
                                                consumeToken(77);
                                                return;
                                            }
                                        case 89:
                                            {
                                                consumeToken(89);
                                                return;
                                            }
                                        case 90:
                                            {
                                                consumeToken(90);
                                                return;
                                            }
                                        default:
                                            {
                                                consumeToken(-1);
                                                throw new ParseException();
                                            }
                                    }
                                }
                        }
                    }
                }
            default:
                {
                    consumeToken(-1);
                    throw new ParseException();
                }
        }
    }

    /**
     * The literal's text is the raw image of the consumed token, with no conversion here.
     */
    public final Expression literal(Expression literal) throws ParseException, ParseFailure {
        Token literalToken = consumeToken(72);
        literal.setEnd(endPosition());
        factory.literal(literal, literalToken.image);
        return literal;
    }

    /**
     * A class is chosen by unbounded lookahead. Anything else goes to skipInterfaceDeclaration,
     * which raises the error if the input is neither.
     */
    public final void skipTypeDeclaration() throws ParseException, ParseFailure {
        if (isClassDeclarationAhead(Integer.MAX_VALUE)) {
            skipClassDeclaration();
            return;
        }
        skipInterfaceDeclaration();
    }

    /**
     * Clauses are accepted only in this order: modifiers, kind 20, the name, an optional kind-27
     * supertype, then an optional kind-35 list. A missing supertype stays null. A missing list
     * becomes an empty array, never null.
     */
    public final void classDeclaration(DeclarationScope scope) throws ParseException, ParseFailure {
        TypeReference superclass = null;
        TypeReference[] interfaces = new TypeReference[0];
        Modifier[] modifiers = modifiers();
        consumeToken(20);
        Identifier name = identifier();
        switch (nextKind == -1 ? peekKind() : nextKind) {
            case 27:
                {
                    consumeToken(27);
                    superclass = typeName();
                    break;
                }
            default:
                break;
        }
        switch (nextKind == -1 ? peekKind() : nextKind) {
            case 35:
                {
                    consumeToken(35);
                    interfaces = typeList();
                    break;
                }
            default:
                break;
        }
        // The body's start is taken before classBody consumes anything. enterClassDeclaration is
        // called before the body is parsed, so members are reported inside the declaration.
        ClassBody body = factory.newClassBody();
        body.setStart(startPosition());
        factory.enterClassDeclaration(scope, modifiers, name, superclass, interfaces, body);
        classBody(body);
        // The scope's end is set after the body, so its span covers the whole declaration.
        scope.setEnd(endPosition());
        factory.exitClassDeclaration(scope, body);
    }

    /**
     * Skips any number of modifier kinds in any order, repeats included, then requires kind 20.
     * Zero modifiers is allowed.
     */
    public final void skipClassHeader() throws ParseException {
        while (true) {
            switch (nextKind == -1 ? peekKind() : nextKind) {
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
                case 62:
                    // This switch mirrors the outer set, so its default cannot be reached. Its
                    // continue resumes the while loop.
                    switch (nextKind == -1 ? peekKind() : nextKind) {
                        case 13:
                            {
                                consumeToken(13);
                                continue;
                            }
                        case 29:
                            {
                                consumeToken(29);
                                continue;
                            }
                        case 41:
                            {
                                consumeToken(41);
                                continue;
                            }
                        case 45:
                            {
                                consumeToken(45);
                                continue;
                            }
                        case 46:
                            {
                                consumeToken(46);
                                continue;
                            }
                        case 47:
                            {
                                consumeToken(47);
                                continue;
                            }
                        case 50:
                            {
                                consumeToken(50);
                                continue;
                            }
                        case 51:
                            {
                                consumeToken(51);
                                continue;
                            }
                        case 54:
                            {
                                consumeToken(54);
                                continue;
                            }
                        case 58:
                            {
                                consumeToken(58);
                                continue;
                            }
                        case 62:
                            {
                                consumeToken(62);
                                continue;
                            }
                        default:
                            {
                                consumeToken(-1);
                                throw new ParseException();
                            }
                    }
                default:
                    {
                        consumeToken(20);
                        return;
                    }
            }
        }
    }

    /**
     * Skips, in fixed order: an optional package clause, any number of imports, any number of
     * kind-83 tokens, and any modifiers. It then consumes one kind 20 or 39 and returns. Once the
     * 83 loop is entered, no further import is accepted, and an 83 after a modifier is a
     * ParseException.
     */
    public final void skipCompilationUnitHeader() throws ParseException, ParseFailure {
        switch (nextKind == -1 ? peekKind() : nextKind) {
            case 44:
                {
                    consumeToken(44);
                    consumeToken(74);
                    // Two-token lookahead stops the name loop before an 85 that is not followed by
                    // 74.
                    while (isPackageNameContinuation(2)) {
                        consumeToken(85);
                        consumeToken(74);
                    }
                    consumeToken(83);
                    break;
                }
            default:
                break;
        }
        while (true) {
            switch (nextKind == -1 ? peekKind() : nextKind) {
                case 36:
                    {
                        consumeToken(36);
                        consumeToken(74);
                        while (isImportNameContinuation(2)) {
                            consumeToken(85);
                            consumeToken(74);
                        }
                        // Checked only after the name loop, so the wildcard can only come last.
                        // The 85 is consumed here only when 103 follows it.
                        if (isImportWildcardAhead(2)) {
                            consumeToken(85);
                            consumeToken(103);
                        }
                        consumeToken(83);
                        continue;
                    }
                default:
                    while (true) {
                        switch (nextKind == -1 ? peekKind() : nextKind) {
                            case 83:
                                {
                                    consumeToken(83);
                                    continue;
                                }
                            default:
                                while (true) {
                                    switch (nextKind == -1 ? peekKind() : nextKind) {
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
                                        case 62:
                                            switch (nextKind == -1 ? peekKind() : nextKind) {
                                                case 13:
                                                    {
                                                        consumeToken(13);
                                                        // continue binds to the innermost while, so only
                                                        // modifiers repeat. The package, import and 83 loops
                                                        // are not re-entered.
                                                        continue;
                                                    }
                                                case 29:
                                                    {
                                                        consumeToken(29);
                                                        continue;
                                                    }
                                                case 41:
                                                    {
                                                        consumeToken(41);
                                                        continue;
                                                    }
                                                case 45:
                                                    {
                                                        consumeToken(45);
                                                        continue;
                                                    }
                                                case 46:
                                                    {
                                                        consumeToken(46);
                                                        continue;
                                                    }
                                                case 47:
                                                    {
                                                        consumeToken(47);
                                                        continue;
                                                    }
                                                case 50:
                                                    {
                                                        consumeToken(50);
                                                        continue;
                                                    }
                                                case 51:
                                                    {
                                                        consumeToken(51);
                                                        continue;
                                                    }
                                                case 54:
                                                    {
                                                        consumeToken(54);
                                                        continue;
                                                    }
                                                case 58:
                                                    {
                                                        consumeToken(58);
                                                        continue;
                                                    }
                                                case 62:
                                                    {
                                                        consumeToken(62);
                                                        continue;
                                                    }
                                                default:
                                                    {
                                                        consumeToken(-1);
                                                        throw new ParseException();
                                                    }
                                            }
                                        default:
                                            // Zero modifiers are allowed. Any kind other than 20
                                            // or 39 at this point fails the whole header.
                                            switch (nextKind == -1 ? peekKind() : nextKind) {
                                                case 20:
                                                    {
                                                        consumeToken(20);
                                                        return;
                                                    }
                                                case 39:
                                                    {
                                                        consumeToken(39);
                                                        return;
                                                    }
                                                default:
                                                    {
                                                        consumeToken(-1);
                                                        throw new ParseException();
                                                    }
                                            }
                                    }
                                }
                        }
                    }
            }
        }
    }

    /**
     * Builds a left-nested chain: a op b op c becomes ((a op b) op c). Each new node starts at
     * expression's start, so every nested node shares the leftmost operand's start. With no kind
     * 98 the operand result is returned unchanged.
     */
    public final Expression conditionalAndExpression(Expression expression) throws ParseException, ParseFailure {
        Expression result = inclusiveOrExpression(expression);
        while (true) {
            switch (nextKind == -1 ? peekKind() : nextKind) {
                case 98:
                    {
                        Expression left = result;
                        Operator operator = factory.newOperator();
                        // The operator span covers only its own token: the start is read before
                        // consumption and the end after.
                        operator.setStart(startPosition());
                        consumeToken(98);
                        operator.setEnd(endPosition());
                        factory.conditionalAndOperator(operator);
                        Expression right = factory.newExpression();
                        right.setStart(startPosition());
                        // A fresh result node is made for each operator, and the previous result
                        // becomes its left child.
                        result = factory.newExpression();
                        result.setStart(expression.getStart());
                        factory.enterBinaryRight(result, left, operator, right);
                        // The right side uses inclusiveOrExpression rather than this method, which
                        // is what keeps the chain left-nested.
                        Expression parsedRight = inclusiveOrExpression(right);
                        result.setEnd(endPosition());
                        factory.exitBinary(result, left, operator, parsedRight);
                        continue;
                    }
                default:
                    return result;
            }
        }
    }

    /**
     * At most one kind-91…kind-92 pair is read at this level. Chains nest to the right because the
     * else part recurses into conditionalExpression, so a ? b : c ? d : e groups as a ? b : (c ? d
     * : e). With no kind 91 the operand result is returned unchanged.
     */
    public final Expression conditionalExpression(Expression expression) throws ParseException, ParseFailure {
        Expression result = conditionalOrExpression(expression);
        switch (nextKind == -1 ? peekKind() : nextKind) {
            case 91:
                {
                    consumeToken(91);
                    Expression condition = result;
                    result = factory.newExpression();
                    // The new node starts where the condition started, not at the kind-91 token.
                    result.setStart(expression.getStart());
                    Expression thenBranch = factory.newExpression();
                    thenBranch.setStart(startPosition());
                    factory.enterConditionalThen(result, condition, thenBranch);
                    // The middle part accepts a full expression, while the else part is limited to
                    // conditionalExpression.
                    Expression parsedThen = expression(thenBranch);
                    consumeToken(92);
                    Expression elseBranch = factory.newExpression();
                    elseBranch.setStart(startPosition());
                    factory.enterConditionalElse(result, condition, parsedThen, elseBranch);
                    Expression parsedElse = conditionalExpression(elseBranch);
                    // The end is set after the else part, so the node spans from the condition's
                    // start to the end of the else part.
                    result.setEnd(endPosition());
                    factory.exitConditional(result, condition, parsedThen, parsedElse);
                    break;
                }
            default:
                break;
        }
        return result;
    }

    /**
     * Same left-nested shape as conditionalAndExpression, joined by kind 97. Each operand is
     * parsed by conditionalAndExpression, so kind-98 chains group tighter than kind-97 chains.
     */
    public final Expression conditionalOrExpression(Expression expression) throws ParseException, ParseFailure {
        Expression result = conditionalAndExpression(expression);
        while (true) {
            switch (nextKind == -1 ? peekKind() : nextKind) {
                case 97:
                    {
                        Expression left = result;
                        Operator operator = factory.newOperator();
                        operator.setStart(startPosition());
                        consumeToken(97);
                        operator.setEnd(endPosition());
                        factory.conditionalOrOperator(operator);
                        Expression right = factory.newExpression();
                        right.setStart(startPosition());
                        result = factory.newExpression();
                        result.setStart(expression.getStart());
                        factory.enterBinaryRight(result, left, operator, right);
                        Expression parsedRight = conditionalAndExpression(right);
                        result.setEnd(endPosition());
                        factory.exitBinary(result, left, operator, parsedRight);
                        continue;
                    }
                default:
                    return result;
            }
        }
    }

    /**
     * Same shape as breakStatement: an optional kind-74 label, null when absent, then the required
     * 83 terminator.
     */
    public final void continueStatement(Statement statement) throws ParseException, ParseFailure {
        Identifier label = null;
        consumeToken(22);
        switch (nextKind == -1 ? peekKind() : nextKind) {
            case 74:
                label = identifier();
                break;
            default:
                break;
        }
        consumeToken(83);
        statement.setEnd(endPosition());
        factory.continueStatement(statement, label);
    }
}
