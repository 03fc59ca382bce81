/*
 * Holds an ad error as a code, a message, a domain and an optional nested cause, and converts it
 * either to the zze form or to JSON; toString pretty-prints the JSON form.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

import org.json.JSONException;
import org.json.JSONObject;

public class AdError {
   private final int code;
   private final String message;
   private final String domain;
   private final AdError cause;

   public AdError(int code, String message, String domain, AdError cause) {
      this.code = code;
      this.message = message;
      this.domain = domain;
      this.cause = cause;
   }

   public AdError(int code, String message, String domain) {
      this(code, message, domain, (AdError)null);
   }

   public int getCode() {
      return this.code;
   }

   public String getDomain() {
      return this.domain;
   }

   public String getMessage() {
      return this.message;
   }

   /**
    * Carries only one level of cause: the cause's code, message and domain are copied, but the
    * cause's own cause is not passed on.
    */
   public final zze toError() {
      zze causeError;
      if (this.cause == null) {
         causeError = null;
      } else {
         String causeDomain = this.cause.domain;
         String causeMessage = this.cause.message;
         causeError = new zze(this.cause.code, causeMessage, causeDomain, null, null);
      }

      return new zze(this.code, this.message, this.domain, causeError, null);
   }

   /**
    * Recurses through the whole cause chain, so an error with two nested causes yields three
    * nested objects; a missing cause is written as the string "null", not as JSON null.
    */
   public JSONObject toJson() throws JSONException {
      JSONObject json = new JSONObject();
      json.put("Code", this.code);
      json.put("Message", this.message);
      json.put("Domain", this.domain);
      AdError cause = this.cause;
      if (cause == null) {
         json.put("Cause", "null");
      } else {
         json.put("Cause", cause.toJson());
      }

      return json;
   }

   @Override
   public String toString() {
      String output;
      // toJson can throw JSONException, so a fixed message is returned instead of letting toString
      // fail; indent 2 gives multi-line output.
      try {
         output = this.toJson().toString(2);
      } catch (JSONException e) {
         output = "Error forming toString output.";
      }

      return output;
   }
}
