/*
 * Watches chosen preferences files: loadConfigs, when a flag allows, parses a flag value into a
 * map from file name to keys, registers one listener per file and stores the map as a config those
 * listeners consult.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class SharedPrefsRegistry {
  private final Map<String, PrefsChangeListener> listenersByName = new HashMap<>();
  
  private final List<PrefsWatchConfig> configs = new ArrayList<>();
  
  private final Context context;
  
  SharedPrefsRegistry(Context context) {
    this.context = context;
  }
  
  /**
   * Returns the live list, not a copy, so callers must hold the registry's lock while iterating
   * it.
   */
  static List<PrefsWatchConfig> getConfigs(SharedPrefsRegistry registry) {
    return registry.configs;
  }
  
  final synchronized void registerListener(String prefsName) {
    if (this.listenersByName.containsKey(prefsName))
      return; 
    SharedPreferences sharedPreferences = Objects.equals(prefsName, "__default__") ? PreferenceManager.getDefaultSharedPreferences(this.context) : this.context.getSharedPreferences(prefsName, 0);
    PrefsChangeListener prefsChangeListener = new PrefsChangeListener(this, prefsName);
    // Android holds preference change listeners only weakly, so this map also keeps each listener
    // alive.
    this.listenersByName.put(prefsName, prefsChangeListener);
    sharedPreferences.registerOnSharedPreferenceChangeListener(prefsChangeListener);
  }
  
  public final void loadConfigs() {
    if (!((Boolean)FlagStore.instance().getValue(FlagKeys.PREFS_WATCHING_ENABLED)).booleanValue())
      return; 
    RuntimeRegistry.utilities();
    String str = (String)FlagStore.instance().getValue(FlagKeys.WATCHED_PREFS);
    Map map = ConfigParser.parseKeyMap(str);
    // Listeners go in before the config, so a change arriving in between matches nothing; a
    // repeated call adds another config but no extra listener.
    for (String key : (Set<String>) map.keySet())
      registerListener(key); 
    addConfig(new PrefsWatchConfig(map));
  }
  
  final synchronized void addConfig(PrefsWatchConfig configInfo) {
    this.configs.add(configInfo);
  }
}
