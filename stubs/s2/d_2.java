// Stand-in for MPAndroidChart (package s2 as the app names it), IDataSet: what chart data needs of
// a data set to size its axes: y maximum (b()) and minimum (j()), x span, entries and axis side.
package s2;

public interface d_2 {
    float b();

    float j();

    float xMin();

    float xMax();

    int entryCount();

    n2.j_2.a_2 dependency();
}
