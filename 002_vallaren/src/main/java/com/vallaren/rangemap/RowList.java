package com.vallaren.rangemap;

/**
 * This class is a wrapper class for the head of a range list
 */
class RowList {

private RangeNode head;

static RangeNode getHead(RowList row) {
	return row.head;
}

static void setHead(RowList row, RangeNode head) {
	row.head = head;
}

};
