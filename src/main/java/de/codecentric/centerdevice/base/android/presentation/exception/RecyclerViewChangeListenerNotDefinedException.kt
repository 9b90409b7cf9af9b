package de.codecentric.centerdevice.base.android.presentation.exception

/**
 * Example: ("onItemClick", "DocumentAdapter") gives "onItemClick not defined for DocumentAdapter."
 */
class RecyclerViewChangeListenerNotDefinedException(listenerName: String, className: String) :
    RuntimeException() {
    /**
     * The thrown object is a plain RuntimeException, so a catch for this class never receives it.
     */
    init {
        // Constructing this exception immediately throws a RuntimeException carrying the formatted message
        throw RuntimeException(
            String.format(
                "%1\$s not defined for %2\$s.",
                listenerName, className
            )
        )
    }
}
