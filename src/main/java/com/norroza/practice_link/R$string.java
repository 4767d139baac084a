package com.norroza.practice_link;

public final class R$string {
    /**
     * Values ascend strictly in the order the fields are listed, starting from 2131886445 here and
     * ending at 2131887167, so every field has a distinct ID.
     */
    public static final int search题目名称 = 2131886445;
    public static final int 上传实习证明 = 2131886480;
    public static final int 下载 = 2131886490;
    public static final int 二次答辩 = 2131886508;
    public static final int 全部 = 2131886549;
    public static final int 其他环节 = 2131886558;
    public static final int 具体事项 = 2131886560;
    public static final int 内容与要求 = 2131886561;
    public static final int 军训 = 2131886563;
    public static final int 原因hint = 2131886588;
    public static final int 参与学生 = 2131886592;
    public static final int 发起申请 = 2131886596;
    public static final int 取消原因 = 2131886600;
    public static final int 取消时间 = 2131886606;
    /**
     * 变更人 through 变更时间 take four consecutive values, 2131886610 to 2131886613, whereas other
     * neighbours jump, as 取消时间 at 2131886606 shows.
     */
    public static final int 变更人 = 2131886610;
    public static final int 变更前 = 2131886611;
    public static final int 变更后 = 2131886612;
    public static final int 变更时间 = 2131886613;
    public static final int 可选人数 = 2131886615;
    public static final int 场地 = 2131886626;
    public static final int 备注 = 2131886634;
    public static final int 姓名 = 2131886642;
    public static final int 学分 = 2131886651;
    /**
     * 学号, 学年学期 and 学生 sit at 2131886656 to 2131886658, one apart, while 学分 just above is
     * 2131886651.
     */
    public static final int 学号 = 2131886656;
    public static final int 学年学期 = 2131886657;
    public static final int 学生 = 2131886658;
    public static final int 实习 = 2131886670;
    public static final int 实习基地 = 2131886671;
    public static final int 实习方式 = 2131886672;
    public static final int 实习证明 = 2131886673;
    public static final int 审核人 = 2131886677;
    public static final int 审核时间 = 2131886683;
    /**
     * The Latin suffix is simply part of the Java identifier; 审核记录line has its own ID, 2131886687,
     * like any other field.
     */
    public static final int 审核记录line = 2131886687;
    public static final int 已取消 = 2131886699;
    public static final int 已撤销 = 2131886707;
    public static final int 已选学生 = 2131886714;
    public static final int 已通过 = 2131886717;
    public static final int 序号 = 2131886726;
    public static final int 待审核 = 2131886744;
    public static final int 指导时间 = 2131886783;
    public static final int 指导老师 = 2131886784;
    public static final int 提交时间 = 2131886797;
    public static final int 撤销上传 = 2131886808;
    public static final int 撤销原因 = 2131886809;
    public static final int 撤销审核hint = 2131886810;
    public static final int 撤销提示 = 2131886811;
    public static final int 教务处 = 2131886815;
    public static final int 日期 = 2131886831;
    public static final int 未通过 = 2131886851;
    public static final int 未通过原因 = 2131886852;
    public static final int 查看 = 2131886853;
    public static final int 查看实习证明 = 2131886856;
    public static final int 查看详情 = 2131886858;
    public static final int 校区 = 2131886860;
    public static final int 毕业设计 = 2131886879;
    public static final int 毕设录题 = 2131886883;
    public static final int 毕设答辩 = 2131886884;
    public static final int 毕设选题 = 2131886885;
    public static final int 注意事项 = 2131886890;
    public static final int 状态 = 2131886909;
    public static final int 环节 = 2131886911;
    public static final int 环节列表 = 2131886912;
    public static final int 环节类型 = 2131886914;
    public static final int 班级 = 2131886916;
    /**
     * The eight 答辩 fields run without gaps from 2131886938 to 2131886945, matching their listed
     * order.
     */
    public static final int 答辩专家 = 2131886938;
    public static final int 答辩地点 = 2131886939;
    public static final int 答辩学生 = 2131886940;
    public static final int 答辩年级 = 2131886941;
    public static final int 答辩序号 = 2131886942;
    public static final int 答辩时间 = 2131886943;
    public static final int 答辩系部 = 2131886944;
    public static final int 答辩详情 = 2131886945;
    public static final int 组序 = 2131886950;
    public static final int 组次 = 2131886951;
    public static final int 职称 = 2131886983;
    public static final int 英文名称 = 2131886994;
    public static final int 行政归属 = 2131886996;
    /**
     * 课程设计 at 2131887056 is followed by 退选 at 2131887106, a gap of 50, so adjacent fields cannot
     * be assumed to be one apart.
     */
    public static final int 课程设计 = 2131887056;
    public static final int 退选 = 2131887106;
    public static final int 退选提示 = 2131887108;
    /**
     * Fields that differ only by a Latin suffix are separate resources with separate numbers: 退选提示
     * is 2131887108 and 退选提示msg is 2131887109, so passing the wrong one selects a different
     * string.
     */
    public static final int 退选提示msg = 2131887109;
    public static final int 选择 = 2131887112;
    public static final int 选择提示 = 2131887116;
    public static final int 选择提示msg = 2131887117;
    public static final int 重修 = 2131887135;
    public static final int 附件 = 2131887152;
    /**
     * 附件 and 附件hint are likewise distinct, at 2131887152 and 2131887153.
     */
    public static final int 附件hint = 2131887153;
    public static final int 题目名称 = 2131887164;
    public static final int 题目来源 = 2131887166;
    public static final int 题目类型 = 2131887167;

    /**
     * No instance can be made outside this class, and the final class cannot be subclassed, so
     * each field is read only as a static constant.
     */
    private R$string() {
    }
}
