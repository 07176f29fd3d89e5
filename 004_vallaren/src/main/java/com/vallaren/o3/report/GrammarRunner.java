package com.vallaren.o3.report;

import com.vallaren.constants.ArrayType;
import com.vallaren.constants.ClassNode;
import com.vallaren.constants.Type;
import com.vallaren.constants.TypeResolver;
import com.vallaren.constants.errors.ProcessException;
import com.vallaren.frame.parse.ExpressionParser;
import com.vallaren.frame.parse.Parser;
import com.vallaren.frame.syntax.QualifiedName;
import com.vallaren.o3.event.ChannelException;
import com.vallaren.o3.event.EventListenerAdapter;
import com.vallaren.o3.event.SourceLocation;

import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

/**
 * The second pass over a parsed source: in the bodies that the parse recorded, it finds the
 * member selections (a name and a dot) and the calls (a name and a parenthesis) and resolves
 * what they start from in the type model: a parameter or field of the body's class, or a class
 * visible from it. The selections go to the cell listener (completion), the calls with the
 * places of their arguments to the row listener (parameter hints). Both listeners are told how
 * far the pass has come at its start and end; so is the output, which also takes the problems
 * found: a class created by a simple name that is not visible from the body.
 */
public class GrammarRunner
{
	private static final String[] notCalls = { "if", "while", "for", "switch", "catch", "synchronized",
			"return", "new", "throw", "super", "this" };

	private ExpressionParser.Token[] tokens;
	private TypeResolver resolver;
	private Parser parser;

	/** Runs over a whole source. */
	public void run(EventListenerAdapter output, TypeResolver resolver, Reader reader, Parser parser,
			String[][] options, RowListener rows, CellListener cells) throws ChannelException, IOException
	{
		run(output, resolver, 0, 0, Integer.MAX_VALUE, 0, reader, parser, rows, cells);
	}

	/** Runs over the part from (startLine, startColumn), where reader starts, to (endLine, endColumn). */
	public synchronized void run(EventListenerAdapter output, TypeResolver resolver, int startLine, int startColumn,
			int endLine, int endColumn, Reader reader, Parser parser, RowListener rows, CellListener cells)
			throws ChannelException, IOException
	{
		this.resolver = resolver;
		this.parser = parser;
		ExpressionParser.Token[] all = ExpressionParser.tokenize(reader, startLine, startColumn);
		int n = 0;
		while (n < all.length && before(all[n], endLine, endColumn))
			n++;
		tokens = new ExpressionParser.Token[n];
		System.arraycopy(all, 0, tokens, 0, n);

		SourceLocation start = new SourceLocation(startLine, startColumn);
		output.onEvent(start);
		rows.onStart(start);
		cells.onCellStart(start);
		for (int i = 0; i < tokens.length; i++)
		{
			ExpressionParser.Token t = tokens[i];
			if (t.kind != ExpressionParser.Token.WORD || i + 1 >= tokens.length)
				continue;
			Parser.Body body = parser.bodyAt(t.line, t.column);
			if (body == null || body.getMember() == null)
				continue;
			ClassNode scope = body.getMember().getIterableType();
			boolean chained = i > 0 && isOperator(tokens[i - 1], ".");
			boolean created = i > 0 && tokens[i - 1].kind == ExpressionParser.Token.WORD
					&& tokens[i - 1].text.equals("new");
			ExpressionParser.Token after = tokens[i + 1];
			if (isOperator(after, ".") && !chained)
				selection(cells, rows, body, scope, i);
			else if (isOperator(after, "(") && !chained && !isNotCall(t.text))
			{
				if (created)
				{
					ClassNode model = findClass(scope, t.text);
					if (model != null)
						call(rows, i, scope, model, null, false);
					else
						output.onNote(t.start(), t.end(), t.text);
				}
				else
					call(rows, i, scope, null, t.text, false);
			}
		}
		SourceLocation end = new SourceLocation(endLine, endColumn);
		cells.onCell(end);
		rows.onRow(end);
		output.onExit(new SourceLocation(endLine, endColumn + 1));
		output.onReset();
	}

	/** tokens[i] is a name followed by a dot. */
	private void selection(CellListener cells, RowListener rows, Parser.Body body, ClassNode scope, int i)
	{
		ExpressionParser.Token t = tokens[i];
		ExpressionParser.Token dot = tokens[i + 1];
		SourceLocation location = new SourceLocation(dot.line, dot.column + 1);
		boolean isClass = false;
		Type type = null;
		if (t.text.equals("this"))
			type = scope;
		else
		{
			type = typeOf(body, scope, t.text);
			if (type == null)
			{
				type = findClass(scope, t.text);
				isClass = type != null;
			}
		}
		if (type instanceof ArrayType)
			cells.onCellArray(location, scope, (ArrayType) type);
		else if (type instanceof ClassNode && isClass)
			cells.onCellPair(location, scope, (ClassNode) type);
		else if (type instanceof ClassNode)
			cells.onCellFlagged(location, scope, (ClassNode) type);
		else
			return;
		// a call of a member: name . member (
		if (i + 3 < tokens.length && tokens[i + 2].kind == ExpressionParser.Token.WORD
				&& isOperator(tokens[i + 3], "(") && type instanceof ClassNode)
			call(rows, i + 2, scope, (ClassNode) type, tokens[i + 2].text, isClass);
	}

	/** tokens[i] is the name of a call (or the class of a creation) followed by its parenthesis. */
	private void call(RowListener rows, int i, ClassNode scope, ClassNode model, String name, boolean isClass)
	{
		ExpressionParser.Token open = tokens[i + 1];
		Vector starts = new Vector();
		Vector ends = new Vector();
		starts.addElement(new SourceLocation(open.line, open.column + 1));
		int depth = 0;
		int k = i + 2;
		for (; k < tokens.length; k++)
		{
			ExpressionParser.Token t = tokens[k];
			if (t.kind != ExpressionParser.Token.OPERATOR)
				continue;
			if (t.text.equals("(") || t.text.equals("[") || t.text.equals("{"))
				depth++;
			else if ((t.text.equals(")") || t.text.equals("]") || t.text.equals("}")) && depth > 0)
				depth--;
			else if (t.text.equals(")") || t.text.equals(";"))
				break;
			else if (t.text.equals(",") && depth == 0)
			{
				ends.addElement(new SourceLocation(t.line, t.column - 1));
				starts.addElement(new SourceLocation(t.line, t.column + 1));
			}
		}
		if (k >= tokens.length || !tokens[k].text.equals(")"))
			return;
		ends.addElement(new SourceLocation(tokens[k].line, tokens[k].column));
		SourceLocation[] s = new SourceLocation[starts.size()];
		SourceLocation[] e = new SourceLocation[ends.size()];
		starts.copyInto(s);
		ends.copyInto(e);
		SourceLocation range = new SourceLocation(open.line, open.column - 1);
		if (name == null)
			rows.onPairSegment(range, s, e, scope, model);
		else if (model == null)
			rows.onSegment(range, s, e, scope, name);
		else if (isClass)
			rows.onFlaggedNamedPairSegment(range, s, e, scope, model, name);
		else
			rows.onNamedPairSegment(range, s, e, scope, model, name);
	}

	/** The type of a parameter of the body or of a field of the class, or null. */
	private Type typeOf(Parser.Body body, ClassNode scope, String name)
	{
		try
		{
			for (int p = 0; p < body.getParameterCount(); p++)
				if (name.equals(body.getParameterName(p)))
				{
					QualifiedName q = (QualifiedName) body.getParameterType(p);
					return resolver.resolveTypeInContext(scope, q.getParts(), q.getDimensions());
				}
			return scope.findField(scope, name).getType();
		}
		catch (ProcessException e)
		{
			return null;
		}
	}

	private ClassNode findClass(ClassNode scope, String name)
	{
		try
		{
			return scope.findVisibleClass(scope, name);
		}
		catch (ProcessException e)
		{
			return null;
		}
	}

	private static boolean isNotCall(String word)
	{
		for (int i = 0; i < notCalls.length; i++)
			if (notCalls[i].equals(word))
				return true;
		return false;
	}

	private static boolean isOperator(ExpressionParser.Token t, String op)
	{
		return t.kind == ExpressionParser.Token.OPERATOR && t.text.equals(op);
	}

	private static boolean before(ExpressionParser.Token t, int line, int column)
	{
		return t.line < line || (t.line == line && t.column <= column);
	}
}
