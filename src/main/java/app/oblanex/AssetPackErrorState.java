/*
 * Carries an error report for one asset pack: the base event's code and message, plus an error
 * code, the pack name and a timestamp.
 */
package app.oblanex;

public final class AssetPackErrorState extends AssetPackEvent {
  public final int errorCode;
  public final String packName;
  public final long timestamp;

  public AssetPackErrorState(int code, String message, int errorCode, String packName, long timestamp) {
    super(code, message);
    this.errorCode = errorCode;
    this.timestamp = timestamp;
    this.packName = packName;
  }

}
