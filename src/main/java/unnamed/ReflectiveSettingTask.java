/*
 * Calls a reflectively resolved static method with the single value from a value source, and
 * stores the returned int, converted to a StatusCode, on the inherited builder.
 */
package unnamed;

import com.google.android.gms.internal.ads.v;

import java.lang.reflect.InvocationTargetException;

public final class ReflectiveSettingTask extends ReflectedCallTask {
  private final ValueSource params;
  
  public ReflectiveSettingTask(ReflectionContext context, String name, String signature, v info, int index, int level, ValueSource params) {
    super(context, "YKQeaDOOJVYHYUK9Ci1tFvlnBAOpZht8/yLFuhAxLhcKuJay9vHjP+2zexHIKVEK", 
        "wbzNkREEDJTKf6ocL1NI4RyoZkRM8VXZy0kVyFaQp5o=", info, index, 94);
    this.params = params;
  }
  
  @Override
  protected final void performCall() throws IllegalAccessException, InvocationTargetException {
    // The null receiver makes this a static call; a non-Integer result throws ClassCastException
    // and a null result throws NullPointerException on unboxing.
    int i = ((Integer)this.method.invoke(null, new Object[] { this.params.getValue() })).intValue();
    synchronized (this.builder) {
      this.builder.setStatusCode(StatusCode.fromValue(i));
      return;
    } 
  }
}
