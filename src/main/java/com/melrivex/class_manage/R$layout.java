/*
 * Holds int identifiers for layout resources as static final fields, each referred to by its name.
 */
package com.melrivex.class_manage;

public final class R$layout {
    public static final int refresh_recycle_layout   = 2131427720;
    public static final int item_textview            = 2131427585;
    public static final int cls_item_manage_class    = 2131427457;
    public static final int activity_class_manage    = 2131427370;
    public static final int activity_manage_class    = 2131427398;
    public static final int activity_handbook        = 2131427391;
    public static final int item_approve_stu_status_info     = 2131427525;
    public static final int item_cls_stu_info        = 2131427532;
    public static final int item_stu_status_info_item= 2131427582;
    public static final int item_recycler            = 2131427564;
    public static final int item_cls_lst             = 2131427531;
    public static final int dialog_approval_mark     = 2131427487;
    public static final int activity_wait_approved_details = 2131427450;
    public static final int activity_stu_handbook    = 2131427440;

    /**
     * activity_recycle sits apart after a blank line, but it is a plain constant like the rest,
     * and its place among the fields has no effect on its value.
     */
    public static final int activity_recycle         = 2131427409;
    /**
     * Private so that no instance can be created from outside the class.
     */
    private R$layout() {}
}
