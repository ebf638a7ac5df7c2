/*
 * Exposes one eagerly created SDK object whose agree step logs and then writes the agreement value
 * into the SDK's private preferences. It uses the same key and value that the permission dialog
 * compares against, so agreeing once keeps the dialog from appearing on later starts.
 */
package com.elritra.elritra.sdk;

import android.app.Activity;
import android.util.Log;

import com.elritra.elritra.sdk.utils.CHSharedPreferencess;
import com.elritra.elritra.sdk.utils.CZPermissionDialog;

/**
 * The SDK's entry point, one instance a process.
 */
public class ElritraZzSDK {
    private static final ElritraZzSDK instance = new ElritraZzSDK();

    public static ElritraZzSDK getInstance() {
        return instance;
    }

    /**
     * The agree initialisation: records the user's agreement, so that the next doShow skips the
     * dialog and comes here directly.
     */
    public void l_Agree_INIT(Activity activity) {
        Log.i("test", "ELRITRA 同意协议，初始化");
        CHSharedPreferencess.setSharedPreferences(activity, CZPermissionDialog.KEY_Preferences, CZPermissionDialog.SIX_AGREE);
    }
}
