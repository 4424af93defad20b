/*
 * Defines seven fixed constants, each pairing an ordinal with an id, and reports the id through
 * the IndexedEnum methods. Four accessors hand out those constants in one fixed order. The class
 * also carries static helpers that share no state with the constants: client error logging, a file
 * cache reset, a timestamp source kept from going backwards through Clock's statics, a script
 * opcode dispatcher that picks a handler by opcode range, and an archive prefetch that feeds one
 * file to ArchiveKind.loadTable. Several methods catch RuntimeException and rethrow it through
 * ErrorWrapper.wrapError with a fixed tag string.
 */
package unnamed;

public class Bounds implements IndexedEnum {

   static final Bounds FOURTH;
   static final Bounds ONE;
   static final Bounds SECOND;
   /**
    * Holds the constructor's id after multiplication by a constant; size and mapIndex multiply it
    * again before returning it.
    */
   final int rawId;
   static final Bounds THIRD;
   static final Bounds FIFTH;
   static final Bounds SIXTH;
   /**
    * NONE is the only constant with ordinal 0 and id -1. Its inline initializer runs before the
    * static block below, because static initializers execute in textual order.
    */
   static final Bounds NONE = new Bounds(0, -1);
   final int ordinal;
   public static final int CAPACITY = 32;
   static ByteStream[] pendingEntries;

   static {
      // Ordinals 1 to 6 take ids 2 to 6 and then 22, so the id is the ordinal plus one for every
      // constant except SIXTH.
      ONE = new Bounds(1, 2);
      SECOND = new Bounds(2, 3);
      THIRD = new Bounds(3, 4);
      FOURTH = new Bounds(4, 5);
      FIFTH = new Bounds(5, 6);
      SIXTH = new Bounds(6, 22);
   }

   /**
    * Builds a fresh array on each call, so a caller can change it without affecting others. The
    * order NONE, FOURTH, FIFTH, THIRD, SECOND, ONE, SIXTH is not ordinal order. Position 1 holds
    * FOURTH, whose ordinal is 4, so an array index must not be read as an ordinal.
    */
   static Bounds[] values() {
      return new Bounds[]{NONE, FOURTH, FIFTH, THIRD, SECOND, ONE, SIXTH};
   }

   @Override
   public int mapIndex(int ignored) {
      // Any RuntimeException is rethrown wrapped with a fixed tag, the same pattern the other
      // wrapped methods here use.
      try {
         return 63346991 * this.rawId;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "cc.ax(" + ')');
      }
   }

   /**
    * Clears the keys of the collection's nodes table and passes a constant byte to clearKeys.
    */
   public static void resetBuffer(NodeCollection collection) {
      collection.nodes.clearKeys((byte) 44);
   }

   @Override
   public int size() {
      // Returns the same value as mapIndex, derived from rawId with the same multiplier but
      // without the exception wrapping.
      return 63346991 * this.rawId;
   }

   /**
    * Logs a client error and then forwards it to the client's callbacks. The short argument is not
    * used.
    */
   public static void logClientError(String message, Throwable error, short ignored) {
      // A WrappedException with an empty message only wraps another error, so the cause is logged
      // in its place.
      if(error instanceof WrappedException && "".equals(error.getMessage())) {
         error = error.getCause();
      }

      // A null message picks the format without a placeholder, so no null text is inserted into
      // the line. Both forms pass the error as the last argument.
      if(message == null) {
         client.logger.error("Client error", error);
      } else {
         client.logger.error("Client error: {}", message, error);
      }

      // The callbacks receive the message as given, possibly null, together with the error after
      // the unwrapping above, so they see the same cause that was logged.
      client.instance.getCallbacks().error(message, error);
   }

   static Bounds[] valuesCopy() {
      return new Bounds[]{NONE, FOURTH, FIFTH, THIRD, SECOND, ONE, SIXTH};
   }

   /**
    * Empties FileCacheManager.fileCache; the int argument is not used.
    */
   public static void clearTable(int ignored) {
      try {
         FileCacheManager.fileCache.clear();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "cc.ax(" + ')');
      }
   }

   static Bounds[] allValues() {
      return new Bounds[]{NONE, FOURTH, FIFTH, THIRD, SECOND, ONE, SIXTH};
   }

   /**
    * Synchronized because it reads and then updates the shared Clock.lastTime and Clock.offset.
    * Two unsynchronized callers could both see the same backward step and add it to the offset
    * twice.
    */
   public static final synchronized long nextTimestamp(int ignored) {
      try {
         long now = System.currentTimeMillis();
         // a clock that went backwards adds the difference to the offset, so the result never decreases
         if(now < 3632817904326271175L * Clock.lastTime) {
            Clock.offset += 5046053216919182111L * (Clock.lastTime * 3632817904326271175L - now);
         }

         // Records this call's clock reading so that the next call compares against it. The stored
         // value comes from the raw reading, not from the adjusted result.
         Clock.lastTime = now * -6382367709987544841L;
         // The result is the raw reading shifted by the offset accumulated over every backward
         // step seen so far.
         return now + -1890963775521267489L * Clock.offset;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "cc.ac(" + ')');
      }
   }

   static Bounds[] valuesList() {
      return new Bounds[]{NONE, FOURTH, FIFTH, THIRD, SECOND, ONE, SIXTH};
   }

   // routes the opcode to the handler for its range; returns 2 when no range matches.
   // The groups whose ops no file holds (1400, 1700, 2400, 2700, 4100, 5100-5399, 6700, 6900,
   // 7600, 7700-7999, 13000) go to JsonContent.runNoOp, as 3700 does: not handled.
   static int dispatchCommand(int opcode, OpcodeContext script, boolean flag, byte guard) {
      // In each branch that tests guard, a value of zero or more throws IllegalStateException,
      // which the catch below wraps. Callers must pass a negative guard to reach those handlers.
      try {
         // Each test checks only an upper bound, so the branches must stay in ascending order; a
         // branch moved up would capture every range below it. For example, opcode 1550 fails the
         // tests below 1000 through 1500 and reaches EntryIndex.executeValueCommand. Negative
         // opcodes fall into this first branch.
         if(opcode < 1000) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return ScriptRunner.executeOp(opcode, script, flag, (byte) 30);
            }
         } else if(opcode < 1100) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return IdentityKit.executeScriptOp(opcode, script, flag, (byte) 0);
            }
         } else if(opcode < 1200) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return Flag.execute(opcode, script, flag, (byte) -74);
            }
         } else if(opcode < 1300) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return ScriptCommands.executeCommand(opcode, script, flag, -2090506936);
            }
         } else if(opcode < 1400) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return EntryIndex.executeCommand(opcode, script, flag, 1882905982);
            }
         } else if(opcode < 1500) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return JsonContent.runNoOp(opcode, script, flag, -197950972);
            }
         } else if(opcode < 1600) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return EntryIndex.executeValueCommand(opcode, script, flag, (byte) 49);
            }
         } else if(opcode < 1700) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return ScriptOpcodeComparator.executeOpcode(opcode, script, flag, (byte) 116);
            }
         } else if(opcode < 1800) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return JsonContent.runNoOp(opcode, script, flag, -197950972);
            }
         } else if(opcode < 1900) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return ScriptOps.execute(opcode, script, flag, (byte) -36);
            }
         } else if(opcode < 2000) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return MidiManager.runScriptOpcode(opcode, script, flag, (byte) 36);
            }
         } else if(opcode < 2100) {
            // The range 2000 to 2099 goes to the same handler as 1000 to 1099 but skips the guard
            // test. The 2100, 2200, 2300 and 2900 groups likewise reuse the handlers of 1100,
            // 1200, 1300 and 1900.
            return IdentityKit.executeScriptOp(opcode, script, flag, (byte) 0);
         } else if(opcode < 2200) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return Flag.execute(opcode, script, flag, (byte) -41);
            }
         } else if(opcode < 2300) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return ScriptCommands.executeCommand(opcode, script, flag, -2029319515);
            }
         } else if(opcode < 2400) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return EntryIndex.executeCommand(opcode, script, flag, 1882905982);
            }
         } else if(opcode < 2500) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return JsonContent.runNoOp(opcode, script, flag, -197950972);
            }
         } else if(opcode < 2600) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return OptionSlot.runStateOp(opcode, script, flag, (byte) 46);
            }
         } else if(opcode < 2700) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return IntEnumValue.executeScriptOp(opcode, script, flag, (byte) 122);
            }
         } else if(opcode < 2800) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return JsonContent.runNoOp(opcode, script, flag, -197950972);
            }
         } else if(opcode < 2900) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return PathGrid.runScriptOp(opcode, script, flag, (byte) 0);
            }
         } else if(opcode < 3000) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return MidiManager.runScriptOpcode(opcode, script, flag, (byte) 57);
            }
         } else if(opcode < 3200) {
            // This branch spans two hundreds, 3000 to 3199, and does not check guard. Of these
            // only 3181 and 3182 have handlers, in the option group.
            return OptionSlot.runOptionOp(opcode, script, flag, -796063337);
         } else if(opcode < 3300) {
            // The range 3200 to 3299 uses the same option handler as the branch above, this time
            // behind the guard test.
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return OptionSlot.runOptionOp(opcode, script, flag, -796063337);
            }
         } else if(opcode < 3400) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return Loader.runScriptOp(opcode, script, flag, -1530948165);
            }
         } else if(opcode < 3500) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return ScriptOps3.runScriptOp(opcode, script, flag, (byte) -61);
            }
         } else if(opcode < 3600) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return RandomSource.handleClientCheck(opcode, script, flag, -1177577138);
            }
         } else if(opcode < 3700) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return Flags.runScriptOp(opcode, script, flag, -1221018497);
            }
         } else if(opcode < 3800) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return JsonContent.runNoOp(opcode, script, flag, -197950972);
            }
         } else if(opcode < 3900) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return client.runScriptOp(opcode, script, flag, (byte) 15);
            }
         } else if(opcode < 4000) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return ScriptCommandBase.runCommand(opcode, script, flag, (byte) 103);
            }
         } else if(opcode < 4100) {
            // The range 4000 to 4099 is dispatched without checking guard, as are the 4200, 6900,
            // 7000, 7500 and 7600 groups.
            return BufferCounts.executeOpcode(opcode, script, flag, -1277205873);
         } else if(opcode < 4200) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return JsonContent.runNoOp(opcode, script, flag, -197950972);
            }
         } else if(opcode < 4300) {
            return ScriptOps5.executeScriptOp(opcode, script, flag, 521790596);
         } else if(opcode < 5100) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return ScriptDefinition.executeScriptOp(opcode, script, flag, 680879376);
            }
         } else if(opcode < 5400) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return JsonContent.runNoOp(opcode, script, flag, -197950972);
            }
         } else if(opcode < 5600) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return ScriptOps4.executeOp(opcode, script, flag, -1861133544);
            }
         } else if(opcode < 5700) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return XpTable.processOpcode(opcode, script, flag, (byte) 34);
            }
         } else if(opcode < 6300) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return ColorState.runScriptOp(opcode, script, flag, 1869374176);
            }
         } else if(opcode < 6600) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return ScriptInterpreter.executeOpcode(opcode, script, flag, (byte) 125);
            }
         } else if(opcode < 6700) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return Widget.runScriptOp(opcode, script, flag, (byte) 112);
            }
         } else if(opcode < 6800) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return JsonContent.runNoOp(opcode, script, flag, -197950972);
            }
         } else if(opcode < 6900) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return TextureLoader.runStringOp(opcode, script, flag, (byte) -13);
            }
         } else if(opcode < 7000) {
            return JsonContent.runNoOp(opcode, script, flag, -197950972);
         } else if(opcode < 7100) {
            return RandomSource.handleDefault(opcode, script, flag, -1114353262);
         } else if(opcode < 7200) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return TextEntry.handleOpcode(opcode, script, flag, (byte) -28);
            }
         } else if(opcode < 7500) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return ScriptCommandBase.runMiscCommand(opcode, script, flag, -1692012865);
            }
         } else if(opcode < 7600) {
            return TupleScriptOps.executeOp(opcode, script, flag, 1838781766);
         } else if(opcode < 7700) {
            return JsonContent.runNoOp(opcode, script, flag, -197950972);
         } else if(opcode < 8000) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return JsonContent.runNoOp(opcode, script, flag, -197950972);
            }
         } else if(opcode < 8100) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return ScriptOpcodes.executeScriptOp(opcode, script, flag, 1802659917);
            }
         } else if(opcode >= 13000 && opcode < 14000) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               return JsonContent.runNoOp(opcode, script, flag, -197950972);
            }
         } else {
            // 2 marks an unmatched opcode. A matched handler's own return value is passed back
            // unchanged.
            return 2;
         }
      } catch (RuntimeException e) {
         // Every RuntimeException, including the guard's IllegalStateException and any thrown
         // inside a handler, leaves this method wrapped with the same tag.
         throw ErrorWrapper.wrapError(e, "cc.ad(" + ')');
      }
   }

   /**
    * Reads one file from the archive and, if present, hands its bytes to ArchiveKind.loadTable.
    * True means the table was loaded; false means the archive returned no data.
    */
   static boolean prefetchFile(Buffer2 archive, int group, int file, int guard) {
      try {
         byte[] data = archive.readFile(group, file, -1749946767);
         if(null == data) {
            if(guard <= -1665822362) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            ArchiveKind.loadTable(data, 1726567837);
            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "cc.av(" + ')');
      }
   }

   /**
    * Both arguments are stored multiplied by constants. rawId is read back only through size and
    * mapIndex, which apply their own multiplier.
    */
   Bounds(int ordinal, int rawId) {
      this.ordinal = -345416139 * ordinal;
      this.rawId = 458837455 * rawId;
   }
}
