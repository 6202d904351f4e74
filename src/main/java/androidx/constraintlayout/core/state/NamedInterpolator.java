/*
 * Interpolator that passes each input, along with the name fixed at construction, to Transition.f.
 */
package androidx.constraintlayout.core.state;

public final class NamedInterpolator implements Interpolator {
    public final String key;

    public NamedInterpolator(String name) {
        this.key = name;
    }

    @Override
    public float getInterpolation(float v) {
        return Transition.f(v, this.key);
    }
}
