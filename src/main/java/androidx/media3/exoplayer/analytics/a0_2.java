/*
 * Serves as a listener event, a track-selection dialog callback and an accessibility command, each
 * forwarding its stored target and integer. For invoke, kind 0 sends an event time to
 * DefaultAnalyticsCollector.g0, and any other kind calls the AppLovin helper. onTracksSelected and
 * perform ignore the kind and cast the target to Player or SideSheetBehavior. The target must
 * therefore match the interface the object is used through.
 */
package androidx.media3.exoplayer.analytics;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.ui.TrackSelectionDialogBuilder;

import com.applovin.exoplayer2.l.p_2;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.Map;

public final class a0_2 implements ListenerSet.Event, TrackSelectionDialogBuilder.DialogCallback, p_2.a_2, AccessibilityViewCommand {
    public final int a;
    public final Object c;
    public final int b;

    /**
     * The kind is the last parameter but is stored in field a.
     */
    public a0_2(Object target, int i, int kind) {
        this.a = kind;
        this.c = target;
        this.b = i;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.a) {
            case 0:
                DefaultAnalyticsCollector.g0((AnalyticsListener.EventTime) this.c, this.b, (AnalyticsListener) obj);
                return;
            default:
                com.applovin.exoplayer2.a.a_2.x((com.applovin.exoplayer2.a.b_2.a_2) this.c, this.b,
                        (com.applovin.exoplayer2.a.b_2) obj);
                return;
        }
    }

    @Override // androidx.media3.ui.TrackSelectionDialogBuilder.DialogCallback
    public final void onTracksSelected(boolean z, Map map) {
        TrackSelectionDialogBuilder.b((Player) this.c, this.b, z, map);
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        ((SideSheetBehavior) this.c).e(this.b);
        // Returning true reports the command as handled whatever the side sheet does.
        return true;
    }
}
