/*
 * Holds int constants for four drawable resources, one per field, each referred to by its field
 * name.
 */
package com.melrivex.class_manage;

public final class R$drawable {
    public static final int dra_handbook    = 2131165424;
    public static final int ic_item_blue    = 2131165465;
    public static final int ic_item_orange  = 2131165466;
    public static final int round15_gray_bg = 2131165643;
    private R$drawable() {}
}
