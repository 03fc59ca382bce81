package unnamed;

abstract class SingletonHolder {
   static final SharedState instance = new SharedState();
}
