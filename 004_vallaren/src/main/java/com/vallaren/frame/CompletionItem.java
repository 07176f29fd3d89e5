package com.vallaren.frame;

/**
 * One entry of a completion list (<code>EntryList</code>): a method, field, local variable,
 * class, package or keyword, with its type name where it has one.
 */
public class CompletionItem
{
	private static final int METHOD = 0;
	private static final int FIELD = 1;
	private static final int CLASS = 2;
	private static final int PACKAGE = 3;
	private static final int KEYWORD = 4;
	private static final int VARIABLE = 5;

	private final int kind;
	private final String name;
	private final String typeName;
	private final boolean isStatic;
	private final boolean hasArgs;

	private CompletionItem(int kind, String typeName, String name, boolean isStatic, boolean hasArgs)
	{
		this.kind = kind;
		this.typeName = typeName;
		this.name = name;
		this.isStatic = isStatic;
		this.hasArgs = hasArgs;
	}

	/** A method: its return type name, name, whether static, whether it takes arguments. */
	public CompletionItem(String typeName, String name, boolean isStatic, boolean hasArgs)
	{
		this(METHOD, typeName, name, isStatic, hasArgs);
	}

	/** A field: its type name, name, whether static. */
	public CompletionItem(String typeName, String name, boolean isStatic)
	{
		this(FIELD, typeName, name, isStatic, false);
	}

	/** A class. */
	public CompletionItem(String name)
	{
		this(CLASS, null, name, true, false);
	}

	/** A name listed in a package: a package when the flag is set. */
	public CompletionItem(String name, boolean isPackage)
	{
		this(isPackage ? PACKAGE : CLASS, null, name, true, false);
	}

	/** A keyword. */
	public CompletionItem(boolean keyword, String name)
	{
		this(keyword ? KEYWORD : CLASS, null, name, false, false);
	}

	/** A local variable or parameter: its type name and name. */
	public CompletionItem(boolean local, String typeName, String name, boolean isStatic)
	{
		this(local ? VARIABLE : FIELD, typeName, name, isStatic, false);
	}

	public boolean isMethod() { return kind == METHOD; }

	public boolean isField() { return kind == FIELD || kind == VARIABLE; }

	public boolean isClass() { return kind == CLASS; }

	public boolean isPackage() { return kind == PACKAGE; }

	public boolean isKeyword() { return kind == KEYWORD; }

	public boolean isStatic() { return isStatic; }

	public boolean hasArgs() { return hasArgs; }

	public String getName() { return name; }

	/** The type name; IntegrityException when the entry has none. */
	public String getTypeName() throws com.vallaren.rangemap.IntegrityException { if (typeName == null) throw new com.vallaren.rangemap.IntegrityException(); return typeName; }

	/** The text inserted for the entry: a method's name is followed by a hidden text. */
	public String getText()
	{
		return kind == METHOD ? name + "" : name;
	}

	public String toString()
	{
		return typeName == null ? name : name + "" + typeName;
	}

	/** Entries are made for methods, fields, variables, classes, packages and keywords only. */
	public boolean isConstructor() { return false; }

}
