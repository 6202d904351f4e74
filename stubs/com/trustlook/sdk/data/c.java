// Stand-in for the Trustlook antivirus SDK, com.trustlook.sdk.data.c (its PkgInfo): one installed app
// to be scanned, by package name (a), APK MD5 (b) and APK path (c). b(Context, boolean) gives the
// app's entry of a scan request, computing the APK's MD5 first when it is missing or when forced.
package com.trustlook.sdk.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class c {
    public String a;
    public String b;
    public String c;

    public JSONObject b(Context context, boolean force) throws JSONException {
        if ((force || b == null || b.isEmpty()) && c != null) {
            String md5 = md5Of(new File(c));
            if (md5 != null) {
                b = md5;
            }
        }
        JSONObject json = new JSONObject();
        json.put("pn", a);
        json.put("md5", b);
        if (c != null) {
            json.put("sz", new File(c).length());
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(a, 0);
            json.put("vc", info.versionCode);
            json.put("vn", info.versionName);
        } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
            // An app removed since the list was made is still sent by name and MD5.
        }
        return json;
    }

    private static String md5Of(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte value : digest.digest()) {
                hex.append(String.format("%02x", value & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
