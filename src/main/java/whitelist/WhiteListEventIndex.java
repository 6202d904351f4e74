/*
 * Holds no state, so one instance can serve every lookup. Returning null is how EventBus learns to
 * fall back for that class.
 */
package whitelist;

import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * The EventBus index the application always adds first. It lists no subscriber class, so EventBus
 * finds the subscriber methods of every class by reflection.
 */
public final class WhiteListEventIndex implements SubscriberInfoIndex {
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return null;
    }
}
