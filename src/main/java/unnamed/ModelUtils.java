/*
 * Copies one model into a reusable target. Vertex coordinates and, optionally, face transparencies
 * are copied by value into arrays the target owns, while every other face, texture, group and
 * animation field is assigned by reference, and the target's state is reset before it is returned.
 * It also keeps a LinkedCache built with 64 and a getter for an animation state's sequence.
 */
package unnamed;

public class ModelUtils extends RegionBase {
   static final int LAYER_COUNT = 3;
   static LinkedCache objectCache = new LinkedCache(64);
   static ByteStream[] textures;
   static ByteStream activeTexture;

   public static AnimSequence getFrameSet(AnimationState state) {
      return state.sequence;
   }

   /**
    * target is reused, and its vertex arrays are replaced only when they are null or shorter than
    * source.vertexCount, so repeated copies of similar-sized models do not allocate.
    */
   public static Model2 copyModel(Model2 source, boolean shareTransparencies, Model2 target, byte[] transparencyBuffer) {
      target.vertexCount = source.vertexCount;
      target.faceCount = source.faceCount;
      target.faceCount2 = source.faceCount2;
      int index;
      if(target.vertexX == null || target.vertexX.length < source.vertexCount) {
         // Each new array gets 100 spare slots: for 250 vertices it holds 350 entries, so later
         // sources of up to 350 vertices reuse it.
         target.vertexX = new float[source.vertexCount + 100];
         target.vertexY = new float[source.vertexCount + 100];
         target.vertexZ = new float[source.vertexCount + 100];
      }

      for (index = 0; index < source.vertexCount; ++index) {
         target.vertexX[index] = source.vertexX[index];
         target.vertexY[index] = source.vertexY[index];
         target.vertexZ[index] = source.vertexZ[index];
      }

      // When this is true, target and source share one transparency array, so a write through
      // either is seen by both. When it is false, the values go into the caller's
      // transparencyBuffer, which must hold at least source.faceCount bytes.
      if(shareTransparencies) {
         target.faceTransparencies = source.faceTransparencies;
      } else {
         target.faceTransparencies = transparencyBuffer;
         // A source without transparencies is written as zeros, so the reused buffer never keeps
         // values from an earlier copy.
         if(source.faceTransparencies == null) {
            for (index = 0; index < source.faceCount; ++index) {
               target.faceTransparencies[index] = 0;
            }
         } else {
            for (index = 0; index < source.faceCount; ++index) {
               target.faceTransparencies[index] = source.faceTransparencies[index];
            }
         }
      }

      // From here on the arrays are shared, not copied, so editing one in place through target
      // also changes the source model.
      target.faceVertexA = source.faceVertexA;
      target.faceVertexB = source.faceVertexB;
      target.faceVertexC = source.faceVertexC;
      target.faceColors = source.faceColors;
      target.faceBaseA = source.faceBaseA;
      target.faceColorC = source.faceColorC;
      target.charClass = source.charClass;
      target.faceTexture = source.faceTexture;
      target.faceTextures = source.faceTextures;
      target.faceBias = source.faceBias;
      target.priority = source.priority;
      target.textureVertexA = source.textureVertexA;
      target.textureVertexB = source.textureVertexB;
      target.texIndices3 = source.texIndices3;
      target.vertexGroups = source.vertexGroups;
      target.alphaFaceGroups = source.alphaFaceGroups;
      target.faceLabelGroups = source.faceLabelGroups;
      target.charIndexes = source.charIndexes;
      target.hasAlpha = source.hasAlpha;
      target.animation = source.animation;
      target.animationFlags = source.animationFlags;
      ObjectUtil.resetState(target);
      return target;
   }

   ModelUtils() throws Throwable {
      throw new Error();
   }

   public static void clearCache() {
      objectCache.clear();
   }
}
