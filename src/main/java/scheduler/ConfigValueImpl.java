/*
 * Holds one configuration entry of delta, maximum allowed delay and flag set, and compares equal
 * to any ConfigValue whose three getters return the same values.
 */
package scheduler;

import java.util.Set;

public final class ConfigValueImpl extends SchedulerConfigBase.ConfigValue {
  public final long delta;
  public final Set<SchedulerConfigBase.ConfigFlag> flags;
  public final long maxAllowedDelay;

  public ConfigValueImpl(long delta2, long maxAllowedDelay2, Set flags2) {
    this.delta = delta2;
    this.maxAllowedDelay = maxAllowedDelay2;
    this.flags = flags2;
  }

  @Override // scheduler.SchedulerConfigBase.ConfigValue
  public long getDelta() {
    return this.delta;
  }

  @Override // scheduler.SchedulerConfigBase.ConfigValue
  public Set<SchedulerConfigBase.ConfigFlag> getFlags() {
    return this.flags;
  }

  @Override // scheduler.SchedulerConfigBase.ConfigValue
  public long getMaxAllowedDelay() {
    return this.maxAllowedDelay;
  }

  public String toString() {
    return "ConfigValue{delta=" + this.delta + ", maxAllowedDelay=" + this.maxAllowedDelay + ", flags=" + this.flags + "}";
  }

  @Override // java.lang.Object
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the getters, so another ConfigValue implementation with equal values counts
    // as equal.
    if (!(o instanceof SchedulerConfigBase.ConfigValue)) {
      return false;
    }
    SchedulerConfigBase.ConfigValue that = (SchedulerConfigBase.ConfigValue) o;
    // Flags are compared with Set.equals, so order in the set does not matter.
    if (this.delta != that.getDelta() || this.maxAllowedDelay != that.getMaxAllowedDelay() || !this.flags.equals(that.getFlags())) {
      return false;
    }
    return true;
  }

  @Override // java.lang.Object
  public int hashCode() {
    long delta = this.delta;
    long maxAllowedDelay = this.maxAllowedDelay;
    // Each long is folded to an int by XORing its high and low 32 bits, then the parts are mixed
    // by XOR with 1000003 and multiplication by 1000003; for example, delta 1 starts as (1 ^
    // 1000003) * 1000003 before maxAllowedDelay and the flags hash are mixed in.
    return ((((((int) ((delta >>> 32) ^ delta)) ^ 1000003) * 1000003) ^ ((int) ((maxAllowedDelay >>> 32) ^ maxAllowedDelay))) * 1000003) ^ this.flags.hashCode();
  }
}
