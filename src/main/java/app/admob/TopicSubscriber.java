/*
 * Continuation that, once the previous task yields a TopicOperationQueue, queues an operation of
 * kind "S" for the stored topic and starts processing the queue.
 */
package app.admob;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import topics.TopicOperation;
import topics.TopicOperationQueue;

public final class TopicSubscriber implements SuccessContinuation {
    public final String topic;


    public TopicSubscriber(String str) {
        this.topic = str;
    }

    @Override
    public Task then(Object obj) {
        com.google.firebase.messaging.a_2 instance =FirebaseMessaging.o;
        String str = this.topic;
        TopicOperationQueue queue = (TopicOperationQueue) obj;
        queue.getClass();
        // The operation is enqueued before processing starts. The task returned is the one enqueue
        // gave for this operation, so the chain follows it.
        Task<Void> task = queue.enqueue(new TopicOperation("S", str));
        queue.startProcessing();
        return task;
    }
}
