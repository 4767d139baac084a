/*
 * Holds string resource ids as compile-time int constants whose names are mostly written in CJK
 * characters, which Java accepts as identifier letters. The source must be compiled with the
 * encoding it is saved in, or javac rejects or mangles these names. Each constant has a distinct
 * value, so all of them can serve as case labels in one switch.
 */
package com.norroza.study_mode;

public final class R$string {
    /**
     * notInTime is the only name made purely of ASCII letters; every other name here contains CJK
     * characters.
     */
    public static final int notInTime = 2131886323;
    /**
     * 一键正选 holds the lowest CJK-named value, 2131886474, and 题目类型 at the end holds the highest,
     * 2131887167.
     */
    public static final int 一键正选 = 2131886474;
    public static final int 上课时间 = 2131886485;
    public static final int 任课教师 = 2131886513;
    public static final int 任课教师申请退课 = 2131886514;
    public static final int 免修 = 2131886536;
    public static final int 免修原因 = 2131886537;
    /**
     * A trailing ASCII suffix such as hint makes a separate constant: 免修原因 is 2131886537 and
     * 免修原因hint is 2131886538, so the two are not interchangeable.
     */
    public static final int 免修原因hint = 2131886538;
    public static final int 免修记录 = 2131886541;
    public static final int 全部 = 2131886549;
    public static final int 其他环节 = 2131886558;
    public static final int 内容与要求 = 2131886561;
    public static final int 军训 = 2131886563;
    public static final int 凭证hint = 2131886566;
    public static final int 原修读学期 = 2131886586;
    public static final int 原因 = 2131886587;
    public static final int 发起申请 = 2131886596;
    public static final int 取消免修 = 2131886598;
    public static final int 取消开课原因 = 2131886601;
    public static final int 取消成功 = 2131886602;
    public static final int 取消报名 = 2131886603;
    public static final int 取消提示 = 2131886605;
    public static final int 取消重修 = 2131886607;
    public static final int 取消预选 = 2131886608;
    public static final int 取消预选确认 = 2131886609;
    public static final int 可选人数 = 2131886615;
    public static final int 否 = 2131886616;
    public static final int 备注 = 2131886634;
    public static final int 学分 = 2131886651;
    public static final int 学年学期 = 2131886657;
    public static final int 学生 = 2131886658;
    public static final int 学生换课 = 2131886662;
    public static final int 学生申请退课 = 2131886663;
    public static final int 实习 = 2131886670;
    public static final int 审核状态 = 2131886685;
    public static final int 审核通过 = 2131886688;
    /**
     * Declaration order does not follow value order here: 审核未通过 at 2131886684 sits after 审核通过 at
     * 2131886688. Code must not assume that a later line has a larger id.
     */
    public static final int 审核未通过 = 2131886684;
    public static final int 已取消 = 2131886699;
    public static final int 已开课 = 2131886703;
    public static final int 已报名 = 2131886705;
    public static final int 已撤销 = 2131886707;
    public static final int 已正选 = 2131886708;
    public static final int 已退课 = 2131886712;
    public static final int 已选人数 = 2131886713;
    public static final int 已选开课线 = 2131886715;
    public static final int 已选课程 = 2131886716;
    public static final int 序号 = 2131886726;
    public static final int 开课单位 = 2131886730;
    public static final int 开课情况 = 2131886731;
    public static final int 开课线 = 2131886732;
    public static final int 待审核 = 2131886744;
    public static final int 待开课 = 2131886745;
    public static final int 待报名 = 2131886746;
    public static final int 待确认 = 2131886748;
    public static final int 待缴费 = 2131886749;
    public static final int 报名 = 2131886769;
    public static final int 报名成功 = 2131886771;
    public static final int 报名提示 = 2131886772;
    public static final int 报名时间 = 2131886774;
    public static final int 指导老师 = 2131886784;
    public static final int 换课 = 2131886785;
    /**
     * 换课msg and 换课确认msg are distinct from 换课 and 换课确认, holding 2131886786 and 2131886792 against
     * 2131886785 and 2131886791.
     */
    public static final int 换课msg = 2131886786;
    public static final int 换课前 = 2131886787;
    public static final int 换课原因 = 2131886788;
    public static final int 换课后 = 2131886789;
    public static final int 换课待审核 = 2131886790;
    public static final int 换课确认 = 2131886791;
    public static final int 换课确认msg = 2131886792;
    public static final int 提交 = 2131886794;
    public static final int 提交审核 = 2131886795;
    public static final int 撤消提示 = 2131886805;
    public static final int 撤销 = 2131886806;
    public static final int 教务处 = 2131886815;
    public static final int 教学场地 = 2131886816;
    public static final int 是 = 2131886833;
    public static final int 未通过 = 2131886851;
    public static final int 未通过原因 = 2131886852;
    public static final int 查看详情 = 2131886858;
    public static final int 校区 = 2131886860;
    public static final int 正选 = 2131886868;
    public static final int 正选全部确认 = 2131886869;
    public static final int 正选成功 = 2131886870;
    /**
     * 正选 through 正选确认 take the unbroken run 2131886868 to 2131886872.
     */
    public static final int 正选时间段 = 2131886871;
    public static final int 正选确认 = 2131886872;
    public static final int 毕业设计 = 2131886879;
    public static final int 环节 = 2131886911;
    public static final int 环节类别 = 2131886913;
    public static final int 环节详情 = 2131886915;
    public static final int 申请时间 = 2131886924;
    public static final int 管理员 = 2131886946;
    public static final int 组次 = 2131886951;
    public static final int 缴费 = 2131886963;
    public static final int 缴费凭证 = 2131886964;
    /**
     * 缴费凭证hint is 2131886965, one above 缴费凭证. 凭证hint, at 2131886566, is yet another separate
     * constant.
     */
    public static final int 缴费凭证hint = 2131886965;
    public static final int 缴费情况 = 2131886966;
    public static final int 缴费记录 = 2131886967;
    public static final int 职称 = 2131886983;
    public static final int 自选否 = 2131886990;
    public static final int 英文名称 = 2131886994;
    public static final int 行政归属 = 2131886996;
    public static final int 请输入 = 2131887035;
    public static final int 课序号 = 2131887045;
    public static final int 课程 = 2131887046;
    public static final int 课程性质 = 2131887051;
    public static final int 课程类别 = 2131887052;
    public static final int 课程类别一 = 2131887053;
    public static final int 课程类别二 = 2131887054;
    public static final int 课程设计 = 2131887056;
    public static final int 课程详情 = 2131887057;
    public static final int 退课 = 2131887098;
    public static final int 退课原因 = 2131887099;
    public static final int 退课待审核 = 2131887100;
    public static final int 退课成功 = 2131887101;
    public static final int 退课时间 = 2131887102;
    public static final int 退课来源 = 2131887104;
    public static final int 退课确认 = 2131887105;
    /**
     * 退课未通过 is also out of order: its 2131887103 falls between 退课时间 at 2131887102 and 退课来源 at
     * 2131887104, yet it is declared after 退课确认 at 2131887105.
     */
    public static final int 退课未通过 = 2131887103;
    public static final int 退选 = 2131887106;
    public static final int 退选成功 = 2131887107;
    public static final int 退选确认 = 2131887110;
    public static final int 选课 = 2131887123;
    public static final int 选课时间 = 2131887124;
    /**
     * 选择题目msg, at 2131887122, is declared after 选课时间 at 2131887124 even though its value is
     * smaller, another place where order and value part.
     */
    public static final int 选择题目msg = 2131887122;
    public static final int 选题 = 2131887125;
    public static final int 选题搜索hint = 2131887126;
    public static final int 选题时间 = 2131887127;
    public static final int 通过 = 2131887129;
    public static final int 重修 = 2131887135;
    public static final int 重修报名 = 2131887136;
    public static final int 重修记录 = 2131887138;
    public static final int 重修选课 = 2131887139;
    public static final int 重修选题 = 2131887140;
    public static final int 重新提交 = 2131887144;
    public static final int 附件 = 2131887152;
    public static final int 预选 = 2131887158;
    public static final int 预选成功 = 2131887159;
    public static final int 预选无数据 = 2131887160;
    public static final int 预选时间段 = 2131887161;
    public static final int 预选确认 = 2131887162;
    public static final int 预选结果提示 = 2131887163;
    public static final int 题目名称 = 2131887164;
    public static final int 题目来源 = 2131887166;
    public static final int 题目类型 = 2131887167;

    /**
     * The private constructor keeps the holder from being instantiated. javac inlines these values
     * into callers, so a renumbered id needs them recompiled.
     */
    private R$string() {
    }
}
