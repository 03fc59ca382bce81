/*
 * Growable list of primitive longs that avoids boxing; only the first count slots of elements hold
 * values.
 */
package unnamed;

import java.util.Arrays;

public final class LongArrayList {
   private long[] elements;
   private int count;

   public LongArrayList(int capacity) {
      this.elements = new long[capacity];
   }

   public final int size() {
      return this.count;
   }

   public final long get(int index) {
      // Bounds are checked against count, not against the array length, so spare capacity can't be
      // read.
      if (index >= 0 && index < this.count) {
         return this.elements[index];
      } else {
         StringBuilder message = new StringBuilder();
         message.append("Invalid index ");
         message.append(index);
         message.append(", size is ");
         message.append(this.count);
         throw new IndexOutOfBoundsException(message.toString());
      }
   }

   public final void add(long value) {
      int size = this.count;
      long[] current = this.elements;
      if (size == current.length) {
         // Doubles the capacity, with a minimum of 1 so a list created with capacity 0 can grow: 0
         // becomes 1, and 4 becomes 8.
         this.elements = Arrays.copyOf(current, Math.max(size + size, 1));
      }

      // Re-read after growth, because writing to the old array would lose the value.
      current = this.elements;
      size = this.count++;
      current[size] = value;
   }

   public final void addAll(long[] values) {
      int newSize = this.count + values.length;
      long[] current = this.elements;
      int capacity = current.length;
      if (newSize > capacity) {
         // Grows to the larger of double the capacity and the needed size: capacity 4 holding 3
         // items, plus 10 new ones, gives max(8, 13) = 13.
         this.elements = Arrays.copyOf(current, Math.max(capacity + capacity, newSize));
      }

      System.arraycopy(values, 0, this.elements, this.count, values.length);
      this.count = newSize;
   }
}
