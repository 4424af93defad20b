/*
 * Node subclass that carries a byte array, a sector store and an archive, plus two static helpers:
 * one assigns a renderer to an actor, and one empties an item container's slots.
 */
package unnamed;

import net.runelite.api.CameraFocusableEntity;

public class SceneObject extends Node {
   public byte[] data;
   int sequence;
   public SectorStore model;
   public CachedArchive sprite;
   public static final int FLAG_BITS = 16;
   static String lastMessage;

   public static void setWorldViewOwner(Actor entity, Renderer view) {
      if(entity == null) {
         ((CameraFocusableEntity)entity).getWorldView();
      }

      entity.renderer = view;
   }

   /**
    * Looks the container up by id in ItemContainerStore.containers. A missing id changes nothing;
    * otherwise every slot gets item id -1 and quantity 0. A guard of -472998547 throws instead.
    */
   static void resetEntries(int containerId, int guard) {
      try {
         ItemContainerStore container = (ItemContainerStore)ItemContainerStore.containers.get(containerId);
         if(null == container) {
            if(guard == -472998547) {
               throw new IllegalStateException();
            }

         } else {
            for(int slot = 0; slot < container.itemIds.length; ++slot) {
               if(guard == -472998547) {
                  throw new IllegalStateException();
               }

               container.itemIds[slot] = -1;
               container.quantities[slot] = 0;
            }

         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "pj.ao(" + ')');
      }
   }

   SceneObject() {}
}
