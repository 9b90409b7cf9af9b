package de.codecentric.centerdevice.base.android.presentation.injection;

/**
 * Implemented by the screens that own a Dagger component, so their fragments and views can reach
 * it. Java, so implementors override getComponent() and callers read it as component.
 */
public interface HasComponent<C> {
    C getComponent();
}
