/*
 * Creates an Activity by class name through a supplied AppComponentFactory; any class-loading or
 * instantiation exception from that factory propagates unchanged to the caller.
 */
package lib.page.core;

import android.app.Activity;
import android.app.AppComponentFactory;
import android.content.Intent;

public abstract class ActivityFactory {
    public static Activity instantiateActivity(AppComponentFactory appComponentFactory, ClassLoader classLoader, String className, Intent intent) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        return appComponentFactory.instantiateActivity(classLoader, className, intent);
    }
}
