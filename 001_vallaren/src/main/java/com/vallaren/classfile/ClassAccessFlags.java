package com.vallaren.classfile;

/**
 * Access flags of a class.
 *
 */
public class ClassAccessFlags implements AccessFlagConstants {
    
    private static final boolean VERBOSE = false;
    private int flags;
    

    private boolean hasFlag(int i) {
        return ((flags & i) == i);
    }
/**
 * Returns the combined access flags for the class in a single integer (the same
 * value as in the class file).
 *
 * @return   The flags value
 */
    public int getFlags() {
        return flags;
    }
/**
 * Check if the class has the abstract modifier.
 *
 * @return   The abstract value
 */
    public boolean isAbstract() {
        return hasFlag(ABSTRACT);
    }
/**
 * Check if the class has the final modifier.
 *
 * @return   The final value
 */
    public boolean isFinal() {
        return hasFlag(FINAL);
    }
/**
 * Check if the class has the interface modifier.
 *
 * @return   The interface value
 */
    public boolean isInterface() {
        return hasFlag(INTERFACE);
    }
/**
 * Check if the class has the public modifier.
 *
 * @return   The public value
 */
    public boolean isPublic() {
        return hasFlag(PUBLIC);
    }
/**
 * Creates a new ClassAccessFlags object with the super flag set.
 */
    public ClassAccessFlags() {
        this(32);
    }
/**
 * Constructs a class instance with the given flags.
 *
 * @param  flags  
 */
    public ClassAccessFlags(int flags) {
        super();
        this.flags = flags;
    }
///////////////////////////////////////////////////////////////////////////////
//setter methods
///////////////////////////////////////////////////////////////////////////////
/**
 * Change the abstract flag.
 *
 * @param  setOrClear  
 */
    public void setAbstract(boolean setOrClear) {
        setFlag(ABSTRACT, setOrClear);
    }

    private void setFlag(int i, boolean b) {
        if (b)
            this.flags |= i;
        else
            this.flags &= ~i;
    }
/**
 * Set the combined access flags for this class in a single integer (the same as
 * would be set in the class file).
 *
 * @param  flags  
 */
    public void setFlags(int flags) {
        this.flags = flags;
    }
/**
 * Change the final flag in the class.
 *
 * @param  setOrClear  
 */
    public void setFinal(boolean setOrClear) {
        setFlag(FINAL, setOrClear);
    }
/**
 * Change the interface flag.
 *
 * @param  setOrClear  
 */
    public void setInterface(boolean setOrClear) {
        setFlag(INTERFACE, setOrClear);
    }
/**
 * Change the public flag.
 *
 * @param  setOrClear  
 */
    public void setPublic(boolean setOrClear) {
        setFlag(PUBLIC, setOrClear);
    }
/**
 * Change the super flag.
 *
 * @param  setOrClear  
 */
    public void setSuper(boolean setOrClear) {
        setFlag(SUPER, setOrClear);
    }
/**
 * Check if the class has the super flag.
 *
 * @return   The super value
 */
    public boolean isSuper() {
        return hasFlag(SUPER);
    }
}
