/*
 * Declares a timed movement of a point, plus one static helper that builds an NPC's menu entries.
 * In PathInterpolator, the subclass shown, setup or an init method fills a start and end point
 * from an origin and a StateHolder, and the step-style methods then write the current position
 * into a Buffer3 and report whether the movement has finished. The public start, moveByFraction
 * and stepInterpolation methods forward to the abstract setup and stepAndCheck, each with a fixed
 * or converted argument. The offset methods shift a movement that is already under way. The menu
 * helper reads shared client, local player and menu state and appends its entries through
 * SpotAnimation.addMenuEntry.
 */
package unnamed;

public abstract class Interpolator {
   public static final int DEFAULT_SIZE = 128;
   static final int DEFAULT_WIDTH = 118;

   /**
    * Writes the position for the given cycle into point and returns true once the movement is
    * complete. PathInterpolator also throws IllegalStateException when exclusiveMax is 165946819
    * or more, so callers pass smaller values.
    */
   abstract boolean stepAndCheck(Buffer3 point, int cycle, int angle, int exclusiveMax);

   public void start(Buffer3 origin, StateHolder holder, int cycle) {
      // The last argument is fixed here. PathInterpolator.setup never reads it, so start leaves
      // the same state as the init methods.
      this.setup(origin, holder, cycle, 197571129);
   }

   /**
    * In PathInterpolator, initLinear, initFixed, initDefault and setup copy the same points and
    * compute the same times. Choosing one over another changes nothing there.
    */
   abstract void initLinear(Buffer3 origin, StateHolder holder, int cycle);

   abstract void setup(Buffer3 origin, StateHolder holder, int cycle, int exclusiveMax);

   public boolean moveByFraction(Buffer3 point, float progress, int angle) {
      // The float is cast to an int and used as a cycle, so it is truncated toward zero: 2.7
      // becomes 2 and -0.5 becomes 0. PathInterpolator overrides this method to keep the fraction.
      return this.stepInterpolation(point, (int)progress, angle);
   }

   /**
    * Adds the entity's menu entries, each through SpotAnimation.addMenuEntry with text, an opcode and
    * the entry's index, x, y and tag. An entity that is not visible gets none.
    */
   static final void addPlayerMenuEntries(Npc entity, int index, int x, int y, int tag, int exclusiveMax) {
      if (Geometry.isVisible(entity, false)) {
         int guard = 177680760;

         try {
            Helpers definition = entity.definition;
            // Once the menu count reaches 400, this entity adds nothing, so a full menu is left as
            // it is.
            if (-1440796611 * client.menu.count >= 400) {
               if (guard == 1637753537) {
                  throw new IllegalStateException();
               }

               return;
            }

            // Definitions with variants are first resolved through Helpers.transform. A null
            // result means no definition applies, and the entity gets no entries.
            if (null != definition.variants) {
               definition = Helpers.transform(definition, -5825601);
            }

            if (definition == null) {
               if (guard == 1637753537) {
                  throw new IllegalStateException();
               }

               return;
            }

            // Non-interactable definitions produce no entries at all, not even examine.
            if (!definition.interactable) {
               return;
            }

            // Restricted definitions only get entries when the given index matches
            // client.allowedIndex.
            if (definition.restricted && index != -1136098443 * client.allowedIndex) {
               if (guard == 1637753537) {
                  throw new IllegalStateException();
               }

               return;
            }

            String name = entity.getDisplayName((byte)-119);
            // The level suffix needs both a nonzero definition level and a nonzero levelOverride.
            // An override of -1 falls back to the definition level, and any other override is
            // shown as is.
            if (0 != -1814967157 * definition.level) {
               if (guard == 1637753537) {
                  return;
               }

               if (0 != -566924997 * entity.levelOverride) {
                  if (guard == 1637753537) {
                     return;
                  }

                  int level;
                  if (entity.levelOverride * -566924997 != -1) {
                     if (guard == 1637753537) {
                        throw new IllegalStateException();
                     }

                     level = entity.levelOverride * -566924997;
                  } else {
                     level = -1814967157 * definition.level;
                  }

                  String baseName = name;
                  // colour the level by its difference to the local player's
                  int difference = LocalPlayer.localPlayer.combatLevel * -202119725 - level;
                  String color;
                  // The negative bands are checked from the lowest up, then the positive bands
                  // from the highest down, and zero comes last. For example, a local level of 50
                  // against 56 gives -6, which fails < -6 and matches < -3. Against 40 it gives
                  // 10, which matches > 9.
                  if (difference < -9) {
                     if (guard == 1637753537) {
                        throw new IllegalStateException();
                     }

                     color = ColorTag.toColorTag(16711680, (byte)6);
                  } else if (difference < -6) {
                     if (guard == 1637753537) {
                        throw new IllegalStateException();
                     }

                     color = ColorTag.toColorTag(16723968, (byte)19);
                  } else if (difference < -3) {
                     color = ColorTag.toColorTag(16740352, (byte)85);
                  } else if (difference < 0) {
                     color = ColorTag.toColorTag(16756736, (byte)98);
                  } else if (difference > 9) {
                     color = ColorTag.toColorTag(65280, (byte)101);
                  } else if (difference > 6) {
                     if (guard == 1637753537) {
                        return;
                     }

                     color = ColorTag.toColorTag(4259584, (byte)127);
                  } else if (difference > 3) {
                     if (guard == 1637753537) {
                        throw new IllegalStateException();
                     }

                     color = ColorTag.toColorTag(8453888, (byte)14);
                  } else if (difference > 0) {
                     if (guard == 1637753537) {
                        throw new IllegalStateException();
                     }

                     color = ColorTag.toColorTag(12648192, (byte)123);
                  } else {
                     color = ColorTag.toColorTag(16776960, (byte)65);
                  }

                  // The coloured level text follows the plain name, and every entry added below
                  // uses this combined name.
                  name = baseName + color + " " + MenuKeyboardInput.levelPrefix + StringTable.levelText + level + MenuKeyboardInput.levelSuffix;
               }
            }

            // When low-priority entries are enabled, examine (opcode 1003) is added here first.
            // The closing examine below is skipped in that case, so it is not added twice.
            if (definition.lowPriority && client.lowPriorityEnabled) {
               if (guard == 1637753537) {
                  return;
               }

               SpotAnimation.addMenuEntry(
                  StringTable.examineText,
                  ColorTag.toColorTag(16776960, (byte)97) + name,
                  1003,
                  index,
                  x,
                  y,
                  -1,
                  false,
                  tag,
                  872715295
               );
            }

            if (!GameNodeList.initialized) {
               if (guard == 1637753537) {
                  throw new IllegalStateException();
               }

               // With itemSelectionState 1, the only entry added from here is a use-on entry
               // (opcode 7) naming the selected item, and then the method returns.
               if (client.itemSelectionState * 628085671 == 1) {
                  if (guard == 1637753537) {
                     throw new IllegalStateException();
                  }

                  SpotAnimation.addMenuEntry(
                     StringTable.useText,
                     client.selectedItemName + " " + MenuKeyboardInput.targetSeparator + " " + ColorTag.toColorTag(16776960, (byte)47) + name,
                     7,
                     index,
                     x,
                     y,
                     -1,
                     false,
                     tag,
                     -489931663
                  );
                  return;
               }
            }

            if (client.hasPendingAction) {
               if (guard == 1637753537) {
                  throw new IllegalStateException();
               }

               // When GameNodeList.initialized is set, a pending action adds nothing at all.
               if (GameNodeList.initialized) {
                  return;
               }

               if (guard == 1637753537) {
                  throw new IllegalStateException();
               }

               // A spell entry (opcode 8) is added only when bit 2 of pendingMode is set. Either
               // way, nothing else follows while a spell is selected.
               if (2 == (249993291 * TaskQueue.pendingMode & 2)) {
                  if (guard == 1637753537) {
                     throw new IllegalStateException();
                  }

                  SpotAnimation.addMenuEntry(
                     client.menuDescription,
                     client.menuTarget + " " + MenuKeyboardInput.targetSeparator + " " + ColorTag.toColorTag(16776960, (byte)74) + name,
                     8,
                     index,
                     x,
                     y,
                     -1,
                     false,
                     tag,
                     -385183894
                  );
                  return;
               }
            } else {
               int offset;
               // Non-attack actions of a low-priority definition are shifted by 2000 when
               // low-priority entries are enabled. Slot 2 then gets opcode 2011 instead of 11.
               if (definition.lowPriority) {
                  if (guard == 1637753537) {
                     return;
                  }

                  if (client.lowPriorityEnabled) {
                     if (guard == 1637753537) {
                        return;
                     }

                     offset = 2000;
                  } else {
                     offset = 0;
                  }
               } else {
                  offset = 0;
               }

               String[] actions = definition.actions;
               int slot;
               if (actions != null) {
                  // The first pass walks slots 4 down to 0 and adds each visible, non-null action
                  // that is not the attack text. Attack actions wait for the second pass, so they
                  // are added after all the others.
                  for(slot = 4; slot >= 0; --slot) {
                     if (guard == 1637753537) {
                        throw new IllegalStateException();
                     }

                     // When GameNodeList.initialized is set, every slot is skipped in both passes,
                     // so no action entries are added.
                     if (GameNodeList.initialized) {
                        continue;
                     }

                     if (guard == 1637753537) {
                        throw new IllegalStateException();
                     }

                     if (Buffer.isActionVisible(entity, slot, 2011028504)
                        && null != actions[slot]) {
                        if (guard == 1637753537) {
                           return;
                        }

                        if (!actions[slot].equalsIgnoreCase(StringTable.attackText)) {
                           if (guard == 1637753537) {
                              throw new IllegalStateException();
                           }

                           // The opcode is 9 plus the slot plus the offset: slot 0 gives 9 and
                           // slot 4 gives 13 when the offset is 0.
                           int opcode = 0;
                           if (0 == slot) {
                              if (guard == 1637753537) {
                                 throw new IllegalStateException();
                              }

                              opcode = offset + 9;
                           }

                           if (slot == 1) {
                              if (guard == 1637753537) {
                                 throw new IllegalStateException();
                              }

                              opcode = offset + 10;
                           }

                           if (slot == 2) {
                              if (guard == 1637753537) {
                                 throw new IllegalStateException();
                              }

                              opcode = 11 + offset;
                           }

                           if (3 == slot) {
                              opcode = 12 + offset;
                           }

                           if (slot == 4) {
                              if (guard == 1637753537) {
                                 return;
                              }

                              opcode = offset + 13;
                           }

                           SpotAnimation.addMenuEntry(
                              actions[slot],
                              ColorTag.toColorTag(16776960, (byte)78) + name,
                              opcode,
                              index,
                              x,
                              y,
                              -1,
                              false,
                              tag,
                              -624510041
                           );
                        }
                     }
                  }
               }

               if (actions != null) {
                  // The second pass adds only actions equal to the attack text, ignoring case.
                  // These use their own priority value instead of the low-priority offset.
                  for(slot = 4; slot >= 0; --slot) {
                     if (guard == 1637753537) {
                        throw new IllegalStateException();
                     }

                     if (GameNodeList.initialized) {
                        continue;
                     }

                     if (guard == 1637753537) {
                        return;
                     }

                     if (!Buffer.isActionVisible(entity, slot, 2011028504)) {
                        if (guard == 1637753537) {
                           throw new IllegalStateException();
                        }

                        continue;
                     }

                     if (null != actions[slot] && actions[slot].equalsIgnoreCase(StringTable.attackText)) {
                        // Priority is 0 in MODE_THREE and 2000 in MODE_ONE. In MODE_ZERO it is
                        // 2000 only when the definition level exceeds the local player's combat
                        // level, and any other mode keeps 0. For example, in MODE_ZERO a level 90
                        // definition against a level 80 player gives slot 1 opcode 2010.
                        int priority = 0;
                        if (ScreenMode.MODE_THREE != client.screenMode) {
                           if (client.screenMode != ScreenMode.MODE_ONE) {
                              if (guard == 1637753537) {
                                 return;
                              }

                              if (client.screenMode == ScreenMode.MODE_ZERO) {
                                 if (guard == 1637753537) {
                                    throw new IllegalStateException();
                                 }

                                 if (-1814967157 * definition.level > LocalPlayer.localPlayer.combatLevel * -202119725) {
                                    if (guard == 1637753537) {
                                       return;
                                    }

                                    priority = 2000;
                                 }
                              }
                           } else {
                              priority = 2000;
                           }

                           int opcode = 0;
                           if (0 == slot) {
                              if (guard == 1637753537) {
                                 throw new IllegalStateException();
                              }

                              opcode = 9 + priority;
                           }

                           if (slot == 1) {
                              if (guard == 1637753537) {
                                 throw new IllegalStateException();
                              }

                              opcode = 10 + priority;
                           }

                           if (slot == 2) {
                              if (guard == 1637753537) {
                                 throw new IllegalStateException();
                              }

                              opcode = priority + 11;
                           }

                           if (3 == slot) {
                              if (guard == 1637753537) {
                                 throw new IllegalStateException();
                              }

                              opcode = priority + 12;
                           }

                           if (4 == slot) {
                              if (guard == 1637753537) {
                                 return;
                              }

                              opcode = 13 + priority;
                           }

                           SpotAnimation.addMenuEntry(
                              actions[slot],
                              ColorTag.toColorTag(16776960, (byte)16) + name,
                              opcode,
                              index,
                              x,
                              y,
                              -1,
                              false,
                              tag,
                              181623690
                           );
                        }
                     }
                  }
               }

               // A low-priority definition with low-priority entries enabled already got its
               // examine entry near the top, so it returns here.
               if (definition.lowPriority) {
                  if (guard == 1637753537) {
                     throw new IllegalStateException();
                  }

                  if (client.lowPriorityEnabled) {
                     return;
                  }

                  if (guard == 1637753537) {
                     throw new IllegalStateException();
                  }
               }

               SpotAnimation.addMenuEntry(
                  StringTable.examineText,
                  ColorTag.toColorTag(16776960, (byte)72) + name,
                  1003,
                  index,
                  x,
                  y,
                  -1,
                  false,
                  tag,
                  -1573345580
               );
            }
         } catch (RuntimeException e) {
            // Any runtime failure in the menu building is rewrapped through ErrorWrapper.wrapError
            // with a fixed tag and rethrown.
            throw ErrorWrapper.wrapError(e, "tt.lk(" + ')');
         }
      }
   }

   /**
    * PathInterpolator gives setBounds, rebase, translate and translateAbsolute the same body: both
    * points are shifted by the offsets, and the times are left alone.
    */
   abstract void setBounds(int offsetX, int offsetY, int guard);

   abstract void initFixed(Buffer3 origin, StateHolder holder, int cycle);

   abstract void initDefault(Buffer3 origin, StateHolder holder, int cycle);

   Interpolator() {
   }

   /**
    * advanceBy, advanceTo and step share stepAndCheck's contract without the extra argument.
    * PathInterpolator gives them the same progress rule.
    */
   abstract boolean advanceBy(Buffer3 point, int cycle, int exclusiveMax);

   abstract boolean advanceTo(Buffer3 point, int cycle, int exclusiveMax);

   abstract void rebase(int offsetX, int offsetY);

   abstract void translate(int offsetX, int offsetY);

   abstract void translateAbsolute(int offsetX, int offsetY);

   public boolean stepInterpolation(Buffer3 interp, int endTime, int angle) {
      // 80300645 is below 165946819, the value at which PathInterpolator.stepAndCheck throws, so
      // that override returns normally here.
      return this.stepAndCheck(interp, endTime, angle, 80300645);
   }

   abstract boolean step(Buffer3 interp, int endTime, int angle);
}
