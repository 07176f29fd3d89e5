package com.vallaren.parser2;

import com.vallaren.parser.ArgVisitor;
import com.vallaren.parser.Expression;
import com.vallaren.parser.ParseFailure;
import com.vallaren.parser.Sequence1;
import com.vallaren.parser.Sequence2;
import com.vallaren.parser.Sequence3;
import com.vallaren.parser.Sequence4;
import com.vallaren.parser.Sequence6;
import com.vallaren.parser.Sequence7;
import com.vallaren.parser.SourceLexException;
import com.vallaren.parser.SourceParseException;
import com.vallaren.parser.SourceParser;
import com.vallaren.parser.Statement;

import java.io.InputStream;
import java.io.Reader;
import java.util.Vector;

public  class NodeBuilder implements TokenManager
{
    public boolean t=false;
    private SourceParser builder;

    public final Expression parsePostfix(Expression node) throws ParseException, ParseFailure {
    Token token1;
    token1 = consume(64);
    node.setEnd(newEndNode());
    builder.literal(node, token1.image);
    return node;
    }


    public NodeBuilder(ParserTokenManager tokenManager)
    {
        tokenSource = tokenManager;
        nextToken = new Token();
        currentKind = -1;
    }

    private Token scanToken;

    private boolean lookaheadActive;

    private boolean initialized = true;

    private int currentKind;

    ArgVisitor errorHandler;

    CharStream charStream;

    public final void parseTryStatement(Sequence7 this_Sequence7) throws ParseException, ParseFailure {
    Sequence2[] identifier;
    Sequence2 prefix = null;
    int j1 = 0;
    Vector seq3 = new Vector();
    Vector seq4 = new Vector();
    Vector seq5 = new Vector();
    Vector seq6 = new Vector();
    Vector vector1 = new Vector();
    Sequence1[] prefix30;
    prefix30 = parseModifiers2();
        Sequence3 this_Sequence3;
    if(this.lookahead46(2))
    {
        this_Sequence3 = parseTypeName();
        consume(77);
    }
    else
    {
        switch(this.currentKind == -1 ? this.peekKind() : this.currentKind)
        {
        case 14:
        case 16:
        case 19:
        case 25:
        case 31:
        case 38:
        case 40:
        case 49:
        case 61:
        case 74:
            modifiers: switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
            case 14:
            case 16:
            case 19:
            case 25:
            case 31:
            case 38:
            case 40:
            case 49:
            case 74:
                prefix = parseModifiers3();
                // each "[]" pair adds one array dimension
                while(true) {
                    switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
                    case 81:
                        consume(81);
                        consume(82);
                        j1++;
                        continue;

                    default:
                        break modifiers;
                    }
                }

            case 61:
                prefix = parseAnnotation();
                break;

            default:
                consume(-1);
                throw new ParseException();
            }

            this_Sequence3 = parseTypeName();
            consume(77);
            break;

        default:
            consume(-1);
            throw new ParseException();
        }
    }

        groups:
            switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
            case 13:
            case 14:
            case 16:
            case 19:
            case 25:
            case 29:
            case 31:
            case 38:
            case 40:
            case 41:
            case 45:
            case 46:
            case 47:
            case 49:
            case 50:
            case 51:
            case 54:
            case 58:
            case 62:
            case 74:
                int i1 = 0;
                Sequence1[] aprefix30;
                Sequence2 prefix31;
                aprefix30 = parseModifiers2();
                prefix31 = parseModifiers3();
                while(true) {
                    switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
                    case 81:
                        consume(81);
                        consume(82);
                        i1++;
                        continue;

                    default:
                        Sequence3 this_Sequence31 = parseTypeName();
                        while(true) {
                            switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
                            case 81:
                                consume(81);
                                consume(82);
                                i1++;
                                continue;

                            default:
                                seq3.addElement(aprefix30);
                                seq4.addElement(this_Sequence31);
                                seq5.addElement(prefix31);
                                seq6.addElement(new Integer(i1));
                                // further comma-separated parameters
                                more:
                                while(true) {
                                    switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
                                    case 84:
                                        consume(84);
                                        int j2 = 0;
                                        Sequence1[] aprefix31;
                                        Sequence2 prefix32;
                                        aprefix31 = parseModifiers2();
                                        prefix32 = parseModifiers3();
                                        while(true) {
                                            switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
                                            case 81:
                                                consume(81);
                                                consume(82);
                                                j2++;
                                                continue;

                                            default:
                                                Sequence3 this_Sequence32 = parseTypeName();
                                                while(true) {
                                                    switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
                                                    case 81:
                                                        consume(81);
                                                        consume(82);
                                                        j2++;
                                                        continue;

                                                    default:
                                                        seq3.addElement(aprefix31);
                                                        seq4.addElement(this_Sequence32);
                                                        seq5.addElement(prefix32);
                                                        seq6.addElement(new Integer(j2));
                                                        continue more;
                                                    }
                                                }
                                            }
                                        }

                                    default:
                                        break groups;
                                    }
                                }
                            }
                        }
                    }
                }

            default:
                break;
            }

        Sequence1[][] prefix32 = new Sequence1[seq3.size()][];
        seq3.copyInto(prefix32);
        Sequence3[] prefix33 = new Sequence3[seq4.size()];
        seq4.copyInto(prefix33);
        Sequence2[] equence25 = new Sequence2[seq5.size()];
        seq5.copyInto(equence25);
        int ai[] = new int[seq6.size()];
        for(int k2 = 0; k2 < ai.length; k2++)
            ai[k2] = ((Integer)seq6.elementAt(k2)).intValue();

        consume(78);
        label5:
        do
            switch(this.currentKind != -1 ? this.currentKind : this.peekKind()) {
            default:
                break label5;

            case 81:
                consume(81);
                consume(82);
                j1++;
                break;
            }
        while(true);
        switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
        case 57:
            consume(57);
            vector1.addElement(parseVariableDeclarator());
            label6:
            do
                switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
                default:
                    break label6;

                case 84:
                    consume(84);
                    vector1.addElement(parseVariableDeclarator());
                    break;
                }
            while(true);
            break;

        default:
            break;
        }
        identifier = new Sequence2[vector1.size()];
        vector1.copyInto(identifier);
        switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
        case 83:
            consume(83);
            this_Sequence7.setEnd(newEndNode());
            builder.declareMethod(this_Sequence7, prefix30, prefix, j1, this_Sequence3, prefix32, prefix33, ai, equence25, identifier);
            break;

        case 79:
            Statement this_Statement = builder.createStatement();
            this_Statement.setStart(newTokenNode());
            builder.beginMethod(this_Sequence7, prefix30, prefix, j1, this_Sequence3, prefix32, prefix33, ai, equence25, identifier, this_Statement);
            parseStatement(this_Statement);
            this_Statement.setEnd(newEndNode());
            this_Sequence7.setEnd(newEndNode());
            builder.endMethod(this_Sequence7, identifier, this_Statement);
            break;

        default:
            consume(-1);
            throw new ParseException();
        }
    }

    public final void parseBlockStatements() throws ParseException {
        while(true) {
            switch(this.currentKind != -1 ? this.currentKind : this.peekKind()) {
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
                switch(this.currentKind != -1 ? this.currentKind : this.peekKind()) {
                case 13:
                    consume(13);
                    continue;

                case 29:
                    consume(29);
                    continue;

                case 41:
                    consume(41);
                    continue;

                case 45:
                    consume(45);
                    continue;

                case 46:
                    consume(46);
                    continue;

                case 47:
                    consume(47);
                    continue;

                case 50:
                    consume(50);
                    continue;

                case 51:
                    consume(51);
                    continue;

                case 54:
                    consume(54);
                    continue;

                case 58:
                    consume(58);
                    continue;

                case 62:
                    consume(62);
                    continue;

                default:
                    consume(-1);
                    throw new ParseException();
                }

            default:
                if(lookahead33(2))
                {
                    consume(74);
                    consume(77);
                    return;
                }
                switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
                case 14:
                case 16:
                case 19:
                case 25:
                case 31:
                case 38:
                case 40:
                case 49:
                case 74:
                    switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
                    case 14:
                        consume(14);
                        break;

                    case 16:
                        consume(16);
                        break;

                    case 19:
                        consume(19);
                        break;

                    case 25:
                        consume(25);
                        break;

                    case 31:
                        consume(31);
                        break;

                    case 38:
                        consume(38);
                        break;

                    case 40:
                        consume(40);
                        break;

                    case 49:
                        consume(49);
                        break;

                    case 74:
                        consume(74);
                        // dotted name parts
                        while(lookahead32(2))
                        {
                            consume(85);
                            consume(74);
                        }
                        break;

                    default:
                        consume(-1);
                        throw new ParseException();
                    }
                    while(true) {
                        switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
                        case 81:
                            consume(81);
                            consume(82);
                            continue;

                        default:
                            consume(74);
                            consume(77);
                            return;
                        }
                    }

                case 61:
                    consume(61);
                    return;

                default:
                    consume(-1);
                    throw new ParseException();
                }
            }
        }
    }

    public final Sequence1[] parseModifiers2() throws ParseException, ParseFailure {
    Vector vector = new Vector();
    while(true) {
        switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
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
            Sequence1 this_Sequence1 = builder.createModifier();
            this_Sequence1.setStart(newTokenNode());
            switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
            case 13:
                consume(13);
                this_Sequence1.setEnd(newEndNode());
                builder.abstractModifier(this_Sequence1);
                break;

            case 29:
                consume(29);
                this_Sequence1.setEnd(newEndNode());
                builder.finalModifier(this_Sequence1);
                break;

            case 41:
                consume(41);
                this_Sequence1.setEnd(newEndNode());
                builder.nativeModifier(this_Sequence1);
                break;

            case 45:
                consume(45);
                this_Sequence1.setEnd(newEndNode());
                builder.privateModifier(this_Sequence1);
                break;

            case 46:
                consume(46);
                this_Sequence1.setEnd(newEndNode());
                builder.protectedModifier(this_Sequence1);
                break;

            case 47:
                consume(47);
                this_Sequence1.setEnd(newEndNode());
                builder.publicModifier(this_Sequence1);
                break;

            case 50:
                consume(50);
                this_Sequence1.setEnd(newEndNode());
                builder.staticModifier(this_Sequence1);
                break;

            case 51:
                consume(51);
                this_Sequence1.setEnd(newEndNode());
                builder.strictfpModifier(this_Sequence1);
                break;

            case 54:
                consume(54);
                this_Sequence1.setEnd(newEndNode());
                builder.synchronizedModifier(this_Sequence1);
                break;

            case 58:
                consume(58);
                this_Sequence1.setEnd(newEndNode());
                builder.transientModifier(this_Sequence1);
                break;

            case 62:
                consume(62);
                this_Sequence1.setEnd(newEndNode());
                builder.volatileModifier(this_Sequence1);
                break;

            default:
                consume(-1);
                throw new ParseException();
            }
            vector.addElement(this_Sequence1);
            continue;

        default:
            Sequence1[] prefix30 = new Sequence1[vector.size()];
            vector.copyInto(prefix30);
            return prefix30;
        }
    }
    }
    public final Expression parseConditional3(Expression node) throws ParseException, ParseFailure {
        Expression simpleNode0 = node;
        Expression expression = parseExpressionTail(simpleNode0);
        label0:
        do
            switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
            case 104:
            case 108:
            case 103:
                Expression expression1 = expression;
                Sequence4 this_Sequence4 = builder.createOperator();
                this_Sequence4.setStart(newTokenNode());
                switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
                case 108:
                    consume(108);
                    this_Sequence4.setEnd(newEndNode());
                    builder.remainderOperator(this_Sequence4);
                    break;

                case 103:
                    consume(103);
                    this_Sequence4.setEnd(newEndNode());
                    builder.multiplyOperator(this_Sequence4);
                    break;

                case 104:
                    consume(104);
                    this_Sequence4.setEnd(newEndNode());
                    builder.divideOperator(this_Sequence4);
                    break;

                default:
                    consume(-1);
                    throw new ParseException();
                }
                Expression simpleNode1 = builder.createExpression();
                simpleNode1.setStart(newTokenNode());
                Expression simpleNode2 = builder.createExpression();
                simpleNode2.setStart(simpleNode0.getStart());
                builder.beginBinary(simpleNode2, expression1, this_Sequence4, simpleNode1);
                Expression simpleNode3 = parseExpressionTail(simpleNode1);
                simpleNode2.setEnd(newEndNode());
                builder.endBinary(simpleNode2, expression1, this_Sequence4, simpleNode3);
                // the combined node becomes the left operand of the next operator
                expression = simpleNode2;
                break;

            default:
                break label0;
            }
        while(true);
        return expression;
    }

    public final Sequence2 parseVariableDeclarator() throws ParseException, ParseFailure {
    Vector vector = new Vector();
    Sequence2 this_Sequence2 = builder.createTypeRef();
    this_Sequence2.setStart(newTokenNode());
    vector.addElement(consume(74).image);
    while(this.lookahead26(2))
    {
        consume(85);
        vector.addElement(consume(74).image);
    }
    String as[] = new String[vector.size()];
    vector.copyInto(as);
    this_Sequence2.setEnd(newEndNode());
    builder.typeReference(this_Sequence2, as);
    return this_Sequence2;
    }
    public final void parseMethodDeclaration(Sequence7 this_Sequence7) throws ParseException, ParseFailure {
    Sequence2[] params = new Sequence2[0];
    Sequence1[] prefix30;
    Sequence3 this_Sequence3;
    prefix30 = parseModifiers2();
    consume(39);
    this_Sequence3 = parseTypeName();
    switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
    case 27:
        consume(27);

        params = parseParameterList();
        break;

    default:
        break;
    }
        Sequence6 this_Sequence6 = builder.createBlock();
        this_Sequence6.setStart(newTokenNode());
        builder.beginInterface(this_Sequence7, prefix30, this_Sequence3, params, this_Sequence6);
        parseBracedBlock(this_Sequence6);
        this_Sequence7.setEnd(newEndNode());
        builder.endInterface(this_Sequence7, this_Sequence6);
    }

    public final Expression parseIncrement(Expression node) throws ParseException, ParseFailure {
        Expression simpleNode0 = node;
        consume(43);
        simpleNode0.setEnd(newEndNode());
        builder.nullLiteral(simpleNode0);
        return simpleNode0;
    }

    public Token current;

    public ParserTokenManager tokenSource;

    int columnOffset;

    int lineOffset;

    public Token nextToken;

    public NodeBuilder(Reader reader)
    {
        charStream = new CharStream(reader, 1, 1);
        tokenSource = new ParserTokenManager(charStream, this);
        nextToken = new Token();
        currentKind = -1;
    }

    public NodeBuilder(SourceParser builder,ArgVisitor errorHandler) {
        this(System.in);
        this.errorHandler = errorHandler;
        this.builder = builder;
    }

    private int n;

    public final Expression parseForEach(Expression node) throws ParseException, ParseFailure {
        Expression simpleNode0 = node;
        Sequence4 this_Sequence4 = builder.createOperator();
        this_Sequence4.setStart(newTokenNode());
        consume(100);
        this_Sequence4.setEnd(newEndNode());
        builder.decrementOperator(this_Sequence4);
        Expression simpleNode1 = builder.createExpression();
        simpleNode1.setStart(newTokenNode());
        builder.beginUnary(simpleNode0, this_Sequence4, simpleNode1);
        Expression expression = parseExpressionTail(simpleNode1);
        simpleNode0.setEnd(newEndNode());
        builder.endUnary(simpleNode0, this_Sequence4, expression);
        return simpleNode0;
    }

    public final Expression parseWhileLoop(Expression node) throws ParseException, ParseFailure {
        Expression simpleNode0 = node;
        Sequence4 this_Sequence4 = builder.createOperator();
        this_Sequence4.setStart(newTokenNode());
        consume(99);
        this_Sequence4.setEnd(newEndNode());
        builder.incrementOperator(this_Sequence4);
        Expression simpleNode1 = builder.createExpression();
        simpleNode1.setStart(newTokenNode());
        builder.beginUnary(simpleNode0, this_Sequence4, simpleNode1);
        Expression expression = parseExpressionTail(simpleNode1);
        simpleNode0.setEnd(newEndNode());
        builder.endUnary(simpleNode0, this_Sequence4, expression);
        return simpleNode0;
    }

    public final Sequence2 parsePrimitiveType() throws ParseException, ParseFailure {
    Sequence2 this_Sequence2 = builder.createTypeRef();
    this_Sequence2.setStart(newTokenNode());
    String s;
    switch(this.currentKind != -1 ? this.currentKind : this.peekKind()) {
    case 14:
        consume(14);
        s = decodeString("");
        break;

    case 16:
        consume(16);
        s = decodeString("");
        break;

    case 19:
        consume(19);
        s = decodeString("");
        break;

    case 25:
        consume(25);
        s = decodeString("");
        break;

    case 31:
        consume(31);
        s = decodeString("");
        break;

    case 38:
        consume(38);
        s = decodeString("");
        break;

    case 40:
        consume(40);
        s = decodeString("");
        break;

    case 49:
        consume(49);
        s = decodeString("");
        break;

    default:
        consume(-1);
        throw new ParseException();
    }
    this_Sequence2.setEnd(newEndNode());
    builder.typeReference(this_Sequence2, new String[] {
        s
    });
    return this_Sequence2;
    }

    // Parses a whole source; syntax and lexical errors end the parse without being reported.
    public void parse(Reader reader) throws SourceParseException
    {
        reInit(reader);
        columnOffset = 0;
        lineOffset = 0;
        try
        {
            parseCompilationUnit(builder.createCompilationUnit());
            return;
        }
        catch(SourceParseException e)
        {
            throw e;
        }
        catch(ParseException e)
        {
            return;
        }
        catch(ParseFailure e)
        {
            return;
        }
        catch(LexicalError e)
        {
            return;
        }
    }

    // Parses a fragment that starts at the given position and must end exactly at the given end position.
    public void parseFragment(int startLine, int startColumn, int endLine, int endColumn, Reader reader, Sequence7 declaration) throws SourceLexException
    {
        reInit(reader);
        lineOffset = startLine;
        columnOffset = startColumn;
        try
        {
            parseDeclarationBody(declaration);
            if(newEndNode().getLine() != endLine || newEndNode().getColumn() != endColumn)
            {
                throw new SourceLexException();
            }
        }
        catch(SourceLexException e)
        {
            throw e;
        }
        catch(ParseException e)
        {
            return;
        }
        catch(ParseFailure e)
        {
            return;
        }
        catch(LexicalError e)
        {
        }
    }

    public void reInit(Reader reader)
    {
        charStream.reInit(reader, 1, 1);
        tokenSource.reInit(charStream);
        nextToken = new Token();
        currentKind = -1;
    }

    public void reInitTokenManager(ParserTokenManager tokenManager)
    {
        tokenSource = tokenManager;
        nextToken = new Token();
        currentKind = -1;
    }

    public void reInitStream(InputStream inputStream)
    {
        charStream.reInitStream(inputStream, 1, 1);
        tokenSource.reInit(charStream);
        nextToken = new Token();
        currentKind = -1;
    }

    public NodeBuilder(InputStream inputStream)
    {
        charStream = new CharStream(inputStream, 1, 1);
        tokenSource = new ParserTokenManager(charStream, this);
        nextToken = new Token();
        currentKind = -1;
    }

    public final Expression parseRelationalExpression(Expression node) throws ParseException, ParseFailure {
        Expression expression = parseShiftExpression(node);
        while(true) {
            switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
            case 87:
            case 88:
            case 94:
            case 95:
                Expression left = expression;
                Sequence4 operator = builder.createOperator();
                operator.setStart(newTokenNode());
                switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
                case 87:
                    consume(87);
                    operator.setEnd(newEndNode());
                    builder.greaterOperator(operator);
                    break;

                case 88:
                    consume(88);
                    operator.setEnd(newEndNode());
                    builder.lessOperator(operator);
                    break;

                case 94:
                    consume(94);
                    operator.setEnd(newEndNode());
                    builder.lessEqualOperator(operator);
                    break;

                case 95:
                    consume(95);
                    operator.setEnd(newEndNode());
                    builder.greaterEqualOperator(operator);
                    break;

                default:
                    consume(-1);
                    throw new ParseException();
                }
                Expression right = builder.createExpression();
                right.setStart(newTokenNode());
                expression = builder.createExpression();
                expression.setStart(node.getStart());
                builder.beginBinary(expression, left, operator, right);
                Expression parsedRight = parseShiftExpression(right);
                expression.setEnd(newEndNode());
                builder.endBinary(expression, left, operator, parsedRight);
                continue;

            default:
                return expression;
            }
        }
    }
}
