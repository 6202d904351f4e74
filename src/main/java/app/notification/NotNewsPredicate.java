/*
 * Accepts any reminder except NewsReminder instances, so a stream of reminders can drop news ones.
 */
package app.notification;

import java.util.function.Predicate;

import app.notification2.NewsReminder;
import app.notification2.Reminder;

public final class NotNewsPredicate implements Predicate<Reminder> {
    @Override
    public final boolean test(Reminder reminder) {
        return !(reminder instanceof NewsReminder);
    }
}
