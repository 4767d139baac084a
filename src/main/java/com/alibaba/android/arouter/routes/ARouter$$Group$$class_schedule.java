/*
 * Fills the router's atlas with six class_schedule activity routes, in three pairs of a table
 * screen and a details screen for adjust, repair and stop. loadInto only writes to the map it is
 * given. All entries share the group "class_schedule", no parameter-type map, priority -1 and the
 * Integer.MIN_VALUE extra value.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melrivex.class_schedule.ui.ac.AdjustApprovedDetailsActivity;
import com.melrivex.class_schedule.ui.ac.AdjustSourceTableActivity;
import com.melrivex.class_schedule.ui.ac.RepairApprovedDetailsActivity;
import com.melrivex.class_schedule.ui.ac.RepairListActivity;
import com.melrivex.class_schedule.ui.ac.StopApprovedDetailsActivity;
import com.melrivex.class_schedule.ui.ac.StopSourceTableActivity;

import java.util.Map;

public class ARouter$$Group$$class_schedule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys are camel case, as in "/class_schedule/adjustDetails", while the RouteMeta path is
    // "/class_schedule/adjustdetails". Callers must use the key's spelling to get a match from the
    // map.
    atlas.put("/class_schedule/adjustDetails", RouteMeta.build(RouteType.ACTIVITY, AdjustApprovedDetailsActivity.class, "/class_schedule/adjustdetails", "class_schedule", null, -1, -2147483648));
    atlas.put("/class_schedule/adjustTable", RouteMeta.build(RouteType.ACTIVITY, AdjustSourceTableActivity.class, "/class_schedule/adjusttable", "class_schedule", null, -1, -2147483648));
    atlas.put("/class_schedule/repairDetails", RouteMeta.build(RouteType.ACTIVITY, RepairApprovedDetailsActivity.class, "/class_schedule/repairdetails", "class_schedule", null, -1, -2147483648));
    // The repairTable key resolves to RepairListActivity, while the adjust and stop tables resolve
    // to classes ending in SourceTableActivity.
    atlas.put("/class_schedule/repairTable", RouteMeta.build(RouteType.ACTIVITY, RepairListActivity.class, "/class_schedule/repairtable", "class_schedule", null, -1, -2147483648));
    atlas.put("/class_schedule/stopDetails", RouteMeta.build(RouteType.ACTIVITY, StopApprovedDetailsActivity.class, "/class_schedule/stopdetails", "class_schedule", null, -1, -2147483648));
    atlas.put("/class_schedule/stopTable", RouteMeta.build(RouteType.ACTIVITY, StopSourceTableActivity.class, "/class_schedule/stoptable", "class_schedule", null, -1, -2147483648));
  }
}
