package com.vallaren.o3.model;

import com.vallaren.model.symbol.ClassSymbol;
import com.vallaren.exception.LicenseExpiredException;
import com.vallaren.model.symbol.TypeNode;
import com.vallaren.util.OpenAddressMap;

/**
 * Named symbols used to resolve the first segment of a path.
 */
public class PropertyBag {

    private OpenAddressMap values;

    public PropertyBag copy() {
        PropertyBag clone = new PropertyBag(); //the copy
        clone.values = (values == null) ? null : (OpenAddressMap) (values.clone());
        return clone;
    }

    public PropertyBag put(String pk, ClassSymbol pv) {
        if (values == null) values = new OpenAddressMap();
        values.put(pk, pv);
        return this;
    }

    public OpenAddressMap getValues() {
        return values;
    }

    /**
     * Resolves the path from a stored symbol when its first segment is known
     * here, otherwise delegates to the type system of the given symbol.
     */
    public TypeNode resolvePath(ClassSymbol anolder, String[] p, int f) throws LicenseExpiredException {
        if (values != null && values.containsKey(p[0])) {
            ClassSymbol ret = (ClassSymbol) values.get(p[0]);
            for (int i = 1; i < p.length; i++) {
                ret = ret.lookupClass(anolder, p[i]);
            }
            return ret;
        } else {
            return anolder.getTypeSystem().resolveMember(anolder, p, f);
        }
    }
}
