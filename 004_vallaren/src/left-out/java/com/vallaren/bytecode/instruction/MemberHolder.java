package com.vallaren.bytecode.instruction;

public interface MemberHolder {
		/**
		 * Test whether a member is attached.
		 * @return     Boolean flag indicating an attached member
		 */
	boolean hasMember();

		/**
		 * Get the attached member.
		 * @return     A field or method
		 */
	Member getMember();
}
