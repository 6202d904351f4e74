// Stand-in for the InMobi SDK, com.inmobi.media.c5_2: the logger an ad unit writes to (a: debug
// line, b: error line), each under a tag.
package com.inmobi.media;

public interface c5_2 {
    void a(String tag, String message);

    void b(String tag, String message);
}
