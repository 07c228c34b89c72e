package com.wellebex.nim;

public final class R {

    public static final class string {
        public static final int wellebex_im_custom_parser = 2131296419;
    }
}
