/*
 * Reads the stored consent flag, which is false until something stores it; getInstance ignores its
 * context and always returns the one shared instance.
 */
package com.telsara.boot.protocol;

import android.content.Context;

/**
 * What the app has stored about the user, read through SpUtil.
 */
public class SharedInfoService {

    private static final SharedInfoService sINSTANCE = new SharedInfoService();

    public static SharedInfoService getInstance(Context context) {
        return sINSTANCE;
    }

    public boolean getIsAgreeProtocol() {
        return SpUtil.getInstance().getBoolean(SpUtil.PRIVACY_PASS, false);
    }
}
