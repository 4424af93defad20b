/*
 * Holds static helpers. One sends a one-value packet through the client's packet writer. One
 * checks whether a location definition has a model for a placement type, folding some types
 * together first. One pushes the region-relative camera position into a cached state object. One
 * looks up the scene object under a component's coordinates and stores its id, type and
 * orientation back on that component. Each helper rethrows runtime failures through ErrorWrapper
 * with a short method tag, so reports show which helper failed.
 */
package unnamed;

public class GameUtil
{
   int posX;
   int posY;
   int count;
   static Sprite[] textures;

   /**
    * Builds a kind81 packet with the packet writer's cipher, writes direction into its buffer, then
    * hands it to the client's packet writer to send.
    */
   static void sendHeading(int direction, byte guard) {
      try {
         // The packet is built against the writer's own cipher before the direction value is
         // written into its buffer and the message is handed to send.
         Message msg = Rotation.createPacket(CurveKind.kind81, client.packetWriter.cipher, -1779200100);
         Buffer.writeByteOffsetStatic(msg.buffer, direction, (byte) 118);
         client.packetWriter.send(msg, (byte) 12);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ju.ht(" + ')');
      }
   }

   /**
    * Types are folded before the lookup: 11 becomes 10, and 5 through 8 become 4. For example,
    * type 7 is checked as 4, type 11 as 10, and type 9 stays 9. A guard of 2023181051 makes each
    * folding path throw IllegalStateException instead.
    */
   static final boolean isModelAllowed(int id, int type, int guard) {
      try {
         LocDefinition def = DefinitionLoader.getLocDefinition(id, 222427381);
         if(11 == type) {
            if(guard == 2023181051) {
               throw new IllegalStateException();
            }

            type = 10;
         }

         if(type >= 5) {
            if(guard == 2023181051) {
               throw new IllegalStateException();
            }

            if(type <= 8) {
               if(guard == 2023181051) {
                  throw new IllegalStateException();
               }

               type = 4;
            }
         }

         return LocDefinition.hasModelType(def, type, 1773659825);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ju.at(" + ')');
      }
   }

   GameUtil() {
   }

   /**
    * Does nothing while cachedState is null. Otherwise it passes the plane and absolute
    * coordinates: region base plus camera position shifted right by 7, which is floor division by
    * 128. The state is then handed to NodeCollection.update. For example, a decoded cameraX of 640
    * adds 640 >> 7 = 5 to baseX.
    */
   static void updateCamera(int guard) {
      try {
         if(null != ScreenMode.cachedState) {
            ScreenMode.cachedState.setPosition(267563645 * LoginState.defaultHandler.plane, LoginState.defaultHandler.baseX * -1556856429 + (client.cameraX * -43096211 >> 7), (client.cameraOffsetZ * 2125579783 >> 7) + LoginState.defaultHandler.baseY * -1702622311, false, 567423666);
            NodeCollection.update(ScreenMode.cachedState, -1848055915);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ju.ik(" + ')');
      }
   }

   static final void applyAnimation(Renderer renderer, ComponentDefinition component, int guard) {
      try {
         Geometry geometry = renderer.scene;
         long tag = 0L;
         int id = -1;
         int type = 0;
         int orientation = 0;
         // The decoded flagsB selects the lookup: 0 wall, 1 decoration, 2 object, 3 ground
         // decoration. Any other value leaves tag at 0.
         if(0 == -917023175 * component.flagsB) {
            if(guard <= -1669090238) {
               throw new IllegalStateException();
            }

            tag = geometry.getWallTag(component.flagsA * 1928942299, component.flagsC * -1872722453, component.flagsD * 121371639);
         }

         if(1 == component.flagsB * -917023175) {
            if(guard <= -1669090238) {
               throw new IllegalStateException();
            }

            tag = geometry.getDecorationTag(component.flagsA * 1928942299, -1872722453 * component.flagsC, 121371639 * component.flagsD);
         }

         if(2 == component.flagsB * -917023175) {
            tag = geometry.getObjectTag(component.flagsA * 1928942299, component.flagsC * -1872722453, 121371639 * component.flagsD);
         }

         if(component.flagsB * -917023175 == 3) {
            tag = geometry.getGroundDecorationTag(component.flagsA * 1928942299, component.flagsC * -1872722453, 121371639 * component.flagsD);
         }

         // A zero tag means nothing was found, so the defaults id -1, type 0 and orientation 0 are
         // stored.
         if(0L != tag) {
            if(guard <= -1669090238) {
               throw new IllegalStateException();
            }

            int config = geometry.getObjectConfig(1928942299 * component.flagsA, -1872722453 * component.flagsC, 121371639 * component.flagsD, tag);
            id = RenderHelper.extractValue(tag);
            // The low 5 bits of config give the type (0 to 31) and bits 6 to 7 give the
            // orientation (0 to 3). For example, config 138 gives type 138 & 31 = 10 and
            // orientation (138 >> 6) & 3 = 2.
            type = config & 31;
            orientation = config >> 6 & 3;
         }

         // Results are written back multiplied by the constants that readers of these fields use.
         component.flagsE = id * 736218665;
         component.flagsG = 167351421 * type;
         component.flagsF = orientation * -1697538783;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ju.kz(" + ')');
      }
   }
}
