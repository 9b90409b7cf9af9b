/*
 * Declares a single protected hook that subclasses implement to return a Throwable.
 */
package androidx.test.espresso.web.internal.deps.guava.util.concurrent.internal;

public abstract class InternalFutureFailureAccess {

  protected abstract Throwable tryInternalFastPathGetFailure();
}
