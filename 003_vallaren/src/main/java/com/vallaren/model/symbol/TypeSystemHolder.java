/*
 * Gives access to the TypeSystem an implementing object works with.
 */
package com.vallaren.model.symbol;

public interface TypeSystemHolder {

    TypeSystem getTypeSystem();
}
