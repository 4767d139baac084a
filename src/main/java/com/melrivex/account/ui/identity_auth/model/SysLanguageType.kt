/*
 * Declares SysLanguageType as an empty class with no fields or supertype.
 */
package com.melrivex.account.ui.identity_auth.model

class SysLanguageType
