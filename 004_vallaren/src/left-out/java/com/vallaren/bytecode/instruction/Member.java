package com.vallaren.bytecode.instruction;

/**
 * A class or instance field or a method.
 */
public interface Member {
    /**
     * @return Whether the member is resolved
     */
    boolean isResolved();

    /**
     * @return The member name
     */
    String getName();

    /**
     * @return  The descriptor (i.e. type) of the member
     */
    String getDescriptor();

    /**
     * @return The index of the member
     */
    int getIndex();
}
