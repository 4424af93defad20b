/*
 * Handles interface buttons that edit the local player's appearance and serializes a record made
 * of an optional long and a nullable string. It also holds two unrelated static helpers: a lookup
 * of a renderer task by four flag values, and a fixed-point test of whether two line segments
 * cross. readBody, readHeader and readFooter decode the same layout, in which a leading byte of
 * 255 leaves the long as it was. writeBody, writeHeader and flush make the same
 * SettingSource.writeLongString call, so all three write identical output.
 */
package unnamed;

public class ActionHandler extends ProtocolCodec {
	/** The camera's x position, read through -1003238733. */
	static int cameraX;

   static final int CODE = 14;

   static final int LIMIT = 100;

   /**
    * Keeps this starting value whenever a decoded record opens with the 255 byte that marks the
    * long as absent.
    */
   long readTimestamp = 4257558455081552711L;

   /**
    * Stays null until a read fills it, and a read can also set it back to null.
    */
   String text = null;

   final GameNodeList owner;

   static int cachedLevel;

   ActionHandler(GameNodeList owner) {
      this.owner = owner;
   }

   /**
    * Returns true only for content types 205 and 326. Types 300 to 325 apply their appearance
    * change but still return false, and every other type does nothing and returns false.
    */
   static final boolean handleWidgetOpcode(SceneEntity entity, int check) {
      try {
         int opcode = -852257533 * entity.contentType;
         if(opcode == 205) {
            if(check == 1945255734) {
               throw new IllegalStateException();
            }

            client.pendingFlag = -37235314;
            return true;
         }

         if(opcode >= 300 && opcode <= 313) {
            if(check == 1945255734) {
               throw new IllegalStateException();
            }

            // Each pair of content types shares one slot, and parity picks the boolean: 304 gives
            // slot 2 and false, 305 gives slot 2 and true.
            int slot = (opcode - 300) / 2;
            client.localAppearance.cycleEquipSlot(slot, 1 == (opcode & 1), (byte)34);
         }

         // The ranges 300 to 313 and 314 to 323 do not overlap, so at most one cycling branch runs
         // on a call.
         if(opcode >= 314) {
            if(check == 1945255734) {
               throw new IllegalStateException();
            }

            if(opcode <= 323) {
               if(check == 1945255734) {
                  throw new IllegalStateException();
               }

               // Works like the slot case: 317 gives kit (317 - 314) / 2 = 1 and true, and 322
               // gives kit 4 and false.
               int kit = (opcode - 314) / 2;
               boolean isOdd;
               if(1 == (opcode & 1)) {
                  if(check == 1945255734) {
                     throw new IllegalStateException();
                  }

                  isOdd = true;
               } else {
                  isOdd = false;
               }

               client.localAppearance.cycleKit(kit, isOdd, 1763654368);
            }
         }

         // Types 324 and 325 differ only in the value passed to setGenderOf, 0 or 1.
         if(opcode == 324) {
            if(check == 1945255734) {
               throw new IllegalStateException();
            }

            PlayerAppearance.setGenderOf(client.localAppearance, 0, -1709645738);
         }

         if(opcode == 325) {
            if(check == 1945255734) {
               throw new IllegalStateException();
            }

            PlayerAppearance.setGenderOf(client.localAppearance, 1, -1870757538);
         }

         if(opcode == 326) {
            if(check == 1945255734) {
               throw new IllegalStateException();
            }

            // The appearance must be written into the message buffer before insertMessage queues
            // it, or an empty body would be sent.
            Message message = Rotation.createPacket(CurveKind.kind6, client.packetWriter.cipher, -1779200100);
            client.localAppearance.writeAppearance(message.buffer, (byte)-10);
            client.packetWriter.insertMessage(message, (byte)91);
            return true;
         }

         return false;
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrapError(e, new StringBuilder().append("ff.nf(").append(')').toString());
      }
   }

   @Override
   void readBody(Buffer reader, byte check) {
      try {
         // 255 marks an absent timestamp; otherwise step back and read it as a long
         if(reader.readUnsignedByte(935529485) != 255) {
            if(check >= 0) {
               throw new IllegalStateException();
            }

            reader.position -= -962389735;
            this.readTimestamp = Buffer.readLongStatic(reader, 1718827793) * -4257558455081552711L;
         }

         // Read whether or not the long was present, so the string always follows the marker byte
         // or the long.
         this.text = reader.readNullableStringChecked((byte)-71);
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrapError(e, new StringBuilder().append("ff.ac(").append(')').toString());
      }
   }

   @Override
   void writeBody(SettingSource target, int check) {
      try {
         // Writes the current long and text, even if neither was read in, with 0 as the fixed
         // extra argument.
         SettingSource.writeLongString(target, -4198623288938163831L * this.readTimestamp, this.text, 0, -303574050);
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrapError(e, new StringBuilder().append("ff.ax(").append(')').toString());
      }
   }

   @Override
   void readFooter(Buffer reader) {
      // Uses the same layout as readBody but has no guard parameter.
      if(reader.readUnsignedByte(518396009) != 255) {
         reader.position -= -962389735;
         this.readTimestamp = Buffer.readLongStatic(reader, -564596322) * -4257558455081552711L;
      }

      this.text = reader.readNullableStringChecked((byte)-82);
   }

   @Override
   void readHeader(Buffer reader) {
      // Decodes the same layout as readFooter and readBody, so a header and a body are
      // interchangeable on the wire.
      if(reader.readUnsignedByte(1282070809) != 255) {
         reader.position -= -962389735;
         this.readTimestamp = Buffer.readLongStatic(reader, -10186488) * -4257558455081552711L;
      }

      this.text = reader.readNullableStringChecked((byte)-84);
   }

   @Override
   void writeHeader(SettingSource target) {
      // This is the same call as writeBody and flush, so the header output equals the body output.
      SettingSource.writeLongString(target, -4198623288938163831L * this.readTimestamp, this.text, 0, -1521189201);
   }

   @Override
   void flush(SettingSource target) {
      SettingSource.writeLongString(target, -4198623288938163831L * this.readTimestamp, this.text, 0, -1759271081);
   }

   /**
    * Walks renderer.taskList from the front and returns the first node whose four flag fields all
    * equal the arguments, or null if none does. Note that the parameter order is flagsA, flagsC,
    * flagsD, flagsB, and each one is matched by its name, not by its position.
    */
   static final TaskNode findTaskNode(Renderer renderer, int flagsA, int flagsC, int flagsD, int flagsB, int check) {
      try {
         for(TaskNode node = (TaskNode)renderer.taskList.peekNextFront(); node != null; node = (TaskNode)EventList.pollCursorOf(renderer.taskList)) {
            if(check <= -223365020) {
               throw new IllegalStateException();
            }

            if(1928942299 * node.flagsA == flagsA) {
               if(check <= -223365020) {
                  throw new IllegalStateException();
               }

               if(flagsC == node.flagsC * -1872722453) {
                  if(check <= -223365020) {
                     throw new IllegalStateException();
                  }

                  if(flagsD == node.flagsD * 121371639 && -917023175 * node.flagsB == flagsB) {
                     return node;
                  }
               }
            }
         }

         return null;
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrapError(e, new StringBuilder().append("ff.kd(").append(')').toString());
      }
   }

   public static int getSlotIndex(LevelInfo info) {
      return info.slot * -729859349;
   }

   /**
    * Treats both segments as lines y = offset + x*slope, with slopes in fixed point that has 15
    * fraction bits. It finds the x where the lines meet and then checks that this point lies
    * inside both bounding boxes. Parallel segments, including overlapping collinear ones, return
    * false.
    */
   public static boolean segmentsIntersect(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, byte check) {
      try {
         // slopes are fixed point with 15 fractional bits, clamped to this range
         long maxSlope = 1073741824L;
         long minSlope = -1073741824L;
         long slopeA;
         if(x2 != x1) {
            if(check != 2) {
               throw new IllegalStateException();
            }

            // For example, (0,0) to (4,2) gives (2 << 15) / 4 = 16384, which is 0.5. Clamping
            // keeps steep lines from giving huge values.
            slopeA = ((long)(y2 - y1) << 15) / (x2 - x1);
            slopeA = Math.min(maxSlope, Math.max(minSlope, slopeA));
         } else if(y1 > y2) {
            if(check != 2) {
               throw new IllegalStateException();
            }

            // A vertical segment gets the extreme slope in the direction it runs: the minimum if
            // it goes downward, the maximum otherwise.
            slopeA = minSlope;
         } else {
            slopeA = maxSlope;
         }

         long slopeB;
         if(x4 != x3) {
            if(check != 2) {
               throw new IllegalStateException();
            }

            slopeB = ((long)(y4 - y3) << 15) / (x4 - x3);
            slopeB = Math.min(maxSlope, Math.max(minSlope, slopeB));
         } else if(y3 > y4) {
            slopeB = minSlope;
         } else {
            slopeB = maxSlope;
         }

         // Equal slopes would make the denominator below zero, so this check also prevents a
         // division by zero.
         if(slopeB == slopeA) {
            if(check != 2) {
               throw new IllegalStateException();
            }

            return false;
         }

         // This is the fixed-point y-intercept. With (0,0)-(4,2) the offset is 0, and with
         // (0,2)-(4,0) and slope -16384 it is 65536.
         long offsetA = ((long)y1 << 15) - (long)x1 * slopeA;
         long offsetB = ((long)y3 << 15) - slopeB * (long)x3;
         // Solves offsetA + x*slopeA = offsetB + x*slopeB, with integer division truncating toward
         // zero. With the two example lines, x = -((0 - 65536) / (16384 + 16384)) = 2.
         int x = -((int)((offsetA - offsetB) / (slopeA - slopeB)));
         if(Math.min(x1, x2) <= x && Math.max(x1, x2) >= x) {
            if(check != 2) {
               throw new IllegalStateException();
            }

            if(Math.min(x3, x4) <= x) {
               if(check != 2) {
                  throw new IllegalStateException();
               }

               if(Math.max(x3, x4) >= x) {
                  long y;
                  // Takes y from the shallower line, because the clamped slope of a steep line
                  // gives a poor y. Note that the shift applies to the whole sum: (0 + 2*16384) >>
                  // 15 = 1.
                  if(Math.abs(slopeA) < Math.abs(slopeB)) {
                     if(check != 2) {
                        throw new IllegalStateException();
                     }

                     y = offsetA + (long)x * slopeA >> 15;
                  } else {
                     y = offsetB + (long)x * slopeB >> 15;
                  }

                  // The point must lie inside the y range of both segments too. The example point
                  // (2,1) passes, so the method returns true.
                  if(Math.min(y1, y2) <= y) {
                     if(check != 2) {
                        throw new IllegalStateException();
                     }

                     if(Math.max(y1, y2) >= y) {
                        if(check != 2) {
                           throw new IllegalStateException();
                        }

                        if(Math.min(y3, y4) <= y) {
                           if(check != 2) {
                              throw new IllegalStateException();
                           }

                           if(Math.max(y3, y4) >= y) {
                              return true;
                           }
                        }
                     }
                  }

                  return false;
               }
            }
         }

         return false;
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrapError(e, new StringBuilder().append("ff.ad(").append(')').toString());
      }
   }
}
