/*
 * Groups the custom attribute IDs from R$attr into arrays that Context.obtainStyledAttributes
 * accepts, and gives each attribute's index into the returned TypedArray.
 */
package com.melrivex.class_schedule;

public final class R$styleable {
    /**
     * Each array lists its attribute IDs in ascending order, and the index constants below follow
     * that order. For example, InputItem_key is 1, and InputItem[1] is 2130903663, the value of
     * R$attr.key.
     */
    public static final int[] InputItem = new int[]{2130903102, 2130903663, 2130903843, 2130904034, 2130904361};
    public static final int[] LabelInputItem = new int[]{2130903246, 2130903346, 2130903444, 2130903586, 2130903672, 2130903844, 2130904036};
    public static final int[] LabelItem = new int[]{2130903105, 2130903668, 2130904035, 2130904291};
    /**
     * Indexes are local to one array: InputItem_arrow, LabelInputItem_choice and LabelItem_arrows
     * are all 0 but read different attributes. An index must therefore be used only with the
     * TypedArray obtained from its own array.
     */
    public static final int InputItem_arrow = 0;
    public static final int InputItem_key = 1;
    public static final int InputItem_maxInput = 2;
    public static final int InputItem_require = 3;
    public static final int InputItem_value = 4;
    public static final int LabelInputItem_choice = 0;
    public static final int LabelInputItem_contents = 1;
    public static final int LabelInputItem_editable = 2;
    public static final int LabelInputItem_hints = 3;
    public static final int LabelInputItem_labels = 4;
    public static final int LabelInputItem_maxLength = 5;
    public static final int LabelInputItem_requires = 6;
    public static final int LabelItem_arrows = 0;
    public static final int LabelItem_label = 1;
    public static final int LabelItem_required = 2;
    public static final int LabelItem_title = 3;

    /**
     * Private constructor, so the class only serves as a holder of static arrays and indexes.
     */
    private R$styleable() {
    }
}
