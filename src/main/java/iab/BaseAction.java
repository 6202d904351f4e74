/*
 * Holder of three empty marker interfaces; none declares a method, so each implementation carries
 * its behaviour in its own type.
 */
package iab;

/**
 * The callbacks the billing presenter hands to its billing actions: one with no target, one with
 * the presenter, one with the presenter and its view.
 */
public final class BaseAction {
    public interface Callback {}

    public interface PresenterCallback {}

    public interface ViewCallback {}
}
