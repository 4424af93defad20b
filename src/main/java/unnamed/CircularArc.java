/*
 * Builds a circular arc through a start, middle and end point, then places a point on it using the
 * fraction that getValue returns. The angle runs linearly from startAngle to endAngle, and the
 * point is centerX + radius * cos(angle), centerY + radius * sin(angle), each rounded to an int.
 * getHeight, getMinX and getFlags return the x coordinate of that point, while getWidth, getMaxX
 * and getEndAt return the y coordinate. getMinY, getMaxY and getStartAt instead interpolate
 * linearly between the values kept in offset and progress. The file also holds a static helper
 * that clears a factory's reference and a quicksort over FlagHolder arrays.
 */
package unnamed;

public class CircularArc extends Sized {
   /**
    * The value the third channel starts from at fraction 0; it is read only through the fixed
    * multiplier used in getMinY, getMaxY and getStartAt.
    */
   int offset = 0;
   /**
    * The value the third channel reaches at fraction 1.
    */
   int progress = 0;
   /**
    * Circle center. On collinear input it is the end point and radius stays 0, so every position
    * getter returns the end point whatever the fraction.
    */
   double centerX = 0.0D;
   double centerY = 0.0D;
   double radius = 0.0D;
   /**
    * Angles are in radians from Math.atan2, so both start in -pi..pi; endAngle may leave that
    * range by 2 pi once the constructor picks the sweep direction.
    */
   double startAngle = 0.0D;
   double endAngle = 0.0D;

   @Override
   public int getMinY() {
      // Fraction 0 gives the offset value and fraction 1 the progress value; for example, going
      // from 10 to 30 at fraction 0.5 returns 20.
      return (int)Math.round(this.getValue((byte)-19) * (-294334441 * this.progress - 2112099433 * this.offset) + this.offset * 2112099433);
   }

   @Override
   public int getMaxY() {
      // Uses the same offset-to-progress interpolation as getMinY.
      return (int)Math.round(this.getValue((byte)-77) * (-294334441 * this.progress - 2112099433 * this.offset) + this.offset * 2112099433);
   }

   /**
    * Takes the three points and the third channel's start and end values, and hands ticks and
    * tableIndex to the superclass. Only the arc geometry is worked out here.
    */
   public CircularArc(int startX, int startY, int offset, int endX, int endY, int progress, int midX, int midY, int ticks, int tableIndex) {
      super(ticks, tableIndex);
      this.offset = offset * -663569447;
      this.progress = progress * 258303911;
      // collinear points give no circle, so the arc stays on the end point
      if ((endX - midX) * (midY - startY) == (midX - startX) * (endY - midY)) {
         this.centerX = (double)endX;
         this.centerY = (double)endY;
      } else {
         // the center is where the perpendicular bisectors of both chords meet
         double firstMidX = (float)(startX + midX) / 2.0D;
         double firstMidY = (float)(midY + startY) / 2.0D;
         double secondMidX = (float)(endX + midX) / 2.0D;
         double secondMidY = (float)(endY + midY) / 2.0D;
         // Each value is the slope of a chord's perpendicular bisector, the negative reciprocal of
         // the chord's slope. A horizontal chord divides by zero in double and yields an infinite
         // slope, meaning a vertical bisector. Both cannot be infinite at once, since two
         // horizontal chords through the middle point are collinear and were handled above.
         double firstSlope = (double)(midX - startX) * -1.0D / (double)(midY - startY);
         double secondSlope = -1.0D * (double)(endX - midX) / (double)(endY - midY);
         // A vertical bisector fixes centerX at that chord's midpoint; otherwise solving m1(x -
         // x1) + y1 = m2(x - x2) + y2 gives x. Example: start (0,0), middle (1,1) and end (2,0)
         // give slopes -1 and 1 and midpoints (0.5,0.5) and (1.5,0.5). So centerX = (0.5 - 0.5 -
         // 1.5 - 0.5) / -2 = 1.
         this.centerX = Double.isInfinite(firstSlope) ? firstMidX : (Double.isInfinite(secondSlope) ? secondMidX : (secondMidY + (firstMidX * firstSlope - secondSlope * secondMidX) - firstMidY) / (firstSlope - secondSlope));
         // centerY comes from whichever bisector is not vertical. In the example, -1 * (1 - 0.5) +
         // 0.5 = 0, so the center is (1,0).
         this.centerY = Double.isInfinite(firstSlope) ? secondSlope * (this.centerX - secondMidX) + secondMidY : firstSlope * (this.centerX - firstMidX) + firstMidY;
         // The radius is the distance from the center to the start point; in the example it is 1.
         this.radius = Math.sqrt(Math.pow(this.centerX - (double)startX, 2.0D) + Math.pow(this.centerY - (double)startY, 2.0D));
         // In the example the start angle is atan2(0,-1) = pi, the middle angle is pi/2 and the
         // end angle is 0.
         this.startAngle = Math.atan2((double)startY - this.centerY, (double)startX - this.centerX);
         double midAngle = Math.atan2((double)midY - this.centerY, (double)midX - this.centerX);
         this.endAngle = Math.atan2((double)endY - this.centerY, (double)endX - this.centerX);
         // True when the middle angle lies between start and end, in either order. In the example
         // 0 <= pi/2 <= pi holds, so the arc sweeps from pi down to 0 through the top.
         boolean midBetween = this.startAngle <= midAngle && midAngle <= this.endAngle || this.endAngle <= midAngle && midAngle <= this.startAngle;
         // sweep the other way round so the arc passes through the middle point
         if (!midBetween) {
            // Adds 2 pi when start is above end and subtracts it otherwise, so the sweep goes the
            // long way round. For start pi/2, end 0 and middle -pi/2, endAngle becomes 2 pi, and
            // the sweep passes 3 pi/2, which is the middle point's direction.
            this.endAngle += Math.PI * (this.startAngle - this.endAngle > 0.0D?2.0D:-2.0D);
         }

      }
   }

   @Override
   public int getStartAt(int guard) {
      try {
         // Uses the same offset-to-progress interpolation as getMinY; any RuntimeException is
         // handed to ErrorWrapper.wrapError and the result is thrown.
         return (int)Math.round(this.getValue((byte)-5) * (-294334441 * this.progress - 2112099433 * this.offset) + this.offset * 2112099433);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e,  "vr.ah(" + ')');
      }
   }

   @Override
   public int getHeight() {
      double fraction = this.getValue((byte)-45);
      // Fraction 0 gives startAngle and fraction 1 gives endAngle. The result is the x coordinate:
      // for the example arc at fraction 0.5 the angle is pi/2 and the result is round(1 +
      // cos(pi/2)) = 1.
      double angle = fraction * (this.endAngle - this.startAngle) + this.startAngle;
      return (int)Math.round(this.centerX + this.radius * Math.cos(angle));
   }

   @Override
   public int getMinX() {
      double fraction = this.getValue((byte)-27);
      double angle = fraction * (this.endAngle - this.startAngle) + this.startAngle;
      // Returns the same x coordinate as getHeight.
      return (int)Math.round(this.centerX + this.radius * Math.cos(angle));
   }

   @Override
   public int getWidth() {
      double fraction = this.getValue((byte)-28);
      double angle = this.startAngle + fraction * (this.endAngle - this.startAngle);
      // Returns the y coordinate of the arc point; for the example arc at fraction 0.5 this is
      // round(0 + sin(pi/2)) = 1.
      return (int)Math.round(this.centerY + this.radius * Math.sin(angle));
   }

   @Override
   public int getMaxX() {
      double fraction = this.getValue((byte)-24);
      double angle = this.startAngle + fraction * (this.endAngle - this.startAngle);
      // Returns the same y coordinate as getWidth.
      return (int)Math.round(this.centerY + this.radius * Math.sin(angle));
   }

   public static void clearReference(ArrayFactory factory) {
      if (factory == null) {
         factory.validate();
      }

      // Sets the factory's reference field to null.
      factory.reference = null;
   }

   @Override
   public int getEndAt(int guard) {
      try {
         double fraction = this.getValue((byte)-7);
         double angle = this.startAngle + fraction * (this.endAngle - this.startAngle);
         // Returns the same y coordinate as getWidth, with failures passed through
         // ErrorWrapper.wrapError.
         return (int)Math.round(this.centerY + this.radius * Math.sin(angle));
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e,  "vr.ax(" + ')');
      }
   }

   @Override
   public int getFlags(byte guard) {
      try {
         double fraction = this.getValue((byte)-91);
         double angle = fraction * (this.endAngle - this.startAngle) + this.startAngle;
         // Returns the same x coordinate as getHeight, with failures passed through
         // ErrorWrapper.wrapError.
         return (int)Math.round(this.centerX + this.radius * Math.cos(angle));
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e,  "vr.ac(" + ')');
      }
   }

   // Quicksort over up to four keys; an order of 1 sorts a key ascending, 0 descending.
   static void sortItems(FlagHolder[] items, int low, int high, int[] keys, int[] orders, int guard) {
      // Each guard check returns or throws when guard is at least -442292362. The recursive calls
      // pass values below that, so a caller must do the same for any sorting to happen.
      try {
         // A range of zero or one element (low >= high) is already sorted.
         if (low < high) {
            if (guard >= -442292362) {
               return;
            }

            // Hoare-style partition: left and right start one step outside the range, and each
            // scan moves its pointer before comparing.
            int left = low - 1;
            int right = high + 1;
            // The pivot is taken from the middle and swapped to low. The pivot reference itself
            // stays fixed while the array is rearranged.
            int middle = (high + low) / 2;
            FlagHolder pivot = items[middle];
            items[middle] = items[low];
            items[low] = pivot;

            while (left < right) {
               if (guard >= -442292362) {
                  throw new IllegalStateException();
               }

               // Moves right downward past every item that sorts strictly after the pivot.
               boolean movingRight = true;
               do {
                  right--;
                  int keyIndex = 0;
                  // Compares up to four keys in turn: the first key that differs decides, and a
                  // full tie on all four stops the scan.
                  while (keyIndex < 4) {
                     int pivotValue;
                     int value;
                     // Key 2 compares index, key 1 compares playerCount, key 3 compares the
                     // isSoonWorld flag as 0 or 1, and any other key compares id.
                     if (2 == keys[keyIndex]) {
                        value = 1257869891 * items[right].index;
                        pivotValue = 1257869891 * pivot.index;
                     } else if (keys[keyIndex] == 1) {
                        if (guard >= -442292362) {
                           return;
                        }

                        value = 1855698949 * items[right].playerCount;
                        pivotValue = pivot.playerCount * 1855698949;
                        // In ascending order a count of -1 is treated as 2001, so it sorts after
                        // counts up to 2000. Descending order already puts -1 last, so counts 5,
                        // -1, 12 end as 5, 12, -1 ascending and 12, 5, -1 descending.
                        if (-1 == value) {
                           if (guard >= -442292362) {
                              throw new IllegalStateException();
                           }

                           if (orders[keyIndex] == 1) {
                              value = 2001;
                           }
                        }

                        if (pivotValue == -1 && 1 == orders[keyIndex]) {
                           if (guard >= -442292362) {
                              throw new IllegalStateException();
                           }

                           pivotValue = 2001;
                        }
                     } else if (3 == keys[keyIndex]) {
                        if (guard >= -442292362) {
                           throw new IllegalStateException();
                        }

                        value = items[right].isSoonWorld(1838889026) ? 1 : 0;
                        int pivotFlag;
                        if (pivot.isSoonWorld(1871328067)) {
                           if (guard >= -442292362) {
                              throw new IllegalStateException();
                           }

                           pivotFlag = 1;
                        } else {
                           pivotFlag = 0;
                        }

                        pivotValue = pivotFlag;
                     } else {
                        value = items[right].id * 672790153;
                        pivotValue = 672790153 * pivot.id;
                     }

                     // Equal on this key, so the next key is tried; equality on the fourth key
                     // ends the scan.
                     if (pivotValue == value) {
                        if (guard >= -442292362) {
                           return;
                        }

                        if (keyIndex == 3) {
                           movingRight = false;
                        }

                        keyIndex++;
                        continue;
                     }

                     // The scan keeps going if the order is ascending (1) and the value is above
                     // the pivot, or descending (0) and the value is below it. Any other case
                     // stops it, including an order value other than 0 or 1.
                     if (1 != orders[keyIndex] || value <= pivotValue) {
                        if (0 == orders[keyIndex]) {
                           if (guard >= -442292362) {
                              return;
                           }

                           if (value < pivotValue) {
                              if (guard >= -442292362) {
                                 throw new IllegalStateException();
                              }

                              break;
                           }
                        }

                        movingRight = false;
                     }

                     break;
                  }
               } while (movingRight);

               if (guard >= -442292362) {
                  throw new IllegalStateException();
               }

               // Mirror scan: moves left upward past every item that sorts strictly before the
               // pivot.
               boolean movingLeft = true;
               do {
                  left++;
                  int keyIndex = 0;
                  while (keyIndex < 4) {
                     if (guard >= -442292362) {
                        return;
                     }

                     int pivotValue;
                     int value;
                     if (keys[keyIndex] == 2) {
                        if (guard >= -442292362) {
                           return;
                        }

                        value = items[left].index * 1257869891;
                        pivotValue = 1257869891 * pivot.index;
                     } else if (keys[keyIndex] == 1) {
                        if (guard >= -442292362) {
                           throw new IllegalStateException();
                        }

                        value = 1855698949 * items[left].playerCount;
                        pivotValue = pivot.playerCount * 1855698949;
                        if (-1 == value) {
                           if (guard >= -442292362) {
                              throw new IllegalStateException();
                           }

                           if (1 == orders[keyIndex]) {
                              if (guard >= -442292362) {
                                 throw new IllegalStateException();
                              }

                              value = 2001;
                           }
                        }

                        if (-1 == pivotValue) {
                           if (guard >= -442292362) {
                              throw new IllegalStateException();
                           }

                           if (1 == orders[keyIndex]) {
                              if (guard >= -442292362) {
                                 throw new IllegalStateException();
                              }

                              pivotValue = 2001;
                           }
                        }
                     } else if (keys[keyIndex] == 3) {
                        if (guard >= -442292362) {
                           throw new IllegalStateException();
                        }

                        int itemFlag;
                        if (items[left].isSoonWorld(1642050773)) {
                           if (guard >= -442292362) {
                              throw new IllegalStateException();
                           }

                           itemFlag = 1;
                        } else {
                           itemFlag = 0;
                        }

                        value = itemFlag;
                        int pivotFlag;
                        if (pivot.isSoonWorld(1693093603)) {
                           if (guard >= -442292362) {
                              throw new IllegalStateException();
                           }

                           pivotFlag = 1;
                        } else {
                           pivotFlag = 0;
                        }

                        pivotValue = pivotFlag;
                     } else {
                        value = 672790153 * items[left].id;
                        pivotValue = pivot.id * 672790153;
                     }

                     if (value == pivotValue) {
                        if (keyIndex == 3) {
                           if (guard >= -442292362) {
                              throw new IllegalStateException();
                           }

                           movingLeft = false;
                        }

                        keyIndex++;
                        continue;
                     }

                     // The scan keeps moving while the order is ascending and the value is below
                     // the pivot, or descending and the value is above it.
                     if (orders[keyIndex] != 1 || value >= pivotValue) {
                        if (0 == orders[keyIndex]) {
                           if (guard >= -442292362) {
                              throw new IllegalStateException();
                           }

                           if (value > pivotValue) {
                              if (guard >= -442292362) {
                                 throw new IllegalStateException();
                              }

                              break;
                           }
                        }

                        movingLeft = false;
                     }

                     break;
                  }
               } while (movingLeft);

               if (guard >= -442292362) {
                  return;
               }

               // Swaps the two out-of-place items. Once the pointers meet or cross, right marks
               // the partition boundary.
               if (left < right) {
                  if (guard >= -442292362) {
                     throw new IllegalStateException();
                  }

                  FlagHolder swap = items[left];
                  items[left] = items[right];
                  items[right] = swap;
               }
            }

            // Sorts both halves split at right; items that tie with the pivot on all keys may land
            // on either side.
            sortItems(items, low, right, keys, orders, -855702323);
            sortItems(items, right + 1, high, keys, orders, -705175325);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e,  "vr.ah(" + ')');
      }
   }
}
