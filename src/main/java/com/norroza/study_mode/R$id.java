/*
 * Holds view resource ids as compile-time int constants for view lookups such as
 * ViewBindings.findChildViewById. The class has no state or behaviour, and the private constructor
 * keeps it from being instantiated.
 */
package com.norroza.study_mode;

public final class R$id {
    /**
     * Names are declared in alphabetical order and values rise in the same order, from acBtnCancel
     * at 2131230742 to vpPage at 2131231764. Values are not consecutive, as acBtnOK at 2131230743
     * followed by btnCancel at 2131230848 shows, so no id can be worked out from a neighbour.
     */
    public static final int acBtnCancel = 2131230742;
    public static final int acBtnOK = 2131230743;
    public static final int btnCancel = 2131230848;
    public static final int btnChange = 2131230849;
    public static final int btnResubmit = 2131230864;
    public static final int btnSelect = 2131230867;
    public static final int btnSubmit = 2131230868;
    public static final int ckCheck = 2131230896;
    public static final int cvTitle = 2131230961;
    public static final int edtSearch = 2131231017;
    public static final int edvRemark = 2131231023;
    public static final int fabBtn = 2131231037;
    public static final int frameLayout = 2131231061;
    public static final int ivLeft = 2131231117;
    public static final int ivPoint = 2131231125;
    public static final int llContent = 2131231162;
    public static final int llCourse = 2131231163;
    public static final int llFiles = 2131231169;
    public static final int llItem = 2131231172;
    public static final int llParent = 2131231178;
    public static final int llTop = 2131231198;
    public static final int main = 2131231207;
    public static final int popRefresh = 2131231328;
    public static final int refresh = 2131231367;
    public static final int rlContent = 2131231378;
    public static final int rlTop = 2131231383;
    public static final int rvApproved = 2131231395;
    public static final int rvFlow = 2131231403;
    public static final int rvList = 2131231408;
    public static final int tbBottom = 2131231532;
    public static final int tvCampus = 2131231604;
    public static final int tvCommit = 2131231612;
    public static final int tvConfirm = 2131231613;
    public static final int tvContent = 2131231615;
    public static final int tvCount = 2131231616;
    public static final int tvExit = 2131231631;
    public static final int tvFlow = 2131231634;
    public static final int tvInfo = 2131231636;
    public static final int tvLeft = 2131231641;
    public static final int tvLevel = 2131231642;
    public static final int tvLine = 2131231643;
    /**
     * tvLine, tvLine1 and tvLine2 are separate constants, 2131231643 to 2131231645, so each names
     * a different view id.
     */
    public static final int tvLine1 = 2131231644;
    public static final int tvLine2 = 2131231645;
    /**
     * ItemUploadFilesBinding reads tvName through com.norroza.practice_link.R, not through this
     * constant, so editing this value does not change that lookup.
     */
    public static final int tvName = 2131231650;
    public static final int tvNoData = 2131231653;
    public static final int tvProof = 2131231668;
    public static final int tvReason = 2131231672;
    public static final int tvRemark = 2131231674;
    public static final int tvRight = 2131231678;
    public static final int tvRight1 = 2131231679;
    public static final int tvRight2 = 2131231680;
    public static final int tvStatus = 2131231690;
    /**
     * tvT and tvT1 likewise hold distinct values, 2131231697 and 2131231698.
     */
    public static final int tvT = 2131231697;
    public static final int tvT1 = 2131231698;
    public static final int tvTerms = 2131231702;
    public static final int tvTime = 2131231703;
    public static final int tvTitle = 2131231704;
    public static final int tvTxt1 = 2131231708;
    public static final int tvTxt2 = 2131231709;
    public static final int tvTxt3 = 2131231710;
    public static final int tvTxt4 = 2131231711;
    public static final int tvType = 2131231714;
    public static final int vpPage = 2131231764;

    private R$id() {
    }
}
