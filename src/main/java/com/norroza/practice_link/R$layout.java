package com.norroza.practice_link;

public final class R$layout {
    /**
     * Names are in alphabetical order and the values ascend with them, so activity_ entries come
     * first, then dialog_, fragment_ and item_; each ID is unique within the class.
     */
    public static final int activity_approved_details = 2131427367;
    public static final int activity_diploma_design_changed = 2131427374;
    public static final int activity_enter_approved = 2131427375;
    public static final int activity_link_list_details = 2131427395;
    public static final int activity_practice_evidence = 2131427405;
    public static final int activity_practice_link_main = 2131427406;
    public static final int activity_reply_list_details = 2131427415;
    public static final int dialog_cancel_approve = 2131427488;
    public static final int dialog_link_students = 2131427491;
    public static final int dialog_upload_files = 2131427494;
    public static final int fragment_enter_diploma_pro = 2131427500;
    public static final int fragment_link_list = 2131427508;
    public static final int fragment_reply_diploma_pro = 2131427512;
    public static final int fragment_select_diploma_pro = 2131427515;
    /**
     * Values need not be consecutive: item_diploma_pro_approved 2131427535 is followed directly by
     * item_enter_approved 2131427536, but item_evidence_files jumps to 2131427544.
     */
    public static final int item_diploma_pro_approved = 2131427535;
    public static final int item_enter_approved = 2131427536;
    public static final int item_enter_diploma_approved = 2131427537;
    public static final int item_enter_diploma_pro = 2131427538;
    public static final int item_evidence_files = 2131427544;
    public static final int item_link_list = 2131427553;
    public static final int item_link_students = 2131427554;
    public static final int item_list_item = 2131427555;
    public static final int item_practice_evidence = 2131427561;
    public static final int item_practice_items = 2131427562;
    public static final int item_reply_diploma_pro = 2131427565;
    public static final int item_reply_items = 2131427566;
    public static final int item_select_diploma_pro = 2131427574;
    public static final int item_students_practice = 2131427583;
    public static final int item_upload_files = 2131427589;


    /**
     * The private constructor blocks instantiation, and the final class cannot be subclassed, so
     * fields are only read statically.
     */
    private R$layout() {
    }
}
