package unnamed;

/**
 * Abstract base that combines CoroutineContext2 with AdEventCallback and adds no members of its
 * own.
 */
abstract class AbstractAdListenerBase extends CoroutineContext2 implements AdEventCallback {
}
