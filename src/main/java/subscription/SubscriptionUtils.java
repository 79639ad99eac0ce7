/*
 * Helpers that track Disposable subscriptions in an ExpressionSubscriber's list and release them.
 */
package subscription;

import com.yandex.div.core.Disposable;
import com.yandex.div.internal.core.ExpressionSubscriber;

public abstract class SubscriptionUtils {

    public static void addSubscription(ExpressionSubscriber eventPublisher,
                                       Disposable subscription) {
        // Null and the Disposable.NULL placeholder are not added by this path.
        if (subscription != null && subscription != Disposable.NULL) {
            eventPublisher.getSubscriptions().add(subscription);
        }
    }

    public static void disposeSubscriptions(ExpressionSubscriber eventPublisher) {
        for (Disposable subscription : eventPublisher.getSubscriptions()) {
            subscription.close();
        }
        // Clearing after closing each entry keeps a later call from closing the same subscriptions
        // again.
        eventPublisher.getSubscriptions().clear();
    }

    public static void closeAllSubscriptions(ExpressionSubscriber eventPublisher) {
        eventPublisher.closeAllSubscription();
    }
}
