/*
 * Maps keys to non-null values in an open-addressed table with double hashing, using parallel key,
 * value and hash arrays whose length is kept prime. Each lookup derives a start slot and a step
 * from the key's masked hash. It probes until it finds the key, reaches an empty slot, or has made
 * as many probes as there are slots. Removal leaves a shared marker object in the key slot so
 * probe chains stay unbroken. Enumerations skip that marker, and rehash drops it when the table
 * grows once the live count reaches the threshold.
 */
package com.vallaren.checksum;

import java.util.Dictionary;
import java.util.Enumeration;

public class DictionaryHashtable extends Dictionary implements Cloneable {
    /**
     * Counts live entries only; remove decrements it, so live entries plus tombstoned slots can
     * exceed it.
     */
    private int count;
    private int threshold;
    private float loadFactor;
    private Object keys[];
    private Object values[];
    /**
     * hashes[i] is the masked hash of keys[i], so probes compare ints before calling equals and
     * rehash never calls hashCode again.
     */
    private int[] hashes;
    // marks key slots whose entry was removed
    private static final Object tombstone = new Object();

    static Object sentinel() {
        return tombstone;
    }

    /**
     * hashes is not cleared; stale values there are never read, because every probe tests the key
     * slot for null before comparing hashes.
     */
    public void clear() {
        final Object keyTable[] = this.keys;
        final Object dataTable[] = this.values;
        for (int i = keyTable.length - 1; i >= 0; i--)
            keyTable[i] = null;
        for (int i = keyTable.length - 1; i >= 0; i--)
            dataTable[i] = null;
        count = 0;
    }

    /**
     * All three arrays are copied, so the clone's slots change independently while the key and
     * value objects are shared; copied tombstone references still match the one static marker.
     */
    public Object clone() {
        try {
            final DictionaryHashtable t = (DictionaryHashtable) super.clone();
            t.keys = new Object[keys.length];
            System.arraycopy(keys, 0, t.keys, 0, keys.length);
            t.values = new Object[values.length];
            System.arraycopy(values, 0, t.values, 0, values.length);
            t.hashes = new int[hashes.length];
            System.arraycopy(hashes, 0, t.hashes, 0, hashes.length);
            return t;
        } catch (final CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    public boolean containsValue(Object value) {
        if (value == null)
            throw new NullPointerException();
        final Object dataTable[] = values;
        for (int i = dataTable.length - 1; i >= 0; i--) {
            final Object o = dataTable[i];
            if (o != null && value.equals(o))
                return true;
        }
        return false;
    }

    public boolean containsKey(Object key) {
        final int hashes[] = this.hashes;
        final Object keyTable[] = this.keys;
        final int length = keyTable.length;
        // Masking the sign bit keeps the hash non-negative, so both moduli give valid indexes; a
        // hashCode of -1 becomes 2147483647.
        final int hash = key.hashCode() & 0x7FFFFFFF;
        final Object tombstone = DictionaryHashtable.tombstone;
        int index = hash % length;
        // With capacity 29 and hash 100, probing starts at slot 13 with step 20 (100 % 27 + 1) and
        // visits 13, 4, 24 and so on. The step lies between 1 and length - 2 and the length is
        // prime, so the sequence reaches every slot before repeating.
        int diff = (hash % (length - 2)) + 1;
        for (int probes = 0;;) {
            final Object o = keyTable[index];
            if (o == null)
                return false;
            // A tombstone may hide the key further along the chain, so probing continues past it;
            // the probe count still bounds the loop when no empty slot remains.
            if (o == tombstone) {
                index = (index + diff) % length;
                if (++probes == length)
                    return false;
                continue;
            }
            if (hashes[index] == hash && key.equals(o))
                return true;
            if (++probes == length)
                return false;
            index = (index + diff) % length;
        }
    }

    public Enumeration elements() {
        return new SentinelReverseEnumeration(values);
    }

    public Object get(Object key) {
        final int hashes[] = this.hashes;
        final Object keyTable[] = keys;
        final int length = keyTable.length;
        final int hash = key.hashCode() & 0x7FFFFFFF;
        final Object tombstone = DictionaryHashtable.tombstone;
        int index = hash % length;
        int diff = (hash % (length - 2)) + 1;
        for (int probes = 0;;) {
            final Object o = keyTable[index];
            if (o == null)
                return null;
            if (o == tombstone) {
                index = (index + diff) % length;
                if (++probes == length)
                    return null;
                continue;
            }
            if (hashes[index] == hash && key.equals(o))
                return values[index];
            if (++probes == length)
                return null;
            index = (index + diff) % length;
        }
    }

    public boolean isEmpty() {
        return count == 0;
    }

    public Enumeration keys() {
        return new SentinelReverseEnumeration(keys);
    }

    public DictionaryHashtable() {
        this(29, 0.75f);
    }

    public DictionaryHashtable(int size) {
        this(size, 0.75f);
    }

    /**
     * Sizes below 5 are rejected, which keeps length - 2 at least 3 so the step modulus never
     * divides by zero; with the defaults, 29 is already prime and the threshold is (int)(29 *
     * 0.75) = 21.
     */
    public DictionaryHashtable(int size, float fillRatio) {
        if (size < 5 || fillRatio <= 0.0)
            throw new IllegalArgumentException();
        // capacity is rounded up to a prime
        while (!Primes.isPrime(size))
            size++;
        this.loadFactor = fillRatio;
        this.threshold = (int) (size * fillRatio);
        this.keys = new Object[size];
        this.hashes = new int[size];
        this.values = new Object[size];
    }

    public Object put(Object key, Object value) {

        if (value == null)
            throw new NullPointerException();
        final int hashes[] = this.hashes;
        final Object keyTable[] = keys;
        final int length = keyTable.length;
        final int hash = key.hashCode() & 0x7FFFFFFF;
        final Object tombstone = DictionaryHashtable.tombstone;
        int index = hash % length;
        int diff = (hash % (length - 2)) + 1;
        // Set once a full cycle of probes has passed without finding the key or an empty slot;
        // only then is a tombstone reused, because by then the key is known to be absent.
        boolean decreasingCapacity = false;
        for (int probes = 0;;) {
            final Object o = keyTable[index];
            // An empty slot ends the chain, so the key is absent and is stored here; the insert
            // that brings count to the threshold triggers rehash, e.g. the 21st in a 29-slot
            // table.
            if (o == null) {
                keyTable[index] = key;
                hashes[index] = hash;
                values[index] = value;
                if (++count >= threshold)
                    rehash();
                return null;
            }
            if (o == tombstone) {
                // Insert into tombstoned position
                if (decreasingCapacity) {
                    keyTable[index] = key;
                    hashes[index] = hash;
                    values[index] = value;
                    if (++count >= threshold)
                        rehash();
                    return null;
                }
                if (++probes == length)
                    decreasingCapacity = true;
                index = (index + diff) % length;
                continue;
            }
            if (hashes[index] == hash && key.equals(o)) {
                final Object get = values[index];
                values[index] = value;
                return get;
            }
            if (++probes == length)
                decreasingCapacity = true;
            index = (index + diff) % length;
        }

    }

    /**
     * Capacity grows to the first prime at or above 2n + 1, stepping by 2 to stay odd, so 29
     * becomes 59 with threshold 44. Tombstones are not carried over. Each key takes the first
     * empty slot of its new probe sequence without an equality check, because the keys are already
     * distinct.
     */
    protected void rehash() {
        final Object oldKeys[] = keys, oldValues[] = values;
        final int[] oldHashes = hashes;
        final int oldCapacity = oldKeys.length;
        int newCapacity = oldCapacity * 2 + 1;
        while (!Primes.isPrime(newCapacity))
            newCapacity += 2;
        final Object newKeys[] = new Object[newCapacity], newValues[] = new Object[newCapacity];
        final int newHashes[] = new int[newCapacity];
        keys = newKeys;
        values = newValues;
        hashes = newHashes;
        final Object tombstone = DictionaryHashtable.tombstone;
        threshold = (int) (newCapacity * loadFactor);
        for (int i = oldCapacity - 1; i >= 0; i--) {
            final Object old = oldKeys[i];
            if (old == null || old == tombstone)
                continue;
            final int hash = oldHashes[i];
            int index = hash % newCapacity;
            int diff = (hash % (newCapacity - 2)) + 1;
            for (;;) {
                final Object o = keys[index];
                if (o == null)
                    break;
                index = (index + diff) % newCapacity;
            }
            keys[index] = old;
            hashes[index] = hash;
            values[index] = oldValues[i];
        }
    }

    public Object remove(Object key) {
        final int hashes[] = this.hashes;
        final Object keyTable[] = keys;
        final int length = keyTable.length;
        final int hash = key.hashCode() & 0x7FFFFFFF;
        final Object tombstone = DictionaryHashtable.tombstone;
        int index = hash % length;
        int diff = (hash % (length - 2)) + 1;
        for (int probes = 0;;) {
            final Object o = keyTable[index];
            if (o == null)
                return null;
            if (o == tombstone) {
                index = (index + diff) % length;
                if (++probes == length)
                    return null;
                continue;
            }
            if (hashes[index] == hash && key.equals(o)) {
                final Object data = values[index];
                values[index] = null;
                // The key slot gets the tombstone instead of null, because a null would end the
                // probe for keys placed further along this chain; the value is nulled so
                // containsValue and elements no longer see it.
                keyTable[index] = tombstone;
                count--;
                return data;
            }
            if (++probes == length)
                return null;
            index = (index + diff) % length;
        }
    }

    public int size() {
        return count;
    }


    /* The names 003's callers use (003 called this class util.HistorySet). */
    public boolean containsItem(Object value) { return containsValue(value); }
    public static Object newSentinel() { return sentinel(); }
}
