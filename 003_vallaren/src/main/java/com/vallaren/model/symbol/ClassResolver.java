package com.vallaren.model.symbol;

import com.vallaren.exception.LicenseExpiredException;
import com.vallaren.exception.ServerResponseException;

public interface ClassResolver {
    /**
     * Retrieves a class by name.
     *
     * @param context the symbol that is requesting the lookup
     * @param name    the full name of the class
     * @return the class symbol with the given name
     */
    public ClassSymbol lookupClass(ClassResolver context, String name)
            throws LicenseExpiredException;

    /**
     * Retrieves the class of this symbol with the given name.
     *
     * @param context the symbol that is requesting the lookup
     * @param name    the class name
     * @return the matching symbol
     */
    public ClassResolver findClass(ClassResolver context, String name)
            throws ServerResponseException;

    /**
     * Retrieves the full name of this symbol.
     *
     * @return the full name for this symbol.
     */
    public String getFullName();

    /**
     * Returns the package of this symbol
     */
    public Package getRoot();

    /**
     * Returns a String description of this symbol
     *
     * @return the string description of this symbol
     */
    public String getDescriptor();
}
