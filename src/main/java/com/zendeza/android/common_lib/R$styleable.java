/*
 * Supplies the attribute arrays and index constants that custom views hand to
 * obtainStyledAttributes to read their XML attributes. Each int[] lists R$attr IDs in ascending
 * order, and each Name_attr constant is the position of that attribute in the Name array, which is
 * also its index in the returned TypedArray. A view therefore reads a value with calls like
 * getDimension(R$styleable.AutoFlowLayout_verticalSpace, default) and must recycle the TypedArray
 * afterwards.
 */
package com.zendeza.android.common_lib;

public final class R$styleable {
    /**
     * AutoFlowLayout holds R$attr.horizontalSpace (2130903591) at index 0 and R$attr.verticalSpace
     * (2130904365) at index 1, matching the two index constants below.
     */
    public static final int[] AutoFlowLayout = {2130903591, 2130904365};
    public static final int AutoFlowLayout_horizontalSpace = 0;
    public static final int AutoFlowLayout_verticalSpace = 1;
    /**
     * Worked lookup: CustomTitleBar_txt_title is 7, and CustomTitleBar[7] is 2130904349, the value
     * of R$attr.txt_title; if an entry were reordered without updating its index constant, views
     * would read the wrong attribute.
     */
    public static final int[] CustomTitleBar = {2130903610, 2130903611, 2130904306, 2130904345, 2130904346, 2130904347, 2130904348, 2130904349, 2130904350, 2130904351};
    public static final int CustomTitleBar_img_src_left = 0;
    public static final int CustomTitleBar_img_src_right = 1;
    public static final int CustomTitleBar_title_bar_bg = 2;
    public static final int CustomTitleBar_txt_left = 3;
    public static final int CustomTitleBar_txt_left_right_color = 4;
    public static final int CustomTitleBar_txt_left_right_size = 5;
    public static final int CustomTitleBar_txt_right = 6;
    public static final int CustomTitleBar_txt_title = 7;
    public static final int CustomTitleBar_txt_title_color = 8;
    public static final int CustomTitleBar_txt_title_size = 9;
    public static final int[] HorizontalSlider = {2130904321};
    public static final int HorizontalSlider_touch_btn_drawable = 0;
    /**
     * MZBannerView lists eight attributes, 2130903189 for canLoop through 2130903939 for
     * open_mz_mode, so its valid indices run from 0 to 7.
     */
    public static final int[] MZBannerView = {2130903189, 2130903615, 2130903620, 2130903621, 2130903622, 2130903623, 2130903853, 2130903939};
    public static final int MZBannerView_canLoop = 0;
    public static final int MZBannerView_indicatorAlign = 1;
    public static final int MZBannerView_indicatorPaddingBottom = 2;
    public static final int MZBannerView_indicatorPaddingLeft = 3;
    public static final int MZBannerView_indicatorPaddingRight = 4;
    public static final int MZBannerView_indicatorPaddingTop = 5;
    public static final int MZBannerView_middle_page_cover = 6;
    public static final int MZBannerView_open_mz_mode = 7;
    /**
     * MutiProgress uses nodesNum (2130903927) at index 3, whereas VerticalSeekBar uses the
     * separate nodes attribute (2130903926) at index 1; the two must not be swapped.
     */
    public static final int[] MutiProgress = {2130903369, 2130903370, 2130903925, 2130903927, 2130904000, 2130904001, 2130904002, 2130904008, 2130904353};
    public static final int MutiProgress_currNodeNO = 0;
    public static final int MutiProgress_currNodeState = 1;
    public static final int MutiProgress_nodeRadius = 2;
    public static final int MutiProgress_nodesNum = 3;
    public static final int MutiProgress_processingLineColor = 4;
    public static final int MutiProgress_progresFailDrawable = 5;
    public static final int MutiProgress_progresSuccDrawable = 6;
    public static final int MutiProgress_progressingDrawable = 7;
    public static final int MutiProgress_unprogressingDrawable = 8;
    public static final int[] MyProgressBar = {2130903836, 2130904007, 2130904352};
    public static final int MyProgressBar_max = 0;
    public static final int MyProgressBar_progressNum = 1;
    public static final int MyProgressBar_type = 2;
    /**
     * ProgressWheel holds the ten consecutive matProg_ attributes 2130903781 to 2130903790, so
     * index n maps to 2130903781 plus n only because of how these values fall; code should still
     * use the named index constants.
     */
    public static final int[] ProgressWheel = {2130903781, 2130903782, 2130903783, 2130903784, 2130903785, 2130903786, 2130903787, 2130903788, 2130903789, 2130903790};
    public static final int ProgressWheel_matProg_barColor = 0;
    public static final int ProgressWheel_matProg_barSpinCycleTime = 1;
    public static final int ProgressWheel_matProg_barWidth = 2;
    public static final int ProgressWheel_matProg_circleRadius = 3;
    public static final int ProgressWheel_matProg_fillRadius = 4;
    public static final int ProgressWheel_matProg_linearProgress = 5;
    public static final int ProgressWheel_matProg_progressIndeterminate = 6;
    public static final int ProgressWheel_matProg_rimColor = 7;
    public static final int ProgressWheel_matProg_rimWidth = 8;
    public static final int ProgressWheel_matProg_spinSpeed = 9;
    public static final int[] Rotate3dAnimation = {2130903563, 2130903970, 2130903971, 2130904039, 2130904307};
    public static final int Rotate3dAnimation_fromDeg = 0;
    public static final int Rotate3dAnimation_pivotX = 1;
    public static final int Rotate3dAnimation_pivotY = 2;
    public static final int Rotate3dAnimation_rollType = 3;
    public static final int Rotate3dAnimation_toDeg = 4;
    public static final int[] SwipeMenuLayout = {2130903628, 2130903749, 2130904159};
    public static final int SwipeMenuLayout_ios = 0;
    public static final int SwipeMenuLayout_leftSwipe = 1;
    public static final int SwipeMenuLayout_swipeEnable = 2;
    /**
     * VerifySlider_touch_button_drawable is 3 and selects 2130904322, which is
     * R$attr.touch_button_drawable, distinct from touch_btn_drawable (2130904321) used by
     * HorizontalSlider.
     */
    public static final int[] VerifySlider = {2130904135, 2130904136, 2130904137, 2130904322};
    public static final int VerifySlider_status_color_list = 0;
    public static final int VerifySlider_status_fail_txt = 1;
    public static final int VerifySlider_status_success_txt = 2;
    public static final int VerifySlider_touch_button_drawable = 3;
    public static final int[] VerticalSeekBar = {2130903756, 2130903926, 2130903928, 2130904003, 2130904006};
    public static final int VerticalSeekBar_lineWith = 0;
    public static final int VerticalSeekBar_nodes = 1;
    public static final int VerticalSeekBar_normalColor = 2;
    public static final int VerticalSeekBar_progress = 3;
    public static final int VerticalSeekBar_progressColor = 4;

    /**
     * Private so the arrays and indices are reached only statically.
     */
    private R$styleable() {
    }
}
