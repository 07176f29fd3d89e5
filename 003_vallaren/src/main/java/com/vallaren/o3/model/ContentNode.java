/*
 * A TypeBody node that carries an optional ClassSymbol content and an attribute PropertyBag that
 * is created lazily.
 */
package com.vallaren.o3.model;

import com.vallaren.parser.TypeBody;
import com.vallaren.model.symbol.ClassSymbol;

public class ContentNode extends TypeBody {

    private ClassSymbol content = null;

    public ClassSymbol getContent() {
        return content;
    }

    private PropertyBag attrs;

    /**
     * Returns the property bag, creating it on first access.
     */
    public PropertyBag getAttrs() {
        if (attrs != null) {
            return attrs;
        }
        // The assignment both stores and returns the new bag, so later calls get the same
        // instance.
        return attrs = new PropertyBag();
    }

    /**
     * Passing null makes the next getAttrs call build a fresh empty bag.
     */
    public void setAttrs(PropertyBag args) {
        attrs = args;
    }

    public void setContent(ClassSymbol content) {
        this.content = content;
    }

    public ContentNode() {
        attrs = null;
    }
}
