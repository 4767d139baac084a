/*
 * Lists view ID constants for this package as compile-time ints; because Java inlines them, a
 * class that uses an ID keeps the old value until it is recompiled.
 */
package com.melrivex.teaching_evaluation;

/**
 * View ID constants. Several of them equal the values in com.melrivex.score.R$id.
 */
public final class R$id {
    public static final int btnPost = 2131230861;
    public static final int btnSubmit = 2131230868;
    public static final int cvQues = 2131230954;
    public static final int cvTitle = 2131230961;
    /**
     * This field is out of alphabetical order, but Java reads static fields by name, so field
     * order has no effect.
     */
    public static final int ckOptions = 2131230899;
    public static final int edtSearch = 2131231017;
    public static final int llBottom = 2131231155;
    public static final int llMeng = 2131231175;
    public static final int llOptions = 2131231177;
    public static final int llTop = 2131231198;
    /**
     * Shares its value with refresh in com.melrivex.score.R$id, so either constant yields the same
     * ID.
     */
    public static final int refresh = 2131231367;
    public static final int rlTop = 2131231383;
    public static final int rvItem = 2131231406;
    public static final int rvList = 2131231408;
    public static final int tvApprove = 2131231598;
    public static final int tvContent = 2131231615;
    public static final int tvDesc = 2131231622;
    public static final int tvManageClass = 2131231647;
    public static final int tvName = 2131231650;
    public static final int tvNoData = 2131231653;
    public static final int tvNoEvaluation = 2131231654;
    public static final int tvRounds = 2131231683;
    public static final int tvScore = 2131231685;
    public static final int tvStatus = 2131231690;
    public static final int tvStuYear = 2131231694;
    public static final int tvTime = 2131231703;
    public static final int tvTitle = 2131231704;
    /**
     * tvTxt1 through tvTxt3 have consecutive values, one apart each.
     */
    public static final int tvTxt1 = 2131231708;
    public static final int tvTxt2 = 2131231709;
    public static final int tvTxt3 = 2131231710;
    public static final int tvType = 2131231714;

    /**
     * The private constructor means the class only ever acts as a holder of constants.
     */
    private R$id() {
    }
}
