/*
 * Gives account screens one abstract base on UIActivity, adding no members.
 */
package com.melrivex.account.base

import com.zendeza.android.common_lib.base.UIActivity

abstract class AcBaseActivity : UIActivity() {}
