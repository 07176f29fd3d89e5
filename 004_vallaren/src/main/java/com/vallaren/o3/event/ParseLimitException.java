/*
 * Empty ChannelException subtype; parseRange declares it, so callers can catch range-parse
 * failures by type.
 */
package com.vallaren.o3.event;

public class ParseLimitException extends ChannelException {
}
