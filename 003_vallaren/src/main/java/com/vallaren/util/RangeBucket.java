package com.vallaren.util;

/* The RangeBucket Class stores one line of the array
   of ranges */
class RangeBucket {
    /**
     * The first node is topmost for lookupValue; head is null when the bucket is empty.
     */
    private RangeNode head;

    static RangeNode getHead(final RangeBucket self) {
        return self.head;
    }//getHead(RangeBucket)

    static void setHead(final RangeBucket self, final RangeNode head) {
        self.head = head;
    }//setHead(RangeBucket, RangeNode)

}//RangeBucket
