/*
 * Describes one constructor of an owning ClassNode, built either from a descriptor string or from
 * per-parameter name signatures with array dimensions. Parameter types are resolved lazily through
 * the owner's TypeResolver and cached in paramValueCache. Any cached ClassNode that reports
 * isInactive is dropped and resolved again. A separate class list, set through setGenericParams or
 * setSimpleParams, feeds getParameterClass and getParameterCount. Parameter comparison, access
 * checks and toString all build on these lookups.
 */
package com.vallaren.constants;

import com.vallaren.constants.errors.NoSuchTypeException;
import com.vallaren.constants.errors.NotLoadedException;

import java.util.Vector;

public class ConstructorInfo implements Describable, TypeSource
{
	private final ClassNode owner;
	private int modifiers;

	/**
	 * Parallel to paramDims by index; only the signature constructor fills them, and they are used
	 * only while descriptor is null.
	 */
	private String[][] paramSignatures;
	private int[] paramDims;
	private String[] paramNameList;
	/**
	 * Holds one resolved entry per parameter; a null entry means not yet resolved or not
	 * resolvable.
	 */
	private Type[] paramValueCache;

	private String descriptor;
	private String[][] genericParams;
	private String[] simpleParams;
	/**
	 * Its length is what getParameterCount reports, so it stays null, and the count 0, until one
	 * of the two setters runs.
	 */
	private ClassNode[] paramClassCache;

	public ClassNode getThrowableType()
	{
		return new ClassNode(ClassNode.getNameParts(this.owner), ClassNode.getPackageName(this.owner),
				ClassNode.checkAccessFrom(this.owner), this, "");
	}

	/**
	 * Each setter allocates a fresh cache of the new list's length, discarding classes resolved
	 * earlier.
	 */
	public void setGenericParams(String[][] sigs)
	{
		this.genericParams = sigs;
		this.paramClassCache = new ClassNode[sigs.length];
	}

	public void setSimpleParams(String[] sigs)
	{
		this.simpleParams = sigs;
		this.paramClassCache = new ClassNode[sigs.length];
	}
	
	public ClassNode findType(String signature)
	{
		return new ClassNode(ClassNode.getNameParts(this.owner), ClassNode.getPackageName(this.owner),
				ClassNode.checkAccessFrom(this.owner), this, signature);
	}
	
	public void setModifiers(int mod) { this.modifiers = mod; }

	private void parseParams()
	{
		Vector params = new Vector();
		int start;
		// Starts at 1 to skip the opening '('.
		int pos = 1;

		try
		{
			while (this.descriptor.charAt(pos) != ')')
			{
				// Each pass consumes one type: "(I[Ljava/lang/String;)V" yields "I" as
				// substring(1,2) and "[Ljava/lang/String;" as substring(2,21), then stops at ')'.
				start = pos;
				switch (this.descriptor.charAt(pos))
				{
				case '[': // Arrays
					while (this.descriptor.charAt(pos) == '[')
					{
						pos++;
					}

					switch (this.descriptor.charAt(pos))
					{
					case 'L': // ObjectArrays
						while (this.descriptor.charAt(pos) != ';')
						{
							pos++;
						}
						pos++;
						break;
					case 'Z': // PrimitiveArrays
					case 'B':
					case 'C':
					case 'D':
					case 'F':
					case 'I':
					case 'J':
					case 'S':
						pos++;
						break;
					default:
						pos++;
						break;
					}
					break;
				case 'L': // Objects
					while (this.descriptor.charAt(pos) != ';')
					{
						pos++;
					}
					pos++;
					break;
				case 'Z': // Primitives
				case 'B':
				case 'C':
				case 'D':
				case 'F':
				case 'I':
				case 'J':
				case 'S':
					pos++;
					break;
				default:
					pos++;
					break;
				}

				try
				{
					params.addElement(ClassNode.checkAccessFrom(this.owner).parseDescriptor(
							getIterableType(), this.descriptor.substring(start, pos)));
				}
				catch (NoSuchTypeException e)
				{
					// Adds null for a type that cannot be resolved, so later parameters keep their
					// indices.
					params.addElement(null);
				}
			}
		}
		catch (StringIndexOutOfBoundsException e)
		{
		}

		// If a ')' or ';' is missing, the scan stops at the end of the string and only the types
		// collected so far are kept.
		this.paramValueCache = new Type[params.size()];
		params.copyInto(this.paramValueCache);
	}

	public ClassNode getIterableType() { return this.owner; }

	public ClassNode getParameterClass(int index) throws NotLoadedException
	{
		if (this.paramClassCache == null)
			throw new NotLoadedException();
		// Classes from genericParams take precedence over simpleParams when both have an entry at
		// this index.
		if ((this.paramClassCache[index] != null)
				&& (this.paramClassCache[index] instanceof ClassNode)
				&& this.paramClassCache[index].isInactive())
			this.paramClassCache[index] = null;

		if (this.paramClassCache[index] == null)
		{
			if ((this.genericParams != null) && (this.genericParams[index] != null))
			{
				try
				{
					this.paramClassCache[index] = (ClassNode) getEngine().resolveTypeInContext(
							getIterableType(), this.genericParams[index], 0);
				}
				catch (NoSuchTypeException e)
				{
				}
			}
			else if ((this.simpleParams != null) && (this.simpleParams[index] != null))
			{
				try
				{
					this.paramClassCache[index] = getEngine().resolveTypeName(getIterableType(),
							this.simpleParams[index]);
				}
				catch (NoSuchTypeException e) { }
			}
		}
		// A failed resolution leaves the slot null, so the next call tries again.
		if (this.paramClassCache[index] == null)
		{
			throw new NotLoadedException();
		}
		return this.paramClassCache[index];
	}
	
	public int getParameterCount()
	{
		if (this.paramClassCache == null) return 0;
		return this.paramClassCache.length;
	}

	/**
	 * For a descriptor-built instance, the first call parses the descriptor; the signature
	 * constructor presizes the cache, so its count is signatures.length.
	 */
	public int getParameterValueCount()
	{
		if (this.paramValueCache != null)
			return this.paramValueCache.length;
		if (this.descriptor != null)
		{
			parseParams();
			return this.paramValueCache.length;
		}
		return 0;
	}
	
	public ClassNode getComparableType() { return getIterableType().getRoot(); }
	public Namespace getPackage() { return getIterableType().getUniverse(); }
	
	/**
	 * Returns null, not an exception, when names are absent or the index is past their end.
	 */
	public String getParameterName(int index)
	{
		if (this.paramNameList == null)
			return null;
		if (this.paramNameList.length <= index)
			return null;
		return this.paramNameList[index];
	}
	
	public Type getParameterValue(int index) throws NoSuchTypeException
	{
		if ((this.paramValueCache != null) && (this.paramValueCache[index] != null)
				&& (this.paramValueCache[index] instanceof ClassNode)
				&& ((ClassNode) this.paramValueCache[index]).isInactive())
		{
			this.paramValueCache[index] = null;
		}

		if ((this.paramValueCache == null) || (this.paramValueCache[index] == null))
		{
			// The descriptor path re-parses every parameter, replacing the whole cache; the
			// signature path resolves only this index.
			if (this.descriptor != null)
				parseParams();
			else if (this.paramSignatures[index] != null)
			{
				this.paramValueCache[index] = getEngine().resolveTypeInContext(
						getIterableType(), this.paramSignatures[index], this.paramDims[index]);
			}
		}

		if (this.paramValueCache[index] == null)
			throw new NoSuchTypeException();

		return this.paramValueCache[index];
	}

	public String getParameterDisplayName(int index)
	{
		try
		{
			return getParameterValue(index).getName();
		}
		catch (NoSuchTypeException e) { return null; }
	}

	public TypeResolver getEngine() { return ClassNode.checkAccessFrom(this.owner); }

	public int getModifiers() { return this.modifiers; }

	public boolean sameParameters(ConstructorInfo varInfo)
	{
		// Compares by reference, so matching parameters must resolve to the same Type object; any
		// unresolvable parameter gives false.
		if (getParameterValueCount() != varInfo.getParameterValueCount()) return false;
		for (int loop = 0; loop < getParameterValueCount(); loop++)
		{
			try
			{
				if (getParameterValue(loop) != varInfo.getParameterValue(loop))
				{
					return false;
				}
			}
			catch (NoSuchTypeException e)
			{
				return false;
			}
		}
		return true;
	}
	
	public boolean isResolved() { return false; }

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

	protected ConstructorInfo(ClassNode owner, String[][] signatures, int[] sigDims, String[] paramNames)
	{
		this.owner = owner;
		this.modifiers = 0;
		this.descriptor = null;

		// Modifiers start at 0, which isAccessibleFrom treats as same-package access, until
		// setModifiers runs.
		this.paramSignatures = signatures;
		this.paramNameList = paramNames;
		this.paramDims = sigDims;
		this.paramValueCache = new Type[signatures.length];
	}

	protected ConstructorInfo(ClassNode owner, String fieldDesc)
	{
		this.owner = owner;
		this.modifiers = 0;

		this.descriptor = fieldDesc;
		this.paramSignatures = null;
		this.paramNameList = null;
		this.paramDims = null;
		this.paramValueCache = null;
	}

	/**
	 * Yields "OwnerName(A, B)" from full names, or the empty string if any parameter cannot be
	 * resolved.
	 */
	public String toString()
	{
		String text = "";
		try
		{
			text = getIterableType().getFullName() + "(";

			if (getParameterValueCount() > 0)
			{
				text += getParameterValue(0).getFullName();
			}
			for (int i = 1; i < getParameterValueCount(); i++)
			{
				text += ", " + getParameterValue(i).getFullName();
			}
			text += ")";
		}
		catch (NoSuchTypeException e) { text = ""; }
		return text;
	}

}
