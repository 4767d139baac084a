/*
 * Maps names to the integer IDs of this library's string resources, which code resolves with
 * getString or passes to text setters and Toast calls that accept a resource ID. Text is looked up
 * at run time, so the same ID can yield different text under different locales while the number
 * stays the same. Values share the 0x7F12 prefix and, like every field here, are compile-time
 * constants inlined into callers.
 */
package com.zendeza.android.common_lib;

public final class R$string {
    /**
     * LOADING is 2131886087, which decodes to 0x7F120007: package 0x7F, type 0x12, entry 0x0007.
     */
    public static final int LOADING = 2131886087;
    /**
     * Logout and logout are two separate fields with different IDs, 2131886089 and 2131886217,
     * because Java names are case-sensitive; code must pick the one whose text it needs.
     */
    public static final int Logout = 2131886089;
    public static final int NameNotNull = 2131886090;
    public static final int PhoneError = 2131886091;
    public static final int StuNo = 2131886102;
    public static final int aboutUs = 2131886131;
    public static final int account = 2131886134;
    public static final int accountERR = 2131886135;
    public static final int accountHint = 2131886136;
    public static final int accountSafe = 2131886137;
    public static final int agree = 2131886140;
    public static final int agreementTitle = 2131886141;
    public static final int all = 2131886142;
    public static final int appCache = 2131886145;
    public static final int bad_network = 2131886151;
    public static final int bindEmail = 2131886152;
    public static final int bindPhone = 2131886153;
    public static final int camera_switch_desc = 2131886160;
    public static final int canRsend = 2131886161;
    /**
     * cancel here is a string ID, 2131886162, unrelated to R$id.cancel (2131230877); the same name
     * in two R classes gives two different numbers of different resource types.
     */
    public static final int cancel = 2131886162;
    public static final int checkAgreement = 2131886166;
    public static final int choiceSchool = 2131886167;
    public static final int clickAgreement = 2131886169;
    public static final int code = 2131886170;
    public static final int codeERR = 2131886171;
    public static final int codeHint = 2131886172;
    public static final int commitSuccess = 2131886175;
    public static final int confirm = 2131886176;
    public static final int confirmPWD = 2131886177;
    public static final int confirmPWDErr = 2131886178;
    public static final int connect_error = 2131886179;
    public static final int connect_timeout = 2131886180;
    public static final int delete = 2131886182;
    /**
     * dialog_cancel, cancel and 取消 are three distinct string IDs, so switching a call site from
     * one to another changes which resource is read, not only the name.
     */
    public static final int dialog_cancel = 2131886183;
    public static final int dialog_default_title = 2131886184;
    public static final int dialog_ok = 2131886185;
    public static final int disagree = 2131886186;
    public static final int feedback = 2131886195;
    public static final int findPWDByEmail = 2131886196;
    public static final int findPWDByPhone = 2131886197;
    public static final int forgetPWd = 2131886199;
    public static final int fromGallery = 2131886200;
    public static final int getCode = 2131886201;
    public static final int goLogin = 2131886202;
    public static final int headerSetting = 2131886203;
    public static final int login = 2131886212;
    public static final int loginPwdHint = 2131886213;
    public static final int loginSuccess = 2131886214;
    public static final int logout = 2131886217;
    public static final int logoutHint = 2131886218;
    public static final int modifyPWD = 2131886254;
    public static final int modifySuccess = 2131886255;
    public static final int next = 2131886321;
    public static final int noData = 2131886322;
    public static final int notice = 2131886325;
    public static final int oldPWDERR = 2131886326;
    public static final int parse_error = 2131886327;
    public static final int password = 2131886328;
    public static final int passwordERR = 2131886329;
    public static final int passwordHint = 2131886330;
    public static final int personData = 2131886336;
    public static final int phone = 2131886337;
    public static final int photos = 2131886338;
    public static final int picture = 2131886347;
    public static final int privacyAgreemntBook = 2131886350;
    public static final int readAndCheck = 2131886431;
    public static final int readNotice = 2131886432;
    /**
     * registor and regstor are two different fields, 2131886433 and 2131886434; both must be used
     * exactly as spelled.
     */
    public static final int registor = 2131886433;
    public static final int regstor = 2131886434;
    public static final int resend = 2131886437;
    public static final int response_return_error = 2131886438;
    public static final int school = 2131886439;
    public static final int setting = 2131886447;
    public static final int take_camera_desc = 2131886457;
    public static final int thumbnail_desc = 2131886458;
    public static final int toLogin = 2131886459;
    public static final int unknown_error = 2131886460;
    public static final int userAgreemntBook = 2131886461;
    public static final int username = 2131886462;
    public static final int verifyFailed = 2131886466;
    /**
     * verifyFailed, verifyMax and verifySuccess run consecutively from 2131886466 to 2131886468.
     */
    public static final int verifyMax = 2131886467;
    public static final int verifySuccess = 2131886468;
    /**
     * From here the fields use non-Latin identifiers, which Java allows because identifiers may be
     * any Unicode letters; they sort after the Latin names, so 一 at 2131886471 (0x7F120187)
     * follows verifySuccess at 2131886468.
     */
    public static final int 一 = 2131886471;
    public static final int 一月 = 2131886472;
    public static final int 七月 = 2131886475;
    public static final int 三 = 2131886476;
    public static final int 三月 = 2131886477;
    public static final int 主页 = 2131886503;
    public static final int 九月 = 2131886504;
    public static final int 二 = 2131886505;
    public static final int 二月 = 2131886506;
    public static final int 二次密码hint = 2131886507;
    public static final int 五 = 2131886509;
    public static final int 五月 = 2131886510;
    public static final int 兄弟 = 2131886535;
    public static final int 八月 = 2131886551;
    public static final int 六 = 2131886552;
    public static final int 六月 = 2131886553;
    public static final int 其他 = 2131886556;
    public static final int 再按一次退出程序 = 2131886562;
    public static final int 十一月 = 2131886580;
    public static final int 十二月 = 2131886581;
    public static final int 十月 = 2131886582;
    public static final int 原密码 = 2131886589;
    public static final int 取消 = 2131886597;
    public static final int 四 = 2131886619;
    public static final int 四月 = 2131886620;
    public static final int 外公 = 2131886637;
    public static final int 外婆 = 2131886638;
    public static final int 奶奶 = 2131886640;
    public static final int 姐妹 = 2131886641;
    public static final int 密码hint = 2131886691;
    public static final int 当前版本 = 2131886735;
    public static final int 微信解绑提示 = 2131886750;
    public static final int 我的 = 2131886758;
    public static final int 扫码识别 = 2131886768;
    public static final int 新密码 = 2131886825;
    public static final int 无法连接服务器 = 2131886828;
    public static final int 日 = 2131886830;
    /**
     * An ID carries no information about the text's format arguments; if the resource text holds
     * specifiers, callers supply them through getString(int, Object...).
     */
    public static final int 星期值 = 2131886832;
    public static final int 暂无照片 = 2131886839;
    public static final int 服务器不在线 = 2131886845;
    public static final int 未绑定微信提示 = 2131886848;
    public static final int 校验密码提示 = 2131886865;
    public static final int 母亲 = 2131886873;
    public static final int 父亲 = 2131886899;
    public static final int 爷爷 = 2131886900;
    public static final int 用户协议 = 2131886922;
    public static final int 相机相册权限提示 = 2131886930;
    /**
     * 确定 and 确认 are separate fields, 2131886932 and 2131886934, and 确认解绑 at 2131886935 is a third;
     * each must be referenced by its exact name.
     */
    public static final int 确定 = 2131886932;
    public static final int 确认 = 2131886934;
    public static final int 确认解绑 = 2131886935;
    public static final int 绑定 = 2131886952;
    public static final int 绑定学校提示 = 2131886953;
    public static final int 解绑提示 = 2131887011;
    public static final int 请完成安全验证 = 2131887033;
    public static final int 通知 = 2131887128;
    public static final int 邮箱地址 = 2131887132;
    public static final int 邮箱解绑提示 = 2131887133;
    public static final int 邮箱错误 = 2131887134;
    public static final int 重置密码 = 2131887146;
    public static final int 阅读注册协议 = 2131887151;
    public static final int 隐私政策 = 2131887156;
    public static final int 验证失败 = 2131887169;
    /**
     * 验证成功 holds the highest value in the class, 2131887171 or 0x7F120443; as elsewhere, values
     * are not contiguous from one field to the next.
     */
    public static final int 验证成功 = 2131887171;

    /**
     * Private constructor; the class is never instantiated and only groups constants.
     */
    private R$string() {
    }
}
