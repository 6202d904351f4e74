package ora.lib.securebrowser.ui.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.util.Patterns;

import logging.Logger2;
import contract.EditUrlPresenterContract;
import contract.EditUrlView;
import handler.EditUrlAction;
import handler.EditUrlConsumer;
import handler.EditUrlFunction;
import mvp.BasePresenter;
import storage.HistoryStore;
import mvpview.BaseView;

public class WebBrowserEditUrlPresenter extends BasePresenter implements EditUrlPresenterContract {
    public HistoryStore historyManager;
    /**
     * Urls passed to saveUrl go through this subject into the chain built in attachView.
     */
    public final pd.a_2<String> urlSubject = new pd.a_2<>();
    public boolean firstLoad = true;
    public ed.e_2 subscription;

    static {
        // Loads the logger class early.
        String tag = Logger2.appTag;
    }

    @Override
    public final void attachView(BaseView baseView) {
        EditUrlView editUrlView = (EditUrlView) baseView;
        this.historyManager = new HistoryStore(editUrlView.getContext(), 1);
        // The url stream is handled on the od.a_2.c scheduler and delivered on the main scheduler
        // from xc.a_2.a().
        wc.h_2 scheduler = od.a_2.c;
        gd.g_2 subscribedOn = this.urlSubject.d(scheduler);
        EditUrlConsumer consumer = new EditUrlConsumer(this);
        gd.c first = new gd.c<>(subscribedOn, consumer);
        EditUrlAction action = new EditUrlAction(this);
        wc.c observable = new gd.f_2<>(first, action).d(xc.a_2.a());
        EditUrlFunction function = new EditUrlFunction(this);
        cd.a_2.e_2 onError = cd.a_2.d;
        cd.a_2.b_2 onComplete = cd.a_2.b;
        ed.e_2 observer = new ed.e_2<>(function, onError, onComplete);
        observable.c(observer);
        this.subscription = observer;
    }

    @Override
    public final void cancelTasks() {
        // Disposes only a live subscription; calling this again is harmless.
        if (this.subscription != null && !this.subscription.c()) {
            bd.b_2.a(this.subscription);
        }
    }

    @Override
    public final void saveUrl(String url) {
        this.urlSubject.b(url);
    }

    @Override
    public final void pasteFromClipboard() {
        EditUrlView view = (EditUrlView) attachedView;
        if (view != null) {
            ClipboardManager cm = (ClipboardManager) view.getContext().getSystemService("clipboard");
            if (cm != null) {
                ClipData clipData = cm.getPrimaryClip();
                // Only the first clip item is checked.
                if (clipData != null && clipData.getItemCount() > 0) {
                    CharSequence clip = clipData.getItemAt(0).getText();
                    // Matching on the lowercased text lets mixed-case urls pass, but the view
                    // receives the text as it was copied.
                    if (clip != null && Patterns.WEB_URL.matcher(clip.toString().toLowerCase()).matches()) {
                        view.showClipboardUrl(clip.toString());
                    }
                }
            }
        }
    }
}
