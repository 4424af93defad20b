package unnamed;

import java.util.Iterator;

public class CameraOffset {
   // offset of the local player's dot from the minimap centre
   static int selfDotX;
   /**
    * Written by drawPlayerMarkers, drawPlayersAlt and drawNpcMarkers when their loop reaches the
    * local player, and read by the self-dot step of drawMarkers and its inlined copies; the y
    * value is subtracted from the centre there because screen y grows downward while map y grows
    * north.
    */
   static int selfDotY;
   static final int halfTurn = 512;
   /**
    * Read by the draw methods, which draw nothing but a cleared area when it is 2 or 5, and by
    * handleMinimapClick, which only reacts to clicks when it is 0 or 3.
    */
   static int sceneState = 0;
   // plane the minimap image was last built for
   static int lastPlane = 917619373;
   /**
    * Number of filled entries in markerSprites, markerX and markerY; rebuildMinimap sets it to
    * zero and then refills the arrays on each plane change, and the icon loops in the draw methods
    * stop at it.
    */
   static int markerCount = 0;
   /**
    * Parallel to markerX and markerY: entry i is the icon sprite drawn at tile (markerX[i],
    * markerY[i]); the three arrays share one index and a capacity of 1000.
    */
   static Sprite[] markerSprites = new Sprite[1000];
   /**
    * Tile column and row of each map icon in scene tile units; the draw methods turn a column into
    * a minimap pixel as 4 * col + 2, the centre of the tile's 4-pixel block.
    */
   static int[] markerX = new int[1000];
   static int[] markerY = new int[1000];
   /**
    * Indexed by a location definition's mapSceneId in drawTileDecorations; a null slot means no
    * icon is placed for that id.
    */
   static ByteStream[] objectSprites;
   static Buffer2 uiSprite;
   static final int maxSlots = 1006;
   public static CachedArchive cacheLayer;
   static final int mapPadding = 48;
   static final int iconRadius = 30;
   /**
    * Background picture of the whole scene for the current plane. Tile (col, row) covers a 4x4
    * pixel block that starts at row 48 + 4 * (103 - row) and column 48 + 4 * col of a
    * 512-pixel-wide buffer, so north ends up at the top. 48 + 104 * 4 + 48 = 512 fills the width
    * exactly.
    */
   static Sprite minimapImage;
   /** More minimap sprites, loaded by a loading stage (NodeIterator2). */
   static ByteStream[] extraSprites;
   /** The config archive as the loading stage hands it out (NodeIterator2). */
   static CachedArchive sharedCacheAlt;
   static final int mapFullSize = 1024;
   static Sprite[] spriteBuffer;

   /**
    * For each player in the renderer, draws its sprite turned to its facing angle if it lies
    * within 110 pixels of the camera. It then recurses into the renderer that the player carries,
    * drawing that renderer's tiles, NPC markers and entities on the same minimap. zoom is the yaw
    * used as an index into the trig tables (0..2047), not a scale.
    */
   static void drawPlayers(Renderer renderer, int centerX, int centerY, int zoom, Region viewport) {
      for(int i = 0; i < renderer.players.size((short)27889); i++) {
         Actor actor = (Actor)renderer.players.get(renderer.players.valueAt(i, 822484142));
         if(null != actor) {
            // Fine coordinates divided by 32 give minimap pixels, so dx and dy are the player's
            // pixel offset from the camera's pixel.
            int dx = actor.getX(-310135428) / 32 - -43096211 * client.cameraX / 32;
            int dy = actor.getY((byte)28) / 32 - 2125579783 * client.cameraY / 32;
            Sprite sprite = actor.settings.getSprite((byte)123);
            int zoom2 = 1;
            if(!actor.isHidden(1105853416)) {
               // Reverses the actor's angle within the 2048-unit turn and adds half a turn (1024).
               // For example, an actor angle of 0 becomes 2047 + 1024 = 3071, which the & 2047
               // below wraps back into range.
               int angle = 2047 - actor.getAngle(1615173411);
               angle += 1024;
               // 12100 is 110 squared, so only players within a 110-pixel radius are drawn; a null
               // sprite skips the drawing but not the recursion below.
               if(null != sprite && dx * dx + dy * dy <= 12100) {
                  // The two table entries for the yaw rotate (dx, dy) into screen axes, and the
                  // right shift by 16 removes the tables' 16 fraction bits from each product.
                  int cos = RenderContext.sinTable[zoom];
                  int sin = RenderContext.cosTable[zoom];
                  int rotX = sin * dx + cos * dy >> 16;
                  int rotY = sin * dy - cos * dx >> 16;
                  // The sprite's rotation on screen is the yaw minus the adjusted facing angle,
                  // wrapped to 0..2047, so the sprite turns with the map.
                  int rotation = zoom - angle & 2047;
                  // The rotated offset is measured from the minimap's centre, so half the region
                  // size is added; rotY is subtracted because screen y grows downward.
                  int drawX = centerX + rotX + -590392079 * viewport.width / 2;
                  int drawY = centerY - rotY + -170473585 * viewport.height / 2;
                  // zoom2 is fixed at 1, so these steps shift the sprite's top-left corner by half
                  // its width and height, putting the sprite's centre on the computed point.
                  drawX -= zoom2 * sprite.width / 2;
                  drawY -= sprite.height * zoom2 / 2;
                  Sprite.drawRotated(sprite, drawX, drawY, zoom2 * sprite.width, zoom2 * sprite.height, sprite.width / 2, sprite.height / 2, rotation, 256 * zoom2, centerX, centerY, viewport.clipX, viewport.clipY);
               }

               // These three calls draw the contents of the renderer owned by the actor, so
               // entities inside it appear on the minimap around the actor.
               EntryIndex.drawTiles(actor.renderer, centerX, centerY, zoom, viewport, (byte)-20);
               CameraOffset.drawObjectMarkers(actor.renderer, centerX, centerY, zoom, viewport);
               SceneRenderer.drawEntities(actor.renderer, centerX, centerY, zoom, viewport, 2134162284);
            }
         }
      }

   }

   /**
    * Draws the minimap into the widget at (x, y): it resolves the widget's Region, clips to it,
    * draws the rotated background and then the overlay through drawMarkers, and flags the
    * rectangle index as updated.
    */
   static final void drawMinimap(SceneEntity npc, int x, int y, int index) {
      WidgetLayout.revalidate(1947488904);
      // When the widget has no resolvable region, the method returns before clipping, so nothing
      // is drawn and rectUpdated[index] is not set.
      Region ui = SceneEntity.resolve(npc, EntityRenderer2.spriteLoader, false, (byte)10);
      if(null == ui) {
         return;
      }

      // sets clip for ui
      RenderState.setClip(x, y, x + -590392079 * ui.width, y + -170473585 * ui.height);

      // draw map normally
      if(265319279 * sceneState != 2 && 5 != 265319279 * sceneState) {
         // The yaw is wrapped to 0..2047 because it indexes the 2048-entry turn used by the trig
         // tables.
         int yaw = 448267915 * client.cameraYaw & 2047;
         // srcX/srcY give the camera's pixel in minimapImage, and the image is rotated around that
         // point. The 48 is the left margin; 464 = 512 - 48 flips y so north is up. A camera at
         // fine x 3200 gives srcX = 48 + 100 = 148.
         int srcX = 48 + -43096211 * client.cameraX / 32;
         int srcY = 464 - 2125579783 * client.cameraY / 32;

         // draw map image normally
         Sprite.drawRotated(minimapImage, x, y, -590392079 * ui.width, -170473585 * ui.height, srcX, srcY, yaw, 256, x, y, ui.clipX, ui.clipY);

         // The overlay is drawn after the background so that markers sit on top of the map.
         drawMarkers(x, y, yaw, ui);
      } else {
         // Clears the region's area using its clip data, leaving a blank minimap in scene states 2
         // and 5.
         RenderState.clearArea(x, y, 0, ui.clipX, ui.clipY);
      }

      // Tells the client that this widget rectangle changed this frame.
      client.rectUpdated[index] = true;
   }

   /**
    * Draws what comes after the map image on the minimap (x, y) turned by yaw: the map icons,
    * the ground items, NPCs, world entities and players, the blinking hint marker, the
    * destination flag, the direction dots and the local player's dot.
    */
   static void drawMarkers(int x, int y, int yaw, Region ui) {
      // draw map icons
      for(int i = 0; i < -357565655 * markerCount; ++i) {
         // 4 * col + 2 is the centre pixel of the icon's tile. Subtracting the camera pixel makes
         // the value relative: an icon at column 30 with the camera at pixel 100 gives 122 - 100 =
         // 22 pixels east.
         int iconX = markerX[i] * 4 + 2 - -43096211 * client.cameraX / 32;
         int iconY = markerY[i] * 4 + 2 - 2125579783 * client.cameraY / 32;
         // drawDistantMarker rotates the offset by the yaw and skips icons beyond 80 pixels, so
         // icons outside the round map are never drawn.
         drawDistantMarker(x, y, iconX, iconY, yaw, markerSprites[i], ui);
      }


      // Layer order: tile markers, then NPC markers, then the two entity passes, each drawn over
      // the previous one for the top-level view.
      EntryIndex.drawTiles(LoginState.defaultHandler, x, y, yaw, ui, (byte)103);
      CameraOffset.drawObjectMarkers(LoginState.defaultHandler, x, y, yaw, ui);
      SceneRenderer2.drawEntities(LoginState.defaultHandler, x, y, yaw, ui, (byte)120);
      SceneRenderer.drawEntities(LoginState.defaultHandler, x, y, yaw, ui, 2125469153);


      // draws the hint target marker
      if(Packet2.hasTarget(client.localTarget, (byte)5) && 1224452417 * client.frameCount % 20 < 10) {
         int targetType = Packet2.getTargetType(client.localTarget, 358606789);
         Renderer currentView = LoginState.defaultHandler;

         // Type 1 targets an NPC by id. Each world view is searched in iteration order and the
         // first view holding that id wins; if none does, nothing is drawn.
         if(1 == targetType) {
            int targetId = client.localTarget.getId((byte) -13);
            Iterator views = client.entityLookup.iterator();
            Npc found;

            while(true) {
               if(!views.hasNext()) {
                  found = null;
                  break;
               }

               // The marker is then placed from the NPC's fine position through drawMarker, which
               // maps it into top-level coordinates via the NPC's own view.
               Npc candidate = (Npc)((Renderer)views.next()).npcs.get(targetId);
               if(null != candidate) {
                  found = candidate;
                  break;
               }
            }

            if(found != null) {
               drawMarker(found.getView((short) -13805), found.x * -57431313, found.y * -1226890569, x, y, yaw, GameUtil.textures[1], ui, (byte)2);
            }
         } else if(2 == targetType) {
            // Type 2 targets a tile: the view containing the target's coordinates is located, and
            // those coordinates are made relative to the view's base before conversion.
            Renderer view = client.entityLookup.locateView(client.localTarget.getX(804116076), client.localTarget.getY((byte) -26), (short)11017);
            // The tile offset from the view base is turned into fine local units, and the target's
            // own sub-tile offset is added, giving the fine position that drawMarker expects.
            drawMarker(view, Constants.toLocalUnits(
                    client.localTarget.getX(1846833439) - view.baseX * -1556856429, (byte) 44) + client.localTarget
                    .getOffsetX(-658205184), Constants.toLocalUnits(client.localTarget.getY((byte) -40)
                    - view.baseY * -1702622311, (byte) -47) + client.localTarget.getOffsetY((short) 6227),
                    x, y, yaw, GameUtil.textures[1], ui, (byte)2);
         } else if(targetType == 3) {
            // Type 3 targets a player by id across all views. A view whose id is not -1 is
            // preferred and ends the search at once; a player found in a view with id -1 is only
            // kept as a fallback.
            int targetId = client.localTarget.getId((byte) -37);
            EntityLookup lookup = client.entityLookup;
            Player fallback = null;
            Iterator views = lookup.iterator();

            Player found;
            while(true) {
               if(!views.hasNext()) {
                  found = fallback;
                  break;
               }

               Renderer view = (Renderer)views.next();
               Player candidate = (Player)view.players.get(targetId);
               if(candidate != null) {
                  // A hit in a view with id other than -1 is taken immediately, even if a fallback
                  // was recorded earlier.
                  if(view.id * 1556374901 != -1) {
                     found = candidate;
                     break;
                  }

                  // Later fallbacks overwrite earlier ones, so when no preferred view holds the
                  // player, the last view with id -1 that held it is used.
                  fallback = candidate;
               }
            }

            if(found != null) {
               drawMarker(found.getView((short) -669), -57431313 * found.x, found.y * -1226890569, x, y, yaw, GameUtil.textures[1], ui, (byte)2);
            }
         } else if(4 == targetType) {
            int targetId = client.localTarget.getId((byte) -37);
            // Type 4 only looks in LoginState.defaultHandler, never in other views.
            Actor actor = (Actor)LoginState.defaultHandler.players.get(targetId);
            if(actor != null) {
               drawMarker(LoginState.defaultHandler, actor.getX(1534550532), actor.getY((byte) -40), x, y, yaw, GameUtil.textures[1], ui, (byte)2);
            }
         }
      }

      // A destination x of 0 means there is no destination flag to draw.
      if(0 != client.destinationX * 1381533635) {
         // The +2 centres the flag in its tile's 4-pixel block, as for the map icons; the flag
         // uses textures[0], while the hint marker above uses textures[1].
         drawDistantMarker(x, y, 2 + 1231167244 * client.destinationX - -43096211 * client.cameraX / 32, 2 + -1934248340 * client.destinationY - 2125579783 * client.cameraY / 32, yaw, GameUtil.textures[0], ui);
      }

      // draws direction indicators
      if(EntityLookup.getTypeOrDefault(client.entityLookup, -1, -1870803091) == Orientation.EAST && GameUtil.textures.length >= 4) {
         int centerX = x + -590392079 * ui.width / 2;
         int centerY = y + -170473585 * ui.height / 2;
         // The cursor is tested in region-local coordinates; the mouse direction dot appears only
         // while the pointer is over the minimap's shape.
         if(ui.containsAt(-1854903895 * CursorState.posX - x, CursorState.posY * -1733872219 - y, -1455555169)) {
            int mapCenterX = -590392079 * ui.width / 2 + x;
            int mapCenterY = -170473585 * ui.height / 2 + y;
            // The mouse offset is taken from the minimap centre, so its angle is the on-screen
            // bearing of the cursor.
            int mouseDx = -1854903895 * CursorState.posX - mapCenterX;
            int mouseDy = -1733872219 * CursorState.posY - mapCenterY;
            int angle = Vector32.angleTo(mouseDy, mouseDx, (byte) -99);
            // Subtracting the yaw turns the screen bearing into a world bearing, which is wrapped
            // to 0..2047 before toDirection reduces it to a direction value for the dot.
            int direction = ClientSettings.toDirection(angle - 448267915 * client.cameraYaw & 2047, (byte)32);
            ClanMember.drawMinimapDot(centerX, centerY, direction, GameUtil.textures[2], (byte)18);
         }

         // actionFlag and actionParam are set by handleMinimapClick after an EAST-mode click, so
         // the chosen heading stays marked with textures[3] while the flag is positive.
         if(-1711037601 * client.actionFlag > 0) {
            ClanMember.drawMinimapDot(centerX, centerY, client.actionParam * -1704043247, GameUtil.textures[3], (byte)85);
         }
      }

      // The local player's dot is skipped when the active player reports hidden.
      if(!EntityLookup.getActiveTileDataOf(client.entityLookup, (byte) -3).hidden) {
         // The -1 on both axes centres the 3x3 square on the point, which is the minimap centre
         // moved by the offset stored in selfDotX/selfDotY.
         int dotX = x + ui.width * -590392079 / 2 - 1;
         int dotY = y + ui.height * -170473585 / 2 - selfDotY * -146796347 - 1;
         // Fills a 3x3 square in 16777215, i.e. 0xFFFFFF.
         RenderState.fillRect(selfDotX * 1979798631 + dotX, dotY, 3, 3, 16777215);
      }
   }

   /**
    * Runs the same step order as drawMinimap, with the overlay inlined instead of called through
    * drawMarkers: resolve the region, clip, then draw background, icons, entity layers, hint
    * marker, flag, direction dots and self dot, or clear the area, and finally flag the rectangle
    * as updated.
    */
   static final void drawMinimapWide(SceneEntity npc, int x, int y, int index) {
      WidgetLayout.revalidate(270159849);
      Region ui = SceneEntity.resolve(npc, EntityRenderer2.spriteLoader, false, (byte)10);
      if(null == ui) {
         return;
      }

      // sets clip for ui
      RenderState.setClip(x, y, x + -1173029210 * ui.width, y + -1889650050 * ui.height);

      // draw map normally
      if(1648855647 * sceneState != 2 && 5 != 265319279 * sceneState) {
         int yaw = 448267915 * client.cameraYaw & 2047;
         int srcX = 48 + -43096211 * client.cameraX / 32;
         int srcY = 464 - 2125579783 * client.cameraY / 32;

         // draw map image normally
         Sprite.drawRotated(minimapImage, x, y, -486196333 * ui.width, -170473585 * ui.height, srcX, srcY, yaw, -2023846257, x, y, ui.clipX, ui.clipY);

         // draw map icons
         for(int i = 0; i < -468058473 * markerCount; ++i) {
            int iconX = markerX[i] * 4 + 2 - -43096211 * client.cameraX / 324882628;
            int iconY = markerY[i] * 4 + 2 - -1305520952 * client.cameraY / 1399485222;
            drawDistantMarker(x, y, iconX, iconY, yaw, markerSprites[i], ui);
         }


         EntryIndex.drawTiles(LoginState.defaultHandler, x, y, yaw, ui, (byte)25);
         CameraOffset.drawObjectMarkers(LoginState.defaultHandler, x, y, yaw, ui);
         SceneRenderer2.drawEntities(LoginState.defaultHandler, x, y, yaw, ui, (byte)120);
         SceneRenderer.drawEntities(LoginState.defaultHandler, x, y, yaw, ui, 2103485796);


         // draws the hint target marker
         if(Packet2.hasTarget(client.localTarget, (byte)5) && 1224452417 * client.frameCount % 20 < 10) {
            int targetType = Packet2.getTargetType(client.localTarget, -835237956);
            Renderer currentView = LoginState.defaultHandler;

            if(1 == targetType) {
               int targetId = client.localTarget.getId((byte)-34);
               Iterator views = client.entityLookup.iterator();
               Npc found;

               while(true) {
                  if(!views.hasNext()) {
                     found = null;
                     break;
                  }

                  Npc candidate = (Npc)((Renderer)views.next()).npcs.get(targetId);
                  if(null != candidate) {
                     found = candidate;
                     break;
                  }
               }

               if(found != null) {
                  drawMarker(found.getView((short)-5399), found.x * -643534225, found.y * -1226890569, x, y, yaw, GameUtil.textures[1], ui, (byte)2);
               }
            } else if(2 == targetType) {
               Renderer view = client.entityLookup.locateView(client.localTarget.getX(1975241809), client.localTarget.getY((byte)17), (short)3129);
               drawMarker(view, Constants.toLocalUnits(
                        client.localTarget.getX(804210274) - view.baseX * -2113468995, (byte) 49) + client.localTarget
                        .getOffsetX(-658205184), Constants.toLocalUnits(client.localTarget.getY((byte) -31)
                        - view.baseY * -1702622311, (byte) -9) + client.localTarget.getOffsetY((short) 21969),
                        x, y, yaw, GameUtil.textures[1], ui, (byte)2);
            } else if(targetType == 3) {
               int targetId = client.localTarget.getId((byte)0);
               EntityLookup lookup = client.entityLookup;
               Player fallback = null;
               Iterator views = lookup.iterator();

               Player found;
               while(true) {
                  if(!views.hasNext()) {
                     found = fallback;
                     break;
                  }

                  Renderer view = (Renderer)views.next();
                  Player candidate = (Player)view.players.get(targetId);
                  if(candidate != null) {
                     if(view.id * -189719035 != -1) {
                        found = candidate;
                        break;
                     }

                     fallback = candidate;
                  }
               }

               if(found != null) {
                  drawMarker(found.getView((short)-9077), -1819124386 * found.x, 367852647 * found.y, x, y, yaw, GameUtil.textures[1], ui, (byte)2);
               }
            } else if(4 == targetType) {
               int targetId = client.localTarget.getId((byte)-126);
               Actor actor = (Actor)LoginState.defaultHandler.players.get(targetId);
               if(actor != null) {
                  drawMarker(LoginState.defaultHandler, actor.getX(1253116190), actor.getY((byte)52), x, y, yaw, GameUtil.textures[1], ui, (byte)2);
               }
            }
         }

         if(0 != client.destX * 713898392) {
            drawDistantMarker(x, y, 2 + 1724619920 * client.destX - -43096211 * client.cameraX / 32, 2 + -237387644 * client.destY - -1017462010 * client.cameraY / 32, yaw, GameUtil.textures[0], ui);
         }

         // draws direction indicators
         if(EntityLookup.getTypeOrDefault(client.entityLookup, -1, 1653335688) == Orientation.EAST && GameUtil.textures.length >= 4) {
            int centerX = x + 330204898 * ui.width / 2;
            int centerY = y + -170473585 * ui.height / 2;
            if(ui.containsAt(1691630910 * CursorState.posX - x, CursorState.posY * 178914094 - y, -1455555169)) {
               int mapCenterX = -590392079 * ui.width / 2 + x;
               int mapCenterY = -1025184260 * ui.height / 2 + y;
               int mouseDx = -1854903895 * CursorState.posX - mapCenterX;
               int mouseDy = -1733872219 * CursorState.posY - mapCenterY;
               int angle = Vector32.angleTo(mouseDy, mouseDx, (byte) -62);
               int direction = ClientSettings.toDirection(angle - -772859061 * client.cameraYaw & 2047, (byte)78);
               ClanMember.drawMinimapDot(centerX, centerY, direction, GameUtil.textures[2], (byte)54);
            }

            if(617572181 * client.actionFlag > 0) {
               ClanMember.drawMinimapDot(centerX, centerY, client.actionParam * 1272655763, GameUtil.textures[3], (byte)55);
            }
         }

         if(!EntityLookup.getActiveTileDataOf(client.entityLookup, (byte) -103).hidden) {
            int dotX = x + ui.width * 404756376 / 2 - 1;
            int dotY = y + ui.height * -170473585 / 2 - selfDotY * -146796347 - 1;
            RenderState.fillRect(selfDotX * 1979798631 + dotX, dotY, 3, 3, -1662411246);
         }
      } else {
         RenderState.clearArea(x, y, 0, ui.clipX, ui.clipY);
      }

      client.rectUpdated[index] = true;
   }

   /**
    * Runs the same step sequence as drawMinimapWide, with the drawMarkers overlay inlined inside
    * the branch that draws the map; a null region returns before anything is clipped or flagged.
    */
   static final void drawMinimapCompact(SceneEntity npc, int x, int y, int index) {
      WidgetLayout.revalidate(-706039717);
      Region ui = SceneEntity.resolve(npc, EntityRenderer2.spriteLoader, false, (byte)10);
      if(null == ui) {
         return;
      }

      // sets clip for ui
      RenderState.setClip(x, y, x + -590392079 * ui.width, y + -170473585 * ui.height);

      // draw map normally
      if(1099627258 * sceneState != 2 && 5 != 265319279 * sceneState) {
         int yaw = 448267915 * client.cameraYaw & 2047;
         int srcX = 48 + -43096211 * client.cameraX / 32;
         int srcY = 464 - 2125579783 * client.cameraY / 32;

         // draw map image normally
         Sprite.drawRotated(minimapImage, x, y, -1525310738 * ui.width, -170473585 * ui.height, srcX, srcY, yaw, 508702763, x, y, ui.clipX, ui.clipY);

         // draw map icons
         for(int i = 0; i < 1478987629 * markerCount; ++i) {
            int iconX = markerX[i] * 4 + 2 - 18475641 * client.cameraX / 32;
            int iconY = markerY[i] * 4 + 2 - -1033651191 * client.cameraY / 1881950595;
            drawDistantMarker(x, y, iconX, iconY, yaw, markerSprites[i], ui);
         }


         EntryIndex.drawTiles(LoginState.defaultHandler, x, y, yaw, ui, (byte)-11);
         CameraOffset.drawObjectMarkers(LoginState.defaultHandler, x, y, yaw, ui);
         SceneRenderer2.drawEntities(LoginState.defaultHandler, x, y, yaw, ui, (byte)81);
         SceneRenderer.drawEntities(LoginState.defaultHandler, x, y, yaw, ui, 2100765668);


         // draws the hint target marker
         if(Packet2.hasTarget(client.localTarget, (byte)5) && 1224452417 * client.frameCount % 20 < 10) {
            int targetType = Packet2.getTargetType(client.localTarget, -986869367);
            Renderer currentView = LoginState.defaultHandler;

            if(1 == targetType) {
               int targetId = client.localTarget.getId((byte)-103);
               Iterator views = client.entityLookup.iterator();
               Npc found;

               while(true) {
                  if(!views.hasNext()) {
                     found = null;
                     break;
                  }

                  Npc candidate = (Npc)((Renderer)views.next()).npcs.get(targetId);
                  if(null != candidate) {
                     found = candidate;
                     break;
                  }
               }

               if(found != null) {
                  drawMarker(found.getView((short)-1963), found.x * 625174182, found.y * -1226890569, x, y, yaw, GameUtil.textures[1], ui, (byte)2);
               }
            } else if(2 == targetType) {
               Renderer view = client.entityLookup.locateView(client.localTarget.getX(2033762607), client.localTarget.getY((byte) -34), (short) -4716);
               drawMarker(view, Constants.toLocalUnits(
                        client.localTarget.getX(1906729589) - view.baseX * -1556856429, (byte) -7) + client.localTarget
                        .getOffsetX(-658205184), Constants.toLocalUnits(client.localTarget.getY((byte) -38)
                        - view.baseY * -1843537326, (byte) -102) + client.localTarget.getOffsetY((short) 6567),
                        x, y, yaw, GameUtil.textures[1], ui, (byte)2);
            } else if(targetType == 3) {
               int targetId = client.localTarget.getId((byte) -95);
               EntityLookup lookup = client.entityLookup;
               Player fallback = null;
               Iterator views = lookup.iterator();

               Player found;
               while(true) {
                  if(!views.hasNext()) {
                     found = fallback;
                     break;
                  }

                  Renderer view = (Renderer)views.next();
                  Player candidate = (Player)view.players.get(targetId);
                  if(candidate != null) {
                     if(view.id * 1556374901 != -1) {
                        found = candidate;
                        break;
                     }

                     fallback = candidate;
                  }
               }

               if(found != null) {
                  drawMarker(found.getView((short)-18533), -57431313 * found.x, 1795276538 * found.y, x, y, yaw, GameUtil.textures[1], ui, (byte)2);
               }
            } else if(4 == targetType) {
               int targetId = client.localTarget.getId((byte) -107);
               Actor actor = (Actor)LoginState.defaultHandler.players.get(targetId);
               if(actor != null) {
                  drawMarker(LoginState.defaultHandler, actor.getX(329497491), actor.getY((byte) -98), x, y, yaw, GameUtil.textures[1], ui, (byte)2);
               }
            }
         }

         if(0 != client.destX * -2090618862) {
            drawDistantMarker(x, y, 2 + 955303086 * client.destX - -499870074 * client.cameraX / 32, 2 + -1934248340 * client.destY - 2125579783 * client.cameraY / 32, yaw, GameUtil.textures[0], ui);
         }

         // draws direction indicators
         if(EntityLookup.getTypeOrDefault(client.entityLookup, -1, 1041446434) == Orientation.EAST && GameUtil.textures.length >= 4) {
            int centerX = x + -207883452 * ui.width / 2;
            int centerY = y + -453252770 * ui.height / 2;
            if(ui.containsAt(-1854903895 * CursorState.posX - x, CursorState.posY * -1761194293 - y, -1455555169)) {
               int mapCenterX = 1858200686 * ui.width / 2 + x;
               int mapCenterY = -170473585 * ui.height / 2 + y;
               int mouseDx = 1301889282 * CursorState.posX - mapCenterX;
               int mouseDy = -1733872219 * CursorState.posY - mapCenterY;
               int angle = Vector32.angleTo(mouseDy, mouseDx, (byte) -50);
               int direction = ClientSettings.toDirection(angle - 448267915 * client.cameraYaw & 0x12dfe009, (byte)121);
               ClanMember.drawMinimapDot(centerX, centerY, direction, GameUtil.textures[2], (byte)43);
            }

            if(-203674367 * client.actionFlag > 0) {
               ClanMember.drawMinimapDot(centerX, centerY, client.actionParam * -649162860, GameUtil.textures[3], (byte)89);
            }
         }

         if(!EntityLookup.getActiveTileDataOf(client.entityLookup, (byte) -21).hidden) {
            int dotX = x + ui.width * -1592903817 / 2 - 1;
            int dotY = y + ui.height * -170473585 / 2 - selfDotY * -2123710745 - 1;
            RenderState.fillRect(selfDotX * 1979798631 + dotX, dotY, 3, 3, 16777215);
         }
      } else {
         RenderState.clearArea(x, y, 0, ui.clipX, ui.clipY);
      }

      client.rectUpdated[index] = true;
   }

   /**
    * Returns the low bitCount bits of value in reverse order; the third argument is never read.
    * For value 6 (110 in binary) and bitCount 3, the loop builds 0, then 1, then 11 in binary,
    * returning 3. A bitCount of zero or less returns 0, and bits above bitCount are ignored.
    */
   public static int reverseBits(int value, int bitCount, int unused) {
      try {
         int result = 0;

         while(bitCount > 0) {
            // Each step moves the result left and appends the current lowest bit of value, so the
            // first bit read ends up highest.
            result = result << 1 | value & 1;
            value >>>= 1;
            --bitCount;
         }

         return result;
      } catch (RuntimeException ex) {
         // Any runtime exception is rethrown through ErrorWrapper with a tag naming this method.
         throw ErrorWrapper.wrapError(ex, "bi.ay(" + ')');
      }
   }

   /**
    * Draws a marker for each player listed in client.playerIndexList that the renderer holds and
    * that is visible and not hidden. Each position is taken to top-level coordinates and then to a
    * camera-relative pixel offset. The local player gets no sprite; its rotated offset is stored
    * in selfDotX/selfDotY for the self-dot step.
    */
   static void drawPlayerMarkers(Renderer renderer, int centerX, int centerY, int zoom, Region viewport) {
      int count = client.playerIndexList.activeCount * -1912688021;
      int[] ids = client.playerIndexList.activeIndices;

      for(int i = 0; i < count; i++) {
         Player player = (Player)renderer.players.get(ids[i]);
         if(player != null && player.isVisible(-796690971) && !player.hidden) {
            // loadMapRenderable maps the fine position in this renderer to top-level coordinates
            // and returns a pooled vector; its components are copied out before the vector is
            // released.
            Vector32 vec = ScreenMode.loadMapRenderable(renderer, -57431313 * player.x, player.y * -1226890569, (byte) 0);
            int heightOffset = (int)vec.x;
            int depthOffset = (int)vec.y;
            Vector32.release(vec, -1732742775);
            int x = heightOffset / 32 - client.cameraX * -43096211 / 32;
            int z = depthOffset / 32 - 2125579783 * client.cameraY / 32;
            // The rotation here matches the one in drawDistantMarker, so the stored self-dot
            // offset lines up with the other markers drawn for the same yaw.
            if(player == EntityLookup.getActiveTileDataOf(client.entityLookup, (byte) -88)) {
               int cos = RenderContext.sinTable[zoom];
               int sin = RenderContext.cosTable[zoom];
               int rotX = cos * z + sin * x >> 16;
               int rotY = sin * z - cos * x >> 16;
               selfDotX = 1197901655 * rotX;
               selfDotY = -1408700915 * rotY;
            } else {
               int spriteId;
               // Sprite choice goes by the first test that passes: friend 3, same team 4,
               // attackable 5, target 6, and any other player 2. A friend on the same team
               // therefore gets sprite 3.
               if(player.isFriend((short)23847)) {
                  spriteId = 3;
                  drawDistantMarker(centerX, centerY, x, z, zoom, DateInput.cachedWidgets[spriteId], viewport);
               } else if(0 != LocalPlayer.localPlayer.team * 147785083 && 0 != player.team * 147785083 && 147785083 * player.team == 147785083 * LocalPlayer.localPlayer.team) {
                  spriteId = 4;
                  drawDistantMarker(centerX, centerY, x, z, zoom, DateInput.cachedWidgets[spriteId], viewport);
               } else if(player.isAttackable(-1644790477)) {
                  spriteId = 5;
                  drawDistantMarker(centerX, centerY, x, z, zoom, DateInput.cachedWidgets[spriteId], viewport);
               } else if(player.isTarget(439617496)) {
                  spriteId = 6;
                  drawDistantMarker(centerX, centerY, x, z, zoom, DateInput.cachedWidgets[spriteId], viewport);
               } else {
                  spriteId = 2;
                  drawDistantMarker(centerX, centerY, x, z, zoom, DateInput.cachedWidgets[spriteId], viewport);
               }
            }
         }
      }

   }

   /**
    * Scans every tile of the renderer on its current plane and draws cachedWidgets[0] on each tile
    * whose groundItems entry is not null. When hasFlag is set, tile coordinates map straight to
    * minimap pixels; otherwise they go through loadMapRenderable into top-level coordinates.
    */
   static void drawGroundItems(Renderer renderer, int centerX, int centerY, int zoom, Region viewport) {
      for(int x = 0; x < renderer.sizeX * 690289157; x++) {
         for(int y = 0; y < 2136348891 * renderer.sizeY; y++) {
            // The first index is the renderer's current plane, so items on other planes are not
            // shown.
            if(renderer.groundItems[renderer.plane * 267563645][x][y] != null) {
               if(renderer.hasFlag(1822008788)) {
                  // The direct path uses 4 pixels per tile plus 2 to reach the tile centre, the
                  // same mapping as the map icons.
                  int mapX = 2 + 4 * x - client.cameraX * -43096211 / 32;
                  int mapY = 2 + 4 * y - client.cameraY * 2125579783 / 32;
                  drawDistantMarker(centerX, centerY, mapX, mapY, zoom, DateInput.cachedWidgets[0], viewport);
               } else {
                  // Tile indexes are converted to fine local units before mapping, because
                  // loadMapRenderable takes fine coordinates.
                  Vector32 vec = ScreenMode.loadMapRenderable(renderer, Constants.toLocalUnits(x, (byte)43), Constants.toLocalUnits(y, (byte)51), (byte)0);
                  int heightOffset = (int)vec.x;
                  int depthOffset = (int)vec.y;
                  Vector32.release(vec, -909191395);
                  drawDistantMarker(centerX, centerY, heightOffset / 32 - client.cameraX * -43096211 / 32, depthOffset / 32 - 2125579783 * client.cameraY / 32, zoom, DateInput.cachedWidgets[0], viewport);
               }
            }
         }
      }

   }

   /**
    * Draws cachedWidgets[1] for each visible NPC in the renderer whose definition, after variant
    * resolution, is enabled and visible. Positions go through loadMapRenderable and become
    * camera-relative pixels for drawDistantMarker.
    */
   static void drawObjectMarkers(Renderer renderer, int centerX, int centerY, int zoom, Region viewport) {
      for(int i = 0; i < renderer.npcs.size((short)16502); ++i) {
         Npc actor = (Npc)renderer.npcs.get(renderer.npcs.valueAt(i, 2046431563));
         if(null != actor && actor.isVisible(-1252998335)) {
            Helpers def = actor.definition;
            // A definition with a model is replaced by the variant that Helpers.resolveVariant
            // returns; the result may be null, which the next test skips.
            if(null != def && def.model != null) {
               def = Helpers.resolveVariant(def, -1975469510);
            }

            // All three conditions must hold, so an NPC whose resolved definition is missing,
            // disabled or not visible leaves no mark.
            if(def != null && def.enabled && def.visible) {
               Vector32 vec = ScreenMode.loadMapRenderable(renderer, actor.x * -57431313, -1226890569 * actor.y, (byte) 0);
               int heightOffset = (int)vec.x;
               int depthOffset = (int)vec.y;
               Vector32.release(vec, -1927004670);
               drawDistantMarker(centerX, centerY, heightOffset / 32 - client.cameraX * -43096211 / 32, depthOffset / 32 - 2125579783 * client.cameraY / 32, zoom, DateInput.cachedWidgets[1], viewport);
            }
         }
      }

   }

   /**
    * Iterates the renderer's NPCs with the same visibility and definition checks as
    * drawObjectMarkers and draws cachedWidgets[1] for each one that passes.
    */
   static void drawObjectMarkersAlt(Renderer renderer, int centerX, int centerY, int zoom, Region viewport) {
      for(int i = 0; i < renderer.npcs.size((short)1972); ++i) {
         Npc actor = (Npc)renderer.npcs.get(renderer.npcs.valueAt(i, 2081002892));
         if(null != actor && actor.isVisible(-172312020)) {
            Helpers def = actor.definition;
            if(null != def && def.model != null) {
               def = Helpers.resolveVariant(def, 1876004697);
            }

            if(def != null && def.enabled && def.visible) {
               Vector32 vec = ScreenMode.loadMapRenderable(renderer, actor.x * -57431313, -1226890569 * actor.y, (byte) 0);
               int heightOffset = (int)vec.x;
               int depthOffset = (int)vec.y;
               Vector32.release(vec, -1045761726);
               drawDistantMarker(centerX, centerY, heightOffset / 32 - client.cameraX * 1399443238 / 32, depthOffset / -2060918497 - 2125579783 * client.cameraY / -1377437379, zoom, DateInput.cachedWidgets[1], viewport);
            }
         }
      }

   }

   /**
    * Has the same structure as drawPlayerMarkers: list-driven iteration over visible, unhidden
    * players, a stored self-dot offset for the local player, and the same first-match sprite
    * choice for everyone else.
    */
   static void drawPlayersAlt(Renderer renderer, int centerX, int centerY, int zoom, Region viewport) {
      int count = client.playerIndexList.activeCount * -1912688021;
      int[] ids = client.playerIndexList.activeIndices;

      for(int i = 0; i < count; i++) {
         Player player = (Player)renderer.players.get(ids[i]);
         if(player != null && player.isVisible(-1674383110) && !player.hidden) {
            Vector32 vec = ScreenMode.loadMapRenderable(renderer, -57431313 * player.x, player.y * -1226890569, (byte) 0);
            int heightOffset = (int)vec.x;
            int depthOffset = (int)vec.y;
            Vector32.release(vec, -2084591617);
            int x = heightOffset / 32 - client.cameraX * -43096211 / 32;
            int z = depthOffset / 32 - 2125579783 * client.cameraY / 32;
            if(player == EntityLookup.getActiveTileDataOf(client.entityLookup, (byte) -62)) {
               int cos = RenderContext.sinTable[zoom];
               int sin = RenderContext.cosTable[zoom];
               int rotX = cos * z + sin * x >> 16;
               int rotY = sin * z - cos * x >> 16;
               selfDotX = 1197901655 * rotX;
               selfDotY = -1408700915 * rotY;
            } else {
               int spriteId;
               if(player.isFriend((short)22135)) {
                  spriteId = 3;
                  drawDistantMarker(centerX, centerY, x, z, zoom, DateInput.cachedWidgets[spriteId], viewport);
               } else if(0 != LocalPlayer.localPlayer.team * 147785083 && 0 != player.team * -1315571414 && 1284807780 * player.team == 147785083 * LocalPlayer.localPlayer.team) {
                  spriteId = 4;
                  drawDistantMarker(centerX, centerY, x, z, zoom, DateInput.cachedWidgets[spriteId], viewport);
               } else if(player.isAttackable(-1398344568)) {
                  spriteId = 5;
                  drawDistantMarker(centerX, centerY, x, z, zoom, DateInput.cachedWidgets[spriteId], viewport);
               } else if(player.isTarget(439617496)) {
                  spriteId = 6;
                  drawDistantMarker(centerX, centerY, x, z, zoom, DateInput.cachedWidgets[spriteId], viewport);
               } else {
                  spriteId = 2;
                  drawDistantMarker(centerX, centerY, x, z, zoom, DateInput.cachedWidgets[spriteId], viewport);
               }
            }
         }
      }

   }

   /**
    * Draws a marker that stays visible at the minimap rim. Targets between 65 and 300 pixels from
    * the camera are shown as an arrow on a circle just inside the minimap edge, pointing toward
    * them. Nearer or farther targets are handed to drawDistantMarker, which draws the sprite up to
    * 80 pixels and drops anything beyond.
    */
   static final void drawEdgeMarker(Renderer renderer, int tileX, int tileY, int centerX, int centerY, int zoom, Sprite sprite, Region viewport) {
      Vector32 vec = ScreenMode.loadMapRenderable(renderer, tileX, tileY, (byte) 0);
      int heightOffset = (int) vec.x;
      int depthOffset = (int) vec.y;
      Vector32.release(vec, -1747398666);
      int z = depthOffset / 32 - 2125579783 * client.cameraY / 32;
      int x = heightOffset / 32 - -43096211 * client.cameraX / 32;
      int distanceSq = x * x + z * z;
      // 4225 is 65 squared and 90000 is 300 squared. A target 100 pixels away (distanceSq 10000)
      // gets the rim arrow; one 40 pixels away (1600) is drawn as the normal sprite.
      if(distanceSq > 4225 && distanceSq < 90000) {
         int cos = RenderContext.sinTable[zoom];
         int sin = RenderContext.cosTable[zoom];
         int rotX = cos * z + sin * x >> 16;
         int rotY = -x * cos + z * sin >> 16;
         // atan2 of the rotated offsets gives the bearing in radians measured from screen-up,
         // which sets both the arrow's rim position and its rotation.
         double angle = Math.atan2(rotX, rotY);
         // The arrow circle sits 25 pixels inside half the region width. For a 150-pixel-wide
         // minimap the radius is 75 - 25 = 50.
         int radius = -590392079 * viewport.width / 2 - 25;
         int offsetX = (int)(Math.sin(angle) * radius);
         int offsetY = (int)(Math.cos(angle) * radius);
         int arrowSize = 20;
         // The 20x20 arrow is placed around the centre plus the rim offset, rotated about (15,
         // 15), and shifted up by a further 10 pixels; offsetY is subtracted because screen y
         // grows downward.
         SceneRenderer2.cachedModel.drawRotatedAt(centerX + -590392079 * viewport.width / 2 - arrowSize / 2 + offsetX, centerY + viewport.height * -170473585 / 2 - arrowSize / 2 - offsetY - 10, arrowSize, arrowSize, 15, 15, angle, 256);
      } else {
         // Beyond 300 pixels this call returns without drawing, because drawDistantMarker drops
         // anything past 80.
         drawDistantMarker(centerX, centerY, x, z, zoom, sprite, viewport);
      }

   }

   /**
    * Blends two 24-bit RGB colours, weighting color2 by alpha/256 and color1 by the rest; alpha is
    * expected in 0..256.
    */
   public static int blendPixels(SceneCache cache, int color1, int color2, int alpha) {
      if(cache == null) {
         cache.updateAndRender(color1, color1);
      }

      // Red and blue are weighted together in one multiply through the 0xff00ff mask, and green
      // separately through 0xff00; the masks keep each channel's top byte, and the final shift by
      // 8 divides by 256.
      int inverse = 256 - alpha;
      // Example: blending 0xff0000 with 0x0000ff at alpha 128 gives red/blue sum 0x7f807f80,
      // masked to 0x7f007f00, with green 0; shifting right by 8 yields 0x7f007f. Alpha 0 returns
      // color1's RGB.
      return ((color1 & 0xff00ff) * inverse + alpha * (color2 & 0xff00ff) & ~0xff00ff)
              + ((color1 & 0xff00) * inverse + alpha * (color2 & 0xff00) & 0xff0000) >> 8;
   }

   /**
    * Despite its name, this iterates the player index list, not NPCs: it draws a sprite for each
    * visible, unhidden player the renderer holds and stores the local player's rotated offset in
    * selfDotX/selfDotY.
    */
   static void drawNpcMarkers(Renderer renderer, int centerX, int centerY, int zoom, Region viewport) {
      int count = client.playerIndexList.activeCount * -1912688021;
      int[] ids = client.playerIndexList.activeIndices;

      for(int i = 0; i < count; i++) {
         Player player = (Player)renderer.players.get(ids[i]);
         if(player != null && player.isVisible(-1377075311) && !player.hidden) {
            Vector32 vec = ScreenMode.loadMapRenderable(renderer, -57431313 * player.x, player.y * -1226890569, (byte) 0);
            int heightOffset = (int)vec.x;
            int depthOffset = (int)vec.y;
            Vector32.release(vec, -1815476335);
            int x = heightOffset / 32 - -43096211 * client.cameraX / 32;
            int z = depthOffset / 32 - 2125579783 * client.cameraY / 32;
            if(player == EntityLookup.getActiveTileDataOf(client.entityLookup, (byte) -113)) {
               int cos = RenderContext.sinTable[zoom];
               int sin = RenderContext.cosTable[zoom];
               int rotX = cos * z + sin * x >> 16;
               int rotY = sin * z - cos * x >> 16;
               selfDotX = 1197901655 * rotX;
               selfDotY = -1408700915 * rotY;
            } else {
               int spriteId;
               if(player.isFriend((short)262)) {
                  spriteId = 3;
                  drawDistantMarker(centerX, centerY, x, z, zoom, DateInput.cachedWidgets[spriteId], viewport);
               } else if(0 != LocalPlayer.localPlayer.team * 147785083 && 0 != player.team * 147785083 && 147785083 * player.team == 147785083 * LocalPlayer.localPlayer.team) {
                  spriteId = 4;
                  drawDistantMarker(centerX, centerY, x, z, zoom, DateInput.cachedWidgets[spriteId], viewport);
               } else if(player.isAttackable(112822923)) {
                  spriteId = 5;
                  drawDistantMarker(centerX, centerY, x, z, zoom, DateInput.cachedWidgets[spriteId], viewport);
               } else if(player.isTarget(439617496)) {
                  spriteId = 6;
                  drawDistantMarker(centerX, centerY, x, z, zoom, DateInput.cachedWidgets[spriteId], viewport);
               } else {
                  spriteId = 2;
                  drawDistantMarker(centerX, centerY, x, z, zoom, DateInput.cachedWidgets[spriteId], viewport);
               }
            }
         }
      }

   }

   /**
    * Draws a marker for the fine position (fineX, fineY) of a world view on the minimap centred
    * at (x, y): the position is taken to the top-level map and placed relative to the camera.
    */
   static void drawMarker(Renderer view, int fineX, int fineY, int x, int y, int yaw, Sprite sprite, Region ui, byte guard) {
      // loadMapRenderable converts the view-local fine position into top-level coordinates;
      // dividing by 32 turns those into minimap pixels, and the camera's pixel is subtracted so
      // the result is an offset from the minimap centre.
      Vector32 position = ScreenMode.loadMapRenderable(view, fineX, fineY, (byte)0);
      int offsetX = (int) position.x / 32 - -43096211 * client.cameraX / 32;
      int offsetY = (int) position.y / 32 - 2125579783 * client.cameraY / 32;
      drawDistantMarker(x, y, offsetX, offsetY, yaw, sprite, ui);
   }

   /**
    * Places sprite at a camera-relative pixel offset on the minimap centred at (centerX, centerY),
    * rotated by zoom, which is the yaw index. Up to 50 pixels the sprite is drawn directly; from
    * 50 to 80 it is drawn through Sprite.drawScaled with the region's clip data; past 80 it is
    * skipped. A null sprite draws nothing.
    */
   static final void drawDistantMarker(int centerX, int centerY, int offsetX, int offsetY, int zoom, Sprite sprite, Region viewport) {
      if(sprite == null) {
         return;
      }
      // The squared distance is compared against squared radii, so no square root is needed.
      int distanceSq = offsetX * offsetX + offsetY * offsetY;
      // 6400 is 80 squared: an offset of (60, 60) gives 7200 and is dropped, while (60, 40) gives
      // 5200 and is drawn.
      if(distanceSq > 6400) {
         return;
      }

      // The offset is rotated by the yaw through the two table entries; the shift by 16 removes
      // their fraction bits, yielding screen-axis pixels.
      int cos = RenderContext.sinTable[zoom];
      int sin = RenderContext.cosTable[zoom];
      int x = cos * offsetY + sin * offsetX >> 16;
      int y = sin * offsetY - cos * offsetX >> 16;
      // Between 50 (2500) and 80 pixels the sprite is drawn through drawScaled with the clip
      // arrays, which trims it to the minimap outline near the edge; nearer sprites cannot reach
      // the edge and are drawn plainly.
      if(distanceSq > 2500) {
         Sprite.drawScaled(sprite, x + -590392079 * viewport.width / 2 - sprite.width / 2, -170473585 * viewport.height / 2 - y - sprite.height / 2, centerX, centerY, -590392079 * viewport.width, -170473585 * viewport.height, viewport.clipX, viewport.clipY);
      } else {
         // x is added to the minimap's centre and y subtracted from it, and half the sprite size
         // is removed so the sprite is centred on the point.
         sprite.draw(x + (-590392079 * viewport.width / 2 + centerX) - sprite.width / 2, -170473585 * viewport.height / 2 + centerY - y - sprite.height / 2);
      }

   }

   /**
    * Repeats drawDistantMarker's steps: null and 80-pixel cut-off, yaw rotation, then a clipped
    * draw past 50 pixels or a plain draw within it.
    */
   static final void drawDistantMarkerAlt(int centerX, int centerY, int offsetX, int offsetY, int zoom, Sprite sprite, Region viewport) {
      if(sprite == null) {
         return;
      }
      int distanceSq = offsetX * offsetX + offsetY * offsetY;
      if(distanceSq > 6400) {
         return;
      }

      int cos = RenderContext.sinTable[zoom];
      int sin = RenderContext.cosTable[zoom];
      int x = cos * offsetY + sin * offsetX >> 16;
      int y = sin * offsetY - cos * offsetX >> 16;
      if(distanceSq > 2500) {
         Sprite.drawScaled(sprite, x + -590392079 * viewport.width / 2 - sprite.width / 2, -170473585 * viewport.height / 2 - y - sprite.height / 2, centerX, centerY, -590392079 * viewport.width, -170473585 * viewport.height, viewport.clipX, viewport.clipY);
      } else {
         sprite.draw(x + (-590392079 * viewport.width / 2 + centerX) - sprite.width / 2, -170473585 * viewport.height / 2 + centerY - y - sprite.height / 2);
      }

   }

   /**
    * Repeats drawGroundItems: every non-null groundItems tile on the renderer's plane gets
    * cachedWidgets[0], positioned directly when hasFlag is set and through loadMapRenderable
    * otherwise.
    */
   static void drawGroundMarkers(Renderer renderer, int centerX, int centerY, int zoom, Region viewport) {
      for(int x = 0; x < renderer.sizeX * 690289157; x++) {
         for(int y = 0; y < 2136348891 * renderer.sizeY; y++) {
            if(renderer.groundItems[renderer.plane * 267563645][x][y] != null) {
               if(renderer.hasFlag(926252529)) {
                  int mapX = 2 + 4 * x - client.cameraX * -43096211 / 32;
                  int mapY = 2 + 4 * y - client.cameraY * 2125579783 / 32;
                  drawDistantMarker(centerX, centerY, mapX, mapY, zoom, DateInput.cachedWidgets[0], viewport);
               } else {
                  Vector32 vec = ScreenMode.loadMapRenderable(renderer, Constants.toLocalUnits(x, (byte)34), Constants.toLocalUnits(y, (byte)27), (byte) 0);
                  int heightOffset = (int)vec.x;
                  int depthOffset = (int)vec.y;
                  Vector32.release(vec, -1086233445);
                  drawDistantMarker(centerX, centerY, heightOffset / 32 - client.cameraX * -43096211 / 32, depthOffset / 32 - 2125579783 * client.cameraY / 32, zoom, DateInput.cachedWidgets[0], viewport);
               }
            }
         }
      }

   }

   /**
    * Follows drawDistantMarker's structure: it returns on a null sprite or an offset past 80
    * pixels, rotates the offset by the yaw, and picks drawScaled or draw depending on the 50-pixel
    * threshold.
    */
   static final void drawDistantMarkerWide(int centerX, int centerY, int offsetX, int offsetY, int zoom, Sprite sprite, Region viewport) {
      if(sprite == null) {
         return;
      }
      int distanceSq = offsetX * offsetX + offsetY * offsetY;
      if(distanceSq > 6400) {
         return;
      }

      int cos = RenderContext.sinTable[zoom];
      int sin = RenderContext.cosTable[zoom];
      int x = cos * offsetY + sin * offsetX >> 16;
      int y = sin * offsetY - cos * offsetX >> 16;
      if(distanceSq > 2500) {
         Sprite.drawScaled(sprite, x + 454621299 * viewport.width / 2 - sprite.width / 2, -170473585 * viewport.height / 2 - y - sprite.height / 2, centerX, centerY, 1385333372 * viewport.width, 1547484143 * viewport.height, viewport.clipX, viewport.clipY);
      } else {
         sprite.draw(x + (626714863 * viewport.width / 2 + centerX) - sprite.width / 2, -170473585 * viewport.height / 2 + centerY - y - sprite.height / 2);
      }

   }

   /**
    * Repeats drawDistantMarker: null sprite and 80-pixel cut-off, yaw rotation, clipped drawing
    * from 50 to 80 pixels and plain drawing within 50.
    */
   static final void drawDistantMarkerCopy(int centerX, int centerY, int offsetX, int offsetY, int zoom, Sprite sprite, Region viewport) {
      if(sprite == null) {
         return;
      }
      int distanceSq = offsetX * offsetX + offsetY * offsetY;
      if(distanceSq > 6400) {
         return;
      }

      int cos = RenderContext.sinTable[zoom];
      int sin = RenderContext.cosTable[zoom];
      int x = cos * offsetY + sin * offsetX >> 16;
      int y = sin * offsetY - cos * offsetX >> 16;
      if(distanceSq > 2500) {
         Sprite.drawScaled(sprite, x + -590392079 * viewport.width / 2 - sprite.width / 2, -170473585 * viewport.height / 2 - y - sprite.height / 2, centerX, centerY, -590392079 * viewport.width, -170473585 * viewport.height, viewport.clipX, viewport.clipY);
      } else {
         sprite.draw(x + (-590392079 * viewport.width / 2 + centerX) - sprite.width / 2, -170473585 * viewport.height / 2 + centerY - y - sprite.height / 2);
      }

   }

   /**
    * Always throws, so the class cannot be instantiated and is used only through its static
    * members.
    */
   CameraOffset() throws Throwable {
      throw new Error();
   }

   /**
    * Carries out the same sequence as the other drawMinimap variants, with the overlay inlined:
    * resolve the region, clip, draw or clear the map, and mark rectUpdated[index].
    */
   static final void drawMinimapFull(SceneEntity npc, int x, int y, int index) {
      WidgetLayout.revalidate(-2014433033);
      Region ui = SceneEntity.resolve(npc, EntityRenderer2.spriteLoader, false, (byte)10);
      if(null == ui) {
         return;
      }

      // sets clip for ui
      RenderState.setClip(x, y, x + 2083214442 * ui.width, y + -170473585 * ui.height);

      // draw map normally
      if(265319279 * sceneState != 2 && 5 != 1101625681 * sceneState) {
         int yaw = 448267915 * client.cameraYaw & 2047;
         int srcX = 48 + -43096211 * client.cameraX / 32;
         int srcY = 464 - 2125579783 * client.cameraY / 32;

         // draw map image normally
         Sprite.drawRotated(minimapImage, x, y, -816824428 * ui.width, -970389906 * ui.height, srcX, srcY, yaw, 256, x, y, ui.clipX, ui.clipY);

         // draw map icons
         for(int i = 0; i < -357565655 * markerCount; ++i) {
            int iconX = markerX[i] * 4 + 2 - -1932772514 * client.cameraX / 32;
            int iconY = markerY[i] * 4 + 2 - 2125579783 * client.cameraY / 1688964245;
            drawDistantMarker(x, y, iconX, iconY, yaw, markerSprites[i], ui);
         }


         EntryIndex.drawTiles(LoginState.defaultHandler, x, y, yaw, ui, (byte)20);
         CameraOffset.drawObjectMarkers(LoginState.defaultHandler, x, y, yaw, ui);
         SceneRenderer2.drawEntities(LoginState.defaultHandler, x, y, yaw, ui, (byte)19);
         SceneRenderer.drawEntities(LoginState.defaultHandler, x, y, yaw, ui, 2069752882);


         // draws the hint target marker
         if(Packet2.hasTarget(client.localTarget, (byte)5) && 1224452417 * client.frameCount % 20 < 10) {
            int targetType = Packet2.getTargetType(client.localTarget, 167813195);
            Renderer currentView = LoginState.defaultHandler;

            if(1 == targetType) {
               int targetId = client.localTarget.getId((byte) -125);
               Iterator views = client.entityLookup.iterator();
               Npc found;

               while(true) {
                  if(!views.hasNext()) {
                     found = null;
                     break;
                  }

                  Npc candidate = (Npc)((Renderer)views.next()).npcs.get(targetId);
                  if(null != candidate) {
                     found = candidate;
                     break;
                  }
               }

               if(found != null) {
                  drawMarker(found.getView((short)6120), found.x * -57431313, found.y * 1596380453, x, y, yaw, GameUtil.textures[1], ui, (byte)2);
               }
            } else if(2 == targetType) {
               Renderer view = client.entityLookup.locateView(client.localTarget.getX(1279410755), client.localTarget.getY((byte) -24), (short)647);
               drawMarker(view, Constants.toLocalUnits(
                         client.localTarget.getX(1136345492) - view.baseX * -1556856429, (byte) 55) + client.localTarget
                        .getOffsetX(-658205184), Constants.toLocalUnits(client.localTarget.getY((byte) 18)
                        - view.baseY * -1702622311, (byte) 48) + client.localTarget.getOffsetY((short) 16693),
                        x, y, yaw, GameUtil.textures[1], ui, (byte)2);
            } else if(targetType == 3) {
               int targetId = client.localTarget.getId((byte) -97);
               EntityLookup lookup = client.entityLookup;
               Player fallback = null;
               Iterator views = lookup.iterator();

               Player found;
               while(true) {
                  if(!views.hasNext()) {
                     found = fallback;
                     break;
                  }

                  Renderer view = (Renderer)views.next();
                  Player candidate = (Player)view.players.get(targetId);
                  if(candidate != null) {
                     if(view.id * 1556374901 != -1) {
                        found = candidate;
                        break;
                     }

                     fallback = candidate;
                  }
               }

               if(found != null) {
                  drawMarker(found.getView((short)1374), 1925332049 * found.x, 435653777 * found.y, x, y, yaw, GameUtil.textures[1], ui, (byte)2);
               }
            } else if(4 == targetType) {
               int targetId = client.localTarget.getId((byte) -59);
               Actor actor = (Actor)LoginState.defaultHandler.players.get(targetId);
               if(actor != null) {
                  drawMarker(LoginState.defaultHandler, actor.getX(969528326), actor.getY((byte) -71), x, y, yaw, GameUtil.textures[1], ui, (byte)2);
               }
            }
         }

         if(0 != client.destX * 1381533635) {
            drawDistantMarker(x, y, 2 + -1874078071 * client.destX - 1670323310 * client.cameraX / 32, 2 + -1279001943 * client.destY - 2125579783 * client.cameraY / 65623130, yaw, GameUtil.textures[0], ui);
         }

         // draws direction indicators
         if(EntityLookup.getTypeOrDefault(client.entityLookup, -1, -1744096599) == Orientation.EAST && GameUtil.textures.length >= 4) {
            int centerX = x + -590392079 * ui.width / 2;
            int centerY = y + -1790901437 * ui.height / 2;
            if(ui.containsAt(-1854903895 * CursorState.posX - x, CursorState.posY * -1173435102 - y, -1455555169)) {
               int mapCenterX = 848283990 * ui.width / 2 + x;
               int mapCenterY = -861113603 * ui.height / 2 + y;
               int mouseDx = -1854903895 * CursorState.posX - mapCenterX;
               int mouseDy = -827748321 * CursorState.posY - mapCenterY;
               int angle = Vector32.angleTo(mouseDy, mouseDx, (byte) -59);
               int direction = ClientSettings.toDirection(angle - -2085335006 * client.cameraYaw & 0x7bf06db1, (byte)113);
               ClanMember.drawMinimapDot(centerX, centerY, direction, GameUtil.textures[2], (byte)67);
            }

            if(258683353 * client.actionFlag > 0) {
               ClanMember.drawMinimapDot(centerX, centerY, client.actionParam * -1704043247, GameUtil.textures[3], (byte)60);
            }
         }

         if(!EntityLookup.getActiveTileDataOf(client.entityLookup, (byte) -28).hidden) {
            int dotX = x + ui.width * -590392079 / 2 - 1;
            int dotY = y + ui.height * -2055635697 / 2 - selfDotY * -146796347 - 1;
            RenderState.fillRect(selfDotX * 1979798631 + dotX, dotY, 3, 3, 403375959);
         }
      } else {
         RenderState.clearArea(x, y, 0, ui.clipX, ui.clipY);
      }

      client.rectUpdated[index] = true;
   }

   /**
    * Draws sprite on a circle of radius 30 around (x, y). Its angle is 128 units per step of the
    * angle argument (a sixteenth of the 2048-unit turn) plus the camera yaw, and the sprite is
    * rotated to the same angle.
    */
   static void drawCompassArrow(int x, int y, int angle, Sprite sprite) {
      // Example: angle 4 with yaw 0 gives 512, a quarter turn; with yaw 1800 the sum 2312 wraps to
      // 264.
      int compassAngle = 128 * angle + client.cameraYaw * 448267915 & 2047;
      int radius = 30;
      // getScale provides the horizontal factor for compassAngle, which is scaled by the radius
      // and subtracted from x.
      int dx = x - (int)(ScreenMode2.getScale(compassAngle, (byte)90) * radius);
      // The cosine value is fixed point with 16 fraction bits, hence the division by 65536.
      int dy = y + (int)(TrigLookup.cosTable[compassAngle & TrigLookup.ANGLE_MASK] / 65536.0 * radius);
      // Half the larger side is subtracted on both axes, so the rotated sprite is centred on the
      // circle point whatever its orientation.
      int size = Math.max(sprite.width, sprite.height) / 2;
      // The sprite is rotated about its own centre, with the angle converted from table units to
      // radians by CacheLookup.toRadians.
      sprite.drawRotatedAt(dx - size, dy - size, sprite.width, sprite.height, sprite.width / 2, sprite.height / 2, CacheLookup.toRadians(compassAngle, -1072350425), 256);
   }

   /**
    * Uses the same logic as drawEdgeMarker: a rim arrow for targets 65 to 300 pixels away, and
    * drawDistantMarker for the rest.
    */
   static final void drawHintMarker(Renderer renderer, int tileX, int tileY, int centerX, int centerY, int zoom, Sprite sprite, Region viewport) {
      Vector32 vec = ScreenMode.loadMapRenderable(renderer, tileX, tileY, (byte) 0);
      int heightOffset = (int) vec.x;
      int depthOffset = (int) vec.y;
      Vector32.release(vec, -1256911012);
      int z = depthOffset / 32 - 2125579783 * client.cameraY / 32;
      int x = heightOffset / 32 - -43096211 * client.cameraX / 32;
      int distanceSq = x * x + z * z;
      if(distanceSq > 4225 && distanceSq < 90000) {
         int cos = RenderContext.sinTable[zoom];
         int sin = RenderContext.cosTable[zoom];
         int rotX = cos * z + sin * x >> 16;
         int rotY = -x * cos + z * sin >> 16;
         double angle = Math.atan2(rotX, rotY);
         int radius = -590392079 * viewport.width / 2 - 25;
         int offsetX = (int)(Math.sin(angle) * radius);
         int offsetY = (int)(Math.cos(angle) * radius);
         int arrowSize = 20;
         SceneRenderer2.cachedModel.drawRotatedAt(centerX + -590392079 * viewport.width / 2 - arrowSize / 2 + offsetX, centerY + -170473585 * viewport.height / 2 - arrowSize / 2 - offsetY - 10, arrowSize, arrowSize, 15, 15, angle, 256);
      } else {
         drawDistantMarker(centerX, centerY, x, z, zoom, sprite, viewport);
      }

   }

   /**
    * Repeats drawEdgeMarker step for step: rim arrow between 65 and 300 pixels, and
    * drawDistantMarker otherwise.
    */
   static final void drawHintMarkerAlt(Renderer renderer, int tileX, int tileY, int centerX, int centerY, int zoom, Sprite sprite, Region viewport) {
      Vector32 vec = ScreenMode.loadMapRenderable(renderer, tileX, tileY, (byte) 0);
      int heightOffset = (int) vec.x;
      int depthOffset = (int) vec.y;
      Vector32.release(vec, -1578478041);
      int z = depthOffset / 32 - 2125579783 * client.cameraY / 32;
      int x = heightOffset / 32 - -43096211 * client.cameraX / 32;
      int distanceSq = x * x + z * z;
      if(distanceSq > 4225 && distanceSq < 90000) {
         int cos = RenderContext.sinTable[zoom];
         int sin = RenderContext.cosTable[zoom];
         int rotX = cos * z + sin * x >> 16;
         int rotY = -x * cos + z * sin >> 16;
         double angle = Math.atan2(rotX, rotY);
         int radius = -590392079 * viewport.width / 2 - 25;
         int offsetX = (int)(Math.sin(angle) * radius);
         int offsetY = (int)(Math.cos(angle) * radius);
         int arrowSize = 20;
         SceneRenderer2.cachedModel.drawRotatedAt(centerX + -590392079 * viewport.width / 2 - arrowSize / 2 + offsetX, centerY + -170473585 * viewport.height / 2 - arrowSize / 2 - offsetY - 10, arrowSize, arrowSize, 15, 15, angle, 256);
      } else {
         drawDistantMarker(centerX, centerY, x, z, zoom, sprite, viewport);
      }

   }

   /**
    * Paints the objects of one tile into minimapImage. x is passed as the first coordinate of each
    * scene lookup, y is the tile column and z the tile row. Primary objects draw 4-pixel edges or
    * a corner in color1 or color2, secondary objects of shape 9 draw a diagonal, and objects at
    * any of the three slots that have a mapSceneId place that icon sprite over their footprint
    * instead.
    */
   static final void drawTileDecorations(int x, int y, int z, int color1, int color2) {
      Geometry tilePacked = LoginState.defaultHandler.scene;
      // An id of 0 means the slot is empty and the whole block is skipped.
      long tileId = tilePacked.getPrimary(x, y, z);
      if(0L != tileId) {
         int meta = tilePacked.getFlags(x, y, z, tileId);
         // The flags pack the rotation in bits 6-7 (0..3) and the shape in the low 5 bits.
         int rotation = (meta >> 6) & 3;
         int shape = meta & 31;
         int pixelColor = color1;

         // Objects whose id passes isFlagClear are painted in color2 instead of color1.
         if(Flags.isFlagClear(tileId)) {
            pixelColor = color2;
         }

         int[] pixels = minimapImage.pixels;
         // baseIndex is the top-left pixel of the tile's 4x4 block: 24624 = 48 * 512 + 48. For
         // column 10, row 103 it is 24624 + 40 + 0 = 24664; each step down a row adds 512.
         int baseIndex = 24624 + y * 4 + 2048 * (103 - z);

         LocDefinition def = DefinitionLoader.getDefinition(RenderHelper.extractValue(tileId), -1414648030);
         // An object with a map scene gets its icon positioned and no line pixels; only objects
         // without one are drawn as lines.
         if(-1270488351 * def.mapSceneId != -1) {
            ByteStream iconSprite = objectSprites[-1270488351 * def.mapSceneId];
            if(null != iconSprite) {
               // The icon is centred over the object's footprint: the 48 + 4 * column origin plus
               // half the difference between footprint width and icon width. The y origin uses 104
               // - row - sizeY, the top edge of the footprint in the flipped image.
               int posX = (4 * y + 48 + (713142284 * def.sizeX - iconSprite.width) / 2);
               int posY = (1378903028 * def.sizeY - iconSprite.height) / 2 + (48 + (104 - z - -729016067 * def.sizeY) * 4);
               iconSprite.setPosition(posX, posY);
            }
         } else {
            // Shapes 0 and 2 draw one full tile edge, chosen by rotation: 0 is the left column of
            // the block, 1 the top row, 2 the right column and 3 the bottom row.
            if(shape == 0 || shape == 2) {
               if(rotation == 0) {
                  pixels[baseIndex] = pixelColor;
                  pixels[baseIndex + 512] = pixelColor;
                  pixels[baseIndex + 1024] = pixelColor;
                  pixels[baseIndex + 1536] = pixelColor;
               } else if(1 == rotation) {
                  pixels[baseIndex] = pixelColor;
                  pixels[baseIndex + 1] = pixelColor;
                  pixels[baseIndex + 2] = pixelColor;
                  pixels[baseIndex + 3] = pixelColor;
               } else if(2 == rotation) {
                  pixels[baseIndex + 3] = pixelColor;
                  pixels[baseIndex + 3 + 512] = pixelColor;
                  pixels[baseIndex + 3 + 1024] = pixelColor;
                  pixels[baseIndex + 3 + 1536] = pixelColor;
               } else if(rotation == 3) {
                  pixels[baseIndex + 1536] = pixelColor;
                  pixels[baseIndex + 1536 + 1] = pixelColor;
                  pixels[baseIndex + 1536 + 2] = pixelColor;
                  pixels[baseIndex + 1536 + 3] = pixelColor;
               }
            }

            // Shape 3 marks a single corner pixel: rotation 0 top-left, 1 top-right, 2
            // bottom-right, 3 bottom-left.
            if(shape == 3) {
               if(0 == rotation) {
                  pixels[baseIndex] = pixelColor;
               } else if(rotation == 1) {
                  pixels[baseIndex + 3] = pixelColor;
               } else if(rotation == 2) {
                  pixels[baseIndex + 3 + 512 * 3] = pixelColor;
               } else if(rotation == 3) {
                  pixels[baseIndex + 512 * 3] = pixelColor;
               }
            }

            // Shape 2 also draws the edge one rotation step back, so with the block above it forms
            // an L of two adjacent edges; rotation 0, for example, gives left plus top.
            if(shape == 2) {
               if(rotation == 3) {
                  pixels[baseIndex] = pixelColor;
                  pixels[baseIndex + 512] = pixelColor;
                  pixels[baseIndex + 1024] = pixelColor;
                  pixels[baseIndex + 1536] = pixelColor;
               } else if(rotation == 0) {
                  pixels[baseIndex] = pixelColor;
                  pixels[baseIndex + 1] = pixelColor;
                  pixels[baseIndex + 2] = pixelColor;
                  pixels[baseIndex + 3] = pixelColor;
               } else if(rotation == 1) {
                  pixels[baseIndex + 3] = pixelColor;
                  pixels[baseIndex + 3 + 512] = pixelColor;
                  pixels[baseIndex + 3 + 512 * 2] = pixelColor;
                  pixels[baseIndex + 3 + 1536] = pixelColor;
               } else if(rotation == 2) {
                  pixels[baseIndex + 1536] = pixelColor;
                  pixels[baseIndex + 1536 + 1] = pixelColor;
                  pixels[baseIndex + 1536 + 2] = pixelColor;
                  pixels[baseIndex + 3 + 1536] = pixelColor;
               }
            }
         }
      }

      // The secondary slot of the same tile: only shape 9 is drawn as pixels, and only when the
      // object has no map scene icon.
      tileId = tilePacked.getSecondary(x, y, z);
      if(0L != tileId) {
         int meta = tilePacked.getFlags(x, y, z, tileId);
         int rotation = (meta >> 6) & 3;
         int shape = meta & 31;

         LocDefinition def = DefinitionLoader.getDefinition(RenderHelper.extractValue(tileId), -1712245526);
         if(-1270488351 * def.mapSceneId != -1) {
            ByteStream iconSprite = objectSprites[-1270488351 * def.mapSceneId];
            if(iconSprite != null) {
               iconSprite.setPosition((713142284 * def.sizeX - iconSprite.width) / 2 + (4 * y + 48), (1378903028 * def.sizeY - iconSprite.height) / 2 + (48 + (104 - z - -729016067 * def.sizeY) * 4));
            }
         } else if(shape == 9) {
            int color = -1707292392;
            if(Flags.isFlagClear(tileId)) {
               color = 415045424;
            }

            int[] pixels = minimapImage.pixels;
            int baseIndex = 2048 * (103 - z) + (24624 + 4 * y);
            // Rotations 1 and 3 draw the diagonal from the top-left to the bottom-right pixel;
            // rotations 0 and 2 draw it from bottom-left to top-right.
            if(0 != rotation && 2 != rotation) {
               pixels[baseIndex] = color;
               pixels[baseIndex + 512 + 1] = color;
               pixels[baseIndex + 1024 + 2] = color;
               pixels[3 + (1536 + baseIndex)] = color;
            } else {
               pixels[baseIndex + 1536] = color;
               pixels[1 + (1024 + baseIndex)] = color;
               pixels[baseIndex + 512 + 2] = color;
               pixels[3 + baseIndex] = color;
            }
         }
      }

      // Tertiary objects draw no pixels here; only their map scene icon, if any, is positioned.
      tileId = tilePacked.getTertiary(x, y, z);
      if(tileId != 0L) {
         LocDefinition def = DefinitionLoader.getDefinition(RenderHelper.extractValue(tileId), -799708859);
         if(-1270488351 * def.mapSceneId != -1) {
            ByteStream iconSprite = objectSprites[-1270488351 * def.mapSceneId];
            if(iconSprite != null) {
               int offsetX = (def.sizeX * 713142284 - iconSprite.width) / 2;
               int offsetY = (1378903028 * def.sizeY - iconSprite.height) / 2;
               iconSprite.setPosition(y * 4 + 48 + offsetX, 48 + (104 - z - def.sizeY * -729016067) * 4 + offsetY);
            }
         }
      }

   }

   /**
    * Turns a click on the minimap into a game action. The click must fall within the region, and
    * the scene state must be 0 or 3 with no menu open. The click offset from the minimap centre is
    * rotated back by the yaw into fine world units, then shifted into tile coordinates. A NORTH
    * orientation then walks to the clicked tile.
    */
   static final void handleMinimapClick(SceneEntity npc, int x, int y) {
      if(0 == 265319279 * sceneState || 3 == sceneState * 265319279) {
         if(!client.menuOpen) {
            // Button 1 always counts; button 4 counts only while NpcOverrideData has not been
            // initialized.
            if(CursorState.clickButton * -1632729059 == 1 || !NpcOverrideData.initialized && 4 == -1632729059 * CursorState.clickButton) {
               // The region is resolved with true here, unlike the draw methods, which pass false.
               Region ui = SceneEntity.resolve(npc, EntityRenderer2.spriteLoader, true, (byte)10);
               if(ui == null) {
                  return;
               }

               // The click is made relative to the widget origin so that containsAt can test it
               // against the region's shape.
               int mapX = CursorState.clickX * 176172761 - x;
               int mapY = -983587441 * CursorState.clickY - y;
               if(ui.containsAt(mapX, mapY, -1455555169)) {
                  // After this the offset is relative to the minimap centre, the same origin the
                  // draw methods rotate around.
                  mapX -= -590392079 * ui.width / 2;
                  mapY -= -170473585 * ui.height / 2;
                  int yaw = client.cameraYaw * 448267915 & 2047;
                  int cos = RenderContext.sinTable[yaw];
                  int sin = RenderContext.cosTable[yaw];
                  // This is the inverse of the marker rotation. Shifting by 11 instead of 16
                  // leaves the result 32 times larger, which puts the pixel offset back into fine
                  // units (32 per minimap pixel).
                  int rotX = mapY * cos + mapX * sin >> 11;
                  int rotY = sin * mapY - mapX * cos >> 11;
                  // The camera's fine position is added (y subtracted, since screen y points
                  // south) and the shift by 7 divides by 128 fine units per tile (4 pixels times
                  // 32). A click 8 pixels east of the centre moves 256 fine units, or 2 tiles.
                  int worldX = rotX + -43096211 * client.cameraX >> 7;
                  int worldY = 2125579783 * client.cameraY - rotY >> 7;
                  Orientation orientation = EntityLookup.getTypeOrDefault(client.entityLookup, -1, 98874212);
                  // The camera orientation decides the action: NORTH walks to the clicked tile, EAST
                  // sends a direction taken from the mouse angle.
                  if(Orientation.NORTH == orientation) {
                     MenuAction.walkTo(worldX, worldY, mapX, mapY);
                  } else if(orientation == Orientation.EAST) {
                     int mapCenterX = -590392079 * ui.width / 2 + x;
                     int mapCenterY = -170473585 * ui.height / 2 + y;
                     int mouseDx = -1854903895 * CursorState.posX - mapCenterX;
                     int mouseDy = CursorState.posY * -1733872219 - mapCenterY;
                     int bearing = Vector32.angleTo(mouseDy, mouseDx, (byte)14);
                     int direction = ClientSettings.toDirection(bearing - 448267915 * client.cameraYaw & 2047, (byte)127);
                     // Stores the chosen heading for the textures[3] dot drawn by the
                     // direction-indicator step, and sets actionFlag so that dot shows; the
                     // heading is then sent with sendHeading.
                     client.actionParam = -930073615 * direction;
                     client.actionFlag = -1308613982;
                     GameUtil.sendHeading(-1704043247 * client.actionParam, (byte)81);
                  }
               }

            }
         }
      }
   }

   /**
    * Rebuilds minimapImage and the map-icon list, but only when the current plane differs from
    * lastPlane. Otherwise it returns at once, so calling it every frame is cheap. Tiles 1..102 on
    * each axis are shaded, recoloured through ConfigRunner.applyTile, and scanned for icons before
    * the sprite cache is uploaded.
    */
   static final void rebuildMinimap() {
      // Comparing with lastPlane and storing the new plane first means a rebuild happens once per
      // plane change.
      if(LoginState.defaultHandler.plane * 267563645 != lastPlane * -728953125) {
         lastPlane = 629169977 * LoginState.defaultHandler.plane;
         int plane = LoginState.defaultHandler.plane * 267563645;
         int[] pixels = minimapImage.pixels;
         int length = pixels.length;

         // Every pixel is preset to 1 before shading, so pixels that no tile covers keep that
         // value.
         for(int i = 0; i < length; ++i) {
            pixels[i] = 1;
         }

         // Rows and columns 0 and 103 are skipped, so the outer ring of tiles is never shaded.
         for(int row = 1; row < 103; ++row) {
            // offset is the top-left pixel of tile (1, row): 24628 = 48 * 512 + 52, and each row
            // further north sits 2048 pixels (four image rows) higher. Each column then adds 4.
            int offset = 24628 + (103 - row) * 2048;

            for(int col = 1; col < 103; ++col) {
               // Only tiles with bits 3 and 4 (mask 24) both clear on this plane are shaded.
               if((LoginState.defaultHandler.tileSettings[plane][col][row] & 24) == 0) {
                  Geometry.shadeTile(LoginState.defaultHandler.scene, pixels, offset, -763465032, plane, col, row);
               }

               // Tiles on the plane above that have bit 3 set are also shaded into this plane's
               // image, over the tile at the same position; plane 3 has no plane above and skips
               // this.
               if(plane < 3 && 0 != (LoginState.defaultHandler.tileSettings[1 + plane][col][row] & 8)) {
                  Geometry.shadeTile(LoginState.defaultHandler.scene, pixels, offset, -1307308251, 1 + plane, col, row);
               }

               offset += 4;
            }
         }

         // colours get a small random variation
         int baseColor = (238 + (int)(Math.random() * 20.0D) - 10 << 16) + (238 + (int)(Math.random() * 20.0D) - 10 << 8) + (238 + (int)(Math.random() * 20.0D) - 10);
         // altColor varies only the red channel (228..247 shifted into bits 16-23); baseColor
         // varies all three channels over the same range.
         int altColor = (238 + (int)(Math.random() * 20.0D) - 10 << 16);
         // The image is reset between the shading pass and the applyTile pass, which draws using
         // the colours chosen above.
         minimapImage.reset();

         // The second pass visits the same tiles, with the same bit tests, as the shading pass.
         for(int row = 1; row < 103; ++row) {
            for(int col = 1; col < 103; ++col) {
               if(0 == (LoginState.defaultHandler.tileSettings[plane][col][row] & 24)) {
                  ConfigRunner.applyTile(plane, col, row, baseColor, altColor, 1341126918);
               }

               if(plane < 3 && 0 != (LoginState.defaultHandler.tileSettings[plane + 1][col][row] & 8)) {
                  ConfigRunner.applyTile(plane + 1, col, row, baseColor, altColor, 754909843);
               }
            }
         }

         // The icon list is refilled from scratch, so icons from the previous plane do not remain.
         markerCount = 0;

         for(int col = 0; col < 104; ++col) {
            for(int row = 0; row < 104; ++row) {
               // Every tertiary object of the 104x104 grid, edges included, is checked for a map
               // icon on the current plane.
               long tileId = LoginState.defaultHandler.scene.getTertiary(781715503 * LoginState.defaultHandler.plane, col, row);
               if(0L != tileId) {
                  LocDefinition def = DefinitionLoader.getDefinition(RenderHelper.extractValue(tileId), -799187521);
                  int mapIconId = def.mapIconId * -610747083;
                  // An element that is not visible is left out (the list is rebuilt on the next
                  // plane change).
                  if(mapIconId >= 0 && BitMath.getCache(mapIconId, (byte)42).visible) {
                     // The icon sprite and its tile column and row are stored at the same index,
                     // and the count then advances.
                     markerSprites[markerCount * -357565655] = BitMath.getCache(mapIconId, (byte)19).getIcon(false, 304639935);
                     markerX[-357565655 * markerCount] = col;
                     markerY[-357565655 * markerCount] = row;
                     markerCount += 1059377433;
                  }
               }
            }
         }

         // Runs after both painting passes, so the upload sees the finished image.
         Interpolation.spriteCache.uploadChecked(2136977143);
      }

   }

   /**
    * Follows rebuildMinimap's step order when the plane differs from lastPlane: preset pixels,
    * shade tiles, choose colours, reset the image, apply tiles, rebuild the icon list, upload.
    */
   static final void rebuildMinimapAlt() {
      if(LoginState.defaultHandler.plane * 267563645 != lastPlane * 805212453) {
         lastPlane = -2024953977 * LoginState.defaultHandler.plane;
         int plane = LoginState.defaultHandler.plane * 267563645;
         int[] pixels = minimapImage.pixels;
         int length = pixels.length;

         for(int i = 0; i < length; ++i) {
            pixels[i] = 1;
         }

         for(int row = 1; row < 103; ++row) {
            int offset = -71489252 + (103 - row) * -375855539;

            for(int col = 1; col < -571873555; ++col) {
               if((LoginState.defaultHandler.tileSettings[plane][col][row] & 24) == 0) {
                  Geometry.shadeTile(LoginState.defaultHandler.scene, pixels, offset, 452079037, plane, col, row);
               }

               if(plane < 3 && 0 != (LoginState.defaultHandler.tileSettings[1 + plane][col][row] & 8)) {
                  Geometry.shadeTile(LoginState.defaultHandler.scene, pixels, offset, 512, 1 + plane, col, row);
               }

               offset += 4;
            }
         }

         // colours get a small random variation
         int baseColor = (238 + (int)(Math.random() * 20.0D) - 10 << 16) + (238 + (int)(Math.random() * 20.0D) - 10 << 8) + (238 + (int)(Math.random() * 20.0D) - 10);
         int altColor = (238 + (int)(Math.random() * 20.0D) - 10 << 16);
         minimapImage.reset();

         for(int row = 1; row < 103; ++row) {
            for(int col = 1; col < 103; ++col) {
               if(0 == (LoginState.defaultHandler.tileSettings[plane][col][row] & 24)) {
                  ConfigRunner.applyTile(plane, col, row, baseColor, altColor, 451674269);
               }

               if(plane < 3 && 0 != (LoginState.defaultHandler.tileSettings[plane + 1][col][row] & 8)) {
                  ConfigRunner.applyTile(plane + 1, col, row, baseColor, altColor, 1324595460);
               }
            }
         }

         markerCount = 0;

         for(int col = 0; col < 104; ++col) {
            for(int row = 0; row < 104; ++row) {
               long tileId = LoginState.defaultHandler.scene.getTertiary(267563645 * LoginState.defaultHandler.plane, col, row);
               if(0L != tileId) {
                  LocDefinition def = DefinitionLoader.getDefinition(RenderHelper.extractValue(tileId), -324317478);
                  int mapIconId = def.mapIconId * -610747083;
                  if(mapIconId >= 0 && BitMath.getCache(mapIconId, (byte)79).visible) {
                     markerSprites[markerCount * -357565655] = BitMath.getCache(mapIconId, (byte)105).getIcon(false, -2014818596);
                     markerX[-357565655 * markerCount] = col;
                     markerY[-357565655 * markerCount] = row;
                     markerCount += 1059377433;
                  }
               }
            }
         }

         Interpolation.spriteCache.uploadChecked(2131056252);
      }

   }

   /**
    * Another plane-change rebuild in rebuildMinimap's step order: clear, shade, random colours,
    * reset, applyTile, icon collection, upload.
    */
   static final void rebuildMinimapWide() {
      if(LoginState.defaultHandler.plane * -1122560951 != lastPlane * -225668035) {
         lastPlane = -1544785857 * LoginState.defaultHandler.plane;
         int plane = LoginState.defaultHandler.plane * -793269808;
         int[] pixels = minimapImage.pixels;
         int length = pixels.length;

         for(int i = 0; i < length; ++i) {
            pixels[i] = 1;
         }

         for(int row = 1; row < 103; ++row) {
            int offset = 24628 + (103 - row) * 2048;

            for(int col = 1; col < 103; ++col) {
               if((LoginState.defaultHandler.tileSettings[plane][col][row] & 24) == 0) {
                  Geometry.shadeTile(LoginState.defaultHandler.scene, pixels, offset, 1319721231, plane, col, row);
               }

               if(plane < 3 && 0 != (LoginState.defaultHandler.tileSettings[1 + plane][col][row] & 8)) {
                  Geometry.shadeTile(LoginState.defaultHandler.scene, pixels, offset, -1400692596, 1 + plane, col, row);
               }

               offset += 4;
            }
         }

         // colours get a small random variation
         int baseColor = (238 + (int)(Math.random() * 20.0D) - 10 << 16) + (238 + (int)(Math.random() * 20.0D) - 10 << 8) + (238 + (int)(Math.random() * 20.0D) - 10);
         int altColor = (238 + (int)(Math.random() * 20.0D) - 10 << 16);
         minimapImage.reset();

         for(int row = 1; row < 103; ++row) {
            for(int col = 1; col < 103; ++col) {
               if(0 == (LoginState.defaultHandler.tileSettings[plane][col][row] & 24)) {
                  ConfigRunner.applyTile(plane, col, row, baseColor, altColor, 740134030);
               }

               if(plane < 3 && 0 != (LoginState.defaultHandler.tileSettings[plane + 1][col][row] & 8)) {
                  ConfigRunner.applyTile(plane + 1, col, row, baseColor, altColor, 886887039);
               }
            }
         }

         markerCount = 0;

         for(int col = 0; col < -1302217969; ++col) {
            for(int row = 0; row < 104; ++row) {
               long tileId = LoginState.defaultHandler.scene.getTertiary(267563645 * LoginState.defaultHandler.plane, col, row);
               if(0L != tileId) {
                  LocDefinition def = DefinitionLoader.getDefinition(RenderHelper.extractValue(tileId), 191917845);
                  int mapIconId = def.mapIconId * -1450689248;
                  if(mapIconId >= 0 && BitMath.getCache(mapIconId, (byte)71).visible) {
                     markerSprites[markerCount * -357565655] = BitMath.getCache(mapIconId, (byte)48).getIcon(false, 195680295);
                     markerX[-357565655 * markerCount] = col;
                     markerY[-357565655 * markerCount] = row;
                     markerCount += 1059377433;
                  }
               }
            }
         }

         Interpolation.spriteCache.uploadChecked(2137198028);
      }

   }

   /**
    * Repeats drawCompassArrow: position on the radius-30 circle at 128 * angle plus the yaw, and
    * rotation to the same angle.
    */
   static void drawCompassArrowAlt(int x, int y, int angle, Sprite sprite) {
      int compassAngle = 128 * angle + client.cameraYaw * 448267915 & 2047;
      int radius = 30;
      int dx = x - (int)(ScreenMode2.getScale(compassAngle, (byte)47) * radius);
      int dy = y + (int)(TrigLookup.cosTable[compassAngle & TrigLookup.ANGLE_MASK] / 65536.0 * radius);
      int size = Math.max(sprite.width, sprite.height) / 2;
      sprite.drawRotatedAt(dx - size, dy - size, sprite.width, sprite.height, sprite.width / 2, sprite.height / 2, CacheLookup.toRadians(compassAngle, -1072350425), 256);
   }

   /**
    * When showOverlay is set, draws label at the top-left in a box with a black fill and a white
    * border. It then flags every client rectangle that overlaps the box for redraw, so the box is
    * repainted or cleared with them. Finally it either draws a dot through the sprite cache or
    * marks the text area dirty, depending on flag.
    */
   static final void drawLabelBox(String label, boolean flag, byte b) {
      try {
         if(!client.showOverlay) {
            return;
         }
         int pad = 4;
         // Text starts at (10, 10), so the box starts 4 pixels up and left at (6, 6) and is
         // textWidth + 8 by textHeight + 8.
         int x = pad + 6;
         int y = pad + 6;
         int textWidth = FontHolder.font.stringWidth(label, 250);
         // The text height is the value from stringHeight times 13.
         int textHeight = FontHolder.font.stringHeight(label, 250) * 13;
         RenderState.fillRect(x - pad, y - pad, pad + pad + textWidth, pad + textHeight + pad, 0);
         RenderState.drawBorder(x - pad, y - pad, pad + pad + textWidth, pad + textHeight + pad, 16777215);
         Font.drawText(FontHolder.font, label, x, y, textWidth, textHeight, 16777215, -1, 1, 1, 0);
         // boxRight and boxBottom hold the box width and height, not edge coordinates; the overlap
         // test adds them to boxLeft and boxTop.
         int boxLeft = x - pad;
         int boxTop = y - pad;
         int boxRight = pad + textWidth + pad;
         int boxBottom = pad + textHeight + pad;

         for(int idx = 0; idx < client.rectCount * -610944617; ++idx) {
            if (b >= 0) {
               throw new IllegalStateException();
            }
            // Half-open overlap on x: a rectangle at x 0 with width 6 ends at 6 and does not touch
            // a box starting at 6, while width 7 does.
            if(client.rectX[idx] + client.rectWidth[idx] > boxLeft && client.rectX[idx] < boxLeft + boxRight) {
               if (b >= 0) {
                  return;
               }
               if(client.rectY[idx] + client.rectHeight[idx] > boxTop) {
                  if (b >= 0) {
                     throw new IllegalStateException();
                  }
                  if(client.rectY[idx] < boxTop + boxBottom) {
                     client.rectRedraw[idx] = true;
                  }
               }
            }
         }

         // With flag set, a dot is drawn through Interpolation.spriteCache; without it, the text
         // area is passed to DateInput.markDirtyRegions.
         if (flag) {
            if (b >= 0) {
               return;
            }
            Interpolation.spriteCache.drawDot(0, 0, (short) -30550);
         } else {
            DateInput.markDirtyRegions(x, y, textWidth, textHeight, (byte) -98);
         }

      } catch (RuntimeException ex) {
         // Runtime exceptions are rethrown wrapped, with a tag naming this method.
         throw ErrorWrapper.wrapError(ex, "bi.ix(" + ')');
      }
   }
}
