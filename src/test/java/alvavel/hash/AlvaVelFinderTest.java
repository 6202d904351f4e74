/*
 * Draws 9×8 grey bitmaps from formulas, hashes them with AlvaVelFinder.differenceHash and wraps
 * them as photos with a time, a clarity and a size of 1000 each. groupCluster then gets them in
 * mixed order. The checks cover the group, which member is offered for cleaning, the size counted
 * for the group, and the photos left ungrouped.
 */
package alvavel.hash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.alvavel.model.AlvaVel;
import app.alvavel.model.PhotoGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import ora.clean.ProgramRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.function.IntBinaryOperator;

/** Photos taken close together that look alike form a group; the clearest one is kept, the rest offered for cleaning. */
@RunWith(ProgramRunner.class)
public class AlvaVelFinderTest {
    private static Bitmap image(IntBinaryOperator greyAt) {
        // 9 columns by 8 rows gives 8 neighbour comparisons per row, 64 in all, which matches the
        // largest distance of 64 asserted below.
        Bitmap bitmap = Bitmap.createBitmap(9, 8, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 9; x++) {
                int grey = greyAt.applyAsInt(x, y);
                bitmap.setPixel(x, y, Color.rgb(grey, grey, grey));
            }
        }
        return bitmap;
    }

    private static AlvaVel photo(String name, Bitmap bitmap, long time, int clarity) {
        AlvaVel photo = new AlvaVel(new File(name));
        photo.data = AlvaVelFinder.differenceHash(bitmap);
        photo.dateTime = time;
        photo.clarity = clarity;
        photo.size = 1000;
        return photo;
    }

    @Test
    public void lookAlikesTakenCloseTogetherAreGroupedAndTheClearestIsKept() {
        // first falls by 25 per column, with 5 added on odd rows, so every step still decreases
        // and it hashes like darker (230 down to 30). other rises by 25 per column, which flips
        // every comparison and gives a distance of 64.
        AlvaVel first = photo("first.jpg", image((x, y) -> 240 - 25 * x + (y % 2) * 5), 1000, 40);
        AlvaVel darker = photo("darker.jpg", image((x, y) -> 230 - 25 * x), 2000, 80);
        AlvaVel other = photo("other.jpg", image((x, y) -> 20 + 25 * x), 1500, 90);
        // later has darker's exact pattern but comes exactly MAX_TIME_GAP after it, so even a gap
        // equal to the limit keeps it out of the group.
        AlvaVel later = photo("later.jpg", image((x, y) -> 240 - 25 * x), 2000 + AlvaVelFinder.MAX_TIME_GAP, 70);
        assertEquals(0, AlvaVelFinder.hashDistance(first.data, darker.data));
        assertEquals(64, AlvaVelFinder.hashDistance(first.data, other.data));

        AlvaVelFinder finder = new AlvaVelFinder(RuntimeEnvironment.getApplication(), null);
        // The input is out of order, yet the group comes back as first then darker, in time order.
        finder.groupCluster(List.of(later, other, darker, first));

        assertEquals(1, finder.groups.size());
        PhotoGroup group = finder.groups.get(0);
        assertEquals(List.of(first, darker), group.photos);
        // Only first (clarity 40) is selected for cleaning; darker (clarity 80) is the one kept.
        assertEquals(Set.of(first), group.selectedPhotos);
        // 2000 is the two grouped photos at 1000 each, so this size covers the whole group, not
        // only the selected photo.
        assertEquals(2000, finder.similarPhotosSize);
        // allPhotos holds the two photos that joined no group.
        assertEquals(2, finder.allPhotos.size());
        assertTrue(finder.allPhotos.containsAll(List.of(other, later)));
    }
}
