package com.zalrelio.core.util;

/**
 * Lets one thread wait until another says it may go on. A release made while no thread holds is
 * not kept, so a later hold() waits for a later release().
 */
public class SynchronizedLock {

    private int releases = 0;

    /** Blocks the calling thread until another thread calls release(). */
    public synchronized void hold() {
        int seen = releases;
        try {
            while(seen == releases) {
                wait();
            }
        } catch(InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Wakes the threads waiting in hold(). */
    public synchronized void release() {
        releases++;
        notifyAll();
    }
}
