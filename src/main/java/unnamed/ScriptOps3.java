/*
 * Executes three script opcodes against the shared Interpreter int and string stacks, looking up
 * keyed values in PrefTables definitions loaded through DefinitionLoader3. It returns 1 for a
 * handled opcode and 2 for any other. Opcode 3400 looks up a string by key, 3408 checks group and
 * type before looking up a string or an int, and 3411 pushes a definition's getIntValue result.
 * ClanChat addEntry and four flush methods over this class's own cache complete it.
 */
package unnamed;

public class ScriptOps3 extends RegionBase {
   /**
    * A guard of 3 or more makes every handled opcode throw before it touches the stacks.
    */
   static int runScriptOp(int opcode, OpcodeContext ctx, boolean flag, byte guard) {
      try {
         if(opcode == 3400) {
            if(guard >= 3) {
               throw new IllegalStateException();
            } else {
               // 153761830 is twice the one-slot push step 76880915, so two operands are popped:
               // the definition id at the new pointer and the key just above it.
               ItemContainerStore.lastContainerId -= 153761830;
               int definitionId = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
               int key = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1];
               PrefTables definition = DefinitionLoader3.loadDefinition(definitionId, -1444264806);
               // The type check rejects only when guard is 3 or more, and then by throwing;
               // otherwise any definition is searched.
               if(definition.type != 115 && guard >= 3) {
                  throw new IllegalStateException();
               } else {
                  int index;
                  // The scan is linear and stops at the first matching key, so later duplicates
                  // are never returned.
                  for(index = 0; index < definition.count * 834732523; ++index) {
                     if(definition.keys[index] == key) {
                        if(guard >= 3) {
                           throw new IllegalStateException();
                        }

                        Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = definition.stringValues[index];
                        // Clearing definition marks the key as found, which skips the default push
                        // below.
                        definition = null;
                        break;
                     }
                  }

                  // no matching key: push the default string
                  if(null != definition) {
                     if(guard >= 3) {
                        throw new IllegalStateException();
                     }

                     Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = definition.defaultString;
                  }

                  return 1;
               }
            }
         } else {
            if(3408 == opcode) {
               if(guard >= 3) {
                  throw new IllegalStateException();
               }

               // This is four times the push step, so group, type, definition id and key are
               // popped in that order from the bottom up.
               ItemContainerStore.lastContainerId -= 307523660;
               int groupId = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
               int type = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1];
               int definitionId = Interpreter.intStack[2 + 502205979 * ItemContainerStore.lastContainerId];
               int key = Interpreter.intStack[3 + 502205979 * ItemContainerStore.lastContainerId];
               PrefTables definition = DefinitionLoader3.loadDefinition(definitionId, -1114220818);
               if(definition.groupId == groupId) {
                  if(guard >= 3) {
                     throw new IllegalStateException();
                  }

                  if(type == definition.type) {
                     for(int index = 0; index < definition.count * 834732523; ++index) {
                        if(guard >= 3) {
                           throw new IllegalStateException();
                        }

                        if(definition.keys[index] == key) {
                           if(guard >= 3) {
                              throw new IllegalStateException();
                           }

                           // Type 115 selects the string stack and stringValues, and every other
                           // type goes to the int stack and intValues.
                           if(type == 115) {
                              if(guard >= 3) {
                                 throw new IllegalStateException();
                              }

                              Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = definition.stringValues[index];
                           } else {
                              Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = definition.intValues[index];
                           }

                           definition = null;
                           break;
                        }
                     }

                     if(null != definition) {
                        if(guard >= 3) {
                           throw new IllegalStateException();
                        }

                        if(type == 115) {
                           Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = definition.defaultString;
                        } else {
                           // defaultInt is stored multiplied and read back through 2134434211,
                           // like the other scaled fields.
                           Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 2134434211 * definition.defaultInt;
                        }
                     }

                     return 1;
                  }

                  if(guard >= 3) {
                     throw new IllegalStateException();
                  }
               }

               // group or type mismatch: push an empty value
               if(type == 115) {
                  if(guard >= 3) {
                     throw new IllegalStateException();
                  }

                  // Exactly one value is pushed on every path: when group 5 is asked for and group
                  // 7 is stored, type 115 pushes StringTable.emptyString and any other type pushes
                  // 0.
                  Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = StringTable.emptyString;
               } else {
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
               }

               return 1;
            } else if(3411 == opcode) {
               if(guard >= 3) {
                  throw new IllegalStateException();
               } else {
                  // The pointer is lowered and raised by the same step, so the stack depth ends
                  // where it started.
                  PrefTables definition = DefinitionLoader3.loadDefinition(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], -815794432);
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = definition.getIntValue((byte)-1);
                  return 1;
               }
            } else {
               return 2;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, new StringBuilder().append("hl.bv(").append(')').toString());
      }
   }

   public static void addEntry(ClanChat chat, ClanMember member) {
      chat.members.add(member);
      chat.sortedIndices = null;
   }

   /**
    * All four flush methods clear the same cache, which is separate from DefinitionLoader3.cache,
    * so none of them drops loaded definitions.
    */
   public static void flushPrimary() {
      cache.clear();
   }

   public static void flushSecondary() {
      cache.clear();
   }

   public static void flushTertiary() {
      cache.clear();
   }

   public static void flushQuaternary() {
      cache.clear();
   }

   /**
    * Always throws, so only the static members are used.
    */
   ScriptOps3() throws Throwable {
      throw new Error();
   }

   static LinkedCache cache = new LinkedCache(64);
   static final String SEPARATOR = ",";
}
