/*
 * Orders exchange records by the product world * -120812359. When preferCurrentWorld is set,
 * records on the current world can come first. The class also holds unrelated static helpers that
 * clear model caches, align a scene entity inside its parent and add player rows to client.menu.
 * compare uses the current-world preference first and falls back to compareWorlds. The compareKey
 * variants go straight to compareWorlds with a check byte other than 7, so the check never throws
 * for them.
 */
package unnamed;

import java.util.Comparator;

/**
 * Comparator over ExchangeRecord that orders records by ascending world. Each stored world is
 * multiplied by the same constant before it is compared.
 */
final class ComparatorRegistryHolder implements Comparator {
    /** The camera yaw while the camera is free, kept as yaw * -290635625 (set by LandscapeBuilder). */
    static int freeCameraYaw;

    public static Buffer2 sharedFlags;
    static int counter;

    /**
     * Set by script op 3916 (the Grand Exchange history sort by world): records on the client's own
     * world then sort before all others (after them when the list is sorted descending).
     */
    boolean preferCurrentWorld;

    @Override
    public int compare(Object first, Object second) {
        try {
            if (this.preferCurrentWorld) {
                // A record counts as on the current world when its scaled world equals the scaled
                // client.worldId. Each side uses its own multiplier.
                boolean firstHere = ((ExchangeRecord) first).world * -120812359 == client.worldId * -684416369;
                boolean secondHere = ((ExchangeRecord) second).world * -120812359 == client.worldId * -684416369;
                // Only a mismatch decides the order here. When both records are on the current
                // world, or neither is, the scaled-world comparison below settles it, so two local
                // records still sort among themselves.
                if (firstHere != secondHere) {
                    return firstHere ? -1 : 1;
                }
            }
            // Check -98 is not 7, so compareWorlds returns plain -1, 0 or 1 here and the check
            // never throws.
            return compareWorlds(this, (ExchangeRecord) first, (ExchangeRecord) second, (byte) -98);
        } catch (RuntimeException e) {
            // Any RuntimeException, including a ClassCastException when an argument is not an
            // ExchangeRecord, is rethrown through ErrorWrapper.wrapError with this method's label.
            throw ErrorWrapper.wrapError(e, "qb.compare(" + ')');
        }
    }

    /**
     * Drops six static references: four ModelCache3 arrays, BitCodec.buffer and
     * RenderFactory.lookupTable. The int argument is not read. Code reading these fields
     * afterwards sees null until something assigns them again.
     */
    static void clearModelCaches(int unused) {
        try {
            ModelCache3.offsetsY = null;
            ModelCache3.offsetsX = null;
            ModelCache3.sizes = null;
            BitCodec.buffer = null;
            RenderFactory.lookupTable = null;
            ModelCache3.pixelData = null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "qb.au(" + ')');
        }
    }

    /**
     * Returns -1, 0 or 1 from the two scaled worlds and takes no check argument, so it has no
     * throwing case. For example, products of -5 and 3 give -1.
     */
    int compareKeys(ExchangeRecord first, ExchangeRecord second) {
        // Both sides go through the same int multiplication, so equal stored worlds always compare
        // equal. Overflow wraps the same way on both sides.
        return first.world * -120812359 < second.world * -120812359 ? -1 : (first.world * -120812359 == second.world * -120812359 ? 0 : 1);
    }

    /**
     * Uses the same expression as compareKeys, so both return the same result for the same pair.
     */
    int compareKeysAlt(ExchangeRecord first, ExchangeRecord second) {
        return first.world * -120812359 < second.world * -120812359 ? -1 : (first.world * -120812359 == second.world * -120812359 ? 0 : 1);
    }

    /**
     * Check -119 is not 7, so this returns the plain -1/0/1 ordering from compareWorlds.
     */
    public int compareKeyA(Object first, Object second) {
        return compareWorlds(this, (ExchangeRecord) first, (ExchangeRecord) second, (byte) -119);
    }

    /**
     * Check 45 is not 7, so this gives the same result as compareKeyA.
     */
    public int compareKeyB(Object first, Object second) {
        return compareWorlds(this, (ExchangeRecord) first, (ExchangeRecord) second, (byte) 45);
    }

    /**
     * Check 50 is not 7, so this gives the same result as compareKeyA.
     */
    public int compareKeyC(Object first, Object second) {
        return compareWorlds(this, (ExchangeRecord) first, (ExchangeRecord) second, (byte) 50);
    }

    /**
     * For a non-null holder this is Object.equals, true only when other is the same instance.
     */
    public static boolean equalsViaBase(ComparatorRegistryHolder holder, Object other) {
        return holder == null ? holder.equalsBase(other) : holder.superEquals(other);
    }

    @Override
    public boolean equals(Object other) {
        try {
            // The superclass is Object, so this is identity equality. The try only adds the
            // labelled wrap.
            return super.equals(other);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "qb.equals(" + ')');
        }
    }

    /**
     * Returns -1, 0 or 1 by scaled world. A check of 7 throws when the first world is less than or
     * equal to the second, and the exception leaves wrapped. A larger first world returns 1
     * whatever the check is.
     */
    int compareWithFlag(ExchangeRecord first, ExchangeRecord second, byte check) {
        try {
            int result;
            if (first.world * -120812359 < second.world * -120812359) {
                if (check == 7) {
                    throw new IllegalStateException();
                }
                result = -1;
            } else if (first.world * -120812359 == second.world * -120812359) {
                if (check == 7) {
                    throw new IllegalStateException();
                }
                result = 0;
            } else {
                result = 1;
            }
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "qb.ac(" + ')');
        }
    }

    /**
     * Check -6 is not 7, so this gives the same result as compareKeyA.
     */
    public int compareKeyD(Object first, Object second) {
        return compareWorlds(this, (ExchangeRecord) first, (ExchangeRecord) second, (byte) -6);
    }

    /**
     * Identity equality inherited from Object.
     */
    public boolean equalsBase(Object other) {
        return super.equals(other);
    }

    // Positions the entity inside its parent according to its horizontal and vertical alignment modes
    static void layoutEntity(SceneEntity entity, int parentWidth, int parentHeight, int check) {
        try {
            // Horizontal mode 0 uses the scaled widthRatio alone as x, whatever the parent and
            // entity widths are.
            if (-1509336865 * entity.horizontalMode == 0) {
                // With check at 402152067 or above, modes 0, 3 and 4 throw here before x changes,
                // and the throw is wrapped below.
                if (check >= 402152067) {
                    throw new IllegalStateException();
                }
                entity.xPos = entity.widthRatio * 195121679;
                entity.invalidateX(-1);
            } else if (1 == -1509336865 * entity.horizontalMode) {
                // Mode 1 centres the entity and adds the offset. With parentWidth 512, a width
                // product of 100 and an offset product of 10, x is (512 - 100) / 2 + 10 = 216. The
                // /2 truncates, so a gap of 411 gives 205.
                entity.xPos = ((parentWidth - 627778459 * entity.width) / 2 + entity.widthRatio * 1664086591) * -140047311;
                entity.invalidateX(-1);
            } else if (2 == -1509336865 * entity.horizontalMode) {
                // Mode 2 right-aligns the entity and subtracts the offset from the right edge: 512
                // - 100 - 10 = 402.
                entity.xPos = -140047311 * (parentWidth - 627778459 * entity.width - entity.widthRatio * 1664086591);
                entity.invalidateX(-1);
            } else if (3 == entity.horizontalMode * -1509336865) {
                if (check >= 402152067) {
                    throw new IllegalStateException();
                }
                // Mode 3 treats the ratio as a fraction of 16384 of the parent. A ratio product of
                // 8192 with parentWidth 512 gives 512 * 8192 >> 14 = 256. The product is formed in
                // int before the shift, so very large values wrap.
                entity.xPos = -140047311 * (parentWidth * (1664086591 * entity.widthRatio) >> 14);
                entity.invalidateX(-1);
            } else if (4 == -1509336865 * entity.horizontalMode) {
                if (check >= 402152067) {
                    throw new IllegalStateException();
                }
                // Mode 4 adds that proportional offset to the centred position: (512 - 100) / 2 +
                // 256 = 462.
                entity.xPos = -140047311 * ((parentWidth - 627778459 * entity.width) / 2 + (parentWidth * (1664086591 * entity.widthRatio) >> 14));
                entity.invalidateX(-1);
            } else {
                // Any other mode value, negatives included, right-aligns with the proportional
                // offset: 512 - 100 - 256 = 156.
                entity.xPos = (parentWidth - 627778459 * entity.width - (1664086591 * entity.widthRatio * parentWidth >> 14)) * -140047311;
                entity.invalidateX(-1);
            }

            // The vertical modes mirror the horizontal ones using parentHeight, height and
            // heightRatio. A throwing check in vertical modes 0 to 3 stops here after x has
            // already been written.
            if (838279891 * entity.verticalMode == 0) {
                if (check >= 402152067) {
                    throw new IllegalStateException();
                }
                entity.yPos = -1431932241 * entity.heightRatio;
                entity.invalidateY(-1);
            } else if (entity.verticalMode * 838279891 == 1) {
                if (check >= 402152067) {
                    throw new IllegalStateException();
                }
                entity.yPos = ((parentHeight - entity.height * -453512179) / 2 + -769634857 * entity.heightRatio) * 382072553;
                entity.invalidateY(-1);
            } else if (entity.verticalMode * 838279891 == 2) {
                if (check >= 402152067) {
                    throw new IllegalStateException();
                }
                entity.yPos = 382072553 * (parentHeight - entity.height * -453512179 - -769634857 * entity.heightRatio);
                entity.invalidateY(-1);
            } else if (entity.verticalMode * 838279891 == 3) {
                if (check >= 402152067) {
                    throw new IllegalStateException();
                }
                entity.yPos = (parentHeight * (-769634857 * entity.heightRatio) >> 14) * 382072553;
                entity.invalidateY(-1);
            } else if (4 == 838279891 * entity.verticalMode) {
                // In vertical mode 4 a high check returns quietly instead of throwing. The new x
                // stays and y is left as it was.
                if (check >= 402152067) {
                    return;
                }
                entity.yPos = ((entity.heightRatio * -769634857 * parentHeight >> 14) + (parentHeight - entity.height * -453512179) / 2) * 382072553;
                entity.invalidateY(-1);
            } else {
                entity.yPos = (parentHeight - entity.height * -453512179 - (entity.heightRatio * -769634857 * parentHeight >> 14)) * 382072553;
                entity.invalidateY(-1);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "qb.mh(" + ')');
        }
    }

    /**
     * Adds this player's rows to the right-click menu. It does nothing when the target can't render,
     * when the target is the local player, or when the menu already holds 400 or more rows.
     */
    static final void appendPlayerOptions(Player target, int identifier, int param0, int param1, int worldViewId, int unused) {
        // This runs before the try, so an exception from Geometry.canRender is not wrapped with
        // this method's label.
        if (!Geometry.canRender(target, false)) {
            return;
        }
        // Opaque guard value; the comparisons against it never trigger
        int guard = 1939304325;

        try {
            // The local player is recognised by comparing scaled indices, not references. The
            // 400-row limit is tested once, before any rows are added.
            if (1648241705 * client.localPlayerIndex != target.index * 320285063 && -1440796611 * client.menu.count < 400) {
                String text;
                // A zero skill level selects the combat form. It joins parts[0] and parts[1], a
                // colour chosen by comparing the target's and the local player's combat levels,
                // then the combat prefix and level. Otherwise the skill prefix and level are used,
                // with no colour.
                if (target.skillLevel * 1922178483 == 0) {
                    if (guard <= 1538670469) {
                        return;
                    }

                    text = target.parts[0] + target.separator + target.parts[1] + ScriptDefinition.colorForDelta(target.combatLevel * -202119725, -202119725 * LocalPlayer.localPlayer.combatLevel, (byte) -108) + " " + PlayerInfo.tagOpen + StringTable.combatLevelPrefix + -202119725 * target.combatLevel + PlayerInfo.tagClose + target.parts[2];
                } else {
                    text = target.parts[0] + target.separator + target.parts[1] + " " + PlayerInfo.tagOpen + StringTable.skillLevelPrefix + 1922178483 * target.skillLevel + PlayerInfo.tagClose + target.parts[2];
                }

                // Item selection state 1 gives a single entry with priority 14. A pending target gives one
                // priority-15 entry, and only when bit 8 of pendingMode is set. Otherwise each of
                // the eight title slots is considered.
                if (628085671 * client.itemSelectionState == 1) {
                    if (guard <= 1538670469) {
                        throw new IllegalStateException();
                    }

                    SpotAnimation.addMenuEntry(StringTable.useText, client.selectedItemName + " " + PlayerInfo.tagSeparator + " " + ColorTag.toColorTag(16777215, (byte) 82) + text, 14, identifier, param0, param1, -1, false, worldViewId, 1393368946);
                } else if (client.hasPendingAction) {
                    if (guard <= 1538670469) {
                        throw new IllegalStateException();
                    }

                    if (8 == (249993291 * TaskQueue.pendingMode & 8)) {
                        if (guard <= 1538670469) {
                            return;
                        }

                        SpotAnimation.addMenuEntry(client.menuDescription, client.menuTarget + " " + PlayerInfo.tagSeparator + " " + ColorTag.toColorTag(16777215, (byte) 30) + text, 15, identifier, param0, param1, -1, false, worldViewId, -560770575);
                    }
                } else {
                    for (int index = 7; index >= 0; --index) {
                        if (guard <= 1538670469) {
                            throw new IllegalStateException();
                        }

                        if (client.chatTitles[index] != null) {
                            int priority;
                            resolvePriority:
                            {
                                priority = 0;
                                // The slot whose title matches StringTable.clanFilter, ignoring
                                // case, starts at 0. Screen mode can raise it to 2000: MODE_ONE
                                // always does, and MODE_ZERO does only when the target's level is
                                // higher than the local player's.
                                if (client.chatTitles[index].equalsIgnoreCase(StringTable.clanFilter)) {
                                    if (guard <= 1538670469) {
                                        return;
                                    }

                                    if (ScreenMode.MODE_THREE == client.screenMode) {
                                        if (guard <= 1538670469) {
                                            throw new IllegalStateException();
                                        }
                                        // MODE_THREE skips this slot entirely: continue moves to
                                        // the next index and no row is added for it.
                                        continue;
                                    }

                                    if (client.screenMode != ScreenMode.MODE_ONE) {
                                        if (guard <= 1538670469) {
                                            throw new IllegalStateException();
                                        }

                                        if (client.screenMode == ScreenMode.MODE_ZERO) {
                                            if (guard <= 1538670469) {
                                                throw new IllegalStateException();
                                            }

                                            if (-202119725 * target.level > LocalPlayer.localPlayer.level * -202119725) {
                                                if (guard <= 1538670469) {
                                                    throw new IllegalStateException();
                                                }

                                                priority = 2000;
                                            }
                                        }
                                    } else {
                                        priority = 2000;
                                    }

                                    // When both players have a non-zero team, the team alone
                                    // decides. The same team gives 2000 and different teams give
                                    // 0, overriding the screen-mode result. For example, MODE_ONE
                                    // with teams 5 and 6 ends at 0.
                                    if (147785083 * LocalPlayer.localPlayer.team != 0) {
                                        if (guard <= 1538670469) {
                                            return;
                                        }

                                        if (147785083 * target.team != 0) {
                                            if (147785083 * LocalPlayer.localPlayer.team == target.team * 147785083) {
                                                if (guard <= 1538670469) {
                                                    throw new IllegalStateException();
                                                }

                                                priority = 2000;
                                                // Leaving the labelled block skips the MODE_FOUR
                                                // target check below.
                                                break resolvePriority;
                                            }

                                            priority = 0;
                                            break resolvePriority;
                                        }
                                    }

                                    // This is reached only when one of the two teams is 0. In
                                    // MODE_FOUR, a target for which isTarget holds gets 2000.
                                    if (ScreenMode.MODE_FOUR == client.screenMode) {
                                        if (guard <= 1538670469) {
                                            throw new IllegalStateException();
                                        }

                                        if (target.isTarget(439617496)) {
                                            if (guard <= 1538670469) {
                                                throw new IllegalStateException();
                                            }

                                            priority = 2000;
                                        }
                                    }
                                } else if (client.chatVisible[index]) {
                                    if (guard <= 1538670469) {
                                        return;
                                    }

                                    priority = 2000;
                                }
                            }

                            int unusedOffset = 0;
                            // The slot's offset is added after the block. So 2000 with an offset
                            // of 7 becomes 2007, and a slot that was not raised gets the offset
                            // alone.
                            priority += client.chatOffsets[index];
                            SpotAnimation.addMenuEntry(client.chatTitles[index], ColorTag.toColorTag(16777215, (byte) 34) + text, priority, identifier, param0, param1, -1, false, worldViewId, 713271043);
                        }
                    }
                }

                // Only the first "Walk here" row (type 23) gets the player as its target, and the
                // method returns at once. Later type-23 rows keep their old text.
                for (int index = 0; index < -1440796611 * client.menu.count; ++index) {
                    if (guard <= 1538670469) {
                        throw new IllegalStateException();
                    }

                    if (client.menu.types[index] == 23) {
                        if (guard <= 1538670469) {
                            return;
                        }

                        client.menu.targets[index] = ColorTag.toColorTag(16777215, (byte) 53) + text;
                        return;
                    }
                }

            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "qb.lc(" + ')');
        }
    }

    public static boolean equalsStatic(ComparatorRegistryHolder holder, Object other) {
        return holder == null ? holder.equals(other) : holder.superEquals(other);
    }

    public static boolean equalsChecked(ComparatorRegistryHolder holder, Object other) {
        return holder == null ? holder.equals(other) : holder.superEquals(other);
    }

    /**
     * Shared body of the compare entry points. It orders by scaled world, and a check of 7 throws
     * on less-or-equal, just as compareWithFlag does.
     */
    public static int compareWorlds(ComparatorRegistryHolder holder, ExchangeRecord first, ExchangeRecord second, byte check) {
        if (holder == null) {
            holder.compareWithFlag(first, first, check);
        }

        // The result depends only on first, second and check. Holder plays no part in it.
        try {
            int result;
            if (first.world * -120812359 < second.world * -120812359) {
                if (check == 7) {
                    throw new IllegalStateException();
                }
                result = -1;
            } else if (first.world * -120812359 == second.world * -120812359) {
                if (check == 7) {
                    throw new IllegalStateException();
                }
                result = 0;
            } else {
                result = 1;
            }
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "qb.ac(" + ')');
        }
    }

    public static int getHeight(WorldMapArea area) {
        // Returns the height field multiplied by 1085922907 in int arithmetic. No other state is
        // read.
        return area.height * 1085922907;
    }

    /**
     * Identity comparison from Object. Being private, it is reached from outside only through this
     * class's static helpers.
     */
    private boolean superEquals(Object other) {
        return super.equals(other);
    }
}
