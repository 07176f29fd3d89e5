package com.vallaren.messages;

import com.vallaren.parser.Statement;
import com.vallaren.model.symbol.ClassTable;

public class Context extends Statement {
    private Scope first, second;
    private Context parent, ownerParent;
    private Header header = null;
    private Footer footer = null;

    private Link left, right;

    private boolean active;
    private boolean visible;
    private boolean hidden;
    private boolean fixed;
    private boolean locked;

    private Meta meta;
    private ClassTable owner;

    private Marker marker = null;

    public boolean isActive()
        { return active; } 

    public boolean isHidden()
        { return hidden; }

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

    public Header getHeader()
        { if (header != null) return header;
          header = new Header();
          return header; }

    public Footer getFooter()
        { if (footer != null) return footer;
          footer = new Footer();
          return footer; }

    public ClassTable getOwner()
        { return owner; }

    public Context getOwnerParent()
        { return ownerParent; }

    // While unset, a fresh Meta is returned on each call and not stored.
    public Meta getMeta()
        { if (meta != null) return meta;
          return new Meta(); }

    public Marker getMarker()
        { if (marker != null) return marker;
          marker = new Marker();
          return marker; }

    public Link getLeft()
        { if (left == null)
            left = new Link();
          return left; }

    public Link getRight()
        { if (right == null)
            right = new Link();
          return right; }

    public boolean isLocked()
        { return locked; }

    public boolean isFixed()
        { return fixed; }

    public boolean isVisible()
        { return visible; }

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

    public void setHeader(Header header)
        { this.header = header; }

    public void setFooter(Footer footer)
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

    public void setMeta(Meta meta)
        { this.meta = meta; }

    public void setLeft(Link leftSide)
        { left = leftSide; }

    public void setRight(Link rightSide)
        { right = rightSide; }
}
