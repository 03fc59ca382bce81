/*
 * Declares three callbacks, for destroy, pause and resume, with no return values.
 */
package unnamed;

public interface LifecycleListener {
    void onDestroy();

    void onPause();

    void onResume();
}
