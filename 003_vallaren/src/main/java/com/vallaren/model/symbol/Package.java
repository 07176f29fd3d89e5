package com.vallaren.model.symbol;

import com.vallaren.exception.ChecksumMismatchException;
import com.vallaren.exception.LicenseExpiredException;
import com.vallaren.exception.ServerResponseException;
import com.vallaren.util.OpenAddressMap;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A package of the type system: its subpackages and its top-level classes by
 * simple name. The root package has the empty name.
 */
public class Package implements ClassResolver {
    private final TypeSystem context;
    private final Package parent;
    private final String name;
    private final OpenAddressMap subpackages = new OpenAddressMap();
    private final OpenAddressMap classes = new OpenAddressMap();
    private final Hashtable inProgress = new Hashtable();

    Package(TypeSystem context) {
        this.context = context;
        this.parent = null;
        this.name = "";
    }

    private Package(TypeSystem context, Package parent, String name) {
        this.context = context;
        this.parent = parent;
        this.name = name;
    }

    public Package getSubpackage(String simpleName) {
        if (!subpackages.containsKey(simpleName))
            subpackages.put(simpleName, new Package(context, this, simpleName));
        return (Package) subpackages.get(simpleName);
    }

    /**
     * The subpackage with the given simple name. One not known yet is asked of the type system,
     * which makes it where the session's folders hold it.
     */
    public Package resolveSubpackage(String simpleName) throws ServerResponseException {
        if (subpackages.containsKey(simpleName))
            return (Package) subpackages.get(simpleName);
        context.notifyError(getSegments(), simpleName);
        if (!subpackages.containsKey(simpleName))
            throw new ServerResponseException();
        return (Package) subpackages.get(simpleName);
    }

    /**
     * The class of this package with the given simple name, made when missing.
     */
    public ClassSymbol getClassByName(String simpleName) {
        if (!classes.containsKey(simpleName))
            classes.put(simpleName, new ClassSymbol(context, this, simpleName));
        return (ClassSymbol) classes.get(simpleName);
    }

    /**
     * The class to be filled under the given simple name: a new one or one not loaded yet;
     * fails when a loaded class holds the name.
     */
    public ClassSymbol defineClass(String simpleName) throws ChecksumMismatchException {
        if (classes.containsKey(simpleName)) {
            ClassSymbol cls = (ClassSymbol) classes.get(simpleName);
            if (ClassSymbol.isIncompleteClass(cls))
                return cls;
            throw new ChecksumMismatchException();
        }
        return getClassByName(simpleName);
    }

    /**
     * The loaded class with the given simple name that the context may see. A class not loaded
     * is asked of the type system, which loads it on demand, and then looked up again.
     */
    public ClassSymbol lookupClass(ClassResolver context, String simpleName) throws LicenseExpiredException {
        if (classes.containsKey(simpleName)) {
            ClassSymbol cls = (ClassSymbol) classes.get(simpleName);
            if (!ClassSymbol.isIncompleteClass(cls) && cls.isVisibleTo(context))
                return cls;
        }
        // guard against recursive loading of the same class
        if (!inProgress.containsKey(simpleName)) {
            try {
                inProgress.put(simpleName, simpleName);
                this.context.notifyWarning(getSegments(), simpleName);
            } finally {
                inProgress.remove(simpleName);
            }
        }
        if (classes.containsKey(simpleName)) {
            ClassSymbol cls = (ClassSymbol) classes.get(simpleName);
            if (!ClassSymbol.isIncompleteClass(cls) && cls.isVisibleTo(context))
                return cls;
        }
        throw new LicenseExpiredException();
    }

    public ClassResolver findClass(ClassResolver context, String simpleName) throws ServerResponseException {
        try {
            return resolveSubpackage(simpleName);
        } catch (ServerResponseException packageMissing) {
            try {
                return lookupClass(context, simpleName);
            } catch (LicenseExpiredException classMissing) {
                throw new ServerResponseException();
            }
        }
    }

    /**
     * Makes every class of this package and its subpackages incomplete again.
     */
    public void reset() {
        for (Enumeration e = classes.valueEnumeration(); e.hasMoreElements();)
            ((ClassSymbol) e.nextElement()).reset();
        for (Enumeration e = subpackages.valueEnumeration(); e.hasMoreElements();)
            ((Package) e.nextElement()).reset();
    }

    public String getFullName() {
        if (parent == null || parent.getFullName().equals(""))
            return name;
        return parent.getFullName() + "." + name;
    }

    public String getDescriptor() {
        return getFullName();
    }

    /** The names of this package from the root down; none for the root package. */
    public String[] getSegments() {
        if (parent == null)
            return new String[0];
        String[] outer = parent.getSegments();
        String[] segments = new String[outer.length + 1];
        System.arraycopy(outer, 0, segments, 0, outer.length);
        segments[outer.length] = name;
        return segments;
    }

    public Package getRoot() {
        return this;
    }
}
