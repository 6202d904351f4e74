package ora.clean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.android.material.tabs.TabLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import clean.master.antivirus.battery.ora.R;
import ora.clean.ui.activity.MainActivity;
import ui.toolkit.*;

@RunWith(ProgramRunner.class)
public class ExploreScratch {
    static void p(String s) { System.out.println("EXPLORE " + s); }
    Context ctx() { return RuntimeEnvironment.getApplication(); }
    MainActivity main(Intent i) {
        ctx().getSharedPreferences("main", 0).edit().putBoolean("is_agreement_agreed", true).commit();
        MainActivity m = (i == null ? Robolectric.buildActivity(MainActivity.class) : Robolectric.buildActivity(MainActivity.class, i)).setup().get();
        ProgramStart.idle();
        Intent n; while ((n = Shadows.shadowOf(m).getNextStartedActivity()) != null) p("  startup started " + n);
        return m;
    }
    static <T extends Fragment> T frag(FragmentActivity a, Class<T> t) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (t.isInstance(f) && f.getView() != null) return t.cast(f);
        return null;
    }
    void click(String name, Activity a, View v) {
        try {
            v.performClick();
            ProgramStart.idle();
            Intent n = Shadows.shadowOf(a).getNextStartedActivity();
            p(name + " -> " + (n == null ? "nothing" : n.getComponent() + " " + n.getAction() + " " + n.getExtras()));
            if (n != null && n.getComponent() != null) {
                try { Activity s = ProgramStart.follow(n); p("   reached " + s.getClass().getName() + " texts " + ProgramStart.visibleTexts(s.getWindow().getDecorView())); }
                catch (Throwable t) { p("   FOLLOW FAIL " + t); t.printStackTrace(System.out); }
            }
        } catch (Throwable t) { p(name + " FAIL " + t); t.printStackTrace(System.out); }
    }

    @Test public void home() {
        MainActivity m = main(null);
        HomeFragment h = frag(m, HomeFragment.class);
        for (String k : h.featuresView.featureViews.keySet()) { click("tile " + k, m, h.featuresView.featureViews.get(k)); }
        click("primary outer", m, h.primaryButton.findViewById(R.id.iv_primary_button_outer));
        click("primary clean", m, h.primaryButton.cleanButton);
        for (com.welvelix.common.ui.view.TitleBar.ButtonItem b : h.titleBar.mTitleButtonInfos) {
            try { b.clickListener.onClick(); ProgramStart.idle(); Intent n = Shadows.shadowOf(m).getNextStartedActivity(); p("titlebar -> " + n);
                for (Fragment f : m.getSupportFragmentManager().getFragments()) p("  frag " + f); }
            catch (Throwable t) { p("titlebar FAIL " + t); t.printStackTrace(System.out); }
        }
        int ci = 0;
        for (Object c : h.recommendationView.cardViews) { View cv = (View) c; View b = cv.findViewById(R.id.btn_positive);
            click("card " + (ci++) + " " + ProgramStart.visibleTexts(cv), m, b); }
        try { h.sideMessageView.performClick(); p("side message view " + h.sideMessageView.getVisibility()); } catch (Throwable t) { p("side FAIL " + t); t.printStackTrace(System.out);}
        click("arrow", m, h.arrowView);
        p("home texts " + ProgramStart.visibleTexts(h.requireView()));
        p("cards " + h.recommendationView.cardViews);
    }
    @Test public void toolkit() {
        MainActivity m = main(null);
        ((TabLayout) m.findViewById(R.id.tl_titles)).getTabAt(1).select();
        ProgramStart.idle();
        ToolkitFragment t = frag(m, ToolkitFragment.class);
        for (int id : new int[]{R.id.toolkit_clean, R.id.toolkit_security, R.id.toolkit_tools}) {
            ora.clean.ui.view.ToolkitGridView g = t.requireView().findViewById(id);
            for (String k : g.featureViews.keySet()) click("grid " + k, m, g.featureViews.get(k));
        }
    }
    @Test public void me() {
        MainActivity m = main(null);
        ((TabLayout) m.findViewById(R.id.tl_titles)).getTabAt(2).select();
        ProgramStart.idle();
        MeFragment me = frag(m, MeFragment.class);
        for (int i = 0; i < me.listLayout.getChildCount(); i++) { View r = me.listLayout.getChildAt(i); click("me row " + ((MeFragment.ItemTag) r.getTag()).position, m, r); }
    }
    @Test public void back() {
        MainActivity m = main(null);
        try { m.getOnBackPressedDispatcher().onBackPressed(); ProgramStart.idle();
            for (Fragment f : m.getSupportFragmentManager().getFragments()) p("frag " + f);
            p("finishing " + m.isFinishing());
            for (Fragment f : m.getSupportFragmentManager().getFragments()) if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                View root = ((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView();
                p("dialog texts " + ProgramStart.visibleTexts(root));
                click("exit try now", m, root.findViewById(R.id.btn_try_now));
            }
        } catch (Throwable t) { p("back FAIL " + t); t.printStackTrace(System.out); }
    }
    @Test public void intents() {
        String[] feats = {"junk_clean","antivirus","app_lock","big_files","recent_apps","app_manager","network_traffic","battery_info","notification_cleaner","similar_photos","wifi_security","app_diary","clipboard_manager","torch","secure_browser","device_status","permission_manager","duplicate_files_cleaner","screenshot_clean","empty_folder_cleaner","network_speed_test","photo_compress","video_compress","game_assistant","toolbar","whatsapp_cleaner"};
        for (String f : feats) {
            try {
                MainActivity m = main(new Intent(Intent.ACTION_VIEW, Uri.parse("https://open.app.ace/open_feature?feature=" + f)).setClass(ctx(), MainActivity.class));
                p("deeplink " + f + " -> " + Shadows.shadowOf(m).getNextStartedActivity());
            } catch (Throwable t) { p("deeplink " + f + " FAIL " + t); t.printStackTrace(System.out); }
        }
        for (String f : feats) {
            try {
                MainActivity m = main(new Intent("jump_feature").setClass(ctx(), MainActivity.class).putExtra("to_feature", f).putExtra("from_ui", "Notification"));
                p("jump " + f + " OK");
            } catch (Throwable t) { p("jump " + f + " FAIL " + t); t.printStackTrace(System.out); }
            try {
                MainActivity m = main(new Intent().setClass(ctx(), MainActivity.class).putExtra("to_feature", f).putExtra("google.message_id", "1"));
                p("push " + f + " OK");
            } catch (Throwable t) { p("push " + f + " FAIL " + t); t.printStackTrace(System.out); }
        }
        try { MainActivity m = main(new Intent("launch_action").setClass(ctx(), MainActivity.class).putExtra("from", "Shortcut")); p("launch_action ok " + m); }
        catch (Throwable t) { p("launch_action FAIL " + t); t.printStackTrace(System.out); }
    }
    static void rows(View v, java.util.List<View> out) {
        if (v instanceof app.ui.listitem.ListItemView) { out.add(v); return; }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) rows(((ViewGroup) v).getChildAt(i), out);
    }
    static View find(View root, int id, int index) { java.util.List<View> l = new java.util.ArrayList<>(); rows(root, l); return index < l.size() ? l.get(index) : null; }
    @Test public void settings() {
        for (String c : new String[]{"ora.lib.main.ui.activity.SettingsActivity","ora.lib.main.ui.activity.NotificationSettingActivity","ora.lib.main.ui.activity.AboutActivity","ora.lib.main.ui.activity.PrivacyPolicyActivity"}) {
            try {
                Activity a = ProgramStart.follow(new Intent().setClassName(ctx(), c));
                p("opened " + c + " -> " + a.getClass().getName() + " texts " + ProgramStart.visibleTexts(a.getWindow().getDecorView()));
                java.util.List<View> rows = new java.util.ArrayList<>(); rows(a.getWindow().getDecorView(), rows);
                for (View r : rows) { Activity b = ProgramStart.follow(new Intent().setClassName(ctx(), c)); View rr = find(b.getWindow().getDecorView(), r.getId(), rows.indexOf(r));
                    click(c.substring(c.lastIndexOf('.')) + " row " + ProgramStart.visibleTexts(r), b, rr == null ? r : rr);
                    for (Fragment f : ((FragmentActivity) b).getSupportFragmentManager().getFragments()) p("  frag " + f); }
            } catch (Throwable t) { p(c + " FAIL " + t); t.printStackTrace(System.out); }
        }
    }

    static View dialogRoot(FragmentActivity a, String tag) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        if (f == null) { p("no dialog " + tag + " " + a.getSupportFragmentManager().getFragments()); return null; }
        return ((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView();
    }
    void step(String name, Runnable r) { try { r.run(); p(name + " ok"); } catch (Throwable t) { p(name + " FAIL " + t); t.printStackTrace(System.out); } }
    @Test public void deeper() {
        step("rate 5", () -> { Activity a = ProgramStart.follow(new Intent().setClassName(ctx(), "ora.lib.common.ui.activity.RateStartsActivity"));
            View r = dialogRoot((FragmentActivity) a, "ActivityRateStarsDialogFragment"); p("rate texts " + ProgramStart.visibleTexts(r));
            r.findViewById(R.id.iv_star_5).performClick(); ProgramStart.idle(); r.findViewById(R.id.btn_primary).performClick(); ProgramStart.idle();
            p("rate next " + Shadows.shadowOf(a).getNextStartedActivity() + " finishing " + a.isFinishing()); });
        step("rate 2", () -> { Activity a = ProgramStart.follow(new Intent().setClassName(ctx(), "ora.lib.common.ui.activity.RateStartsActivity"));
            View r = dialogRoot((FragmentActivity) a, "ActivityRateStarsDialogFragment");
            r.findViewById(R.id.iv_star_2).performClick(); ProgramStart.idle(); r.findViewById(R.id.btn_primary).performClick(); ProgramStart.idle();
            p("rate next " + Shadows.shadowOf(a).getNextStartedActivity() + " finishing " + a.isFinishing()); });
        step("exit button", () -> { MainActivity m = main(null); m.getOnBackPressedDispatcher().onBackPressed(); ProgramStart.idle();
            View r = dialogRoot(m, "ExitReminderDialogFragment"); r.findViewById(R.id.btn_exit).performClick(); ProgramStart.idle(); p("finishing " + m.isFinishing());});
        step("exit close", () -> { MainActivity m = main(null); m.getOnBackPressedDispatcher().onBackPressed(); ProgramStart.idle();
            View r = dialogRoot(m, "ExitReminderDialogFragment"); r.findViewById(R.id.iv_close).performClick(); ProgramStart.idle(); p("finishing " + m.isFinishing() + " frags " + m.getSupportFragmentManager().getFragments());
            m.getOnBackPressedDispatcher().onBackPressed(); ProgramStart.idle(); p("2nd back finishing " + m.isFinishing() + " frags " + m.getSupportFragmentManager().getFragments() + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            m.getOnBackPressedDispatcher().onBackPressed(); ProgramStart.idle(); p("3rd back finishing " + m.isFinishing());});
        step("temperature", () -> { Activity a = ProgramStart.follow(new Intent().setClassName(ctx(), "ora.lib.main.ui.activity.SettingsActivity"));
            java.util.List<View> rows = new java.util.ArrayList<>(); rows(a.getWindow().getDecorView(), rows); rows.get(0).performClick(); ProgramStart.idle();
            View r = dialogRoot((FragmentActivity) a, "TemperatureUnitDialog"); p("temp texts " + ProgramStart.visibleTexts(r));
            dump(r, ""); android.widget.ListView lv = findList(r); p("list " + lv + " count " + (lv == null ? -1 : lv.getCount())); lv.performItemClick(null, 1, 1); ProgramStart.idle();
            p("after temp " + ProgramStart.visibleTexts(a.getWindow().getDecorView()) + " prefs " + ctx().getSharedPreferences("main",0).getAll()); });
        step("about door", () -> { Activity a = ProgramStart.follow(new Intent().setClassName(ctx(), "ora.lib.main.ui.activity.AboutActivity"));
            a.findViewById(R.id.tv_copy_right).performLongClick(); ProgramStart.idle();
            View r = dialogRoot((FragmentActivity) a, "developerPanelConfirmDialog"); p("door texts " + ProgramStart.visibleTexts(r));
            android.widget.EditText e = findEdit(r); e.setText("guess"); ((androidx.appcompat.app.AlertDialog) ((androidx.fragment.app.DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("developerPanelConfirmDialog")).getDialog()).getButton(-1).performClick(); ProgramStart.idle();
            p("door next " + Shadows.shadowOf(a).getNextStartedActivity()); });
        step("notif setting toggle", () -> { Activity a = ProgramStart.follow(new Intent().setClassName(ctx(), "ora.lib.main.ui.activity.NotificationSettingActivity"));
            java.util.Map<String, ?> before = new java.util.HashMap<>(allPrefs());
            java.util.List<View> rows = new java.util.ArrayList<>(); rows(a.getWindow().getDecorView(), rows);
            for (View r : rows) { p(" row " + r.getClass().getSimpleName() + " " + ProgramStart.visibleTexts(r)); if (r instanceof com.welvelix.common.ui.thinklist.ToggleListItemView) ((com.welvelix.common.ui.thinklist.ToggleListItemView) r).toggleButton.performClick(); ProgramStart.idle(); }
            p("prefs changed: " + diff(before, allPrefs())); });
    }
    @Test public void tips() {
        String[] names = {"SuggestPostNotificationDialogFragment","SuggestIgnoreBatteryOptimizationDialogFragment","SuggestAddWidgetDialogFragment","SuggestSamsungNeverSleepDialogFragment","SuggestUninstallObsoleteVersionDialogFragment"};
        for (String n : names) for (int btn : new int[]{0, 1}) step("tip " + n + " " + btn, () -> {
            MainActivity m = main(null);
            try {
                com.welvelix.common.ui.dialog.ThinkDialogFragment f = (com.welvelix.common.ui.dialog.ThinkDialogFragment) Class.forName("app.main.BaseMainActivity$" + n).getDeclaredConstructor().newInstance();
                if (n.contains("Obsolete")) f.getClass().getField("packageName").set(f, "com.example.old");
                f.showSafely(m, n); ProgramStart.idle();
                View r = dialogRoot(m, n); p(n + " texts " + ProgramStart.visibleTexts(r));
                View b = btn == 1 ? r.findViewById(R.id.iv_close) : (r.findViewById(R.id.btn_try) != null ? r.findViewById(R.id.btn_try) : r.findViewById(R.id.btn_enable));
                b.performClick(); ProgramStart.idle();
                p(n + " " + btn + " -> " + Shadows.shadowOf(m).getNextStartedActivity() + " frags " + m.getSupportFragmentManager().findFragmentByTag(n));
            } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
        });
    }
    @Test public void notif() {
        ctx().getSharedPreferences("main", 0).edit().putBoolean("is_agreement_agreed", true).commit();
        for (String f : new String[]{"news", "christmas_sale", "antivirus", "virus_db_update", "junk_clean"}) step("notif " + f, () -> {
            Intent i = new Intent(ctx(), ora.lib.main.ui.activity.LandingActivity.class).setAction("jump_feature").putExtra("from_ui", "Notification").putExtra("to_feature", f);
            if (f.equals("antivirus")) { android.os.Bundle b = new android.os.Bundle(); b.putString("avsa://package_name", "com.example.x"); i.putExtra("params", b); }
            Activity a = ProgramStart.follow(i);
            p("notif " + f + " reached " + a.getClass().getName() + " " + ProgramStart.visibleTexts(a.getWindow().getDecorView()));
        });
    }
    @Test public void side() {
        MainActivity m = main(null);
        HomeFragment h = frag(m, HomeFragment.class);
        p("side type " + h.sideMessageView.type + " vis " + h.sideMessageView.getVisibility() + " premium " + h.sideMessageView.premiumView);
        click("side premium", m, h.sideMessageView.premiumView);
        p("side vis after " + h.sideMessageView.getVisibility());
        h.sideMessageView.setType(1); h.sideMessageView.show(); ProgramStart.idle();
        click("side notif", m, h.sideMessageView.notificationView);
        p("side vis after " + h.sideMessageView.getVisibility());
    }
    java.util.Map<String, Object> allPrefs() { java.util.Map<String,Object> m = new java.util.TreeMap<>();
        java.io.File d = new java.io.File(ctx().getApplicationInfo().dataDir, "shared_prefs");
        String[] names = d.list(); if (names != null) for (String n : names) { String nn = n.replace(".xml",""); for (java.util.Map.Entry<String,?> e : ctx().getSharedPreferences(nn,0).getAll().entrySet()) m.put(nn+"/"+e.getKey(), e.getValue()); }
        return m; }
    static String diff(java.util.Map<String,?> a, java.util.Map<String,?> b) { StringBuilder sb = new StringBuilder(); for (String k : b.keySet()) if (!java.util.Objects.equals(a.get(k), b.get(k))) sb.append(k).append('=').append(b.get(k)).append(' '); return sb.toString(); }
    static void clickToggle(View v) { if (v instanceof android.widget.CompoundButton || v.getClass().getSimpleName().contains("Toggle") && !(v instanceof ViewGroup)) { v.performClick(); return; }
        if (v instanceof ViewGroup) { for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View c = ((ViewGroup) v).getChildAt(i); if (c.getClass().getSimpleName().toLowerCase().contains("toggle") || c instanceof android.widget.CompoundButton) { p("  toggling " + c.getClass().getName()); c.performClick(); return; } } }
        v.performClick(); }
    static void dump(View v, String ind) { p(ind + v.getClass().getName() + " " + (v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText() : "")); if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " "); }
    static android.widget.ListView findList(View v) { if (v instanceof android.widget.ListView) return (android.widget.ListView) v; if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { android.widget.ListView l = findList(((ViewGroup) v).getChildAt(i)); if (l != null) return l; } return null; }
    static android.widget.EditText findEdit(View v) { if (v instanceof android.widget.EditText) return (android.widget.EditText) v; if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { android.widget.EditText l = findEdit(((ViewGroup) v).getChildAt(i)); if (l != null) return l; } return null; }
}
class ExploreMain { public static void main(String[] a) throws Exception {
    org.junit.runner.Result r = new org.junit.runner.JUnitCore().run(org.junit.runner.Request.method(Class.forName(a[0]), a[1]));
    for (org.junit.runner.notification.Failure f : r.getFailures()) System.out.println(f.getTrace());
    System.out.println("RUN " + r.getRunCount() + " FAIL " + r.getFailureCount()); System.exit(0); } }
