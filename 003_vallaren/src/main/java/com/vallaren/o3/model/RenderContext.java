/*
 * An Expression node that carries a ClassTable target, a ClassSymbol content, a visible flag and
 * an attribute PropertyBag created lazily. All of these are read and written through plain
 * accessors.
 */
package com.vallaren.o3.model;

import com.vallaren.parser.Expression;
import com.vallaren.model.symbol.ClassSymbol;
import com.vallaren.model.symbol.ClassTable;

public class RenderContext extends Expression {

    private ClassTable target;

    private ClassSymbol content = null;

    private PropertyBag attrs;

    private boolean visible;

    public ClassTable getTarget() {
        return target;
    }

    public ClassSymbol getContent() {
        return content;
    }

    /**
     * Returns the property bag, creating it on first access.
     */
    public PropertyBag getAttrs() {
        if (attrs != null) {
            return attrs;
        }
        // The new bag is stored, so repeated calls return the same instance.
        return attrs = new PropertyBag();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setTarget(ClassTable target) {
        this.target = target;
    }

    public void setContent(ClassSymbol content) {
        this.content = content;
    }

    /**
     * null is accepted, and the next getAttrs call then creates a new empty bag.
     */
    public void setAttrs(PropertyBag attrs) {
        this.attrs = attrs;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * These assignments set the defaults Java already gives the fields: null for references and
     * false for the flag.
     */
    public RenderContext() {
        target = null;
        attrs = null;
        visible = false;
    }
}
