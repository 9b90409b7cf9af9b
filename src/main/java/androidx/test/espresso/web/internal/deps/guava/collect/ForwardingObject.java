/*
 * Base for wrappers whose toString is delegated to the wrapped object.
 */
package androidx.test.espresso.web.internal.deps.guava.collect;

public abstract class ForwardingObject {

  protected abstract Object delegate();

  @Override
  public String toString() {
    return delegate().toString();
  }
}
