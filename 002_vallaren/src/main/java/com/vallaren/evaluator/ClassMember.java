/*
 * Contract for a named member: it looks up symbols and nested members relative to an owner and
 * exposes descriptor, signature, prefix and declaring type, with getName defaulting to
 * getFullName.
 */
package com.vallaren.evaluator;

import com.vallaren.errors.MemberNotFoundException;
import com.vallaren.errors.SymbolNotFoundException;

public interface ClassMember {

	ClassSymbol loadMember(ClassMember iOwner, String string) throws SymbolNotFoundException;

	ClassMember resolveMember(ClassMember iOwner, String string) throws MemberNotFoundException;

	String getDescriptorString();

	PackageNode getDeclaringType();

	String getSignature();

	String getPrefix();

	String getFullName();
	default String getName() { return getFullName(); }
}
