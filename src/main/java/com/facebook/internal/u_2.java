/*
 * A two-value holder whose fields are final but untyped, so readers cast a and b to what they
 * expect.
 */
package com.facebook.internal;

/**
 * A pair of two values: NetworkUtils hands back a speed as (number text, unit text) in it.
 */
public final class u_2 {
    public final Object a;
    public final Object b;

    public u_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
