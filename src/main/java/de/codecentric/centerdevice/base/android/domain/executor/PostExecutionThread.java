package de.codecentric.centerdevice.base.android.domain.executor;

import io.reactivex.Scheduler;

/**
 * Thread abstraction created to change the execution context from any thread to any other thread.
 * Useful to encapsulate a UI Thread for example, since some job will be done in background, an
 * implementation of this interface will change context and update the UI.
 * Java, so implementors override getScheduler() and callers read it as scheduler.
 */
public interface PostExecutionThread {
    Scheduler getScheduler();
}
