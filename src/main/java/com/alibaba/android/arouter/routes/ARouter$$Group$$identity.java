/*
 * Registers three activity routes under the group "identity", all from account-module packages, by
 * putting path-keyed RouteMeta entries into the caller's atlas.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melrivex.account.ui.identity_auth.ApplyIdentityActivity;
import com.melrivex.account.ui.join_school.ApplyJoinDetailsActivity;
import com.melrivex.account.ui.join_school.ApplyJoinSchoolActivity;

import java.util.Map;

public class ARouter$$Group$$identity implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // These keys are already lower case, so each RouteMeta path matches its key exactly. For
    // example, "/identity/write" resolves to ApplyIdentityActivity.
    atlas.put("/identity/apply_join_detail", RouteMeta.build(RouteType.ACTIVITY, ApplyJoinDetailsActivity.class, "/identity/apply_join_detail", "identity", null, -1, -2147483648));
    atlas.put("/identity/join_school", RouteMeta.build(RouteType.ACTIVITY, ApplyJoinSchoolActivity.class, "/identity/join_school", "identity", null, -1, -2147483648));
    atlas.put("/identity/write", RouteMeta.build(RouteType.ACTIVITY, ApplyIdentityActivity.class, "/identity/write", "identity", null, -1, -2147483648));
  }
}
