/*
 * A MemberDeclaration node that stores an optional Annotation style, a ClassTable target, a
 * ClassResolver origin, a visible flag and an attribute PropertyBag created lazily. getStyle may
 * return null, and hasStyle lets callers test for a style before using it.
 */
package com.vallaren.o3.model;

import com.vallaren.parser.MemberDeclaration;
import com.vallaren.model.symbol.Annotation;
import com.vallaren.model.symbol.ClassResolver;
import com.vallaren.model.symbol.ClassTable;

public class SceneNode extends MemberDeclaration {

    /**
     * null means no style has been set; hasStyle checks for exactly this.
     */
    private Annotation style = null;

    private ClassTable target;

    private ClassResolver origin;

    private boolean visible;

    private PropertyBag attrs = null;

    public boolean hasStyle() {
        return style != null;
    }

    public ClassTable getTarget() {
        return target;
    }

    public ClassResolver getOrigin() {
        return origin;
    }

    /**
     * Returns the property bag, creating it on first access.
     */
    public PropertyBag getAttrs() {
        if(attrs != null) {
            return attrs;
        }
        // The bag is stored, so all later calls share the same instance.
        return attrs = new PropertyBag();
    }

    public Annotation getStyle() {
        return style;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * style and attrs get null from their declarations; the constructor sets the other fields to
     * the same defaults Java would give them.
     */
    public SceneNode() {
        target = null;
        visible = false;
        origin = null;
    }

    public void setTarget(ClassTable target) {
        this.target = target;
    }

    public void setOrigin(ClassResolver origin) {
        this.origin = origin;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setAttrs(PropertyBag attrs) {
        this.attrs = attrs;
    }

    public void setStyle(Annotation style) {
        this.style = style;
    }
}
