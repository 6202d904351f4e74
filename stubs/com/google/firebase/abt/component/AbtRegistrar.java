// Stand-in for Firebase A/B Testing, com.google.firebase.abt.component.AbtRegistrar. a is its
// component factory: the A/B testing component for the container's app context.
package com.google.firebase.abt.component;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;

public final class AbtRegistrar {
    private AbtRegistrar() {
    }

    public static AbtComponent a(ComponentContainer container) {
        return new AbtComponent(container.get(Context.class));
    }
}
