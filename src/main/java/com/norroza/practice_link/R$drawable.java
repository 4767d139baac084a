/*
 * Holds int identifiers for drawable resources as public constants, so code can name an image by
 * field rather than by raw number; the private constructor keeps the class from being
 * instantiated.
 */
package com.norroza.practice_link;

public final class R$drawable {
    public static final int approved_point = 2131165329;
    public static final int dra_flow_blue_point = 2131165421;
    public static final int dra_flow_err_point = 2131165422;
    public static final int dra_flow_warn_point = 2131165423;
    public static final int ic_diploma_enter = 2131165444;
    public static final int ic_diploma_reply = 2131165445;
    public static final int ic_diploma_select = 2131165446;
    public static final int ic_link_list = 2131165470;
    public static final int ic_no_pass = 2131165488;
    public static final int ic_pass = 2131165490;


    private R$drawable() {
    }
}
