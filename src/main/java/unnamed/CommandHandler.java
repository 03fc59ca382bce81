/*
 * Base for handlers that execute named script commands; commands holds the command names this
 * handler knows.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class CommandHandler {
   final List commands = new ArrayList();

   protected CommandHandler() {
   }

   /**
    * Never returns normally: a command found in commands throws UnsupportedOperationException
    * naming it, and any other throws IllegalArgumentException.
    */
   final ScriptValue rejectCommand(String command) {
      if (this.commands.contains(CommandNames.fromName(command))) {
         StringBuilder message = new StringBuilder();
         message.append("Command not implemented: ");
         message.append(command);
         throw new UnsupportedOperationException(message.toString());
      } else {
         throw new IllegalArgumentException("Command not supported");
      }
   }

   public abstract ScriptValue execute(String command, ScriptScope scope, List args);
}
