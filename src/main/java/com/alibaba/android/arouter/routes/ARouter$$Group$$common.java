/*
 * Registers four shared viewer activities under the group "common", the PDF, web, photo and speech
 * screens, each added to the caller's atlas by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zendeza.android.common_lib.ac.PdfViewerActivity;
import com.zendeza.android.common_lib.ac.PhotoViewActivity;
import com.zendeza.android.common_lib.ac.SpeechActivity;
import com.zendeza.android.common_lib.ac.WebActivity;

import java.util.Map;

public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Only the two "ac"-prefixed keys differ from their stored path. "/common/photoview" and
    // "/common/speech" are already lower case, so for those two the key and the path are
    // identical.
    atlas.put("/common/acPdfViewer", RouteMeta.build(RouteType.ACTIVITY, PdfViewerActivity.class, "/common/acpdfviewer", "common", null, -1, -2147483648));
    atlas.put("/common/acWeb", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/common/acweb", "common", null, -1, -2147483648));
    atlas.put("/common/photoview", RouteMeta.build(RouteType.ACTIVITY, PhotoViewActivity.class, "/common/photoview", "common", null, -1, -2147483648));
    atlas.put("/common/speech", RouteMeta.build(RouteType.ACTIVITY, SpeechActivity.class, "/common/speech", "common", null, -1, -2147483648));
  }
}
