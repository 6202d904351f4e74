/*
 * Collects photos under a title along with the subset the user selected, picks the sharpest photo,
 * and orders groups by the dateTime of their first photo. copyGroups makes copies whose photo
 * lists are new but whose selection sets are the originals' own.
 */
package app.alvavel.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PhotoGroup implements Comparable {
    public List<AlvaVel> photos = new ArrayList();
    public Set<AlvaVel> selectedPhotos = new HashSet();
    public final String title;

    public PhotoGroup(String title) {
        this.title = title;
    }

    // Returns null as soon as a photo without a clarity score is met
    public AlvaVel findBestPhoto() {
        AlvaVel bestPhoto = null;
        for (AlvaVel alvaVel : this.photos) {
            if (alvaVel.clarity < 0) {
                return null;
            }
            // Higher clarity wins; on a tie the older file wins, e.g. two photos at clarity 80
            // modified at 1000 and 900 ms give the one at 900.
            if (bestPhoto == null || bestPhoto.clarity < alvaVel.clarity || (bestPhoto.clarity == alvaVel.clarity && bestPhoto.file.lastModified() > alvaVel.file.lastModified())) {
                bestPhoto = alvaVel;
            }
        }
        return bestPhoto;
    }

    public static ArrayList copyGroups(List photoGroups) {
        ArrayList resultList = new ArrayList(photoGroups.size());
        for (PhotoGroup photoGroup : (List<PhotoGroup>) photoGroups) {
            PhotoGroup copy = new PhotoGroup(photoGroup.title);
            copy.photos = new ArrayList(photoGroup.photos);
            // The set is shared, not copied, so a selection made through a copy also changes the
            // original group.
            copy.selectedPhotos = photoGroup.selectedPhotos;
            resultList.add(copy);
        }
        return resultList;
    }

    public long getDateTime() {
        // An empty group reports 0, so it sorts before any group whose first photo has a positive
        // time.
        if (this.photos.isEmpty()) {
            return 0;
        }
        return this.photos.get(0).dateTime;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        PhotoGroup photoGroup = (PhotoGroup) o;
        long delta = getDateTime() - photoGroup.getDateTime();
        return delta > 0 ? 1 : (delta == 0 ? 0 : -1);
    }
}
