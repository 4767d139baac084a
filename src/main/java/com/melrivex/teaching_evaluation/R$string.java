/*
 * Holds string resource IDs as static final ints and mixes Latin names such as commit with Chinese
 * identifiers, which are used as written.
 */
package com.melrivex.teaching_evaluation;

public final class R$string {
    public static final int commit = 2131886173;
    public static final int evaluationThanTime = 2131886190;
    public static final int search = 2131886440;
    public static final int 任课教师 = 2131886513;
    public static final int 去评价 = 2131886591;
    public static final int 参评人数 = 2131886593;
    public static final int 已评价 = 2131886711;
    public static final int 平均得分 = 2131886721;
    public static final int 平均总得分 = 2131886722;
    public static final int 总得分 = 2131886753;
    public static final int 我收到的评价 = 2131886757;
    public static final int 教学评价 = 2131886818;
    public static final int 教师教学评价 = 2131886821;
    public static final int 未全部选择提示 = 2131886846;
    public static final int 未评价 = 2131886850;
    public static final int 查看 = 2131886853;
    /**
     * Mixes Chinese characters and ASCII letters in one identifier, which Java allows because both
     * count as identifier characters.
     */
    public static final int 搜索课程hint = 2131886804;
    public static final int 评价主体 = 2131887024;
    public static final int 评价起止时间值 = 2131887025;
    public static final int 评价身份 = 2131887026;
    public static final int 评价轮次 = 2131887027;
    public static final int 评教课程类型 = 2131887028;
    /**
     * Equal to 选择学期 in com.melrivex.score.R$string, so the two constants must be kept in step.
     */
    public static final int 选择学期 = 2131887114;
    public static final int 选择轮次 = 2131887120;
    public static final int 题目数据异常 = 2131887165;

    private R$string() {
    }
}
