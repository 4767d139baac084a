/*
 * Registers the teaching_evaluation group's five activity routes by filling ARouter's map from
 * path to RouteMeta, with the destination activity class in each entry.
 * ARouter$$Root$$teaching_evaluation maps this group name to this class, which is how the router
 * finds these entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melrivex.teaching_evaluation.ui.EvaluationDetailsActivity;
import com.melrivex.teaching_evaluation.ui.EvaluationMainActivity;
import com.melrivex.teaching_evaluation.ui.MyEvaluationActivity;
import com.melrivex.teaching_evaluation.ui.MyEvaluationDetailsActivity;
import com.melrivex.teaching_evaluation.ui.WaitEvaluationActivity;

import java.util.Map;

public class ARouter$$Group$$teaching_evaluation implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the mixed case of the path, while the path stored inside RouteMeta is
    // lower-cased. After it, null stands in the parameter-type slot, -1 is the priority, and
    // -2147483648 (Integer.MIN_VALUE) is the extra.
    atlas.put("/teaching_evaluation/acReceivedDetails", RouteMeta.build(RouteType.ACTIVITY, MyEvaluationDetailsActivity.class, "/teaching_evaluation/acreceiveddetails", "teaching_evaluation", null, -1, -2147483648));
    atlas.put("/teaching_evaluation/acWaitList", RouteMeta.build(RouteType.ACTIVITY, WaitEvaluationActivity.class, "/teaching_evaluation/acwaitlist", "teaching_evaluation", null, -1, -2147483648));
    atlas.put("/teaching_evaluation/details", RouteMeta.build(RouteType.ACTIVITY, EvaluationDetailsActivity.class, "/teaching_evaluation/details", "teaching_evaluation", null, -1, -2147483648));
    // Every entry names the same group string as the root file. A path whose group differs would
    // not be reachable through this class.
    atlas.put("/teaching_evaluation/main", RouteMeta.build(RouteType.ACTIVITY, EvaluationMainActivity.class, "/teaching_evaluation/main", "teaching_evaluation", null, -1, -2147483648));
    atlas.put("/teaching_evaluation/my_list", RouteMeta.build(RouteType.ACTIVITY, MyEvaluationActivity.class, "/teaching_evaluation/my_list", "teaching_evaluation", null, -1, -2147483648));
  }
}
