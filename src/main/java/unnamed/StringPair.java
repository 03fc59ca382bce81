/*
 * Immutable key-value entry of two strings; both getters return exactly what the constructor
 * received, nulls included.
 */
package unnamed;

public final class StringPair extends KeyValueEntry {
   private final String key;
   private final String value;

   public StringPair(String key, String value) {
      this.key = key;
      this.value = value;
   }

   @Override
   public final String getKey() {
      return this.key;
   }

   @Override
   public final String getValue() {
      return this.value;
   }
}
