/*
 * Checks two helpers of JunkPathUtils. The first walks a compiled rule down from a root folder and
 * either collects the folders that fit it or only reports whether one exists. The second compares
 * an apk's package and version code with the installed app's and returns one of three states.
 */
package junkscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.core.AppInfoUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import ora.clean.ProgramRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/** Junk rule paths: plain segments name a folder in any case, ">_<" segments are patterns; apks are judged by the installed app. */
@RunWith(ProgramRunner.class)
public class JunkPathUtilsTest {
    /**
     * Each test gets a fresh root, so the folders made below are the only ones a rule can reach.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void rulePathMatchesPlainFoldersInAnyCaseAndPatternSegments() {
        File root = temp.getRoot();
        // Only the first two folders fit the rule: the third ends in "image", and "readme" fails
        // the segment pattern of letter, digit, letter, digit.
        assertTrue(new File(root, "Tencent/MicroMsg/a1b2/cache").mkdirs());
        assertTrue(new File(root, "tencent/micromsg/c3d4/cache").mkdirs());
        assertTrue(new File(root, "Tencent/MicroMsg/a1b2/image").mkdirs());
        assertTrue(new File(root, "Tencent/MicroMsg/readme/cache").mkdirs());

        // "tencent" and "MicroMsg" are plain segments, so they match "Tencent" and "micromsg"
        // alike; the ">_<" segment is a regular expression.
        Pattern[] rule = JunkPathUtils.compilePattern("/tencent/MicroMsg/>_<[a-z]\\d[a-z]\\d/cache");
        List<String> matches = new ArrayList<>();
        JunkPathUtils.collectMatches(root, rule, -1, matches);
        // Sorted, because the order in which folders are listed is not fixed.
        Collections.sort(matches);

        assertEquals(List.of(new File(root, "Tencent/MicroMsg/a1b2/cache").getAbsolutePath(),
                new File(root, "tencent/micromsg/c3d4/cache").getAbsolutePath()), matches);
        assertTrue(JunkPathUtils.hasMatch(root, rule, -1));
        // No folder named cache sits directly under Tencent/MicroMsg, so this rule can find
        // nothing.
        assertFalse(JunkPathUtils.hasMatch(root, JunkPathUtils.compilePattern("/Tencent/>_<Micro/cache"), -1));
    }

    @Test
    public void apkIsJudgedAgainstTheInstalledVersion() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game";
        // Both the int and the long version codes are 5, so the installed version reads as 5
        // whichever one is read.
        installed.versionCode = 5;
        installed.setLongVersionCode(5);
        shadowOf(context.getPackageManager()).installPackage(installed);

        // An apk of the same or an older version counts as installed, a newer one as a newer
        // version, and an unknown package as not installed.
        assertEquals(JunkPathUtils.STATE_INSTALLED, JunkPathUtils.getAppStatus(context, apk("com.example.game", 5)));
        assertEquals(JunkPathUtils.STATE_INSTALLED, JunkPathUtils.getAppStatus(context, apk("com.example.game", 4)));
        assertEquals(JunkPathUtils.STATE_NEWER_VERSION, JunkPathUtils.getAppStatus(context, apk("com.example.game", 6)));
        assertEquals(JunkPathUtils.STATE_NOT_INSTALLED, JunkPathUtils.getAppStatus(context, apk("com.example.other", 1)));
    }

    private static AppInfoUtil.AppInfo apk(String packageName, int versionCode) {
        AppInfoUtil.AppInfo info = new AppInfoUtil.AppInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        return info;
    }
}
