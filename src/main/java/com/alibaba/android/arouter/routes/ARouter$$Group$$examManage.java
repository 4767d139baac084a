/*
 * Fills the router's atlas with ten examManage activity routes covering exam applications, halls,
 * plans, students and re-exam lists. The keys start with "/examManage", while each RouteMeta
 * stores the lower-cased path and the group "exammanage". loadInto keeps no state and writes only
 * to the map passed in, with one put per route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.norroza.examination_manage.ui.ac.ApplyDetailsActivity;
import com.norroza.examination_manage.ui.ac.ApplyExamActivity;
import com.norroza.examination_manage.ui.ac.ClassroomExamStudentsActivity;
import com.norroza.examination_manage.ui.ac.ExamHallsActivity;
import com.norroza.examination_manage.ui.ac.ExamStudentsActivity;
import com.norroza.examination_manage.ui.ac.ExaminationPlanActivity;
import com.norroza.examination_manage.ui.ac.MyExamActivity;
import com.norroza.examination_manage.ui.ac.ReExamListActivity;
import com.norroza.examination_manage.ui.ac.SlowExamListActivity;
import com.norroza.examination_manage.ui.ac.StuExamPlanActivity;

import java.util.Map;

public class ARouter$$Group$$examManage implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // applyExam and applyExamDetails are separate keys, and Map.put treats them as unrelated
    // strings, so neither entry replaces the other.
    atlas.put("/examManage/applyExam", RouteMeta.build(RouteType.ACTIVITY, ApplyExamActivity.class, "/exammanage/applyexam", "exammanage", null, -1, -2147483648));
    atlas.put("/examManage/applyExamDetails", RouteMeta.build(RouteType.ACTIVITY, ApplyDetailsActivity.class, "/exammanage/applyexamdetails", "exammanage", null, -1, -2147483648));
    atlas.put("/examManage/examHall", RouteMeta.build(RouteType.ACTIVITY, ExamHallsActivity.class, "/exammanage/examhall", "exammanage", null, -1, -2147483648));
    atlas.put("/examManage/examPlan", RouteMeta.build(RouteType.ACTIVITY, ExaminationPlanActivity.class, "/exammanage/examplan", "exammanage", null, -1, -2147483648));
    // The keys "examStudent" and "examStudents" differ by one letter yet resolve to different
    // classes, ClassroomExamStudentsActivity and ExamStudentsActivity. A missing or extra trailing
    // s therefore opens the other screen instead of failing the lookup.
    atlas.put("/examManage/examStudent", RouteMeta.build(RouteType.ACTIVITY, ClassroomExamStudentsActivity.class, "/exammanage/examstudent", "exammanage", null, -1, -2147483648));
    atlas.put("/examManage/examStudents", RouteMeta.build(RouteType.ACTIVITY, ExamStudentsActivity.class, "/exammanage/examstudents", "exammanage", null, -1, -2147483648));
    atlas.put("/examManage/myExam", RouteMeta.build(RouteType.ACTIVITY, MyExamActivity.class, "/exammanage/myexam", "exammanage", null, -1, -2147483648));
    atlas.put("/examManage/reExamList", RouteMeta.build(RouteType.ACTIVITY, ReExamListActivity.class, "/exammanage/reexamlist", "exammanage", null, -1, -2147483648));
    // The key "slowExamApply" resolves to SlowExamListActivity, so here the key does not follow
    // the class name.
    atlas.put("/examManage/slowExamApply", RouteMeta.build(RouteType.ACTIVITY, SlowExamListActivity.class, "/exammanage/slowexamapply", "exammanage", null, -1, -2147483648));
    atlas.put("/examManage/stuExamPlan", RouteMeta.build(RouteType.ACTIVITY, StuExamPlanActivity.class, "/exammanage/stuexamplan", "exammanage", null, -1, -2147483648));
  }
}
