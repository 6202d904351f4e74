// Stand-in for the Mintegral SDK, com.mbridge.msdk.foundation.same.report.s_2: a report for one ad
// unit instance, made with its builder (s_2.a_2).
package com.mbridge.msdk.foundation.same.report;

public final class s_2 {
    public final String instance;

    private s_2(String instance) {
        this.instance = instance;
    }

    public static final class a_2 {
        private final String instance;

        public a_2(String instance) {
            this.instance = instance;
        }

        public s_2 a() {
            return new s_2(instance);
        }
    }
}
