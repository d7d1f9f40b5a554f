package com.galbevio.app;

import android.content.ComponentName;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.galbevio.app.base.BaseApplication;
import com.nesp.android.cling.service.ClingUpnpService;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Shadows;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The app under test: ARouter, Glide, EventBus and the database keep static singletons, which are reset
 * after each test so that the next one starts as a new process would.
 */
public class TestApplication extends BaseApplication implements TestLifecycleApplication {

    /** The DLNA service binds as on a device: Robolectric hands out the stand-in's binder. */
    @Override
    public void beforeTest(Method method) {
        Shadows.shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, ClingUpnpService.class),
                new ClingUpnpService().onBind(null));
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        try {
            ARouter.openDebug();
            ARouter.getInstance().destroy();
        } catch (InitException notStarted) {
            // the test did not get past the consent dialog
        }
        Glide.tearDown();
        mDaoMaster = null;
        mDaoSession = null;
        try {
            for (String name : new String[]{"mDbHelper", "db"}) {
                java.lang.reflect.Field field = BaseApplication.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
