/*
 * A checked exception with no fields and only the default constructor.
 */
package com.vallaren.o3.event;

public class ChannelException extends Exception {
}
