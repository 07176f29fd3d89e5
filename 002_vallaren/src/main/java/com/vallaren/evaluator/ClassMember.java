package com.vallaren.evaluator;

import com.vallaren.model.evaluator.errors.MemberLookupFailure;
import com.vallaren.model.evaluator.errors.ResolutionFailure;

public interface ClassMember {

	ClassSymbol loadMember(ClassMember iOwner, String string) throws ResolutionFailure;

	ClassMember resolveMember(ClassMember iOwner, String string) throws MemberLookupFailure;

	String getDescriptorString();

	PackageNode getDeclaringType();

	String getSignature();
}
