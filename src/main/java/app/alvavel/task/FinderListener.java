/*
 * Links an AlvaVelFinder scan callback to the FindSimilarPhotosTask whose handler and listener
 * FindResultRunnable reads.
 */
package app.alvavel.task;

import alvavel.hash.AlvaVelFinder;

public final class FinderListener implements AlvaVelFinder.ScanCallback {
    
    public final FindSimilarPhotosTask task;

    public FinderListener(FindSimilarPhotosTask task) {
        this.task = task;
    }
}
