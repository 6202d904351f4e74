// Stand-in for the Trustlook antivirus SDK, com.trustlook.sdk.data.b_2 (its AppInfo): the verdict on
// one scanned app or file: MD5 (a), file path (b), package name (c), risk score (e, 0..10, negative
// when unknown), threat summary lines (f), virus name (h), and i = 1 when the verdict is to be kept
// in the local result store.
package com.trustlook.sdk.data;

public final class b_2 {
    public String a;
    public String b;
    public String c;
    public int e = -1;
    public String[] f;
    public String h;
    public int i;
}
