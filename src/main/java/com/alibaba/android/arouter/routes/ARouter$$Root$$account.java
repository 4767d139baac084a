package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of the account module (in the form ARouter's compiler generates): maps its group names
 * to their group classes.
 */
public class ARouter$$Root$$account implements IRouteRoot {
  /**
   * One module may register several groups. Map.put replaces an entry, so two modules with the
   * same group name would overwrite each other.
   */
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("account", ARouter$$Group$$account.class);
    // "identity" comes from the first path segment of its routes, not from the module name.
    routes.put("identity", ARouter$$Group$$identity.class);
  }
}
