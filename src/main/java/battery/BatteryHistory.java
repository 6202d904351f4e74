/*
 * Keeps three bounded windows of battery samples and the mean temperature and mean current of
 * each. addSample appends to the window chosen by its type, trims the oldest overflow and
 * recomputes that window's means. Types 0 and 1 keep the newest 61 samples and type 2 the newest
 * 25. getSampleValues turns a window into a new list of the samples' currents. One shared instance
 * is made lazily by getInstance.
 */
package battery;

import android.annotation.SuppressLint;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import batteryinfo.BatterySample;

public final class BatteryHistory
{
    @SuppressLint("StaticFieldLeak")
    public static volatile BatteryHistory instance;

    /**
     * Raw lists of BatterySample, changed and read under the instance lock by addSample and
     * getSampleValues.
     */
    public final LinkedList drainSamples = new LinkedList();
    public final LinkedList chargeSamples = new LinkedList();
    public final LinkedList recentSamples = new LinkedList();
    public float drainAverageValue;
    public float chargeAverageValue;
    public float recentAverageValue;
    public float drainAverageOther;
    public float chargeAverageOther;
    public float recentAverageOther;

    public final synchronized void addSample(BatterySample sample, int sampleType) {
        // An unknown sampleType matches no case, so the sample is dropped and no average changes.
        switch (sampleType) {
            case 0:
                drainSamples.add(sample);
                // A while loop trims the window back to 61 however large it has grown; a 62nd add
                // evicts the first sample.
                while (drainSamples.size() > 61) {
                    drainSamples.remove(0);
                }
                updateAverages(0);
                break;
            case 1:
                chargeSamples.add(sample);
                while (chargeSamples.size() > 61) {
                    chargeSamples.remove(0);
                }
                updateAverages(1);
                break;
            case 2:
                recentSamples.add(sample);
                // The recent window is shorter: once it holds 25 samples, a 26th add evicts the
                // oldest.
                while (recentSamples.size() > 25) {
                    recentSamples.remove(0);
                }
                updateAverages(2);
                break;
        }
    }

    /**
     * Recomputes the averages for one window. The "Value" fields hold the mean temperature and the
     * "Other" fields hold the mean current. For example, currents 100 and 300 average to 200.
     * Callers hold the lock because this is reached only from addSample.
     */
    public final void updateAverages(int sampleType) {
        Iterator<BatterySample> iterator;
        float sumA = 0.0F;
        float sumC = 0.0F;
        switch (sampleType) {
            case 0:
                iterator = drainSamples.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        // When reached from addSample the list holds at least the new sample, so
                        // it divides by 1 or more; on an empty window 0f divided by 0 gives NaN.
                        drainAverageValue = sumA / drainSamples.size();
                        drainAverageOther = sumC / drainSamples.size();
                        break;
                    }
                    BatterySample sample = iterator.next();
                    sumA += sample.temperature;
                    sumC += sample.current;
                }
                break;
            case 1:
                iterator = chargeSamples.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        chargeAverageValue = sumA / chargeSamples.size();
                        chargeAverageOther = sumC / chargeSamples.size();
                        break;
                    }
                    BatterySample sample = iterator.next();
                    sumA += sample.temperature;
                    sumC += sample.current;
                }
                break;
            case 2:
                iterator = recentSamples.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        recentAverageValue = sumA / recentSamples.size();
                        recentAverageOther = sumC / recentSamples.size();
                        break;
                    }
                    BatterySample sample = iterator.next();
                    sumA += sample.temperature;
                    sumC += sample.current;
                }
                break;
        }
    }

    /**
     * Each case maps its window, oldest first, to the samples' currents. An unknown type returns
     * null rather than an empty list.
     */
    public final synchronized List<Float> getSampleValues(int valueType) {
        switch (valueType) {
            case 0:
                return (List<Float>) drainSamples.stream()
                        .map(new ExtraTypeMapper(0))
                        .collect(Collectors.toList());
            case 1:
                return (List<Float>) chargeSamples.stream()
                        .map(new CurrentMapper())
                        .collect(Collectors.toList());
            case 2:
                return (List<Float>) recentSamples.stream()
                        .map(new VideoIdMapper(0))
                        .collect(Collectors.toList());
            default:
                return null;
        }
    }

    /**
     * The volatile field lets this unsynchronized first read skip the lock once the instance
     * exists; the second check inside stops two racing callers from both creating one.
     */
    public static BatteryHistory getInstance() {
        if (instance == null) {
            synchronized (BatteryHistory.class) {
                if (instance == null) {
                    instance = new BatteryHistory();
                }
            }
        }
        return instance;
    }
}
