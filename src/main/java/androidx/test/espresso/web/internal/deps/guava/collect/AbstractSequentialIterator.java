/*
 * Yields a sequence in which each element is computed from the previous one, starting from the
 * constructor's value; a null next value ends iteration, so null is never yielded.
 */
package androidx.test.espresso.web.internal.deps.guava.collect;

import java.util.NoSuchElementException;

public abstract class AbstractSequentialIterator<T> extends UnmodifiableIterator<T> {
  private T nextOrNull;

  public AbstractSequentialIterator(T firstOrNull) {
    this.nextOrNull = firstOrNull;
  }

  protected abstract T computeNext(T previous);

  @Override
  public final boolean hasNext() {
    return nextOrNull != null;
  }

  @Override
  public final T next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    try {
      return nextOrNull;
    } finally {
      // This runs after the return value is fixed, advancing to the successor.
      nextOrNull = computeNext(nextOrNull);
    }
  }
}
