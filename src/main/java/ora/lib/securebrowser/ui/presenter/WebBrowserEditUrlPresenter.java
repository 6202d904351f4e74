/*
 * Handles the edit-url screen. Each url given to saveUrl goes into a subject, is filtered by
 * EditUrlConsumer and mapped by EditUrlAction on an io thread, and the result reaches
 * EditUrlFunction on the main thread. onTakeView opens the history store and creates that
 * subscription, so urls saved before it are dropped, and onDropView disposes it.
 * pasteFromClipboard offers the first clipboard item to the view only when its text looks like a
 * web url.
 */
package ora.lib.securebrowser.ui.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.util.Patterns;

import logging.Logger2;
import gallery.EditUrlPresenterContract;
import gallery.EditUrlView;
import handler.EditUrlAction;
import handler.EditUrlConsumer;
import handler.EditUrlFunction;
import mvp.BasePresenter;
import app.antivirus2.HistoryStore;
import mvpview.BaseView;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class WebBrowserEditUrlPresenter extends BasePresenter implements EditUrlPresenterContract {
    public HistoryStore historyManager;
    public final PublishSubject<String> urlSubject = PublishSubject.create();
    public boolean firstLoad = true;
    public Disposable subscription;

    static {
        // Loads the logger class early.
        String tag = Logger2.appTag;
    }

    @Override
    public final void onTakeView(BaseView baseView) {
        EditUrlView editUrlView = (EditUrlView) baseView;
        this.historyManager = new HistoryStore(editUrlView.getContext(), 1);
        // The url stream is handled on the io scheduler and delivered on the main thread.
        Scheduler scheduler = Schedulers.io();
        // observeOn, not subscribeOn, moves the filter and map of each emitted url onto an io
        // thread.
        Observable<String> subscribedOn = this.urlSubject.observeOn(scheduler);
        EditUrlConsumer consumer = new EditUrlConsumer(this);
        Observable<String> first = subscribedOn.filter(consumer);
        EditUrlAction action = new EditUrlAction(this);
        Observable<app.browser.db.CursorColumns> observable = first.map(action).observeOn(AndroidSchedulers.mainThread());
        EditUrlFunction function = new EditUrlFunction(this);
        Disposable observer = observable.subscribe(function);
        this.subscription = observer;
    }

    @Override
    public final void onDropView() {
        if (this.subscription != null && !this.subscription.isDisposed()) {
            this.subscription.dispose();
        }
    }

    /**
     * With no live subscription the PublishSubject discards the url.
     */
    @Override
    public final void saveUrl(String url) {
        this.urlSubject.onNext(url);
    }

    @Override
    public final void pasteFromClipboard() {
        EditUrlView view = (EditUrlView) this.view;
        if (view != null) {
            // A missing clipboard service, an empty clip or a first item without text all end
            // without calling the view.
            ClipboardManager cm = (ClipboardManager) view.getContext().getSystemService("clipboard");
            if (cm != null) {
                ClipData clipData = cm.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    CharSequence clip = clipData.getItemAt(0).getText();
                    // The match uses a lower-cased copy, but the view receives the original text.
                    if (clip != null && Patterns.WEB_URL.matcher(clip.toString().toLowerCase()).matches()) {
                        view.showClipboardUrl(clip.toString());
                    }
                }
            }
        }
    }
}
