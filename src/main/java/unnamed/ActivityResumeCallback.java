/*
 * Holds one Activity and, whenever resumeActivity is handed a lifecycle callbacks object, reports
 * that same activity to it through onActivityResumed.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

final class ActivityResumeCallback implements ActivityCallbackDispatcher {
  ActivityResumeCallback(ActivityDispatchContext dispatchContext, Activity activity) {
    this.activity = activity;
  }
  
  final Activity activity;
  
  @Override
  public final void resumeActivity(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
    activityLifecycleCallbacks.onActivityResumed(this.activity);
  }
}
