package com.dalvera.vidal;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dalvera.vidal.standin.CalendarStandIn;
import com.dalvera.vidal.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher would, under Robolectric, with the stand-ins from stubs/ (the
 * server and the calendar), and prints what the first screen shows. README tells how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Robolectric.setupContentProvider(CalendarStandIn.class, "com.android.calendar");

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        Class<? extends Activity> activity = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(activity, launcher).setup().get();
        AppHarness.waitFor(() -> true);
        System.out.println(activity.getSimpleName() + " shows: " + AppHarness.texts(screen.getWindow().getDecorView()));
    }
}
