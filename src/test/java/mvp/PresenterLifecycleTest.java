/*
 * Checks that a fragment annotated with PresenterBinding gets a presenter of the named class from
 * its presenterDelegate, and that the presenter is given the fragment itself as its view.
 * Destroying the activity must drop the view and then destroy the presenter, in that order. A
 * fragment without the annotation gets no presenter. The static calls list is the record the
 * checks share.
 */
package mvp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.digest.PresenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import ora.clean.ProgramRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import mvpview.BaseView;

/** A screen's presenter is created from its binding, bound to the screen's view and released with it. */
@RunWith(ProgramRunner.class)
public class PresenterLifecycleTest {
    /**
     * Static, so it outlives a test and must be cleared before it is read.
     */
    static final List<String> calls = new ArrayList<>();

    public static class CountingPresenter extends BasePresenter<BaseView> {
        @Override
        public void onCreate() {
            calls.add("create");
        }

        @Override
        public void onTakeView(BaseView view) {
            calls.add("take");
        }

        @Override
        public void onDropView() {
            calls.add("drop");
        }

        @Override
        public void onDestroy() {
            calls.add("destroy");
        }
    }

    /**
     * The binding names the presenter class the delegate creates; the fragment's view is an empty
     * FrameLayout.
     */
    @PresenterBinding(CountingPresenter.class)
    public static class BoundFragment extends PresenterFragment<CountingPresenter> {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new FrameLayout(inflater.getContext());
        }
    }

    public static class UnboundFragment extends PresenterFragment<CountingPresenter> {
    }

    @Test
    public void presenterFollowsTheScreen() {
        calls.clear();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        BoundFragment fragment = new BoundFragment();
        // commitNow brings the fragment up to the activity's state at once, so the presenter
        // exists on the next line.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        CountingPresenter presenter = fragment.presenterDelegate.getPresenter();
        assertNotNull(presenter);
        assertSame(fragment, presenter.view);

        // The fragment goes down with the activity; the order asserted below means the view is
        // dropped before the presenter is destroyed.
        controller.pause().stop().destroy();
        assertNull(presenter.view);
        assertNull(fragment.presenterDelegate.getPresenter());
        org.junit.Assert.assertEquals(List.of("create", "take", "drop", "destroy"), calls);
    }

    @Test
    public void screenWithoutBindingHasNoPresenter() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        UnboundFragment fragment = new UnboundFragment();
        // The fragment is added by tag only, with no container; with no binding, the delegate
        // holds null.
        controller.get().getSupportFragmentManager().beginTransaction().add(fragment, "plain").commitNow();
        assertNull(fragment.presenterDelegate.getPresenter());
    }
}
