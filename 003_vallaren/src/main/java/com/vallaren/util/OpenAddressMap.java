/*
 * A hash map that uses open addressing with double hashing over three parallel arrays of keys,
 * cached hashes and values. Table sizes stay prime: the constructor rounds the requested capacity
 * up to a prime, and rehash grows to the first prime at or above twice the size plus one. Lookups
 * and inserts start at hash modulo length and step by a second hash until they reach an empty key
 * slot. No method removes a single entry, so clear is the only way to empty the table. put rejects
 * null values, and count drives growth through threshold.
 */
package com.vallaren.util;

import java.util.Enumeration;
import com.vallaren.checksum.Primes;

public class OpenAddressMap implements Cloneable {
    private float loadFactor;
    /**
     * Entry count at which put triggers rehash: capacity times loadFactor, truncated.
     */
    private int threshold;
    private Object values[];
    /**
     * hashes[i] caches the non-negative hash of keys[i]; it is compared before equals to skip most
     * mismatches, and rehash reuses it.
     */
    private int hashes[];
    private Object keys[];
    /**
     * Number of distinct keys stored; replacing a value does not change it.
     */
    private int count;

    public OpenAddressMap() {
        // 29 is already prime, so the default table has 29 slots and a threshold of 21 (29 times
        // 0.75, truncated).
        this(29, 0.75F);
    }

    /**
     * hashes keep stale numbers, but every lookup reads a slot's hash only after finding a
     * non-null key there.
     */
    public void clear() {
        Object keys[] = this.keys;
        Object values[] = this.values;
        for(int k = keys.length; --k >= 0;)
            keys[k] = null;

        for(int v = keys.length; --v >= 0;)
            values[v] = null;

        count = 0;
    }

    /**
     * Copies all three arrays so the clone and the original can change independently; the key and
     * value objects themselves are shared.
     */
    public Object clone() {
        try {
            OpenAddressMap openaddressmap = (OpenAddressMap)super.clone();
            openaddressmap.keys = new Object[keys.length];
            System.arraycopy(keys, 0, openaddressmap.keys, 0, keys.length);
            openaddressmap.values = new Object[values.length];
            System.arraycopy(values, 0, openaddressmap.values, 0, values.length);
            openaddressmap.hashes = new int[hashes.length];
            System.arraycopy(hashes, 0, openaddressmap.hashes, 0, hashes.length);
            return openaddressmap;
        }
        catch(CloneNotSupportedException _ex) {
            throw new InternalError();
        }
    }

    /**
     * Scans every slot, so the cost grows with capacity rather than with size.
     */
    public boolean containsValue(Object obj) {
        if(obj == null)
            throw new NullPointerException();
        Object aobj[] = values;
        for(int i = aobj.length; --i >= 0;) {
            Object obj1 = aobj[i];
            if(obj1 != null && obj.equals(obj1))
                return true;
        }

        return false;
    }

    public boolean containsKey(Object key) {
        int map[] = hashes;
        Object keyTable[] = keys;
        int length = keyTable.length;
        // Masking the sign bit keeps the hash non-negative, so the modulo gives a valid index; for
        // example, a hashCode of -7 becomes 2147483641.
        int hash = key.hashCode() & 0x7fffffff;
        int index = hash % length;
        // double hashing: the probe step is derived from the hash
        int j = hash % (length - 2) + 1;
        // The probe ends at the first null key slot, meaning the key is absent, or at a slot whose
        // cached hash and key both match.
        do {
            Object keyEntry = keyTable[index];
            if(keyEntry == null)
                break;
            if(map[index] == hash && key.equals(keyEntry))
                return true;
            index = (index + j) % length;
        } while(true);
        return false;
    }

    public Enumeration valueEnumeration() {
        return new ReverseArrayEnumerator(values);
    }

    /**
     * Follows the same probe sequence as put, so a key is found along the path it was inserted on;
     * since put rejects null values, a null result means the key is absent.
     */
    public Object get(Object obj) {
        int map[] = hashes;
        Object keyTable[] = keys;
        int length = keyTable.length;
        int hash = obj.hashCode() & 0x7fffffff;
        int index = hash % length;
        int j = hash % (length - 2) + 1;
        do {
            Object keyEntry = keyTable[index];
            if(keyEntry == null)
                break;
            if(map[index] == hash && obj.equals(keyEntry))
                return values[index];
            index = (index + j) % length;
        } while(true);
        return null;
    }

    public boolean isEmpty() {
        return count == 0;
    }

    /**
     * Enumerates the raw key array from the end and skips empty slots, so the order follows table
     * positions, not insertion.
     */
    public Enumeration keyEnumeration() {
        return new ReverseArrayEnumerator(keys);
    }

    public OpenAddressMap(int initialCapacity) {
        this(initialCapacity, 0.75F);
    }

    /**
     * Capacity below 5 is rejected; a larger request is raised to the next prime, for example 30
     * becomes 31 with a threshold of 23.
     */
    public OpenAddressMap(int initialCapacity, float loadFactor) {
        if(initialCapacity < 5 || loadFactor <= 0.0F ) { throw new IllegalArgumentException(); }
        for(; !Primes.isPrime(initialCapacity); initialCapacity++);
        this.loadFactor = loadFactor;
        threshold = (int)(initialCapacity * loadFactor);
        keys = new Object[initialCapacity];
        hashes = new int[initialCapacity];
        values = new Object[initialCapacity];
    }

    /**
     * Returns the replaced value when the key was already present, in which case count is
     * unchanged; a new key returns null and may trigger rehash.
     */
    public Object put(Object key, Object value) {
        if(value == null)
            throw new NullPointerException();
        int hashes[] = this.hashes;
        Object keys[] = this.keys;
        int length = keys.length;
        int hash = key.hashCode() & 0x7fffffff;
        int index = hash % length;
        int j = hash % (length - 2) + 1;
        int oldIndex = 0;
        // A free home slot is filled at once, without entering the probe loop.
        if(keys[index] == null) {
            keys[index] = key;
            hashes[index] = hash;
            values[index] = value;
        } else {
            do {
                Object k = keys[index];
                if(k == null) {
                    keys[index] = key;
                    hashes[index] = hash;
                    values[index] = value;
                    break;
                }
                if(hashes[index] == hash && key.equals(k)) {
                    Object obj1 = values[index];
                    values[index] = value;
                    return obj1;
                }
                index = (index + j) % length;
            } while(true);
        }
        // Growth happens after the insertion, once count reaches threshold; with the default 29
        // slots, the 21st new key triggers it and the table grows to 59.
        if(++count >= threshold)
            rehash();
        return null;
    }

    protected void rehash() {
        Object values[] = this.values;
        Object keys[] = this.keys;
        int oldHashes[] = hashes;
        int oldCapacity = keys.length;
        int newCapacity;
        // Starts at twice plus one and moves in steps of 2, staying odd, until a prime is found.
        for(newCapacity = oldCapacity * 2 + 1; !Primes.isPrime(newCapacity); newCapacity += 2);
        Object newKeys[] = new Object[newCapacity];
        Object newValues[] = new Object[newCapacity];
        int newHashes[] = new int[newCapacity];
        this.keys = newKeys;
        this.values = newValues;
        hashes = newHashes;
        threshold = (int)(newCapacity * loadFactor);
        for(int k = oldCapacity; --k >= 0;) {
            Object key = keys[k];
            if(key != null) {
                int hash = oldHashes[k];
                // Reuses the cached hash, so hashCode is not called again, and places each entry
                // with the same double-hash probe against the new length; no equality check is
                // needed because the keys are already distinct.
                int index = hash % newCapacity;
                int j = hash % (newCapacity - 2) + 1;
                do {
                    Object k2 = this.keys[index];
                    if(k2 == null)
                        break;
                    index = (index + j) % newCapacity;
                } while(true);
                newKeys[index] = key;
                newHashes[index] = hash;
                newValues[index] = values[k];
            }
        }

    }

    public int size() {
        return count;
    }
}
