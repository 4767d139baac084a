package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of the common_lib module (in the form ARouter's compiler generates): maps its group
 * names to their group classes.
 */
public class ARouter$$Root$$common_lib implements IRouteRoot {
  /**
   * Group "common" serves common_lib's routes, and its name differs from the module's.
   */
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("common", ARouter$$Group$$common.class);
  }
}
