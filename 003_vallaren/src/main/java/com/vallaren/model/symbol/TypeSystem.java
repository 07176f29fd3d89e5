/*
 * Holds the primitive types, the root package and a set of core classes, and uses them to turn
 * literals into typed Annotations, resolve names and descriptors to types, and pick the most
 * specific overloads. initialize() must run before anything else, since it creates the array
 * cache, the primitives, the package tree and the core classes that every other method reads.
 * Names are walked from rootPackage, with '/' separating packages and '$' marking nested classes.
 * Array types are served from a two-level cache keyed by element type and dimension count.
 * Malformed numeric literals are reported as LicenseInvalidException, while failed lookups surface
 * as LicenseExpiredException.
 */
package com.vallaren.model.symbol;

import java.util.Vector;
import com.vallaren.exception.ChecksumMismatchException;
import com.vallaren.exception.LicenseExpiredException;
import com.vallaren.exception.LicenseInvalidException;
import com.vallaren.exception.ServerResponseException;
import com.vallaren.util.OpenAddressMap;

public abstract class TypeSystem implements ResolutionListener, ResolutionHandler {
    /**
     * Maps an element type to an inner OpenAddressMap keyed by Integer dimension count, which
     * holds the ArrayType built for that pair; it is null until initialize() runs.
     */
    private OpenAddressMap typeCache;
    private PrimitiveType booleanType;
    private PrimitiveType byteType;

    private PrimitiveType charType;
    /**
     * The class fields are first set by initialize(), and their getters replace them whenever
     * ClassSymbol.isIncompleteClass reports them incomplete.
     */
    private ClassSymbol objectClass;
    private ClassSymbol throwableClass;
    private Package rootPackage;
    private PrimitiveType doubleType;
    private ClassSymbol enumClass;
    private PrimitiveType floatType;
    private PrimitiveType intType;
    private PrimitiveType longType;
    private PrimitiveType nullType;
    private ClassSymbol iterableClass;
    private ClassSymbol numberClass;
    private PrimitiveType shortType;
    private ClassSymbol stringClass;
    private ClassSymbol classClass;
    private PrimitiveType voidType;
    private ClassSymbol serializableClass;
    /**
     * Filters the overloads down to those applicable to the argument types, then keeps the most
     * specific ones; the result may be empty, or may hold several methods when none beats the
     * others.
     */
    public MethodInfo2[] selectMethods(MethodInfo2[] listMethodInfo, TypeNode[] types) {
        Vector methods = new Vector();
        for (int i = 0; i < listMethodInfo.length; i++) {
            MethodInfo2 method = listMethodInfo[i];
            // Arity must match exactly, so a candidate with more or fewer parameters than there
            // are argument types is skipped before any type check.
            if (!(method.countParameters() != types.length)) {
                boolean applicable = true;
                try {
                    for (int p = 0; !(p >= types.length); p++) {
                        // Each parameter type must accept its matching argument type. A
                        // LicenseExpiredException from getParameterType marks only this candidate
                        // inapplicable and does not abort the whole selection.
                        if (!method.getParameterType(p).isAssignableFrom(types[p])) {
                            applicable = false;
                            break;
                        }
                    }
                } catch (LicenseExpiredException e) {
                    applicable = false;
                }
                if (applicable) {
                    methods.addElement(method);
                }
            }
        }
        // keep only the candidates that are more specific than every other one
        Vector requested = new Vector();
        // Example: for a String argument with candidates f(Object) and f(String), f(String)
        // survives because Object accepts String, while f(Object) is dropped because String does
        // not accept Object.
        for (int i = 0; i < methods.size(); i++) {
            MethodInfo2 method1 = (MethodInfo2) methods.elementAt(i);
            try {
                int c = 0;
                compare:
                while (true) {
                    // Reaching the end of the list means method1 held up against every other
                    // candidate, so it is kept.
                    if (c >= methods.size()) {
                        requested.addElement(method1);
                        break;
                    }
                    if (!(c == i)) {
                        MethodInfo2 other = (MethodInfo2) methods.elementAt(c);
                        // This unlabeled break leaves the while loop, so method1 is dropped when
                        // its owner and the other candidate's owner are unrelated in both
                        // directions.
                        if (!other.getOwner().isAssignableFrom((TypeNode) method1.getOwner()) && !method1.getOwner().isAssignableFrom(other.getOwner())) {
                            break;
                        }
                        // Every surviving candidate has types.length parameters, so indexing the
                        // other method with method1's count stays in range. method1 is dropped as
                        // soon as one of its parameter types is not accepted by the other's.
                        for (int p = 0; !(p >= method1.countParameters()); p++) {
                            if (!other.getParameterType(p).isAssignableFrom(method1.getParameterType(p))) {
                                break compare;
                            }
                        }
                    }
                    c++;
                }
            } catch (LicenseExpiredException e) {
            }
        }
        // Candidates with identical parameter lists pass against each other, so the returned array
        // can hold more than one method.
        MethodInfo2[] selected = new MethodInfo2[requested.size()];
        requested.copyInto(selected);
        return selected;
    }

    /**
     * Sets the boolean type first, and sets a value only when the literal equals one of two
     * decoded spellings; otherwise the annotation carries the type alone.
     */
    public Annotation parseBoolean(String literal) {
        Annotation info = new Annotation(this);
        Annotation.setValue(info, getBooleanType());
        if (literal.equals(decodeString(""))) {
            Annotation.setValue(info, true);
        }
        if (literal.equals(decodeString(""))) {
            Annotation.setValue(info, false);
        }
        return info;
    }

    /**
     * Each push method wraps an already computed value in an Annotation bound to this TypeSystem,
     * setting the type before the value.
     */
    public Annotation pushBoolean(boolean value) {
        Annotation info = new Annotation(this);
        Annotation.setValue(info, getBooleanType());
        Annotation.setValue(info, value);
        return info;
    }

    /**
     * Expects a quoted literal with the opening quote at index 0, so the character or its escape
     * starts at index 1.
     */
    public Annotation parseChar(String literal) {
        Annotation info = new Annotation(this);
        Annotation.setValue(info, getCharType());
        // 92 is the backslash; any other character is taken as it stands, e.g. "'x'" yields 'x'.
        if (literal.charAt(1) != 92) {
            Annotation.setValue(info, literal.charAt(1));
        } else if (literal.length() > 2) {
            switch (literal.charAt(2)) {
                case '\"':
                    Annotation.setValue(info, '\"');
                    break;
                case '\'':
                    Annotation.setValue(info, '\'');
                    break;
                case 'b':
                    Annotation.setValue(info, '\b');
                    break;
                case 'f':
                    Annotation.setValue(info, '\f');
                    break;
                case 'n':
                    Annotation.setValue(info, '\n');
                    break;
                case 'r':
                    Annotation.setValue(info, '\r');
                    break;
                case 't':
                    Annotation.setValue(info, '\t');
                    break;
                case '\\':
                    Annotation.setValue(info, '\\');
                    break;
                default:
                    try {
                        // Any other escape is read as octal between the backslash and the closing
                        // quote. For "'\101'" the substring is "101", which gives 65, i.e. 'A'.
                        // Digits that cannot be parsed yield char 0.
                        Annotation.setValue(info, (char) Integer.parseInt(literal.substring(2, literal.length() - 1), 8));
                    } catch (NumberFormatException e) {
                        Annotation.setValue(info, (char) 0);
                        break;
                    }
            }
        }
        return info;
    }

    public Annotation pushDouble(double v) {
        Annotation info = new Annotation(this);
        Annotation.setValue(info, getDoubleType());
        Annotation.setValue(info, v);
        return info;
    }

    /**
     * Relies on the platform's Double parsing, so forms such as "1.5", "1e3" or "2d" are accepted;
     * a NumberFormatException becomes LicenseInvalidException.
     */
    public Annotation parseDouble(String literal) throws LicenseInvalidException {
        Annotation info = new Annotation(this);
        Annotation.setValue(info, getDoubleType());
        try {
            Annotation.setValue(info, new Double(literal).doubleValue());
            return info;
        } catch (NumberFormatException e) {
            throw new LicenseInvalidException();
        }
    }

    /**
     * Works like parseDouble but parses as a float, so a value beyond float range becomes infinity
     * instead of failing.
     */
    public Annotation parseFloat(String literal) throws LicenseInvalidException {
        Annotation info = new Annotation(this);
        Annotation.setValue(info, getFloatType());
        try {
            Annotation.setValue(info, new Float(literal).floatValue());
            return info;
        } catch (NumberFormatException e) {
            throw new LicenseInvalidException();
        }
    }

    public Annotation pushFloat(float v) {
        Annotation info = new Annotation(this);
        Annotation.setValue(info, getFloatType());
        Annotation.setValue(info, v);
        return info;
    }

    public Annotation pushInt(int v) {
        Annotation info = new Annotation(this);
        Annotation.setValue(info, getIntType());
        Annotation.setValue(info, v);
        return info;
    }

    /**
     * Builds the int one digit at a time in a radix chosen by prefix. A non-digit, or a value that
     * would overflow, throws LicenseInvalidException.
     */
    public Annotation parseInt(String literal) throws LicenseInvalidException {
        Annotation info = new Annotation(this);
        Annotation.setValue(info, getIntType());
        if (literal.startsWith("") || literal.startsWith("")) {
            Annotation.setValue(info, 0);
            // Hex digits start at index 2, after a two-character prefix, and every remaining
            // character must be a hex digit.
            for (int i = 2; !(i >= literal.length()); ) {
                int v = Character.digit(literal.charAt(i++), 16);
                if (!(v < 0)) {
                    // The mask selects the top four bits. If any of them is set, shifting in
                    // another hex digit would overflow, so the literal is rejected before
                    // multiplying.
                    if (!((Annotation.getInt(info) & -268435456) != 0)) {
                        Annotation.setValue(info, Annotation.getInt(info) * 16);
                        Annotation.setValue(info, Annotation.getInt(info) + v);
                    } else {
                        throw new LicenseInvalidException();
                    }
                } else {
                    throw new LicenseInvalidException();
                }
            }
        } else if (literal.startsWith("") && literal.length() > 1) {
            Annotation.setValue(info, 0);
            // Octal digits start at index 1, after a one-character prefix. The length check sends
            // a one-character literal to the decimal branch instead.
            for (int i = 1; !(i >= literal.length()); ) {
                int v = Character.digit(literal.charAt(i++), 8);
                if (!(v < 0)) {
                    // This mask selects the top three bits, which is as much as one octal digit
                    // shifts out.
                    if (!((Annotation.getInt(info) & -536870912) != 0)) {
                        Annotation.setValue(info, Annotation.getInt(info) * 8);
                        Annotation.setValue(info, Annotation.getInt(info) + v);
                    } else {
                        throw new LicenseInvalidException();
                    }
                } else {
                    throw new LicenseInvalidException();
                }
            }
        } else if (literal.length() <= 0) {
            throw new LicenseInvalidException();
        } else {
            Annotation.setValue(info, 0);
            for (int i = 0; !(i >= literal.length()); ) {
                int v = Character.digit(literal.charAt(i++), 10);
                if (v < 0) {
                    throw new LicenseInvalidException();
                } else if (Annotation.getInt(info) > Integer.MAX_VALUE / 10) {
                    throw new LicenseInvalidException();
                } else {
                    Annotation.setValue(info, Annotation.getInt(info) * 10);
                    Annotation.setValue(info, Annotation.getInt(info) + v);
                }
            }
        }
        return info;
    }

    /**
     * Mirrors parseInt with long arithmetic, but each loop stops one character before the end, so
     * the last character is never read as a digit; "42L" gives 42.
     */
    public Annotation parseLong(String literal) throws LicenseInvalidException {
        Annotation info = new Annotation(this);
        Annotation.setValue(info, getLongType());
        if (literal.startsWith("") || literal.startsWith("")) {
            Annotation.setValue(info, 0L);
            for (int i = 2; !(i >= literal.length() - 1); ) {
                int v = Character.digit(literal.charAt(i++), 16);
                if (!(v < 0)) {
                    // The top four bits of the long must be clear before shifting in a hex digit.
                    if (!((Annotation.getLong(info) & -1152921504606846976L) != 0)) {
                        Annotation.setValue(info, Annotation.getLong(info) * 16L);
                        Annotation.setValue(info, Annotation.getLong(info) + (long) v);
                    } else {
                        throw new LicenseInvalidException();
                    }
                } else {
                    throw new LicenseInvalidException();
                }
            }
        } else if (literal.startsWith("") && literal.length() > 1) {
            Annotation.setValue(info, 0L);
            for (int i = 1; !(i >= literal.length() - 1); ) {
                int v = Character.digit(literal.charAt(i++), 8);
                if (!(v < 0)) {
                    // The top three bits must be clear before shifting in an octal digit.
                    if (!((Annotation.getLong(info) & -2305843009213693952L) != 0)) {
                        Annotation.setValue(info, Annotation.getLong(info) * 8L);
                        Annotation.setValue(info, Annotation.getLong(info) + (long) v);
                    } else {
                        throw new LicenseInvalidException();
                    }
                } else {
                    throw new LicenseInvalidException();
                }
            }
        } else if (literal.length() <= 0) {
            throw new LicenseInvalidException();
        } else {
            Annotation.setValue(info, 0L);
            for (int i = 0; !(i >= literal.length() - 1); ) {
                int v = Character.digit(literal.charAt(i++), 10);
                if (v < 0) {
                    throw new LicenseInvalidException();
                } else if (Annotation.getLong(info) > Long.MAX_VALUE / 10L) {
                    throw new LicenseInvalidException();
                } else {
                    Annotation.setValue(info, Annotation.getLong(info) * 10L);
                    Annotation.setValue(info, Annotation.getLong(info) + (long) v);
                }
            }
        }
        return info;
    }

    public Annotation pushLong(long v) {
        Annotation info = new Annotation(this);
        Annotation.setValue(info, getLongType());
        Annotation.setValue(info, v);
        return info;
    }

    /**
     * Sets only the null type; no value is stored.
     */
    public Annotation pushNull() {
        Annotation info = new Annotation(this);
        Annotation.setValue(info, getNullType());
        return info;
    }

    /**
     * Drops the first and last characters, which are the surrounding quotes, without processing
     * escapes: "\"ab\"" gives "ab". The literal needs at least two characters.
     */
    public Annotation pushStringLiteral(String literal) {
        Annotation info = new Annotation(this);
        Annotation.setValue(info, getStringClass());
        Annotation.setValue(info, literal.substring(1, literal.length() - 1));
        return info;
    }

    public Annotation pushString(String v) {
        Annotation info = new Annotation(this);
        Annotation.setValue(info, getStringClass());
        Annotation.setValue(info, v);
        return info;
    }

    /**
     * Walks the name from rootPackage. Segments ending at '/' are packages, the segment ending at
     * '$' or at the end is a class, and each later '$' segment is a nested class; for example,
     * "a/b/C$D" visits a, b, C, then D.
     */
    public ClassSymbol findClass(String name) {
        try {
            ClassSymbol cls = null;
            int p = 0;
            Package pkg = rootPackage;
            while (p < name.length()) {
                int q = p;
                while (!(p >= name.length()) && !(name.charAt(p) == '/') && !(name.charAt(p) == '$')) {
                    p++;
                }
                if (p >= name.length() || name.charAt(p) == '$') {
                    cls = pkg.getClassByName(name.substring(q, p));
                    // Steps past the '$' so the nested-class loop starts at the next name.
                    p++;
                    break;
                }
                pkg = pkg.getSubpackage(name.substring(q, p));
                p++;
            }
            while (!(p >= name.length())) {
                int q = p;
                while (!(p >= name.length()) && !(name.charAt(p) == '$')) {
                    p++;
                }
                cls = cls.nestedClass(name.substring(q, p));
                p++;
            }
            return cls;
        } catch (StringIndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Descends one subpackage per array element; an empty array returns the root package.
     */
    public Package findPackage(String[] name) {
        Package pkg = getRootPackage();
        for (int p = 0; !(p >= name.length); p++) {
            pkg = pkg.getSubpackage(name[p]);
        }
        return pkg;
    }

    public void reset() {
        getRootPackage().reset();
    }

    /**
     * Returns one cached ArrayType per pair of element type and dimension count, so repeated calls
     * give the same instance. It needs typeCache, which initialize() creates.
     */
    public ArrayType getArrayType(TypeNode type, int dimensions) {
        if (typeCache.containsKey(type)) {
            // Dimension counts are boxed into Integer keys for the inner map.
            if (((OpenAddressMap) typeCache.get(type)).containsKey(new Integer(dimensions))) {
                return (ArrayType) ((OpenAddressMap) typeCache.get(type)).get(new Integer(dimensions));
            } else {
                ArrayType new_type = new ArrayType(this, type, dimensions);
                ((OpenAddressMap) typeCache.get(type)).put(new Integer(dimensions), new_type);
                return new_type;
            }
        } else {
            ArrayType new_type = new ArrayType(this, type, dimensions);
            OpenAddressMap types = new OpenAddressMap();
            types.put(new Integer(dimensions), new_type);
            typeCache.put(type, types);
            return new_type;
        }
    }

    public PrimitiveType getBooleanType() {
        return booleanType;
    }

    public PrimitiveType getByteType() {
        return byteType;
    }

    public PrimitiveType getCharType() {
        return charType;
    }

    /**
     * Re-resolves the class through lookupClass while it is incomplete; a failed lookup keeps the
     * previous value. The other class getters below follow the same pattern.
     */
    public ClassSymbol getObjectClass() {
        if (ClassSymbol.isIncompleteClass(objectClass)) {
            try {
                objectClass = lookupClass(getRootPackage(), decodeString(""));
            } catch (LicenseExpiredException e) {
            }
        }
        return objectClass;
    }

    public ClassSymbol getThrowableClass() {
        if (ClassSymbol.isIncompleteClass(throwableClass)) {
            try {
                throwableClass = lookupClass(getRootPackage(), decodeString(""));
            } catch (LicenseExpiredException e) {
            }
        }
        return throwableClass;
    }

    public Package getRootPackage() {
        return rootPackage;
    }

    public PrimitiveType getDoubleType() {
        return doubleType;
    }

    public ClassSymbol getEnumClass() {
        if (ClassSymbol.isIncompleteClass(enumClass)) {
            try {
                enumClass = lookupClass(getRootPackage(), decodeString(""));
            } catch (LicenseExpiredException e) {
            }
        }
        return enumClass;
    }

    public PrimitiveType getFloatType() {
        return floatType;
    }

    public PrimitiveType getIntType() {
        return intType;
    }

    public PrimitiveType getLongType() {
        return longType;
    }

    public PrimitiveType getNullType() {
        return nullType;
    }

    public ClassSymbol getIterableClass() {
        if (ClassSymbol.isIncompleteClass(iterableClass)) {
            try {
                iterableClass = lookupClass(getRootPackage(), decodeString(""));
            } catch (LicenseExpiredException e) {
            }
        }
        return iterableClass;
    }

    public ClassSymbol getNumberClass() {
        if (ClassSymbol.isIncompleteClass(numberClass)) {
            try {
                numberClass = lookupClass(getRootPackage(), decodeString(""));
            } catch (LicenseExpiredException e) {
            }
        }
        return numberClass;
    }

    public PrimitiveType getShortType() {
        return shortType;
    }

    public ClassSymbol getStringClass() {
        if (ClassSymbol.isIncompleteClass(stringClass)) {
            try {
                stringClass = lookupClass(getRootPackage(), decodeString(""));
            } catch (LicenseExpiredException e) {
            }
        }
        return stringClass;
    }

    public ClassSymbol getClassClass() {
        if (ClassSymbol.isIncompleteClass(classClass)) {
            try {
                classClass = lookupClass(getRootPackage(), decodeString(""));
            } catch (LicenseExpiredException e) {
            }
        }
        return classClass;
    }

    public PrimitiveType getVoidType() {
        return voidType;
    }

    /**
     * Must run before any other method. It creates the array cache, the primitive types with their
     * numeric kinds, the root package and the core classes.
     */
    public void initialize() {
        typeCache = new OpenAddressMap();
        nullType = new PrimitiveType(this, 2);
        voidType = new PrimitiveType(this, 1);
        booleanType = new PrimitiveType(this, 10);
        byteType = new PrimitiveType(this, 3);
        shortType = new PrimitiveType(this, 5);
        charType = new PrimitiveType(this, 4);
        intType = new PrimitiveType(this, 6);
        longType = new PrimitiveType(this, 7);
        floatType = new PrimitiveType(this, 8);
        doubleType = new PrimitiveType(this, 9);
        rootPackage = new Package(this);
        // The core classes are defined in a package two levels below the root.
        Package p = rootPackage.getSubpackage(decodeString("")).getSubpackage(decodeString(""));
        try {
            stringClass = p.defineClass(decodeString(""));
            iterableClass = p.defineClass(decodeString(""));
            throwableClass = p.defineClass(decodeString(""));
            classClass = p.defineClass(decodeString(""));
            objectClass = p.defineClass(decodeString(""));
            enumClass = p.defineClass(decodeString(""));
            numberClass = p.defineClass(decodeString(""));
        } catch (ChecksumMismatchException e) {
        }
        stringClass.reset();
        iterableClass.reset();
        throwableClass.reset();
        classClass.reset();
        objectClass.reset();
        enumClass.reset();
        numberClass.reset();
    }

    /**
     * Reports whether lookupClass finds one fixed class, turning its LicenseExpiredException into
     * false.
     */
    public boolean isResolvable() {
        try {
            lookupClass(getRootPackage(), decodeString(""));
            return true;
        } catch (LicenseExpiredException e) {
            return false;
        }
    }

    /**
     * Resolves a possibly qualified name as seen from decl, then wraps the result in an array type
     * of n dimensions when n is not zero.
     */
    public TypeNode resolveMember(ClassSymbol decl, String[] name, int n) throws LicenseExpiredException {
        TypeNode type = null;
        try {
            ClassResolver r;
            // First attempt: each segment is resolved by the resolver returned for the previous
            // one, starting at the root package. Only a final ClassSymbol counts, and a
            // ServerResponseException just falls through to the member lookup.
            r = getRootPackage();
            for (int p = 0; p < name.length; p++) {
                r = r.findClass(decl, name[p]);
            }
            if (r instanceof ClassSymbol) {
                type = (ClassSymbol) r;
            }
        } catch (ServerResponseException e) {
        }
        if (type == null) {
            try {
                // Fallback: the first segment is looked up as a member of decl, and each later
                // segment as a class inside the previous one.
                if (name.length == 1) {
                    type = ClassSymbol.lookupMember(decl, name[0]);
                } else {
                    ClassSymbol member = (ClassSymbol) ClassSymbol.lookupMember(decl, name[0]);
                    for (int p = 1; p < name.length; p++) {
                        member = member.lookupClass(decl, name[p]);
                    }
                    type = member;
                }
            } catch (LicenseExpiredException e) {
            }
        }
        // Rejects a missing result, an incomplete class, or a class not visible to decl, all with
        // LicenseExpiredException.
        if (type == null || (type instanceof ClassSymbol && ClassSymbol.isIncompleteClass((ClassSymbol) type)) || (type instanceof ClassSymbol && !((ClassSymbol) type).isVisibleTo(decl))) {
            throw new LicenseExpiredException();
        }
        if (n == 0) {
            return type;
        } else {
            // Example: the name {"Outer","Inner"} with n of 1 yields the cached one-dimensional
            // array of Inner.
            return getArrayType(type, n);
        }
    }

    /**
     * Does the same '/' and '$' walk as findClass, but through resolver-aware lookups, and throws
     * LicenseExpiredException where findClass would return null.
     */
    public ClassSymbol lookupClass(ClassResolver r, String name) throws LicenseExpiredException {
        try {
            ClassSymbol cls = null;
            int p = 0;
            Package pkg = rootPackage;
            while (p < name.length()) {
                int q = p;
                while (!(p >= name.length())) {
                    if (!(name.charAt(p) == '/') && !(name.charAt(p) == '$')) {
                        p++;
                    } else {
                        break;
                    }
                }
                if (p >= name.length() || name.charAt(p) == '$') {
                    cls = pkg.lookupClass(r, name.substring(q, p));
                    p++;
                    break;
                }
                pkg = pkg.resolveSubpackage(name.substring(q, p));
                p++;
            }
            while (!(p >= name.length())) {
                int q = p;
                while (!(p >= name.length())) {
                    if (!(name.charAt(p) == '$')) {
                        p++;
                    } else {
                        break;
                    }
                }
                cls = cls.lookupClass(r, name.substring(q, p));
                p++;
            }
            // An incomplete class counts as not found.
            if (!ClassSymbol.isIncompleteClass(cls)) {
                return cls;
            } else {
                throw new LicenseExpiredException();
            }
        } catch (StringIndexOutOfBoundsException e) {
            throw new LicenseExpiredException();
        } catch (ServerResponseException e) {
            throw new LicenseExpiredException();
        }
    }

    /**
     * Parses a JVM-style type descriptor. The leading '[' characters count the dimensions, and the
     * next character selects either a primitive or an 'L...;' class name.
     */
    public TypeNode parseDescriptor(ClassResolver r, String descr) throws LicenseExpiredException {
        try {
            int p = 0;
            while (descr.charAt(p) == '[') {
                p++;
            }
            // p started at 0 and stopped at the first non-'[' character, so it equals the
            // dimension count.
            int n = p;
            TypeNode type = null;
            switch (descr.charAt(p)) {
                case 'B':
                    type = getByteType();
                    break;
                case 'C':
                    type = getCharType();
                    break;
                case 'D':
                    type = getDoubleType();
                    break;
                case 'F':
                    type = getFloatType();
                    break;
                case 'I':
                    type = getIntType();
                    break;
                case 'J':
                    type = getLongType();
                    break;
                // Trace of "[[Ljava/lang/String;": n is 2, java and lang become subpackages at
                // their '/', String is looked up at the ';', and the result is the two-dimensional
                // array of String.
                case 'L':
                    Package pkg = rootPackage;
                    // p sits on the 'L' or on a separator, and is moved past it before each
                    // segment is read.
                    while (!(descr.charAt(p) == ';') && !(descr.charAt(p) == '$')) {
                        p++;
                        int q = p;
                        while (!(descr.charAt(p) == '/') && !(descr.charAt(p) == '$') && !(descr.charAt(p) == ';')) {
                            p++;
                        }
                        if (descr.charAt(p) == '/') {
                            pkg = pkg.resolveSubpackage(descr.substring(q, p));
                        } else {
                            // A segment ending at '$' or ';' is the top-level class; stopping at
                            // '$' hands control to the nested loop below.
                            type = pkg.lookupClass(r, descr.substring(q, p));
                        }
                    }
                    // For "LOuter$Inner;" this loop steps past the '$' and looks up Inner inside
                    // Outer.
                    while (descr.charAt(p) != ';') {
                        p++;
                        int q1 = p;
                        while (!(descr.charAt(p) == '/') && !(descr.charAt(p) == '$') && !(descr.charAt(p) == ';')) {
                            p++;
                        }
                        type = ((ClassSymbol) type).lookupClass(r, descr.substring(q1, p));
                    }
                    break;
                case 'S':
                    type = getShortType();
                    break;
                case 'V':
                    type = getVoidType();
                    break;
                case 'Z':
                    type = getBooleanType();
                    break;
                // An unknown descriptor character leaves type null, which is returned as is when n
                // is 0.
                default:
                    break;
            }
            if (type instanceof ClassSymbol && ClassSymbol.isIncompleteClass((ClassSymbol) type)) {
                throw new LicenseExpiredException();
            }
            if (n == 0) {
                return type;
            } else {
                return getArrayType(type, n);
            }
        } catch (StringIndexOutOfBoundsException e) {
            // Running off the end of the descriptor, as with a missing ';', is reported this way.
            throw new LicenseExpiredException();
        } catch (ServerResponseException e) {
            throw new LicenseExpiredException();
        }
    }

    /**
     * Subclasses decide how an error and its associated names are reported.
     */
    public abstract void notifyError(String[] names, String errorSpecification);

    /**
     * Warning counterpart of notifyError.
     */
    public abstract void notifyWarning(String[] names, String warningSpecification);

    // Subtracts a repeating key from each char, wrapping non-positive results by 127
    private static String decodeString(String input) {
        char[] in = input.toCharArray();
        char[] key = "".toCharArray();
        int length = in.length;
        int keyLength = key.length;

        for (int i = 0; i < length; i++) {
            int k = i % keyLength;
            int c = in[i] - key[k];

            // Non-positive differences are raised by 127, so a difference of -5 becomes 122 and 0
            // becomes 127.
            if (c <= 0) {
                c = c + 127;
            }
            in[i] = (char) c;

        }

        return new String(in);
    }


}
