package unnamed;

import java.util.concurrent.CancellationException;

public interface CancellableJob extends JobElement {
   CancellationException getCancellationException();
}
