/*
 * Declares an empty class; FlowContext.getDetails creates and caches one.
 */
package com.vallaren.compiler.flow;

public class Details
{
}
