/*
 * Abstract callback set for a scan run, with one int field, kind, set once through the subclass
 * constructor.
 */
package listener;

import com.trustlook.sdk.data.b_2;

import java.util.List;

/**
 * Receives the events of one cloud scan run, on the main thread: started, one result (index of
 * total), finished with all results, error (code and message) or cancelled. Exactly one of the
 * last three ends a run.
 */
public abstract class BaseListener {
    public final int kind;

    public BaseListener(int kind) {
        this.kind = kind;
    }

    public abstract void onScanStarted();

    public abstract void onScanProgress(int index, int total, b_2 result);

    public abstract void onScanFinished(List<b_2> results);

    public abstract void onScanError(int errCode, String errMessage);

    public abstract void onScanCanceled();
}
