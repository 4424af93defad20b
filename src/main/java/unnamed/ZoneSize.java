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
   /**
    * The seven constants above are initialized first, since static fields run in textual order,
    * and the static block then sorts VALUES in place with ScriptOpcodeComparator.
    */
   static final ZoneSize[] VALUES = ScreenMode2.allModes(1775733413);
   public static final int COUNT = 72;

   static {
	   Arrays.sort(VALUES, new ScriptOpcodeComparator());
   }

   // fields are stored multiplied by obfuscation keys
   ZoneSize(int index, int width, int height) {
	   this.index = index * -1028470315;
	   this.width = width * 691663543;
	   this.height = height * 1689414069;
   }

   int getAreaAt(int dummy) {
	   try {
		   return height * 483130525 * (width * 1197968135);
	   } catch (RuntimeException runtimeexception) {
		   throw ErrorWrapper.wrapError(runtimeexception, "ks.ax(" + ')');
	   }
   }

   /**
    * Adds the vertex at index in arr2 to arr1 unless arr1 already has one with equal coordinates
    * after truncation to int; the first match wins.
    */
   public static int findOrAddVertex(ModelData arr1, ModelData arr2, int index) {
	   if(arr1 == null) {
		   arr1.light();
	   }

	   int found = -1;
	   int x = (int)arr2.vertexX[index];
	   int y = (int)arr2.vertexY[index];
	   int z = (int)arr2.vertexZ[index];

	   for(int i = 0; i < arr1.vertexCount; ++i) {
		   if(x == (int)arr1.vertexX[i] && y == (int)arr1.vertexY[i] && z == (int)arr1.vertexZ[i]) {
			   found = i;
			   break;
		   }
	   }

	   if(found == -1) {
		   // Appends with no bounds check, so arr1 arrays must have room past vertexCount; skins
		   // and bones are copied only when arr2 has them.
		   arr1.vertexX[arr1.vertexCount] = x;
		   arr1.vertexY[arr1.vertexCount] = y;
		   arr1.vertexZ[arr1.vertexCount] = z;
		   if(arr2.vertexSkins != null) {
			   arr1.vertexSkins[arr1.vertexCount] = arr2.vertexSkins[index];
		   }

		   if(arr2.vertexBones != null) {
			   arr1.vertexBones[arr1.vertexCount] = arr2.vertexBones[index];
			   arr1.vertexWeights[arr1.vertexCount] = arr2.vertexWeights[index];
		   }

		   found = arr1.vertexCount++;
	   }

	   return found;
   }

   public static int widthOf(SealedArray sealedarray) {
	   return 1375937245 * sealedarray.size;
   }

   static final boolean isSpecialId(int id, int dummy) {
	   try {
		   // True for 14, 15 and 44 through 51 inclusive.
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

   static ZoneSize[] getAll() {
	   // Builds a new array on each call, so a caller may change it without affecting others.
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

   public static void clearCache(int dummy) {
	   try {
		   if(SoundSettings.cache != null) {
			   if(dummy <= 502205979) {
				   throw new IllegalStateException();
			   } else {
				   // Locks on the old cache object; a non-null cache with dummy at or below
				   // 502205979 throws instead.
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
