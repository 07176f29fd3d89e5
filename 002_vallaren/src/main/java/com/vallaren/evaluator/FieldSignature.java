/*
 * Describes one field of an owning ClassSymbol: its name, its access kind, its modifier flags, and
 * a type given either as a descriptor string or as a type-name array with an array depth. The type
 * is resolved lazily through the owner's TypeEnvironment and cached in type. getTypeName builds a
 * readable name straight from the raw source without resolving anything. Access checks compare the
 * caller's package and root class with those reached through the owner.
 */
package com.vallaren.evaluator;

import com.vallaren.errors.SymbolNotFoundException;

public class FieldSignature implements EnvironmentHolder, TypeLookup {
	/**
	 * Builds a fresh ClassSymbol on every call, tied to the owner's environment and to this field;
	 * nothing is cached.
	 */
	public ClassSymbol getBaseClass() {
		return new ClassSymbol(ClassSymbol.environmentOf(owner), this, "");
	}

	public void setSynthetic(boolean b) {
		synthetic = b;
	}

	public ClassSymbol findClassByName(String s) {
		return new ClassSymbol(ClassSymbol.environmentOf(owner), this, s);
	}

	public void setAbstract(boolean b) {
		abstractFlag = b;
	}

	public void setFinal(boolean b) {
		finalFlag = b;
	}

	public void setKind(int i) {
		kind = i;
	}

	public void setDeprecated(boolean b) {
		deprecated = b;
	}

	/**
	 * Descriptor form: typeArray stays null, so getType and getTypeName take their descriptor
	 * branches.
	 */
	protected FieldSignature(ClassSymbol iClass, String s, String descriptor) {
		owner = iClass;
		abstractFlag = false;
		finalFlag = false;
		deprecated = false;
		synthetic = false;
		varargs = false;
		kind = 0;
		name = s;
		this.descriptor = descriptor;
		typeArray = null;
		dims = 0;
	}

	public String getName() {
		return name;
	}

	/**
	 * Type-name form: descriptor stays null, and dims gives the array depth added on top of the
	 * named type.
	 */
	protected FieldSignature(ClassSymbol iClass, String s, String[] types, int dims) {
		owner = iClass;
		abstractFlag = false;
		finalFlag = false;
		deprecated = false;
		synthetic = false;
		varargs = false;
		kind = 0;
		name = s;
		descriptor = null;
		typeArray = types;
		this.dims = dims;
	}

	public void setVarargs(boolean b) {
		varargs = b;
	}

	public ClassSymbol getCloneableClass() {
		return owner;
	}

	/**
	 * Root class of the owner, which isAccessibleFrom compares by reference for kind 2.
	 */
	public ClassSymbol getNumberClass() {
		return getCloneableClass().getRootClass();
	}

	public PackageNode getRootPackage() {
		return getCloneableClass().getDeclaringType();
	}

	public void setExceptionInfo(Value v) {
		exceptionInfo = v;
	}

	public Type getType() throws SymbolNotFoundException {
		// A cached ClassSymbol that passes isUsable is dropped and resolved again, so a cached
		// value survives only when it is not a ClassSymbol or fails that check.
		if (type != null && type instanceof ClassSymbol
				&& ClassSymbol.isUsable((ClassSymbol) type))
			type = null;
		if (type == null) {
			// The descriptor is preferred over typeArray. Failures inside the environment
			// propagate as SymbolNotFoundException, and a null result is turned into one below.
			if (descriptor != null)
				type = getEnvironment().resolveDescriptor(getCloneableClass(), descriptor);
			else
				type = getEnvironment().resolveType(getCloneableClass(), typeArray, dims);
		}
		if (type == null)
			throw new SymbolNotFoundException();
		return type;
	}

	public String getTypeName() throws SymbolNotFoundException {
		// Type-name form: the last array element gives the name, with one array suffix appended
		// per dimension.
		if (typeArray != null) {
			String string = typeArray[typeArray.length - 1];
			for (int i = 0; i < dims; i++)
				string += "";
			return string;
		}
		if (descriptor != null) {
			int i = 0;
			String string = "";
			// Counts leading '[' characters; for example "[[I" leaves i at 2 with two suffixes
			// appended, then matches the 'I' case.
			while (descriptor.charAt(i) == '[') {
				i++;
				string = string + "";
			}
			switch (descriptor.charAt(i)) {
			case 'Z':
				return unscramble("") + string;
			case 'B':
				return unscramble("") + string;
			case 'I':
				return unscramble("") + string;
			case 'S':
				return unscramble("") + string;
			case 'J':
				return unscramble("") + string;
			case 'F':
				return unscramble("") + string;
			case 'D':
				return unscramble("") + string;
			case 'C':
				return unscramble("") + string;
			case 'V':
				return unscramble("");
			case 'L': {
				// When the lastIndexOf search gives a positive index, the name starts after it;
				// otherwise it starts just past the 'L'. In both cases the final character, the
				// ';' of a well-formed descriptor, is dropped.
				int start = descriptor.lastIndexOf("");
				if (start > 0) {
					start++;
				} else {
					start = i + 1;
				}
				return descriptor.substring(start, descriptor.length() - 1) + string;
			}
			default:
				throw new SymbolNotFoundException();
			}
		}
		throw new SymbolNotFoundException();
	}

	public TypeEnvironment getEnvironment() {
		return ClassSymbol.environmentOf(owner);
	}

	/**
	 * Exception info is exposed only while the synthetic flag is set; otherwise this returns null,
	 * whatever setExceptionInfo stored.
	 */
	public Value getExceptionTypes() {
		if (synthetic)
			return exceptionInfo;
		return null;
	}

	public int getKind() {
		return kind;
	}

	public boolean isVarargs() {
		return varargs;
	}

	public boolean isSynthetic() {
		return synthetic;
	}

	/**
	 * Reports abstractFlag, the value given to setAbstract.
	 */
	public boolean isAvailable() {
		return abstractFlag;
	}

	public boolean isFinal() {
		return finalFlag;
	}

	public boolean isDeprecated() {
		return deprecated;
	}

	/**
	 * Kind 1 always passes. Kind 0 needs the same declaring package, kind 3 needs the same package
	 * or a subclass of the owner, and kind 2 needs the same root class. Comparisons are by
	 * reference, and any other kind fails.
	 */
	public boolean isAccessibleFrom(ClassSymbol iClass) {
		if (getKind() == 1)
			return true;
		if (getKind() == 0) {
			if (iClass.getDeclaringType() == getRootPackage())
				return true;
		} else if (getKind() == 3) {
			if (iClass.getDeclaringType() == getRootPackage() || iClass.isSubclassOf(getCloneableClass()))
				return true;
		} else if (getKind() == 2 && iClass.getRootClass() == getNumberClass())
			return true;
		return false;
	}

	public String toString() {
		// Combines the resolved type, the owner descriptor and the name; an unresolvable type
		// yields the constant fallback instead of an exception.
		try {
			String string = getType().toString() + " ";
			return string + getCloneableClass().getDescriptorString() + "" + getName();
		} catch (SymbolNotFoundException e) {
			return "";
		}
	}

	// Shifts each char back by the matching key char, wrapping non-positive results by 127.
	private static String unscramble(String s) {
		char[] chars = s.toCharArray();
		char[] key = "".toCharArray();
		int length = chars.length;
		int keyLength = key.length;
		for (int i = 0; i < length; i++) {
			int k = i % keyLength;
			int c = chars[i] - key[k];
			if (c <= 0) {
				c += 127;
			}
			chars[i] = (char) c;
		}
		return new String(chars);
	}

	/**
	 * The owner supplies the environment, root class and package used by every lookup here.
	 */
	private ClassSymbol owner;

	private String descriptor;

	private String[] typeArray;

	private int dims;

	/**
	 * Lazy cache for getType, null until first resolved.
	 */
	private Type type;

	private boolean abstractFlag;

	private boolean finalFlag;

	private boolean deprecated;

	private boolean synthetic;

	private boolean varargs;

	private Value exceptionInfo;

	private String name;

	/**
	 * Access kind, 0 by default, interpreted by isAccessibleFrom.
	 */
	private int kind;
}
