package com.vallaren.constants;

import com.vallaren.constants.errors.NoSuchTypeException;

public class FieldInfo implements Describable, TypeSource
{
	private final ClassNode owner;
	private int modifiers;
	private boolean finalFlag;
	private boolean genericFlag;
	private boolean volatileFlag;
	private boolean enumFlag;
	private boolean syntheticFlag;

	private String name;
	private String[] typeNames;
	private int arrayDims;
	private Type cachedType;

	private String descriptor;
	private Value annotations;

	public ClassNode getThrowableType()
	{
		return new ClassNode(ClassNode.getNameParts(this.owner), ClassNode.getPackageName(this.owner),
				ClassNode.checkAccessFrom(this.owner), this, "");
	}

	public void setHasGenericSignature(boolean generic) { this.genericFlag = generic; }
	public ClassNode findType(String signature)
	{
		return new ClassNode(ClassNode.getNameParts(this.owner), ClassNode.getPackageName(this.owner),
				ClassNode.checkAccessFrom(this.owner), this, signature);
	}
	
	public void setVolatile(boolean flag) { this.volatileFlag = flag; }
	public void setEnumConstant(boolean flag) { this.enumFlag = flag; }
	public void setModifiers(int mod) { this.modifiers = mod; }
	public void setSynthetic(boolean synthetic) { this.syntheticFlag = synthetic; }

	public ClassNode getIterableType() { return this.owner; }
	public String getName() { return this.name; }
	public ClassNode getComparableType() { return getIterableType().getRoot(); }
	public Namespace getPackage() { return getIterableType().getUniverse(); }

	public Type getType() throws NoSuchTypeException
	{
		if ((this.cachedType != null) && (this.cachedType instanceof ClassNode)
				&& ((ClassNode) this.cachedType).isInactive())
			this.cachedType = null;

		if (this.cachedType == null)
		{
			if (this.descriptor != null)
			{
				this.cachedType = getEngine().parseDescriptor(getIterableType(), this.descriptor);
			}
			else
			{
				this.cachedType = getEngine().resolveTypeInContext(getIterableType(), this.typeNames,
						this.arrayDims);
			}
		}

		if (this.cachedType == null) throw new NoSuchTypeException();
		return this.cachedType;
	}

	public String getTypeName() throws NoSuchTypeException
	{
		if (this.typeNames != null)
		{
			String name = this.typeNames[this.typeNames.length - 1];
			for (int loop = 0; loop < this.arrayDims; loop++) name += "[]";
			return name;
		}
		else if (this.descriptor != null)
		{
			String array = "";
			int adj = 0;
			while (this.descriptor.charAt(adj) == '[')
			{
				adj++;
				array += "[]";
			}
			switch (this.descriptor.charAt(adj))
			{
			case 'B':
				return decode("Y^Ft") + array;
			case 'C':
				return decode("ZM3\u0002") + array;
			case 'D':
				return decode("[TGqvq") + array;
			case 'F':
				return decode("]QAp~") + array;
			case 'I':
				return decode("`SF") + array;
			case 'L':
				int pos = this.descriptor.lastIndexOf("/");
				if (pos > 0)
					pos = pos + 1;
				else
					pos = adj + 1;
				return this.descriptor.substring(pos, this.descriptor.length() - 1) + array;
			case 'S':
				return decode("jMA\u0002~") + array;
			case 'Z':
				return decode("YTA{om\u001a") + array;
			case 'V':
				return decode("mT;s");
			case 'J':
				return decode("cT@v") + array;
			default:
				throw new NoSuchTypeException();
			}
		}
		throw new NoSuchTypeException();
	}

	public TypeResolver getEngine() { return ClassNode.checkAccessFrom(this.owner); }

	public Value getGenericType() { return (this.genericFlag) ? this.annotations : null; }

	public int getModifiers() { return this.modifiers; }
	public boolean isFinal() { return this.finalFlag; }
	public boolean hasGenericSignature() { return this.genericFlag; }
	public boolean isResolved() { return this.volatileFlag; }
	public boolean isEnumConstant() { return this.enumFlag; }
	public boolean isSynthetic() { return this.syntheticFlag; }

	// Modifier codes: 1 open to all, 0 same package, 3 same package or subclass, 2 same root
	public boolean isAccessibleFrom(ClassNode type)
	{
		if (getModifiers() == 1)
		{
			return true;
		}
		if (getModifiers() == 0)
		{
			if (type.getUniverse() == getPackage()) return true;
		}
		else if (getModifiers() == 3)
		{
			if ((type.getUniverse() == getPackage()) || type.inheritsFrom(getIterableType()))
			{
				return true;
			}
		}
		else if (getModifiers() == 2)
		{
			if (type.getRoot() == getComparableType()) return true;
		}
		return false;
	}

	public void setFinal(boolean isFinal) { this.finalFlag = isFinal; }
	public void setAnnotations(Value valNode) { this.annotations = valNode; }

	protected FieldInfo(ClassNode owner, String fieldName, String fieldDesc)
	{
		this.owner = owner;
		this.modifiers = 0;
		this.cachedType = null;
		this.annotations = null;

		this.volatileFlag = false;
		this.syntheticFlag = false;
		this.enumFlag = false;
		this.genericFlag = false;
		this.finalFlag = false;

		this.name = fieldName;
		this.descriptor = fieldDesc;
		this.typeNames = null;
		this.arrayDims = 0;
	}

	protected FieldInfo(ClassNode owner, String fieldName, String[] typeNames, int dimCount)
	{
		this.owner = owner;
		this.modifiers = 0;
		this.cachedType = null;
		this.annotations = null;

		this.volatileFlag = false;
		this.syntheticFlag = false;
		this.enumFlag = false;
		this.genericFlag = false;
		this.finalFlag = false;

		this.name = fieldName;
		this.descriptor = null;
		this.typeNames = typeNames;
		this.arrayDims = dimCount;
	}

	public String toString()
	{
		String text = "";
		try
		{
			text = getType().toString() + " ";
			text += getIterableType().getFullName() + "." + getName();
		}
		catch (NoSuchTypeException e) { text = ""; }
		return text;
	}

	// Shifts each character back by the key character at the same position, wrapping at 127
	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		char[] key = "vdQ\u000f\n\f+W".toCharArray();
		int length = chars.length;
		int keyLength = key.length;
		for (int i = 0; i < length; i++)
		{
			int value = chars[i] - key[i % keyLength];
			if (value <= 0)
				value += 127;
			chars[i] = (char) value;
		}
		return new String(chars);
	}

}
