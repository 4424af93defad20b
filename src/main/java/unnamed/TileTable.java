/*
 * A table of entries that are all created as StringArraySorterB, plus readers that apply a stream
 * of change records from a Buffer to it. Each reader loops until the buffer position reaches a
 * given end and decodes one record per pass. Opcode 4 removes a name from LazyLoader.sharedCache.
 * Any other opcode renames, merges or adds an entry in this table, building every SortKey with the
 * shared host. The file also holds a permission check that maps action codes to ActionChecks rules
 * for a world view, and small static helpers for reversing long arrays and reading bytes from a
 * PacketBuffer2.
 */
package unnamed;

/**
 * Entry table whose factory overrides all create StringArraySorterB, which lets the change readers
 * cast results of findByName2 and addEntry to that type. Its capacity of 400 (CAPACITY) is passed
 * to the superclass and bounds the add checks.
 */
public class TileTable extends EntryTable {

    /**
     * The Category2 passed into every SortKey that the readers build from decoded strings; it is
     * set once in the constructor and keys for a table are always built with it.
     */
    final Category2 host;

    public static final int LIMIT_SMALL = 100;
    /**
     * The removal opcode, which the change readers test as the literal 4.
     */
    static final int OP_REMOVE = 4;
    /**
     * The size given to super and the bound in readChanges, readDeltas, applyBatch and
     * applyBatchInstance.
     */
    static final int CAPACITY = 400;

    /**
     * The array's runtime type is StringArraySorterB, so entries stored through it can be cast
     * back by the readers. Any RuntimeException from the allocation, such as
     * NegativeArraySizeException for a negative size, is rethrown through ErrorWrapper.wrapError
     * with this method's label string.
     */
    @Override
    CacheEntry[] newEntryArray(int size, byte flag) {
        try {
            return new StringArraySorterB[size];
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex,
                "tp.ax(" + ')');
        }
    }

    /**
     * Static form of the record loop, applied to the given table instead of this. A record is one
     * unsigned opcode byte. Opcode 4 is followed by one string; any other opcode is followed by
     * three strings: the name, the previous name and a third string that is skipped. New entries
     * are added only while countOf stays below the constant compared in the final else branch.
     */
    public static void replaceWithTwo(TileTable table, Buffer reader, int end) {
        if (table == null) {
            table.newNamedEntry();
        }
        // end is a position in the reader, not a number of records. Each pass consumes one whole
        // record, and the loop stops once the position reaches end.
        while (1342780201 * reader.position < end) {
            // Any opcode other than 4 is an upsert record, including values above 4.
            int op = reader.readUnsignedByte(1260259988);
            if (op == 4) {
                // The removed name must pass SortKey.isStripped; otherwise IllegalStateException
                // ends the whole read. Records before it stay applied and the reader stays part
                // way through the record.
                SortKey k = new SortKey(reader.readCString(1400431138), table.host);
                if (!SortKey.isStripped(k, 1633015409)) {
                    throw new IllegalStateException();
                }
                // Removal goes to the shared LazyLoader cache under the key's original form, not
                // to this table.
                LazyLoader.sharedCache.removeEntry(SortKey.getOriginal(k, (byte) -114), false, (byte) 37);
            } else {
                boolean mayMerge;
                // Only bit 0 asks for a merge. For example, opcodes 1, 3 and 5 merge, while 0 and
                // 2 do not.
                mayMerge = (op & 1) != 0;

                SortKey name = new SortKey(reader.readCString(1400431138), table.host);
                SortKey previousName = new SortKey(reader.readCString(1400431138), table.host);
                // The third string is read only to move the reader past it.
                reader.readCString(1400431138);
                // Only the new name is checked with isStripped; previousName is used as decoded.
                if (!SortKey.isStripped(name, -181050722)) {
                    throw new IllegalStateException();
                }
                // Merge cases: if a different entry exists under previousName, it is dropped when
                // one also exists under name, and adopted as the entry to update when none does.
                // If both lookups give the same entry, or previousName finds nothing, nothing
                // changes here.
                StringArraySorterB entry = (StringArraySorterB) table.findByName2(name, (byte) -112);
                if (mayMerge) {
                    StringArraySorterB incoming = (StringArraySorterB) table.findByName2(previousName, (byte) -15);
                    if (null != incoming) {
                        if (entry != incoming) {
                            if (null != entry) {
                                table.removeEntry(incoming, (short) 8970);
                            } else {
                                entry = incoming;
                            }
                        }
                    }
                }
                // A found or adopted entry gets both keys through replaceWithKeys. Otherwise a new
                // entry is created only while countOf is under the bound, and an unknown name past
                // the bound is dropped without error.
                if (entry != null) {
                    EntryTable.replaceWithKeys(table, entry, name, previousName, -92800926);
                } else if (table.countOf(-1180037613) < -744915205) {
                    // The count is taken before addEntry, so the new entry's stored sortKey is
                    // based on the number of entries before its own insertion, multiplied by the
                    // constant on the next line.
                    int order = table.countOf(676403484);
                    entry = (StringArraySorterB) table.addEntry(name, previousName, 828404522);
                    entry.sortKey = order * -2086659921;
                }
            }
        }
    }

    /**
     * The index is not read; each call returns a new StringArraySorterB. Allocation failures are
     * wrapped the same way as in newEntryArray.
     */
    @Override
    CacheEntry newEntryAt(short index) {
        try {
            return new StringArraySorterB();
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex,
                "tp.ac(" + ')');
        }
    }

    /**
     * Instance form of the same record loop on this table. The add bound in its final else branch
     * is its own constant rather than CAPACITY.
     */
    public void applyChanges(Buffer reader, int end) {
        while (-1902697466 * reader.position < end) {
            int op = reader.readUnsignedByte(683388468);
            if (op == 4) {
                SortKey k = new SortKey(reader.readCString(1400431138), host);
                if (!SortKey.isStripped(k, 200346327)) {
                    throw new IllegalStateException();
                }
                LazyLoader.sharedCache.removeEntry(SortKey.getOriginal(k, (byte) -44), false, (byte) 76);
            } else {
                boolean mayMerge;
                mayMerge = (op & 1) != 0;

                SortKey name = new SortKey(reader.readCString(1400431138), host);
                SortKey previousName = new SortKey(reader.readCString(1400431138), host);
                reader.readCString(1400431138);
                if (!SortKey.isStripped(name, 293065130)) {
                    throw new IllegalStateException();
                }
                StringArraySorterB entry = (StringArraySorterB) findByName2(name, (byte) -117);
                if (mayMerge) {
                    StringArraySorterB incoming = (StringArraySorterB) findByName2(previousName, (byte) -68);
                    if (null != incoming) {
                        if (entry != incoming) {
                            if (null != entry) {
                                removeEntry(incoming, (short) -3745);
                            } else {
                                entry = incoming;
                            }
                        }
                    }
                }
                if (entry != null) {
                    EntryTable.replaceWithKeys(this, entry, name, previousName, 474567211);
                } else if (countOf(1014871325) < -1076966803) {
                    int order = countOf(1738129129);
                    entry = (StringArraySorterB) addEntry(name, previousName, -925588415);
                    entry.sortKey = order * 202006161;
                }
            }
        }
    }

    /**
     * One of the factory overrides; each returns a new StringArraySorterB so the readers' casts
     * hold.
     */
    @Override
    CacheEntry newEntry() {
        return new StringArraySorterB();
    }

    /**
     * Returns area.width multiplied by the constant; no other state is read.
     */
    public static int getCount(WorldMapArea area) {
        return 477529341 * area.width;
    }

    /**
     * Same factory result as newEntry, for the superclass's named-entry path.
     */
    @Override
    CacheEntry newNamedEntry() {
        return new StringArraySorterB();
    }

    /**
     * Same factory result as newEntry, for the superclass's default-entry path.
     */
    @Override
    CacheEntry newDefaultEntry() {
        return new StringArraySorterB();
    }

    /**
     * CAPACITY goes to the superclass, and group becomes the host for every key this table builds.
     */
    public TileTable(Category2 group) {
        super(CAPACITY);
        host = group;
    }

    /**
     * Sized array of the entry type, without the exception wrapping that newEntryArray adds.
     */
    @Override
    CacheEntry[] newEntryArrayOf(int size) {
        return new StringArraySorterB[size];
    }

    /**
     * Decides whether action code is allowed in world view worldViewId. Every branch throws
     * IllegalStateException unless guard equals the one constant it is compared with, so callers
     * must pass exactly that value. A code that no rule below names returns true.
     */
    static boolean isActionAllowed(int worldViewId, int code, int guard) {
        try {
            // opcodes from 2000 up are shifted variants of the base opcodes
            if (code >= 2000) {
               if (guard != 1101101845) {
                  throw new IllegalStateException();
               }

               // For example, 2003 becomes 3 and is then checked as an object operation. A code of
               // 4000 or more is reduced only once and stays at 2000 or more.
               code -= 2000;
            }

            // Permissions come from the lookup layer for this world view. donor is looked up in
            // the root view's worldEntities by the same id and may be null, which skips the
            // appearance and render-mode checks.
            ActionChecks actionPerms = client.entityLookup.lookupLayer(worldViewId, (byte) -88);
            Actor donor = (Actor) client.entityLookup.getRootView(-10713142).worldEntities.get(worldViewId);
            // Only the id -1 counts as any target; that flag is passed to every ActionChecks call
            // below.
            boolean anyTarget = worldViewId == -1;
            boolean self;
            // self marks the current world view, and the checks below receive it.
            if (worldViewId == client.currentWorldViewId * -1898935733) {
               if (guard != 1101101845) {
                  throw new IllegalStateException();
               }

               self = true;
            } else {
               self = false;
            }

            // Stays false when no donor entity is found for this world view.
            boolean customAppearance = false;
            if (null != donor) {
               if (guard != 1101101845) {
                  throw new IllegalStateException();
               }

               byte customFlag;
               // customAppearance is set for any appearance other than PlayerAppearance2.standard.
               if (donor.getAppearance(-335622082) != PlayerAppearance2.standard) {
                  if (guard != 1101101845) {
                     throw new IllegalStateException();
                  }

                  customFlag = 1;
               } else {
                  customFlag = 0;
               }

               customAppearance = customFlag != 0;
               // Render-mode checks apply only when the world view is not the current one.
               if (!self) {
                  if (guard != 1101101845) {
                     throw new IllegalStateException();
                  }

                  RenderMode disposition = donor.settings.getMapIconAlt(1511961433);
                  boolean needsBlocking;
                  // Codes 1002, 1003, 1004 and 1013 need the donor's render mode to be blocking;
                  // any other code skips this test.
                  if (code != 1002) {
                     if (guard != 1101101845) {
                        throw new IllegalStateException();
                     }

                     if (code != 1003) {
                        if (guard != 1101101845) {
                           throw new IllegalStateException();
                        }

                        if (1004 != code) {
                           if (guard != 1101101845) {
                              throw new IllegalStateException();
                           }

                           if (1013 != code) {
                              needsBlocking = false;
                           } else {
                              if (guard != 1101101845) {
                                 throw new IllegalStateException();
                              }

                              needsBlocking = true;
                           }
                        } else {
                           needsBlocking = true;
                        }
                     } else {
                        needsBlocking = true;
                     }
                  } else {
                     needsBlocking = true;
                  }

                  if (needsBlocking) {
                     if (guard != 1101101845) {
                        throw new IllegalStateException();
                     }

                     if (!disposition.blocking) {
                        if (guard != 1101101845) {
                           throw new IllegalStateException();
                        }

                        return false;
                     }
                  }

                  // Codes that Matrix4.matchesCode accepts also need a transparent render mode, so
                  // a code can be refused by either test.
                  if (Matrix4.matchesCode(code, 289515469)) {
                     if (guard != 1101101845) {
                        throw new IllegalStateException();
                     }

                     if (!disposition.transparent) {
                        if (guard != 1101101845) {
                           throw new IllegalStateException();
                        }

                        return false;
                     }
                  }
               }
            }

            // objectOp is set exactly for codes 1 through 6 and 1001. For example, 4 and 2001
            // (reduced to 1001) qualify, while 0, 7 and negative codes do not. The code < 3 branch
            // can never equal 1001, so it always yields 0.
            byte objectOpFlag;
            if (code != 1) {
               if (guard != 1101101845) {
                  throw new IllegalStateException();
               }

               if (code != 2) {
                  if (guard != 1101101845) {
                     throw new IllegalStateException();
                  }

                  if (code >= 3) {
                     if (guard != 1101101845) {
                        throw new IllegalStateException();
                     }

                     if (code <= 6) {
                        objectOpFlag = 1;
                     } else {
                        if (guard != 1101101845) {
                           throw new IllegalStateException();
                        }

                        if (code == 1001) {
                           if (guard != 1101101845) {
                              throw new IllegalStateException();
                           }

                           objectOpFlag = 1;
                        } else {
                           objectOpFlag = 0;
                        }
                     }
                  } else if (code == 1001) {
                     if (guard != 1101101845) {
                        throw new IllegalStateException();
                     }

                     objectOpFlag = 1;
                  } else {
                     objectOpFlag = 0;
                  }
               } else {
                  objectOpFlag = 1;
               }
            } else {
               objectOpFlag = 1;
            }

            boolean objectOp = objectOpFlag != 0;
            // Each group check below can only refuse. A code outside every group, or one that
            // passes all of its groups, reaches the final return true.
            if (objectOp && !ActionChecks.allowsObjectOps(actionPerms, customAppearance, anyTarget, self, (byte) 60)) {
               return false;
            } else {
               // Ground-item operations are codes 16 through 22 inclusive.
               byte groundItemOpFlag;
               if (16 != code) {
                  if (guard != 1101101845) {
                     throw new IllegalStateException();
                  }

                  if (17 != code) {
                     if (guard != 1101101845) {
                        throw new IllegalStateException();
                     }

                     if (code < 18 || code > 22) {
                        groundItemOpFlag = 0;
                     } else {
                        if (guard != 1101101845) {
                           throw new IllegalStateException();
                        }

                        groundItemOpFlag = 1;
                     }
                  } else {
                     groundItemOpFlag = 1;
                  }
               } else {
                  groundItemOpFlag = 1;
               }

               if (groundItemOpFlag != 0) {
                  if (guard != 1101101845) {
                     throw new IllegalStateException();
                  }

                  if (!actionPerms.allowsGroundItemOps(customAppearance, anyTarget, self, (byte) 69)) {
                     if (guard != 1101101845) {
                        throw new IllegalStateException();
                     }

                     return false;
                  }
               }

               // NPC operations are codes 7 through 13 inclusive.
               byte npcOpFlag;
               if (code != 7) {
                  if (guard != 1101101845) {
                     throw new IllegalStateException();
                  }

                  if (8 != code) {
                     if (code >= 9) {
                        if (guard != 1101101845) {
                           throw new IllegalStateException();
                        }

                        if (code <= 13) {
                           if (guard != 1101101845) {
                              throw new IllegalStateException();
                           }

                           npcOpFlag = 1;
                        } else {
                           npcOpFlag = 0;
                        }
                     } else {
                        npcOpFlag = 0;
                     }
                  } else {
                     npcOpFlag = 1;
                  }
               } else {
                  npcOpFlag = 1;
               }

               if (npcOpFlag != 0) {
                  if (guard != 1101101845) {
                     throw new IllegalStateException();
                  }

                  if (!actionPerms.allowsNpcOps(customAppearance, anyTarget, self, -2129791334)) {
                     if (guard != 1101101845) {
                        throw new IllegalStateException();
                     }

                     return false;
                  }
               }

               // Special ids are chosen by ZoneSize.isSpecialId, not by a range here, so they may
               // overlap the groups above.
               if (ZoneSize.isSpecialId(code, 1097624394)) {
                  if (guard != 1101101845) {
                     throw new IllegalStateException();
                  }

                  if (!actionPerms.allowsSpecialOps(customAppearance, anyTarget, self, -2091948196)) {
                     if (guard != 1101101845) {
                        throw new IllegalStateException();
                     }

                     return false;
                  }
               }

               // The three examine codes each have their own rule: 1002 uses allowsObjectExamine,
               // 1004 allowsItemExamine and 1003 allowsNpcExamine.
               if (1002 == code) {
                  if (guard != 1101101845) {
                     throw new IllegalStateException();
                  }

                  if (!actionPerms.allowsObjectExamine(customAppearance, anyTarget, self, -1280277633)) {
                     return false;
                  }
               }

               if (code == 1004) {
                  if (guard != 1101101845) {
                     throw new IllegalStateException();
                  }

                  if (!ActionChecks.allowsItemExamine(actionPerms, customAppearance, anyTarget, self, 1720436985)) {
                     if (guard != 1101101845) {
                        throw new IllegalStateException();
                     }

                     return false;
                  }
               }

               if (1003 == code) {
                  if (guard != 1101101845) {
                     throw new IllegalStateException();
                  }

                  if (!actionPerms.allowsNpcExamine(customAppearance, anyTarget, self, (byte) 30)) {
                     return false;
                  }
               }

               return true;
            }
        } catch (RuntimeException ex) {
            // Any RuntimeException from the lookups or checks, including the guard failures, is
            // rethrown through ErrorWrapper.wrapError with this method's label.
            throw ErrorWrapper.wrapError(ex,
                "tp.lf(" + ')');
        }
    }

    /**
     * Record loop on this table whose add bound is CAPACITY. For example, with 399 entries one new
     * name is added, and at 400 further new names are ignored while removals and renames still
     * apply.
     */
    public void readChanges(Buffer reader, int end) {
        while (1342780201 * reader.position < end) {
            int op = reader.readUnsignedByte(933616824);
            if (op == 4) {
                SortKey k = new SortKey(reader.readCString(1400431138), host);
                if (!SortKey.isStripped(k, 1074962695)) {
                    throw new IllegalStateException();
                }
                LazyLoader.sharedCache.removeEntry(SortKey.getOriginal(k, (byte) -115), false, (byte) 80);
            } else {
                boolean mayMerge;
                mayMerge = (op & 1) != 0;

                SortKey name = new SortKey(reader.readCString(1400431138), host);
                SortKey previousName = new SortKey(reader.readCString(1400431138), host);
                reader.readCString(1400431138);
                if (!SortKey.isStripped(name, 317345218)) {
                    throw new IllegalStateException();
                }
                StringArraySorterB entry = (StringArraySorterB) findByName2(name, (byte) -99);
                if (mayMerge) {
                    StringArraySorterB incoming = (StringArraySorterB) findByName2(previousName, (byte) -49);
                    if (null != incoming) {
                        if (entry != incoming) {
                            if (null != entry) {
                                removeEntry(incoming, (short) -3919);
                            } else {
                                entry = incoming;
                            }
                        }
                    }
                }
                if (entry != null) {
                    EntryTable.replaceWithKeys(this, entry, name, previousName, -1936680597);
                } else if (countOf(-2055426926) < CAPACITY) {
                    // The count before insertion, multiplied by the constant below, becomes the
                    // new entry's sortKey.
                    int order = countOf(1170532701);
                    entry = (StringArraySorterB) addEntry(name, previousName, -1132710229);
                    entry.sortKey = order * 1782837845;
                }
            }
        }
    }

    /**
     * True only when entity.kind multiplied by the constant equals 2.
     */
    public static boolean hasKindTwo(SceneEntity entity) {
        return 1943034910 * entity.kind == 2;
    }

    // reads the bytes backwards from the buffer, subtracting the cipher stream from each
    public static void readBytes(PacketBuffer2 buffer, byte[] dst, int pos, int count) {
        if (buffer == null) {
            buffer.seek(pos);
        }
        // buffer.position is updated before each index is computed, so every iteration reads a
        // different source byte while dst is filled forward from pos. pos + count must fit in dst,
        // or ArrayIndexOutOfBoundsException is thrown after earlier bytes are written.
        for (int i = 0; i < count; ++i) {
            dst[pos + i] = (byte) (buffer.buffer[(buffer.position -= 962389735) * 1342780201 - 1] - buffer.cipher.nextBufferedWord((byte) 53));
        }
    }

    /**
     * Same record handling and CAPACITY bound as readChanges, with its own position multiplier in
     * the loop test.
     */
    public void readDeltas(Buffer reader, int end) {
        while (-1019864033 * reader.position < end) {
            int op = reader.readUnsignedByte(2033699991);
            if (op == 4) {
                SortKey k = new SortKey(reader.readCString(1400431138), host);
                if (!SortKey.isStripped(k, -1554190042)) {
                    throw new IllegalStateException();
                }
                LazyLoader.sharedCache.removeEntry(SortKey.getOriginal(k, (byte) -2), false, (byte) 25);
            } else {
                boolean mayMerge;
                mayMerge = (op & 1) != 0;

                SortKey name = new SortKey(reader.readCString(1400431138), host);
                SortKey previousName = new SortKey(reader.readCString(1400431138), host);
                reader.readCString(1400431138);
                if (!SortKey.isStripped(name, -1787843793)) {
                    throw new IllegalStateException();
                }
                StringArraySorterB entry = (StringArraySorterB) findByName2(name, (byte) -93);
                if (mayMerge) {
                    StringArraySorterB incoming = (StringArraySorterB) findByName2(previousName, (byte) -75);
                    if (null != incoming) {
                        if (entry != incoming) {
                            if (null != entry) {
                                removeEntry(incoming, (short) -15468);
                            } else {
                                entry = incoming;
                            }
                        }
                    }
                }
                if (entry != null) {
                    EntryTable.replaceWithKeys(this, entry, name, previousName, -1674857917);
                } else if (countOf(1606398709) < CAPACITY) {
                    int order = countOf(-1623856944);
                    entry = (StringArraySorterB) addEntry(name, previousName, 919539686);
                    entry.sortKey = order * -1167034502;
                }
            }
        }
    }

    /**
     * Like readChanges, except that seed must be below the constant tested throughout. Any other
     * seed throws IllegalStateException on the first pass, before a byte is read. If the reader is
     * already at end, the method returns without checking seed.
     */
    public static void applyBatch(TileTable table, Buffer reader, int end, int seed) {
        if (table == null) {
            table.applyBatchInstance(reader, end, end);
        }
        try {
            // seed is never reassigned, so if the first check passes, every later check in the
            // loop passes too.
            while (1342780201 * reader.position < end) {

                if (seed >= -1534806636) {
                   throw new IllegalStateException();
                }

                int op = reader.readUnsignedByte(1028084033);
                if (op == 4) {

                   if (seed >= -1534806636) {
                      throw new IllegalStateException();
                   }

                   // Removal records follow the same isStripped rule and cache removal as
                   // readChanges.
                   SortKey k = new SortKey(reader.readCString(1400431138), table.host);
                   if (!SortKey.isStripped(k, -2145418542)) {

                      if (seed >= -1534806636) {
                         throw new IllegalStateException();
                      }

                      throw new IllegalStateException();
                   }
                   LazyLoader.sharedCache.removeEntry(SortKey.getOriginal(k, (byte) -35), false, (byte) 2);
                } else {
                    boolean mayMerge;
                    if ((op & 1) != 0) {

                       if (seed >= -1534806636) {
                          throw new IllegalStateException();
                       }

                       mayMerge = true;
                    } else {
                        mayMerge = false;
                    }

                    SortKey name = new SortKey(reader.readCString(1400431138), table.host);
                    SortKey previousName = new SortKey(reader.readCString(1400431138), table.host);
                    // As in the other readers, the third string is skipped and only name is
                    // checked.
                    reader.readCString(1400431138);
                    if (!SortKey.isStripped(name, 2104379304)) {
                        throw new IllegalStateException();
                    }
                    StringArraySorterB entry = (StringArraySorterB) table.findByName2(name, (byte) -82);
                    if (mayMerge) {

                       if (seed >= -1534806636) {
                          throw new IllegalStateException();
                       }

                       // Merge handling matches readChanges: a different entry under previousName
                       // is removed or adopted, depending on whether name already has an entry.
                       StringArraySorterB incoming = (StringArraySorterB) table.findByName2(previousName, (byte) -63);
                       if (null != incoming) {

                          if (seed >= -1534806636) {
                             throw new IllegalStateException();
                          }

                          if (entry != incoming) {

                             if (seed >= -1534806636) {
                                throw new IllegalStateException();
                             }

                             if (null != entry) {

                                if (seed >= -1534806636) {
                                   throw new IllegalStateException();
                                }

                                table.removeEntry(incoming, (short) 21064);
                            } else {
                                entry = incoming;
                            }
                        }
                    }
                }
                    if (entry != null) {

                       if (seed >= -1534806636) {
                          throw new IllegalStateException();
                       }

                       EntryTable.replaceWithKeys(table, entry, name, previousName, -153395001);
                    } else if (table.countOf(-1952512331) < CAPACITY) {

                       if (seed >= -1534806636) {
                          throw new IllegalStateException();
                       }

                       // New entries get the same sortKey derivation as in readChanges: the count
                       // before insertion times the constant.
                       int order = table.countOf(-1809939662);
                        entry = (StringArraySorterB) table.addEntry(name, previousName, -23070571);
                        entry.sortKey = order * 1782837845;
                    }
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex,
                "tp.ah(" + ')');
        }
    }

    @Override
    CacheEntry[] newEntryArrayFor(int size) {
        return new StringArraySorterB[size];
    }

    /**
     * end is inclusive because arr[end] is swapped. For example, start 0 and end 3 on {1,2,3,4}
     * gives {4,3,2,1}, and start >= end changes nothing. An index outside arr is rethrown through
     * ErrorWrapper.wrapError after any earlier swaps.
     */
    static void reverseLongs(long[] arr, int start, int end, byte flag) {
        try {
            for (; start < end; ++start, --end) {
                long tmp = arr[start];
                arr[start] = arr[end];
                arr[end] = tmp;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex,
                "tp.bk(" + ')');
        }
    }

    /**
     * Same control flow and seed rule as applyBatch, on this table. It decodes the opcode with
     * readBigSmartChecked, the name and the skipped third string with readUtf8Checked, and
     * previousName with readCStringChecked, so the record layout it expects depends on those
     * readers.
     */
    public void applyBatchInstance(Buffer reader, int end, int seed) {
        try {
            while (1342780201 * reader.position < end) {

                if (seed >= -1534806636) {
                   throw new IllegalStateException();
                }

                // The opcode here comes from readBigSmartChecked rather than one unsigned byte, so
                // its value range and width follow that reader.
                int op = reader.readBigSmartChecked(1028084033);
                if (op == 4) {

                   if (seed >= -1534806636) {
                      throw new IllegalStateException();
                   }

                   SortKey k = new SortKey(reader.readUtf8Checked(1400431138), host);
                   if (!SortKey.isStripped(k, -2145418542)) {

                      if (seed >= -1534806636) {
                         throw new IllegalStateException();
                      }

                      throw new IllegalStateException();
                   }
                   // Removal goes to the shared cache under the key's original form, as in the
                   // other readers.
                   LazyLoader.sharedCache.removeEntry(SortKey.getOriginal(k, (byte) -35), false, (byte) 2);
                } else {
                    boolean mayMerge;
                    if ((op & 1) != 0) {

                       if (seed >= -1534806636) {
                          throw new IllegalStateException();
                       }

                       mayMerge = true;
                    } else {
                        mayMerge = false;
                    }

                    SortKey name = new SortKey(reader.readUtf8Checked(1400431138), host);
                    // Unlike the name, previousName is decoded with readCStringChecked.
                    SortKey previousName = new SortKey(reader.readCStringChecked(1400431138), host);
                    reader.readUtf8Checked(1400431138);
                    if (!SortKey.isStripped(name, 2104379304)) {
                        throw new IllegalStateException();
                    }
                    // Lookup, merge and replace follow the same cases as readChanges.
                    StringArraySorterB entry = (StringArraySorterB) findByName2(name, (byte) -82);
                    if (mayMerge) {

                       if (seed >= -1534806636) {
                          throw new IllegalStateException();
                       }

                       StringArraySorterB incoming = (StringArraySorterB) findByName2(previousName, (byte) -63);
                       if (null != incoming) {

                          if (seed >= -1534806636) {
                             throw new IllegalStateException();
                          }

                          if (entry != incoming) {

                             if (seed >= -1534806636) {
                                throw new IllegalStateException();
                             }

                             if (null != entry) {

                                if (seed >= -1534806636) {
                                   throw new IllegalStateException();
                                }

                                removeEntry(incoming, (short) 21064);
                            } else {
                                entry = incoming;
                            }
                        }
                    }
                }
                    if (entry != null) {

                       if (seed >= -1534806636) {
                          throw new IllegalStateException();
                       }

                       EntryTable.replaceWithKeys(this, entry, name, previousName, -153395001);
                    } else if (countOf(-1952512331) < CAPACITY) {

                       if (seed >= -1534806636) {
                          throw new IllegalStateException();
                       }

                       // The add bound is CAPACITY, and the new entry's sortKey comes from the
                       // count before insertion.
                       int order = countOf(-1809939662);
                        entry = (StringArraySorterB) addEntry(name, previousName, -23070571);
                        entry.sortKey = order * 1782837845;
                    }
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex,
                "tp.ah(" + ')');
        }
    }

}
