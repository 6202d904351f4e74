// Stand-in for the ByteDance (Pangle) SDK, com.bytedance.sdk.component.adexpress.dynamic.b.h_2: one
// node of a dynamic ad layout; j() gives its brick, whose b() is the brick's type name.
package com.bytedance.sdk.component.adexpress.dynamic.b;

public final class h_2 {
    public static final class Brick {
        private final String type;

        public Brick(String type) {
            this.type = type;
        }

        public String b() {
            return type;
        }
    }

    private final Brick brick;

    public h_2(Brick brick) {
        this.brick = brick;
    }

    public Brick j() {
        return brick;
    }
}
