/*
 * Holds one triangle mesh as vertex coordinates plus per-face corner, colour, priority,
 * transparency and texture arrays, and turns it into RenderContext triangle calls. Animation edits
 * vertices in place: each frame entry picks vertex groups and applies a pivot, translate, rotate
 * or scale step, and the pivot is carried between entries in ClientState or in static fields.
 * Drawing computes bounds, projects every vertex into static per-vertex arrays, lets projectFaces
 * or projectTri mark skipped faces and bucket the rest by depth, then draws far to near. Faces
 * with a corner nearer than 50 are clipped against the near plane. Copies made through sharedModel
 * or cachedModel are overwritten by the next copy.
 */
package unnamed;
import java.awt.Shape;
import java.util.Arrays;
import net.runelite.api.Mesh;
import net.runelite.api.Model;
import net.runelite.api.Perspective;
import net.runelite.api.model.Jarvis;

// Model with bounds, frame animation, projection and face-drawing code.
/**
 * 3D model: vertex and face data with projection, near-plane clipping and
 * priority-sorted face drawing.
 * <p>
 * Vertex and face arrays belong to each model, but the projection, visibility and depth-bucket
 * arrays are static and shared by every instance. One model's projection and drawing must
 * therefore finish before another model is projected.
 * <p>
 * Renderable model behind the Model interface. The static arrays are scratch buffers indexed by
 * face or vertex number and shared by every instance, so only one model can render at a time.
 */
public class Model2 extends Renderable2 implements Model {
    /**
     * Records which bounds are current: 1 after computeExtents or computeBounds() fill the
     * cylinder values (maxY, boundRadius, maxRadius, boundDiameter), 2 after computeBoundingRadius
     * or computeRadius fill the sphere values, and 0 after reset. Each of these methods returns
     * early when the state already matches, so bounds are only recomputed once boundsState differs
     * from the form wanted.
     */
    int boundsState;
    public int hashValue;
    /**
     * Number of vertices in use. The coordinate arrays may be longer, because copyInto grows them
     * with 100 spare slots, and appendModel2 uses this count as its write position while merging.
     */
    public int vertexCount = 0;
    /**
     * Coordinates are floats, but most integer paths here cast them to int first, so fractions
     * left by the float transforms are dropped at those points.
     */
    public float[] vertexX;
    public float[] vertexY;
    public float[] vertexZ;
    /**
     * Number of faces in use; every per-face array is read from 0 to faceCount - 1 and may be
     * longer.
     */
    public int faceCount = 0;
    /**
     * Number of texture-mapping triangles in textureVertexA, textureVertexB and texIndices3.
     * faceTexture entries index these triangles, which is why merging adds this count to the
     * appended faces' faceTexture values.
     */
    public int faceCount2 = 0;
    /**
     * Holds the horizontal radius (ceiling of the largest sqrt(x*x + z*z)) after computeExtents,
     * but the full 3D radius after computeBoundingRadius or computeRadius; boundsState tells which
     * one is current.
     */
    int boundRadius;
    /**
     * Z component of the per-vertex normal sums made by computeVertexNormals, returned by
     * getVertexNormalsZ.
     */
    public int[] bones;
    /**
     * X and Y components of those sums. They are not normalised: each is the total of the
     * length-256 face normals touching the vertex.
     */
    public int[] normalX;
    public int[] normalY;
    /**
     * Per-face alpha read as an unsigned byte. Null means the model has no translucent faces,
     * which lets the render methods return at once on pass 1. The per-face draw paths read a
     * stored -1 (255) as 253.
     */
    public byte[] faceTransparencies;
    int[] faceOrder;
    /**
     * Returned by getUvBufferOffset and set by setUvBufferOffset.
     */
    public int textureId;
    /**
     * Texture id per face, -1 for an untextured face, null when no face is textured. A non-null
     * array also makes projection keep view-space coordinates for every vertex.
     */
    short[] faceTextures;
    public boolean hasAlpha = false;
    /**
     * Colour at the face's first corner. For flat faces (faceColorC -1) it is the palette index
     * used for the whole face.
     */
    int[] faceColors;
    /**
     * Returned by getUnlitFaceColors. allocateAnimLabels creates it only when feature flag 64 is
     * set, and copyLabels fills it per face.
     */
    public short[] animLabels;
    /**
     * Per-face depth bias. It is doubled and subtracted from vertex depths before they go to
     * Calc.computeRatio.
     */
    byte[] faceBias;
    public int sceneId;
    /**
     * Number of depth buckets that projectFaces clears and sortAndDrawFaces walks. Bucket indices
     * are relative face depths shifted by maxRadius, so they fall between 0 and this value. Models
     * with a value of 6000 or more are not drawn, because the bucket tables have 6000 rows.
     */
    int boundDiameter;
    /**
     * Vertex indices of each face's three corners.
     */
    int[] faceVertexA;
    int[] faceVertexB;
    int[] faceVertexC;
    /**
     * Colour at the third corner, with two reserved values: -1 makes the face flat (faceColors
     * only), and -2 hides it, because projectFaces marks such faces as skipped.
     */
    int[] faceColorC;
    /**
     * Colour at the second corner.
     */
    int[] faceBaseA;
    /**
     * Per-face priority, returned by getFaceRenderPriorities. When models with different
     * priorities are merged, faces without their own entry take their model's single priority.
     */
    byte[] charClass;
    /**
     * Per-face index into the texture-mapping triangles, read with & 255. A value of -1 means the
     * face's own corners give the texture mapping.
     */
    byte[] faceTexture;
    int[] faceGroupIds;
    int[] faceData;
    /**
     * Per-vertex list of skeleton group labels used for skinning; charIndexes holds the matching
     * weights out of 255.
     */
    int[][] faceLabelGroups;
    int[][] vertexLabelGroups;
    /**
     * Three vertex indices per texture-mapping triangle. Most paths read the third list from
     * texIndices3, while allocate2 and drawFaceFlagged use textureVertexC.
     */
    int[] textureVertexA;
    int[] textureVertexB;
    int[] texIndices3;
    /**
     * Colour override whose four components are returned by getOverrideHue, getOverrideSaturation,
     * getOverrideLuminance and getOverrideAmount. It is created on first set and reused by later
     * sets.
     */
    ByteQuad animation = null;
    BoundingBox bounding_box_cache;
    /**
     * Returned by getUnskewedModel. alignVerticesToTerrain sets it on a reshaped result so that it
     * refers back to this unreshaped model.
     */
    public Model2 sourceModel;
    /**
     * Largest Y after computeExtents; render adds it to the bounds' bottom edge and getBottomY
     * returns it.
     */
    int maxY;
    /**
     * Default face priority. Merging falls back to it when a model has no charClass array.
     */
    public byte priority = 0;
    /**
     * Maps a frame group label to the vertices it moves. The transform methods ignore labels at or
     * beyond this array's length.
     */
    int[][] vertexGroups;
    /**
     * Maps a group label to the faces whose transparency a type-5 frame entry changes.
     */
    int[][] alphaFaceGroups;
    /**
     * Limit used by isFaceDrawn and its twins: faces with a smaller index take the alternative
     * draw calls. projectFaces sets it to faceCount while a global override is active and restores
     * it afterwards.
     */
    short animationFlags;
    /**
     * Chooses whether projectFaces filters faces by pass, and how many sort-and-draw passes run
     * when RenderContext reports multi-pass drawing.
     */
    LightingMode renderType = LightingMode.DEFAULT;
    
    /**
     * Frame transform type that changes face transparency instead of moving vertices.
     */
    static final int ALPHA_FACE_TYPE = 5;
    /**
     * Reused target of copyModel and the duplicate methods. Every such copy returns this same
     * object, so a copy is only good until the next one is made.
     */
    static Model2 sharedModel = new Model2();
    /**
     * Separate reused target for copyModel2, so those copies do not overwrite sharedModel's.
     */
    static Model2 cachedModel = new Model2();
    /**
     * Capacity of each priority bucket used by sortFaces.
     */
    static final int MAX_SIZE = 2500;
    static final int MAX_VERTICES = 6000;
    static final int MAX_FACES = 6500;
    static final int MAX_BONES = 20;
    /**
     * Near-plane depth for projectVertex: vertices at depth 50 or more are projected, and nearer
     * ones are marked -5000 for clipping.
     */
    static final int DEFAULT_RADIUS_THRESHOLD = 50;
    /**
     * Scratch matrices that applyFaceTextures uses to build a vertex's blended transform; they are
     * shared by every model.
     */
    static Matrix42 tempCacheA = new Matrix42();
    static Matrix42 modelBuffer = new Matrix42();
    static Matrix42 renderer = new Matrix42();
    static boolean[] faceClipped = new boolean[MAX_FACES];
    /**
     * Per face, true when any corner's projected x falls left of 0 or past the screen limit. The
     * value is copied into RenderContext.state.clipped before drawing.
     */
    static boolean[] clipVertexFlags = new boolean[MAX_FACES];
    /**
     * Per-vertex depth used for the perspective divide and for face picking depths. Minus face
     * bias, it also goes to Calc.computeRatio.
     */
    static float[] vertexDepths = new float[MAX_FACES];
    /**
     * Three-float scratch output for the matrix transforms in drawModel and renderModel.
     */
    static float[] depthPlane = new float[3];
    /**
     * Transparency buffer lent to copyModel2's copies, grown to faceCount + 100 when too small.
     */
    static byte[] cacheBuffer = new byte[1];
    /**
     * Transparency buffer lent to the copies made by copyModel and the duplicate methods.
     */
    static byte[] scratchBuffer = new byte[1];
    /**
     * Up to four corners of a near-clipped face. Clipping a triangle against one plane keeps three
     * or four points, so ten slots are enough.
     */
    static float[] clipW = new float[10];
    /**
     * Screen x of each vertex, or -5000 when the vertex was nearer than the near plane and could
     * not be projected. projectFaces looks for -5000 to flag faces for clipping.
     */
    static float[] projectedX2 = new float[MAX_FACES];
    /**
     * Screen y of each vertex.
     */
    static float[] projectedY = new float[MAX_FACES];
    static int centerX;
    static int centerY;
    static int centerZ;
    /**
     * Per-vertex depth relative to the model origin's depth. The average of a face's three values
     * plus maxRadius is its depth-bucket index.
     */
    static int[] depthBias = new int[MAX_FACES];
    static int[] clipX = new int[10];
    static int[] clipY = new int[10];
    static int[] clipColor = new int[10];
    /**
     * View-space x, y and z of each vertex, kept when a face may need near clipping or texturing.
     * The clipping code interpolates in these coordinates, and the textured calls take them as
     * mapping points.
     */
    static int[] projectedX = new int[MAX_FACES];
    static int[] projectedY2 = new int[MAX_FACES];
    static int[] projectedZ = new int[MAX_FACES];
    /**
     * Number of faces in each depth bucket. Rows 0 to boundDiameter - 1 are cleared before each
     * model's faces are bucketed.
     */
    static char[] charBuffer = new char[MAX_VERTICES];
    /**
     * Face indices per depth bucket, 512 per bucket. Faces are stored as char, so indices above
     * 65535 cannot be held.
     */
    static char[][] charGrid = new char[MAX_VERTICES][512];
    /**
     * Per-priority face counts and lists for sortFaces, for twelve priorities, 0 to 11.
     */
    static int[] bucketCounts = new int[12];
    static int[][] buckets = new int[12][MAX_SIZE];
    /** Depths of the faces in priority buckets 10 and 11 (drawn interleaved with the others). */
    static int[] bucket10Depths = new int[MAX_SIZE];
    static int[] bucket11Depths = new int[MAX_SIZE];
    /**
     * Depth of each priority-10 face by its slot in bucket 10, filled far to near by sortFaces.
     */
    static int[] priorityKeys = new int[MAX_SIZE];
    static int[] faceShading = new int[MAX_SIZE];
    static int[] bucketSizes = new int[12];
    static boolean[] clipFaceFlags = new boolean[MAX_FACES];
    /**
     * Chooses RenderHelper.tryRenderModel as render's pick test; when false, a screen rectangle
     * built from the bounds is tested instead.
     */
    static boolean hasTransparentFaces = true;
    /**
     * Fixed-point sine and cosine tables from RenderContext; products with them are shifted right
     * 16 to return to model units.
     */
    static int[] sinTable = RenderContext.sinTable;
    static int[] cosTable = RenderContext.cosTable;
    /**
     * Maps a colour index to the colour passed to the flat triangle calls.
     */
    static int[] palette = RenderContext.colorPalette;
    /**
     * Indexed by a depth difference during near-plane clipping. Multiplied by the depth still to
     * cover and shifted right 16, it gives the fraction of the edge to move along.
     */
    static int[] faceTypes = RenderContext.typeTable;
   /**
    * Per face, true means the drawing loops skip the face: it is hidden, filtered out by the
    * current pass, or fails the back-face test in projectFaces.
    */
   static boolean[] faceVisible = new boolean[MAX_FACES];
   /**
    * Cached so the client-thread checks run only when assertions are enabled for this class.
    */
   private static final boolean assertionsOff = !Model2.class.desiredAssertionStatus();
   BoundingBox animationHead;
  static final int         DEPTH_MARGIN = 20;
  /**
   * Returned by getBufferOffset and set by setBufferOffset; computeBounds() also writes it.
   */
  public int               bufferOffset;
  static final int         DEPTH_STEP = 5;
  /**
   * Depth of each priority-11 face by slot, the counterpart of priorityKeys.
   */
  static int[]             secondaryPriorityKeys;
  /**
   * Sum of bucket depths per priority. sortFaces uses it for the average depths of priorities 1-2,
   * 3-4 and 6-8.
   */
  static int[]             bucketDepthSums;
  /**
   * The same table as faceTypes, read by drawFaceFlagged.
   */
  static int[]             reciprocals = RenderContext.typeTable;
  /**
   * Depth of the near plane; clipped corners are placed at this depth and divided by it.
   */
  static final int         NEAR_PLANE = 50;
  static boolean[]         faceCulled;
  /**
   * Per-face priority, 0 to 11, that sortFaces reads to choose a bucket.
   */
  byte[]                   facePriorities;
  /**
   * Skinning weights out of 255, one for each label that faceLabelGroups lists for the same
   * vertex.
   */
  int[][]                  charIndexes;
  static int[]             relativeDepths;
  int[]                    textureVertexC;
  static final int         MAX_DEPTH = 6000;
  /**
   * Number of depth buckets that sortFaces walks.
   */
  int                      depthRange;
	int[] faceSkins;
	int[] vertexSkins;
	static final int MAX_FACE_COUNT = 6000;
	static boolean[] faceNearClipped = new boolean[6500];
	static boolean[] faceHidden;
	/**
	 * Three-float scratch output for the matrix transforms in drawAnimated and drawInterpolated.
	 */
	static float[] renderCoords = new float[3];
	static int[] screenXs;
	static int[] screenYs;
	static int[] screenZs;
	static int[] viewXs;
	static int[] viewYs;
	static int[] viewZs;
	static int[] depthCounts;
	static int[] priorityCounts;
	static int[] priorityDepthSums;
	static byte[] scratchBytes;
	static Matrix42 projectionMatrix;
	static Matrix42 modelViewMatrix;
	static float[] viewX;
	static float[] viewY;
	static final int PRIORITY_LEVELS = 20;
	static final int TRANSFORM_TYPES = 5;
	static float[] viewZ;
	/**
	 * Pivot for transformGroup and transformLabels: type-0 entries set it, and later rotate and
	 * scale entries read it.
	 */
	static int originZ;
	static char[] depthBucketSizes;
	static char[][] depthBuckets;
	static int[] priorityFaceCounts;
	static int[][] priorityFaces;
	static int[] priorityDepthCounts;
	static boolean pickingEnabled;
	static int[] faceDepths;
	static byte[] decodeBuffer;
	static Matrix42 modelTransform;
	static int[] drawOrder;
	static int originX;
	static int originY;
	int[] vertexLabels;
	static final int MAX_FACES_PER_BUCKET = 2500;
	int[][] faceGroups;
	static Matrix42 cameraTransform;
	public int[] normalZ;
	int renderRadius;
	BoundingBox bounds;
	int[] faceColorA;
	static Model2 tempModel;
	static final int TRANSFORM_ALPHA = 5;
	static float[] depthScratch;
	static int[] vertexDistances;
	static int[] sortBuffer;
    static int drawCount;
    int[] faceAttributes;
    public int auxCount = 0;
    
    /**
     * Appends other's faces, texture triangles and vertices after the ones already here, into
     * arrays that must already be large enough (the merging constructor arranges this). Vertices
     * are copied last, because vertexCount still holds the old total while faces are copied, and
     * that total is the shift for other's indices. For example, with 10 vertices present, other's
     * face (0, 1, 2) becomes (10, 11, 12). A null model is ignored.
     */
    public void appendModel2(Model2 other) {
        if (other == null) {
            return;
        }

        // Creates any optional per-face array that other has and this model lacks, filled with
        // neutral values, so the writes below have somewhere to go.
        ensureFaceArrays(other);

        for (int i = 0; i < other.faceCount; i++) {
            faceVertexA[faceCount] = other.faceVertexA[i] + vertexCount;
            faceVertexB[faceCount] = other.faceVertexB[i] + vertexCount;
            faceVertexC[faceCount] = other.faceVertexC[i] + vertexCount;
            faceColors[faceCount] = other.faceColors[i];
            faceBaseA[faceCount] = other.faceBaseA[i];
            faceColorC[faceCount] = other.faceColorC[i];

            if (charClass != null) {
                // A face without its own priority takes its model's single priority, which keeps
                // the faces of differently prioritised models apart.
                charClass[faceCount] = (other.charClass != null) ? other.charClass[i] : other.priority;
            }

            // Transparency is copied only when both models have it. If other has none, the slot
            // keeps the 0 that ensureFaceArrays filled in.
            if (faceTransparencies != null && other.faceTransparencies != null) {
                faceTransparencies[faceCount] = other.faceTransparencies[i];
            }

            if (faceTextures != null) {
                // Faces from an untextured model get -1, so they stay untextured.
                faceTextures[faceCount] = (other.faceTextures != null)
                        ? other.faceTextures[i]
                        : -1;
            }

            if (faceTexture != null) {
                // Texture-triangle references are shifted by the number of texture triangles
                // already present, since other's triangles are appended after them: with 3
                // present, other's slot 0 becomes 3. The sum is stored as a byte and read back
                // with & 255.
                if (other.faceTexture != null && other.faceTexture[i] != -1) {
                    faceTexture[faceCount] = (byte) (other.faceTexture[i] + faceCount2);
                } else {
                    faceTexture[faceCount] = -1;
                }
            }

            if (faceBias != null && other.faceBias != null) {
                faceBias[faceCount] = other.faceBias[i];
            }

            faceCount++;
        }

        // Texture triangles point at vertices, so they get the same vertex shift as faces. This
        // loop must also run before the vertex loop changes vertexCount.
        for (int i = 0; i < other.faceCount2; i++) {
            textureVertexA[faceCount2] = other.textureVertexA[i] + vertexCount;
            textureVertexB[faceCount2] = other.textureVertexB[i] + vertexCount;
            texIndices3[faceCount2] = other.texIndices3[i] + vertexCount;
            faceCount2++;
        }

        // Runs last, because vertexCount grows here and served as the shift for everything above.
        for (int i = 0; i < other.vertexCount; i++) {
            vertexX[vertexCount] = other.vertexX[i];
            vertexY[vertexCount] = other.vertexY[i];
            vertexZ[vertexCount] = other.vertexZ[i];
            vertexCount++;
        }
    }

    /**
     * Integer form of the cylinder bounds, skipped when boundsState is already 1. Coordinates are
     * truncated to int. maxY keeps the largest Y, and boundRadius first collects the largest x*x +
     * z*z, then becomes its square root rounded up; maxRadius and boundDiameter are built from
     * these.
     */
    public void computeBounds() {
    	if (boundsState == 1) return;
    	boundsState = 1;
        bufferOffset = 0;
        maxY = 0;
        boundRadius = 0;

        for (int i = 0; i < vertexCount; i++) {
            int vx = (int) vertexX[i];
            int vy = (int) vertexY[i];
            int vz = (int) vertexZ[i];

            if (-vy > bufferOffset * 1157180528) {
            	bufferOffset = -vy * 2055393582;
            }

            if (vy > maxY) {
                maxY = vy;
            }

            // Squared horizontal distance; the square root is taken once, after the loop.
            int dist2 = vx * vx + vz * vz;
            if (dist2 > boundRadius) {
                boundRadius = dist2;
            }
        }

        // Adding 0.99 before the cast rounds up any fractional root: a largest square of 50 gives
        // 7.07 + 0.99 = 8.06, so 8, while a perfect square such as 49 stays 7.
        boundRadius = (int)(Math.sqrt(boundRadius) + 0.99);
        maxRadius = (int)(Math.sqrt(boundRadius * boundRadius + bufferOffset * 1319277743 * (bufferOffset * 1538440141)) + 0.99);
        // boundDiameter is maxRadius plus the distance from the origin to the lowest rim
        // (boundRadius with maxY), which is the full depth range the projected faces can span.
        boundDiameter = maxRadius + (int)(Math.sqrt(boundRadius * boundRadius + maxY * maxY) + 0.99);
    }
    /**
     * Radius of the sphere around the origin used to shift face depths into buckets. After
     * computeExtents it combines the horizontal radius with the height; after the sphere passes it
     * equals boundRadius. getRadius returns it.
     */
    int maxRadius;

    /**
     * Builds one model from the first count entries of models, skipping nulls. The first pass adds
     * up the sizes and takes the priority of the first non-null model. After allocation the counts
     * go back to zero and serve as write positions for appendModel2. For example, models of 10 and
     * 20 vertices give arrays of 30, with the second model's faces shifted by 10.
     */
    public Model2(Model2[] models, int count) {
        vertexCount = 0;
        faceCount = 0;
        faceCount2 = 0;
        priority = -1;

        // ── Pass 1: sum all sizes ──────────────────────────────────────────
        for (int index = 0; index < count; index++) {
            Model2 model = models[index];
            if (model != null) {
                vertexCount += model.vertexCount;
                faceCount += model.faceCount;
                faceCount2 += model.faceCount2;

                // priority starts at -1 as an unset marker, so only the first non-null model's
                // value is kept.
                if (priority == -1) {
                    priority = model.priority;
                }
            }
        }

        // ── Allocate in one shot ───────────────────────────────────────────
        allocate(vertexCount, faceCount, faceCount2);

        // ── Pass 2: merge vertices and faces ──────────────────────────────
        vertexCount = 0;
        // allocate moved nothing; the counts now restart so that each appendModel2 writes after
        // the last one.
        faceCount   = 0;
        faceCount2  = 0;
        // NOTE: priority stays as the first non-null model's priority — we set it above.

        for (int index = 0; index < count; index++) {
            // Each append also creates optional arrays such as transparencies on demand, sized to
            // the full face capacity, so faces from models that lack them get neutral values.
            appendModel2(models[index]);
        }

		// prepareFrame only builds vertex normals, and only when client feature flag 4 is set and
		// no normals exist yet.
		prepareFrame(models, count);
    }

    /**
     * Scales each axis by factor/128 with integer arithmetic, so 256 doubles and 64 halves.
     * Coordinates are truncated first and the division rounds toward zero: x = 101 with factor 64
     * gives 50.
     */
    public void scale2(int x, int y, int z) {
        for (int i = 0; i < vertexCount; i++) {
            vertexX[i] = (int) vertexX[i] * x / 128;
            vertexY[i] = (int) vertexY[i] * y / 128;
            vertexZ[i] = (int) vertexZ[i] * z / 128;
        }

        ObjectUtil.resetState(this);
    }

    /**
     * Negates X and Z of every vertex, which is a half turn about the Y axis rather than a mirror,
     * and truncates the coordinates to whole numbers.
     */
    public static void mirror(Model2 model) {
    	if (model == null) model.getTexIndices2();
        for (int i = 0; i < model.vertexCount; i++) {
            model.vertexX[i] = -(int) model.vertexX[i];
            model.vertexZ[i] = -(int) model.vertexZ[i];
        }
        ObjectUtil.resetState(model);
    }

    /**
     * Makes a model that shares, not copies, every array of the source, vertex coordinates
     * included. Writing a vertex of either model changes both, which is why the terrain methods
     * give such a copy a new vertexY before editing it. Bounds state and cached boxes start empty.
     */
    Model2(Model2 model) {
        vertexCount = model.vertexCount;
        faceCount = model.faceCount;
        faceCount2 = model.faceCount2;
        vertexX = model.vertexX;
        vertexY = model.vertexY;
        vertexZ = model.vertexZ;
        faceVertexA = model.faceVertexA;
        faceVertexB = model.faceVertexB;
        faceVertexC = model.faceVertexC;
        faceColors = model.faceColors;
        faceBaseA = model.faceBaseA;
        faceColorC = model.faceColorC;
        charClass = model.charClass;
        faceTransparencies = model.faceTransparencies;
        faceTexture = model.faceTexture;
        faceTextures = model.faceTextures;
        faceBias = model.faceBias;
        priority = model.priority;
        textureVertexA = model.textureVertexA;
        textureVertexB = model.textureVertexB;
        texIndices3 = model.texIndices3;
        vertexGroups = model.vertexGroups;
        alphaFaceGroups = model.alphaFaceGroups;
        hasAlpha = model.hasAlpha;
        // Normals and animLabels are shared in the same way.
        copyLabels2(model);
    }

    /**
     * Makes sure a bounding box for this orientation exists; computeBounds(int) does the work and
     * the caching.
     */
    @Override
    public void calculateExtreme(int i) {
        computeBounds(i);
    }

    /**
     * Copies the model through applyRecolor into state.scratchModel. When transparencies are not
     * shared, state.faceBuffer lends its storage and is first grown to faceCount + 100; the slack
     * lets slightly larger models reuse the buffer later.
     */
    public Model2 prepareForRender(ClientState state, boolean copy) {
        if (!copy && state.faceBuffer.length < faceCount) {
            state.faceBuffer = new byte[faceCount + 100];
        }

        return applyRecolor(copy, state.scratchModel, state.faceBuffer);
    }

    /**
     * Creates each optional per-face array that this model lacks but other has, filled so faces
     * already present keep their meaning: their own priority, transparency 0, texture -1, texture
     * index -1 and bias 0. Arrays are sized to faceVertexA.length, the allocated capacity, so
     * appended faces fit. charClass is also created when both lack it but their priorities differ,
     * since one model-wide priority would then be wrong for one side.
     */
    void ensureFaceArrays(Model2 other) {
        int length = faceVertexA.length;

        if (charClass == null && (other.charClass != null || priority != other.priority)) {
            charClass = new byte[length];
            Arrays.fill(charClass, priority);
        }

        if (faceTransparencies == null && other.faceTransparencies != null) {
            faceTransparencies = new byte[length];
            Arrays.fill(faceTransparencies, (byte) 0);
        }

        if (faceTextures == null && other.faceTextures != null) {
            faceTextures = new short[length];
            Arrays.fill(faceTextures, (short) -1);
        }

        if (faceTexture == null && other.faceTexture != null) {
            faceTexture = new byte[length];
            Arrays.fill(faceTexture, (byte) -1);
        }

        if (faceBias == null && other.faceBias != null) {
            faceBias = new byte[length];
            Arrays.fill(faceBias, (byte) 0);
        }
    }

    /**
     * Projects one vertex that is already in camera space. depthBias gets its depth minus bias
     * (the model origin's depth), which is the bucket key. With store set, the view coordinates
     * are kept for near clipping and texturing. A vertex at depth 50 or more is divided by its
     * depth: with a projection scale of 512, x = 100 at z = 200 lands 256 pixels right of offsetX.
     */
    boolean projectVertex(int index, float x, float y, float z, int bias, int offsetX, int offsetY, boolean store) {
        depthBias[index] = (int) z - bias;

        if (store) {
            projectedX[index] = (int) x;
            projectedY2[index] = (int) y;
            projectedZ[index] = (int) z;
        }

        if (z >= DEFAULT_RADIUS_THRESHOLD) {
            projectedX2[index] = offsetX + x * RenderContext.getProjectionScale() / z;
            projectedY[index] = offsetY + y * RenderContext.getProjectionScale() / z;
            vertexDepths[index] = z;
            return false;
        }

        // A nearer vertex gets the -5000 marker, and returning true tells the caller that some
        // face may need clipping. Its vertexDepths entry is left as it was.
        projectedX2[index] = -5000.0F;
        return true;
    }


    /**
     * Applies one frame entry to the listed vertex groups, keeping the pivot in state between
     * calls. Mode 0 sets the pivot to the group centroid plus (x, y, z), mode 1 translates, mode 2
     * rotates about the pivot, mode 3 scales about it in 1/128 steps, and mode 5 changes the
     * transparency of the listed face groups. A frame's mode-0 entry must come before the mode 2
     * or 3 entries that use its pivot.
     */
    public void transformFaces(ClientState state, int mode, int[] indices, int x, int y, int z) {
        if (mode == 0) {
            // compute group center
            int count = 0;
            state.pivotX = 0;
            state.pivotY = 0;
            state.pivotZ = 0;

            // Centroid example: vertices (0, 0, 0) and (10, 0, 0) with offset (5, 0, 0) give a
            // pivot x of 5 + 10 / 2 = 10.
            for (int k = 0; k < indices.length; k++) {
                int groupId = indices[k];
                if (groupId < vertexGroups.length) {
                    int[] group = vertexGroups[groupId];
                    for (int m = 0; m < group.length; m++) {
                        int vertex = group[m];
                        state.pivotX += vertexX[vertex];
                        state.pivotY += vertexY[vertex];
                        state.pivotZ += vertexZ[vertex];
                        count++;
                    }
                }               
            }

            if (count > 0) {
                state.pivotX = x + state.pivotX / count;
                state.pivotY = y + state.pivotY / count;
                state.pivotZ = z + state.pivotZ / count;
            } else {
                state.pivotX = x;
                state.pivotY = y;
                state.pivotZ = z;
            }
        } else if (mode == 1) {
            for (int k = 0; k < indices.length; k++) {
                int groupId = indices[k];
                if (groupId < vertexGroups.length) {
                    int[] group = vertexGroups[groupId];
                    for (int m = 0; m < group.length; m++) {
                        int vertex = group[m];
                        vertexX[vertex] += x;
                        vertexY[vertex] += y;
                        vertexZ[vertex] += z;
                    }
                }
            }
        } else if (mode == 2) {
            for (int k = 0; k < indices.length; k++) {
                int groupId = indices[k];
                if (groupId < vertexGroups.length) {
                    int[] group = vertexGroups[groupId];
                    for (int m = 0; m < group.length; m++) {
                        int vertex = group[m];
                        // Each vertex is moved so the pivot sits at the origin, rotated, then
                        // moved back.
                        vertexX[vertex] -= state.pivotX;
                        vertexY[vertex] -= state.pivotY;
                        vertexZ[vertex] -= state.pivotZ;

                        // Each angle keeps its low 8 bits and is scaled by 8 into a table index
                        // from 0 to 2040: x = 64 gives 512. The three values are the same for
                        // every vertex of the entry.
                        int angleX = (x & 0xff) * 8;
                        int angleY = (y & 0xff) * 8;
                        int angleZ = (z & 0xff) * 8;

                        int sin;
                        int cos;
                        int tmp;

                        // Rotations run Z, then X, then Y, and changing the order changes the
                        // pose. Each is a 2D rotation in fixed point, with the products shifted
                        // right 16.
                        if (angleZ != 0) {
                            sin = RenderContext.sinTable[angleZ];
                            cos = RenderContext.cosTable[angleZ];
                            tmp = sin * (int)vertexY[vertex] + cos * (int)vertexX[vertex] >> 16;
                            vertexY[vertex] = cos * (int)vertexY[vertex] - sin * (int)vertexX[vertex] >> 16;
                            vertexX[vertex] = tmp;
                        }

                        if (angleX != 0) {
                            sin = RenderContext.sinTable[angleX];
                            cos = RenderContext.cosTable[angleX];
                            tmp = cos * (int)vertexY[vertex] - sin * (int)vertexZ[vertex] >> 16;
                            vertexZ[vertex] = sin * (int)vertexY[vertex] + cos * (int)vertexZ[vertex] >> 16;
                            vertexY[vertex] = tmp;
                        }

                        if (angleY != 0) {
                            sin = RenderContext.sinTable[angleY];
                            cos = RenderContext.cosTable[angleY];
                            tmp = sin * (int)vertexZ[vertex] + cos * (int)vertexX[vertex] >> 16;
                            vertexZ[vertex] = cos * (int)vertexZ[vertex] - sin * (int)vertexX[vertex] >> 16;
                            vertexX[vertex] = tmp;
                        }

                        vertexX[vertex] += state.pivotX;
                        vertexY[vertex] += state.pivotY;
                        vertexZ[vertex] += state.pivotZ;
                    }
                }
            }
        } else if (mode == 3) {
            for (int k = 0; k < indices.length; k++) {
                int groupId = indices[k];
                if (groupId < vertexGroups.length) {
                    int[] group = vertexGroups[groupId];
                    for (int m = 0; m < group.length; m++) {
                        int vertex = group[m];
                        vertexX[vertex] -= state.pivotX;
                        vertexY[vertex] -= state.pivotY;
                        vertexZ[vertex] -= state.pivotZ;

                        // 128 leaves a coordinate unchanged, so 64 halves its distance from the
                        // pivot (40 becomes 20). Integer division truncates toward zero.
                        vertexX[vertex] = x * (int)vertexX[vertex] / 128;
                        vertexY[vertex] = y * (int)vertexY[vertex] / 128;
                        vertexZ[vertex] = z * (int)vertexZ[vertex] / 128;

                        vertexX[vertex] += state.pivotX;
                        vertexY[vertex] += state.pivotY;
                        vertexZ[vertex] += state.pivotZ;
                    }
                }
            }
        } else if (mode == ALPHA_FACE_TYPE && alphaFaceGroups != null && faceTransparencies != null) {
            for (int k = 0; k < indices.length; k++) {
                int group = indices[k];
                if (group < alphaFaceGroups.length) {
                    int[] faces = alphaFaceGroups[group];
                    for (int m = 0; m < faces.length; m++) {
                        int face = faces[m];
                        // Alpha moves 8 per unit of x and is clamped: alpha 200 with x = 10 gives
                        // 280, stored as 255, and alpha 100 with x = -30 gives -140, stored as 0.
                        int alpha = (faceTransparencies[face] & 255) + x * 8;

                        if (alpha < 0) {
                            alpha = 0;
                        } else if (alpha > 255) {
                            alpha = 255;
                        }

                        faceTransparencies[face] = (byte) alpha;
                    }
                }
            }
        }
    }
    
    /**
     * Applies a sequence frame. The skeletal frame set, if the sequence's base has one, is
     * evaluated for this frame and applied through renderAnimated; transparency curves follow when
     * the entry has them. refreshModel runs last, after both.
     */
    public void applyAnimation(ClientState state, Widget entry, int frame) {
        FrameSet frameSet = ItemNode.groupOf(entry.base, 0);

        if (frameSet != null) {
            frameSet.drawWithLayer(state, entry, frame, null, false);
            renderAnimated(state, frameSet, entry.poseIndex * -1829400443);
        }

        if (entry.alphaAnimated) {
            applyAlphaAnimation(entry, frame);
        }
        refreshModel();

    }

    public Model2 alignToTerrain(int[][] heights, int x, int height, int z, boolean copy, int mode) {
        return alignVerticesToTerrain(heights, x, height, z, copy, mode);
    }

    @Override
    public BoundingBox getAABB(int frame) {
        // Fills the box cache for this orientation first, so the lookup afterwards finds a box.
        calculateExtreme(frame);

        BoundingBox bounding = findBoundingBox(frame);

        assert bounding != null;

        return bounding;
    }

    /**
     * Bends the model to follow the terrain under it. If the model's horizontal square (x and z
     * plus or minus boundRadius) lies inside the map and all four corner tiles share targetHeight,
     * nothing changes and this model is returned. Otherwise, with mode 0 every vertex takes the
     * bilinear terrain height under it, measured from targetHeight; with any other mode only
     * vertices low in the model move, and less the higher they are. copy gives a new model that
     * shares every array except vertexY.
     */
    public Model2 alignVerticesToTerrain(int[][] heights, int x, int targetHeight, int z, boolean copy, int mode) {
        int threshold = mode;

        // boundRadius must be the horizontal radius, so the cylinder bounds are made current
        // first.
        computeExtents(this);
        int minX = x - this.boundRadius;
        int maxX = x + this.boundRadius;
        int minZ = z - this.boundRadius;
        int maxZ = z + this.boundRadius;

        Model2 result;
        // Tiles are 128 units wide. The upper test leaves room for the tile + 1 reads in the
        // interpolation: with maxX = 1000, (1000 + 128) >> 7 = 8 must be below heights.length.
        if (minX >= 0 && (maxX + 128 >> 7) < heights.length && minZ >= 0 && (maxZ + 128 >> 7) < heights[0].length) {
            int tileX0 = minX >> 7;
            int tileX1 = (maxX + 127) >> 7;
            int tileZ0 = minZ >> 7;
            int tileZ1 = (maxZ + 127) >> 7;

            // When all four corner heights equal the base height, the ground is treated as flat
            // and the model is returned as it is.
            if (heights[tileX0][tileZ0] == targetHeight
                    && heights[tileX1][tileZ0] == targetHeight
                    && heights[tileX0][tileZ1] == targetHeight
                    && heights[tileX1][tileZ1] == targetHeight) {
                result = this;
            } else {
                Model2 target;
                if (copy) {
                    // The copy shares every array with this model except a new vertexY, so only
                    // the heights diverge. All reads come from this model's arrays, so in-place
                    // mode reads each vertex before overwriting it.
                    target = new Model2(this);
                    target.vertexY = new float[target.vertexCount];
                } else {
                    target = this;
                }

                if (threshold == 0) {
                    for (int v = 0; v < target.vertexCount; v++) {
                        int sx = (int)this.vertexX[v] + x;
                        int sz = (int)this.vertexZ[v] + z;

                        // The low 7 bits are the position inside the tile and the rest the tile
                        // index: sx = 300 gives tile 2, offset 44.
                        int fx = sx & 127;
                        int fz = sz & 127;
                        int tx = sx >> 7;
                        int tz = sz >> 7;

                        // Bilinear blend: along x within both rows, then along z between them.
                        // Heights 0 and 128 across x with fx = 32 give (0 * 96 + 128 * 32) >> 7 =
                        // 32.
                        int h = (heights[tx][tz] * (128 - fx) + heights[tx + 1][tz] * fx >> 7) * (128 - fz)
                                + (heights[tx][tz + 1] * (128 - fx) + heights[tx + 1][tz + 1] * fx >> 7) * fz >> 7;

                        // The vertex keeps its own height and moves by the terrain height's
                        // difference from targetHeight.
                        target.vertexY[v] = (int)this.vertexY[v] + h - targetHeight;
                    }
                } else {
                    for (int v = 0; v < target.vertexCount; v++) {
                    	// ratio grows with -y, the vertex's reach in the negative Y direction,
                    	// measured against the model's height.
                    	int ratio = (-(int)this.vertexY[v] << 16) / (this.height * -1631679313);

                        // Vertices below the threshold move by the fraction (threshold - ratio) /
                        // threshold of the terrain difference: threshold 100 and ratio 25 apply
                        // 75%. Vertices at or above it keep their height.
                        if (ratio < threshold) {
                            int sx = (int)this.vertexX[v] + x;
                            int sz = (int)this.vertexZ[v] + z;

                            int fx = sx & 127;
                            int fz = sz & 127;
                            int tx = sx >> 7;
                            int tz = sz >> 7;

                            int h = (heights[tx][tz] * (128 - fx) + heights[tx + 1][tz] * fx >> 7) * (128 - fz)
                                    + (heights[tx][tz + 1] * (128 - fx) + heights[tx + 1][tz + 1] * fx >> 7) * fz >> 7;

                            target.vertexY[v] = (int)this.vertexY[v] + (((h - targetHeight) * (threshold - ratio)) / threshold);
                        } else {
                            target.vertexY[v] = this.vertexY[v];
                        }
                    }
                }

                ObjectUtil.resetState(target);

                result = target;
            }
        } else {
            result = this;
        }

        // Only a reshaped model records its source, and only with mode 0 and client flag 2;
        // otherwise sourceModel keeps whatever it held.
        if (result != this && (client.modelFlags & 2) == 2) {
            if (mode == 0) {
                result.sourceModel = this;
            }
        }

        return result;
    }

    /**
     * For each type-5 entry of the sequence's base that has a curve, adds the curve's sample at
     * this frame, scaled from 0..1 to 0..255, to the listed faces' transparency, clamped to
     * 0..255.
     */
    void applyAlphaAnimation(Widget entry, int frame) {
        ItemNode frameData = entry.base;

        for (int group = 0; group < frameData.entryCount * -2068252211; group++) {
            if (frameData.offsets[group] == ALPHA_FACE_TYPE && entry.curves != null && entry.curves[group] != null && entry.curves[group][0] != null && alphaFaceGroups != null && faceTransparencies != null) {
                SampledCurve sample = entry.curves[group][0];

                for (int index : frameData.groupTable[group]) {
                    if (index < alphaFaceGroups.length) {
                        int[] faces = alphaFaceGroups[index];

                        for (int m = 0; m < faces.length; m++) {
                            int face = faces[m];
                            // The sample is added onto the current value, so applying the same
                            // frame twice adds it twice.
                            int alpha = (int) ((faceTransparencies[face] & 255) + SampledCurve.sampleAt(sample, frame, 1793873029) * 255.0F);

                            if (alpha < 0) {
                                alpha = 0;
                            } else if (alpha > 255) {
                                alpha = 255;
                            }

                            faceTransparencies[face] = (byte) alpha;
                        }
                    }
                }
            }
        }
    }
    

    /**
     * Builds per-vertex normal sums, only when client feature flag 4 is set and no normals exist
     * yet. Each face's normal is the cross product of two edges from its first corner, scaled to
     * length 256 and added to all three corners, so a vertex shared by several faces gets the sum
     * of their normals.
     */
    public void computeVertexNormals() {
        if (normalX == null && (client.modelFlags & 4) == 4) {
            int verticesCount = getVerticesCount();

            normalX = new int[verticesCount];
            normalY = new int[verticesCount];
            bones = new int[verticesCount];

            int[] faceIndices1 = getFaceIndices1();
            int[] faceIndices2 = getFaceIndices2();
            int[] faceIndices3 = getFaceIndices3();
            float[] verticesX = getVerticesX();
            float[] verticesY = getVerticesY();
            float[] verticesZ = getVerticesZ();

            for (int f = 0; f < getFaceCount(); f++) {
                int a = faceIndices1[f];
                int b = faceIndices2[f];
                int c = faceIndices3[f];

                int ex = (int) (verticesX[b] - verticesX[a]);
                int ey = (int) (verticesY[b] - verticesY[a]);
                int ez = (int) (verticesZ[b] - verticesZ[a]);
                int gx = (int) (verticesX[c] - verticesX[a]);
                int gy = (int) (verticesY[c] - verticesY[a]);
                int gz = (int) (verticesZ[c] - verticesZ[a]);

                // Cross product of edge a->b and edge a->c; its sign follows the corner order.
                int nx = ey * gz - gy * ez;
                int ny = ez * gx - gz * ex;
                int nz = ex * gy - gx * ey;

                // Halving keeps every component within 8192, so nx*nx + ny*ny + nz*nz stays below
                // 3 * 8192^2, about 201 million, inside int range. A (0, 20000, 0) normal halves
                // twice, to (0, 5000, 0).
                while (nx > 8192 || ny > 8192 || nz > 8192 ||
                        nx < -8192 || ny < -8192 || nz < -8192) {
                    nx >>= 1;
                    ny >>= 1;
                    nz >>= 1;
                }

                int length = (int) Math.sqrt(nx * nx + ny * ny + nz * nz);
                // A degenerate face gives length 0; using 1 avoids a division by zero and leaves
                // the zero vector as it is.
                if (length <= 0) {
                    length = 1;
                }

                // Scaled to length 256: (0, 5000, 0) becomes (0, 256, 0).
                int sx = nx * 256 / length;
                int sy = ny * 256 / length;
                int sz = nz * 256 / length;

                normalX[a] += sx;
                normalY[a] += sy;
                bones[a] += sz;

                normalX[b] += sx;
                normalY[b] += sy;
                bones[b] += sz;

                normalX[c] += sx;
                normalY[c] += sy;
                bones[c] += sz;
            }
        }
    }

    public void refreshModel() {
    	ObjectUtil.resetState(this);
    }

    /**
     * Draws one face for the current pass; the depth-sorted loops use this path. Alpha comes from
     * faceTransparencies as 0..255. Pass 1 draws only translucent faces and pass 0 only opaque
     * ones. A face flagged for near clipping goes to drawFaceFlagged; any other face is drawn from
     * its projected corners.
     */
    public static void renderFace(Model2 model, int index) {
    	if (model == null) {
   		 model.drawFace(index);
    	}
    	
	    if (model.faceTransparencies == null) {
	        RenderContext.state.alpha = 0;
	    } else {
	        // A stored -1 would read as 255 after & 255; 253 is used for it instead.
	        RenderContext.state.alpha = (model.faceTransparencies[index] == -1 ? 253 : model.faceTransparencies[index]) & 255;
	    }

	    if (RenderContext.state.pass == 1 && RenderContext.state.alpha == 0) {
	        return;
	    }
	    if (RenderContext.state.pass == 0 && RenderContext.state.alpha != 0) {
	        return;
	    }
	    if (clipFaceFlags[index]) {
	        model.drawFaceFlagged(index);
	    } else {

	        int a = model.faceVertexA[index];
	        int b = model.faceVertexB[index];
	        int c = model.faceVertexC[index];
	        int bias;

	        RenderContext.state.clipped = clipVertexFlags[index];

	        // Bias is stored in half units and doubled before it shifts the depth.
	        bias = model.faceBias == null ? 0 : model.faceBias[index] * 2;

	        float ratioA = Calc.computeRatio(vertexDepths[a] - bias, (short)32083);
	        float ratioB = Calc.computeRatio(vertexDepths[b] - bias, (short)4828);
	        float ratioC = Calc.computeRatio(vertexDepths[c] - bias, (short)27319);

	        // Screen y values go first, then screen x, then the three depth values, which is the
	        // order the 13-argument drawFace takes.
	        model.drawFace(index, projectedY[a], projectedY[b], projectedY[c],
	                projectedX2[a], projectedX2[b], projectedX2[c],
	                ratioA, ratioB, ratioC,
	                model.faceColors[index], model.faceBaseA[index], model.faceColorC[index]);
	    }
    }
    
    /**
     * Stores an override colour and its flag in this model. The ByteQuad is allocated once and
     * refilled on later calls.
     */
    public void setOverlay(ByteQuad overlay, short animFlags) {
        if (animation == null) {
            animation = new ByteQuad();
        }

        animation.copyFrom(overlay);
        animationFlags = animFlags;
    }

   /**
    * Finds or builds the box for one orientation. The model is turned about Y by the table angle
    * and the minimum and maximum of each axis are recorded; the box goes to the front of the
    * animationHead list so later calls find it. Because the minima and maxima start at 0, the box
    * always contains the origin.
    */
   void computeBounds(int angleIndex) {
      if(null != this.findBoundingBox(angleIndex)) {
      } else {
         int minX = 0;
         int minY = 0;
         int minZ = 0;
         int maxX = 0;
         int maxY = 0;
         int maxZ = 0;
         int cos = cosTable[angleIndex];
         int sin = sinTable[angleIndex];

         int v;
         int x;
         int zRot;
         for(v = 0; v < this.vertexCount; ++v) {
            x = (int)this.vertexX[v];
            // Rotated coordinate along the box's first horizontal axis: z * sin + x * cos, shifted
            // back from fixed point.
            zRot = (int)this.vertexZ[v] * sin + cos * x >> 16;
            int y = (int)this.vertexY[v];
            int scratch = GameUtils2.fixedMul((int)this.vertexX[v], (int)this.vertexZ[v], cos, sin, 320322206);
            if(zRot < minX) {
               minX = zRot;
            }

            if(zRot > maxX) {
               maxX = zRot;
            }

            if(y < minY) {
               minY = y;
            }

            if(y > maxY) {
               maxY = y;
            }

            if(scratch < minZ) {
               minZ = scratch;
            }

            if(scratch > maxZ) {
               maxZ = scratch;
            }
         }

         // The centre is the midpoint of each range and the half-size is half its width, rounded
         // up: minX -10 and maxX 30 give centre 10 and half-width (40 + 1) / 2 = 20.
         BoundingBox box = new BoundingBox(angleIndex, (maxX + minX) / 2, (maxY + minY) / 2, (maxZ + minZ) / 2, (maxX - minX + 1) / 2, (maxY - minY + 1) / 2, (maxZ - minZ + 1) / 2);
         int minSize = 32;
         if(box.halfWidth * 275474051 < 32) {
            box.halfWidth = -518847136;
         }

         if(box.halfDepth * -1991335067 < 32) {
            box.halfDepth = -1428501088;
         }

         if(this.hasAlpha) {
            minSize = 8;
            box.halfWidth -= 1203453608;
            box.halfDepth -= 1430867096;
         }

         // Boxes are prepended and only reset removes them, so the list holds one box per
         // orientation that has been requested.
         box.next = this.animationHead;
         this.animationHead = box;
      }
   }

   @Override
   public byte[] getFaceTransparencies() {
      return this.faceTransparencies;
   }

   public static void clearCache(Model2 model2) {
      if(model2 == null) {
         model2.getFaceBias();
      }

      model2.animation = null;
   }

   /**
    * Sphere bounds: boundRadius becomes the ceiling of the largest 3D distance from the origin,
    * maxRadius equals it and boundDiameter is twice it. Setting boundsState to 2 makes the
    * cylinder methods recompute on their next call, since both forms share boundRadius.
    */
   void computeBoundingRadius() {
      if(this.boundsState != 2) {
         this.boundsState = 2;
         float maxSq = 0.0F;

         for(int v = 0; v < this.vertexCount; ++v) {
            float x = this.vertexX[v];
            float y = this.vertexY[v];
            float z = this.vertexZ[v];
            float sq = x * x + z * z + y * y;
            if(sq > maxSq) {
               maxSq = sq;
            }
         }

         // A largest squared distance of 200 gives sqrt 14.14, so 15.
         this.boundRadius = (int)Math.ceil(Math.sqrt((double)maxSq));
         this.maxRadius = this.boundRadius;
         this.boundDiameter = this.boundRadius + this.boundRadius;
      }
   }

   /**
    * Static form of applyAlphaAnimation: the same per-curve transparency offsets, clamped to
    * 0..255.
    */
   public static void applyTransparencyAnimation(Model2 model, Widget widget, int time) {
      if(model == null) {
         model.computeBounds(time);
      }

      ItemNode node = widget.base;

      for(int entry = 0; entry < node.entryCount * 1592884162; ++entry) {
         if(node.offsets[entry] == ALPHA_FACE_TYPE && widget.curves != null && widget.curves[entry] != null && widget.curves[entry][0] != null && model.alphaFaceGroups != null && model.faceTransparencies != null) {
            SampledCurve curve = widget.curves[entry][0];

            for(int group : node.groupTable[entry]) {
               if(group < model.alphaFaceGroups.length) {
                  int[] faces = model.alphaFaceGroups[group];

                  for(int f = 0; f < faces.length; ++f) {
                     int face = faces[f];
                     int alpha = (int)((float)(model.faceTransparencies[face] & 255) + SampledCurve.sampleAt(curve, time, 2129606964) * 255.0F);
                     if(alpha < 0) {
                        alpha = 0;
                     } else if(alpha > 255) {
                        alpha = 255;
                     }

                     model.faceTransparencies[face] = (byte)alpha;
                  }
               }
            }
         }
      }

   }

   /**
    * Applies one frame's transforms in order. Each frame entry names a node slot, whose type
    * (node.offsets) and group labels (node.groupTable) go to addFaceEntry with the entry's x, y
    * and z. A model without vertexGroups, or a frame index of -1, is left unchanged.
    */
   public void applyFrame(AnimationBase animBase, int frameIndex) {
      if(this.vertexGroups == null) {
         ;
      } else {
         if(frameIndex == -1) {
            return;
         }

         AnimationFrame frame = animBase.frames[frameIndex];
         ItemNode node = frame.node;
         centerX = 0;
         centerY = 0;
         centerZ = 0;
         // Clears the shared state's queued counts and accumulators; the client-thread assertion
         // there also covers this method.
         resetRenderState(-1);

         // Entries run in stored order, so a type-0 pivot entry affects only the rotate and scale
         // entries that come after it.
         for(int k = 0; k < frame.count; ++k) {
            int index = frame.indices[k];
            this.addFaceEntry(node.offsets[index], node.groupTable[index], frame.xValues[k], frame.yValues[k], frame.zValues[k]);
         }

         ObjectUtil.resetState(this);
      }
   }

   /**
    * Applies only part of a frame. mask lists group slots in ascending order; with includeAll, the
    * entries whose slot is in the mask are applied, and without it, the entries outside the mask.
    * Type-0 pivot entries are applied either way so that later entries have a pivot. A null mask
    * applies the whole frame.
    */
   public void applyFrameMasked(AnimationBase animBase, int frameIndex, int[] mask, boolean includeAll) {
      if(mask == null) {
         this.applyFrame(animBase, frameIndex);
      } else {
         AnimationFrame frame = animBase.frames[frameIndex];
         ItemNode node = frame.node;
         int maskIdx = 0;
         int maskVal = mask[maskIdx++];
         centerX = 0;
         centerY = 0;
         centerZ = 0;
         resetRenderState(-1);

         for(int k = 0; k < frame.count; ++k) {
            int index = frame.indices[k];

            // mask and frame.indices both ascend, so one forward walk finds each slot's match.
            // mask must hold a value at least as large as the last slot used, or this loop reads
            // past its end. With mask {4, 9, 255}, slot 6 stops at 9 and counts as outside the
            // mask.
            while(index > maskVal) {
               maskVal = mask[maskIdx++];
            }

            if(includeAll) {
               if(index == maskVal || node.offsets[index] == 0) {
                  this.addFaceEntry(node.offsets[index], node.groupTable[index], frame.xValues[k], frame.yValues[k], frame.zValues[k]);
               }
            } else if(index != maskVal || node.offsets[index] == 0) {
               this.addFaceEntry(node.offsets[index], node.groupTable[index], frame.xValues[k], frame.yValues[k], frame.zValues[k]);
            }
         }

      }
   }

   /**
    * Quarter turn about Y: (x, z) becomes (z, -x), so (10, 0) goes to (0, -10). Coordinates stay
    * floats, unlike the int-based turns.
    */
   public void rotateBy90() {
      for(int v = 0; v < this.vertexCount; ++v) {
         float temp = this.vertexX[v];
         this.vertexX[v] = this.vertexZ[v];
         this.vertexZ[v] = -temp;
      }

      this.refreshModel();
   }

   /**
    * Applies frame A to groups outside mask and frame B to groups in it, reading both through
    * frame A's skeleton node, with type-0 entries taken from both frames. Without a mask, or with
    * idxB -1, only frame A is applied; idxA -1 changes nothing.
    */
   public void applyTwoFrames(AnimationBase baseA, int idxA, AnimationBase baseB, int idxB, int[] mask) {
      if(idxA == -1) {
         ;
      } else if(mask != null && idxB != -1) {
         AnimationFrame frameA = baseA.frames[idxA];
         AnimationFrame frameB = baseB.frames[idxB];
         AnimationFrame frame = frameA;
         ItemNode node = frameA.node;
         centerX = 0;
         centerY = 0;
         centerZ = 0;
         resetRenderState(-1);
         int maskIdx = 0;
         int maskVal = mask[maskIdx++];

         int srcIndex;
         int vDst;
         // First pass: frame A for the groups outside the mask.
         for(vDst = 0; vDst < frame.count; ++vDst) {
            srcIndex = frame.indices[vDst];

            while(srcIndex > maskVal) {
               maskVal = mask[maskIdx++];
            }

            if(srcIndex != maskVal || node.offsets[srcIndex] == 0) {
               this.addFaceEntry(node.offsets[srcIndex], node.groupTable[srcIndex], frame.xValues[vDst], frame.yValues[vDst], frame.zValues[vDst]);
            }
         }

         // Second pass, starting again from the beginning of the mask: frame B for the groups in
         // it. vDst now holds the current mask value.
         frame = frameB;
         centerX = 0;
         centerY = 0;
         centerZ = 0;
         resetRenderState(-1);
         maskIdx = 0;
         vDst = mask[maskIdx++];

         for(srcIndex = 0; srcIndex < frame.count; ++srcIndex) {
            int index = frame.indices[srcIndex];

            while(index > vDst) {
               vDst = mask[maskIdx++];
            }

            if(index == vDst || node.offsets[index] == 0) {
               this.addFaceEntry(node.offsets[index], node.groupTable[index], frame.xValues[srcIndex], frame.yValues[srcIndex], frame.zValues[srcIndex]);
            }
         }

         ObjectUtil.resetState(this);
      } else {
         this.applyFrame(baseA, idxA);
      }
   }

   /**
    * Clears the queued counts and accumulators of ClientState.shared. When assertions are enabled
    * it may only run on the client thread.
    */
   public static void resetRenderState(int flag) {
      if(!assertionsOff && !client.instance.isClientThread()) {
         throw new AssertionError();
      } else {
         ClientState state = ClientState.shared;
         state.queuedA = 0;
         state.queuedB = 0;
         state.queuedC = 0;
         state.accumX = 0.0F;
         state.accumY = 0.0F;
         state.accumZ = 0.0F;
      }
   }

   /**
    * Static lookup of the cached box for an orientation; returns null when no box has been built
    * for it.
    */
   public static BoundingBox findBoundingBox(Model2 model2, int orientation) {
      if(model2 == null) {
         model2.findEntry(orientation);
      }

      BoundingBox node;
      // Linear walk starting from the newest box; returns null when no box has the orientation.
      for(node = model2.animationHead; node != null && node.orientation * -1319241441 != orientation; node = node.next) {
         ;
      }

      return node;
   }

   /**
    * Projects the whole model for a standalone view: each vertex is turned by rotC (about Z), rotA
    * (about X) and rotB (about Y), offset, then pitched by rotD and divided by its own depth. No
    * near-plane test is made and projectFaces is called with clipAll false, so every vertex must
    * lie in front of the camera. Sphere bounds are made current first, because they set the bucket
    * range.
    */
   public final void projectVertices2(int rotA, int rotB, int rotC, int rotD, int offX, int offY, int offZ) {
      if(this.boundsState != 2) {
         this.computeBoundingRadius();
      }

      int originX = RenderContext.getCenterX();
      int originY = RenderContext.getCenterY();
      int sinA = sinTable[rotA];
      int cosA = cosTable[rotA];
      int sinB = sinTable[rotB];
      int cosB = cosTable[rotB];
      int sinC = sinTable[rotC];
      int cosC = cosTable[rotC];
      int sinD = sinTable[rotD];
      int cosD = cosTable[rotD];
      // Camera depth of the offset point. Subtracting it makes depthBias each vertex's depth
      // relative to the model origin, which fits the 0..boundDiameter bucket range once maxRadius
      // is added.
      int depthOffset = (offY * sinD + offZ * cosD) >> 16;

      for(int v = 0; v < this.vertexCount; ++v) {
         int x = (int)this.vertexX[v];
         int y = (int)this.vertexY[v];
         int z = (int)this.vertexZ[v];
         int tmp;
         if(rotC != 0) {
            tmp = (y * sinC + x * cosC) >> 16;
            y = (y * cosC - x * sinC) >> 16;
            x = tmp;
         }

         if(rotA != 0) {
            tmp = (y * cosA - z * sinA) >> 16;
            z = (y * sinA + z * cosA) >> 16;
            y = tmp;
         }

         if(rotB != 0) {
            tmp = (z * sinB + x * cosB) >> 16;
            z = (z * cosB - x * sinB) >> 16;
            x = tmp;
         }

         int px = x + offX;
         int py = y + offY;
         int pz = z + offZ;

         int viewY = (py * cosD - pz * sinD) >> 16;
         int viewZ = (py * sinD + pz * cosD) >> 16;
         depthBias[v] = viewZ - depthOffset;
         // Perspective divide by the vertex's own depth, with no near test.
         projectedX2[v] = originX + px * RenderContext.getZoom() / viewZ;
         projectedY[v] = originY + viewY * RenderContext.getZoom() / viewZ;
         vertexDepths[v] = viewZ;
         // View coordinates are kept only for textured models, because no face is near-clipped on
         // this path.
         if(this.faceTextures != null) {
            projectedX[v] = px;
            projectedY2[v] = viewY;
            projectedZ[v] = viewZ;
         }
      }

      // An exception while drawing ends this model's faces without reaching the caller.
      try {
         projectFaces(this, false, false, false, 0L);
      } catch (Exception e) {

      }
   }

   /**
    * Poses the model between two frames of one skeleton. Groups are visited in order and matched
    * against each frame's ascending indices; a group missing from one frame uses the neutral
    * value, 0, or 128 for scale (type 3), where 128 means unchanged. The applied value is A plus
    * weight/total of the way to B: translation 10 to 30 at weight 1 of total 4 gives 15. Without
    * frameB, or at weight 0, frame A is applied as it is.
    */
   public void interpolateFrames(ClientState state, ItemNode node, AnimationFrame frameA, AnimationFrame frameB, float weight, int total) {
      if(frameB != null && weight != 0.0F) {
         int idxA = 0;
         int idxB = 0;

         for(int group = 0; group < node.entryCount * -547253971; ++group) {
            int hasA = 0;
            // Each frame's cursor only advances when its current entry matches the group, so both
            // index lists must be ascending.
            if(idxA < frameA.count && frameA.indices[idxA] == group) {
               hasA = 1;
            }

            int hasB = 0;
            if(idxB < frameB.count && frameB.indices[idxB] == group) {
               hasB = 1;
            }

            if(hasA != 0 || hasB != 0) {
               int defVal = 0;
               int type = node.offsets[group];
               if(type == 3) {
                  defVal = 128;
               }

               int aX = defVal;
               int aY = defVal;
               int aZ = defVal;
               if(hasA != 0) {
                  aX = frameA.xValues[idxA];
                  aY = frameA.yValues[idxA];
                  aZ = frameA.zValues[idxA];
                  ++idxA;
               }

               int bX = defVal;
               int bY = defVal;
               int bZ = defVal;
               if(hasB != 0) {
                  bX = frameB.xValues[idxB];
                  bY = frameB.yValues[idxB];
                  bZ = frameB.zValues[idxB];
                  ++idxB;
               }

               float x;
               float y;
               float z;
               // Rotation differences are taken modulo 256, the range the integer rotation reads,
               // and the shorter way round is used: A = 250 and B = 4 give (4 - 250) & 255 = 10,
               // so 10 steps forward instead of 246 back.
               if(type == 2) {
                  int dx = bX - aX & 255;
                  int dy = bY - aY & 255;
                  int dz = bZ - aZ & 255;
                  if(dx >= 128) {
                     dx -= 256;
                  }

                  if(dy >= 128) {
                     dy -= 256;
                  }

                  if(dz >= 128) {
                     dz -= 256;
                  }

                  x = (float)aX + (float)dx * weight / (float)total;
                  y = (float)aY + (float)dy * weight / (float)total;
                  z = (float)aZ + (float)dz * weight / (float)total;
               } else if(type == ALPHA_FACE_TYPE) {
                  x = (float)aX;
                  y = 0.0F;
                  z = 0.0F;
               } else {
                  x = (float)aX + (float)(bX - aX) * weight / (float)total;
                  y = (float)aY + (float)(bY - aY) * weight / (float)total;
                  z = (float)aZ + (float)(bZ - aZ) * weight / (float)total;
               }

               this.transformGroups(state, type, node.groupTable[group], x, y, z);
            }
         }

      } else {
         for(int k = 0; k < frameA.count; ++k) {
            int index = frameA.indices[k];
            this.transformGroups(state, node.offsets[index], node.groupTable[index], (float)frameA.xValues[k], (float)frameA.yValues[k], (float)frameA.zValues[k]);
         }

      }
   }

   @Override
   public int[] getVertexNormalsY() {
      return this.normalY;
   }

   /**
    * Applies one frame entry through transformFaces with ClientState.shared, so the pivot lives
    * there. When assertions are enabled it may only run on the client thread.
    */
   void addFaceEntry(int type, int[] groups, int x, int y, int z) {
      if(!assertionsOff && !client.instance.isClientThread()) {
         throw new AssertionError();
      } else {
         this.transformFaces(ClientState.shared, type, groups, x, y, z);
      }
   }

   /**
    * Half turn about Y by sign change, keeping fractional coordinates.
    */
   public void rotateY180() {
      for(int v = 0; v < this.vertexCount; ++v) {
         this.vertexX[v] = -this.vertexX[v];
         this.vertexZ[v] = -this.vertexZ[v];
      }

      this.refreshModel();
   }

   void setMaterialSource(LightingMode renderType) {
      this.renderType = renderType;
   }

   /**
    * Rotates about the X axis in fixed point: (y, z) turn by the table angle and are truncated to
    * whole units.
    */
   public void rotateX(int angle) {
      int sin = sinTable[angle];
      int cos = cosTable[angle];

      for(int v = 0; v < this.vertexCount; ++v) {
         int newY = ((int)this.vertexY[v] * cos - (int)this.vertexZ[v] * sin) >> 16;
         this.vertexZ[v] = (float)(((int)this.vertexY[v] * sin + (int)this.vertexZ[v] * cos) >> 16);
         this.vertexY[v] = (float)newY;
      }

      ObjectUtil.resetState(this);
   }

   /**
    * Multiplies every vertex by matrix through one reused vector, which is released when done.
    */
   public void transform(Matrix4 matrix) {
      Vector32 vec = Vector32.create(0.0F, 0.0F, 0.0F);

      for(int v = 0; v < this.vertexCount; ++v) {
         vec.set(this.vertexX[v], this.vertexY[v], this.vertexZ[v]);
         vec.multiplyBy(matrix);
         this.vertexX[v] = vec.x;
         this.vertexY[v] = vec.y;
         this.vertexZ[v] = vec.z;
      }

      vec.release();
      this.refreshModel();
   }

   /**
    * Draws a face that crosses the near plane. Each corner in front (view depth 50 or more) is
    * used as projected; each corner behind adds one point for every neighbour in front, found by
    * sliding along that edge to depth 50 and projecting at that depth. One corner behind gives
    * four points, drawn as triangles (0, 1, 2) and (0, 2, 3); two behind give three; three behind
    * give none, and nothing is drawn. Colours are interpolated the same way, while texture mapping
    * uses the unclipped corners' view coordinates.
    */
   public static void drawFaceColored(Model2 model, int face) {
      if(model == null) {
         ((Mesh)model).translate(face, face, face);
      }

      int originX = RenderContext.getCenterX();
      int originY = RenderContext.getCenterY();
      int n = 0;
      int vA;
      int vB;
      // The local names are rotated: vC is the first corner, vA the second and vB the third.
      int vC = model.faceVertexA[face];
      vA = model.faceVertexB[face];
      vB = model.faceVertexC[face];
      int depthA = projectedZ[vC];
      int depthB = projectedZ[vA];
      int depthC = projectedZ[vB];
      if(model.faceTransparencies == null) {
         RenderContext.state.alpha = 0;
      } else {
         RenderContext.state.alpha = model.faceTransparencies[face] & 255;
      }

      // Each vertex is either taken as projected or clipped against its neighbours
      int px;
      int py;
      int colA;
      int mix;
      if(depthA >= NEAR_PLANE) {
         clipX[n] = (int)projectedX2[vC];
         clipY[n] = (int)projectedY[vC];
         clipW[n] = vertexDepths[vC];
         clipColor[n++] = model.faceColors[face];
      } else {
         px = projectedX[vC];
         py = projectedY2[vC];
         colA = model.faceColors[face];
         if(depthC >= NEAR_PLANE) {
            // mix is the fraction of the way from the hidden corner to the visible one, in 1/65536
            // units. Depths 30 and 70 put depth 50 halfway, so mix comes to about 32768 and x
            // moves half the edge.
            mix = (NEAR_PLANE - depthA) * faceTypes[depthC - depthA];
            clipX[n] = originX + (px + ((projectedX[vB] - px) * mix >> 16)) * RenderContext.getZoom() / NEAR_PLANE;
            clipY[n] = originY + (py + ((projectedY2[vB] - py) * mix >> 16)) * RenderContext.getZoom() / NEAR_PLANE;
            clipW[n] = 50.0F;
            clipColor[n++] = colA + ((model.faceColorC[face] - colA) * mix >> 16);
         }

         if(depthB >= NEAR_PLANE) {
            mix = (NEAR_PLANE - depthA) * faceTypes[depthB - depthA];
            clipX[n] = originX + (px + ((projectedX[vA] - px) * mix >> 16)) * RenderContext.getZoom() / NEAR_PLANE;
            clipY[n] = originY + (py + ((projectedY2[vA] - py) * mix >> 16)) * RenderContext.getZoom() / NEAR_PLANE;
            clipW[n] = 50.0F;
            clipColor[n++] = colA + ((model.faceBaseA[face] - colA) * mix >> 16);
         }
      }

      if(depthB >= NEAR_PLANE) {
         clipX[n] = (int)projectedX2[vA];
         clipY[n] = (int)projectedY[vA];
         clipW[n] = vertexDepths[vA];
         clipColor[n++] = model.faceBaseA[face];
      } else {
         px = projectedX[vA];
         py = projectedY2[vA];
         colA = model.faceBaseA[face];
         if(depthA >= NEAR_PLANE) {
            mix = (NEAR_PLANE - depthB) * faceTypes[depthA - depthB];
            clipX[n] = originX + (px + ((projectedX[vC] - px) * mix >> 16)) * RenderContext.getZoom() / NEAR_PLANE;
            clipY[n] = originY + (py + ((projectedY2[vC] - py) * mix >> 16)) * RenderContext.getZoom() / NEAR_PLANE;
            clipW[n] = 50.0F;
            clipColor[n++] = colA + ((model.faceColors[face] - colA) * mix >> 16);
         }

         if(depthC >= NEAR_PLANE) {
            mix = (NEAR_PLANE - depthB) * faceTypes[depthC - depthB];
            clipX[n] = originX + (px + ((projectedX[vB] - px) * mix >> 16)) * RenderContext.getZoom() / NEAR_PLANE;
            clipY[n] = originY + (py + ((projectedY2[vB] - py) * mix >> 16)) * RenderContext.getZoom() / NEAR_PLANE;
            clipW[n] = 50.0F;
            clipColor[n++] = colA + ((model.faceColorC[face] - colA) * mix >> 16);
         }
      }

      if(depthC >= NEAR_PLANE) {
         clipX[n] = (int)projectedX2[vB];
         clipY[n] = (int)projectedY[vB];
         clipW[n] = vertexDepths[vB];
         clipColor[n++] = model.faceColorC[face];
      } else {
         px = projectedX[vB];
         py = projectedY2[vB];
         colA = model.faceColorC[face];
         if(depthB >= NEAR_PLANE) {
            mix = (NEAR_PLANE - depthC) * faceTypes[depthB - depthC];
            clipX[n] = originX + (px + ((projectedX[vA] - px) * mix >> 16)) * RenderContext.getZoom() / NEAR_PLANE;
            clipY[n] = originY + (py + ((projectedY2[vA] - py) * mix >> 16)) * RenderContext.getZoom() / NEAR_PLANE;
            clipW[n] = 50.0F;
            clipColor[n++] = colA + ((model.faceBaseA[face] - colA) * mix >> 16);
         }

         if(depthA >= NEAR_PLANE) {
            mix = (NEAR_PLANE - depthC) * faceTypes[depthA - depthC];
            clipX[n] = originX + (px + ((projectedX[vC] - px) * mix >> 16)) * RenderContext.getZoom() / NEAR_PLANE;
            clipY[n] = originY + (py + ((projectedY2[vC] - py) * mix >> 16)) * RenderContext.getZoom() / NEAR_PLANE;
            clipW[n] = 50.0F;
            clipColor[n++] = colA + ((model.faceColors[face] - colA) * mix >> 16);
         }
      }

      int x0 = clipX[0];
      int x1 = clipX[1];
      int x2 = clipX[2];
      int y0 = clipY[0];
      int y1 = clipY[1];
      int y2 = clipY[2];
      int bias = model.faceBias == null ? 0 : model.faceBias[face] * 2;
      float w0 = Calc.computeRatio(clipW[0] - (float)bias, (short) 1054);
      float w1 = Calc.computeRatio(clipW[1] - (float)bias, (short) 20715);
      float w2 = Calc.computeRatio(clipW[2] - (float) bias, (short) 28399);
      RenderContext.state.clipped = false;
      mix = RenderContext.getClipMax();
      // Three points make one triangle, flagged as clipped when any x leaves 0..clipMax.
      if(n == 3) {
         if(x0 < 0 || x1 < 0 || x2 < 0 || x0 > mix || x1 > mix || x2 > mix) {
            RenderContext.state.clipped = true;
         }

         model.drawFace(face, y0, y1, y2, x0, x1, x2, w0, w1, w2, clipColor[0], clipColor[1], clipColor[2]);
      }

      // Four points make two triangles that share point 0 and point 2.
      if(n == 4) {
         if(x0 < 0 || x1 < 0 || x2 < 0 || x0 > mix || x1 > mix || x2 > mix || clipX[3] < 0 || clipX[3] > mix) {
            RenderContext.state.clipped = true;
         }

         // Textured faces map through the face's texture triangle if it has one, and otherwise
         // through its own corners.
         if(model.faceTextures != null && model.faceTextures[face] != -1) {
            int texSlot;
            int texA;
            int texB;
            int texC;
            if(model.faceTexture != null && model.faceTexture[face] != -1) {
               texSlot = model.faceTexture[face] & 255;
               texA = model.textureVertexA[texSlot];
               texB = model.textureVertexB[texSlot];
               texC = model.texIndices3[texSlot];
            } else {
               texA = vC;
               texB = vA;
               texC = vB;
            }

            short texture = model.faceTextures[face];
            // A flat textured face uses its first corner's colour at every point.
            if(model.faceColorC[face] == -1) {
               RenderContext.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, w0, w1, w2, model.faceColors[face], model.faceColors[face], model.faceColors[face], projectedX[texA], projectedX[texB], projectedX[texC], projectedY2[texA], projectedY2[texB], projectedY2[texC], projectedZ[texA], projectedZ[texB], projectedZ[texC], texture);
               RenderContext.drawTexturedTriangle(y0, y2, clipY[3], x0, x2, clipX[3], w0, w2, clipW[3], model.faceColors[face], model.faceColors[face], model.faceColors[face], projectedX[texA], projectedX[texB], projectedX[texC], projectedY2[texA], projectedY2[texB], projectedY2[texC], projectedZ[texA], projectedZ[texB], projectedZ[texC], texture);
            } else {
               RenderContext.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, w0, w1, w2, clipColor[0], clipColor[1], clipColor[2], projectedX[texA], projectedX[texB], projectedX[texC], projectedY2[texA], projectedY2[texB], projectedY2[texC], projectedZ[texA], projectedZ[texB], projectedZ[texC], texture);
               RenderContext.drawTexturedTriangle(y0, y2, clipY[3], x0, x2, clipX[3], w0, w2, clipW[3], clipColor[0], clipColor[2], clipColor[3], projectedX[texA], projectedX[texB], projectedX[texC], projectedY2[texA], projectedY2[texB], projectedY2[texC], projectedZ[texA], projectedZ[texB], projectedZ[texC], texture);
            }
         } else {
            // isFaceDrawn chooses between the two families of untextured calls.
            boolean faceDrawn = model.isFaceDrawn(face);
            int palIdx;
            if(model.faceColorC[face] == -1 && faceDrawn) {
               palIdx = RenderContext.colorPalette[model.faceColors[face]];
               RenderContext.drawFlatTriangleShaded(y0, y1, y2, x0, x1, x2, w0, w1, w2, palIdx);
               RenderContext.drawFlatTriangleShaded(y0, y2, clipY[3], x0, x2, clipX[3], w0, w2, clipW[3], palIdx);
            } else if(model.faceColorC[face] == -1) {
               palIdx = RenderContext.colorPalette[model.faceColors[face]];
               RenderContext.drawFlatTriangle(y0, y1, y2, x0, x1, x2, w0, w1, w2, palIdx);
               RenderContext.drawFlatTriangle(y0, y2, clipY[3], x0, x2, clipX[3], w0, w2, clipW[3], palIdx);
            } else if(faceDrawn) {
               RenderContext.drawSmoothTriangle(y0, y1, y2, x0, x1, x2, w0, w1, w2, clipColor[0], clipColor[1], clipColor[2]);
               RenderContext.drawSmoothTriangle(y0, y2, clipY[3], x0, x2, clipX[3], w0, w2, clipW[3], clipColor[0], clipColor[2], clipColor[3]);
            } else {
               RenderContext.drawSmoothTriangleFast(y0, y1, y2, x0, x1, x2, w0, w1, w2, clipColor[0], clipColor[1], clipColor[2]);
               RenderContext.drawSmoothTriangleFast(y0, y2, clipY[3], x0, x2, clipX[3], w0, w2, clipW[3], clipColor[0], clipColor[2], clipColor[3]);
            }
         }
      }

   }

  /**
   * Copies into sharedModel. When transparencies are not shared, scratchBuffer lends the storage
   * and is grown to faceCount + 100 when it is short.
   */
  public Model2 duplicateWithBuffer(boolean reuseAlpha) {
    if (!reuseAlpha && Model2.scratchBuffer.length < this.faceCount) {
      Model2.scratchBuffer = new byte[this.faceCount + 100];
    }

    return TreeNode.copyModel(this, reuseAlpha, Model2.sharedModel, Model2.scratchBuffer);
  }

  /**
   * Same as copyModel.
   */
  public Model2 duplicateOrSelf(boolean reuseAlpha) {
    return this.copyModel(reuseAlpha);
  }

  // Draws a face that crosses the near plane; vertices behind it are interpolated onto z = 50.
  final void drawFaceFlagged(final int face) {
    // Unlike drawFaceColored, the corners keep their natural order here (A, B, C), and the
    // clipping factor comes from reciprocals, which is the same table.
    final int centerX = RenderContext.centerX();
    final int centerY = RenderContext.centerY();
    int count = 0;
    final int vertexA = this.faceVertexA[face];
    final int vertexB = this.faceVertexB[face];
    final int vertexC = this.faceVertexC[face];
    final int depthA = Model2.projectedZ[vertexA];
    final int depthB = Model2.projectedZ[vertexB];
    final int depthC = Model2.projectedZ[vertexC];
    if (this.faceTransparencies == null) {
      RenderContext.state.alpha = 0;
    } else {
      RenderContext.state.alpha = this.faceTransparencies[face] & 255;
    }

    // A corner in front of the plane is emitted as already projected.
    if (depthA >= NEAR_PLANE) {
      clipX[count] = (int)Model2.projectedX2[vertexA];
      clipY[count] = (int)Model2.projectedY[vertexA];
      clipW[count] = Model2.vertexDepths[vertexA];
      clipColor[count++] = this.faceColors[face];
    } else {
      final int x = Model2.projectedX[vertexA];
      final int y = Model2.projectedY2[vertexA];
      final int color = this.faceColors[face];
      // A corner behind the plane emits a point on each edge to a corner in front, first toward C
      // and then toward B. With A behind, this gives the order AC, AB, B, C, which keeps the
      // face's winding.
      if (depthC >= NEAR_PLANE) {
        final int scale = (NEAR_PLANE - depthA) * Model2.reciprocals[depthC - depthA];
        clipX[count] = centerX + (x + ((Model2.projectedX[vertexC] - x) * scale >> 16)) * RenderContext.zoom() / NEAR_PLANE;
        clipY[count] = centerY + (y + ((Model2.projectedY2[vertexC] - y) * scale >> 16)) * RenderContext.zoom() / NEAR_PLANE;
        clipW[count] = 50.0F;
        clipColor[count++] = color + ((this.faceColorC[face] - color) * scale >> 16);
      }

      if (depthB >= NEAR_PLANE) {
        final int scale = (NEAR_PLANE - depthA) * Model2.reciprocals[depthB - depthA];
        clipX[count] = centerX + (x + ((Model2.projectedX[vertexB] - x) * scale >> 16)) * RenderContext.zoom() / NEAR_PLANE;
        clipY[count] = centerY + (y + ((Model2.projectedY2[vertexB] - y) * scale >> 16)) * RenderContext.zoom() / NEAR_PLANE;
        clipW[count] = 50.0F;
        clipColor[count++] = color + ((this.faceBaseA[face] - color) * scale >> 16);
      }
    }

    if (depthB >= NEAR_PLANE) {
      clipX[count] = (int)Model2.projectedX2[vertexB];
      clipY[count] = (int)Model2.projectedY[vertexB];
      clipW[count] = Model2.vertexDepths[vertexB];
      clipColor[count++] = this.faceBaseA[face];
    } else {
      final int x = Model2.projectedX[vertexB];
      final int y = Model2.projectedY2[vertexB];
      final int color = this.faceBaseA[face];
      if (depthA >= NEAR_PLANE) {
        final int scale = (NEAR_PLANE - depthB) * Model2.reciprocals[depthA - depthB];
        clipX[count] = centerX + (x + ((Model2.projectedX[vertexA] - x) * scale >> 16)) * RenderContext.zoom() / NEAR_PLANE;
        clipY[count] = centerY + (y + ((Model2.projectedY2[vertexA] - y) * scale >> 16)) * RenderContext.zoom() / NEAR_PLANE;
        clipW[count] = 50.0F;
        clipColor[count++] = color + ((this.faceColors[face] - color) * scale >> 16);
      }

      if (depthC >= NEAR_PLANE) {
        final int scale = (NEAR_PLANE - depthB) * Model2.reciprocals[depthC - depthB];
        clipX[count] = centerX + (x + ((Model2.projectedX[vertexC] - x) * scale >> 16)) * RenderContext.zoom() / NEAR_PLANE;
        clipY[count] = centerY + (y + ((Model2.projectedY2[vertexC] - y) * scale >> 16)) * RenderContext.zoom() / NEAR_PLANE;
        clipW[count] = 50.0F;
        clipColor[count++] = color + ((this.faceColorC[face] - color) * scale >> 16);
      }
    }

    if (depthC >= NEAR_PLANE) {
      clipX[count] = (int)Model2.projectedX2[vertexC];
      clipY[count] = (int)Model2.projectedY[vertexC];
      clipW[count] = Model2.vertexDepths[vertexC];
      clipColor[count++] = this.faceColorC[face];
    } else {
      final int x = Model2.projectedX[vertexC];
      final int y = Model2.projectedY2[vertexC];
      final int color = this.faceColorC[face];
      if (depthB >= NEAR_PLANE) {
        final int scale = (NEAR_PLANE - depthC) * Model2.reciprocals[depthB - depthC];
        clipX[count] = centerX + (x + ((Model2.projectedX[vertexB] - x) * scale >> 16)) * RenderContext.zoom() / NEAR_PLANE;
        clipY[count] = centerY + (y + ((Model2.projectedY2[vertexB] - y) * scale >> 16)) * RenderContext.zoom() / NEAR_PLANE;
        clipW[count] = 50.0F;
        clipColor[count++] = color + ((this.faceBaseA[face] - color) * scale >> 16);
      }

      if (depthA >= NEAR_PLANE) {
        final int scale = (NEAR_PLANE - depthC) * Model2.reciprocals[depthA - depthC];
        clipX[count] = centerX + (x + ((Model2.projectedX[vertexA] - x) * scale >> 16)) * RenderContext.zoom() / NEAR_PLANE;
        clipY[count] = centerY + (y + ((Model2.projectedY2[vertexA] - y) * scale >> 16)) * RenderContext.zoom() / NEAR_PLANE;
        clipW[count] = 50.0F;
        clipColor[count++] = color + ((this.faceColors[face] - color) * scale >> 16);
      }
    }

    final int x0 = clipX[0];
    final int x1 = clipX[1];
    final int x2 = clipX[2];
    final int y0 = clipY[0];
    final int y1 = clipY[1];
    final int y2 = clipY[2];
    final int bias = this.faceBias == null ? 0 : this.faceBias[face] * 2;
    final float ratio0 = Calc.computeRatio(clipW[0] - bias, (short)25100);
    final float ratio1 = Calc.computeRatio(clipW[1] - bias, (short)24667);
    final float ratio2 = Calc.computeRatio(clipW[2] - bias, (short)18620);
    // clipped is set when any point's x falls outside 0..maxX.
    RenderContext.state.clipped = false;
    final int maxX = RenderContext.maxX();
    if (count == 3) {
      if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > maxX || x1 > maxX || x2 > maxX) {
        RenderContext.state.clipped = true;
      }

      this.drawFace(face, y0, y1, y2, x0, x1, x2,
          ratio0, ratio1, ratio2, clipColor[0], clipColor[1], clipColor[2]);
    }

    if (count == 4) {
      if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > maxX || x1 > maxX || x2 > maxX || clipX[3] < 0 || clipX[3] > maxX) {
        RenderContext.state.clipped = true;
      }

      // Untextured faces: isFaceDrawn selects the Alt variants, and faceColorC -1 draws flat with
      // the palette colour of faceColors.
      if (this.faceTextures == null || this.faceTextures[face] == -1) {
        final boolean drawn = this.isFaceDrawn(face);
        if (this.faceColorC[face] == -1 && drawn) {
          final int rgb = Model2.palette[this.faceColors[face]];
          RenderContext.drawFlatTriangleAlt(y0, y1, y2, x0, x1, x2, ratio0, ratio1, ratio2, rgb);
          RenderContext.drawFlatTriangleAlt(y0, y2, clipY[3], x0, x2, clipX[3], ratio0, ratio2, clipW[3], rgb);
        } else if (this.faceColorC[face] == -1) {
          final int rgb = Model2.palette[this.faceColors[face]];
          RenderContext.drawFlatTriangle(y0, y1, y2, x0, x1, x2, ratio0, ratio1, ratio2, rgb);
          RenderContext.drawFlatTriangle(y0, y2, clipY[3], x0, x2, clipX[3], ratio0, ratio2, clipW[3], rgb);
        } else if (drawn) {
          RenderContext.drawShadedTriangleAlt(y0, y1, y2, x0, x1, x2, ratio0, ratio1, ratio2, clipColor[0], clipColor[1], clipColor[2]);
          RenderContext.drawShadedTriangleAlt(y0, y2, clipY[3], x0, x2, clipX[3], ratio0, ratio2, clipW[3], clipColor[0], clipColor[2], clipColor[3]);
        } else {
          RenderContext.drawShadedTriangle(y0, y1, y2, x0, x1, x2, ratio0, ratio1, ratio2, clipColor[0], clipColor[1], clipColor[2]);
          RenderContext.drawShadedTriangle(y0, y2, clipY[3], x0, x2, clipX[3], ratio0, ratio2, clipW[3], clipColor[0], clipColor[2], clipColor[3]);
        }
      } else {
        int texA;
        int texB;
        int texC;
        // Texture triangles on this path come from textureVertexA, textureVertexB and
        // textureVertexC.
        if (this.faceTexture == null || this.faceTexture[face] == -1) {
          texA = vertexA;
          texB = vertexB;
          texC = vertexC;
        } else {
          final int coordIndex = this.faceTexture[face] & 255;
          texA = this.textureVertexA[coordIndex];
          texB = this.textureVertexB[coordIndex];
          texC = this.textureVertexC[coordIndex];
        }

        final short texture = this.faceTextures[face];
        if (this.faceColorC[face] == -1) {
          RenderContext.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, ratio0, ratio1, ratio2, this.faceColors[face], this.faceColors[face], this.faceColors[face], Model2.projectedX[texA], Model2.projectedX[texB], Model2.projectedX[texC], Model2.projectedY2[texA], Model2.projectedY2[texB], Model2.projectedY2[texC], Model2.projectedZ[texA], Model2.projectedZ[texB], Model2.projectedZ[texC], texture);
          RenderContext.drawTexturedTriangle(y0, y2, clipY[3], x0, x2, clipX[3], ratio0, ratio2, clipW[3], this.faceColors[face], this.faceColors[face], this.faceColors[face], Model2.projectedX[texA], Model2.projectedX[texB], Model2.projectedX[texC], Model2.projectedY2[texA], Model2.projectedY2[texB], Model2.projectedY2[texC], Model2.projectedZ[texA], Model2.projectedZ[texB], Model2.projectedZ[texC], texture);
        } else {
          RenderContext.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, ratio0, ratio1, ratio2, clipColor[0], clipColor[1], clipColor[2], Model2.projectedX[texA], Model2.projectedX[texB], Model2.projectedX[texC], Model2.projectedY2[texA], Model2.projectedY2[texB], Model2.projectedY2[texC], Model2.projectedZ[texA], Model2.projectedZ[texB], Model2.projectedZ[texC], texture);
          RenderContext.drawTexturedTriangle(y0, y2, clipY[3], x0, x2, clipX[3], ratio0, ratio2, clipW[3], clipColor[0], clipColor[2], clipColor[3], Model2.projectedX[texA], Model2.projectedX[texB], Model2.projectedX[texC], Model2.projectedY2[texA], Model2.projectedY2[texB], Model2.projectedY2[texC], Model2.projectedZ[texA], Model2.projectedZ[texB], Model2.projectedZ[texC], texture);
        }
      }
    }
  }

  /**
   * Brings the sphere bounds up to date; does nothing when boundsState is already 2.
   */
  public void refresh() {
    this.computeBoundingRadius();
  }

  /**
   * Static form of setOverlay.
   */
  public static void setAnimation(final Model2 model, final ByteQuad source, final short flags) {
    if (model.animation == null) {
      model.animation = new ByteQuad();
    }

    model.animation.copyFrom(source);
    model.animationFlags = flags;
  }

  /**
   * Returns the cached box for the orientation, or null.
   */
  BoundingBox findLabel(final int orientation) {
    for (BoundingBox label = this.animationHead; label != null; label = label.next) {
      if (label.orientation * -1319241441 == orientation) {
        return label;
      }
    }

    return null;
  }

  /**
   * Projects the model with one fixed depth for every vertex. Rotations and offset are as in
   * projectVertices2, but the divide uses depth, so screen scale does not vary across the model; a
   * depth equal to the zoom maps one unit to one pixel.
   */
  public final void transformAndProject(final int rotX, final int rotY, final int rotZ, final int pitch, final int offsetX, final int offsetY, final int offsetZ, final int depth) {
    if (this.boundsState != 2) {
      this.computeBoundingRadius();
    }

    final int centerX = RenderContext.centerX();
    final int centerY = RenderContext.centerY();
    final int sinX = Model2.sinTable[rotX];
    final int cosX = Model2.cosTable[rotX];
    final int sinY = Model2.sinTable[rotY];
    final int cosY = Model2.cosTable[rotY];
    final int sinZ = Model2.sinTable[rotZ];
    final int cosZ = Model2.cosTable[rotZ];
    final int sinPitch = Model2.sinTable[pitch];
    final int cosPitch = Model2.cosTable[pitch];
    // depthOffset is the camera depth of the offset point itself. depthBias therefore stores
    // each vertex's depth relative to the model origin.
    final int depthOffset = offsetY * sinPitch + offsetZ * cosPitch >> 16;

    for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
      int x = (int)this.vertexX[vertex];
      int y = (int)this.vertexY[vertex];
      int z = (int)this.vertexZ[vertex];
      int temp;
      if (rotZ != 0) {
        temp = y * sinZ + x * cosZ >> 16;
        y = y * cosZ - x * sinZ >> 16;
        x = temp;
      }

      if (rotX != 0) {
        temp = y * cosX - z * sinX >> 16;
        z = y * sinX + z * cosX >> 16;
        y = temp;
      }

      if (rotY != 0) {
        temp = z * sinY + x * cosY >> 16;
        z = z * cosY - x * sinY >> 16;
        x = temp;
      }

      x += offsetX;
      y += offsetY;
      z += offsetZ;
      final int screenY = y * cosPitch - z * sinPitch >> 16;
      final int cameraZ = y * sinPitch + z * cosPitch >> 16;
      Model2.depthBias[vertex] = cameraZ - depthOffset;
      // Every vertex uses the caller's depth, and vertexDepths records that same value.
      Model2.projectedX2[vertex] = centerX + x * RenderContext.zoom() / depth;
      Model2.projectedY[vertex] = centerY + screenY * RenderContext.zoom() / depth;
      Model2.vertexDepths[vertex] = depth;
      if (this.faceTextures != null) {
        Model2.projectedX[vertex] = x;
        Model2.projectedY2[vertex] = screenY;
        Model2.projectedZ[vertex] = cameraZ;
      }
    }

    try {
      projectFaces(this, false, false, false, 0L);
    } catch (final Exception e) {
    }
  }

  /**
   * maxRadius: the horizontal radius combined with height after computeExtents, or the sphere
   * radius after the sphere passes.
   */
  @Override
  public int getRadius() {
    return this.maxRadius;
  }

  /**
   * Applies skeletal frame data through renderWith.
   */
  void applyRenderData(final FrameSet frames, final int frame) {
    renderWith(this, frames, frame);
  }

  /**
   * Draws the model in the scene at (x, y, z) relative to the camera, turned by rotation about Y.
   * It culls against draw distance and the four viewport edges using the cylinder bounds, handles
   * mouse picking, projects every vertex with the camera's yaw and pitch, and then hands off to
   * projectFaces.
   */
  void render(final int rotation, final int cameraPitch, final int cameraYaw, final int x, final int y, final int z, final long tag) {
    // Pass 1 draws translucent faces only, so a model without transparencies has nothing to draw
    // in it.
    if (RenderContext.state.pass == 1 && this.faceTransparencies == null) {
      return;
    }

    final int pitchSin = RenderContext.sinTable[cameraPitch];
    final int pitchCos = RenderContext.cosTable[cameraPitch];
    final int yawSin = RenderContext.sinTable[cameraYaw];
    final int yawCos = RenderContext.cosTable[cameraYaw];
    final float pitchSinF = RenderContext.sinTableF[cameraPitch];
    final float pitchCosF = RenderContext.cosTableF[cameraPitch];
    final float yawSinF = RenderContext.sinTableF[cameraYaw];
    final float yawCosF = RenderContext.cosTableF[cameraYaw];
    if (this.boundsState != 1) {
      computeExtents(this);
    }

    // Builds or finds the box for this rotation, which the picking code uses.
    this.computeBounds(rotation);
    // Camera yaw, then pitch, give the origin's depth; radiusDepth is how far the bounds can reach
    // toward or away from the camera at this pitch.
    final int rotatedZ = z * yawCos - x * yawSin >> 16;
    final int depth = y * pitchSin + rotatedZ * pitchCos >> 16;
    final int radiusDepth = this.boundRadius * pitchCos >> 16;
    final int farDepth = depth + radiusDepth;
    // Nothing is drawn when even the far side of the bounds is within the near plane, or the
    // origin is beyond draw distance.
    if (farDepth > NEAR_PLANE && depth < Camera.getDrawDistance()) {
      final int screenX = z * yawSin + x * yawCos >> 16;
      // Dividing the left edge by farDepth gives the leftmost screen position the bounds can
      // reach; if even that lies right of the viewport, nothing can show.
      final int left = (screenX - this.boundRadius) * RenderContext.zoom();
      if (left / farDepth >= RenderContext.viewportRight()) {
        return;
      }

      // Same test for the right edge against the left viewport limit.
      final int right = (screenX + this.boundRadius) * RenderContext.zoom();
      if (right / farDepth <= RenderContext.viewportLeft()) {
        return;
      }

      final int screenY = y * pitchCos - rotatedZ * pitchSin >> 16;
      final int radiusHeight = this.boundRadius * pitchSin >> 16;
      // The bottom edge adds maxY, turned by the pitch, to the radius' vertical reach.
      final int bottom = (screenY + (radiusHeight + (this.maxY * pitchCos >> 16))) * RenderContext.zoom();
      if (bottom / farDepth <= RenderContext.viewportTop()) {
        return;
      }

      final int top = (screenY - (radiusHeight + (this.height * -1631679313 * pitchCos >> 16))) * RenderContext.zoom();
      if (top / farDepth >= RenderContext.viewportBottom()) {
        return;
      }

      final int nearExtent = radiusDepth + (this.height * -1631679313 * pitchSin >> 16);
      boolean clipped = false;
      // True when the nearest point of the bounds may lie within 50 of the camera, so some
      // vertices may need clipping.
      final boolean nearPlane = depth - nearExtent <= NEAR_PLANE;
      // Vertices keep view coordinates when clipping may happen or the model is textured.
      final boolean needsClip = nearPlane || this.faceTextures != null;
      final int mouseX = -1260829679 * RenderHelper.cameraX;
      final int mouseY = -2141793005 * RenderHelper.cameraY;
      final boolean checkMouse = RenderHelper.renderEnabled;
      // Only tags that pass this check are pickable.
      boolean taggable = RenderHelper.isNonZeroUnflaggedAlt(tag);
      boolean hovered = false;
      if (taggable && checkMouse) {
        boolean mouseInside = false;
        if (Model2.hasTransparentFaces) {
          mouseInside = RenderHelper.tryRenderModel(this, rotation, x, y, z, pitchSinF, pitchCosF, yawSinF, yawCosF, RenderContext.centerX(), RenderContext.centerY(), RenderContext.zoom());
        } else {
          // Screen-space bounding box of the model, tested against the mouse position
          int nearDepth = depth - radiusDepth;
          // Clamped to the near plane so the divisions below never use a depth below 50.
          if (nearDepth <= NEAR_PLANE) {
            nearDepth = NEAR_PLANE;
          }

          int boxRight;
          int boxLeft;
          // The side farther from the centre line is widest at the nearest depth and the other
          // side at the farthest, so the box covers every position the bounds can take.
          if (screenX > 0) {
            boxLeft = left / farDepth;
            boxRight = right / nearDepth;
          } else {
            boxRight = right / farDepth;
            boxLeft = left / nearDepth;
          }

          int boxBottom;
          int boxTop;
          if (screenY > 0) {
            boxTop = top / farDepth;
            boxBottom = bottom / nearDepth;
          } else {
            boxBottom = bottom / farDepth;
            boxTop = top / nearDepth;
          }

          final int relativeX = mouseX - RenderContext.centerX();
          final int relativeY = mouseY - RenderContext.centerY();
          if (relativeX > boxLeft && relativeX < boxRight && relativeY > boxTop && relativeY < boxBottom) {
            mouseInside = true;
          }
        }

        if (mouseInside) {
          // Models with hasAlpha push their pick at once, with the distance from
          // RenderHelper.pickSpanA plus 32; other models set hovered so projectFaces tests each
          // face instead.
          if (this.hasAlpha) {
            final int value = RenderHelper.pickSpanA(this, rotation, x, y, z, pitchSinF, pitchCosF, yawSinF, yawCosF, RenderContext.centerX(), RenderContext.centerY(), RenderContext.zoom());
            final int adjusted = value + 32;
            RenderHelper.pushEntry(tag, adjusted);
          } else {
            hovered = true;
          }
        }
      }

      final int centerX = RenderContext.centerX();
      final int centerY = RenderContext.centerY();
      float rotationSin = 0.0F;
      float rotationCos = 0.0F;
      // A rotation of 0 skips the turn, and the sine and cosine stay unused.
      if (rotation != 0) {
        rotationSin = RenderContext.sinTableF[rotation];
        rotationCos = RenderContext.cosTableF[rotation];
      }

      for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
        float vx = (int)this.vertexX[vertex];
        float vy = (int)this.vertexY[vertex];
        float vz = (int)this.vertexZ[vertex];
        if (rotation != 0) {
          final float temp = vz * rotationSin + vx * rotationCos;
          vz = vz * rotationCos - vx * rotationSin;
          vx = temp;
        }

        vx += x;
        vy += y;
        vz += z;
        // Yaw about Y, then pitch about X, give view x, view y and depth.
        final float viewX = vz * yawSinF + vx * yawCosF;
        final float viewZ = vz * yawCosF - vx * yawSinF;
        final float viewY = vy * pitchCosF - viewZ * pitchSinF;
        final float viewDepth = vy * pitchSinF + viewZ * pitchCosF;
        // A single vertex within the near plane is enough to make projectFaces check faces for
        // clipping.
        clipped |= this.projectVertex(vertex, viewX, viewY, viewDepth, depth, centerX, centerY, needsClip);
      }

      try {
        projectFaces(this, clipped, hovered, this.hasAlpha, tag);
      } catch (final Exception e) {
      }
    }
  }

  /**
   * Member form of the per-face draw: the alpha pass filter, near-clipped faces to
   * drawFaceFlagged, and the others drawn from their projected corners.
   */
  final void drawFace2(final int face) {
    if (this.faceTransparencies == null) {
      RenderContext.state.alpha = 0;
    } else {
      RenderContext.state.alpha = (this.faceTransparencies[face] == -1 ? 253 : this.faceTransparencies[face]) & 0xFF;
    }

    if (RenderContext.state.pass == 1 && RenderContext.state.alpha == 0) {
      return;
    }
    if (RenderContext.state.pass == 0 && RenderContext.state.alpha != 0) {
      return;
    }

    if (Model2.clipFaceFlags[face]) {
      this.drawFaceFlagged(face);
    } else {
      final int vertexA = this.faceVertexA[face];
      final int vertexB = this.faceVertexB[face];
      final int vertexC = this.faceVertexC[face];
      RenderContext.state.clipped = Model2.faceVisible[face];
      final int bias = this.faceBias == null ? 0 : this.faceBias[face] * 2;
      final float ratioA = Calc.computeRatio(Model2.vertexDepths[vertexA] - bias, (short)24603);
      final float ratioB = Calc.computeRatio(Model2.vertexDepths[vertexB] - bias, (short)26463);
      final float ratioC = Calc.computeRatio(Model2.vertexDepths[vertexC] - bias, (short)20914);
      this.drawFace(face, Model2.projectedY[vertexA], Model2.projectedY[vertexB], Model2.projectedY[vertexC], Model2.projectedX2[vertexA], Model2.projectedX2[vertexB], Model2.projectedX2[vertexC], ratioA, ratioB, ratioC, this.faceColors[face], this.faceBaseA[face], this.faceColorC[face]);
    }
  }

  /**
   * Applies skeletal frame data for the widget's frame, then transparency bytes when the widget
   * has them, then resets the model's state.
   */
  public static void decodeModel(final Model2 model, final Widget widget, final int index) {
    if (model == null) {
      model.loadFromBuffer(widget, index);
    } else {
      final FrameSet frames = ItemNode.groupOf(widget.base, -798865079);
      if (frames != null) {
        frames.drawAt(widget, index, 1753289884);
        model.applyRenderData(frames, Widget.frameIndex(widget, (short)-16485));
      }

      if (widget.hasExtraData((byte)8)) {
        model.applyBytes(widget, index);
      }

      ObjectUtil.resetState(model);
    }
  }

  /**
   * Same as duplicateWithBuffer.
   */
  public Model2 duplicateWithPadding(final boolean reuseAlpha) {
    if (!reuseAlpha && Model2.scratchBuffer.length < this.faceCount) {
      Model2.scratchBuffer = new byte[this.faceCount + 100];
    }

    return TreeNode.copyModel(this, reuseAlpha, Model2.sharedModel, Model2.scratchBuffer);
  }

  /**
   * Draws every face not marked skipped, in index order, with no depth sort.
   */
  void drawFaces() {
    for (int face = 0; face < this.faceCount; ++face) {
      if (!Model2.faceVisible[face]) {
        renderFace(this, face);
      }
    }
  }

  /**
   * Allocates fresh arrays without resetting counts or optional arrays. Texture triangles go to
   * textureVertexA, textureVertexB and textureVertexC, and only when textureFaces is positive.
   */
  void allocate2(final int vertices, final int faces, final int textureFaces) {
    this.vertexX = new float[vertices];
    this.vertexY = new float[vertices];
    this.vertexZ = new float[vertices];
    this.faceVertexA = new int[faces];
    this.faceVertexB = new int[faces];
    this.faceVertexC = new int[faces];
    this.faceColors = new int[faces];
    this.faceBaseA = new int[faces];
    this.faceColorC = new int[faces];
    if (textureFaces > 0) {
      this.textureVertexA = new int[textureFaces];
      this.textureVertexB = new int[textureFaces];
      this.textureVertexC = new int[textureFaces];
    }
  }

  // Buckets faces by priority, then draws them back to front, interleaving priority 10 and 11
  // faces with the lower priorities according to their depth.
  void sortFaces() {
    // Needs depthRange, charBuffer and charGrid filled by this frame's bucketing, and
    // facePriorities holding 0 to 11 for every bucketed face.
    for (int bucket = 0; bucket < 12; ++bucket) {
      Model2.bucketCounts[bucket] = 0;
      Model2.bucketDepthSums[bucket] = 0;
    }

    // Buckets are walked from far to near, so each priority list ends up far first, and
    // priorityKeys falls from the first slot to the last.
    for (int depth = this.depthRange - 1; depth >= 0; --depth) {
      final char count = Model2.charBuffer[depth];
      if (count > 0) {
        final char[] faces = Model2.charGrid[depth];

        for (int n = 0; n < count; ++n) {
          final char face = faces[n];
          final byte priority = this.facePriorities[face];
          final int slot = Model2.bucketCounts[priority]++;
          Model2.buckets[priority][slot] = face;
          // Priorities 0 to 9 only add to a depth sum; priorities 10 and 11 keep each face's depth
          // so they can be merged in by depth.
          if (priority < 10) {
            Model2.bucketDepthSums[priority] += depth;
          } else if (priority == 10) {
            Model2.priorityKeys[slot] = depth;
          } else {
            Model2.secondaryPriorityKeys[slot] = depth;
          }
        }
      }
    }

    // Average depth of priorities 1 and 2 together: sums of 100 and 40 over 3 faces give 140 / 3 =
    // 46.
    int averageDepth12 = 0;
    if (Model2.bucketCounts[1] > 0 || Model2.bucketCounts[2] > 0) {
      averageDepth12 = (Model2.bucketDepthSums[1] + Model2.bucketDepthSums[2]) / (Model2.bucketCounts[1] + Model2.bucketCounts[2]);
    }

    int averageDepth34 = 0;
    if (Model2.bucketCounts[3] > 0 || Model2.bucketCounts[4] > 0) {
      averageDepth34 = (Model2.bucketDepthSums[3] + Model2.bucketDepthSums[4]) / (Model2.bucketCounts[3] + Model2.bucketCounts[4]);
    }

    int averageDepth68 = 0;
    if (Model2.bucketCounts[6] > 0 || Model2.bucketCounts[8] > 0) {
      averageDepth68 = (Model2.bucketDepthSums[6] + Model2.bucketDepthSums[8]) / (Model2.bucketCounts[6] + Model2.bucketCounts[8]);
    }

    // Cursor into the priority-10 list. It moves to the priority-11 list once that is used up, and
    // -1000 marks the end of both.
    int index = 0;
    int size = Model2.bucketCounts[10];
    int[] faces = Model2.buckets[10];
    int[] keys = Model2.priorityKeys;
    // An empty priority-10 list moves straight to priority 11.
    if (index == size) {
      index = 0;
      size = Model2.bucketCounts[11];
      faces = Model2.buckets[11];
      keys = Model2.secondaryPriorityKeys;
    }

    int nextDepth;
    if (index < size) {
      nextDepth = keys[index];
    } else {
      nextDepth = -1000;
    }

    // Priorities 0 to 9 draw in order. Before priority 0, the 10/11 faces farther than the 1-2
    // average are drawn; before 3, those farther than the 3-4 average; before 5, those farther
    // than the 6-8 average.
    for (int priority = 0; priority < 10; ++priority) {
      while (priority == 0 && nextDepth > averageDepth12) {
        renderFace(this, faces[index++]);
        // Checking against buckets[11] stops a second switch once the priority-11 list is in use.
        if (index == size && faces != Model2.buckets[11]) {
          index = 0;
          size = Model2.bucketCounts[11];
          faces = Model2.buckets[11];
          keys = Model2.secondaryPriorityKeys;
        }

        if (index < size) {
          nextDepth = keys[index];
        } else {
          nextDepth = -1000;
        }
      }

      while (priority == 3 && nextDepth > averageDepth34) {
        renderFace(this, faces[index++]);
        if (index == size && faces != Model2.buckets[11]) {
          index = 0;
          size = Model2.bucketCounts[11];
          faces = Model2.buckets[11];
          keys = Model2.secondaryPriorityKeys;
        }

        if (index < size) {
          nextDepth = keys[index];
        } else {
          nextDepth = -1000;
        }
      }

      while (priority == 5 && nextDepth > averageDepth68) {
        renderFace(this, faces[index++]);
        if (index == size && faces != Model2.buckets[11]) {
          index = 0;
          size = Model2.bucketCounts[11];
          faces = Model2.buckets[11];
          keys = Model2.secondaryPriorityKeys;
        }

        if (index < size) {
          nextDepth = keys[index];
        } else {
          nextDepth = -1000;
        }
      }

      final int bucketSize = Model2.bucketCounts[priority];
      final int[] bucket = Model2.buckets[priority];

      for (int n = 0; n < bucketSize; ++n) {
        renderFace(this, bucket[n]);
      }
    }

    // The 10/11 faces still left are the nearest and are drawn last.
    while (nextDepth != -1000) {
      renderFace(this, faces[index++]);
      if (index == size && faces != Model2.buckets[11]) {
        index = 0;
        faces = Model2.buckets[11];
        size = Model2.bucketCounts[11];
        keys = Model2.secondaryPriorityKeys;
      }

      if (index < size) {
        nextDepth = keys[index];
      } else {
        nextDepth = -1000;
      }
    }
  }

    /**
     * Like applyTwoFrames: the first frame is applied to skin groups outside the list and the
     * second to those in it, both read through the first frame's node. skin must ascend and must
     * reach at least the last slot used.
     */
    public void animateBlend(AnimationBase fromBase, int fromIndex, AnimationBase toBase, int toIndex, int[] skin) {
        if (fromIndex == -1) {
            return;
        }
        if (skin != null && toIndex != -1) {
            AnimationFrame fromFrame = fromBase.frames[fromIndex];
            AnimationFrame toFrame = toBase.frames[toIndex];
            ItemNode group = fromFrame.node;
            centerX = 0;
            centerY = 0;
            centerZ = 0;
            // groups listed in the skin are taken from the second frame, all others from the first
            int skinPos = 0;
            int skinValue = skin[skinPos++];
            for (int frameIndex = 0; frameIndex < fromFrame.count; frameIndex++) {
                int groupId = fromFrame.indices[frameIndex];
                // Advances the skin cursor to the first value not below groupId.
                for (; groupId > skinValue; skinValue = skin[skinPos++]) {}
                if (groupId != skinValue || group.offsets[groupId] == 0) {
                    this.addFaceEntry(group.offsets[groupId], group.groupTable[groupId],
                            fromFrame.xValues[frameIndex], fromFrame.yValues[frameIndex], fromFrame.zValues[frameIndex]);
                }
            }
            centerX = 0;
            centerY = 0;
            centerZ = 0;
            int toPos = 0;
            int toValue = skin[toPos++];
            for (int frameIndex = 0; frameIndex < toFrame.count; frameIndex++) {
                int groupId = toFrame.indices[frameIndex];
                for (; groupId > toValue; toValue = skin[toPos++]) {}
                // Second pass: the groups in skin, plus every type-0 pivot entry.
                if (groupId == toValue || group.offsets[groupId] == 0) {
                    this.addFaceEntry(group.offsets[groupId], group.groupTable[groupId],
                            toFrame.xValues[frameIndex], toFrame.yValues[frameIndex], toFrame.zValues[frameIndex]);
                }
            }
            ObjectUtil.resetState(this);
            return;
        }
        this.applyFrame(fromBase, fromIndex);
    }

    /**
     * Float form of transformFaces, used for interpolated frames. The modes match, but rotation
     * angles go through Math.sin and Math.cos, so the fractional and negative amounts that
     * blending produces are applied as they are.
     */
    public void transformGroups(ClientState state, int mode, int[] groups, float dx, float dy, float dz) {
        if (mode == 0) {
            // compute the pivot as the average of the grouped vertices plus the offset
            int count = 0;
            state.pivotZ = 0.0F;
            state.pivotY = 0.0F;
            state.pivotX = 0.0F;
            for (int g = 0; g < groups.length; g++) {
                int groupId = groups[g];
                if (groupId < this.vertexGroups.length) {
                    int[] vertices = this.vertexGroups[groupId];
                    for (int k = 0; k < vertices.length; k++) {
                        int v = vertices[k];
                        state.pivotX += this.vertexX[v];
                        state.pivotY += this.vertexY[v];
                        state.pivotZ += this.vertexZ[v];
                        count++;
                    }
                }
            }
            if (count > 0) {
                state.pivotX = dx + state.pivotX / count;
                state.pivotY = dy + state.pivotY / count;
                state.pivotZ = dz + state.pivotZ / count;
            } else {
                state.pivotX = dx;
                state.pivotY = dy;
                state.pivotZ = dz;
            }
        } else if (mode == 1) {
            for (int g = 0; g < groups.length; g++) {
                int groupId = groups[g];
                if (groupId < this.vertexGroups.length) {
                    int[] vertices = this.vertexGroups[groupId];
                    for (int k = 0; k < vertices.length; k++) {
                        int v = vertices[k];
                        this.vertexX[v] += dx;
                        this.vertexY[v] += dy;
                        this.vertexZ[v] += dz;
                    }
                }
            }
        } else if (mode == 2) {
            // 8 * 0.0030679617 makes one unit pi/128 radians, so 64 units give pi/2.
            float angleX = dx * 8.0F * 0.0030679617F;
            float angleY = dy * 8.0F * 0.0030679617F;
            float angleZ = dz * 8.0F * 0.0030679617F;
            float sinX = 0.0F;
            float cosX = 0.0F;
            float sinY = 0.0F;
            float cosY = 0.0F;
            float sinZ = 0.0F;
            float cosZ = 0.0F;
            // An angle of exactly 0 leaves its sine and cosine at 0, and the matching rotation
            // below is skipped.
            if (angleX != 0.0F) {
                sinX = (float) Math.sin(angleX);
                cosX = (float) Math.cos(angleX);
            }
            if (angleY != 0.0F) {
                sinY = (float) Math.sin(angleY);
                cosY = (float) Math.cos(angleY);
            }
            if (angleZ != 0.0F) {
                sinZ = (float) Math.sin(angleZ);
                cosZ = (float) Math.cos(angleZ);
            }
            for (int g = 0; g < groups.length; g++) {
                int groupId = groups[g];
                if (groupId < this.vertexGroups.length) {
                    int[] vertices = this.vertexGroups[groupId];
                    for (int k = 0; k < vertices.length; k++) {
                        int v = vertices[k];
                        this.vertexX[v] -= state.pivotX;
                        this.vertexY[v] -= state.pivotY;
                        this.vertexZ[v] -= state.pivotZ;
                        if (angleZ != 0.0F) {
                            float tmp = sinZ * this.vertexY[v] + cosZ * this.vertexX[v];
                            this.vertexY[v] = cosZ * this.vertexY[v] - sinZ * this.vertexX[v];
                            this.vertexX[v] = tmp;
                        }
                        if (angleX != 0.0F) {
                            float tmp = cosX * this.vertexY[v] - sinX * this.vertexZ[v];
                            this.vertexZ[v] = sinX * this.vertexY[v] + cosX * this.vertexZ[v];
                            this.vertexY[v] = tmp;
                        }
                        if (angleY != 0.0F) {
                            float tmp = sinY * this.vertexZ[v] + cosY * this.vertexX[v];
                            this.vertexZ[v] = cosY * this.vertexZ[v] - sinY * this.vertexX[v];
                            this.vertexX[v] = tmp;
                        }
                        this.vertexX[v] += state.pivotX;
                        this.vertexY[v] += state.pivotY;
                        this.vertexZ[v] += state.pivotZ;
                    }
                }
            }
        } else if (mode == 3) {
            for (int g = 0; g < groups.length; g++) {
                int groupId = groups[g];
                if (groupId < this.vertexGroups.length) {
                    int[] vertices = this.vertexGroups[groupId];
                    for (int k = 0; k < vertices.length; k++) {
                        int v = vertices[k];
                        this.vertexX[v] -= state.pivotX;
                        this.vertexY[v] -= state.pivotY;
                        this.vertexZ[v] -= state.pivotZ;
                        // 128 keeps the distance from the pivot, and fractions are kept here.
                        this.vertexX[v] = dx * this.vertexX[v] / 128.0F;
                        this.vertexY[v] = dy * this.vertexY[v] / 128.0F;
                        this.vertexZ[v] = dz * this.vertexZ[v] / 128.0F;
                        this.vertexX[v] += state.pivotX;
                        this.vertexY[v] += state.pivotY;
                        this.vertexZ[v] += state.pivotZ;
                    }
                }
            }
        } else if (mode == ALPHA_FACE_TYPE && this.alphaFaceGroups != null && this.faceTransparencies != null) {
            // adjust face transparency, clamped to 0..255
            for (int g = 0; g < groups.length; g++) {
                int groupId = groups[g];
                if (groupId < this.alphaFaceGroups.length) {
                    int[] faces = this.alphaFaceGroups[groupId];
                    for (int k = 0; k < faces.length; k++) {
                        int face = faces[k];
                        // dx is truncated before it is scaled by 8, so blended transparency
                        // changes move in steps of 8.
                        int alpha = (this.faceTransparencies[face] & 0xFF) + (int) dx * 8;
                        if (alpha < 0) {
                            alpha = 0;
                        } else if (alpha > 255) {
                            alpha = 255;
                        }
                        this.faceTransparencies[face] = (byte) alpha;
                    }
                }
            }
        }
    }

    /**
     * Scales every Y by factor after truncating it; the model state is not reset afterward.
     */
    public static void scaleYOf(Model2 model, float factor) {
        for (int i = 0; i < model.vertexCount; i++) {
            model.vertexY[i] = (int) model.vertexY[i] * factor;
        }
    }

    /**
     * Draws an unclipped face. As renderFace calls it, x0, y0 and z0 receive the three screen y
     * values, x1, y1 and z1 the three screen x values, and x2, y2 and z2 the depth values.
     * Textured faces map through their texture triangle or their own corners. Untextured faces
     * draw flat with the palette colour of faceColors when faceColorC is -1, and otherwise shaded
     * with light1 to light3.
     */
    final void drawFace(int face, float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2,
                        float z2, int light1, int light2, int light3) {
        if (this.faceTextures != null && this.faceTextures[face] != -1) {
            int vA;
            int vB;
            int vC;
            if (this.faceTexture != null && this.faceTexture[face] != -1) {
                int tex = this.faceTexture[face] & 0xFF;
                vA = this.textureVertexA[tex];
                vB = this.textureVertexB[tex];
                vC = this.texIndices3[tex];
            } else {
                vA = this.faceVertexA[face];
                vB = this.faceVertexB[face];
                vC = this.faceVertexC[face];
            }
            if (this.faceColorC[face] == -1) {
                RenderContext.drawTexturedTriangle(
                    x0, y0, z0,
                    x1, y1, z1,
                    x2, y2, z2,
                    light1, light1, light1,
                    projectedX[vA], projectedX[vB], projectedX[vC],
                    projectedY2[vA], projectedY2[vB], projectedY2[vC],
                    projectedZ[vA], projectedZ[vB], projectedZ[vC],
                    this.faceTextures[face]
                );
            } else {
                RenderContext.drawTexturedTriangle(
                    x0, y0, z0,
                    x1, y1, z1,
                    x2, y2, z2,
                    light1, light2, light3,
                    projectedX[vA], projectedX[vB], projectedX[vC],
                    projectedY2[vA], projectedY2[vB], projectedY2[vC],
                    projectedZ[vA], projectedZ[vB], projectedZ[vC],
                    this.faceTextures[face]
                );
            }
        } else {
            // isFaceDrawn selects the Flagged draw calls for faces below animationFlags.
            boolean faceDrawn = this.isFaceDrawn(face);
            if (this.faceColorC[face] == -1 && faceDrawn) {
                RenderContext.drawFlatTriangleFlagged(x0, y0, z0, x1, y1, z1, x2, y2, z2, RenderContext.colorPalette[this.faceColors[face]]);
            } else if (this.faceColorC[face] == -1) {
                RenderContext.drawFlatTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, RenderContext.colorPalette[this.faceColors[face]]);
            } else if (faceDrawn) {
                RenderContext.drawShadedTriangleFlagged(x0, y0, z0, x1, y1, z1, x2, y2, z2, light1, light2, light3);
            } else {
                RenderContext.drawShadedTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, light1, light2, light3);
            }
        }
    }

    /**
     * Instance form of scaleYOf.
     */
    public void scaleY(float factor) {
        for (int i = 0; i < this.vertexCount; i++) {
            this.vertexY[i] = (int) this.vertexY[i] * factor;
        }
    }

    /**
     * Multiplies one vertex by m after negating Y and Z, then negates them back; m12, m13 and m14
     * act as the translation. Coordinates stay floats.
     */
    void transformVertex(int i, Matrix42 m) {
        float x   = this.vertexX[i];
        float y   = -this.vertexY[i];
        float z   = -this.vertexZ[i];
        float w   = 1.0F;
        this.vertexX[i] =  m.m0  * x + m.m4  * y + m.m8  * z + m.m12  * w;
        this.vertexY[i] = -(m.m1  * x + m.m5  * y + m.m9  * z + m.m13 * w);
        this.vertexZ[i] = -(m.m2  * x + m.m6  * y + m.m10 * z + m.m14 * w);
    }

    /**
     * Same reshaping as alignVerticesToTerrain, with limit in place of mode, but without recording
     * sourceModel.
     */
    public Model2 snapToTerrain(int[][] heights, int x, int height, int z, boolean copy, int limit) {
        computeExtents(this);
        int minX = x - this.boundRadius;
        int maxX = x + this.boundRadius;
        int minZ = z - this.boundRadius;
        int maxZ = z + this.boundRadius;
        if (minX >= 0 && maxX + 128 >> 7 < heights.length && minZ >= 0 && maxZ + 128 >> 7 < heights[0].length) {
            int tileMinX = minX >> 7;
            int tileMaxX = maxX + 127 >> 7;
            int tileMinZ = minZ >> 7;
            int tileMaxZ = maxZ + 127 >> 7;
            if (heights[tileMinX][tileMinZ] == height
                && heights[tileMaxX][tileMinZ] == height
                && heights[tileMinX][tileMaxZ] == height
                && heights[tileMaxX][tileMaxZ] == height) {
                return this;
            }
            Model2 result;
            if (copy) {
                result = new Model2(this);
                result.vertexY = new float[result.vertexCount];
            } else {
                result = this;
            }
            if (limit == 0) {
                for (int v = 0; v < result.vertexCount; v++) {
                    int px = (int) this.vertexX[v] + x;
                    int pz = (int) this.vertexZ[v] + z;
                    int fx = px & 0x7F;
                    int fz = pz & 0x7F;
                    int tx = px >> 7;
                    int tz = pz >> 7;
                    // bilinear interpolation of the tile corner heights
                    int h = (heights[tx][tz] * (128 - fx) + heights[tx + 1][tz] * fx >> 7) * (128 - fz)
                          + (heights[tx][tz + 1] * (128 - fx) + heights[tx + 1][tz + 1] * fx >> 7) * fz >> 7;
                    result.vertexY[v] = (int) this.vertexY[v] + h - height;
                }
            } else {
                for (int v = 0; v < result.vertexCount; v++) {
                    int ratio = (-(int) this.vertexY[v] << 16) / (super.height * -1631679313);
                    if (ratio < limit) {
                        int px = (int) this.vertexX[v] + x;
                        int pz = (int) this.vertexZ[v] + z;
                        int fx = px & 0x7F;
                        int fz = pz & 0x7F;
                        int tx = px >> 7;
                        int tz = pz >> 7;
                        int h = (heights[tx][tz] * (128 - fx) + heights[tx + 1][tz] * fx >> 7) * (128 - fz)
                              + (heights[tx][tz + 1] * (128 - fx) + heights[tx + 1][tz + 1] * fx >> 7) * fz >> 7;
                        result.vertexY[v] = (int) this.vertexY[v] + (h - height) * (limit - ratio) / limit;
                    } else {
                        result.vertexY[v] = this.vertexY[v];
                    }
                }
            }
            ObjectUtil.resetState(result);
            return result;
        }
        return this;
    }

    public void clearOverride() {
        this.animation = null;
    }

    /**
     * Decides per face whether to draw it, records picking hits, then sorts and draws. A face is
     * marked skipped when faceColorC is -2, when the current pass does not match its transparency
     * (unless renderType is ANY_PASS), or when it faces away. If clipAll is set and a corner
     * carries the -5000 marker, the back-face test uses view coordinates and the face is flagged
     * for near clipping; otherwise the screen-space test is used.
     */
    public static void projectFaces(Model2 model, boolean clipAll, boolean trackHits, boolean wideRange, long key) {
        // Buckets are indexed 0..boundDiameter - 1 and there are 6000 rows, so a larger model is
        // not drawn.
        if (model.boundDiameter >= 6000) {
            return;
        }
        for (int i = 0; i < model.boundDiameter; i++) {
            // The bucket counts are cleared here because sortAndDrawFaces only ever increments
            // them.
            charBuffer[i] = '\0';
        }
        // Pick tolerance in pixels for RenderHelper.overlapsRegion: 20 when wideRange is set, 5
        // otherwise.
        int range    = wideRange ? 20 : 5;
        int maxCoord = RenderContext.getMaxScreenCoord();
        for (int face = 0; face < model.faceCount; face++) {
            if (model.faceColorC[face] == -2) {
                faceVisible[face] = true;
            } else {
                if (model.renderType != LightingMode.ANY_PASS) {
                    if (RenderContext.state.pass == 1 && (model.faceTransparencies == null || model.faceTransparencies[face] == 0)) {
                        faceVisible[face] = true;
                        continue;
                    }
                    if (RenderContext.state.pass == 0 && model.faceTransparencies != null && model.faceTransparencies[face] != 0) {
                        faceVisible[face] = true;
                        continue;
                    }
                }
                int   va  = model.faceVertexA[face];
                int   vb  = model.faceVertexB[face];
                int   vc  = model.faceVertexC[face];
                float sx0 = projectedX2[va];
                float sx1 = projectedX2[vb];
                float sx2 = projectedX2[vc];
                clipFaceFlags[face] = clipAll && (sx0 == -5000.0F || sx1 == -5000.0F || sx2 == -5000.0F);
                if (clipFaceFlags[face]) {
                    // back-face test in view space for faces with a clipped vertex
                    int px0 = projectedX[va];
                    int px1 = projectedX[vb];
                    int px2 = projectedX[vc];
                    int py0 = projectedY2[va];
                    int py1 = projectedY2[vb];
                    int py2 = projectedY2[vc];
                    int pz0 = projectedZ[va];
                    int pz1 = projectedZ[vb];
                    int pz2 = projectedZ[vc];
                    int dx1 = px0 - px1;
                    int dx2 = px2 - px1;
                    int dy1 = py0 - py1;
                    int dy2 = py2 - py1;
                    int dz1 = pz0 - pz1;
                    int dz2 = pz2 - pz1;
                    // Sign of the triple product of corner B's view position with the two edges; 0
                    // or below marks the face as facing away.
                    faceVisible[face] = px1 * (dy1 * dz2 - dz1 * dy2)
                                      + py1 * (dz1 * dx2 - dx1 * dz2)
                                      + pz1 * (dx1 * dy2 - dy1 * dx2) <= 0.0F;
                } else {
                    // 2D cross product of the screen edges. A (0, 0), B (10, 0), C (0, 10) gives
                    // (0 - 10) * (10 - 0) - (0 - 0) * (0 - 10) = -100, so faceVisible becomes true
                    // and the face is skipped. The order A, C, B gives 100, and the face is drawn.
                    faceVisible[face] = (sx0 - sx1) * (projectedY[vc] - projectedY[vb])
                                      - (projectedY[va] - projectedY[vb]) * (sx2 - sx1) <= 0.0F;
                    clipVertexFlags[face] = sx0 < 0.0F || sx1 < 0.0F || sx2 < 0.0F
                                         || sx0 > maxCoord || sx1 > maxCoord || sx2 > maxCoord;
                    if (trackHits && RenderHelper.overlapsRegion((int) projectedY[va], (int) projectedY[vb], (int) projectedY[vc],
                            (int) sx0, (int) sx1, (int) sx2, range)) {
                        // A hit is pushed with the face's average corner depth.
                        RenderHelper.pushEntry(key, (int) (vertexDepths[va] + vertexDepths[vb] + vertexDepths[vc]) / 3);
                    }
                }
            }
        }
        // While a global override is active, every face passes isFaceDrawn; otherwise the model's
        // own override is pushed. Both changes are undone in finally, even when drawing throws.
        short savedFlags = model.animationFlags;
        int    pushed    = 0;
        if (RenderContext.state.override.isActive()) {
            model.animationFlags = (short) model.faceCount;
        } else if (model.animation != null && model.animation.hasOverride()) {
            RenderContext.state.override.push(model.animation);
            pushed = 1;
        }
        try {
            // Single-pass drawing sorts with priorities.
            if (!RenderContext.isMultiPass()) {
                sortAndDrawFaces(model, true);
            } else {
                LightingMode type = model.renderType;
                // AUTO becomes OPAQUE on pass 0 or without transparencies, and TRANSLUCENT
                // otherwise.
                if (type == LightingMode.AUTO) {
                    if (RenderContext.state.pass == 0 || model.faceTransparencies == null) {
                        type = LightingMode.OPAQUE;
                    } else {
                        type = LightingMode.TRANSLUCENT;
                    }
                }
                // Mode 1 sorts by depth only; mode 2 draws twice, setting each face mode to 0 in
                // turn; mode 3 draws in index order.
                switch (type.mode) {
                    case 1:
                        RenderContext.state.frontFaceMode = -1;
                        RenderContext.state.backFaceMode = -1;
                        sortAndDrawFaces(model, false);
                        break;
                    case 2:
                        RenderContext.state.frontFaceMode = -1;
                        RenderContext.state.backFaceMode = 0;
                        sortAndDrawFaces(model, true);
                        RenderContext.state.frontFaceMode = 0;
                        RenderContext.state.backFaceMode = -1;
                        sortAndDrawFaces(model, true);
                        RenderContext.state.frontFaceMode = -1;
                        RenderContext.state.backFaceMode = -1;
                        break;
                    case 3:
                        RenderContext.state.frontFaceMode = -1;
                        RenderContext.state.backFaceMode = -1;
                        model.drawFaces();
                        break;
                }
            }
        } finally {
            model.animationFlags = savedFlags;
            if (pushed != 0) {
                RenderContext.state.override.pop();
            }
        }
    }

    /**
     * Scales Y without truncating it; the model state is not reset.
     */
    public void multiplyY(float factor) {
        for (int i = 0; i < this.vertexCount; i++) {
            this.vertexY[i] *= factor;
        }
    }

    /**
     * Cylinder bounds through computeExtents.
     */
    @Override
    public void calculateBoundsCylinder() {
        computeExtents(this);
    }

    @Override
    public int[] getTexIndices2() {
        return this.textureVertexB;
    }

    @Override
    public byte[] getTextureFaces() {
        return this.faceTexture;
    }

    /**
     * Poses the model between two frames. Frame B is used only when it belongs to the same
     * skeleton node as frame A; offset is the blend weight and flags the total, so offset 1 of 4
     * moves a quarter of the way. The pivot is cleared first.
     */
    public void drawAnimated(ClientState state, AnimationBase fromBase, int fromIndex, AnimationBase toBase, int toIndex, int offset, int flags) {
        if (this.vertexGroups != null && fromIndex != -1) {
            AnimationFrame fromFrame = fromBase.frames[fromIndex];
            ItemNode        group     = fromFrame.node;
            AnimationFrame toFrame   = null;
            if (toBase != null) {
                toFrame = toBase.frames[toIndex];
                if (toFrame.node != group) {
                    toFrame = null;
                }
            }
            state.pivotZ = 0.0F;
            state.pivotY = 0.0F;
            state.pivotX = 0.0F;
            this.interpolateFrames(state, group, fromFrame, toFrame, (float) offset + 0.0F, flags);
            this.refreshModel();
        }
    }

    /**
     * Same as setOverlay.
     */
    public void setOverride(ByteQuad override, short flags) {
        if (this.animation == null) {
            this.animation = new ByteQuad();
        }
        this.animation.copyFrom(override);
        this.animationFlags = flags;
    }

    void setRenderType(LightingMode type) {
        this.renderType = type;
    }

    /**
     * Copies into sharedModel, lending scratchBuffer for transparencies when they are not shared.
     */
    public Model2 copyModel(boolean copy) {
        if (!copy && scratchBuffer.length < this.faceCount) {
            scratchBuffer = new byte[this.faceCount + 100];
        }
        return TreeNode.copyModel(this, copy, sharedModel, scratchBuffer);
    }

    /**
     * Draws through render, with the position given relative to (ox, oy, oz).
     */
    @Override
    void queueFace(int x, int y, int z, int x2, int y2, int z2, int ox, int oy, int oz, long key, int flagA, int flagB, boolean flag) {
        this.render(x, y, z, x2 - ox, y2 - oy, z2 - oz, key);
    }

    /**
     * Same as queueFace.
     */
    @Override
    void queueFaceAlt(int x, int y, int z, int x2, int y2, int z2, int ox, int oy, int oz, long key, int flagA, int flagB, boolean flag) {
        this.render(x, y, z, x2 - ox, y2 - oy, z2 - oz, key);
    }

    void setDrawType(LightingMode type) {
        this.renderType = type;
    }

    @Override
    public byte getOverrideSaturation() {
        return this.animation != null ? this.animation.valueY : 0;
    }

    /**
     * Draws through a camera matrix: a rotation about Y from yaw, then the position, then
     * transform. The origin's transformed depth stands in for the model's depth; when the bounds
     * come within 50 of the camera, or the model is textured, vertices keep view coordinates for
     * clipping. Picking and the final projectFaces call follow the same steps as render.
     */
    @Override
    void drawModel(int yaw, Matrix42 transform, int px, int py, int pz, long key) {
        if (RenderContext.state.pass == 1 && this.faceTransparencies == null) {
            return;
        }
        if (this.boundsState != 1) {
            computeExtents(this);
        }
        computeBounds(yaw);
        // Pooled transform state, handed back through pushIfRoom once the vertices are done.
        TransformState state = AbstractRenderable.takeFromPool((byte) 12);
        state.rotation.setEulerAngles(yaw * 0.0030679614F, 0.0F, 0.0F, (byte) 0);
        state.scale.set(1.0F, 1.0F, 1.0F, (byte) 16);
        state.position.set(px, py, pz, (byte) 16);
        Matrix42 matrix = ScratchBuffer.obtain(1139350930);
        matrix.setFromQuaternion(state, (byte) 18);
        matrix.multiply(transform, (byte) 112);
        // Depth of the model origin, which is the bias for every vertex's depthBias.
        int     depth   = (int) matrix.transformPointZ(0.0F, 0.0F, 0.0F, 2047164932);
        boolean anyVisible = false;
        boolean nearEnough = depth - this.maxRadius <= NEAR_PLANE || this.faceTextures != null;
        boolean bitClear   = RenderHelper.isNonZeroUnflaggedAlt(key);
        boolean deferred   = false;
        if (bitClear) {
            if (RenderHelper.renderEnabled) {
                if (RenderHelper.tryRenderTransformed(this, yaw, px, py, pz, transform, RenderContext.getCenterX(), RenderContext.getCenterY(), RenderContext.getZoom())) {
                    if (this.hasAlpha) {
                        RenderHelper.projectWithMatrix(transform, RenderContext.getCenterX(), RenderContext.getCenterY(), RenderContext.getZoom());
                        int rayDistance = RenderHelper.rayBoxDistance(px - 1026133653  * ProjectionOriginX.value,
                            py - 1394203465  * ProjectionOriginY.value,
                            pz - 750047687   * ProjectionOriginZ.value,
                            244444019        * FixedBounds.minX,
                            -1944503901      * Anchor.selectedIndex,
                            1454834585       * RenderHelper.originZ,
                            2121205605       * GameStateRef.maxX,
                            1132419157       * Connection.maxY,
                            -268644855       * WorldMapArea.sequenceCounter,
                            this.findBoundingBox(yaw));
                        // Models with hasAlpha push the ray's distance to their box plus 32 at
                        // once; other models are tested per face.
                        rayDistance += 32;
                        RenderHelper.pushEntry(key, rayDistance);
                    } else {
                        deferred = true;
                    }
                }
            }
        }
        int cameraA = RenderContext.getCenterX();
        int cameraB = RenderContext.getCenterY();
        // depthPlane is reused as the three-float output for each vertex.
        for (int v = 0; v < this.vertexCount; v++) {
            matrix.transformPointInto(
                (int) this.vertexX[v],
                (int) this.vertexY[v],
                (int) this.vertexZ[v],
                depthPlane,
                (byte) -29
            );
            anyVisible |= this.projectVertex(v, depthPlane[0], depthPlane[1], depthPlane[2],
                                             depth, cameraA, cameraB, nearEnough);
        }
        state.pushIfRoom(1172767483);
        matrix.recycle(1040690705);
        try {
            projectFaces(this, anyVisible, deferred, this.hasAlpha, key);
        } catch (Exception ignored) {}
    }

	/**
	 * Matrix-driven draw like drawModel, but the screen centre comes from the clip half width and
	 * half height.
	 */
	@Override
	void drawAnimated(int mode, Matrix42 matrix, int offsetX, int offsetY, int offsetZ, long tag) {
		if (RenderContext.state.pass == 1 && faceTransparencies == null) {
			return;
		}

		if (boundsState != 1) {
			computeExtents(this);
		}
		computeBounds(mode);

		TransformState transform = AbstractRenderable.takeFromPool((byte) -71);
		// 2048 angle units per full turn, converted to radians
		transform.rotation.setEulerAngles(mode * 0.0030679614F, 0.0F, 0.0F, (byte) 0);
		transform.scale.set(1.0F, 1.0F, 1.0F, (byte) 16);
		transform.position.set(offsetX, offsetY, offsetZ, (byte) 16);
		Matrix42 mat = Matrix42.obtain();
		mat.setTransform(transform, (byte) -103);
		mat.multiply(matrix, (byte) 57);
		// Origin depth, used as the bias for depthBias.
		int cameraDepth = (int) mat.transformDepth(0.0F, 0.0F, 0.0F, -871221807);
		boolean needsBackfaceCheck = false;

		// View coordinates are kept when the bounds come within 50 of the camera or the model is
		// textured.
		boolean useLODTrick = cameraDepth - maxRadius <= NEAR_PLANE || faceTextures != null;
		boolean isRegionPart = RenderHelper.isNonZeroUnflaggedAlt(tag);
		boolean alreadyCulled = false;

		if (isRegionPart && RenderHelper.renderEnabled) {
			if (RenderHelper.tryRenderTransformed(this, mode, offsetX, offsetY, offsetZ, matrix,
					RenderContext.getClipHalfWidth(), RenderContext.getClipHalfHeight(),
					RenderContext.getZoom())) {

				if (hasAlpha) {
					RenderHelper.projectWithMatrix(matrix, RenderContext.getClipHalfWidth(), RenderContext.getClipHalfHeight(),
							RenderContext.getZoom());
					int zBias = RenderHelper.rayBoxDistance(offsetX - 1584904035 * ProjectionOriginX.value, offsetY - -1732766462 * ProjectionOriginY.value,
							offsetZ - 256373280 * ProjectionOriginZ.value, -1726397924 * FixedBounds.minX, -1611652244 * Anchor.selectedIndex, 474821513 * RenderHelper.originZ, 2121205605 * GameStateRef.maxX, Connection.maxY * -1688090826, -417759702 * WorldMapArea.sequenceCounter, this.findBoundingBox(mode));
					zBias += 32;
					RenderHelper.pushEntry(tag, zBias);
				} else {
					alreadyCulled = true;
				}
			}
		}

		int clipHalfW = RenderContext.getClipHalfWidth();
		int clipHalfH = RenderContext.getClipHalfHeight();
		// Any vertex nearer than 50 makes projectFaces check faces for clipping.
		for (int i = 0; i < vertexCount; i++) {
			mat.transformVertex((int) vertexX[i], (int) vertexY[i], (int) vertexZ[i], renderCoords, (byte) 42);
			needsBackfaceCheck |= projectVertex(i,
					renderCoords[0], renderCoords[1], renderCoords[2],
					cameraDepth, clipHalfW, clipHalfH, useLODTrick);
		}

		transform.pushIfRoom(1755217347);
		mat.release(-2004880690);

		try {
			projectFaces(this, needsBackfaceCheck, alreadyCulled, hasAlpha, tag);
		} catch (Exception e) {
		}
	}

	@Override
	public int[] getFaceColors1() {
		return faceColors;
	}

	@Override
	public float[] getVerticesY() {
		return vertexY;
	}

	/**
	 * The texture arrays are only created when maxTexVerts > 0; otherwise the old references are
	 * kept. Counts are not touched here (the merging constructor has set vertexCount to the sum
	 * before its arrays exist, so nothing here moves vertices).
	 */
	void allocate(int maxVertices, int maxFaces, int maxTexVerts) {
		refreshModel();
		vertexX = new float[maxVertices];
		vertexY = new float[maxVertices];
		vertexZ = new float[maxVertices];
		faceVertexA = new int[maxFaces];
		faceVertexB = new int[maxFaces];
		faceVertexC = new int[maxFaces];
		faceColors = new int[maxFaces];
		faceBaseA = new int[maxFaces];
		faceColorC = new int[maxFaces];
		if (maxTexVerts > 0) {
			textureVertexA = new int[maxTexVerts];
			textureVertexB = new int[maxTexVerts];
			texIndices3 = new int[maxTexVerts];
		}
	}

	/**
	 * Same allocation as allocate, without refreshModel.
	 */
	void resetBuffers(int count, int faceCount, int texVerts) {
		vertexX = new float[count];
		vertexY = new float[count];
		vertexZ = new float[count];
		faceVertexA = new int[faceCount];
		faceVertexB = new int[faceCount];
		faceVertexC = new int[faceCount];
		faceColors = new int[faceCount];
		faceBaseA = new int[faceCount];
		faceColorC = new int[faceCount];
		if (texVerts > 0) {
			textureVertexA = new int[texVerts];
			textureVertexB = new int[texVerts];
			texIndices3 = new int[texVerts];
		}
	}

	/**
	 * Calls render with type, x and y as rotation, camera pitch and yaw, and with z, s and rot,
	 * minus t1, t2 and t3, as the position.
	 */
	@Override
	void translateAndAdd(int type, int x, int y, int z, int s, int rot, int t1, int t2, int t3, long tag, int p, int angle, boolean skipNormals) {
		render(type, x, y, z - t1, s - t2, rot - t3, tag);
	}

	/**
	 * Same box building as computeBounds(int). The two table reads are stored under swapped names,
	 * so cz below is z * sin + x * cos, the same value zRot has there.
	 */
	void computeBoundingBox(int angle) {
		if (findBoundingBox(angle) != null) {
			return;
		}
		int minX = 0, minY = 0, minZ = 0;
		int maxX = 0, maxY = 0, maxZ = 0;
		int sin = cosTable[angle];
		int cos = sinTable[angle];
		for (int i = 0; i < vertexCount; ++i) {
			int cx = (int) vertexX[i];
			int cz = ((int) vertexZ[i] * cos + sin * cx) >> 16;
			int cy = (int) vertexY[i];
			int cx2 = GameUtils2.fixedMul((int) vertexX[i], (int) vertexZ[i], sin, cos, -631617985);
			if (cz < minX) {
				minX = cz;
			}
			if (cz > maxX) {
				maxX = cz;
			}
			if (cy < minY) {
				minY = cy;
			}
			if (cy > maxY) {
				maxY = cy;
			}
			if (cx2 < minZ) {
				minZ = cx2;
			}
			if (cx2 > maxZ) {
				maxZ = cx2;
			}
		}
		BoundingBox box = new BoundingBox(angle, (maxX + minX) / 2, (maxY + minY) / 2, (maxZ + minZ) / 2, (maxX - minX + 1) / 2, (maxY - minY + 1) / 2, (maxZ - minZ + 1) / 2);
		// Enforce a minimum horizontal extent for the box
		int minSize = 32;
		if (box.halfWidth * 275474051 < minSize) {
			box.halfWidth = -518847136;
		}
		if (box.halfDepth * -1991335067 < minSize) {
			box.halfDepth = -1428501088;
		}
		if (hasAlpha) {
			minSize = 8;
			box.halfWidth -= 1203453608;
			box.halfDepth -= 1430867096;
		}
		box.next = animationHead;
		animationHead = box;
	}

	/**
	 * Same as ensureFaceArrays.
	 */
	void copyOptionalArrays(Model2 other) {
		int numFaces = faceVertexA.length;
		if (charClass == null && (other.charClass != null || priority != other.priority)) {
			charClass = new byte[numFaces];
			Arrays.fill(charClass, priority);
		}
		if (faceTransparencies == null && other.faceTransparencies != null) {
			faceTransparencies = new byte[numFaces];
			Arrays.fill(faceTransparencies, (byte) 0);
		}
		if (faceTextures == null && other.faceTextures != null) {
			faceTextures = new short[numFaces];
			Arrays.fill(faceTextures, (short) -1);
		}
		if (faceTexture == null && other.faceTexture != null) {
			faceTexture = new byte[numFaces];
			Arrays.fill(faceTexture, (byte) -1);
		}
		if (faceBias == null && other.faceBias != null) {
			faceBias = new byte[numFaces];
			Arrays.fill(faceBias, (byte) 0);
		}
	}

	/**
	 * Forwards one frame entry to addFaceEntry, with priority as the type and ax as the group
	 * labels.
	 */
	public void addFaceData(int priority, int[] ax, int ay, int bx, int by) {
		addFaceEntry(priority, ax, ay, bx, by);
	}

	/**
	 * Moves every vertex by offset along Y, with no truncation and no reset.
	 */
	public void offsetY(int offset) {
		for (int i = 0; i < vertexCount; ++i) {
			vertexY[i] += offset;
		}
	}

	@Override
	public int[] getFaceIndices2() {
		return faceVertexB;
	}

	@Override
	public byte[] getFaceRenderPriorities() {
		return charClass;
	}

	/**
	 * Same allocation as resetBuffers.
	 */
	void initArrays(int capacity, int faceCount, int texVerts) {
		vertexX = new float[capacity];
		vertexY = new float[capacity];
		vertexZ = new float[capacity];
		faceVertexA = new int[faceCount];
		faceVertexB = new int[faceCount];
		faceVertexC = new int[faceCount];
		faceColors = new int[faceCount];
		faceBaseA = new int[faceCount];
		faceColorC = new int[faceCount];
		if (texVerts > 0) {
			textureVertexA = new int[texVerts];
			textureVertexB = new int[texVerts];
			texIndices3 = new int[texVerts];
		}
	}

	/**
	 * Same terrain reshaping as alignVerticesToTerrain: bias true works on a copy with its own
	 * vertexY, false edits this model, and smoothRadius 0 moves every vertex fully.
	 */
	public Model2 shadeToTerrain(int[][] heightMap, int tileX, int groundHeight, int tileY, boolean bias, int smoothRadius) {
		computeExtents(this);
		int leftX = tileX - this.boundRadius;
		int rightX = tileX + this.boundRadius;
		int topY = tileY - this.boundRadius;
		int bottomY = tileY + this.boundRadius;
		if (leftX >= 0 && rightX + 128 >> 7 < heightMap.length && topY >= 0 && bottomY + 128 >> 7 < heightMap[0].length) {
			int startX = leftX >> 7;
			int endX = rightX + 127 >> 7;
			int startY = topY >> 7;
			int endY = bottomY + 127 >> 7;
			if (heightMap[startX][startY] == groundHeight && heightMap[endX][startY] == groundHeight && heightMap[startX][endY] == groundHeight && heightMap[endX][endY] == groundHeight) {
				return this;
			} else {
				Model2 model;
				if (!bias) {
					model = this;
				} else {
					model = new Model2(this);
					model.vertexY = new float[model.vertexCount];
				}
				if (smoothRadius == 0) {
					for (int i = 0; i < model.vertexCount; ++i) {
						int worldX = (int) this.vertexX[i] + tileX;
						int worldZ = (int) this.vertexZ[i] + tileY;
						int fracX = worldX & 127;
						int fracZ = worldZ & 127;
						int tileGridX = worldX >> 7;
						int tileGridZ = worldZ >> 7;
						// Bilinear terrain height, along x within each row and then along z
						// between rows: fracX 64 and fracZ 64 over corner heights 0, 0, 0 and 128
						// give rows 0 and 64, then 32.
						int interpolatedHeight = (heightMap[tileGridX][tileGridZ] * (128 - fracX) + heightMap[tileGridX + 1][tileGridZ] * fracX >> 7) * (128 - fracZ)
								+ (heightMap[tileGridX][tileGridZ + 1] * (128 - fracX) + heightMap[tileGridX + 1][tileGridZ + 1] * fracX >> 7) * fracZ >> 7;
						model.vertexY[i] = (int) vertexY[i] + interpolatedHeight - groundHeight;
					}
				} else {
					for (int i = 0; i < model.vertexCount; ++i) {
						int heightDelta = (-(int) vertexY[i] << 16) / (height * -1631679313);
						if (heightDelta < smoothRadius) {
							int worldX = (int) vertexX[i] + tileX;
							int worldZ = (int) vertexZ[i] + tileY;
							int fracX = worldX & 127;
							int fracZ = worldZ & 127;
							int tileGridX = worldX >> 7;
							int tileGridZ = worldZ >> 7;
							int rowHeight = heightMap[tileGridX][tileGridZ] * (128 - fracX) + heightMap[tileGridX + 1][tileGridZ] * fracX >> 7;
							int nextRowHeight = heightMap[tileGridX][tileGridZ + 1] * (128 - fracX) + heightMap[tileGridX + 1][tileGridZ + 1] * fracX >> 7;
							model.vertexY[i] = (int) vertexY[i] + ((rowHeight * (128 - fracZ) + nextRowHeight * fracZ >> 7) - groundHeight) * (smoothRadius - heightDelta) / smoothRadius;
						} else {
							model.vertexY[i] = vertexY[i];
						}
					}
				}
				ObjectUtil.resetState(model);
				return model;
			}
		} else {
			return this;
		}
	}

	/**
	 * Half turn about Y, truncating coordinates to whole numbers.
	 */
	public static void mirror2(Model2 model) {
		if (model == null) {
			model.computeRadius();
		}

		for (int i = 0; i < model.vertexCount; i++) {
			model.vertexX[i] = -(int) model.vertexX[i];
			model.vertexZ[i] = -(int) model.vertexZ[i];
		}
		ObjectUtil.resetState(model);
	}

	/**
	 * Float form of the cylinder bounds, skipped when boundsState is 1. maxY is the ceiling of the
	 * largest Y and boundRadius the ceiling of the largest horizontal distance, while the largest
	 * -y goes into height. maxRadius combines boundRadius with that reach, and boundDiameter adds
	 * the distance to the lowest rim.
	 */
	public static void computeExtents(Model2 model) {
		if (model == null) {
			model.computeBounds();
			return;
		}
		if (model.boundsState != 1) {
			model.boundsState = 1;
			float maxNegY = 0.0F;
			float maxPosY = 0.0F;
			float maxXZ = 0.0F;
			for (int i = 0; i < model.vertexCount; ++i) {
				float x = model.vertexX[i];
				float y = model.vertexY[i];
				float z = model.vertexZ[i];
				if (-y > maxNegY) {
					maxNegY = -y;
				}
				if (y > maxPosY) {
					maxPosY = y;
				}
				float d = x * x + z * z;
				if (d > maxXZ) {
					maxXZ = d;
				}
			}

			model.maxY = (int) Math.ceil(maxPosY);
			model.height = (int) Math.ceil(maxNegY) * -336049585;
			// A largest x*x + z*z of 50 gives ceil(7.07) = 8.
			model.boundRadius = (int) Math.ceil(Math.sqrt((double) maxXZ));
			model.maxRadius = (int) Math.ceil(Math.sqrt((double) (model.boundRadius * model.boundRadius + model.height * -1631679313 * (model.height * -1631679313))));
			model.boundDiameter = model.maxRadius + (int) Math.ceil(Math.sqrt((double) (model.boundRadius * model.boundRadius + model.maxY * model.maxY)));
		}
	}

	/**
	 * Two regions match when plane, layer, tileX and tileY all agree; an object that is not a
	 * Region2 never matches.
	 */
	public static boolean sameKey(Region2 a, Object b) {
		if (a == null) {
			a.getTileY();
		}
		if (!(b instanceof Region2)) {
			return false;
		}
		Region2 other = (Region2) b;
		if (309385971 * other.plane == a.plane * 309385971 && 1917120025 * a.layer == other.layer * 1917120025) {
			return (other.tileX * -669516909 == -669516909 * a.tileX && other.tileY * 1143188733 == 1143188733 * a.tileY);
		}

		return false;
	}

	/**
	 * Moves every vertex without truncating.
	 */
	public void translate2(int dx, int dy, int dz) {
		for (int i = 0; i < vertexCount; i++) {
			vertexX[i] += dx;
			vertexY[i] += dy;
			vertexZ[i] += dz;
		}
		refreshModel();
	}

	@Override
	public int[] getFaceColors3() {
		return faceColorC;
	}

	/**
	 * Copies this model into dst for animating. Vertices are copied into dst's arrays (reallocated
	 * with 100 spare slots when too small), transparencies are shared or copied, and every other
	 * face, texture and grouping array is shared by reference. dst's vertices can then change
	 * without touching this model, but edits to shared face data show in both.
	 */
	Model2 copyInto(boolean shareTransparency, Model2 dst, byte[] fTransparencies) {
		dst.vertexCount = vertexCount;
		dst.faceCount = faceCount;
		dst.faceCount2 = faceCount2;
		if (dst.vertexX == null || dst.vertexX.length < vertexCount) {
			dst.vertexX = new float[vertexCount + 100];
			dst.vertexY = new float[vertexCount + 100];
			dst.vertexZ = new float[vertexCount + 100];
		}

		for (int i = 0; i < vertexCount; ++i) {
			dst.vertexX[i] = vertexX[i];
			dst.vertexY[i] = vertexY[i];
			dst.vertexZ[i] = vertexZ[i];
		}
		if (shareTransparency) {
			dst.faceTransparencies = this.faceTransparencies;
		} else {
			// When not sharing, fTransparencies must hold at least faceCount entries; the copy
			// methods grow their buffers to faceCount + 100.
			dst.faceTransparencies = fTransparencies;
			// With no source transparencies, the borrowed buffer is zeroed so values from an
			// earlier copy do not remain.
			if (this.faceTransparencies == null) {
				for (int i = 0; i < faceCount; ++i) {
					dst.faceTransparencies[i] = 0;
				}
			} else {
				for (int i = 0; i < faceCount; ++i) {
					dst.faceTransparencies[i] = this.faceTransparencies[i];
				}
			}
		}
		dst.faceVertexA = faceVertexA;
		dst.faceVertexB = faceVertexB;
		dst.faceVertexC = faceVertexC;
		dst.faceColors = faceColors;
		dst.faceBaseA = faceBaseA;
		dst.faceColorC = faceColorC;
		dst.charClass = charClass;
		dst.faceTexture = faceTexture;
		dst.faceTextures = faceTextures;
		dst.faceBias = faceBias;
		dst.priority = priority;
		dst.textureVertexA = textureVertexA;
		dst.textureVertexB = textureVertexB;
		dst.texIndices3 = texIndices3;
		dst.vertexGroups = vertexGroups;
		dst.alphaFaceGroups = alphaFaceGroups;
		dst.faceLabelGroups = faceLabelGroups;
		dst.charIndexes = charIndexes;
		dst.hasAlpha = hasAlpha;
		// The override is shared, not copied.
		dst.animation = animation;
		dst.animationFlags = animationFlags;
		ObjectUtil.resetState(dst);
		return dst;
	}

	/**
	 * Multiplies every vertex by matrix through a pooled vector, truncating the inputs to whole
	 * numbers.
	 */
	public void transformWith(Matrix4 matrix) {
		Vector32 point = PathFinder.acquireNode(951592858);
		for (int i = 0; i < vertexCount; i++) {
			point.set((int) vertexX[i], (int) vertexY[i], (int) vertexZ[i], (byte) 16);
			point.transform(matrix, 1936293682);
			vertexX[i] = point.x;
			vertexY[i] = point.y;
			vertexZ[i] = point.z;
		}
		Vector32.release(point, -2073577469);
		ObjectUtil.resetState(this);
	}

	@Override
	public int getVerticesCount() {
		return vertexCount;
	}

	/**
	 * Copies into cachedModel, with cacheBuffer lent for transparencies.
	 */
	public Model2 copyModel2(boolean shareTransparency) {
		if (!shareTransparency && cacheBuffer.length < faceCount) {
			cacheBuffer = new byte[faceCount + 100];
		}
		return TreeNode.copyModel(this, shareTransparency, cachedModel, cacheBuffer);
	}

	@Override
	public float[] getVerticesZ() {
		return vertexZ;
	}

	/**
	 * Integer sphere bounds: the ceiling of the largest 3D distance (0.99 is added before
	 * truncation), with maxRadius equal to it and boundDiameter double it. The sum x*x + y*y + z*z
	 * stays within int range only while each coordinate is below about 26,754.
	 */
	void computeRadius() {
		if (boundsState == 2) {
			return;
		}
		boundsState = 2;
		boundRadius = 0;
		for (int i = 0; i < vertexCount; ++i) {
			int x = (int) vertexX[i];
			int y = (int) vertexY[i];
			int z = (int) vertexZ[i];
			int sq = x * x + z * z + y * y;
			if (sq > boundRadius) {
				boundRadius = sq;
			}
		}
		boundRadius = (int) (Math.sqrt(boundRadius) + 0.99D);
		maxRadius = boundRadius;
		boundDiameter = boundRadius + boundRadius;
	}

	/**
	 * Turns the model with rotate90 and returns this for chaining.
	 */
	@Override
	public Model2 rotateY270Ccw() {
		rotate90();
		return this;
	}

	/**
	 * Same as computeRadius.
	 */
	void computeRadiusFull() {
		if (boundsState == 2) {
			return;
		}
		boundsState = 2;
		boundRadius = 0;
		for (int i = 0; i < vertexCount; ++i) {
			int x = (int) vertexX[i];
			int y = (int) vertexY[i];
			int z = (int) vertexZ[i];
			int sq = x * x + z * z + y * y;
			if (sq > boundRadius) {
				boundRadius = sq;
			}
		}
		boundRadius = (int) (Math.sqrt(boundRadius) + 0.99D);
		maxRadius = boundRadius;
		boundDiameter = boundRadius + boundRadius;
	}

	/**
	 * Horizontal radius, after the cylinder bounds are made current.
	 */
	public int getRadius2() {
		computeExtents(this);
		return boundRadius;
	}

	/**
	 * Drops both bounds forms and every cached box, so the next bounds call recomputes.
	 */
	public void reset() {
		boundsState = 0;
		animationHead = null;
	}

	/**
	 * Applies a frame like applyFrame, without clearing the shared state's queues.
	 */
	public void applyFrame2(AnimationBase base, int frameIndex) {
		if (vertexGroups == null || frameIndex == -1) {
			return;
		}
		AnimationFrame frame = base.frames[frameIndex];
		ItemNode skeleton = frame.node;
		centerX = 0;
		centerY = 0;
		centerZ = 0;
		for (int i = 0; i < frame.count; ++i) {
			int j = frame.indices[i];
			addFaceEntry(skeleton.offsets[j], skeleton.groupTable[j], frame.xValues[i], frame.yValues[i], frame.zValues[i]);
		}
		ObjectUtil.resetState(this);
	}

	/**
	 * Empty model with capacity for the given counts: the arrays are allocated and the counts
	 * start at zero, ready for appends.
	 */
	public Model2(int maxVertices,int maxFaces, int maxTexVerts, byte priority) {
		this.priority = 0;
		faceCount2 = 0;
		hasAlpha = false;
		animation = null;
		renderType = LightingMode.DEFAULT;
		allocate(maxVertices, maxFaces, maxTexVerts);
		this.priority = priority;
		vertexCount = 0;
		faceCount = 0;
		faceCount2 = 0;
	}

	/**
	 * Applies skeletal data through renderWith.
	 */
	void animateWithSkeleton(FrameSet frameSet, int frameIndex) {
		renderWith(this, frameSet, frameIndex);
	}

	/**
	 * Applies a frame through transformFaces with the given state as the pivot holder, rather than
	 * ClientState.shared.
	 */
	public void applyTransform(ClientState ctx, AnimationBase base, int frame) {
		if (vertexGroups == null || frame == -1) {
			return;
		} else {
			AnimationFrame animSeq = base.frames[frame];
			ItemNode skinList = animSeq.node;
			ctx.pivotX = 0;
			ctx.pivotY = 0;
			ctx.pivotZ = 0;

			for (int i = 0; i < animSeq.count; ++i) {
				int v = animSeq.indices[i];
				transformFaces(ctx, skinList.offsets[v], skinList.groupTable[v], animSeq.xValues[i], animSeq.yValues[i], animSeq.zValues[i]);
			}

			refreshModel();
			return;
		}
	}

	void animateWithSkeletonAlt(FrameSet frameSet, int frameIndex) {
		renderWith(this, frameSet, frameIndex);
	}

	/**
	 * Same split as applyTwoFrames, for groupMap.
	 */
	public void blendFrames(AnimationBase baseA, int frameA, AnimationBase baseB, int frameB, int[] groupMap) {
		if (frameA == -1) {
			return;
		}
		if (groupMap != null && frameB != -1) {
			AnimationFrame animA = baseA.frames[frameA];
			AnimationFrame animB = baseB.frames[frameB];
			ItemNode skinListA = animA.node;
			centerX = 0;
			centerY = 0;
			centerZ = 0;
			int groupIdx = 0;
			int nextGroup = groupMap[groupIdx++];

			int vIdx;
			for (vIdx = 0; vIdx < animA.count; ++vIdx) {
				int boneA = animA.indices[vIdx];
				while (boneA > nextGroup) {
					nextGroup = groupMap[groupIdx++];
				}
				// Frame A: the groups outside groupMap, plus type-0 entries.
				if (boneA != nextGroup || skinListA.offsets[boneA] == 0) {
					addFaceEntry(skinListA.offsets[boneA], skinListA.groupTable[boneA], animA.xValues[vIdx], animA.yValues[vIdx], animA.zValues[vIdx]);
				}
			}

			centerX = 0;
			centerY = 0;
			centerZ = 0;
			groupIdx = 0;
			nextGroup = groupMap[groupIdx++];

			for (vIdx = 0; vIdx < animB.count; ++vIdx) {
				int boneB = animB.indices[vIdx];
				while (boneB > nextGroup) {
					nextGroup = groupMap[groupIdx++];
				}
				// Frame B: the groups in groupMap, plus type-0 entries.
				if (boneB == nextGroup || skinListA.offsets[boneB] == 0) {
					addFaceEntry(skinListA.offsets[boneB], skinListA.groupTable[boneB], animB.xValues[vIdx], animB.yValues[vIdx], animB.zValues[vIdx]);
				}
			}

			ObjectUtil.resetState(this);
			return;
		}
		applyFrame(baseA, frameA);
	}

	/**
	 * Same steps as the matrix form of drawAnimated.
	 */
	@Override
	void drawInterpolated(int mode, Matrix42 matrix, int offsetX, int offsetY, int offsetZ, long tag) {
		if (RenderContext.state.pass == 1 && faceTransparencies == null) {
			return;
		}

		if (boundsState != 1) {
			computeExtents(this);
		}
		computeBounds(mode);

		TransformState transform = AbstractRenderable.takeFromPool((byte) -32);
		// 2048 angle units per full turn, converted to radians
		transform.rotation.setEulerAngles(mode * 0.0030679614F, 0.0F, 0.0F, (byte) 0);
		transform.scale.set(1.0F, 1.0F, 1.0F, (byte) 16);
		transform.position.set(offsetX, offsetY, offsetZ, (byte) 16);
		Matrix42 mat = Matrix42.obtain();
		mat.setTransform(transform, (byte) -66);
		mat.multiply(matrix, (byte) 1);

		int cameraDepth = (int) mat.transformDepth(0.0F, 0.0F, 0.0F, -1086664329);
		boolean needsBackfaceCheck = false;

		boolean useLODTrick = cameraDepth - maxRadius <= NEAR_PLANE || faceTextures != null;
		boolean isRegionPart = RenderHelper.isNonZeroUnflaggedAlt(tag);
		boolean alreadyCulled = false;

		if (isRegionPart && RenderHelper.renderEnabled) {
			if (RenderHelper.tryRenderTransformed(this, mode, offsetX, offsetY, offsetZ, matrix,
					RenderContext.getClipHalfWidth(), RenderContext.getClipHalfHeight(),
					RenderContext.getZoom())) {

				if (hasAlpha) {
					RenderHelper.projectWithMatrix(matrix, RenderContext.getClipHalfWidth(), RenderContext.getClipHalfHeight(),
							RenderContext.getZoom());
					int zBias = RenderHelper.rayBoxDistance(offsetX - 1026133653 * ProjectionOriginX.value, offsetY - 1394203465 * ProjectionOriginY.value,
							offsetZ - 750047687 * ProjectionOriginZ.value, -1873221071 * FixedBounds.minX, -1944503901 * Anchor.selectedIndex, 1454834585 * RenderHelper.originZ, 2121205605 * GameStateRef.maxX, Connection.maxY * -1193086977, -593047404 * WorldMapArea.sequenceCounter, this.findBoundingBox(mode));
					zBias += 32;
					RenderHelper.pushEntry(tag, zBias);
				} else {
					alreadyCulled = true;
				}
			}
		}

		int clipHalfW = RenderContext.getClipHalfWidth();
		int clipHalfH = RenderContext.getClipHalfHeight();
		for (int i = 0; i < vertexCount; i++) {
			mat.transformVertex((int) vertexX[i], (int) vertexY[i], (int) vertexZ[i], renderCoords, (byte) 39);
			needsBackfaceCheck |= projectVertex(i,
					renderCoords[0], renderCoords[1], renderCoords[2],
					cameraDepth, clipHalfW, clipHalfH, useLODTrick);
		}

		transform.pushIfRoom(1404864036);
		mat.release(-1002519699);

		try {
			projectFaces(this, needsBackfaceCheck, alreadyCulled, hasAlpha, tag);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds vertex normals through computeVertexNormals.
	 */
	public void prepareFrame(Model2[] frames, int frameIndex) {
		computeVertexNormals();
	}

	/**
	 * Same call as translateAndAdd.
	 */
	@Override
	void translateAndAddB(int type, int x, int y, int z, int s, int rot, int t1, int t2, int t3, long tag, int p, int angle, boolean skipNormals) {
		render(type, x, y, z - t1, s - t2, rot - t3, tag);
	}

	/**
	 * Runs the skeleton frame set on the sequence with the mask, applies its data when bl is set,
	 * and adds transparency bytes unless b is set.
	 */
	public void applyFaceGroup(ItemNode skinList, Widget seq, int frame, boolean[] arr, boolean b, boolean bl) {
		FrameSet frameSet = ItemNode.groupOf(skinList, -279811171);
		if (frameSet != null) {
			frameSet.drawWithPass(seq, frame, arr, b, -1992394485);
			if (bl) {
				applyRenderData(frameSet, Widget.getFrameId(seq, (short) -31981));
			}
		}

		if (!b && seq.hasFrames((byte) 8)) {
			applyBytes(seq, frame);
		}

	}

	@Override
	public int[] getTexIndices1() {
		return textureVertexA;
	}

	/**
	 * Shares normals and animLabels with src.
	 */
	public void copyLabels2(Model2 src) {
		normalX = src.normalX;
		normalY = src.normalY;
		bones = src.bones;
		animLabels = src.animLabels;
	}

	/**
	 * Same steps as applyFaceGroup, with the skeletal data applied through renderWithClient.
	 */
	public void applyAnimation(ItemNode skins, Widget sequence, int frame, boolean[] mask, boolean masked, boolean withFrameSet) {
		FrameSet frameSet = ItemNode.groupOf(skins, 485505366);
		if (frameSet != null) {
			frameSet.drawWithPass(sequence, frame, mask, masked, -114021248);
			if (withFrameSet) {
				renderWithClient(frameSet, Widget.getFrameIndex(sequence, (short) -1563));
			}
		}
		if (!masked && sequence.hasAlphaTransform((byte) 8)) {
			applyBytes(sequence, frame);
		}
	}

	/**
	 * Drops each face not marked skipped into a depth bucket, then draws. When priorities are
	 * wanted and charClass exists, faces are drawn through drawFacesInOrder; otherwise the buckets
	 * go from far to near. charBuffer must already be cleared for rows 0..boundDiameter - 1, as
	 * projectFaces does.
	 */
	public static void sortAndDrawFaces(Model2 model, boolean usePriorities) {
		if (model == null) {
			model.drawFaces();
			return;
		}
		// bucket the visible faces by their average vertex depth
		for (char face = '\0'; face < model.faceCount; face++) {
			// The bucket index is the mean of the three vertex depths (relative to the model centre) plus maxRadius. Only
			// buckets 0 to boundDiameter - 1 are drawn by the loop below. Face indices are stored
			// as char, so they cannot exceed 65535.
			if (!faceVisible[face]) {
				// Corner depths -40, -20 and 0 with maxRadius 100 give -60 / 3 + 100 = 80.
				int depth = (depthBias[model.faceVertexA[face]] + depthBias[model.faceVertexB[face]] + depthBias[model.faceVertexC[face]]) / 3 + model.maxRadius;
				charGrid[depth][charBuffer[depth]++] = face;
			}
		}
		if (model.charClass != null && usePriorities) {
			model.drawFacesInOrder();
		} else {
			// draw from the farthest bucket to the nearest
			for (int depth = model.boundDiameter - 1; depth >= 0; depth--) {
				char size = charBuffer[depth];
				if (size > '\0') {
					char[] bucket = charGrid[depth];
					for (int i = 0; i < size; i++) {
						// The static drawFace applies the pass filter and near clipping per face.
						drawFace(model, bucket[i]);
					}
				}
			}
		}
	}

	/**
	 * Applies the matrix to one vertex through applyTransform.
	 */
	public void transformAt(int index, Matrix42 matrix) {
		applyTransform(index, matrix);
	}

	public static void setRenderType(Model2 model, LightingMode renderType) {
		if (model == null) model.getVerticesZ();
		model.renderType = renderType;
	}

	/**
	 * Translates after truncating every coordinate.
	 */
	public static void translateModel(Model2 model, int dx, int dy, int dz) {
		if (model == null) model.scale2(dx, dx, dx);
		for (int i = 0; i < model.vertexCount; i++) {
			model.vertexX[i] = (int) model.vertexX[i] + dx;
			model.vertexY[i] = (int) model.vertexY[i] + dy;
			model.vertexZ[i] = (int) model.vertexZ[i] + dz;
		}
		ObjectUtil.resetState(model);
	}

	@Override
	public int getUvBufferOffset() {
		return textureId;
	}

	/**
	 * Projects every vertex to canvas coordinates with RuneLite's Perspective.modelToCanvas, which
	 * is passed the Z array before the Y array, and returns the convex hull of those points from
	 * Jarvis.convexHull.
	 */
	public Shape getCanvasHull(Renderer renderer, int localX, int localY, int orientation, int tileHeight) {
		int[] localPositionsX = new int[vertexCount];
		int[] localPositionsY = new int[vertexCount];
		Perspective.modelToCanvas(client.instance, renderer, vertexCount, localX, localY, tileHeight, orientation, vertexX, vertexZ, vertexY, localPositionsX, localPositionsY);
		return Jarvis.convexHull(localPositionsX, localPositionsY);
	}

	@Override
	public byte[] getFaceBias() {
		return faceBias;
	}

	/**
	 * Static two-frame split: frame 1 for groups outside labels and frame 2 for groups in it, both
	 * read through frame 1's skeleton, with type-0 entries from both. Without labels, or with
	 * frame2 -1, only frame 1 is applied.
	 */
	public static void applyFrameBlend(Model2 model, AnimationBase base1, int frame1, AnimationBase base2, int frame2, int[] labels) {
		if (model == null) model.ensureBoundRadius();
		if (frame1 == -1) return;
		if (labels == null || frame2 == -1) {
			model.applyFrame(base1, frame1);
			return;
		}
		AnimationFrame frame = base1.frames[frame1];
		AnimationFrame frame2f = base2.frames[frame2];
		ItemNode skins = frame.node;
		originX = 0;
		originY = 0;
		originZ = 0;
		int index = 0;
		int next = labels[index++];
		for (int i = 0; i < frame.count; i++) {
			int label = frame.indices[i];
			while (label > next) {
				next = labels[index++];
			}
			if (label != next || skins.offsets[label] == 0) {
				model.addFaceEntry(skins.offsets[label], skins.groupTable[label], frame.xValues[i], frame.yValues[i], frame.zValues[i]);
			}
		}
		originX = 0;
		originY = 0;
		originZ = 0;
		index = 0;
		next = labels[index++];
		for (int i = 0; i < frame2f.count; i++) {
			int label = frame2f.indices[i];
			while (label > next) {
				next = labels[index++];
			}
			if (label == next || skins.offsets[label] == 0) {
				model.addFaceEntry(skins.offsets[label], skins.groupTable[label], frame2f.xValues[i], frame2f.yValues[i], frame2f.zValues[i]);
			}
		}
		ObjectUtil.resetState(model);
	}

	@Override
	public int getFaceCount() {
		return faceCount;
	}

	@Override
	public int[] getFaceColors2() {
		return faceBaseA;
	}

	/**
	 * Integer form of the frame transform that keeps the pivot in the static originX, originY and
	 * originZ instead of ClientState; every coordinate it touches is truncated to a whole number.
	 * A type-0 entry must come before the rotate and scale entries it serves.
	 */
	void transformGroup(int type, int[] labels, int x, int y, int z) {
		int labelCount = labels.length;
		if (type == 0) {
			int vertexCount = 0;
			originX = 0;
			originY = 0;
			originZ = 0;
			for (int index = 0; index < labelCount; ++index) {
				int animLabel = labels[index];
				if (animLabel < vertexGroups.length) {
					int[] vertexGroup = vertexGroups[animLabel];
					for (int vertexGroupIndex = 0; vertexGroupIndex < vertexGroup.length; ++vertexGroupIndex) {
						int vertexGroupEntry = vertexGroup[vertexGroupIndex];
						originX += (int) vertexX[vertexGroupEntry];
						originY += (int) vertexY[vertexGroupEntry];
						originZ += (int) vertexZ[vertexGroupEntry];
						++vertexCount;
					}
				}
			}
			if (vertexCount > 0) {
				// Centroid plus offset: summed x of 30 over 3 vertices with offset 4 gives 14.
				originX = originX / vertexCount + x;
				originY = originY / vertexCount + y;
				originZ = originZ / vertexCount + z;
			} else {
				originX = x;
				originY = y;
				originZ = z;
			}
		} else if (type == 1) {
			for (int index = 0; index < labelCount; ++index) {
				int animationLabel = labels[index];
				if (animationLabel < vertexGroups.length) {
					int[] vertexGroup = vertexGroups[animationLabel];
					for (int vertexGroupIndex = 0; vertexGroupIndex < vertexGroup.length; ++vertexGroupIndex) {
						int vertexIndex = vertexGroup[vertexGroupIndex];
						vertexX[vertexIndex] = (int) vertexX[vertexIndex] + x;
						vertexY[vertexIndex] = (int) vertexY[vertexIndex] + y;
						vertexZ[vertexIndex] = (int) vertexZ[vertexIndex] + z;

					}
				}
			}
		} else if (type == 2) {
			for (int index = 0; index < labelCount; ++index) {
				int animationLabel = labels[index];
				if (animationLabel < vertexGroups.length) {
					int[] vertexGroup = vertexGroups[animationLabel];
					for (int vertexGroupIndex = 0; vertexGroupIndex < vertexGroup.length; ++vertexGroupIndex) {
						int vertexIndex = vertexGroup[vertexGroupIndex];
						vertexX[vertexIndex] = (int) vertexX[vertexIndex] - originX;
						vertexY[vertexIndex] = (int) vertexY[vertexIndex] - originY;
						vertexZ[vertexIndex] = (int) vertexZ[vertexIndex] - originZ;
						// Each angle keeps 8 bits and is scaled by 8 into a table index: 32
						// becomes 256.
						int transformX = (x & 255) * 8;
						int transformY = (y & 255) * 8;
						int transformZ = (z & 255) * 8;
						int transform;
						int cos;
						int sin;
						if (transformZ != 0) {
							sin = sinTable[transformZ];
							cos = cosTable[transformZ];
							transform = (int) vertexY[vertexIndex] * sin + (int) vertexX[vertexIndex] * cos >> 16;
							vertexY[vertexIndex] = (int) vertexY[vertexIndex] * cos - (int) vertexX[vertexIndex] * sin >> 16;
							vertexX[vertexIndex] = transform;
						}
						if (transformX != 0) {
							sin = sinTable[transformX];
							cos = cosTable[transformX];
							transform = (int) vertexY[vertexIndex] * cos - (int) vertexZ[vertexIndex] * sin >> 16;
							vertexZ[vertexIndex] = (int) vertexY[vertexIndex] * sin + (int) vertexZ[vertexIndex] * cos >> 16;
							vertexY[vertexIndex] = transform;
						}
						if (transformY != 0) {
							sin = sinTable[transformY];
							cos = cosTable[transformY];
							transform = (int) vertexZ[vertexIndex] * sin + (int) vertexX[vertexIndex] * cos >> 16;
							vertexZ[vertexIndex] = (int) vertexZ[vertexIndex] * cos - (int) vertexX[vertexIndex] * sin >> 16;
							vertexX[vertexIndex] = transform;
						}
						vertexX[vertexIndex] = (int) vertexX[vertexIndex] + originX;
						vertexY[vertexIndex] = (int) vertexY[vertexIndex] + originY;
						vertexZ[vertexIndex] = (int) vertexZ[vertexIndex] + originZ;
					}
				}
			}
		} else if (type == 3) {
			for (int index = 0; index < labelCount; ++index) {
				int animationLabel = labels[index];
				if (animationLabel < vertexGroups.length) {
					int[] vertexGroup = vertexGroups[animationLabel];
					for (int vertexGroupIndex = 0; vertexGroupIndex < vertexGroup.length; ++vertexGroupIndex) {
						int vertexIndex = vertexGroup[vertexGroupIndex];
						vertexX[vertexIndex] = (int) vertexX[vertexIndex] - originX;
						vertexY[vertexIndex] = (int) vertexY[vertexIndex] - originY;
						vertexZ[vertexIndex] = (int) vertexZ[vertexIndex] - originZ;
						// Scale in 1/128 steps about the pivot: 192 makes a distance of 40 into
						// 60.
						vertexX[vertexIndex] = (int) vertexX[vertexIndex] * x / 128;
						vertexY[vertexIndex] = (int) vertexY[vertexIndex] * y / 128;
						vertexZ[vertexIndex] = (int) vertexZ[vertexIndex] * z / 128;
						vertexX[vertexIndex] = (int) vertexX[vertexIndex] + originX;
						vertexY[vertexIndex] = (int) vertexY[vertexIndex] + originY;
						vertexZ[vertexIndex] = (int) vertexZ[vertexIndex] + originZ;
					}
				}
			}
		} else if (type == ALPHA_FACE_TYPE && alphaFaceGroups != null && faceTransparencies != null) {
			for (int index = 0; index < labelCount; ++index) {
				int animationLabel = labels[index];
				if (animationLabel < alphaFaceGroups.length) {
					int[] alphaGroup = alphaFaceGroups[animationLabel];
					for (int alphaGroupIndex = 0; alphaGroupIndex < alphaGroup.length; ++alphaGroupIndex) {
						int alphaGroupEntry = alphaGroup[alphaGroupIndex];
						// Alpha moves 8 per unit and is clamped to 0..255.
						int newAlpha = (faceTransparencies[alphaGroupEntry] & 255) + x * 8;
						if (newAlpha < 0) {
							newAlpha = 0;
						} else if (newAlpha > 255) {
							newAlpha = 255;
						}
						faceTransparencies[alphaGroupEntry] = (byte) newAlpha;
					}
				}
			}
		}
	}

	/**
	 * Quarter turn: (x, z) becomes (z, -x).
	 */
	public void rotateY270() {
		for (int i = 0; i < vertexCount; i++) {
			int x = (int) vertexX[i];
			vertexX[i] = vertexZ[i];
			vertexZ[i] = -x;
		}
		ObjectUtil.resetState(this);
	}

	@Override
	public int[] getVertexNormalsX() {
		return normalX;
	}

	@Override
	public int getDiameter() {
		return boundDiameter;
	}

	public void allocateAnimLabels(int p1, int p2, int p3) {
		if ((client.featureFlags & 64) != 0) animLabels = new short[p2];
	}

	/**
	 * Same quarter turn as rotateY270.
	 */
	public void rotateY0() {
		for (int index = 0; index < vertexCount; index++) {
			int x = (int) vertexX[index];
			vertexX[index] = vertexZ[index];
			vertexZ[index] = -x;
		}
		ObjectUtil.resetState(this);
	}

	/**
	 * Same quarter turn as rotateY270.
	 */
	public void rotateY90() {
		for (int index = 0; index < vertexCount; index++) {
			int x = (int) vertexX[index];
			vertexX[index] = vertexZ[index];
			vertexZ[index] = -x;
		}
		ObjectUtil.resetState(this);
	}

	/**
	 * Same quarter turn as rotateY270.
	 */
	public void rotateY0DEG() {
		for (int index = 0; index < vertexCount; index++) {
			int x = (int) vertexX[index];
			vertexX[index] = vertexZ[index];
			vertexZ[index] = -x;
		}
		ObjectUtil.resetState(this);
	}

	/**
	 * Static horizontal radius, after the cylinder bounds are made current.
	 */
	public static int boundRadiusOf(Model2 model) {
		if (model == null) model.getFaceIndices3();
		computeExtents(model);
		return model.boundRadius;
	}

	/**
	 * Rotates Y and Z about the X axis in fixed point.
	 */
	public void rotateAroundX(int angle) {
		int sin = sinTable[angle];
		int cos = cosTable[angle];
		for (int i = 0; i < vertexCount; ++i) {
			int y = (int) vertexY[i] * cos - (int) vertexZ[i] * sin >> 16;
			vertexZ[i] = (int) vertexY[i] * sin + (int) vertexZ[i] * cos >> 16;
			vertexY[i] = y;
		}
		ObjectUtil.resetState(this);
	}

	/**
	 * Half turn about Y, with truncation.
	 */
	public void negateXZ() {
		for (int i = 0; i < vertexCount; ++i) {
			vertexX[i] = -(int) vertexX[i];
			vertexZ[i] = -(int) vertexZ[i];
		}
		ObjectUtil.resetState(this);
	}

	/**
	 * Quarter turn the other way: (x, z) becomes (-z, x).
	 */
	public void rotateXZ() {
		for (int i = 0; i < vertexCount; i++) {
			int z = (int) vertexZ[i];
			vertexZ[i] = vertexX[i];
			vertexX[i] = -z;
		}
		ObjectUtil.resetState(this);
	}

	/**
	 * Same turn as rotateXZ.
	 */
	public void rotateXYZ() {
		for (int i = 0; i < vertexCount; i++) {
			int z = (int) vertexZ[i];
			vertexZ[i] = vertexX[i];
			vertexX[i] = -z;
		}
		ObjectUtil.resetState(this);
	}

	/**
	 * Applies skeletal data for the frame index through renderAnimated, using ClientState.current.
	 */
	public static void renderWith(Model2 model, FrameSet frames, int index) {
		if(model == null) {
			model.renderWithClient(frames, index);
		} else {
			model.renderAnimated(ClientState.current, frames, index);
		}
	}

	@Override
	public short[] getFaceTextures() {
		return faceTextures;
	}

	@Override
	public void setSceneId(int sceneId) {
		hashValue = sceneId;
	}

	/**
	 * Shares normalX, normalY, normalZ and animLabels with target.
	 */
	public void shareNormals(boolean z, Model2 target, byte[] data) {
		target.normalX = normalX;
		target.normalY = normalY;
		target.normalZ = normalZ;
		target.animLabels = animLabels;
	}

	@Override
	public int getXYZMag() {
		return boundRadius;
	}

	/**
	 * Passes its seven values in order to projectVertices2: orientation, rotation and diameter as
	 * rotA, rotB and rotC, x as rotD, and y, z and type as the offset.
	 */
	@Override
	public void drawFrustum(int orientation, int rotation, int diameter, int x, int y, int z, int type) {
		projectVertices2(orientation, rotation, diameter, x, y, z, type);
	}

	/**
	 * Matrix-driven draw like drawModel, with the screen centre from RenderContext.centerX and
	 * centerY.
	 */
	@Override
	void renderModel(int renderType, Matrix42 transform, int x, int y, int z, long hash) {
		if (RenderContext.state.pass == 1 && faceTransparencies == null) return;
		if (boundsState != 1) computeExtents(this);

		computeBounds(renderType);

		TransformState transformState = AbstractRenderable.takeFromPool((byte) -21);
		transformState.rotation.setEulerAngles(renderType * 0.0030679614F, 0.0F, 0.0F, (byte) 0);
		transformState.scale.set(1.0F, 1.0F, 1.0F, (byte) 16);
		transformState.position.set(x, y, z, (byte) 16);

		Matrix42 localToCamera = Matrix42.obtain();
		localToCamera.setFromQuaternion(transformState, (byte) -51);
		localToCamera.multiply(transform, (byte) 14);

		// Origin depth, used as the bias for depthBias.
		int depth = (int) localToCamera.transformPointZ(0.0F, 0.0F, 0.0F, -1515117275);

		boolean renderable = false;
		// This flag is set when the bounding sphere comes within 50 units (NEAR_PLANE) of the
		// camera, or the model has textures. For example, depth 200 with maxRadius 160 gives
		// 40, which sets it. The flag is passed to every projectVertex call.
		boolean outsideBounds = depth - maxRadius <= NEAR_PLANE || faceTextures != null;
		boolean shouldMousePick = RenderHelper.isNonZeroUnflaggedAlt(hash);
		boolean fastPickable = false;

		if (shouldMousePick && RenderHelper.renderEnabled) {
			if (RenderHelper.tryRenderTransformed(this, renderType, x, y, z, transform, RenderContext.centerX(), RenderContext.centerY(), RenderContext.zoom())) {
				if (hasAlpha) {
					RenderHelper.projectWithMatrix(transform, RenderContext.centerX(), RenderContext.centerY(), RenderContext.zoom());
					int value = RenderHelper.rayBoxDistance(x - 1026133653 * ProjectionOriginX.value, y - 1394203465 * ProjectionOriginY.value, z - 750047687 * ProjectionOriginZ.value, 244444019 * FixedBounds.minX, -1944503901 * Anchor.selectedIndex, 1454834585 * RenderHelper.originZ, 2121205605 * GameStateRef.maxX, 1132419157 * Connection.maxY, -268644855 * WorldMapArea.sequenceCounter, this.findBoundingBox(renderType));
					value += 32;
					RenderHelper.pushEntry(hash, value);
				} else {
					fastPickable = true;
				}
			}
		}

		int cx = RenderContext.centerX();
		int cz = RenderContext.centerY();

		for (int i = 0; i < vertexCount; i++) {
			int vx = (int) vertexX[i];
			int vy = (int) vertexY[i];
			int vz = (int) vertexZ[i];
			// depthPlane is reused for each transformed vertex.
			localToCamera.transformPointInto(vx, vy, vz, depthPlane, (byte) -9);
			float tx = depthPlane[0];
			float ty = depthPlane[1];
			float tz = depthPlane[2];
			renderable |= projectVertex(i, tx, ty, tz, depth, cx, cz, outsideBounds);
		}

		transformState.pushIfRoom(301128014);
		localToCamera.recycle(1661642523);

		try {
			projectFaces(this, renderable, fastPickable, hasAlpha, hash);
		} catch (Exception ignored) {}
	}

	/**
	 * Horizontal radius, after the cylinder bounds are made current.
	 */
	public int ensureBoundRadius() {
		computeExtents(this);
		return boundRadius;
	}

	/**
	 * Static form of the 13-argument drawFace. It takes the same nine coordinates and three
	 * colours, makes the same texture choice and palette lookup, and picks the alpha variants with
	 * isFaceDrawn.
	 */
	public static void drawFaceShaded(
			Model2 model,
			int i,
			float localX,
			float localY,
			float localZ,
			float tanAlpha,
			float cosBeta_sinGamma,
			float tanBeta,
			float localTranslateX,
			float localTranslateY,
			float tanGamma,
			int color1,
			int color2,
			int color3
	) {
		if (model.faceTextures != null && model.faceTextures[i] != -1) {
			int indexA;
			int indexB;
			int indexC;
			if (model.faceTexture != null && model.faceTexture[i] != -1) {
				int triangle = model.faceTexture[i] & 0xFF;
				indexA = model.textureVertexA[triangle];
				indexB = model.textureVertexB[triangle];
				indexC = model.texIndices3[triangle];
			} else {
				indexA = model.faceVertexA[i];
				indexB = model.faceVertexB[i];
				indexC = model.faceVertexC[i];
			}

			if (model.faceColorC[i] == -1) {
				RenderContext.drawTexturedTriangle(
					localX,
					localY,
					localZ,
					tanAlpha,
					cosBeta_sinGamma,
					tanBeta,
					localTranslateX,
					localTranslateY,
					tanGamma,
					color1,
					color1,
					color1,
					projectedX[indexA],
					projectedX[indexB],
					projectedX[indexC],
					projectedY2[indexA],
					projectedY2[indexB],
					projectedY2[indexC],
					projectedZ[indexA],
					projectedZ[indexB],
					projectedZ[indexC],
					model.faceTextures[i]
				);
			} else {
				RenderContext.drawTexturedTriangle(
					localX,
					localY,
					localZ,
					tanAlpha,
					cosBeta_sinGamma,
					tanBeta,
					localTranslateX,
					localTranslateY,
					tanGamma,
					color1,
					color2,
					color3,
					projectedX[indexA],
					projectedX[indexB],
					projectedX[indexC],
					projectedY2[indexA],
					projectedY2[indexB],
					projectedY2[indexC],
					projectedZ[indexA],
					projectedZ[indexB],
					projectedZ[indexC],
					model.faceTextures[i]
				);
			}
		} else {
			// Untextured flat faces take their colour from RenderContext.colorPalette[faceColors[i]]. Shaded faces
			// use the three passed colours.
			boolean alpha = model.isFaceDrawn(i);
			if (model.faceColorC[i] == -1 && alpha) {
				RenderContext.drawFlatTriangleAlpha(localX, localY, localZ, tanAlpha, cosBeta_sinGamma, tanBeta, localTranslateX, localTranslateY, tanGamma, RenderContext.colorPalette[model.faceColors[i]]);
			} else if (model.faceColorC[i] == -1) {
				RenderContext.drawFlatTriangle(localX, localY, localZ, tanAlpha, cosBeta_sinGamma, tanBeta, localTranslateX, localTranslateY, tanGamma, RenderContext.colorPalette[model.faceColors[i]]);
			} else if (alpha) {
				RenderContext.drawGouraudTriangleAlpha(localX, localY, localZ, tanAlpha, cosBeta_sinGamma, tanBeta, localTranslateX, localTranslateY, tanGamma, color1, color2, color3);
			} else {
				RenderContext.drawGouraudTriangle(localX, localY, localZ, tanAlpha, cosBeta_sinGamma, tanBeta, localTranslateX, localTranslateY, tanGamma, color1, color2, color3);
			}
		}
	}

	/**
	 * Rotates Y and Z by the table angle, with the same arithmetic as rotateAroundX.
	 */
	public void rotateAroundZ(int angle) {
		int sin = sinTable[angle];
		int cos = cosTable[angle];
		for (int i = 0; i < vertexCount; ++i) {
			int y = (int) vertexY[i] * cos - (int) vertexZ[i] * sin >> 16;
			vertexZ[i] = (int) vertexY[i] * sin + (int) vertexZ[i] * cos >> 16;
			vertexY[i] = y;
		}
		ObjectUtil.resetState(this);
	}

	/**
	 * Scales each axis by factor/128 in floats: 192 turns 40 into 60 and 100 into 150.
	 */
	public static void scale4(Model2 model, int scaleX, int scaleY, int scaleZ) {
		if (model == null) {
			model.scale(scaleX, scaleX, scaleX);
			return;
		}
		for (int i = 0; i < model.vertexCount; i++) {
			model.vertexX[i] = scaleX * model.vertexX[i] / 128.0F;
			model.vertexY[i] = scaleY * model.vertexY[i] / 128.0F;
			model.vertexZ[i] = scaleZ * model.vertexZ[i] / 128.0F;
		}
		model.refreshModel();
	}

	/**
	 * Faces with an index below animationFlags take the alternative draw calls.
	 */
	boolean isFaceDrawn(int face) {
		return face < animationFlags;
	}

	/**
	 * Applies a frame through transformGroup, whose pivot is kept in the static origin fields.
	 */
	public void animate(AnimationBase base, int id) {
		if (vertexGroups == null) {
			return;
		}

		if (id == -1) {
			return;
		}

		AnimationFrame frame = base.frames[id];
		ItemNode group = frame.node;
		centerX = 0;
		centerY = 0;
		centerZ = 0;

		for (int i = 0; i < frame.count; i++) {
			int group2 = frame.indices[i];

			transformGroup(group.offsets[group2], group.groupTable[group2], frame.xValues[i], frame.yValues[i], frame.zValues[i]);
		}

		ObjectUtil.resetState(this);
	}

	@Override
	public short[] getUnlitFaceColors() {
		return animLabels;
	}

	/**
	 * Visibility and draw pass like projectFaces, with three differences: FLAT models are not
	 * filtered by pass, the screen limit is RenderContext.viewWidth, and a DEFAULT render type
	 * becomes SHADED on a later pass with transparencies and UNLIT otherwise.
	 */
	public static void projectTri(Model2 model, boolean clipNear, boolean enqueue, boolean largeThreshold, long key) {
		if (model == null) {
			projectFaces(model, clipNear, clipNear, clipNear, key);
			return;
		}

		// MAX_VERTICES (6000) is also the number of bucket rows.
		if (model.boundDiameter >= MAX_VERTICES) {
			return;
		}

		for (int bucket = 0; bucket < model.boundDiameter; bucket++) {
			charBuffer[bucket] = '\0';
		}

		int threshold = largeThreshold ? 20 : 5;
		int bounds = RenderContext.viewWidth();

		for (int face = 0; face < model.faceCount; face++) {
			if (model.faceColorC[face] == -2) {
				faceVisible[face] = true;
			} else {
				if (model.renderType != LightingMode.FLAT) {
					if (RenderContext.state.pass == 1 && (model.faceTransparencies == null || model.faceTransparencies[face] == 0)) {
						faceVisible[face] = true;
						continue;
					}
					if (RenderContext.state.pass == 0 && model.faceTransparencies != null && model.faceTransparencies[face] != 0) {
						faceVisible[face] = true;
						continue;
					}
				}

				int x1 = model.faceVertexA[face];
				int x2 = model.faceVertexB[face];
				int x3 = model.faceVertexC[face];
				float x1x = projectedX2[x1];
				float x2x = projectedX2[x2];
				float x3x = projectedX2[x3];
				// -5000 marks a vertex in front of the near plane
				clipFaceFlags[face] = clipNear && (x1x == -5000.0F || x2x == -5000.0F || x3x == -5000.0F);

				if (clipFaceFlags[face]) {
					int cx1 = projectedX[x1];
					int cx2 = projectedX[x2];
					int cx3 = projectedX[x3];
					int cy1 = projectedY2[x1];
					int cy2 = projectedY2[x2];
					int cy3 = projectedY2[x3];
					int cz1 = projectedZ[x1];
					int cz2 = projectedZ[x2];
					int cz3 = projectedZ[x3];
					int dx1 = cx1 - cx2;
					int dx3 = cx3 - cx2;
					int dy1 = cy1 - cy2;
					int dy3 = cy3 - cy2;
					int dz1 = cz1 - cz2;
					int dz3 = cz3 - cz2;
					faceVisible[face] = cx2 * (dy1 * dz3 - dz1 * dy3) + cy2 * (dz1 * dx3 - dx1 * dz3) + cz2 * (dx1 * dy3 - dy1 * dx3)
							<= 0.0F;
				} else {
					faceVisible[face] = (x1x - x2x) * (projectedY[x3] - projectedY[x2]) - (projectedY[x1] - projectedY[x2]) * (x3x - x2x) <= 0.0F;

					clipVertexFlags[face] = x1x < 0.0F || x2x < 0.0F || x3x < 0.0F || x1x > bounds || x2x > bounds
							|| x3x > bounds;

					if (enqueue && RenderHelper.overlapsRegion((int) projectedY[x1], (int) projectedY[x2],
							(int) projectedY[x3], (int) x1x, (int) x2x, (int) x3x, threshold)) {
						RenderHelper.pushEntry(key,
								(int) (vertexDepths[x1] + vertexDepths[x2] + vertexDepths[x3]) / 3);
					}
				}
			}
		}

		short savedFlags = model.animationFlags;
		boolean flag = false;

		// A ready global override routes every face to the alternative calls. Otherwise the
		// model's override is pushed when its W value is positive, and it is popped in finally.
		if (RenderContext.state.override.isReady()) {
			model.animationFlags = (short) model.faceCount;
		} else if (model.animation != null && model.animation.hasPositiveW()) {
			RenderContext.state.override.push(model.animation);
			flag = true;
		}

		try {
			if (!RenderContext.isEnabled()) {
				sortAndDrawFaces(model, true);
			} else {
				LightingMode mode = model.renderType;

				if (mode == LightingMode.DEFAULT) {
					if (RenderContext.state.pass != 0 && model.faceTransparencies != null) {
						mode = LightingMode.SHADED;
					} else {
						mode = LightingMode.UNLIT;
					}
				}

				switch (mode.mode) {
					case 1:
						RenderContext.state.frontFaceMode = -1;
						RenderContext.state.backFaceMode = -1;
						sortAndDrawFaces(model, false);
						break;

					case 2:
						RenderContext.state.frontFaceMode = -1;
						RenderContext.state.backFaceMode = 0;
						sortAndDrawFaces(model, true);
						RenderContext.state.frontFaceMode = 0;
						RenderContext.state.backFaceMode = -1;
						sortAndDrawFaces(model, true);
						RenderContext.state.frontFaceMode = -1;
						RenderContext.state.backFaceMode = -1;
						break;

					case 3:
						RenderContext.state.frontFaceMode = -1;
						RenderContext.state.backFaceMode = -1;
						model.drawFaces();
						break;

					default:
						break;
				}
			}
		} finally {
			model.animationFlags = savedFlags;

			if (flag) {
				RenderContext.state.override.pop();
			}
		}
	}

	@Override
	public int getSceneId() {
		return sceneId;
	}

	/**
	 * Static Y shift, with truncation.
	 */
	public static void shiftY(Model2 model, int transformY) {
		if (model == null) {
			model.translate(transformY, transformY, transformY);
		}
		for (int vertex = 0; vertex < model.vertexCount; vertex++) {
			model.vertexY[vertex] = (int) model.vertexY[vertex] + transformY;
		}
	}

	/**
	 * Walks the cached boxes from the newest; returns null if none matches.
	 */
	BoundingBox findBoundingBox(int orientation) {
		for (BoundingBox box = this.animationHead; box != null; box = box.next) {
			if (box.orientation * -1319241441 == orientation) {
				return box;
			}
		}
		return null;
	}

	/**
	 * Copies through TreeNode.copyModel into model2, with lowerMasks lent for transparencies.
	 */
	public Model2 applyRecolor(boolean shareVertexState, Model2 model2, byte[] lowerMasks) {
		return TreeNode.copyModel(this, shareVertexState, model2, lowerMasks);
	}

	@Override
	public Model2 rotateY180Ccw() {
		this.rotateY180();
		return this;
	}

	/**
	 * Same integer scale as scale2.
	 */
	public void scale5(int x, int y, int z) {
		for (int i = 0; i < vertexCount; i++) {
			vertexX[i] = (int) vertexX[i] * x / 128;
			vertexY[i] = (int) vertexY[i] * y / 128;
			vertexZ[i] = (int) vertexZ[i] * z / 128;
		}
		ObjectUtil.resetState(this);
	}

	/**
	 * Quarter turn that keeps floats: (x, z) becomes (-z, x).
	 */
	public void rotate90() {
		for (int v = 0; v < this.vertexCount; v++) {
			float i = this.vertexZ[v];
			this.vertexZ[v] = this.vertexX[v];
			this.vertexX[v] = -i;
		}
		this.refreshModel();
	}

	/**
	 * Bucketing and far-to-near drawing like sortAndDrawFaces, except that the priority case calls
	 * drawFaces and the bucket loop draws through renderFace.
	 */
	public static void faceDepths(Model2 model, boolean flag) {
		if (model == null) {
			model.drawFaces();
			return;
		}

		for (char f = '\0'; f < model.faceCount; f++) {
			if (!faceVisible[f]) {
				int dep = (depthBias[model.faceVertexA[f]] + depthBias[model.faceVertexB[f]]
						+ depthBias[model.faceVertexC[f]]) / 3 + model.maxRadius;
				charGrid[dep][charBuffer[dep]++] = f;
			}
		}

		if (model.charClass != null && flag) {
			model.drawFaces();
		} else {
			for (int bucket = model.boundDiameter - 1; bucket >= 0; bucket--) {
				char count = charBuffer[bucket];

				if (count > '\0') {
					char[] buf = charGrid[bucket];

					for (int i = 0; i < count; i++) {
						renderFace(model, buf[i]);
					}
				}
			}
		}
	}

	/**
	 * Standalone projection like projectVertices2, with the screen origin from
	 * RenderContext.originX and originY: roll about Z, pitch about X, yaw about Y, the offset,
	 * then the camera pitch. Each vertex is divided by its own depth, then projectTri runs without
	 * clipping.
	 */
	public final void drawPerspective(int pitch, int yaw, int roll, int cameraPitch, int offsetX, int offsetY, int offsetZ) {
		if (boundsState != 2) {
			computeBoundingRadius();
		}

		int originX = RenderContext.originX();
		int originY = RenderContext.originY();
		int pitchSin = sinTable[pitch];
		int pitchCos = cosTable[pitch];
		int yawSin = sinTable[yaw];
		int yawCos = cosTable[yaw];
		int rollSin = sinTable[roll];
		int rollCos = cosTable[roll];
		int cameraSin = sinTable[cameraPitch];
		int cameraCos = cosTable[cameraPitch];
		// Camera depth of the offset point; subtracting it keeps depthBias relative to the model
		// origin.
		int depthOffset = offsetY * cameraSin + offsetZ * cameraCos >> 16;

		for (int v = 0; v < vertexCount; v++) {
			int x = (int) vertexX[v];
			int y = (int) vertexY[v];
			int z = (int) vertexZ[v];

			if (roll != 0) {
				int t = y * rollSin + x * rollCos >> 16;
				y = y * rollCos - x * rollSin >> 16;
				x = t;
			}

			if (pitch != 0) {
				int t = y * pitchCos - z * pitchSin >> 16;
				z = y * pitchSin + z * pitchCos >> 16;
				y = t;
			}

			if (yaw != 0) {
				int t = z * yawSin + x * yawCos >> 16;
				z = z * yawCos - x * yawSin >> 16;
				x = t;
			}

			int viewX = x + offsetX;
			int translatedY = y + offsetY;
			int translatedZ = z + offsetZ;
			int viewY = translatedY * cameraCos - translatedZ * cameraSin >> 16;
			int viewZ = translatedY * cameraSin + translatedZ * cameraCos >> 16;
			depthBias[v] = viewZ - depthOffset;
			// There is no near test, so every vertex needs a positive depth here.
			projectedX2[v] = originX + viewX * RenderContext.zoom() / viewZ;
			projectedY[v] = originY + viewY * RenderContext.zoom() / viewZ;
			vertexDepths[v] = viewZ;

			if (faceTextures != null) {
				projectedX[v] = viewX;
				projectedY2[v] = viewY;
				projectedZ[v] = viewZ;
			}
		}

		try {
			projectTri(this, false, false, false, 0L);
		} catch (Exception e) {}
	}

	/**
	 * Forwards to transformAndProject, with fov as the fixed depth.
	 */
	@Override
	public void drawOrtho(int rotationA, int rotationB, int rotationC, int rotationD, int offsetX, int offsetY, int offsetZ, int fov) {
		transformAndProject(rotationA, rotationB, rotationC, rotationD, offsetX, offsetY, offsetZ, fov);
	}

	public void applyBytesToWidget(Widget silhouetteMode, int members) {
		applyBytes(silhouetteMode, members);
	}

	/**
	 * Same as projectTri, without the null check.
	 */
	public static void projectTriangles(Model2 model, boolean clipNear, boolean enqueue, boolean largeThreshold, long key) {
		if (model.boundDiameter >= MAX_VERTICES) {
			return;
		}

		for (int bucket = 0; bucket < model.boundDiameter; bucket++) {
			charBuffer[bucket] = '\0';
		}

		int threshold = largeThreshold ? 20 : 5;
		int bounds = RenderContext.viewWidth();

		for (int face = 0; face < model.faceCount; face++) {
			if (model.faceColorC[face] == -2) {
				faceVisible[face] = true;
			} else {
				if (model.renderType != LightingMode.FLAT) {
					if (RenderContext.state.pass == 1 && (model.faceTransparencies == null || model.faceTransparencies[face] == 0)) {
						faceVisible[face] = true;
						continue;
					}
					if (RenderContext.state.pass == 0 && model.faceTransparencies != null && model.faceTransparencies[face] != 0) {
						faceVisible[face] = true;
						continue;
					}
				}

				int x1 = model.faceVertexA[face];
				int x2 = model.faceVertexB[face];
				int x3 = model.faceVertexC[face];
				float x1x = projectedX2[x1];
				float x2x = projectedX2[x2];
				float x3x = projectedX2[x3];
				clipFaceFlags[face] = clipNear && (x1x == -5000.0F || x2x == -5000.0F || x3x == -5000.0F);

				if (clipFaceFlags[face]) {
					int cx1 = projectedX[x1];
					int cx2 = projectedX[x2];
					int cx3 = projectedX[x3];
					int cy1 = projectedY2[x1];
					int cy2 = projectedY2[x2];
					int cy3 = projectedY2[x3];
					int cz1 = projectedZ[x1];
					int cz2 = projectedZ[x2];
					int cz3 = projectedZ[x3];
					int dx1 = cx1 - cx2;
					int dx3 = cx3 - cx2;
					int dy1 = cy1 - cy2;
					int dy3 = cy3 - cy2;
					int dz1 = cz1 - cz2;
					int dz3 = cz3 - cz2;
					faceVisible[face] = cx2 * (dy1 * dz3 - dz1 * dy3) + cy2 * (dz1 * dx3 - dx1 * dz3) + cz2 * (dx1 * dy3 - dy1 * dx3)
							<= 0.0F;
				} else {
					faceVisible[face] = (x1x - x2x) * (projectedY[x3] - projectedY[x2]) - (projectedY[x1] - projectedY[x2]) * (x3x - x2x) <= 0.0F;

					clipVertexFlags[face] = x1x < 0.0F || x2x < 0.0F || x3x < 0.0F || x1x > bounds || x2x > bounds
							|| x3x > bounds;

					if (enqueue && RenderHelper.overlapsRegion((int) projectedY[x1], (int) projectedY[x2],
							(int) projectedY[x3], (int) x1x, (int) x2x, (int) x3x, threshold)) {
						RenderHelper.pushEntry(key,
								(int) (vertexDepths[x1] + vertexDepths[x2] + vertexDepths[x3]) / 3);
					}
				}
			}
		}

		short savedFlags = model.animationFlags;
		boolean flag = false;

		if (RenderContext.state.override.isReady()) {
			model.animationFlags = (short) model.faceCount;
		} else if (model.animation != null && model.animation.hasPositiveW()) {
			RenderContext.state.override.push(model.animation);
			flag = true;
		}

		try {
			if (!RenderContext.isEnabled()) {
				sortAndDrawFaces(model, true);
			} else {
				LightingMode mode = model.renderType;

				if (mode == LightingMode.DEFAULT) {
					if (RenderContext.state.pass != 0 && model.faceTransparencies != null) {
						mode = LightingMode.SHADED;
					} else {
						mode = LightingMode.UNLIT;
					}
				}

				switch (mode.mode) {
					case 1:
						RenderContext.state.frontFaceMode = -1;
						RenderContext.state.backFaceMode = -1;
						sortAndDrawFaces(model, false);
						break;

					case 2:
						RenderContext.state.frontFaceMode = -1;
						RenderContext.state.backFaceMode = 0;
						sortAndDrawFaces(model, true);
						RenderContext.state.frontFaceMode = 0;
						RenderContext.state.backFaceMode = -1;
						sortAndDrawFaces(model, true);
						RenderContext.state.frontFaceMode = -1;
						RenderContext.state.backFaceMode = -1;
						break;

					case 3:
						RenderContext.state.frontFaceMode = -1;
						RenderContext.state.backFaceMode = -1;
						model.drawFaces();
						break;

					default:
						break;
				}
			}
		} finally {
			model.animationFlags = savedFlags;

			if (flag) {
				RenderContext.state.override.pop();
			}
		}
	}

	@Override
	public byte getOverrideLuminance() {
		return this.animation != null ? this.animation.valueZ : (byte) 0;
	}

	/**
	 * Model with no arrays. sharedModel and cachedModel start this way and get their arrays from
	 * their first copy.
	 */
	Model2() {
		priority = 0;
		hashValue = 0;
		hasAlpha = false;
		animation = null;
		renderType = LightingMode.DEFAULT;
	}

	/**
	 * Fixed-depth projection like transformAndProject, with the screen origin from originX and
	 * originY and projectTri as the face pass.
	 */
	public final void drawAtFixedDepth(int pitch, int yaw, int roll, int cameraPitch, int offsetX, int offsetY, int offsetZ, int depth) {
		if (boundsState != 2) {
			computeBoundingRadius();
		}

		int originX = RenderContext.originX();
		int originY = RenderContext.originY();
		int pitchSin = sinTable[pitch];
		int pitchCos = cosTable[pitch];
		int yawSin = sinTable[yaw];
		int yawCos = cosTable[yaw];
		int rollSin = sinTable[roll];
		int rollCos = cosTable[roll];
		int cameraSin = sinTable[cameraPitch];
		int cameraCos = cosTable[cameraPitch];
		// Depth of the offset point; depthBias stays relative to it even though the divide uses
		// the fixed depth.
		int depthOffset = offsetY * cameraSin + offsetZ * cameraCos >> 16;

		for (int v = 0; v < vertexCount; v++) {
			int x = (int) vertexX[v];
			int y = (int) vertexY[v];
			int z = (int) vertexZ[v];

			if (roll != 0) {
				int t = y * rollSin + x * rollCos >> 16;
				y = y * rollCos - x * rollSin >> 16;
				x = t;
			}

			if (pitch != 0) {
				int t = y * pitchCos - z * pitchSin >> 16;
				z = y * pitchSin + z * pitchCos >> 16;
				y = t;
			}

			if (yaw != 0) {
				int t = z * yawSin + x * yawCos >> 16;
				z = z * yawCos - x * yawSin >> 16;
				x = t;
			}

			int viewX = x + offsetX;
			int translatedY = y + offsetY;
			int translatedZ = z + offsetZ;
			int viewY = translatedY * cameraCos - translatedZ * cameraSin >> 16;
			int viewZ = translatedY * cameraSin + translatedZ * cameraCos >> 16;
			depthBias[v] = viewZ - depthOffset;
			// every vertex is projected with the same given depth
			projectedX2[v] = originX + viewX * RenderContext.zoom() / depth;
			projectedY[v] = originY + viewY * RenderContext.zoom() / depth;
			vertexDepths[v] = depth;

			if (faceTextures != null) {
				projectedX[v] = viewX;
				projectedY2[v] = viewY;
				projectedZ[v] = viewZ;
			}
		}

		try {
			projectTri(this, false, false, false, 0L);
		} catch (Exception e) {}
	}

	/**
	 * Skins the model for a frame. For each vertex with labels, the matrices of its groups at
	 * frame id are each scaled by weight/255 and summed, and the vertex is moved by the sum;
	 * weights 128 and 127 mix two group matrices about half and half. The static scratch matrices
	 * mean only one model can be skinned at a time.
	 */
	public static void applyFaceTextures(Model2 model2, FrameSet frameSet, int id) {
		if (model2 == null) {
			model2.renderWithClient(frameSet, id);
			return;
		}

		if (model2.faceLabelGroups == null) {
			return;
		}

		for (int i = 0; i < model2.vertexCount; i++) {
			int[] labels = model2.faceLabelGroups[i];

			if (labels != null && labels.length != 0) {
				int[] intensities = model2.charIndexes[i];
				// Cleared for each vertex so sums do not carry over from the previous one.
				tempCacheA.zeroAll(-831132652);

				for (int label = 0; label < labels.length; label++) {
					ModelGroup group = frameSet.itemAt(labels[label], 401150534);

					if (group != null) {
						modelBuffer.setScale(intensities[label] / 255.0F, -662709894);
						renderer.copyFrom(group.getPrimaryModel(id, (byte) 54), 1615986543);
						renderer.multiply(modelBuffer, (byte) 85);
						tempCacheA.add(renderer, (byte) 0);
					}
				}

				model2.transformVertex(i, tempCacheA);
			}
		}
	}

	/**
	 * Forwards to transformFaces.
	 */
	public void transformGroups(ClientState state, int frameId, int[] frameGroups, int ctrX, int ctrY, int ctrZ) {
		if ((client.optionFlags & 8) != 0) {
			transformFaces(state, frameId, frameGroups, ctrX, ctrY, ctrZ);
		} else {
			transformFaces(state, frameId, frameGroups, ctrX, ctrY, ctrZ);
		}
	}

	public BoundingBox getBoundingBox(int id) {
		return findBoundingBox(id);
	}

	/**
	 * Rotates Y and Z about X in fixed point, truncating.
	 */
	public void pitch(int angle) {
		int sin = sinTable[angle];
		int cos = cosTable[angle];

		for (int v = 0; v < vertexCount; v++) {
			int y = (int) vertexY[v] * cos - (int) vertexZ[v] * sin >> 16;
			vertexZ[v] = (int) vertexY[v] * sin + (int) vertexZ[v] * cos >> 16;
			vertexY[v] = y;
		}

		ObjectUtil.resetState(this);
	}

	/**
	 * Draws the faces not marked skipped, by index, ignoring priority.
	 */
	void drawFacesInOrder() {
		for (int face = 0; face < faceCount; face++) {
			if (!faceVisible[face]) {
				renderFace(this, face);
			}
		}
	}

	/**
	 * Same as drawFacesInOrder.
	 */
	void drawFacesUnsorted() {
		for (int face = 0; face < faceCount; face++) {
			if (!faceVisible[face]) {
				renderFace(this, face);
			}
		}
	}

	@Override
	public int getBottomY() {
		return maxY;
	}

	/**
	 * Per-face draw like renderFace, but the first colour comes from faceColorA and the drawing
	 * goes through drawFaceTriangle.
	 */
	final void drawFace(int face) {
		if (faceTransparencies == null) {
			RenderContext.state.alpha = 0;
		} else {
			RenderContext.state.alpha = (faceTransparencies[face] == -1 ? 253 : (int) faceTransparencies[face]) & 255;
		}

		if (RenderContext.state.pass == 1 && RenderContext.state.alpha == 0) {
			return;
		}

		if (RenderContext.state.pass == 0 && RenderContext.state.alpha != 0) {
			return;
		}

		if (clipFaceFlags[face]) {
			drawFaceFlagged(face);
			return;
		}

		int a = faceVertexA[face];
		int b = faceVertexB[face];
		int c = faceVertexC[face];
		RenderContext.state.clipped = clipVertexFlags[face];
		int bias = faceBias == null ? 0 : faceBias[face] * 2;
		float depthA = Calc.computeRatio(vertexDepths[a] - bias, (short) 24148);
		float depthB = Calc.computeRatio(vertexDepths[b] - bias, (short) 17860);
		float depthC = Calc.computeRatio(vertexDepths[c] - bias, (short) 13385);
		drawFaceTriangle(face, projectedY[a], projectedY[b], projectedY[c], projectedX2[a], projectedX2[b], projectedX2[c],
				depthA, depthB, depthC, faceColorA[face], faceBaseA[face], faceColorC[face]);
	}

	// Rotates and translates every vertex, then projects it onto the screen before rasterizing.
	public final void drawTransformed(int pitch, int yaw, int roll, int cameraPitch, int x, int y, int z) {
		// Exceptions from bounds or projection are logged at debug level; those from face drawing
		// are dropped by the inner catch.
		try {
			if (boundsState != 2) {
				computeBounds();
			}
			int centerX = RenderContext.getCenterX();
			int centerY = RenderContext.getCenterY();
			int pitchSin = sinTable[pitch];
			int pitchCos = cosTable[pitch];
			int yawSin = sinTable[yaw];
			int yawCos = cosTable[yaw];
			int rollSin = sinTable[roll];
			int rollCos = cosTable[roll];
			int cameraSin = sinTable[cameraPitch];
			int cameraCos = cosTable[cameraPitch];
			// Camera depth of the origin point, which makes depthBias relative to it.
			int depthOffset = y * cameraSin + z * cameraCos >> 16;
			for (int v = 0; v < vertexCount; v++) {
				int vx = (int) vertexX[v];
				int vy = (int) vertexY[v];
				int vz = (int) vertexZ[v];
				if (roll != 0) {
					int t = vy * rollSin + vx * rollCos >> 16;
					vy = vy * rollCos - vx * rollSin >> 16;
					vx = t;
				}
				if (pitch != 0) {
					int t = vy * pitchCos - vz * pitchSin >> 16;
					vz = vy * pitchSin + vz * pitchCos >> 16;
					vy = t;
				}
				if (yaw != 0) {
					int t = vz * yawSin + vx * yawCos >> 16;
					vz = vz * yawCos - vx * yawSin >> 16;
					vx = t;
				}
				int px = vx + x;
				int py = vy + y;
				int pz = vz + z;
				int ry = py * cameraCos - pz * cameraSin >> 16;
				int rz = py * cameraSin + pz * cameraCos >> 16;
				depthBias[v] = rz - depthOffset;
				projectedX2[v] = centerX + px * RenderContext.getZoom() / rz;
				projectedY[v] = centerY + ry * RenderContext.getZoom() / rz;
				vertexDepths[v] = rz;
				if (faceTextures != null) {
					projectedX[v] = px;
					projectedY2[v] = ry;
					projectedZ[v] = rz;
				}
			}
			try {
				projectFaces(this, false, false, false, 0L);
			} catch (Exception e) {}
		} catch (Exception e) {
			client.logger.debug("failed drawing model", e);
		}
	}

	/**
	 * Same test as isFaceDrawn.
	 */
	boolean isWithinOverrideLimit(int i) {
		return i < animationFlags;
	}

	/**
	 * Applies skeletal data and transparency bytes for the widget's frame, then resets the model's
	 * state.
	 */
	public void loadFromBuffer(Widget widget, int passIndex) {
		FrameSet buffer = ItemNode.groupOf(widget.base, -798865079);
		if (buffer != null) {
			buffer.drawAt(widget, passIndex, 1753289884);
			applyRenderData(buffer, Widget.getFrameIndex(widget, (short) -16485));
		}
		if (widget.hasAlphaFrames((byte) 8)) {
			applyBytes(widget, passIndex);
		}

		ObjectUtil.resetState(this);
	}

	/**
	 * Moves one vertex by matrix, negating Y and Z into the matrix's convention and back. The
	 * inputs and the Y and Z results are truncated.
	 */
	void applyTransform(int vertex, Matrix42 matrix) {
		float x = (int) vertexX[vertex];
		float y = -(int) vertexY[vertex];
		float z = -(int) vertexZ[vertex];
		float w = 1.0F;
		vertexX[vertex] = matrix.m0 * x + matrix.m4 * y + matrix.m8 * z + matrix.m12 * w;
		vertexY[vertex] = -((int) (matrix.m1 * x + matrix.m5 * y + matrix.m9 * z + matrix.m13 * w));
		vertexZ[vertex] = -((int) (matrix.m2 * x + matrix.m6 * y + matrix.m10 * z + matrix.m14 * w));
	}

	Model2 copyExtra(boolean dustParticle, Model2 sharedData, byte[] sharedTransparency) {
		copyInto(dustParticle, sharedData, sharedTransparency);

		sharedData.hashValue = faceCount;
		sharedData.hashValue = textureId;
		sharedData.textureId = faceCount2;

		if (sharedData.vertexY == null || sharedData.vertexX.length < vertexCount) {
			sharedData.vertexX = new float[vertexCount + 100];
			sharedData.vertexX = new float[textureId + 100];
			sharedData.vertexY = new float[textureId + 100];
		}

		for (int vertex = 0; vertex < vertexCount; ++vertex) {
			sharedData.vertexY[vertex] = vertexZ[vertex];
			sharedData.vertexX[vertex] = vertexX[vertex];
			sharedData.vertexX[vertex] = vertexZ[vertex];
		}

		if (dustParticle) {
			sharedData.faceTransparencies = faceTransparencies;
		} else {
			sharedData.faceTransparencies = sharedTransparency;
			if (faceTransparencies == null) {
				for (int face = 0; face < bufferOffset; face++) {
					sharedData.faceTransparencies[face] = 0;
				}
			} else {
				for (int face = 0; face < faceCount; ++face) {
					sharedData.faceTransparencies[face] = faceTransparencies[face];
				}
			}
		}
		sharedData.faceColorC = faceGroupIds;
		sharedData.faceVertexC = faceGroupIds;
		sharedData.faceVertexC = faceVertexB;
		sharedData.faceBaseA = faceGroupIds;
		sharedData.faceVertexC = faceGroupIds;
		sharedData.faceVertexA = faceVertexA;
		sharedData.faceBias = charClass;
		sharedData.faceTexture = faceBias;
		sharedData.faceTextures = faceTextures;
		sharedData.faceTexture = charClass;
		sharedData.priority = priority;
		sharedData.faceGroupIds = textureVertexB;
		sharedData.textureVertexA = textureVertexB;
		sharedData.textureVertexB = faceColors;
		sharedData.vertexGroups = alphaFaceGroups;
		sharedData.faceLabelGroups = charIndexes;
		sharedData.charIndexes = charIndexes;
		sharedData.alphaFaceGroups = alphaFaceGroups;
		sharedData.hasAlpha = hasAlpha;
		sharedData.animation = animation;
		sharedData.animationFlags = animationFlags;

		ObjectUtil.resetState(sharedData);

		return sharedData;
	}

	@Override
	public int getBufferOffset() {
		return bufferOffset;
	}

	/**
	 * Static per-face draw used by sortAndDrawFaces: the alpha pass filter, near-clipped faces to
	 * drawFaceFlagged, and the others drawn from their projected corners with the clip flag from
	 * clipVertexFlags.
	 */
	public static void drawFace(Model2 model, int faceIdx) {
		if (model.faceTransparencies == null) {
			RenderContext.state.alpha = 0;
		} else {
			RenderContext.state.alpha = (model.faceTransparencies[faceIdx] == -1 ? 253 : (int) model.faceTransparencies[faceIdx]) & 255;
		}
		if (RenderContext.state.pass == 1 && RenderContext.state.alpha == 0) {
			return;
		} else
			if (RenderContext.state.pass == 0 && RenderContext.state.alpha != 0) {
				return;
			}
		if (clipFaceFlags[faceIdx]) {
			model.drawFaceFlagged(faceIdx);
		} else {
			int vertexA = model.faceVertexA[faceIdx];
			int vertexB = model.faceVertexB[faceIdx];
			int vertexC = model.faceVertexC[faceIdx];
			RenderContext.state.clipped = clipVertexFlags[faceIdx];
			int bias;
			if (model.faceBias == null) {
				bias = 0;
			} else {
				bias = model.faceBias[faceIdx];
				bias *= 2;
			}

			float ratioA = Calc.computeRatio(vertexDepths[vertexA] - bias, (short) 13416);
			float ratioB = Calc.computeRatio(vertexDepths[vertexB] - bias, (short) 26505);
			float ratioC = Calc.computeRatio(vertexDepths[vertexC] - bias, (short) 15002);
			model.drawFace(faceIdx, projectedY[vertexA], projectedY[vertexB], projectedY[vertexC], projectedX2[vertexA], projectedX2[vertexB], projectedX2[vertexC], ratioA, ratioB, ratioC, model.faceColors[faceIdx], model.faceBaseA[faceIdx], model.faceColorC[faceIdx]);
		}
	}

	public void setOverride2(ByteQuad source, short flags) {
		if (animation == null) {
			animation = new ByteQuad();
		}
		animation.copyFrom(source);
		this.animationFlags = flags;
	}

	public void clearOverrideState() {
		animation = null;
	}

	/**
	 * Walks the box list from the newest and returns the first box whose scaled orientation equals
	 * the argument, or null.
	 */
	BoundingBox findAnimation(int orientation) {
		BoundingBox override1 = animationHead;
		BoundingBox override;
		override = override1;
		while (true) {
			if (override == null) {
				override = null;
				break;
			}
			if (override.orientation * 692072880 == orientation) {
				break;
			}
			override = override.next;
		}
		return override;
	}

	public Model2 copyForRender(boolean dustParticle) {
		return copyModel2(dustParticle);
	}

	@Override
	public float[] getVerticesX() {
		return vertexX;
	}

	@Override
	public int[] getFaceIndices1() {
		return this.faceVertexA;
	}

	boolean isBelowOverrideLimit(int i) {
		return i < animationFlags;
	}

	@Override
	public byte getOverrideHue() {
		return animation != null ? animation.valueX : (byte) 0;
	}

	@Override
	public byte getOverrideAmount() {
		return animation != null ? animation.valueW : (byte) 0;
	}

	/**
	 * Same as applyTransform.
	 */
	void applyTransformAlt(int vertex, Matrix42 matrix) {
		float x = (int) vertexX[vertex];
		float y = -(int) vertexY[vertex];
		float z = -(int) vertexZ[vertex];
		float w = 1.0F;
		vertexX[vertex] = matrix.m0 * x + matrix.m4 * y + matrix.m8 * z + matrix.m12 * w;
		vertexY[vertex] = -((int) (matrix.m1 * x + matrix.m5 * y + matrix.m9 * z + matrix.m13 * w));
		vertexZ[vertex] = -((int) (matrix.m2 * x + matrix.m6 * y + matrix.m10 * z + matrix.m14 * w));
	}

	/**
	 * Same result as applyTransform, with all three products computed before any write.
	 */
	void applyTransformCopy(int vertex, Matrix42 matrix42Arg) {
		float x = (int) vertexX[vertex];
		float y = -(int) vertexY[vertex];
		float z = -(int) vertexZ[vertex];
		float w = 1.0F;

		float res_1 = matrix42Arg.m0 * x + matrix42Arg.m4 * y + matrix42Arg.m8 * z + matrix42Arg.m12 * w;
		float res_2 = matrix42Arg.m1 * x + matrix42Arg.m5 * y + matrix42Arg.m9 * z + matrix42Arg.m13 * w;
		float res_3 = matrix42Arg.m2 * x + matrix42Arg.m6 * y + matrix42Arg.m10 * z + matrix42Arg.m14 * w;

		vertexX[vertex] = res_1;
		vertexY[vertex] = -((int) res_2);
		vertexZ[vertex] = -((int) res_3);
	}

	// Applies one animation transform (0 origin, 1 translate, 2 rotate, 3 scale, 5 alpha) to the labelled groups.
	void transformLabels(int type, int[] labels, int dx, int dy, int dz) {
		// Type 0 stores the centroid plus offset in originX, originY and originZ and returns;
		// types 2 and 3 then work relative to that pivot.
		int length = labels.length;
		if (type == 0) {
			int count = 0;
			originX = 0;
			originY = 0;
			originZ = 0;
			for (int i = 0; i < length; i++) {
				int label = labels[i];
				if (label < vertexGroups.length) {
					int[] vertices = vertexGroups[label];
					for (int j = 0; j < vertices.length; j++) {
						int v = vertices[j];
						originX += (int) this.vertexX[v];
						originY += (int) this.vertexY[v];
						originZ += (int) this.vertexZ[v];
						count++;
					}
				}
			}
			if (count > 0) {
				originX = originX / count + dx;
				originY = originY / count + dy;
				originZ = originZ / count + dz;
			} else {
				originX = dx;
				originY = dy;
				originZ = dz;
			}
			return;
		}
		if (type == 1) {
			for (int i = 0; i < length; i++) {
				int label = labels[i];
				if (label < vertexGroups.length) {
					int[] vertices = vertexGroups[label];
					for (int j = 0; j < vertices.length; j++) {
						int v = vertices[j];
						float[] vertexX = this.vertexX;
						vertexX[v] = (int) vertexX[v] + dx;
						float[] vertexY = this.vertexY;
						vertexY[v] = (int) vertexY[v] + dy;
						float[] vertexZ = this.vertexZ;
						vertexZ[v] = (int) vertexZ[v] + dz;
					}
				}
			}
			return;
		}
		if (type == 2) {
			for (int i = 0; i < length; i++) {
				int label = labels[i];
				if (label < vertexGroups.length) {
					int[] vertices = vertexGroups[label];
					for (int j = 0; j < vertices.length; j++) {
						int v = vertices[j];
						float[] vertexX = this.vertexX;
						vertexX[v] = (int) vertexX[v] - originX;
						float[] vertexY = this.vertexY;
						vertexY[v] = (int) vertexY[v] - originY;
						float[] vertexZ = this.vertexZ;
						vertexZ[v] = (int) vertexZ[v] - originZ;
						// dx, dy and dz keep their low 8 bits and are scaled by 8 into table
						// indices.
						int angleX = (dx & 0xff) * 8;
						int angleY = (dy & 0xff) * 8;
						int angleZ = (dz & 0xff) * 8;
						if (angleZ != 0) {
							int sin = sinTable[angleZ];
							int cos = cosTable[angleZ];
							int t = (int) this.vertexY[v] * sin + (int) this.vertexX[v] * cos >> 16;
							this.vertexY[v] = (int) this.vertexY[v] * cos - (int) this.vertexX[v] * sin >> 16;
							this.vertexX[v] = t;
						}
						if (angleX != 0) {
							int sin = sinTable[angleX];
							int cos = cosTable[angleX];
							int t = (int) this.vertexY[v] * cos - (int) this.vertexZ[v] * sin >> 16;
							this.vertexZ[v] = (int) this.vertexY[v] * sin + (int) this.vertexZ[v] * cos >> 16;
							this.vertexY[v] = t;
						}
						if (angleY != 0) {
							int sin = sinTable[angleY];
							int cos = cosTable[angleY];
							int t = (int) this.vertexZ[v] * sin + (int) this.vertexX[v] * cos >> 16;
							this.vertexZ[v] = (int) this.vertexZ[v] * cos - (int) this.vertexX[v] * sin >> 16;
							this.vertexX[v] = t;
						}
						float[] vertexX1 = this.vertexX;
						vertexX1[v] = (int) vertexX1[v] + originX;
						float[] vertexY1 = this.vertexY;
						vertexY1[v] = (int) vertexY1[v] + originY;
						float[] vertexZ1 = this.vertexZ;
						vertexZ1[v] = (int) vertexZ1[v] + originZ;
					}
				}
			}
			return;
		}
		if (type == 3) {
			for (int i = 0; i < length; i++) {
				int label = labels[i];
				if (label < vertexGroups.length) {
					int[] vertices = vertexGroups[label];
					for (int j = 0; j < vertices.length; j++) {
						int v = vertices[j];
						float[] vertexX = this.vertexX;
						vertexX[v] = (int) vertexX[v] - originX;
						float[] vertexY = this.vertexY;
						vertexY[v] = (int) vertexY[v] - originY;
						float[] vertexZ = this.vertexZ;
						vertexZ[v] = (int) vertexZ[v] - originZ;
						this.vertexX[v] = (int) this.vertexX[v] * dx / 128;
						this.vertexY[v] = (int) this.vertexY[v] * dy / 128;
						this.vertexZ[v] = (int) this.vertexZ[v] * dz / 128;
						float[] vertexX1 = this.vertexX;
						vertexX1[v] = (int) vertexX1[v] + originX;
						float[] vertexY1 = this.vertexY;
						vertexY1[v] = (int) vertexY1[v] + originY;
						float[] vertexZ1 = this.vertexZ;
						vertexZ1[v] = (int) vertexZ1[v] + originZ;
					}
				}
			}
			return;
		}
		if (type == ALPHA_FACE_TYPE) {
			if (alphaFaceGroups != null && faceTransparencies != null) {
				for (int i = 0; i < length; i++) {
					int label = labels[i];
					if (label < alphaFaceGroups.length) {
						int[] faces = alphaFaceGroups[label];
						for (int j = 0; j < faces.length; j++) {
							int face = faces[j];
							// Alpha moves 8 per unit and is clamped to 0..255.
							int alpha = (faceTransparencies[face] & 0xff) + dx * 8;
							if (alpha < 0) {
								alpha = 0;
							} else if (alpha > 255) {
								alpha = 255;
							}
							faceTransparencies[face] = (byte) alpha;
						}
					}
				}
			}
			return;
		}
	}

	/**
	 * For each type-5 entry with a nonzero channel, adds the widget's sample for that channel at
	 * frame, scaled by 255, to the listed faces' transparency, clamped to 0..255.
	 */
	void applyBytes(Widget widget, int frame) {
		ItemNode node = widget.base;
		byte[] faceTransparencies = getFaceTransparencies();
		for (int index = 0; index < node.entryCount * -547253971; index++) {
			if (node.offsets[index] == ALPHA_FACE_TYPE && widget.channelIds != null && widget.channelIds[index] != 0 && alphaFaceGroups != null
					&& faceTransparencies != null) {
				int channel = widget.channelIds[index];
				for (int label : node.groupTable[index]) {
					if (label < alphaFaceGroups.length) {
						int[] faces = alphaFaceGroups[label];
						for (int j = 0; j < faces.length; j++) {
							int face = faces[j];
							int alpha = (int) ((faceTransparencies[face] & 0xff) + widget.sample(channel, frame) * 255.0F);
							if (alpha < 0) {
								alpha = 0;
							} else if (alpha > 255) {
								alpha = 255;
							}
							faceTransparencies[face] = (byte) alpha;
						}
					}
				}
			}
		}
	}

	/**
	 * Float scale in 1/128 steps through scale4; returns this.
	 */
	@Override
	public Model2 scale(int x, int y, int z) {
		scale4(this, x, y, z);
		return this;
	}

	/**
	 * Translation through translate2; returns this.
	 */
	@Override
	public Model2 translate(int x, int y, int z) {
		translate2(x, y, z);
		return this;
	}

	/**
	 * Draws an unclipped face with the same argument order as drawFace. Flat faces use the palette
	 * colour of faceColors; textured faces map through their texture triangle or their own
	 * corners.
	 */
	final void drawFaceTriangle(int face, float xa, float xb, float xc, float ya, float yb, float yc, float za, float zb, float zc, int u1, int u2, int u3) {
		int v1;
		int v2;
		int v3;

		if (faceTextures == null || faceTextures[face] == -1) {
			boolean flat = isFaceDrawn(face);
			if (faceColorC[face] == -1 && flat) {
				RenderContext.drawFlatTriangle(xa, xb, xc, ya, yb, yc, za, zb, zc, RenderContext.colorPalette[faceColors[face]]);
			} else if (faceColorC[face] == -1) {
				RenderContext.drawFlatTriangle(xa, xb, xc, ya, yb, yc, za, zb, zc, RenderContext.colorPalette[faceColors[face]]);
			} else if (flat) {
				RenderContext.drawShadedTriangle(xa, xb, xc, ya, yb, yc, za, zb, zc, u1, u2, u3);
			} else {
				RenderContext.drawShadedTriangle(xa, xb, xc, ya, yb, yc, za, zb, zc, u1, u2, u3);
			}
		} else {
			int t0;
			// set vertices
			if (faceTexture == null || faceTexture[face] == -1) {
				v1 = faceVertexA[face];
				v2 = faceVertexB[face];
				v3 = faceVertexC[face];
			} else {
				t0 = faceTexture[face] & 0xff;
				v1 = textureVertexA[t0];
				v2 = textureVertexB[t0];
				v3 = texIndices3[t0];
			}

			if (faceColorC[face] == -1) {
				// A flat textured face uses the first colour at every corner.
				u2 = u3 = u1;
				RenderContext.drawTexturedTriangle(xa, xb, xc, ya, yb, yc, za, zb, zc, u1, u2, u3, projectedX[v1], projectedX[v2], projectedX[v3],
					projectedY2[v1], projectedY2[v2], projectedY2[v3], projectedZ[v1], projectedZ[v2], projectedZ[v3],
					faceTextures[face]);
			} else {
				RenderContext.drawTexturedTriangle(xa, xb, xc, ya, yb, yc, za, zb, zc, u1, u2, u3, projectedX[v1], projectedX[v2], projectedX[v3], projectedY2[v1], projectedY2[v2], projectedY2[v3],
					projectedZ[v1], projectedZ[v2], projectedZ[v3], faceTextures[face]);
			}
		}
	}

	@Override
	public Model2 getUnskewedModel() {
		return sourceModel;
	}

	/**
	 * Copies model's animLabels into the slots after this model's faces. It must run before those
	 * faces are appended, while faceCount is still the old total, and animLabels must hold
	 * faceCount plus model's face count.
	 */
	public void copyLabels(Model2 model) {
		if (model != null && animLabels != null && model.animLabels != null) {
			for (int label = 0; label < model.faceCount; label++) {
				animLabels[faceCount + label] = model.animLabels[label];
			}
		}
	}

	/**
	 * Same append as appendModel2, with animLabels copied first so they line up with the appended
	 * faces.
	 */
	public void mergeModel(Model2 model) {
		copyLabels(model);
		if (model == null) {
			return;
		}
		ensureFaceArrays(model);
		for (int i = 0; i < model.faceCount; i++) {
			faceVertexA[faceCount] = model.faceVertexA[i] + vertexCount;
			faceVertexB[faceCount] = model.faceVertexB[i] + vertexCount;
			faceVertexC[faceCount] = model.faceVertexC[i] + vertexCount;
			faceColors[faceCount] = model.faceColors[i];
			faceBaseA[faceCount] = model.faceBaseA[i];
			faceColorC[faceCount] = model.faceColorC[i];
			if (charClass != null) {
				charClass[faceCount] = model.charClass != null ? model.charClass[i] : model.priority;
			}
			if (faceTransparencies != null && model.faceTransparencies != null) {
				faceTransparencies[faceCount] = model.faceTransparencies[i];
			}
			if (faceTextures != null) {
				faceTextures[faceCount] = model.faceTextures != null ? model.faceTextures[i] : (short) -1;
			}
			if (faceTexture != null) {
				if (model.faceTexture != null && model.faceTexture[i] != -1) {
					faceTexture[faceCount] = (byte) (model.faceTexture[i] + faceCount2);
				} else {
					faceTexture[faceCount] = -1;
				}
			}
			if (faceBias != null && model.faceBias != null) {
				faceBias[faceCount] = model.faceBias[i];
			}
			faceCount++;
		}
		for (int i = 0; i < model.faceCount2; i++) {
			textureVertexA[faceCount2] = model.textureVertexA[i] + vertexCount;
			textureVertexB[faceCount2] = model.textureVertexB[i] + vertexCount;
			texIndices3[faceCount2] = model.texIndices3[i] + vertexCount;
			faceCount2++;
		}
		for (int i = 0; i < model.vertexCount; i++) {
			vertexX[vertexCount] = model.vertexX[i];
			vertexY[vertexCount] = model.vertexY[i];
			vertexZ[vertexCount] = model.vertexZ[i];
			vertexCount++;
		}
	}

	/**
	 * Quarter turn: (x, z) becomes (-z, x).
	 */
	public void rotateYBy90() {
		int ix;
		for (int i = 0; i < vertexCount; ++i) {
			ix = (int) vertexZ[i];
			vertexZ[i] = vertexX[i];
			vertexX[i] = -ix;
		}

		ObjectUtil.resetState(this);
	}

	/**
	 * Same turn as rotateYBy90.
	 */
	public void rotateQuarterY() {
		int ix;
		for (int i = 0; i < vertexCount; ++i) {
			ix = (int) vertexZ[i];
			vertexZ[i] = vertexX[i];
			vertexX[i] = -ix;
		}

		ObjectUtil.resetState(this);
	}

	/**
	 * Y shift with truncation and no reset.
	 */
	public void shiftY(int dy) {
		for (int i = 0; i < vertexCount; ++i) {
			vertexY[i] = ((int) vertexY[i] + dy);
		}
	}

	/**
	 * Static form of transformWith.
	 */
	public static void transformVertices(Model2 model, Matrix4 mat) {
		if (model == null) {
			model.getTexIndices2();
		}
		Vector32 v = PathFinder.acquireNode(-148737213);
		for (int i = 0; i < model.vertexCount; i++) {
			v.set((int) model.vertexX[i], (int) model.vertexY[i], (int) model.vertexZ[i], (byte) 16);
			v.transform(mat, 1936293682);
			model.vertexX[i] = v.x;
			model.vertexY[i] = v.y;
			model.vertexZ[i] = v.z;
		}
		Vector32.release(v, -1396993854);
		ObjectUtil.resetState(model);
	}

	/**
	 * Runs the skeleton frame set with the visibility mask, applies its data when update is set,
	 * and adds transparency bytes unless skipBounds is set.
	 */
	public static void renderModelData(Model2 model, ItemNode node, Widget widget, int i, boolean[] visible, boolean skipBounds, boolean update) {
		if (model == null) {
			model.loadModel(node, widget, i, visible, skipBounds, skipBounds);
			return;
		} else {
			FrameSet buffer = ItemNode.groupOf(node, 948709349);
			if (buffer != null) {
				buffer.drawWithPass(widget, i, visible, skipBounds, -1946526121);
				if (update) {
					model.applyRenderData(buffer, Widget.getFrameIndex(widget, (short) -1900));
				}
			}
		}

		if (!skipBounds && widget.hasAlphaTransforms((byte) 8)) {
			model.applyBytes(widget, i);
		}
	}

	/**
	 * Instance form of renderModelData, applying the skeletal data through renderWithClient.
	 */
	public void loadModel(ItemNode node, Widget widget, int i, boolean[] visible, boolean skipBounds, boolean update) {
		FrameSet buffer = ItemNode.groupOf(node, 948709349);
		if (buffer != null) {
			buffer.drawWithPass(widget, i, visible, skipBounds, -1946526121);
			if (update) {
				renderWithClient(buffer, Widget.getFrameIndex(widget, (short) -1900));
			}
		}
		if (!skipBounds && widget.hasAlphaTransforms((byte) 8)) {
			applyBytes(widget, i);
		}
	}

	@Override
	public Model2 rotateY90Ccw() {
		this.rotateBy90();
		return this;
	}

    @Override
    public int[] getFaceIndices3() {
        return faceVertexC;
    }

    final void render(boolean drawPriority, boolean interact, boolean havePriority, long deviceId) {
        if (boundsState >= 6000)
            return;
        for (int i = 0; i < boundRadius; i++)
            charBuffer[i] = 0;
        int interactPixels = havePriority ? 20 : 5;
        int faceBuffer = RenderContext.screenSize();
        for (int i = 0; i < faceCount2; i++) {
            if (texIndices3[i] == -2)
                faceVisible[i] = true;
            else {
                if (this.renderType != LightingMode.UNLIT) {
                    if (RenderContext.state.pass == 1 && (faceTransparencies == null || faceTransparencies[i] == 0)) {
                        clipFaceFlags[i] = true;
                        continue;
                    }
                    if (RenderContext.state.pass == 0 && faceTransparencies != null && faceTransparencies[i] != 0) {
                        clipVertexFlags[i] = true;
                        continue;
                    }
                }
                int faceVertexAx1 = faceVertexA[i];
                int faceVertexAy1 = textureVertexB[i];
                int faceVertexAz1 = faceGroupIds[i];
                float screenA = depthPlane[faceVertexAx1];
                float screenB = vertexDepths[faceVertexAy1];
                float screenC = projectedY[faceVertexAz1];
                clipFaceFlags[i] = drawPriority && (screenA == -5000.0F || screenB == -5000.0F || screenC == -5000.0F);
                if (faceVisible[i]) {
                    int x0 = projectedX[faceVertexAx1];
                    int x1 = sinTable[faceVertexAy1];
                    int x2 = sinTable[faceVertexAz1];
                    int y0 = depthBias[faceVertexAx1];
                    int y1 = clipY[faceVertexAy1];
                    int y2 = depthBias[faceVertexAz1];
                    int z0 = priorityKeys[faceVertexAx1];
                    int z1 = faceTypes[faceVertexAy1];
                    int z2 = projectedZ[faceVertexAz1];
                    int dxA = x0 - x1;
                    int dxB = x2 - x1;
                    int dyA = y0 - y1;
                    int dyB = y2 - y1;
                    int dzA = z0 - z1;
                    int dzB = z2 - z1;
                    // Winding test on the face's three vertices
                    clipVertexFlags[i] = x1 * (dyA * dzB - dzA * dyB) + y1 * (dzA * dxB - dxA * dzB) + z1 * (dxA * dyB - dyA * dxB)
                            <= 0.0F;
                } else {
                    clipVertexFlags[i] = (screenA - screenB) * (clipW[faceVertexAz1] - projectedX2[faceVertexAy1]) - (clipW[faceVertexAx1] - clipW[faceVertexAy1]) * (screenC - screenB) <= 0.0F;
                    clipFaceFlags[i] = screenA < 0.0F || screenB < 0.0F || screenC < 0.0F || screenA > faceBuffer || screenB > faceBuffer || screenC > faceBuffer;
                    if (interact && RenderHelper.overlapsRegion((int) vertexDepths[faceVertexAx1], (int) vertexDepths[faceVertexAy1], (int) projectedX2[faceVertexAz1], (int) screenA, (int) screenB, (int) screenC, interactPixels)) {
                        RenderHelper.pushEntry(deviceId, (int) (projectedX2[faceVertexAx1] + vertexDepths[faceVertexAy1] + depthPlane[faceVertexAz1]) / 3);
                    }
                }
            }
        }
        short bufferStride = this.animationFlags;
        boolean hasAnimation = false;
        if (RenderContext.state.override.isActive()) {
            this.animationFlags = (short) this.bufferOffset;
        } else if (this.animation != null && this.animation.isReady()) {
            RenderContext.state.override.push(this.animation);
            hasAnimation = true;
        }
        try {
            if (!RenderContext.isEnabled()) {
                sortAndDrawFaces(this, true);
            } else {
                LightingMode lightingMode = this.renderType;
                if (lightingMode == LightingMode.AUTO) {
                    if (RenderContext.state.pass != 0 && this.faceTransparencies != null) {
                        lightingMode = LightingMode.STANDARD;
                    } else {
                        lightingMode = LightingMode.STANDARD;
                    }
                }
                switch (lightingMode.mode) {
                    case 1:
                        RenderContext.state.frontFaceMode = -1;
                        RenderContext.state.frontFaceMode = -1;
                        sortAndDrawFaces(this, false);
                        break;
                    case 2:
                        RenderContext.state.frontFaceMode = -1;
                        RenderContext.state.backFaceMode = 0;
                        sortAndDrawFaces(this, true);
                        RenderContext.state.backFaceMode = 0;
                        RenderContext.state.backFaceMode = -1;
                        sortAndDrawFaces(this, true);
                        RenderContext.state.backFaceMode = -1;
                        RenderContext.state.frontFaceMode = -1;
                        break;
                    case 3:
                        RenderContext.state.frontFaceMode = -1;
                        RenderContext.state.backFaceMode = -1;
                        this.drawFaces();
                }
            }
        } finally {
            this.animationFlags = bufferStride;
            if (hasAnimation) {
                RenderContext.state.override.pop();
            }
        }
    }

    @Override
    public int[] getTexIndices3() {
        return texIndices3;
    }

    @Override
    public void setBufferOffset(int offset) {
        bufferOffset = offset;
    }

    @Override
    public int[] getVertexNormalsZ() {
        return bones;
    }

    /**
     * Applies skeletal data through renderAnimated, using ClientState.current.
     */
    void renderWithClient(FrameSet frames, int frame) {
        renderAnimated(ClientState.current, frames, frame);
    }

    void sortFaces(boolean useBias) {
        for (char face = 0; face < textureId; ++face) {
            if (!clipFaceFlags[face]) {
                int bucket = (projectedX[faceOrder[face]] + faceTypes[faceColors[face]] + clipY[faceColorC[face]]) / 3 + boundDiameter;
                charGrid[bucket][charBuffer[bucket]++] = face;
            }
        }
        if (faceBias != null && useBias) {
            computeRadiusFull();
        } else {
            for (int bucket = maxRadius - 1; bucket >= 0; --bucket) {
                char count = charBuffer[bucket];
                if (count > 0) {
                    char[] bucketFaces = charGrid[bucket];
                    for (int j = 0; j < count; ++j) {
                        renderFace(this, bucketFaces[j]);
                    }
                }
            }
        }
    }

    /**
     * Skins the model with the client's scratch matrices. For each vertex with labels, each
     * group's resolved matrix at frame is scaled by weight/255 and added into the accumulator,
     * which then moves the vertex through transformAt. A vertex with no labels keeps its position.
     */
    public void renderAnimated(ClientState client, FrameSet frames, int frame) {
        if (faceLabelGroups != null) {
            int group;
            for (group = 0; group < vertexCount; ++group) {
                int[] labels = faceLabelGroups[group];
                if (labels != null && labels.length != 0) {
                    int[] weights = charIndexes[group];
                    // Reset for each vertex so sums do not carry over from the previous one.
                    client.accumulator.reset();
                    for (int j = 0; j < labels.length; ++j) {
                        ModelGroup modelGroup = frames.itemOrNull(labels[j]);
                        if (modelGroup != null) {
                            float weight = weights[j] / 255.0F;
                            client.scaleTransform.setScale(weight, weight, weight);
                            client.tempTransform.load(modelGroup.getResolvedModel(client, frame));
                            client.tempTransform.multiply(client.scaleTransform);
                            client.accumulator.add(client.tempTransform);
                        }
                    }
                    transformAt(group, client.accumulator);
                }
            }
        }
    }

    /**
     * Cached box for the orientation, or null.
     */
    BoundingBox findEntry(int orientation) {
        BoundingBox entry;
        for (entry = this.animationHead; entry != null; entry = entry.next) {
            if (entry.orientation * -1319241441 == orientation) {
                break;
            }
        }
        return entry;
    }

    /**
     * True for models that push box-based pick distances in render and drawModel instead of
     * per-face hits.
     */
    @Override
    public boolean useBoundingBox() {
        return hasAlpha;
    }

    void renderGroups(FrameSet frames, int frame) {
        if (this.charIndexes == null) {
            return;
        }
        for (int group = 0; group < this.bufferOffset; ++group) {
            int[] labels = faceLabelGroups[group];
            if (labels != null && labels.length != 0) {
                int[] weights = alphaFaceGroups[group];
                renderer.clear(-831132652);
                for (int j = 0; j < labels.length; ++j) {
                    ModelGroup modelGroup = frames.itemAt(labels[j], 401150534);
                    if (modelGroup != null) {
                        tempCacheA.setUniformScale(weights[j] / 255.0F, -662709894);
                        modelBuffer.copyFrom(modelGroup.getDerivedModel(frame, (byte) 54), 1615986543);
                        tempCacheA.multiplyBy(tempCacheA, (byte) 85);
                        renderer.multiplyBy(renderer, (byte) 0);
                    }
                }
                applyTransformCopy(group, renderer);
            }
        }
    }

    @Override
    public void setUvBufferOffset(int i) {
        textureId = i;
    }

    /**
     * Removes the override colour.
     */
    public void clearTarget() {
        animation = null;
    }

	/** Aliases of the animation and drawing entry points under the names other classes call. */
	public void applyFrameDirect(AnimationBase frames, int frame) {
		this.applyFrame(frames, frame);
	}

	/**
	 * Applies a frame with the given state holding the pivot.
	 */
	public void applyFrameFor(ClientState state, AnimationBase frames, int frame) {
		this.applyTransform(state, frames, frame);
	}

	public void applyMaskedOverlay(AnimationBase frames, int frame, int[] mask, boolean includeAll) {
		this.applyFrameMasked(frames, frame, mask, includeAll);
	}

	public void applyMayaFrame(ClientState state, Widget sequence, int frame) {
		this.applyAnimation(state, sequence, frame);
	}

	public Model2 copyForState(ClientState state, boolean share) {
		return this.prepareForRender(state, share);
	}

	public Model2 copyShared(boolean share) {
		return this.copyModel(share);
	}

	Model2 copyBase(boolean share, Model2 target, byte[] transparencies) {
		return this.copyInto(share, target, transparencies);
	}

	/** The bounds at the given orientation. */
	public BoundingBox at(int orientation) {
		return this.findBoundingBox(orientation);
	}

	/** Draws the model on its own (interface models) with the given rotations and offsets. */
	public void draw(int pitch, int yaw, int roll, int cameraPitch, int x, int y, int z) {
		this.drawPerspective(pitch, yaw, roll, cameraPitch, x, y, z);
	}

	public void drawOrthographic(int a, int b, int c, int d, int x, int y, int z, int scale) {
		this.drawOrtho(a, b, c, d, x, y, z, scale);
	}

	/** Works out the model's bounds before it is transformed. */
	public static void prepare(Model2 model) {
		model.calculateBoundsCylinder();
	}
	/**
	 * Attaches a script component's part to the model: the part's faces and vertices are appended
	 * to the model's (the arrays grow to hold both), and the bounds are worked out again.
	 */
	public static void attach(Model2 model, ModelPart part, int value) {
		// There is nothing to attach without a part model.
		if (part == null || part.model == null) {
			return;
		}
		// model comes first, so its vertices keep indices 0 to n - 1 and its existing vertexGroups
		// still point at them; the part's vertices and faces follow.
		Model2 joined = new Model2(new Model2[] {model, part.model}, 2);
		model.vertexCount = joined.vertexCount;
		model.faceCount = joined.faceCount;
		model.faceCount2 = joined.faceCount2;
		model.vertexX = joined.vertexX;
		model.vertexY = joined.vertexY;
		model.vertexZ = joined.vertexZ;
		model.faceVertexA = joined.faceVertexA;
		model.faceVertexB = joined.faceVertexB;
		model.faceVertexC = joined.faceVertexC;
		model.faceColors = joined.faceColors;
		model.faceBaseA = joined.faceBaseA;
		model.faceColorC = joined.faceColorC;
		model.charClass = joined.charClass;
		model.faceTransparencies = joined.faceTransparencies;
		model.faceTexture = joined.faceTexture;
		model.faceTextures = joined.faceTextures;
		model.faceBias = joined.faceBias;
		model.textureVertexA = joined.textureVertexA;
		model.textureVertexB = joined.textureVertexB;
		model.texIndices3 = joined.texIndices3;
		// Drops stale bounds and boxes before the bounds are recomputed.
		model.reset();
		model.calculateBoundsCylinder();
	}

	/** reset with the caller's guard value. */
	public void reset(int value) {
		this.reset();
	}

	/**
	 * Draws the model as an icon: the same as drawPerspective (pitch, yaw, roll, camera pitch,
	 * then the offset).
	 */
	public void transform(int pitch, int yaw, int roll, int cameraPitch, int offsetX, int offsetY, int offsetZ) {
		this.drawPerspective(pitch, yaw, roll, cameraPitch, offsetX, offsetY, offsetZ);
	}
}
