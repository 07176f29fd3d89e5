/*
 * Declares no members, so implementing it adds a type and no behaviour.
 */
package com.vallaren.classfile.constant;

public interface Constant {
}
