/*
 * Fills the router's atlas with eight course_study activity routes, which use three-level paths
 * split into exempt, rework and selection sections. The group is still only the first segment,
 * "course_study", so all eight belong to one group whatever their middle segment. Each RouteMeta
 * carries the lower-cased full path, no parameter-type map, priority -1 and the Integer.MIN_VALUE
 * extra value.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.norroza.study_mode.ui.ac.CourseSelectionMainActivity;
import com.norroza.study_mode.ui.ac.ExemptActivity;
import com.norroza.study_mode.ui.ac.ExemptLinkActivity;
import com.norroza.study_mode.ui.ac.ExemptRecordActivity;
import com.norroza.study_mode.ui.ac.ExemptionMainActivity;
import com.norroza.study_mode.ui.ac.RebuildMainActivity;
import com.norroza.study_mode.ui.ac.RebuildRecordActivity;
import com.norroza.study_mode.ui.ac.TeacherSelectedActivity;

import java.util.Map;

public class ARouter$$Group$$course_study implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The exempt section's keys end in Details, Main or Record, and these suffixes decide which of
    // the four exempt activities opens. "exemptDetails" goes to ExemptActivity, and
    // "exemptLinkDetails" goes to ExemptLinkActivity.
    atlas.put("/course_study/exempt/exemptDetails", RouteMeta.build(RouteType.ACTIVITY, ExemptActivity.class, "/course_study/exempt/exemptdetails", "course_study", null, -1, -2147483648));
    atlas.put("/course_study/exempt/exemptLinkDetails", RouteMeta.build(RouteType.ACTIVITY, ExemptLinkActivity.class, "/course_study/exempt/exemptlinkdetails", "course_study", null, -1, -2147483648));
    atlas.put("/course_study/exempt/exemptMain", RouteMeta.build(RouteType.ACTIVITY, ExemptionMainActivity.class, "/course_study/exempt/exemptmain", "course_study", null, -1, -2147483648));
    atlas.put("/course_study/exempt/exemptRecord", RouteMeta.build(RouteType.ACTIVITY, ExemptRecordActivity.class, "/course_study/exempt/exemptrecord", "course_study", null, -1, -2147483648));
    // The rework section's keys say retake while the classes say Rebuild:
    // "/course_study/rework/retakeMain" resolves to RebuildMainActivity.
    atlas.put("/course_study/rework/retakeMain", RouteMeta.build(RouteType.ACTIVITY, RebuildMainActivity.class, "/course_study/rework/retakemain", "course_study", null, -1, -2147483648));
    atlas.put("/course_study/rework/retakeRecord", RouteMeta.build(RouteType.ACTIVITY, RebuildRecordActivity.class, "/course_study/rework/retakerecord", "course_study", null, -1, -2147483648));
    atlas.put("/course_study/selection/selectionMain", RouteMeta.build(RouteType.ACTIVITY, CourseSelectionMainActivity.class, "/course_study/selection/selectionmain", "course_study", null, -1, -2147483648));
    // The selection key "teacherSelection" maps to TeacherSelectedActivity, and nothing ties the
    // key text to the class name, so renaming one does not change the other.
    atlas.put("/course_study/selection/teacherSelection", RouteMeta.build(RouteType.ACTIVITY, TeacherSelectedActivity.class, "/course_study/selection/teacherselection", "course_study", null, -1, -2147483648));
  }
}
