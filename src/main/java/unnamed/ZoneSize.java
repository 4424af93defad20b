/*
 * Defines seven fixed square zone sizes, each pairing an index from 0 to 6 with a side from 8 to
 * 128, stored multiplied by constants and read back through area getters that multiply by others.
 * VALUES is built by ScreenMode2.allModes after the seven constants exist and is then sorted once
 * in the static block. The remaining static helpers share no state with the sizes: merging a
 * vertex into model data, testing an id range and clearing SoundSettings.cache.
 */
package unnamed;

import java.util.Arrays;

public class ZoneSize {
   final int width;
   final int height;
   final int index;
   static final ZoneSize TINY = new ZoneSize(6, 8, 8);
   static final ZoneSize SMALL = new ZoneSize(2, 16, 16);
   static final ZoneSize MEDIUM = new ZoneSize(4, 32, 32);
   static final ZoneSize MEDIUM_LARGE = new ZoneSize(0, 48, 48);
   static final ZoneSize LARGE = new ZoneSize(3, 64, 64);
   static final ZoneSize XLARGE = new ZoneSize(5, 96, 96);
   static final ZoneSize HUGE = new ZoneSize(1, 128, 128);
   static final ZoneSize[] VALUES = ScreenMode2.allModes(1775733413);
   public static final int COUNT = 72;

   static {
	   // VALUES follows the order ScriptOpcodeComparator gives, not the declaration order.
	   Arrays.sort(VALUES, new ScriptOpcodeComparator());
   }

   // fields are stored multiplied by obfuscation keys
   ZoneSize(int index, int width, int height) {
	   this.index = index * -1028470315;
	   this.width = width * 691663543;
	   this.height = height * 1689414069;
   }

   /**
    * Same formula as getArea and getTileArea; getAreaScaled uses a different width constant, so it
    * does not give the same result.
    */
   int getAreaAt(int dummy) {
	   try {
		   return height * 483130525 * (width * 1197968135);
	   } catch (RuntimeException runtimeexception) {
		   throw ErrorWrapper.wrapError(runtimeexception, "ks.ax(" + ')');
	   }
   }

   /**
    * Adds the vertex at index in source to target unless target already has one with equal
    * coordinates after truncation to int; the first match wins.
    */
   public static int findOrAddVertex(ModelData target, ModelData source, int index) {
	   if(target == null) {
		   target.light();
	   }

	   int found = -1;
	   int x = (int)source.vertexX[index];
	   int y = (int)source.vertexY[index];
	   int z = (int)source.vertexZ[index];

	   // Linear scan, so the cost grows with target.vertexCount.
	   for(int i = 0; i < target.vertexCount; ++i) {
		   if(x == (int)target.vertexX[i] && y == (int)target.vertexY[i] && z == (int)target.vertexZ[i]) {
			   found = i;
			   break;
		   }
	   }

	   if(found == -1) {
		   // Appends with no bounds check, so target arrays must have room past vertexCount; skins
		   // and bones are copied only when source has them.
		   target.vertexX[target.vertexCount] = x;
		   target.vertexY[target.vertexCount] = y;
		   target.vertexZ[target.vertexCount] = z;
		   if(source.vertexSkins != null) {
			   target.vertexSkins[target.vertexCount] = source.vertexSkins[index];
		   }

		   if(source.vertexBones != null) {
			   target.vertexBones[target.vertexCount] = source.vertexBones[index];
			   target.vertexWeights[target.vertexCount] = source.vertexWeights[index];
		   }

		   // The post-increment returns the old count as the new vertex's index: with vertexCount
		   // 10 it returns 10 and leaves 11.
		   found = target.vertexCount++;
	   }

	   return found;
   }

   public static int widthOf(SealedArray sealedarray) {
	   return 1375937245 * sealedarray.size;
   }

   /**
    * True for 14, 15 and 44 to 51 inclusive, so 44 and 51 pass while 16 and 52 do not; for ids
    * other than 14 and 15, dummy 1999481688 throws.
    */
   static final boolean isSpecialId(int id, int dummy) {
	   try {
		   if(14 != id && 15 != id) {
			   if(dummy == 1999481688) {
				   throw new IllegalStateException();
			   }

			   if(id >= 44) {
				   if(dummy == 1999481688) {
					   throw new IllegalStateException();
				   }

				   if(id <= 51) {
					   if(dummy == 1999481688) {
						   throw new IllegalStateException();
					   }

					   return true;
				   }
			   }

			   return false;
		   }

		   return true;
	   } catch (RuntimeException runtimeexception) {
		   throw ErrorWrapper.wrapError(runtimeexception, "ks.ac(" + ')');
	   }
   }

   /**
    * Builds a new array on each call, ordered so that each position equals that constant's index
    * argument, MEDIUM_LARGE at 0 through TINY at 6.
    */
   static ZoneSize[] getAll() {
	   return new ZoneSize[]{MEDIUM_LARGE, HUGE, SMALL, LARGE, MEDIUM, XLARGE, TINY};
   }

   int getArea() {
	   return height * 483130525 * (width * 1197968135);
   }

   int getTileArea() {
	   return height * 483130525 * (width * 1197968135);
   }

   static ZoneSize[] getAllCopy() {
	   return new ZoneSize[]{MEDIUM_LARGE, HUGE, SMALL, LARGE, MEDIUM, XLARGE, TINY};
   }

   int getAreaScaled() {
	   return height * 483130525 * (width * -2037985468);
   }

   static ZoneSize[] getAllAlt() {
	   return new ZoneSize[]{MEDIUM_LARGE, HUGE, SMALL, LARGE, MEDIUM, XLARGE, TINY};
   }

   /**
    * Sets SoundSettings.cache to null while holding its monitor; the null test is made before the
    * lock, and a dummy of 502205979 or less throws instead.
    */
   public static void clearCache(int dummy) {
	   try {
		   if(SoundSettings.cache != null) {
			   if(dummy <= 502205979) {
				   throw new IllegalStateException();
			   } else {
				   synchronized (SoundSettings.cache) {
					   SoundSettings.cache = null;
				   }
			   }
		   }
	   } catch (RuntimeException runtimeexception) {
		   throw ErrorWrapper.wrapError(runtimeexception, "ks.ah(" + ')');
	   }
   }


}
