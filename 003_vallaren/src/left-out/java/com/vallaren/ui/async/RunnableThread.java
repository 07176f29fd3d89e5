/*
 * Runs a task on a minimum-priority thread while holding a shared lock, then notifies one waiter
 * on that lock.
 */
package com.vallaren.ui.async;

class RunnableThread extends Thread
{
    Runnable task;
    Object lock;

    public RunnableThread(Runnable task, Object lock)
    {
        super(RunnableThread.decrypt(""));

        this.task = task;
        this.lock = lock;

        setPriority(Thread.MIN_PRIORITY);
    }

    public void run()
    {
        synchronized (lock)
        {
            // The lock is held through the task, so a waiter woken by the notify cannot continue
            // until the task has finished.
            task.run();
            lock.notify();
        }
    }

    private static String decrypt(String str)
    {
        char[] ch = str.toCharArray();
        char[] key = "".toCharArray();

        int len = ch.length;
        int keylen = key.length;

        for (int i = 0; i < len; ++i)
        {
            int p = i % keylen;
            int c = ch[i];
            c -= key[p];

            if (c <= 0) c += 127;

            ch[i] = (char) c;
        }

        return new String(ch);
    }
}
