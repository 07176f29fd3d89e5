/*
 * Empty ChannelException subtype with no fields or behavior of its own, told apart only by type in
 * catch clauses.
 */
package com.vallaren.o3.event;

public class ParseStateException extends ChannelException {
}
