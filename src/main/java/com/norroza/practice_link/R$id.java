package com.norroza.practice_link;

/**
 * Fields are listed in name order and their values rise strictly with that order, so no two fields
 * share an ID; for example tvTxt1 through tvTxt6 run from 2131231708 to 2131231713 with no gaps.
 */
public final class R$id {
    /**
     * As constant expressions, these fields may be used as case labels in a switch over an int
     * view ID.
     */
    public static final int bottomLine = 2131230840;
    public static final int cvApproved = 2131230931;
    public static final int cvBase = 2131230934;
    public static final int cvTitle = 2131230961;
    public static final int edtSearchLink = 2131231018;
    public static final int edtSearchName = 2131231019;
    public static final int edvRemark = 2131231023;
    public static final int ivClose = 2131231107;
    public static final int ivPic = 2131231119;
    public static final int ivPoint = 2131231125;
    public static final int ivStatus = 2131231129;
    public static final int llChanged = 2131231158;
    public static final int llCourse = 2131231163;
    public static final int llDesc = 2131231166;
    public static final int llFiles = 2131231169;
    public static final int llInfo = 2131231171;
    public static final int llLink = 2131231173;
    public static final int llMark = 2131231174;
    public static final int llName = 2131231176;
    public static final int llPic = 2131231180;
    public static final int llPop = 2131231185;
    public static final int llTop = 2131231198;
    public static final int refresh = 2131231367;
    public static final int rlTop = 2131231383;
    /**
     * Neighbouring values need not be consecutive: rvDate is 2131231399 but rvFiles is 2131231402,
     * so code must never compute one ID from another by adding an offset.
     */
    public static final int rvDate = 2131231399;
    public static final int rvFiles = 2131231402;
    public static final int rvItem = 2131231406;
    public static final int rvList = 2131231408;
    public static final int rvPic = 2131231411;
    public static final int rvStudent = 2131231417;
    public static final int tbBottom = 2131231532;
    public static final int topLine = 2131231580;
    public static final int tvCampus = 2131231604;
    public static final int tvCancel = 2131231605;
    public static final int tvClass = 2131231609;
    public static final int tvConfirm = 2131231613;
    public static final int tvDelete = 2131231621;
    public static final int tvDesc = 2131231622;
    public static final int tvDownload = 2131231625;
    public static final int tvFiles = 2131231633;
    public static final int tvLine = 2131231643;
    public static final int tvLink = 2131231646;
    public static final int tvName = 2131231650;
    public static final int tvNoData = 2131231653;
    public static final int tvNum = 2131231657;
    public static final int tvOperation = 2131231658;
    public static final int tvProof = 2131231668;
    public static final int tvReason = 2131231672;
    public static final int tvStatus = 2131231690;
    public static final int tvStuNum = 2131231692;
    public static final int tvT = 2131231697;
    public static final int tvTime = 2131231703;
    public static final int tvTitle = 2131231704;
    public static final int tvTxt1 = 2131231708;
    public static final int tvTxt2 = 2131231709;
    public static final int tvTxt3 = 2131231710;
    public static final int tvTxt4 = 2131231711;
    public static final int tvTxt5 = 2131231712;
    public static final int tvTxt6 = 2131231713;
    public static final int tvType = 2131231714;
    public static final int tvUpload = 2131231715;
    public static final int vpPager = 2131231765;


    /**
     * The private constructor means no instance can be created outside this class; every field is
     * reached statically.
     */
    private R$id() {
    }
}
