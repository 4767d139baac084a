/*
 * Collects int identifiers for views, one per field, so code can name a view by field rather than
 * by a literal number. Every field is static final with a constant initializer, which makes it a
 * Java constant variable. Code that reads such a field takes in its value when that code is
 * compiled, so a changed value here reaches other classes only after they are rebuilt.
 */
package com.melrivex.class_manage;

public final class R$id {
    public static final int refresh           = 2131231367;
    public static final int rvContent         = 2131231398;
    public static final int ivCover           = 2131231108;
    public static final int tvCover           = 2131231619;
    public static final int tvName            = 2131231650;
    public static final int tvApprove         = 2131231598;
    public static final int tvContent         = 2131231615;
    /**
     * tvTxt1 to tvTxt4 hold consecutive values, 2131231708 to 2131231711, and tvTxt5 further down
     * continues at 2131231712. Nothing in this class links them, so each value stands only in its
     * own field.
     */
    public static final int tvTxt1            = 2131231708;
    public static final int tvTxt2            = 2131231709;
    public static final int tvTxt3            = 2131231710;
    public static final int tvTxt4            = 2131231711;
    public static final int tvStatus          = 2131231690;
    public static final int btnPost           = 2131230861;
    public static final int tvNoData          = 2131231653;
    public static final int rvList            = 2131231408;
    public static final int btnScore          = 2131230866;
    public static final int btnInfo           = 2131230855;
    public static final int tvTxt5            = 2131231712;
    public static final int tvTitle           = 2131231704;
    public static final int tvType            = 2131231714;
    public static final int tvClsTotal        = 2131231611;
    public static final int tvStuTotal        = 2131231693;
    public static final int llTop             = 2131231198;
    public static final int llBottom          = 2131231155;
    public static final int tvStu             = 2131231691;
    public static final int tvManageClass     = 2131231647;
    public static final int btnModify         = 2131230857;
    public static final int btnDelete         = 2131230854;
    public static final int btnPass           = 2131230860;
    public static final int btnReject         = 2131230863;
    public static final int btnApprove        = 2131230847;
    public static final int cvTitle           = 2131230961;
    public static final int wbWebView         = 2131231767;
    public static final int acAlertContainer  = 2131230738;
    public static final int acAlertContent    = 2131230739;
    public static final int acAlertTitle      = 2131230740;
    public static final int acBtnCancel       = 2131230742;
    public static final int acBtnOK           = 2131230743;
    public static final int ivPic1            = 2131231120;
    public static final int ivPic2            = 2131231121;
    /**
     * The private constructor stops other classes from creating instances, so the class is used
     * only through its static fields.
     */
    private R$id() {}
}
