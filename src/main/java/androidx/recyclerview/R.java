package androidx.recyclerview;

public final class R {

    public static final class attr {
        private attr() {
        }

        public static final int fastScrollEnabled = 0x7f04028e;
        public static final int fastScrollHorizontalThumbDrawable = 0x7f04028f;
        public static final int fastScrollHorizontalTrackDrawable = 0x7f040290;
        public static final int fastScrollVerticalThumbDrawable = 0x7f040291;
        public static final int fastScrollVerticalTrackDrawable = 0x7f040292;
        public static final int layoutManager = 0x7f04033f;
        public static final int recyclerViewStyle = 0x7f0404e4;
        public static final int reverseLayout = 0x7f0404ec;
        public static final int spanCount = 0x7f040559;
        public static final int stackFromEnd = 0x7f040564;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int fastscroll_default_thickness = 0x7f070114;
        public static final int fastscroll_margin = 0x7f070115;
        public static final int fastscroll_minimum_range = 0x7f070116;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070162;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070163;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f070164;
    }

    public static final class id {
        private id() {
        }

        public static final int item_touch_helper_previous_elevation = 0x7f0a02ac;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] RecyclerView = {16842948, 16842987, 16842993, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969407, 2130969836, 2130969945, 2130969956};
        public static final int RecyclerView_android_clipToPadding = 0x00000001;
        public static final int RecyclerView_android_descendantFocusability = 0x00000002;
        public static final int RecyclerView_android_orientation = 0x00000000;
        public static final int RecyclerView_fastScrollEnabled = 0x00000003;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x00000004;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x00000005;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x00000006;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x00000007;
        public static final int RecyclerView_layoutManager = 0x00000008;
        public static final int RecyclerView_reverseLayout = 0x00000009;
        public static final int RecyclerView_spanCount = 0x0000000a;
        public static final int RecyclerView_stackFromEnd = 0x0000000b;
    }

    private R() {
    }
}
