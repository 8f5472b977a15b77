/*
 * Finds the parent activity declared for an activity and builds an Intent that reaches it.
 * getParentActivityName reads the manifest, first the parentActivityName attribute and then the
 * PARENT_ACTIVITY meta-data key. Both Intent builders call it twice, once on the child to get the
 * parent's name and once on the parent itself. If the parent declares no parent of its own, the
 * result is a main-activity launch Intent; otherwise the Intent just targets the parent component.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.util.Log;

public abstract class ParentActivityResolver {
    public static Intent getParentIntent(BaseActivity activity) {
        // The activity's own answer wins, and the manifest lookup below runs only when that answer
        // is null.
        Intent parentActivityIntent = activity.getParentActivityIntent();
        if (parentActivityIntent != null) {
            return parentActivityIntent;
        }
        try {
            String parentActivityName = getParentActivityName(activity, activity.getComponentName());
            if (parentActivityName == null) {
                return null;
            }
            ComponentName componentName = new ComponentName(activity, parentActivityName);
            try {
                return getParentActivityName(activity, componentName) == null ? Intent.makeMainActivity(componentName) : new Intent().setComponent(componentName);
            } catch (PackageManager.NameNotFoundException e) {
                StringBuilder sb = new StringBuilder("getParentActivityIntent: bad parentActivityName '");
                sb.append(parentActivityName);
                sb.append("' in manifest");
                Log.e("NavUtils", sb.toString());
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the calling activity itself cannot be found, the error is rethrown unchecked; an
            // unknown parent name is only logged and yields null.
            throw new IllegalArgumentException(e);
        }
    }

    public static Intent getParentIntentForComponent(BaseActivity activity, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String parentActivityName = getParentActivityName(activity, componentName);
        if (parentActivityName == null) {
            return null;
        }
        // Unlike getParentIntent, this resolves the parent inside the child component's package
        // rather than the calling context's package.
        ComponentName parentComponentName = new ComponentName(componentName.getPackageName(), parentActivityName);
        return getParentActivityName(activity, parentComponentName) == null ? Intent.makeMainActivity(parentComponentName) : new Intent().setComponent(parentComponentName);
    }

    public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        // The lookup flags differ from API 29 on.
        ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, Build.VERSION.SDK_INT >= 29 ? 269222528 : 787072);
        String parentActivityName = activityInfo.parentActivityName;
        if (parentActivityName != null) {
            return parentActivityName;
        }
        BaseBundle metaData = activityInfo.metaData;
        if (metaData == null) {
            return null;
        }
        String string = metaData.getString("android.support.PARENT_ACTIVITY");
        if (string == null) {
            return null;
        }
        // A leading dot means the name is relative to the application package.
        if (string.charAt(0) != '.') {
            return string;
        }
        // For example, with application package p.q, the value ".Home" becomes "p.q.Home".
        return context.getPackageName() + string;
    }
}
