/*
 * Orders CacheEntry2 objects by lastAccessTime through compareTimes, which compare,
 * compareTimesDesc, compareTimesAsc and compareWith all call with different guard bytes.
 * compareTimes returns only -1, 0 or 1, and wraps failures through ErrorWrapper. The class also
 * has three static helpers. setCoords sets a Geometry's position, and pollNode removes the first
 * node from an EventList. loadCachedDef returns an OpcodeContext from OpcodeContext.cache or
 * parses and caches one from ArchiveSlots.versionArchive.
 */
package unnamed;

import java.util.Comparator;

// Orders cache entries by last access time, oldest first.
class TimeStampComparator implements Comparator {
   final ExpiringCache outer;
   static final int sortLimit = 30;

   TimeStampComparator(ExpiringCache owner) {
      this.outer = owner;
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareTimes((CacheEntry2)first, (CacheEntry2)second, (byte)113);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "sv.compare(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "sv.equals(" + ')');
      }
   }

   public int compareTimesDesc(Object first, Object second) {
      return this.compareTimes((CacheEntry2)first, (CacheEntry2)second, (byte)8);
   }

   /**
    * When a geometry is given, its x, y and z fields are assigned directly.
    */
   public static void setCoords(Geometry geometry, int x, int y, int z) {
      if(geometry == null) {
         geometry.setPosition(x, x, x);
      } else {
         geometry.x = x;
         geometry.y = y;
         geometry.z = z;
      }
   }

   public int compareTimesAsc(Object first, Object second) {
      return this.compareTimes((CacheEntry2)first, (CacheEntry2)second, (byte)94);
   }

   /**
    * The list is circular around a sentinel head, so head.next equal to head means empty and null
    * is returned. Otherwise the first real node is unlinked and returned, so repeated calls drain
    * the list in order.
    */
   public static Node pollNode(EventList list) {
      Node node = list.head.next;
      if(node == list.head) {
         return null;
      } else {
         node.unlink();
         return node;
      }
   }

   /**
    * Gives the same result as compare, using guard 101.
    */
   public static int compareWith(TimeStampComparator comparator, Object first, Object second) {
      if(comparator == null) {
         comparator.isEqualTo(first);
      }

      return comparator.compareTimes((CacheEntry2)first, (CacheEntry2)second, (byte)101);
   }

   /**
    * Both times are scaled by the same constant before comparing. A guard of 3 or less makes any
    * unequal pair throw, and the handler below wraps that exception. Equal times return 0 without
    * checking the guard. compare passes 113, so it returns 1 when the first entry's scaled time is
    * greater.
    */
   int compareTimes(CacheEntry2 first, CacheEntry2 second, byte guard) {
      try {
         if(-7969738847877029759L * first.lastAccessTime > -7969738847877029759L * second.lastAccessTime) {
            if(guard <= 3) {
               throw new IllegalStateException();
            } else {
               return 1;
            }
         } else if(first.lastAccessTime * -7969738847877029759L < second.lastAccessTime * -7969738847877029759L) {
            if(guard <= 3) {
               throw new IllegalStateException();
            } else {
               return -1;
            }
         } else {
            return 0;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "sv.ac(" + ')');
      }
   }

   public boolean isEqualTo(Object other) {
      return super.equals(other);
   }

   public boolean isSameAs(Object other) {
      return super.equals(other);
   }

   public boolean isEqualToAlt(Object other) {
      return super.equals(other);
   }

   public boolean isEqualToBatch(Object other) {
      return super.equals(other);
   }

   // Returns the cached definition, or loads and caches it from the archive.
   static OpcodeContext loadCachedDef(int id, int extra, int guard) {
      try {
         // The cache key is the id shifted left 16 bits; id 3 gives 196608. The put below uses the
         // same key, so stores and lookups line up.
         OpcodeContext cached = (OpcodeContext)OpcodeContext.cache.get(id << 16);
         if(null != cached) {
            if(guard >= 427460643) {
               throw new IllegalStateException();
            }

            return cached;
         } else {
            String name = String.valueOf(id);
            // The archive group is found by the id's decimal string. -1 means no such group, and
            // null is returned with nothing cached.
            int groupId = Buffer2.lookupGroup(ArchiveSlots.versionArchive, name, -268796919);
            if(-1 == groupId) {
               if(guard >= 427460643) {
                  throw new IllegalStateException();
               }

               return null;
            } else {
               byte[] data = ArchiveSlots.versionArchive.getBytes(groupId, 1216940591);
               if(data != null) {
                  // Data of length 0 or 1 counts as no definition. Nothing is cached, so a later
                  // call reads the archive again.
                  if(data.length <= 1) {
                     if(guard >= 427460643) {
                        throw new IllegalStateException();
                     }

                     return null;
                  }

                  OpcodeContext parsed = ClassReader.parseClassData(data, (byte)74);
                  if(null != parsed) {
                     // Only a successful parse is cached. put takes the value first and the key
                     // second.
                     OpcodeContext.cache.put(parsed, id << 16);
                     return parsed;
                  }
               }

               return null;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "sv.ah(" + ')');
      }
   }
}
