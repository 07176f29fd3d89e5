/*
 * Named is the one-method interface that grid entries implement to expose their name.
 */
package com.vallaren.grid;

public interface Named {
    String getName();
}
