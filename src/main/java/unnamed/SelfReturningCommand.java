package unnamed;

import java.util.List;

final class SelfReturningCommand extends ScriptFunction {
   SelfReturningCommand(ScriptModule module, String name) {
      super(name);
   }

   @Override
   public final ScriptValue call(ScriptScope scope, List args) {
      return this;
   }
}
