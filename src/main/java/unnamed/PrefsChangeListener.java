/*
 * Reacts to changes in one named preferences file: if any watch config held by the owning registry
 * lists the changed key under that file name, the runtime settings are marked not up to date.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Set;

final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  private final String prefKey;
  
  final SharedPrefsRegistry owner;
  
  public PrefsChangeListener(SharedPrefsRegistry owner, String prefKey) {
    this.owner = owner;
    this.prefKey = prefKey;
  }
  
  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Locks the registry, the same monitor its synchronized addConfig uses, so the config list
    // cannot grow during this iteration.
    synchronized (this.owner) {
      for (PrefsWatchConfig configInfo : SharedPrefsRegistry.getConfigs(this.owner)) {
        if (configInfo.keysByPrefsName.containsKey(this.prefKey) && ((Set<String>)configInfo.keysByPrefsName.get(this.prefKey)).contains(key))
          RuntimeRegistry.current().settings().setUpToDate(false); 
      } 
    } 
  }
}
