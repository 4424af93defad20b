package unnamed;

import java.util.Iterator;

/**
 * Renders one frame of the main viewport: it places the camera, chooses the highest plane to draw,
 * applies shake, draws the scene and its overlays, and then restores the unshaken camera.
 */
public final class LandscapeBuilder {

   /**
    * Callers must pass guard 1. Any other value throws IllegalStateException or returns early,
    * sometimes after the camera has already been moved.
    */
   static final void renderScene(int x, int y, int width, int height, byte guard) {
      try {
         FrameUpdater.updateWorld(-431843030);
         ViewportManager.applyViewport(x, y, width, height, true, (byte)-102);
         int viewX = client.viewportX * 1711904427;
         int viewY = client.viewportY * -1983286311;
         int viewWidth = client.viewportWidth * -1809767725;
         int viewHeight = -1930198835 * client.viewportHeight;
         RenderState.setClip(viewX, viewY, viewX + viewWidth, viewY + viewHeight);
         RenderContext.prepare();
         RenderState.clear();
         int pitch = client.cameraPitchTarget * -182314459;
         // The pitch never drops below minimumPitch / 256.
         int terrainPitch = client.minimumPitch * 557869165 / 256;
         if(terrainPitch > pitch) {
            pitch = 557869165 * client.minimumPitch / 256;
         }

         // An active pitch shake raises the base pitch to amplitude + 128, so the shaken view
         // cannot dip below that level.
         if(client.shakeEnabled[4] && client.shakeAmplitude[4] + 128 > pitch) {
            if(guard != 1) {
               throw new IllegalStateException();
            }
            pitch = client.shakeAmplitude[4] + 128;
         }

         // Angles use 2048 units per full turn, and & 2047 wraps them into 0..2047.
         int yaw = client.cameraYawTarget * 448267915 & 2047;
         int focusX = 2021185567 * BlockInfo.focusX;
         int focusZ = -1266937509 * SpotAnimation2.focusZ;
         int focusY = 499432143 * DateInput.focusY;
         // Higher pitch pushes the camera farther out. For example, pitch 128 gives 984, which
         // scales the distance by 984/256, about 3.84.
         int pitchFactor = pitch * 3 + 600;
         // Viewport height is mapped onto 0..100 percent between zoomNear and zoomFar. For
         // example, a height of 384 gives 50, which lands halfway between them.
         int zoomPercent = viewHeight - 334;
         if(zoomPercent < 0) {
            if(guard != 1) {
               throw new IllegalStateException();
            }
            zoomPercent = 0;
         } else if(zoomPercent > 100) {
            if(guard != 1) {
               throw new IllegalStateException();
            }
            zoomPercent = 100;
         }

         int distance = (client.zoomNear + (client.zoomFar - client.zoomNear) * zoomPercent / 100) * pitchFactor / 256;
         int pitchAngle = 2048 - pitch & 2047;
         int yawAngle = 2048 - yaw & 2047;
         int offsetX = 0;
         int offsetZ = 0;
         int offsetY = distance;
         int sin;
         int cos;
         int rotated;
         // rotate the camera offset by pitch, then by yaw
         if(0 != pitchAngle) {
            if(guard != 1) {
               throw new IllegalStateException();
            }
            // The sine and cosine tables are scaled by 65536, so each product is shifted right by
            // 16. Pitch rotates the offset in the z/y plane before yaw rotates it in the x/y
            // plane.
            sin = RenderContext.sine[pitchAngle];
            cos = RenderContext.cosine[pitchAngle];
            rotated = cos * offsetZ - sin * offsetY >> 16;
            offsetY = cos * offsetY + sin * offsetZ >> 16;
            offsetZ = rotated;
         }

         if(0 != yawAngle) {
            sin = RenderContext.sine[yawAngle];
            cos = RenderContext.cosine[yawAngle];
            rotated = cos * offsetX + sin * offsetY >> 16;
            offsetY = cos * offsetY - sin * offsetX >> 16;
            offsetX = rotated;
         }

         // The same computed position goes either to the free-camera fields or to the normal
         // camera fields, never to both.
         if(client.freeCameraActive) {
            if(guard != 1) {
               throw new IllegalStateException();
            }
            FreeCameraState.freeCameraX = (focusX - offsetX) * -1368462531;
            FreeCameraHeight.freeCameraZ = (focusZ - offsetZ) * -1070677085;
            ElementRef.freeCameraY = 441799583 * (focusY - offsetY);
            WorldSlot.freeCameraPitch = -1158706403 * pitch;
            ComparatorRegistryHolder.freeCameraYaw = -290635625 * yaw;
         } else {
            ActionHandler.cameraX = (focusX - offsetX) * 468317307;
            CameraElevation.cameraZ = 1724170331 * (focusZ - offsetZ);
            EntityGroup.cameraY = (focusY - offsetY) * -1388936545;
            ViewAngles.cameraPitch = -183258637 * pitch;
            Camera.cameraYaw = yaw * 1587303199;
         }

         if(client.cameraMode * -379765409 == 1 && guard != 1) {
            throw new IllegalStateException();
         }

         // every 50 cycles, report the focus tile when it differs from the player's tile
         if(client.cameraMode * -379765409 == 1 && client.privilegeLevel * 1663658831 >= 2 && 0 == client.cycle * 1224452417 % 50 && (2021185567 * BlockInfo.focusX >> 7 != -57431313 * LocalPlayer.player.x >> 7 || 499432143 * DateInput.focusY >> 7 != LocalPlayer.player.y * -1226890569 >> 7)) {
            int playerPlane = LocalPlayer.player.plane * 212511775;
            ItemContainerStore.sendItemPacket(-1556856429 * LoginState.worldView.baseX + (2021185567 * BlockInfo.focusX >> 7), -1702622311 * LoginState.worldView.baseY + (499432143 * DateInput.focusY >> 7), playerPlane, true, -557555834);
         }

         // Plane 3 means draw everything. A pitch below 310, or a flagged tile on the line of
         // sight, lowers it to the current plane.
         int plane;
         if(client.freeCameraActive) {
            plane = ItemContainerStore.getFreeCameraPlane(96373181);
         } else if(guard != 1) {
            return;
         } else if(AccountState.preferences.usesFixedPlane(-856205809)) {
            plane = LoginState.worldView.plane * 267563645;
         } else {
            // Shifting right by 7 turns fine coordinates into tiles, at 128 units per tile. Tiles
            // outside 0..103 fall back to the current plane.
            int playerTileX = client.focalPointX * -43096211 >> 7;
            int playerTileY = client.focalPointY * 2125579783 >> 7;
            int cameraTileX = -1003238733 * ActionHandler.cameraX >> 7;
            int cameraTileY = 1065097567 * EntityGroup.cameraY >> 7;
            plane = 3;
            if(310 > 608456507 * ViewAngles.cameraPitch) {
               int targetTileX;
               int targetTileY;
               pickTarget: {
                  if(client.cameraMode * -379765409 == 1) {
                     targetTileX = BlockInfo.focusX * 2021185567 >> 7;
                     targetTileY = DateInput.focusY * 499432143 >> 7;
                     break pickTarget;
                  }

                  targetTileY = playerTileY;
                  targetTileX = playerTileX;
               }

               if(cameraTileX >= 0 && 104 > cameraTileX && cameraTileY >= 0 && 104 > cameraTileY) {
                  if(targetTileX >= 0 && 104 > targetTileX && targetTileY >= 0 && 104 > targetTileY) {
                     if(0 != (LoginState.worldView.tileFlags[LoginState.worldView.plane * 267563645][cameraTileX][cameraTileY] & 4)) {
                        plane = LoginState.worldView.plane * 267563645;
                     }

                     int deltaX = targetTileX > cameraTileX?targetTileX - cameraTileX:cameraTileX - targetTileX;
                     int deltaY = targetTileY > cameraTileY?targetTileY - cameraTileY:cameraTileY - targetTileY;
                     int step;
                     int accumulator;
                     // trace the tiles from the camera to the target; any flagged tile selects the current plane
                     if(deltaX > deltaY) {
                        step = 65536 * deltaY / deltaX;
                        accumulator = 32768;

                        while(targetTileX != cameraTileX) {
                           if(cameraTileX < targetTileX) {
                              ++cameraTileX;
                           } else if(cameraTileX > targetTileX) {
                              --cameraTileX;
                           }

                           if(0 != (LoginState.worldView.tileFlags[267563645 * LoginState.worldView.plane][cameraTileX][cameraTileY] & 4)) {
                              plane = LoginState.worldView.plane * 267563645;
                           }

                           accumulator += step;
                           if(accumulator >= 65536) {
                              accumulator -= 65536;
                              if(cameraTileY < targetTileY) {
                                 ++cameraTileY;
                              } else if(cameraTileY > targetTileY) {
                                 --cameraTileY;
                              }

                              if(0 != (LoginState.worldView.tileFlags[267563645 * LoginState.worldView.plane][cameraTileX][cameraTileY] & 4)) {
                                 plane = LoginState.worldView.plane * 267563645;
                              }
                           }
                        }
                     } else if(deltaY > 0) {
                        step = 65536 * deltaX / deltaY;
                        accumulator = 32768;

                        while(targetTileY != cameraTileY) {
                           if(cameraTileY < targetTileY) {
                              ++cameraTileY;
                           } else if(cameraTileY > targetTileY) {
                              --cameraTileY;
                           }

                           if(0 != (LoginState.worldView.tileFlags[267563645 * LoginState.worldView.plane][cameraTileX][cameraTileY] & 4)) {
                              plane = LoginState.worldView.plane * 267563645;
                           }

                           accumulator += step;
                           if(accumulator >= 65536) {
                              accumulator -= 65536;
                              if(cameraTileX < targetTileX) {
                                 ++cameraTileX;
                              } else if(cameraTileX > targetTileX) {
                                 --cameraTileX;
                              }

                              if(0 != (LoginState.worldView.tileFlags[LoginState.worldView.plane * 267563645][cameraTileX][cameraTileY] & 4)) {
                                 plane = LoginState.worldView.plane * 267563645;
                              }
                           }
                        }
                     }
                  } else {
                     plane = LoginState.worldView.plane * 267563645;
                  }
               } else {
                  plane = LoginState.worldView.plane * 267563645;
               }
            }

            // A flagged tile under the player also forces the current plane, even after the
            // line-of-sight walk has finished.
            if(playerTileX >= 0 && 104 > playerTileX && playerTileY >= 0 && 104 > playerTileY) {
               if((LoginState.worldView.tileFlags[LoginState.worldView.plane * 267563645][playerTileX][playerTileY] & 4) != 0) {
                  plane = LoginState.worldView.plane * 267563645;
               }
            } else {
               plane = LoginState.worldView.plane * 267563645;
            }
         }

         // The unshaken camera is saved here so the restore below can undo the shake. Without it
         // the offsets would build up from frame to frame.
         int savedX = -1003238733 * ActionHandler.cameraX;
         int savedZ = CameraElevation.cameraZ * -1062572077;
         int savedY = 1065097567 * EntityGroup.cameraY;
         int savedPitch = ViewAngles.cameraPitch * 608456507;
         int savedYaw = Camera.cameraYaw * -1861130017;

         // apply camera shake to x, z, y, yaw and pitch
         for(int shake = 0; shake < 5; ++shake) {
            if(guard != 1) {
               return;
            }
            if(client.shakeEnabled[shake]) {
               int offset = (int)(Math.random() * (double)(1 + 2 * client.shakeJitter[shake]) - (double)client.shakeJitter[shake] + Math.sin((double)client.shakeSpeed[shake] / 100.0 * (double)client.shakeCycle[shake]) * (double)client.shakeAmplitude[shake]);
               if(0 == shake) {
                  ActionHandler.cameraX += offset * 468317307;
               }

               if(shake == 1) {
                  CameraElevation.cameraZ += offset * 1724170331;
               }

               if(shake == 2) {
                  EntityGroup.cameraY += -1388936545 * offset;
               }

               if(shake == 3) {
                  // Yaw wraps modulo 2048 instead of being clamped.
                  Camera.cameraYaw = 1587303199 * ((-1861130017 * Camera.cameraYaw + offset & 2047));
               }

               if(shake == 4) {
                  ViewAngles.cameraPitch += -183258637 * offset;
                  // Shaken pitch is kept within 128..383.
                  if(128 > 608456507 * ViewAngles.cameraPitch) {
                     ViewAngles.cameraPitch = -1982269056;
                  }

                  if(608456507 * ViewAngles.cameraPitch > 383) {
                     ViewAngles.cameraPitch = -1468581235;
                  }
               }
            }
         }

         int mouseX = SoundSettings.mouseX * -1854903895;
         int mouseY = SoundSettings.mouseY * -1733872219;
         // Hover picking runs only while the mouse is inside the viewport. Otherwise picking is
         // disabled and the entry list is emptied.
         if(mouseX >= viewX && mouseX < viewX + viewWidth && mouseY >= viewY && mouseY < viewY + viewHeight) {
            int relativeX = mouseX - viewX;
            int relativeY = mouseY - viewY;
            RenderHelper.cameraX = 1602497777 * relativeX;
            RenderHelper.cameraY = relativeY * 770063643;
            RenderHelper.renderEnabled = true;
            RenderHelper.entryCount = 0;
            // The first entry starts as an empty marker, with key -1 and the largest possible
            // priority.
            RenderHelper.entryKeys[0] = -1L;
            RenderHelper.entryPriorities[0] = Integer.MAX_VALUE;
            RenderHelper.frozen = false;

            Renderer renderer;
            // updateHover runs in the loop's update clause, so it is called once for each
            // renderer, just after that renderer is fetched.
            for(Iterator iterator = client.renderers.iterator(); iterator.hasNext(); renderer.target.updateHover(renderer.plane * 267563645, mouseX - viewX, mouseY - viewY)) {
               renderer = (Renderer)iterator.next();
            }
         } else {
            RenderHelper.renderEnabled = false;
            RenderHelper.entryCount = 0;
         }

         ItemChangeNotifier.skipStep(1311577314);
         client.drawViewportBackground(viewX, viewY, viewWidth, viewHeight, 0);
         ItemChangeNotifier.skipStep(390083091);
         // The rasterizer zoom and high-detail mode are set only for drawScene. Both are restored
         // afterwards so later 2D drawing is unaffected.
         int savedZoom = RenderContext.getZoom();
         RenderContext.setHighDetail(Connection.preferences.highDetail);
         RenderContext.rasterizer.zoom = client.viewportZoom * 266199759;
         // A selectionIndex of -1 selects the default draw mode.
         DrawMode mode = -1 == client.selectionIndex * -1898935733?DrawMode.DEFAULT:DrawMode.ALTERNATE;
         LoginState.worldView.scene.setDrawMode(mode);
         Geometry.drawScene(LoginState.worldView.scene, -1003238733 * ActionHandler.cameraX, CameraElevation.cameraZ * -1062572077, EntityGroup.cameraY * 1065097567, ViewAngles.cameraPitch * 608456507, -1861130017 * Camera.cameraYaw, plane, client.focalPointX * -43096211, client.focalPointY * 2125579783, client.freeCameraActive);
         Rasterizer.sortByKey((byte)7);
         RenderContext.setHighDetail(false);
         if(client.overlayEnabled) {
            RenderState.drawOverlay();
         }

         RenderContext.rasterizer.zoom = savedZoom;
         ItemChangeNotifier.skipStep(2132712559);
         // Labels are drawn for the main world view first and then for every child actor's world
         // view. Null children are skipped.
         UrlFetcher.drawLabels(LoginState.worldView, viewX, viewY, viewWidth, viewHeight, (byte)-92);

         int index;
         Actor actor;
         for(index = 0; index < LoginState.worldView.childIds.size((short)15293); ++index) {
            actor = (Actor)LoginState.worldView.children.get(LoginState.worldView.childIds.get(index, 1733765139));
            if(null != actor) {
               UrlFetcher.drawLabels(actor.worldView, viewX, viewY, viewWidth, viewHeight, (byte)-95);
            }
         }

         TileData.drawTileMarkers(viewX, viewY, 1125847731);
         Flag.drawFlags(viewX, viewY, 27213729);
         ((TextureManager)RenderContext.rasterizer.textureLoader).flushTextures(client.textureCycle * 1966510935, (byte)44);
         // The flag is recomputed every frame. The first two boxes set it, and the third can clear
         // it again, so the order of these checks matters.
         client.specialAreaFlag = 0;
         int tileX = (LocalPlayer.player.x * -57431313 >> 7) + LoginState.worldView.baseX * -1556856429;
         int tileY = LoginState.worldView.baseY * -1702622311 + (LocalPlayer.player.y * -1226890569 >> 7);
         if(tileX >= 3053 && tileX <= 3156 && tileY >= 3056 && tileY <= 3136) {
            client.specialAreaFlag = 672592523;
         }

         if(tileX >= 3072 && tileX <= 3118 && tileY >= 9492 && tileY <= 9535) {
            client.specialAreaFlag = 672592523;
         }

         if(-1492884189 * client.specialAreaFlag == 1 && tileX >= 3139 && tileX <= 3199 && tileY >= 3008 && tileY <= 3062) {
            client.specialAreaFlag = 0;
         }

         // restore the camera without the shake offsets
         ActionHandler.cameraX = savedX * 468317307;
         CameraElevation.cameraZ = savedZ * 1724170331;
         EntityGroup.cameraY = savedY * -1388936545;
         ViewAngles.cameraPitch = savedPitch * -183258637;
         Camera.cameraYaw = 1587303199 * savedYaw;
         // The loading label stays up until the shared queue count reaches 0.
         if(client.loadingPending && 0 == ResourceStreamer.countTotal(SoundUtils.sharedQueue, true, false, 1478425026)) {
            client.loadingPending = false;
         }

         if(client.loadingPending) {
            client.drawViewportBackground(viewX, viewY, viewWidth, viewHeight, 0);
            CameraOffset.drawLabelBox(LabelConstants.loadingLabel, false, (byte)-92);
         }

         // finishFrame runs for the main scene and for every child scene, after all drawing for
         // the frame is done.
         LoginState.worldView.scene.finishFrame();

         for(index = 0; index < LoginState.worldView.childIds.size((short)32439); ++index) {
            actor = (Actor)LoginState.worldView.children.get(LoginState.worldView.childIds.get(index, 701835337));
            if(null != actor) {
               actor.worldView.scene.finishFrame();
            }
         }

      } catch (RuntimeException e) {
         // Any runtime failure is rethrown, wrapped and tagged with this method's identifier.
         throw ErrorWrapper.wrapError(e, "cf.ic(" + ')');
      }
   }

   /**
    * Returns smooth value noise at (x, y) by blending the noise values at the four corners of the
    * cell that contains the point. scale must be a power of two, and x and y must be non-negative,
    * for & (scale - 1) to match the remainder of the division.
    */
   static final int interpolateNoise(int x, int y, int scale) {
      int cellX = x / scale;
      int fracX = x & scale - 1;
      int cellY = y / scale;
      int fracY = y & scale - 1;
      int corner00 = MathUtil.noise(cellX, cellY, 1338729631);
      int corner10 = MathUtil.noise(cellX + 1, cellY, 1338729631);
      int corner01 = MathUtil.noise(cellX, 1 + cellY, 1338729631);
      int corner11 = MathUtil.noise(cellX + 1, cellY + 1, 1338729631);
      // cosine-weighted blend along x, then along y
      int weightX = 65536 - RenderContext.cosine[1024 * fracX / scale] >> 1;
      int top = (corner00 * (65536 - weightX) >> 16) + (weightX * corner10 >> 16);
      int bottom = Cursors.interpolate(corner01, corner11, fracX, scale, (byte)-23);
      int weightY = 65536 - RenderContext.cosine[1024 * fracY / scale] >> 1;
      return (top * (65536 - weightY) >> 16) + (weightY * bottom >> 16);
   }

}
