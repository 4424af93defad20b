/*
 * Script-interpreter helpers and login-world selection. execute handles opcodes 1800 to 1802
 * against an entity chosen by the alternate flag and reads or writes Interpreter's int and string
 * stacks through their shared counters. It returns 1 when the opcode was handled and 2 to let
 * another handler try. selectWorld copies a world's settings into client state, reloads the title
 * logo when the world type changes, derives two port-like values, and calls client.refreshLogin
 * once everything is stored. The pack and offset helpers are plain integer arithmetic.
 */
package unnamed;

public class ScriptOps {
   static final int FLAG_A = -2;
   public static final int FLAG_B = 16;
   public static final int FLAG_C = 8;
   public static final int FLAG_D = -3;

   static int execute(int opcode, OpcodeContext context, boolean alternate, byte guard) {
      try {
         SceneEntity source;
         // The alternate flag picks GeSearch.searchState as the source entity; otherwise
         // AnimationDef.scriptContext is used.
         if(alternate) {
            if(guard >= 2) {
               throw new IllegalStateException();
            }

            source = GeSearch.searchState;
         } else {
            source = AnimationDef.scriptContext;
         }

         if(1800 == opcode) {
            if(guard >= 2) {
               throw new IllegalStateException();
            } else {
               // Opcode 1800 moves the int stack counter and writes the formatted flags of the
               // source into the resulting slot minus one.
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = Strings.format(StartSongTask.resolveFlags(source, 349391694), 1556374901);
               return 1;
            }
         } else {
            int index;
            if(opcode == 1801) {
               if(guard >= 2) {
                  throw new IllegalStateException();
               } else {
                  // The value read from the int stack is 1-based, so a script value of 1 selects
                  // options[0].
                  index = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] - 1;
                  if(source.options != null) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     if(index < source.options.length && source.options[index] != null) {
                        Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = source.options[index];
                        return 1;
                     }
                  }

                  // A null options array, an index at or past its end, or a null entry all store
                  // an empty string instead.
                  Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = "";
                  return 1;
               }
            } else if(opcode == 1802) {
               if(guard >= 2) {
                  throw new IllegalStateException();
               } else {
                  if(source.text == null) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     // Opcode 1802 stores the source text, or an empty string when it is null, so
                     // the string stack position changes either way.
                     Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = "";
                  } else {
                     Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = source.text;
                  }

                  return 1;
               }
            } else {
               // Returning 2 tells the caller this opcode is not handled here.
               return 2;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "pk.ap(" + ')');
      }
   }

   public static int pack(int high, int low) {
      // Puts high above an 8-bit low part, for example pack(3, 5) = 3·256 + 5 = 773. A low value
      // above 255 spills into the high bits.
      return (high << 8) + low;
   }

   public static int packSigned(int high, int low) {
      return (high << 8) + low;
   }

   public static int offset(int value) {
      // Shifts the value down by 512, for example 600 becomes 88.
      return -512 + value;
   }

   public static int offsetAlt(int value) {
      return -512 + value;
   }

   public static void finishAll(Widget widget) {
      if(widget == null) {
         widget.isReady();
      }

      WidgetGroup.root.refresh();
   }

   public static String getName(Session session) {
      return session.profile.displayName;
   }

   ScriptOps() throws Throwable {
      throw new Error();
   }

   public static int offsetNeg(int value) {
      return -512 + value;
   }

   static void selectWorld(FlagHolder world, int guard) {
      try {
         boolean enabled;
         // The world's members flag is stored (client.loginSeq, TitleSetting.enabled) only when it has changed.
         if(world.readInt(1855892576) != client.loginSeq) {
            if(guard >= 2094838296) {
               // When the guard is at least 2094838296 and the sequence differs, only the login
               // refresh runs and nothing else is applied.
               client.refreshLogin();
               return;
            }

            client.loginSeq = world.readInt(1609644200);
            enabled = world.readInt(1700737564) != 0;
            if(TitleSetting.enabled != enabled) {
               if(guard >= 2094838296) {
                  throw new IllegalStateException();
               }

               // Refresh.reset runs before the new flag is stored, and only when the flag actually
               // flips.
               Refresh.reset(1079102644);
               TitleSetting.enabled = enabled;
            }
         }

         // The logo is reloaded only when the world's type mask differs from the stored
         // loginFlags. The flag tests run in a fixed order (deadman, seasonal, speedrun,
         // user-generated), so the first bit found wins and a mask with none of them gets the
         // default logo.
         if(-642744033 * world.typeMask != 348752371 * client.loginFlags) {
            CachedArchive archive = Pathfinder.spriteArchive;
            int flags = -642744033 * world.typeMask;
            if((flags & Flags2.deadmanFlag.mapIndex(2008032302)) != 0) {
               if(guard >= 2094838296) {
                  throw new IllegalStateException();
               }

               LogoSettings.logo = SpriteLoader.loadSprite(archive, "logo_deadman_mode", "", 111434801);
            } else if((flags & Flags2.seasonalFlag.mapIndex(-1790022174)) != 0) {
               LogoSettings.logo = SpriteLoader.loadSprite(archive, "logo_seasonal_mode", "", 1718739458);
            } else if((flags & Flags2.speedrunFlag.mapIndex(-1160014859)) != 0) {
               if(guard >= 2094838296) {
                  throw new IllegalStateException();
               }

               LogoSettings.logo = SpriteLoader.loadSprite(archive, "logo_speedrunning", "", -1093717045);
            } else if((flags & Flags2.ugcFlag.mapIndex(-489748345)) != 0) {
               if(guard >= 2094838296) {
                  throw new IllegalStateException();
               }

               LogoSettings.logo = SpriteLoader.loadSprite(archive, "logo_ugc_world", "", 274316768);
            } else {
               LogoSettings.logo = SpriteLoader.loadSprite(archive, "logo", "", 1714807702);
            }
         }

         // These fields are stored before the derived values below, and they become the new
         // loginFlags that the next call compares against.
         Settings2.lobbyMode = world.activity;
         client.worldId = -887750297 * world.id;
         client.loginFlags = world.typeMask * -1891800283;
         LoginSession.host = world.address;
         int primary;
         // With member level zero, fixed values are used; otherwise each value is offset by the
         // world id.
         if(1539473995 * client.memberLevel == 0) {
            if(guard >= 2094838296) {
               throw new IllegalStateException();
            }

            // For example, with a nonzero member level and world id 301, primary becomes 40301 and
            // secondary becomes 50301.
            primary = 43594;
         } else {
            primary = 672790153 * world.id + 40000;
         }

         Flags.timeoutA = primary * 60696765;
         int secondary;
         if(0 == client.memberLevel * 1539473995) {
            if(guard >= 2094838296) {
               throw new IllegalStateException();
            }

            secondary = 443;
         } else {
            secondary = 50000 + world.id * 672790153;
         }

         Layout.timeoutB = secondary * 1180040241;
         // timeoutC is copied from timeoutA, so it must be assigned after timeoutA.
         Scroll.timeoutC = Flags.timeoutA * 1384991069;
         // The refresh comes last so that it sees every value set above.
         client.refreshLogin();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "pk.an(" + ')');
      }
   }
}
