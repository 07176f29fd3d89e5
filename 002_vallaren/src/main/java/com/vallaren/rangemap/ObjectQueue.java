/*
 * Each queue instance also serves as a node: the outer one holds head and tail, and each node
 * links onward through its own tail field.
 */
package com.vallaren.rangemap;

/**
 * A simple linked first-in, first-out queue of objects.
 */
public class ObjectQueue {

private Object value;
private ObjectQueue head;
private ObjectQueue tail;

public void clear() {
	tail = null;
	head = null;
}

public boolean isEmpty() {
	if (head != null) return false;
	return true;
}

public Object dequeue() {
	if (head == null) return null;
	Object result = head.value;
	head = head.tail;
	// Clearing tail stops a later enqueue from linking onto the removed node.
	if (head == null) tail = null;
	return result;
}

public void enqueue(Object value) {

	ObjectQueue v = new ObjectQueue();
	v.value = value;
	if (head == null) {
		tail = v;
		head = v;
		return;
	}
	tail.tail = v;
	tail = v;
}

}
