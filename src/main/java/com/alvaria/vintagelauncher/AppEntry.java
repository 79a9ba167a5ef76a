/*
 * Wraps one launchable activity of an app, holding its ApplicationInfo and ResolveInfo, and works
 * out the display label and activity class name on demand. Callers must run loadLabel and
 * loadActivityName before the matching getters, which return null until then.
 */
package com.alvaria.vintagelauncher;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import java.io.File;

public class AppEntry
{
    private final Context context;
    private final ApplicationInfo appInfo;
    private final ResolveInfo resolveInfo;
    private final File apkFile;
    private String label, activityName;
    private String customName;
    private String pendingLabel;
    private boolean installed;

    public AppEntry(Context context, ApplicationInfo info, ResolveInfo r)
    {
        this.context = context;
        this.appInfo = info;
        this.resolveInfo = r;
        // The APK path is kept so that loadLabel can check on each call whether the package file
        // is still on disk.
        apkFile = new File(info.sourceDir);
    }

    public void setCustomName(String name)
    {
        customName = name;
    }

    public ApplicationInfo getApplicationInfo() { return appInfo; }

    public String getPackageName()
    {
        return getApplicationInfo().packageName;
    }

    public String getLabel()
    {
        return label;
    }

    public void loadLabel()
    {
        // Because && binds tighter than ||, this runs when label and pendingLabel are both null,
        // or whenever the app is not marked installed. Since installed starts false, the first
        // call always resolves a label, and a missing APK keeps it false so the next call checks
        // again.
        if(label==null && pendingLabel==null || !installed)
        {
            if(!apkFile.exists())
            {
                installed = false;
                label = appInfo.packageName;
            }else{
                installed = true;
                CharSequence labelSeq = resolveInfo.activityInfo.loadLabel(context.getPackageManager());
                label = (labelSeq != null) ? labelSeq.toString() : appInfo.packageName;
            }
        }
    }

    public String getActivityName()
    {
        return activityName;
    }

    public void loadActivityName()
    {
        activityName = this.resolveInfo.activityInfo.name;
    }
}
