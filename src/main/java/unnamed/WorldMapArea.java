/*
 * Represents one world map area for RuneLite's WorldMapData. A decode method reads its key,
 * strings, a Coordinate, several integer fields and a visibility flag from a Buffer, then reads a
 * count and builds that many TileGrid2 layers. Each layer type is mapped through
 * ChannelTable.findById to a WorldSlot and decodes its own data via setRegion, after which
 * notifyLayers hands this area to every layer. Position queries scan the layers list front to back
 * and answer from the first layer that accepts the position. Integer fields are kept multiplied by
 * constants, and getters multiply again before returning.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

import net.runelite.api.WorldMapData;

public class WorldMapArea implements WorldMapData {

   /**
    * Answers the WorldMapData surface check by delegating to containsSurfacePosition with a fixed
    * guard argument.
    */
   @Override
   public boolean surfaceContainsPosition(int x, int y) {
        return this.containsSurfacePosition(x, y, 1661134208);
    }

   /**
    * Returns the Coordinate that the first layer in list order accepting (x, y) via isInBounds
    * gives for that position. It returns null when no layer accepts it or the list is empty, so
    * overlapping layers resolve to the earliest one.
    */
   public static Coordinate findRegion(WorldMapArea area, int x, int y) {
      for (TileGrid2 layer : (LinkedList<TileGrid2>) area.layers) {
         if (layer.isInBounds(x, y, (byte)22)) {
            return layer.getLayer(x, y, -1353892534);
         }
      }

      return null;
   }

   /**
    * Stops at the first layer whose isSpaceFree accepts (x, y, z), and an empty layer list yields
    * false. hasLayerAtAny, isInAnyLayer and checkLayers run the same loop.
    */
   public boolean hasLayerAt(int x, int y, int z) {
      Iterator iterator = layers.iterator();

      while (iterator.hasNext()) {
         TileGrid2 layer = (TileGrid2)iterator.next();
         if (layer.isSpaceFree(x, y, z, (byte) 13)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Checks a coarse block range first and only then asks the layers, so positions outside the
    * range return false without touching any layer.
    */
   public boolean containsSurfacePosition(int x, int y, int guard) {
      try {
         // Dividing by 64 maps a position to its 64-unit block, e.g. x = 130 gives block 2.
         // Integer division truncates toward zero, so x from -63 to -1 also gives block 0.
         int regionX = x / 64;
         int regionY = y / 64;
         // The block column must lie between the scaled width and height fields, and the block row
         // between the scaled maxX and maxY fields, all bounds inclusive. Failing any bound
         // returns false.
         if(regionX >= this.width * 477529341) {
            if(guard == -1319576353) {
               throw new IllegalStateException();
            }

            if(regionX <= this.height * 1085922907) {
               if(regionY >= this.maxX * 636788615) {
                  if(guard == -1319576353) {
                     throw new IllegalStateException();
                  }

                  if(regionY <= this.maxY * -1709610223) {
                     Iterator iterator = this.layers.iterator();

                     // The outer loop runs at most once: the inner do-while either finds a layer
                     // whose isInBounds accepts (x, y) and returns true, or runs out of layers and
                     // returns false.
                     while(iterator.hasNext()) {
                        TileGrid2 layer;
                        do {
                           if(!iterator.hasNext()) {
                              return false;
                           }

                           layer = (TileGrid2)iterator.next();
                        } while(!layer.isInBounds(x, y, (byte)83));

                        if(guard == -1319576353) {
                           throw new IllegalStateException();
                        }

                        return true;
                     }

                     return false;
                  }
               }

               return false;
            }

            if(guard == -1319576353) {
               throw new IllegalStateException();
            }
         }

         return false;
      } catch (RuntimeException e) {
         // Any RuntimeException, including one thrown by a layer, is rethrown through
         // ErrorWrapper.wrapError tagged with a short label for this method.
         throw ErrorWrapper.wrapError(e, "lt.af(" + ')');
      }
   }

   /**
    * Returns the int[] from the first layer whose isSpaceFree accepts (x, y, z), or null when none
    * does. Later layers are never consulted once one matches.
    */
   public int[] getTileData(int x, int y, int z, int guard) {
      try {
         Iterator iterator = this.layers.iterator();

         while(iterator.hasNext()) {
            if(guard <= 931368199) {
               throw new IllegalStateException();
            }

            TileGrid2 layer = (TileGrid2)iterator.next();
            if(layer.isSpaceFree(x, y, z, (byte) 13)) {
               if(guard <= 931368199) {
                  throw new IllegalStateException();
               }

               return layer.getTileData(x, y, z, -1094204492);
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "lt.ao(" + ')');
      }
   }

   /**
    * Kept scaled: getMapKey and the getIndex methods multiply it by a constant before returning,
    * and every decode method overwrites it from its key argument.
    */
   int mapKey = 13985365;
   static int lastIndex;
   int maxY;
   int originX;
   int maxX;
   /**
    * Holds the TileGrid2 layers in decode order. It stays null until a decode method runs, and
    * every position query scans it front to back.
    */
   LinkedList layers;
   /**
    * Built from one number read during decoding; the region getters read its x, y and plane
    * fields.
    */
   Coordinate regionData;
   int scale;
   int height;
   static String defaultName;
   int width;
   /**
    * True only when the decoded visibility value equals 1; any other value leaves it false.
    */
   boolean visible;
   String name;
   String title;
   static int sequenceCounter;
   int plane;

   /**
    * Seeds the scaled fields with constants and leaves layers, name and title null, so a decode
    * method must run before any layer query or label getter is useful.
    */
   public WorldMapArea() {
      this.originX = 714900693;
      this.plane = 1157627904;
      this.scale = 1295246235;
      this.regionData = null;
      this.width = 430917547;
      this.height = 0;
      this.maxX = 852822473;
      this.maxY = 0;
      this.visible = false;
   }

   /**
    * Passes this area to every layer's addEntity, like notifyLayers but with a different byte
    * argument and no error wrapping; refreshLayers and resetLayers do the same.
    */
   void clearLayers() {
      Iterator iterator = this.layers.iterator();

      while (iterator.hasNext()) {
         TileGrid2 layer = (TileGrid2)iterator.next();
         layer.addEntity(this, (byte) -81);
      }

   }

   /**
    * Reads the layer type with readUnsignedShortReversed instead of the readUnsignedByte call used
    * by readLayerFor, and lists the WorldSlot candidates in a different order.
    */
   TileGrid2 readLayerAlt(Buffer buffer) {
      int type = buffer.readUnsignedShortReversed(1537005354);
      WorldSlot slot = (WorldSlot)ChannelTable.findById(new WorldSlot[]{WorldSlot.MODE_THREE, WorldSlot.MODE_ONE, WorldSlot.MODE_NONE, WorldSlot.MODE_TWO}, type, -955176204);
      TileGrid2 result = null;
      TileGrid2 layer;
      // The scaled slot index picks one of four TileGrid2 classes. Any other index throws
      // IllegalStateException with an empty message before setRegion is reached.
      switch(2052279649 * slot.index) {
         case 0:
            layer = new MapRegion2();
            break;
         case 1:
            layer = new CollisionMap();
            break;
         case 2:
            layer = new ZoneCollisionMap();
            break;
         case 3:
            layer = new RegionCollision();
            break;
         default:
            throw new IllegalStateException("");
      }

      result = layer;
      // The new layer is handed the same buffer to fill itself from, right after its type was
      // read.
      layer.setRegion(buffer, 1718062329);
      return result;
   }

   void refreshLayers() {
      Iterator iterator = this.layers.iterator();

      while (iterator.hasNext()) {
         TileGrid2 layer = (TileGrid2)iterator.next();
         layer.addEntity(this, (byte) -48);
      }

   }

   /**
    * Decodes the area fields in a fixed order. Each read advances the buffer, so the order must
    * match the data exactly or every later field is misread.
    */
   public void decodeFromBufferBase(Buffer buffer, int key) {
      // Stores the key multiplied by a constant; getMapKey applies its own constant on the way
      // out.
      this.mapKey = -13985365 * key;
      this.title = buffer.readCStringChecked(1400431138);
      // This second string overwrites title, so the first string read above is consumed but not
      // kept.
      this.title = buffer.readCString(1400431138);
      this.regionData = new Coordinate(buffer.readUnsignedShortReversed(137788144));
      this.originX = buffer.readSmartOrShort(-703705316) * -714900693;
      this.maxY = buffer.readInt(2031583139) * -449998661;
      // This value is read and discarded; skipping the read would misalign every later field.
      buffer.readUnsignedByte(1959577418);
      this.visible = buffer.readUnsignedByte(606933655) == 1;
      this.maxX = buffer.readUnsignedShortReversed(1577661086) * -1295246235;
      // The layer count comes from crc32Masked. A count of zero leaves layers empty, and
      // notifyLayers then does nothing.
      int count = buffer.crc32Masked(1661398580);
      this.layers = new LinkedList();

      for(int i = 0; i < count; ++i) {
         this.layers.add(this.readLayerFor(buffer, -330564170));
      }

      // Runs only after all layers are added, so each layer receives the area once the list is
      // complete.
      this.notifyLayers((byte) 26);
   }

   /**
    * Follows the same shape as decodeFromBufferBase with different readers. Title comes from
    * readCString then readUtf8Checked, regionData from crc32Masked, plane and the count from
    * readSmartSigned, scale from readIntScrambled, and originX from readInt.
    */
   public void decodeFromBuffer(Buffer buffer, int key, int guard) {
      try {
         this.mapKey = -13985365 * key;
         this.title = buffer.readCString(1400431138);
         this.title = buffer.readUtf8Checked(1400431138);
         this.regionData = new Coordinate(buffer.crc32Masked(-444312630));
         this.plane = buffer.readSmartSigned(2118317062) * -714900693;
         this.scale = buffer.readIntScrambled(-1621231711) * -449998661;
         // The result of readSmartSafe is discarded, but the read still keeps the later fields
         // aligned.
         buffer.readSmartSafe(1593119393);
         boolean isVisible;
         // Visibility is true only when crc32Masked returns 1.
         if(buffer.crc32Masked(1274244805) == 1) {
            if(guard != -1271628509) {
               throw new IllegalStateException();
            }

            isVisible = true;
         } else {
            isVisible = false;
         }

         this.visible = isVisible;
         this.originX = buffer.readInt(1885454154) * -1295246235;
         // A zero or negative count skips the loop and leaves layers empty.
         int count = buffer.readSmartSigned(676439048);
         this.layers = new LinkedList();

         for(int i = 0; i < count; ++i) {
            if(guard != -1271628509) {
               throw new IllegalStateException();
            }

            this.layers.add(this.readLayerFor(buffer, -93323096));
         }

         this.notifyLayers((byte) -11);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "lt.ac(" + ')');
      }
   }

   /**
    * Reads title and name as two C strings, then regionData, originX and plane with readInt,
    * followed by a discarded byte and a visibility byte that counts only when equal to 1. It then
    * reads scale and the layer count as unsigned bytes, and builds each layer with readLayerFor.
    */
   public static void readFromBuffer(WorldMapArea area, Buffer buffer, int key) {
      if(area == null) {
         area.decodeFromBufferBase(buffer, key);
         return;
      }

      area.mapKey = -13985365 * key;
      area.title = buffer.readCString(1400431138);
      area.name = buffer.readCString(1400431138);
      area.regionData = new Coordinate(buffer.readInt(137788144));
      area.originX = buffer.readInt(-703705316) * -714900693;
      area.plane = buffer.readInt(2031583139) * -449998661;
      buffer.readUnsignedByte(1959577418);
      area.visible = buffer.readUnsignedByte(606933655) == 1;
      area.scale = buffer.readUnsignedByte(1577661086) * -1295246235;
      int count = buffer.readUnsignedByte(1661398580);
      area.layers = new LinkedList();

      for(int i = 0; i < count; ++i) {
         area.layers.add(area.readLayerFor(buffer, -330564170));
      }

      area.notifyLayers((byte) 26);
   }

   /**
    * Uses the same field order and readers as readFromBuffer; only the argument constants passed
    * to the readers and to readLayerFor differ.
    */
   public static void loadFromBuffer(WorldMapArea area, Buffer buffer, int key) {
      if(area == null) {
         area.getRegionHeight();
      }

      area.mapKey = -13985365 * key;
      area.title = buffer.readCString(1400431138);
      area.name = buffer.readCString(1400431138);
      area.regionData = new Coordinate(buffer.readInt(1224311086));
      area.originX = buffer.readInt(1656059197) * -714900693;
      area.plane = buffer.readInt(2061166434) * -449998661;
      buffer.readUnsignedByte(1360385232);
      area.visible = buffer.readUnsignedByte(853270386) == 1;
      area.scale = buffer.readUnsignedByte(856359909) * -1295246235;
      int count = buffer.readUnsignedByte(1448301023);
      area.layers = new LinkedList();

      for(int i = 0; i < count; ++i) {
         area.layers.add(area.readLayerFor(buffer, 324448393));
      }

      area.notifyLayers((byte)50);
   }

   /**
    * Hands this area to each layer's addEntity in list order, wrapping any RuntimeException,
    * including one from a layer, with ErrorWrapper.wrapError.
    */
   void notifyLayers(byte guard) {
      try {
         Iterator iterator = this.layers.iterator();

         while(iterator.hasNext()) {
            if(guard == 1) {
               throw new IllegalStateException();
            }

            ((TileGrid2)iterator.next()).addEntity(this, (byte) -65);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "lt.ay(" + ')');
      }
   }

   /**
    * Fills the given area in the same order as readFromBuffer: title and name from C strings,
    * regionData, originX and plane from readInt, and one discarded byte. A visibility byte that
    * must equal 1 comes next, then scale and an unsigned byte count, then the layers and
    * notifyLayers.
    */
   public static void loadFromBufferChecked(WorldMapArea area, Buffer buffer, int key, int guard) {
      if(area == null) {
         area.decodeFromBuffer(buffer, key, key);
      } else {
         try {
            area.mapKey = -13985365 * key;
            area.title = buffer.readCString(1400431138);
            area.name = buffer.readCString(1400431138);
            area.regionData = new Coordinate(buffer.readInt(-444312630));
            area.originX = buffer.readInt(2118317062) * -714900693;
            area.plane = buffer.readInt(-1621231711) * -449998661;
            buffer.readUnsignedByte(1593119393);
            boolean isVisible;
            if(buffer.readUnsignedByte(1274244805) == 1) {
               if(guard != -1271628509) {
                  throw new IllegalStateException();
               }

               isVisible = true;
            } else {
               isVisible = false;
            }

            area.visible = isVisible;
            area.scale = buffer.readUnsignedByte(1885454154) * -1295246235;
            int count = buffer.readUnsignedByte(676439048);
            area.layers = new LinkedList();

            for(int i = 0; i < count; ++i) {
               if(guard != -1271628509) {
                  throw new IllegalStateException();
               }

               area.layers.add(area.readLayerFor(buffer, -93323096));
            }

            area.notifyLayers((byte) -11);
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "lt.ac(" + ')');
         }
      }
   }

   /**
    * Returns mapKey multiplied by a constant; getIndex, getIndexCopy and getIndexValue compute the
    * same value without error wrapping.
    */
   public int getMapKey(int guard) {
      try {
         return -1493460733 * this.mapKey;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "lt.al(" + ')');
      }
   }

   /**
    * Returns the decoded flag; isVisibleState returns the same field.
    */
   public boolean isVisible(int guard) {
      try {
         return this.visible;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "lt.as(" + ')');
      }
   }

   /**
    * Returns title, as getDescription does, while getName, getTitle and getDescription2 return
    * name.
    */
   public String getLabel(short guard) {
      try {
         return this.title;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "lt.aw(" + ')');
      }
   }

   /**
    * Static form of readLayerFor: reads the type byte, maps it to a WorldSlot, creates the
    * matching layer and lets it decode itself from the buffer. Unknown indices throw
    * IllegalStateException.
    */
   public static TileGrid2 readLayer(WorldMapArea area, Buffer buffer) {
      if(area == null) {
         area.getPlaneChecked();
      }

      int type = buffer.readUnsignedByte(1083412311);
      WorldSlot slot = (WorldSlot)ChannelTable.findById(new WorldSlot[]{WorldSlot.MODE_ONE, WorldSlot.MODE_TWO, WorldSlot.MODE_THREE, WorldSlot.MODE_NONE}, type, -79700066);
      TileGrid2 result = null;
      TileGrid2 layer;
      switch(2052279649 * slot.index) {
         case 0:
            layer = new MapRegion2();
            break;
         case 1:
            layer = new CollisionMap();
            break;
         case 2:
            layer = new ZoneCollisionMap();
            break;
         case 3:
            layer = new RegionCollision();
            break;
         default:
            throw new IllegalStateException("");
      }

      result = layer;
      layer.setRegion(buffer, 1915538668);
      return result;
   }

   /**
    * Static form of the isSpaceFree scan: true once any layer accepts (x, y, z), false when the
    * iterator runs out.
    */
   public static boolean containsLayerPosition(WorldMapArea area, int x, int y, int z) {
      if(area == null) {
        return area.checkLayers(x, x, x);
      } else {
         Iterator iterator = area.layers.iterator();

         TileGrid2 layer;
         do {
            if(!iterator.hasNext()) {
               return false;
            }

            layer = (TileGrid2)iterator.next();
         } while(!layer.isSpaceFree(x, y, z, (byte) 13));

         return true;
      }
   }

   /**
    * Returns name, which only readFromBuffer, loadFromBuffer and loadFromBufferChecked set;
    * decodeFromBufferBase and decodeFromBuffer leave it untouched.
    */
   public String getName(int guard) {
      try {
         return this.name;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "lt.ab(" + ')');
      }
   }

   /**
    * Returns regionData.x multiplied by a constant. getRegionY, getRegionYChecked and
    * getRegionYRaw use the same field and constant, so all four return the same value.
    */
   public int getRegionX() {
      return this.regionData.x * -57120625;
   }

   /**
    * Returns plane multiplied by a constant; getPlaneRaw and getPlaneChecked are the same
    * computation.
    */
   int getPlane(int guard) {
      try {
         return 675689587 * this.plane;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "lt.ai(" + ')');
      }
   }

   /**
    * Returns originX multiplied by a constant; getOriginXRaw and getOriginXChecked compute the
    * same.
    */
   int getOriginX() {
      return this.originX * 441936771;
   }

   /**
    * Returns maxX scaled by the same constant that containsSurfacePosition uses for its lower
    * block-row bound.
    */
   public int getMaxX(byte guard) {
      try {
         return 636788615 * this.maxX;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "lt.aa(" + ')');
      }
   }

   public static int getOriginXChecked(WorldMapArea area, int guard) {
      if(area == null) {
         return area.getRegionHeightRaw(guard);
      } else {
         try {
            return area.originX * 441936771;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "lt.av(" + ')');
         }
      }
   }

   /**
    * Uses the same constant as the upper block-row bound in containsSurfacePosition.
    */
   public int getMaxY(int guard) {
      try {
         return this.maxY * -1709610223;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "lt.az(" + ')');
      }
   }

   /**
    * Returns regionData.y multiplied by a constant, as getRegionWidthRaw and getRegionWidthChecked
    * do.
    */
   public int getRegionWidth() {
      return 993901363 * this.regionData.y;
   }

   public int getRegionY() {
      return this.regionData.x * -57120625;
   }

   /**
    * Returns a new Coordinate object built from regionData rather than the field itself;
    * copyRegionData, getCoordinate and getCoordinateCopy do the same.
    */
   public Coordinate copyRegion(byte guard) {
      try {
         return new Coordinate(this.regionData);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "lt.ak(" + ')');
      }
   }

   // Reads the layer type and creates the matching layer, which then decodes itself.
   TileGrid2 readLayerFor(Buffer buffer, int guard) {
      try {
         int type = buffer.readUnsignedByte(1069269043);
         WorldSlot slot = (WorldSlot)ChannelTable.findById(new WorldSlot[]{WorldSlot.MODE_ONE, WorldSlot.MODE_TWO, WorldSlot.MODE_THREE, WorldSlot.MODE_NONE}, type, -111759992);
         TileGrid2 result = null;
         TileGrid2 layer;
         // Multiplying slot.index by a constant gives the case number. Cases 0 to 3 create the
         // four layer classes, and anything else throws before setRegion is reached.
         switch(2052279649 * slot.index) {
            case 0:
               layer = new MapRegion2();
               break;
            case 1:
               layer = new CollisionMap();
               break;
            case 2:
               layer = new ZoneCollisionMap();
               break;
            case 3:
               layer = new RegionCollision();
               break;
            default:
               throw new IllegalStateException("");
         }

         result = layer;
         // The layer is handed the buffer right after its type was read, so it fills itself from
         // the data that follows.
         layer.setRegion(buffer, -1291380991);
         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "lt.ax(" + ')');
      }
   }

   /**
    * Uses the same read, WorldSlot order and class mapping as readLayerFor, without the error
    * wrapping.
    */
   TileGrid2 readLayerInstance(Buffer buffer) {
      int type = buffer.readUnsignedByte(1537005354);
      WorldSlot slot = (WorldSlot)ChannelTable.findById(new WorldSlot[]{WorldSlot.MODE_ONE, WorldSlot.MODE_TWO, WorldSlot.MODE_THREE, WorldSlot.MODE_NONE}, type, -955176204);
      TileGrid2 result = null;
      TileGrid2 layer;
      switch(2052279649 * slot.index) {
         case 0:
            layer = new MapRegion2();
            break;
         case 1:
            layer = new CollisionMap();
            break;
         case 2:
            layer = new ZoneCollisionMap();
            break;
         case 3:
            layer = new RegionCollision();
            break;
         default:
            throw new IllegalStateException("");
      }

      result = layer;
      layer.setRegion(buffer, 1718062329);
      return result;
   }

   public boolean hasLayerAtAny(int x, int y, int z) {
      Iterator iterator = layers.iterator();

      while (iterator.hasNext()) {
         TileGrid2 layer = (TileGrid2)iterator.next();
         if (layer.isSpaceFree(x, y, z, (byte) 13)) {
            return true;
         }
      }

      return false;
   }



   public boolean isInAnyLayer(int x, int y, int z) {
      Iterator iterator = layers.iterator();

      while (iterator.hasNext()) {
         TileGrid2 layer = (TileGrid2)iterator.next();
         if (layer.isSpaceFree(x, y, z, (byte) 13)) {
            return true;
         }
      }

      return false;
   }

   void resetLayers() {
      Iterator iterator = this.layers.iterator();

      while (iterator.hasNext()) {
         TileGrid2 layer = (TileGrid2)iterator.next();
         layer.addEntity(this, (byte) -105);
      }

   }

   /**
    * Same first-match isInBounds scan as findRegion, returning the matching layer's Coordinate or
    * null.
    */
   public Coordinate getRegionAt(int x, int y) {
      Iterator iterator = this.layers.iterator();

      while (iterator.hasNext()) {
         TileGrid2 layer = (TileGrid2)iterator.next();
         if (layer.isInBounds(x, y, (byte) 85)) {
            return layer.getLayer(x, y, -1883526269);
         }
      }

      return null;
   }

   /**
    * Returns regionData.plane multiplied by a constant; getRegionHeight, getRegionHeightChecked
    * and getRegionHeightRaw compute the same.
    */
   public int getRegionId(int guard) {
      try {
         return this.regionData.plane * 1202911147;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "lt.an(" + ')');
      }
   }



   /**
    * Returns width scaled by the same constant used for the lower block-column bound in
    * containsSurfacePosition; getWidthValue and getWidthRaw match it.
    */
   public static int getWidthStatic(WorldMapArea area, int guard) {
      if(area == null) {
         return area.getRegionHeightChecked(guard);
      } else {
         try {
            return 477529341 * area.width;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "lt.au(" + ')');
         }
      }
   }

   // Removes the area from every tile it covers and rebuilds each tile's flag hash.
   public static void clearTiles(Geometry geometry, Geometry.GameObject area) {
      if(geometry == null) {
         geometry.removeObject(area);
      }

      // Both bounds are inclusive, e.g. startX 3 and endX 4 visit columns 3 and 4. Tiles are
      // indexed by plane, then x, then y.
      for(int x = area.startX; x <= area.endX; ++x) {
         for(int y = area.startY; y <= area.endY; ++y) {
            Tile2 model = geometry.tiles[area.plane][x][y];
            // Null tiles are skipped, so an area spanning empty tiles is handled.
            if(model != null) {
               for(int i = 0; i < model.gameObjectCount; ++i) {
                  // Identity comparison: only this exact object is removed, and only its
                  // first occurrence on the tile.
                  if(model.gameObjects[i] == area) {
                     // The count is lowered first so the shift stops one slot early. With 3
                     // objects and a match at 0, the count becomes 2, slots 0 and 1 take the
                     // objects from 1 and 2, and slot 2 is then cleared.
                     --model.gameObjectCount;

                     // Shifts the later entries down one place to close the gap.
                     for(int j = i; j < model.gameObjectCount; ++j) {
                        model.gameObjects[j] = model.gameObjects[j + 1];
                     }

                     // Clearing the vacated last slot drops the duplicate reference the shift left
                     // behind.
                     model.gameObjects[model.gameObjectCount] = null;
                     break;
                  }
               }

               // The hash is rebuilt from the remaining objects whether or not the area was found,
               // and a tile left with no objects ends with hash 0.
               model.hash = 0;

               for(int i = 0; i < model.gameObjectCount; ++i) {
                  // Each step multiplies the running hash, ORs in the object's flags, then
                  // multiplies again, so the result depends on object order.
                  model.hash = model.hash * 360727889 | model.gameObjects[i].flags;
                  model.hash *= -934074435;
               }
            }
         }
      }

   }

   /**
    * Returns the Coordinate from the first layer whose isInBounds accepts (x, y), or null;
    * findRegionChecked runs the same scan on a given area.
    */
   public Coordinate findRegionAt(int x, int y, int guard) {
      try {
         Iterator iterator = this.layers.iterator();

         while(iterator.hasNext()) {
            if(guard >= 1489003052) {
               throw new IllegalStateException();
            }

            TileGrid2 layer = (TileGrid2)iterator.next();
            if(layer.isInBounds(x, y, (byte) 70)) {
               if(guard >= 1489003052) {
                  throw new IllegalStateException();
               }

               return layer.getLayer(x, y, -301186224);
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "lt.ad(" + ')');
      }
   }

   public int getIndex() {
      return -1493460733 * this.mapKey;
   }

   public int getIndexCopy() {
      return -1493460733 * this.mapKey;
   }

   public int getIndexValue() {
      return -1493460733 * this.mapKey;
   }

   public boolean isVisibleState() {
      return this.visible;
   }

   public int getRegionYChecked(byte guard) {
      try {
         return this.regionData.x * -57120625;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "lt.ar(" + ')');
      }
   }

   public int getRegionWidthRaw() {
      return 993901363 * this.regionData.y;
   }

   /**
    * Returns scale multiplied by a constant; getScaleRaw and getScaleStatic compute the same.
    */
   public int getScaleValue() {
      return this.scale * 1399534957;
   }

   /**
    * Returns name, not title.
    */
   public String getTitle() {
      return this.name;
   }

   /**
    * Returns height multiplied by the constant that containsSurfacePosition uses for its upper
    * block-column bound; getHeight and getHeightOf compute the same.
    */
   public static int getHeightStatic(WorldMapArea area, int guard) {
      if(area == null) {
         area.getHeightOf(guard);
      }

      try {
         return area.height * 1085922907;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "lt.aq(" + ')');
      }
   }

   int getOriginXRaw() {
      return this.originX * 441936771;
   }

   public static int getScaleStatic(WorldMapArea area, int guard) {
      if(area == null) {
         return area.getHeight(guard);
      } else {
         try {
            return area.scale * 1399534957;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "lt.ag(" + ')');
         }
      }
   }

   int getPlaneRaw() {
      return 675689587 * this.plane;
   }

   int getPlaneChecked() {
      return 675689587 * this.plane;
   }

   public int getWidthValue() {
      return 477529341 * this.width;
   }

   public int getWidthRaw() {
      return 477529341 * this.width;
   }

   public int getMaxXRaw() {
      return 636788615 * this.maxX;
   }

   public int getRegionWidthChecked(byte guard) {
      try {
         return 993901363 * this.regionData.y;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "lt.ae(" + ')');
      }
   }

   public int getRegionYRaw() {
      return this.regionData.x * -57120625;
   }

   public static Coordinate findRegionChecked(WorldMapArea area, int x, int y, int guard) {
      if(area == null) {
         return area.findRegionAt(x, x, x);
      } else {
         try {
            Iterator iterator = area.layers.iterator();

            while(iterator.hasNext()) {
               if(guard >= 1489003052) {
                  throw new IllegalStateException();
               }

               TileGrid2 layer = (TileGrid2)iterator.next();
               if(layer.isInBounds(x, y, (byte) 70)) {
                  if(guard >= 1489003052) {
                     throw new IllegalStateException();
                  }

                  return layer.getLayer(x, y, -301186224);
               }
            }

            return null;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "lt.ad(" + ')');
         }
      }
   }

   /**
    * Converts a stored value to bytes. Null gives null, and a byte[] is returned as is or, when
    * copy is true, as a new array of the same length filled by System.arraycopy. A
    * ByteArrayReleaser supplies its bytes through getBytes.
    */
   public static byte[] toByteArray(Object value, boolean copy, int guard) {
      try {
         if(value == null) {
            if(guard <= 294631140) {
               throw new IllegalStateException();
            }

            return null;
         } else if(value instanceof byte[]) {
            if(guard <= 294631140) {
               throw new IllegalStateException();
            }

            byte[] bytes = (byte[])value;
            if(copy) {
               if(guard <= 294631140) {
                  throw new IllegalStateException();
               }

               int length = bytes.length;
               byte[] result = new byte[length];
               System.arraycopy(bytes, 0, result, 0, length);
               return result;
            } else {
               return bytes;
            }
         } else if(value instanceof ByteArrayReleaser) {
            if(guard <= 294631140) {
               throw new IllegalStateException();
            }

            return ((ByteArrayReleaser)value).getBytes((byte) -8);
         } else {
            // Any other type throws IllegalArgumentException, which the catch below rewraps
            // through ErrorWrapper.wrapError.
            throw new IllegalArgumentException();
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "lt.ax(" + ')');
      }
   }

   public Coordinate copyRegionData() {
      return new Coordinate(this.regionData);
   }

   public int getRegionHeight() {
      return this.regionData.plane * 1202911147;
   }

   public String getDescription2() {
      return this.name;
   }

   /**
    * Static layer reader with the same type byte read and WorldSlot order as readLayerFor.
    */
   public static TileGrid2 readLayerStatic(WorldMapArea area, Buffer buffer) {
      if(area == null) {
         area.readLayerAlt(buffer);
      }

      int type = buffer.readUnsignedByte(1349977359);
      WorldSlot slot = (WorldSlot)ChannelTable.findById(new WorldSlot[]{WorldSlot.MODE_ONE, WorldSlot.MODE_TWO, WorldSlot.MODE_THREE, WorldSlot.MODE_NONE}, type, -392941772);
      TileGrid2 result = null;
      TileGrid2 layer;
      switch(2052279649 * slot.index) {
         case 0:
            layer = new MapRegion2();
            break;
         case 1:
            layer = new CollisionMap();
            break;
         case 2:
            layer = new ZoneCollisionMap();
            break;
         case 3:
            layer = new RegionCollision();
            break;
         default:
            throw new IllegalStateException("");
      }

      result = layer;
      layer.setRegion(buffer, 689185051);
      return result;
   }

   public int getMaxYRaw() {
      return this.maxY * -1709610223;
   }

   public String getDescription() {
      return this.title;
   }

   public Coordinate getCoordinate() {
      return new Coordinate(this.regionData);
   }

   public Coordinate getCoordinateCopy() {
      return new Coordinate(this.regionData);
   }

   /**
    * Returns true at the first layer whose isSpaceFree accepts (x, y, z) and false when none does,
    * wrapping any error with ErrorWrapper.wrapError.
    */
   public boolean anyLayerContains(int x, int y, int z, byte guard) {
      try {
         Iterator iterator = this.layers.iterator();

         while(iterator.hasNext()) {
            if(guard <= 32) {
               throw new IllegalStateException();
            }

            TileGrid2 layer = (TileGrid2)iterator.next();
            if(layer.isSpaceFree(x, y, z, (byte) 13)) {
               if(guard <= 32) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "lt.ah(" + ')');
      }
   }

   public int getHeight(int guard) {
      try {
         return 1085922907 * this.height;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "lt.al(" + ')');
      }
   }

   public boolean checkLayers(int x, int y, int z) {
      Iterator iterator = layers.iterator();

      while (iterator.hasNext()) {
         TileGrid2 layer = (TileGrid2)iterator.next();
         if (layer.isSpaceFree(x, y, z, (byte) 13)) {
            return true;
         }
      }

      return false;
   }

   public int getHeightOf(int guard) {
      try {
         return 1085922907 * this.height;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "lt.au(" + ')');
      }
   }

   public int getRegionHeightChecked(int guard) {
      try {
         return this.regionData.plane * 1202911147;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "lt.an(" + ')');
      }
   }

   public int getScaleRaw() {
      return this.scale * 1399534957;
   }

   int getRegionHeightRaw(int guard) {
      try {
         return this.regionData.plane * 1202911147;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "lt.an(" + ')');
      }
   }
}
