/*
 * Holds IDs of layout resources, which Activity.setContentView or LayoutInflater.inflate turn into
 * view hierarchies; the R$id constants are then looked up inside the inflated result. These IDs
 * name layouts, not views, so passing one to findViewById finds nothing.
 */
package com.melrivex.class_schedule;

public final class R$layout {
    private R$layout() {
    }

    /**
     * The six activity_adjust_ layouts hold consecutive values from 2131427357 to 2131427362. Each
     * must still be referenced by name, because adding one to an ID only gives whatever resource
     * happens to come next.
     */
    public static final int activity_adjust_approved_details = 2131427357;
    public static final int activity_adjust_area = 2131427358;
    public static final int activity_adjust_confirm = 2131427359;
    public static final int activity_adjust_date = 2131427360;
    public static final int activity_adjust_record = 2131427361;
    public static final int activity_adjust_source_table = 2131427362;
    public static final int activity_repair_approved_details = 2131427411;
    public static final int activity_repair_list = 2131427412;
    public static final int activity_repair_record = 2131427413;
    public static final int activity_repiar_confirm = 2131427414;
    public static final int activity_stop_approved_details = 2131427432;
    public static final int activity_stop_confirm = 2131427433;
    public static final int activity_stop_lesson = 2131427434;
    public static final int activity_stop_record = 2131427435;
    public static final int activity_table = 2131427447;
    public static final int activity_write_repair = 2131427455;
    public static final int dialog_choice_place = 2131427490;
    public static final int dialog_set_place = 2131427493;
    public static final int dialog_weeks = 2131427495;
    public static final int fragment_class_schedule = 2131427499;
    public static final int fragment_set_multiple = 2131427517;
    public static final int fragment_set_single = 2131427518;
    public static final int fragment_source_class_schedule = 2131427519;
    public static final int item_approved = 2131427526;
    public static final int item_class_schedule = 2131427528;
    public static final int item_class_schedule_left = 2131427529;
    public static final int item_class_schedule_top = 2131427530;
    public static final int item_clss_schedule_recycler = 2131427533;
    public static final int item_course = 2131427534;
    public static final int item_place_top = 2131427558;
    public static final int item_places = 2131427559;
    public static final int item_pop_class_schedule = 2131427560;
    public static final int item_weeks = 2131427590;
    public static final int pop_cls_schedule = 2131427673;
    public static final int pop_week_list = 2131427681;
}
