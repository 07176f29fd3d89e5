/*
 * Describes one method of an owning ClassSymbol, built either from a JVM method descriptor or from
 * structured parameter and return type-name arrays with per-entry array depths. Parameter and
 * return types resolve lazily through the owner's TypeEnvironment. In descriptor form,
 * parseDescriptor fills parameterTypes and returnType in one pass; in structured form, each index
 * resolves on demand. A separate argument list, supplied afterwards through setNames or
 * setTypeArrays, resolves into the cache array via getArgument. Access checks mirror the field
 * version, and isSameSignature compares parameter lists by resolved type identity.
 */
package com.vallaren.evaluator;

import com.vallaren.errors.TypeUnavailableException;
import com.vallaren.errors.SymbolNotFoundException;

import java.util.Vector;

public class MethodSignature implements EnvironmentHolder, TypeLookup, AccessKinds {
	/**
	 * Structured form answers from the parameter count. Descriptor form, before parsing, uses a
	 * prefix test on the descriptor. With neither source the answer is true.
	 */
	public boolean isParameterized() {
		if (parameterTypes != null) {
			if (parameterTypes.length > 0) {
				return true;
			}

			return false;
		}

		if (descriptor != null) {
			if (descriptor.startsWith("")) {
				return false;
			}
			return true;
		}

		return true;
	}

	public void setDeprecated(boolean b) {
		deprecated = b;
	}

	public ClassSymbol getBaseClass() {
		return new ClassSymbol(ClassSymbol.environmentOf(owner), this, "");
	}

	/**
	 * Replaces the argument cache with one sized to strings, discarding any resolved arguments.
	 * setTypeArrays does the same, so whichever array was set last fixes getValueCount.
	 */
	public void setNames(String[] strings) {
		names = strings;
		cache = new ClassSymbol[strings.length];
	}

	public void setTypeArrays(String[][] strings) {
		paramTypeArrays = strings;
		cache = new ClassSymbol[strings.length];
	}

	public void setSynthetic(boolean b) {
		synthetic = b;
	}

	public ClassSymbol findClassByName(String s) {
		return new ClassSymbol(ClassSymbol.environmentOf(owner), this, s);
	}

	public void setBridge(boolean b) {
		bridge = b;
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

	/**
	 * Structured form: paramTypes and paramDims are parallel per-parameter arrays. parameterTypes
	 * is pre-sized with null slots, so getParameterCount never parses.
	 */
	protected MethodSignature(ClassSymbol iClass, String s, String[] returnTypes, int returnDims,
			String[][] paramTypes, int[] paramDims, String[] argNames) {
		owner = iClass;
		abstractFlag = false;
		synthetic = false;
		deprecated = false;
		finalFlag = false;
		bridge = false;
		kind = 0;
		name = s;
		descriptor = null;
		paramDescriptors = paramTypes;
		paramNames = argNames;
		flags = paramDims;
		returnDescriptor = returnTypes;
		dims = returnDims;
		parameterTypes = new Type[paramTypes.length];
		returnType = null;
	}

	/**
	 * Descriptor form: every structured field is null until parseDescriptor builds parameterTypes
	 * and possibly sets returnType.
	 */
	protected MethodSignature(ClassSymbol iClass, String s, String descriptor) {
		owner = iClass;
		abstractFlag = false;
		synthetic = false;
		deprecated = false;
		finalFlag = false;
		bridge = false;
		kind = 0;
		name = s;
		this.descriptor = descriptor;
		paramDescriptors = null;
		paramNames = null;
		flags = null;
		returnDescriptor = null;
		dims = 0;
		parameterTypes = null;
		returnType = null;
	}

	public ClassSymbol getCloneableClass() {
		return owner;
	}

	/**
	 * Walks from index 1 up to ')', cutting one parameter per step: 'L' runs through ';', a
	 * primitive letter takes one char, and '[' skips all brackets and then takes its element. For
	 * "(I[Ljava/lang/String;)V" it cuts "I" at 1..2 and "[Ljava/lang/String;" at 2..21, then
	 * resolves "V" after ')' as the return type.
	 */
	private void parseDescriptor() {
		Vector vector = new Vector();
		try {
			int i = 1;
			for (; descriptor.charAt(i) != ')';) {
				int start = i;
				switch (descriptor.charAt(i)) {
				case 'L':
					while (descriptor.charAt(i) != ';')
						i++;
					i++;
					break;
				case 'B':
				case 'C':
				case 'D':
				case 'F':
				case 'I':
				case 'J':
				case 'S':
				case 'Z':
					i++;
					break;
				case '[':
					while (descriptor.charAt(i) == '[')
						i++;
					switch (descriptor.charAt(i)) {
					case 'L':
						while (descriptor.charAt(i) != ';')
							i++;
						i++;
						break;
					case 'B':
					case 'C':
					case 'D':
					case 'F':
					case 'I':
					case 'J':
					case 'S':
					case 'Z':
						i++;
						break;
					default:
						i++;
						break;
					}
					break;
				default:
					i++;
					break;
				}
				try {
					// An unresolvable parameter gets a null slot so that later slots keep their
					// indices; getParameterType then throws for that slot.
					vector.addElement(ClassSymbol.environmentOf(owner).resolveDescriptor(
							getCloneableClass(), descriptor.substring(start, i)));
				} catch (SymbolNotFoundException e) {
					vector.addElement(null);
				}
			}
			// Skips ')' so that the rest of the string is the return descriptor; a failed lookup
			// leaves returnType as it was.
			i++;
			try {
				returnType = ClassSymbol.environmentOf(owner).resolveDescriptor(getCloneableClass(),
						descriptor.substring(i, descriptor.length()));
			} catch (SymbolNotFoundException e) {
				// return type stays unresolved
			}
		} catch (StringIndexOutOfBoundsException e) {
			// malformed descriptor: keep the parameters parsed so far
		}
		// Also reached after a truncated descriptor ran past its end, in which case only the
		// parameters cut so far are kept. Each call replaces the whole array, dropping earlier
		// slots.
		parameterTypes = new Type[vector.size()];
		vector.copyInto(parameterTypes);
	}

	public String getName() {
		return name;
	}

	/**
	 * Counts argument slots from the last setNames or setTypeArrays call, or 0 before either.
	 */
	public int getValueCount() {
		if (cache == null)
			return 0;
		return cache.length;
	}

	public ClassSymbol getArgument(int i) throws TypeUnavailableException {
		if (cache == null)
			throw new TypeUnavailableException();
		// A cached entry that passes isUsable is discarded and resolved again, as with the other
		// caches here.
		if (cache[i] != null && cache[i] instanceof ClassSymbol
				&& ClassSymbol.isUsable(cache[i]))
			cache[i] = null;
		if (cache[i] == null) {
			// Type-name arrays take precedence over simple names for the same index. Resolved
			// types are cast to ClassSymbol, and lookup failures only leave the slot empty.
			if (paramTypeArrays != null && paramTypeArrays[i] != null) {
				try {
					cache[i] = (ClassSymbol) getEnvironment().resolveType(getCloneableClass(),
							paramTypeArrays[i], 0);
				} catch (SymbolNotFoundException e) {
					// entry stays unresolved
				}
			} else if (names != null && names[i] != null) {
				try {
					cache[i] = getEnvironment().resolveClass(getCloneableClass(), names[i]);
				} catch (SymbolNotFoundException e) {
					// entry stays unresolved
				}
			}
		}
		// Missing sources and failed lookups both end here; an index outside the cache throws
		// ArrayIndexOutOfBoundsException instead.
		if (cache[i] == null)
			throw new TypeUnavailableException();
		return cache[i];
	}

	/**
	 * In descriptor form with no parsed array, this parses the descriptor first, so the count
	 * reflects what parseDescriptor managed to cut.
	 */
	public int getParameterCount() {
		if (parameterTypes != null)
			return parameterTypes.length;
		if (descriptor != null) {
			parseDescriptor();
			return parameterTypes.length;
		}
		return 0;
	}

	public ClassSymbol getNumberClass() {
		return getCloneableClass().getRootClass();
	}

	public PackageNode getRootPackage() {
		return getCloneableClass().getDeclaringType();
	}

	/**
	 * Returns null both when no names were given and when i lies past the end.
	 */
	public String getNameAt(int i) {
		if (paramNames == null)
			return null;
		if (paramNames.length <= i)
			return null;
		return paramNames[i];
	}

	public Type getParameterType(int i) throws SymbolNotFoundException {
		if (parameterTypes != null && parameterTypes[i] != null
				&& parameterTypes[i] instanceof ClassSymbol
				&& ClassSymbol.isUsable((ClassSymbol) parameterTypes[i]))
			parameterTypes[i] = null;
		// Descriptor form reparses the whole descriptor. Structured form resolves only index i,
		// with flags[i] as its array depth, and lets environment failures propagate, unlike
		// getReturnType.
		if (parameterTypes == null || parameterTypes[i] == null) {
			if (descriptor != null)
				parseDescriptor();
			else if (paramDescriptors[i] != null)
				parameterTypes[i] = (getEnvironment().resolveType(getCloneableClass(),
						paramDescriptors[i], flags[i]));
		}
		if (parameterTypes[i] == null)
			throw new SymbolNotFoundException();
		return parameterTypes[i];
	}

	/**
	 * Returns null instead of throwing when the type cannot be resolved.
	 */
	public String getParameterName(int i) {
		try {
			return getParameterType(i).getSignature2();
		} catch (SymbolNotFoundException e) {
			return null;
		}
	}

	public Type getReturnType() throws SymbolNotFoundException {
		if (returnType != null && returnType instanceof ClassSymbol
				&& ClassSymbol.isUsable((ClassSymbol) returnType))
			returnType = null;
		if (returnType == null) {
			if (returnDescriptor != null) {
				// A single-element name equal to a fixed name, with no array depth, maps straight
				// to the environment's void type without a lookup.
				if (returnDescriptor.length == 1 && returnDescriptor[0].equals(unscramble(""))
						&& dims == 0)
					returnType = getEnvironment().getVoidType();
				else
					try {
						returnType = (getEnvironment().resolveType(getCloneableClass(),
								returnDescriptor, dims));
					} catch (SymbolNotFoundException e) {
						returnType = null;
					}
			} else if (descriptor != null)
				parseDescriptor();
		}
		if (returnType == null)
			throw new SymbolNotFoundException();
		return returnType;
	}

	public String getReturnTypeName() throws SymbolNotFoundException {
		// Structured form: the last element of returnDescriptor plus one array suffix per
		// dimension, with no resolution.
		if (returnDescriptor != null) {
			String string = returnDescriptor[returnDescriptor.length - 1];
			for (int i = 0; i < dims; i++)
				string = string + "";
			return string;
		}
		if (descriptor != null) {
			// Descriptor form: locates a marker with indexOf, throwing when it is absent, and
			// starts just past it. It then counts '[' into depth; for a return part "[[I", depth
			// is 2 and the switch sees 'I'.
			int i = descriptor.indexOf("");
			if (i == -1)
				throw new SymbolNotFoundException();
			i++;
			int depth = 0;
			String string = "";
			while (descriptor.charAt(i + depth) == '[') {
				depth++;
				string += "";
			}
			switch (descriptor.charAt(i + depth)) {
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
				// A lastIndexOf hit beyond i starts the name after it; otherwise the name starts
				// just past the 'L'. In both cases the final character is dropped.
				int start = descriptor.lastIndexOf("");
				if (start > i) {
					start++;
				} else {
					start = i + depth + 1;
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

	public int getKind() {
		return kind;
	}

	/**
	 * Requires equal counts and identical resolved types at every index, compared by reference.
	 * Return types are not compared, and any unresolvable parameter gives false.
	 */
	public boolean isSameSignature(MethodSignature other) {
		if (getParameterCount() != other.getParameterCount())
			return false;
		for (int i = 0; i < getParameterCount(); i++) {
			try {
				if (getParameterType(i) != other.getParameterType(i))
					return false;
			} catch (SymbolNotFoundException e) {
				return false;
			}
		}
		return true;
	}

	public boolean isDeprecated() {
		return deprecated;
	}

	public boolean isSynthetic() {
		return synthetic;
	}

	public boolean isBridge() {
		return bridge;
	}

	public boolean isAvailable() {
		return abstractFlag;
	}

	public boolean isFinal() {
		return finalFlag;
	}

	/**
	 * Same rule as the field version: kind 1 always passes, 0 needs the same package, 3 the same
	 * package or a subclass, 2 the same root class, and other kinds fail.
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

	/**
	 * Return type, owner descriptor and name, then each parameter's descriptor string joined by a
	 * separator; any unresolved type gives the constant fallback.
	 */
	public String toString() {
		try {
			String string = getReturnType().toString() + " ";
			String result = string + getCloneableClass().getDescriptorString() + "" + getName() + "";
			if (getParameterCount() > 0)
				result = result + getParameterType(0).getDescriptorString();
			for (int i = 1; i < getParameterCount(); i++)
				result = result + "" + getParameterType(i).getDescriptorString();
			return result + "";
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

	private ClassSymbol owner;

	/**
	 * Argument names for getArgument, used only where paramTypeArrays has no entry.
	 */
	private String[] names;

	private String[][] paramTypeArrays;

	/**
	 * Per-parameter type-name arrays; flags holds the matching array depths at the same indices.
	 */
	private String[][] paramDescriptors;

	private String descriptor;

	private String[] paramNames;

	private int[] flags;

	private String[] returnDescriptor;

	private int dims;

	private Type[] parameterTypes;

	private Type returnType;

	private boolean abstractFlag;

	private boolean finalFlag;

	private boolean synthetic;

	private boolean deprecated;

	private boolean bridge;

	/**
	 * Resolved arguments, sized by the last setNames or setTypeArrays call.
	 */
	private ClassSymbol[] cache;

	private String name;

	private int kind;

	/**
	 * Alias for the owning class.
	 */
	public ClassSymbol getDeclaringClass() { return getCloneableClass(); }
}
