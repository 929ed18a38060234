/*
 * Process-wide SharedPreferences wrapper held in a lazily created holder singleton. init must be
 * called with a Context before putBoolean or getBoolean, because both use mSP, which stays null
 * until then.
 */
package com.telsara.boot.protocol;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences
 */
public class SpUtil {

    private Context mContext;
    private SharedPreferences mSP;
    public static final String PRIVACY_PASS = "privacyPass";

    private SpUtil(){

    }

    private static class Holder{
        private static  SpUtil sINSTANCE = new SpUtil();
    }

    public static SpUtil getInstance(){
        return Holder.sINSTANCE;
    }


    public void init(Context context){
      this.mContext = context;
      // All keys are stored in the private "oppo_demo" preferences file.
      this.mSP = this.mContext.getSharedPreferences("oppo_demo", Context.MODE_PRIVATE);
    }

    public void putBoolean(String key , boolean value){
        this.mSP.edit().putBoolean(key,value).apply();
    }

    public boolean getBoolean(String key, Boolean defaultValue) {
        return this.mSP.getBoolean(key,defaultValue);
    }

}
