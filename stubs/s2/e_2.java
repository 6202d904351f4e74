// Stand-in for MPAndroidChart (package s2 as the app names it), ILineDataSet: a line chart's data set.
package s2;

public interface e_2 extends d_2 {
}
