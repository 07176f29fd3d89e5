package com.vallaren.classfile;

/**
 * Access modifiers of a field.  To construct this object, construct an
 * instance of it and call the setXXX methods to specify the appropriate
 * modifiers.
 *
 */
public class FieldAccessFlags implements AccessFlagConstants {

    private int flags;

///////////////////////////////////////////////////////////////////////////////
//private helper methods
///////////////////////////////////////////////////////////////////////////////

    private boolean hasFlag(int i) {
        return ((flags & i) == i);
    }

///////////////////////////////////////////////////////////////////////////////
//getter methods
///////////////////////////////////////////////////////////////////////////////

/**
 * Returns the combined flags.
 *
 * @return   The flags value
 */
    public int getFlags() {
        return flags;
    }

/**
 * Check if the field has the final modifier.
 *
 * @return   Return true if the field is final
 */
    public boolean isFinal() {
        return hasFlag(FINAL);
    }

/**
 * Check if the field has the private modifier.
 *
 * @return   Return true if the field is private
 */
    public boolean isPrivate() {
        return hasFlag(PRIVATE);
    }

/**
 * Check if the field has the protected modifier.
 *
 * @return   Return true if the field is protected
 */
    public boolean isProtected() {
        return hasFlag(PROTECTED);
    }

/**
 * Check if the field has the public modifier.
 *
 * @return   Return true if the field is public
 */
    public boolean isPublic() {
        return hasFlag(PUBLIC);
    }

/**
 * Check if the field has the static modifier.
 *
 * @return   Return true if the field is static
 */
    public boolean isStatic() {
        return hasFlag(STATIC);
    }

/**
 * Check if the field has the transient modifier.
 *
 * @return   Return true if the field is transient
 */
    public boolean isTransient() {
        return hasFlag(TRANSIENT);
    }

/**
 * Check if the field has the volatile modifier.
 *
 * @return   Return true if the field is volatile
 */
    public boolean isVolatile() {
        return hasFlag(VOLATILE);
    }

/**
 * Creates a new FieldAccessFlags object.  All flags are cleared by default.
 */
    public FieldAccessFlags() {
        this(0);
    }

/**
 * Constructs a class instance with the given flags.
 *
 * @param  flags  Value indicating the flags
 */
    public FieldAccessFlags(int flags) {
        super();
        this.flags = flags;
    }

///////////////////////////////////////////////////////////////////////////////
//setter methods
///////////////////////////////////////////////////////////////////////////////
/**
 * Helper to set a flag
 *
 * @param  flag       The bit of the flag
 * @param  setOrClear true if the flag is to be set, false if to be cleared
 */
    private void setFlag(int flag, boolean setOrClear) {
        if (setOrClear)
            this.flags |= flag;
        else
            this.flags &= ~flag;
    }

/**
 * Set the combined flags for this field.
 *
 * @param  flags  Value indicating the flags
 */
    public void setFlags(int flags) {
        this.flags = flags;
    }

/**
 * Set the final flag on a field.
 *
 * @param  b  If true, sets the flag, otherwise clears it.
 */
    public void setFinal(boolean b) {
        setFlag(FINAL, b);
    }

/**
 * Set the private flag on a field.
 *
 * @param  b  If true, sets the flag, otherwise clears it.
 */
    public void setPrivate(boolean b) {
        setFlag(PRIVATE, b);
    }

/**
 * Set the protected flag on a field.
 *
 * @param  b  If true, sets the flag, otherwise clears it.
 */
    public void setProtected(boolean b) {
        setFlag(PROTECTED, b);
    }

/**
 * Set the public flag in a field.
 *
 * @param  b  If true, sets the flag, otherwise clears it.
 */
    public void setPublic(boolean b) {
        setFlag(PUBLIC, b);
    }

/**
 * Set the static flag in a field.
 *
 * @param  b  If true, sets the flag, otherwise clears it.
 */
    public void setStatic(boolean b) {
        setFlag(STATIC, b);
    }

/**
 * Set the transient flag on a field.
 *
 * @param  b  If true, sets the flag, otherwise clears it.
 */
    public void setTransient(boolean b) {
        setFlag(TRANSIENT, b);
    }

/**
 * Set the volatile flag in a field.
 *
 * @param  b  If true, sets the flag, otherwise clears it.
 */
    public void setVolatile(boolean b) {
        setFlag(VOLATILE, b);
    }
}
