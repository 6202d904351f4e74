/*
 * Shows a list of bookmarks in a RecyclerView and handles taps on each row. A plain tap opens the
 * bookmark's path in WebBrowserActivity and closes the host screen. A tap on the row's edit icon
 * builds a popup menu from a menu resource and places it beside the icon, trying below, left,
 * above and right in turn until one side fits in the visible window. Both paths cast the listener
 * to WebBrowserBookmarkActivity.BookmarkAdapterCallback, whose getOuter supplies the host
 * activity. The bookmarks list is read by the count, id, bind and click code alike, and null
 * counts as empty.
 */
package browser.adapter;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.media3.exoplayer.analytics.u_2;
import androidx.recyclerview.widget.RecyclerView;

import imageloader.ImageLoader;
import com.bumptech.glide.RequestManager;

import clean.master.antivirus.battery.ora.R;

import cachekey.MediaCacheKey;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import popup.MenuItemData;
import popup.PopupArrowView;
import popup.PopupMenuView;
import popup.PopupMenuWindow;
import popup.PopupScrollView;

import java.util.ArrayList;
import java.util.List;

import ora.lib.R.styleable;
import ora.lib.securebrowser.ui.activity.WebBrowserActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserBookmarkActivity;

public final class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.EmptyChecker {
    /**
     * Used only to load favicons while binding; when null, rows bound to a bookmark skip the
     * favicon load.
     */
    public Activity activity;
    /**
     * Backing data; getItemCount and getBookmark treat null as an empty list.
     */
    public List<MediaCacheKey> bookmarks = null;
    /**
     * Clicks do nothing while this is null; once set, it is cast to
     * WebBrowserBookmarkActivity.BookmarkAdapterCallback.
     */
    public BookmarkListener listener = null;

    /**
     * Logs the call, then starts the activity from the given context; a null intent is ignored
     * after logging.
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Holds one row's views; the row and its edit icon share this holder as click listener, and
     * onClick tells them apart by the view passed in.
     */
    public final class BookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final ImageView icon;
        public final TextView title, url;
        public final ImageView editButton;

        public BookmarkViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_fav_icon);
            title = itemView.findViewById(R.id.tv_title);
            url = itemView.findViewById(R.id.tv_url);
            editButton = itemView.findViewById(R.id.iv_edit);
            editButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Edit icon: builds the bookmark's action popup and anchors it on the icon itself.
            if (v == editButton) {
                int position = getBindingAdapterPosition();
                // A holder being removed or not yet bound reports a negative position, so such
                // stale taps are dropped here.
                if (position < 0 || position >= getItemCount()) {
                    return;
                }
                if (listener != null) {
                    MediaCacheKey bookmark = getBookmark(position);
                    WebBrowserBookmarkActivity.BookmarkAdapterCallback callback =
                            (WebBrowserBookmarkActivity.BookmarkAdapterCallback) listener;
                    Context context = callback.getOuter();
                    Menu menu = new MenuBuilder(context);
                    PopupMenuWindow popupWindow = new PopupMenuWindow(context);
                    // Overwritten further down by the packed side order before the popup is
                    // positioned.
                    popupWindow.positionFlags = 156;
                    // -2 is WRAP_CONTENT, so the window takes the measured size of its content.
                    popupWindow.setWidth(-2);
                    popupWindow.setHeight(-2);
                    // Transparent background; together with focusable and outside-touchable, a
                    // touch outside the popup dismisses it.
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    // The menu view starts with an empty item list that is filled from the
                    // inflated menu further down.
                    PopupMenuView menuView = new PopupMenuView(context, null, 0);
                    menuView.itemStyle = 0;
                    menuView.checkable = false;
                    menuView.itemLayoutRes = R.layout.item_pop_menu;
                    menuView.menuItems = new ArrayList<>();
                    menuView.menuContext = context;
                    popupWindow.menuView = menuView;
                    menuView.setOnOptionMenuClickListener(popupWindow);
                    PopupArrowView arrowView = new PopupArrowView(context, null, 0);
                    arrowView.offset = 0;
                    arrowView.radius = 16;
                    arrowView.bulgeSize = 16;
                    arrowView.siteMode = 3;
                    // No attribute set is passed, so values come from the theme; each lookup falls
                    // back to the default given, such as the pop_radius and bulge_size dimensions.
                    TypedArray array = context.obtainStyledAttributes(null, styleable.PopupArrowView);
                    arrowView.siteMode = array.getInt(3, 3);
                    arrowView.radius = array.getDimensionPixelSize(2,
                            arrowView.getResources().getDimensionPixelSize(R.dimen.pop_radius));
                    arrowView.bulgeSize = array.getDimensionPixelSize(0,
                            arrowView.getResources().getDimensionPixelSize(R.dimen.bulge_size));
                    arrowView.offset = array.getDimensionPixelSize(1, 0);
                    array.recycle();
                    if (arrowView.getBackground() == null) {
                        arrowView.setBackgroundColor(0);
                    }
                    (arrowView.paint = new Paint(1)).setXfermode(PopupArrowView.XFERMODE);
                    arrowView.bulgePath = new Path();
                    arrowView.outlinePath = new Path();
                    arrowView.clipPath = new Path();
                    arrowView.matrix = new Matrix();
                    arrowView.updateBulge();
                    arrowView.updatePadding();
                    arrowView.updateOutline();
                    arrowView.addOnLayoutChangeListener(arrowView);
                    popupWindow.arrowView = arrowView;
                    menuView.getOrientation();
                    // The scroll view is created once per window; nesting is arrow view, then
                    // scroll view, then menu view.
                    if (popupWindow.scrollView == null) {
                        (popupWindow.scrollView = new PopupScrollView(context)).setHorizontalScrollBarEnabled(false);
                        popupWindow.scrollView.setVerticalScrollBarEnabled(false);
                    }
                    ViewGroup scrollView = popupWindow.scrollView;
                    scrollView.addView(menuView);
                    arrowView.addView(scrollView);
                    popupWindow.setContentView(arrowView);
                    Context menuContext = menuView.getContext();
                    // Inflates into a detached MenuBuilder only to read item data; that menu
                    // object is never shown itself.
                    new MenuInflater(menuContext).inflate(R.menu.browser_bookmark_edit_menu, menu);
                    menuView.menuItems.clear();
                    int size = menu.size();
                    // Copies title, enabled and checked state of each inflated item into a
                    // MenuItemData; items whose order is outside 0 to 3 get no icon.
                    for (int index = 0; index < size; index++) {
                        ArrayList menuItems = menuView.menuItems;
                        MenuItem item = menu.getItem(index);
                        MenuItemData itemData = new MenuItemData(0);
                        item.getItemId();
                        itemData.title = item.getTitle();
                        itemData.enabled = item.isEnabled();
                        item.isVisible();
                        itemData.checked = item.isChecked();
                        item.isCheckable();
                        // The item's order selects which side its icon goes to
                        int order = item.getOrder();
                        if (order == 0) {
                            itemData.iconLeft = item.getIcon();
                        } else if (order == 1) {
                            itemData.iconTop = item.getIcon();
                        } else if (order == 2) {
                            itemData.iconRight = item.getIcon();
                        } else if (order == 3) {
                            itemData.iconBottom = item.getIcon();
                        }
                        menuItems.add(itemData);
                    }
                    menuView.refresh();
                    // Measures with unspecified specs (0) so the content reports its natural size.
                    if (popupWindow.getContentView() != null) {
                        popupWindow.getContentView().measure(0, 0);
                    }
                    PopupMenuView windowMenuView = popupWindow.menuView;
                    windowMenuView.setOrientation(1);
                    // Measured again after the orientation change so the sizes used for placement
                    // match the final layout.
                    if (popupWindow.getContentView() != null) {
                        popupWindow.getContentView().measure(0, 0);
                    }
                    // Pack the preferred sides, two bits each, tried from the lowest bits up
                    int[] sites = {3, 1, 0, 2};
                    // With sites {3,1,0,2} the packed value is 3 + (1<<2) + (0<<4) + (2<<6) = 3 +
                    // 4 + 0 + 128 = 135; read back two bits at a time it yields 3, 1, 0, 2.
                    popupWindow.positionFlags = 0;
                    for (int index = 0; index < 4; index++) {
                        popupWindow.positionFlags |= sites[index] << (index << 1);
                    }
                    popupWindow.itemClickListener = new u_2(6, callback, bookmark);
                    windowMenuView.refresh();
                    // The anchor starts at (-1,-1), so it always falls back to the centre of the
                    // tapped view, in view-local coordinates.
                    Point anchor = new Point(-1, -1);
                    Rect frame = new Rect();
                    int[] location = new int[2];
                    v.getLocationInWindow(location);
                    if (anchor.x < 0 || anchor.y < 0) {
                        anchor.set(v.getWidth() >> 1, v.getHeight() >> 1);
                    }
                    // The frame starts empty, so it is always filled with the window's visible
                    // display frame, the area the popup has to fit in.
                    if (frame.isEmpty() || !frame.contains(anchor.x + location[0], anchor.y + location[1])) {
                        v.getWindowVisibleDisplayFrame(frame);
                    }
                    int viewX = location[0];
                    int viewY = location[1];
                    int width = v.getWidth();
                    int height = v.getHeight();
                    int measuredWidth = popupWindow.getContentView().getMeasuredWidth();
                    int measuredHeight = popupWindow.getContentView().getMeasuredHeight();
                    int belowTop = viewY + height;
                    // Candidate rectangle: the popup's measured size placed at the view's left
                    // edge, just below the view, in window coordinates.
                    Rect popupRect = new Rect(viewX, belowTop, measuredWidth + viewX, measuredHeight + viewY + height);
                    int centerX = anchor.x + viewX;
                    int centerY = anchor.y + viewY;
                    Rect shiftedRect = new Rect(popupRect);
                    // Centres the candidate on the anchor; e.g. a view at x 100 and 200 wide gives
                    // anchor x 200, and a 300-wide popup at left 100 has centre 250, so it moves
                    // by -50 to left 50.
                    shiftedRect.offset(centerX - shiftedRect.centerX(), centerY - shiftedRect.centerY());
                    // A rectangle spilling out of the frame is pushed back in; a left or top
                    // overflow wins over a right or bottom one, so a popup larger than the frame
                    // lines up with the frame's top-left.
                    if (!frame.contains(shiftedRect)) {
                        int bottomShift = shiftedRect.bottom > frame.bottom ? frame.bottom - shiftedRect.bottom : 0;
                        int verticalShift = shiftedRect.top < frame.top ? frame.top - shiftedRect.top : bottomShift;
                        int rightShift = shiftedRect.right > frame.right ? frame.right - shiftedRect.right : 0;
                        shiftedRect.offset(shiftedRect.left < frame.left ? frame.left - shiftedRect.left : rightShift,
                                verticalShift);
                    }
                    // Offset of the fitted rectangle from the view's left edge and bottom edge,
                    // later used as the x or y offset for showAsDropDown; in the example above
                    // shift.x is -50.
                    Point shift = new Point(shiftedRect.left - popupRect.left, shiftedRect.top - popupRect.top);
                    int flags = popupWindow.positionFlags;
                    // Try each preferred side in turn until the popup fits in the visible frame
                    do {
                        // The low two bits pick the side: 0 above, 1 left, 2 right, 3 below; each
                        // branch shows the popup only when that side leaves room inside the frame.
                        int site = flags & 3;
                        PopupArrowView windowArrowView = popupWindow.arrowView;
                        if (site == 0) {
                            if (viewY - measuredHeight > frame.top) {
                                int x = shift.x;
                                windowArrowView.setSiteMode(3);
                                // The arrow offset is the anchor's distance from the popup's left
                                // edge, because the popup's left edge sits x pixels from the
                                // view's left edge.
                                windowArrowView.setOffset(anchor.x - x);
                                // A drop-down opens below the view, so -height - measuredHeight
                                // lifts the popup to sit above the view.
                                popupWindow.showAsDropDown(v, x, -height - measuredHeight);
                                return;
                            }
                        } else if (site == 1) {
                            if (viewX - measuredWidth > frame.left) {
                                int y = shift.y;
                                windowArrowView.setSiteMode(2);
                                windowArrowView.setOffset(-anchor.y - y);
                                popupWindow.showAsDropDown(v, -measuredWidth, y);
                                return;
                            }
                        } else if (site == 2) {
                            if (viewX + width + measuredWidth < frame.right) {
                                int y = shift.y;
                                windowArrowView.setSiteMode(1);
                                windowArrowView.setOffset(-anchor.y - y);
                                popupWindow.showAsDropDown(v, width, y);
                                return;
                            }
                        } else if (site == 3 && belowTop + measuredHeight < frame.bottom) {
                            // Below the view, the popup also moves left by a quarter of its width;
                            // a 300-wide popup moves 75 pixels further left.
                            int x = shift.x - measuredWidth / 4;
                            windowArrowView.setSiteMode(0);
                            windowArrowView.setOffset(anchor.x - x);
                            popupWindow.showAsDropDown(v, x, 0);
                            return;
                        }
                        // With 135 the sides tried are below, left, above, right, then above again
                        // once flags is 0, after which this check ends the loop without showing
                        // anything.
                        if (flags <= 0) {
                            return;
                        }
                        flags >>= 2;
                    } while (flags >= 0);
                }
            } else {
                // Row tap: opens the bookmark's path in the browser screen, then finishes the
                // bookmark screen.
                int position = getBindingAdapterPosition();
                if (position < 0 || position >= getItemCount()) {
                    return;
                }
                if (listener != null) {
                    MediaCacheKey bookmark = getBookmark(position);
                    Activity hostActivity = ((WebBrowserBookmarkActivity.BookmarkAdapterCallback) listener).getOuter();
                    Intent intent = new Intent(hostActivity, WebBrowserActivity.class);
                    intent.putExtra("url", bookmark.path);
                    safedkStartActivity(hostActivity, intent);
                    hostActivity.finish();
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Only checks the position and looks the bookmark up; returning false leaves the long
            // press unconsumed.
            int position = getBindingAdapterPosition();
            if (position < 0 || position >= getItemCount()) {
                return false;
            }
            if (listener != null) {
                getBookmark(position);
            }
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return (bookmarks == null) ? 0 : bookmarks.size();
    }

    @Override
    public long getItemId(int position) {
        // The bookmark's size field serves as the item id; out-of-range positions give NO_ID.
        MediaCacheKey bookmark = getBookmark(position);
        if (bookmark == null) {
            return RecyclerView.NO_ID;
        }
        return bookmark.size;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BookmarkViewHolder vh = (BookmarkViewHolder) holder;

        // With no list, the holder keeps whatever it showed before.
        if (bookmarks == null) {
            return;
        }

        Activity activity = this.activity;
        if (position < bookmarks.size()) {
            MediaCacheKey bookmark = bookmarks.get(position);
            // Falls back to the path when the name is empty.
            vh.title.setText(TextUtils.isEmpty(bookmark.name) ? bookmark.path : bookmark.name);
            vh.url.setText(bookmark.path);
            if (activity != null) {
                // Glide takes the bookmark object itself as the model and shows the default
                // favicon until that load finishes.
                Glide.with(activity).load(bookmark)
                        .placeholder(R.drawable.ic_web_browser_fav_icon_default).into(vh.icon);
            }
        } else {
            // Positions past the end of the list clear the title and cancel any pending favicon
            // request on the icon.
            vh.title.setText(null);
            RequestManager requestManager = ImageLoader.with(activity);
            ImageView imageView = vh.icon;
            requestManager.clear(imageView);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_browser_bookmark, parent, false);
        return new BookmarkViewHolder(view);
    }

    @Override
    public boolean isEmpty() {
        return getItemCount() <= 0;
    }

    public MediaCacheKey getBookmark(int position) {
        // Bounds-checked lookup that returns null for a negative position, a missing list or a
        // position past the end, so callers have to handle null.
        if (position < 0 || bookmarks == null || position >= bookmarks.size()) {
            return null;
        }
        return bookmarks.get(position);
    }

    public interface BookmarkListener {
    }
}
