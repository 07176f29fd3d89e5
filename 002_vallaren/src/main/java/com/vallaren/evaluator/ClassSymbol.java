/*
 * Models a class or interface for the evaluator: it records fields, methods, constructors, member
 * classes, a superclass and further supertypes given by name or path, and import paths, then
 * answers lookups against them. Most queries first gather related classes through getAncestors
 * (this class and everything it inherits from) or getAllSupertypes (the enclosing classes too,
 * with what they inherit), both cached until initialize or invalidateCaches clears them, and then
 * scan each class's own tables. Simple type names go through findMember, which caches hits in
 * symbolTable; a nested class hands the last stage to its top-level class, which tries its package
 * and imports. initialize resets a symbol to an empty, pending state, and refresh reruns it
 * through member classes and then clears pending.
 */
package com.vallaren.evaluator;

import com.vallaren.errors.AmbiguousConstructorException;
import com.vallaren.errors.AmbiguousFieldException;
import com.vallaren.errors.DuplicateConstructorException;
import com.vallaren.errors.DuplicateFieldException;
import com.vallaren.errors.DuplicateMethodException;
import com.vallaren.errors.EnclosingAccessException;
import com.vallaren.errors.FieldNotFoundException;
import com.vallaren.errors.InaccessibleInstanceException;
import com.vallaren.errors.IncompatibleOverrideException;
import com.vallaren.errors.IncompatibleThrowsException;
import com.vallaren.errors.MemberNotFoundException;
import com.vallaren.errors.NoMatchingConstructorException;
import com.vallaren.errors.ReturnTypeMismatchException;
import com.vallaren.errors.SymbolNotFoundException;
import com.vallaren.errors.TypeUnavailableException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * A compiled class or interface definition.
 */
public class ClassSymbol extends Type implements ClassMember {

	/**
	 * Shared with every symbol this class creates; getOrCreateChild passes it on, so a class and
	 * its member classes always resolve against the same environment.
	 */
	private TypeEnvironment environment;
	private String binaryName;
	/**
	 * Top-level class of this nesting chain, or this itself for a class whose parent is a package;
	 * findMember sends name lookups that fail locally to it.
	 */
	private ClassSymbol rootClass;
	/**
	 * Directly enclosing class, or null for a top-level class; getEnclosingClass throws when it is
	 * null, which ends the outward walks in getAllSupertypes and checkEnclosingAccess.
	 */
	private ClassSymbol enclosingScope;
	private PackageNode pkg;
	private TypeLookup declaration; // set for classes created from a declaration.
	/**
	 * Built by joining the parent's prefix and simpleName with no separator added; getPrefix
	 * returns it, so member classes extend it in turn.
	 */
	private String qualifiedName;
	private String simpleName;
	private Vector children; // member classes in the order they were created.
	private Vector subclasses; // classes created from declarations inside this class.
	private Hashtable childrenByName; // member classes by simple name.
	/**
	 * True from initialize until refresh finishes; isReady returns its negation, and most lookups
	 * accept a class only while isReady is false.
	 */
	private boolean pending;
	private boolean strict;
	private boolean finalFlag;
	private boolean anonymous;
	private boolean fromDeclaration;
	private boolean abstractFlag;
	/**
	 * Compared against 0 to 3 in isVisibleTo; initialize sets 0.
	 */
	private int accessLevel;
	private String superclassName;     // superclass given by name.
	private String superclassPath[];   // superclass given by path.
	private ClassSymbol superclass; // last result of getSuperclass().
	private boolean collectingSupers; // used internally by getAllSupertypes()
	private boolean collectingAll; // used internally by getAncestors()

	// symbol resolution tables and import stuff.

	private Hashtable duplicateFieldNames; // names of fields that were added more than once.
	private Hashtable fieldsByName; // field names -> FieldSignatures.
	private Hashtable methodsByName; // method names -> Vectors of MethodSignature.
	private Hashtable symbolTable; // maps simple names to already resolved symbols.
	private Vector constructors; // list of constructors.
	private ConstructorSignature defaultConstructor; // a ConstructorSignature representing the default constructor.
	private Hashtable overrideMap; // specific resolutions that are tried before the normal lookup.
	private Hashtable extraTable;
	private Vector resolvedRefs; // resolved class of each reference, filled on demand.
	private Vector arrayRefs; // references given by path, or null.
	private Vector nameRefs; // references given by name, or null.
	private String[][] aliasPaths; // single type import paths.
	private String[][] importPaths; // on demand import paths.
	private ClassMember[] importedRoots; // resolved roots of importPaths, filled on demand.
	private ClassSymbol[] supertypesCache; // cache for getAllSupertypes().
	private ClassSymbol[] allTypesCache; // cache for getAncestors().
	private String fullName;

	/**
	 * Package-level entry points to private state and lookup, for callers in the same package.
	 */
	static boolean isUsable(ClassSymbol c) {
		return c.isReady();
	}

	static Type findSymbol(ClassSymbol c, String s)
			throws SymbolNotFoundException {
		return c.findMember(s);
	}

	static TypeEnvironment environmentOf(ClassSymbol c) {
		return c.environment;
	}

	public int getKind() {
		return 12;
	}

	public String getFullName() {
		return fullName;
	}

	public PackageNode getDeclaringType() {
		return pkg;
	}

	public ClassSymbol getRootClass() {
		return rootClass;
	}

	/**
	 * Builds a class from a declaration: the class that declaration.getCloneableClass() returns
	 * becomes the enclosing class and also records this one in its subclasses, so its
	 * invalidateCaches reaches this class. Names come from that class's prefix and full name plus
	 * simpleName; with a prefix P and name N, qualifiedName and binaryName are both PN.
	 */
	protected ClassSymbol(TypeEnvironment environment, TypeLookup declaration, String simpleName) {
		super(environment);
		this.environment = environment;
		this.environment = environment;
		collectingSupers = false;
		collectingAll = false;
		childrenByName = new Hashtable();
		children = new Vector();
		// This registration happens before initialize runs on this class, but a later initialize
		// or refresh on the enclosing class replaces its subclasses vector and drops it.
		declaration.getCloneableClass().subclasses.addElement(this);
		this.simpleName = simpleName;
		fromDeclaration = true;
		this.declaration = declaration;
		enclosingScope = declaration.getCloneableClass();
		rootClass = declaration.getCloneableClass().getRootClass();
		pkg = declaration.getCloneableClass().getDeclaringType();
		qualifiedName = declaration.getCloneableClass().getPrefix() + "" + simpleName;
		binaryName = "" + declaration.getCloneableClass().getPrefix() + "" + simpleName + "";
		fullName = declaration.getCloneableClass().getFullName() + "" + simpleName;
		initialize();
	}

	/**
	 * Builds a member class (parent is a ClassSymbol) or a top-level class (parent is taken as a
	 * PackageNode); a top-level class is its own root and has no enclosing scope. With an empty
	 * parent prefix all three names are simpleName alone.
	 */
	protected ClassSymbol(TypeEnvironment environment, ClassMember parent, String simpleName) {
		super(environment);
		this.environment = environment;
		this.environment = environment;
		collectingSupers = false;
		collectingAll = false;
		childrenByName = new Hashtable();
		children = new Vector();
		this.simpleName = simpleName;
		fromDeclaration = false;
		declaration = null;
		// Any parent that is not a ClassSymbol is cast to PackageNode, so a different ClassMember
		// would fail here with a ClassCastException.
		if ( parent instanceof ClassSymbol ) {
			enclosingScope = (ClassSymbol)parent;
			rootClass = ((ClassSymbol)parent).getRootClass();
			pkg = ((ClassSymbol)parent).getDeclaringType();
		} else {
			rootClass = this;
			enclosingScope = null;
			pkg = (PackageNode)parent;
		}
		if ( !parent.getPrefix().equals("") ) {
			qualifiedName = parent.getPrefix() + "" + simpleName;
			fullName = parent.getFullName() + "" + simpleName;
			binaryName = "" + parent.getPrefix();
			if ( parent instanceof ClassSymbol ) {
				binaryName = binaryName + "" + simpleName + "";
			} else {
				binaryName = binaryName + "" + simpleName + "";
			}
		} else {
			qualifiedName = simpleName;
			fullName = simpleName;
			binaryName = "" + simpleName + "";
		}
		initialize();
	}

	public StaticRef newCursor() {
		return new StaticRef(this);
	}

	public InstanceRef newContext() {
		return new InstanceRef(this);
	}

	/**
	 * Returns the existing member class of that name, so repeated calls with one name share a
	 * single symbol; otherwise creates it, indexes it by name and appends it to children in
	 * creation order.
	 */
	public ClassSymbol getOrCreateChild(String name) {
		if ( childrenByName.containsKey(name) ) {
			return (ClassSymbol)childrenByName.get(name);
		} else {
			ClassSymbol child = new ClassSymbol(environment,this,name);
			childrenByName.put(name,child);
			children.addElement(child);
			return child;
		}
	}

	/**
	 * Constructors are kept in insertion order with no duplicate check here; checkConstructor
	 * compares them later.
	 */
	public ConstructorSignature addConstructor(String signature) {
		ConstructorSignature m = new ConstructorSignature(this,signature);
		constructors.addElement(m);
		return m;
	}

	public ConstructorSignature createConstructor(String types[][], int dimensions[], String names[]) {
		ConstructorSignature m = new ConstructorSignature(this,types,dimensions,names);
		constructors.addElement(m);
		return m;
	}

	/**
	 * A second field with an existing name replaces the first in fieldsByName and records the name
	 * in duplicateFieldNames, so checkField later fails for that name. Example: adding x twice
	 * keeps only the second FieldSignature, and checkField on it throws DuplicateFieldException.
	 */
	public FieldSignature addField(String name, String type) {
		if ( fieldsByName.containsKey(name) ) {
			duplicateFieldNames.put(name,name);
		}
		FieldSignature fsig = new FieldSignature(this,name,type);
		fieldsByName.put(name,fsig);
		return fsig;
	}

	/**
	 * Same duplicate tracking as addField, with the type given as a path plus array dimensions.
	 */
	public FieldSignature createField(String name, String type[], int dimensions) {
		if ( fieldsByName.containsKey(name) ) {
			duplicateFieldNames.put(name,name);
		}
		FieldSignature fsig = new FieldSignature(this,name,type,dimensions);
		fieldsByName.put(name,fsig);
		return fsig;
	}

	public void setAnonymous(boolean b) {
		anonymous = b;
	}

	public void setAliasPaths(String[][] a) {
		aliasPaths = a;
	}

	/**
	 * importedRoots is sized to match importPaths, because findMember walks importedRoots by index
	 * and reads importPaths at the same index; replacing the paths also discards every resolved
	 * root.
	 */
	public void setImportPaths(String[][] a) {
		importPaths = a;
		importedRoots = new ClassMember[a.length];
	}

	public void setStrict(boolean b) {
		strict = b;
	}

	public void markFinal() {
		finalFlag = true;
	}

	public void unmarkFinal() {
		finalFlag = false;
	}

	/**
	 * addInterface and addNameRef each add one slot to all three parallel vectors, so index i
	 * means the same reference in arrayRefs, nameRefs and resolvedRefs; exactly one of the first
	 * two holds a value, and resolvedRefs starts null until resolveRefAt fills it.
	 */
	public void addInterface(String path[]) {
		arrayRefs.addElement(path);
		nameRefs.addElement(null);
		resolvedRefs.addElement(null);
	}

	public void addNameRef(String name) {
		arrayRefs.addElement(null);
		nameRefs.addElement(name);
		resolvedRefs.addElement(null);
	}

	/**
	 * Methods sharing a name are grouped in one Vector, created on first use; overloads and exact
	 * duplicates are both kept, and checkMethod reports duplicates.
	 */
	public MethodSignature addMethod(String name, String type) {
		MethodSignature m = new MethodSignature(this,name,type);
		if ( !methodsByName.containsKey(name) ) {
			methodsByName.put(name,new Vector());
		}
		((Vector)methodsByName.get(name)).addElement(m);
		return m;
	}

	public MethodSignature createMethod(String name, String type[], int dimensions, String parameters[][], int parameterDimensions[], String parameterNames[]) {
		MethodSignature m = new MethodSignature(this,name,type,dimensions,parameters,parameterDimensions,parameterNames);
		if ( !methodsByName.containsKey(name) ) {
			methodsByName.put(name,new Vector());
		}
		((Vector)methodsByName.get(name)).addElement(m);
		return m;
	}

	public void setAbstract(boolean b) {
		abstractFlag = b;
	}

	/**
	 * Stores a clone, a shallow copy of the table, so entries the caller later adds or removes do
	 * not change lookups here; null turns the override stage of findMember off.
	 */
	public void setOverrideMap(Hashtable overrideMap) {
		if ( overrideMap == null ) {
			this.overrideMap = null;
		} else {
			this.overrideMap = (Hashtable)overrideMap.clone();
		}
	}

	/**
	 * Name and path are exclusive: setting one clears the other, and getSuperclass tries the path
	 * first and then the name.
	 */
	public void setSuperclassName(String name) {
		superclassPath = null;
		superclassName = name;
	}

	public void setSuperclass(String name[]) {
		superclassPath = name;
		superclassName = null;
	}

	public void setAccessLevel(int newAccessLevel) {
		accessLevel = newAccessLevel;
	}

	/**
	 * Resolution order: cached symbolTable entry, override map, member classes of the classes from
	 * getAllSupertypes, then for a top-level class its package, single-type imports and on-demand
	 * imports; a nested class instead recurses into its top-level class. Every class candidate
	 * must be not ready and visible to this class. Hits from any stage but the first and the
	 * recursion are stored in symbolTable; SymbolNotFoundException means every stage missed.
	 */
	private Type findMember(String name)
				throws SymbolNotFoundException {

		// first look into the symbolTable where earlier lookups are cached,
		// then into the override map.

		if ( symbolTable.containsKey(name) ) {
			Type sym = (Type)symbolTable.get(name);
			// Non-class entries, such as the built-in types initialize puts in the table, are
			// returned without the ready and visibility checks.
			if ( sym instanceof ClassSymbol ) {
				if ( !((ClassSymbol)sym).isReady() && ((ClassSymbol)sym).isVisibleTo(this) ) {
					return sym;
				}
			} else {
				return sym;
			}
		}

		if ( overrideMap != null && overrideMap.containsKey(name) ) {
			ClassSymbol sym = (ClassSymbol)overrideMap.get(name);
			if ( !sym.isReady() && sym.isVisibleTo(this) ) {
				symbolTable.put(name,sym);
				return sym;
			}
		}

		// member classes of this class, its enclosing classes and their supertypes.

		ClassSymbol found = null, foundIn = null, sym = null;
		// When several scanned classes have a member class of this name, a later one replaces the
		// current choice only if it containsClass the class where that choice was found, so an
		// entry from a class whose ancestors include the earlier finder wins; otherwise the first
		// accepted entry stays. Which class counts as first depends on the order of the cached
		// array.
		ClassSymbol[] c = getAllSupertypes();
		for ( int i = 0; i < c.length; i ++ ) {
			Hashtable childrenInScope = c[i].childrenByName;
			if ( childrenInScope.containsKey(name) ) {
				sym = (ClassSymbol)childrenInScope.get(name);
				if ( !sym.isReady() && sym.isVisibleTo(this) ) {
					if ( found == null || c[i].containsClass(foundIn) ) {
						found = sym;
						foundIn = c[i];
					}
				}
			}
		}

		if ( found != null ) {
			symbolTable.put(name,found);
			return found;
		}

		// a top level class then looks into its package, its single type
		// imports and its on demand imports. any other class asks its
		// top level class.

		if ( this == getRootClass() ) {

			try {

				// A failed package lookup or an unusable result falls through to the imports
				// rather than ending the search.
				sym = getDeclaringType().loadMember(this,name);
				if ( !sym.isReady() && sym.isVisibleTo(this) ) {
					symbolTable.put(name,sym);
					return sym;
				}

			} catch ( SymbolNotFoundException e ) {
			}

			// A single-type import applies only when its last segment equals the name; the whole
			// path is then resolved from the root package one segment at a time, and a
			// MemberNotFoundException on any segment skips just this import.
			for ( int i = 0; i < aliasPaths.length; i ++ ) {
				if ( aliasPaths[i][aliasPaths[i].length-1].equals(name) ) {
					try {
						ClassMember sym2 = environment.getRootPackage();
						for ( int j = 0; j < aliasPaths[i].length; j ++ ) {
							sym2 = sym2.resolveMember(this,aliasPaths[i][j]);
						}
						if ( sym2 instanceof ClassSymbol ) {
							if ( !((ClassSymbol)sym2).isReady() && ((ClassSymbol)sym2).isVisibleTo(this) ) {
								symbolTable.put(name,sym2);
								return (Type)sym2;
							}
						}
					} catch ( MemberNotFoundException e ) {
					}
				}
			}

			// On-demand import roots are resolved lazily and kept in importedRoots, so each path
			// is walked at most once until setImportPaths replaces them; a path that fails to
			// resolve is not cached and is retried on the next lookup.
			for ( int i = 0; i < importedRoots.length; i ++ ) {
				try {
					ClassMember sym2 = importedRoots[i];
					if ( sym2 == null ) {
						sym2 = environment.getRootPackage();
						for ( int j = 0; j < importPaths[i].length; j ++ ) {
							sym2 = sym2.resolveMember(this,importPaths[i][j]);
						}
						importedRoots[i] = sym2;
					}
					sym2 = sym2.loadMember(this,name);
					// A non-class result from an on-demand import is returned and cached without
					// the ready and visibility checks.
					if ( sym2 instanceof ClassSymbol ) {
						if ( !((ClassSymbol)sym2).isReady() && ((ClassSymbol)sym2).isVisibleTo(this) ) {
							symbolTable.put(name,sym2);
							return (Type)sym2;
						}
					} else {
						symbolTable.put(name,sym2);
						return (Type)sym2;
					}
				} catch ( MemberNotFoundException e ) {
				} catch ( SymbolNotFoundException e2 ) {
				}
			}

		} else {

			// The top-level class's result is not stored in this class's symbolTable; it is cached
			// only in the top-level class, so each call from a nested class repeats its own stages
			// before delegating.
			Type inherited = getRootClass().findMember(name);
			if ( !(inherited instanceof ClassSymbol) || !((ClassSymbol)inherited).isReady() && ((ClassSymbol)inherited).isVisibleTo(this) ) {
				return inherited;
			}

		}

		throw new SymbolNotFoundException();
	}

	/**
	 * Looks the name up among the member classes of this class and all its ancestors, the first
	 * accepted hit in getAncestors order winning; visibility is judged against the caller m, not
	 * this class.
	 */
	public ClassSymbol loadMember(ClassMember m, String className)
				throws SymbolNotFoundException {
		ClassSymbol sym;
		Hashtable childrenInScope;
		ClassSymbol[] c = getAncestors();
		for ( int i = 0; i < c.length; i ++ ) {
			childrenInScope = c[i].childrenByName;
			if ( childrenInScope.containsKey(className) ) {
				sym = (ClassSymbol)childrenInScope.get(className);
				if ( !sym.isReady() && sym.isVisibleTo(m) ) {
					return sym;
				}
			}
		}
		throw new SymbolNotFoundException();
	}

	/**
	 * Adapts loadMember to the ClassMember interface by turning SymbolNotFoundException into
	 * MemberNotFoundException.
	 */
	public ClassMember resolveMember(ClassMember m, String id)
				throws MemberNotFoundException {
		try {
			return loadMember(m,id);
		} catch ( SymbolNotFoundException e ) {
			throw new MemberNotFoundException();
		}
	}

	/**
	 * Only classes built by the declaration constructor have a declaration; others throw.
	 */
	public TypeLookup getDeclaration()
				throws MemberNotFoundException {
		if ( declaration == null ) {
			throw new MemberNotFoundException();
		}
		return declaration;
	}

	/**
	 * A field declared here wins outright, but if target cannot access it the lookup fails instead
	 * of falling back to inherited fields. Otherwise every accessible field of that name among the
	 * ancestors is a candidate. Example: candidates from classes A and B where A containsClass B:
	 * A scores 1 and B scores 0, so A's field is returned; if neither or both contain the other,
	 * AmbiguousFieldException.
	 */
	public FieldSignature resolveField(ClassSymbol target, String fieldName)
				throws FieldNotFoundException, AmbiguousFieldException {
		int i, candidateColumn, score;
		ClassSymbol c[];

		// a field declared in this class hides the inherited ones.

		if ( fieldsByName.containsKey(fieldName) ) {
			if ( ((FieldSignature)fieldsByName.get(fieldName)).isAccessibleFrom(target) ) {
				return (FieldSignature)fieldsByName.get(fieldName);
			}
			throw new FieldNotFoundException();
		}
		c = getAncestors();
		Vector candidates = new Vector();
		for ( i = 0; i < c.length; i ++ ) {
			if ( c[i].fieldsByName.containsKey(fieldName) ) {
				if ( ((FieldSignature)c[i].fieldsByName.get(fieldName)).isAccessibleFrom(target) ) {
					candidates.addElement(c[i].fieldsByName.get(fieldName));
				}
			}
		}

		if ( candidates.size() == 0 ) {
			throw new FieldNotFoundException();
		}
		if ( candidates.size() == 1 ) {
			return (FieldSignature)candidates.elementAt(0);
		}

		// several candidates: pick the one whose class contains the classes
		// of all the others. if there is none or more than one, fail.

		candidateColumn = -1;
		// score stays 1 only when candidate i's class contains the class of every other candidate;
		// a second candidate reaching 1 makes the result ambiguous at once.
		for ( i = 0; i < candidates.size(); i ++ ) {
			score = 1;
			for ( int j = 0; j < candidates.size(); j ++ ) {
				if ( j != i ) {
					if ( !((FieldSignature)candidates.elementAt(i)).getCloneableClass().containsClass(((FieldSignature)candidates.elementAt(j)).getCloneableClass()) ) {
						score = 0;
						break;
					}
				}
			}
			if ( score == 1 ) {
				if ( candidateColumn != -1 ) {
					throw new AmbiguousFieldException();
				}
				candidateColumn = i;
			}
		}
		if ( candidateColumn != -1 ) {
			return (FieldSignature)candidates.elementAt(candidateColumn);
		}
		throw new AmbiguousFieldException();
	}

	/**
	 * Unlike resolveField, an own field that this class cannot access falls through to the search,
	 * and the search uses getAllSupertypes, so fields of enclosing classes and their supertypes
	 * count as well. Ties go to the candidate whose class isSubclassOf every other's, again with
	 * at most one allowed.
	 */
	public FieldSignature resolveOwnField(String fieldName)
				throws FieldNotFoundException, AmbiguousFieldException {
		int i, candidateColumn, score;
		ClassSymbol c[];

		// a field declared in this class hides the others.

		if ( fieldsByName.containsKey(fieldName) ) {
			if ( ((FieldSignature)fieldsByName.get(fieldName)).isAccessibleFrom(this) ) {
				return (FieldSignature)fieldsByName.get(fieldName);
			}
		}
		c = getAllSupertypes();
		Vector candidates = new Vector();
		for ( i = 0; i < c.length; i ++ ) {
			if ( c[i].fieldsByName.containsKey(fieldName) ) {
				if ( ((FieldSignature)c[i].fieldsByName.get(fieldName)).isAccessibleFrom(this) ) {
					candidates.addElement(c[i].fieldsByName.get(fieldName));
				}
			}
		}

		if ( candidates.size() == 0 ) {
			throw new FieldNotFoundException();
		}
		if ( candidates.size() == 1 ) {
			return (FieldSignature)candidates.elementAt(0);
		}

		// several candidates: pick the one whose class is a subclass of the
		// classes of all the others. if there is none or more than one, fail.

		candidateColumn = -1;
		for ( i = 0; i < candidates.size(); i ++ ) {
			score = 1;
			for ( int j = 0; j < candidates.size(); j ++ ) {
				if ( j != i ) {
					if ( !((FieldSignature)candidates.elementAt(i)).getCloneableClass().isSubclassOf(((FieldSignature)candidates.elementAt(j)).getCloneableClass()) ) {
						score = 0;
						break;
					}
				}
			}
			if ( score == 1 ) {
				if ( candidateColumn != -1 ) {
					throw new AmbiguousFieldException();
				}
				candidateColumn = i;
			}
		}
		if ( candidateColumn != -1 ) {
			return (FieldSignature)candidates.elementAt(candidateColumn);
		}
		throw new AmbiguousFieldException();
	}

	/**
	 * Drops both cached supertype arrays and rebuilds symbolTable with only the built-in types and
	 * this class's own name, then recurses into member classes and into classes created from
	 * declarations inside this one, since their cached views may include this class's data. Other
	 * tables and flags are left unchanged, unlike initialize.
	 */
	public void invalidateCaches() {
		supertypesCache = null;
		allTypesCache = null;
		symbolTable = new Hashtable();
		symbolTable.put(decode(""),environment.getBooleanType());
		symbolTable.put(decode(""),environment.getByteType());
		symbolTable.put(decode(""),environment.getCharType());
		symbolTable.put(decode(""),environment.getDoubleType());
		symbolTable.put(decode(""),environment.getFloatType());
		symbolTable.put(decode(""),environment.getIntType());
		symbolTable.put(decode(""),environment.getLongType());
		symbolTable.put(decode(""),environment.getShortType());
		symbolTable.put(simpleName,this);
		Enumeration e = children.elements();
		while ( e.hasMoreElements() ) {
			((ClassSymbol)e.nextElement()).invalidateCaches();
		}
		Enumeration e2 = subclasses.elements();
		while ( e2.hasMoreElements() ) {
			((ClassSymbol)e2.nextElement()).invalidateCaches();
		}
	}

	/**
	 * Resets this symbol to an empty, pending state with no members, supertype references or
	 * caches; finalFlag starts true, abstractFlag false, access level 0, and an empty simple name
	 * marks the class anonymous. Member classes and the children list are kept.
	 */
	public void initialize() {
		pending = true;
		subclasses = new Vector();
		superclassPath = null;
		superclassName = null;
		superclass = null;
		fieldsByName = new Hashtable();
		duplicateFieldNames = new Hashtable();
		methodsByName = new Hashtable();
		extraTable = new Hashtable();
		resolvedRefs = new Vector();
		arrayRefs = new Vector();
		nameRefs = new Vector();
		constructors = new Vector();
		// The default constructor has no parameters; findConstructors and findConstructorsMatching
		// hand it out when the class declares no constructors of its own.
		defaultConstructor = new ConstructorSignature(this,new String[0][],new int[0],new String[]{""});
		finalFlag = true;
		abstractFlag = false;
		strict = false;
		if ( simpleName.equals("") ) {
			anonymous = true;
		} else {
			anonymous = false;
		}
		accessLevel = 0;
		overrideMap = null;
		// Only a top-level class gets import settings here, one on-demand path and no single-type
		// imports; on other classes these fields stay as they were, and findMember reads them only
		// on the top-level class.
		if ( getRootClass() == this ) {
			importPaths = new String[][]{{decode(""),decode("")}};
			aliasPaths = new String[0][];
			importedRoots = new ClassMember[]{null};
		}
		supertypesCache = null;
		allTypesCache = null;

		// the built-in types are always in scope.

		symbolTable = new Hashtable();
		symbolTable.put(decode(""),environment.getBooleanType());
		symbolTable.put(decode(""),environment.getByteType());
		symbolTable.put(decode(""),environment.getCharType());
		symbolTable.put(decode(""),environment.getDoubleType());
		symbolTable.put(decode(""),environment.getFloatType());
		symbolTable.put(decode(""),environment.getIntType());
		symbolTable.put(decode(""),environment.getLongType());
		symbolTable.put(decode(""),environment.getShortType());
		symbolTable.put(simpleName,this);
	}

	/**
	 * Resets member classes first, depth first, then this class, and only then clears pending, so
	 * after a refresh isReady returns true for every class in this subtree.
	 */
	public void refresh() {
		Enumeration e = children.elements();
		while ( e.hasMoreElements() ) {
			((ClassSymbol)e.nextElement()).refresh();
		}
		initialize();
		pending = false;
	}

	/**
	 * Only a constructor owned by this class is checked; another constructor with the same
	 * signature, compared by identity to skip itself, throws DuplicateConstructorException.
	 */
	public void checkConstructor(ConstructorSignature sig)
				throws DuplicateConstructorException {

		// fails if another constructor of this class has the same signature.

		if ( sig.getCloneableClass() != this ) {
			return;
		}
		for ( int i = 0; i < constructors.size(); i ++ ) {
			if ( sig != constructors.elementAt(i) ) {
				if ( sig.isSameSignature((ConstructorSignature)constructors.elementAt(i)) ) {
					throw new DuplicateConstructorException();
				}
			}
		}
	}

	public void checkField(FieldSignature sig)
				throws DuplicateFieldException {

		// fails if a field of that name was added more than once.

		if ( sig.getCloneableClass() != this ) {
			return;
		}
		if ( duplicateFieldNames.containsKey(sig.getName()) ) {
			throw new DuplicateFieldException();
		}
	}

	/**
	 * Checks run in a fixed order: duplicate signature in this class, then agreement with the
	 * inherited method it overrides on return type, the classes listed by getArgument,
	 * availability, the synthetic flag and kind. A method owned by another class returns at once
	 * without any check.
	 */
	public void checkMethod(MethodSignature sig)
				throws DuplicateMethodException, ReturnTypeMismatchException, IncompatibleOverrideException, IncompatibleThrowsException {
		int i;
		ClassSymbol[] c;

		// fails if another method of this class has the same signature.

		if ( sig.getCloneableClass() != this ) {
			return;
		}
		if ( methodsByName.containsKey(sig.getName()) ) {
			Vector searchSet = (Vector)methodsByName.get(sig.getName());
			for ( i = 0; i < searchSet.size(); i ++ ) {
				if ( sig != searchSet.elementAt(i) ) {
					if ( sig.isSameSignature((MethodSignature)searchSet.elementAt(i)) ) {
						throw new DuplicateMethodException();
					}
				}
			}
		}

		// find the inherited method that this one overrides, if any.

		c = getAncestors();
		MethodSignature override = null;
		for ( i = 0; i < c.length; i ++ ) {
			if ( c[i] == this ) {
				continue;
			}
			if ( c[i].methodsByName.containsKey(sig.getName()) ) {
				Vector searchSet = (Vector)c[i].methodsByName.get(sig.getName());
				for ( int j = 0; j < searchSet.size(); j ++ ) {
					MethodSignature msig = (MethodSignature)searchSet.elementAt(j);
					if ( msig.isAccessibleFrom(this) && msig.isSameSignature(sig) ) {
						if ( override == null ) {
							override = msig;
						} else {
							if ( msig.getCloneableClass().isFinal() && override.getCloneableClass().isOpen() ) {
								override = msig;
							}
						}
					}
				}
			}
		}

		// the overriding method must agree with the overridden one.

		if ( override != null ) {
			try {
				// Return types are compared by identity, and a return type that cannot be resolved
				// skips this check rather than failing.
				if ( override.getReturnType() != sig.getReturnType() ) {
					throw new ReturnTypeMismatchException();
				}
			} catch ( SymbolNotFoundException e ) {
			}

			// Each class from getArgument on the new method must be contained by RuntimeException
			// or Error, which skips it, or must contain some class from the overridden method's
			// list; a class whose lookup fails is skipped too.
			for ( i = 0; i < sig.getValueCount(); i ++ ) {
				try {
					ClassSymbol lookup = sig.getArgument(i);
					if ( lookup.containsClass(getEnvironment().getRuntimeExceptionClass()) || lookup.containsClass(getEnvironment().getErrorClass()) ) {
						continue;
					}
					boolean same = false;
					for ( int j = 0; j < override.getValueCount(); j ++ ) {
						try {
							if ( lookup.containsClass(override.getArgument(j) ) ) {
								same = true;
								break;
							}
						} catch ( TypeUnavailableException e ) {
						}
					}
					if ( !same ) {
						throw new IncompatibleThrowsException();
					}
				} catch ( TypeUnavailableException e ) {
				}
			}

			if ( override.isAvailable() != sig.isAvailable() ) {
				throw new IncompatibleOverrideException();
			}
			if ( override.isSynthetic() ) {
				throw new IncompatibleOverrideException();
			}

			// kinds 1, 3, 0 and 2 in decreasing order of what the overriding method must allow.

			if ( override.getKind() == 1 ) {
				if ( sig.getKind() != 1 ) {
					throw new IncompatibleOverrideException();
				}
			} else if ( override.getKind() == 3 ) {
				if ( sig.getKind() == 2 || sig.getKind() == 0 ) {
					throw new IncompatibleOverrideException();
				}
			} else {
				if ( override.getKind() == 0 && sig.getKind() == 2 ) {
					throw new IncompatibleOverrideException();
				}
			}
		}
	}

	/**
	 * Gathers each accessible method marked deprecated in any ancestor, this class included,
	 * unless some ancestor holds a method with the same signature that is not deprecated.
	 * Duplicate entries are possible when several ancestors declare the same deprecated signature
	 * and none has a counterpart.
	 */
	public MethodSignature[] getUnimplementedMethods() {
		ClassSymbol[] c = getAncestors();
		Vector unimplemented = new Vector();
		for ( int i = 0; i < c.length; i ++ ) {
			Enumeration e = c[i].methodsByName.elements();
			while ( e.hasMoreElements() ) {
				Vector v = (Vector)e.nextElement();
				for ( int j = 0; j < v.size(); j ++ ) {
					MethodSignature msig = (MethodSignature)v.elementAt(j);
					if ( msig.isAccessibleFrom(this) && msig.isDeprecated() ) {

						// keep it unless some class supplies a body with the same signature.

						int k = 0;
						// The labelled loop scans every ancestor; breaking out of search skips the
						// add, and reaching k == c.length adds the method.
						search: while ( true ) {
							if ( k >= c.length ) {
								unimplemented.addElement(msig);
								break;
							}
							Hashtable methods = c[k].methodsByName;
							if ( methods.containsKey(msig.getName()) ) {
								Vector searchSet = (Vector)methods.get(msig.getName());
								for ( int l = 0; l < searchSet.size(); l ++ ) {
									MethodSignature other = (MethodSignature)searchSet.elementAt(l);
									if ( other.isSameSignature(msig) && !other.isDeprecated() ) {
										break search;
									}
								}
							}
							k ++;
						}
					}
				}
			}
		}
		MethodSignature[] func = new MethodSignature[unimplemented.size()];
		unimplemented.copyInto(func);
		return func;
	}

	public int getChildCount() {
		return children.size();
	}

	public ClassSymbol getChild(int i) {
		return (ClassSymbol)children.elementAt(i);
	}

	public int getResolvedCount() {
		return resolvedRefs.size();
	}

	/**
	 * The cached result is reused only while it is not ready; otherwise the reference is resolved
	 * again from its path (via resolveType) or its name (via resolveClass) and stored. If both are
	 * null, or resolution yields null, SymbolNotFoundException follows.
	 */
	public ClassSymbol resolveRefAt(int i)
				throws SymbolNotFoundException {

		// references are resolved on first use and cached.

		if ( resolvedRefs.elementAt(i) != null ) {
			if ( !((ClassSymbol)resolvedRefs.elementAt(i)).isReady() ) {
				return (ClassSymbol)resolvedRefs.elementAt(i);
			}
		}

		if ( arrayRefs.elementAt(i) != null ) {
			resolvedRefs.setElementAt(getEnvironment().resolveType(this,(String[])arrayRefs.elementAt(i),0),i);
		} else if ( nameRefs.elementAt(i) != null ) {
			resolvedRefs.setElementAt(getEnvironment().resolveClass(this,(String)nameRefs.elementAt(i)),i);
		}

		if ( resolvedRefs.elementAt(i) == null ) {
			throw new SymbolNotFoundException();
		}

		return (ClassSymbol)resolvedRefs.elementAt(i);
	}

	public ClassSymbol getEnclosingClass()
				throws SymbolNotFoundException {
		if ( enclosingScope == null ) {
			throw new SymbolNotFoundException();
		}
		return enclosingScope;
	}

	/**
	 * Walks from this class through getSuperclass and every resolved reference, depth first with a
	 * stack, using the table to visit each class once; the result includes this class and is
	 * cached. Enumerating a Hashtable gives no fixed order, so callers must not rely on the array
	 * order.
	 */
	public ClassSymbol[] getAncestors() {
		if ( allTypesCache != null ) {
			return allTypesCache;
		}

		// A nested call while collecting, for example from a getSuperclass or resolveRefAt that
		// reaches this class again, would otherwise loop forever; this stopgap answer is not
		// cached.
		if ( collectingAll ) {

			// re-entered while collecting: fall back to the default superclass and this class.

			return new ClassSymbol[]{environment.getObjectClass(),this};

		}

		Hashtable table = new Hashtable();

		// The finally block clears the guard even when resolution throws an unchecked exception,
		// so a later call can try again.
		try {
			collectingAll = true;

			Stack collector = new Stack();
			collector.push(this);
			while ( !collector.empty() ) {
				ClassSymbol tag = (ClassSymbol)collector.pop();
				if ( !table.containsKey(tag) ) {
					table.put(tag,tag);
					try {
						collector.push(tag.getSuperclass());
					} catch ( SymbolNotFoundException e ) {
					}
					for ( int i = 0; i < tag.getResolvedCount(); i ++ ) {
						try {
							collector.push(tag.resolveRefAt(i));
						} catch ( SymbolNotFoundException e ) {
						}
					}

				}
			}
			allTypesCache = new ClassSymbol[table.size()];
			Enumeration e = table.elements();
			int i = 0;
			while ( e.hasMoreElements() ) {
				allTypesCache[i++] = (ClassSymbol)e.nextElement();
			}

		} finally {
			collectingAll = false;
		}
		return allTypesCache;
	}

	/**
	 * Two phases: first the enclosing chain through getEnclosingClass, then the inheritance
	 * closure of every class in that chain, as in getAncestors. The result therefore holds this
	 * class, its enclosing classes and all their supertypes, and is cached.
	 */
	public ClassSymbol[] getAllSupertypes() {
		if ( supertypesCache != null ) {
			return supertypesCache;
		}

		if ( !collectingSupers ) {

			try {
				collectingSupers = true;

				// first the chain of enclosing classes.

				Hashtable table = new Hashtable();
				Stack collector = new Stack();
				collector.push(this);
				while ( !collector.empty() ) {
					ClassSymbol tag = (ClassSymbol)collector.pop();
					if ( !table.containsKey(tag) ) {
						table.put(tag,tag);
						try {
							collector.push(tag.getEnclosingClass());
						} catch ( SymbolNotFoundException ex ) {
						}
					}
				}

				// then everything each of them inherits from.

				Enumeration e = table.elements();
				while ( e.hasMoreElements() ) {
					collector.push(e.nextElement());
				}
				Hashtable all = new Hashtable();
				while ( !collector.empty() ) {
					ClassSymbol tag = (ClassSymbol)collector.pop();
					if ( !all.containsKey(tag) ) {
						all.put(tag,tag);
						try {
							collector.push(tag.getSuperclass());
						} catch ( SymbolNotFoundException ex ) {
						}
						for ( int i = 0; i < tag.getResolvedCount(); i ++ ) {
							try {
								collector.push(tag.resolveRefAt(i));
							} catch ( SymbolNotFoundException ex ) {
							}
						}
					}
				}
				supertypesCache = new ClassSymbol[all.size()];
				Enumeration e2 = all.elements();
				int i = 0;
				while ( e2.hasMoreElements() ) {
					supertypesCache[i++] = (ClassSymbol)e2.nextElement();
				}

			} finally {
				collectingSupers = false;
			}
			return supertypesCache;

		}

		// re-entered while collecting: only the enclosing classes, not cached.

		Hashtable table = new Hashtable();
		Stack collector = new Stack();
		collector.push(this);
		while ( !collector.empty() ) {
			ClassSymbol tag = (ClassSymbol)collector.pop();
			if ( !table.containsKey(tag) ) {
				table.put(tag,tag);
				try {
					collector.push(tag.getEnclosingClass());
				} catch ( SymbolNotFoundException ex ) {
				}
			}
		}
		ClassSymbol[] out = new ClassSymbol[table.size()];
		Enumeration e = table.elements();
		int i = 0;
		while ( e.hasMoreElements() ) {
			out[i++] = (ClassSymbol)e.nextElement();
		}
		return out;
	}

	public String getName() {
		return simpleName;
	}

	public int getAccessLevel() {
		return accessLevel;
	}

	public boolean isStrict() {
		return strict;
	}

	public boolean isFinal() {
		return finalFlag;
	}

	public boolean isAbstract() {
		return abstractFlag;
	}

	public boolean isClassClass() {
		if ( this != getEnvironment().getClassClass() ) {
			return false;
		}
		return true;
	}

	/**
	 * Unlike getAncestors this walk caches nothing and stops as soon as this class turns up again
	 * as an enclosing class, a superclass or a resolved reference; unresolvable links are skipped.
	 * Reaching this class a second time means a cycle runs through it.
	 */
	public boolean hasCircularSuperclass() {

		// walks the enclosing classes, then everything they inherit from,
		// and reports whether this class is reached again.

		Hashtable table = new Hashtable();
		Stack collector = new Stack();
		collector.push(this);
		while ( !collector.empty() ) {
			ClassSymbol tag = (ClassSymbol)collector.pop();
			if ( !table.containsKey(tag) ) {
				table.put(tag,tag);
				try {
					ClassSymbol s = tag.getEnclosingClass();
					if ( s == this ) {
						return true;
					}
					collector.push(s);
				} catch ( SymbolNotFoundException e ) {
				}
			}
		}

		Enumeration e = table.elements();
		while ( e.hasMoreElements() ) {
			collector.push(e.nextElement());
		}

		// The table is replaced so the second phase visits the enclosing classes again, this time
		// following their supertypes.
		table = new Hashtable();
		while ( !collector.empty() ) {
			ClassSymbol tag = (ClassSymbol)collector.pop();
			if ( !table.containsKey(tag) ) {
				table.put(tag,tag);
				try {
					ClassSymbol s = tag.getSuperclass();
					if ( s == this ) {
						return true;
					}
					collector.push(s);
				} catch ( SymbolNotFoundException e2 ) {
				}
				for ( int i = 0; i < tag.getResolvedCount(); i ++ ) {
					try {
						ClassSymbol s = tag.resolveRefAt(i);
						if ( s == this ) {
							return true;
						}
						collector.push(s);
					} catch ( SymbolNotFoundException e2 ) {
					}
				}
			}
		}
		return false;
	}

	public boolean isAnonymous() {
		return anonymous;
	}

	public boolean isOpen() {
		if ( finalFlag ) {
			return false;
		}
		return true;
	}

	public boolean isDeclared() {
		return fromDeclaration;
	}

	/**
	 * External means neither built from a declaration nor implicit; with isImplicit this splits
	 * every class not from a declaration.
	 */
	public boolean isExternal() {
		if ( !fromDeclaration && !isImplicit() ) {
			return true;
		}
		return false;
	}

	/**
	 * Checks membership in getAllSupertypes, so an enclosing class or one of its supertypes also
	 * counts as a match here.
	 */
	public boolean isSubclassOf(ClassSymbol c) {
		if ( c == this ) {
			return true;
		}
		ClassSymbol c2[] = getAllSupertypes();
		for ( int i = 0; i < c2.length; i ++ ) {
			if ( c2[i] == c ) {
				return true;
			}
		}
		return false;
	}

	public boolean isDefaultSuperclass() {
		if ( this != getEnvironment().getObjectClass() ) {
			return false;
		}
		return true;
	}

	/**
	 * Passes when lookup's class contains this class. Otherwise it must be a subclass, in the
	 * isSubclassOf sense, and the walk goes outward from it through enclosing classes until one
	 * contains this class; every class passed must be non-abstract and, if declared, have an
	 * unavailable declaration. Running out of enclosing classes ends in the final throw.
	 */
	public void checkEnclosingAccess(TypeLookup lookup)
				throws InaccessibleInstanceException, EnclosingAccessException {
		if ( lookup.isAvailable() ) {
			throw new InaccessibleInstanceException();
		}
		if ( lookup.getCloneableClass().containsClass(this) ) {
			return;
		}
		if ( lookup.getCloneableClass().isSubclassOf(this) ) {
			try {
				for ( ClassSymbol c = lookup.getCloneableClass(); !c.containsClass(this); c = c.getEnclosingClass() ) {
					if ( c.isAbstract() ) {
						throw new InaccessibleInstanceException();
					}
					if ( c.isDeclared() ) {
						try {
							if ( c.getDeclaration().isAvailable() ) {
								throw new InaccessibleInstanceException();
							}
						} catch ( MemberNotFoundException e ) {
						}
					}
				}
				return;
			} catch ( SymbolNotFoundException e ) {
			}
		}
		throw new InaccessibleInstanceException();
	}

	public boolean isStringClass() {
		if ( this != getEnvironment().getStringClass() ) {
			return false;
		}
		return true;
	}

	/**
	 * Checks membership in getAncestors, so unlike isSubclassOf enclosing classes do not count.
	 */
	public boolean containsClass(ClassSymbol c) {
		if ( c == this ) {
			return true;
		}
		ClassSymbol[] c2 = getAncestors();
		for ( int i = 0; i < c2.length; i ++ ) {
			if ( c2[i] == c ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Implicit means not from a declaration and either abstract or top-level.
	 */
	public boolean isImplicit() {
		if ( !fromDeclaration && (isAbstract() || enclosingScope == null) ) {
			return true;
		}
		return false;
	}

	public String getBinaryPath() {
		return binaryName;
	}

	public boolean isVisibleTo(ClassMember m) {

		// access level 1 is visible everywhere, 0 within the package,
		// 3 within the package and to subclasses, 2 within the top level class.

		if ( m instanceof ClassSymbol ) {
			// Example: a level 3 class is visible to a class in another package only if that class
			// containsClass this one.
			if ( getAccessLevel() == 1 ) {
				return true;
			}
			if ( getAccessLevel() == 0 ) {
				if ( m.getDeclaringType() == getDeclaringType() ) {
					return true;
				}
			} else if ( getAccessLevel() == 3 ) {
				if ( m.getDeclaringType() == getDeclaringType() ) {
					return true;
				}
				if ( ((ClassSymbol)m).containsClass(this) ) {
					return true;
				}
			} else if ( getAccessLevel() == 2 && ((ClassSymbol)m).getRootClass() == getRootClass() ) {
				return true;
			}
		} else if ( m instanceof PackageNode ) {
			if ( getAccessLevel() == 1 ) {
				return true;
			}
			if ( getAccessLevel() == 0 ) {
				if ( m == getDeclaringType() ) {
					return true;
				}
			} else if ( getAccessLevel() == 3 ) {
				if ( m == getDeclaringType() ) {
					return true;
				}
			} else {
				getAccessLevel();
			}
		}
		return false;
	}

	public ClassSymbol getSuperclass()
				throws SymbolNotFoundException {

		// the superclass is resolved again on every call; a stale one is dropped first.

		if ( superclass != null && superclass.isReady() ) {
			superclass = null;
		}

		if ( superclassPath != null ) {
			superclass = (ClassSymbol)getEnvironment().resolveType(this,superclassPath,0);
		} else if ( superclassName != null ) {
			superclass = getEnvironment().resolveClass(this,superclassName);
		} else if ( !isDefaultSuperclass() ) {
			superclass = getEnvironment().getObjectClass();
		}

		if ( superclass == null ) {
			throw new SymbolNotFoundException();
		}
		return superclass;
	}

	public String getPrefix() {
		return qualifiedName;
	}

	/**
	 * With strict true only methods whose isAvailable holds are kept from the collectMethods
	 * result; with false the full result is returned.
	 */
	public MethodSignature[] findMethods(ClassSymbol writer, String name, boolean strict) {
		if ( !strict ) {
			return collectMethods(writer,name);
		}
		MethodSignature[] methods = collectMethods(writer,name);
		Vector okMethods = new Vector();
		for ( int i = 0; i < methods.length; i ++ ) {
			if ( methods[i].isAvailable() ) {
				okMethods.addElement(methods[i]);
			}
		}
		methods = new MethodSignature[okMethods.size()];
		okMethods.copyInto(methods);
		return methods;
	}

	/**
	 * Declared constructors are filtered by accessibility from writer only, with no argument
	 * matching.
	 */
	public ConstructorSignature[] findConstructors(ClassSymbol writer) {
		if ( constructors.size() == 0 ) {

			// without own constructors the default constructor applies when the
			// nearest superclass with constructors has a single one without arguments.

			try {
				Hashtable h = new Hashtable();
				ClassSymbol s = getSuperclass();
				while ( true ) {
					if ( h.containsKey(s) ) {
						return new ConstructorSignature[0];
					}
					h.put(s,s);
					if ( s.constructors.size() != 0 ) {
						break;
					}
					s = s.getSuperclass();
				}
				ConstructorSignature c[] = s.findConstructorsMatching(this,new Type[0]);
				if ( c.length != 1 ) {
					return new ConstructorSignature[0];
				}
				if ( c[0].getParameterCount() != 0 ) {
					return new ConstructorSignature[0];
				}
				return new ConstructorSignature[]{defaultConstructor};
			} catch ( SymbolNotFoundException e ) {
				return new ConstructorSignature[]{defaultConstructor};
			}
		}
		Vector array = new Vector();
		for ( int i = 0; i < constructors.size(); i ++ ) {
			ConstructorSignature method = (ConstructorSignature)constructors.elementAt(i);
			if ( method.isAccessibleFrom(writer) ) {
				array.addElement(method);
			}
		}
		ConstructorSignature[] methods = new ConstructorSignature[array.size()];
		array.copyInto(methods);
		return methods;
	}

	/**
	 * Returns three parallel arrays: type names, field names, and whether the entry came from a
	 * class other than this one. Entries are keyed by type, a space and the name, so a field with
	 * an unresolvable type is keyed as null followed by its name.
	 */
	public Object[] describeFields(ClassSymbol writer, boolean strict) {
		int i;
		ClassSymbol[] c = getAncestors();
		Hashtable set = new Hashtable();
		for ( i = 0; i < c.length; i ++ ) {
			Enumeration e = c[i].fieldsByName.elements();
			while ( e.hasMoreElements() ) {
				FieldSignature fsig = (FieldSignature)e.nextElement();
				if ( !set.containsKey(fsig.getName()) ) {
					if ( strict && !fsig.isAvailable() ) {
						continue;
					}
					if ( !fsig.isAccessibleFrom(writer) ) {
						continue;
					}
					String key = fsig.getName();
					String argType = null, retName = null;
					try {
						argType = fsig.getTypeName();
					} catch ( SymbolNotFoundException e2 ) {
					}
					retName = argType + " " + key;
					String val = (fsig.getCloneableClass() != this) ? "" : null;
					// An existing entry is replaced only if it was inherited, so a field declared
					// in this class keeps its entry whatever the order in which ancestors are
					// scanned.
					if ( !set.containsKey(retName) || ((String[])set.get(retName))[2] != null ) {
						set.put(retName,new String[]{argType,key,val});
					}
				}
			}
		}
		Object[] ret = new Object[3];
		ret[0] = new String[set.size()];
		ret[1] = new String[set.size()];
		ret[2] = new boolean[set.size()];
		Enumeration e = set.elements();
		i = 0;
		while ( e.hasMoreElements() ) {
			String[] data = (String[])e.nextElement();
			((String[])ret[0])[i] = data[0];
			((String[])ret[1])[i] = data[1];
			((boolean[])ret[2])[i] = data[2] != null ? true : false;
			i = i + 1;
		}
		return ret;
	}

	/**
	 * Returns four parallel arrays: return type names, method names, whether the entry came only
	 * from other classes, and whether any contributing method is parameterized. Overloads sharing
	 * return type and name collapse into a single entry.
	 */
	public Object[] describeMethods(ClassSymbol writer, boolean strict) {
		int i;
		ClassSymbol[] c = getAncestors();
		Hashtable set = new Hashtable();
		for ( i = 0; i < c.length; i ++ ) {
			Enumeration e = c[i].methodsByName.elements();
			while ( e.hasMoreElements() ) {
				Vector v = (Vector)e.nextElement();
				for ( int j = 0; j < v.size(); j ++ ) {
					MethodSignature msig = (MethodSignature)v.elementAt(j);
					if ( !set.containsKey(msig.getName()) ) {
						if ( strict && !msig.isAvailable() ) {
							continue;
						}
						if ( !msig.isAccessibleFrom(writer) ) {
							continue;
						}
						String key = msig.getName();
						String ret = null, retName = null;
						try {
							ret = msig.getReturnTypeName();
						} catch ( SymbolNotFoundException e2 ) {
						}
						retName = ret + " " + key;
						String val = (msig.getCloneableClass() != this) ? "" : null;
						String peek = msig.isParameterized() ? "" : null;
						// Merging keeps the flags sticky: once any contributor is this class's own
						// the third flag stays false, and once any is parameterized the fourth
						// stays true.
						if ( set.containsKey(retName) ) {
							if ( ((String[])set.get(retName))[2] == null ) {
								val = null;
							}
							if ( ((String[])set.get(retName))[3] != null ) {
								peek = "";
							}
						}
						set.put(retName,new String[]{ret,key,val,peek});
					}
				}
			}
		}
		Object[] ret = new Object[4];
		ret[0] = new String[set.size()];
		ret[1] = new String[set.size()];
		ret[2] = new boolean[set.size()];
		ret[3] = new boolean[set.size()];
		Enumeration e = set.elements();
		i = 0;
		while ( e.hasMoreElements() ) {
			String[] data = (String[])e.nextElement();
			((String[])ret[0])[i] = data[0];
			((String[])ret[1])[i] = data[1];
			((boolean[])ret[2])[i] = data[2] != null ? true : false;
			((boolean[])ret[3])[i] = data[3] != null ? true : false;
			i = i + 1;
		}
		return ret;
	}

	/**
	 * The result can depend on the order of the getAncestors array: when two classes with the same
	 * signature neither replace each other, whichever is met first stays.
	 */
	public MethodSignature[] collectMethods(ClassSymbol writer, String id) {
		ClassSymbol[] c;
		int i, j, k;

		// collects the methods of that name accessible from the writer.

		c = getAncestors();
		Vector candidates = new Vector();
		for ( i = 0; i < c.length; i ++ ) {
			if ( c[i].methodsByName.containsKey(id) ) {
				Vector searchSet = (Vector)c[i].methodsByName.get(id);
				for ( j = 0; j < searchSet.size(); j ++ ) {
					MethodSignature msig = (MethodSignature)searchSet.elementAt(j);
					if ( msig.isAccessibleFrom(writer) ) {

						// a method from a final class or from a subclass replaces one
						// with the same signature; otherwise the new one is dropped.

						boolean permit = true;
						// Example: B's method m() is kept and A's m() arrives next; if A's class
						// is final and B's is open, or A's class isSubclassOf B's, B's entry is
						// removed and A's added, otherwise A's is dropped.
						for ( k = 0; k < candidates.size(); k ++ ) {
							MethodSignature method = (MethodSignature)candidates.elementAt(k);
							if ( msig.isSameSignature(method) ) {
								if ( msig.getCloneableClass().isFinal() && method.getCloneableClass().isOpen() ) {
									candidates.removeElement(method);
								} else if ( msig.getCloneableClass().isSubclassOf(method.getCloneableClass()) ) {
									candidates.removeElement(method);
								} else {
									permit = false;
									break;
								}
							}
						}
						if ( permit ) {
							candidates.addElement(msig);
						}
					}
				}
			}
		}
		MethodSignature[] func = new MethodSignature[candidates.size()];
		candidates.copyInto(func);
		return func;
	}

	/**
	 * Same merging as collectMethods, but accessibility is judged from this class and the search
	 * covers getAllSupertypes, so methods of enclosing classes also count.
	 */
	public MethodSignature[] findMethodsNamed(String id) {
		int i, j, k;

		// collects the methods of that name accessible from this class.

		ClassSymbol[] c = getAllSupertypes();
		Vector candidates = new Vector();
		for ( i = 0; i < c.length; i ++ ) {
			if ( c[i].methodsByName.containsKey(id) ) {
				Vector searchSet = (Vector)c[i].methodsByName.get(id);
				for ( j = 0; j < searchSet.size(); j ++ ) {
					MethodSignature msig = (MethodSignature)searchSet.elementAt(j);
					if ( msig.isAccessibleFrom(this) ) {

						// a method from a final class or from a subclass replaces one
						// with the same signature; otherwise the new one is dropped.

						boolean permit = true;
						for ( k = 0; k < candidates.size(); k ++ ) {
							MethodSignature method = (MethodSignature)candidates.elementAt(k);
							if ( msig.isSameSignature(method) ) {
								if ( msig.getCloneableClass().isFinal() && method.getCloneableClass().isOpen() ) {
									candidates.removeElement(method);
								} else if ( msig.getCloneableClass().isSubclassOf(method.getCloneableClass()) ) {
									candidates.removeElement(method);
								} else {
									permit = false;
									break;
								}
							}
						}
						if ( permit ) {
							candidates.addElement(msig);
						}
					}
				}
			}
		}
		MethodSignature[] func = new MethodSignature[candidates.size()];
		candidates.copyInto(func);
		return func;
	}

	/**
	 * Matches constructors with exactly input.length parameters whose types each accept the
	 * argument type by isAssignableFrom and that writer can access; a parameter type that cannot
	 * be resolved disqualifies that constructor. A class with no constructors matches only an
	 * empty argument list, through the same superclass walk as findConstructors.
	 */
	private ConstructorSignature[] findConstructorsMatching(ClassSymbol writer, Type[] input) {
		if ( constructors.size() == 0 ) {
			if ( input.length != 0 ) {
				return new ConstructorSignature[0];
			}
			try {
				Hashtable h = new Hashtable();
				ClassSymbol s = getSuperclass();
				while ( true ) {
					if ( h.containsKey(s) ) {
						return new ConstructorSignature[0];
					}
					h.put(s,s);
					if ( s.constructors.size() != 0 ) {
						break;
					}
					s = s.getSuperclass();
				}
				ConstructorSignature c[] = s.findConstructorsMatching(this,input);
				if ( c.length != 1 ) {
					return new ConstructorSignature[0];
				}
				if ( c[0].getParameterCount() != 0 ) {
					return new ConstructorSignature[0];
				}
				return new ConstructorSignature[]{defaultConstructor};
			} catch ( SymbolNotFoundException e ) {
				return new ConstructorSignature[]{defaultConstructor};
			}
		}
		Vector array = new Vector();
		for ( int i = 0; i < constructors.size(); i ++ ) {
			ConstructorSignature method = (ConstructorSignature)constructors.elementAt(i);
			if ( method.getParameterCount() == input.length ) {
				boolean isValid = true;
				try {
					for ( int j = 0; j < input.length; j ++ ) {
						Type param = method.getParameterType(j);
						if ( !param.isAssignableFrom(input[j]) ) {
							isValid = false;
							break;
						}
					}
				} catch ( SymbolNotFoundException e ) {
					isValid = false;
				}

				if ( isValid && method.isAccessibleFrom(writer) ) {
					array.addElement(method);
				}
			}
		}
		ConstructorSignature[] methods = new ConstructorSignature[array.size()];
		array.copyInto(methods);
		return methods;
	}

	/**
	 * Example: arguments match f(Object) and f(String) where Object accepts String: f(String)'s
	 * parameters are assignable to f(Object)'s, so f(String) is chosen; if each accepts the
	 * other's or neither does, AmbiguousConstructorException.
	 */
	public ConstructorSignature resolveConstructor(ClassSymbol writer, Type[] input)
				throws NoMatchingConstructorException, AmbiguousConstructorException {
		int candidateColumn;

		ConstructorSignature[] candidates = findConstructorsMatching(writer,input);

		if ( candidates.length == 1 ) {
			return candidates[0];
		}
		if ( candidates.length == 0 ) {
			throw new NoMatchingConstructorException();
		}

		// several candidates: pick the one whose parameters are assignable to
		// those of all the others. if there is none or more than one, fail.

		candidateColumn = -1;
		for ( int i = 0; i < candidates.length; i ++ ) {
			boolean isValid = true;
			try {
				for ( int j = 0; j < candidates.length; j ++ ) {
					if ( j != i ) {
						// Parameter counts are equal here, since findConstructorsMatching kept
						// only constructors with input.length parameters.
						for ( int k = 0; k < candidates[i].getParameterCount(); k ++ ) {
							if ( !candidates[j].getParameterType(k).isAssignableFrom(candidates[i].getParameterType(k)) ) {
								isValid = false;
								break;
							}
						}
						if ( !isValid ) {
							break;
						}
					}
				}
			} catch ( SymbolNotFoundException e ) {
				isValid = false;
			}
			if ( isValid ) {
				if ( candidateColumn != -1 ) {
					throw new AmbiguousConstructorException();
				}
				candidateColumn = i;
			}
		}
		if ( candidateColumn != -1 ) {
			return candidates[candidateColumn];
		}
		throw new AmbiguousConstructorException();
	}

	private boolean isReady() {
		if ( pending ) {
			return false;
		}
		return true;
	}

	/**
	 * Subtracts the key's characters cyclically from the text's and adds 127 to any result at or
	 * below zero.
	 */
	private static String decode(String s) {
		char[] text = s.toCharArray();
		char[] key = "".toCharArray();
		int length = text.length;
		int keyLength = key.length;
		for ( int i = 0; i < length; i ++ ) {
			int k = i % keyLength;
			int c = text[i] - key[k];
			if ( c <= 0 ) {
				c += 127;
			}
			text[i] = (char)c;
		}
		return new String(text);
	}

	// The names Value, Type, PackageNode and ClassMember's callers use.

	/** The class other than the default superclass that array types convert to. */
	public boolean isRootClass() {
		return this == getEnvironment().getComparableClass();
	}

	public String getSignature() {
		return getPrefix();
	}

	// The class tree builder's names: interfaces and superclass by path, access level, and the
	// class/interface mark (finalFlag is true for a class, false for an interface).
	// More of the class tree builder's names (ModuleReader: anonymous = final, strict = abstract,
	// abstract = static; pending marks a valid symbol, which initialize sets and refresh clears).
	public void setOuterTable(com.vallaren.o3.compiler.BindingMap table) { setOverrideMap(table.getBindings()); }
}
