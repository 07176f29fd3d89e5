package com.vallaren.frame.parse;

import com.vallaren.constants.ClassNode;
import com.vallaren.constants.ConstructorInfo;
import com.vallaren.constants.FieldInfo;
import com.vallaren.constants.MethodInfo;
import com.vallaren.constants.Namespace;
import com.vallaren.constants.TypeResolver;
import com.vallaren.constants.TypeSource;
import com.vallaren.constants.errors.ResolutionFailedException;
import com.vallaren.frame.syntax.ExpressionNode;
import com.vallaren.frame.syntax.QualifiedName;
import com.vallaren.frame.syntax.TypeInfo;
import com.vallaren.o3.event.ChannelException;
import com.vallaren.o3.event.CountNode;
import com.vallaren.o3.event.IndexNode;
import com.vallaren.o3.event.ParseSyntaxException;
import com.vallaren.o3.event.Range;
import com.vallaren.o3.event.SourceLocation;
import com.vallaren.o3.event.StatusCodeA;
import com.vallaren.o3.event.StatusCodeB;
import com.vallaren.o3.event.StatusCodeC;
import com.vallaren.o3.event.StatusCodeE;
import com.vallaren.o3.event.StatusCodeF;
import com.vallaren.o3.event.StatusCodeG;

import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

/**
 * Parses the declarations of a Java source: package, imports, classes and interfaces (nested
 * ones too), fields, constructors, methods with their parameters, and the local variables of
 * the bodies. Each class is declared in the type model of the resolver (its fields, methods and
 * constructors, super types and imports), and the bodies are recorded in the
 * <code>Parser</code> so that an edit inside one of them needs only that body parsed again
 * (<code>visit</code>). A visitor overrides the hooks; the nodes handed to them come from the
 * <code>create*</code> factories. Statements and expressions are only scanned for declarations.
 * Lines and columns count from 0.
 */
public class ExpressionParser
{
	private Token[] tokens;
	private int pos;
	private TypeResolver resolver;
	private Parser parser;
	private String[] path;
	private String fileName;
	private String[][] aliases;
	private String[][] chains;

	// ------------------------------------------------------------------ hooks

	/** Top-level class: modifiers, name, super class, interfaces, the class's frame. */
	public void onEnter(StatusCodeE insn, StatusCodeA[] args, StatusCodeC ret, StatusCodeB owner,
			StatusCodeB[] ownerArgs, StatusCodeF frame) throws ChannelException { }

	/** End of a top-level class. */
	public void onEnter(StatusCodeE insn, StatusCodeF frame) throws ChannelException { }

	/** Top-level interface: modifiers, name, super interfaces, the interface's frame. */
	public void onEnter(StatusCodeE insn, StatusCodeA[] args, StatusCodeC ret, StatusCodeB[] ownerArgs,
			StatusCodeF frame) throws ChannelException { }

	/** End of a top-level interface. */
	public void onExit(StatusCodeE insn, StatusCodeF frame) throws ChannelException { }

	/** Field with an initializer: modifiers, type, name, dimensions after the name, initializer. */
	public void onEnter(StatusCodeG insn, StatusCodeA[] args, StatusCodeB owner, StatusCodeC ret,
			int index, IndexNode frame) throws ChannelException { }

	public void onExit(StatusCodeG insn, StatusCodeA[] args, StatusCodeB owner, StatusCodeC ret,
			int index, IndexNode frame) throws ChannelException { }

	/** Field without an initializer. */
	public void onEnter(StatusCodeG insn, StatusCodeA[] args, StatusCodeB owner, StatusCodeC ret,
			int index) throws ChannelException { }

	/** Initializer block of a class. */
	public void onEnter(StatusCodeG insn) throws ChannelException { }

	/** Member class: modifiers, name, super class, interfaces, the class's frame. */
	public void onEnter(StatusCodeG insn, StatusCodeA[] args, StatusCodeC ret, StatusCodeB owner,
			StatusCodeB[] ownerArgs, StatusCodeF frame) throws ChannelException { }

	/** End of a member class. */
	public void onEnter(StatusCodeG insn, StatusCodeF frame) throws ChannelException { }

	/** Package or import declaration: the name and its range. */
	public void onEnter(IndexNode insn, Range frame) throws ChannelException { }

	/** Anonymous class: the creation, its type and arguments, the class's frame. */
	public void onEnter(IndexNode insn, IndexNode frame, StatusCodeB owner, IndexNode[] ownerArgs,
			StatusCodeF local) throws ChannelException { }

	/** Body of a class. */
	public void onEnter(StatusCodeG insn, CountNode kind) throws ChannelException { }

	public void onExit(StatusCodeG insn, CountNode kind) throws ChannelException { }

	/** Member interface: modifiers, name, super interfaces, the interface's frame. */
	public void onEnter(StatusCodeG insn, StatusCodeA[] args, StatusCodeC ret, StatusCodeB[] ownerArgs,
			StatusCodeF frame) throws ChannelException { }

	/** End of a member interface. */
	public void onExit(StatusCodeG insn, StatusCodeF frame) throws ChannelException { }

	/** Local class of a block. */
	public void onEnter(CountNode insn, StatusCodeF frame) throws ChannelException { }

	public void onExit(CountNode insn, StatusCodeF frame) throws ChannelException { }

	/**
	 * Method or constructor without a body: modifiers, return type (null for a constructor),
	 * dimensions after the parameters, name, and per parameter its modifiers, type, dimensions
	 * and name, then the thrown types.
	 */
	public void onEnter(StatusCodeG insn, StatusCodeA[] args, StatusCodeB owner, int index, StatusCodeC ret,
			StatusCodeA[][] argGroups, StatusCodeB[] argOwners, int[] dims, StatusCodeC[] rets,
			StatusCodeB[] retOwners) throws ChannelException { }

	/** Method or constructor with a body. */
	public void onEnter(StatusCodeG insn, StatusCodeA[] args, StatusCodeB owner, int index, StatusCodeC ret,
			StatusCodeA[][] argGroups, StatusCodeB[] argOwners, int[] dims, StatusCodeC[] rets,
			StatusCodeB[] retOwners, CountNode kind) throws ChannelException { }

	/** End of the body of a method or constructor. */
	public void onExit(StatusCodeG insn, StatusCodeB[] argOwners, CountNode kind) throws ChannelException { }

	/** A body parsed on its own (<code>visit</code>). */
	public void onBegin(StatusCodeG insn, CountNode kind) throws ChannelException { }

	public void onEnd(StatusCodeG insn, CountNode kind) throws ChannelException { }

	/** Parameter of a catch clause: modifiers, type, name. */
	public void onEnter(CountNode insn, StatusCodeA[] args, StatusCodeB owner, StatusCodeC ret,
			CountNode modifiers, CountNode extra) throws ChannelException { }

	/** A class's frame and the node of its body. */
	public void onEnter(StatusCodeF insn, StatusCodeG frame) throws ChannelException { }

	/** Local variable with an initializer: modifiers, type, name, dimensions after the name. */
	public void onEnter(CountNode insn, StatusCodeA[] args, StatusCodeB owner, StatusCodeC ret,
			int dims, IndexNode frame) throws ChannelException { }

	/** Local variable without an initializer. */
	public void onEnter(CountNode insn, StatusCodeA[] args, StatusCodeB owner, StatusCodeC ret,
			int dims) throws ChannelException { }

	// ------------------------------------------------------------------ factories

	public StatusCodeC createMethodInfo() { return new StatusCodeC(); }

	public StatusCodeG createClassInfo() { return new StatusCodeG(); }

	public CountNode createFrameFactory() { return new CountNode(); }

	public StatusCodeF createLocalInfo() { return new StatusCodeF(); }

	public StatusCodeE createFieldInfo() { return new StatusCodeE(); }

	// ------------------------------------------------------------------ entries

	/**
	 * Parses a whole source. path is the folder of the source and name its file name without
	 * the extension; the classes are declared in the resolver's package of the source's package
	 * declaration and recorded in parser (which is reset first by the caller).
	 */
	public synchronized void parse(String[] path, String name, TypeResolver resolver, Reader reader,
			Parser parser, String[][] options) throws ChannelException, IOException
	{
		this.tokens = tokenize(reader, 0, 0);
		this.pos = 0;
		this.resolver = resolver;
		this.parser = parser;
		this.path = path;
		this.fileName = name;
		String[] pkg = new String[0];
		Vector single = new Vector();
		Vector demand = new Vector();
		if (isWord("package"))
		{
			Token start = next();
			QualifiedName q = qualifiedName();
			pkg = q.getParts();
			onEnter(new ExpressionNode(q), range(start, peekPrevious()));
			expect(";");
		}
		demand.addElement(pkg);
		while (isWord("import"))
		{
			Token start = next();
			if (isWord("static"))
				next();
			Vector parts = new Vector();
			boolean all = false;
			parts.addElement(ident());
			while (is("."))
			{
				next();
				if (is("*"))
				{
					next();
					all = true;
					break;
				}
				parts.addElement(ident());
			}
			String[] p = new String[parts.size()];
			parts.copyInto(p);
			onEnter(new ExpressionNode(new QualifiedName(p, 0)), range(start, peekPrevious()));
			expect(";");
			(all ? demand : single).addElement(p);
		}
		aliases = new String[single.size()][];
		single.copyInto(aliases);
		chains = new String[demand.size()][];
		demand.copyInto(chains);
		// Without a resolver whose types are set up (TypeResolver.initialize), only the hooks are
		// called: nothing is declared in the type model.
		if (resolver != null && resolver.getRootPackage() == null)
			this.resolver = null;
		Namespace ns = this.resolver == null ? null : this.resolver.resolvePackage(pkg);
		while (pos < tokens.length)
		{
			if (is(";"))
			{
				next();
				continue;
			}
			typeDeclaration(ns, null, null);
		}
	}

	/**
	 * Parses one body again after an edit inside it: from (startLine, startColumn), where
	 * reader starts, to (endLine, endColumn). metadata stands for the class of the body.
	 */
	public synchronized void visit(TypeResolver resolver, int startLine, int startColumn, int endLine,
			int endColumn, Reader reader, Parser parser, StatusCodeG metadata) throws ChannelException, IOException
	{
		this.tokens = tokenize(reader, startLine, startColumn);
		this.pos = 0;
		this.resolver = resolver;
		this.parser = parser;
		Parser.Body body = parser.bodyAt(startLine, startColumn);
		if (metadata instanceof TypeInfo && body != null)
			((TypeInfo) metadata).setName(body.getClassName());
		metadata.setStart(new SourceLocation(startLine, startColumn));
		metadata.setEnd(new SourceLocation(startLine, startColumn));
		metadata.getSpan().setStart(new SourceLocation(startLine, startColumn));
		metadata.getSpan().setEnd(new SourceLocation(endLine, endColumn));
		CountNode kind = createFrameFactory();
		onBegin(metadata, kind);
		if (body != null)
			for (int i = 0; i < body.getParameterCount(); i++)
				onEnter(kind, new StatusCodeA[0], body.getParameterType(i), named(body.getParameterName(i), null), 0);
		if (is("{"))
			block(kind);
		onEnd(metadata, kind);
	}

	// ------------------------------------------------------------------ declarations

	private static final String[] modifierWords = { "public", "protected", "private", "static", "final",
			"abstract", "native", "synchronized", "transient", "volatile", "strictfp" };

	private static boolean isModifier(String s)
	{
		for (int i = 0; i < modifierWords.length; i++)
			if (modifierWords[i].equals(s))
				return true;
		return false;
	}

	/** Modifier codes as the type model keeps them: 1 public, 0 package, 3 protected, 2 private. */
	private static int accessOf(Vector words)
	{
		if (words.contains("public"))
			return 1;
		if (words.contains("protected"))
			return 3;
		if (words.contains("private"))
			return 2;
		return 0;
	}

	private Vector modifierWordsRead;

	private StatusCodeA[] modifiers()
	{
		Vector v = new Vector();
		modifierWordsRead = new Vector();
		while (pos < tokens.length && (isModifier() || isAnnotation()))
		{
			if (isAnnotation())
			{
				skipAnnotation();
				continue;
			}
			Token t = tokens[pos++];
			StatusCodeA a = new StatusCodeA();
			a.setStart(t.start());
			a.setEnd(t.end());
			v.addElement(a);
			modifierWordsRead.addElement(t.text);
		}
		StatusCodeA[] mods = new StatusCodeA[v.size()];
		v.copyInto(mods);
		return mods;
	}

	private boolean isModifier()
	{
		return tokens[pos].kind == Token.WORD && isModifier(tokens[pos].text);
	}

	/** An annotation (not the declaration of one) starts at the current token. */
	private boolean isAnnotation()
	{
		return is("@") && pos + 1 < tokens.length && tokens[pos + 1].kind == Token.WORD
				&& !tokens[pos + 1].text.equals("interface");
	}

	/** Skips an annotation: its name and the parenthesized values, if any. */
	private void skipAnnotation()
	{
		pos += 2;
		while (is(".") && pos + 1 < tokens.length && tokens[pos + 1].kind == Token.WORD)
			pos += 2;
		if (!is("("))
			return;
		int depth = 0;
		while (pos < tokens.length)
		{
			Token t = tokens[pos++];
			if (t.kind == Token.OPERATOR && t.text.equals("("))
				depth++;
			else if (t.kind == Token.OPERATOR && t.text.equals(")") && --depth == 0)
				return;
		}
	}

	/** A class or interface declaration; outer is the enclosing class or null. */
	private void typeDeclaration(Namespace ns, ClassNode outer, StatusCodeG outerNode) throws ChannelException
	{
		StatusCodeA[] mods = modifiers();
		Vector words = modifierWordsRead;
		if (!isWord("class") && !isWord("interface"))
			throw new ParseSyntaxException();
		boolean isInterface = next().text.equals("interface");
		Token nameToken = next();
		if (nameToken.kind != Token.WORD)
			throw new ParseSyntaxException();
		String name = nameToken.text;
		StatusCodeC nameNode = named(name, nameToken);
		skipTypeArguments();
		QualifiedName superClass = null;
		Vector interfaces = new Vector();
		if (isWord("extends"))
		{
			next();
			if (isInterface)
				typeList(interfaces);
			else
				superClass = type();
		}
		if (isWord("implements"))
		{
			next();
			typeList(interfaces);
		}
		StatusCodeB[] ifaces = new StatusCodeB[interfaces.size()];
		interfaces.copyInto(ifaces);
		StatusCodeF frame = createLocalInfo();
		if (frame instanceof TypeInfo)
			((TypeInfo) frame).setName(name);
		frame.setStart(nameToken.start());
		frame.setEnd(nameToken.end());

		ClassNode model = outerNode != null && outer == null ? null : declare(ns, outer, name);
		if (model != null)
		{
			model.setAccessLevel(accessOf(words));
			model.setExported(words.contains("public"));
			model.setLocked(outer != null && (words.contains("static") || isInterface));
			if (isInterface || words.contains("abstract"))
				model.markAbstract();
			else
				model.markConcrete();
			if (superClass != null)
				model.setSuperTypePath(superClass.getParts());
			for (int i = 0; i < ifaces.length; i++)
				model.addNestedPath(((QualifiedName) ifaces[i]).getParts());
			if (outer == null)
			{
				model.setAliasTables(aliases);
				model.setChainSpecs(chains);
			}
		}

		StatusCodeE top = outer == null ? createFieldInfo() : null;
		if (outer == null && isInterface)
			onEnter(top, mods, nameNode, ifaces, frame);
		else if (outer == null)
			onEnter(top, mods, nameNode, superClass, ifaces, frame);
		else if (isInterface)
			onEnter(outerNode, mods, nameNode, ifaces, frame);
		else
			onEnter(outerNode, mods, nameNode, superClass, ifaces, frame);

		StatusCodeG node = createClassInfo();
		if (node instanceof TypeInfo)
		{
			((TypeInfo) node).setName(name);
			((TypeInfo) node).setModel(model);
		}
		node.setStart(nameToken.start());
		node.setEnd(nameToken.end());
		onEnter(frame, node);

		Token open = expect("{");
		node.getSpan().setStart(open.start());
		setSpanStart(frame, open);
		CountNode kind = createFrameFactory();
		onEnter(node, kind);
		classBody(name, model, node, frame, isInterface);
		Token close = expect("}");
		node.getSpan().setEnd(close.start());
		setSpanEnd(frame, close);
		onExit(node, kind);

		if (outer == null && isInterface)
			onExit(top, frame);
		else if (outer == null)
			onEnter(top, frame);
		else if (isInterface)
			onExit(outerNode, frame);
		else
			onEnter(outerNode, frame);
	}

	private ClassNode declare(Namespace ns, ClassNode outer, String name)
	{
		if (resolver == null)
			return null;
		if (outer != null)
			return outer.getOrCreateChild(name);
		try
		{
			ClassNode c = ns.resolveSymbol(path, fileName, name);
			parser.addDeclared(c);
			return c;
		}
		catch (ResolutionFailedException e)
		{
			// declared by another source already
			return null;
		}
	}

	private void classBody(String className, ClassNode model, StatusCodeG node, StatusCodeF frame,
			boolean isInterface) throws ChannelException
	{
		while (pos < tokens.length && !is("}"))
		{
			if (is(";"))
			{
				next();
				continue;
			}
			int mark = pos;
			StatusCodeA[] mods = modifiers();
			Vector words = modifierWordsRead;
			if (is("{"))
			{
				// initializer block
				onEnter(node);
				block(createFrameFactory());
				continue;
			}
			if (isWord("class") || isWord("interface"))
			{
				pos = mark;
				typeDeclaration(null, model, node);
				continue;
			}
			skipTypeArguments();
			boolean isConstructor = pos + 1 < tokens.length && tokens[pos].kind == Token.WORD
					&& tokens[pos].text.equals(className) && tokens[pos + 1].text.equals("(");
			QualifiedName type = isConstructor ? null : type();
			Token nameToken = next();
			if (nameToken.kind != Token.WORD)
				throw new ParseSyntaxException();
			if (is("("))
				method(className, model, node, frame, mods, words, type, nameToken, isConstructor, isInterface);
			else
			{
				if (isInterface)
				{
					words.addElement("public");
					words.addElement("static");
					words.addElement("final");
				}
				fields(model, node, mods, words, type, nameToken);
			}
		}
	}

	private void method(String className, ClassNode model, StatusCodeG node, StatusCodeF frame, StatusCodeA[] mods,
			Vector words, QualifiedName type, Token nameToken, boolean isConstructor, boolean isInterface)
			throws ChannelException
	{
		expect("(");
		Vector pMods = new Vector(), pTypes = new Vector(), pDims = new Vector(), pNames = new Vector();
		while (!is(")"))
		{
			pMods.addElement(modifiers());
			QualifiedName pt = type();
			int extra = 0;
			if (is("..."))
			{
				next();
				extra = 1;
			}
			Token pn = next();
			int d = pt.getDimensions() + extra + dims();
			pTypes.addElement(pt);
			pDims.addElement(new Integer(d));
			pNames.addElement(named(pn.text, pn));
			if (is(","))
				next();
			else if (!is(")"))
				throw new ParseSyntaxException();
		}
		next();
		int retDims = (type == null ? 0 : type.getDimensions()) + dims();
		Vector thrown = new Vector();
		if (isWord("throws"))
		{
			next();
			typeList(thrown);
		}
		int n = pTypes.size();
		StatusCodeA[][] argMods = new StatusCodeA[n][];
		StatusCodeB[] argTypes = new StatusCodeB[n];
		int[] argDims = new int[n];
		StatusCodeC[] argNames = new StatusCodeC[n];
		String[][] paramV = new String[n][];
		String[] paramNames = new String[n];
		for (int i = 0; i < n; i++)
		{
			argMods[i] = (StatusCodeA[]) pMods.elementAt(i);
			argTypes[i] = (StatusCodeB) pTypes.elementAt(i);
			argDims[i] = ((Integer) pDims.elementAt(i)).intValue();
			argNames[i] = (StatusCodeC) pNames.elementAt(i);
			paramV[i] = ((QualifiedName) argTypes[i]).getParts();
			paramNames[i] = nameOf(argNames[i], (String) null);
		}
		StatusCodeB[] throwsTypes = new StatusCodeB[thrown.size()];
		thrown.copyInto(throwsTypes);
		String[][] throwsPaths = new String[throwsTypes.length][];
		for (int i = 0; i < throwsTypes.length; i++)
			throwsPaths[i] = ((QualifiedName) throwsTypes[i]).getParts();
		StatusCodeC nameNode = named(nameToken.text, nameToken);

		TypeSource member = null;
		if (model != null)
		{
			int access = isInterface ? 1 : accessOf(words);
			if (isConstructor)
			{
				ConstructorInfo c = model.addConstructor(paramV, argDims, paramNames);
				c.setModifiers(access);
				c.setGenericParams(throwsPaths);
				member = c;
			}
			else
			{
				MethodInfo m = model.addMethod(nameToken.text, type.getParts(), retDims, paramV, argDims, paramNames);
				m.setModifiers(access);
				m.setVarArgs(words.contains("static"));
				m.setSynthetic(words.contains("final"));
				m.setGenericParams(throwsPaths);
				member = m;
			}
		}

		if (is("{"))
		{
			// The body is a scope of its own within the class: a node named after the class, spanning
			// the body, whose owner is the class's group.
			StatusCodeG scope = createClassInfo();
			if (scope instanceof TypeInfo)
			{
				((TypeInfo) scope).setName(className);
				((TypeInfo) scope).setModel(model);
			}
			scope.setStart(nameToken.start());
			scope.setEnd(nameToken.end());
			onEnter(frame, scope);
			CountNode kind = createFrameFactory();
			Token open = tokens[pos];
			scope.getSpan().setStart(open.start());
			onEnter(scope, mods, type, retDims, nameNode, argMods, argTypes, argDims, argNames, throwsTypes, kind);
			block(kind);
			Token close = peekPrevious();
			scope.getSpan().setEnd(close.start());
			if (parser != null)
				parser.addBody(open.line, open.column, close.line, close.column, member, className, argTypes,
						paramNames);
			onExit(scope, throwsTypes, kind);
		}
		else
		{
			expect(";");
			onEnter(node, mods, type, retDims, nameNode, argMods, argTypes, argDims, argNames, throwsTypes);
		}
	}

	/** The name of a class node, when it carries one. */
	private static String nameOf(StatusCodeG node)
	{
		return node instanceof TypeInfo ? ((TypeInfo) node).getName() : null;
	}

	private void fields(ClassNode model, StatusCodeG node, StatusCodeA[] mods, Vector words, QualifiedName type,
			Token nameToken) throws ChannelException
	{
		while (true)
		{
			int d = type.getDimensions() + dims();
			StatusCodeC nameNode = named(nameToken.text, nameToken);
			FieldInfo field = null;
			if (model != null)
			{
				field = model.addField(nameToken.text, type.getParts(), d);
				field.setModifiers(accessOf(words));
				field.setVolatile(words.contains("static"));
				field.setFinal(words.contains("final"));
			}
			if (is("="))
			{
				next();
				IndexNode init = new IndexNode();
				Token first = tokens[pos];
				skipExpression();
				Token last = peekPrevious();
				init.setStart(first.start());
				init.setEnd(last.end());
				if (parser != null)
					parser.addBody(first.line, first.column, last.line, last.column, field,
							nameOf(node), new StatusCodeB[0], new String[0]);
				onEnter(node, mods, type, nameNode, d, init);
				onExit(node, mods, type, nameNode, d, init);
			}
			else
				onEnter(node, mods, type, nameNode, d);
			if (is(","))
			{
				next();
				nameToken = next();
				continue;
			}
			expect(";");
			return;
		}
	}

	// ------------------------------------------------------------------ bodies

	private static final String[] statementWords = { "return", "throw", "new", "if", "else", "while", "do",
			"switch", "case", "default", "break", "continue", "try", "finally", "synchronized", "this", "super",
			"assert", "instanceof", "true", "false", "null", "class", "interface" };

	private static boolean isStatementWord(String s)
	{
		for (int i = 0; i < statementWords.length; i++)
			if (statementWords[i].equals(s))
				return true;
		return false;
	}

	/** A block from its opening to its closing brace; local variables go to the hooks. */
	private void block(CountNode kind) throws ChannelException
	{
		expect("{");
		boolean statementStart = true;
		while (pos < tokens.length)
		{
			Token t = tokens[pos];
			if (t.text.equals("}") && t.kind == Token.OPERATOR)
			{
				next();
				return;
			}
			if (t.kind == Token.OPERATOR && t.text.equals("{"))
			{
				block(kind);
				statementStart = true;
				continue;
			}
			if (statementStart && t.kind == Token.WORD && (t.text.equals("for") || t.text.equals("catch"))
					&& pos + 1 < tokens.length && tokens[pos + 1].text.equals("("))
			{
				next();
				next();
				localDeclaration(kind, t.text.equals("catch"));
				statementStart = false;
				continue;
			}
			if (statementStart && localDeclaration(kind, false))
			{
				statementStart = true;
				continue;
			}
			next();
			statementStart = t.kind == Token.OPERATOR && (t.text.equals(";") || t.text.equals(":"));
		}
		throw new ParseSyntaxException();
	}

	/**
	 * A local variable declaration at the current token, if there is one: hooks are called and
	 * the declaration is consumed up to its end (or, in a for or catch header, its name).
	 */
	private boolean localDeclaration(CountNode kind, boolean catchClause) throws ChannelException
	{
		int mark = pos;
		StatusCodeA[] mods = modifiers();
		if (pos >= tokens.length || tokens[pos].kind != Token.WORD || isStatementWord(tokens[pos].text))
		{
			pos = mark;
			return false;
		}
		QualifiedName type;
		try
		{
			type = type();
		}
		catch (ParseSyntaxException e)
		{
			pos = mark;
			return false;
		}
		if (pos >= tokens.length || tokens[pos].kind != Token.WORD || isStatementWord(tokens[pos].text))
		{
			pos = mark;
			return false;
		}
		Token nameToken = tokens[pos];
		if (pos + 1 >= tokens.length)
		{
			pos = mark;
			return false;
		}
		String after = tokens[pos + 1].text;
		if (!(after.equals("=") || after.equals(";") || after.equals(",") || after.equals("[")
				|| after.equals(":") || after.equals(")")))
		{
			pos = mark;
			return false;
		}
		next();
		while (true)
		{
			int d = type.getDimensions() + dims();
			StatusCodeC nameNode = named(nameToken.text, nameToken);
			if (catchClause)
			{
				onEnter(kind, mods, type, nameNode, createFrameFactory(), createFrameFactory());
				return true;
			}
			if (is("="))
			{
				next();
				IndexNode init = new IndexNode();
				Token first = tokens[pos];
				skipExpression();
				init.setStart(first.start());
				init.setEnd(peekPrevious().end());
				onEnter(kind, mods, type, nameNode, d, init);
			}
			else
				onEnter(kind, mods, type, nameNode, d);
			if (is(","))
			{
				next();
				nameToken = next();
				continue;
			}
			if (is(";"))
				next();
			return true;
		}
	}

	/** Skips an expression up to a comma, semicolon or closing bracket outside brackets. */
	private void skipExpression() throws ChannelException
	{
		int depth = 0;
		while (pos < tokens.length)
		{
			Token t = tokens[pos];
			if (t.kind == Token.OPERATOR)
			{
				if (depth == 0 && (t.text.equals(",") || t.text.equals(";") || t.text.equals(")")
						|| t.text.equals("}") || t.text.equals("]")))
					return;
				if (t.text.equals("(") || t.text.equals("[") || t.text.equals("{"))
					depth++;
				else if (t.text.equals(")") || t.text.equals("]") || t.text.equals("}"))
					depth--;
			}
			next();
		}
	}

	// ------------------------------------------------------------------ types and names

	private static final String[] primitiveWords = { "boolean", "byte", "char", "short", "int", "long",
			"float", "double", "void" };

	/** A type: a dotted name or primitive type, type arguments skipped, then dimensions. */
	private QualifiedName type() throws ChannelException
	{
		Token first = tokens.length > pos ? tokens[pos] : null;
		Vector parts = new Vector();
		parts.addElement(ident());
		skipTypeArguments();
		while (is(".") && pos + 1 < tokens.length && tokens[pos + 1].kind == Token.WORD)
		{
			next();
			parts.addElement(ident());
			skipTypeArguments();
		}
		int d = dims();
		String[] p = new String[parts.size()];
		parts.copyInto(p);
		QualifiedName q = new QualifiedName(p, d);
		q.setStart(first.start());
		q.setEnd(peekPrevious().end());
		return q;
	}

	private QualifiedName qualifiedName() throws ChannelException
	{
		Token first = tokens[pos];
		Vector parts = new Vector();
		parts.addElement(ident());
		while (is("."))
		{
			next();
			parts.addElement(ident());
		}
		String[] p = new String[parts.size()];
		parts.copyInto(p);
		QualifiedName q = new QualifiedName(p, 0);
		q.setStart(first.start());
		q.setEnd(peekPrevious().end());
		return q;
	}

	private void typeList(Vector into) throws ChannelException
	{
		into.addElement(type());
		while (is(","))
		{
			next();
			into.addElement(type());
		}
	}

	private void skipTypeArguments() throws ChannelException
	{
		if (!is("<"))
			return;
		int depth = 0;
		while (pos < tokens.length)
		{
			String s = next().text;
			if (s.equals("<"))
				depth++;
			else if (s.equals(">"))
				depth--;
			else if (s.equals(">>"))
				depth -= 2;
			else if (s.equals(">>>"))
				depth -= 3;
			if (depth <= 0)
				return;
		}
	}

	private int dims() throws ChannelException
	{
		int d = 0;
		while (is("[") && pos + 1 < tokens.length && tokens[pos + 1].text.equals("]"))
		{
			next();
			next();
			d++;
		}
		return d;
	}

	private String ident() throws ChannelException
	{
		if (pos >= tokens.length || tokens[pos].kind != Token.WORD)
			throw new ParseSyntaxException();
		return next().text;
	}

	private StatusCodeC named(String name, Token at)
	{
		StatusCodeC c = createMethodInfo();
		if (c instanceof TypeInfo)
			((TypeInfo) c).setName(name);
		if (at != null)
		{
			c.setStart(at.start());
			c.setEnd(at.end());
		}
		return c;
	}

	private static String nameOf(StatusCodeC c, String fallback)
	{
		return c instanceof TypeInfo ? ((TypeInfo) c).getName() : fallback;
	}

	private static void setSpanStart(StatusCodeF frame, Token t)
	{
		if (frame instanceof TypeInfo)
			((TypeInfo) frame).getSpan().setStart(t.start());
	}

	private static void setSpanEnd(StatusCodeF frame, Token t)
	{
		if (frame instanceof TypeInfo)
			((TypeInfo) frame).getSpan().setEnd(t.start());
	}

	private static Range range(Token first, Token last)
	{
		Range r = new Range();
		r.setStart(first.start());
		r.setEnd(last.end());
		return r;
	}

	// ------------------------------------------------------------------ token access

	private boolean is(String op)
	{
		return pos < tokens.length && tokens[pos].kind == Token.OPERATOR && tokens[pos].text.equals(op);
	}

	private boolean isWord(String w)
	{
		return pos < tokens.length && tokens[pos].kind == Token.WORD && tokens[pos].text.equals(w);
	}

	private Token next() throws ParseSyntaxException
	{
		if (pos >= tokens.length)
			throw new ParseSyntaxException();
		return tokens[pos++];
	}

	private Token peekPrevious()
	{
		return tokens[pos > 0 ? pos - 1 : 0];
	}

	private Token expect(String op) throws ParseSyntaxException
	{
		if (!is(op))
			throw new ParseSyntaxException();
		return tokens[pos++];
	}

	// ------------------------------------------------------------------ scanner

	/** A token of Java source: a word (name or keyword), literal or operator, and where it stands. */
	public static final class Token
	{
		public static final int WORD = 0;
		public static final int LITERAL = 1;
		public static final int OPERATOR = 2;

		public final int kind;
		public final String text;
		public final int line;
		public final int column;

		Token(int kind, String text, int line, int column)
		{
			this.kind = kind;
			this.text = text;
			this.line = line;
			this.column = column;
		}

		public SourceLocation start()
		{
			return new SourceLocation(line, column);
		}

		/** The location of the token's last character (tokens do not span lines but literals may). */
		public SourceLocation end()
		{
			return new SourceLocation(line, column + text.length() - 1);
		}

		public String toString()
		{
			return text + "@" + line + ":" + column;
		}
	}

	private static final String[] operators = { ">>>=", "<<=", ">>=", ">>>", "...", "==", "!=", "<=", ">=",
			"&&", "||", "++", "--", "+=", "-=", "*=", "/=", "%=", "&=", "|=", "^=", "<<", ">>" };

	/**
	 * Splits Java source into tokens, skipping white space and comments. The reader's first
	 * character stands at (line, column).
	 */
	public static Token[] tokenize(Reader reader, int line, int column) throws IOException
	{
		StringBuffer text = new StringBuffer();
		char[] buf = new char[4096];
		int n;
		while ((n = reader.read(buf)) > 0)
			text.append(buf, 0, n);
		String s = text.toString();
		Vector out = new Vector();
		int i = 0;
		int len = s.length();
		while (i < len)
		{
			char c = s.charAt(i);
			if (c == '\n')
			{
				line++;
				column = 0;
				i++;
				continue;
			}
			if (Character.isWhitespace(c))
			{
				column++;
				i++;
				continue;
			}
			if (c == '/' && i + 1 < len && s.charAt(i + 1) == '/')
			{
				while (i < len && s.charAt(i) != '\n')
				{
					i++;
					column++;
				}
				continue;
			}
			if (c == '/' && i + 1 < len && s.charAt(i + 1) == '*')
			{
				i += 2;
				column += 2;
				while (i < len && !(s.charAt(i) == '*' && i + 1 < len && s.charAt(i + 1) == '/'))
				{
					if (s.charAt(i) == '\n')
					{
						line++;
						column = 0;
					}
					else
						column++;
					i++;
				}
				i += 2;
				column += 2;
				continue;
			}
			int start = i;
			if (Character.isJavaIdentifierStart(c))
			{
				while (i < len && Character.isJavaIdentifierPart(s.charAt(i)))
					i++;
				out.addElement(new Token(Token.WORD, s.substring(start, i), line, column));
			}
			else if (Character.isDigit(c) || (c == '.' && i + 1 < len && Character.isDigit(s.charAt(i + 1))))
			{
				while (i < len && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '.'))
					i++;
				out.addElement(new Token(Token.LITERAL, s.substring(start, i), line, column));
			}
			else if (c == '"' || c == '\'')
			{
				i++;
				while (i < len && s.charAt(i) != c && s.charAt(i) != '\n')
					i += s.charAt(i) == '\\' ? 2 : 1;
				i = Math.min(i + 1, len);
				out.addElement(new Token(Token.LITERAL, s.substring(start, i), line, column));
			}
			else
			{
				String op = String.valueOf(c);
				for (int k = 0; k < operators.length; k++)
					if (s.startsWith(operators[k], i))
					{
						op = operators[k];
						break;
					}
				i += op.length();
				out.addElement(new Token(Token.OPERATOR, op, line, column));
			}
			column += i - start;
		}
		Token[] tokens = new Token[out.size()];
		out.copyInto(tokens);
		return tokens;
	}
}
