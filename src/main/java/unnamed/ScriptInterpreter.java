/*
 * Runs script opcodes in the 6500 range against the interpreter's shared int and string stacks,
 * and has two small helpers that set login text and post a chat line. executeOpcode pops its
 * operands from Interpreter.intStack through the pointer ItemContainerStore.lastContainerId. It
 * pushes results there, or onto Interpreter.stringStack through Interpreter.stringStackSize; both
 * pointers are stored encoded, so every access multiplies them back before indexing. Several
 * opcodes push the same six-value record taken from FlagHolder or ThreadLocker.worlds, or a fixed
 * default record when none applies. A RuntimeException, including the IllegalStateException raised
 * by the guard checks when guard is 1 or less, is rethrown through ErrorWrapper.wrapError with a
 * tag for each method.
 */
package unnamed;

public class ScriptInterpreter {
   static final int ZERO = 0;
   static final int MAX_LEVEL = 100;
   static final int TYPE_COUNT = 3;
   public static final int BUFFER_SIZE = 13;
   /**
    * A bitmask for the first 23 bits of an integer
    */
   static final int MASK_23 = 0x7fffff;

   /**
    * Runs one script opcode. Returns 1 when the opcode was handled here, 2 otherwise.
    * The stack pointers hold encoded values, so each push or pop moves them by a fixed encoded step.
    */
   static int executeOpcode(int opcode, OpcodeContext context, boolean isLoggedIn, byte guard) {
      try {
         if (opcode == 6500) {
            if(guard <=1){throw new IllegalStateException();}
            // The push slot is reserved before the download is polled, so the int pointer moves up
            // by one whatever the poll returns; the result is written into that slot afterwards.
            int index = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
            int value;
            // Pushes 1 when the entry data is loaded and 0 otherwise, so scripts always get a
            // defined result. Each call polls the world list download (GameUtils2.loadWorldList).
            if (GameUtils2.loadWorldList(-124648200)) {
               if(guard <=1){throw new IllegalStateException();}
               value = 1;
            } else {
               value = 0;
            }
            Interpreter.intStack[index] = value;

            return 1;
         } else if (6501 == opcode) {
            if(guard <=1){throw new IllegalStateException();}
            // Pairs with 6502, which takes its entry from FlagHolder.nextWorld instead; both push
            // the same record layout and the same default record.
            FlagHolder entry = FlagHolder.getFirstWorld();
            if (null != entry) {
               if(guard <=1){throw new IllegalStateException();}
               // Record push order is int id, int type mask, string address, int location, int
               // player count, string activity, each multiplied back from its stored form. A
               // script popping the record reads the ints and strings each in reverse, so activity
               // and player count come off first.
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = entry.id * 672790153;
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = entry.typeMask * -642744033;
               // String pushes move stringStackSize by subtracting its encoded step; 6522 and 6523
               // undo one such push by subtracting the negated step.
               Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = entry.address;
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 27213729 * entry.location;
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = entry.playerCount * 1855698949;
               Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = entry.activity;
            } else {
               // With no entry, the same six slots are pushed with id -1 and zero or empty values,
               // so the stack depth after the opcode is the same either way and scripts can test
               // the id against -1.
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -1;
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
               Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = "";
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
               Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = "";
            }

            return 1;
         } else if (6502 == opcode) {
            if(guard <=1){throw new IllegalStateException();}
            FlagHolder entry = FlagHolder.nextWorld();
            if (entry != null) {
               if(guard <=1){throw new IllegalStateException();}
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 672790153 * entry.id;
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -642744033 * entry.typeMask;
               Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = entry.address;
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 27213729 * entry.location;
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = entry.playerCount * 1855698949;
               Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = entry.activity;
            } else {
               // Same default record as 6501, pushed when nextWorld returns null, so the stack
               // depth stays fixed.
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -1;
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
               Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = "";
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
               Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = "";
            }

            return 1;
         } else if (6506 == opcode) {
            // Pops the id to search for: a pop decrements the pointer and then reads the new top
            // slot, the mirror of the push form, which increments and writes one slot below.
            int targetId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
            FlagHolder found = null;
            int index = 0;

            // Linear scan: continue steps to the next index on a mismatch, and the body falls
            // through to the push and return once a match is found or the index reaches the count.
            // If ids repeat, the first match wins; with a count of 3 and no match, index reaches
            // 3, found stays null and the default record is pushed.
            while (true) {
               // FlagHolder.worldCount is stored encoded, so it is multiplied back before being used as
               // a bound.
               if (index < FlagHolder.worldCount * 1482013367) {
                  if(guard <=1){throw new IllegalStateException();}
                  if (672790153 * ThreadLocker.worlds[index].id != targetId) {
                     ++index;
                     continue;
                  }
                  if(guard <=1){throw new IllegalStateException();}
                  found = ThreadLocker.worlds[index];
               }

               if (found != null) {
                  if(guard <=1){throw new IllegalStateException();}
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 672790153 * found.id;
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -642744033 * found.typeMask;
                  Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = found.address;
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = found.location * 27213729;
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 1855698949 * found.playerCount;
                  Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = found.activity;
               } else {
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -1;
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
                  Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = "";
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
                  Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = "";
               }

               return 1;
            }
         } else if (opcode == 6507) {
            if(guard <=1){throw new IllegalStateException();}
            // 307523660 is four int-pointer steps (4 × 76880915), so this pops four operands at
            // once; the reads below take them in push order from the new base, base+0 being the
            // first one pushed.
            ItemContainerStore.lastContainerId -= 307523660;
            int firstValue = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
            // A flag counts as true only for exactly 1; any other value, such as 2 or -1, gives
            // false.
            boolean firstFlag = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1] == 1;
            int secondValue = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 2];
            boolean secondFlag;
            if (1 == Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 3]) {
               if(guard <=1){throw new IllegalStateException();}
               secondFlag = true;
            } else {
               secondFlag = false;
            }

            // Nothing is pushed, so this opcode consumes four ints and leaves no result on either
            // stack.
            FlagHolder.sortAllWorlds(firstValue, firstFlag, secondValue, secondFlag);
            return 1;
         } else if (opcode == 6511) {
            if(guard <=1){throw new IllegalStateException();}
            int index = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
            // Both bounds are checked before indexing: a negative index, or one at or past the
            // decoded worldCount, falls through to the default record instead of throwing. With 10
            // entries, index 10 yields id -1.
            if (index >= 0) {
               if(guard <=1){throw new IllegalStateException();}
               if (index < FlagHolder.worldCount * 1482013367) {
                  if(guard <=1){throw new IllegalStateException();}
                  FlagHolder entry = ThreadLocker.worlds[index];
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = entry.id * 672790153;
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = entry.typeMask * -642744033;
                  Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = entry.address;
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = entry.location * 27213729;
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = entry.playerCount * 1855698949;
                  Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = entry.activity;
                  // Returns early, so the default record below is pushed only for out-of-range
                  // indexes.
                  return 1;
               }
            }

            Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -1;
            Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
            Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = "";
            Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
            Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
            Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = "";
            return 1;
         } else if (6512 == opcode) {
            // Pops one int; the flag becomes true only when that int equals 1.
            client.preferenceFlag = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1;
            return 1;
         } else if (6513 == opcode) {
            if(guard <=1){throw new IllegalStateException();}
            // 153761830 is two int-pointer steps, popping the id and the key together; the id was
            // pushed first, so it sits at the base slot.
            ItemContainerStore.lastContainerId -= 153761830;
            int itemId = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
            int showQuantity = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1];
            // The key's definition decides the result type. A string-valued key ends with two ints
            // popped and one string pushed; any other key ends with two ints popped and one int
            // pushed, using the definition's default int after it is multiplied back.
            ParamDefinition definition = ParamDefinition.lookup(showQuantity, -2088338742);
            if (ParamDefinition.isStringValued(definition, (byte) -93)) {
               Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = ParamDefinition.stringParam(ClanMember.loadDefinition(itemId, 0).paramTable, showQuantity, definition.defaultString);
            } else {
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = ParamDefinition.intParam(ClanMember.loadDefinition(itemId, 0).paramTable, showQuantity, definition.defaultInt * 1454455119);
            }
            return 1;
         } else if (6514 == opcode) {
            if(guard <=1){throw new IllegalStateException();}
            // Same two-operand form as 6513, but the param table comes from
            // DefinitionLoader.getLocDefinition(itemId, 0).params.
            ItemContainerStore.lastContainerId -= 153761830;
            int itemId = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
            int showQuantity = Interpreter.intStack[1 + 502205979 * ItemContainerStore.lastContainerId];
            ParamDefinition definition = ParamDefinition.lookup(showQuantity, -2088338742);
            if (ParamDefinition.isStringValued(definition, (byte) -46)) {
               if(guard <=1){throw new IllegalStateException();}
               Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = ParamDefinition.stringParam(DefinitionLoader.getLocDefinition(itemId, 0).params, showQuantity, definition.defaultString);
            } else {
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = ParamDefinition.intParam(DefinitionLoader.getLocDefinition(itemId, 0).params, showQuantity, 1454455119 * definition.defaultInt);
            }
            return 1;
         } else if (opcode == 6515) {
            if(guard <=1){throw new IllegalStateException();}
            // Same two-operand form as 6513, with the params taken from
            // ItemLoader.loadCachedEntry(itemId, 0).
            ItemContainerStore.lastContainerId -= 153761830;
            int itemId = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
            int showQuantity = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1];
            ParamDefinition definition = ParamDefinition.lookup(showQuantity, -2088338742);
            if (ParamDefinition.isStringValued(definition, (byte) -38)) {
               if(guard <=1){throw new IllegalStateException();}
               Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = ParamDefinition.stringParam(ItemLoader.loadCachedEntry(itemId, 0).params, showQuantity, definition.defaultString);
            } else {
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = ParamDefinition.intParam(ItemLoader.loadCachedEntry(itemId, 0).params, showQuantity, definition.defaultInt * 1454455119);
            }
            return 1;
         } else if (6516 == opcode) {
            if(guard <=1){throw new IllegalStateException();}
            // Same two-operand form as 6513, with the param table taken from
            // ParamDefinition.structParams(itemId).
            ItemContainerStore.lastContainerId -= 153761830;
            int itemId = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
            int showQuantity = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1];
            ParamDefinition definition = ParamDefinition.lookup(showQuantity, -2088338742);
            if (ParamDefinition.isStringValued(definition, (byte) -71)) {
               if(guard <=1){throw new IllegalStateException();}
               Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = ParamDefinition.stringParam(ParamDefinition.structParams(itemId), showQuantity, definition.defaultString);
            } else {
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = ParamDefinition.intParam(ParamDefinition.structParams(itemId), showQuantity, definition.defaultInt * 1454455119);
            }
            return 1;
         } else if (opcode == 6518) {
            // The slot is reserved before the flag is read; the opcode pushes 1 for true and 0 for
            // false.
            int index = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
            int value;
            if (client.alternateLayout) {
               if(guard <=1){throw new IllegalStateException();}
               value = 1;
            } else {
               value = 0;
            }
            Interpreter.intStack[index] = value;
            return 1;
         } else if (6519 == opcode) {
            if(guard <=1){throw new IllegalStateException();}
            // layoutType is stored encoded; the product pushed is its plain value.
            Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = client.layoutType * 1144329113;
            return 1;
         } else if (opcode == 6520) {
            // 6520 and 6521 are accepted and return 1 without touching either stack, so they leave
            // the stack depth unchanged.
            if(guard <=1){throw new IllegalStateException();}
            return 1;
         } else if (6521 == opcode) {
            if(guard <=1){throw new IllegalStateException();}
            return 1;
         } else if (6522 == opcode) {
            if(guard <=1){throw new IllegalStateException();}
            // Discards one string and one int without using them: subtracting the negated string
            // step undoes one string push, and subtracting the int step pops one int.
            Interpreter.stringStackSize -= -743223397;
            ItemContainerStore.lastContainerId -= 76880915;
            return 1;
         } else if (6523 == opcode) {
            if(guard <=1){throw new IllegalStateException();}
            // Same discard as 6522: one string and one int are dropped.
            Interpreter.stringStackSize -= -743223397;
            ItemContainerStore.lastContainerId -= 76880915;
            return 1;
         } else if (6524 == opcode) {
            if(guard <=1){throw new IllegalStateException();}
            // Takes no input and pushes the constant -1.
            Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -1;
            return 1;
         } else if (6525 == opcode) {
            if(guard <=1){throw new IllegalStateException();}
            // 6525 and 6526 both take no input and push the constant 1.
            Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 1;
            return 1;
         } else if (opcode == 6526) {
            if(guard <=1){throw new IllegalStateException();}
            Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 1;
            return 1;
         } else if (6527 == opcode) {
            // Pushes client.entryTotal after multiplying it back from its stored form.
            Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -1207146091 * client.entryTotal;
            return 1;
         } else if (opcode == 6531) {
            if(guard <=1){throw new IllegalStateException();}
            // Pushes two constants, 236 first and then 1, so 1 ends on top.
            Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 236;
            Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 1;
            return 1;
         } else {
            // Unhandled opcodes return 2 and leave both stacks and their pointers untouched.
            return 2;
         }
      } catch (RuntimeException e) {
         // Each RuntimeException, including a guard's IllegalStateException, is rethrown wrapped
         // with a tag for this method; pointer moves made before the throw are not undone.
         throw ErrorWrapper.wrapError(e, "mn.bb(" + ')');
      }
   }


   /**
    * Stores the three login message lines as given, with no checks.
    */
   static void setLoginMessages(String line1, String line2, String line3, int guard) {
      try {
         // The values go into static SessionConfig fields, so the last call wins for every later
         // reader.
         SessionConfig.loginName = line1;
         SessionConfig.loginSecret = line2;
         SessionConfig.loginExtra = line3;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "mn.aa(" + ')');
      }
   }

   /**
    * Posts the message to chat as type 30 with an empty name and appends
    * StringTable.playerNoticeSuffix; by Java string concatenation, a null message becomes the text
    * "null" before the suffix.
    */
   static final void printMessage(String message, int guard) {
      try {
         IdComparator.addChatMessage(30, "", message + StringTable.playerNoticeSuffix, (byte) 119);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "mn.ac(" + ')');
      }
   }

   /**
    * Always throws, so the class is never instantiated and is used only through its static
    * members.
    */
   ScriptInterpreter() throws Throwable {
      throw new Error();
   }
}
