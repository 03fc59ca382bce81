/*
 * Contract for transforming a string input, with variants that also take a file, transform options
 * or a zzcj configuration.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzcj;

import java.io.File;

public interface StringTransformer {
   String transform(String input, TransformOptions options, zzcj config);

   String transformFile(File file, String input);

   String transformWith(String input, TransformOptions options);

   String transformFileWith(File file, String input, TransformOptions options);

   String transformPlain(String input);
}
