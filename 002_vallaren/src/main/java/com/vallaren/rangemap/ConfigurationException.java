/*
 * Unchecked exception that carries no message, cause or state.
 */
package com.vallaren.rangemap;

public class ConfigurationException extends java.lang.RuntimeException {
}
