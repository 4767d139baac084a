/*
 * Holds string resource IDs, most of them under Chinese identifiers, as static final int constants
 * that are copied into each using class at compile time.
 */
package com.melrivex.score;

public final class R$string {
    /**
     * Names that begin with an uppercase letter or a Chinese character are legal Java identifiers,
     * and code refers to them exactly as written.
     */
    public static final int GPA = 2131886085;
    public static final int GPA_Desc = 2131886086;
    public static final int 不合格 = 2131886491;
    public static final int 停课 = 2131886526;
    public static final int 免修 = 2131886536;
    public static final int 免听 = 2131886543;
    public static final int 卷面成绩 = 2131886584;
    public static final int 复修 = 2131886635;
    public static final int 学分 = 2131886651;
    public static final int 学年学期 = 2131886657;
    public static final int 实践环节 = 2131886674;
    public static final int 平时成绩 = 2131886723;
    public static final int 总学分 = 2131886752;
    public static final int 总成绩 = 2131886754;
    public static final int 我的成绩 = 2131886760;
    public static final int 查看分项成绩 = 2131886854;
    public static final int 正常 = 2131886867;
    public static final int 特殊情况 = 2131886905;
    public static final int 考试成绩 = 2131886976;
    public static final int 绩点 = 2131886956;
    public static final int 自修 = 2131886989;
    public static final int 补修 = 2131886997;
    public static final int 补课 = 2131887003;
    public static final int 课程代码 = 2131887047;
    public static final int 课程名称 = 2131887049;
    public static final int 课程性质 = 2131887051;
    public static final int 课程类型 = 2131887055;
    public static final int 调课 = 2131887063;
    /**
     * Same value as 选择学期 in com.melrivex.teaching_evaluation.R$string; changing one without the
     * other makes the two differ.
     */
    public static final int 选择学期 = 2131887114;
    public static final int 重修 = 2131887135;
    public static final int 重考 = 2131887147;

    private R$string() {
    }
}
