/*
 * Answers whether the app may draw over other apps and builds an intent that opens a screen where
 * the user can grant that. Both methods branch on SdkLevel first. On older releases the intent
 * builder probes RomCheck for vendor-specific permission pages. Each vendor candidate goes through
 * IntentFallback.choose, with the generic settings intent from PermissionSupport as the
 * alternative.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.annotation.NonNull;

/**
 * 悬浮窗权限工具类。
 */
public final class OverlayPermissions {

    /**
     * 是否可以使用悬浮窗。
     */
    public static boolean canDrawOverlays(@NonNull Context context) {
        if (SdkLevel.isAtLeastM()) {
            return Settings.canDrawOverlays(context);

        } else if (SdkLevel.supportsAppOps()) {
            // Where the framework check is not used but app ops are supported, the app-op is
            // queried by its name and numeric code through PermissionSupport.
            return PermissionSupport.checkAppOp(context, "OP_SYSTEM_ALERT_WINDOW", 24);

        }
        // With neither a framework check nor app ops, the permission is reported as granted.
        return true;
    }

    /**
     * 获取权限设置界面意图。
     */
    public static Intent getOverlayPermissionIntent(@NonNull Context context) {
        if (SdkLevel.isAtLeastM()) {
            if (SdkLevel.isNewerRelease()) {
                // On newer releases a vendor permissions editor is preferred only when it is both
                // present and usable; otherwise the standard overlay settings screen is used.
                if (RomCheck.hasPermissionsEditor() && RomCheck.isPermissionsEditorUsable()) {
                    Intent intentPermissionsEditor = RomPermissionIntents.permissionsEditorIntent(context);
                    return IntentFallback.choose(intentPermissionsEditor, PermissionSupport.settingsFallbackIntent(context));

                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    // The package URI scopes the screen to this app, and the intent is returned
                    // only if something on the device resolves it.
                    intent.setData(PermissionSupport.packageUri(context));

                    if (PermissionSupport.isIntentAvailable(context, intent)) {
                        return intent;
                    } else {
                        return PermissionSupport.settingsFallbackIntent(context);
                    }
                }

            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(PermissionSupport.packageUri(context));

                if (PermissionSupport.isIntentAvailable(context, intent)) {
                    return intent;
                } else {
                    return PermissionSupport.settingsFallbackIntent(context);
                }
            }

        } else {
            // Vendor pages are tried in a fixed order and the first one RomCheck reports wins, so
            // reordering these branches changes which screen opens.
            if (RomCheck.hasAppInfoOverlayPage()) {
                Intent intentAppInfo = RomPermissionIntents.appInfoIntent(context);
                return IntentFallback.choose(intentAppInfo, PermissionSupport.settingsFallbackIntent(context));

            } else if (RomCheck.hasPermissionsEditor()) {
                Intent intentPermissionsEditor;
                if (RomCheck.isPermissionsEditorUsable()) {
                    intentPermissionsEditor = RomPermissionIntents.legacyPermissionsEditorIntent(context);
                } else {
                    // An unusable editor passes null as the preferred intent to choose.
                    intentPermissionsEditor = null;
                }
                return IntentFallback.choose(intentPermissionsEditor, PermissionSupport.settingsFallbackIntent(context));

            } else if (RomCheck.hasPermissionManager()) {
                Intent intentPermissionManager = RomPermissionIntents.permissionManagerIntent(context);
                return IntentFallback.choose(intentPermissionManager, PermissionSupport.settingsFallbackIntent(context));

            } else if (RomCheck.hasSecurityCenter()) {
                Intent intentSecurityCenter = RomPermissionIntents.securityCenterIntent(context);
                return IntentFallback.choose(intentSecurityCenter, PermissionSupport.settingsFallbackIntent(context));

            } else if (RomCheck.hasSecurityPermissionManage()) {
                Intent intentSecurityPermissionManage = RomPermissionIntents.securityPermissionManageIntent(context);
                return IntentFallback.choose(intentSecurityPermissionManage, PermissionSupport.settingsFallbackIntent(context));

            } else {
                // No known vendor page applies, so the generic settings intent is returned
                // directly.
                return PermissionSupport.settingsFallbackIntent(context);
            }
        }
    }
}
