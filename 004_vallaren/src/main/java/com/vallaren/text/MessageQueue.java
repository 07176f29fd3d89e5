package com.vallaren.text;

import com.vallaren.rangemap.ObjectQueue;

/**
 * <code>MessageQueue</code> is a storage of messages
 * on which a caller can wait until a message is added.
 */
public class MessageQueue {
	private ObjectQueue buffer;

	/**
	 * Create a new <code>MessageQueue</code>.
	 * Uses an <code>ObjectQueue</code> to store
	 * the queue messages, which must be <code>Object<code> instances.
	 */
	public MessageQueue() {
	  synchronized(this){
	    buffer = new ObjectQueue();
	  }
	}

	/**
	 * Determines if the queue is empty.
	 *
	 * @return true if there are no messages
	 */
	public boolean isEmpty() {
		return buffer.isEmpty();
	}

	/**
	 * Inserts an object into the queue.
	 *
	 * @param o  an object
	 */
	public synchronized void add(Object o) {
	  buffer.enqueue(o);
	  notifyAll();
	}
	
	/**
	 * Waits until the queue is filled with a message.
	 */
	public synchronized void awaitNotEmpty(){
		while(isEmpty()){
			try{
			  wait();
			} catch(InterruptedException e){
				// fall through
			}
    }
	}

	/**
	 * Removes a message from the queue
	 * @return the removed message, in the form of an object.
	 */
	public synchronized Object take() {
	  return buffer.dequeue();
	}

	/**
	 * Removes all messages from the queue.
	 */
	public synchronized void clear() {
	  buffer.clear();
	}


}
