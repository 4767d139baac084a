/*
 * Lists view ID constants as static final ints, which Java inlines into each caller at compile
 * time, so a changed value reaches only the classes that are recompiled.
 */
package com.melrivex.score;

public final class R$id {
    public static final int cvTitle = 2131230961;
    public static final int ivClose = 2131231107;
    public static final int llBottom = 2131231155;
    public static final int llTop = 2131231198;
    public static final int refresh = 2131231367;
    public static final int rvList = 2131231408;
    public static final int spSchoolNum = 2131231485;
    public static final int tvApproveState = 2131231599;
    public static final int tvCourse = 2131231618;
    public static final int tvDesc = 2131231622;
    public static final int tvDo = 2131231624;
    public static final int tvGPA = 2131231635;
    public static final int tvInfo = 2131231636;
    public static final int tvNoData = 2131231653;
    public static final int tvScore = 2131231685;
    public static final int tvTitle = 2131231704;
    public static final int tvTotal = 2131231706;

    /**
     * The constructor is private, so the class serves only as a holder of static constants.
     */
    private R$id() {
    }
}
