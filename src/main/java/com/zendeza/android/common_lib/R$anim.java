/*
 * Holds the integer IDs of this library's animation resources, each a compile-time constant that
 * code passes to Android calls such as AnimationUtils.loadAnimation or overridePendingTransition.
 */
package com.zendeza.android.common_lib;

public final class R$anim {
    public static final int anim_not = 2130771980;
    public static final int anim_scale = 2130771981;
    public static final int anim_shake = 2130771982;
    public static final int anim_shake_x = 2130771983;
    public static final int bottom_in = 2130771984;
    public static final int bottom_out = 2130771985;
    /**
     * Values jump from 0x7F010011 for bottom_out to 0x7F010022 here, so code must never derive one
     * animation ID from another by arithmetic.
     */
    public static final int dialog_enter_anim = 2130772002;
    public static final int dialog_exit_anim = 2130772003;
    public static final int error_frame_in = 2130772004;
    public static final int error_x_in = 2130772005;
    public static final int left_in = 2130772007;
    public static final int left_out = 2130772008;
    public static final int modal_in = 2130772019;
    public static final int modal_out = 2130772020;
    public static final int right_in = 2130772048;
    public static final int right_out = 2130772049;
    public static final int success_bow_roate = 2130772050;
    public static final int success_mask_layout = 2130772051;

    private R$anim() {
    }
}
