/*
 * Fills the router's atlas with the six activity routes of the classManage group, each path key
 * mapped to a RouteMeta that names the activity to start. Keys begin with "/classManage", while
 * each RouteMeta stores the lower-cased path and the group "classmanage". The key and the recorded
 * group therefore differ in case, and lookups must use the key's spelling.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melrivex.class_manage.ui.ClassManageActivity;
import com.melrivex.class_manage.ui.ClassStudentsActivity;
import com.melrivex.class_manage.ui.ManageClassActivity;
import com.melrivex.class_manage.ui.WaitApprovedActivity;
import com.melrivex.class_manage.ui.WaitApprovedDetailsActivity;
import com.melrivex.class_manage.ui.handbook.StudentHandbookActivity;

import java.util.Map;

public class ARouter$$Group$$classManage implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lookup uses the exact key "/classManage/class_manage". The underscores survive lower-casing
    // unchanged, so the only difference in the stored path is that the capital M becomes m.
    atlas.put("/classManage/class_manage", RouteMeta.build(RouteType.ACTIVITY, ClassManageActivity.class, "/classmanage/class_manage", "classmanage", null, -1, -2147483648));
    atlas.put("/classManage/manage_class", RouteMeta.build(RouteType.ACTIVITY, ManageClassActivity.class, "/classmanage/manage_class", "classmanage", null, -1, -2147483648));
    atlas.put("/classManage/manage_class_stu", RouteMeta.build(RouteType.ACTIVITY, ClassStudentsActivity.class, "/classmanage/manage_class_stu", "classmanage", null, -1, -2147483648));
    atlas.put("/classManage/stuHandbook", RouteMeta.build(RouteType.ACTIVITY, StudentHandbookActivity.class, "/classmanage/stuhandbook", "classmanage", null, -1, -2147483648));
    // The key "stuStatusDetails" points to WaitApprovedDetailsActivity, so here the key text and
    // the class name do not line up.
    atlas.put("/classManage/stuStatusDetails", RouteMeta.build(RouteType.ACTIVITY, WaitApprovedDetailsActivity.class, "/classmanage/stustatusdetails", "classmanage", null, -1, -2147483648));
    atlas.put("/classManage/stu_status_approve", RouteMeta.build(RouteType.ACTIVITY, WaitApprovedActivity.class, "/classmanage/stu_status_approve", "classmanage", null, -1, -2147483648));
  }
}
