package com.vallaren.ui.dialog;

/**
 * A step of the {@link RegistryWorker} that it runs on the event thread and waits for.
 */
abstract class EventThreadTask implements Runnable {
}
