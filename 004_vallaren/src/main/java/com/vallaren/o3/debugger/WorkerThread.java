/*
 * Runs queued tasks one at a time on its own thread, forever: it takes the first element of the
 * session's queue under the queue's monitor, then runs it after releasing the monitor so other
 * threads can enqueue meanwhile.
 */
package com.vallaren.o3.debugger;

final class WorkerThread extends Thread {
  private final DebugSession dispatcher;
  private final RemoteListener handler;

  WorkerThread(RemoteListener handler, DebugSession dispatcher, String name) {
    super(name);
    this.handler = handler;
    this.dispatcher = dispatcher;
  }

  public void run() {
    while (true) {
      try {
        Runnable task;
        synchronized (DebugSession.getQueue(dispatcher)) {
          // The handler gets onComplete before each wait and onConnected after each wake;
          // emptiness is rechecked, so an interrupt or early wake just waits again, and a thread
          // adding work must notify on this same queue object.
          while (DebugSession.getQueue(dispatcher).isEmpty()) {
            try {
              handler.onComplete();
              DebugSession.getQueue(dispatcher).wait();
              handler.onConnected();
            } catch (InterruptedException e) {
              // keep waiting for queued tasks
            }
          }

          task = (Runnable)DebugSession.getQueue(dispatcher).firstElement();
          DebugSession.getQueue(dispatcher).removeElementAt(0);
        }
        task.run();
      } catch (Throwable x) {
        // a failing task must not stop the worker
      }
    }
  }

}
