/*
 * Wraps one element in a one-item list through Kotlin's listOf.
 */
package unnamed;

import java.util.List;

public abstract class ListUtils {
   public static List singletonList(Object element) {
      return kotlin.collections.CollectionsKt.listOf(new Object[]{element});
   }
}
