/*
 * Registers the two score activity routes in the atlas: "/score/acStuScore" for
 * StudentScoreActivity and "/score/my_score" for MyScoreActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melrivex.score.ui.MyScoreActivity;
import com.melrivex.score.ui.StudentScoreActivity;

import java.util.Map;

public class ARouter$$Group$$score implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Only this key loses capitals in its stored path, which becomes "/score/acstuscore", while
    // "/score/my_score" is stored unchanged.
    atlas.put("/score/acStuScore", RouteMeta.build(RouteType.ACTIVITY, StudentScoreActivity.class, "/score/acstuscore", "score", null, -1, -2147483648));
    atlas.put("/score/my_score", RouteMeta.build(RouteType.ACTIVITY, MyScoreActivity.class, "/score/my_score", "score", null, -1, -2147483648));
  }
}
