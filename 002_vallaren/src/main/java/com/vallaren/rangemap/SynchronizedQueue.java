/*
 * Wraps an ObjectQueue for sharing between threads. put adds an object and wakes every waiting
 * thread, waitWhileEmpty blocks until something is queued, and take removes under the same lock.
 * take itself does not wait, so consumers call waitWhileEmpty first.
 */
package com.vallaren.rangemap;

public class SynchronizedQueue {

  private ObjectQueue queue;
  
  public synchronized void clear() {
   queue.clear(); 
  }
  
  public boolean isEmpty() {
    return queue.isEmpty();
  }
  
  public synchronized Object take() {
    return queue.dequeue();
  }
  
  public SynchronizedQueue() {
    synchronized (this) {
      this.queue = new ObjectQueue();
    }
  }
  
  public synchronized void put(Object obj) {
    queue.enqueue(obj);
    notifyAll();
  }
  
  public synchronized void waitWhileEmpty() {
    while (isEmpty()) {
      try {
        // Interrupts are swallowed and the loop rechecks, so the wait ends only once the queue is
        // non-empty.
        wait();
      } catch (InterruptedException e) {
      }
    }
    
  }


}
