/*
 * Describes a 2D projection area by its size, a centre point and the minimum and maximum offsets
 * reachable from that centre, plus scale, visibility, a clipped flag and a texture store. Centring
 * methods put the centre at half the size; offset methods put it at a point minus an offset. Both
 * recompute all four bounds so that minX = -centerX and maxX = width - centerX, with Y handled the
 * same way. Clip methods set clipped when x, y or z leaves 0..width.
 */
package unnamed;

public class Viewport {
   public static final float SCALE_LARGE = 14925.0F;
   public boolean visible;
   static final float SCALE_SMALL = 75.0F;
   static final float SCALE_MAX = 15000.0F;
   int height;
   public static final float ASPECT_RATIO = 1.0100503F;
   public static final float FOV_SCALE = 150.75377F;
   boolean clipped;
   static final int MODE_NONE = 0;
   int maxX;
   static final int NO_VALUE = -1;
   static final int MODE_FIRST = 1;
   ByteQuad stack = new ByteQuad();
   static final int MODE_ALT = 2;
   static final int DEFAULT_SCALE = 512;
   int lastId;
   public int scale;
   int minIndex;
   int centerX;
   int centerY;
   int width;
   public TextureStore textureStore;
   static final int MODE_SECOND = 2;
   static final int HALF_SIZE = 128;
   int minY;
   int maxY;

   int[] buffer;
   int minX;
   static final int MODE_DEFAULT = 0;
   int gap = 2;
   int lastIndex;

   public static void resetBounds(Viewport viewport) {
      // Integer division puts the odd pixel on the positive side. Width 765 and height 503 give
      // centre (382, 251), x bounds -382..383 and y bounds -251..252.
      viewport.centerX = viewport.width / 2;
      viewport.centerY = viewport.height / 2;
      viewport.minX = -viewport.centerX;
      viewport.maxX = viewport.width - viewport.centerX;
      viewport.minY = -viewport.centerY;
      viewport.maxY = viewport.height - viewport.centerY;
   }

   public static void markDirty(LongCache cache) {
      if(cache == null) {
         cache.flush();
      }

      cache.dirty = true;
   }

   public int getCenterX() {
      return this.centerX;
   }

   void updateClipping(int x, int y, int z) {
      // All three coordinates are tested against width, and both ends are inclusive. With width
      // 512, (512, 0, 0) is not clipped, while (513, 0, 0) or (0, -1, 0) is.
      this.clipped = x < 0 || x > this.width || (y < 0 || y > this.width || z < 0) || z > this.width;
   }

   public void setScale(int scale) {
      this.scale = scale;
   }

   public int getMinY() {
      return this.minY;
   }

   public static void setRegion(Viewport viewport, int x, int offsetX, int y, int offsetY) {
      if(viewport == null) {
         viewport.setViewOffset(x, x, x, x);
      } else {
         // The centre is placed at the point minus its offset. For example, x 400 with offsetX 100
         // gives centerX 300, minX -300 and maxX width - 300.
         viewport.centerX = x - offsetX;
         viewport.centerY = y - offsetY;
         viewport.minX = -viewport.centerX;
         viewport.maxX = viewport.width - viewport.centerX;
         viewport.minY = -viewport.centerY;
         viewport.maxY = viewport.height - viewport.centerY;
      }
   }

   /**
    * Starts visible and unclipped with scale 512, a 1024-int buffer and both index fields at -1.
    * width and height stay 0 until set, so centring before then yields all-zero bounds.
    */
   Viewport() {
      this.stack = new ByteQuad();
      this.clipped = false;
      this.visible = true;
      this.lastId = 0;
      this.scale = DEFAULT_SCALE;
      this.buffer = new int[1024];
      this.minIndex = NO_VALUE;
      this.lastIndex = NO_VALUE;
   }

   public int getMaxY() {
      return this.maxY;
   }

   public int getMinX() {
      return this.minX;
   }

   /**
    * For a non-null viewport, applies the same inclusive 0..width test as updateClipping.
    */
   public static void updateClipStatic(Viewport viewport, int x, int y, int z) {
      if(viewport == null) {
         viewport.centerViewport();
      } else {
         viewport.clipped = x < 0 || x > viewport.width || (y < 0 || y > viewport.width) || z < 0 || z > viewport.width;
      }

   }

   public int getScale() {
      return this.scale;
   }

   /**
    * Performs the same computation as setRegion on this instance; setBoundsAt and setBoundsRaw
    * repeat it.
    */
   void setBoundsOffset(int x, int offsetX, int y, int offsetY) {
      this.centerX = x - offsetX;
      this.centerY = y - offsetY;
      this.minX = -this.centerX;
      this.maxX = this.width - this.centerX;
      this.minY = -this.centerY;
      this.maxY = this.height - this.centerY;
   }

   /**
    * Performs the same computation as resetBounds; centerViewport repeats it.
    */
   void centerOnViewport() {
      this.centerX = this.width / 2;
      this.centerY = this.height / 2;
      this.minX = -this.centerX;
      this.maxX = this.width - this.centerX;
      this.minY = -this.centerY;
      this.maxY = this.height - this.centerY;
   }

   /**
    * Repeats updateClipping's inclusive 0..width test for x, y and z.
    */
   void setClipping(int x, int y, int z) {
      this.clipped = x < 0 || x > this.width || (y < 0 || y > this.width || z < 0) || z > this.width;
   }

   void setBoundsAt(int x, int offsetX, int y, int offsetY) {
      this.centerX = x - offsetX;
      this.centerY = y - offsetY;
      this.minX = -this.centerX;
      this.maxX = this.width - this.centerX;
      this.minY = -this.centerY;
      this.maxY = this.height - this.centerY;
   }

   public void setVisible(boolean visible) {
      this.visible = visible;
   }

   public int getMaxX() {
      return this.maxX;
   }

   public boolean isVisible() {
      return this.visible;
   }

   public int getCenterY() {
      return this.centerY;
   }

   void setBoundsRaw(int x, int offsetX, int y, int offsetY) {
      this.centerX = x - offsetX;
      this.centerY = y - offsetY;
      this.minX = -this.centerX;
      this.maxX = this.width - this.centerX;
      this.minY = -this.centerY;
      this.maxY = this.height - this.centerY;
   }

   void centerViewport() {
      this.centerX = this.width / 2;
      this.centerY = this.height / 2;
      this.minX = -this.centerX;
      this.maxX = this.width - this.centerX;
      this.minY = -this.centerY;
      this.maxY = this.height - this.centerY;
   }

   void setViewOffset(int x, int offsetX, int y, int offsetY) {
      this.gap = x - offsetX;
      this.gap = y - offsetY;
      this.gap = -this.height;
      this.centerX = this.height - this.minY;
      this.lastId = -this.lastIndex;
      this.minY = this.maxX - this.centerX;
   }
}
