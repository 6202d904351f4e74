/*
 * Drives the hashing phase for ParallelTaskRunner. The runner asks isFinished and createTask by
 * index, runs each HashTask, and reports back through onTaskDone. The constructor first splits the
 * time-sorted photos into clusters. Each cluster's remaining counter lets whichever photo finishes
 * last trigger grouping of that cluster. clusterOf is filled only in the constructor and is only
 * read afterwards.
 */
package alvavel.hash;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.alvavel.model.AlvaVel;
import app.alvavel.task.FindSimilarPhotosTask;
import app.alvavel.task.FinderListener;
import common.ParallelTaskRunner;

/**
 * Hashes the candidate photos (on the runner's threads) and, as soon as every photo of a time
 * cluster is hashed, hands the cluster to the finder's executor to be grouped. Progress is
 * published to the find task as {hashed, total}.
 */
public final class PhotoCompareTask implements ParallelTaskRunner.Callback {
    public final AlvaVelFinder finder;
    public final List<AlvaVel> photos;
    private final List<Cluster> clusters = new ArrayList<>();
    /**
     * Identity keys keep each AlvaVel object mapped to its own cluster, even if two objects are
     * equal by equals().
     */
    private final java.util.Map<AlvaVel, Cluster> clusterOf = new java.util.IdentityHashMap<>();
    private final AtomicInteger hashedCount = new AtomicInteger(0);

    private static final class Cluster {
        final List<AlvaVel> photos = new ArrayList<>();
        final AtomicInteger remaining = new AtomicInteger(0);
    }

    /** photos must be sorted by time, as the find task leaves them. */
    public PhotoCompareTask(AlvaVelFinder finder, List photos) {
        this.finder = finder;
        // Copying keeps the indexes used by createTask fixed if the caller's list changes later.
        this.photos = new ArrayList<>((List<AlvaVel>) photos);
        Cluster current = null;
        AlvaVel previous = null;
        for (AlvaVel photo : this.photos) {
            // A new cluster starts when the gap is 90000 ms or more. Photos at 0, 60000 and 200000
            // form the clusters {0, 60000} and {200000}.
            if (current == null || photo.dateTime - previous.dateTime >= AlvaVelFinder.MAX_TIME_GAP) {
                current = new Cluster();
                clusters.add(current);
            }
            current.photos.add(photo);
            current.remaining.incrementAndGet();
            clusterOf.put(photo, current);
            previous = photo;
        }
    }

    /** Hashes one photo; its result tells whether the photo could be decoded. */
    private final class HashTask extends ParallelTaskRunner.Task {
        final AlvaVel photo;

        HashTask(AlvaVel photo) {
            this.photo = photo;
        }

        @Override
        public Object call() {
            return finder.hashPhoto(photo);
        }
    }

    @Override
    public boolean isFinished(int index) {
        return index >= photos.size();
    }

    @Override
    public Object createTask(int index) {
        return new HashTask(photos.get(index));
    }

    @Override
    public void onTaskDone(int index, ParallelTaskRunner.Task task, Object result) {
        AlvaVel photo = ((HashTask) task).photo;
        // A failed decode still counts toward its cluster, so the counter reaches zero; that photo
        // has no hash and is dropped by groupCluster.
        if (!Boolean.TRUE.equals(result)) {
            AlvaVelFinder.logger.warn("Fail to decode photo, path: " + photo.file.getAbsolutePath());
        }
        int hashed = hashedCount.incrementAndGet();
        Cluster cluster = clusterOf.get(photo);
        // decrementAndGet reaches zero exactly once per cluster, so each cluster is grouped once
        // even when threads finish together.
        if (cluster.remaining.decrementAndGet() == 0) {
            finder.executor.execute(() -> finder.groupCluster(cluster.photos));
        }
        // Progress is published only when the callback is a FinderListener that carries the find
        // task.
        if (finder.callback instanceof FinderListener) {
            FindSimilarPhotosTask task2 = ((FinderListener) finder.callback).task;
            FindSimilarPhotosTask.publishTaskProgress(task2, new Integer[]{hashed, photos.size()});
        }
    }

    @Override
    public boolean isCancelled() {
        // Hashing stops once the find task is cancelled.
        return finder.callback instanceof FinderListener && ((FinderListener) finder.callback).task.isCancelled();
    }
}
