// Stand-in for the InMobi SDK, com.inmobi.media.j7_2: one asset (image, text, call-to-action) of an
// InMobi native ad, with the landing URL a click on it opens.
package com.inmobi.media;

public class j7_2 {
    public String clickUrl;
}
