/*
 * Describes one method of a class symbol and resolves its parameter and return types lazily
 * through the owner's TypeSystem. A method comes either from a descriptor string, which
 * parseDescriptor splits into parameterTypes and returnType, or from pre-split name arrays for the
 * return type and each parameter, which are resolved one entry at a time. A separate
 * parameterValues array, sized by setParameterNames or setTypeArguments, caches the ClassSymbol
 * lookups made by resolveParameter. A cached entry that ClassSymbol reports as incomplete is
 * cleared before use so that it is resolved again. Failures surface as LicenseExpiredException or
 * DependencyMissingException.
 */
package com.vallaren.model.symbol;

import com.vallaren.exception.DependencyMissingException;
import com.vallaren.exception.LicenseExpiredException;
import java.util.Vector;

public class MethodInfo2 implements TypeSystemHolder, ClassTable, ResolutionHandler {

    private final ClassSymbol owner;
    private String name;
    private String descriptor;
    /**
     * Parameter types, filled whole by parseDescriptor in descriptor form, or slot by slot by
     * getParameterType in name form.
     */
    private TypeNode[] parameterTypes;
    private TypeNode returnType;
    /**
     * Per-parameter ClassSymbol cache for resolveParameter, kept apart from parameterTypes.
     */
    private ClassSymbol[] parameterValues;

    /**
     * Name parts per parameter that resolveParameter tries before parameterNames.
     */
    private String[][] typeArguments;
    /**
     * Name form: type-name parts for each parameter, paired by index with parameterIndexes.
     */
    private String[][] typeArgumentValues;
    private String[] returnTypeArgs;
    private int[] parameterIndexes;
    /**
     * Passed along with returnTypeArgs when the return type is resolved, and used as the suffix
     * count in getReturnTypeName.
     */
    private int typeArgumentOffset;

    private String[] parameterNames;
    private String[] parameterNameList;
    private int modifiers;

    private boolean strict;
    private boolean synthetic;
    private boolean deprecated;
    private boolean explicit;
    private boolean bridge;

    public ClassSymbol getSerializableClass() {
        return new ClassSymbol(ClassSymbol.contextOf(owner), this, "");
    }

    public void setStrict(boolean strict) {
        this.strict = strict;
    }

    public ClassSymbol findClass(String name) {
        return new ClassSymbol(ClassSymbol.contextOf(owner), this, name);
    }

    /**
     * Replaces parameterValues with a fresh empty array of the new length, so earlier lookups are
     * lost. Whichever of this and setTypeArguments runs last fixes the array size.
     */
    public void setParameterNames(String[] names) {
        this.parameterNames = names;
        parameterValues = new ClassSymbol[parameterNames.length];
    }

    /**
     * Also resets the parameterValues cache, sized to the number of type-argument entries.
     */
    public void setTypeArguments(String[][] typeArgs) {
        this.typeArguments = typeArgs;
        parameterValues = new ClassSymbol[typeArguments.length];
    }

    public void setDeprecated(boolean deprecated) {
        this.deprecated = deprecated;
    }

    public void setBridge(boolean bridge) {
        this.bridge = bridge;
    }

    public void setSynthetic(boolean synthetic) {
        this.synthetic = synthetic;
    }

    public void setExplicit(boolean explicit) {
        this.explicit = explicit;
    }

    public void setModifiers(int modifiers) {
        this.modifiers = modifiers;
    }

    /**
     * Descriptor form: every name-form array stays null, so all types come from parseDescriptor.
     */
    protected MethodInfo2(ClassSymbol owner, String name, String descriptor) {
        this.owner = owner;
        strict = explicit = deprecated = synthetic = bridge = false;
        modifiers = 0;
        this.name = name;
        this.descriptor = descriptor;
        typeArgumentValues = null;
        parameterNameList = null;
        parameterIndexes = null;
        returnTypeArgs = null;
        typeArgumentOffset = 0;
        parameterTypes = null;
        returnType = null;
    }

    /**
     * Name form: parameterTypes is created up front with one empty slot per typeArgumentValues
     * entry, so countParameters gives that length without resolving anything.
     */
    protected MethodInfo2(ClassSymbol owner, String name, String[] returnTypeArgs, int returnTypeLeftover,
            String[][] typeArgumentValues, int[] parameterIndexes, String[] parameterNames) {
        this.owner = owner;
        strict = explicit = deprecated = synthetic = bridge = false;
        modifiers = 0;
        this.name = name;
        descriptor = null;
        this.typeArgumentValues = typeArgumentValues;
        parameterNameList = parameterNames;
        this.parameterIndexes = parameterIndexes;
        this.returnTypeArgs = returnTypeArgs;
        this.typeArgumentOffset = returnTypeLeftover;
        parameterTypes = new TypeNode[typeArgumentValues.length];
        returnType = null;
    }

    public TypeSystem getTypeSystem() {
        return ClassSymbol.contextOf(owner);
    }

    /**
     * Answers without resolving any type. A known parameterTypes array decides by its length, a
     * descriptor decides by a prefix check, and with neither the method is taken to have
     * parameters.
     */
    public boolean hasParameters() {
        if (parameterTypes != null)
            return (parameterTypes.length > 0);
        else if (descriptor != null) {
            if (descriptor.startsWith(""))
                return false;
            else
                return true;
        } else
            return true;
    }

    /**
     * Counts the parameterValues cache, so it stays 0 until setParameterNames or setTypeArguments
     * has run. countParameters is the count taken from the signature.
     */
    public int getParameterCount() {
        if (parameterValues == null)
            return 0;
        return parameterValues.length;
    }

    /**
     * Fills slot index on demand: typeArguments is tried first through resolveMember with depth 0,
     * then parameterNames through lookupClass. Lookup failures are swallowed so the null check
     * below turns them into DependencyMissingException, the same exception used when no cache
     * exists.
     */
    public ClassSymbol resolveParameter(int index) throws DependencyMissingException {
        if (parameterValues == null)
            throw new DependencyMissingException();
        if (parameterValues[index] != null && parameterValues[index] instanceof ClassSymbol
                && ClassSymbol.isIncompleteClass(parameterValues[index]))
            parameterValues[index] = null;
        if (parameterValues[index] == null) {
            if (typeArguments != null && typeArguments[index] != null) {
                try {
                    parameterValues[index] = (ClassSymbol) getTypeSystem().resolveMember(getOwner(),
                            typeArguments[index], 0);
                } catch (LicenseExpiredException e) {
                }
            } else if (parameterNames != null && parameterNames[index] != null) {
                try {
                    parameterValues[index] = getTypeSystem().lookupClass(getOwner(),
                            parameterNames[index]);
                } catch (LicenseExpiredException e) {
                }
            }
        }
        if (parameterValues[index] == null)
            throw new DependencyMissingException();
        return parameterValues[index];
    }

    public ClassSymbol getOwner() {
        return owner;
    }

    public int getModifiers() {
        return modifiers;
    }

    public Package getRootPackage() {
        return getOwner().getRoot();
    }

    public String getName() {
        return name;
    }

    /**
     * Compares the parameter counts, then each parameter type by reference, so equal but distinct
     * TypeNode objects count as different. Any parameter that fails to resolve makes the result
     * false, and names and return types are not compared.
     */
    public boolean isSameSignature(MethodInfo2 otherMethod) {
        if (countParameters() != otherMethod.countParameters())
            return false;
        for (int i = 0; i < countParameters(); i++) {
            try {
                if (getParameterType(i) != otherMethod.getParameterType(i))
                    return false;
            } catch (LicenseExpiredException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null instead of throwing when no names were given or when index is past their end.
     */
    public String getParameterName(int index) {
        if (parameterNameList == null)
            return null;
        if (parameterNameList.length <= index)
            return null;
        return parameterNameList[index];
    }

    /**
     * Descriptor form parses on the first call. After that parameterTypes is non-null and is read
     * directly.
     */
    public int countParameters() {
        if (parameterTypes != null)
            return parameterTypes.length;
        else if (descriptor != null) {
            parseDescriptor();
            return parameterTypes.length;
        } else
            return 0;
    }

    // Splits the descriptor into parameter types and the return type
    private void parseDescriptor() {
        Vector v = new Vector<>();
        // Starts at 1 to skip the opening parenthesis. Each loop pass reads one parameter token
        // from begin to end.
        int end = 1;
        try {
            while (descriptor.charAt(end) != ')') {
                int begin = end;

                // A primitive letter takes one character, 'L' runs through its ';', and '[' skips
                // all brackets before one element token. For "(I[Ljava/lang/String;)V" the tokens
                // are 1..2 and 2..21, the loop stops on ')' at 21, and the return part starts at
                // 22.
                switch (descriptor.charAt(end)) {
                    case 'B':
                    case 'C':
                    case 'D':
                    case 'F':
                    case 'I':
                    case 'J':
                    case 'S':
                    case 'Z':
                        end++;
                        break;
                    case 'L':
                        while (descriptor.charAt(end) != ';')
                            end++;
                        end++;
                        break;
                    case '[':
                        while (descriptor.charAt(end) == '[')
                            end++;
                        switch (descriptor.charAt(end)) {
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'F':
                            case 'I':
                            case 'J':
                            case 'S':
                            case 'Z':
                                end++;
                                break;
                            case 'L':
                                while (descriptor.charAt(end) != ';')
                                    end++;
                                end++;
                                break;
                            default:
                                end++;
                                break;
                        }
                        break;
                    default:
                        end++;
                        break;
                }

                // A token that fails to parse is stored as null so later tokens keep their index.
                // getParameterType then reports that slot as unresolvable.
                try {
                    v.addElement(ClassSymbol.contextOf(owner).parseDescriptor(getOwner(),
                            descriptor.substring(begin, end)));
                } catch (LicenseExpiredException e) {
                    v.addElement(null);
                }
            }
            // Steps past ')' so the rest of the string is the return type. If that parse fails,
            // returnType keeps its current value.
            end++;
            try {
                returnType = ClassSymbol.contextOf(owner).parseDescriptor(getOwner(),
                        descriptor.substring(end, descriptor.length()));
            } catch (LicenseExpiredException e) {
            }
        } catch (StringIndexOutOfBoundsException e) {
        }

        // A malformed descriptor that runs off the end stops parsing, but the parameters collected
        // so far are kept. parameterTypes is replaced whole, dropping any per-slot values set
        // earlier.
        parameterTypes = new TypeNode[v.size()];
        v.copyInto(parameterTypes);
    }

    /**
     * isAccessibleFrom compares against this outermost class when the modifiers value is 2.
     */
    public ClassSymbol getComparableClass() {
        return getOwner().getOutermostClass();
    }

    /**
     * Clears an incomplete cached ClassSymbol first. In descriptor form a missing slot triggers a
     * full reparse. In name form only that slot is resolved, from its type-name parts and its
     * parameterIndexes entry.
     */
    public TypeNode getParameterType(int index) throws LicenseExpiredException {
        if (parameterTypes != null && parameterTypes[index] != null && parameterTypes[index] instanceof ClassSymbol
                && ClassSymbol.isIncompleteClass((ClassSymbol) parameterTypes[index]))
            parameterTypes[index] = null;
        if (parameterTypes == null || parameterTypes[index] == null) {
            if (descriptor != null) {
                parseDescriptor();
            } else if (typeArgumentValues[index] != null) {
                parameterTypes[index] = getTypeSystem().resolveMember(getOwner(),
                        typeArgumentValues[index], parameterIndexes[index]);
            }
        }
        // Index is not range-checked here, so a bad index raises ArrayIndexOutOfBoundsException
        // rather than LicenseExpiredException.
        if (parameterTypes[index] == null)
            throw new LicenseExpiredException();
        return parameterTypes[index];
    }

    /**
     * Turns a resolution failure into null.
     */
    public String getParameterTypeName(int index) {
        try {
            return getParameterType(index).getName();
        } catch (LicenseExpiredException e) {
            return null;
        }
    }

    public boolean isStrict() {
        return strict;
    }

    /**
     * Name form maps a single-entry return name equal to a fixed decoded name, with depth 0, to
     * the type system's void type, and resolves anything else through resolveMember. Descriptor
     * form relies on parseDescriptor setting returnType as a side effect.
     */
    public TypeNode getReturnType() throws LicenseExpiredException {
        if (returnType != null && returnType instanceof ClassSymbol
                && ClassSymbol.isIncompleteClass((ClassSymbol) returnType))
            returnType = null;
        if (returnType == null) {
            if (returnTypeArgs != null) {
                if (returnTypeArgs.length == 1 && returnTypeArgs[0].equals(unscrambleText("")) && typeArgumentOffset == 0)
                    returnType = getTypeSystem().getVoidType();
                else {
                    try {
                        returnType = getTypeSystem().resolveMember(getOwner(), returnTypeArgs,
                                typeArgumentOffset);
                    } catch (LicenseExpiredException e) {
                        returnType = null;
                    }
                }
            } else if (descriptor != null)
                parseDescriptor();
        }
        if (returnType == null)
            throw new LicenseExpiredException();
        return returnType;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    /**
     * Works from names alone and resolves nothing. Name form adds typeArgumentOffset suffixes to
     * the last name part. Descriptor form reads the text after the separator found by indexOf, and
     * throws when that separator is missing.
     */
    public String getReturnTypeName() throws LicenseExpiredException {
        if (returnTypeArgs != null) {
            String result = returnTypeArgs[returnTypeArgs.length - 1];
            for (int i = 0; i < typeArgumentOffset; i++)
                result += "";
            return result;
        } else if (descriptor != null) {
            int begin = descriptor.indexOf("");
            if (begin == -1)
                throw new LicenseExpiredException();
            begin++;
            int end = 0;
            String arrayinfo = "";
            // Counts the leading '[' characters, with end as an offset from begin rather than an
            // absolute index.
            while (descriptor.charAt(begin + end) == '[') {
                end++;
                arrayinfo += "";
            }
            switch (descriptor.charAt(begin + end)) {
                case 'B':
                    return unscrambleText("") + arrayinfo;
                case 'C':
                    return unscrambleText("") + arrayinfo;
                case 'D':
                    return unscrambleText("") + arrayinfo;
                case 'F':
                    return unscrambleText("") + arrayinfo;
                case 'I':
                    return unscrambleText("") + arrayinfo;
                case 'J':
                    return unscrambleText("") + arrayinfo;
                case 'L':
                    int nameStart = descriptor.lastIndexOf("");
                    // If the last separator lies after begin, the class name starts just past it;
                    // otherwise it starts right after the 'L'. Either way the final descriptor
                    // character is dropped.
                    if (nameStart > begin)
                        nameStart++;
                    else
                        nameStart = begin + end + 1;
                    return descriptor.substring(nameStart, descriptor.length() - 1) + arrayinfo;
                case 'S':
                    return unscrambleText("") + arrayinfo;
                case 'V':
                    return unscrambleText("");
                case 'Z':
                    return unscrambleText("") + arrayinfo;
            }
        }
        throw new LicenseExpiredException();
    }

    public boolean isBridge() {
        return bridge;
    }

    public boolean isResolved() {
        return synthetic;
    }

    public boolean isExplicit() {
        return explicit;
    }

    /**
     * Uses the same numeric rules as field access, read from the modifiers value: 1 admits any
     * class, 0 needs the same root package, 3 needs the same root package or a subclass of the
     * owner, 2 needs the same outermost class, and anything else is denied.
     */
    public boolean isAccessibleFrom(ClassSymbol clazz) {
        if (getModifiers() == 1) {
            return true;
        } else if (getModifiers() == 0) {
            if (clazz.getRoot() == getRootPackage())
                return true;
        } else if (getModifiers() == 3) {
            if (clazz.getRoot() == getRootPackage())
                return true;
            if (clazz.inheritsFrom(getOwner()))
                return true;
        } else if (getModifiers() == 2) {
            if (clazz.getOutermostClass() == getComparableClass())
                return true;
        }
        return false;
    }

    /**
     * Joins the return type, the owner's full name, the method name and each parameter's full name
     * with fixed separators. Any unresolved type makes the whole result the fallback string.
     */
    public String toString() {
        try {
            String result = getReturnType().toString() + " ";
            result += getOwner().getFullName() + "" + getName() + "";
            if (countParameters() > 0)
                result += getParameterType(0).getFullName();
            for (int i = 1; i < countParameters(); i++)
                result += "" + getParameterType(i).getFullName();
            result += "";
            return result;
        } catch (LicenseExpiredException e) {
            return "";
        }
    }

    // Shifts each character back by the repeating key
    private static String unscrambleText(String text) {
        char[] _text = text.toCharArray();
        char[] _key = "".toCharArray();
        // Each text character has the key character at i modulo the key length subtracted, and
        // results of zero or below wrap by adding 127, e.g. 'a' (97) minus 'a' (97) gives 0, which
        // becomes 127.
        for (int i = 0, len = _text.length, lenKey = _key.length, j; i < len; i++) {
            j = i % lenKey;
            int value = (_text[i] - _key[j]);
            if (value <= 0)
                value += 127;
            _text[i] = (char) value;
        }
        return new String(_text);
    }
}
