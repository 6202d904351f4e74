/*
 * A success continuation that receives a TopicsSubscriber, adds a "U" operation for the stored
 * topic, starts syncing, and returns the task from addOperation as the continuation's result.
 */
package ads.max;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import topics.TopicOperation;
import topics.TopicsSubscriber;

public final class TopicSubscribeContinuation implements SuccessContinuation {

    public final String topic;

    public TopicSubscribeContinuation(String topic) {
        this.topic = topic;
    }

    @Override
    public final Task then(Object input) {
        TopicsSubscriber topicsClient = (TopicsSubscriber) input;
        com.google.firebase.messaging.a_2 instanceHolder = FirebaseMessaging.o;
        Task<Void> task = topicsClient.addOperation(new TopicOperation("U", topic));
        // Sync is started after addOperation, so the new operation has already been added when
        // syncing begins.
        topicsClient.startSync();
        return task;
    }
}
