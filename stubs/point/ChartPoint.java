// Stand-in for MPAndroidChart's MPPointF (in package point, as the app names it): an x/y pair in
// pixels, here the offset a marker is drawn at from its point.
package point;

public final class ChartPoint {
    public float x;
    public float y;

    public ChartPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
