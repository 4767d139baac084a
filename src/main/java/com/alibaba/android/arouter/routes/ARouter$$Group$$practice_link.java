/*
 * Registers the three practice_link activity routes, mapping each path key to a RouteMeta for its
 * activity class in the caller's atlas.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.norroza.practice_link.ui.ac.DiplomaDesignChangeActivity;
import com.norroza.practice_link.ui.ac.EnterDiplomaProApprovedActivity;
import com.norroza.practice_link.ui.ac.PracticeLinkMainActivity;

import java.util.Map;

public class ARouter$$Group$$practice_link implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // All keys here are lower case with underscores, so each stored path equals its key.
    // "enter_approved" resolves to EnterDiplomaProApprovedActivity, and "select_changed" resolves
    // to DiplomaDesignChangeActivity.
    atlas.put("/practice_link/enter_approved", RouteMeta.build(RouteType.ACTIVITY, EnterDiplomaProApprovedActivity.class, "/practice_link/enter_approved", "practice_link", null, -1, -2147483648));
    atlas.put("/practice_link/practice_link_main", RouteMeta.build(RouteType.ACTIVITY, PracticeLinkMainActivity.class, "/practice_link/practice_link_main", "practice_link", null, -1, -2147483648));
    atlas.put("/practice_link/select_changed", RouteMeta.build(RouteType.ACTIVITY, DiplomaDesignChangeActivity.class, "/practice_link/select_changed", "practice_link", null, -1, -2147483648));
  }
}
