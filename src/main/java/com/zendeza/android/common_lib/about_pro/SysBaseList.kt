/*
 * Generic list page with nullable rows and total, from several DataApi endpoints.
 */
package com.zendeza.android.common_lib.about_pro

class SysBaseList<T>(var rows:ArrayList<T>?,
                            var total: Int?)
