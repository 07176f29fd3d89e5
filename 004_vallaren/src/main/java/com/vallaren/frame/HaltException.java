package com.vallaren.frame;

/**
 * Unchecked, so it passes through methods that declare no exceptions. The worker catches it apart
 * from other throwables.
 */
@SuppressWarnings("serial")
class HaltException extends RuntimeException {

    private final ResourceManager owner;

    HaltException( ResourceManager owner ) {
        this.owner = owner;
    }
}
