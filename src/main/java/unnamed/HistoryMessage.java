package unnamed;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class HistoryMessage extends GeneratedMessageLite implements ProtoMessage {
   public static final int HISTORY_FIELD_NUMBER = 1;
   private static volatile ProtoParser PARSER;
   private static final HistoryMessage DEFAULT_INSTANCE = new HistoryMessage();
   private Internal.ProtobufList history_ = GeneratedMessageLite.emptyProtobufList();

   static {
      GeneratedMessageLite.registerDefaultInstance(HistoryMessage.class, DEFAULT_INSTANCE);
   }

   private HistoryMessage() {
   }

   static void addAllHistory(HistoryMessage message, Iterable values) {
      message.addAll(values);
   }

   static void addHistory(HistoryMessage message, int index, HistoryEntry entry) {
      message.add(index, entry);
   }

   static void clearHistory(HistoryMessage message) {
      message.clear();
   }

   static HistoryMessage defaultInstanceForBuilder() {
      return DEFAULT_INSTANCE;
   }

   private void addAll(Iterable values) {
      this.ensureHistoryMutable();
      AbstractMessageLite.addAll(values, this.history_);
   }

   private void add(int index, HistoryEntry entry) {
      entry.getClass();
      this.ensureHistoryMutable();
      this.history_.add(index, entry);
   }

   private void clear() {
      this.history_ = GeneratedMessageLite.emptyProtobufList();
   }

   private void ensureHistoryMutable() {
      Internal.ProtobufList history = this.history_;
      if (!history.isModifiable()) {
         this.history_ = GeneratedMessageLite.mutableCopy(history);
      }

   }

   public static HistoryMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static HistoryMessage parseFrom(InputStream stream) throws IOException {
      return (HistoryMessage)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
   }

   public List getHistoryList() {
      return this.history_;
   }

   @Override
   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new HistoryMessage();
      case NEW_BUILDER:
         return new HistoryMessage.Builder();
      case BUILD_MESSAGE_INFO:
         return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"history_", HistoryEntry.class});
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         ProtoParser parser = PARSER;
         if (parser == null) {
            synchronized (HistoryMessage.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
         return (byte)1;
      default:
         throw null;
      }
   }

   public static final class Builder extends GeneratedMessageLite.Builder implements ProtoMessage {
      private Builder() {
         super(HistoryMessage.defaultInstanceForBuilder());
      }

      public HistoryMessage.Builder addAllHistory(Iterable values) {
         this.copyOnWrite();
         HistoryMessage.addAllHistory((HistoryMessage)this.instance, values);
         return this;
      }

      public HistoryMessage.Builder addHistory(int index, HistoryEntry entry) {
         this.copyOnWrite();
         HistoryMessage.addHistory((HistoryMessage)this.instance, index, entry);
         return this;
      }

      public HistoryMessage.Builder clearHistory() {
         this.copyOnWrite();
         HistoryMessage.clearHistory((HistoryMessage)this.instance);
         return this;
      }
   }
}
