/*
 * Declares SysFaith as a BaseChoiceObj subclass that adds no members.
 */
package com.melrivex.account.ui.identity_auth.model

import com.zendeza.android.common_lib.base.BaseChoiceObj

class SysFaith: BaseChoiceObj()
