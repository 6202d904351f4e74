/*
 * The private constructor keeps INSTANCE the only value, so emissions carry no data.
 */
package utility;

/**
 * The one value pushed through a refresh subject: it carries nothing, each emission only asks
 * for a new load.
 */
public final class BaseAction {
    public static final BaseAction INSTANCE = new BaseAction();

    private BaseAction() {
    }
}
