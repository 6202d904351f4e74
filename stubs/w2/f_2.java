// Stand-in for MPAndroidChart (package w2 as the app names it), Transformer: maps chart values to
// pixels within the view port, for one axis's y range and the chart's x range.
package w2;

public final class f_2 {
    private final h_2 viewPort;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;

    public f_2(h_2 viewPort) {
        this.viewPort = viewPort;
    }

    public void prepareMatrixValuePx(float xMin, float xRange, float yMin, float yRange) {
        this.xMin = xMin;
        this.xRange = xRange > 0f ? xRange : 1f;
        this.yMin = yMin;
        this.yRange = yRange > 0f ? yRange : 1f;
    }

    public float pixelX(float x) {
        return viewPort.content.left + (x - xMin) / xRange * viewPort.content.width();
    }

    public float pixelY(float y) {
        return viewPort.content.bottom - (y - yMin) / yRange * viewPort.content.height();
    }
}
