package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of the practice_link module (in the form ARouter's compiler generates): maps its group
 * names to their group classes.
 */
public class ARouter$$Root$$practice_link implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Group and module share the name here. A path outside "/practice_link/..." is not found
    // through this entry.
    routes.put("practice_link", ARouter$$Group$$practice_link.class);
  }
}
