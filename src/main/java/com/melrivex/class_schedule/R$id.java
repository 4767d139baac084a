/*
 * Gives views in the app's layouts integer IDs, which Activity.findViewById or View.findViewById
 * use to find the matching view after a layout from R$layout is inflated. A lookup returns null
 * when the ID is absent from the inflated hierarchy, so each ID must be used only with a layout
 * that contains it. The fields are static final with constant values, so Java copies them into
 * every class that reads them, and those classes must be recompiled when a value changes. Because
 * the fields are final, they can also serve as case labels in a switch over a view's ID.
 */
package com.melrivex.class_schedule;

public final class R$id {
    private R$id() {
    }

    /**
     * bottomLine and topLine have unrelated values, so code that needs both views must look each
     * one up on its own.
     */
    public static final int bottomLine = 2131230840;
    public static final int ckAll = 2131230895;
    public static final int cvCourseNum = 2131230940;
    public static final int cvDate = 2131230941;
    public static final int cvIntervalTime = 2131230944;
    public static final int cvLessonTime = 2131230947;
    public static final int cvPlace = 2131230952;
    public static final int cvTeacher = 2131230960;
    public static final int cvTitle = 2131230961;
    public static final int cvWeek = 2131230964;
    public static final int edtSearchName = 2131231019;
    public static final int edvRemark = 2131231023;
    public static final int fabBtn = 2131231037;
    public static final int icBack = 2131231083;
    public static final int ivCancel = 2131231105;
    public static final int ivLeft = 2131231117;
    public static final int ivPoint = 2131231125;
    public static final int ivRight = 2131231128;
    public static final int llAdjustReason = 2131231151;
    public static final int llBg = 2131231154;
    public static final int llBottom = 2131231155;
    public static final int llCampus = 2131231156;
    public static final int llContent = 2131231162;
    public static final int llCourse = 2131231163;
    public static final int llFiles = 2131231169;
    public static final int llInfo = 2131231171;
    public static final int llMark = 2131231174;
    public static final int llName = 2131231176;
    public static final int llPlace = 2131231184;
    public static final int llPop = 2131231185;
    public static final int llSearch = 2131231187;
    /**
     * llSource and llSource2 have consecutive values, but a lookup treats them as unrelated:
     * findViewById(llSource2) never returns the view tagged llSource. The same holds for
     * tvSource/tvSource2, llTarget/llTarget2 and tvTarget/tvTarget2.
     */
    public static final int llSource = 2131231188;
    public static final int llSource2 = 2131231189;
    public static final int llStop = 2131231191;
    public static final int llStopReason = 2131231192;
    public static final int llStuNum = 2131231193;
    public static final int llTarget = 2131231194;
    public static final int llTarget2 = 2131231195;
    public static final int llTimes = 2131231197;
    public static final int llTop = 2131231198;
    public static final int llWeek = 2131231199;
    /**
     * rdCheck, rdExchange, rdMultiple and rdSingle are distinct values, so comparing an ID against
     * them gives at most one match. For example, 2131231361 equals only rdMultiple.
     */
    public static final int rdCheck = 2131231358;
    public static final int rdExchange = 2131231360;
    public static final int rdMultiple = 2131231361;
    public static final int rdSingle = 2131231362;
    public static final int refresh = 2131231367;
    public static final int rgType = 2131231372;
    public static final int rlWeeks = 2131231384;
    public static final int rvApprove = 2131231394;
    public static final int rvApproved = 2131231395;
    public static final int rvFiles = 2131231402;
    public static final int rvLeft = 2131231407;
    public static final int rvList = 2131231408;
    public static final int rvParent = 2131231410;
    public static final int rvPic = 2131231411;
    public static final int rvPlace = 2131231412;
    public static final int rvPlaces = 2131231413;
    public static final int rvTable = 2131231418;
    public static final int rvTimes = 2131231419;
    public static final int rvTop = 2131231420;
    public static final int rvWeek = 2131231421;
    public static final int topLine = 2131231580;
    public static final int tvAdd = 2131231593;
    public static final int tvAddArea = 2131231594;
    public static final int tvAdjustArea = 2131231595;
    public static final int tvAdjustRecord = 2131231596;
    public static final int tvAdjustTime = 2131231597;
    public static final int tvArea = 2131231600;
    public static final int tvAreaStr = 2131231601;
    public static final int tvCampus = 2131231604;
    public static final int tvChose = 2131231608;
    public static final int tvClose = 2131231610;
    public static final int tvConfirm = 2131231613;
    public static final int tvDate = 2131231620;
    public static final int tvDesc = 2131231622;
    public static final int tvF = 2131231632;
    public static final int tvLast = 2131231640;
    public static final int tvLink = 2131231646;
    public static final int tvName = 2131231650;
    public static final int tvNext = 2131231652;
    public static final int tvNoData = 2131231653;
    public static final int tvNow = 2131231656;
    public static final int tvNum = 2131231657;
    public static final int tvOperation = 2131231658;
    public static final int tvPlace = 2131231665;
    public static final int tvPlaces = 2131231666;
    public static final int tvReason = 2131231672;
    public static final int tvRepair = 2131231675;
    public static final int tvSelectTimes = 2131231686;
    public static final int tvSource = 2131231688;
    public static final int tvSource2 = 2131231689;
    public static final int tvStatus = 2131231690;
    public static final int tvStuNum = 2131231692;
    public static final int tvStuYear = 2131231694;
    public static final int tvT = 2131231697;
    public static final int tvTarget = 2131231699;
    public static final int tvTarget2 = 2131231700;
    public static final int tvTime = 2131231703;
    /**
     * tvTitle (2131231704) and txt_title (2131231743) are different IDs, so a view declared with
     * one is not found by a lookup that uses the other.
     */
    public static final int tvTitle = 2131231704;
    public static final int tvTop = 2131231705;
    public static final int tvType = 2131231714;
    public static final int tvWait = 2131231721;
    public static final int tvWeek = 2131231722;
    public static final int tvWeekNum = 2131231723;
    public static final int tvWeeks = 2131231724;
    public static final int txt_title = 2131231743;
    public static final int vpPager = 2131231765;
}
