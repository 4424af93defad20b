/*
 * Keeps a capped table of friend entries, each a TreeNode keyed by a current and a previous
 * SortKey, and fills it from a Buffer of friend records. Each reader loops while the buffer
 * position is below limit and decodes one record per pass. It finds or merges the matching entry,
 * or adds one if the table has room, then updates the entry's world, level, order and flag bits.
 * The table is sorted once after the loop. When an existing entry's world changes, a Link is
 * appended to pendingQueue, unless a queued Link for the same name records the opposite
 * zero/nonzero state, in which case that Link is removed instead. getPendingLogins returns that
 * same deque, and hasEntry, hasEntryStatic and checkedHas answer membership with an optional
 * nonzero-world test.
 */
package unnamed;

import net.runelite.api.Deque;
import net.runelite.api.FriendContainer;

/**
 * Friends table keyed by SortKey, capped at 400 entries. pendingQueue collects world-change
 * notices produced while records are read. Every entry it creates is a TreeNode, which the casts
 * in the readers rely on.
 */
public class FriendList extends EntryTable implements FriendContainer {
   /**
    * Passed to every SortKey the readers build, for both the name and the previous name of each
    * record.
    */
   final Category2 host;
   /**
    * The cap on entries: the table is sized with it and the readers skip new names at it.
    */
   static final int MAX_ENTRIES = 400;
   public static final int DEFAULT_ENTRIES = 200;
   /**
    * Shared between the readers, which append and remove Link notices, and getPendingLogins, which
    * hands this same deque to callers through the FriendContainer interface.
    */
   public NodeDeque pendingQueue;
   /**
    * Counter that every reader advances each time an entry's world changes. The level assigned at
    * that moment is derived from its new value, and because the field is shared, all readers step
    * the same sequence.
    */
   int nextSerial;

   // Reads friend records from the buffer up to the limit, merging renamed entries and queueing world changes.
   public void readEntries(Buffer buf, int limit) {
      // Each pass consumes exactly one record. A limit at or below the starting position reads
      // nothing and only sorts.
      while(buf.position * 1342780201 < limit) {
         // Only the value 1 means the second name is a previous name to merge from; any other byte
         // ignores previousName.
         boolean hasSecond = buf.readUnsignedByte(1291794865) == 1;
         // Both names are read on every record, even when hasSecond is false, so the position
         // stays aligned with the record layout.
         SortKey name = new SortKey(buf.readCString(1400431138), this.host);
         SortKey previousName = new SortKey(buf.readCString(1400431138), this.host);
         // Read before the flags because the optional block below depends on it: only a world
         // above zero is followed by extra fields.
         int world = buf.readUnsignedShortReversed(-986513430);
         int order = buf.readUnsignedByte(682314499);
         int flags = buf.readUnsignedByte(2056849194);
         // Bit 2 sets members and bit 1 sets highlighted. For example, flags 3 sets both, flags 2
         // sets only members, and any other bits are ignored.
         boolean members = 0 != (flags & 2);
         boolean highlighted = (flags & 1) != 0;
         // These fields are read and discarded only to move the position past them. Without these
         // reads, the next record's fields would be taken from the wrong bytes.
         if(world > 0) {
            buf.readCString(1400431138);
            buf.readUnsignedByte(1517869977);
            buf.readInt(1492591140);
         }

         // One trailing string closes every record and is discarded as well.
         buf.readCString(1400431138);
         // An invalid name throws out of the loop. Entries already updated by earlier records stay
         // changed, and the final sort does not run.
         if(name == null || !SortKey.hasValueStatic(name, -1431104966)) {
            throw new IllegalStateException();
         }

         // The entry under the new name is looked up first, so the rename block can tell whether
         // both names already exist.
         TreeNode entry = (TreeNode)this.findByName2(name, (byte)-61);
         // Rename handling. If name already has an entry, the one under previousName is a
         // duplicate and is removed. Otherwise the previousName entry is reused and renamed below.
         if(hasSecond) {
            // Example: a record for B with previous name A. If only A exists, A's entry is taken
            // and rekeyed to B below. If both exist, A's entry is removed and B's is updated. If
            // neither exists, a new entry is added when under the cap.
            TreeNode previousEntry = (TreeNode)this.findByName2(previousName, (byte)-53);
            if(null != previousEntry && entry != previousEntry) {
               if(entry != null) {
                  this.removeEntry(previousEntry, (short)-16978);
               } else {
                  entry = previousEntry;
               }
            }
         }

         if(null != entry) {
            // Runs on every record for an existing entry, so its keys always end up as (name,
            // previousName) from the latest record.
            EntryTable.replaceWithKeys(this, entry, name, previousName, -2081354850);
            // Only an entry whose stored world differs from the record's world is considered for a
            // notice. An unchanged world leaves pendingQueue untouched.
            if(-1639903705 * entry.world != world) {
               // A pending notice for the opposite transition cancels out instead of adding a new one.
               boolean add = true;
               // The walk continues past a match, so every queued notice for this name in the
               // opposite state is removed. Matching uses the record's new name, so a notice
               // queued under previousName is not matched. Example: a queued Link(name, 0) and a
               // record world of 301 removes the notice and adds nothing. A queued Link(name, 302)
               // and world 301 are both nonzero, so the notice stays and Link(name, 301) is
               // appended.
               Link pending = (Link)this.pendingQueue.takeHead();

               while(null != pending) {
                  if(pending.player.equals(name)) {
                     if(world != 0 && 0 == pending.world) {
                        pending.removeSelf();
                        add = false;
                     } else if(0 == world && 0 != pending.world) {
                        pending.removeSelf();
                        add = false;
                     }
                  }

                  pending = (Link)this.pendingQueue.takeNextForward();
               }

               if(add) {
                  // The notice stores the new world. Its zero or nonzero state decides whether a
                  // later opposite change cancels it.
                  NodeDeque.addToTail(this.pendingQueue, new Link(name, world));
               }
            }
         } else {
            // At the cap, the record is dropped without adding an entry. Its bytes were already
            // consumed above, so the next pass stays aligned. Existing entries are still updated
            // at the cap.
            if(this.countOf(1441159759) >= MAX_ENTRIES) {
               continue;
            }

            // A newly added entry does not queue a notice, because the notice block runs only for
            // entries found above.
            entry = (TreeNode)this.addEntry(name, previousName, 116328152);
         }

         // Runs for found and new entries alike whenever the world differs. nextSerial is advanced
         // before the level is derived, so each change consumes one step of the shared counter.
         if(world != -1639903705 * entry.world) {
            entry.level = ((this.nextSerial -= 1014355647) * -542677311 - 1) * -1856225965;
            // A change from a stored world reading -1 to a record world of 0 negates the level
            // just computed, giving that case the opposite sign.
            if(-1 == entry.world * -1639903705 && world == 0) {
               entry.level = -(1 * entry.level);
            }

            // Written only after the comparison and level steps above, which both need the old
            // stored value.
            entry.world = -756448873 * world;
         }

         // Order and both flag bits are overwritten on every record, whether or not the world
         // changed.
         entry.index = order * -1222936331;
         entry.members = members;
         entry.highlighted = highlighted;
      }

      // Sorting once after the whole range lets the order reflect every record. It is not reached
      // if a record throws.
      this.sort(-2064596047);
   }

   /**
    * Gives the same answer as hasEntry, but rethrows any RuntimeException through ErrorWrapper. On
    * each path that tests it, check must equal -605202809, or IllegalStateException is thrown.
    * Example: a found entry whose stored world reads 0 gives false with strict and true without
    * it.
    */
   public boolean checkedHas(SortKey name, boolean strict, int check) {
      try {
         TreeNode entry = (TreeNode)this.lookup(name, -1281937491);
         if(entry == null) {
            boolean result = false;
            if(check != -605202809) {
               throw new IllegalStateException();
            } else {
               return result;
            }
         } else {
            if(strict) {
               if(check != -605202809) {
                  throw new IllegalStateException();
               }

               if(entry.world * -1639903705 == 0) {
                  boolean result = false;
                  if(check != -605202809) {
                     throw new IllegalStateException();
                  }

                  return result;
               }
            }

            boolean found = true;
            return found;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "to.ah(" + ')');
      }
   }

   @Override
   CacheEntry newEntryAt(short check) {
      try {
         // Any RuntimeException from construction is rethrown through ErrorWrapper, and the new
         // TreeNode is returned otherwise.
         return new TreeNode();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "to.ac(" + ')');
      }
   }

   public FriendList(Category2 host) {
      // Sizes the table to the cap. pendingQueue is created here because every reader touches it
      // whenever a stored world changes.
      super(MAX_ENTRIES);
      this.pendingQueue = new NodeDeque();
      // Starting value of the counter; the first world change handled by any reader steps from
      // here.
      this.nextSerial = -1014355647;
      this.host = host;
   }

   @Override
   CacheEntry newEntry() {
      return new TreeNode();
   }

   @Override
   CacheEntry[] newEntryArray(int size, byte check) {
      try {
         // A TreeNode[] accepts only TreeNode elements; storing any other CacheEntry subtype in it
         // throws ArrayStoreException.
         return new TreeNode[size];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "to.ax(" + ')');
      }
   }

   @Override
   CacheEntry newNamedEntry() {
      return new TreeNode();
   }

   @Override
   CacheEntry[] newEntryArrayFor(int size) {
      // Same element rule as newEntryArray, without the ErrorWrapper handling.
      return new TreeNode[size];
   }

   @Override
   CacheEntry[] newEntryArrayOf(int size) {
      return new TreeNode[size];
   }

   /**
    * Applies readEntries' record layout and merge rules to the given list. Before each record it
    * checks flag against 76880915 and throws IllegalStateException on a mismatch, and it rethrows
    * any RuntimeException through ErrorWrapper. If the position is already at limit, no check runs
    * and the list is only sorted.
    */
   public static void readEntriesStatic(FriendList list, Buffer buf, int limit, int flag) {
      if(list == null) {
         list.readEntriesInstance(buf, limit, limit);
         return;
      }

      try {
         while(buf.position * 1342780201 < limit) {
            if(flag != 76880915) {
               throw new IllegalStateException();
            }

            // The flag was checked at the top of the pass, so each of these conditionals takes its
            // reading branch. Each record therefore consumes the same bytes as in readEntries.
            boolean hasSecond = flag == 76880915?buf.readUnsignedByte(1409450668) == 1:false;
            SortKey name = new SortKey(buf.readCString(1400431138), list.host);
            SortKey previousName = new SortKey(buf.readCString(1400431138), list.host);
            int world = buf.readUnsignedShortReversed(-986513430);
            int order = buf.readUnsignedByte(1730365721);
            int flags = buf.readUnsignedByte(1775440337);
            boolean members = flag == 76880915?0 != (flags & 2):false;
            boolean highlighted = flag == 76880915?(flags & 1) != 0:false;
            if(world > 0) {
               if(flag != 76880915) {
                  throw new IllegalStateException();
               }

               buf.readCString(1400431138);
               buf.readUnsignedByte(1654492725);
               buf.readInt(-1146632616);
            }

            buf.readCString(1400431138);
            if(name == null) {
               throw new IllegalStateException();
            }

            if(flag != 76880915) {
               throw new IllegalStateException();
            }

            if(!SortKey.hasValueStatic(name, -64636866)) {
               throw new IllegalStateException();
            }

            // Same lookup-then-rename sequence as readEntries, with the flag re-checked before
            // each step.
            TreeNode entry = (TreeNode)list.findByName2(name, (byte)-76);
            if(hasSecond) {
               if(flag != 76880915) {
                  throw new IllegalStateException();
               }

               TreeNode previousEntry = (TreeNode)list.findByName2(previousName, (byte)-111);
               if(null != previousEntry) {
                  if(flag != 76880915) {
                     throw new IllegalStateException();
                  }

                  if(entry != previousEntry) {
                     if(flag != 76880915) {
                        return;
                     }

                     if(entry != null) {
                        if(flag != 76880915) {
                           throw new IllegalStateException();
                        }

                        list.removeEntry(previousEntry, (short)21014);
                     } else {
                        entry = previousEntry;
                     }
                  }
               }
            }

            if(null != entry) {
               if(flag != 76880915) {
                  return;
               }

               EntryTable.replaceWithKeys(list, entry, name, previousName, -1691505836);
               if(-1639903705 * entry.world != world) {
                  if(flag != 76880915) {
                     throw new IllegalStateException();
                  }

                  boolean add = true;
                  Link pending = (Link)list.pendingQueue.takeHead();

                  while(null != pending) {
                     if(flag != 76880915) {
                        throw new IllegalStateException();
                     }

                     if(pending.player.equals(name)) {
                        if(flag != 76880915) {
                           throw new IllegalStateException();
                        }

                        // A nonzero world cancels a queued zero-world notice and jumps straight to
                        // the next notice. Otherwise, the zero-world test below still runs for
                        // this notice.
                        if(world != 0) {
                           if(flag != 76880915) {
                              throw new IllegalStateException();
                           }

                           if(0 == pending.world) {
                              if(flag != 76880915) {
                                 throw new IllegalStateException();
                              }

                              pending.removeSelf();
                              add = false;
                              pending = (Link)list.pendingQueue.takeNextForward();
                              continue;
                           }
                        }

                        if(0 == world) {
                           if(flag != 76880915) {
                              throw new IllegalStateException();
                           }

                           if(0 != pending.world) {
                              if(flag != 76880915) {
                                 throw new IllegalStateException();
                              }

                              pending.removeSelf();
                              add = false;
                           }
                        }
                     }

                     pending = (Link)list.pendingQueue.takeNextForward();
                  }

                  if(add) {
                     if(flag != 76880915) {
                        throw new IllegalStateException();
                     }

                     NodeDeque.addToTail(list.pendingQueue, new Link(name, world));
                  }
               }
            } else {
               // Same cap as readEntries: the record is consumed but no entry is added.
               if(list.countOf(-1569383152) >= MAX_ENTRIES) {
                  continue;
               }

               entry = (TreeNode)list.addEntry(name, previousName, -434886076);
            }

            if(world != -1639903705 * entry.world) {
               // Same level rule as readEntries: the shared counter is stepped, then negated for a
               // -1 to 0 change.
               entry.level = ((list.nextSerial -= 1014355647) * -542677311 - 1) * -1856225965;
               if(-1 == entry.world * -1639903705) {
                  if(flag != 76880915) {
                     throw new IllegalStateException();
                  }

                  if(world == 0) {
                     if(flag != 76880915) {
                        throw new IllegalStateException();
                     }

                     entry.level = -(1 * entry.level);
                  }
               }

               entry.world = -756448873 * world;
            }

            entry.index = order * -1222936331;
            entry.highlighted = highlighted;
            entry.members = members;
         }

         // Reached only after every record in range passes its checks; a throw skips it and is
         // wrapped below.
         list.sort(-590933465);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "to.as(" + ')');
      }
   }

   /**
    * Returns false when lookup finds nothing. Without strict, any entry counts; with strict, the
    * entry's stored world must not read 0. Example: a stored world reading 0 gives false for
    * strict and true otherwise.
    */
   public boolean hasEntry(SortKey name, boolean strict) {
      TreeNode entry = (TreeNode)this.lookup(name, -1579081529);
      if(entry == null) {
         return false;
      } else {
         return !strict || entry.world * -1639903705 != 0;
      }
   }

   @Override
   CacheEntry newDefaultEntry() {
      return new TreeNode();
   }

   /**
    * Follows the same steps as readEntries: same field order, rename merge, notice cancelling, cap
    * and level update, with one sort at the end.
    */
   public void readEntriesAlt(Buffer buf, int limit) {
      while(buf.position * 1342780201 < limit) {
         boolean hasSecond = buf.readUnsignedByte(1490362271) == 1;
         SortKey name = new SortKey(buf.readCString(1400431138), this.host);
         SortKey previousName = new SortKey(buf.readCString(1400431138), this.host);
         int world = buf.readUnsignedShortReversed(-986513430);
         int order = buf.readUnsignedByte(2134014935);
         int flags = buf.readUnsignedByte(2051810707);
         boolean members = 0 != (flags & 2);
         boolean highlighted = (flags & 1) != 0;
         if(world > 0) {
            buf.readCString(1400431138);
            buf.readUnsignedByte(896247177);
            buf.readInt(657177239);
         }

         buf.readCString(1400431138);
         if(name == null || !SortKey.hasValueStatic(name, 268174136)) {
            throw new IllegalStateException();
         }

         // As in readEntries, the new name is looked up before the previous name so an existing
         // pair can be collapsed into one entry.
         TreeNode entry = (TreeNode)this.findByName2(name, (byte)-6);
         if(hasSecond) {
            TreeNode previousEntry = (TreeNode)this.findByName2(previousName, (byte)-58);
            if(null != previousEntry && entry != previousEntry) {
               if(entry != null) {
                  this.removeEntry(previousEntry, (short)6618);
               } else {
                  entry = previousEntry;
               }
            }
         }

         if(null != entry) {
            EntryTable.replaceWithKeys(this, entry, name, previousName, -2033215514);
            if(-1639903705 * entry.world != world) {
               boolean add = true;
               Link pending = (Link)this.pendingQueue.takeHead();

               // Each notice for this name in the opposite zero/nonzero state is removed and
               // suppresses the new notice; same-state notices are kept.
               while(null != pending) {
                  if(pending.player.equals(name)) {
                     if(world != 0 && 0 == pending.world) {
                        pending.removeSelf();
                        add = false;
                     } else if(0 == world && 0 != pending.world) {
                        pending.removeSelf();
                        add = false;
                     }
                  }

                  pending = (Link)this.pendingQueue.takeNextForward();
               }

               if(add) {
                  NodeDeque.addToTail(this.pendingQueue, new Link(name, world));
               }
            }
         } else {
            // The skipped record is already consumed, so the loop stays aligned at the cap.
            if(this.countOf(657355522) >= MAX_ENTRIES) {
               continue;
            }

            entry = (TreeNode)this.addEntry(name, previousName, -929588338);
         }

         if(world != -1639903705 * entry.world) {
            entry.level = ((this.nextSerial -= 1014355647) * -542677311 - 1) * -1856225965;
            if(-1 == entry.world * -1639903705 && world == 0) {
               entry.level = -(1 * entry.level);
            }

            entry.world = -756448873 * world;
         }

         entry.index = order * -1222936331;
         entry.members = members;
         entry.highlighted = highlighted;
      }

      this.sort(-974006355);
   }

   /**
    * Same steps as readEntries and readEntriesAlt: one record per pass until limit, then a single
    * sort.
    */
   public void readEntriesAlt2(Buffer buf, int limit) {
      while(buf.position * 1342780201 < limit) {
         boolean hasSecond = buf.readUnsignedByte(915485360) == 1;
         SortKey name = new SortKey(buf.readCString(1400431138), this.host);
         SortKey previousName = new SortKey(buf.readCString(1400431138), this.host);
         int world = buf.readUnsignedShortReversed(-986513430);
         int order = buf.readUnsignedByte(866117935);
         int flags = buf.readUnsignedByte(1153019522);
         boolean members = 0 != (flags & 2);
         boolean highlighted = (flags & 1) != 0;
         if(world > 0) {
            buf.readCString(1400431138);
            buf.readUnsignedByte(1246020583);
            buf.readInt(1795842138);
         }

         buf.readCString(1400431138);
         if(name == null || !SortKey.hasValueStatic(name, 1987907261)) {
            throw new IllegalStateException();
         }

         // Rename handling matches readEntries: a stale previous-name entry is removed when the
         // new name already has one, otherwise it is reused.
         TreeNode entry = (TreeNode)this.findByName2(name, (byte)-28);
         if(hasSecond) {
            TreeNode previousEntry = (TreeNode)this.findByName2(previousName, (byte)-54);
            if(null != previousEntry && entry != previousEntry) {
               if(entry != null) {
                  this.removeEntry(previousEntry, (short)-29260);
               } else {
                  entry = previousEntry;
               }
            }
         }

         if(null != entry) {
            EntryTable.replaceWithKeys(this, entry, name, previousName, -919244609);
            if(-1639903705 * entry.world != world) {
               boolean add = true;
               Link pending = (Link)this.pendingQueue.takeHead();

               while(null != pending) {
                  if(pending.player.equals(name)) {
                     if(world != 0 && 0 == pending.world) {
                        pending.removeSelf();
                        add = false;
                     } else if(0 == world && 0 != pending.world) {
                        pending.removeSelf();
                        add = false;
                     }
                  }

                  pending = (Link)this.pendingQueue.takeNextForward();
               }

               // A notice is queued only when no opposite-state notice for the name was found and
               // removed.
               if(add) {
                  NodeDeque.addToTail(this.pendingQueue, new Link(name, world));
               }
            }
         } else {
            if(this.countOf(-815512992) >= MAX_ENTRIES) {
               continue;
            }

            entry = (TreeNode)this.addEntry(name, previousName, -76014081);
         }

         if(world != -1639903705 * entry.world) {
            // The level is recomputed only on a world change and stays as it was otherwise.
            entry.level = ((this.nextSerial -= 1014355647) * -542677311 - 1) * -1856225965;
            if(-1 == entry.world * -1639903705 && world == 0) {
               entry.level = -(1 * entry.level);
            }

            entry.world = -756448873 * world;
         }

         entry.index = order * -1222936331;
         entry.members = members;
         entry.highlighted = highlighted;
      }

      this.sort(-165530331);
   }

   /**
    * Same steps as readEntries: same field order and merge rules, ending in one sort.
    */
   public void readEntriesAlt3(Buffer buf, int limit) {
      while(buf.position * 1342780201 < limit) {
         boolean hasSecond = buf.readUnsignedByte(1913062073) == 1;
         SortKey name = new SortKey(buf.readCString(1400431138), this.host);
         SortKey previousName = new SortKey(buf.readCString(1400431138), this.host);
         int world = buf.readUnsignedShortReversed(-986513430);
         int order = buf.readUnsignedByte(2084788542);
         int flags = buf.readUnsignedByte(1203373561);
         boolean members = 0 != (flags & 2);
         boolean highlighted = (flags & 1) != 0;
         if(world > 0) {
            buf.readCString(1400431138);
            buf.readUnsignedByte(697307904);
            buf.readInt(-1784092552);
         }

         buf.readCString(1400431138);
         if(name == null || !SortKey.hasValueStatic(name, -892526950)) {
            throw new IllegalStateException();
         }

         TreeNode entry = (TreeNode)this.findByName2(name, (byte)-19);
         if(hasSecond) {
            // The previous-name entry matters only when the rename marker byte read as 1.
            TreeNode previousEntry = (TreeNode)this.findByName2(previousName, (byte)-94);
            if(null != previousEntry && entry != previousEntry) {
               if(entry != null) {
                  this.removeEntry(previousEntry, (short)-5254);
               } else {
                  entry = previousEntry;
               }
            }
         }

         if(null != entry) {
            EntryTable.replaceWithKeys(this, entry, name, previousName, 1038725616);
            if(-1639903705 * entry.world != world) {
               boolean add = true;
               Link pending = (Link)this.pendingQueue.takeHead();

               while(null != pending) {
                  if(pending.player.equals(name)) {
                     if(world != 0 && 0 == pending.world) {
                        pending.removeSelf();
                        add = false;
                     } else if(0 == world && 0 != pending.world) {
                        pending.removeSelf();
                        add = false;
                     }
                  }

                  pending = (Link)this.pendingQueue.takeNextForward();
               }

               if(add) {
                  NodeDeque.addToTail(this.pendingQueue, new Link(name, world));
               }
            }
         } else {
            // New names beyond MAX_ENTRIES are dropped; names already present are still updated.
            if(this.countOf(230077115) >= MAX_ENTRIES) {
               continue;
            }

            entry = (TreeNode)this.addEntry(name, previousName, -1180549847);
         }

         if(world != -1639903705 * entry.world) {
            entry.level = ((this.nextSerial -= 1014355647) * -542677311 - 1) * -1856225965;
            if(-1 == entry.world * -1639903705 && world == 0) {
               entry.level = -(1 * entry.level);
            }

            // The new world is stored after the level step so the -1 to 0 test sees the old value.
            entry.world = -756448873 * world;
         }

         entry.index = order * -1222936331;
         entry.members = members;
         entry.highlighted = highlighted;
      }

      this.sort(-547899659);
   }

   /**
    * Static form of hasEntry for the given list, with the same strict rule: strict requires a
    * stored world not reading 0.
    */
   public static boolean hasEntryStatic(FriendList list, SortKey name, boolean strict) {
      if(list == null) {
         list.getPendingLogins();
      }

      TreeNode entry = (TreeNode)list.lookup(name, -590679430);
      if(entry == null) {
         return false;
      } else {
         return !strict || entry.world * -1639903705 != 0;
      }
   }

   @Override
   public Deque getPendingLogins() {
      return this.pendingQueue;
   }

   /**
    * Same merge rules, flag guard and ErrorWrapper wrapping as readEntriesStatic. Fields come from
    * other Buffer methods: readSmartSigned for the rename marker, readSmartOrShort for world,
    * readSignedShortOffset for flags, and readIntScrambled and readCStringChecked for the skipped
    * fields. It therefore expects records encoded that way.
    */
   public void readEntriesInstance(Buffer buf, int limit, int flag) {
      try {
         while(buf.position * 1342780201 < limit) {
            if(flag != 76880915) {
               throw new IllegalStateException();
            }

            boolean hasSecond = flag == 76880915?buf.readSmartSigned(1409450668) == 1:false;
            SortKey name = new SortKey(buf.readCString(1400431138), this.host);
            SortKey previousName = new SortKey(buf.readCString(1400431138), this.host);
            int world = buf.readSmartOrShort(-986513430);
            int order = buf.readUnsignedByte(1730365721);
            int flags = buf.readSignedShortOffset(1775440337);
            boolean members = flag == 76880915?0 != (flags & 2):false;
            boolean highlighted = flag == 76880915?(flags & 1) != 0:false;
            if(world > 0) {
               if(flag != 76880915) {
                  throw new IllegalStateException();
               }

               buf.readCString(1400431138);
               buf.readUnsignedByte(1654492725);
               buf.readIntScrambled(-1146632616);
            }

            buf.readCStringChecked(1400431138);
            if(name == null) {
               throw new IllegalStateException();
            }

            if(flag != 76880915) {
               throw new IllegalStateException();
            }

            if(!SortKey.hasValueStatic(name, -64636866)) {
               throw new IllegalStateException();
            }

            TreeNode entry = (TreeNode)this.findByName2(name, (byte)-76);
            if(hasSecond) {
               if(flag != 76880915) {
                  throw new IllegalStateException();
               }

               TreeNode previousEntry = (TreeNode)this.findByName2(previousName, (byte)-111);
               if(null != previousEntry) {
                  if(flag != 76880915) {
                     throw new IllegalStateException();
                  }

                  if(entry != previousEntry) {
                     if(flag != 76880915) {
                        return;
                     }

                     if(entry != null) {
                        if(flag != 76880915) {
                           throw new IllegalStateException();
                        }

                        this.removeEntry(previousEntry, (short)21014);
                     } else {
                        entry = previousEntry;
                     }
                  }
               }
            }

            if(null != entry) {
               if(flag != 76880915) {
                  return;
               }

               EntryTable.replaceWithKeys(this, entry, name, previousName, -1691505836);
               if(-1639903705 * entry.world != world) {
                  if(flag != 76880915) {
                     throw new IllegalStateException();
                  }

                  boolean add = true;
                  // The queue is walked with takeCursorBackward and then takeCursorForward. A
                  // matching zero-world notice is removed with unlinkNode and a matching nonzero
                  // one with detach.
                  Link pending = (Link)this.pendingQueue.takeCursorBackward();

                  while(null != pending) {
                     if(flag != 76880915) {
                        throw new IllegalStateException();
                     }

                     if(pending.player.equals(name)) {
                        if(flag != 76880915) {
                           throw new IllegalStateException();
                        }

                        if(world != 0) {
                           if(flag != 76880915) {
                              throw new IllegalStateException();
                           }

                           if(0 == pending.world) {
                              if(flag != 76880915) {
                                 throw new IllegalStateException();
                              }

                              pending.unlinkNode();
                              add = false;
                              pending = (Link)this.pendingQueue.takeCursorForward();
                              continue;
                           }
                        }

                        if(0 == world) {
                           if(flag != 76880915) {
                              throw new IllegalStateException();
                           }

                           if(0 != pending.world) {
                              if(flag != 76880915) {
                                 throw new IllegalStateException();
                              }

                              pending.detach();
                              add = false;
                           }
                        }
                     }

                     pending = (Link)this.pendingQueue.takeCursorForward();
                  }

                  if(add) {
                     if(flag != 76880915) {
                        throw new IllegalStateException();
                     }

                     NodeDeque.addToTail(this.pendingQueue, new Link(name, world));
                  }
               }
            } else {
               // At the cap the record is consumed and skipped, as in the other readers.
               if(this.countOf(-1569383152) >= MAX_ENTRIES) {
                  continue;
               }

               entry = (TreeNode)this.addEntry(name, previousName, -434886076);
            }

            if(world != -1639903705 * entry.world) {
               // Same shared-counter step as the other readers; the -1 to 0 case below negates the
               // result.
               entry.level = ((this.nextSerial -= 1014355647) * -542677311 - 1) * -1856225965;
               if(-1 == entry.world * -1639903705) {
                  if(flag != 76880915) {
                     throw new IllegalStateException();
                  }

                  if(world == 0) {
                     if(flag != 76880915) {
                        throw new IllegalStateException();
                     }

                     entry.level = -(1 * entry.level);
                  }
               }

               entry.world = -756448873 * world;
            }

            entry.index = order * -1222936331;
            entry.highlighted = highlighted;
            entry.members = members;
         }

         // Sorting runs only when every record in range was read without throwing.
         this.sort(-590933465);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "to.as(" + ')');
      }
   }
}
