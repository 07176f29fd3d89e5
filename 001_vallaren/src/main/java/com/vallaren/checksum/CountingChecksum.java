package com.vallaren.checksum;

import java.util.zip.Checksum;

/*A checksum that counts bytes instead of calculating a checksum.*/
public class CountingChecksum implements Checksum {
    private long count = 0;

    public long getValue() {
        return count;
    }

    public void reset() {
        count = 0;
    }

    public void update(int c) {
        count++;
    }

    public void update(byte b[], int off, int len) {
        count += len;
    }
}
