package de.codecentric.centerdevice.base.android.presentation.exception

/**
 * The message spans two lines, because %n inserts the platform line separator after the class
 * name.
 */
class RecyclerViewEmptyPlaceholderNotDefinedException(className: String) :
    RuntimeException() {
    /**
     * As with the listener variant, a catch for this class type never matches what is thrown.
     */
    init {
        // Constructing this exception immediately throws a RuntimeException carrying the formatted message
        throw RuntimeException(
            String.format(
                "Empty view must be set for %1\$s.%n" + "For that purpose you should use foo:empty_placeholder in your xml layout file.",
                className
            )
        )
    }
}
