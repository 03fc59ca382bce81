/*
 * Adapts a plain ExecutorService to Guava's listening interface: the inherited submit methods wrap
 * tasks in listenable futures and route them through execute, while execute and every lifecycle
 * call here pass straight to the wrapped executor.
 */
package unnamed;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

class DelegatingExecutorService extends com.google.common.util.concurrent.AbstractListeningExecutorService {

    private final ExecutorService delegate;

    DelegatingExecutorService(ExecutorService delegate) {
        // A null delegate fails here with NullPointerException rather than on first use.
        Objects.requireNonNull(delegate);
        this.delegate = delegate;
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.awaitTermination(timeout, unit);
    }

    @Override
    public final boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public final void shutdown() {
        delegate.shutdown();
    }

    @Override
    public final List<Runnable> shutdownNow() {
        return delegate.shutdownNow();
    }

    @Override
    public final void execute(Runnable command) {
        delegate.execute(command);
    }

    @Override
    public final String toString() {
        // Appends the delegate's own string in brackets so logs show which executor is wrapped.
        return super.toString() + "[" + delegate + "]";
    }
}
