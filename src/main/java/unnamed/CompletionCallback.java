/*
 * Records the outcome of an asynchronous result on the owning tracker's state: -1 after a failure,
 * 1 after a success.
 */
package unnamed;

final class CompletionCallback implements ResultCallback {

    final StateTracker owner;

    CompletionCallback(StateTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Throwable error) {
        StateTracker.stateOf(owner).set(-1);
    }

    @Override
    public final void onSuccess(Object result) {
        StateTracker.stateOf(owner).set(1);
    }
}
