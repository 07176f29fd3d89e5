package com.vallaren.link.client;

/**
 * A class loaded in the target: its id (address), signature (name) and kind (1 class,
 * 2 interface, 3 array).
 */
public class ItemInfo {

    public long address;
    public String name;
    public byte kind;
}
