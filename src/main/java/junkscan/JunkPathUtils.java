/*
 * Static helpers for junk scanning. compilePattern turns a rule path into one Pattern per segment.
 * collectMatches or hasMatch then walk the real directory tree depth-first, descending only into
 * children whose names match the next segment. getAppStatus compares an APK's version with the
 * installed package, and getDisplayKey maps that state to a label. The visitFiles overloads walk a
 * file array recursively and report .apk files, stopping as soon as the receiver reports
 * cancellation.
 */
package junkscan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.cache.entry.ApkJunkItem;
import app.core.AppInfoUtil;
import app.junk.model.ScannedFile;
import app.prebuilt.FileVisitor;
import app.prebuilt.ItemListener;
import app.storage4.TimedKey;
import clean.master.antivirus.battery.ora.R;
import logging.Logger2;

/**
 * Helpers of the junk rules: rule paths with pattern segments, apk install states and walks over
 * the storage tree.
 */
public final class JunkPathUtils {
    public static final Logger2 LOG = Logger2.forClass(JunkPathUtils.class);

    /** Marks a path segment that is a regular expression rather than a plain folder name. */
    public static final String PATTERN_MARK = ">_<";

    /** The apk's app is installed at the same or a newer version: the apk is not needed. */
    public static final int STATE_INSTALLED = 0;
    /** The apk's app is not installed. */
    public static final int STATE_NOT_INSTALLED = 1;
    /** The apk is newer than the installed app. */
    public static final int STATE_NEWER_VERSION = 2;

    private JunkPathUtils() {
    }

    /**
     * One pattern per path segment ("/a/>_<b.*" gives "a" and "b.*"); plain segments match their
     * name, marked ones as a regular expression, both ignoring case.
     */
    public static Pattern[] compilePattern(String path) {
        List<Pattern> segments = new ArrayList<>();
        // Leading, trailing and doubled slashes produce empty segments, which are skipped, so
        // "/a//b/" gives two patterns.
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (segment.startsWith(PATTERN_MARK)) {
                // The text after the mark is compiled as is, so an invalid regular expression
                // throws PatternSyntaxException here.
                segments.add(Pattern.compile(segment.substring(PATTERN_MARK.length()), Pattern.CASE_INSENSITIVE));
            } else {
                // Quoting makes characters such as '.' literal: "a.b" matches "A.B" but not "axb".
                segments.add(Pattern.compile(Pattern.quote(segment), Pattern.CASE_INSENSITIVE));
            }
        }
        return segments.toArray(new Pattern[0]);
    }

    /**
     * Adds to matches every existing path under dir whose segments after index match the
     * patterns (index -1: dir is the root the first segment is looked up in).
     */
    public static void collectMatches(File dir, Pattern[] segments, int index, List<String> matches) {
        // index is the segment dir already matched, and when it is the last one dir itself is a
        // full match. For example, with ["a","b.*"] and a start at index -1, child "A" matches
        // segment 0, then child "big" matches segment 1 at index 1 == length-1, so ".../A/big" is
        // added. An empty pattern array with index -1 adds the root itself.
        if (index == segments.length - 1) {
            matches.add(dir.getAbsolutePath());
            return;
        }
        // listFiles returns null for a non-directory or unreadable directory, which ends that
        // branch.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Pattern next = segments[index + 1];
        for (File child : children) {
            // matches() requires the whole name to match, not just a prefix.
            if (next.matcher(child.getName()).matches()) {
                collectMatches(child, segments, index + 1, matches);
            }
        }
    }

    /** Whether any existing path under dir matches the patterns after index. */
    public static boolean hasMatch(File dir, Pattern[] segments, int index) {
        // This is the same walk as collectMatches, but it returns at the first complete match
        // without listing the rest of the tree.
        if (index == segments.length - 1) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return false;
        }
        Pattern next = segments[index + 1];
        for (File child : children) {
            if (next.matcher(child.getName()).matches() && hasMatch(child, segments, index + 1)) {
                return true;
            }
        }
        return false;
    }

    /** Compares the apk with the installed app of the same package. */
    public static int getAppStatus(Context context, AppInfoUtil.AppInfo apkInfo) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo installed = pm.getPackageInfo(apkInfo.packageName, 0);
            // getLongVersionCode exists from API 28 and includes the major version; older releases
            // have only the int versionCode.
            long installedVersion = Build.VERSION.SDK_INT >= 28 ? installed.getLongVersionCode() : installed.versionCode;
            // Equal versions count as installed: an apk at 10 against installed 10 gives
            // STATE_INSTALLED, and an apk at 11 gives STATE_NEWER_VERSION. An older apk is also
            // STATE_INSTALLED.
            return apkInfo.versionCode > installedVersion ? STATE_NEWER_VERSION : STATE_INSTALLED;
        } catch (PackageManager.NameNotFoundException e) {
            // Thrown when no package of that name is installed.
            return STATE_NOT_INSTALLED;
        }
    }

    /** The comment shown under an apk item for its install state. */
    public static String getDisplayKey(Context context, ApkJunkItem item) {
        switch (item.installState) {
            case STATE_INSTALLED:
                return context.getString(R.string.comment_apk_installed);
            case STATE_NOT_INSTALLED:
                return context.getString(R.string.comment_apk_not_installed);
            case STATE_NEWER_VERSION:
                return context.getString(R.string.comment_apk_newer_version);
            // Any value outside the three states gets the broken label.
            default:
                return context.getString(R.string.comment_apk_broken);
        }
    }

    /** Hands every .apk file under files to visitor, until it is cancelled. */
    public static void visitFiles(File[] files, FileVisitor visitor, int depth) {
        // listFiles returns null for an unreadable directory, so a recursive call on one just
        // returns.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Cancellation is checked before each entry. Once it is set, the deepest loop exits,
            // and each enclosing loop exits on its own next check.
            if (visitor.isCancelled()) {
                return;
            }
            if (file.isDirectory()) {
                visitFiles(file.listFiles(), visitor, depth + 1);
            } else if (isApk(file)) {
                // Reports the absolute path together with the last-modified time.
                visitor.visit(new TimedKey(file.getAbsolutePath(), file.lastModified()));
            }
        }
    }

    /** Hands every .apk file under files to listener, until it is cancelled. */
    public static void visitFiles(File[] files, ItemListener listener, int depth) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (listener.isCancelled()) {
                return;
            }
            if (file.isDirectory()) {
                visitFiles(file.listFiles(), listener, depth + 1);
            } else if (isApk(file)) {
                // This overload reports the file size in bytes instead of the modification time.
                listener.onItemScanned(new ScannedFile(file.getAbsolutePath(), file.length()));
            }
        }
    }

    private static boolean isApk(File file) {
        String name = file.getName();
        // The suffix check ignores case, so "Game.APK" counts; toLowerCase uses the default
        // locale.
        return !TextUtils.isEmpty(name) && name.toLowerCase().endsWith(".apk");
    }
}
