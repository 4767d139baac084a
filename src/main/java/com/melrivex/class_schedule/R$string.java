/*
 * Maps string resources to integer IDs, which Context.getString or Resources.getString resolve
 * into text for the current locale. The field names are CJK identifiers, which Java accepts as
 * letters. Source files that reference them must therefore be compiled in an encoding that keeps
 * those characters, such as UTF-8. getString(int, Object...) fills format arguments into
 * placeholders, and getString(int) returns the text unchanged.
 */
package com.melrivex.class_schedule;

public final class R$string {
    private R$string() {
    }

    public static final int 上一步 = 2131886478;
    public static final int 上课周次 = 2131886483;
    public static final int 上课地点 = 2131886484;
    public static final int 上课时间 = 2131886485;
    public static final int 上课班级 = 2131886486;
    public static final int 上课节次 = 2131886487;
    public static final int 下一步 = 2131886488;
    public static final int 任课教师 = 2131886513;
    public static final int 修改教学场地 = 2131886521;
    public static final int 修改节次 = 2131886523;
    public static final int 停课 = 2131886526;
    public static final int 停课原因 = 2131886527;
    public static final int 停课周次 = 2131886528;
    /**
     * A name with a suffix such as msg is a separate constant from its bare form. For example, 停课
     * is 2131886526 and 停课提交msg is 2131886530, so picking the wrong one shows different text
     * without any error.
     */
    public static final int 停课提交msg = 2131886530;
    public static final int 停课时间 = 2131886531;
    public static final int 停课记录 = 2131886532;
    public static final int 停课详情 = 2131886533;
    public static final int 全选 = 2131886548;
    /**
     * 冲突详情item and 补课冲突item end the same way but are unrelated IDs, 2131886565 and 2131887004.
     */
    public static final int 冲突详情item = 2131886565;
    public static final int 分钟 = 2131886568;
    public static final int 单调 = 2131886583;
    public static final int 发起申请 = 2131886596;
    public static final int 周次值 = 2131886617;
    public static final int 场地msg = 2131886627;
    public static final int 场地类型 = 2131886628;
    public static final int 备注 = 2131886634;
    public static final int 存在待审核记录msg = 2131886646;
    public static final int 学生人数 = 2131886659;
    public static final int 学生冲突 = 2131886660;
    public static final int 对调 = 2131886694;
    public static final int 已拒绝 = 2131886706;
    public static final int 已撤销 = 2131886707;
    public static final int 已设场地 = 2131886710;
    public static final int 已通过 = 2131886717;
    public static final int 开课单位 = 2131886730;
    /**
     * 待 and 待审批 have adjacent values 2131886742 and 2131886743 yet name different strings, so a
     * shorter name is not a prefix lookup for the longer one.
     */
    public static final int 待 = 2131886742;
    public static final int 待审批 = 2131886743;
    public static final int 提交申请 = 2131886798;
    public static final int 搜索 = 2131886802;
    public static final int 搜索课程 = 2131886803;
    public static final int 撤销 = 2131886806;
    public static final int 撤销msg = 2131886807;
    public static final int 操场 = 2131886812;
    public static final int 教务处 = 2131886815;
    public static final int 教学场地 = 2131886816;
    public static final int 教学场地冲突 = 2131886817;
    public static final int 教室 = 2131886819;
    public static final int 无可用周次 = 2131886827;
    public static final int 星期值 = 2131886832;
    public static final int 添加 = 2131886895;
    public static final int 源节点课程 = 2131886897;
    public static final int 特殊节次值 = 2131886908;
    public static final int 班级 = 2131886916;
    public static final int 目标节点课程 = 2131886929;
    public static final int 继续选择节次 = 2131886955;
    public static final int 节次 = 2131886991;
    public static final int 节次值 = 2131886992;
    public static final int 节次时长 = 2131886993;
    public static final int 补课 = 2131887003;
    public static final int 补课冲突item = 2131887004;
    public static final int 补课冲突title = 2131887005;
    public static final int 补课周 = 2131887006;
    public static final int 补课无冲突msg = 2131887007;
    public static final int 补课时间 = 2131887008;
    public static final int 补课记录 = 2131887009;
    public static final int 认可教师冲突 = 2131887012;
    public static final int 请先修改教学场地 = 2131887030;
    public static final int 请输入 = 2131887035;
    public static final int 请选择要设置的连堂节次 = 2131887044;
    public static final int 课序号 = 2131887045;
    public static final int 课程 = 2131887046;
    public static final int 课程信息 = 2131887048;
    public static final int 课程名称 = 2131887049;
    public static final int 课程已开始 = 2131887050;
    public static final int 课间时长 = 2131887059;
    public static final int 调场地 = 2131887060;
    public static final int 调整后 = 2131887061;
    public static final int 调时间 = 2131887062;
    public static final int 调课 = 2131887063;
    public static final int 调课冲突title = 2131887064;
    /**
     * The five numbered 调课冲突类型 constants run from 2131887065 to 2131887069, so 类型1 plus 2 happens
     * to equal 类型3 here. Code that picks one from a number should map through an explicit array of
     * these constants, because adding or removing any string resource can shift the values.
     */
    public static final int 调课冲突类型1 = 2131887065;
    public static final int 调课冲突类型2 = 2131887066;
    public static final int 调课冲突类型3 = 2131887067;
    public static final int 调课冲突类型4 = 2131887068;
    public static final int 调课冲突类型5 = 2131887069;
    public static final int 调课原因 = 2131887070;
    public static final int 调课周次 = 2131887071;
    public static final int 调课提交msg = 2131887073;
    public static final int 调课无冲突msg = 2131887074;
    public static final int 调课时长不一致 = 2131887075;
    public static final int 调课相同课程 = 2131887076;
    public static final int 调课范围外 = 2131887077;
    public static final int 调课记录 = 2131887078;
    public static final int 调课详情 = 2131887079;
    /**
     * The five constants starting with 连 hold adjacent but unrelated values from 2131887092 to
     * 2131887096; each is looked up by its own name.
     */
    public static final int 连上节数 = 2131887092;
    public static final int 连堂同一场地 = 2131887093;
    public static final int 连堂和连堂对调 = 2131887094;
    public static final int 连堂多个场地 = 2131887095;
    public static final int 连堂时间不匹配 = 2131887096;
    public static final int 选修课 = 2131887111;
    public static final int 选择周次 = 2131887113;
    public static final int 选择学期 = 2131887114;
    public static final int 选择校区 = 2131887118;
    public static final int 重复场地 = 2131887141;
    public static final int 附件 = 2131887152;
    public static final int 附件hint = 2131887153;
}
