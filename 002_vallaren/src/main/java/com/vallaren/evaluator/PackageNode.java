/*
 * Keeps one node of a package tree, where each node maps simple names to child packages and to
 * class symbols and creates entries on first request. Lookups that miss ask the shared
 * TypeEnvironment to load or define the name, then read the tables again. The root node is its own
 * parent and has an empty name, and every other node builds its slash, dotted and segment names
 * from its parent's.
 */
package com.vallaren.evaluator;

import com.vallaren.errors.DuplicateClassException;
import com.vallaren.errors.MemberNotFoundException;
import com.vallaren.errors.SymbolNotFoundException;

import java.util.Enumeration;
import java.util.Hashtable;

public class PackageNode implements ClassMember {
	/**
	 * Maps a simple class name to one ClassSymbol; findClassNode and declareClass fill it here.
	 */
	private Hashtable classNodes;
	private String dottedName;
	private boolean initialized;
	/**
	 * Names whose defineClass call is running, so a nested loadMember for the same name does not
	 * start it again.
	 */
	private Hashtable inProgress;
	private Hashtable subpackages;
	private PackageNode parent;
	private String internalName;
	/**
	 * Path of simple names from the root, e.g. {"a","b"} for a.b; the root's path is empty.
	 */
	private String[] segments;
	private TypeEnvironment environment;

	/**
	 * Returns an existing symbol only when ClassSymbol.isUsable accepts it and throws
	 * DuplicateClassException otherwise; an unknown name gets a new symbol stored under it.
	 */
	public ClassSymbol findClassNode(String name) throws DuplicateClassException {
		if (this.classNodes.containsKey(name)) {
			ClassSymbol cls = (ClassSymbol)this.classNodes.get(name);
			if (ClassSymbol.isUsable(cls)) {
				return cls;
			}
			throw new DuplicateClassException();
		}
		ClassSymbol cls = new ClassSymbol(this.environment, this, name);
		this.classNodes.put(name, cls);
		return cls;
	}

	/**
	 * Never fails: an unknown name creates and stores a new child node, so repeated calls return
	 * the same node.
	 */
	public PackageNode getSubpackage(String name) {
		if (this.subpackages.containsKey(name)) {
			return (PackageNode)this.subpackages.get(name);
		}
		PackageNode pkg = new PackageNode(this.environment, this, name);
		this.subpackages.put(name, pkg);
		return pkg;
	}

	/**
	 * Works depth first over the whole subtree, invalidating every class's caches here before
	 * visiting the subpackages.
	 */
	public void initializeAll() {
		Enumeration enumeration = this.classNodes.elements();
		while (enumeration.hasMoreElements()) {
			((ClassSymbol)enumeration.nextElement()).invalidateCaches();
		}
		Enumeration subpackageEnumeration = this.subpackages.elements();
		while (subpackageEnumeration.hasMoreElements()) {
			((PackageNode)subpackageEnumeration.nextElement()).initializeAll();
		}
	}

	public ClassSymbol loadMember(ClassMember scope, String name) throws SymbolNotFoundException {
		if (this.classNodes.containsKey(name)) {
			ClassSymbol cls = (ClassSymbol)this.classNodes.get(name);
			// A symbol already in the table is returned at once when it passes both checks,
			// without calling the environment.
			if (!ClassSymbol.isUsable(cls) && cls.isVisibleTo(scope)) {
				return cls;
			}
		}
		// guard against recursive loading of the same class
		if (!this.inProgress.containsKey(name)) {
			try {
				this.inProgress.put(name, name);
				this.environment.defineClass(this.segments, name);
			}
			finally {
				// The name is unmarked in finally, so an exception from defineClass does not leave
				// it blocked for later calls.
				this.inProgress.remove(name);
			}
		}
		// The table is checked again the same way; if the name is still missing or fails a check,
		// SymbolNotFoundException follows.
		if (this.classNodes.containsKey(name)) {
			ClassSymbol symbol = (ClassSymbol)this.classNodes.get(name);
			if (!ClassSymbol.isUsable(symbol) && symbol.isVisibleTo(scope)) {
				return symbol;
			}
		}
		throw new SymbolNotFoundException();
	}

	/**
	 * A subpackage wins over a class of the same name, and both misses become one
	 * MemberNotFoundException.
	 */
	public ClassMember resolveMember(ClassMember scope, String name) throws MemberNotFoundException {
		try {
			return this.findSubpackage(name);
		}
		catch (MemberNotFoundException packageMissing) {
			try {
				return this.loadMember(scope, name);
			}
			catch (SymbolNotFoundException classMissing) {
				throw new MemberNotFoundException();
			}
		}
	}

	public String getDescriptorString() {
		return this.dottedName;
	}

	public PackageNode findSubpackage(String name) throws MemberNotFoundException {
		if (this.subpackages.containsKey(name)) {
			return (PackageNode)this.subpackages.get(name);
		}
		// On a miss, the environment gets this node's segments and the name, and the table is read
		// again for a node that call may have added.
		this.environment.loadClass(this.segments, name);
		if (this.subpackages.containsKey(name)) {
			return (PackageNode)this.subpackages.get(name);
		}
		throw new MemberNotFoundException();
	}

	public PackageNode getDeclaringType() {
		return this.parent;
	}

	public String getSignature() {
		return this.internalName;
	}

	public String[] getSegments() {
		return this.segments;
	}

	public TypeEnvironment getEnvironment() {
		return this.environment;
	}

	protected PackageNode(TypeEnvironment environment, PackageNode parent, String name) {
		this.environment = environment;
		this.environment = environment;
		this.subpackages = new Hashtable();
		this.classNodes = new Hashtable();
		this.initialized = false;
		this.inProgress = new Hashtable();
		this.parent = parent;
		// Under the root, whose signature is empty, the name stands alone; deeper, parent a/b plus
		// c gives a/b/c, a.b.c and segments {a,b,c}.
		if (!parent.getSignature().equals("")) {
			this.internalName = new StringBuffer(String.valueOf(parent.getSignature())).append("/").append(name).toString();
			this.dottedName = new StringBuffer(String.valueOf(parent.getDescriptorString())).append(".").append(name).toString();
			this.segments = new String[parent.getSegments().length + 1];
			for (int i = 0; i < parent.getSegments().length; ++i) {
				this.segments[i] = parent.getSegments()[i];
			}
			this.segments[parent.getSegments().length] = name;
		} else {
			this.internalName = name;
			this.dottedName = name;
			this.segments = new String[] { name };
		}
	}

	protected PackageNode(TypeEnvironment environment) {
		this.environment = environment;
		this.environment = environment;
		this.subpackages = new Hashtable();
		this.classNodes = new Hashtable();
		this.initialized = false;
		this.inProgress = new Hashtable();
		this.dottedName = "";
		this.internalName = "";
		this.segments = new String[0];
		// The root is its own parent, so getDeclaringType never returns null for it.
		this.parent = this;
	}

	/**
	 * Unlike findClassNode, returns any existing symbol without the isUsable check.
	 */
	public ClassSymbol declareClass(String name) {
		if (this.classNodes.containsKey(name)) {
			return (ClassSymbol)this.classNodes.get(name);
		}
		ClassSymbol cls = new ClassSymbol(this.environment, this, name);
		this.classNodes.put(name, cls);
		return cls;
	}

	// A package's name as ClassMember's callers ask for it.
	public String getPrefix() {
		return getSignature();
	}

	public String getFullName() {
		return getSignature();
	}
}
