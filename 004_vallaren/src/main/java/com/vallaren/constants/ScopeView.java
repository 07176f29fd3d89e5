/*
 * Presents one ClassNode as a TypeSource whose package, root and resolver all come from that
 * class, and which always reports itself resolved. findType and getThrowableType each build a new
 * ClassNode from the scope's name parts and package, passing this view as its source.
 */
package com.vallaren.constants;

public class ScopeView implements Describable, TypeSource
{
	private final ClassNode scope;

	public ClassNode getThrowableType()
	{
		return new ClassNode(ClassNode.getNameParts(this.scope), ClassNode.getPackageName(this.scope),
				ClassNode.checkAccessFrom(this.scope), this, "");
	}
    
	public ClassNode findType(String signature)
	{
		return new ClassNode(ClassNode.getNameParts(this.scope), ClassNode.getPackageName(this.scope),
				ClassNode.checkAccessFrom(this.scope), this, signature);
	}
	
	public ClassNode getIterableType() { return this.scope; }
	public ClassNode getComparableType() { return getIterableType().getRoot(); }
	public Namespace getPackage() { return getIterableType().getUniverse(); }
	
	public TypeResolver getEngine() { return ClassNode.checkAccessFrom(this.scope); }
	public boolean isResolved() { return true; }

	public ScopeView(ClassNode type)
	{
		this.scope =type;
	}

}
