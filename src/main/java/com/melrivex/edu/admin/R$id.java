/*
 * Holds view ID constants as static final ints in a class that its private constructor keeps from
 * being instantiated. Being compile-time constants, their values are inlined into every class that
 * reads them, so a changed value only takes effect in callers after they are recompiled.
 */
package com.melrivex.edu.admin;

public final class R$id {
    private R$id() {
    }

    /**
     * The only name starting with a capital letter, so references must match that case exactly; it
     * also has the lowest value, and values rise down the list with gaps between them.
     */
    public static final int Privacy = 2131230729;
    public static final int about = 2131230737;
    public static final int acAlertContent = 2131230739;
    public static final int acAlertTitle = 2131230740;
    public static final int acBtnCancel = 2131230742;
    public static final int acBtnOK = 2131230743;
    public static final int action_settings = 2131230805;
    public static final int appVersion = 2131230819;
    public static final int btnSubmit = 2131230868;
    public static final int container = 2131230913;
    public static final int cvFirst = 2131230942;
    public static final int cvLast = 2131230946;
    public static final int cvName = 2131230949;
    public static final int cvSecond = 2131230958;
    public static final int cvTitle = 2131230961;
    public static final int drawer_layout = 2131230994;
    public static final int drawer_start = 2131230995;
    public static final int feedback = 2131231039;
    public static final int frameLayout = 2131231061;
    public static final int homeTab = 2131231078;
    public static final int homeVP = 2131231079;
    public static final int icon = 2131231084;
    public static final int ivChange = 2131231106;
    public static final int ivHeader = 2131231111;
    public static final int ivHeaderBg = 2131231112;
    public static final int ivIcon = 2131231113;
    public static final int ivRead = 2131231126;
    public static final int llItem = 2131231172;
    /**
     * R$navigation declares another mobile_navigation with a different value; the two are separate
     * constants, so each caller must qualify the name with the class it means.
     */
    public static final int mobile_navigation = 2131231240;
    /**
     * A field called name is a plain Java identifier here and does not clash with anything in the
     * class.
     */
    public static final int name = 2131231277;
    public static final int nav_gallery = 2131231279;
    public static final int nav_home = 2131231280;
    public static final int nav_host_fragment_content_home = 2131231282;
    public static final int nav_slideshow = 2131231283;
    public static final int refresh = 2131231367;
    public static final int rlSchoolNotice = 2131231382;
    public static final int rvApp = 2131231392;
    public static final int rvFile = 2131231401;
    public static final int rvList = 2131231408;
    public static final int rvNotice = 2131231409;
    public static final int rvSchool = 2131231416;
    public static final int setting = 2131231466;
    public static final int tvContent = 2131231615;
    public static final int tvCount = 2131231616;
    public static final int tvDate = 2131231620;
    public static final int tvFiles = 2131231633;
    public static final int tvJoin = 2131231637;
    public static final int tvMore = 2131231649;
    public static final int tvName = 2131231650;
    public static final int tvNew = 2131231651;
    public static final int tvNoData = 2131231653;
    public static final int tvNotice = 2131231655;
    public static final int tvStudentStatus = 2131231695;
    public static final int tvTime = 2131231703;
    public static final int tvTitle = 2131231704;
    public static final int tvUserBaseData = 2131231716;
    public static final int tvVersionName = 2131231719;
    public static final int tvVersionNum = 2131231720;
    public static final int userAgreement = 2131231749;
    /**
     * The highest value in the list; no code should treat it as a bound on the other IDs, since
     * the values are not contiguous.
     */
    public static final int vpBanner = 2131231763;
}
