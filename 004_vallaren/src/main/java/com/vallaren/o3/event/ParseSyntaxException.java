/*
 * Empty ChannelException subtype; parse declares it as its checked failure.
 */
package com.vallaren.o3.event;

public class ParseSyntaxException extends ChannelException {
}
