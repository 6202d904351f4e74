/*
 * Fragment that shows a task result screen with a configured title bar, a success icon, a message
 * and a TaskResultView holding result cards. Its arguments carry the source, title, message, an
 * optional ad presenter string and the on-screen Y of the view the result came from. The
 * transition views are placed at that Y, and two posted tasks drive the rest: one runs after a
 * 1500 ms delay, and one runs on the first start. The animating flag and the view fields are
 * shared with ResultAnimatorListener, and the listener comes from the host context only when it
 * implements ResultListener.
 */
package app.recommend;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.taskresult.card.CardBase;
import clean.master.antivirus.battery.ora.R;
import app.shell.ClickAction;
import logging.Logger2;
import result.CleanResultInfo;
import app.listeners2.UiActionRunnable;
import app.core.AppInfoUtil;
import app.core.DensityUtils;

import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ora.lib.common.taskresult.view.TaskResultView;

public class ResultFragment extends Fragment {
    public static final Logger2 logger = Logger2.forClass(ResultFragment.class);
    public ImageView iconView;
    public String title;
    public String message;
    public TextView messageView;
    public TaskResultView resultView;
    public int source;
    public String adPresenter;
    public boolean animating = false;
    public View transitionBgView;
    public ImageView transitionOkView;
    public TextView transitionMessageView;
    public Handler handler;
    public int resultViewY;
    public ResultListener listener;
    public boolean startPending = true;

    /**
     * The image parameter is stored as the source argument, and the view's Y position on screen is
     * captured now, when this method is called. The ad presenter string is written only when a
     * presenter is given, so onCreate then reads null for it.
     */
    public static ResultFragment newInstance(int image, CleanResultInfo cleanResultInfo, @Nullable com.google.ads.mediation.applovin.b_2 presenter, ImageView view) {
        ResultFragment fragment = new ResultFragment();
        Bundle args = new Bundle();
        args.putInt("source", image);
        args.putString("title", cleanResultInfo.title);
        args.putString("message", cleanResultInfo.message);
        if (presenter != null) {
            args.putString("ad_presenter_str_native_top_card", presenter.a);
        }
        int[] locationInWindow = new int[2];
        // getLocationOnScreen fills the array with x then y, and only the y value at index 1 is
        // kept.
        view.getLocationOnScreen(locationInWindow);
        args.putInt("result_view_y", locationInWindow[1]);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ResultListener) {
            this.listener = (ResultListener) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
        BaseBundle arguments = getArguments();
        // Without arguments, the fields keep their declared defaults: source 0, resultViewY 0 and
        // null strings. With arguments but no stored values, source falls back to 1 and
        // resultViewY to 0.
        if (arguments != null) {
            source = arguments.getInt("source", 1);
            this.title = arguments.getString("title");
            this.message = arguments.getString("message");
            this.adPresenter = arguments.getString("ad_presenter_str_native_top_card");
            this.resultViewY = arguments.getInt("result_view_y", 0);
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_result, container, false);
    }

    @Override
    public final void onDestroyView() {
        // Each card is released before the view is torn down; the null checks cover a view that
        // was never created or has no card list.
        if (this.resultView != null && this.resultView.cardViews != null) {
            for (CardBase cardBase : (ArrayList<CardBase>) this.resultView.cardViews) {
                cardBase.release();
            }
        }
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        this.listener = null;
        super.onDetach();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // startPending is reset on the first call, so the runnable is posted only once per
        // fragment instance; later restarts of the same fragment post nothing.
        if (this.startPending) {
            this.startPending = false;
            handler.post(new UiActionRunnable(this, 1));
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View rootView = getView();
        // The configure object edits this same title bar
        TitleBar titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(this.title);
        // With no listener, the title bar gets an empty list and its button stays shown, because
        // setButtonHidden receives false.
        List list = this.listener == null ? Collections.emptyList() : this.listener.getResultItems();
        titleBar.mTitleButtonInfos = list;
        configure.setButtonHidden(this.listener != null && this.listener.isAdVisible());
        configure.setLeftButton(new ClickAction(this, 11));
        titleBar.mBackgroundColor = getResources().getColor(R.color.colorPrimary, getContext().getTheme());
        // Title text and button colors are raw color ints set directly on the title bar fields
        // before refresh applies the configuration.
        titleBar.mTitleTextColor = -1;
        titleBar.mButtonColor = -1;
        configure.refresh();
        View view2 = getView();
        Context context = getContext();
        this.iconView = view2.findViewById(R.id.iv_result_icon);
        this.iconView.setImageResource(R.drawable.ic_vector_hollow_success);
        this.messageView = view2.findViewById(R.id.tv_result_message);
        this.messageView.setText(this.message);
        // The message starts invisible; ResultAnimatorListener makes it visible when its animation
        // ends.
        this.messageView.setVisibility(View.INVISIBLE);

        LinearLayout cardContainerView = (LinearLayout) view2.findViewById(R.id.ll_cards);
        this.resultView = new TaskResultView(context, null);
        cardContainerView.addView(this.resultView);
        this.resultView.loadCards(this.source, this.adPresenter);
        transitionBgView = view2.findViewById(R.id.v_transition_bg);
        transitionOkView = view2.findViewById(R.id.iv_transition_ok);
        transitionMessageView = view2.findViewById(R.id.tv_transition_result_message);
        iconView.setVisibility(View.INVISIBLE);
        // The overlay is shifted up by the status bar height so it lines up with the recorded
        // screen Y; for example, Y 600 with a 24 px status bar puts it at 576.
        transitionOkView.setY(resultViewY - AppInfoUtil.getStatusBarHeight(context));
        int offsetY = resultViewY - AppInfoUtil.getStatusBarHeight(context);
        // The transition message sits 78 dp, converted to pixels, below the overlay icon's
        // position.
        transitionMessageView.setY(offsetY + DensityUtils.dpToPx(78.0f));
        transitionMessageView.setText(message);
        transitionMessageView.setVisibility(View.VISIBLE);
        // This task is posted to the main-thread handler and runs 1500 ms after the view is
        // created.
        handler.postDelayed(new com.vungle.ads.c(this, 7), 1500L);
    }

    public interface ResultListener {
        /**
         * Implementers that do not override this method keep the title bar button shown.
         */
        default boolean isAdVisible() {
            return false;
        }

        ArrayList getResultItems();
    }

    public interface AnimationCallback {
        void finishWithInterstitial();
    }

    // Animates a view's layout height
    public static final class HeightProperty extends Property {
        @Override
        public final Object get(Object o) {
            return ((View) o).getHeight();
        }

        @Override
        public final void set(Object o, Object obj) {
            // The value must be an Integer; writing it into the layout params and setting them
            // again makes the view lay out with the new height, while get reports the current
            // measured height.
            View view = (View) o;
            int intValue = (Integer) obj;
            view.getLayoutParams().height = intValue;
            view.setLayoutParams(view.getLayoutParams());
        }

        public HeightProperty(Class tClass, String str) {
            super(tClass, str);
        }
    }
}
