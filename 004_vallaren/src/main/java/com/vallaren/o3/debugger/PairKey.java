/*
 * Hashable key made of two longs. Equality and hashing ignore the session reference and compare
 * only the two numbers.
 */
package com.vallaren.o3.debugger;

class PairKey {
    
    private long first, second;
    
    private final DebugSession session;
    
    public boolean equals(Object o)
    {
        if (!(o instanceof PairKey)) {
            return false;
        }
        return ((PairKey)o).first == first && ((PairKey)o).second == second;
    }
    
    public int hashCode()
    {
        // The two values are XORed, then the high and low 32 bits are added. For first 1 and
        // second 3, the XOR is 2, so the hash is 0 + 2 = 2. Equal keys give equal XORs, so equal
        // keys always hash alike.
        long value = first^second;
        return (int)(value >>> 32)+(int)value;
    }
    
    public PairKey(DebugSession session, long first, long second)
    {
        this.session = session;
        this.first = first;
        this.second = second;
    }

}
