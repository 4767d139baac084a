/*
 * Defines the integer IDs of the custom XML attributes that this library's views declare. The same
 * numbers reappear as literals in the int arrays of R$styleable, always in ascending order, so a
 * value changed here must be changed there too or the arrays stop matching. Because each field is
 * a compile-time constant, Java copies its value into every class that reads it, and a changed
 * value reaches those classes only when they are recompiled.
 */
package com.zendeza.android.common_lib;

/**
 * Each value follows the Android 0xPPTTEEEE layout: canLoop is 2130903189, or 0x7F030095, meaning
 * package 0x7F, type 0x03 and entry 0x0095; every attribute here shares the 0x7F03 prefix.
 */
public final class R$attr {
    public static final int canLoop = 2130903189;
    public static final int currNodeNO = 2130903369;
    public static final int currNodeState = 2130903370;
    public static final int fromDeg = 2130903563;
    /**
     * horizontalSpace and verticalSpace are the two entries of R$styleable.AutoFlowLayout, so
     * renumbering either one here also means changing that array, or the indices 0 and 1 would
     * point at the wrong attribute.
     */
    public static final int horizontalSpace = 2130903591;
    public static final int img_src_left = 2130903610;
    public static final int img_src_right = 2130903611;
    public static final int indicatorAlign = 2130903615;
    public static final int indicatorPaddingBottom = 2130903620;
    public static final int indicatorPaddingLeft = 2130903621;
    public static final int indicatorPaddingRight = 2130903622;
    public static final int indicatorPaddingTop = 2130903623;
    public static final int ios = 2130903628;
    public static final int leftSwipe = 2130903749;
    public static final int lineWith = 2130903756;
    public static final int matProg_barColor = 2130903781;
    public static final int matProg_barSpinCycleTime = 2130903782;
    public static final int matProg_barWidth = 2130903783;
    public static final int matProg_circleRadius = 2130903784;
    public static final int matProg_fillRadius = 2130903785;
    public static final int matProg_linearProgress = 2130903786;
    public static final int matProg_progressIndeterminate = 2130903787;
    public static final int matProg_rimColor = 2130903788;
    public static final int matProg_rimWidth = 2130903789;
    public static final int matProg_spinSpeed = 2130903790;
    public static final int max = 2130903836;
    public static final int middle_page_cover = 2130903853;
    public static final int nodeRadius = 2130903925;
    /**
     * nodes and nodesNum are distinct attributes: nodes (2130903926) belongs to
     * R$styleable.VerticalSeekBar and nodesNum (2130903927) to R$styleable.MutiProgress.
     */
    public static final int nodes = 2130903926;
    public static final int nodesNum = 2130903927;
    public static final int normalColor = 2130903928;
    public static final int open_mz_mode = 2130903939;
    public static final int pivotX = 2130903970;
    public static final int pivotY = 2130903971;
    public static final int processingLineColor = 2130904000;
    public static final int progresFailDrawable = 2130904001;
    public static final int progresSuccDrawable = 2130904002;
    public static final int progress = 2130904003;
    public static final int progressColor = 2130904006;
    public static final int progressNum = 2130904007;
    public static final int progressingDrawable = 2130904008;
    public static final int rollType = 2130904039;
    public static final int status_color_list = 2130904135;
    public static final int status_fail_txt = 2130904136;
    public static final int status_success_txt = 2130904137;
    public static final int swipeEnable = 2130904159;
    public static final int title_bar_bg = 2130904306;
    public static final int toDeg = 2130904307;
    public static final int touch_btn_drawable = 2130904321;
    public static final int touch_button_drawable = 2130904322;
    public static final int txt_left = 2130904345;
    public static final int txt_left_right_color = 2130904346;
    public static final int txt_left_right_size = 2130904347;
    public static final int txt_right = 2130904348;
    public static final int txt_title = 2130904349;
    public static final int txt_title_color = 2130904350;
    public static final int txt_title_size = 2130904351;
    public static final int type = 2130904352;
    public static final int unprogressingDrawable = 2130904353;
    public static final int verticalSpace = 2130904365;

    /**
     * Private so the class serves only as a namespace for constants and is never instantiated.
     */
    private R$attr() {
    }
}
