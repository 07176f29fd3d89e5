/*
 * Describes one method signature of an owning class and resolves its parts on demand through the
 * owner's TypeSystem. Parameter types come either from a descriptor, which parseParameters splits
 * on first use, or from per-slot signature tables given to the other constructor. Method slots
 * come from signature or name tables installed by setSignatures or setNames. Resolved entries are
 * cached and dropped when ClassSymbol reports them incomplete, so a later call retries. canAccess
 * applies the integer modifiers, and sameSignature and toString build on the parameter lookups.
 */
package com.vallaren.model.symbol;

import java.util.Vector;

import com.vallaren.exception.DependencyMissingException;
import com.vallaren.exception.LicenseExpiredException;

/**
 * A method signature whose parameter types and referenced classes are
 * resolved lazily, either from a descriptor or from name tables.
 */
public class MethodInfo implements TypeSystemHolder, ClassTable {
    private String descriptor;
    private String declaredSignatures[][];
    private String declaredNames[];
    private String signatures[][];
    private String names[];
    private int flags[];
    /**
     * This is a cache of resolved method slots. It stays null until setSignatures or setNames
     * runs, and until then getMethod throws.
     */
    private ClassSymbol methods[];
    private TypeNode parameters[];
    private final ClassSymbol owner;
    private int modifiers;

    public ClassSymbol getSerializableClass() {
        return new ClassSymbol(
            ClassSymbol.contextOf(owner), 
            this, "");
    }

    public void setSignatures(String names[][]) {
        signatures = names;
        // A new array of nulls discards every earlier resolution. Its length follows whichever of
        // setSignatures or setNames ran last.
        methods = new ClassSymbol[signatures.length];
    }

    public void setNames(String names[]) {
        this.names = names;
        methods = new ClassSymbol[names.length];
    }

    public ClassSymbol findClass(String name) {
        return new ClassSymbol(
            ClassSymbol.contextOf(owner), 
            this, name);
    }

    public void setModifiers(int newModifiers) {
        modifiers = newModifiers;
    }

    // Splits the descriptor's parameter list into single type descriptors and resolves each one.
    private void parseParameters() {
        Vector defs = new Vector();
        // Index 0 holds the opening parenthesis, so scanning starts at 1. For
        // "(I[Ljava/lang/String;J)V" the loop yields "I", then "[Ljava/lang/String;" (indices 2 to
        // 20), then "J", and stops at ')' with three parameters.
        int idx = 1;
        int start;

        try {
            while (descriptor.charAt(idx) != ')') {
                start = idx;
                switch (descriptor.charAt(idx)) {
                    case 'C' : 
                    case 'B' :
                    case 'D' :
                    case 'F' :
                    case 'S' :
                    case 'J' :
                    case 'Z' :
                    case 'I' :
                    idx++;
                    break;

                    case 'L' :
                    while (descriptor.charAt(idx) != ';') idx++;
                    idx++;
                    break;
                    
                    case '[' :
                    while (descriptor.charAt(idx) == '[') idx++;
                    switch (descriptor.charAt(idx)) {
                        case 'C' : 
                        case 'B' :
                        case 'D' :
                        case 'F' :
                        case 'S' :
                        case 'J' :
                        case 'Z' :
                        case 'I' :
                        idx++;
                        break;

                        case 'L' :
                        while (descriptor.charAt(idx) != ';') idx++;
                        idx++;
                        break;

                        default :
                        idx++;
                        break;
                    }
                    break;

                    default :
                    idx++;
                    break;
                }
            try {
                defs.addElement(ClassSymbol
                    .contextOf(owner)
                    .parseDescriptor(
                         getOwner(),
                         descriptor.substring(start, idx))
                );
            }
            catch (LicenseExpiredException e) {
                // A null keeps the slot, so later indices still line up with descriptor positions.
                // getParameter turns that null into an exception.
                defs.addElement(null);
            }
            }
        }
        catch (StringIndexOutOfBoundsException e) {}
        parameters = new TypeNode[defs.size()];
        defs.copyInto(parameters);
    }

    public ClassSymbol getOwner() {
        return owner;
    }

    public ClassSymbol getMethod(int idx) throws DependencyMissingException {
        if (methods == null)
            throw new DependencyMissingException();
        // A cached slot whose class is still incomplete is dropped, so the lookup below runs
        // again.
        if (methods[idx] != null)
            if (methods[idx] instanceof ClassSymbol)
                if (ClassSymbol.isIncompleteClass(methods[idx]))
                    methods[idx] = null;
        if (methods[idx] == null) {
            // A signature for this slot takes precedence, and the name table is consulted only
            // when no signature exists for idx. A failed lookup leaves the slot null.
            if (signatures != null && signatures[idx] != null)
            try {
                methods[idx] = (ClassSymbol) getTypeSystem()
                    .resolveMember(getOwner(), signatures[idx], 0);
            }
            catch (LicenseExpiredException e) {}
            else
            if (names != null)
            if (names[idx] != null)
            try {
                methods[idx] = getTypeSystem()
                    .lookupClass(getOwner(), names[idx]);
            }
            catch (LicenseExpiredException e) {}
        }
        // Both an unfilled slot and a failed lookup end here, so callers never receive null.
        if (methods[idx] == null)
            throw new DependencyMissingException();
        return methods[idx];
    }

    public int getSlotCount() {
        if (methods == null)
            return 0;
        return methods.length;
    }

    public int getParameterCount() {
        // Table-built instances preallocate parameters to the signature count and answer here
        // without parsing. Descriptor-built ones parse once, on the first call.
        if (parameters != null)
            return parameters.length;
        if (descriptor != null) {
            parseParameters();
            return parameters.length;
        }
        return 0;
    }

    public Package getRootPackage() {
        return getOwner().getRoot();
    }

    public ClassSymbol getComparableClass() {
        return getOwner().getOutermostClass();
    }

    public String getName(int idx) {
        if (declaredNames == null)
            return null;
        if (declaredNames.length <= idx)
            return null;
        return declaredNames[idx];
    }
    
    public TypeNode getParameter(int idx)
    throws LicenseExpiredException {
        // This follows the same rule as getMethod: an incomplete class is cleared and resolved
        // again.
        if (parameters != null)
        if (parameters[idx] != null)
        if (parameters[idx] instanceof ClassSymbol)
        if (ClassSymbol.isIncompleteClass(
            (ClassSymbol) parameters[idx]))
                parameters[idx] = null;
        if ((parameters == null) || (parameters[idx] == null)) {
            // With a descriptor, the whole list is reparsed and every cached entry is replaced,
            // not only slot idx.
            if (descriptor != null)
                parseParameters();
            else
            if (declaredSignatures[idx] != null)
                parameters[idx] =
                    getTypeSystem().resolveMember(
                        getOwner(),
                        declaredSignatures[idx], flags[idx]);
        }
        // An unresolvable slot is reported as LicenseExpiredException instead of being returned as
        // null.
        if (parameters[idx] == null)
            throw new LicenseExpiredException();
        return parameters[idx];
    }

    public String getParameterText(int idx) {
        try {
            return getParameter(idx).getQualifiedName();
        }
        catch (LicenseExpiredException e) {}
        return null;
    }

    public TypeSystem getTypeSystem() {
        return ClassSymbol.contextOf(owner);
    }

    public int getModifiers() {
        return modifiers;
    }

    public boolean sameSignature(MethodInfo other) {
        if (getParameterCount() != other.getParameterCount())
            return false;
        for (int i = 0; i < getParameterCount(); i++)
        try {
            // Parameters are compared by reference, so two methods match only when each position
            // resolves to the same TypeNode object. Any failed lookup makes them differ.
            if (getParameter(i) != other.getParameter(i))
                return false;
        }
        catch (LicenseExpiredException e) {
            return false;
        }
        return true;
    }

    public boolean isResolved() {
        return false;
    }

    // Modifier 1: open to all; 0: same package; 3: same package or subclasses; 2: same outermost class.
    public boolean canAccess(ClassSymbol requested) {
        if (getModifiers() == 1)
            return true;
        if (getModifiers() == 0)
            if (requested.getRoot() == getRootPackage())
                return true;
        if (getModifiers() == 3)
            if (requested.getRoot() == getRootPackage()
                || requested.inheritsFrom(getOwner()))
                return true;
        if (getModifiers() == 2)
            if (requested.getOutermostClass() == getComparableClass())
                return true;
        // Modifier values outside 0 to 3 fall through to false for every caller.
        return false;
    }

    /**
     * One parameter slot is preallocated per signature row and left null until getParameter
     * resolves it. Modifiers start at 0, the same-package level.
     */
    protected MethodInfo(ClassSymbol owner, 
                   String signatures[][],
                   int flags[],
                   String names[]) {
        this.owner = owner;
        modifiers = 0;
        descriptor = null;
        this.declaredSignatures = signatures;
        this.flags = flags;
        parameters = new TypeNode[signatures.length];
        this.declaredNames = names;
    }

    /**
     * Parameters are left null, so the first count or parameter call parses the descriptor.
     */
    protected MethodInfo(
        ClassSymbol owner, String descriptor) {
        this.owner = owner;
        modifiers = 0;
        this.descriptor = descriptor;
        declaredSignatures = null;
        declaredNames = null;
        flags = null;
        parameters = null;
    }

    public String toString() {
        try {
            // The result is the owner's name followed by the parameter names in parentheses; for
            // example, owner m with parameters a and b gives "m(a, b)". A failed lookup discards
            // the partial text and returns the fallback literal.
            String name = getOwner().getName();

            name += "(";
            if (getParameterCount() > 0)
                name += getParameter(0).getName();
            for (int i = 1; i < getParameterCount(); i++)
                name += ", " + getParameter(i).getName();
            name += ")";
            return name;
        }
        catch (LicenseExpiredException e) {}
        return "";
    }
}
