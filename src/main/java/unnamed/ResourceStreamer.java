/*
 * Fetches archive groups from a server over a NetworkStream. Callers queue required or optional
 * requests keyed by (archive << 16) + group. pump sends each request as a four-byte frame, then
 * reassembles the replies into buffers that are CRC-checked and passed to the owning
 * CachedArchive. Unsent required requests wait in requiredQueue; unsent optional ones wait in
 * pendingQueue, with lookupTable for lookup by key. Once sent, a request moves to cachedRequired
 * or cachedOptional until its reply completes, and four counters track these stages. The reply for
 * archive 255, group 255 is kept as a master index from which registered archives take their
 * expected checksum and version.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.CRC32;

/**
 * Only enqueueSynced and removeLoaded take the instance lock. pump, processAll and the
 * stream-attaching methods change the same queues and counters without it, so callers must keep
 * them from running at the same time as queueing.
 */
public class ResourceStreamer {
   /**
    * Opcode of the status frame sent when the session is not logged in; a logged-in session sends
    * 2 instead.
    */
   static final int STATUS_LOGGED_OUT = 3;
   /**
    * Required requests not yet sent, keyed by (archive << 16) + group. pump sends from its first
    * node while fewer than 200 required requests are in flight.
    */
   IntHashMap requiredQueue;
   /**
    * Opcode of the frame that tells the server the XOR key. It is sent after a stream is attached,
    * only when xorKey is non-zero.
    */
   static final int ENCRYPTION_OPCODE = 4;
   /**
    * Counts consecutive replies that failed their CRC check; it returns to zero when a reply
    * passes.
    */
   public int errorCount = 0;
   /**
    * Counts stream failures, that is an IOException while sending or reading. It is cleared
    * together with errorCount when a reply passes its CRC check.
    */
   public int failureCount = 0;
   /**
    * Request whose reply is being read. It is null while the next eight-byte reply header is
    * awaited.
    */
   PendingRequest activeRequest;
   /**
    * Time accumulated without receiving a byte. It is reset whenever the stream has data, and pump
    * drops the stream once the total passes 30000.
    */
   int idleTicks = 0;
   /**
    * Clock reading taken at the previous pump; the difference from it is the elapsed time added to
    * idleTicks.
    */
   long lastTime;
   /**
    * Connection in use. It is set to null after any failure, and pump then returns false until a
    * new stream is attached.
    */
   NetworkStream stream;
   /**
    * Number of required requests waiting in requiredQueue.
    */
   int remainingRequired;
   /**
    * Number of required requests sent and still awaiting their reply; pump sends no more while it
    * is 200 or above.
    */
   int loadedRequired;
   /**
    * Archives waiting for the master index, one slot per index from 0 to 255. When the index
    * arrives, each non-null slot is resolved through writeBlock.
    */
   CachedArchive[] callbacks;
   /**
    * Optional requests waiting to be sent. New ones are inserted at the head and sending takes the
    * first node, so the newest waiting request goes out first.
    */
   NodeList2 pendingQueue;
   /**
    * Receives the eight-byte reply header, and the one-byte marker before each later block. Its
    * position counts how many bytes of the current header or marker have been read.
    */
   Buffer headerBuffer;
   /**
    * Number of optional requests waiting in pendingQueue.
    */
   int remainingOptional;
   /**
    * Required requests already sent, keyed like requiredQueue. An incoming reply header is matched
    * against this table first.
    */
   IntHashMap cachedRequired;
   /**
    * Number of optional requests sent and still awaiting their reply; pump sends no more while it
    * is 200 or above.
    */
   int remainingPriority;
   /**
    * True when the active reply matched a sent required request, false when it matched an optional
    * one. It decides which in-flight counter drops when the reply completes.
    */
   boolean fromPrimary;
   /**
    * Optional requests already sent, keyed by (archive << 16) + group; a reply header is matched
    * here when no sent required request has its key.
    */
   IntHashMap cachedOptional;
   /**
    * A single checksum object reused for every completed reply; it is reset before each update.
    */
   CRC32 crc;
   /**
    * Key index over the optional requests in pendingQueue. It lets a later required request for
    * the same key find the waiting optional request and promote it.
    */
   IntHashMap lookupTable;
   /**
    * Bytes of the current 512-byte block consumed so far. While it is zero the next byte read is a
    * block marker, and when it reaches 512 it wraps back to zero.
    */
   int blockOffset;
   /**
    * Reply being assembled: the compression byte, the length int, any further prefix bytes and the
    * data. It also has headerSize spare bytes at the end, which the stream never fills.
    */
   Buffer dataBuffer;
   /**
    * The completed master index reply. Once it is non-null, registration resolves archives at once
    * instead of queueing them in callbacks.
    */
   Buffer fullDataBuffer;
   /**
    * Opcode of the frame that asks for a required group.
    */
   static final int REQUIRED_OPCODE = 1;
   /**
    * Opcode of the frame that asks for an optional group.
    */
   static final int OPTIONAL_OPCODE = 0;
   /**
    * Upper bound of the indexes registered for archives that are not lazy. A lazy, non-persistent
    * archive must use an index above it.
    */
   int maxLimit;
   /**
    * Lower bound of the indexes registered for lazy, non-persistent archives. An archive that is
    * not lazy must use an index below it.
    */
   int minLimit;
   /**
    * XOR key applied to every received byte when it is non-zero. A CRC failure replaces it with a
    * random non-zero value, and the next attached stream sends that value to the server in an
    * opcode 4 frame.
    */
   byte xorKey;

   /**
    * Returns 0 unless the given archive and group match the reply being read. Otherwise it returns
    * 1 plus a figure scaled from dataBuffer's position over the reply's data length, so even a
    * reply that has just started reports a non-zero value.
    */
   int computeProgress(int archive, int group) {
      return this.activeRequest != null && group + (archive << 16) == this.activeRequest.hash?1 + this.dataBuffer.position * -208746277 / (this.dataBuffer.buffer.length - this.activeRequest.headerSize):0;
   }

   /**
    * Runs one step of the transfer. It adds the capped elapsed time to the idle timer, sends
    * queued requests until 200 of each kind are in flight, then takes up to 100 read steps. It
    * returns true when nothing is queued or in flight, when no more bytes are available, or when
    * its read budget is used up. It returns false when there is no stream or the stream has just
    * been dropped. Every comparison with check throws IllegalStateException unless the caller
    * passes the one accepted value.
    */
   public boolean pump(int check) {
      try {
         long now = Clock.nextTimestamp(-1761713047);
         // Elapsed time is capped at 200 per call, so a long gap between calls counts as at most
         // 200. At least 150 calls without incoming bytes are therefore needed before the 30000
         // idle limit is passed.
         int elapsed = (int)(now - 3065825887123186317L * this.lastTime);
         this.lastTime = now * 8349915979490586693L;
         if(elapsed > 200) {
            if(check != 1732764575) {
               throw new IllegalStateException();
            }

            elapsed = 200;
         }

         this.idleTicks += -812998645 * elapsed;
         // Nothing is queued or in flight on either side, so completion is reported without
         // touching the stream.
         if(708411173 * this.remainingPriority == 0 && 0 == 35107201 * this.loadedRequired) {
            if(check != 1732764575) {
               throw new IllegalStateException();
            }

            if(431041175 * this.remainingOptional == 0) {
               if(check != 1732764575) {
                  throw new IllegalStateException();
               }

               if(this.remainingRequired * -309837157 == 0) {
                  if(check != 1732764575) {
                     throw new IllegalStateException();
                  }

                  return true;
               }
            }
         }

         // Work remains but there is no connection; a stream must be attached before anything can
         // be sent or read.
         if(null == this.stream) {
            return false;
         }

         try {
            // No byte has arrived for more than 30000 of accumulated time. This is treated like a
            // stream failure and handled by the IOException branch below.
            if(-1229526109 * this.idleTicks > 30000) {
               if(check != 1732764575) {
                  throw new IllegalStateException();
               }

               throw new IOException();
            }

            // Required requests go out first, each as a four-byte frame: opcode 1, then the key in
            // the remaining three bytes. For archive 2, group 10 the key is (2 << 16) + 10 =
            // 131082.
            while(this.loadedRequired * 35107201 < 200) {
               if(check != 1732764575) {
                  throw new IllegalStateException();
               }

               if(-309837157 * this.remainingRequired <= 0) {
                  break;
               }

               if(check != 1732764575) {
                  throw new IllegalStateException();
               }

               PendingRequest request = (PendingRequest)this.requiredQueue.first();
               Buffer packet = new Buffer(4);
               packet.writeByte(REQUIRED_OPCODE, 1762790902);
               packet.writeMediumFlat((int)request.hash, 549030898);
               this.stream.writeFrame(packet.buffer, 0, 4, -1908011117);
               // The request is now tracked as in flight, so a reply header with its key can find
               // it. The two counters move one request from queued to in flight.
               this.cachedRequired.put(request, request.hash);
               this.remainingRequired -= -480980077;
               this.loadedRequired += 110792321;
            }

            // Optional requests are sent only after the required ones, under the same limit of 200
            // in flight, using opcode 0.
            while(708411173 * this.remainingPriority < 200) {
               if(check != 1732764575) {
                  throw new IllegalStateException();
               }

               if(this.remainingOptional * 431041175 <= 0) {
                  break;
               }

               if(check != 1732764575) {
                  throw new IllegalStateException();
               }

               PendingRequest request = (PendingRequest)this.pendingQueue.removeFirst();
               Buffer packet = new Buffer(4);
               packet.writeByte(OPTIONAL_OPCODE, 1160001126);
               packet.writeMediumFlat((int)request.hash, -1568170911);
               this.stream.writeFrame(packet.buffer, 0, 4, -1973313880);
               // Unlinked before it is tracked in cachedOptional; the counters move one optional
               // request from waiting to in flight.
               RegionBase.unlinkNode(request);
               this.cachedOptional.put(request, request.hash);
               this.remainingOptional -= 29422887;
               this.remainingPriority -= 94468947;
            }

            // Each step consumes part of a header, a marker byte or a chunk of data. At most 100
            // steps run per call, so a burst of data is spread over several calls.
            for(int iteration = 0; iteration < 100; ++iteration) {
               if(check != 1732764575) {
                  throw new IllegalStateException();
               }

               // A negative count means the stream is closed and is handled as a failure. Zero
               // means nothing has arrived yet, so the call ends with work still pending.
               int available = this.stream.getCapacity(-69);
               if(available < 0) {
                  if(check != 1732764575) {
                     throw new IllegalStateException();
                  }

                  throw new IOException();
               }

               if(available == 0) {
                  if(check != 1732764575) {
                     throw new IllegalStateException();
                  }

                  return true;
               }

               // Any available byte counts as activity and restarts the idle timer.
               this.idleTicks = 0;
               // Chooses what to read next. With no active reply it reads an eight-byte header; at
               // block offset zero it reads a one-byte marker; otherwise headerLength stays 0 and
               // data is read.
               int headerLength = 0;
               if(this.activeRequest == null) {
                  if(check != 1732764575) {
                     throw new IllegalStateException();
                  }

                  headerLength = 8;
               } else if(0 == this.blockOffset * 129086085) {
                  if(check != 1732764575) {
                     throw new IllegalStateException();
                  }

                  headerLength = 1;
               }

               if(headerLength > 0) {
                  if(check != 1732764575) {
                     throw new IllegalStateException();
                  }

                  // Reads only the missing part of the header, limited to what is available, so a
                  // header split across calls is finished on a later pump. With 3 of 8 bytes held
                  // and 10 available, 5 bytes are read.
                  int toRead = headerLength - 1342780201 * this.headerBuffer.position;
                  if(toRead > available) {
                     if(check != 1732764575) {
                        throw new IllegalStateException();
                     }

                     toRead = available;
                  }

                  this.stream.readBytes(this.headerBuffer.buffer, this.headerBuffer.position * 1342780201, toRead, (short)128);
                  // The key is applied only to the bytes just read, at their place in the buffer,
                  // before the position moves past them.
                  if(this.xorKey != 0) {
                     for(int index = 0; index < toRead; ++index) {
                        this.headerBuffer.buffer[index + this.headerBuffer.position * 1342780201] ^= this.xorKey;
                     }
                  }

                  this.headerBuffer.position += toRead * -962389735;
                  // The header is still incomplete, so the call waits for more bytes.
                  if(1342780201 * this.headerBuffer.position < headerLength) {
                     if(check != 1732764575) {
                        throw new IllegalStateException();
                     }

                     return true;
                  }

                  if(this.activeRequest == null) {
                     if(check != 1732764575) {
                        throw new IllegalStateException();
                     }

                     // Header layout: archive (1 byte), group (2 bytes), compression (1 byte),
                     // length (4 bytes). Rewinding to 0 parses the eight bytes from their start.
                     this.headerBuffer.position = 0;
                     int archive = this.headerBuffer.readUnsignedByte(1477235957);
                     int group = this.headerBuffer.readUnsignedShort(-986513430);
                     int compression = this.headerBuffer.readUnsignedByte(602634303);
                     int length = this.headerBuffer.readInt(931196354);
                     long key = (archive << 16) + group;
                     // Sent required requests are matched before optional ones, and fromPrimary
                     // records which table matched. A key found in neither table means the reply
                     // answers nothing that was asked, so the stream is dropped.
                     PendingRequest request = (PendingRequest)this.cachedRequired.findNode(key);
                     this.fromPrimary = true;
                     if(null == request) {
                        if(check != 1732764575) {
                           throw new IllegalStateException();
                        }

                        request = (PendingRequest)this.cachedOptional.findNode(key);
                        this.fromPrimary = false;
                     }

                     if(null == request) {
                        if(check != 1732764575) {
                           throw new IllegalStateException();
                        }

                        throw new IOException();
                     }

                     int prefixLength;
                     // The prefix holds the compression byte and the length int, which is 5 bytes.
                     // A compressed reply carries four more prefix bytes read from the stream,
                     // giving 9.
                     if(compression == 0) {
                        if(check != 1732764575) {
                           throw new IllegalStateException();
                        }

                        prefixLength = 5;
                     } else {
                        prefixLength = 9;
                     }

                     // Rejects negative lengths and lengths whose buffer size would overflow int.
                     // With prefix 9 and headerSize 2, the largest accepted length is 2147483647 -
                     // 11 = 2147483636.
                     if(length < 0 || length > Integer.MAX_VALUE - prefixLength - request.headerSize) {
                        throw new IOException();
                     }

                     this.activeRequest = request;
                     // The compression byte and length are written back into the buffer, so the
                     // stored group begins with its own prefix. The headerSize spare bytes after
                     // the data are left unfilled.
                     this.dataBuffer = new Buffer(length + prefixLength + this.activeRequest.headerSize);
                     this.dataBuffer.writeByte(compression, 1728310503);
                     this.dataBuffer.writeInt(length, (byte)6);
                     // Sets the block offset for the data that follows the header; a marker is
                     // read only when the offset is zero. The header buffer is rewound so it can
                     // take the next marker.
                     this.blockOffset = 1000583784;
                     this.headerBuffer.position = 0;
                  } else if(129086085 * this.blockOffset == 0) {
                     // A later block must begin with byte 0xFF, which reads as -1 from the signed
                     // buffer. Any other marker abandons the active reply, and its request stays
                     // in its in-flight table.
                     if(-1 == this.headerBuffer.buffer[0]) {
                        if(check != 1732764575) {
                           throw new IllegalStateException();
                        }

                        this.blockOffset = 1198814797;
                        // The marker is accepted, and the header buffer is rewound so it can take
                        // the next marker.
                        this.headerBuffer.position = 0;
                     } else {
                        this.activeRequest = null;
                     }
                  }
               } else {
                  // dataLength leaves out the headerSize spare bytes. A chunk stops at the end of
                  // the 512-byte block, the end of the data, or the bytes available. At offset 500
                  // with 100 data bytes left and 40 available, 12 bytes are read.
                  int dataLength = this.dataBuffer.buffer.length - this.activeRequest.headerSize;
                  int toRead = 512 - this.blockOffset * 129086085;
                  if(toRead > dataLength - 1342780201 * this.dataBuffer.position) {
                     if(check != 1732764575) {
                        throw new IllegalStateException();
                     }

                     toRead = dataLength - 1342780201 * this.dataBuffer.position;
                  }

                  if(toRead > available) {
                     if(check != 1732764575) {
                        throw new IllegalStateException();
                     }

                     toRead = available;
                  }

                  this.stream.readBytes(this.dataBuffer.buffer, this.dataBuffer.position * 1342780201, toRead, (short)128);
                  if(0 != this.xorKey) {
                     if(check != 1732764575) {
                        throw new IllegalStateException();
                     }

                     for(int index = 0; index < toRead; ++index) {
                        if(check != 1732764575) {
                           throw new IllegalStateException();
                        }

                        this.dataBuffer.buffer[this.dataBuffer.position * 1342780201 + index] ^= this.xorKey;
                     }
                  }

                  this.dataBuffer.position += toRead * -962389735;
                  this.blockOffset += toRead * 1198814797;
                  // All data bytes have been received, so the reply is complete.
                  if(dataLength == this.dataBuffer.position * 1342780201) {
                     if(check != 1732764575) {
                        throw new IllegalStateException();
                     }

                     // archive 255, group 255: the master index
                     if(this.activeRequest.hash == 16711935L) {
                        if(check != 1732764575) {
                           throw new IllegalStateException();
                        }

                        // The master index is kept as it arrived, with no CRC check. Each archive
                        // waiting in callbacks then gets its checksum and version from it.
                        this.fullDataBuffer = this.dataBuffer;

                        for(int index = 0; index < 256; ++index) {
                           if(check != 1732764575) {
                              throw new IllegalStateException();
                           }

                           CachedArchive archive = this.callbacks[index];
                           if(null != archive) {
                              if(check != 1732764575) {
                                 throw new IllegalStateException();
                              }

                              this.writeBlock(archive, index, -1124064436);
                           }
                        }
                     } else {
                        // CRC32 covers the prefix and the data, which is dataLength bytes, but not
                        // the spare bytes. Its low 32 bits are compared with the request's
                        // expected checksum.
                        this.crc.reset();
                        this.crc.update(this.dataBuffer.buffer, 0, dataLength);
                        int checksum = (int)this.crc.getValue();
                        // On a mismatch the stream is closed and a new non-zero XOR key is chosen,
                        // so the next connection exchanges bytes under a different key. pump then
                        // returns false.
                        if(-1858571817 * this.activeRequest.expectedCrc != checksum) {
                           if(check != 1732764575) {
                              throw new IllegalStateException();
                           }

                           try {
                              // The close frame is best effort; any exception is ignored because
                              // the stream is discarded immediately afterwards.
                              this.stream.writeOpcode((byte)1);
                           } catch (Exception ignored) {
                              ;
                           }

                           this.errorCount += 705770921;
                           this.stream = null;
                           this.xorKey = (byte)(int)(Math.random() * 255.0D + 1.0D);
                           return false;
                        }

                        // A reply that passes its check clears both failure counters.
                        this.errorCount = 0;
                        this.failureCount = 0;
                        CachedArchive owner = this.activeRequest.owner;
                        // The low 16 bits of the key give the group. Key bits 0xFF0000 all set,
                        // meaning archive 255, mark an index reply; for example, key 16711690 is
                        // archive 255, group 10.
                        int group = (int)(this.activeRequest.hash & 65535L);
                        byte[] data = this.dataBuffer.buffer;
                        boolean isIndex;
                        if((this.activeRequest.hash & 16711680L) == 16711680L) {
                           if(check != 1732764575) {
                              throw new IllegalStateException();
                           }

                           isIndex = true;
                        } else {
                           isIndex = false;
                        }

                        owner.storePage(group, data, isIndex, this.fromPrimary, (byte)41);
                     }

                     // Detaches the finished request, then frees one in-flight slot of the
                     // matching kind so the next pump can send another request.
                     this.activeRequest.remove();
                     if(this.fromPrimary) {
                        this.loadedRequired -= 110792321;
                     } else {
                        this.remainingPriority -= -94468947;
                     }

                     // Resets the receive state so the next step reads a fresh eight-byte header.
                     this.blockOffset = 0;
                     this.activeRequest = null;
                     this.dataBuffer = null;
                  } else {
                     // If data remains and the block is not full, the chunk was cut short by the
                     // available bytes, so the call waits. A full 512-byte block instead wraps the
                     // offset to zero, so the next byte is read as a marker.
                     if(129086085 * this.blockOffset != 512) {
                        return true;
                     }

                     if(check != 1732764575) {
                        throw new IllegalStateException();
                     }

                     this.blockOffset = 0;
                  }
               }
            }

            // The 100-step budget is used up and bytes may still be waiting; the next call
            // continues from the saved state.
            return true;
         } catch (IOException ioException) {
            try {
               this.stream.writeOpcode((byte)1);
            } catch (Exception ignored) {
               ;
            }

            this.failureCount += 16847851;
            this.stream = null;
            return false;
         }
      } catch (RuntimeException runtimeException) {
         // Runtime errors are rethrown after being wrapped by ErrorWrapper with a fixed tag.
         throw ErrorWrapper.wrapError(runtimeException, new StringBuilder().append("ql.ac(").append(')').toString());
      }
   }

   /**
    * Sends the session status frame: opcode 2 when logged in, otherwise STATUS_LOGGED_OUT (3),
    * followed by three zero bytes. It does nothing without a stream. On IOException it closes the
    * stream and counts a failure. A check other than the accepted value throws
    * IllegalStateException on the logged-in path.
    */
   public void writeRequestHeader(boolean loggedIn, int check) {
      try {
         if(this.stream != null) {
            try {
               Buffer packet = new Buffer(4);
               int opcode;
               if(loggedIn) {
                  if(check != -361803321) {
                     throw new IllegalStateException();
                  }

                  opcode = 2;
               } else {
                  opcode = STATUS_LOGGED_OUT;
               }

               packet.writeByte(opcode, 1342646174);
               packet.writeMediumFlat(0, 1842436286);
               this.stream.writeFrame(packet.buffer, 0, 4, -794826727);
            } catch (IOException ioException) {
               try {
                  this.stream.writeOpcode((byte)1);
               } catch (Exception ignored) {
                  ;
               }

               this.failureCount += 16847851;
               this.stream = null;
            }

         }
      } catch (RuntimeException runtimeException) {
         throw ErrorWrapper.wrapError(runtimeException, new StringBuilder().append("ql.ax(").append(')').toString());
      }
   }

   /**
    * Replaces the connection. It closes any old stream with opcode 1, sends the status frame on
    * the new one, and clears any partial reply. It then returns every in-flight request to its
    * unsent queue so pump sends it again. When xorKey is non-zero, an opcode 4 frame carrying the
    * key and two zero bytes follows. Finally the idle timer and clock reading are reset, so the
    * time before attaching is not counted as idle.
    */
   public static void attachStream(ResourceStreamer streamer, NetworkStream newStream, boolean loggedIn) {
      if(null != streamer.stream) {
         try {
            streamer.stream.writeOpcode((byte)1);
         } catch (Exception ignored) {
            ;
         }

         streamer.stream = null;
      }

      streamer.stream = newStream;
      streamer.writeRequestHeader(loggedIn, -361803321);
      // A reply cut off by the old stream cannot continue on the new one, so the header, active
      // request, data buffer and block offset all start afresh.
      streamer.headerBuffer.position = 0;
      streamer.activeRequest = null;
      streamer.dataBuffer = null;
      streamer.blockOffset = 0;

      PendingRequest request;
      // The loop ends only when cachedRequired is empty, so each request must leave that table
      // when it is put into requiredQueue. The counters move one request from in flight back to
      // queued.
      while(null != (request = (PendingRequest)streamer.cachedRequired.first())) {
         streamer.requiredQueue.put(request, request.hash);
         streamer.remainingRequired -= 480980077;
         streamer.loadedRequired -= 110792321;
      }

      while(true) {
         request = (PendingRequest)streamer.cachedOptional.first();
         // Every in-flight request has been returned, so the key frame, if any, is sent now, after
         // the status frame.
         if(request == null) {
            if(0 != streamer.xorKey) {
               try {
                  Buffer packet = new Buffer(4);
                  packet.writeByte(ENCRYPTION_OPCODE, 1677666902);
                  packet.writeByte(streamer.xorKey, 868218183);
                  packet.writeShort(0, -2147400196);
                  streamer.stream.writeFrame(packet.buffer, 0, 4, -822593195);
               } catch (IOException ioException) {
                  try {
                     streamer.stream.writeOpcode((byte)1);
                  } catch (Exception ignored) {
                     ;
                  }

                  streamer.failureCount += 2064187041;
                  streamer.stream = null;
               }
            }

            streamer.idleTicks = 0;
            streamer.lastTime = Clock.nextTimestamp(768365493) * 8349915979490586693L;
            return;
         }

         // Returned optional requests join the tail of pendingQueue, behind those still waiting,
         // and are indexed again in lookupTable.
         streamer.pendingQueue.insertAtTail(request);
         streamer.lookupTable.put(request, request.hash);
         streamer.remainingOptional += 29422887;
         streamer.remainingPriority -= -94468947;
      }
   }

   /**
    * Does the same work as attachStream on this instance. check must be greater than 11; otherwise
    * IllegalStateException is thrown after the required requests have been returned, leaving the
    * optional ones in cachedOptional.
    */
   public void setStream(NetworkStream newStream, boolean loggedIn, byte check) {
      try {
         if(null != this.stream) {
            try {
               this.stream.writeOpcode((byte)1);
            } catch (Exception ignored) {
               ;
            }

            this.stream = null;
         }

         this.stream = newStream;
         this.writeRequestHeader(loggedIn, -361803321);
         this.headerBuffer.position = 0;
         this.activeRequest = null;
         this.dataBuffer = null;
         this.blockOffset = 0;

         PendingRequest request;
         while(null != (request = (PendingRequest)this.cachedRequired.first())) {
            this.requiredQueue.put(request, request.hash);
            this.remainingRequired -= 480980077;
            this.loadedRequired -= 110792321;
         }

         if(check <= 11) {
            throw new IllegalStateException();
         }

         while(true) {
            request = (PendingRequest)this.cachedOptional.first();
            if(request == null) {
               if(0 != this.xorKey) {
                  try {
                     Buffer packet = new Buffer(4);
                     packet.writeByte(ENCRYPTION_OPCODE, 1187718400);
                     packet.writeByte(this.xorKey, 771308855);
                     packet.writeShort(0, -1684875105);
                     this.stream.writeFrame(packet.buffer, 0, 4, -1418356214);
                  } catch (IOException ioException) {
                     try {
                        this.stream.writeOpcode((byte)1);
                     } catch (Exception ignored) {
                        ;
                     }

                     this.failureCount += 16847851;
                     this.stream = null;
                  }
               }

               this.idleTicks = 0;
               this.lastTime = Clock.nextTimestamp(-614291337) * 8349915979490586693L;
               return;
            }

            this.pendingQueue.insertAtTail(request);
            this.lookupTable.put(request, request.hash);
            this.remainingOptional += 29422887;
            this.remainingPriority -= -94468947;
         }
      } catch (RuntimeException runtimeException) {
         throw ErrorWrapper.wrapError(runtimeException, new StringBuilder().append("ql.ah(").append(')').toString());
      }
   }

   /**
    * Keeps the low 14 bits of value, 0 to 16383, and scales them linearly. For example, 4096 gives
    * about 1.5708, and 16384 masks to 0 and gives 0. The second argument is not read.
    */
   public static float decodeScale(int value, byte unused) {
      try {
         float masked = (float)(value & 16383);
         return (float)((double)masked * 0.0003834951969714103D);
      } catch (RuntimeException runtimeException) {
         throw ErrorWrapper.wrapError(runtimeException, new StringBuilder().append("ql.ac(").append(')').toString());
      }
   }

   /**
    * Public entry point for queueing. It delegates to the synchronized enqueueSynced, so it can
    * run alongside other threads that queue requests.
    */
   public void queueRequest(CachedArchive owner, int archive, int group, int expectedCrc, byte headerSize, boolean required) {
      this.enqueueSynced(owner, archive, group, expectedCrc, headerSize, required, 993700355);
   }

   /**
    * Registers archive under index so it gets its master index entry, after checking index ranges.
    * check must be 4; other values either throw IllegalStateException or return without
    * registering, depending on the branch.
    */
   public static void storeCallback(ResourceStreamer streamer, CachedArchive archive, int index, byte check) {
      if(streamer == null) {
         streamer.storeResource(archive, index, check);
         return;
      }

      try {
         // A lazy, non-persistent archive must take an index above maxLimit and may lower
         // minLimit. An archive that is not lazy must take an index below minLimit and may raise
         // maxLimit. Breaking either rule throws RuntimeException.
         if(archive.lazy) {
            if(check != 4) {
               throw new IllegalStateException();
            }

            if(!archive.persistent) {
               if(check != 4) {
                  throw new IllegalStateException();
               }

               if(index <= -881710803 * streamer.maxLimit) {
                  if(check != 4) {
                     throw new IllegalStateException();
                  }

                  throw new RuntimeException("");
               }

               if(index < 1500458067 * streamer.minLimit) {
                  if(check != 4) {
                     throw new IllegalStateException();
                  }

                  streamer.minLimit = index * -1858340901;
               }
            }
         } else {
            if(index >= streamer.minLimit * 1500458067) {
               if(check != 4) {
                  return;
               }

               throw new RuntimeException("");
            }

            if(index > streamer.maxLimit * -881710803) {
               if(check != 4) {
                  return;
               }

               streamer.maxLimit = 985075365 * index;
            }
         }

         // If the master index has already been received, the entry is read at once. Otherwise a
         // required request for archive 255, group 255 is queued, which enqueueSynced ignores if
         // already queued or sent, and the archive waits in callbacks. An index above 255 fails at
         // the array store.
         if(null != streamer.fullDataBuffer) {
            if(check != 4) {
               throw new IllegalStateException();
            }

            streamer.writeBlock(archive, index, 1781141265);
         } else {
            streamer.enqueueSynced((CachedArchive)null, ModeType.TYPE_255.value * -209392545, 255, 0, (byte)0, true, 993700355);
            streamer.callbacks[index] = archive;
         }
      } catch (RuntimeException runtimeException) {
         throw ErrorWrapper.wrapError(runtimeException, new StringBuilder().append("ql.af(").append(')').toString());
      }
   }

   /**
    * Performs the same lookup and queueing as enqueueSynced, but without taking the instance lock.
    */
   void addPending(CachedArchive owner, int archive, int group, int expectedCrc, byte headerSize, boolean required) {
      long key = (archive << 16) + group;
      if((PendingRequest)this.requiredQueue.findNode(key) == null) {
         if(null == (PendingRequest)this.cachedRequired.findNode(key)) {
            PendingRequest request = (PendingRequest)this.lookupTable.findNode(key);
            if(null != request) {
               if(required) {
                  RegionBase.unlinkNode(request);
                  this.requiredQueue.put(request, key);
                  this.remainingOptional -= 29422887;
                  this.remainingRequired -= 480980077;
               }

            } else if(required || (PendingRequest)this.cachedOptional.findNode(key) == null) {
               request = new PendingRequest();
               request.owner = owner;
               request.expectedCrc = expectedCrc * -783412761;
               request.headerSize = headerSize;
               if(required) {
                  this.requiredQueue.put(request, key);
                  this.remainingRequired -= 480980077;
               } else {
                  this.pendingQueue.insertAtHead(request);
                  this.lookupTable.put(request, key);
                  this.remainingOptional += 29422887;
               }

            }
         }
      }
   }

   /**
    * Queues a request for (archive << 16) + group unless it is already queued or in flight as
    * required. A waiting optional request is promoted when required is true, and otherwise left
    * alone. A new request is created when required is true, or when no optional request for the
    * key is in flight. New optional requests go to the head of pendingQueue, so the latest one is
    * sent first.
    */
   synchronized void enqueueSynced(CachedArchive owner, int archive, int group, int expectedCrc, byte headerSize, boolean required, int check) {
      try {
         long key = (archive << 16) + group;
         if((PendingRequest)this.requiredQueue.findNode(key) == null) {
            if(null == (PendingRequest)this.cachedRequired.findNode(key)) {
               PendingRequest request = (PendingRequest)this.lookupTable.findNode(key);
               if(null != request) {
                  if(required) {
                     // Unlinked from the pending list before joining requiredQueue; the counters
                     // move it from optional waiting to required waiting.
                     RegionBase.unlinkNode(request);
                     this.requiredQueue.put(request, key);
                     this.remainingOptional -= 29422887;
                     this.remainingRequired -= 480980077;
                  }

               } else if(required || (PendingRequest)this.cachedOptional.findNode(key) == null) {
                  request = new PendingRequest();
                  request.owner = owner;
                  request.expectedCrc = expectedCrc * -783412761;
                  request.headerSize = headerSize;
                  if(required) {
                     this.requiredQueue.put(request, key);
                     this.remainingRequired -= 480980077;
                  } else {
                     this.pendingQueue.insertAtHead(request);
                     this.lookupTable.put(request, key);
                     this.remainingOptional += 29422887;
                  }

               }
            }
         }
      } catch (RuntimeException runtimeException) {
         throw ErrorWrapper.wrapError(runtimeException, new StringBuilder().append("ql.ad(").append(')').toString());
      }
   }

   /**
    * Reads the master index entry for index: eight bytes at offset index * 8 + 5, where 5 skips
    * the compression byte and the length int at the buffer's start, so index 3 reads bytes 29 to
    * 36. A non-zero checksum or version goes to setExpectedAlt, while an all-zero entry clears a
    * lazy archive and throws RuntimeException for any other. One specific value of check makes it
    * throw IllegalStateException or return early.
    */
   void writeBlock(CachedArchive archive, int index, int check) {
      try {
         int offset = index * 8 + 5;
         int crc = 0;
         int version = 0;
         // Keeps both int reads inside the buffer; an entry past the end counts as two zeros. A
         // 29-byte buffer allows offset 21 at most, which is index 2.
         if(offset <= this.fullDataBuffer.buffer.length - 8) {
            if(check == 1224032370) {
               throw new IllegalStateException();
            }

            this.fullDataBuffer.position = offset * -962389735;
            crc = this.fullDataBuffer.readInt(-843769171);
            version = this.fullDataBuffer.readInt(-1298310030);
         }

         if(0 == crc) {
            if(check == 1224032370) {
               throw new IllegalStateException();
            }

            if(version == 0) {
               if(check == 1224032370) {
                  throw new IllegalStateException();
               }

               if(archive.lazy) {
                  if(check == 1224032370) {
                     return;
                  }

                  archive.clearArraysAt(-226399100);
                  return;
               }

               throw new RuntimeException("");
            }
         }

         archive.setExpectedAlt(crc, version, (byte)-63);
      } catch (RuntimeException runtimeException) {
         throw ErrorWrapper.wrapError(runtimeException, new StringBuilder().append("ql.ao(").append(')').toString());
      }
   }

   public static int countTotal(ResourceStreamer streamer, boolean includeRequired, boolean includeOptional, int check) {
      if(streamer == null) {
         streamer.countPending(includeRequired, includeRequired, check);
      }

      try {
         // Sums the queued and in-flight counts of the chosen kinds; with both flags false it
         // returns 0.
         int total = 0;
         if(includeRequired) {
            total += streamer.loadedRequired * 35107201 + streamer.remainingRequired * -309837157;
         }

         if(includeOptional) {
            total += streamer.remainingOptional * 431041175 + streamer.remainingPriority * 708411173;
         }

         return total;
      } catch (RuntimeException runtimeException) {
         throw ErrorWrapper.wrapError(runtimeException, new StringBuilder().append("ql.as(").append(')').toString());
      }
   }

   /**
    * Returns the same result as computeProgress. When a reply is active, one specific value of
    * check throws IllegalStateException.
    */
   int progressOf(int archive, int group, int check) {
      try {
         long key = group + (archive << 16);
         if(this.activeRequest != null) {
            if(check == 1587729753) {
               throw new IllegalStateException();
            }

            if(key == this.activeRequest.hash) {
               return 1 + this.dataBuffer.position * -208746277 / (this.dataBuffer.buffer.length - this.activeRequest.headerSize);
            }

            if(check == 1587729753) {
               throw new IllegalStateException();
            }
         }

         return 0;
      } catch (RuntimeException runtimeException) {
         throw ErrorWrapper.wrapError(runtimeException, new StringBuilder().append("ql.al(").append(')').toString());
      }
   }

   /**
    * Closes the stream with opcode 1, ignoring any error from that write, and drops it. When a
    * stream is present, check must be greater than 2.
    */
   public void closeStream(byte check) {
      try {
         if(this.stream != null) {
            if(check <= 2) {
               throw new IllegalStateException();
            }

            try {
               this.stream.writeOpcode((byte)1);
            } catch (Exception ignored) {
               ;
            }

            this.stream = null;
         }

      } catch (RuntimeException runtimeException) {
         throw ErrorWrapper.wrapError(runtimeException, new StringBuilder().append("ql.aw(").append(')').toString());
      }
   }

   /**
    * Sends queued requests and reads replies in the same stages as pump, without a check argument,
    * and returns true or false under the same kinds of outcome.
    */
   public boolean processAll() {
      long now = Clock.nextTimestamp(-1251999533);
      int elapsed = (int)(now - 3065825887123186317L * this.lastTime);
      this.lastTime = now * 8349915979490586693L;
      if(elapsed > 200) {
         elapsed = -1114546861;
      }

      this.idleTicks += -812998645 * elapsed;
      if(-952160413 * this.remainingPriority == 0 && 0 == 35107201 * this.loadedRequired && -1211298741 * this.remainingOptional == 0 && this.remainingRequired * -309837157 == 0) {
         return true;
      }

      // With no connection, nothing can be sent or read.
      if(null == this.stream) {
         return false;
      }

      try {
         if(-1229526109 * this.idleTicks > -1759324185) {
            throw new IOException();
         }

         // Required requests are sent before optional ones, each as a four-byte frame with its
         // opcode followed by the key.
         while(this.loadedRequired * 35107201 < 1791229557 && -309837157 * this.remainingRequired > 0) {
            PendingRequest request = (PendingRequest)this.requiredQueue.first();
            Buffer packet = new Buffer(4);
            packet.writeByte(REQUIRED_OPCODE, 2053326610);
            packet.writeMediumFlat((int)request.hash, 226451385);
            this.stream.writeFrame(packet.buffer, 0, 4, -954704449);
            this.cachedRequired.put(request, request.hash);
            this.remainingRequired -= -480980077;
            this.loadedRequired += 110792321;
         }

         while(-684361505 * this.remainingPriority < -423864994 && this.remainingOptional * -1369820429 > 0) {
            PendingRequest request = (PendingRequest)this.pendingQueue.removeFirst();
            Buffer packet = new Buffer(4);
            packet.writeByte(OPTIONAL_OPCODE, 1597195367);
            packet.writeMediumFlat((int)request.hash, 1858497741);
            this.stream.writeFrame(packet.buffer, 0, 4, -1906657854);
            RegionBase.unlinkNode(request);
            this.cachedOptional.put(request, request.hash);
            this.remainingOptional -= -1481179868;
            this.remainingPriority -= 1245721989;
         }

         for(int iteration = 0; iteration < 1689695213; ++iteration) {
            // A negative capacity is treated as a closed stream, and zero ends the call with work
            // pending.
            int available = this.stream.getCapacity(93);
            if(available < 0) {
               throw new IOException();
            }

            if(available == 0) {
               return true;
            }

            this.idleTicks = 0;
            int headerLength = 0;
            if(this.activeRequest == null) {
               headerLength = 8;
            } else if(0 == this.blockOffset * 129086085) {
               headerLength = 1;
            }

            if(headerLength > 0) {
               int toRead = headerLength - 150029660 * this.headerBuffer.position;
               if(toRead > available) {
                  toRead = available;
               }

               this.stream.readBytes(this.headerBuffer.buffer, this.headerBuffer.position * 1829998683, toRead, (short)128);
               if(this.xorKey != 0) {
                  for(int index = 0; index < toRead; ++index) {
                     this.headerBuffer.buffer[index + this.headerBuffer.position * 1342780201] ^= this.xorKey;
                  }
               }

               this.headerBuffer.position += toRead * -962389735;
               if(1342780201 * this.headerBuffer.position < headerLength) {
                  return true;
               }

               // Parses the eight-byte header into archive, group, compression and length, then
               // matches the key against the sent required requests first.
               if(this.activeRequest == null) {
                  this.headerBuffer.position = 0;
                  int archive = this.headerBuffer.readUnsignedByte(899852355);
                  int group = this.headerBuffer.readUnsignedShort(-986513430);
                  int compression = this.headerBuffer.readUnsignedByte(538862710);
                  int length = this.headerBuffer.readInt(-184777108);
                  long key = (archive << 16) + group;
                  PendingRequest request = (PendingRequest)this.cachedRequired.findNode(key);
                  this.fromPrimary = true;
                  if(null == request) {
                     request = (PendingRequest)this.cachedOptional.findNode(key);
                     this.fromPrimary = false;
                  }

                  // A header whose key matches no sent request makes the stream be dropped.
                  if(null == request) {
                     throw new IOException();
                  }

                  int prefixLength = compression == 0?5:9;
                  if(length < 0 || length > Integer.MAX_VALUE - prefixLength - request.headerSize) {
                     throw new IOException();
                  }

                  this.activeRequest = request;
                  this.dataBuffer = new Buffer(length + prefixLength + this.activeRequest.headerSize);
                  this.dataBuffer.writeByte(compression, 1774927180);
                  this.dataBuffer.writeInt(length, (byte)-15);
                  this.blockOffset = 1601541048;
                  this.headerBuffer.position = 0;
               } else if(129086085 * this.blockOffset == 0) {
                  // Each later block begins with marker 0xFF; any other value abandons the active
                  // reply.
                  if(-1 == this.headerBuffer.buffer[0]) {
                     this.blockOffset = 1715922992;
                     this.headerBuffer.position = 0;
                  } else {
                     this.activeRequest = null;
                  }
               }
            } else {
               int dataLength = this.dataBuffer.buffer.length - this.activeRequest.headerSize;
               int toRead = 14974669 - this.blockOffset * 129086085;
               if(toRead > dataLength - 1342780201 * this.dataBuffer.position) {
                  toRead = dataLength - 1342780201 * this.dataBuffer.position;
               }

               if(toRead > available) {
                  toRead = available;
               }

               this.stream.readBytes(this.dataBuffer.buffer, this.dataBuffer.position * 1342780201, toRead, (short)128);
               if(0 != this.xorKey) {
                  for(int index = 0; index < toRead; ++index) {
                     this.dataBuffer.buffer[this.dataBuffer.position * 111309007 + index] ^= this.xorKey;
                  }
               }

               this.dataBuffer.position += toRead * -1501771180;
               this.blockOffset += toRead * 1198814797;
               if(dataLength == this.dataBuffer.position * 1342780201) {
                  if(this.activeRequest.hash == 16711935L) {
                     this.fullDataBuffer = this.dataBuffer;

                     for(int index = 0; index < 256; ++index) {
                        CachedArchive archive = this.callbacks[index];
                        if(null != archive) {
                           this.writeBlock(archive, index, -446852340);
                        }
                     }
                  } else {
                     // Checks the completed reply with CRC32 before passing it to its owner; a
                     // mismatch drops the stream and picks a new XOR key.
                     this.crc.reset();
                     this.crc.update(this.dataBuffer.buffer, 0, dataLength);
                     int checksum = (int)this.crc.getValue();
                     if(-1842274034 * this.activeRequest.expectedCrc != checksum) {
                        try {
                           this.stream.writeOpcode((byte)1);
                        } catch (Exception ignored) {
                           ;
                        }

                        this.errorCount += 705770921;
                        this.stream = null;
                        this.xorKey = (byte)(int)(Math.random() * 255.0D + 1.0D);
                        return false;
                     }

                     this.errorCount = 0;
                     this.failureCount = 0;
                     this.activeRequest.owner.storePage((int)(this.activeRequest.hash & 65535L), this.dataBuffer.buffer, (this.activeRequest.hash & 16711680L) == 16711680L, this.fromPrimary, (byte)41);
                  }

                  this.activeRequest.remove();
                  if(this.fromPrimary) {
                     this.loadedRequired -= 110792321;
                  } else {
                     this.remainingPriority -= 1637841072;
                  }

                  this.blockOffset = 0;
                  this.activeRequest = null;
                  this.dataBuffer = null;
               } else {
                  if(1190532449 * this.blockOffset != 2114915097) {
                     return true;
                  }

                  this.blockOffset = 0;
               }
            }
         }

         return true;
      } catch (IOException ioException) {
         try {
            this.stream.writeOpcode((byte)1);
         } catch (Exception ignored) {
            ;
         }

         this.failureCount += 851581696;
         this.stream = null;
         return false;
      }
   }

   /**
    * Sends the status frame, opcode 2 when logged in or 3 otherwise with three zero bytes, and
    * drops the stream on IOException.
    */
   public void sendPriorityHeader(boolean loggedIn) {
      if(this.stream != null) {
         try {
            Buffer packet = new Buffer(4);
            packet.writeByte(loggedIn?2:STATUS_LOGGED_OUT, 547245491);
            packet.writeMediumFlat(0, -960437776);
            this.stream.writeFrame(packet.buffer, 0, 4, -1970860997);
         } catch (IOException ioException) {
            try {
               this.stream.writeOpcode((byte)1);
            } catch (Exception ignored) {
               ;
            }

            this.failureCount -= 391800991;
            this.stream = null;
         }

      }
   }

   /**
    * Sends the same status frame as writeRequestHeader, without a check argument.
    */
   public void sendHeader(boolean loggedIn) {
      if(this.stream != null) {
         try {
            Buffer packet = new Buffer(4);
            packet.writeByte(loggedIn?2:STATUS_LOGGED_OUT, 605693127);
            packet.writeMediumFlat(0, 1266241437);
            this.stream.writeFrame(packet.buffer, 0, 4, -912523771);
         } catch (IOException ioException) {
            try {
               this.stream.writeOpcode((byte)1);
            } catch (Exception ignored) {
               ;
            }

            this.failureCount += 16847851;
            this.stream = null;
         }

      }
   }

   /**
    * Does the same work as attachStream on this instance, without a check argument.
    */
   public void setStreamAndReset(NetworkStream newStream, boolean loggedIn) {
      if(null != this.stream) {
         try {
            this.stream.writeOpcode((byte)1);
         } catch (Exception ignored) {
            ;
         }

         this.stream = null;
      }

      this.stream = newStream;
      this.writeRequestHeader(loggedIn, -361803321);
      this.headerBuffer.position = 0;
      this.activeRequest = null;
      this.dataBuffer = null;
      this.blockOffset = 0;

      PendingRequest request;
      while(null != (request = (PendingRequest)this.cachedRequired.first())) {
         this.requiredQueue.put(request, request.hash);
         this.remainingRequired -= 480980077;
         this.loadedRequired -= 110792321;
      }

      while(true) {
         request = (PendingRequest)this.cachedOptional.first();
         if(request == null) {
            if(0 != this.xorKey) {
               try {
                  Buffer packet = new Buffer(4);
                  packet.writeByte(ENCRYPTION_OPCODE, 1043616371);
                  packet.writeByte(this.xorKey, 1882683563);
                  packet.writeShort(0, -1693090111);
                  this.stream.writeFrame(packet.buffer, 0, 4, -1630740994);
               } catch (IOException ioException) {
                  try {
                     this.stream.writeOpcode((byte)1);
                  } catch (Exception ignored) {
                     ;
                  }

                  this.failureCount += 16847851;
                  this.stream = null;
               }
            }

            this.idleTicks = 0;
            this.lastTime = Clock.nextTimestamp(-67590738) * 8349915979490586693L;
            return;
         }

         this.pendingQueue.insertAtTail(request);
         this.lookupTable.put(request, request.hash);
         this.remainingOptional += 29422887;
         this.remainingPriority -= -94468947;
      }
   }

   /**
    * Applies the same index range rules and master index handling as storeCallback, without a
    * check argument.
    */
   void registerLookup(CachedArchive archive, int index) {
      if(archive.lazy) {
         if(!archive.persistent) {
            if(index <= -881710803 * this.maxLimit) {
               throw new RuntimeException("");
            }

            if(index < 1500458067 * this.minLimit) {
               this.minLimit = index * -1858340901;
            }
         }
      } else {
         if(index >= this.minLimit * 1500458067) {
            throw new RuntimeException("");
         }

         if(index > this.maxLimit * -881710803) {
            this.maxLimit = 985075365 * index;
         }
      }

      if(null != this.fullDataBuffer) {
         this.writeBlock(archive, index, -404855184);
      } else {
         this.enqueueSynced((CachedArchive)null, ModeType.TYPE_255.value * -209392545, 255, 0, (byte)0, true, 993700355);
         this.callbacks[index] = archive;
      }
   }

   /**
    * Applies the same index range rules and master index handling as storeCallback, without a
    * check argument.
    */
   void registerCallback(CachedArchive archive, int index) {
      if(archive.lazy) {
         if(!archive.persistent) {
            if(index <= -881710803 * this.maxLimit) {
               throw new RuntimeException("");
            }

            if(index < 1500458067 * this.minLimit) {
               this.minLimit = index * -1858340901;
            }
         }
      } else {
         if(index >= this.minLimit * 1500458067) {
            throw new RuntimeException("");
         }

         if(index > this.maxLimit * -881710803) {
            this.maxLimit = 985075365 * index;
         }
      }

      if(null != this.fullDataBuffer) {
         this.writeBlock(archive, index, -714550127);
      } else {
         this.enqueueSynced((CachedArchive)null, ModeType.TYPE_255.value * -209392545, 255, 0, (byte)0, true, 993700355);
         this.callbacks[index] = archive;
      }
   }

   /**
    * Applies the same index range rules and master index handling as storeCallback, without a
    * check argument.
    */
   void registerResource(CachedArchive archive, int index) {
      if(archive.lazy) {
         if(!archive.persistent) {
            if(index <= -881710803 * this.maxLimit) {
               throw new RuntimeException("");
            }

            if(index < 1500458067 * this.minLimit) {
               this.minLimit = index * -1858340901;
            }
         }
      } else {
         if(index >= this.minLimit * 1500458067) {
            throw new RuntimeException("");
         }

         if(index > this.maxLimit * -881710803) {
            this.maxLimit = 985075365 * index;
         }
      }

      if(null != this.fullDataBuffer) {
         this.writeBlock(archive, index, -1625540470);
      } else {
         this.enqueueSynced((CachedArchive)null, ModeType.TYPE_255.value * -209392545, 255, 0, (byte)0, true, 993700355);
         this.callbacks[index] = archive;
      }
   }

   /**
    * Reads and applies the master index entry as writeBlock does, without a check argument;
    * fullDataBuffer must already be set.
    */
   void readBlockIndex(CachedArchive archive, int index) {
      int offset = index * 8 + 5;
      int crc = 0;
      int version = 0;
      if(offset <= this.fullDataBuffer.buffer.length - 8) {
         this.fullDataBuffer.position = offset * -962389735;
         crc = this.fullDataBuffer.readInt(1399623890);
         version = this.fullDataBuffer.readInt(-1105442306);
      }

      if(0 != crc || version != 0) {
         archive.setExpectedAlt(crc, version, (byte)-13);
      } else if(archive.lazy) {
         archive.clearArraysAt(-630050836);
      } else {
         throw new RuntimeException("");
      }

   }

   /**
    * Computes offset index * 8 + 5 and, when it leaves room, reads two ints from fullDataBuffer.
    * It then sets archive's expected values, clears a lazy archive when both ints are zero, or
    * throws.
    */
   void readBlockIndexSecond(CachedArchive archive, int index) {
      int offset = index * 8 + 5;
      int crc = 0;
      int version = 0;
      if(offset <= this.fullDataBuffer.buffer.length - 8) {
         this.fullDataBuffer.position = offset * 210452942;
         crc = this.fullDataBuffer.readInt(1610185222);
         version = this.fullDataBuffer.readInt(-1521624729);
      }

      if(0 != crc || version != 0) {
         archive.setExpectedAlt(crc, version, (byte)-115);
      } else if(archive.lazy) {
         archive.clearArraysAt(-949286436);
      } else {
         throw new RuntimeException("");
      }

   }

   /**
    * Reads and applies the master index entry as writeBlock does, without a check argument.
    */
   void readBlockIndexThird(CachedArchive archive, int index) {
      int offset = index * 8 + 5;
      int crc = 0;
      int version = 0;
      if(offset <= this.fullDataBuffer.buffer.length - 8) {
         this.fullDataBuffer.position = offset * -962389735;
         crc = this.fullDataBuffer.readInt(-1540178863);
         version = this.fullDataBuffer.readInt(379796785);
      }

      if(0 != crc || version != 0) {
         archive.setExpectedAlt(crc, version, (byte)-34);
      } else if(archive.lazy) {
         archive.clearArraysAt(-1921388343);
      } else {
         throw new RuntimeException("");
      }

   }

   /**
    * Builds a message of kind CurveKind.kind100 using the packet writer's cipher, appends one zero
    * byte and sends it through client.packetWriter; no streamer state is touched. The argument is
    * not read.
    */
   public static void leaveFriendsChat(int unused) {
      try {
         Message message = Rotation.createPacket(CurveKind.kind100, client.packetWriter.cipher, -1779200100);
         message.buffer.writeByte(0, 560369630);
         client.packetWriter.send(message, (byte)101);
      } catch (RuntimeException runtimeException) {
         throw ErrorWrapper.wrapError(runtimeException, new StringBuilder().append("ql.nt(").append(')').toString());
      }
   }

   /**
    * Reads and applies the master index entry as writeBlock does, without a check argument.
    */
   void readBlockIndexFourth(CachedArchive archive, int index) {
      int offset = index * 8 + 5;
      int crc = 0;
      int version = 0;
      if(offset <= this.fullDataBuffer.buffer.length - 8) {
         this.fullDataBuffer.position = offset * -962389735;
         crc = this.fullDataBuffer.readInt(-737358270);
         version = this.fullDataBuffer.readInt(1378726174);
      }

      if(0 != crc || version != 0) {
         archive.setExpectedAlt(crc, version, (byte)-88);
      } else if(archive.lazy) {
         archive.clearArraysAt(403374125);
      } else {
         throw new RuntimeException("");
      }

   }

   /**
    * An unlocked copy of enqueueSynced's queueing logic.
    */
   void addRequestTo(CachedArchive owner, int archive, int group, int expectedCrc, byte headerSize, boolean required) {
      long key = (archive << 16) + group;
      if((PendingRequest)this.requiredQueue.findNode(key) == null) {
         if(null == (PendingRequest)this.cachedRequired.findNode(key)) {
            PendingRequest request = (PendingRequest)this.lookupTable.findNode(key);
            if(null != request) {
               if(required) {
                  RegionBase.unlinkNode(request);
                  this.requiredQueue.put(request, key);
                  this.remainingOptional -= 29422887;
                  this.remainingRequired -= 480980077;
               }

            } else if(required || (PendingRequest)this.cachedOptional.findNode(key) == null) {
               request = new PendingRequest();
               request.owner = owner;
               request.expectedCrc = expectedCrc * -783412761;
               request.headerSize = headerSize;
               if(required) {
                  this.requiredQueue.put(request, key);
                  this.remainingRequired -= 480980077;
               } else {
                  this.pendingQueue.insertAtHead(request);
                  this.lookupTable.put(request, key);
                  this.remainingOptional += 29422887;
               }

            }
         }
      }
   }

   /**
    * An unlocked copy of enqueueSynced's queueing logic.
    */
   void addRequestAlt(CachedArchive owner, int archive, int group, int expectedCrc, byte headerSize, boolean required) {
      long key = (archive << 16) + group;
      if((PendingRequest)this.requiredQueue.findNode(key) == null) {
         if(null == (PendingRequest)this.cachedRequired.findNode(key)) {
            PendingRequest request = (PendingRequest)this.lookupTable.findNode(key);
            if(null != request) {
               if(required) {
                  RegionBase.unlinkNode(request);
                  this.requiredQueue.put(request, key);
                  this.remainingOptional -= 29422887;
                  this.remainingRequired -= 480980077;
               }

            } else if(required || (PendingRequest)this.cachedOptional.findNode(key) == null) {
               request = new PendingRequest();
               request.owner = owner;
               request.expectedCrc = expectedCrc * -783412761;
               request.headerSize = headerSize;
               if(required) {
                  this.requiredQueue.put(request, key);
                  this.remainingRequired -= 480980077;
               } else {
                  this.pendingQueue.insertAtHead(request);
                  this.lookupTable.put(request, key);
                  this.remainingOptional += 29422887;
               }

            }
         }
      }
   }

   /**
    * Sends the same status frame as sendHeader, dropping the stream on IOException.
    */
   public void sendFlagHeader(boolean loggedIn) {
      if(this.stream != null) {
         try {
            Buffer packet = new Buffer(4);
            packet.writeByte(loggedIn?2:STATUS_LOGGED_OUT, 1602522453);
            packet.writeMediumFlat(0, 2143065428);
            this.stream.writeFrame(packet.buffer, 0, 4, -826028204);
         } catch (IOException ioException) {
            try {
               this.stream.writeOpcode((byte)1);
            } catch (Exception ignored) {
               ;
            }

            this.failureCount += 16847851;
            this.stream = null;
         }

      }
   }

   /**
    * Returns the result of PolygonBuffer.getAlphasChecked on context.polygons when that is
    * non-null, and otherwise the shorts from context.shortSource.
    */
   public static short[] decodeShorts(Context context) {
      return null != context.polygons?PolygonBuffer.getAlphasChecked(context.polygons, -1938009043):context.shortSource.getShorts((byte)15);
   }

   /**
    * Counts outstanding requests: required in flight plus queued when includeRequired, and
    * optional waiting plus in flight when includeOptional. With 3 required in flight, 5 queued and
    * optional excluded, it returns 8.
    */
   public int countRemaining(boolean includeRequired, boolean includeOptional) {
      int total = 0;
      if(includeRequired) {
         total += this.loadedRequired * 35107201;
         total += this.remainingRequired * -309837157;
      }

      if(includeOptional) {
         total += this.remainingOptional * 431041175;
         total += this.remainingPriority * 708411173;
      }

      return total;
   }

   /**
    * Moves a waiting optional request for the key to the tail of pendingQueue, so it is sent after
    * the others waiting. It does nothing when no request for the key is waiting.
    */
   void removeFromGroup(int archive, int group) {
      PendingRequest request = (PendingRequest)this.lookupTable.findNode(group + (archive << 16));
      if(null != request) {
         this.pendingQueue.insertAtTail(request);
      }
   }

   /**
    * Closes any stream with opcode 1, ignoring errors, and drops it; it does nothing when there is
    * no stream.
    */
   public void closeQuietly() {
      if(this.stream != null) {
         try {
            this.stream.writeOpcode((byte)1);
         } catch (Exception ignored) {
            ;
         }

         this.stream = null;
      }

   }

   /**
    * Checks the key against the queued, sent and pending tables before creating or promoting a
    * request, without taking the instance lock.
    */
   void addRequestWithLength(CachedArchive owner, int archive, int group, int expectedCrc, byte headerSize, boolean required) {
      long key = (archive << 16) + group;
      if((PendingRequest)this.requiredQueue.findNode(key) == null) {
         if(null == (PendingRequest)this.cachedRequired.findNode(key)) {
            PendingRequest request = (PendingRequest)this.lookupTable.findNode(key);
            if(null != request) {
               if(required) {
                  RegionBase.unlinkNode(request);
                  this.requiredQueue.put(request, key);
                  this.remainingOptional -= 147917174;
                  this.remainingRequired -= 480980077;
               }

            } else if(required || (PendingRequest)this.cachedOptional.findNode(key) == null) {
               request = new PendingRequest();
               request.owner = owner;
               request.expectedCrc = expectedCrc * 279355632;
               request.headerSize = headerSize;
               if(required) {
                  this.requiredQueue.put(request, key);
                  this.remainingRequired -= 480980077;
               } else {
                  this.pendingQueue.insertAtHead(request);
                  this.lookupTable.put(request, key);
                  this.remainingOptional += 29422887;
               }

            }
         }
      }
   }

   /**
    * Returns 0 unless the given key is the active reply; otherwise it returns 1 plus dataBuffer's
    * position scaled over the data length.
    */
   int blockProgress(int archive, int group) {
      return this.activeRequest != null && group + (archive << 16) == this.activeRequest.hash?1 + this.dataBuffer.position * -929960533 / (this.dataBuffer.buffer.length - this.activeRequest.headerSize):0;
   }

   /**
    * Closes any stream with opcode 1, ignoring errors from that write, then drops the reference.
    */
   public void disconnectStream() {
      if(this.stream != null) {
         try {
            this.stream.writeOpcode((byte)1);
         } catch (Exception ignored) {
            ;
         }

         this.stream = null;
      }

   }

   /**
    * Computes the same sum as countRemaining.
    */
   public int countBytesRemaining(boolean includeRequired, boolean includeOptional) {
      int total = 0;
      if(includeRequired) {
         total += this.loadedRequired * 35107201;
         total += this.remainingRequired * -309837157;
      }

      if(includeOptional) {
         total += this.remainingOptional * 431041175;
         total += this.remainingPriority * 708411173;
      }

      return total;
   }

   /**
    * Starts with empty tables, no stream, no master index and XOR off, since a key of 0 means no
    * XOR. All four counters start at zero, and callbacks has one slot for each index from 0 to
    * 255.
    */
   public ResourceStreamer() {
      this.requiredQueue = new IntHashMap(4096);
      this.remainingRequired = 0;
      this.cachedRequired = new IntHashMap(32);
      this.loadedRequired = 0;
      this.pendingQueue = new NodeList2();
      this.lookupTable = new IntHashMap(4096);
      this.remainingOptional = 0;
      this.cachedOptional = new IntHashMap(4096);
      this.remainingPriority = 0;
      this.headerBuffer = new Buffer(8);
      this.blockOffset = 0;
      this.crc = new CRC32();
      this.callbacks = new CachedArchive[256];
      this.maxLimit = -985075365;
      this.minLimit = -1430527195;
      this.xorKey = 0;
   }

   /**
    * Closes any stream with opcode 1 on a best-effort basis, then drops it.
    */
   public void shutdownStream() {
      if(this.stream != null) {
         try {
            this.stream.writeOpcode((byte)1);
         } catch (Exception ignored) {
            ;
         }

         this.stream = null;
      }

   }

   /**
    * A synchronized form of removeFromGroup, so it can run alongside enqueueSynced.
    */
   synchronized void removeLoaded(int archive, int group, int check) {
      try {
         PendingRequest request = (PendingRequest)this.lookupTable.findNode(group + (archive << 16));
         if(null != request) {
            this.pendingQueue.insertAtTail(request);
         }
      } catch (RuntimeException runtimeException) {
         throw ErrorWrapper.wrapError(runtimeException, new StringBuilder().append("ql.ay(").append(')').toString());
      }

   }

   /**
    * Checks index against the registered ranges, then either resolves the archive from the master
    * index or queues the index request and leaves the archive waiting in callbacks.
    */
   void registerPending(CachedArchive archive, int index) {
      if(archive.lazy) {
         if(!archive.persistent) {
            if(index <= -1117165989 * this.maxLimit) {
               throw new RuntimeException("");
            }

            if(index < 1500458067 * this.minLimit) {
               this.minLimit = index * -1858340901;
            }
         }
      } else {
         if(index >= this.minLimit * 1500458067) {
            throw new RuntimeException("");
         }

         if(index > this.maxLimit * 2060260592) {
            this.maxLimit = 486241534 * index;
         }
      }

      if(null != this.fullDataBuffer) {
         this.writeBlock(archive, index, 367958931);
      } else {
         this.enqueueSynced((CachedArchive)null, -1284768391 * ModeType.TYPE_255.value, 255, 0, (byte)0, true, 993700355);
         this.callbacks[index] = archive;
      }
   }

   public int countPending(boolean includeRequired, boolean includeOptional, int check) {
      try {
         int total = 0;
         if(includeRequired) {
            total += this.blockOffset * 35107201;
            total += this.remainingRequired * -309837157;
         }

         if(includeOptional) {
            total += this.minLimit * 431041175;
            total += this.maxLimit * 708411173;
         }

         return total;
      } catch (RuntimeException runtimeException) {
         throw ErrorWrapper.wrapError(runtimeException, new StringBuilder().append("ql.as(").append(')').toString());
      }
   }

   void storeResource(CachedArchive archive, int index, byte check) {
      try {
         if(archive.lazy) {
            if(check != 4) {
               throw new IllegalStateException();
            }

            if(!archive.persistent) {
               if(check != 4) {
                  throw new IllegalStateException();
               }

               if(index <= -881710803 * this.remainingOptional) {
                  if(check != 4) {
                     throw new IllegalStateException();
                  }

                  throw new RuntimeException("");
               }

               if(index < 1500458067 * this.remainingOptional) {
                  if(check != 4) {
                     throw new IllegalStateException();
                  }

                  this.remainingRequired = index * -1858340901;
               }
            }
         } else {
            if(index >= this.idleTicks * 1500458067) {
               if(check != 4) {
                  return;
               }

               throw new RuntimeException("");
            }

            if(index > this.remainingOptional * -881710803) {
               if(check != 4) {
                  return;
               }

               this.remainingOptional = index * 985075365;
            }
         }

         if(null != this.dataBuffer) {
            if(check != 4) {
               throw new IllegalStateException();
            }

            this.writeBlock(archive, index, 1781141265);
         } else {
            this.enqueueSynced((CachedArchive)null, -209392545 * ModeType.TYPE_255.value, 255, 0, (byte)0, true, 993700355);
            this.callbacks[index] = archive;
         }
      } catch (RuntimeException runtimeException) {
         throw ErrorWrapper.wrapError(runtimeException, new StringBuilder().append("ql.af(").append(')').toString());
      }
   }

   /**
    * Reads two ints from streamer.fullDataBuffer when offset index * 8 + 5 leaves room for them.
    * It then sets archive's expected values, clears a lazy archive when both are zero, or throws
    * RuntimeException for an archive that is not lazy.
    */
   public static void storeIndexed(ResourceStreamer streamer, CachedArchive archive, int index) {
      if(streamer == null) {
         streamer.writeIndexEntry(archive, index);
      }

      int offset = index * 8 + 5;
      int crc = 0;
      int version = 0;
      if(offset <= streamer.fullDataBuffer.buffer.length - 8) {
         streamer.fullDataBuffer.position = offset * -1261423815;
         crc = streamer.fullDataBuffer.readInt(-922140120);
         version = streamer.fullDataBuffer.readInt(20656639);
      }

      if(0 != crc || version != 0) {
         archive.setExpectedAlt(crc, version, (byte)-81);
      } else if(archive.lazy) {
         archive.clearArraysAt(1225934737);
      } else {
         throw new RuntimeException("");
      }

   }

   /**
    * Closes any stream with opcode 1, ignoring errors, and drops it so later pumps return false
    * until a new stream is attached.
    */
   public void dropStream() {
      if(this.stream != null) {
         try {
            this.stream.writeOpcode((byte)1);
         } catch (Exception ignored) {
            ;
         }

         this.stream = null;
      }

   }

   void writeIndexEntry(CachedArchive archive, int index) {
      int offset = index * 8 + 5;
      int first = 0;
      int second = 0;
      if(offset <= this.headerBuffer.buffer.length - 8) {
         this.headerBuffer.position = offset * -1261423815;
         first = this.dataBuffer.readBigSmartChecked(-922140120);
         second = this.dataBuffer.readSmartOrShort(20656639);
      }

      if(0 != first || second != 0) {
         archive.setExpectedAlt(first, second, (byte)-81);
      } else {
         if(archive.persistent) {
            archive.prefetch(1225934737);
            return;
         }

         throw new RuntimeException("");
      }

   }
}
