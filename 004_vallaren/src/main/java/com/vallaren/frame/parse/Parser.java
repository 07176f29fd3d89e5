package com.vallaren.frame.parse;

import com.vallaren.constants.ClassNode;
import com.vallaren.constants.TypeSource;
import com.vallaren.o3.event.StatusCodeB;
import com.vallaren.text.NodeInfo;

import java.util.Enumeration;
import java.util.Vector;

/**
 * What a parse of one source left behind: the classes it declared in the type model and the
 * bodies of its members (method and constructor bodies, field initializers) with the member each
 * belongs to. The body positions follow the edits of the source (<code>consumeAt</code>,
 * <code>skipTo</code>, <code>enterAt</code>, <code>leaveAt</code>), so that an edit inside a
 * body can be parsed again on its own. Lines and columns count from 0; a body spans from its
 * opening to its closing brace.
 */
public class Parser
{
	/** One body: its span, its member, the class it is declared in and the member's parameters. */
	public static final class Body
	{
		private int startLine, startColumn, endLine, endColumn;
		private final TypeSource member;
		private final String className;
		private final StatusCodeB[] parameterTypes;
		private final String[] parameterNames;

		Body(int startLine, int startColumn, int endLine, int endColumn, TypeSource member, String className,
				StatusCodeB[] parameterTypes, String[] parameterNames)
		{
			this.startLine = startLine;
			this.startColumn = startColumn;
			this.endLine = endLine;
			this.endColumn = endColumn;
			this.member = member;
			this.className = className;
			this.parameterTypes = parameterTypes;
			this.parameterNames = parameterNames;
		}

		public String getClassName() { return className; }

		/** The member (method, constructor or field) the body belongs to; null when not declared. */
		public TypeSource getMember() { return member; }

		public int getParameterCount() { return parameterNames.length; }

		public StatusCodeB getParameterType(int i) { return parameterTypes[i]; }

		public String getParameterName(int i) { return parameterNames[i]; }

		/** Whether (line, column) lies strictly between the braces. */
		boolean encloses(int line, int column)
		{
			boolean afterStart = line > startLine || (line == startLine && column > startColumn);
			boolean beforeEnd = line < endLine || (line == endLine && column <= endColumn);
			return afterStart && beforeEnd;
		}
	}

	private Vector bodies = new Vector();
	private Vector declared = new Vector();

	void addBody(int startLine, int startColumn, int endLine, int endColumn, TypeSource member,
			String className, StatusCodeB[] parameterTypes, String[] parameterNames)
	{
		bodies.addElement(new Body(startLine, startColumn, endLine, endColumn, member, className,
				parameterTypes, parameterNames));
	}

	void addDeclared(ClassNode node)
	{
		declared.addElement(node);
	}

	/** The innermost body enclosing the position, or null. */
	public Body bodyAt(int line, int column)
	{
		Body found = null;
		for (Enumeration e = bodies.elements(); e.hasMoreElements();)
		{
			Body b = (Body) e.nextElement();
			if (b.encloses(line, column) && (found == null || found.encloses(b.startLine, b.startColumn)))
				found = b;
		}
		return found;
	}

	/**
	 * The member whose body encloses the text from (line, column) to (line, column + level), or
	 * null when the text is not inside one body.
	 */
	public TypeSource typeAt(int line, int column, int level)
	{
		Body b = bodyAt(line, column);
		if (b == null || !b.encloses(line, column + level - 1) || b.member == null)
			return null;
		return b.member;
	}

	/** The span of the body enclosing the position, or null. */
	public NodeInfo nodeAt(int line, int column)
	{
		Body b = bodyAt(line, column);
		if (b == null)
			return null;
		return new NodeInfo(b.startLine, b.startColumn, b.endLine, b.endColumn);
	}

	/** length characters were inserted at (line, column). */
	public void consumeAt(int line, int column, int length)
	{
		for (Enumeration e = bodies.elements(); e.hasMoreElements();)
		{
			Body b = (Body) e.nextElement();
			if (b.startLine == line && b.startColumn >= column)
				b.startColumn += length;
			if (b.endLine == line && b.endColumn >= column)
				b.endColumn += length;
		}
	}

	/** length characters were removed at (line, column). */
	public void skipTo(int line, int column, int length)
	{
		for (Enumeration e = bodies.elements(); e.hasMoreElements();)
		{
			Body b = (Body) e.nextElement();
			if (b.startLine == line && b.startColumn >= column)
				b.startColumn = Math.max(column, b.startColumn - length);
			if (b.endLine == line && b.endColumn >= column)
				b.endColumn = Math.max(column, b.endColumn - length);
		}
	}

	/** A line break was inserted at (line, column). */
	public void enterAt(int line, int column)
	{
		for (Enumeration e = bodies.elements(); e.hasMoreElements();)
		{
			Body b = (Body) e.nextElement();
			if (b.startLine > line)
				b.startLine++;
			else if (b.startLine == line && b.startColumn >= column)
			{
				b.startLine++;
				b.startColumn -= column;
			}
			if (b.endLine > line)
				b.endLine++;
			else if (b.endLine == line && b.endColumn >= column)
			{
				b.endLine++;
				b.endColumn -= column;
			}
		}
	}

	/** The line break ending line was removed; column is the length of line. */
	public void leaveAt(int line, int column)
	{
		for (Enumeration e = bodies.elements(); e.hasMoreElements();)
		{
			Body b = (Body) e.nextElement();
			if (b.startLine == line + 1)
			{
				b.startLine = line;
				b.startColumn += column;
			}
			else if (b.startLine > line + 1)
				b.startLine--;
			if (b.endLine == line + 1)
			{
				b.endLine = line;
				b.endColumn += column;
			}
			else if (b.endLine > line + 1)
				b.endLine--;
		}
	}

	/** Forgets the bodies and takes the declared classes out of the type model. */
	public void reset()
	{
		for (Enumeration e = declared.elements(); e.hasMoreElements();)
			((ClassNode) e.nextElement()).deactivate();
		declared = new Vector();
		bodies = new Vector();
	}
}
