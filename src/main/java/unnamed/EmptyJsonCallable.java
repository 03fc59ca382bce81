/*
 * Ignores its source and yields, on each call, a JsonResult wrapping a new empty JSONObject.
 */
package unnamed;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class EmptyJsonCallable implements Callable {
   public EmptyJsonCallable(JsonTaskSource source) {
   }

   @Override
   public final Object call() {
      return new JsonResult(new JSONObject());
   }
}
