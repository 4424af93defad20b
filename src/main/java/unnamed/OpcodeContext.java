/*
 * Holds one compiled script: an instruction array with parallel int and string operand arrays,
 * argument and local counts, and optional switch tables mapping int keys to int values. The Script
 * interface getters expose these fields. Static loaders take script bytes from
 * ArchiveSlots.versionArchive, parse them with ClassReader.parseClassData and keep the results in
 * one shared LinkedCache, keyed by id or, for lookups by name, by id shifted left 16. The decode
 * methods read the trailer length, header counts and switch tables from the end first, then the
 * name and instruction stream from offset 0. A few unrelated static helpers update ground item
 * quantities, read codebook vectors and compare exchange records.
 */
package unnamed;

import net.runelite.api.Script;

public class OpcodeContext extends RegionBase implements Script {

   /**
    * Stored multiplied by a constant during decoding, and getIntLocalCount multiplies it again
    * before returning it. intArgCount, objectArgCount and objectLocalCount are stored the same
    * way.
    */
   int intLocalCount;
   /**
    * Holds one table per switch in the script, indexed by switch number. It stays null when the
    * trailer lists no switches.
    */
   NodeHashTable[] switchTables;
   int objectLocalCount;
   /**
    * Shared by the loaders below that call cache.get. Name lookups store scripts under id << 16, a
    * multiple of 65536, so for ids from 1 upward they stay clear of plain id keys below 65536. For
    * example, id 42 is cached at 2752512.
    */
   static LinkedCache cache = new LinkedCache(128);
   /**
    * Has the same length as instructions, and entry i is the operand of instruction i. The entry
    * is zero for opcode 3, whose operand goes to stringOperands instead.
    */
   int[] intOperands;
   /**
    * Set only at indexes holding opcode 3; all other entries stay null.
    */
   String[] stringOperands;
   int intArgCount;
   static final int SLOT_NINE = 9;
   int objectArgCount;
   int[] instructions;
   static final int LOCAL_TABLE_SIZE = 26;
   public static Buffer2 defaultHandler;
   static final int ARG_TABLE_SIZE = 11;
   /**
    * Read by readNullableStringChecked from offset 0, before the instructions.
    */
   String scriptName;
   static int[] pendingScripts;
   /** The first byte of the script file, read by ClassReader. */
   byte marker;
   /** Shown in the op count warning. */
   int scriptId;
   /** The map file id of each region being loaded. */
   static int[] mapGroupIds;

   /**
    * Tries three cache keys in turn and returns the first script found, or null if none matches.
    * The second key is id + ((-3 - group) << 8), because the shift binds more loosely than the
    * subtraction; with group 0 it is id - 768.
    */
   static OpcodeContext findScript(int id, int target, int group) {
      OpcodeContext script = TimeStampComparator.loadCachedDef(Render.computeKey(target, id, 910690590), id, -1803781408);
      if(script != null) {
         return script;
      } else {
         OpcodeContext groupScript = TimeStampComparator.loadCachedDef(id + (-3 - group << 8), id, -2123958080);
         if(groupScript != null) {
            return groupScript;
         } else {
            OpcodeContext fallback = TimeStampComparator.loadCachedDef(Pane.computeFallbackKey(id, -12933690), id, -1501695602);
            return null != fallback?fallback:null;
         }
      }
   }

   public int getIntLocalCount() {
      return intLocalCount * 696058557;
   }

   /**
    * Returns the cached script for id, or reads group id, file 0 from the version archive and
    * parses it. Missing data returns null without caching anything, so a later call reads the
    * archive again.
    */
   static OpcodeContext loadScript(int id) {
      OpcodeContext script = (OpcodeContext)cache.get(id);
      if(null != script) {
         return script;
      } else {
         byte[] data = ArchiveSlots.versionArchive.readFile(id, 0, 774088485);
         if(null == data) {
            return null;
         } else {
            script = ClassReader.parseClassData(data, (byte) 76);
            cache.put(script, id);
            return script;
         }
      }
   }

   public int getObjectLocalCount() {
      return objectLocalCount * -362876707;
   }

   @Override
   public int[] getIntOperands() {
      return this.intOperands;
   }

   /**
    * Looks the script up by the decimal text of id: 42 becomes the name "42", which is resolved to
    * a file id in the version archive. A file id of -1, no bytes, or one byte or fewer all give
    * null. Only a successful parse is cached, under id << 16.
    */
   static OpcodeContext loadByName(int id, int ignored) {
      OpcodeContext script = (OpcodeContext)cache.get(id << 16);
      if(null != script) {
         return script;
      } else {
         String name = String.valueOf(id);
         int fileId = Buffer2.lookupFileId(ArchiveSlots.versionArchive, name, 161738559);
         if(-1 == fileId) {
            return null;
         } else {
            byte[] data = ArchiveSlots.versionArchive.loadBytes(fileId, 1216940591);
            if(data != null) {
               if(data.length <= 1) {
                  return null;
               } else {
                  script = ClassReader.parseClassData(data, (byte) 49);
                  if(null != script) {
                     cache.put(script, id << 16);
                     return script;
                  } else {
                     return null;
                  }
               }
            } else {
               return null;
            }
         }
      }
   }

   NodeHashTable[] allocSwitchTable(int size) {
      return new NodeHashTable[size];
   }

   /**
    * Works like allocSwitchTable, but a RuntimeException such as NegativeArraySizeException is
    * rethrown wrapped. The decoders only call it with an unsigned byte count above zero.
    */
   NodeHashTable[] allocSwitchTableChecked(int size, int ignored) {
      try {
         return new NodeHashTable[size];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "cb.ad(" + ')');
      }
   }

   /**
    * Same steps as loadScript: cache first, then group id, file 0, with nothing cached on missing
    * data.
    */
   static OpcodeContext loadScriptById(int id) {
      OpcodeContext script = (OpcodeContext)cache.get(id);
      if(null != script) {
         return script;
      } else {
         byte[] data = ArchiveSlots.versionArchive.readFile(id, 0, 556432085);
         if(null == data) {
            return null;
         } else {
            script = ClassReader.parseClassData(data, (byte) 12);
            cache.put(script, id);
            return script;
         }
      }
   }

   /**
    * Same three-step search as findScript, with 692701868 in place of -3 in the second key.
    */
   static OpcodeContext findScriptFallback(int id, int target, int group) {
      OpcodeContext script = TimeStampComparator.loadCachedDef(Render.computeKey(target, id, 338347247), id, -1031382840);
      if(script != null) {
         return script;
      } else {
         OpcodeContext groupScript = TimeStampComparator.loadCachedDef(id + (692701868 - group << 8), id, -353060050);
         if(groupScript != null) {
            return groupScript;
         } else {
            OpcodeContext fallback = TimeStampComparator.loadCachedDef(Pane.computeFallbackKey(id, -1417598844), id, -1232991167);
            return null != fallback?fallback:null;
         }
      }
   }

   /**
    * Same steps as loadScript.
    */
   static OpcodeContext loadScriptKeyed(int id) {
      OpcodeContext script = (OpcodeContext)cache.get(id);
      if(null != script) {
         return script;
      } else {
         byte[] data = ArchiveSlots.versionArchive.readFile(id, 0, -1121371119);
         if(null == data) {
            return null;
         } else {
            script = ClassReader.parseClassData(data, (byte) 100);
            cache.put(script, id);
            return script;
         }
      }
   }

   /**
    * Same steps as loadScript.
    */
   static OpcodeContext loadScriptRaw(int id) {
      OpcodeContext script = (OpcodeContext)cache.get(id);
      if(null != script) {
         return script;
      } else {
         byte[] data = ArchiveSlots.versionArchive.readFile(id, 0, 815104724);
         if(null == data) {
            return null;
         } else {
            script = ClassReader.parseClassData(data, (byte) 58);
            cache.put(script, id);
            return script;
         }
      }
   }

   /**
    * Leaves every field at its default; decodeScript and its variants fill them in.
    */
   OpcodeContext() {
   }

   public static String toDisplayString(SortKey key) {
      if(key == null) {
         key.hasValue();
      }

      // Returns SortKey.getOriginal for the key.
      return SortKey.getOriginal(key, (byte) -89);
   }

   /**
    * Same steps as loadByName, including the id << 16 cache key and the rejection of files of one
    * byte or fewer.
    */
   static OpcodeContext loadNamedScript(int id, int ignored) {
      OpcodeContext script = (OpcodeContext)cache.get(id << 16);
      if(null != script) {
         return script;
      } else {
         String name = String.valueOf(id);
         int fileId = Buffer2.lookupFileId(ArchiveSlots.versionArchive, name, 1718064685);
         if(-1 == fileId) {
            return null;
         } else {
            byte[] data = ArchiveSlots.versionArchive.loadBytes(fileId, 1216940591);
            if(data != null) {
               if(data.length <= 1) {
                  return null;
               } else {
                  script = ClassReader.parseClassData(data, (byte) 33);
                  if(null != script) {
                     cache.put(script, id << 16);
                     return script;
                  } else {
                     return null;
                  }
               }
            } else {
               return null;
            }
         }
      }
   }

   /**
    * Same steps as loadByName.
    */
   static OpcodeContext loadNamedScriptAlt(int id, int ignored) {
      OpcodeContext script = (OpcodeContext)cache.get(id << 16);
      if(null != script) {
         return script;
      } else {
         String name = String.valueOf(id);
         int fileId = Buffer2.lookupFileId(ArchiveSlots.versionArchive, name, 1981978652);
         if(-1 == fileId) {
            return null;
         } else {
            byte[] data = ArchiveSlots.versionArchive.loadBytes(fileId, 1216940591);
            if(data != null) {
               if(data.length <= 1) {
                  return null;
               } else {
                  script = ClassReader.parseClassData(data, (byte) 21);
                  if(null != script) {
                     cache.put(script, id << 16);
                     return script;
                  } else {
                     return null;
                  }
               }
            } else {
               return null;
            }
         }
      }
   }

   public static float[] readFloatArray(Codebook codebook, ActionType input) {
      // For a non-null codebook, reads a codeword from input and returns the codebook's stored
      // vector at that index as the same array reference, not a copy.
      return codebook == null?codebook.readVector(input):codebook.valueVectors[codebook.readCodeword(input)];
   }

   @Override
   public int[] getInstructions() {
      return this.instructions;
   }

   /**
    * Worked layout for a 100-byte script with a trailer length of 10: codeEnd is 100 - 2 - 10 - 12
    * = 76. The header then sits at bytes 76 to 87, the switch block at 88 to 97 and the length at
    * 98 and 99, while the name and instructions fill bytes 0 to 75.
    */
   static OpcodeContext decodeScript(byte[] data) {
      OpcodeContext script = new OpcodeContext();
      Buffer buffer = new Buffer(data);
      // the last two bytes hold the length of the switch-table block that follows the 12-byte header
      buffer.position = -962389735 * (buffer.buffer.length - 2);
      int trailerLength = buffer.readUnsignedShortReversed(-986513430);
      int codeEnd = buffer.buffer.length - 2 - trailerLength - 12;
      buffer.position = codeEnd * -962389735;
      // The header's first value fixes the length of all three instruction arrays before any
      // opcode is read.
      int instructionCount = buffer.readInt(-610134767);
      script.intArgCount = buffer.readUnsignedShortReversed(-986513430) * -1831079437;
      script.objectArgCount = buffer.readUnsignedShortReversed(-986513430) * -1863692263;
      script.intLocalCount = buffer.readUnsignedShortReversed(-986513430) * 1828554901;
      script.objectLocalCount = buffer.readUnsignedShortReversed(-986513430) * 1372546933;
      // Read as an unsigned byte, so a script has at most 255 switch tables; zero leaves
      // switchTables null.
      int switchCount = buffer.readUnsignedByte(1223192537);
      if(switchCount > 0) {
         script.switchTables = script.allocSwitchTableChecked(switchCount, -1826253240);

         for(int tableIndex = 0; tableIndex < switchCount; ++tableIndex) {
            int entries = buffer.readUnsignedShortReversed(-986513430);
            int tableSize = entries;
            int capacity;
            // Capacity comes from BitUtil3.ceilLog2 of the entry count. An empty switch uses 1, so
            // the table is never built with zero.
            if(entries > 0) {
               capacity = BitUtil3.ceilLog2(tableSize, (byte) -6);
            } else {
               capacity = 1;
            }

            NodeHashTable table = new NodeHashTable(capacity);
            script.switchTables[tableIndex] = table;

            // Each entry is two ints, key then value. The value is wrapped in an IntegerLinkedNode
            // and stored under the key.
            while(entries-- > 0) {
               int key = buffer.readInt(-517067267);
               int value = buffer.readInt(-133458774);
               NodeHashTable.insertNode(table, new IntegerLinkedNode(value), key);
            }
         }
      }

      // The name and instructions start at offset 0, ahead of the header, so the buffer is rewound
      // after the trailer has been read.
      buffer.position = 0;
      script.scriptName = buffer.readNullableStringChecked((byte) -28);
      script.instructions = new int[instructionCount];
      script.intOperands = new int[instructionCount];
      script.stringOperands = new String[instructionCount];
      int index = 0;

      // The loop ends on byte position, not on instructionCount, so the two must agree. Fewer
      // opcodes leave trailing zeros, and more overrun the arrays with
      // ArrayIndexOutOfBoundsException.
      while(buffer.position * 1342780201 < codeEnd) {
         int opcode = buffer.readUnsignedShortReversed(-986513430);
         // Operand width depends on the opcode: 3 takes a C string; 21, 38, 39 and 63 take one
         // unsigned byte; any other opcode up to 99 takes a four-byte int; 100 or more takes one
         // unsigned byte. With its two-byte opcode, opcode 0 therefore uses six bytes and opcode
         // 150 uses three.
         switch(opcode) {
         case 3:
            script.stringOperands[index] = buffer.readCString(1400431138);
            break;
         case 21:
         case 38:
         case 39:
         case 63:
            script.intOperands[index] = buffer.readUnsignedByte(1607061160);
            break;
         default:
            if(opcode <= 99) {
               script.intOperands[index] = buffer.readInt(-957282842);
            } else {
               script.intOperands[index] = buffer.readUnsignedByte(507525964);
            }
         }

         script.instructions[index++] = opcode;
      }

      return script;
   }

   /**
    * Same byte format and the same steps as decodeScript; only the buffer call arguments differ.
    */
   static OpcodeContext decodeScriptLegacy(byte[] data) {
      OpcodeContext script = new OpcodeContext();
      Buffer buffer = new Buffer(data);
      buffer.position = -962389735 * (buffer.buffer.length - 2);
      int trailerLength = buffer.readUnsignedShortReversed(-986513430);
      int codeEnd = buffer.buffer.length - 2 - trailerLength - 12;
      buffer.position = codeEnd * -962389735;
      int instructionCount = buffer.readInt(224903974);
      script.intArgCount = buffer.readUnsignedShortReversed(-986513430) * -1831079437;
      script.objectArgCount = buffer.readUnsignedShortReversed(-986513430) * -1863692263;
      script.intLocalCount = buffer.readUnsignedShortReversed(-986513430) * 1828554901;
      script.objectLocalCount = buffer.readUnsignedShortReversed(-986513430) * 1372546933;
      int switchCount = buffer.readUnsignedByte(931705916);
      if(switchCount > 0) {
         script.switchTables = script.allocSwitchTableChecked(switchCount, -2060078238);

         for(int tableIndex = 0; tableIndex < switchCount; ++tableIndex) {
            int entries = buffer.readUnsignedShortReversed(-986513430);
            int tableSize = entries;
            int capacity;
            if(entries > 0) {
               capacity = BitUtil3.ceilLog2(tableSize, (byte) 20);
            } else {
               capacity = 1;
            }

            NodeHashTable table = new NodeHashTable(capacity);
            script.switchTables[tableIndex] = table;

            while(entries-- > 0) {
               int key = buffer.readInt(433450342);
               int value = buffer.readInt(-231037678);
               NodeHashTable.insertNode(table, new IntegerLinkedNode(value), key);
            }
         }
      }

      buffer.position = 0;
      script.scriptName = buffer.readNullableStringChecked((byte) -63);
      script.instructions = new int[instructionCount];
      script.intOperands = new int[instructionCount];
      script.stringOperands = new String[instructionCount];
      int index = 0;

      while(buffer.position * 1342780201 < codeEnd) {
         int opcode = buffer.readUnsignedShortReversed(-986513430);
         switch(opcode) {
         case 3:
            script.stringOperands[index] = buffer.readCString(1400431138);
            break;
         case 21:
         case 38:
         case 39:
         case 63:
            script.intOperands[index] = buffer.readUnsignedByte(1631972314);
            break;
         default:
            if(opcode <= 99) {
               script.intOperands[index] = buffer.readInt(1795563659);
            } else {
               script.intOperands[index] = buffer.readUnsignedByte(1800921546);
            }
         }

         script.instructions[index++] = opcode;
      }

      return script;
   }

   /**
    * Empties the shared cache, so the next load of any id parses archive bytes again.
    */
   static void clearCache() {
      cache.clear();
   }

   /**
    * Same effect as clearCache.
    */
   static void clearCacheAlt() {
      cache.clear();
   }

   /**
    * Same byte format and the same steps as decodeScript.
    */
   static OpcodeContext decodeScriptV2(byte[] data) {
      OpcodeContext script = new OpcodeContext();
      Buffer buffer = new Buffer(data);
      buffer.position = -962389735 * (buffer.buffer.length - 2);
      int trailerLength = buffer.readUnsignedShortReversed(-986513430);
      int codeEnd = buffer.buffer.length - 2 - trailerLength - 12;
      buffer.position = codeEnd * -962389735;
      int instructionCount = buffer.readInt(-278369480);
      script.intArgCount = buffer.readUnsignedShortReversed(-986513430) * -1831079437;
      script.objectArgCount = buffer.readUnsignedShortReversed(-986513430) * -1863692263;
      script.intLocalCount = buffer.readUnsignedShortReversed(-986513430) * 1828554901;
      script.objectLocalCount = buffer.readUnsignedShortReversed(-986513430) * 1372546933;
      int switchCount = buffer.readUnsignedByte(1262043491);
      if(switchCount > 0) {
         script.switchTables = script.allocSwitchTableChecked(switchCount, -1903728003);

         for(int tableIndex = 0; tableIndex < switchCount; ++tableIndex) {
            int entries = buffer.readUnsignedShortReversed(-986513430);
            int tableSize = entries;
            int capacity;
            if(entries > 0) {
               capacity = BitUtil3.ceilLog2(tableSize, (byte) -14);
            } else {
               capacity = 1;
            }

            NodeHashTable table = new NodeHashTable(capacity);
            script.switchTables[tableIndex] = table;

            while(entries-- > 0) {
               int key = buffer.readInt(2142502102);
               int value = buffer.readInt(-1284766129);
               NodeHashTable.insertNode(table, new IntegerLinkedNode(value), key);
            }
         }
      }

      buffer.position = 0;
      script.scriptName = buffer.readNullableStringChecked((byte) -62);
      script.instructions = new int[instructionCount];
      script.intOperands = new int[instructionCount];
      script.stringOperands = new String[instructionCount];
      int index = 0;

      while(buffer.position * 1342780201 < codeEnd) {
         int opcode = buffer.readUnsignedShortReversed(-986513430);
         switch(opcode) {
         case 3:
            script.stringOperands[index] = buffer.readCString(1400431138);
            break;
         case 21:
         case 38:
         case 39:
         case 63:
            script.intOperands[index] = buffer.readUnsignedByte(1189010029);
            break;
         default:
            if(opcode <= 99) {
               script.intOperands[index] = buffer.readInt(305810241);
            } else {
               script.intOperands[index] = buffer.readUnsignedByte(1594881284);
            }
         }

         script.instructions[index++] = opcode;
      }

      return script;
   }

   public static int compareKeys(RankComparator comparator, Object first, Object second) {
      if(comparator == null) {
         comparator.compareAscending(first, first);
      }

      // Casts both arguments to ExchangeRecord, so other types throw ClassCastException, and
      // returns compareRanks of the two.
      return comparator.compareRanks((ExchangeRecord)first, (ExchangeRecord)second, 685572444);
   }

   NodeHashTable[] allocSwitchTableA(int size) {
      return new NodeHashTable[size];
   }

   NodeHashTable[] allocSwitchTableB(int size) {
      return new NodeHashTable[size];
   }

   NodeHashTable[] allocSwitchTableC(int size) {
      return new NodeHashTable[size];
   }

   /**
    * Finds the first ground item on the tile with the given id and old quantity, sets its quantity
    * to newQuantity, then redraws the tile through TrigLookup.drawAt. The redraw also runs when no
    * item matches, while a tile with no item list returns without redrawing.
    */
   static void setLocalValueAt(Renderer renderer, int plane, int x, int y, int itemId, int oldQuantity, int newQuantity, int guard) {
      try {
         EventList items = renderer.groundItems[plane][x][y];
         if(null != items) {
            if(guard == 1504889501) {
               return;
            }

            GroundItem item = (GroundItem)items.peekNextFront();

            while(true) {
               if(null != item) {
                  if(guard == 1504889501) {
                     throw new IllegalStateException();
                  }

                  // Both fields are read through multipliers. A mismatch on either moves on to the
                  // next item via EventList.pollCursorOf.
                  if(item.id * -1647683001 != itemId || item.quantity * -36448485 != oldQuantity) {
                     item = (GroundItem)EventList.pollCursorOf(items);
                     continue;
                  }

                  if(guard == 1504889501) {
                     throw new IllegalStateException();
                  }

                  // onQuantityChanged receives the value multiplied the same way the comparison
                  // above reads quantity. It is called before the field changes, so the old
                  // quantity is still in place during the call.
                  int encodedQuantity = 189311763 * newQuantity;
                  item.onQuantityChanged(encodedQuantity * -36448485);
                  item.quantity = encodedQuantity;
               }

               TrigLookup.drawAt(plane, x, y, 254279075);
               // The break ends the scan after the first match, so other items with the same id
               // and quantity keep their old value.
               break;
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "cb.jj(" + ')');
      }
   }
}
