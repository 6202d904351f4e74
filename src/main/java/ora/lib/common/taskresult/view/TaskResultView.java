/*
 * Builds the list of suggestion cards shown on a task result screen and inflates them into this
 * vertical layout. loadCards collects candidate ListItems in a fixed order, each with a click
 * listener sharing one RecommendedFeatureHelper; some are skipped by the finished task's request
 * code, and others by stored settings, permissions or the time since a feature last ran. The
 * candidates are split into priority (id 1) and ordinary (id 2) groups and sampled down to a small
 * set. Each item gets a rotating background colour, and a header may be added in front. The views
 * are rebuilt from scratch and kept in cardViews.
 */
package ora.lib.common.taskresult.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

import notificationdata.NotificationCleanConfig;
import notificationdata.NotificationDataManager;

import app.core.DensityUtils;
import app.core.FileUtils;
import app.core.SizeFormatter;

import app.recommend.ActivityFlagConsumer;
import app.recommend.AppManagerClickListener;
import app.recommend.BatteryRecentAppClickListener;
import app.recommend.CleanFeatureClickListener;
import app.recommend.MireRiaClickListener;
import app.recommend.NetworkToolsClickListener;
import app.recommend.RecommendedFeatureHelper;
import app.recommend.WifiSecurityClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import ui.item.BaseItem;
import ui.item.ListItem;
import ui.item.TextItem;

import app.toolbar2.ToolbarPreferences;
import app.toolbar2.AppContextHolder;

import app.core2.StoragePermissionUtil;

import app.taskresult.card.CardBase;
import app.taskresult.card.RemoveAdsCardView;
import app.taskresult.card.TaskResultCard;

/**
 * A vertical LinearLayout whose children are replaced by each loadCards call.
 */
public class TaskResultView extends LinearLayout {
    /**
     * Holds the card views added by the latest loadCards call, in display order; it is reassigned
     * on every call, so earlier references go stale.
     */
    public ArrayList cardViews;

    public TaskResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * taskRequestCode identifies the finished task and hides the card for that same feature, and
     * tag is passed to RecommendedFeatureHelper. Calling this again discards the previous cards
     * and builds a new set.
     */
    public final void loadCards(int taskRequestCode, String tag) {
        Context context = getContext();

        // Nothing is built when there is no context or the hosting activity is finishing or
        // destroyed, so no views are inflated for a screen that is going away.
        if (context == null) return;

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        context = getContext();
        // Every click listener below receives this helper, and its sourceName later becomes the
        // optional header text.
        RecommendedFeatureHelper dataProvider = new RecommendedFeatureHelper(context, taskRequestCode, tag);
        ArrayList itemList = new ArrayList();

        final NotificationDataManager dataManager = NotificationDataManager.getInstance(context);
        // The notification-cleaner card is the only candidate given id 1, so it is the only one
        // that can land in the priority group. It is left out for request code 4 or when the
        // cleaner is already enabled.
        if (taskRequestCode != 4 && !NotificationCleanConfig.isEnabled(dataManager.context)) {
            ListItem item = new ListItem();
            item.iconRes = R.drawable.ic_vector_task_result_card_icon_notification_clean;
            item.title = context.getString(R.string.title_notification_clean);
            item.subtitle = context.getString(R.string.enable_notification_cleaner_desc);
            item.tag = context.getString(R.string.enable);
            item.callback = item.listener = new CleanFeatureClickListener(dataProvider, 0);
            item.id = 1;
            itemList.add(item);
        }

        // The storage card is left out for request code 1.
        if (taskRequestCode != 1) {

            ListItem item = new ListItem();


            item.iconRes = R.drawable.ic_vector_task_result_card_icon_mireria;
            item.title = context.getString(R.string.storage_space);
            FileUtils.SpaceInfo storageInfo = FileUtils.getStorageSpace(Environment.getExternalStorageDirectory().getAbsolutePath());
            long usableSpace = storageInfo.usableBytes;
            long totalSpace = storageInfo.totalBytes;

            // Used space is total minus usable bytes on external storage. For example, 64 GB total
            // with 16 GB usable gives 48 GB used.
            long usedSpace = (totalSpace - usableSpace);

            String usedSpaceStr = SizeFormatter.formatSize(1, usedSpace);
            String totalSpaceStr = SizeFormatter.formatSize(1, totalSpace);

            // The used percentage is stored in paddingStart, using long arithmetic before the int
            // cast. In the example above, 48 * 100 / 64 = 75. A total of 0 gives 0 and avoids
            // division by zero.
            item.paddingStart = (totalSpace == 0 ? 0 : (int) (usedSpace * 100 / totalSpace));
            int progressColor;
            // At 85 percent or more the progress colour switches to orange. The 75 percent example
            // stays on the primary colour.
            if (item.paddingStart >= 85) {
                progressColor = R.color.progress_foreground_orange;
            } else {
                progressColor = com.ironsource.sdk.mediation.R.color.colorPrimary;
            }
            int foreground = ContextCompat.getColor(context, progressColor);
            // The resolved foreground colour is carried in paddingEnd and the background colour in
            // gravity, alongside checked = true.
            item.paddingEnd = foreground;

            int background = ContextCompat.getColor(context, R.color.progress_background);
            item.gravity = background;
            item.checked = true;
            item.subtitle = String.format(Locale.US, "%s / %s", usedSpaceStr, totalSpaceStr);
            item.tag = context.getString(R.string.clean);
            item.callback = item.listener = new MireRiaClickListener(dataProvider, 0);
            item.id = 2;
            itemList.add(item);
        }

        final AppContextHolder toolbarHelper = AppContextHolder.getInstance(context);
        // The toolbar card is offered only while the toolbar preference is off.
        boolean _toolbarEnabled = ToolbarPreferences.isToolbarEnabled(toolbarHelper.context);
        if (!_toolbarEnabled) {
            ListItem item = new ListItem();
            item.iconRes = R.drawable.ic_vector_task_result_card_icon_notification_toolbar;
            item.title = context.getString(R.string.title_toolbar);
            item.subtitle = context.getString(R.string.enable_toolbar_desc);
            item.tag = context.getString(R.string.enable);
            item.callback = item.listener = new WifiSecurityClickListener(dataProvider, 0);
            item.id = 2;
            itemList.add(item);
        }

        {

            ListItem item = new ListItem();

            item.iconRes = R.drawable.ic_vector_task_result_card_icon_appmanager;
            item.title = context.getString(R.string.title_app_manager);
            item.subtitle = context.getString(R.string.check_app_memory_desc);
            item.tag = context.getString(R.string.check);
            item.callback = item.listener = new AppManagerClickListener(dataProvider, 0);
            item.id = 2;
            itemList.add(item);

        }

        // The notification-permission card needs an Activity context and is added only while
        // notification access is not granted.
        if (context instanceof Activity) {
            boolean _notificationAccessGranted = StoragePermissionUtil.isNotificationAccessGranted(context);
            if (!_notificationAccessGranted) {
                ListItem item = new ListItem();
                item.iconRes = R.drawable.ic_vector_task_result_card_icon_notification_permission;
                item.title = context.getString(R.string.notification_permission);
                item.subtitle = context.getString(R.string.enable_notification_permission_desc);
                item.tag = context.getString(R.string.enable);
                item.callback = item.listener = new MireRiaClickListener(dataProvider, 1);
                item.id = 2;
                itemList.add(item);

            }
        }

        SharedPreferences wifiSecurityPreferences = context.getSharedPreferences("wifi_security", 0);
        // The wifi card below is skipped for request code 12. Otherwise it appears when the last
        // scan is more than 7 days old. A missing preference or value yields -1, which makes the
        // elapsed time exceed 7 days, so a device that has never scanned always qualifies.
        long lastScanWifiTime;
        if (wifiSecurityPreferences == null) {
            lastScanWifiTime = -1L;
        } else {
            lastScanWifiTime = wifiSecurityPreferences.getLong("current_wifi_last_scan_time", -1L);
        }

        //wifi安全
        if (taskRequestCode != 12 && System.currentTimeMillis() - lastScanWifiTime > 7 * android.text.format.DateUtils.DAY_IN_MILLIS) {
            ListItem item = new ListItem();

            item.iconRes = R.drawable.ic_vector_task_result_wifi_security;
            item.title = context.getString(R.string.title_wifi_security);
            item.subtitle = context.getString(R.string.card_desc_wifi_security_scan);
            item.tag = context.getString(R.string.scan);
            item.callback = item.listener = new WifiSecurityClickListener(dataProvider, 1);
            item.id = 2;
            itemList.add(item);
        }

        //照片优化
        if (taskRequestCode != 7) {
            // Reached only when the request code is not 7, so the similar-photos card is hidden
            // after that task.
            ListItem item = new ListItem();

            item.iconRes = R.drawable.ic_vector_task_result_card_icon_similar_photos;
            item.title = context.getString(R.string.title_similar_photos);
            item.subtitle = context.getString(R.string.card_message_check_similar_photos);
            item.tag = context.getString(R.string.check);
            item.callback = item.listener = new CleanFeatureClickListener(dataProvider, 1);
            item.id = 2;
            itemList.add(item);
        }

        //网络工具
        {
            // This card and the recent-apps, video-compressor and battery-info cards that follow
            // have no condition and are always candidates.
            ListItem item = new ListItem();

            item.iconRes = R.drawable.ic_vector_task_result_network_traffic;
            item.title = context.getString(R.string.title_network_traffic);
            item.subtitle = context.getString(R.string.network_traffic_desc);
            item.tag = context.getString(R.string.scan);
            item.callback = item.listener = new NetworkToolsClickListener(dataProvider, 0);
            item.id = 2;
            itemList.add(item);
        }

        //最近应用
        {

            ListItem item = new ListItem();

            item.iconRes = R.drawable.ic_vector_task_result_card_icon_recent_apps;
            item.title = context.getString(R.string.title_recent_apps);
            item.subtitle = context.getString(R.string.desc_recent_apps);
            item.tag = context.getString(R.string.view);
            item.callback = item.listener = new BatteryRecentAppClickListener(dataProvider, 1);
            item.id = 2;
            itemList.add(item);
        }

        //视频压缩
        {
            ListItem item = new ListItem();

            item.iconRes = R.drawable.ic_vector_task_result_card_icon_video_compressor;
            item.title = context.getString(R.string.title_video_compress);
            item.subtitle = context.getString(R.string.desc_video_compress);
            item.tag = context.getString(R.string.try_now);
            item.callback = item.listener = new androidx.core.view.inputmethod.a_2(dataProvider, 22);
            item.id = 2;
            itemList.add(item);

        }

        //电池信息
        {
            ListItem item = new ListItem();

            item.iconRes = R.drawable.ic_vector_task_result_card_icon_battery_info;
            item.title = context.getString(R.string.title_battery_info);
            item.subtitle = context.getString(R.string.battery_info_desc);
            item.tag = context.getString(R.string.check);
            item.callback = item.listener = new BatteryRecentAppClickListener(dataProvider, 0);
            item.id = 2;
            itemList.add(item);
        }

        {
            SharedPreferences networkSpeedPreferences = context.getSharedPreferences("network_speed_test", 0);
            long lastSpeedTestTime;
            if (networkSpeedPreferences == null) {
                lastSpeedTestTime = 0L;
            } else {
                lastSpeedTestTime = networkSpeedPreferences.getLong("last_network_speed_test_time", 0L);
            }

            // The speed-test card appears when no test time is stored (0 or less) or the last test
            // was more than one day ago.
            if (lastSpeedTestTime <= 0 || (System.currentTimeMillis() - lastSpeedTestTime) > DateUtils.DAY_IN_MILLIS) {
                ListItem item = new ListItem();
                item.iconRes = R.drawable.ic_vector_speed_test_result_card;

                item.title = context.getString(R.string.title_speed_test);
                item.subtitle = context.getString(R.string.desc_test_network_speed);
                item.tag = context.getString(R.string.text_test_btn);
                item.callback = item.listener = new NetworkToolsClickListener(dataProvider, 1);
                item.id = 2;
                itemList.add(item);
            }
        }

        {
            SharedPreferences jalriViaPreferences = context.getSharedPreferences("photo_compressor", 0);
            long lastCompressPhotoTime;
            if (jalriViaPreferences == null) {
                lastCompressPhotoTime = 0L;
            } else {
                lastCompressPhotoTime = jalriViaPreferences.getLong("current_last_photo_compress_time", 0L);
            }

            // The photo-compressor card uses a 10-day window and the same missing-value rule: a
            // stored time of 0 or less always qualifies.
            if (lastCompressPhotoTime <= 0 || System.currentTimeMillis() - lastCompressPhotoTime > 10 * DateUtils.DAY_IN_MILLIS) {

                ListItem item = new ListItem();
                item.iconRes = R.drawable.ic_vector_photo_compressor_result_card;
                item.title = context.getString(R.string.title_photo_compress);
                item.subtitle = context.getString(R.string.desc_photo_compress_recommend);
                item.tag = context.getString(R.string.try_now);
                item.callback = item.listener = new AppManagerClickListener(dataProvider, 1);
                item.id = 2;
                itemList.add(item);
            }
        }

        // Items with id 1 take priority; up to 2 of them, then filled to 4 from the rest
        ArrayList aList = new ArrayList();
        ArrayList bList = new ArrayList();
        // Splits the candidates by id: the priority list gets id 1, and everything else goes to
        // bList.
        for (BaseItem item : (ArrayList<BaseItem>) itemList) {
            if (item.id == 1) {
                aList.add(item);
            } else {
                bList.add(item);
            }
        }
        ArrayList cardList = RecommendedFeatureHelper.pickRandom(2, aList);
        // The second request asks for 4 minus however many the first call returned. With one
        // priority item, it asks for 3 from bList.
        cardList.addAll(RecommendedFeatureHelper.pickRandom(4 - cardList.size(), bList));


        // There are five background colours, indexed by the position of each ListItem among the
        // selected cards.
        int[] colors = new int[]{
                ContextCompat.getColor(context, R.color.card_bg_color_1),
                ContextCompat.getColor(context, R.color.card_bg_color_2),
                ContextCompat.getColor(context, R.color.card_bg_color_3),
                ContextCompat.getColor(context, R.color.card_bg_color_4),
                ContextCompat.getColor(context, R.color.card_bg_color_5)
        };

        int inc = 0;
        Iterator cardIte = cardList.iterator();

        while (cardIte.hasNext()) {
            BaseItem item = (BaseItem) cardIte.next();
            // Only ListItems consume a colour, and inc counts only them. Four cards get colours 1
            // to 4, and a sixth card would wrap back to colour 1 through inc % 5.
            if (item instanceof ListItem) {
                ((ListItem) item).textColor = colors[inc % 5];
                ++inc;
            }
        }

        String _tag = dataProvider.sourceName;
        // A non-empty sourceName becomes a TextItem header at index 0. This is added after
        // colouring, so the header takes no colour, and it is omitted for request code 100.
        if (!TextUtils.isEmpty(_tag) && taskRequestCode != 100) {
            cardList.add(0, new TextItem(_tag));
        }

        if (taskRequestCode == 100) {
            // For request code 100, every selected item is passed through an ActivityFlagConsumer
            // built with 0.
            cardList.forEach(new ActivityFlagConsumer(0));
        }

        // Existing children and the old cardViews list are cleared first, so repeated calls
        // replace cards instead of appending to them.
        this.removeAllViews();
        cardViews = new ArrayList();
        context = getContext();
        CardBase cardView;
        Iterator iterator = cardList.iterator();
        while (iterator.hasNext()) {
            BaseItem baseItem = (BaseItem) iterator.next();
            TaskResultCard resultCard = null;
            // A TextItem header is rendered by RemoveAdsCardView, and a ListItem by
            // TaskResultCard.
            if (baseItem instanceof TextItem) {
                RemoveAdsCardView removeAdsCardView = new RemoveAdsCardView(context, 0);
                removeAdsCardView.setData((TextItem) baseItem);
                cardView = removeAdsCardView;
            } else if (baseItem instanceof ListItem) {
                TaskResultCard _resultCard = new TaskResultCard(context);

                _resultCard.setData((ListItem) baseItem);
                resultCard = _resultCard;
                cardView = _resultCard;
            } else {
                cardView = null;
            }

            // Items of any other type produce no view and are skipped.
            if (cardView == null) {
                continue;
            }

            LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            int _margin;
            if (cardView instanceof RemoveAdsCardView) {
                // Only the header view gets 8 dp top and bottom margins; cards sit edge to edge.
                _margin = DensityUtils.dpToPx(8f);
                layoutParams1.setMargins(0, _margin, 0, _margin);
            }

            this.addView(cardView, layoutParams1);
            // bind runs after the view has been added to this layout.
            cardView.bind();

            // The last item in the list hides its bottom divider, but only when it is a
            // TaskResultCard.
            if ((cardList.indexOf(baseItem) + 1) == cardList.size()) {
                if (resultCard != null) {
                    resultCard.setBottomLineVisible(false);
                }
            }
            cardViews.add(cardView);
        }


    }
}
