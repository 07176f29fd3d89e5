/*
 * Models one class in a tree of class nodes and answers name lookups against it: nested classes,
 * fields, methods, constructors and the super type. Builders such as addField, addMethod,
 * addConstructor, addNestedName and getOrCreateChild fill per-class tables. Lookups then walk
 * either getReachable, which covers this class, its super types and its referenced types, or
 * getHierarchy, which covers the same starting from this class and each enclosing class. Both
 * walks cache their arrays, and resolveMember caches resolved names in resolvedMembers. A super
 * type or reference set after a walk stays invisible to these caches until rebuildScope or
 * initialize clears them. deactivate resets a class and its nested classes, and most lookups skip
 * inactive classes or resolve them again instead of returning them.
 */
package com.vallaren.constants;

import com.vallaren.lang.constants.errors.AmbiguousConstructorException;
import com.vallaren.lang.constants.errors.AmbiguousFieldException;
import com.vallaren.lang.constants.errors.ConstructorClashException;
import com.vallaren.lang.constants.errors.FieldClashException;
import com.vallaren.lang.constants.errors.IncompatibleParameterException;
import com.vallaren.lang.constants.errors.MethodClashException;
import com.vallaren.constants.errors.ModifierException;
import com.vallaren.lang.constants.errors.NoApplicableConstructorException;
import com.vallaren.lang.constants.errors.NoEnclosingInstanceException;
import com.vallaren.lang.constants.errors.NoSuchFieldInfoException;
import com.vallaren.constants.errors.NotLoadedException;
import com.vallaren.constants.errors.NoSuchTypeException;
import com.vallaren.lang.constants.errors.ReturnTypeException;
import com.vallaren.constants.errors.TypeMismatchException;
import com.vallaren.lang.constants.errors.UnresolvedTypeException;
import com.vallaren.checksum.OpenHashTable;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * A class node in the type tree. It also serves as a <code>Scope</code>
 * for resolving the names of nested classes, fields and methods.
 */
public class ClassNode extends Type implements Scope, ResultCodes {

    /**
     * getOrCreateChild keeps this map and children in step. initialize never resets either one, so
     * nested classes stay listed after a reset or deactivate, and lookups then skip them as
     * inactive.
     */
    private OpenHashTable childMap;                          // nested classes by name
    /**
     * Holds the same nodes as childMap. getChild(i) indexes it, and rebuildScope and deactivate
     * recurse through it.
     */
    private Vector    children;                          // nested classes in order of creation
    private Vector    constructors;                      // constructors declared in the class
    /**
     * A ClassNode for a nested class, a Namespace for a root class, or the source's class for a
     * derived one. Only the constructors set it.
     */
    private Scope     container;                         // scope in which defined
    /**
     * Non-null only when the TypeSource constructor built this class; otherwise getDelegate throws
     * TypeMismatchException.
     */
    private TypeSource delegate;                         // source of a derived class
    /**
     * initialize sets it to true, and deactivate sets it to false after calling initialize.
     * isInactive reports its inverse.
     */
    private boolean   active;                            // false once deactivated
    /**
     * Built once in the constructor from the container's prefix and the simple name, and never
     * recomputed afterwards.
     */
    private String    qualifiedName;
    /**
     * Filled by addField when a name repeats. Only initialize empties it, so a duplicate stays
     * reported until the class is reset.
     */
    private OpenHashTable pendingFields;                     // names of fields declared more than once
    private OpenHashTable fields;                            // fields declared in the class
    /**
     * Passed unchanged to every nested class that getOrCreateChild creates. registerWithRegistry
     * also hands it to the registry.
     */
    private String    packageName;
    /**
     * Shared by reference with every nested class created from this one, through getOrCreateChild.
     */
    private String[]  nameParts;
    /**
     * The container's full name extended by the simple name, or the simple name alone when the
     * container's prefix is empty.
     */
    private String    fullName;
    /**
     * Only the root's tables are read, by resolveMember on the root and by getMemberNames through
     * getRoot(). In each alias path, the last element is the name it binds.
     */
    private String[][] aliasTables,                      // alias paths, used by the root class
                       chainSpecs;                       // paths searched by the root class
    /**
     * Parallel to chainSpecs: slot h caches the scope reached by walking chainSpecs[h] from the
     * root package. resolveMember fills it lazily, and a slot whose walk failed stays null and is
     * tried again on the next lookup.
     */
    private Scope[]   resolvedChains;                    // resolved scopes of chainSpecs
    /**
     * These three vectors grow together, one slot per reference, so index i means the same
     * reference in all three. addNestedName and addNestedPath leave exactly one of pathParts and
     * pathNames non-null in each slot.
     */
    private Vector    pathParts,                         // referenced types given by path
                      pathNames,                         // referenced types given by name
                      resolvedNodes;                     // resolved referenced types
    /**
     * initialize sets concrete to true, markConcrete and markAbstract toggle it, and isAbstract is
     * its negation. anonymous is set by initialize from whether the simple name is empty. locked
     * feeds isUnattached and checkEnclosingInstance.
     */
    private boolean   exported,
                      concrete,
                      anonymous,
                      derived,                           // created from a type source
                      locked;
    /**
     * Each derived class adds itself here from its TypeSource constructor. rebuildScope recurses
     * into this list, but deactivate does not.
     */
    private Vector    subtypes;                          // derived classes created inside this one
    private OpenHashTable methods;                           // method overloads by name
    /**
     * Also seeded into resolvedMembers, so the class resolves its own simple name to itself before
     * any other search.
     */
    private String    simpleName;
    /**
     * Copied from the container at construction, so every class nested under one root shares it. A
     * class built under a Namespace is its own root.
     */
    private ClassNode root;                              // outermost class
    /**
     * resolveMember consults it after the cache and before the hierarchy search. initialize sets
     * it back to null.
     */
    private OpenHashTable lookupOverrides;                   // externally supplied name bindings
    private OpenHashTable symbolCache;
    private Namespace universe;                          // namespace containing the root class
    /**
     * Null for a class built under a Namespace. getOuter turns that null into NoSuchTypeException,
     * which ends every outward walk.
     */
    private ClassNode outer;                             // immediately enclosing class
    /**
     * Only a full, non-reentrant getHierarchy run fills it. rebuildScope and initialize set it
     * back to null.
     */
    private ClassNode[] hierarchyCache;                  // cached result of getHierarchy()
    private String    prefix;
    private boolean   computingHierarchy = false;        // guards getHierarchy() against recursion
    private boolean   computingReachable = false;        // guards getReachable() against recursion
    /**
     * Recreated by each initialize. The constructor lookups return it when the class declares no
     * constructors and the super type chain allows it.
     */
    private ConstructorInfo defaultCtor;                 // implicit no-argument constructor
    /**
     * Holds the last value getSuperType resolved. That method drops it when the class is inactive
     * and overwrites it whenever a path, a name or the default applies.
     */
    private ClassNode superType;
    /**
     * At most one of the path and the name is non-null, because each setter clears the other.
     * initialize clears both.
     */
    private String[]  superTypePath;
    private String    superTypeName;
    private ClassNode[] reachableCache;                  // cached result of getReachable()
    private OpenHashTable resolvedMembers;                   // cache of resolved names
    /**
     * Used for every type resolution. It also supplies the basic types seeded into resolvedMembers
     * and the fallback class that getReachable returns on reentry.
     */
    private TypeResolver registry;
    /**
     * initialize sets it to 0. isAccessibleFrom compares it against the plain numbers 0 to 3, and
     * any other value denies access everywhere except where the level is 1.
     */
    private int       accessLevel;


    /**
     * Static accessor for the name parts that this node passes down to the classes nested in it.
     */
    static String[] getNameParts(ClassNode node) {
        return node.nameParts;
    }

    /**
     * Static accessor for the package name given at construction.
     */
    static String getPackageName(ClassNode node) {
        return node.packageName;
    }

    /**
     * Fails if another constructor of this class has the same parameters.
     */
    public void checkConstructorClash(ConstructorInfo constructor) throws ConstructorClashException {
        // A constructor owned by another class is ignored. The scan skips only the same object, so
        // a constructor already in the list is not reported against itself. Two distinct
        // constructors with equal parameters both fail, each when it is checked.
        if (constructor.getIterableType() != this) {
            return;
        }
        for (int h = 0; h < constructors.size(); h++) {
            if (constructor != constructors.elementAt(h)
                    && constructor.sameParameters((ConstructorInfo) constructors.elementAt(h))) {
                throw new ConstructorClashException();
            }
        }
    }

    /**
     * Fails if the field's name was declared more than once in this class.
     */
    public void checkFieldClash(FieldInfo field) throws FieldClashException {
        // Only a name that was added a second time through addField fails here; field types are
        // not compared. Adding x as int and then as long fails for either FieldInfo. Fields of
        // other classes pass unchecked.
        if (field.getIterableType() != this) {
            return;
        }
        if (pendingFields.containsKey(field.getName())) {
            throw new FieldClashException();
        }
    }

    /**
     * Checks a method of this class against its overloads and against
     * the method it overrides, if any.
     */
    public void checkMethodClash(MethodInfo method) throws MethodClashException, ReturnTypeException,
            ModifierException, IncompatibleParameterException {
        // A method owned by another class passes without any of the checks below.
        if (method.getIterableType() != this) {
            return;
        }
        // First the overloads declared here under the same name: any other object with equal
        // parameters is a clash, whatever the return types.
        if (methods.containsKey(method.getName())) {
            Vector overloads = (Vector) methods.get(method.getName());
            for (int a = 0; a < overloads.size(); a++) {
                if (method != overloads.elementAt(a) && method.sameParameters((MethodInfo) overloads.elementAt(a))) {
                    throw new MethodClashException();
                }
            }
        }
        // Then every reachable class except this one is searched for an accessible method with the
        // same name and parameters. When several match, a candidate from a concrete class replaces
        // one from an abstract class; otherwise the first one found stays. Among concrete
        // candidates, the order of getReachable decides.
        MethodInfo overridden = null;
        ClassNode[] knownScopes = getReachable();
        for (int k = 0; k < knownScopes.length; k++) {
            if (knownScopes[k] != this) {
                OpenHashTable map = knownScopes[k].methods;
                if (map.containsKey(method.getName())) {
                    Vector candidates = (Vector) map.get(method.getName());
                    for (int a = 0; a < candidates.size(); a++) {
                        MethodInfo candidate = (MethodInfo) candidates.elementAt(a);
                        if (candidate.isAccessibleFrom(this) && candidate.sameParameters(method)) {
                            if (overridden == null) {
                                overridden = candidate;
                            } else if (candidate.getIterableType().isConcrete() && overridden.getIterableType().isAbstract()) {
                                overridden = candidate;
                            }
                        }
                    }
                }
            }
        }
        if (overridden != null) {
            try {
                // The two return types must be the very same object, not merely related. A return
                // type that cannot be resolved skips this check without failing.
                if (overridden.getReturnValue() != method.getReturnValue()) {
                    throw new ReturnTypeException();
                }
            } catch (NoSuchTypeException nstx) {
            }
            // every thrown type that is not unchecked must be covered by the overridden method
            for (int a = 0; a < method.getExceptionCount(); a++) {
                try {
                    // A thrown type that is not loaded skips the whole coverage check for that
                    // exception.
                    ClassNode thrown = method.getException(a);
                    // A thrown type is exempt when the resolver's unchecked exception type or its
                    // error type is reachable from it, as judged by isWithin.
                    if (!thrown.isWithin(getResolver().getUncheckedExceptionType())
                            && !thrown.isWithin(getResolver().getErrorType())) {
                        // b walks the overridden method's exceptions until one of them is
                        // reachable from the thrown type. Running past the last one means nothing
                        // covers it, which fails. An overridden exception that is not loaded is
                        // skipped, and the walk goes on to the next one.
                        int b = 0;
                        while (true) {
                            if (b >= overridden.getExceptionCount()) {
                                throw new IncompatibleParameterException();
                            }
                            try {
                                if (thrown.isWithin(overridden.getException(b))) {
                                    break;
                                }
                            } catch (NotLoadedException nstx) {
                            }
                            b++;
                        }
                    }
                } catch (NotLoadedException nstx) {
                }
            }
            // Both methods must agree on isResolved. The next check rejects any override of a
            // synthetic method.
            if (overridden.isResolved() != method.isResolved()) {
                throw new ModifierException();
            }
            if (overridden.isSynthetic()) {
                throw new ModifierException();
            }
            // Modifier codes are compared as plain numbers. An overridden 1 requires the method to
            // be 1, an overridden 3 rejects a method with 0 or 2, and an overridden 0 rejects a
            // method with 2. Every other pairing passes. For example, an overridden 3 with a
            // method of 1 returns at the inner return.
            if (overridden.getModifiers() == 1) {
                if (method.getModifiers() != 1) {
                    throw new ModifierException();
                }
                return;
            }
            if (overridden.getModifiers() == 3) {
                if (method.getModifiers() != 2 && method.getModifiers() != 0) {
                    return;
                }
                throw new ModifierException();
            }
            if (overridden.getModifiers() == 0 && method.getModifiers() == 2) {
                throw new ModifierException();
            }
        }
    }

    public void setExported(boolean exported) {
        this.exported = exported;
    }

    /**
     * markAbstract undoes this, and initialize also sets the flag back to true.
     */
    public void markConcrete() {
        concrete = true;
    }

    /**
     * Builds a new SymbolFactory over this class on every call; nothing is cached.
     */
    public SymbolFactory newIterator() {
        return new SymbolFactory(this);
    }

    /**
     * Returns the nested class with the given name, creating it if needed.
     */
    public ClassNode getOrCreateChild(String name) {
        // Repeat calls with one name return the first child, even one deactivated since, because
        // deactivation never removes it from childMap.
        if (childMap.containsKey(name)) {
            return (ClassNode) childMap.get(name);
        }
        // The child takes nameParts, packageName and registry from this class and uses this class
        // as its container, which makes this class its outer class and shares this class's root
        // and universe.
        ClassNode child = new ClassNode(nameParts, packageName, registry, this, name);
        childMap.put(name, child);
        children.addElement(child);
        return child;
    }

    public ConstructorInfo addConstructor(String[][] paramV, int[] paramD, String[] paramNameV) {
        // Constructors are appended without any clash check; checkConstructorClash must be called
        // separately to reject duplicates.
        ConstructorInfo constructor = new ConstructorInfo(this, paramV, paramD, paramNameV);
        constructors.addElement(constructor);
        return constructor;
    }

    public ConstructorInfo addConstructor(String city) {
        // Appends a constructor built from the single string, again without a clash check.
        ConstructorInfo constructor = new ConstructorInfo(this, city);
        constructors.addElement(constructor);
        return constructor;
    }

    /**
     * Adds a field to the class. A name that is already declared is
     * recorded in <code>pendingFields</code>, which makes
     * <code>checkFieldClash()</code> fail for it.
     *
     * @param fieldName name of field.
     * @param typeName name of field's type.
     * @return field defined.
     */
    public FieldInfo addField(String fieldName, String typeName) {
        // The old entry is overwritten below, so only pendingFields remembers the duplicate. For
        // example, adding x as int and then as long leaves the long field in fields and x recorded
        // in pendingFields.
        if (fields.containsKey(fieldName)) {
            pendingFields.put(fieldName, fieldName);
        }
        FieldInfo field = new FieldInfo(this, fieldName, typeName);
        fields.put(fieldName, field);
        return field;
    }

    /**
     * Adds a field whose type is given by path to the class.
     *
     * @param fieldName name of field.
     * @param typePaths path of field's type.
     * @param typeDims dimensions of field's type.
     * @return field defined.
     */
    public FieldInfo addField(String fieldName, String[] typePaths, int typeDims) {
        // Uses the same duplicate rule as the overload that takes a type name.
        if (fields.containsKey(fieldName)) {
            pendingFields.put(fieldName, fieldName);
        }
        FieldInfo field = new FieldInfo(this, fieldName, typePaths, typeDims);
        fields.put(fieldName, field);
        return field;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public void setAliasTables(String[][] seams) {
        // Each path must hold at least one element, because resolveMember and getMemberNames read
        // its last element as the bound name.
        this.aliasTables = seams;
    }

    public void setChainSpecs(String[][] chains) {
        this.chainSpecs = chains;
        // Replacing the chains resets their resolved scopes to null, one slot per chain, so
        // resolveMember resolves them again lazily. A null argument throws NullPointerException
        // when its length is read.
        this.resolvedChains = new Scope[chains.length];
    }

    public ScopeView newScopeView() {
        return new ScopeView(this);
    }

    /**
     * Adds a reference to another type by name.
     *
     * @param typeName name of type referenced.
     */
    public void addNestedName(String typeName) {
        // Slot i of all three vectors now describes this reference. Its resolution starts empty,
        // and getNestedClass fills it on first use.
        pathParts.addElement(null);
        pathNames.addElement(typeName);
        resolvedNodes.addElement(null);
    }

    /**
     * Adds a reference to another type by path.
     *
     * @param typePath path of identifiers.
     */
    public void addNestedPath(String[] typePath) {
        // Same slot layout as addNestedName, but with the path in place of the name.
        pathParts.addElement(typePath);
        pathNames.addElement(null);
        resolvedNodes.addElement(null);
    }

    public void markAbstract() {
        concrete = false;
    }

    /**
     * Adds a method to the class.
     *
     * @param funcName name of method.
     * @param returnType name of method's return type.
     * @return method defined.
     */
    public MethodInfo addMethod(String funcName, String returnType) {
        // The overload list for a name is created on first use, and methods are appended in order
        // without any clash check; checkMethodClash does that.
        MethodInfo method = new MethodInfo(this, funcName, returnType);
        if (!methods.containsKey(funcName)) {
            methods.put(funcName, new Vector<>());
        }
        ((Vector) methods.get(funcName)).addElement(method);
        return method;
    }

    /**
     * Adds a method whose return type is given by path to the class.
     *
     * @param funcName name of method.
     * @param returnPaths path of method's return type.
     * @return method defined.
     */
    public MethodInfo addMethod(String funcName, String[] returnPaths, int returnDims, String[][] paramV, int[] paramD, String[] paramNameV) {
        // Same overload bookkeeping as the other addMethod, with the return type and parameters
        // given by path.
        MethodInfo method = new MethodInfo(this, funcName, returnPaths, returnDims, paramV, paramD, paramNameV);
        if (!methods.containsKey(funcName)) {
            methods.put(funcName, new Vector<>());
        }
        ((Vector) methods.get(funcName)).addElement(method);
        return method;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Sets the path of the class's super type.
     *
     * @param path path of identifiers.
     */
    public void setSuperTypePath(String[] path) {
        // The path becomes the only source that getSuperType resolves from. Neither the cached
        // super type nor the walk caches is cleared here.
        this.superTypePath = path;
        this.superTypeName = null;
    }

    /**
     * Sets the name of the class's super type.
     *
     * @param name name of super type.
     */
    public void setSuperTypeName(String name) {
        // The name becomes the only source that getSuperType resolves from. The walk caches are
        // not cleared here.
        this.superTypePath = null;
        this.superTypeName = name;
    }

    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
    }

    /**
     * Clears the cached lookups of this class and of its nested
     * and derived classes.
     */
    public void rebuildScope() {
        // Only caches are dropped. Fields, methods, constructors and nested classes all stay, and
        // the reseeding below matches what initialize puts into resolvedMembers.
        hierarchyCache = null;
        reachableCache = null;
        resolvedMembers = new OpenHashTable();
        resolvedMembers.put(shiftChars(""), registry.getBooleanType());
        resolvedMembers.put(shiftChars(""), registry.getByteType());
        resolvedMembers.put(shiftChars(""), registry.getShortType());
        resolvedMembers.put(shiftChars(""), registry.getCharType());
        resolvedMembers.put(shiftChars(""), registry.getIntType());
        resolvedMembers.put(shiftChars(""), registry.getLongType());
        resolvedMembers.put(shiftChars(""), registry.getFloatType());
        resolvedMembers.put(shiftChars(""), registry.getDoubleType());
        resolvedMembers.put(simpleName, this);

        // Nested classes include this class in their hierarchies, and derived classes have it as
        // their outer class, so their caches are cleared too. Enclosing classes are left as they
        // are.
        Enumeration e = children.elements();
        while (e.hasMoreElements()) {
            ((ClassNode) e.nextElement()).rebuildScope();
        }
        e = subtypes.elements();
        while (e.hasMoreElements()) {
            ((ClassNode) e.nextElement()).rebuildScope();
        }
    }

    /**
     * Returns the accessible methods of all reachable classes for which
     * <code>isDeprecated()</code> holds and no reachable class declares a
     * method with the same parameters for which it does not hold.
     *
     * @return matching methods.
     */
    public MethodInfo[] getInheritableMethods() {
        // For example, if class A declares a deprecated m(int) and a reachable class B declares a
        // non-deprecated m(int), A's method is left out. If B's method is deprecated as well, both
        // methods are listed.
        ClassNode[] knownScopes = getReachable();
        Vector helpers = new Vector();
        for (int k = 0; k < knownScopes.length; k++) {
            Enumeration enm = knownScopes[k].methods.elements();
            while (enm.hasMoreElements()) {
                Vector vHelper = (Vector) enm.nextElement();
                for (int a = 0; a < vHelper.size(); a++) {
                    MethodInfo mi = (MethodInfo) vHelper.elementAt(a);
                    if (!mi.isAccessibleFrom(this)) {
                        continue;
                    }
                    if (!mi.isDeprecated()) {
                        continue;
                    }
                    boolean replaced = false;
                    // The search covers every reachable class, including the one that declares mi,
                    // and ignores access for the replacing method.
                    for (int s = 0; s < knownScopes.length && !replaced; s++) {
                        OpenHashTable map = knownScopes[s].methods;
                        if (map.containsKey(mi.getName())) {
                            Vector vHelp2 = (Vector) map.get(mi.getName());
                            for (int b = 0; b < vHelp2.size(); b++) {
                                MethodInfo m2 = (MethodInfo) vHelp2.elementAt(b);
                                if (m2.sameParameters(mi) && !m2.isDeprecated()) {
                                    replaced = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (!replaced) {
                        helpers.addElement(mi);
                    }
                }
            }
        }
        MethodInfo[] solution = new MethodInfo[helpers.size()];
        helpers.copyInto(solution);
        return solution;
    }

    public ClassNode getChild(int i) {
        return (ClassNode) children.elementAt(i);
    }

    /**
     * Finds an active nested class with the given name, in this class or
     * any reachable class, that is accessible from the given scope.
     *
     * @param view scope the lookup is made from.
     * @param name name of class.
     * @return class found.
     */
    @Override
    public ClassNode findVisibleClass(Scope view, String name) throws NoSuchTypeException {
        // Classes are tried in the order getReachable returns, and the first active, accessible
        // match wins. A name found but inactive or inaccessible in one class lets the search go on
        // to the next class.
        ClassNode[] reach = getReachable();
        for (int h = 0; h < reach.length; h++) {
            OpenHashTable map = reach[h].childMap;
            if (map.containsKey(name)) {
                ClassNode found = (ClassNode) map.get(name);
                if (!found.isInactive() && found.isAccessibleFrom(view)) {
                    return found;
                }
            }
        }
        throw new NoSuchTypeException();
    }

    /**
     * Returns the constructors usable from the given class. A class without
     * declared constructors gets its implicit one, unless the nearest super
     * type with declared constructors has no single no-argument constructor.
     *
     * @param except class the constructors are used from.
     * @return applicable constructors.
     */
    public ConstructorInfo[] findApplicableConstructors(ClassNode except) {
        // With no declared constructors, the super type chain is walked to the first class that
        // declares some. The map stops the walk if the chain comes back to a class already seen.
        if (constructors.size() == 0) {
            try {
                OpenHashTable map = new OpenHashTable();
                ClassNode sup = getSuperType();
                while (!map.containsKey(sup)) {
                    map.put(sup, sup);
                    // That class must offer exactly one constructor with no arguments that is
                    // accessible from this class, and then the implicit constructor applies. Any
                    // other count, or a constructor with parameters, leaves none applicable.
                    if (!(sup.constructors.size() == 0)) {
                        ConstructorInfo[] con =
                                sup.collectConstructors(this, new Type[0]);
                        if (con.length != 1) {
                            return new ConstructorInfo[0];
                        }
                        if (con[0].getParameterCount() != 0) {
                            return new ConstructorInfo[0];
                        }
                        return new ConstructorInfo[]{defaultCtor};
                    }
                    sup = sup.getSuperType();
                }
                // The chain came back to a visited class without any class declaring constructors.
                return new ConstructorInfo[0];
            } catch (NoSuchTypeException cnfe) {
            }
            // Reached when getSuperType throws anywhere along the chain; the implicit constructor
            // then applies.
            return new ConstructorInfo[]{defaultCtor};
        }
        // With declared constructors, only access from the given class is checked. Parameters are
        // not matched here, unlike collectConstructors.
        Vector helper = new Vector();
        for (int h = 0; h < constructors.size(); h++) {
            ConstructorInfo con =
                    (ConstructorInfo) constructors.elementAt(h);
            if (!con.isAccessibleFrom(except)) {
                continue;
            }
            helper.addElement(con);
        }
        ConstructorInfo[] comp = new ConstructorInfo[helper.size()];
        helper.copyInto(comp);
        return comp;
    }

    /**
     * Adapts findVisibleClass to the Scope interface and turns a class that is not found into
     * TypeMismatchException. The path walks in getMemberNames and resolveMember catch that
     * exception.
     */
    @Override
    public Scope resolveNestedType(Scope view, String typeName) throws TypeMismatchException {
        try {
            return findVisibleClass(view, typeName);
        } catch (NoSuchTypeException e) {
            throw new TypeMismatchException();
        }
    }

    public TypeSource getDelegate() throws TypeMismatchException {
        // Only the TypeSource constructor sets a delegate, so every class not derived throws here.
        if (delegate == null) {
            throw new TypeMismatchException();
        }
        return delegate;
    }

    public String getQualifiedName() {
        return qualifiedName;
    }

    /**
     * Lists the fields of all reachable classes that are accessible
     * from the given class.
     *
     * @param context class the fields are accessed from.
     * @param verified whether to list only fields for which <code>isResolved()</code> holds.
     * @return type names, field names, and whether each is inherited.
     */
    public Object[] listFieldInfo(ClassNode context, boolean verified) {
        // When this class is inactive, the registry is first asked to unregister the name under
        // the universe's path and the package name. Otherwise nothing happens.
        registerWithRegistry();
        ClassNode[] knownScopes = getReachable();
        // Entries are keyed by type name and field name joined by a space, so equal names with
        // different types are listed apart. A type that cannot be resolved is null and
        // concatenates as null in the key.
        OpenHashTable map = new OpenHashTable();
        for (int k = 0; k < knownScopes.length; k++) {
            Enumeration enm = knownScopes[k].fields.elements();
            while (enm.hasMoreElements()) {
                FieldInfo mi = (FieldInfo) enm.nextElement();
                if (map.containsKey(mi.getName())) {
                    continue;
                }
                if (verified) {
                    if (!mi.isResolved()) {
                        continue;
                    }
                }
                if (!mi.isAccessibleFrom(context)) {
                    continue;
                }
                String name = mi.getName();
                String type = null;
                try {
                    type = mi.getTypeName();
                } catch (NoSuchTypeException nstx) {
                }
                String hash = type + " " + name;
                // marked is null for a field declared here and non-null for one from another
                // class. An entry from this class is never replaced by a later field with the same
                // key, while an inherited entry is replaced by any later one. If this class and
                // its super type both declare int count, the result lists int count once, with
                // inherited false.
                String marked = (mi.getIterableType() ==
                        this) ? null : "";
                if (map.containsKey(hash)) {
                    if (((String[]) map.get(hash))[2] == null) {
                        continue;
                    }
                }
                map.put(hash, new String[]{type, name, marked});
            }
        }
        // The three arrays are parallel and filled in the map's enumeration order. The booleans
        // are true for inherited entries.
        Object[] solution = new Object[3];
        solution[0] = new String[map.size()];
        solution[1] = new String[map.size()];
        solution[2] = new boolean[map.size()];
        Enumeration enm = map.elements();
        int cnt = 0;
        while (enm.hasMoreElements()) {
            String[] mem = (String[]) enm.nextElement();
            ((String[]) solution[0])[cnt] = mem[0];
            ((String[]) solution[1])[cnt] = mem[1];
            ((boolean[]) solution[2])[cnt] = ((mem[2] != null));
            cnt++;
        }
        return solution;
    }

    /**
     * Lists the fields of all classes in the hierarchy that are
     * accessible from this class.
     *
     * @return type names, field names, and whether each is inherited.
     */
    public Object[] listFieldInfo() {
        registerWithRegistry();
        // Unlike the overload, this version walks getHierarchy, so fields of enclosing classes and
        // of what they reach are included. Access is always judged from this class, and there is
        // no resolved filter.
        ClassNode[] knownScopes = getHierarchy();
        OpenHashTable map = new OpenHashTable();
        for (int k = 0; k < knownScopes.length; k++) {
            Enumeration enm = knownScopes[k].fields.elements();
            while (enm.hasMoreElements()) {
                FieldInfo mi = (FieldInfo) enm.nextElement();
                if (map.containsKey(mi.getName())) {
                    continue;
                }
                if (!mi.isAccessibleFrom(this)) {
                    continue;
                }
                String name = mi.getName();
                String type = null;
                try {
                    type = mi.getTypeName();
                } catch (NoSuchTypeException nstx) {
                }
                String hash = type + " " + name;
                String marked = (mi.getIterableType() ==
                        this) ? null : "";
                if (map.containsKey(hash)) {
                    if (((String[]) map.get(hash))[2] == null) {
                        continue;
                    }
                }
                map.put(hash, new String[]{type, name, marked});
            }
        }
        Object[] solution = new Object[3];
        solution[0] = new String[map.size()];
        solution[1] = new String[map.size()];
        solution[2] = new boolean[map.size()];
        Enumeration enm = map.elements();
        int cnt = 0;
        while (enm.hasMoreElements()) {
            String[] mem = (String[]) enm.nextElement();
            ((String[]) solution[0])[cnt] = mem[0];
            ((String[]) solution[1])[cnt] = mem[1];
            ((boolean[]) solution[2])[cnt] = ((mem[2] != null));
            cnt++;
        }
        return solution;
    }

    @Override
    public String getFullName() {
        return fullName;
    }

    /**
     * Resolves a type referenced by this class.
     *
     * @param i index of the reference.
     * @exception NoSuchTypeException if the type cannot be resolved.
     * @return referenced class.
     */
    public ClassNode getNestedClass(int i)
            throws NoSuchTypeException {
        // A cached resolution is reused only while that class is active. A deactivated class is
        // resolved again from the stored path or name.
        if (!(resolvedNodes.elementAt(i) == null)) {
            ClassNode solution = (ClassNode) resolvedNodes.elementAt(i);
            if (!solution.isInactive()) {
                return solution;
            }
        }
        if (pathParts.elementAt(i) != null) {
            // A path reference is resolved from index 0 of its path. The result replaces the
            // cached slot, so the latest resolution wins.
            resolvedNodes.setElementAt(getResolver().resolveTypeInContext(this, (String[]) pathParts.elementAt(i), 0), i);
        } else if (!(pathNames.elementAt(i) == null)) {
            resolvedNodes.setElementAt(getResolver().resolveTypeName(this, (String) pathNames.elementAt(i)), i);
        }
        // Null here means the resolver returned nothing for this reference.
        if (resolvedNodes.elementAt(i) == null) {
            throw new NoSuchTypeException();
        }
        return (ClassNode) resolvedNodes.elementAt(i);
    }

    public int getTypeCode() {
        return 12;
    }

    /**
     * Finds the accessible methods with the given name, optionally only
     * those for which <code>isResolved()</code> holds.
     *
     * @param context class the methods are accessed from.
     * @param funcName name of method.
     * @param verified whether to exclude methods that are not resolved.
     * @return methods found.
     */
    public MethodInfo[] findMethods(ClassNode context, String funcName, boolean verified) {
        // Without verification, the lookup over reachable classes is returned as it is. With
        // verification, methods failing isResolved are filtered out and the order is kept.
        if (!verified) {
            return findMethods(context, funcName);
        }
        MethodInfo[] methods = findMethods(context, funcName);
        Vector helper = new Vector();
        for (int m = 0; m < methods.length; m++) {
            if (methods[m].isResolved()) {
                helper.addElement(methods[m]);
            }
        }
        methods = new MethodInfo[helper.size()];
        helper.copyInto(methods);
        return methods;
    }

    /**
     * Lists the methods of all classes in the hierarchy that are
     * accessible from this class.
     *
     * @return return type names, method names, whether each is inherited,
     *         and whether each has parameters.
     */
    public Object[] listMethodInfo() {
        // Keyed like the field listing, by return type name and method name, so overloads that
        // share a return type collapse into a single entry.
        registerWithRegistry();
        ClassNode[] knownScopes = getHierarchy();
        OpenHashTable map = new OpenHashTable();
        for (int k = 0; k < knownScopes.length; k++) {
            Enumeration enm = knownScopes[k].methods.elements();
            while (enm.hasMoreElements()) {
                Vector vHelper = (Vector) enm.nextElement();
                for (int a = 0; a < vHelper.size(); a++) {
                    MethodInfo mi =
                            (MethodInfo) vHelper.elementAt(a);
                    if (map.containsKey(mi.getName())) {
                        continue;
                    }
                    if (!mi.isAccessibleFrom(this)) {
                        continue;
                    }
                    String name = mi.getName();
                    String type = null;
                    try {
                        type = mi.getReturnName();
                    } catch (NoSuchTypeException nstx) {
                    }
                    String hash = type + " " + name;
                    String marked = (mi.getIterableType() ==
                            this) ? null : "";
                    // argued is non-null for an entry whose method has parameters.
                    String argued = mi.hasParameters() ? "" : null;
                    // Merging is sticky. Once any overload in an entry is declared here, the entry
                    // stays not inherited, and once any overload has parameters, it keeps that
                    // flag. An inherited void run() and a local void run(int) merge into one entry
                    // with inherited false and parameters true.
                    if (map.containsKey(hash)) {
                        if (((String[]) map.get(hash))[2] == null) {
                            marked = null;
                        }
                        if (((String[]) map.get(hash))[3] != null) {
                            argued = "";
                        }
                    }
                    map.put(hash, new String[]{type, name, marked, argued});
                }
            }
        }
        // The result is four parallel arrays: return type names, method names, inherited flags and
        // has-parameters flags.
        Object[] solution = new Object[4];
        solution[0] = new String[map.size()];
        solution[1] = new String[map.size()];
        solution[2] = new boolean[map.size()];
        solution[3] = new boolean[map.size()];
        Enumeration enm = map.elements();
        int cnt = 0;
        while (enm.hasMoreElements()) {
            String[] mem = (String[]) enm.nextElement();
            ((String[]) solution[0])[cnt] = mem[0];
            ((String[]) solution[1])[cnt] = mem[1];
            ((boolean[]) solution[2])[cnt] = ((mem[2] != null));
            ((boolean[]) solution[3])[cnt] = ((mem[3] != null));
            cnt++;
        }
        return solution;
    }

    /**
     * Uses the same merging as the overload without arguments, but walks getReachable, judges
     * access from context and can skip methods that fail isResolved.
     */
    public Object[] listMethodInfo(ClassNode context, boolean verified) {
        registerWithRegistry();
        ClassNode[] knownScopes = getReachable();
        OpenHashTable map = new OpenHashTable();
        for (int k = 0; k < knownScopes.length; k++) {
            Enumeration enm = knownScopes[k].methods.elements();
            while (enm.hasMoreElements()) {
                Vector vHelper = (Vector) enm.nextElement();
                for (int a = 0; a < vHelper.size(); a++) {
                    MethodInfo mi =
                            (MethodInfo) vHelper.elementAt(a);
                    if (map.containsKey(mi.getName())) {
                        continue;
                    }
                    if (verified) {
                        if (!mi.isResolved()) {
                            continue;
                        }
                    }
                    if (!mi.isAccessibleFrom(context)) {
                        continue;
                    }
                    String name = mi.getName();
                    String type = null;
                    try {
                        type = mi.getReturnName();
                    } catch (NoSuchTypeException nstx) {
                    }
                    String hash = type + " " + name;
                    String marked = (mi.getIterableType() ==
                            this) ? null : "";
                    String argued = mi.hasParameters() ? "" : null;
                    if (map.containsKey(hash)) {
                        if (((String[]) map.get(hash))[2] == null) {
                            marked = null;
                        }
                        if (((String[]) map.get(hash))[3] != null) {
                            argued = "";
                        }
                    }
                    map.put(hash, new String[]{type, name, marked, argued});
                }
            }
        }
        Object[] solution = new Object[4];
        solution[0] = new String[map.size()];
        solution[1] = new String[map.size()];
        solution[2] = new boolean[map.size()];
        solution[3] = new boolean[map.size()];
        Enumeration enm = map.elements();
        int cnt = 0;
        while (enm.hasMoreElements()) {
            String[] mem = (String[]) enm.nextElement();
            ((String[]) solution[0])[cnt] = mem[0];
            ((String[]) solution[1])[cnt] = mem[1];
            ((boolean[]) solution[2])[cnt] = ((mem[2] != null));
            ((boolean[]) solution[3])[cnt] = ((mem[3] != null));
            cnt++;
        }
        return solution;
    }

    /**
     * Retrieves the class's simple name.
     *
     * @return name.
     */
    public String getName() {
        return simpleName;
    }

    /**
     * Counts every nested class created here, deactivated ones included, because children is never
     * cleared.
     */
    public int getChildCount() {
        return children.size();
    }

    /**
     * Retrieves the number of types referenced by this class.
     *
     * @return number of references.
     */
    public int getNestedCount() {
        // Counts both path and name references, whether or not they have been resolved yet.
        return resolvedNodes.size();
    }

    /**
     * Retrieves the outermost class of this class's nesting.
     *
     * @return root.
     */
    public ClassNode getRoot() {
        return root;
    }

    /**
     * Retrieves the namespace of the class.
     *
     * @return namespace.
     */
    @Override
    public Namespace getUniverse() {
        return universe;
    }

    /**
     * Retrieves the immediately enclosing class.
     *
     * @return outer class.
     */
    public ClassNode getOuter()
            throws NoSuchTypeException {
        // Only a class built under a Namespace has no outer class. The throw is what ends the
        // outward walks in getHierarchy and reachesItself.
        if (outer == null) {
            throw new NoSuchTypeException();
        }
        return outer;
    }

    /**
     * Collects this class with its enclosing classes, and everything
     * reachable from them through super types and referenced types.
     * While already computing, only the enclosing classes are returned.
     *
     * @return classes of the hierarchy.
     */
    public ClassNode[] getHierarchy() {
        // A cached result is returned as it is, even when a class in it has been deactivated
        // since.
        if (hierarchyCache != null) {
            return hierarchyCache;
        }
        // Only the outermost call computes and caches the result. A call that re-enters while the
        // flag is set gets the cheaper walk below, which is not cached.
        if (!computingHierarchy) {
            try {
                computingHierarchy = true;
                OpenHashTable map = new OpenHashTable();
                // First phase: collect this class and every enclosing class by following getOuter
                // until it throws.
                Stack nodes = new Stack();
                ClassNode node = this;
                nodes.push(node);
                while (!nodes.empty()) {
                    node = (ClassNode) nodes.pop();
                    if (map.containsKey(node)
                    ) {
                        continue;
                    }
                    map.put(node, node);
                    try {
                        nodes.push(node.getOuter());
                    } catch (NoSuchTypeException cnfe) {
                    }
                }
                // Second phase: reseed the stack with all of those classes and follow super types
                // and referenced types. A fresh visited map expands each class once, so cycles
                // end.
                Enumeration enm = map.elements();
                while (enm.hasMoreElements()) {
                    nodes.push(enm.nextElement());
                }
                map = new OpenHashTable();
                while (!nodes.empty()) {
                    node = (ClassNode) nodes.pop();
                    if (map.containsKey(node)
                    ) {
                        continue;
                    }
                    map.put(node, node);
                    try {
                        nodes.push(node.getSuperType());
                    } catch (NoSuchTypeException cnfe) {
                    }
                    // A reference that fails to resolve is skipped, so the hierarchy leaves it out
                    // instead of failing.
                    for (int i = 0; i < node.getNestedCount(); i++) {
                        try {
                            nodes.push(node.getNestedClass(i));
                        } catch (NoSuchTypeException cnfe) {
                            continue;
                        }
                    }
                }
                // The array order follows the map's enumeration, not the order of the walk.
                hierarchyCache = new ClassNode[map.size()];
                enm = map.elements();
                int u = 0;
                while (enm.hasMoreElements()) {
                    node = (ClassNode) enm.nextElement();
                    hierarchyCache[u++] = node;
                }
            } finally {
                // Cleared in finally, so an exception during the walk does not leave later calls
                // stuck with the reduced result.
                computingHierarchy = false;
            }
            return hierarchyCache;
        }
        // The reentrant case holds only this class and its enclosing classes.
        OpenHashTable map = new OpenHashTable();
        Stack nodes = new Stack();
        ClassNode node = this;
        nodes.push(node);
        while (!nodes.empty()) {
            node = (ClassNode) nodes.pop();
            if (map.containsKey(node)
                    ) {
                continue;
            }
            map.put(node, node);
            try {
                nodes.push(node.getOuter());
            } catch (NoSuchTypeException cnfe) {
            }
        }
        ClassNode[] hierarchy = new ClassNode[map.size()];
        Enumeration enm = map.elements();
        int u = 0;
        while (enm.hasMoreElements()) {
            node = (ClassNode) enm.nextElement();
            hierarchy[u++] = node;
        }
        return hierarchy;
    }

    /**
     * Retrieves the names of the active, accessible nested classes
     * of all reachable classes.
     *
     * @return array of names.
     */
    @Override
    public String[] getChildNames() {
        // Names are not deduplicated, so the same nested name from two reachable classes appears
        // twice.
        String[] names;
        Vector vec = new Vector();
        ClassNode[] reach = getReachable();
        for (int j = 0; j < reach.length; j++) {
            Enumeration enm = reach[j].childMap.elements();
            while (enm.hasMoreElements()) {
                ClassNode node =
                        (ClassNode) enm.nextElement();
                if (node.isInactive()) {
                    continue;
                }
                // Access is judged from this class, not from any caller.
                if (!node.isAccessibleFrom(this)) {
                    continue;
                }
                vec.addElement(node.getName());
            }
        }
        names = new String[vec.size()];
        vec.copyInto(names);
        return names;
    }

    @Override
    public String getPrefix() {
        return prefix;
    }

    /**
     * Resolves the class's super type from its path or name. Without
     * either, every class but the default root class extends that class.
     *
     * @return super type.
     */
    public ClassNode getSuperType()
            throws NoSuchTypeException {
        // A cached super type that has been deactivated is forgotten before anything else.
        if (!(superType == null)) {
            if (superType.isInactive()) {
                superType = null;
            }
        }
        // Resolution runs again on every call, so a changed path, name or resolver result is
        // picked up without clearing any cache.
        if (superTypePath != null) {
            superType = (ClassNode) getResolver().resolveTypeInContext(this, superTypePath, 0);
        } else if (!(superTypeName == null)) {
            superType = getResolver().resolveTypeName(this, superTypeName);
        } else if (!isObjectClass()) {
            superType = getResolver().getIntegerType();
        }
        // A resolver that returned null for a path or name also ends here.
        if (superType == null) {
            throw new NoSuchTypeException();
        }
        return superType;
    }

    /**
     * Collects this class and every class reachable from it through
     * super types and referenced types. While already computing, only
     * the default root class and this class are returned.
     *
     * @return reachable classes.
     */
    public ClassNode[] getReachable() {
        // The cache is only cleared by rebuildScope and initialize, never by changes to the super
        // type or to the references.
        if (reachableCache != null) {
            return reachableCache;
        }
        // As in getHierarchy, the flag limits the full, cached walk to the outermost call.
        if (!computingReachable) {
            OpenHashTable map = new OpenHashTable();
            try {
                computingReachable = true;
                Stack nodes = new Stack();
                ClassNode node = this;
                nodes.push(node);
                // Depth-first walk from this class over super types and referenced types. The
                // visited map makes each class appear once and lets cycles terminate.
                while (!nodes.empty()) {
                    node = (ClassNode) nodes.pop();
                    if (map.containsKey(node)) {
                        continue;
                    }
                    map.put(node, node);
                    try {
                        nodes.push(node.getSuperType());
                    } catch (NoSuchTypeException cnfe) {
                    }
                    for (int i = 0; i < node.getNestedCount(); i++) {
                        try {
                            nodes.push(node.getNestedClass(i));
                        } catch (NoSuchTypeException cnfe) {
                            continue;
                        }
                    }
                }
                // The array order comes from the map's enumeration, so callers that take the first
                // match depend on it.
                reachableCache = new ClassNode[map.size()];
                Enumeration enm = map.elements();
                int u = 0;
                while (enm.hasMoreElements()) {
                    node = (ClassNode) enm.nextElement();
                    reachableCache[u++] = node;
                }
            } finally {
                computingReachable = false;
            }
            return reachableCache;
        }
        // Reentrant calls get only the resolver's getIntegerType class and this class, and nothing
        // is cached.
        return new ClassNode[]{registry.getIntegerType(), this};
    }

    public String[] getMemberNames() {
        // Collects names, not classes: the active, accessible nested classes of the hierarchy, the
        // universe's children, the bound names of the root's alias tables and the children of each
        // chain of the root. The map's keys merge duplicates.
        registerWithRegistry();
        OpenHashTable map = new OpenHashTable();
        ClassNode[] knownScopes = getHierarchy();
        for (int k = 0; k < knownScopes.length; k++) {
            Enumeration enm = knownScopes[k].childMap.elements();
            while (enm.hasMoreElements()) {
                ClassNode mi = (ClassNode) enm.nextElement();
                if (mi.isInactive()) {
                    continue;
                }
                if (!mi.isAccessibleFrom(this)) {
                    continue;
                }
                map.put(mi.getName(), mi.getName());
            }
        }
        String[] universeNames = getUniverse().getChildNames();
        for (int k = 0; k < universeNames.length; k++) {
            map.put(universeNames[k], universeNames[k]);
        }
        String[] universeChildren = getUniverse().getChildNames();
        for (int k = 0; k < universeChildren.length; k++) {
            map.put(universeChildren[k], universeChildren[k]);
        }
        // Alias and chain tables are always taken from the root, whichever class this is.
        String[][] aliases = getRoot().aliasTables;
        for (int k = 0; k < aliases.length; k++) {
            map.put(aliases[k][aliases[k].length - 1], aliases[k][aliases[k].length - 1]);
        }
        String[][] chains = getRoot().chainSpecs;
        for (int k = 0; k < chains.length; k++) {
            // Each chain is walked from the root package one element at a time. A chain that
            // cannot be followed is skipped instead of failing the listing, and resolvedChains is
            // not used here.
            try {
                Scope rm = registry.getRootPackage();
                for (int x = 0; x < chains[k].length; x++) {
                    rm = rm.resolveNestedType(this, chains[k][x]);
                }
                String[] names = rm.getChildNames();
                for (int x = 0; x < names.length; x++) {
                    map.put(names[x], names[x]);
                }
            } catch (TypeMismatchException tmme) {
            }
        }
        String[] members = new String[map.size()];
        Enumeration enm = map.keys();
        int cnt = 0;
        while (enm.hasMoreElements()) {
            members[cnt++] = (String) enm.nextElement();
        }
        return members;
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public boolean isExported() {
        return exported;
    }

    public boolean isConcrete() {
        return concrete;
    }

    public boolean isUniverseRoot() {
        // An identity test against the resolver's getObjectType.
        return this == getResolver().getObjectType();
    }

    /**
     * Indicates whether this class can be reached from itself through
     * enclosing classes, super types or referenced types.
     *
     * @return whether reachable from itself.
     */
    public boolean reachesItself() {
        // Runs the same two phases as getHierarchy, with a fresh visited map and no caching. It
        // returns true as soon as any outer, super or referenced edge leads back to this class. If
        // A's super type is B and B references A, the walk from A returns true at B's reference.
        OpenHashTable map = new OpenHashTable();
        Stack nodes = new Stack();
        ClassNode node = this;
        nodes.push(node);
        while (!nodes.empty()) {
            node = (ClassNode) nodes.pop();
            if (map.containsKey(node)) {
                continue;
            }
            map.put(node, node);
            try {
                ClassNode next = node.getOuter();
                if (next == this) {
                    return true;
                }
                nodes.push(next);
            } catch (NoSuchTypeException cnfe) {
            }
        }
        Enumeration enm = map.elements();
        while (enm.hasMoreElements()) {
            nodes.push(enm.nextElement());
        }
        map = new OpenHashTable();
        while (!nodes.empty()) {
            node = (ClassNode) nodes.pop();
            if (map.containsKey(node)) {
                continue;
            }
            map.put(node, node);
            try {
                ClassNode next = node.getSuperType();
                if (next == this) {
                    return true;
                }
                nodes.push(next);
            } catch (NoSuchTypeException cnfe) {
            }
            for (int i = 0; i < node.getNestedCount(); i++) {
                try {
                    ClassNode next = node.getNestedClass(i);
                    if (next == this) {
                        return true;
                    }
                    nodes.push(next);
                } catch (NoSuchTypeException cnfe) {
                    continue;
                }
            }
        }
        return false;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public boolean isAbstract() {
        return !concrete;
    }

    /**
     * Indicates whether the class was created from a type source.
     *
     * @return whether derived.
     */
    public boolean isDerived() {
        return derived;
    }

    /**
     * Derived classes are never independent. A class that is not derived is independent only when
     * it has an outer class and is not locked.
     */
    public boolean isIndependent() {
        return !derived && !isUnattached();
    }

    /**
     * Indicates whether the other class is this class or part of its hierarchy.
     */
    public boolean inheritsFrom(ClassNode other) {
        // Uses getHierarchy, so enclosing classes and what they reach count as well; isWithin uses
        // only getReachable.
        if (other == this) {
            return true;
        }
        ClassNode[] reach = getHierarchy();
        for (int j = 0; j < reach.length; j++) {
            if (reach[j] == other) {
                return true;
            }
        }
        return false;
    }

    public boolean isObjectClass() {
        // An identity test against the resolver's getIntegerType. getSuperType uses it to pick the
        // one class that gets no default super type.
        return this == getResolver().getIntegerType();
    }

    /**
     * Checks that the class of the given type source provides an enclosing
     * instance for this class, walking out through the enclosing classes.
     */
    public void checkEnclosingInstance(TypeSource source) throws NoEnclosingInstanceException, UnresolvedTypeException {
        // A resolved type source never provides the enclosing instance.
        if (source.isResolved()) {
            throw new NoEnclosingInstanceException();
        }
        // The check passes when this class is reachable from the source's class through super and
        // referenced types.
        if (source.getIterableType().isWithin(this)) {
            return;
        }
        // Otherwise this class must be in the source class's hierarchy. The walk then goes outward
        // from the source's class until it reaches a class from which this class is reachable.
        if (source.getIterableType().inheritsFrom(this)) {
            try {
                for (ClassNode node = source.getIterableType(); !node.isWithin(this); node = node.getOuter()) {
                    // Passing a locked class on the way fails the check. So does passing a derived
                    // class whose type source is resolved, and a derived class without a delegate
                    // is let through.
                    if (node.isLocked()) {
                        throw new NoEnclosingInstanceException();
                    }
                    if (node.isDerived()) {
                        try {
                            if (node.getDelegate().isResolved()) {
                                throw new NoEnclosingInstanceException();
                            }
                        } catch (TypeMismatchException tmme) {
                        }
                    }
                }
                return;
            } catch (NoSuchTypeException cnfe) {
            }
        }
        // Also reached when the outward walk runs out of enclosing classes before this class
        // becomes reachable.
        throw new NoEnclosingInstanceException();
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isSpecialClass() {
        // An identity test against the resolver's getBooleanClass.
        return this == getResolver().getBooleanClass();
    }

    /**
     * Indicates whether the other class is this class or reachable from it.
     */
    public boolean isWithin(ClassNode other) {
        // Only the reachable set of this class is consulted, not the reachable set of the other
        // class.
        if (other == this) {
            return true;
        }
        ClassNode[] reach = getReachable();
        for (int j = 0; j < reach.length; j++) {
            if (reach[j] == other) {
                return true;
            }
        }
        return false;
    }

    public boolean isUnattached() {
        // A derived class is never unattached. Any other class is unattached when it is locked or
        // has no outer class.
        return !derived && (isLocked() || outer == null);
    }

    /**
     * Indicates whether this class may be accessed from the given scope,
     * depending on its access level.
     */
    public boolean isAccessibleFrom(Scope view) {
        // From a class, level 1 always grants access, level 0 needs the same universe, and level 3
        // needs the same universe or this class reachable from the viewer. Level 2 needs the same
        // root. For example, a level 3 class in another universe is still visible to a viewer that
        // extends it.
        if (view instanceof ClassNode) {
            if (getAccessLevel() == 1) {
                return true;
            }
            if (getAccessLevel() == 0) {
                if (view.getUniverse() == getUniverse()) {
                    return true;
                }
            } else if (getAccessLevel() == 3) {
                if (view.getUniverse() == getUniverse()) {
                    return true;
                }
                if (((ClassNode) view).isWithin(this)) {
                    return true;
                }
            } else if (getAccessLevel() == 2 && ((ClassNode) view).getRoot() == getRoot()) {
                return true;
            }
        } else if (view instanceof Namespace) {
            // From a namespace, level 1 always grants access, and levels 0 and 3 grant it only
            // when the namespace is this class's universe. Level 2 never does.
            if (getAccessLevel() == 1) {
                return true;
            }
            if (getAccessLevel() == 0) {
                if (view == getUniverse()) {
                    return true;
                }
            } else if (getAccessLevel() == 3) {
                if (view == getUniverse()) {
                    return true;
                }
            } else {
                getAccessLevel();
            }
        }
        // Any other kind of scope, or any other level, denies access.
        return false;
    }

    /**
     * A ClassNode container makes the new class nested and shares the container's root and
     * universe. Any other container is cast to Namespace, and the new class becomes its own root.
     */
    ClassNode(String[] nameParts, String packageName, TypeResolver registry, Scope container, String simpleName) {
        super(registry);
        childMap = new OpenHashTable();
        children = new Vector();
        this.registry = registry;
        this.nameParts = nameParts;
        this.packageName = packageName;
        this.container = container;
        this.simpleName = simpleName;
        derived = false;
        delegate = null;
        if (container instanceof ClassNode) {
            outer = (ClassNode) container;
            root = ((ClassNode) container).getRoot();
            universe = ((ClassNode) container).getUniverse();
        } else {
            root = this;
            outer = null;
            universe = (Namespace) container;
        }
        // With a non-empty container prefix, prefix and fullName extend the container's. Otherwise
        // prefix, fullName and qualifiedName all derive from the simple name alone.
        if (!container.getPrefix().equals("")) {
            prefix = container.getPrefix() + "" + simpleName;
            fullName = container.getFullName() + "" + simpleName;
            qualifiedName = "" + container.getPrefix();
            if (container instanceof ClassNode) {
                qualifiedName = qualifiedName + "" + simpleName + "";
            } else {
                qualifiedName = qualifiedName + "" + simpleName + "";
            }
        } else {
            prefix = simpleName;
            fullName = simpleName;
            qualifiedName = "" + simpleName + "";
        }
        // initialize runs last because it reads simpleName and getRoot(), which must already be
        // assigned.
        initialize();
    }

    /**
     * Builds a derived class from a type source. The source's class becomes both container and
     * outer class, and the root and universe come from it.
     */
    ClassNode(String[] nameParts, String packageName, TypeResolver registry, TypeSource source, String simpleName) {
        super(registry);
        childMap = new OpenHashTable();
        children = new Vector();
        this.registry = registry;
        this.nameParts = nameParts;
        this.packageName = packageName;
        container = source.getIterableType();
        // Joining the source class's subtypes is what lets rebuildScope on that class reach this
        // one.
        source.getIterableType().subtypes.addElement(this);
        this.simpleName = simpleName;
        derived = true;
        delegate = source;
        outer = source.getIterableType();
        root = source.getIterableType().getRoot();
        universe = source.getIterableType().getUniverse();
        prefix = source.getIterableType().getPrefix() + "" + simpleName;
        qualifiedName = "" + source.getIterableType().getPrefix() + "" + simpleName + "";
        fullName = source.getIterableType().getFullName() + "" + simpleName;
        // Called last for the same reason as in the other constructor: it needs simpleName and
        // root.
        initialize();
    }

    /**
     * Resets the members and caches of the class to their initial state.
     */
    public void initialize() {
        // childMap, children, the names, container, delegate and the derived flag are left
        // untouched, so nested classes and identity survive a reset.
        active = true;

        // A reset forgets derived classes created earlier, so a later rebuildScope on this class
        // no longer reaches them.
        subtypes = new Vector();

        superTypePath = null;
        superTypeName = null;
        superType = null;

        // All fields, duplicate records, methods and references are discarded, and the three
        // reference vectors restart at the same length of zero.
        fields = new OpenHashTable();
        pendingFields = new OpenHashTable();
        methods = new OpenHashTable();
        symbolCache = new OpenHashTable();
        resolvedNodes = new Vector();

        pathParts = new Vector();
        pathNames = new Vector();

        constructors = new Vector();
        // Built with no parameters, so it fits the case with no arguments in the constructor
        // lookups.
        defaultCtor = new ConstructorInfo(this, new String[0][], new int[0], new String[]{""});
        concrete = true;

        locked = false;
        exported = false;
        // An empty simple name marks the class as anonymous; any other name clears the flag.
        if (simpleName.equals("")) {
            anonymous = true;
        } else {
            anonymous = false;
        }
        accessLevel = 0;

        // Overrides given through setLookupOverrides do not survive a reset.
        lookupOverrides = null;

        // Only a root class gets default chain, alias and resolved-chain tables, with
        // resolvedChains sized to match chainSpecs. Nested classes never read their own copies and
        // leave those lookups to the root.
        if (getRoot() == this) {
            chainSpecs = new String[][]{{shiftChars(""), shiftChars("")}};
            aliasTables = new String[][]{
            };
            resolvedChains = new Scope[]{
                    null
            };
        }

        // Caches are emptied and resolvedMembers is reseeded exactly as rebuildScope does it.
        hierarchyCache = null;
        reachableCache = null;
        resolvedMembers = new OpenHashTable();
        resolvedMembers.put(shiftChars(""), registry.getBooleanType());
        resolvedMembers.put(shiftChars(""), registry.getByteType());
        resolvedMembers.put(shiftChars(""), registry.getShortType());
        resolvedMembers.put(shiftChars(""), registry.getCharType());
        resolvedMembers.put(shiftChars(""), registry.getIntType());
        resolvedMembers.put(shiftChars(""), registry.getLongType());
        resolvedMembers.put(shiftChars(""), registry.getFloatType());
        resolvedMembers.put(shiftChars(""), registry.getDoubleType());
        resolvedMembers.put(simpleName, this);
    }

    /**
     * Acts only for an inactive class, passing the universe's path and the package name to the
     * registry. The listing methods call it before they collect anything.
     */
    private void registerWithRegistry() {
        if (isInactive()) {
            registry.unregisterName(getUniverse().getPath(), packageName);
        }
    }

    /**
     * Selects the constructor for the given argument types. Among several
     * candidates, the single one whose parameters are all subtypes of the
     * others' is chosen.
     *
     * @param context class the constructor is used from.
     * @param parameters argument types.
     * @return constructor selected.
     */
    public ConstructorInfo findConstructor(ClassNode context, Type[] parameters)
            throws NoApplicableConstructorException, AmbiguousConstructorException {
        // collectConstructors has already filtered by argument count, argument types and access.
        // Exactly one result is returned directly, and none fails at once.
        ConstructorInfo[] found = collectConstructors(context, parameters);
        if (found.length == 1) {
            return found[0];
        }
        if (found.length == 0) {
            throw new NoApplicableConstructorException();
        }
        // cnt holds the index of the single most specific candidate so far, or -1 if none.
        int cnt = -1;
        for (int f = 0; f < found.length; f++) {
            boolean mostSpecific = true;
            try {
                // Candidate f is most specific when, for every other candidate h and each position
                // i, h's parameter type isSubtypeOf f's. All collected candidates have as many
                // parameters as there are arguments, so the positions line up.
                for (int h = 0; h < found.length; h++) {
                    if (h == f) {
                        continue;
                    }
                    for (int i = 0; i < found[f].getParameterValueCount(); i++) {
                        if (!found[h].getParameterValue(i).isSubtypeOf(found[f].getParameterValue(i))) {
                            mostSpecific = false;
                            break;
                        }
                    }
                }
            } catch (NoSuchTypeException cnfe) {
                // An unresolvable parameter type disqualifies candidate f instead of failing the
                // whole lookup.
                mostSpecific = false;
            }
            if (mostSpecific) {
                // A second most specific candidate makes the call ambiguous at once.
                if (cnt != -1) {
                    throw new AmbiguousConstructorException();
                }
                cnt = f;
            }
        }
        if (cnt != -1) {
            return found[cnt];
        }
        // No candidate was most specific against all the others.
        throw new AmbiguousConstructorException();
    }

    /**
     * This class is searched first. A field declared here is returned if it is accessible from
     * context; if not, the lookup ends with NoSuchFieldInfoException without looking at reachable
     * classes.
     */
    public FieldInfo findField(ClassNode context, String fieldName)
            throws NoSuchFieldInfoException, AmbiguousFieldException {
        if (fields.containsKey(fieldName)) {
            if (((FieldInfo) fields.get(fieldName)).isAccessibleFrom(context)) {
                return (FieldInfo) fields.get(fieldName);
            }
            throw new NoSuchFieldInfoException();
        }
        // Otherwise the accessible same-named field of each reachable class is gathered. Among
        // several, the one whose declaring class reaches the declaring classes of all others wins,
        // and two such winners or none are ambiguous. If B extends A and both declare x, B's x is
        // chosen.
        ClassNode[] reach = getReachable();
        Vector vec = new Vector();
        for (int h = 0; h < reach.length; h++) {
            if (!reach[h].fields.containsKey(fieldName)) {
                continue;
            }
            if (((FieldInfo) reach[h].fields.get(fieldName)).isAccessibleFrom(context)) {
                vec.addElement(reach[h].fields.get(fieldName));
            }
        }
        if (vec.size() == 0) {
            throw new NoSuchFieldInfoException();
        }
        if (vec.size() == 1) {
            return (FieldInfo) vec.elementAt(0);
        }
        int cnt = -1;
        for (int h = 0; h < vec.size(); h++) {
            boolean rightOne = true;
            for (int g = 0; g < vec.size(); g++) {
                if (g == h) {
                    continue;
                }
                if (!((FieldInfo) vec.elementAt(h)).getIterableType().isWithin(((FieldInfo) vec.elementAt(g)).getIterableType())) {
                    rightOne = false;
                    break;
                }
            }
            if (rightOne) {
                if (cnt != -1) {
                    throw new AmbiguousFieldException();
                }
                cnt = h;
            }
        }
        if (cnt != -1) {
            return (FieldInfo) vec.elementAt(cnt);
        }
        throw new AmbiguousFieldException();
    }

    public FieldInfo findField(String fieldName)
            throws NoSuchFieldInfoException, AmbiguousFieldException {
        // Unlike the overload, an inaccessible field declared here does not end the lookup. The
        // search goes on over getHierarchy, with access judged from this class.
        if (fields.containsKey(fieldName)) {
            if (((FieldInfo) fields.get(fieldName)).isAccessibleFrom(this)) {
                return (FieldInfo) fields.get(fieldName);
            }
        }
        ClassNode[] knownScopes = getHierarchy();
        Vector vec = new Vector();
        for (int h = 0; h < knownScopes.length; h++) {
            if (!knownScopes[h].fields.containsKey(fieldName)) {
                continue;
            }
            if (((FieldInfo) knownScopes[h].fields.get(fieldName)).isAccessibleFrom(this)) {
                vec.addElement(knownScopes[h].fields.get(fieldName));
            }
        }
        if (vec.size() == 0) {
            throw new NoSuchFieldInfoException();
        }
        if (vec.size() == 1) {
            return (FieldInfo) vec.elementAt(0);
        }
        int cnt = -1;
        for (int h = 0; h < vec.size(); h++) {
            boolean rightOne = true;
            for (int g = 0; g < vec.size(); g++) {
                if (g == h) {
                    continue;
                }
                // The winner must inheritsFrom every other declaring class, which also counts
                // enclosing classes, where the other overload uses isWithin.
                if (!((FieldInfo) vec.elementAt(h)).getIterableType().inheritsFrom(((FieldInfo) vec.elementAt(g)).getIterableType())) {
                    rightOne = false;
                    break;
                }
            }
            if (rightOne) {
                if (cnt != -1) {
                    throw new AmbiguousFieldException();
                }
                cnt = h;
            }
        }
        if (cnt != -1) {
            return (FieldInfo) vec.elementAt(cnt);
        }
        throw new AmbiguousFieldException();
    }

    /**
     * A variant of findMethods(context, funcName) that walks getHierarchy and judges access from
     * this class.
     */
    public MethodInfo[] findMethods(String funcName) {
        ClassNode[] knownScopes = getHierarchy();
        Vector helpers = new Vector();
        for (int k = 0; k < knownScopes.length; k++) {
            OpenHashTable map = knownScopes[k].methods;
            if (!map.containsKey(funcName)) {
                continue;
            }
            Vector vHelper = (Vector) map.get(funcName);
            for (int a = 0; a < vHelper.size(); a++) {
                MethodInfo mi = (MethodInfo) vHelper.elementAt(a);
                if (!mi.isAccessibleFrom(this)) {
                    continue;
                }
                // Uses the same replacement rule as the context variant: a kept method with equal
                // parameters gives way to mi when mi's class is concrete and its own is abstract,
                // or when mi's class inheritsFrom its own. Otherwise mi is dropped.
                boolean addme = true;
                for (int n = 0; n < helpers.size(); n++) {
                    MethodInfo mh
                            = (MethodInfo) helpers.elementAt(n);
                    if (mi.sameParameters(mh)) {
                        if ((mi.getIterableType().isConcrete() && mh.getIterableType().isAbstract())
                                || mi.getIterableType().inheritsFrom(mh.getIterableType())) {
                            helpers.removeElement(mh);
                        } else {
                            addme = false;
                            break;
                        }
                    }
                }
                if (addme) {
                    helpers.addElement(mi);
                }
            }
        }
        MethodInfo[] solution = new MethodInfo[helpers.size()];
        helpers.copyInto(solution);
        return solution;
    }

    /**
     * Resolves a type name as seen from this class, caching the result.
     *
     * @param name name of type.
     * @return resolved type.
     */
    Type resolveMember(String name)
            throws NoSuchTypeException {
        // A cached class counts only while it is active and accessible from this class. Other
        // cached types, such as the seeded basic types, are returned directly.
        if (resolvedMembers.containsKey(name)) {
            Object mem = resolvedMembers.get(name);
            if (mem instanceof ClassNode) {
                if (!((ClassNode) mem).isInactive()) {
                    if (((ClassNode) mem).isAccessibleFrom(this)) {
                        return (Type) mem;
                    }
                }
            } else {
                return (Type) mem;
            }
        }
        // An override is used and cached only while its class is active and accessible from this
        // class.
        if (lookupOverrides != null) {
            if (lookupOverrides.containsKey(name)) {
                ClassNode lastSeen = (ClassNode) lookupOverrides.get(name);
                if (!lastSeen.isInactive()) {
                    if (lastSeen.isAccessibleFrom(this)) {
                        resolvedMembers.put(name, lastSeen);
                        return lastSeen;
                    }
                }
            }
        }
        // Searches the nested classes of the hierarchy. After a first match, a later one replaces
        // it only when the earlier match's scope is reachable from the later scope. With Inner
        // nested in both A and its subclass B, a lookup from B resolves to B's Inner whichever
        // class is seen first.
        ClassNode lastSeen = null;
        ClassNode[] scopes = getHierarchy();
        ClassNode parent = null;
        for (int h = 0; h < scopes.length; h++) {
            OpenHashTable map = scopes[h].childMap;
            if (!map.containsKey(name)) {
                continue;
            }
            ClassNode mem = (ClassNode) map.get(name);
            if (mem.isInactive()) {
                continue;
            }
            if (!mem.isAccessibleFrom(this)) {
                continue;
            }
            if (!(lastSeen == null)) {
                if (!scopes[h].isWithin(parent)) {
                    continue;
                }
            }
            lastSeen = mem;
            parent = scopes[h];
        }
        if (lastSeen != null) {
            resolvedMembers.put(name, lastSeen);
            return lastSeen;
        }
        // Only the root searches outward; nested classes ask the root below.
        if (this == getRoot()) {
            try {
                // The universe's own nested classes come next, checked again for activity and
                // access from this class.
                lastSeen = getUniverse().findVisibleClass(this, name);
                if (!lastSeen.isInactive()) {
                    if (lastSeen.isAccessibleFrom(this)) {
                        resolvedMembers.put(name, lastSeen);
                        return lastSeen;
                    }
                }
            } catch (NoSuchTypeException nstx) {
            }
            // An alias applies when its last element equals the name. Its whole path, including
            // that last element, is walked from the root package, and only an active, accessible
            // class result counts.
            for (int h = 0; h < aliasTables.length; h++) {
                if (!(aliasTables[h][aliasTables[h].length - 1].equals(name))) {
                    continue;
                }
                try {
                    Scope rm = registry.getRootPackage();
                    for (int x = 0; x < aliasTables[h].length; x++) {
                        rm = rm.resolveNestedType(this, aliasTables[h][x]);
                    }
                    if (rm instanceof ClassNode) {
                        if (!((ClassNode) rm).isInactive()) {
                            if (((ClassNode) rm).isAccessibleFrom(this)) {
                                resolvedMembers.put(name, (ClassNode) rm);
                                return (ClassNode) rm;
                            }
                        }
                    }
                } catch (TypeMismatchException tmme) {
                }
            }
            // Each chain's scope is resolved once and then kept in resolvedChains. A chain that
            // cannot be followed, or that holds no matching class, is skipped in favour of the
            // next one.
            for (int h = 0; h < resolvedChains.length; h++) {
                try {
                    if (resolvedChains[h] == null) {
                        Scope rm = registry.getRootPackage();
                        for (int x = 0; x < chainSpecs[h].length; x++) {
                            rm = rm.resolveNestedType(this, chainSpecs[h][x]);
                        }
                        resolvedChains[h] = rm;
                    }
                    lastSeen = resolvedChains[h].findVisibleClass(this, name);
                    if (!(lastSeen instanceof ClassNode)) {
                        resolvedMembers.put(name, (Type) lastSeen);
                        return lastSeen;
                    }
                    if (lastSeen.isInactive()) {
                        continue;
                    }
                    if (!lastSeen.isAccessibleFrom(this)) {
                        continue;
                    }
                    resolvedMembers.put(name, lastSeen);
                    return lastSeen;
                } catch (TypeMismatchException | NoSuchTypeException tmme) {
                }
            }
        } else {
            // The root's answer, possibly from the root's own cache, is checked again for access
            // from this class, but it is not stored in this class's cache.
            Type ret = getRoot().resolveMember(name);
            if (!(ret instanceof ClassNode)
                    || !((ClassNode) ret).isInactive() && ((ClassNode) ret).isAccessibleFrom(this)) {
                return ret;
            }
        }
        // Reached when every source failed, including a root answer that is inactive or not
        // accessible from this class.
        throw new NoSuchTypeException();
    }

    private ConstructorInfo[] collectConstructors(ClassNode context, Type[] parameters) {
        // Mirrors the implicit-constructor rule of findApplicableConstructors, but any argument
        // rules the implicit constructor out.
        if (constructors.size() == 0) {
            if (parameters.length != 0) {
                return new ConstructorInfo[0];
            }
            // The walk over super types and its visited map work exactly as in
            // findApplicableConstructors, with this class as the access context.
            try {
                OpenHashTable map = new OpenHashTable();
                ClassNode sup = getSuperType();
                while (!map.containsKey(sup)) {
                    map.put(sup, sup);
                    if (!(sup.constructors.size() == 0)) {
                        ConstructorInfo[] con =
                                sup.collectConstructors(this, parameters);
                        if (con.length != 1) {
                            return new ConstructorInfo[0];
                        }
                        if (con[0].getParameterCount() != 0) {
                            return new ConstructorInfo[0];
                        }
                        return new ConstructorInfo[]{defaultCtor};
                    }
                    sup = sup.getSuperType();
                }
                return new ConstructorInfo[0];
            } catch (NoSuchTypeException cnfe) {
            }
            return new ConstructorInfo[]{defaultCtor};
        }
        Vector helper = new Vector();
        for (int h = 0; h < constructors.size(); h++) {
            ConstructorInfo con =
                    (ConstructorInfo) constructors.elementAt(h);
            // A declared constructor matches when its parameter count equals the argument count,
            // each parameter type isSubtypeOf the matching argument type, and it is accessible
            // from context. With two arguments, a one-parameter constructor is skipped before any
            // type is looked at.
            if (!(con.getParameterValueCount() == parameters.length)) {
                continue;
            }
            boolean canInstantiate = true;
            try {
                for (int j = 0; j < parameters.length; j++) {
                    if (!con.getParameterValue(j).isSubtypeOf(parameters[j])) {
                        canInstantiate = false;
                        break;
                    }
                }
            } catch (NoSuchTypeException cnfe) {
                // A parameter type that cannot be resolved rules the constructor out instead of
                // failing the collection.
                canInstantiate = false;
            }
            if (!canInstantiate) {
                continue;
            }
            if (!con.isAccessibleFrom(context)) {
                continue;
            }
            helper.addElement(con);
        }
        ConstructorInfo[] comp = new ConstructorInfo[helper.size()];
        helper.copyInto(comp);
        return comp;
    }

    /**
     * Finds the methods with the given name in all reachable classes that
     * are accessible from the given class, dropping those that another
     * found method overrides.
     *
     * @return methods found.
     */
    public MethodInfo[] findMethods(ClassNode context, String funcName) {
        MethodInfo[] methods = null;
        // Accessible methods of every reachable class under the name are gathered, and overridden
        // ones are removed as they are met.
        ClassNode[] knownScopes = getReachable();
        Vector helpers = new Vector();
        for (int k = 0; k < knownScopes.length; k++) {
            OpenHashTable map = knownScopes[k].methods;
            if (!map.containsKey(funcName)) {
                continue;
            }
            Vector vHelper = (Vector) map.get(funcName);
            for (int a = 0; a < vHelper.size(); a++) {
                MethodInfo mi = (MethodInfo) vHelper.elementAt(a);
                if (!mi.isAccessibleFrom(context)) {
                    continue;
                }
                // A kept method with equal parameters is replaced when mi's class is concrete and
                // its own is abstract, or when mi's class inheritsFrom its own; otherwise mi is
                // dropped. With B extending A, both concrete and both declaring m(), B's m is kept
                // whichever is seen first.
                boolean addme = true;
                for (int n = 0; n < helpers.size(); n++) {
                    MethodInfo mh
                            = (MethodInfo) helpers.elementAt(n);
                    if (mi.sameParameters(mh)) {
                        if ((mi.getIterableType().isConcrete() && mh.getIterableType().isAbstract())
                                || mi.getIterableType().inheritsFrom(mh.getIterableType())) {
                            helpers.removeElement(mh);
                        } else {
                            addme = false;
                            break;
                        }
                    }
                }
                if (addme) {
                    helpers.addElement(mi);
                }
            }
        }
        methods = new MethodInfo[helpers.size()];
        helpers.copyInto(methods);
        return methods;
    }

    public void setLookupOverrides(OpenHashTable lookupOverrides) {
        // null clears the overrides. Any other table is stored as its clone, which resolveMember
        // then consults after its cache.
        if (lookupOverrides == null) {
            this.lookupOverrides = null;
        } else {
            this.lookupOverrides = (OpenHashTable) lookupOverrides.clone();
        }
    }

    /**
     * Deactivates this class and its nested classes, resetting their members.
     */
    public void deactivate() {
        // Nested classes go first, then this class is reset. active is cleared after initialize,
        // because initialize sets it back to true. Derived classes in subtypes stay active.
        Enumeration enm = children.elements();
        while (enm.hasMoreElements()) {
            ((ClassNode) enm.nextElement()).deactivate();
        }
        initialize();
        active = false;
    }

    boolean isInactive() {
        return !active;
    }

    // subtracts the key's characters cyclically, wrapping results into the positive range
    private static String shiftChars(String line) {
        char[] counters = line.toCharArray();
        char[] heads = "".toCharArray();
        int loops = counters.length;
        int heading = heads.length;
        for (int h = 0; h < loops; h++) {
            int c = h % heading;
            int change = counters[h] - heads[c];
            if (change <= 0) {
                change += 127;
            }
            counters[h] = (char) change;
        }
        return new String(counters);
    }

    /**
     * Returns the given node's registry without checking anything.
     */
    static TypeResolver checkAccessFrom(ClassNode node) {
        return node.registry;
    }

    public TypeResolver getResolver() {
        return registry;
    }
}
