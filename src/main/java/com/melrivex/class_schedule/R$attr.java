/*
 * Holds the integer IDs of custom XML attributes; each value reappears in one of the arrays in
 * R$styleable, so the two classes must stay in step.
 */
package com.melrivex.class_schedule;

public final class R$attr {
    private R$attr() {
    }

    public static final int arrow = 2130903102;
    public static final int arrows = 2130903105;
    public static final int choice = 2130903246;
    public static final int contents = 2130903346;
    public static final int editable = 2130903444;
    public static final int hints = 2130903586;
    public static final int key = 2130903663;
    public static final int label = 2130903668;
    public static final int labels = 2130903672;
    public static final int maxInput = 2130903843;
    public static final int maxLength = 2130903844;
    /**
     * require, required and requires are separate attributes. R$styleable puts require in
     * InputItem, required in LabelItem and requires in LabelInputItem.
     */
    public static final int require = 2130904034;
    public static final int required = 2130904035;
    public static final int requires = 2130904036;
    public static final int title = 2130904291;
    public static final int value = 2130904361;
}
