package unnamed;

/**
 * A render pass that takes tiles and models to the screen through its own projection (Flags is
 * the one in the files). Subclasses project the corners or vertices; drawQuad and
 * finishModelDraw then fill the projected shapes.
 */
public abstract class RenderNode {

	public abstract void drawTileAt(Geometry geometry, Geometry.Paint tile, int level, int tileX, int tileZ);

	public abstract void drawModelAt(Geometry geometry, ModelData model, int baseX, int baseZ);

	abstract void drawTileFaces(Geometry geometry, Geometry.Paint tile, int plane, int baseX, int baseZ);

	abstract void drawTileFacesAlt(Geometry geometry, Geometry.Paint tile, int plane, int baseX, int baseZ);

	abstract void drawTileEdges(Geometry geometry, Geometry.Paint tile, int plane, int baseX, int baseZ);

	abstract void drawModelVertices(Geometry geometry, ModelData model, int baseX, int baseZ);

	abstract void drawModelVerticesAlt(Geometry geometry, ModelData model, int baseX, int baseZ);

	abstract void drawModelWithFlag(Geometry geometry, ModelData model, int baseX, int baseZ, byte flag);

	abstract void drawModelLighting(Geometry geometry, ModelData model, int baseX, int baseZ);

	abstract void drawModelShaded(Geometry geometry, ModelData model, int baseX, int baseZ);

	abstract void drawModelTransformed(Renderable2 renderable, int x, int y, int z, int baseIndex, long mode);

	/**
	 * Fills a tile from its four projected corners (sw, se, ne, nw: screen x, screen y, depth) as
	 * two triangles in the paint's colour. A tile with no paint or a colour of 0 draws nothing.
	 */
	void drawQuad(Geometry geometry, Geometry.Paint paint, int tileX, int tileZ, float x0, float x1, float x2, float x3, float y0, float y1,
			float y2, float y3, float z0, float z1, float z2, float z3, int guard) {
		// Nothing is drawn without paint or for colour 0, so a tile cannot be painted pure black.
		if (paint == null || paint.rgb == 0) {
			return;
		}
		// Both halves share the sw to ne diagonal and keep the quad's corner order, so they are
		// culled alike.
		RenderContext.drawFlatTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, paint.rgb);
		RenderContext.drawFlatTriangle(y0, y2, y3, x0, x2, x3, z0, z2, z3, paint.rgb);
	}

	/**
	 * Fills the faces of a model whose vertices the subclass has projected into ModelData's
	 * projectedX, projectedY and ratio, each face in the palette colour of its HSL colour.
	 */
	void finishModelDraw(Geometry geometry, ModelData model, int baseX, int baseZ, int guard) {
		for (int face = 0; face < model.faceCount; ++face) {
			int a = model.faceA[face];
			int b = model.faceB[face];
			int c = model.faceC[face];
			// Masking keeps the palette index in 0 to 65535 whatever the sign of the stored
			// colour.
			int rgb = RenderContext.colorPalette[model.faceColors[face] & 65535];
			// The projected arrays are static and shared, so they must hold this model's vertices
			// when this runs. The ys come first, then the xs, then ratio as depth.
			RenderContext.drawFlatTriangle(ModelData.projectedY[a], ModelData.projectedY[b], ModelData.projectedY[c], ModelData.projectedX[a],
					ModelData.projectedX[b], ModelData.projectedX[c], ModelData.ratio[a], ModelData.ratio[b], ModelData.ratio[c], rgb);
		}
	}
}
