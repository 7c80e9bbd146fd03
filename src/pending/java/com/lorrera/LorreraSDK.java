package com.lorrera;

import android.content.Context;
import android.text.TextUtils;

import com.telvilia.ads.AdsContext;
import com.lorrera.adapters.AdViewAdapter;
import com.lorrera.adapters.DTExchangeAdapter;
import com.lorrera.adapters.InMobiAdapter;
import com.lorrera.adapters.LevelPlayAdapter;
import com.lorrera.adapters.PangleAdapter;
import com.lorrera.adapters.UnityAdapter;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.SpManager;
import com.lorrera.sdk.CommonUtils;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Constructor;

/**
 * Lazily created holder for SDK settings, with setters that each start one ad-network adapter. The
 * static initSDK refreshes the cached ADID and user agent when they are empty, then builds
 * AdsContext once. Every adapter start catches its exception and logs it instead of rethrowing, so
 * one missing network does not stop the others.
 */
public class LorreraSDK {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static LorreraSDK instance;
    /**
     * Static, so the value set through any instance is shared by all callers.
     */
    public static boolean isFullScreenMode;
    /**
     * Set only after AdsContext is built, so a failed attempt is tried again on the next initSDK
     * call.
     */
    private static boolean isInited;
    
    protected boolean isTestMode = false;
    protected boolean isLogPrint = false;
    protected String unityGameId = "";
    protected String levelPlaySDKAppKey = "";

    public static LorreraSDK getInstance() {
        if (instance == null) {
            instance = new LorreraSDK();
        }

        return instance;
    }


    //sdk init
    //LorreraSDK 를 사용하기 전에 필수로 1번 init해주어야 합니다.
    public static void initSDK(Context aContext) {
    	// These cache checks run before the isInited guard, so every call retries the ADID and
    	// user-agent lookups while the stored values are empty.
    	String adid = SpManager.getString(aContext, "Key.ADID");
    	
    	LogPrint.d("initSDK - adid : "+adid);
    	
    	if (TextUtils.isEmpty(adid)) {
    		CommonUtils.getAdId(aContext);
    	}
    	
    	String ua = SpManager.getString(aContext, "Key.USER_AGENT");
    	if (TextUtils.isEmpty(ua)) {
    		CommonUtils.setUserAgent(aContext);
    	}
         if (isInited) {
             return;
         }
         
         try {
        	 // Java rejects a catch of a checked exception that the try body cannot throw; this
        	 // never-taken throw makes the ClassNotFoundException catch below legal.
        	 if (false) throw new ClassNotFoundException();

        	AdsContext.Companion lCompanion = AdsContext.o;
        	Class<?>[] paramType = {Context.class};
        	// getConstructor finds only a public constructor with exactly one Context parameter,
        	// and newInstance calls it with aContext.
        	Constructor lConstructor = AdsContext.class.getConstructor(paramType);
        	lConstructor.newInstance(aContext);
         
             LogPrint.d("initSDK - Coupang SDK init success");
             isInited = true;
         } catch (ClassNotFoundException orIgnore) {
             LogPrint.d("initSDK - Coupang SDK init fail : ClassNotFoundException");
         } catch (Exception e) {
             LogPrint.d("initSDK - Coupang SDK init fail");
        	 LogPrint.d(e.getLocalizedMessage());
         }
    }



    public boolean isShowLog() {
        return isLogPrint;
    }


    public boolean isTestMode() {
        return isTestMode;
    }


    /**
     * As with the other key setters, a failure inside the adapter is only logged, and the call
     * returns normally.
     */
    public void setADViewAppKey(final String aAppKey) {
        try {
            AdViewAdapter.initSDK(aAppKey);
        } catch (Exception e) {
            LogPrint.d("initSDK - ADVIEW SDK init fail - "+e.getLocalizedMessage());
        }
    }


    public void setDTExChangeAppKey(final String aAppKey) {
        try {
            DTExchangeAdapter.initSDK(aAppKey);
        } catch (Exception e) {
            LogPrint.d("initSDK - DTExchange Ad SDK init fail - "+e.getLocalizedMessage());
        }
    }


    /**
     * Writes the static field, so the mode applies globally and not only to this instance.
     */
    public void setFullScreenMode(boolean aMode) {
        isFullScreenMode = aMode;
    }


    public void setInMobiAppKey(final String aAppKey) {
        try {
            InMobiAdapter.initSDK(aAppKey);
        } catch (Exception e) {
            LogPrint.d("initSDK - InMobi Ad SDK init fail - "+e.getLocalizedMessage());
        }
    }


    public void setLevelPlayAppKey(Context aContext, String aAppKey) {
        // The key is stored before the init attempt, so it is kept even when the adapter fails to
        // start.
        this.levelPlaySDKAppKey = aAppKey;
        
        try {
        	// Checks that the LevelPlay class is present; if it is not, the adapter call is
        	// skipped and the ClassNotFoundException branch logs it.
        	Class.forName("com.unity3d.mediation.LevelPlay");
        	
        	LevelPlayAdapter.initSDK(aContext, aAppKey);

            LogPrint.d("levelPlay init success");
        } catch (ClassNotFoundException orIgnore) {
            LogPrint.d("initSDK - LevelPlay Ad SDK init fail - ClassNotFoundException");
        } catch (Exception e) {
       	 LogPrint.d("initSDK - LevelPlay Ad SDK init fail - "+e.getLocalizedMessage());
        }
    }


    /**
     * Keeps the LogPrint switch and the flag read by isShowLog in step.
     */
    public void setLogPrint(boolean aUse) {
        LogPrint.setLogPrint(aUse);

        isLogPrint = aUse;
    }


    public void setPangleAppKey(final String aAppKey) {
        try {
            PangleAdapter.initSDK(aAppKey);
        } catch (Exception e) {
            LogPrint.d("initSDK - Pangle Ad SDK init fail - "+e.getLocalizedMessage());
        }
    }



    /**
     * Changes only the flag; adapters that are already started are not started again.
     */
    public void setTestMode(boolean aUse) {
        isTestMode = aUse;
    }


    public void setUnityGameId(Context aContext, String aGameId) {
        this.unityGameId = aGameId;
        
        try {
	        // Same never-taken throw, so the ClassNotFoundException catch compiles.
	        if (false) throw new ClassNotFoundException();
        	
	        UnityAds lRef = UnityAds.INSTANCE;
	        
	        UnityAdapter.initSDK(aContext, aGameId);
        } catch (ClassNotFoundException orIgnore) {
           LogPrint.d("initSDK - Unity Ad SDK init fail - ClassNotFoundException");
       } catch (Exception e) {
    	   LogPrint.d("initSDK - Unity Ad SDK init fail - "+e.getLocalizedMessage());
       }
    }
}
