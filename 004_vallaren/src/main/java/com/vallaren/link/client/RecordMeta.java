/*
 * Plain mutable holder of a record's key, timestamp, length and value; unset fields keep Java
 * defaults.
 */
package com.vallaren.link.client;

public class RecordMeta {

    public String key;
    public long timestamp;
    public int length;
    public String value;
}
