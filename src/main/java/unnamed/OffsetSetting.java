/*
 * Reads an x and y offset as two ints from a Buffer and applies them to a SettingSource through
 * setOffset; the header, body and footer variants share that layout and call. Static helpers step
 * a bucketed node iterator, store an item id and quantity in a growable container slot, check a
 * six-character code entered at login, and cache a sprite under a packed key.
 */
package unnamed;

public class OffsetSetting extends ProtocolCodec {

   static final int MAX_MASK = 1023;

   public static final int MAX_SIZE = 1024;

   static final int SLOT_COUNT = 37;

   final GameNodeList owner;

   int offsetY;

   static final int TYPE_ID = 72;

   int offsetX;

   public static Object nextNode(NodeIterator iterator) {
      // Each bucket has a sentinel head, and bucketIndex points one past the bucket being walked,
      // so it must be at least 1. While the current node is not that head, it is returned and the
      // cursor moves to its successor.
      if(iterator.currentNode != iterator.table.buckets[-1 + iterator.bucketIndex]) {
         Node node = iterator.currentNode;
         iterator.currentNode = node.next;
         iterator.lastNode = node;
         return node;
      } else {
         // Once a bucket is used up, later buckets are scanned in order, skipping any whose head
         // links to itself, and the first node of the next non-empty one is returned; null means
         // every bucket has been passed.
         while(iterator.bucketIndex < iterator.table.bucketCount) {
            Node next = iterator.table.buckets[(iterator.bucketIndex)++].next;
            if(next != iterator.table.buckets[iterator.bucketIndex - 1]) {
               iterator.currentNode = next.next;
               iterator.lastNode = next;
               return next;
            }
         }

         return null;
      }
   }

   OffsetSetting(GameNodeList owner) {
      this.owner = owner;
   }

   @Override
   void readFooter(Buffer buffer) {
      this.offsetX = buffer.readInt(1174041873) * -117221055;
      this.offsetY = buffer.readInt(-380841125) * -940608951;
   }

   @Override
   void readBody(Buffer buffer, byte check) {
      try {
         this.offsetX = -117221055 * buffer.readInt(463884676);
         this.offsetY = -940608951 * buffer.readInt(-630481875);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "gz.ac(" + ')');
      }
   }

   @Override
   void writeBody(SettingSource source, int check) {
      try {
         source.setOffset(1344681665 * this.offsetX, -1624563719 * this.offsetY, (byte)-116);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "gz.ax(" + ')');
      }
   }

   static void setEntry(int containerId, int slot, int itemId, int quantity, byte check) {
      try {
         // A missing container is created and registered under containerId, unless check is
         // non-negative, which throws instead.
         ItemContainerStore container = (ItemContainerStore)ItemContainerStore.containers.get(containerId);
         if(container == null) {
            if(check >= 0) {
               throw new IllegalStateException();
            }

            container = new ItemContainerStore();
            ItemContainerStore.containers.put(container, containerId);
         }

         // Growing makes both arrays slot + 1 long, copies old entries and gives gap slots id -1
         // and quantity 0. For example, with length 2 and slot 4, indices 2 and 3 get -1 and 0
         // before index 4 is set.
         if(container.itemIds.length <= slot) {
            int[] ids = new int[slot + 1];
            int[] counts = new int[slot + 1];

            for(int i = 0; i < container.itemIds.length; ++i) {
               if(check >= 0) {
                  throw new IllegalStateException();
               }

               ids[i] = container.itemIds[i];
               counts[i] = container.quantities[i];
            }

            for(int j = container.itemIds.length; j < slot; ++j) {
               if(check >= 0) {
                  throw new IllegalStateException();
               }

               ids[j] = -1;
               counts[j] = 0;
            }

            container.itemIds = ids;
            container.quantities = counts;
         }

         container.itemIds[slot] = itemId;
         container.quantities[slot] = quantity;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "gz.af(" + ')');
      }
   }

   @Override
   void readHeader(Buffer buffer) {
      this.offsetX = buffer.readInt(1258323862) * -117221055;
      this.offsetY = buffer.readInt(-386410265) * -940608951;
   }

   @Override
   void writeHeader(SettingSource source) {
      source.setOffset(1344681665 * this.offsetX, this.offsetY * -1624563719, (byte)-122);
   }

   @Override
   void flush(SettingSource source) {
      source.setOffset(1344681665 * this.offsetX, -1624563719 * this.offsetY, (byte)-4);
   }

   static void applyInput(int check) {
      try {
         TileConstant.label = TileConstant.label.trim();
         // Any length other than six after trimming shows the invalid-code messages and keeps the
         // trimmed label.
         if(TileConstant.label.length() != 6) {
            if(check != 1152019827) {
               throw new IllegalStateException();
            } else {
               ScriptInterpreter.setLoginMessages(StringTable.invalidCodeLine1, StringTable.invalidCodeLine2, StringTable.invalidCodeLine3, -623167865);
            }
         } else {
            // A six-character label that is not a decimal number makes parseInt throw, which is
            // rewrapped below. On success the label is cleared and the login state depends on
            // SessionConfig.trusted.
            SessionConfig.enteredCode = 1258466531 * Integer.parseInt(TileConstant.label);
            TileConstant.label = "";
            LoginState state;
            if(SessionConfig.trusted) {
               if(check != 1152019827) {
                  throw new IllegalStateException();
               }

               state = LoginState.FIRST;
            } else {
               state = LoginState.THIRD;
            }

            client.loginState = state;
            ScriptInterpreter.setLoginMessages(StringTable.acceptedCodeLine1, StringTable.acceptedCodeLine2, StringTable.acceptedCodeLine3, -623167865);
            ClientUtils.advanceLoginState(20, (byte)4);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "gz.ay(" + ')');
      }
   }

   static void cacheSprite(Sprite bitmap, int mid, int low, int high, int check) {
      try {
         // The key puts high in bits 16 and up, mid in bits 8 to 15 and low in bits 0 to 7, so
         // high 1, mid 2, low 3 give 66051. The size passed is four times the pixel count.
         LinkedCache.store(WidgetLookup.spriteCache, bitmap, high << 16 | mid << 8 | low, 4 * bitmap.pixels.length);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "gz.ah(" + ')');
      }
   }
}
