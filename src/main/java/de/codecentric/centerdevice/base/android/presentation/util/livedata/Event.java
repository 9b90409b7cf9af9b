package de.codecentric.centerdevice.base.android.presentation.util.livedata;

import androidx.annotation.Nullable;

/**
 * A value sent once through LiveData: getContentIfNotHandled gives it to the first reader only,
 * so an observer that subscribes again does not act on it twice.
 */
public class Event<T> {

    private final T content;

    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    @Nullable
    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }
}
