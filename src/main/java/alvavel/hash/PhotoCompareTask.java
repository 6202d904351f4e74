package alvavel.hash;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.alvavel.model.AlvaVel;
import app.alvavel.task.FindSimilarPhotosTask;
import app.alvavel.task.FinderListener;
import common.ParallelRunner;

/**
 * Hashes the candidate photos (on the runner's threads) and, as soon as every photo of a time
 * cluster is hashed, hands the cluster to the finder's executor to be grouped. Progress is
 * published to the find task as {hashed, total}.
 */
public final class PhotoCompareTask implements ParallelRunner.Job<AlvaVel> {
    public final AlvaVelFinder finder;
    public final List<AlvaVel> photos;
    private final List<Cluster> clusters = new ArrayList<>();
    private final java.util.Map<AlvaVel, Cluster> clusterOf = new java.util.IdentityHashMap<>();
    private final AtomicInteger hashedCount = new AtomicInteger(0);

    private static final class Cluster {
        final List<AlvaVel> photos = new ArrayList<>();
        final AtomicInteger remaining = new AtomicInteger(0);
    }

    /** photos must be sorted by time, as the find task leaves them. */
    public PhotoCompareTask(AlvaVelFinder finder, List photos) {
        this.finder = finder;
        this.photos = new ArrayList<>((List<AlvaVel>) photos);
        Cluster current = null;
        AlvaVel previous = null;
        for (AlvaVel photo : this.photos) {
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

    @Override
    public List<AlvaVel> items() {
        return photos;
    }

    @Override
    public void process(AlvaVel photo) {
        try {
            if (!finder.hashPhoto(photo)) {
                AlvaVelFinder.logger.warn("Fail to decode photo, path: " + photo.file.getAbsolutePath());
            }
        } finally {
            int hashed = hashedCount.incrementAndGet();
            Cluster cluster = clusterOf.get(photo);
            if (cluster.remaining.decrementAndGet() == 0) {
                finder.executor.execute(() -> finder.groupCluster(cluster.photos));
            }
            if (finder.callback instanceof FinderListener) {
                FindSimilarPhotosTask task = ((FinderListener) finder.callback).task;
                FindSimilarPhotosTask.publishTaskProgress(task, new Integer[]{hashed, photos.size()});
            }
        }
    }
}
