package com.inmobi.media;

/**
 * The response of one network call of the InMobi integration, handed to a f2_2.b_2 listener.
 */
public final class d2_2 {
}
