/*
 * Registers the five main-group activity routes, including the splash and home screens and the
 * notice and message lists. Each is added as a path-keyed RouteMeta entry in the atlas the router
 * passes in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melrivex.edu.admin.HomeActivity;
import com.melrivex.edu.admin.SplashActivity;
import com.melrivex.edu.admin.ui.message.MessageListActivity;
import com.melrivex.edu.admin.ui.school_notice.SchoolNoticeDetailsActivity;
import com.melrivex.edu.admin.ui.school_notice.SchoolNoticeListActivity;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/main/homeactivity", "main", null, -1, -2147483648));
    atlas.put("/main/SchoolNoticeList", RouteMeta.build(RouteType.ACTIVITY, SchoolNoticeListActivity.class, "/main/schoolnoticelist", "main", null, -1, -2147483648));
    // The key "/main/examSchoolNotice" resolves to SchoolNoticeDetailsActivity, the details screen
    // paired with the SchoolNoticeList route above.
    atlas.put("/main/examSchoolNotice", RouteMeta.build(RouteType.ACTIVITY, SchoolNoticeDetailsActivity.class, "/main/examschoolnotice", "main", null, -1, -2147483648));
    atlas.put("/main/msgList", RouteMeta.build(RouteType.ACTIVITY, MessageListActivity.class, "/main/msglist", "main", null, -1, -2147483648));
    // The key and the stored path are identical only for "/main/splash"; the other four keys
    // contain capitals that the stored path drops.
    atlas.put("/main/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/main/splash", "main", null, -1, -2147483648));
  }
}
