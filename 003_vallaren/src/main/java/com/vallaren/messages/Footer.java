package com.vallaren.messages;

/** Part of a message context ({@link Context}), made on first use; the parser that fills it is not in this part. */
public class Footer {
}
