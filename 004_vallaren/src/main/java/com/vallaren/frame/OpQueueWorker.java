package com.vallaren.frame;

/**
 * Background loop that applies queued ActionEvent2 records to the context. It alternates between a
 * flush phase and an apply phase, and run never returns.
 */
final class OpQueueWorker extends Thread {

    private final ActionRecorder owner;

    OpQueueWorker( ActionRecorder owner, String name ) {
        super( name );
        this.owner = owner;
    }

    public void run() {
        // Runs once, before the first pass of the loop.
        ResourceManager.getRefresher( ActionRecorder.getContext(owner) ).initialize();
        while ( true ) {
            while ( ActionRecorder.getQueue(owner).isEmpty() ) {
                try {
                    // Any throwable is caught so that discard still runs and the thread keeps
                    // going.
                    ResourceManager.checkAndReload( ActionRecorder.getContext(owner) );
                } catch ( HaltException n ) {
                } catch ( Throwable n ) {
                }
                ActionRecorder.getQueue(owner).awaitNotEmpty();
            }
            while ( !ActionRecorder.getQueue(owner).isEmpty() ) {
                ActionEvent2 evt = (ActionEvent2) ActionRecorder.getQueue(owner).take();
                // Waiters are signalled and the thread yields before each event is applied.
                ResourceManager.signalWaiters();
                Thread.yield();
                try {
                    // Type codes without a case, such as 8 to 10 and 13, do nothing. A throwable
                    // from a handler is caught so one event cannot end the thread.
                    switch ( evt.getType() ) {
                        case 0 :
                            ActionRecorder.getContext(owner).resetEntry( evt.getArgs() );
                            break;
                        case 1 :
                            ActionRecorder.getContext(owner).updateSpan( evt.getArgs(), evt.getStartLine(), evt.getStartColumn(), evt.isReverse() );
                            break;
                        case 2 :
                            ActionRecorder.getContext(owner).refreshSpan( evt.getArgs(), evt.getStartLine(), evt.getStartColumn(), evt.isReverse() );
                            break;
                        case 3 :
                            ActionRecorder.getContext(owner).updateRange( evt.getArgs(), evt.getStartLine(), evt.getStartColumn(), evt.getLength(), evt.isReverse() );
                            break;
                        case 4 :
                            ActionRecorder.getContext(owner).scanRange( evt.getArgs(), evt.getStartLine(), evt.getStartColumn(), evt.getLength(), evt.isReverse() );
                            break;
                        case 5 :
                            ActionRecorder.getContext(owner).refreshRange( evt.getArgs(), evt.getStartLine(), evt.getStartColumn(), evt.getLength(), evt.isReverse() );
                            break;
                        case 6 :
                            ActionRecorder.getContext(owner).registerEntry( evt.getArgs() );
                            break;
                        case 7 :
                            ActionRecorder.getContext(owner).unregisterEntry( evt.getArgs() );
                            break;
                        case 11 :
                            ActionRecorder.getContext(owner).markChanged();
                            break;
                        case 12 :
                            ActionRecorder.getContext(owner).setRules( evt.getGroups()[0],evt.getGroups()[1], evt.getGroups()[2] );
                            // Pauses 500 ms after opening a range before the next event. An
                            // interrupt only ends the pause early.
                            try { Thread.sleep( 500 ); } catch (InterruptedException x) {}
                            break;
                        case 14 :
                            ActionRecorder.getContext(owner).setState( evt.getValue() );
                            break;
                    }
                } catch ( Throwable n ) {
                    n.printStackTrace();
                }
            }
            // 50 ms pauses on each side of the flush check. An interrupt cuts a pause short but
            // does not leave the loop.
            try { Thread.sleep( 50 ); } catch ( InterruptedException n ) {}
            if ( ActionRecorder.getQueue(owner).isEmpty() ) {
                try { ResourceManager.flushPendingOf( ActionRecorder.getContext(owner) ); }
                catch ( HaltException n ) { }
                catch ( Throwable n ) {
                }
            }
            try { Thread.sleep( 50 ); } catch ( InterruptedException n ) {}
        }
    }
}
