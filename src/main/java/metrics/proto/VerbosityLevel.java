/*
 * Lite protobuf enum with two numbered levels. forNumber maps wire numbers back to constants, and
 * the nested verifier accepts exactly the numbers that forNumber knows.
 */
package metrics.proto;

import com.google.protobuf.Internal;

public enum VerbosityLevel implements Internal.EnumLite {
  SESSION_VERBOSITY_NONE(0),
  GAUGES_AND_SYSTEM_EVENTS(1),
  ;

  /**
   * The wire number that getNumber returns.
   */
  public final int value;

  VerbosityLevel(int value) {
    this.value = value;
  }

  /** Returns the constant for the given number, or null if there is none. */
  public static VerbosityLevel forNumber(int number) {
    switch (number) {
      case 0:
        return SESSION_VERBOSITY_NONE;
      case 1:
        return GAUGES_AND_SYSTEM_EVENTS;
      default:
        // Unknown numbers, such as 2 or -1, give null rather than an exception.
        return null;
    }
  }

  @Override
  public final int getNumber() {
    return value;
  }

  public static final class VerbosityLevelVerifier
      implements Internal.EnumVerifier {
    public static final VerbosityLevelVerifier INSTANCE = new VerbosityLevelVerifier();

    @Override
    public final boolean isInRange(int number) {
      return VerbosityLevel.forNumber(number) != null;
    }
  }
}
