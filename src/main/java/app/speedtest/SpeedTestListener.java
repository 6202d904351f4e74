/*
 * Empty interface with no methods, used only as a type.
 */
package app.speedtest;

public interface SpeedTestListener {

}
