/*
 * Plain mutable record holder of key, timestamp, value and length, with no validation.
 */
package com.vallaren.link.client;

public class RecordHeader {

    public String key;
    public long timestamp;
    public String value;
    public int length;
}
