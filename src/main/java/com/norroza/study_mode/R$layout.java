/*
 * Holds layout resource ids as compile-time int constants for layout inflation. The names fall
 * into activity_, fragment_, item_, pop_ and view_ groups, and the class holds no state.
 */
package com.norroza.study_mode;

public final class R$layout {
    /**
     * Declaration order is alphabetical and values rise along it, from 2131427371 for
     * activity_could_changes to 2131427733 for view_approved, with gaps between many neighbours.
     */
    public static final int activity_could_changes = 2131427371;
    public static final int activity_course_details = 2131427372;
    public static final int activity_course_selection_main = 2131427373;
    public static final int activity_exempt = 2131427382;
    public static final int activity_exempt_apply = 2131427383;
    public static final int activity_exemption_main = 2131427384;
    public static final int activity_exemption_record = 2131427385;
    public static final int activity_formal_selected = 2131427390;
    public static final int activity_rebuild_main = 2131427408;
    public static final int activity_retake = 2131427416;
    public static final int activity_retake_course = 2131427417;
    public static final int activity_retake_link = 2131427418;
    public static final int activity_retake_select_course = 2131427419;
    public static final int activity_retake_select_ques = 2131427420;
    public static final int activity_select_ques_details = 2131427423;
    public static final int fragment_exempt_course = 2131427502;
    public static final int fragment_exempt_course_record = 2131427503;
    public static final int fragment_exempt_link = 2131427504;
    public static final int fragment_exempt_link_record = 2131427505;
    public static final int fragment_retake_course = 2131427513;
    public static final int fragment_retake_course_record = 2131427514;
    public static final int fragment_selection_course = 2131427516;
    /**
     * ItemUploadFilesBinding inflates item_upload_files, which is not among these constants; it
     * takes that layout id from com.norroza.practice_link.R instead.
     */
    public static final int item_exempt = 2131427547;
    public static final int item_exempt_course = 2131427548;
    public static final int item_formal_selected = 2131427551;
    public static final int item_retake_approve = 2131427567;
    public static final int item_retake_exam = 2131427568;
    public static final int item_retake_link = 2131427569;
    public static final int item_retake_selection_course = 2131427570;
    public static final int item_retake_selection_ques = 2131427571;
    public static final int item_select_change_lesson = 2131427573;
    public static final int item_selection_exam = 2131427575;
    public static final int item_selection_pop = 2131427576;
    public static final int item_t_selection_exam = 2131427584;
    public static final int pop_change_lesson = 2131427672;
    public static final int pop_exit_select_confirm = 2131427675;
    public static final int pop_preselected = 2131427676;
    public static final int pop_retake_apply = 2131427677;
    /**
     * Because javac inlines these constants, renaming or renumbering one requires recompiling
     * every class that reads it.
     */
    public static final int view_approved = 2131427733;

    private R$layout() {
    }
}
