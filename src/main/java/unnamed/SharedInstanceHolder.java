package unnamed;

abstract class SharedInstanceHolder {

    /**
     * Created once at class initialization; every access sees this same instance.
     */
    static final SharedObject sharedInstance = new SharedObject();
}
