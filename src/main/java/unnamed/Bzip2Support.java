/*
 * Decompresses bzip2 block data into a caller's byte array, using one shared Bzip2Decoder whose
 * fields carry the bit reader position, the output cursor and any half-written run between steps.
 * A public entry point locks that decoder, points it at the input and output, and runs the stream
 * decoder. The stream decoder reads each block's header, symbol map, Huffman selectors and code
 * lengths, builds decode tables with createHuffmanTables, and turns Huffman symbols into bytes by
 * undoing run coding and move-to-front. At each end-of-block symbol it links the block's bytes
 * inside the static crcTable array to invert the Burrows–Wheeler transform, and unRleBlock walks
 * those links to expand byte runs into the output. All bit input goes through readBits, which
 * pulls bytes from blockData into an int accumulator only when it needs more bits.
 */
package unnamed;

public final class Bzip2Support {
   /**
    * Size of the mtfBuffer that the decode loops use: they treat 4095 as its top index and start
    * the 16 banks of 16 entries packed at the top, indices 3840 to 4095, so the space below is
    * room for bank 0 to grow downward before a repack.
    */
   static final int MTF_LIST_SIZE = 4096;
   /**
    * Entries per move-to-front bank; an MTF index below this value is served inside bank 0, and
    * larger indices pick bank index / 16 and offset index % 16.
    */
   static final int MTF_BANK_SIZE = 16;
   /**
    * Length of the limits and bases arrays that createHuffmanTables clears and prefix-sums; every
    * code length must stay below MAX_CODE_SIZE - 1, because the counting pass writes to
    * bases[length + 1].
    */
   static final int MAX_CODE_SIZE = 23;
   /**
    * The one decoder instance every public call works on; its fields and the static crcTable are
    * shared, so callers must hold its monitor for the whole decode, as decompress and
    * decompressStream do.
    */
   static Bzip2Decoder sharedState = new Bzip2Decoder();
   static final int BIT_ONE = 1;
   static final int BIT_ZERO = 0;
   /**
    * Number of Huffman symbols decoded with one selector's table before the next selector is taken
    * from inputBuffer.
    */
   static final int GROUP_SIZE = 50;
   /**
    * Capacity of the selector move-to-front list; the 3-bit group count read from the stream is
    * used to fill it, so it must not exceed this size.
    */
   static final int MAX_GROUPS = 6;

   /**
    * Reads the next 8 bits, most significant first, and truncates them to a byte; values above 127
    * come back negative, so callers compare with small constants or mask with 0xff.
    */
   static byte readByte(Bzip2Decoder decoder) {
      return (byte)readBits(8, decoder);
   }

   // Decompresses a headerless bzip2 stream into output and returns the number of bytes written.
   public static int decompress(byte[] output, int outputLength, byte[] input, int inputLength, int inputOffset) {
      // Holding the lock for the whole call keeps two threads from interleaving bit positions,
      // output cursors and the shared crcTable of the single static decoder.
      synchronized(sharedState) {
         // Fields are stored through the same write constants the other methods use for them, so
         // readBits and unRleBlock read back the values set here.
         sharedState.blockData = input;
         // bitBuffer is the index of the next input byte readBits will fetch, so decoding starts
         // inputOffset bytes into input.
         sharedState.bitBuffer = inputOffset * 1924722829;
         sharedState.outputBuffer = output;
         // bitCount is the write cursor into output and tableIndex the number of bytes still
         // allowed; unRleBlock writes at the cursor and counts tableIndex down to zero.
         sharedState.bitCount = 0;
         sharedState.tableIndex = outputLength * 1225433147;
         // outputPos is the count of bits buffered and inputPos the bit accumulator; clearing both
         // makes the first readBits call refill from blockData.
         sharedState.outputPos = 0;
         sharedState.inputPos = 0;
         sharedState.selectorCount = 0;
         // currentGroup collects the running total of bytes written, which unRleBlock adds to
         // after each pass.
         sharedState.currentGroup = 0;
         // Runs until the end-of-stream marker or until a block's bytes no longer fit in the space
         // left.
         decodeStream(sharedState);
         // The bytes produced equal the requested length minus the space still unused; for
         // example, outputLength 1000 with 250 left unused returns 750.
         int written = outputLength - sharedState.tableIndex * -1094240013;
         // Dropping both array references keeps the static decoder from holding the caller's
         // buffers alive after the call returns.
         sharedState.blockData = null;
         sharedState.outputBuffer = null;
         return written;
      }
   }

   // Undoes the BWT and the final run-length stage, writing bytes until the block or the output is exhausted.
   static void unRleBlock(Bzip2Decoder decoder) {
      // Loads the walk state left by the end-of-block setup or by an earlier pass into locals, and
      // stores it all back at the end, so a later pass can continue from the same point.
      byte lastByte = decoder.currentByte;
      // runRemaining is how many copies of lastByte are still owed to the output; previousByte is
      // the byte fetched but not yet written, and tablePos is the next link in the table.
      int runRemaining = decoder.groupPos * 2118114307;
      int decodedCount = decoder.origPointer * 371568685;
      int previousByte = decoder.mtfPos * -212917109;
      // Each table entry holds a block byte in its low 8 bits and, above them, the index of the
      // entry that follows it in output order.
      int[] table = Bzip2Decoder.crcTable;
      int tablePos = decoder.runLength * 887658655;
      byte[] output = decoder.outputBuffer;
      int writePos = decoder.bitCount * -2085714957;
      int remaining = decoder.tableIndex * -1094240013;
      int initialRemaining = remaining;
      // decodedCount counts entries taken from the table, starting at 1 for the byte fetched
      // during setup; blockEnd is the block size plus one, so reaching it means every entry has
      // been fetched and the last held byte written.
      int blockEnd = decoder.blockCrc * 908759157 + 1;

      outer:
      while(true) {
         // First pays off a run left over from the previous step or an earlier call; when space
         // runs out here, break outer keeps the rest of the count in runRemaining for the next
         // pass.
         if(runRemaining > 0) {
            while(true) {
               if(remaining == 0) {
                  break outer;
               }

               // The final copy of a run is written here and the loop leaves to fetch more table
               // entries, leaving runRemaining at 1 until the fetch loop sets it again.
               if(runRemaining == 1) {
                  if(remaining == 0) {
                     runRemaining = 1;
                     break outer;
                  }

                  output[writePos] = lastByte;
                  writePos++;
                  remaining--;
                  break;
               }

               output[writePos] = lastByte;
               runRemaining--;
               writePos++;
               remaining--;
            }
         }

         // Each round moves the held byte into lastByte, fetches the next entry and decides from
         // the match whether to write one byte or to start counting a run.
         while(true) {
            // All entries fetched: nothing is owed, so runRemaining is cleared and the pass ends
            // with the block complete.
            if(decodedCount == blockEnd) {
               runRemaining = 0;
               break;
            }

            // The byte to write is always the previously fetched one; the new entry's byte becomes
            // the one to compare against.
            lastByte = (byte)previousByte;
            int entry = table[tablePos];
            byte nextByte = (byte)entry;
            tablePos = entry >> 8;
            decodedCount++;
            // A different byte ends any repetition, so exactly one copy of lastByte is written.
            if(nextByte != previousByte) {
               previousByte = nextByte;
               // With no space left, the byte owed is recorded as a run of one so the next pass
               // writes it first.
               if(remaining == 0) {
                  runRemaining = 1;
                  break;
               }

               output[writePos] = lastByte;
               writePos++;
               remaining--;
            } else {
               // Two equal bytes in a row: the code fetches up to two more to see whether the run
               // reaches four, at which point a count byte follows.
               if(decodedCount != blockEnd) {
                  runRemaining = 2;
                  int secondEntry = table[tablePos];
                  byte secondByte = (byte)secondEntry;
                  tablePos = secondEntry >> 8;
                  // If the block ends right after the second equal byte, continue outer pays off
                  // the two owed copies and then finds decodedCount at blockEnd.
                  if(++decodedCount == blockEnd) {
                     continue outer;
                  }

                  // Only two equal bytes before a change, so two copies are written and the new
                  // byte is held.
                  if(secondByte != previousByte) {
                     previousByte = secondByte;
                     continue outer;
                  }

                  // Three equal bytes are now owed; a fourth decides whether a count byte follows.
                  runRemaining = 3;
                  int thirdEntry = table[tablePos];
                  byte thirdByte = (byte)thirdEntry;
                  tablePos = thirdEntry >> 8;
                  if(++decodedCount == blockEnd) {
                     continue outer;
                  }

                  if(thirdByte != previousByte) {
                     previousByte = thirdByte;
                     continue outer;
                  }

                  // Four equal bytes are followed by a count byte giving extra copies. For
                  // example, entries A A A A 2 B give runRemaining 2 + 4 = 6, so six A's are
                  // written and B becomes the held byte.
                  int countEntry = table[tablePos];
                  byte countByte = (byte)countEntry;
                  int nextPos = countEntry >> 8;
                  decodedCount++;
                  runRemaining = (countByte & 0xff) + 4;
                  // The entry after the count byte is fetched at once so the held byte is a real
                  // block byte again when the run has been written.
                  int followingEntry = table[nextPos];
                  previousByte = (byte)followingEntry;
                  tablePos = followingEntry >> 8;
                  decodedCount++;
                  continue outer;
               }

               // An equal byte that is the last entry of the block is written as a single copy,
               // like a differing byte.
               if(remaining == 0) {
                  runRemaining = 1;
                  break;
               }

               output[writePos] = lastByte;
               writePos++;
               remaining--;
            }
         }

         break;
      }

      // Adds this pass's bytes written, the drop in remaining, to the running total in
      // currentGroup.
      int previousTotal = decoder.currentGroup * 1975777503;
      decoder.currentGroup += (initialRemaining - remaining) * -1196571873;
      if(decoder.currentGroup * 1975777503 < previousTotal) {
         ;
      }

      // Stores every local back so the caller can test whether the block finished (decodedCount at
      // blockEnd with no run owed) and so a later pass could continue the walk.
      decoder.currentByte = lastByte;
      decoder.groupPos = runRemaining * 1318760107;
      decoder.origPointer = decodedCount * 1256202149;
      decoder.mtfPos = previousByte * 1902977827;
      Bzip2Decoder.crcTable = table;
      decoder.runLength = tablePos * 1118471007;
      decoder.outputBuffer = output;
      decoder.bitCount = writePos * 1240124731;
      decoder.tableIndex = remaining * 1225433147;
   }

   /**
    * Throwing from the only constructor keeps this class from being instantiated; all its members
    * are static.
    */
   Bzip2Support() throws Throwable {
      throw new Error();
   }

   /**
    * Writes the value from Bounds.nextTimestamp, multiplied by a fixed long constant, into the
    * block's timerValue.
    */
   public static void resetTimestamp(StatBlock statBlock) {
      if(statBlock == null) {
         statBlock.commitTimer();
      }

      statBlock.timerValue = Bounds.nextTimestamp(1651092149) * 8677388030847102295L;
   }

   /**
    * Lists the in-use byte values in ascending order in seqToUnseq and leaves lastChar, as callers
    * read it, equal to how many there are. For example, with only 97 and 99 in use, seqToUnseq
    * starts 97, 99 and the count is 2.
    */
   static void buildUsedByteList(Bzip2Decoder decoder) {
      decoder.lastChar = 0;

      for(int value = 0; value < 256; ++value) {
         if(decoder.inUse[value]) {
            // Each in-use value goes to the next free slot, so a move-to-front position maps to a
            // real byte through seqToUnseq.
            decoder.seqToUnseq[decoder.lastChar * 503490831] = (byte)value;
            decoder.lastChar -= 207936017;
         }
      }

   }

   /**
    * Reads a single bit and returns it as 0 or 1.
    */
   static byte readBit(Bzip2Decoder decoder) {
      return (byte)readBits(1, decoder);
   }

   /**
    * Builds canonical Huffman decode tables for one group: perms lists symbols by code length and
    * then by symbol number, limits holds the largest code of each length, and bases gives the
    * offset that turns a code into an index in perms. Lengths below minLength or above maxLength
    * are never tried by the decoder.
    */
   static void createHuffmanTables(int[] limits, int[] bases, int[] perms, byte[] lengths, int minLength, int maxLength, int symbolCount) {
      int permIndex = 0;

      // Sorting by length first, and within a length by symbol number, is the order in which
      // canonical codes are handed out, so index i in perms holds the symbol given the i-th code.
      for(int length = minLength; length <= maxLength; ++length) {
         for(int symbol = 0; symbol < symbolCount; ++symbol) {
            if(lengths[symbol] == length) {
               perms[permIndex] = symbol;
               ++permIndex;
            }
         }
      }

      // bases is first used as a table of counts; it must start at zero because the next loop only
      // increments it.
      for(int length = 0; length < MAX_CODE_SIZE; ++length) {
         bases[length] = 0;
      }

      // The count for length L is stored one slot higher, at L + 1, so the prefix sum below leaves
      // bases[L] equal to the number of symbols shorter than L.
      for(int symbol = 0; symbol < symbolCount; ++symbol) {
         ++bases[lengths[symbol] + 1];
      }

      // Example: lengths 1, 2, 2 give counts 0, 0, 1, 2 at indices 0 to 3; after the sum bases is
      // 0, 0, 1, 3, so one symbol is shorter than length 2.
      for(int length = 1; length < MAX_CODE_SIZE; ++length) {
         bases[length] += bases[length - 1];
      }

      for(int length = 0; length < MAX_CODE_SIZE; ++length) {
         limits[length] = 0;
      }

      // Walks lengths upward handing out consecutive codes; moving to the next length doubles the
      // next free code, as canonical Huffman coding requires.
      int code = 0;

      for(int length = minLength; length <= maxLength; ++length) {
         // Adds the number of symbols of this length to the first code; with lengths 1, 2, 2
         // length 1 gets code 0 only (limit 0) and length 2 gets codes 2 and 3 (limit 3).
         int next = code + (bases[length + 1] - bases[length]);
         limits[length] = next - 1;
         code = next << 1;
      }

      // Rewrites bases[L] to the first code of length L minus the count of shorter symbols, so
      // perms[code - bases[L]] finds the symbol. With lengths 1, 2, 2, bases[2] = 2 - 1 = 1 and
      // code 3 maps to perms[2]. bases[minLength] keeps its value of 0 from the prefix sum, which
      // is right because no symbol is shorter.
      for(int length = minLength + 1; length <= maxLength; ++length) {
         bases[length] = (limits[length - 1] + 1 << 1) - bases[length];
      }

   }

   /**
    * Performs the same run expansion as unRleBlock, through the same fields and the same read and
    * write constants, and leaves the decoder state in the same form.
    */
   static void unRleBlockB(Bzip2Decoder decoder) {
      byte lastByte = decoder.currentByte;
      int runRemaining = decoder.groupPos * 2118114307;
      int decodedCount = decoder.origPointer * 371568685;
      int previousByte = decoder.mtfPos * -212917109;
      int[] table = Bzip2Decoder.crcTable;
      int tablePos = decoder.runLength * 887658655;
      byte[] output = decoder.outputBuffer;
      int writePos = decoder.bitCount * -2085714957;
      int remaining = decoder.tableIndex * -1094240013;
      int initialRemaining = remaining;
      int blockEnd = decoder.blockCrc * 908759157 + 1;

      outer:
      while(true) {
         // Pays off copies still owed from a previous step before fetching more entries.
         if(runRemaining > 0) {
            while(true) {
               if(remaining == 0) {
                  break outer;
               }

               if(runRemaining == 1) {
                  if(remaining == 0) {
                     runRemaining = 1;
                     break outer;
                  }

                  output[writePos] = lastByte;
                  writePos++;
                  remaining--;
                  break;
               }

               output[writePos] = lastByte;
               runRemaining--;
               writePos++;
               remaining--;
            }
         }

         // Fetches one entry at a time and writes the byte held before it, following the same
         // four-byte run rule as unRleBlock.
         while(true) {
            if(decodedCount == blockEnd) {
               runRemaining = 0;
               break;
            }

            lastByte = (byte)previousByte;
            int entry = table[tablePos];
            byte nextByte = (byte)entry;
            tablePos = entry >> 8;
            decodedCount++;
            if(nextByte != previousByte) {
               previousByte = nextByte;
               if(remaining == 0) {
                  runRemaining = 1;
                  break;
               }

               output[writePos] = lastByte;
               writePos++;
               remaining--;
            } else {
               if(decodedCount != blockEnd) {
                  runRemaining = 2;
                  int secondEntry = table[tablePos];
                  byte secondByte = (byte)secondEntry;
                  tablePos = secondEntry >> 8;
                  if(++decodedCount == blockEnd) {
                     continue outer;
                  }

                  if(secondByte != previousByte) {
                     previousByte = secondByte;
                     continue outer;
                  }

                  runRemaining = 3;
                  int thirdEntry = table[tablePos];
                  byte thirdByte = (byte)thirdEntry;
                  tablePos = thirdEntry >> 8;
                  if(++decodedCount == blockEnd) {
                     continue outer;
                  }

                  if(thirdByte != previousByte) {
                     previousByte = thirdByte;
                     continue outer;
                  }

                  // Four equal bytes: the next entry's low 8 bits give how many more copies to
                  // write, in addition to the four.
                  int countEntry = table[tablePos];
                  byte countByte = (byte)countEntry;
                  int nextPos = countEntry >> 8;
                  decodedCount++;
                  runRemaining = (countByte & 0xff) + 4;
                  int followingEntry = table[nextPos];
                  previousByte = (byte)followingEntry;
                  tablePos = followingEntry >> 8;
                  decodedCount++;
                  continue outer;
               }

               if(remaining == 0) {
                  runRemaining = 1;
                  break;
               }

               output[writePos] = lastByte;
               writePos++;
               remaining--;
            }
         }

         break;
      }

      int previousTotal = decoder.currentGroup * 1975777503;
      decoder.currentGroup += (initialRemaining - remaining) * -1196571873;
      if(decoder.currentGroup * 1975777503 < previousTotal) {
         ;
      }

      decoder.currentByte = lastByte;
      decoder.groupPos = runRemaining * 1318760107;
      decoder.origPointer = decodedCount * 1256202149;
      decoder.mtfPos = previousByte * 1902977827;
      Bzip2Decoder.crcTable = table;
      decoder.runLength = tablePos * 1118471007;
      decoder.outputBuffer = output;
      decoder.bitCount = writePos * 1240124731;
      decoder.tableIndex = remaining * 1225433147;
   }

   /**
    * Has the same loop structure as unRleBlock: owed run copies are written first, then table
    * entries are fetched until blockEnd is reached or the output space left reaches zero.
    */
   static void unRleBlockC(Bzip2Decoder decoder) {
      byte lastByte = decoder.currentByte;
      int runRemaining = decoder.groupPos * 2118114307;
      int decodedCount = decoder.origPointer * 371568685;
      int previousByte = decoder.mtfPos * -1759422351;
      int[] table = Bzip2Decoder.crcTable;
      int tablePos = decoder.runLength * -348085525;
      byte[] output = decoder.outputBuffer;
      int writePos = decoder.bitCount * -2085714957;
      int remaining = decoder.tableIndex * -1094240013;
      int initialRemaining = remaining;
      int blockEnd = decoder.blockCrc * 883166577 + 1;

      outer:
      while(true) {
         if(runRemaining > 0) {
            while(true) {
               if(remaining == 0) {
                  break outer;
               }

               if(runRemaining == 1) {
                  if(remaining == 0) {
                     runRemaining = 1;
                     break outer;
                  }

                  output[writePos] = lastByte;
                  writePos++;
                  remaining--;
                  break;
               }

               output[writePos] = lastByte;
               runRemaining--;
               writePos++;
               remaining--;
            }
         }

         // Each fetch writes the previously held byte unless it starts a run of equal bytes.
         while(true) {
            if(decodedCount == blockEnd) {
               runRemaining = 0;
               break;
            }

            lastByte = (byte)previousByte;
            int entry = table[tablePos];
            byte nextByte = (byte)entry;
            tablePos = entry >> 8;
            decodedCount++;
            if(nextByte != previousByte) {
               previousByte = nextByte;
               if(remaining == 0) {
                  runRemaining = 1;
                  break;
               }

               output[writePos] = lastByte;
               writePos++;
               remaining--;
            } else {
               if(decodedCount != blockEnd) {
                  runRemaining = 2;
                  int secondEntry = table[tablePos];
                  byte secondByte = (byte)secondEntry;
                  tablePos = secondEntry >> 8;
                  if(++decodedCount == blockEnd) {
                     continue outer;
                  }

                  if(secondByte != previousByte) {
                     previousByte = secondByte;
                     continue outer;
                  }

                  runRemaining = 3;
                  int thirdEntry = table[tablePos];
                  byte thirdByte = (byte)thirdEntry;
                  tablePos = thirdEntry >> 8;
                  if(++decodedCount == blockEnd) {
                     continue outer;
                  }

                  if(thirdByte != previousByte) {
                     previousByte = thirdByte;
                     continue outer;
                  }

                  int countEntry = table[tablePos];
                  byte countByte = (byte)countEntry;
                  int nextPos = countEntry >> 8;
                  decodedCount++;
                  // A count byte after four equal bytes adds its unsigned value, 0 to 255, to the
                  // four copies already owed.
                  runRemaining = (countByte & 0xff) + 4;
                  int followingEntry = table[nextPos];
                  previousByte = (byte)followingEntry;
                  tablePos = followingEntry >> 8;
                  decodedCount++;
                  continue outer;
               }

               if(remaining == 0) {
                  runRemaining = 1;
                  break;
               }

               output[writePos] = lastByte;
               writePos++;
               remaining--;
            }
         }

         break;
      }

      int previousTotal = decoder.currentGroup * 1649496647;
      decoder.currentGroup += (initialRemaining - remaining) * -1196571873;
      if(decoder.currentGroup * 843717632 < previousTotal) {
         ;
      }

      decoder.currentByte = lastByte;
      decoder.groupPos = runRemaining * 1318760107;
      decoder.origPointer = decodedCount * 1256202149;
      decoder.mtfPos = previousByte * 1851220959;
      Bzip2Decoder.crcTable = table;
      decoder.runLength = tablePos * 1881437596;
      decoder.outputBuffer = output;
      decoder.bitCount = writePos * 1240124731;
      decoder.tableIndex = remaining * 1225433147;
   }

   /**
    * Runs the same steps as decompress under the same lock: sets up the shared decoder, decodes
    * into output, and returns outputLength minus the space left unused.
    */
   public static int decompressStream(byte[] output, int outputLength, byte[] input, int inputLength, int inputOffset) {
      synchronized(sharedState) {
         sharedState.blockData = input;
         sharedState.bitBuffer = inputOffset * 1924722829;
         sharedState.outputBuffer = output;
         sharedState.bitCount = 0;
         sharedState.tableIndex = outputLength * 1225433147;
         sharedState.outputPos = 0;
         sharedState.inputPos = 0;
         sharedState.selectorCount = 0;
         sharedState.currentGroup = 0;
         // Decoding writes into output through the fields set above and stops at the end-of-stream
         // marker or when a block does not fit.
         decodeStream(sharedState);
         int written = outputLength - sharedState.tableIndex * -1094240013;
         // Dropping the references keeps the shared decoder from holding the caller's arrays after
         // return.
         sharedState.blockData = null;
         sharedState.outputBuffer = null;
         return written;
      }
   }

   // Decodes blocks until the stream-end marker is read or a block does not fit the output.
   static void decodeStream(Bzip2Decoder decoder) {
      // The current group's shortest length and table arrays stay in locals and are swapped every
      // GROUP_SIZE symbols as selectors advance.
      int minLength = 0;
      int[] limits = null;
      int[] bases = null;
      int[] perms = null;
      // The block table is allocated once, on first use, and kept in a static field, so later
      // calls reuse it instead of allocating again.
      decoder.blockLength = 2021578457;
      if(Bzip2Decoder.crcTable == null) {
         Bzip2Decoder.crcTable = new int[decoder.blockLength * -1144793184];
      }

      int continueDecoding = 1;
      while(continueDecoding != 0) {
         // Each block starts with a six-byte marker; a first byte of 23 (0x17) is the start of the
         // bzip2 end-of-stream marker, so decoding stops there.
         if(readByte(decoder) == 23) {
            return;
         }

         // Skips the other five marker bytes and the four-byte block CRC; the CRC is never
         // checked.
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         // The block's randomized flag is read to move past it, and its value is ignored.
         if(readBit(decoder) != 0) {
            ;
         }

         // Builds the 24-bit origin pointer from three bytes, high byte first; it is the table
         // position where the inverse transform starts its walk.
         decoder.blockOrigin = 0;
         byte originHigh = readByte(decoder);
         decoder.blockOrigin = (decoder.blockOrigin * 1851266229 << 8 | originHigh & 0xff) * -1673315939;
         byte originMid = readByte(decoder);
         decoder.blockOrigin = (decoder.blockOrigin * 1851266229 << 8 | originMid & 0xff) * -1673315939;
         byte originLow = readByte(decoder);
         decoder.blockOrigin = (decoder.blockOrigin * 1851266229 << 8 | originLow & 0xff) * -1673315939;

         // One bit per range of 16 byte values says whether that range has its own 16-bit usage
         // map next in the stream.
         for(int range = 0; range < 16; ++range) {
            if(readBit(decoder) == 1) {
               decoder.inUseRanges[range] = true;
            } else {
               decoder.inUseRanges[range] = false;
            }
         }

         // Clears the usage map from the previous block, because only ranges marked in this block
         // are read and set below.
         for(int value = 0; value < 256; ++value) {
            decoder.inUse[value] = false;
         }

         // Byte value range * 16 + bit is in use when its bit is 1; ranges not marked are left all
         // false.
         for(int range = 0; range < 16; ++range) {
            if(decoder.inUseRanges[range]) {
               for(int bit = 0; bit < 16; ++bit) {
                  if(readBit(decoder) == 1) {
                     decoder.inUse[range * 16 + bit] = true;
                  }
               }
            }
         }

         // After this, lastChar is the count of bytes in use, which sets the alphabet size and the
         // end-of-block symbol.
         buildUsedByteListAlt(decoder);
         // Symbols are the two run symbols, one MTF index for each in-use byte after the first,
         // and end-of-block, so the alphabet is the in-use count plus 2; with 2 bytes in use it
         // has 4 symbols.
         int alphabetSize = decoder.lastChar * 503490831 + 2;
         // Reads the number of Huffman tables (3 bits) and the number of selectors (15 bits); each
         // selector picks the table for the next GROUP_SIZE symbols.
         int groupCount = readBits(3, decoder);
         int selectorTotal = readBits(15, decoder);

         // Each selector is a unary number, one 1-bit per step and a 0 to end it, giving its
         // position in the group move-to-front list.
         for(int selector = 0; selector < selectorTotal; ++selector) {
            int mtfValue = 0;
            while(readBit(decoder) != 0) {
               ++mtfValue;
            }

            decoder.tempData[selector] = (byte)mtfValue;
         }

         // Selectors are move-to-front coded over the group numbers, which start in order 0, 1, 2,
         // and so on.
         byte[] groupOrder = new byte[MAX_GROUPS];

         for(byte group = 0; group < groupCount; ++group) {
            groupOrder[group] = group;
         }

         // Takes the group at the coded position, moves it to the front and records it. For
         // example, with order 0, 1, 2, position 2 gives group 2 and order 2, 0, 1; position 0
         // then gives 2 again.
         for(int selector = 0; selector < selectorTotal; ++selector) {
            byte position = decoder.tempData[selector];
            byte group = groupOrder[position];
            for(; position > 0; --position) {
               groupOrder[position] = groupOrder[position - 1];
            }

            groupOrder[0] = group;
            decoder.inputBuffer[selector] = group;
         }

         // Each table's code lengths start from a 5-bit value and change per symbol: bit 0 keeps
         // the current length for this symbol, while 1 then 0 adds one and 1 then 1 subtracts one
         // before the next test.
         for(int group = 0; group < groupCount; ++group) {
            int codeLength = readBits(5, decoder);
            int symbol = 0;
            while(symbol < alphabetSize) {
               while(true) {
                  if(readBit(decoder) == 0) {
                     decoder.codeLengths[group][symbol] = (byte)codeLength;
                     ++symbol;
                     break;
                  }

                  if(readBit(decoder) == 0) {
                     ++codeLength;
                     continue;
                  }

                  --codeLength;
               }
            }
         }

         // The shortest and longest lengths bound the tables built and the bits tried per code; 32
         // and 0 are start values that any real length replaces.
         for(int group = 0; group < groupCount; ++group) {
            byte shortest = 32;
            byte longest = 0;

            for(int symbol = 0; symbol < alphabetSize; ++symbol) {
               if(decoder.codeLengths[group][symbol] > longest) {
                  longest = decoder.codeLengths[group][symbol];
               }

               if(decoder.codeLengths[group][symbol] < shortest) {
                  shortest = decoder.codeLengths[group][symbol];
               }
            }

            // The shortest length is kept per group because decoding reads that many bits at once
            // before extending one bit at a time.
            createHuffmanTables(decoder.tableLimits[group], decoder.tableCosts[group], decoder.tablePerms[group], decoder.codeLengths[group], shortest, longest, alphabetSize);
            decoder.tableMinLens[group] = shortest;
         }

         // End-of-block is the highest symbol, the in-use count plus one.
         int endOfBlock = decoder.lastChar * 503490831 + 1;
         int selectorIndex = -1;
         int groupRemaining = 0;

         // byteCounts collects how often each byte value occurs in the block, for the cumulative
         // counts the inverse transform needs.
         for(int value = 0; value <= 255; ++value) {
            decoder.byteCounts[value] = 0;
         }

         // Resets move-to-front to identity: bank b holds values b * 16 to b * 16 + 15 at the top
         // of mtfBuffer, and mtfIndices[b] is the first slot of bank b. Bank 0 then starts at
         // 3840.
         int writeIndex = 4095;

         for(int bank = 15; bank >= 0; --bank) {
            for(int slot = 15; slot >= 0; --slot) {
               decoder.mtfBuffer[writeIndex] = (byte)(bank * MTF_BANK_SIZE + slot);
               --writeIndex;
            }

            decoder.mtfIndices[bank] = writeIndex + 1;
         }

         // groupRemaining starts at zero, so this always loads the first selector's table before
         // the first symbol.
         int blockSize = 0;
         if(groupRemaining == 0) {
            ++selectorIndex;
            groupRemaining = GROUP_SIZE;
            byte group = decoder.inputBuffer[selectorIndex];
            minLength = decoder.tableMinLens[group];
            limits = decoder.tableLimits[group];
            perms = decoder.tablePerms[group];
            bases = decoder.tableCosts[group];
         }

         // Reads the shortest code length in bits, then appends one bit at a time while the code
         // is above the limit for its length; the first length where it fits gives the symbol.
         --groupRemaining;
         int length = minLength;
         int code = readBits(length, decoder);
         for(; code > limits[length]; ++length, code = code << 1 | readBit(decoder)) {
            ;
         }

         // Example with lengths 1, 2, 2: bits 1, 1 give code 3, which is above limit 0 at length 1
         // but within limit 3 at length 2, so the symbol is perms[3 - 1].
         int symbol = perms[code - bases[length]];

         symbols:
         while(true) {
            // End of block: the block's bytes are in the table's low 8 bits; this branch builds
            // the links for the inverse transform, writes the output and decides whether to read
            // another block.
            if(symbol == endOfBlock) {
               decoder.groupPos = 0;
               decoder.currentByte = 0;
               decoder.cumulativeCounts[0] = 0;

               // Shifts the byte counts up by one slot, so the next sum gives, for each value, the
               // number of block bytes with a smaller value.
               for(int index = 1; index <= 256; ++index) {
                  decoder.cumulativeCounts[index] = decoder.byteCounts[index - 1];
               }

               for(int index = 1; index <= 256; ++index) {
                  decoder.cumulativeCounts[index] += decoder.cumulativeCounts[index - 1];
               }

               // Sets the links: each position's byte is sent to the next slot for its value in
               // sorted order, and that slot's upper bits get the position. Bytes of equal value
               // keep their block order, which the inverse transform depends on.
               for(int index = 0; index < blockSize; ++index) {
                  byte value = (byte)(Bzip2Decoder.crcTable[index] & 0xff);
                  Bzip2Decoder.crcTable[decoder.cumulativeCounts[value & 0xff]] |= index << 8;
                  ++decoder.cumulativeCounts[value & 0xff];
               }

               // The walk starts at the origin pointer: its link gives the first position, whose
               // byte becomes the held byte, and whose own link becomes the next position;
               // decodedCount starts at 1 for that fetch.
               decoder.runLength = (Bzip2Decoder.crcTable[decoder.blockOrigin * 1851266229] >> 8) * 1118471007;
               decoder.origPointer = 0;
               decoder.runLength = Bzip2Decoder.crcTable[decoder.runLength * 887658655] * 1118471007;
               decoder.mtfPos = (byte)(decoder.runLength * 887658655 & 0xff) * 1902977827;
               decoder.runLength = (decoder.runLength * 887658655 >> 8) * 1118471007;
               decoder.origPointer += 1256202149;
               // blockCrc holds the block length, from which unRleBlock sets its end at length +
               // 1.
               decoder.blockCrc = blockSize * -1638744099;
               // Writes as much of the block as fits in the space left.
               unRleBlock(decoder);
               // Another block follows only if every entry was fetched and no run copies are still
               // owed; otherwise the output is full and decoding stops.
               if(decoder.origPointer * 371568685 == decoder.blockCrc * 908759157 + 1 && decoder.groupPos * 2118114307 == 0) {
                  continueDecoding = 1;
                  break;
               }

               continueDecoding = 0;
               break;
            }

            // Symbols above 1 are move-to-front positions one higher than the index; the byte is
            // taken from that position and moved to the front.
            if(symbol != 0 && symbol != 1) {
               int mtfIndex = symbol - 1;
               byte mtfByte;
               // An index under 16 lies in bank 0, so the bytes ahead of it move up one slot
               // within that bank and the byte goes to the front.
               if(mtfIndex < MTF_BANK_SIZE) {
                  int bankStart = decoder.mtfIndices[0];
                  mtfByte = decoder.mtfBuffer[bankStart + mtfIndex];

                  // Moves four entries per round, then the rest one at a time. For index 6 the
                  // first round moves slots 2 to 5 up to 3 to 6, and the next loop moves slots 0
                  // and 1 up to 1 and 2.
                  for(; mtfIndex > 3; mtfIndex -= 4) {
                     int pos = bankStart + mtfIndex;
                     decoder.mtfBuffer[pos] = decoder.mtfBuffer[pos - 1];
                     decoder.mtfBuffer[pos - 1] = decoder.mtfBuffer[pos - 2];
                     decoder.mtfBuffer[pos - 2] = decoder.mtfBuffer[pos - 3];
                     decoder.mtfBuffer[pos - 3] = decoder.mtfBuffer[pos - 4];
                  }

                  for(; mtfIndex > 0; --mtfIndex) {
                     decoder.mtfBuffer[bankStart + mtfIndex] = decoder.mtfBuffer[bankStart + mtfIndex - 1];
                  }

                  decoder.mtfBuffer[bankStart] = mtfByte;
               } else {
                  // For larger indices only the source bank is shifted in place; each lower bank
                  // then moves down one slot, taking in the last entry of the bank below it, so
                  // the work grows with the bank number and not with the index.
                  int bankIndex = mtfIndex / MTF_BANK_SIZE;
                  int offset = mtfIndex % MTF_BANK_SIZE;
                  int pos = decoder.mtfIndices[bankIndex] + offset;
                  mtfByte = decoder.mtfBuffer[pos];

                  // Shifts the source bank's entries ahead of the byte up one slot, which frees
                  // the bank's first slot.
                  for(; pos > decoder.mtfIndices[bankIndex]; --pos) {
                     decoder.mtfBuffer[pos] = decoder.mtfBuffer[pos - 1];
                  }

                  // The source bank now starts one slot later; the loop below moves it back one
                  // slot and fills that slot with the last entry of the bank below.
                  ++decoder.mtfIndices[bankIndex];

                  // Each lower bank gains its new first slot from the last entry of the bank below
                  // it, which keeps every bank at 16 entries while all of them slide one slot
                  // toward index 0.
                  for(; bankIndex > 0; --bankIndex) {
                     --decoder.mtfIndices[bankIndex];
                     decoder.mtfBuffer[decoder.mtfIndices[bankIndex]] = decoder.mtfBuffer[decoder.mtfIndices[bankIndex - 1] + MTF_BANK_SIZE - 1];
                  }

                  // Bank 0 grows downward by one slot to take the byte at the new front, which is
                  // why the banks start at the top of the buffer.
                  --decoder.mtfIndices[0];
                  decoder.mtfBuffer[decoder.mtfIndices[0]] = mtfByte;
                  // Once bank 0 reaches index 0 there is no room for another move, so all banks
                  // are copied back to the top of the buffer. Copying from the top down never
                  // overwrites an entry before it is read, because every bank has only moved down
                  // since it was last packed.
                  if(decoder.mtfIndices[0] == 0) {
                     int rebuildIndex = 4095;

                     for(int rebuildBank = 15; rebuildBank >= 0; --rebuildBank) {
                        for(int rebuildSlot = 15; rebuildSlot >= 0; --rebuildSlot) {
                           decoder.mtfBuffer[rebuildIndex] = decoder.mtfBuffer[decoder.mtfIndices[rebuildBank] + rebuildSlot];
                           --rebuildIndex;
                        }

                        decoder.mtfIndices[rebuildBank] = rebuildIndex + 1;
                     }
                  }
               }

               // The MTF byte is a position in the in-use list; seqToUnseq turns it into the real
               // value, which is counted and stored as the next block byte.
               ++decoder.byteCounts[decoder.seqToUnseq[mtfByte & 0xff] & 0xff];
               Bzip2Decoder.crcTable[blockSize] = decoder.seqToUnseq[mtfByte & 0xff] & 0xff;
               ++blockSize;
               // Every GROUP_SIZE symbols the next selector's table is loaded; a symbol count
               // beyond the number of selectors would read past the selector list.
               if(groupRemaining == 0) {
                  ++selectorIndex;
                  groupRemaining = GROUP_SIZE;
                  byte nextGroup = decoder.inputBuffer[selectorIndex];
                  minLength = decoder.tableMinLens[nextGroup];
                  limits = decoder.tableLimits[nextGroup];
                  perms = decoder.tablePerms[nextGroup];
                  bases = decoder.tableCosts[nextGroup];
               }

               // Decodes the next symbol the same way as the first and restarts the symbol loop
               // with it.
               --groupRemaining;
               int nextLength = minLength;
               int nextCode = readBits(nextLength, decoder);
               while(true) {
                  if(nextCode <= limits[nextLength]) {
                     symbol = perms[nextCode - bases[nextLength]];
                     continue symbols;
                  }

                  ++nextLength;
                  nextCode = nextCode << 1 | readBit(decoder);
               }
            }

            // Run symbols 0 and 1 form a count in bijective base 2: 0 adds one times the weight
            // and 1 adds two times it, the weight doubling each time. Starting at -1 and adding
            // one at the end gives the count; 0 then 1 gives -1 + 1 + 4 + 1 = 5 copies.
            int runCount = -1;
            int weight = 1;
            while(true) {
               if(symbol == 0) {
                  runCount += 1 * weight;
               } else if(symbol == 1) {
                  runCount += 2 * weight;
               }

               // The weight doubles per run symbol, so a long run of them can overflow the int
               // count.
               weight *= 2;
               if(groupRemaining == 0) {
                  ++selectorIndex;
                  groupRemaining = GROUP_SIZE;
                  byte nextGroup = decoder.inputBuffer[selectorIndex];
                  minLength = decoder.tableMinLens[nextGroup];
                  limits = decoder.tableLimits[nextGroup];
                  perms = decoder.tablePerms[nextGroup];
                  bases = decoder.tableCosts[nextGroup];
               }

               --groupRemaining;
               int nextLength = minLength;
               int nextCode = readBits(nextLength, decoder);
               while(true) {
                  if(nextCode <= limits[nextLength]) {
                     symbol = perms[nextCode - bases[nextLength]];
                     // A non-run symbol ends the run; it is not discarded but handled at the top
                     // of the symbol loop after the copies are stored.
                     if(symbol != 0 && symbol != 1) {
                        ++runCount;
                        // Runs repeat the byte at the front of the MTF list without moving it;
                        // seqToUnseq gives its real value.
                        byte runByte = decoder.seqToUnseq[decoder.mtfBuffer[decoder.mtfIndices[0]] & 0xff];
                        decoder.byteCounts[runByte & 0xff] += runCount;

                        // Stores each copy as the next block byte; the count was already added to
                        // byteCounts in one step.
                        for(; runCount > 0; --runCount) {
                           Bzip2Decoder.crcTable[blockSize] = runByte & 0xff;
                           ++blockSize;
                        }

                        continue symbols;
                     }

                     break;
                  }

                  ++nextLength;
                  nextCode = nextCode << 1 | readBit(decoder);
               }
            }
         }
      }

   }

   /**
    * Performs the same listing as buildUsedByteList: in-use values in ascending order into
    * seqToUnseq, with lastChar holding how many there are as read by callers.
    */
   static void buildUsedByteListAlt(Bzip2Decoder decoder) {
      decoder.lastChar = 0;

      for(int value = 0; value < 256; ++value) {
         if(decoder.inUse[value]) {
            decoder.seqToUnseq[decoder.lastChar * 503490831] = (byte)value;
            decoder.lastChar -= 207936017;
         }
      }

   }

   /**
    * Decodes the stream in the same stages as decodeStream, through the same fields and with
    * unRleBlock for output; the loops that read selectors and MTF symbols are written differently.
    */
   static void decodeStreamB(Bzip2Decoder decoder) {
      int minLength = 0;
      int[] limits = null;
      int[] bases = null;
      int[] perms = null;
      decoder.blockLength = 2021578457;
      if(Bzip2Decoder.crcTable == null) {
         Bzip2Decoder.crcTable = new int[decoder.blockLength * -1144793184];
      }

      int continueDecoding = 1;
      while(continueDecoding != 0) {
         if(readByte(decoder) == 23) {
            return;
         }

         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         if(readBit(decoder) != 0) {
            ;
         }

         decoder.blockOrigin = 0;
         byte originHigh = readByte(decoder);
         decoder.blockOrigin = (decoder.blockOrigin * 1851266229 << 8 | originHigh & 0xff) * -1673315939;
         byte originMid = readByte(decoder);
         decoder.blockOrigin = (decoder.blockOrigin * 1851266229 << 8 | originMid & 0xff) * -1673315939;
         byte originLow = readByte(decoder);
         decoder.blockOrigin = (decoder.blockOrigin * 1851266229 << 8 | originLow & 0xff) * -1673315939;

         for(int range = 0; range < 16; ++range) {
            if(readBit(decoder) == 1) {
               decoder.inUseRanges[range] = true;
            } else {
               decoder.inUseRanges[range] = false;
            }
         }

         for(int value = 0; value < 256; ++value) {
            decoder.inUse[value] = false;
         }

         for(int range = 0; range < 16; ++range) {
            if(decoder.inUseRanges[range]) {
               for(int bit = 0; bit < 16; ++bit) {
                  if(readBit(decoder) == 1) {
                     decoder.inUse[range * 16 + bit] = true;
                  }
               }
            }
         }

         buildUsedByteListAlt(decoder);
         int alphabetSize = decoder.lastChar * 503490831 + 2;
         int groupCount = readBits(3, decoder);
         int selectorTotal = readBits(15, decoder);
         // Reads each selector's unary value: 1-bits add one, and the first 0-bit stores the value
         // and moves to the next selector.
         int selector = 0;
         while(selector < selectorTotal) {
            int mtfValue = 0;
            while(true) {
               if(readBit(decoder) == 0) {
                  decoder.tempData[selector] = (byte)mtfValue;
                  ++selector;
                  break;
               }

               ++mtfValue;
            }
         }

         byte[] groupOrder = new byte[MAX_GROUPS];

         for(byte group = 0; group < groupCount; ++group) {
            groupOrder[group] = group;
         }

         // Applies the selector move-to-front: the group at the coded position moves to the front
         // and becomes this selector's group.
         for(int selectorPos = 0; selectorPos < selectorTotal; ++selectorPos) {
            byte position = decoder.tempData[selectorPos];
            byte group = groupOrder[position];
            for(; position > 0; --position) {
               groupOrder[position] = groupOrder[position - 1];
            }

            groupOrder[0] = group;
            decoder.inputBuffer[selectorPos] = group;
         }

         // Code lengths change by one on each 1-then-0 (add) or 1-then-1 (subtract) bit pair, and
         // a 0-bit fixes the length of the current symbol.
         for(int group = 0; group < groupCount; ++group) {
            int codeLength = readBits(5, decoder);
            int symbol = 0;
            while(symbol < alphabetSize) {
               while(true) {
                  if(readBit(decoder) == 0) {
                     decoder.codeLengths[group][symbol] = (byte)codeLength;
                     ++symbol;
                     break;
                  }

                  if(readBit(decoder) == 0) {
                     ++codeLength;
                     continue;
                  }

                  --codeLength;
               }
            }
         }

         for(int group = 0; group < groupCount; ++group) {
            byte shortest = 32;
            byte longest = 0;

            for(int symbol = 0; symbol < alphabetSize; ++symbol) {
               if(decoder.codeLengths[group][symbol] > longest) {
                  longest = decoder.codeLengths[group][symbol];
               }

               if(decoder.codeLengths[group][symbol] < shortest) {
                  shortest = decoder.codeLengths[group][symbol];
               }
            }

            createHuffmanTables(decoder.tableLimits[group], decoder.tableCosts[group], decoder.tablePerms[group], decoder.codeLengths[group], shortest, longest, alphabetSize);
            decoder.tableMinLens[group] = shortest;
         }

         int endOfBlock = decoder.lastChar * 503490831 + 1;
         int selectorIndex = -1;
         int groupRemaining = 0;

         for(int value = 0; value <= 255; ++value) {
            decoder.byteCounts[value] = 0;
         }

         int writeIndex = 4095;

         for(int bank = 15; bank >= 0; --bank) {
            for(int slot = 15; slot >= 0; --slot) {
               decoder.mtfBuffer[writeIndex] = (byte)(bank * MTF_BANK_SIZE + slot);
               --writeIndex;
            }

            decoder.mtfIndices[bank] = writeIndex + 1;
         }

         int blockSize = 0;
         if(groupRemaining == 0) {
            ++selectorIndex;
            groupRemaining = GROUP_SIZE;
            byte group = decoder.inputBuffer[selectorIndex];
            minLength = decoder.tableMinLens[group];
            limits = decoder.tableLimits[group];
            perms = decoder.tablePerms[group];
            bases = decoder.tableCosts[group];
         }

         --groupRemaining;
         int length = minLength;
         int code = readBits(length, decoder);
         for(; code > limits[length]; ++length, code = code << 1 | readBit(decoder)) {
            ;
         }

         int symbol = perms[code - bases[length]];

         symbols:
         while(true) {
            // End of block: links the stored bytes by value and position, starts the walk at the
            // origin pointer and hands the block to unRleBlock.
            if(symbol == endOfBlock) {
               decoder.groupPos = 0;
               decoder.currentByte = 0;
               decoder.cumulativeCounts[0] = 0;

               for(int index = 1; index <= 256; ++index) {
                  decoder.cumulativeCounts[index] = decoder.byteCounts[index - 1];
               }

               for(int index = 1; index <= 256; ++index) {
                  decoder.cumulativeCounts[index] += decoder.cumulativeCounts[index - 1];
               }

               // Positions are linked in block order per byte value, which the inverse transform
               // needs.
               for(int index = 0; index < blockSize; ++index) {
                  byte value = (byte)(Bzip2Decoder.crcTable[index] & 0xff);
                  Bzip2Decoder.crcTable[decoder.cumulativeCounts[value & 0xff]] |= index << 8;
                  ++decoder.cumulativeCounts[value & 0xff];
               }

               decoder.runLength = (Bzip2Decoder.crcTable[decoder.blockOrigin * 1851266229] >> 8) * 1118471007;
               decoder.origPointer = 0;
               decoder.runLength = Bzip2Decoder.crcTable[decoder.runLength * 887658655] * 1118471007;
               decoder.mtfPos = (byte)(decoder.runLength * 887658655 & 0xff) * 1902977827;
               decoder.runLength = (decoder.runLength * 887658655 >> 8) * 1118471007;
               decoder.origPointer += 1256202149;
               decoder.blockCrc = blockSize * -1638744099;
               unRleBlock(decoder);
               // A block that was fully written with no run owed lets decoding go on to the next
               // block header.
               if(decoder.origPointer * 371568685 == decoder.blockCrc * 908759157 + 1 && decoder.groupPos * 2118114307 == 0) {
                  continueDecoding = 1;
                  break;
               }

               continueDecoding = 0;
               break;
            }

            // A move-to-front index selects the block byte; run symbols 0 and 1 are handled
            // further down.
            if(symbol != 0 && symbol != 1) {
               int mtfIndex = symbol - 1;
               byte mtfByte;
               if(mtfIndex < MTF_BANK_SIZE) {
                  int bankStart = decoder.mtfIndices[0];
                  mtfByte = decoder.mtfBuffer[bankStart + mtfIndex];

                  for(; mtfIndex > 3; mtfIndex -= 4) {
                     int pos = bankStart + mtfIndex;
                     decoder.mtfBuffer[pos] = decoder.mtfBuffer[pos - 1];
                     decoder.mtfBuffer[pos - 1] = decoder.mtfBuffer[pos - 2];
                     decoder.mtfBuffer[pos - 2] = decoder.mtfBuffer[pos - 3];
                     decoder.mtfBuffer[pos - 3] = decoder.mtfBuffer[pos - 4];
                  }

                  for(; mtfIndex > 0; --mtfIndex) {
                     decoder.mtfBuffer[bankStart + mtfIndex] = decoder.mtfBuffer[bankStart + mtfIndex - 1];
                  }

                  decoder.mtfBuffer[bankStart] = mtfByte;
               } else {
                  int bankIndex = mtfIndex / MTF_BANK_SIZE;
                  int offset = mtfIndex % MTF_BANK_SIZE;
                  int pos = decoder.mtfIndices[bankIndex] + offset;
                  mtfByte = decoder.mtfBuffer[pos];

                  for(; pos > decoder.mtfIndices[bankIndex]; --pos) {
                     decoder.mtfBuffer[pos] = decoder.mtfBuffer[pos - 1];
                  }

                  ++decoder.mtfIndices[bankIndex];

                  for(; bankIndex > 0; --bankIndex) {
                     --decoder.mtfIndices[bankIndex];
                     decoder.mtfBuffer[decoder.mtfIndices[bankIndex]] = decoder.mtfBuffer[decoder.mtfIndices[bankIndex - 1] + MTF_BANK_SIZE - 1];
                  }

                  --decoder.mtfIndices[0];
                  decoder.mtfBuffer[decoder.mtfIndices[0]] = mtfByte;
                  if(decoder.mtfIndices[0] == 0) {
                     int rebuildIndex = 4095;

                     for(int rebuildBank = 15; rebuildBank >= 0; --rebuildBank) {
                        for(int rebuildSlot = 15; rebuildSlot >= 0; --rebuildSlot) {
                           decoder.mtfBuffer[rebuildIndex] = decoder.mtfBuffer[decoder.mtfIndices[rebuildBank] + rebuildSlot];
                           --rebuildIndex;
                        }

                        decoder.mtfIndices[rebuildBank] = rebuildIndex + 1;
                     }
                  }
               }

               ++decoder.byteCounts[decoder.seqToUnseq[mtfByte & 0xff] & 0xff];
               Bzip2Decoder.crcTable[blockSize] = decoder.seqToUnseq[mtfByte & 0xff] & 0xff;
               ++blockSize;
               if(groupRemaining == 0) {
                  ++selectorIndex;
                  groupRemaining = GROUP_SIZE;
                  byte nextGroup = decoder.inputBuffer[selectorIndex];
                  minLength = decoder.tableMinLens[nextGroup];
                  limits = decoder.tableLimits[nextGroup];
                  perms = decoder.tablePerms[nextGroup];
                  bases = decoder.tableCosts[nextGroup];
               }

               --groupRemaining;
               int nextLength = minLength;
               int nextCode = readBits(nextLength, decoder);
               // Extends the code one bit at a time until it is within its length's limit, then
               // looks the symbol up and restarts the symbol loop.
               for(; nextCode > limits[nextLength]; ++nextLength, nextCode = nextCode << 1 | readBit(decoder)) {
                  ;
               }

               symbol = perms[nextCode - bases[nextLength]];
               continue;
            }

            // Adds up run symbols in bijective base 2, as in decodeStream, until a symbol other
            // than 0 or 1 ends the run.
            int runCount = -1;
            int weight = 1;
            while(true) {
               if(symbol == 0) {
                  runCount += 1 * weight;
               } else if(symbol == 1) {
                  runCount += 2 * weight;
               }

               weight *= 2;
               if(groupRemaining == 0) {
                  ++selectorIndex;
                  groupRemaining = GROUP_SIZE;
                  byte nextGroup = decoder.inputBuffer[selectorIndex];
                  minLength = decoder.tableMinLens[nextGroup];
                  limits = decoder.tableLimits[nextGroup];
                  perms = decoder.tablePerms[nextGroup];
                  bases = decoder.tableCosts[nextGroup];
               }

               --groupRemaining;
               int nextLength = minLength;
               int nextCode = readBits(nextLength, decoder);
               while(true) {
                  if(nextCode <= limits[nextLength]) {
                     symbol = perms[nextCode - bases[nextLength]];
                     if(symbol != 0 && symbol != 1) {
                        ++runCount;
                        byte runByte = decoder.seqToUnseq[decoder.mtfBuffer[decoder.mtfIndices[0]] & 0xff];
                        decoder.byteCounts[runByte & 0xff] += runCount;

                        for(; runCount > 0; --runCount) {
                           Bzip2Decoder.crcTable[blockSize] = runByte & 0xff;
                           ++blockSize;
                        }

                        continue symbols;
                     }

                     break;
                  }

                  ++nextLength;
                  nextCode = nextCode << 1 | readBit(decoder);
               }
            }
         }
      }

   }

   /**
    * Decodes blocks with the same stages as decodeStream, but its first symbol is decoded inside
    * an outer loop that extends the code, and an end-of-block symbol goes straight to the next
    * pass of the block loop.
    */
   static void decodeStreamC(Bzip2Decoder decoder) {
      int minLength = 0;
      int[] limits = null;
      int[] bases = null;
      int[] perms = null;
      decoder.blockLength = 2021578457;
      if(Bzip2Decoder.crcTable == null) {
         Bzip2Decoder.crcTable = new int[decoder.blockLength * -1144793184];
      }

      int continueDecoding = 1;

      decoding:
      while(continueDecoding != 0) {
         // A first header byte of 23 starts the end-of-stream marker, so decoding stops.
         if(readByte(decoder) == 23) {
            return;
         }

         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         if(readBit(decoder) != 0) {
            ;
         }

         decoder.blockOrigin = 0;
         byte originHigh = readByte(decoder);
         decoder.blockOrigin = (decoder.blockOrigin * 1851266229 << 8 | originHigh & 0x6e54908a) * -2067911540;
         byte originMid = readByte(decoder);
         decoder.blockOrigin = (decoder.blockOrigin * 1851266229 << 8 | originMid & 0x13ea20c3) * 1624464645;
         byte originLow = readByte(decoder);
         decoder.blockOrigin = (decoder.blockOrigin * 1555961296 << 8 | originLow & 0xf404fc6e) * 2071084900;

         // Reads which ranges of 16 byte values have their own usage map next.
         for(int range = 0; range < 16; ++range) {
            if(readBit(decoder) == 1) {
               decoder.inUseRanges[range] = true;
            } else {
               decoder.inUseRanges[range] = false;
            }
         }

         for(int value = 0; value < 256; ++value) {
            decoder.inUse[value] = false;
         }

         for(int range = 0; range < 16; ++range) {
            if(decoder.inUseRanges[range]) {
               for(int bit = 0; bit < 16; ++bit) {
                  if(readBit(decoder) == 1) {
                     decoder.inUse[range * 16 + bit] = true;
                  }
               }
            }
         }

         buildUsedByteListAlt(decoder);
         int alphabetSize = decoder.lastChar * 503490831 + 2;
         int groupCount = readBits(3, decoder);
         int selectorTotal = readBits(15, decoder);

         // Each selector is read as a unary count of 1-bits ended by a 0-bit.
         for(int selector = 0; selector < selectorTotal; ++selector) {
            int mtfValue = 0;
            while(readBit(decoder) != 0) {
               ++mtfValue;
            }

            decoder.tempData[selector] = (byte)mtfValue;
         }

         byte[] groupOrder = new byte[MAX_GROUPS];

         for(byte group = 0; group < groupCount; ++group) {
            groupOrder[group] = group;
         }

         // Moves each selected group to the front of the group list and records it for the next
         // GROUP_SIZE symbols.
         for(int selector = 0; selector < selectorTotal; ++selector) {
            byte position = decoder.tempData[selector];
            byte group = groupOrder[position];
            for(; position > 0; --position) {
               groupOrder[position] = groupOrder[position - 1];
            }

            groupOrder[0] = group;
            decoder.inputBuffer[selector] = group;
         }

         // Reads each table's code lengths as a 5-bit start followed by per-symbol changes of plus
         // or minus one.
         for(int group = 0; group < groupCount; ++group) {
            int codeLength = readBits(5, decoder);
            int symbol = 0;
            while(symbol < alphabetSize) {
               while(true) {
                  if(readBit(decoder) == 0) {
                     decoder.codeLengths[group][symbol] = (byte)codeLength;
                     ++symbol;
                     break;
                  }

                  if(readBit(decoder) == 0) {
                     ++codeLength;
                     continue;
                  }

                  --codeLength;
               }
            }
         }

         for(int group = 0; group < groupCount; ++group) {
            byte shortest = 32;
            byte longest = 0;

            for(int symbol = 0; symbol < alphabetSize; ++symbol) {
               if(decoder.codeLengths[group][symbol] > longest) {
                  longest = decoder.codeLengths[group][symbol];
               }

               if(decoder.codeLengths[group][symbol] < shortest) {
                  shortest = decoder.codeLengths[group][symbol];
               }
            }

            createHuffmanTables(decoder.tableLimits[group], decoder.tableCosts[group], decoder.tablePerms[group], decoder.codeLengths[group], shortest, longest, alphabetSize);
            decoder.tableMinLens[group] = shortest;
         }

         int endOfBlock = decoder.lastChar * -380092214 + 1;
         int selectorIndex = -1;
         int groupRemaining = 0;

         for(int value = 0; value <= 255; ++value) {
            decoder.byteCounts[value] = 0;
         }

         int writeIndex = 4095;

         for(int bank = 15; bank >= 0; --bank) {
            for(int slot = 15; slot >= 0; --slot) {
               decoder.mtfBuffer[writeIndex] = (byte)(bank * MTF_BANK_SIZE + slot);
               --writeIndex;
            }

            decoder.mtfIndices[bank] = writeIndex + 1;
         }

         int blockSize = 0;
         if(groupRemaining == 0) {
            ++selectorIndex;
            groupRemaining = GROUP_SIZE;
            byte group = decoder.inputBuffer[selectorIndex];
            minLength = decoder.tableMinLens[group];
            limits = decoder.tableLimits[group];
            perms = decoder.tablePerms[group];
            bases = decoder.tableCosts[group];
         }

         --groupRemaining;
         int length = minLength;
         int code = readBits(length, decoder);
         // Extends the first code one bit at a time until it is within the limit for its length,
         // then enters the symbol loop; that loop only leaves through continue decoding.
         while(true) {
            if(code <= limits[length]) {
               int symbol = perms[code - bases[length]];

               symbols:
               while(true) {
                  if(symbol == endOfBlock) {
                     decoder.groupPos = 0;
                     decoder.currentByte = 0;
                     decoder.cumulativeCounts[0] = 0;

                     for(int index = 1; index <= 256; ++index) {
                        decoder.cumulativeCounts[index] = decoder.byteCounts[index - 1];
                     }

                     for(int index = 1; index <= 256; ++index) {
                        decoder.cumulativeCounts[index] += decoder.cumulativeCounts[index - 1];
                     }

                     for(int index = 0; index < blockSize; ++index) {
                        byte value = (byte)(Bzip2Decoder.crcTable[index] & 0xff);
                        Bzip2Decoder.crcTable[decoder.cumulativeCounts[value & 0xff]] |= index << 8;
                        ++decoder.cumulativeCounts[value & 0xff];
                     }

                     decoder.runLength = (Bzip2Decoder.crcTable[decoder.blockOrigin * 1851266229] >> 8) * 1807690169;
                     decoder.origPointer = 0;
                     decoder.runLength = Bzip2Decoder.crcTable[decoder.runLength * 887658655] * 1118471007;
                     decoder.mtfPos = (byte)(decoder.runLength * 1616268421 & 0xc01a111e) * 1902977827;
                     decoder.runLength = (decoder.runLength * 887658655 >> 8) * 1118471007;
                     decoder.origPointer += 1256202149;
                     decoder.blockCrc = blockSize * -1638744099;
                     unRleBlock(decoder);
                     if(decoder.origPointer * 371568685 == decoder.blockCrc * 908759157 + 1 && decoder.groupPos * -1233378672 == 0) {
                        continueDecoding = 1;
                        // The whole block was written with no run owed, so the block loop goes on
                        // to the next header.
                        continue decoding;
                     }

                     continueDecoding = 0;
                     continue decoding;
                  }

                  if(symbol != 0 && symbol != 1) {
                     int mtfIndex = symbol - 1;
                     byte mtfByte;
                     if(mtfIndex < MTF_BANK_SIZE) {
                        int bankStart = decoder.mtfIndices[0];
                        mtfByte = decoder.mtfBuffer[bankStart + mtfIndex];

                        for(; mtfIndex > 3; mtfIndex -= 4) {
                           int pos = bankStart + mtfIndex;
                           decoder.mtfBuffer[pos] = decoder.mtfBuffer[pos - 1];
                           decoder.mtfBuffer[pos - 1] = decoder.mtfBuffer[pos - 2];
                           decoder.mtfBuffer[pos - 2] = decoder.mtfBuffer[pos - 3];
                           decoder.mtfBuffer[pos - 3] = decoder.mtfBuffer[pos - 4];
                        }

                        for(; mtfIndex > 0; --mtfIndex) {
                           decoder.mtfBuffer[bankStart + mtfIndex] = decoder.mtfBuffer[bankStart + mtfIndex - 1];
                        }

                        decoder.mtfBuffer[bankStart] = mtfByte;
                     } else {
                        int bankIndex = mtfIndex / MTF_BANK_SIZE;
                        int offset = mtfIndex % MTF_BANK_SIZE;
                        int pos = decoder.mtfIndices[bankIndex] + offset;
                        mtfByte = decoder.mtfBuffer[pos];

                        for(; pos > decoder.mtfIndices[bankIndex]; --pos) {
                           decoder.mtfBuffer[pos] = decoder.mtfBuffer[pos - 1];
                        }

                        ++decoder.mtfIndices[bankIndex];

                        for(; bankIndex > 0; --bankIndex) {
                           --decoder.mtfIndices[bankIndex];
                           decoder.mtfBuffer[decoder.mtfIndices[bankIndex]] = decoder.mtfBuffer[decoder.mtfIndices[bankIndex - 1] + MTF_BANK_SIZE - 1];
                        }

                        --decoder.mtfIndices[0];
                        decoder.mtfBuffer[decoder.mtfIndices[0]] = mtfByte;
                        if(decoder.mtfIndices[0] == 0) {
                           int rebuildIndex = -1959283536;

                           for(int rebuildBank = 15; rebuildBank >= 0; --rebuildBank) {
                              for(int rebuildSlot = 15; rebuildSlot >= 0; --rebuildSlot) {
                                 decoder.mtfBuffer[rebuildIndex] = decoder.mtfBuffer[decoder.mtfIndices[rebuildBank] + rebuildSlot];
                                 --rebuildIndex;
                              }

                              decoder.mtfIndices[rebuildBank] = rebuildIndex + 1;
                           }
                        }
                     }

                     ++decoder.byteCounts[decoder.seqToUnseq[mtfByte & 0x4dc007a6] & 0xff];
                     Bzip2Decoder.crcTable[blockSize] = decoder.seqToUnseq[mtfByte & 0x13630cfd] & 0xff;
                     ++blockSize;
                     if(groupRemaining == 0) {
                        ++selectorIndex;
                        groupRemaining = GROUP_SIZE;
                        byte nextGroup = decoder.inputBuffer[selectorIndex];
                        minLength = decoder.tableMinLens[nextGroup];
                        limits = decoder.tableLimits[nextGroup];
                        perms = decoder.tablePerms[nextGroup];
                        bases = decoder.tableCosts[nextGroup];
                     }

                     --groupRemaining;
                     int nextLength = minLength;
                     int nextCode = readBits(nextLength, decoder);
                     while(true) {
                        if(nextCode <= limits[nextLength]) {
                           symbol = perms[nextCode - bases[nextLength]];
                           continue symbols;
                        }

                        ++nextLength;
                        nextCode = nextCode << 1 | readBit(decoder);
                     }
                  }

                  // Run symbols build a bijective base-2 count with weights that double; the
                  // symbol that ends the run is handled next.
                  int runCount = -1;
                  int weight = 1;
                  while(true) {
                     if(symbol == 0) {
                        runCount += 1 * weight;
                     } else if(symbol == 1) {
                        runCount += 2 * weight;
                     }

                     weight *= 2;
                     if(groupRemaining == 0) {
                        ++selectorIndex;
                        groupRemaining = GROUP_SIZE;
                        byte nextGroup = decoder.inputBuffer[selectorIndex];
                        minLength = decoder.tableMinLens[nextGroup];
                        limits = decoder.tableLimits[nextGroup];
                        perms = decoder.tablePerms[nextGroup];
                        bases = decoder.tableCosts[nextGroup];
                     }

                     --groupRemaining;
                     int nextLength = minLength;
                     int nextCode = readBits(nextLength, decoder);
                     while(true) {
                        if(nextCode <= limits[nextLength]) {
                           symbol = perms[nextCode - bases[nextLength]];
                           if(symbol != 0 && symbol != 1) {
                              ++runCount;
                              byte runByte = decoder.seqToUnseq[decoder.mtfBuffer[decoder.mtfIndices[0]] & 0xc0423aec];
                              decoder.byteCounts[runByte & 0xff] += runCount;

                              for(; runCount > 0; --runCount) {
                                 Bzip2Decoder.crcTable[blockSize] = runByte & 0xff;
                                 ++blockSize;
                              }

                              continue symbols;
                           }

                           break;
                        }

                        ++nextLength;
                        nextCode = nextCode << 1 | readBit(decoder);
                     }
                  }
               }
            }

            ++length;
            code = code << 1 | readBit(decoder);
         }
      }

   }

   /**
    * Decodes blocks in the same stages as decodeStream, with the first code extended in an outer
    * loop and each end-of-block going on to the next pass of the block loop.
    */
   static void decodeStreamD(Bzip2Decoder decoder) {
      int minLength = 0;
      int[] limits = null;
      int[] bases = null;
      int[] perms = null;
      decoder.blockLength = 2021578457;
      if(Bzip2Decoder.crcTable == null) {
         Bzip2Decoder.crcTable = new int[decoder.blockLength * -1144793184];
      }

      int continueDecoding = 1;

      decoding:
      while(continueDecoding != 0) {
         // The end-of-stream marker begins with byte 23, which ends decoding.
         if(readByte(decoder) == 23) {
            return;
         }

         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         if(readBit(decoder) != 0) {
            ;
         }

         decoder.blockOrigin = 0;
         byte originHigh = readByte(decoder);
         decoder.blockOrigin = (decoder.blockOrigin * 1851266229 << 8 | originHigh & 0xff) * -1673315939;
         byte originMid = readByte(decoder);
         decoder.blockOrigin = (decoder.blockOrigin * -2042862481 << 8 | originMid & 0x7d5ae778) * -1673315939;
         byte originLow = readByte(decoder);
         decoder.blockOrigin = (decoder.blockOrigin * 1851266229 << 8 | originLow & 0xff) * -1673315939;

         for(int range = 0; range < 16; ++range) {
            if(readBit(decoder) == 1) {
               decoder.inUseRanges[range] = true;
            } else {
               decoder.inUseRanges[range] = false;
            }
         }

         for(int value = 0; value < 256; ++value) {
            decoder.inUse[value] = false;
         }

         for(int range = 0; range < 16; ++range) {
            if(decoder.inUseRanges[range]) {
               for(int bit = 0; bit < 16; ++bit) {
                  if(readBit(decoder) == 1) {
                     decoder.inUse[range * 16 + bit] = true;
                  }
               }
            }
         }

         buildUsedByteListAlt(decoder);
         int alphabetSize = decoder.lastChar * 503490831 + 2;
         int groupCount = readBits(3, decoder);
         int selectorTotal = readBits(15, decoder);
         // Counts 1-bits until a 0-bit to get each selector's position in the group list.
         int selector = 0;
         while(selector < selectorTotal) {
            int mtfValue = 0;
            while(true) {
               if(readBit(decoder) == 0) {
                  decoder.tempData[selector] = (byte)mtfValue;
                  ++selector;
                  break;
               }

               ++mtfValue;
            }
         }

         byte[] groupOrder = new byte[MAX_GROUPS];

         for(byte group = 0; group < groupCount; ++group) {
            groupOrder[group] = group;
         }

         for(int selectorPos = 0; selectorPos < selectorTotal; ++selectorPos) {
            byte position = decoder.tempData[selectorPos];
            byte group = groupOrder[position];
            for(; position > 0; --position) {
               groupOrder[position] = groupOrder[position - 1];
            }

            groupOrder[0] = group;
            decoder.inputBuffer[selectorPos] = group;
         }

         // Each table's first length comes from 5 bits; for each symbol, pairs of bits beginning
         // with 1 adjust the length until a 0-bit fixes it.
         for(int group = 0; group < groupCount; ++group) {
            int codeLength = readBits(5, decoder);

            for(int symbol = 0; symbol < alphabetSize; ++symbol) {
               while(readBit(decoder) != 0) {
                  if(readBit(decoder) == 0) {
                     ++codeLength;
                     continue;
                  }

                  --codeLength;
               }

               decoder.codeLengths[group][symbol] = (byte)codeLength;
            }
         }

         for(int group = 0; group < groupCount; ++group) {
            int shortest = -1386444914;
            byte longest = 0;

            for(int symbol = 0; symbol < alphabetSize; ++symbol) {
               if(decoder.codeLengths[group][symbol] > longest) {
                  longest = decoder.codeLengths[group][symbol];
               }

               if(decoder.codeLengths[group][symbol] < shortest) {
                  shortest = decoder.codeLengths[group][symbol];
               }
            }

            createHuffmanTables(decoder.tableLimits[group], decoder.tableCosts[group], decoder.tablePerms[group], decoder.codeLengths[group], shortest, longest, alphabetSize);
            decoder.tableMinLens[group] = shortest;
         }

         int endOfBlock = decoder.lastChar * 503490831 + 1;
         int selectorIndex = -1;
         int groupRemaining = 0;

         for(int value = 0; value <= 255; ++value) {
            decoder.byteCounts[value] = 0;
         }

         int writeIndex = 4095;

         for(int bank = 15; bank >= 0; --bank) {
            for(int slot = 15; slot >= 0; --slot) {
               decoder.mtfBuffer[writeIndex] = (byte)(bank * MTF_BANK_SIZE + slot);
               --writeIndex;
            }

            decoder.mtfIndices[bank] = writeIndex + 1;
         }

         int blockSize = 0;
         // Loads the first selector's table before the first symbol is decoded.
         if(groupRemaining == 0) {
            ++selectorIndex;
            groupRemaining = GROUP_SIZE;
            byte group = decoder.inputBuffer[selectorIndex];
            minLength = decoder.tableMinLens[group];
            limits = decoder.tableLimits[group];
            perms = decoder.tablePerms[group];
            bases = decoder.tableCosts[group];
         }

         --groupRemaining;
         int length = minLength;
         int code = readBits(length, decoder);
         while(true) {
            if(code <= limits[length]) {
               int symbol = perms[code - bases[length]];

               symbols:
               while(true) {
                  if(symbol == endOfBlock) {
                     decoder.groupPos = 0;
                     decoder.currentByte = 0;
                     decoder.cumulativeCounts[0] = 0;

                     for(int index = 1; index <= 256; ++index) {
                        decoder.cumulativeCounts[index] = decoder.byteCounts[index - 1];
                     }

                     for(int index = 1; index <= 256; ++index) {
                        decoder.cumulativeCounts[index] += decoder.cumulativeCounts[index - 1];
                     }

                     for(int index = 0; index < blockSize; ++index) {
                        byte value = (byte)(Bzip2Decoder.crcTable[index] & 0xff);
                        Bzip2Decoder.crcTable[decoder.cumulativeCounts[value & 0xff]] |= index << 8;
                        ++decoder.cumulativeCounts[value & 0xff];
                     }

                     decoder.runLength = (Bzip2Decoder.crcTable[decoder.blockOrigin * 1922664967] >> 8) * -355995739;
                     decoder.origPointer = 0;
                     decoder.runLength = Bzip2Decoder.crcTable[decoder.runLength * 887658655] * 579209430;
                     decoder.mtfPos = (byte)(decoder.runLength * 887658655 & 0xb589f868) * -864053493;
                     decoder.runLength = (decoder.runLength * 887658655 >> 8) * 886333957;
                     decoder.origPointer += 1256202149;
                     decoder.blockCrc = blockSize * 126429510;
                     unRleBlock(decoder);
                     if(decoder.origPointer * 371568685 == decoder.blockCrc * 2096851259 + 1 && decoder.groupPos * 1968378078 == 0) {
                        continueDecoding = 1;
                        continue decoding;
                     }

                     continueDecoding = 0;
                     continue decoding;
                  }

                  // Decodes a move-to-front index: the byte at that position moves to the front
                  // and is stored as the next block byte.
                  if(symbol != 0 && symbol != 1) {
                     int mtfIndex = symbol - 1;
                     byte mtfByte;
                     if(mtfIndex < MTF_BANK_SIZE) {
                        int bankStart = decoder.mtfIndices[0];
                        mtfByte = decoder.mtfBuffer[bankStart + mtfIndex];

                        for(; mtfIndex > 3; mtfIndex -= 4) {
                           int pos = bankStart + mtfIndex;
                           decoder.mtfBuffer[pos] = decoder.mtfBuffer[pos - 1];
                           decoder.mtfBuffer[pos - 1] = decoder.mtfBuffer[pos - 2];
                           decoder.mtfBuffer[pos - 2] = decoder.mtfBuffer[pos - 3];
                           decoder.mtfBuffer[pos - 3] = decoder.mtfBuffer[pos - 4];
                        }

                        for(; mtfIndex > 0; --mtfIndex) {
                           decoder.mtfBuffer[bankStart + mtfIndex] = decoder.mtfBuffer[bankStart + mtfIndex - 1];
                        }

                        decoder.mtfBuffer[bankStart] = mtfByte;
                     } else {
                        int bankIndex = mtfIndex / MTF_BANK_SIZE;
                        int offset = mtfIndex % MTF_BANK_SIZE;
                        int pos = decoder.mtfIndices[bankIndex] + offset;
                        mtfByte = decoder.mtfBuffer[pos];

                        for(; pos > decoder.mtfIndices[bankIndex]; --pos) {
                           decoder.mtfBuffer[pos] = decoder.mtfBuffer[pos - 1];
                        }

                        ++decoder.mtfIndices[bankIndex];

                        for(; bankIndex > 0; --bankIndex) {
                           --decoder.mtfIndices[bankIndex];
                           decoder.mtfBuffer[decoder.mtfIndices[bankIndex]] = decoder.mtfBuffer[decoder.mtfIndices[bankIndex - 1] + MTF_BANK_SIZE - 1];
                        }

                        --decoder.mtfIndices[0];
                        decoder.mtfBuffer[decoder.mtfIndices[0]] = mtfByte;
                        if(decoder.mtfIndices[0] == 0) {
                           int rebuildIndex = 4095;

                           for(int rebuildBank = 15; rebuildBank >= 0; --rebuildBank) {
                              for(int rebuildSlot = 15; rebuildSlot >= 0; --rebuildSlot) {
                                 decoder.mtfBuffer[rebuildIndex] = decoder.mtfBuffer[decoder.mtfIndices[rebuildBank] + rebuildSlot];
                                 --rebuildIndex;
                              }

                              decoder.mtfIndices[rebuildBank] = rebuildIndex + 1;
                           }
                        }
                     }

                     ++decoder.byteCounts[decoder.seqToUnseq[mtfByte & 0xe326ae5a] & 0xff];
                     Bzip2Decoder.crcTable[blockSize] = decoder.seqToUnseq[mtfByte & 0xff] & 0xb048d984;
                     ++blockSize;
                     if(groupRemaining == 0) {
                        ++selectorIndex;
                        groupRemaining = GROUP_SIZE;
                        byte nextGroup = decoder.inputBuffer[selectorIndex];
                        minLength = decoder.tableMinLens[nextGroup];
                        limits = decoder.tableLimits[nextGroup];
                        perms = decoder.tablePerms[nextGroup];
                        bases = decoder.tableCosts[nextGroup];
                     }

                     --groupRemaining;
                     int nextLength = minLength;
                     int nextCode = readBits(nextLength, decoder);
                     while(true) {
                        if(nextCode <= limits[nextLength]) {
                           symbol = perms[nextCode - bases[nextLength]];
                           continue symbols;
                        }

                        ++nextLength;
                        nextCode = nextCode << 1 | readBit(decoder);
                     }
                  }

                  // Run symbols add 1 or 2 times a doubling weight; the run ends at the first
                  // other symbol.
                  int runCount = -1;
                  int weight = 1;
                  while(true) {
                     if(symbol == 0) {
                        runCount += 1 * weight;
                     } else if(symbol == 1) {
                        runCount += 2 * weight;
                     }

                     weight *= 2;
                     if(groupRemaining == 0) {
                        ++selectorIndex;
                        groupRemaining = GROUP_SIZE;
                        byte nextGroup = decoder.inputBuffer[selectorIndex];
                        minLength = decoder.tableMinLens[nextGroup];
                        limits = decoder.tableLimits[nextGroup];
                        perms = decoder.tablePerms[nextGroup];
                        bases = decoder.tableCosts[nextGroup];
                     }

                     --groupRemaining;
                     int nextLength = minLength;
                     int nextCode = readBits(nextLength, decoder);
                     // Extends the code bit by bit until it fits its length's limit.
                     for(; nextCode > limits[nextLength]; ++nextLength, nextCode = nextCode << 1 | readBit(decoder)) {
                        ;
                     }

                     symbol = perms[nextCode - bases[nextLength]];
                     if(symbol != 0 && symbol != 1) {
                        ++runCount;
                        byte runByte = decoder.seqToUnseq[decoder.mtfBuffer[decoder.mtfIndices[0]] & 0xff];
                        decoder.byteCounts[runByte & 0xd259693] += runCount;

                        for(; runCount > 0; --runCount) {
                           Bzip2Decoder.crcTable[blockSize] = runByte & 0xff;
                           ++blockSize;
                        }

                        // After a run's copies are stored, leaving this loop returns to the top of
                        // the symbol loop with the symbol that ended the run.
                        break;
                     }
                  }
               }
            }

            ++length;
            code = code << 1 | readBit(decoder);
         }
      }

   }

   /**
    * Reads one bit and returns it as 0 or 1.
    */
   static byte readBitFlag(Bzip2Decoder decoder) {
      return (byte)readBits(1, decoder);
   }

   /**
    * Reads one bit and returns it as 0 or 1.
    */
   static byte readBitValue(Bzip2Decoder decoder) {
      return (byte)readBits(1, decoder);
   }

   /**
    * Has the same loop shape as readBits: while too few bits are buffered, a byte from blockData
    * is shifted into the accumulator; then the top count buffered bits are taken out and the
    * buffered count is lowered.
    */
   static int readBitsA(int count, Bzip2Decoder decoder) {
      while(true) {
         if(decoder.outputPos * 1520338567 < count) {
            decoder.inputPos = (decoder.inputPos * -1921664076 << 8 | decoder.blockData[decoder.bitBuffer * 718171442] & 0xff) * 1765853477;
            decoder.outputPos += 1083898296;
            decoder.bitBuffer += 149546280;
            decoder.selectorCount += 276221650;
            if(decoder.selectorCount * 831565493 == 0) {
               ;
            }
            continue;
         }

         int result = decoder.inputPos * 1004022445 >> decoder.outputPos * -1271721739 - count & (1 << count) - 1;
         decoder.outputPos -= count * 438157499;
         return result;
      }
   }

   /**
    * Uses the same refill and extraction as readBits: bytes are appended to the accumulator until
    * count bits are buffered, then the highest of them are returned and removed from the count.
    */
   static int readBitsB(int count, Bzip2Decoder decoder) {
      while(true) {
         if(decoder.outputPos * 1520338567 < count) {
            decoder.inputPos = (decoder.inputPos * 1004022445 << 8 | decoder.blockData[decoder.bitBuffer * 1308774981] & 0xff) * 1765853477;
            decoder.outputPos += 1083898296;
            decoder.bitBuffer += 1924722829;
            decoder.selectorCount -= 254849123;
            if(decoder.selectorCount * 1446313116 == 0) {
               ;
            }
            continue;
         }

         // Shifts off the bits below the ones wanted and masks to count bits; the bits above stay
         // in the accumulator but are ignored from then on.
         int result = decoder.inputPos * 1004022445 >> decoder.outputPos * 1520338567 - count & (1 << count) - 1;
         decoder.outputPos -= count * -2011996361;
         return result;
      }
   }

   /**
    * Stores value at the given slot of the appearance's colors and then calls refreshModel, so
    * changing several slots runs one refresh per slot.
    */
   public static void storeSlot(PlayerAppearance appearance, int slot, int value) {
      appearance.colors[slot] = value;
      appearance.refreshModel((byte)-53);
   }

   /**
    * Has the same loop shape as readBits: refill from blockData while too few bits are buffered,
    * then take the top count bits.
    */
   static int readBitsC(int count, Bzip2Decoder decoder) {
      while(true) {
         if(decoder.outputPos * 1520338567 < count) {
            decoder.inputPos = (decoder.inputPos * 1132320971 << 8 | decoder.blockData[decoder.bitBuffer * 1308774981] & 0x3c8b463e) * 1765853477;
            decoder.outputPos += 217885865;
            decoder.bitBuffer -= 2000221057;
            decoder.selectorCount += 827196954;
            if(decoder.selectorCount * 716933081 == 0) {
               ;
            }
            continue;
         }

         int result = decoder.inputPos * -727850551 >> decoder.outputPos * 1520338567 - count & (1 << count) - 1;
         decoder.outputPos -= count * -2011996361;
         return result;
      }
   }

   // Returns the next count bits, most significant first, refilling from blockData a byte at a time.
   static int readBits(int count, Bzip2Decoder decoder) {
      while(true) {
         // Refills one byte at a time until at least count bits are buffered; with reads of at
         // most 15 bits, no more than 22 bits are ever held, which fits in the int accumulator.
         if(decoder.outputPos * 1520338567 < count) {
            // Shifts the accumulator left 8 and puts the next input byte in the low bits, then
            // advances the input index and the buffered-bit count; selectorCount is also advanced
            // once per byte fetched.
            decoder.inputPos = (decoder.inputPos * 1004022445 << 8 | decoder.blockData[decoder.bitBuffer * 1308774981] & 0xff) * 1765853477;
            decoder.outputPos += 1083898296;
            decoder.bitBuffer += 1924722829;
            decoder.selectorCount -= 254849123;
            if(decoder.selectorCount * 831565493 == 0) {
               ;
            }
            continue;
         }

         // Takes the count bits just below the top of the buffered bits. Example: 3 bits 101
         // buffered and count 5 add byte 11000000, giving 11 bits; shifting right by 6 and masking
         // with 31 gives 10111, that is 23, with 6 bits left.
         int result = decoder.inputPos * 1004022445 >> decoder.outputPos * 1520338567 - count & (1 << count) - 1;
         // Lowers the buffered count by the bits consumed; a count of 0 returns 0 and consumes
         // nothing, because the mask (1 << 0) - 1 is zero.
         decoder.outputPos -= count * -2011996361;
         return result;
      }
   }

   /**
    * Builds the same canonical decode tables as createHuffmanTables: perms sorted by length,
    * limits holding each length's last code, and bases holding the offset from a code to its index
    * in perms.
    */
   static void createHuffmanTablesAlt(int[] limits, int[] bases, int[] perms, byte[] lengths, int minLength, int maxLength, int symbolCount) {
      int permIndex = 0;

      for(int length = minLength; length <= maxLength; ++length) {
         for(int symbol = 0; symbol < symbolCount; ++symbol) {
            if(lengths[symbol] == length) {
               perms[permIndex] = symbol;
               ++permIndex;
            }
         }
      }

      for(int length = 0; length < MAX_CODE_SIZE; ++length) {
         bases[length] = 0;
      }

      // Counts symbols per length one slot higher, so after the prefix sum bases[L] is the number
      // of symbols shorter than L.
      for(int symbol = 0; symbol < symbolCount; ++symbol) {
         ++bases[lengths[symbol] + 1];
      }

      for(int length = 1; length < MAX_CODE_SIZE; ++length) {
         bases[length] += bases[length - 1];
      }

      for(int length = 0; length < MAX_CODE_SIZE; ++length) {
         limits[length] = 0;
      }

      int code = 0;

      // Each length's limit is its first code plus its symbol count minus one, and the next length
      // starts at double the following code.
      for(int length = minLength; length <= maxLength; ++length) {
         int next = code + (bases[length + 1] - bases[length]);
         limits[length] = next - 1;
         code = next << 1;
      }

      // bases[L] becomes the first code of length L minus the number of shorter symbols, so code -
      // bases[L] indexes perms.
      for(int length = minLength + 1; length <= maxLength; ++length) {
         bases[length] = (limits[length - 1] + 1 << 1) - bases[length];
      }

   }
}
