/*
 * A Statement node that holds a ClassTable target and an attribute PropertyBag; getAttrs never
 * returns null.
 */
package com.vallaren.o3.model;

import com.vallaren.parser.Statement;
import com.vallaren.model.symbol.ClassTable;

public class DataSlot extends Statement {

    private ClassTable target;

    private PropertyBag attrs = null;

    public ClassTable getTarget() {
        return target;
    }

    /**
     * Returns the property bag, creating it on first access.
     */
    public PropertyBag getAttrs() {
        if(attrs != null) {
            return attrs;
        }
        return attrs = new PropertyBag();
    }

    public void setTarget(ClassTable target) {
        this.target = target;
    }

    /**
     * null is accepted here, and getAttrs then creates a new empty bag on its next call.
     */
    public void setAttrs(PropertyBag attrs) {
        this.attrs = attrs;
    }
}
