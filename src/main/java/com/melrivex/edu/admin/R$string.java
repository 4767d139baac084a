/*
 * Holds string resource IDs as static final int constants in a class that cannot be instantiated.
 * Each referencing class carries its own copy of a constant's number and must be recompiled when
 * it changes. Names mix ASCII identifiers with non-ASCII ones; Java accepts Unicode letters in
 * identifiers, but any source spelling those names must be read in the same encoding as this file,
 * or the names will not match.
 */
package com.melrivex.edu.admin;

public final class R$string {
    private R$string() {
    }

    /**
     * Values rise through the whole list, non-ASCII names included, but with gaps, so no ID may be
     * reached by offset from another.
     */
    public static final int app_name = 2131886146;
    public static final int home_label = 2131886206;
    public static final int more = 2131886256;
    public static final int next = 2131886321;
    public static final int previous = 2131886349;
    public static final int stuHandbook = 2131886452;
    /**
     * From here the names are non-ASCII and must be referenced exactly as written; renaming one to
     * another spelling breaks every reference to it.
     */
    public static final int 下次再说 = 2131886489;
    public static final int 主页 = 2131886503;
    public static final int 任课教师 = 2131886513;
    public static final int 停课 = 2131886526;
    public static final int 停课审核通知 = 2131886529;
    public static final int 停课通知 = 2131886534;
    public static final int 免修 = 2131886536;
    public static final int 免修审核通知 = 2131886539;
    /**
     * Mixes scripts in one identifier, which Java permits because every character in it is a
     * letter.
     */
    public static final int 免修审核通知msg = 2131886540;
    public static final int 免修通知 = 2131886542;
    public static final int 全部已读 = 2131886550;
    public static final int 再按一次退出程序 = 2131886562;
    public static final int 切换到学生 = 2131886569;
    public static final int 切换到教师 = 2131886570;
    public static final int 切换身份 = 2131886572;
    public static final int 发布时间 = 2131886594;
    public static final int 发现新版本 = 2131886595;
    public static final int 取消免修通知 = 2131886599;
    public static final int 取消报名 = 2131886603;
    public static final int 在线考试 = 2131886623;
    public static final int 在线题库 = 2131886624;
    public static final int 学生选题时间 = 2131886664;
    public static final int 实践环节 = 2131886674;
    public static final int 待审核 = 2131886744;
    public static final int 待申请 = 2131886747;
    public static final int 成绩管理 = 2131886755;
    public static final int 我的 = 2131886758;
    public static final int 我的应用 = 2131886759;
    public static final int 我的成绩 = 2131886760;
    public static final int 我的考试 = 2131886762;
    public static final int 报名起止时间 = 2131886775;
    public static final int 拒绝 = 2131886777;
    public static final int 教学评价 = 2131886818;
    public static final int 教师录题时间 = 2131886820;
    public static final int 暂无权限 = 2131886838;
    public static final int 校园通知 = 2131886861;
    public static final int 正在下载 = 2131886866;
    public static final int 毕业设计题目变更通知 = 2131886880;
    public static final int 毕业设计题目录入审核结果 = 2131886881;
    public static final int 消息 = 2131886894;
    public static final int 版本信息 = 2131886901;
    public static final int 版本更新 = 2131886902;
    public static final int 状态 = 2131886909;
    public static final int 环节 = 2131886911;
    public static final int 班级管理 = 2131886921;
    public static final int 立即更新 = 2131886937;
    public static final int 缓考通知 = 2131886962;
    public static final int 考务安排 = 2131886969;
    public static final int 补考任务直接添加学生 = 2131886998;
    public static final int 补考通知 = 2131887002;
    public static final int 补课 = 2131887003;
    public static final int 补课通知 = 2131887010;
    public static final int 课程 = 2131887046;
    public static final int 课程名称 = 2131887049;
    public static final int 课表 = 2131887058;
    public static final int 调课 = 2131887063;
    public static final int 调课审核通知 = 2131887072;
    public static final int 调课通知 = 2131887080;
    public static final int 身份认证 = 2131887087;
    public static final int 选课 = 2131887123;
    public static final int 通过 = 2131887129;
    public static final int 重修 = 2131887135;
    public static final int 重修缴费审核结果 = 2131887137;
    public static final int 重新下载 = 2131887142;
    public static final int 附件 = 2131887152;
    public static final int 题目名称 = 2131887164;
    /**
     * The highest value here; the list is not contiguous, so it is no count or bound for the
     * others.
     */
    public static final int 首页 = 2131887168;
}
