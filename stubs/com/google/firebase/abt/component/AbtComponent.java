// Stand-in for Firebase A/B Testing, com.google.firebase.abt.component.AbtComponent: the component the
// registrar provides, bound to the app context.
package com.google.firebase.abt.component;

import android.content.Context;

public final class AbtComponent {
    public final Context appContext;

    public AbtComponent(Context appContext) {
        this.appContext = appContext;
    }
}
