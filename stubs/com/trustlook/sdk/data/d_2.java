// Stand-in for the Trustlook antivirus SDK, com.trustlook.sdk.data.d_2 (its Region): which of the
// SDK's cloud regions a scan session talks to.
package com.trustlook.sdk.data;

public enum d_2 {
    INTL,
    CHN
}
