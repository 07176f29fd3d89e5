/*
 * Holds the state of one context node in a statement tree: two scopes, header and footer details,
 * left and right Empty parts, a marker, a meta bit vector, an owning class table, parent and
 * owner-parent links, and five boolean flags. The getters for the scopes, details, Empty parts and
 * marker create and keep a default instance on first call. Parent, ownerParent and owner return
 * null until set, and meta is never stored by its getter. Setters replace fields directly, so
 * setting null makes a lazy getter build a new instance on its next call.
 */
package com.vallaren.messages;

import com.vallaren.compiler.flow.BitVector;
import com.vallaren.compiler.flow.Details;
import com.vallaren.compiler.flow.Empty;
import com.vallaren.compiler.flow.Scope;
import com.vallaren.o3.compiler.Marker;
import com.vallaren.parser.Statement;
import com.vallaren.model.symbol.ClassTable;

public class Context extends Statement {
    private Scope first, second;
    private Context parent, ownerParent;
    private Details header = null;
    private Details footer = null;

    private Empty left, right;

    /**
     * Per the constructor, active and visible start true, while hidden, fixed and locked start
     * false.
     */
    private boolean active;
    private boolean visible;
    private boolean hidden;
    private boolean fixed;
    private boolean locked;

    private BitVector meta;
    private ClassTable owner;

    private Marker marker = null;

    public boolean isActive()
        { return active; } 

    public boolean isHidden()
        { return hidden; }

    /**
     * Two calls with no setFirst in between return the same Scope, so changes made through one
     * reference are seen by the other.
     */
    public Scope getFirst()
        { if (first != null) return first;
          first = new Scope();
          return first; }

    public Scope getSecond()
        { if (second != null) return second;
          second = new Scope();
          return second; }

    public Context getParent()
        { return parent; }

    public Details getHeader()
        { if (header != null) return header;
          header = new Details();
          return header; }

    public Details getFooter()
        { if (footer != null) return footer;
          footer = new Details();
          return footer; }

    public ClassTable getOwner()
        { return owner; }

    public Context getOwnerParent()
        { return ownerParent; }

    // While unset, a fresh Meta is returned on each call and not stored.
    public BitVector getMeta()
        { if (meta != null) return meta;
          // Changes made to this unsaved BitVector are lost unless it is passed back through
          // setMeta.
          return new BitVector(); }

    public Marker getMarker()
        { if (marker != null) return marker;
          marker = new Marker();
          return marker; }

    public Empty getLeft()
        { if (left == null)
            left = new Empty();
          return left; }

    public Empty getRight()
        { if (right == null)
            right = new Empty();
          return right; }

    public boolean isLocked()
        { return locked; }

    public boolean isFixed()
        { return fixed; }

    public boolean isVisible()
        { return visible; }

    /**
     * The constructor resets every field except header, footer and marker, which are already null
     * from their initializers. Nothing here links the context to a parent or owner; callers must
     * use the setters.
     */
    public Context()
        { super();
          first = null;
          second = null;
          parent = null;
          ownerParent = null;
          left = null;
          right = null;
          active = true;
          visible = true;
          hidden = false;
          owner = null;
          fixed = false;
          locked = false;
          meta = null; }

/* 
 * These are the setters that let us specify specific scope and parentage of a 
 * context.
 */
       public void setFirst(Scope scope)
        { first = scope; }

    public void setSecond(Scope scope)
        { second = scope; }

    public void setParent(Context context)
        { parent = context; }

    public void setActive(boolean active)
        { this.active = active; }

    public void setHeader(Details header)
        { this.header = header; }

    public void setFooter(Details footer)
        { this.footer = footer; }

    public void setOwner(ClassTable owner)
        { this.owner = owner; }

    public void setLocked(boolean makeLocked)
        { locked = makeLocked; }

    public void setOwnerParent(Context parent)
        { ownerParent = parent; }

    public void setFixed(boolean makeFixed)
        { fixed = makeFixed; }

    public void setVisible(boolean makeVisible)
        { visible = makeVisible; }

    public void setHidden(boolean makeHidden)
        { hidden = makeHidden; }

    public void setMarker(Marker marker)
        { this.marker = marker; }

    public void setMeta(BitVector meta)
        { this.meta = meta; }

    public void setLeft(Empty leftSide)
        { left = leftSide; }

    public void setRight(Empty rightSide)
        { right = rightSide; }
}
