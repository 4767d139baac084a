/*
 * Holds int identifiers for string resources, one static final field per entry. Most field names
 * are written in Chinese characters, which Java accepts because identifiers may use any Unicode
 * letters. A few names mix in Latin letters or digits, and stuHandbook uses Latin letters alone.
 * Field order does not follow the numeric values and has no effect on any value.
 */
package com.melrivex.class_manage;

public final class R$string {
    /**
     * The first fields are not in value order: 修改后 is 2131886519, while 修改前, declared two lines
     * later, is 2131886518, one lower.
     */
    public static final int 修改后             = 2131886519;
    public static final int 字段              = 2131886645;
    public static final int 修改前             = 2131886518;
    public static final int 学号              = 2131886656;
    public static final int 班级状态            = 2131886920;
    public static final int 组合班             = 2131886949;
    public static final int 特殊班级            = 2131886906;
    public static final int 特殊班级职务         = 2131886907;
    public static final int 普通班级            = 2131886837;
    public static final int 学生总数            = 2131886661;
    public static final int 带班总数            = 2131886719;
    public static final int 设置成功            = 2131887016;
    public static final int 设置职务            = 2131887017;
    public static final int 确认通过            = 2131886936;
    public static final int 删除家庭成员         = 2131886574;
    public static final int 邮政编码            = 2131887130;
    public static final int 家庭地址            = 2131886689;
    public static final int 邮箱              = 2131887131;
    public static final int 国籍              = 2131886621;
    public static final int 毕业日期            = 2131886876;
    public static final int 毕业证书编号         = 2131886882;
    public static final int 培养层次            = 2131886630;
    public static final int 培养方式            = 2131886631;
    public static final int 学制类型            = 2131886653;
    public static final int 学制年限            = 2131886652;
    public static final int 入学日期            = 2131886546;
    public static final int 学位              = 2131886648;
    public static final int 学位证书编号         = 2131886650;
    public static final int 出生日期            = 2131886567;
    public static final int 授予学位日期         = 2131886793;
    public static final int 曾用名             = 2131886842;
    public static final int 学位信息            = 2131886649;
    public static final int 政治面貌            = 2131886814;
    public static final int 入学前毕业学校       = 2131886544;
    public static final int 入学考试语种         = 2131886547;
    public static final int 入学年级            = 2131886545;
    public static final int 家庭成员            = 2131886690;
    public static final int 专业方向            = 2131886496;
    public static final int 专业              = 2131886495;
    public static final int 信仰              = 2131886516;
    public static final int 学科门类            = 2131886665;
    public static final int 民族              = 2131886886;
    public static final int 性别              = 2131886751;
    public static final int 招生考试总分         = 2131886781;
    public static final int 银行卡             = 2131887149;
    public static final int 考试成绩            = 2131886976;
    public static final int 证件号码            = 2131887022;
    public static final int 与本人关系          = 2131886494;
    public static final int 一级学科            = 2131886473;
    public static final int 关系              = 2131886554;
    public static final int 录取类别            = 2131886741;
    /**
     * The four 录取 fields cover 2131886738 to 2131886741 but are declared in the order 2131886741,
     * 2131886739, 2131886740 and 2131886738.
     */
    public static final int 录取年份            = 2131886739;
    public static final int 录取批次            = 2131886740;
    public static final int 录取号             = 2131886738;
    public static final int 收费类别            = 2131886813;
    public static final int 考生号             = 2131886972;
    public static final int 考生科类            = 2131886973;
    public static final int 考区              = 2131886970;
    public static final int 特殊学生类型         = 2131886904;
    public static final int 拒绝原因            = 2131886778;
    public static final int 确定拒绝            = 2131886933;
    public static final int 通过              = 2131887129;
    public static final int 不通过             = 2131886492;
    public static final int 审核              = 2131886675;
    public static final int 提审时间            = 2131886800;
    /**
     * 审核成功1 and 审核成功2 differ only in their trailing digit and hold adjacent values, 2131886679 and
     * 2131886680. The digit is part of each identifier, so they are two separate constants.
     */
    public static final int 审核成功1           = 2131886679;
    public static final int 审核成功2           = 2131886680;
    public static final int 毕业类型            = 2131886878;
    public static final int 在校              = 2131886622;
    public static final int 基本信息            = 2131886632;
    public static final int 姓名              = 2131886642;
    public static final int 男               = 2131886927;
    public static final int 女               = 2131886639;
    public static final int 无               = 2131886826;
    public static final int 有               = 2131886843;
    public static final int 是               = 2131886833;
    public static final int 否               = 2131886616;
    public static final int 籍贯              = 2131886947;
    public static final int 年级              = 2131886724;
    public static final int 未知              = 2131886847;
    public static final int 有学籍             = 2131886844;
    public static final int 职务              = 2131886980;
    public static final int 户口性质            = 2131886764;
    /**
     * stuHandbook is the only field named with Latin letters alone. Like the others it is a
     * constant variable, so code compiled against it holds the value 2131886452 itself rather than
     * a link to this field.
     */
    public static final int stuHandbook     = 2131886452;
    public static final int 其他信息            = 2131886557;
    public static final int 班级              = 2131886916;
    public static final int 班级人数            = 2131886917;
    /**
     * 校验密码title, 校验title and 校验content join Chinese and Latin letters in one identifier. Their
     * values are not in declaration order either: 校验title is 2131886863, one above 校验content at
     * 2131886862.
     */
    public static final int 校验密码title       = 2131886864;
    public static final int 校验title         = 2131886863;
    public static final int 校验content       = 2131886862;
    public static final int 班级名称            = 2131886919;
    public static final int 系部              = 2131886948;
    /**
     * 学籍信息 (2131886666), 学籍信息修改审核 (2131886667), 学籍照片 (2131886668) and 学籍状态 (2131886669) form a run
     * of four consecutive values, though they are listed here out of numeric order.
     */
    public static final int 学籍信息修改审核      = 2131886667;
    public static final int 学籍照片           = 2131886668;
    public static final int 学籍信息           = 2131886666;
    public static final int 学籍状态           = 2131886669;
    public static final int 证件类型           = 2131887023;
    public static final int 带班管理           = 2131886720;
    public static final int 班级管理           = 2131886921;

    /**
     * The private constructor means no instance of this class can be made from outside it, so all
     * use goes through the static fields.
     */
    private R$string() {}
}
