/*
 * Registers the account group's activity destinations with the router. loadInto fills the caller's
 * atlas map with one RouteMeta per path, and the router later looks up a navigation path in that
 * map to find the activity class to start. The class keeps no state of its own, and every call
 * puts the same sixteen entries again. Each entry records the route type, the target class, a
 * lower-cased copy of the path, the group name, no parameter-type map, priority -1 and an extra
 * value of Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melrivex.account.ui.account.ui.login.LoginActivity;
import com.melrivex.account.ui.account.ui.reg.FindPwdActivity;
import com.melrivex.account.ui.account.ui.reg.RegActivity;
import com.melrivex.account.ui.feedback.ac.FeedbackMainActivity;
import com.melrivex.account.ui.setting.ChangeRoleActivity;
import com.melrivex.account.ui.setting.SetHeaderActivity;
import com.melrivex.account.ui.setting.SettingsActivity;
import com.melrivex.account.ui.staff_info.StaffInfoMainActivity;
import com.melrivex.account.ui.staff_info.StaffUserInfoActivity;
import com.melrivex.account.ui.student_status.StuBankActivity;
import com.melrivex.account.ui.student_status.StuEnrollmentInfoActivity;
import com.melrivex.account.ui.student_status.StuGraduationInfoActivity;
import com.melrivex.account.ui.student_status.StuOtherClassActivity;
import com.melrivex.account.ui.student_status.StuOtherInfoActivity;
import com.melrivex.account.ui.student_status.StudentStatusInfoActivity;
import com.melrivex.account.ui.student_status.StudentStatusMainActivity;

import java.util.Map;

/**
 * Has no fields, so one instance can be loaded any number of times, and the map passed in is the
 * only thing it changes.
 */
public class ARouter$$Group$$account implements IRouteGroup {
  /**
   * Adds entries with Map.put, so an entry already under the same key is replaced, and a null
   * atlas fails with NullPointerException on the first put. The keys keep their mixed case, so a
   * lookup matches only when the key is spelled exactly as written here, such as
   * "/account/LoginActivity", even though the stored path is "/account/loginactivity".
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key and the RouteMeta path differ only in case, so code that reads RouteMeta's path
    // sees the lower-case form, not the key.
    atlas.put("/account/FindPwdActivity", RouteMeta.build(RouteType.ACTIVITY, FindPwdActivity.class, "/account/findpwdactivity", "account", null, -1, -2147483648));
    atlas.put("/account/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/account/loginactivity", "account", null, -1, -2147483648));
    atlas.put("/account/RegActivity", RouteMeta.build(RouteType.ACTIVITY, RegActivity.class, "/account/regactivity", "account", null, -1, -2147483648));
    atlas.put("/account/SettingsActivity", RouteMeta.build(RouteType.ACTIVITY, SettingsActivity.class, "/account/settingsactivity", "account", null, -1, -2147483648));
    atlas.put("/account/StaffInfoMainActivity", RouteMeta.build(RouteType.ACTIVITY, StaffInfoMainActivity.class, "/account/staffinfomainactivity", "account", null, -1, -2147483648));
    atlas.put("/account/StuBankActivity", RouteMeta.build(RouteType.ACTIVITY, StuBankActivity.class, "/account/stubankactivity", "account", null, -1, -2147483648));
    atlas.put("/account/StuEnrollmentInfoActivity", RouteMeta.build(RouteType.ACTIVITY, StuEnrollmentInfoActivity.class, "/account/stuenrollmentinfoactivity", "account", null, -1, -2147483648));
    atlas.put("/account/StuGraduationInfoActivity", RouteMeta.build(RouteType.ACTIVITY, StuGraduationInfoActivity.class, "/account/stugraduationinfoactivity", "account", null, -1, -2147483648));
    atlas.put("/account/StuOtherClassActivity", RouteMeta.build(RouteType.ACTIVITY, StuOtherClassActivity.class, "/account/stuotherclassactivity", "account", null, -1, -2147483648));
    atlas.put("/account/StuOtherInfoActivity", RouteMeta.build(RouteType.ACTIVITY, StuOtherInfoActivity.class, "/account/stuotherinfoactivity", "account", null, -1, -2147483648));
    atlas.put("/account/StuUserInfoActivity", RouteMeta.build(RouteType.ACTIVITY, StaffUserInfoActivity.class, "/account/stuuserinfoactivity", "account", null, -1, -2147483648));
    atlas.put("/account/StudentStatusInfoActivity", RouteMeta.build(RouteType.ACTIVITY, StudentStatusInfoActivity.class, "/account/studentstatusinfoactivity", "account", null, -1, -2147483648));
    atlas.put("/account/StudentStatusMainActivity", RouteMeta.build(RouteType.ACTIVITY, StudentStatusMainActivity.class, "/account/studentstatusmainactivity", "account", null, -1, -2147483648));
    // From here on the keys use an "ac" prefix instead of the activity's class name, so the key
    // alone does not name the class: "/account/acChangeRole" resolves to ChangeRoleActivity.
    atlas.put("/account/acChangeRole", RouteMeta.build(RouteType.ACTIVITY, ChangeRoleActivity.class, "/account/acchangerole", "account", null, -1, -2147483648));
    atlas.put("/account/acFeedback", RouteMeta.build(RouteType.ACTIVITY, FeedbackMainActivity.class, "/account/acfeedback", "account", null, -1, -2147483648));
    // A new route needs a key not used above, because a repeated key would quietly overwrite the
    // earlier entry in the map.
    atlas.put("/account/acSetHeader", RouteMeta.build(RouteType.ACTIVITY, SetHeaderActivity.class, "/account/acsetheader", "account", null, -1, -2147483648));
  }
}
