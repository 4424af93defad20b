/*
 * Loads ScriptDefinition records from group 16 of a shared archive, decodes each from a stream of
 * one-byte opcodes that ends at a 0 byte, and keeps them in a 64-entry cache keyed by id; only
 * opcode 5 carries data, which becomes flags. One of the archive setters must install the archive
 * before any lookup, because both getters read the static archive field on a cache miss. The class
 * also holds static helpers that use no definition: a color tag chosen from the sign and size of a
 * difference, a character-to-Windows-1252 mapper, a zig-zag integer reader, a miner factory, and a
 * handler for chat-related script instructions that pops arguments from and pushes results onto
 * the interpreter's shared int and string stacks. Many methods rethrow runtime failures through
 * ErrorWrapper.wrapError with a short label.
 */
package unnamed;

public class ScriptDefinition extends RegionBase {
   public static final int RESERVED_SIZE = 33;
   /**
    * Each archive setter sets this to the file count of group 16 multiplied by 84215001, with int
    * overflow wrapping, so it does not hold the raw count.
    */
   public static int revision = 0;
   static final int RESERVED_MASK = 31;
   /**
    * Shared by getDefinition and getDefinitionCached. A definition is stored here even when its
    * file has no data, so a later lookup of that id can be served from the cache without reading
    * the archive.
    */
   public static LinkedCache cache = new LinkedCache(64);
   /**
    * Stays 0 until opcode 5 is decoded. After that it holds the value read multiplied by
    * -135215153, not the raw value.
    */
   public int flags = 0;
   /**
    * Source of encoded definitions. Assigned by initArchive, loadArchive, attachArchive,
    * bindArchive and useArchive, and it must be set before either getter runs.
    */
   static Buffer2 archive;
   static final int DEFAULT_TYPE = 0;
   public static final int ALTERNATE_TYPE = 1;

   void reset() {}

   public static void decode(ScriptDefinition definition, Buffer reader) {
      if(definition == null) {
         definition.readOpcodesLoop(reader);
      } else {
         // Consumes opcodes until a 0 byte. Each nonzero opcode goes to decodeOpcode, which reads
         // extra bytes only for opcode 5. The 0 byte triggers finish and then returns.
         while(true) {
            int opcode = reader.readUnsignedByte(1855062176);
            if(opcode == 0) {
               finish(definition, (byte)-77);
               return;
            }

            decodeOpcode(definition, reader, opcode, (byte)116);
         }
      }
   }

   static final String colorForDelta(int from, int to, byte guard) {
      try {
         // Example: from 10 and to 3 give delta -7. That fails delta < -9 and passes delta < -6,
         // so the second tag is returned. Equal inputs fall through to the last branch.
         int delta = to - from;
         // Nine buckets keyed on delta: four for falls (below -9, -9 to -7, -6 to -4, -3 to -1),
         // four mirrored for rises, and one for zero. Several branches throw when guard is 1 or
         // more, so a caller must pass a guard below 1 to be sure of getting a tag.
         if(delta < -9) {
            if(guard >= 1) {
               throw new IllegalStateException();
            }

            return ColorTag.toColorTag(16711680, (byte)44);
         } else if(delta < -6) {
            return ColorTag.toColorTag(16723968, (byte)2);
         } else if(delta < -3) {
            return ColorTag.toColorTag(16740352, (byte)65);
         } else if(delta < 0) {
            if(guard >= 1) {
               throw new IllegalStateException();
            }

            return ColorTag.toColorTag(16756736, (byte)118);
         } else if(delta > 9) {
            return ColorTag.toColorTag(65280, (byte)29);
         } else if(delta > 6) {
            return ColorTag.toColorTag(4259584, (byte)64);
         } else if(delta > 3) {
            if(guard >= 1) {
               throw new IllegalStateException();
            }

            return ColorTag.toColorTag(8453888, (byte)16);
         } else if(delta > 0) {
            if(guard >= 1) {
               throw new IllegalStateException();
            }

            return ColorTag.toColorTag(12648192, (byte)35);
         } else {
            return ColorTag.toColorTag(16776960, (byte)13);
         }
      } catch (RuntimeException e) {
         // The IllegalStateException from a guard check, or any runtime failure in ColorTag,
         // leaves the method wrapped by ErrorWrapper with this method's label.
         throw ErrorWrapper.wrapError(e, "hb.ld(" + ')');
      }
   }

   public static void initArchive(Buffer2 source) {
      // Replaces the archive used for later cache misses. Definitions already in the cache, loaded
      // from an earlier archive, stay there and keep being returned.
      archive = source;
      revision = archive.fileCount(16, (byte)-64) * 84215001;
   }

   public static ScriptDefinition getDefinition(int id) {
      // The cache is checked first. Only on a miss is file id of group 16 fetched and decoded.
      ScriptDefinition definition = (ScriptDefinition)cache.get(id);
      if(null != definition) {
         return definition;
      } else {
         byte[] data = archive.getFile(16, id, -2010076424);
         definition = new ScriptDefinition();
         // When the archive has no data for id, the new definition keeps flags at 0 and is still
         // cached, so a missing id returns a default definition rather than null.
         if(null != data) {
            // 99 is the only guard that readOpcodesTerminated accepts when it reaches the 0
            // terminator; any other value throws there.
            definition.readOpcodesTerminated(new Buffer(data), (byte)99);
         }

         cache.put(definition, id);
         return definition;
      }
   }

   public static void loadArchive(Buffer2 source) {
      // Same effect as initArchive: it swaps the archive and recomputes revision. Only the byte
      // passed to fileCount differs.
      archive = source;
      revision = archive.fileCount(16, (byte)-3) * 84215001;
   }

   public static void attachArchive(Buffer2 source) {
      // Same effect as initArchive; only the byte passed to fileCount differs.
      archive = source;
      revision = archive.fileCount(16, (byte)12) * 84215001;
   }

   public static void bindArchive(Buffer2 source) {
      archive = source;
      // This setter uses the same multiplier as the other archive setters, so revision values
      // set through it match theirs for the same archive.
      revision = archive.fileCount(16, (byte)35) * 84215001;
   }

   // Maps a character to its Windows-1252 byte, or '?' (63) when it has none.
   public static byte toCp1252Byte(char c, int guard) {
      // Three ranges are tried in order. Values 1 to 127 pass through unchanged, 160 to 255 are
      // cast to a byte (233 becomes -23), and everything else goes through a chain of exact code
      // points that map to bytes from -128 to -97. Char 0 and 128 to 159 reach that chain, match
      // nothing and get the fallback. Every guard check throws when guard equals 1428818651, so a
      // caller must pass another value.
      try {
         if(c > 0) {
            if(guard == 1428818651) {
               throw new IllegalStateException();
            }

            if(c < 128) {
               return (byte)c;
            }

            if(guard == 1428818651) {
               throw new IllegalStateException();
            }
         }

         if(c >= 160) {
            if(guard == 1428818651) {
               throw new IllegalStateException();
            }

            if(c <= 255) {
               if(guard == 1428818651) {
                  throw new IllegalStateException();
               }

               return (byte)c;
            }
         }

         // Example: 8364 returns -128 and 376 returns -97. A code point that is missing from this
         // chain, such as 256, returns 63.
         if(8364 == c) {
            if(guard == 1428818651) {
               throw new IllegalStateException();
            }

            return -128;
         } else if(8218 == c) {
            if(guard == 1428818651) {
               throw new IllegalStateException();
            }

            return -126;
         } else if(c == 402) {
            if(guard == 1428818651) {
               throw new IllegalStateException();
            }

            return -125;
         } else if(8222 == c) {
            if(guard == 1428818651) {
               throw new IllegalStateException();
            }

            return -124;
         } else if(8230 == c) {
            if(guard == 1428818651) {
               throw new IllegalStateException();
            }

            return -123;
         } else if(8224 == c) {
            if(guard == 1428818651) {
               throw new IllegalStateException();
            }

            return -122;
         } else if(c == 8225) {
            if(guard == 1428818651) {
               throw new IllegalStateException();
            }

            return -121;
         } else if(c == 710) {
            return -120;
         } else if(8240 == c) {
            if(guard == 1428818651) {
               throw new IllegalStateException();
            }

            return -119;
         } else if(352 == c) {
            return -118;
         } else if(c == 8249) {
            if(guard == 1428818651) {
               throw new IllegalStateException();
            }

            return -117;
         } else if(338 == c) {
            if(guard == 1428818651) {
               throw new IllegalStateException();
            }

            return -116;
         } else if(c == 381) {
            return -114;
         } else if(8216 == c) {
            if(guard == 1428818651) {
               throw new IllegalStateException();
            }

            return -111;
         } else if(c == 8217) {
            if(guard == 1428818651) {
               throw new IllegalStateException();
            }

            return -110;
         } else if(8220 == c) {
            if(guard == 1428818651) {
               throw new IllegalStateException();
            }

            return -109;
         } else if(c == 8221) {
            if(guard == 1428818651) {
               throw new IllegalStateException();
            }

            return -108;
         } else if(c == 8226) {
            if(guard == 1428818651) {
               throw new IllegalStateException();
            }

            return -107;
         } else if(c == 8211) {
            if(guard == 1428818651) {
               throw new IllegalStateException();
            }

            return -106;
         } else if(8212 == c) {
            if(guard == 1428818651) {
               throw new IllegalStateException();
            }

            return -105;
         } else if(c == 732) {
            return -104;
         } else if(8482 == c) {
            if(guard == 1428818651) {
               throw new IllegalStateException();
            }

            return -103;
         } else if(353 == c) {
            if(guard == 1428818651) {
               throw new IllegalStateException();
            }

            return -102;
         } else if(c == 8250) {
            if(guard == 1428818651) {
               throw new IllegalStateException();
            }

            return -101;
         } else if(339 == c) {
            return -100;
         } else if(c == 382) {
            if(guard == 1428818651) {
               throw new IllegalStateException();
            }

            return -98;
         } else if(376 == c) {
            return -97;
         } else {
            return 63;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "hb.ac(" + ')');
      }
   }

   /**
    * Called at the 0 terminator by every opcode reader. With a non-null definition it has no
    * effect.
    */
   public static void finish(ScriptDefinition definition, byte guard) {
      if(definition == null) {
         definition.finishInstance(guard);
      }

      try {
         ;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "hb.ao(" + ')');
      }
   }

   public static ScriptDefinition getDefinitionCached(int id) {
      // Same cache-then-archive lookup as getDefinition, using the same cache, so for an id
      // already cached both methods return the same instance.
      ScriptDefinition definition = (ScriptDefinition)cache.get(id);
      if(null != definition) {
         return definition;
      } else {
         byte[] data = archive.getFile(16, id, 720712628);
         definition = new ScriptDefinition();
         if(null != data) {
            definition.readOpcodesTerminated(new Buffer(data), (byte)99);
         }

         cache.put(definition, id);
         return definition;
      }
   }

   void readOpcodes(Buffer reader) {
      while(true) {
         // readOpcodes, readOpcodesAlt and readOpcodesLoop run the same loop and differ only in
         // the guard bytes they pass on. Each passes decodeOpcode a guard above 1, so the data for
         // opcode 5 is read.
         int opcode = reader.readUnsignedByte(1248720343);
         if(opcode == 0) {
            finish(this, (byte)-27);
            return;
         }

         decodeOpcode(this, reader, opcode, (byte)48);
      }
   }

   // Reads a variable-length integer and undoes its zig-zag sign encoding.
   public static int readZigZagInt(Buffer reader) {
      if(reader == null) {
         reader.readMedium();
      }

      int encoded = Buffer.readVarIntStatic(reader, 909287336);
      // Example: encoded 3 gives 3 >>> 1 = 1 and -(3 & 1) = -1, and 1 ^ -1 = -2. Encoded 4 gives 2
      // ^ 0 = 2. Even encodings decode to non-negative values and odd ones to negative values.
      return encoded >>> 1 ^ -(encoded & 1);
   }

   void readOpcodesAlt(Buffer reader) {
      while(true) {
         int opcode = reader.readUnsignedByte(1470700172);
         if(opcode == 0) {
            finish(this, (byte)-115);
            return;
         }

         decodeOpcode(this, reader, opcode, (byte)89);
      }
   }

   void readOpcodesLoop(Buffer reader) {
      while(true) {
         int opcode = reader.readUnsignedByte(1251062820);
         if(opcode == 0) {
            finish(this, (byte)-57);
            return;
         }

         decodeOpcode(this, reader, opcode, (byte)39);
      }
   }

   void readFlags(Buffer reader, int opcode) {
      // Only opcode 5 is handled: it reads an unsigned short through readUnsignedShortReversed and
      // stores it scaled into flags. readFlagsAlt and readFlagsLoop have the same body.
      if(5 == opcode) {
         this.flags = reader.readUnsignedShortReversed(-986513430) * -135215153;
      }

   }

   /**
    * Package-private, so code outside the package gets instances through getDefinition or
    * getDefinitionCached.
    */
   ScriptDefinition() {}

   void readFlagsAlt(Buffer reader, int opcode) {
      if(5 == opcode) {
         this.flags = reader.readUnsignedShortReversed(-986513430) * -135215153;
      }

   }

   // Chat-related script instructions; returns 1 when handled and 2 for any other opcode.
   static int executeScriptOp(int opcode, OpcodeContext context, boolean flag, int guard) {
      // Arguments are popped from, and results pushed onto, Interpreter.intStack and
      // Interpreter.stringStack, whose tops are kept scaled. Each int push adds 76880915 to
      // ItemContainerStore.lastContainerId and writes the slot just below the new top; each pop
      // subtracts 76880915 and reads the new top. The string stack works the same way with
      // -743223397 on stringStackSize. A guard at or below -1139204188 makes every branch that
      // checks it throw.
      try {
         // Pushes the current public chat mode.
         if(opcode == 5000) {
            if(guard <= -1139204188) {
               throw new IllegalStateException();
            } else {
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = client.publicChatMode * 1068357563;
               return 1;
            }
         } else if(opcode == 5001) {
            if(guard <= -1139204188) {
               throw new IllegalStateException();
            } else {
               // Subtracting 230642745, which is three int steps, pops three values at once. The
               // base slot holds the public mode, base+1 a code looked up through RecordKind, and
               // base+2 the trade mode, so scripts must push them in that order.
               ItemContainerStore.lastContainerId -= 230642745;
               client.publicChatMode = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId] * -152742541;
               Link.sharedState = RecordKind.findByCode(Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1]);
               // A code that findByCode does not recognise is replaced with RecordKind.ONE before
               // the packet is built.
               if(Link.sharedState == null) {
                  if(guard <= -1139204188) {
                     throw new IllegalStateException();
                  }

                  Link.sharedState = RecordKind.ONE;
               }

               client.tradeChatMode = Interpreter.intStack[2 + ItemContainerStore.lastContainerId * 502205979] * 258121921;
               // The three bytes go out in the same order as the stack slots: public mode, filter
               // code, trade mode.
               Message packet = Rotation.createPacket(CurveKind.SET_CHAT_FILTERS, client.packetWriter.cipher, -1779200100);
               packet.buffer.writeByte(client.publicChatMode * 1068357563, 764076470);
               packet.buffer.writeByte(Link.sharedState.code * -598081239, 1138820149);
               packet.buffer.writeByte(client.tradeChatMode * 186773313, 1858837529);
               client.packetWriter.send(packet, (byte)11);
               return 1;
            }
         } else if(opcode == 5002) {
            if(guard <= -1139204188) {
               throw new IllegalStateException();
            } else {
               // Pops the name string first. It then pops two ints (153761830 is two int steps):
               // reason at the base slot and option above it.
               String name = (String)Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
               ItemContainerStore.lastContainerId -= 153761830;
               int reason = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
               int option = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1];
               Message packet = Rotation.createPacket(CurveKind.REPORT_PLAYER, client.packetWriter.cipher, -1779200100);
               // A size byte comes first: the name's UTF-8 length plus 2. Reason is sent minus
               // one, so a script value of 1 goes out as 0.
               packet.buffer.writeByte(Buffer.utf8Length(name) + 2, 2058490321);
               Buffer.writeCStringStatic(packet.buffer, name, 1137475032);
               packet.buffer.writeByte(reason - 1, 1116300746);
               packet.buffer.writeByte(option, 1797428828);
               client.packetWriter.send(packet, (byte)52);
               return 1;
            }
         } else if(opcode == 5003) {
            if(guard <= -1139204188) {
               throw new IllegalStateException();
            } else {
               ItemContainerStore.lastContainerId -= 153761830;
               // Pops two ints in one step and uses them as the lookup key for
               // ItemRegistry.findEntry.
               EntryIndex entry = ItemRegistry.findEntry(Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979], Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1]);
               if(entry != null) {
                  if(guard <= -1139204188) {
                     throw new IllegalStateException();
                  } else {
                     // Pushes messageId and createdCycle, then name, sender and value with any
                     // null replaced by "", then a state int.
                     Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = entry.messageId * -644506093;
                     Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = entry.createdCycle * -1325160529;
                     Object[] strings = Interpreter.stringStack;
                     int index = (Interpreter.stringStackSize += -743223397) * -1312719213 - 1;
                     String text;
                     if(null != entry.name) {
                        if(guard <= -1139204188) {
                           throw new IllegalStateException();
                        }

                        text = entry.name;
                     } else {
                        text = "";
                     }

                     strings[index] = text;
                     strings = Interpreter.stringStack;
                     index = (Interpreter.stringStackSize += -743223397) * -1312719213 - 1;
                     if(null != entry.sender) {
                        if(guard <= -1139204188) {
                           throw new IllegalStateException();
                        }

                        text = entry.sender;
                     } else {
                        text = "";
                     }

                     strings[index] = text;
                     strings = Interpreter.stringStack;
                     index = (Interpreter.stringStackSize += -743223397) * -1312719213 - 1;
                     if(null != entry.value) {
                        if(guard <= -1139204188) {
                           throw new IllegalStateException();
                        }

                        text = entry.value;
                     } else {
                        text = "";
                     }

                     strings[index] = text;
                     int[] ints = Interpreter.intStack;
                     int stateIndex = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
                     int state;
                     // State is 1 when EntryIndex.isReadyState holds, else 2 when isStateReady
                     // holds, else 0. The first test wins when both would hold.
                     if(EntryIndex.isReadyState(entry, (byte)0)) {
                        if(guard <= -1139204188) {
                           throw new IllegalStateException();
                        }

                        state = 1;
                     } else if(entry.isStateReady((byte)0)) {
                        if(guard <= -1139204188) {
                           throw new IllegalStateException();
                        }

                        state = 2;
                     } else {
                        state = 0;
                     }

                     ints[stateIndex] = state;
                     return 1;
                  }
               } else {
                  // A miss still pushes the same shape as a hit: -1, 0, three empty strings, then
                  // 0. A script can therefore pop the results the same way in either case.
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -1;
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
                  Interpreter.stringStack[(Interpreter.stringStackSize += -743223397) * -1312719213 - 1] = "";
                  Interpreter.stringStack[(Interpreter.stringStackSize += -743223397) * -1312719213 - 1] = "";
                  Interpreter.stringStack[(Interpreter.stringStackSize += -743223397) * -1312719213 - 1] = "";
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
                  return 1;
               }
            }
         } else if(opcode == 5004) {
            // Same result layout as 5003. The lookup pops a single int for
            // LayerKind.getCachedEntry instead of two, and the first int pushed is typeId instead
            // of messageId.
            EntryIndex entry = LayerKind.getCachedEntry(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], -1882200753);
            if(null != entry) {
               if(guard <= -1139204188) {
                  throw new IllegalStateException();
               } else {
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = entry.typeId * 741683653;
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = entry.createdCycle * -1325160529;
                  Interpreter.stringStack[(Interpreter.stringStackSize += -743223397) * -1312719213 - 1] = null != entry.name?entry.name:"";
                  Object[] strings = Interpreter.stringStack;
                  int index = (Interpreter.stringStackSize += -743223397) * -1312719213 - 1;
                  String text;
                  if(null != entry.sender) {
                     if(guard <= -1139204188) {
                        throw new IllegalStateException();
                     }

                     text = entry.sender;
                  } else {
                     text = "";
                  }

                  strings[index] = text;
                  strings = Interpreter.stringStack;
                  index = (Interpreter.stringStackSize += -743223397) * -1312719213 - 1;
                  if(null != entry.value) {
                     if(guard <= -1139204188) {
                        throw new IllegalStateException();
                     }

                     text = entry.value;
                  } else {
                     text = "";
                  }

                  strings[index] = text;
                  int[] ints = Interpreter.intStack;
                  int stateIndex = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
                  int state;
                  if(EntryIndex.isReadyState(entry, (byte)0)) {
                     state = 1;
                  } else if(entry.isStateReady((byte)0)) {
                     if(guard <= -1139204188) {
                        throw new IllegalStateException();
                     }

                     state = 2;
                  } else {
                     state = 0;
                  }

                  ints[stateIndex] = state;
                  return 1;
               }
            } else {
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -1;
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
               Interpreter.stringStack[(Interpreter.stringStackSize += -743223397) * -1312719213 - 1] = "";
               Interpreter.stringStack[(Interpreter.stringStackSize += -743223397) * -1312719213 - 1] = "";
               Interpreter.stringStack[(Interpreter.stringStackSize += -743223397) * -1312719213 - 1] = "";
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
               return 1;
            }
         } else if(5005 == opcode) {
            if(guard <= -1139204188) {
               throw new IllegalStateException();
            } else {
               // Pushes the current filter code, or -1 when none has been set.
               if(null == Link.sharedState) {
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -1;
               } else {
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = Link.sharedState.code * -598081239;
               }

               return 1;
            }
         } else if(5008 == opcode) {
            if(guard <= -1139204188) {
               throw new IllegalStateException();
            } else {
               String text = (String)Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
               // Pops the text and one int. The fixed -1 fills the target argument that 5010 takes
               // from the stack.
               Message request = NodeIterator2.createPublicChat(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], text, Camera.language, -1, -1567932937);
               client.packetWriter.send(request, (byte)116);
               return 1;
            }
         } else if(opcode == 5009) {
            if(guard <= -1139204188) {
               throw new IllegalStateException();
            } else {
               // Pops two strings in one step of twice -743223397. The recipient is at the base
               // slot and the text just above it.
               Interpreter.stringStackSize -= -1486446794;
               String recipient = (String)Interpreter.stringStack[Interpreter.stringStackSize * -1312719213];
               String text = (String)Interpreter.stringStack[Interpreter.stringStackSize * -1312719213 + 1];
               Message packet = Rotation.createPacket(CurveKind.PRIVATE_MESSAGE, client.packetWriter.cipher, -1779200100);
               // A zero short is written as a placeholder, and start records the position after
               // it. Once recipient and text are written, the difference between the current
               // position and start goes to writeShortAt. Example: if 24 bytes follow the
               // placeholder, 24 is passed.
               packet.buffer.writeShort(0, -2117309144);
               int start = packet.buffer.position * 1342780201;
               Buffer.writeCStringStatic(packet.buffer, recipient, 1003755665);
               TextEntry.writeCp1252String(packet.buffer, text, (byte)41);
               packet.buffer.writeShortAt(packet.buffer.position * 1342780201 - start, 649735369);
               client.packetWriter.send(packet, (byte)53);
               return 1;
            }
         } else if(opcode == 5010) {
            if(guard <= -1139204188) {
               throw new IllegalStateException();
            } else {
               // Pops the text, then two ints: type at the base slot and target above it.
               String text = (String)Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
               ItemContainerStore.lastContainerId -= 153761830;
               int type = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
               int target = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1];
               Message request = NodeIterator2.createPublicChat(type, text, Camera.language, target, -1606066994);
               client.packetWriter.send(request, (byte)51);
               return 1;
            }
         } else if(opcode == 5015) {
            if(guard <= -1139204188) {
               throw new IllegalStateException();
            } else {
               String playerName;
               // A missing player or a missing username both give "", so this branch always pushes
               // exactly one string.
               if(LocalPlayer.localPlayer != null) {
                  if(guard <= -1139204188) {
                     throw new IllegalStateException();
                  }

                  if(LocalPlayer.localPlayer.username != null) {
                     if(guard <= -1139204188) {
                        throw new IllegalStateException();
                     }

                     playerName = SortKey.getOriginal(LocalPlayer.localPlayer.username, (byte)-60);
                  } else {
                     playerName = "";
                  }
               } else {
                  playerName = "";
               }

               Interpreter.stringStack[(Interpreter.stringStackSize += -743223397) * -1312719213 - 1] = playerName;
               return 1;
            }
         } else if(5016 == opcode) {
            if(guard <= -1139204188) {
               throw new IllegalStateException();
            } else {
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 186773313 * client.tradeChatMode;
               return 1;
            }
         } else if(5017 == opcode) {
            if(guard <= -1139204188) {
               throw new IllegalStateException();
            } else {
               // 5017, 5018 and 5019 each pop one int and push one lookup result, so the stack
               // depth is unchanged.
               int value = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = UrlRequest.cacheLookup(value, (byte)52);
               return 1;
            }
         } else if(5018 == opcode) {
            if(guard <= -1139204188) {
               throw new IllegalStateException();
            } else {
               int value = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = ItemCache.getLinkedId(value, 577576086);
               return 1;
            }
         } else if(opcode == 5019) {
            if(guard <= -1139204188) {
               throw new IllegalStateException();
            } else {
               int value = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = TileSorter.lookupLayer(value, (byte)-68);
               return 1;
            }
         } else if(5020 == opcode) {
            if(guard <= -1139204188) {
               throw new IllegalStateException();
            } else {
               // Pops a string and passes it to TileRenderer.sendCommand.
               String command = (String)Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
               TileRenderer.sendCommand(command, (byte)-116);
               return 1;
            }
         } else if(5021 == opcode) {
            // Stores the popped string lower-cased and trimmed, so "  Hello " becomes "hello".
            // This branch has no guard check.
            client.messageFilter = ((String)Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213]).toLowerCase().trim();
            return 1;
         } else if(5022 == opcode) {
            if(guard <= -1139204188) {
               throw new IllegalStateException();
            } else {
               // Pushes the filter that 5021 stored.
               Interpreter.stringStack[(Interpreter.stringStackSize += -743223397) * -1312719213 - 1] = client.messageFilter;
               return 1;
            }
         } else if(opcode == 5023) {
            if(guard <= -1139204188) {
               throw new IllegalStateException();
            } else {
               String text = (String)Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
               // Pops a string and prints it to standard output.
               System.out.println(text);
               return 1;
            }
         } else if(5030 == opcode) {
            if(guard <= -1139204188) {
               throw new IllegalStateException();
            } else {
               // Same as 5003, but both the hit and the miss paths end with an extra "" string and
               // a 0 int, so 5030 leaves one more string and one more int than 5003.
               ItemContainerStore.lastContainerId -= 153761830;
               EntryIndex entry = ItemRegistry.findEntry(Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId], Interpreter.intStack[1 + 502205979 * ItemContainerStore.lastContainerId]);
               if(null != entry) {
                  if(guard <= -1139204188) {
                     throw new IllegalStateException();
                  } else {
                     Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -644506093 * entry.messageId;
                     Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -1325160529 * entry.createdCycle;
                     Object[] strings = Interpreter.stringStack;
                     int index = (Interpreter.stringStackSize += -743223397) * -1312719213 - 1;
                     String text;
                     if(null != entry.name) {
                        if(guard <= -1139204188) {
                           throw new IllegalStateException();
                        }

                        text = entry.name;
                     } else {
                        text = "";
                     }

                     strings[index] = text;
                     Interpreter.stringStack[(Interpreter.stringStackSize += -743223397) * -1312719213 - 1] = entry.sender != null?entry.sender:"";
                     strings = Interpreter.stringStack;
                     index = (Interpreter.stringStackSize += -743223397) * -1312719213 - 1;
                     if(entry.value != null) {
                        if(guard <= -1139204188) {
                           throw new IllegalStateException();
                        }

                        text = entry.value;
                     } else {
                        text = "";
                     }

                     strings[index] = text;
                     int[] ints = Interpreter.intStack;
                     int stateIndex = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
                     int state;
                     if(EntryIndex.isReadyState(entry, (byte)0)) {
                        if(guard <= -1139204188) {
                           throw new IllegalStateException();
                        }

                        state = 1;
                     } else {
                        state = entry.isStateReady((byte)0)?2:0;
                     }

                     ints[stateIndex] = state;
                     // The extra string and int that set 5030 apart from 5003.
                     Interpreter.stringStack[(Interpreter.stringStackSize += -743223397) * -1312719213 - 1] = "";
                     Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
                     return 1;
                  }
               } else {
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -1;
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
                  Interpreter.stringStack[(Interpreter.stringStackSize += -743223397) * -1312719213 - 1] = "";
                  Interpreter.stringStack[(Interpreter.stringStackSize += -743223397) * -1312719213 - 1] = "";
                  Interpreter.stringStack[(Interpreter.stringStackSize += -743223397) * -1312719213 - 1] = "";
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
                  Interpreter.stringStack[(Interpreter.stringStackSize += -743223397) * -1312719213 - 1] = "";
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
                  return 1;
               }
            }
         } else if(5031 == opcode) {
            if(guard <= -1139204188) {
               throw new IllegalStateException();
            } else {
               // Same lookup as 5004, with 5030's trailing "" and 0 added.
               EntryIndex entry = LayerKind.getCachedEntry(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], -946585579);
               if(entry != null) {
                  if(guard <= -1139204188) {
                     throw new IllegalStateException();
                  } else {
                     Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = entry.typeId * 741683653;
                     Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = entry.createdCycle * -1325160529;
                     Object[] strings = Interpreter.stringStack;
                     int index = (Interpreter.stringStackSize += -743223397) * -1312719213 - 1;
                     String text;
                     if(entry.name != null) {
                        if(guard <= -1139204188) {
                           throw new IllegalStateException();
                        }

                        text = entry.name;
                     } else {
                        text = "";
                     }

                     strings[index] = text;
                     Interpreter.stringStack[(Interpreter.stringStackSize += -743223397) * -1312719213 - 1] = null != entry.sender?entry.sender:"";
                     strings = Interpreter.stringStack;
                     index = (Interpreter.stringStackSize += -743223397) * -1312719213 - 1;
                     if(null != entry.value) {
                        if(guard <= -1139204188) {
                           throw new IllegalStateException();
                        }

                        text = entry.value;
                     } else {
                        text = "";
                     }

                     strings[index] = text;
                     int[] ints = Interpreter.intStack;
                     int stateIndex = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
                     int state;
                     if(EntryIndex.isReadyState(entry, (byte)0)) {
                        if(guard <= -1139204188) {
                           throw new IllegalStateException();
                        }

                        state = 1;
                     } else {
                        state = entry.isStateReady((byte)0)?2:0;
                     }

                     ints[stateIndex] = state;
                     Interpreter.stringStack[(Interpreter.stringStackSize += -743223397) * -1312719213 - 1] = "";
                     Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
                     return 1;
                  }
               } else {
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -1;
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
                  Interpreter.stringStack[(Interpreter.stringStackSize += -743223397) * -1312719213 - 1] = "";
                  Interpreter.stringStack[(Interpreter.stringStackSize += -743223397) * -1312719213 - 1] = "";
                  Interpreter.stringStack[(Interpreter.stringStackSize += -743223397) * -1312719213 - 1] = "";
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
                  Interpreter.stringStack[(Interpreter.stringStackSize += -743223397) * -1312719213 - 1] = "";
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
                  return 1;
               }
            }
         } else {
            // Unhandled opcodes leave both stacks unchanged and return 2.
            return 2;
         }
      } catch (RuntimeException e) {
         // Runtime failures from any branch, including guard throws and stack index errors, are
         // rethrown wrapped with this method's label.
         throw ErrorWrapper.wrapError(e, "hb.bx(" + ')');
      }
   }

   public static void useArchive(Buffer2 source) {
      // Same effect as initArchive; only the byte passed to fileCount differs.
      archive = source;
      revision = archive.fileCount(16, (byte)-36) * 84215001;
   }

   void readFlagsLoop(Buffer reader, int opcode) {
      if(5 == opcode) {
         this.flags = reader.readUnsignedShortReversed(-986513430) * -135215153;
      }

   }

   public static void decodeOpcode(ScriptDefinition definition, Buffer reader, int opcode, byte guard) {
      if(definition == null) {
         definition.readFlagsExt(reader, opcode, guard);
      } else {
         try {
            // Only opcode 5 reads data: an unsigned short through readUnsignedShortReversed,
            // stored scaled in flags. With a guard of 1 or less it returns before reading, leaving
            // those two bytes for the caller's loop to read as opcodes. Every caller of
            // decodeOpcode shown in this class passes a guard above 1.
            if(5 == opcode) {
               if(guard <= 1) {
                  return;
               }

               definition.flags = reader.readUnsignedShortReversed(-986513430) * -135215153;
            }

         } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "hb.af(" + ')');
         }
      }

   }

   public static Miner newOfType(SceneDecorator challenge, int ignored) {
      try {
         NonceMiner miner;
         // typeId multiplied by -1923822545 selects the case. Only 0 is handled, and it returns a
         // new NonceMiner; any other value throws IllegalArgumentException, which the catch
         // rethrows wrapped.
         switch(-1923822545 * challenge.typeId) {
         case 0:
            miner = new NonceMiner();
            return miner;
         default:
            throw new IllegalArgumentException();
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "hb.ac(" + ')');
      }
   }

   void readOpcodesTerminated(Buffer reader, byte guard) {
      try {
         while(true) {
            int opcode = reader.readUnsignedByte(576455224);
            if(opcode == 0) {
               // Reaching the terminator with any guard other than 99 throws. Both getters pass
               // 99.
               if(guard != 99) {
                  throw new IllegalStateException();
               }

               finish(this, (byte)-90);
               break;
            }

            decodeOpcode(this, reader, opcode, (byte)63);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "hb.ah(" + ')');
      }
   }

   void readFlagsExt(Buffer reader, int opcode, byte guard) {
      try {
         // Handles opcode 5 the same way as decodeOpcode, including the early return for a guard
         // of 1 or less, but reads through readSmartSafe instead of readUnsignedShortReversed.
         if(5 == opcode) {
            if(guard <= 1) {
               return;
            }

            this.flags = reader.readSmartSafe(-986513430) * -135215153;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "hb.af(" + ')');
      }
   }

   void finishInstance(byte guard) {
      try {
         ;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "hb.ao(" + ')');
      }
   }
}
