package com.vallaren.constants;

import com.vallaren.constants.errors.NoSuchTypeException;
import com.vallaren.constants.errors.NotLoadedException;

import java.util.Vector;

public class MethodInfo implements Describable, TypeSource, ResultCodes
{
	private final ClassNode owner;
	private int modifiers;
	private boolean deprecated;
	private boolean bridge;
	private boolean varArgs;
	private boolean synthetic;
	private boolean defaulted;

	private String name;
	private String[][] paramSignatures;
	private int[] paramDims;
	private String[] paramNames;
	private String[] returnTypeNames;
	private int returnDims;
	private Type[] paramValueCache;
	private Type returnValue;

	private String descriptor;
	private String[][] genericParams;
	private String[] simpleParams;
	private ClassNode[] paramClassCache;

	public boolean hasParameters()
	{
		if (this.paramValueCache != null)
		{
			if (this.paramValueCache.length > 0) return true;
			return false;
		}
		if (this.descriptor != null)
		{
			if (this.descriptor.startsWith("()"))
				return false;
			return true;
		}
		return true;
	}
	
	public void setDeprecated(boolean deprecated) { this.deprecated = deprecated; }
	public ClassNode getThrowableType()
	{
		return new ClassNode(ClassNode.getNameParts(this.owner), ClassNode.getPackageName(this.owner),
				ClassNode.checkAccessFrom(this.owner), this, "");
	}
    
	public void setSimpleParams(String[] sigs)
	{
		this.simpleParams = sigs;
		this.paramClassCache = new ClassNode[sigs.length];
	}
	public void setGenericParams(String[][] sigs)
	{
		this.genericParams = sigs;
		this.paramClassCache = new ClassNode[sigs.length];
	}
	public void setBridge(boolean isBridge) { this.bridge = isBridge; }
	public ClassNode findType(String signature)
	{
		return new ClassNode(ClassNode.getNameParts(this.owner), ClassNode.getPackageName(this.owner),
				ClassNode.checkAccessFrom(this.owner), this, signature);
	}
	
	public void setSynthetic(boolean synthetic) { this.synthetic = synthetic; }
	public void setVarArgs(boolean varArgs) { this.varArgs = varArgs; }
	public void setDefaulted(boolean defaulted) { this.defaulted = defaulted; }
	public void setModifiers(int mod) { this.modifiers = mod; }

	private void parseParams()
	{
		Vector params = new Vector();
		int start, pos = 1;

		try
		{
			while (this.descriptor.charAt(pos) != ')')
			{
				start = pos;
				switch (this.descriptor.charAt(pos))
				{
				case '[': // Arrays
					while (this.descriptor.charAt(pos) == '[') pos++;

					switch (this.descriptor.charAt(pos))
					{
					case 'L': // ObjectArrays
						while (this.descriptor.charAt(pos) != ';') pos++;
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
					default: pos++; break;
					}
					break;
				case 'L': // Objects
					while (this.descriptor.charAt(pos) != ';') pos++;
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
				}

				try
				{
					params.addElement(ClassNode.checkAccessFrom(this.owner).parseDescriptor(
							getIterableType(), this.descriptor.substring(start, pos)));
				}
				catch (NoSuchTypeException e) { params.addElement(null); }
			}

			pos++;
			try
			{
				this.returnValue = ClassNode.checkAccessFrom(this.owner).parseDescriptor(
						getIterableType(), this.descriptor.substring(pos, this.descriptor.length()));
			} catch (NoSuchTypeException e) { }
		}
		catch (StringIndexOutOfBoundsException e) { }

		this.paramValueCache = new Type[params.size()];
		params.copyInto(this.paramValueCache);
	}
	
	public ClassNode getIterableType() { return this.owner; }
	public ClassNode getException(int index) throws NotLoadedException
	{
		if (this.paramClassCache == null)
			throw new NotLoadedException();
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
				catch (NoSuchTypeException e) { }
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
		if (this.paramClassCache[index] == null)
		{
			throw new NotLoadedException();
		}
		return this.paramClassCache[index];
	}
	public int getExceptionCount()
	{
		if (this.paramClassCache == null) return 0;
		return this.paramClassCache.length;
	}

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
	public String getParameterName(int index)
	{
		if (this.paramNames == null)
		{
			return null;
		}
		if (this.paramNames.length <= index)
		{
			return null;
		}
		return this.paramNames[index];
	}
	public Type getParameterValue(int index) throws NoSuchTypeException
	{
		if ((this.paramValueCache != null) && (this.paramValueCache[index] != null)
				&& (this.paramValueCache[index] instanceof ClassNode)
				&& ((ClassNode) this.paramValueCache[index]).isInactive())
			this.paramValueCache[index] = null;

		if ((this.paramValueCache == null) || (this.paramValueCache[index] == null))
		{
			if (this.descriptor != null)
			{
				parseParams();
			}
			else if (this.paramSignatures[index] != null)
			{
				this.paramValueCache[index] = getEngine().resolveTypeInContext(getIterableType(),
						this.paramSignatures[index], this.paramDims[index]);
			}
		}

		if (this.paramValueCache[index] == null)
			throw new NoSuchTypeException();

		return this.paramValueCache[index];
	}
	public String getParameterDisplayName(int index)
	{
		try { return getParameterValue(index).getName(); }
    	catch (NoSuchTypeException e) { }
    	
		return null;
	}

	public String getName() { return this.name; }

	public Type getReturnValue() throws NoSuchTypeException
	{
		if ((this.returnValue != null) && (this.returnValue instanceof ClassNode)
				&& ((ClassNode) this.returnValue).isInactive())
			this.returnValue = null;

		if (this.returnValue == null)
		{
			if (this.returnTypeNames != null)
			{
				if ((this.returnTypeNames.length == 1)
						&& this.returnTypeNames[0].equals(decode("w6Xx"))
						&& (this.returnDims == 0))
					this.returnValue = getEngine().getVoidType();
				else
				{
					try
					{
						this.returnValue = getEngine().resolveTypeInContext(getIterableType(),
								this.returnTypeNames, this.returnDims);
					}
					catch (NoSuchTypeException e)
					{
						this.returnValue = null;
					}
				}
			}
			else if (this.descriptor != null)
				parseParams();
		}

		if (this.returnValue == null) throw new NoSuchTypeException();
		return this.returnValue;
	}

	public String getReturnName() throws NoSuchTypeException
	{
		if (this.returnTypeNames != null)
		{
			String name = this.returnTypeNames[this.returnTypeNames.length - 1];
			for (int loop = 0; loop < this.returnDims; loop++)
				name += "[]";
			return name;
		}
		else if (this.descriptor != null)
		{
			int pos = this.descriptor.indexOf(")");
			if (pos == -1) throw new NoSuchTypeException();
			String array = "";
			int adj = 1;
			while (this.descriptor.charAt(pos + adj) == '[')
			{
				adj++;
				array += "[]";
			}
			switch (this.descriptor.charAt(pos + adj))
			{
			case 'B':
				return decode("c@cy") + array;
			case 'C':
				return decode("d/P\u0007") + array;
			case 'D':
				return decode("e6dv1A") + array;
			case 'F':
				return decode("g3^u9") + array;
			case 'I':
				return decode("j5c") + array;
			case 'L':
				int nameStart = this.descriptor.lastIndexOf("/");
				if (nameStart > pos + 1)
					nameStart = nameStart + 1;
				else
					nameStart = pos + adj + 1;
				return this.descriptor.substring(nameStart, this.descriptor.length() - 1) + array;
			case 'S':
				return decode("t/^\u00079") + array;
			case 'Z':
				return decode("c6^\u0001*=o") + array;
			case 'V':
				return decode("w6Xx");
			case 'J':
				return decode("m6]{") + array;
			default:
				throw new NoSuchTypeException();
			}
		}
		throw new NoSuchTypeException();
	}

	public TypeResolver getEngine() { return ClassNode.checkAccessFrom(this.owner); }

	public int getModifiers() { return this.modifiers; }
	public boolean sameParameters(MethodInfo methodInfo)
	{
		if (getParameterValueCount() != methodInfo.getParameterValueCount()) return false;
		for (int loop = 0; loop < getParameterValueCount(); loop++)
		{
			try
			{
				if (getParameterValue(loop) != methodInfo.getParameterValue(loop)) return false;
			}
			catch (NoSuchTypeException e) { return false; }
		}
		return true;
    }
    
	public boolean isDeprecated() { return this.deprecated; }
	public boolean isBridge() { return this.bridge; }
	public boolean isSynthetic() { return this.synthetic; }
	public boolean isResolved() { return this.varArgs; }
	public boolean isDefaulted() { return this.defaulted; }

	// Modifier codes: 1 open to all, 0 same package, 3 same package or subclass, 2 same root
	public boolean isAccessibleFrom(ClassNode type)
	{
		if (getModifiers() == 1) return true;
		if (getModifiers() == 0)
		{
			if (type.getUniverse() == getPackage()) return true;
		}
		else if (getModifiers() == 3)
		{
			if ((type.getUniverse() == getPackage()) || type.inheritsFrom(getIterableType()))
				return true;
		}
		else if (getModifiers() == 2)
		{
			if (type.getRoot() == getComparableType()) return true;
		}
		return false;
	}

	protected MethodInfo(ClassNode owner, String name, String[] returnTypeSig,
			int returnTypeDims, String[][] signatures, int[] sigDims, String[] paramNames)
	{
		this.owner = owner;
		this.modifiers = 0;

		this.varArgs = false;
		this.bridge = false;
		this.deprecated = false;
		this.defaulted = false;
		this.synthetic = false;

		this.name = name;
		this.descriptor = null;
		this.paramSignatures = signatures;
		this.paramNames = paramNames;
		this.paramDims = sigDims;

		this.returnTypeNames = returnTypeSig;
		this.returnDims = returnTypeDims;
		this.paramValueCache = new Type[signatures.length];
		this.returnValue = null;
	}

	protected MethodInfo(ClassNode owner, String name, String fieldDesc)
	{
		this.owner = owner;
		this.modifiers = 0;

		this.varArgs = false;
		this.bridge = false;
		this.deprecated = false;
		this.defaulted = false;
		this.synthetic = false;
		
		this.name = name;
		this.descriptor = fieldDesc;
		this.paramSignatures = null;
		this.paramNames = null;
		this.paramDims = null;
		this.returnTypeNames = null;
		this.returnDims = 0;
		this.paramValueCache = null;
		this.returnValue = null;
	}

	public String toString()
	{
		String text = "";
		try
		{
			text = getReturnValue().toString() + " ";
			text +=  getIterableType().getFullName() + "." + getName() + "(";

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

	// Shifts each character back by the key character at the same position, wrapping at 127
	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		char[] key = "\u0001Fn\u0014D[".toCharArray();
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
