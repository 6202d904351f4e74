/*
 * Holds the clock and the map from job priority to ConfigValue. It rejects null for either one at
 * construction and compares by value.
 */
package scheduler;

import java.util.Map;

import time.TimeSource;

import transport.JobPriority;

public final class SchedulerConfig extends SchedulerConfigBase {
  public final TimeSource clock;
  public final Map<JobPriority, ConfigValue> values;

  public SchedulerConfig(TimeSource clock2, Map<JobPriority, ConfigValue> values2) {
    // The clock is checked first, so when both arguments are null the message names the clock.
    if (clock2 != null) {
      this.clock = clock2;
      if (values2 != null) {
        this.values = values2;
        return;
      }
      throw new NullPointerException("Null values");
    }
    throw new NullPointerException("Null clock");
  }

  @Override // scheduler.SchedulerConfigBase
  public TimeSource getClock() {
    return this.clock;
  }

  @Override // scheduler.SchedulerConfigBase
  public Map<JobPriority, ConfigValue> getValues() {
    return this.values;
  }

  public String toString() {
    return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
  }

  @Override // java.lang.Object
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any SchedulerConfigBase, so equality depends only on the getters and not on this
    // class.
    if (!(o instanceof SchedulerConfigBase)) {
      return false;
    }
    SchedulerConfigBase that = (SchedulerConfigBase) o;
    if (!this.clock.equals(that.getClock()) || !this.values.equals(that.getValues())) {
      return false;
    }
    return true;
  }

  @Override // java.lang.Object
  public int hashCode() {
    // Mixes the clock hash and the map hash with XOR and the multiplier 1000003.
    return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
  }
}
