/*
 * Loads texture definitions from one archive at construction and serves their pixels by id,
 * loading pixel data from a second archive at the current brightness and mip level. Loaded
 * textures live in an EventList queue. pendingCount counts the free slots, and once it reaches
 * zero each new load first unloads the texture returned by removeLastOf. Brightness changes and
 * the reset methods unload everything and rebuild the queue and slot count. Each pixel fetch marks
 * its texture dirty, and the update methods step animated dirty textures.
 */
package unnamed;

import net.runelite.api.TextureProvider;

public class TextureManager implements TextureStore, TextureProvider {
   int mipLevel;
   public static final int DEFAULT_FRAMES = 22;
   /**
    * Stored multiplied by 980903097; the reset paths derive pendingCount from it.
    */
   int capacity;
   Texture[] textures;
   double brightness;
   /**
    * Free slots left before a load must evict. It is stored encoded and compared through
    * pendingCount * 593003583.
    */
   int pendingCount;
   Buffer2 archive;
   static final int FLAG_LIMIT = 57;
   /**
    * Holds loaded textures; every pixel fetch pushes its texture to the back, and eviction takes
    * removeLastOf.
    */
   EventList queue;
	
	/**
	 * flag must be positive or the loop throws. Each animated texture left dirty by a pixel fetch
	 * is stepped for layer and its dirty flag cleared, so it advances once per call; the overhead
	 * callback then runs.
	 */
	public void flushTextures(int layer, byte flag) {
		try {
			for(int index = 0; index < textures.length; ++index) {
				if (flag <= 0) {
					throw new IllegalStateException();
				}
				
				Texture texture = textures[index];
				if(null != texture) {
					if (flag <= 0) {
						throw new IllegalStateException();
					}
					
					if(texture.frameCount != 0) {
						if (flag <= 0) {
							drawOverheads(layer);
							return;
						}
						
						if(texture.dirty) {
							Texture.animate(texture, layer);
							texture.dirty = false;
						}
					}
				}
			}
			
			drawOverheads(layer);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "jy.ay(" + ')');
		}
	}

	/**
	 * Loaded pixels were built with the old brightness, so invalidate drops them all and the next
	 * fetch reloads them with the new value.
	 */
	public void applyBrightness(double value) {
		brightness = value;
		invalidate(this, -199492336);
   }
	
	
   @Override
   public boolean isTransparent(int id, byte flags) {
      try {
         // textures[id] must be a filled slot; an empty or out-of-range id throws, and the error
         // is wrapped by ErrorWrapper.
         return textures[id].hasAlpha;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "jy.ao(" + ')');
      }
   }

   @Override
   public double getBrightness() {
      return brightness;
   }

   @Override
   public void setBrightness(double value) {
      updateBrightness(value);
   }

   @Override
   public int getDefaultColor(int id) {
      return getColor(id, -739028011);
   }
	
	
   @Override
   public int[] getTextureColors(int id, byte flags) {
      try {
         Texture texture = textures[id];
         if (null != texture) {
            if (flags == 47) {
               throw new IllegalStateException();
            }

            if (texture.pixels != null) {
               if (flags == 47) {
                  throw new IllegalStateException();
               }

               // Moving the texture to the back on each access keeps recently used textures away
               // from the eviction end; dirty marks it for the next animation step.
               queue.pushBack(texture);
               texture.dirty = true;
               return texture.pixels;
            }

            if (texture.load(brightness, -375755809 * mipLevel, archive)) {
               if (flags == 47) {
                  throw new IllegalStateException();
               }

               // With no free slot left, one loaded texture is unloaded to make room. Otherwise
               // one slot is used: subtracting the setPending multiplier lowers the stored count
               // by exactly one, so setPending(3) stores 3 times the multiplier and one load
               // leaves 2 times it.
               if (pendingCount * 593003583 == 0) {
                  ((Texture) EventList.removeLastOf(queue)).unload();
               } else {
                  pendingCount -= -963548225;
               }

               queue.pushBack(texture);
               texture.dirty = true;
               return texture.pixels;
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "jy.ah(" + ')');
      }
   }

   /**
    * Returns the texture's data value, or 0 for an empty slot; a guard of 1947118425 or more
    * throws when the slot is filled.
    */
   @Override
   public int getColor(int id, int guard) {
      try {
         if (null != textures[id]) {
            if (guard >= 1947118425) {
               throw new IllegalStateException();
            } else {
               return textures[id].data;
            }
         } else {
            return 0;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "jy.af(" + ')');
      }
   }

   public void setPending(int pending) {
      pendingCount = pending * -963548225;
   }

   public void setCapacity(int i) {
      capacity = i * 980903097;
   }


   public void updateBrightness(double brightness) {
      try {
         this.brightness = brightness;
         invalidate(this, -199492336);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "jy.ax(" + ')');
      }
   }

   
	/**
	 * Follows the same load-or-evict path as getTextureColors, without the flags check or error
	 * wrapping; getPixelsAt repeats it.
	 */
	@Override
	public int[] loadPixels(int id) {
      Texture texture = textures[id];
      if (null != texture) {
         if (texture.pixels != null) {
            queue.pushBack(texture);
            texture.dirty = true;
            return texture.pixels;
         } else if (texture.load(brightness, -375755809 * mipLevel, archive)) {
            if (pendingCount * 593003583 == 0) {
               ((Texture) EventList.removeLastOf(queue)).unload();
            } else {
               pendingCount -= -963548225;
            }

            queue.pushBack(texture);
            texture.dirty = true;
            return texture.pixels;
         } else {
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Counts the same way as getUsagePercent. The ready count is scaled by 1563287407 instead of
    * 100, and an empty table returns the fixed 828014471.
    */
   public int getLoadedPercent() {
      if (0 == textures.length) {
         return 828014471;
      } else {
         int loaded = 0;
			int ready = 0;
         Texture[] textures = this.textures;
         for (int index = 0; index < textures.length; ++index) {
            Texture texture = textures[index];
            if (null != texture && -1 != texture.id) {
               ++loaded;
               if (archive.isGroupReady(texture.id, (byte) -119)) {
                  ++ready;
               }
            }
         }

         if (0 == loaded) {
            return 0;
         } else {
            return 1563287407 * ready / loaded;
         }
      }
   }

   /**
    * Gives the percentage of defined textures (non-null with id not -1) whose archive group is
    * ready. An empty table gives 100 and no defined textures gives 0. For example, 4 defined with
    * 3 ready gives 100 * 3 / 4 = 75, with integer division rounding down.
    */
   public int getUsagePercent() {
      if (0 == textures.length) {
         return 100;
      } else {
         int loaded = 0;
			int ready = 0;
         Texture[] textures = this.textures;
         for (int index = 0; index < textures.length; ++index) {
            Texture texture = textures[index];
            if (null != texture && -1 != texture.id) {
               ++loaded;
               if (archive.isGroupReady(texture.id, (byte) -96)) {
                  ++ready;
               }
            }
         }

         if (0 == loaded) {
            return 0;
         } else {
            return 100 * ready / loaded;
         }
      }
   }

   /**
    * Repeats getUsagePercent's computation, with 100 for an empty table and 0 when no texture is
    * defined.
    */
   public int getTotalPercent() {
      if (0 == textures.length) {
         return 100;
      } else {
         int count = 0;
			int loaded = 0;
         Texture[] textures = this.textures;

         for (int i = 0; i < textures.length; ++i) {
            Texture texture = textures[i];
            if (null != texture && -1 != texture.id) {
               ++count;
               if (archive.isGroupReady(texture.id, (byte) -119)) {
                  ++loaded;
               }
            }
         }

         if (0 == count) {
            return 0;
         } else {
            return 100 * loaded / count;
         }
      }
   }

   public void setBrightnessValue(double brightness) {
      this.brightness = brightness;
      invalidate(this, -199492336);
   }

   /**
    * Texture definitions come from group 0 of textureArchive. The table is sized by the file count
    * and indexed by file id, so ids 0, 2 and 5 with a count of 6 leave slots 1, 3 and 4 null. A
    * null id list gives an empty table.
    */
   public TextureManager(Buffer2 textureArchive, Buffer2 archive, int capacity, double brightness, int mipLevel) {
      this.pendingCount = 0;
      this.brightness = 1.0D;
      this.mipLevel = 680005504;
      this.queue = new EventList();
      this.archive = archive;
      this.capacity = capacity * 980903097;
      // The free-slot count starts from capacity through the same conversion the reset paths use.
      this.pendingCount = this.capacity * -512948169;
      this.brightness = brightness;
      this.mipLevel = mipLevel * -766439393;
      int[] ids = textureArchive.getFileIds(0, (byte) 71);
      if (ids != null) {
         int length = ids.length;
         this.textures = new Texture[textureArchive.getFileCount(0, (byte) 5)];

         for (int index = 0; index < length; ++index) {
            Buffer reader = new Buffer(textureArchive.getFile(0, ids[index], 1573762052));
            this.textures[ids[index]] = new Texture(reader);
         }
      } else {
         this.textures = new Texture[0];
      }

      // initDefaults runs last and sets capacity and pendingCount to 128 each, replacing the
      // values just derived from the capacity argument.
      this.initDefaults(textureArchive, archive, capacity, brightness, mipLevel);
   }

   /**
    * For a non-null manager, unloads every texture, starts an empty queue and restores
    * pendingCount from capacity. token must equal -199492336 whenever the table is non-empty, or
    * it throws.
    */
   public static void invalidate(TextureManager manager, int token) {
		if(manager == null) {
			manager.markTextures(token);
		} else {
			try {
				for(int index = 0; index < manager.textures.length; ++index) {
					if (token != -199492336) {
						throw new IllegalStateException();
					}
					
					if(null != manager.textures[index]) {
						manager.textures[index].unload();
					}
				}
				
				manager.queue = new EventList();
				manager.pendingCount = -512948169 * manager.capacity;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrapError(e, "jy.ad(" + ')');
			}
		}
   }

   /**
    * getDataSize, getWidth, getHeight and getFlags all return the same Texture.data field, or 0
    * for an empty slot.
    */
   @Override
   public int getDataSize(int id) {
      if (null != this.textures[id]) {
         return this.textures[id].data;
      } else {
         return 0;
      }
   }

   @Override
   public int[] getPixelsAt(int id) {
      Texture texture = this.textures[id];
      if (null != texture) {
         if (texture.pixels != null) {
            this.queue.pushBack(texture);
            texture.dirty = true;
            return texture.pixels;
         } else if (texture.load(this.brightness, -375755809 * this.mipLevel, this.archive)) {
            if (this.pendingCount * 593003583 == 0) {
               ((Texture) EventList.removeLastOf(this.queue)).unload();
            } else {
               this.pendingCount -= -963548225;
            }

            this.queue.pushBack(texture);
            texture.dirty = true;
            return texture.pixels;
         } else {
            return null;
         }
      } else {
         return null;
      }
   }

   @Override
   public int getWidth(int id) {
      if (null != this.textures[id]) {
         return this.textures[id].data;
      } else {
         return 0;
      }
   }

   @Override
   public int getHeight(int id) {
      if (null != this.textures[id]) {
         return this.textures[id].data;
      } else {
         return 0;
      }
   }

   /**
    * Gives the same percentage as getUsagePercent. guard must stay below 817194833 on every path
    * that reaches a check, or it throws.
    */
   public int getReadyPercent(int guard) {
      try {
         if (0 == this.textures.length) {
            if (guard >= 817194833) {
               throw new IllegalStateException();
            } else {
               return 100;
            }
         } else {
            int count = 0;
            int ready = 0;
            Texture[] textures = this.textures;

            for (int index = 0; index < textures.length; ++index) {
               if (guard >= 817194833) {
                  throw new IllegalStateException();
               }

               Texture texture = textures[index];
               if (null != texture) {
                  if (guard >= 817194833) {
                     throw new IllegalStateException();
                  }

                  if (-1 != texture.id) {
                     ++count;
                     if (this.archive.isGroupReady(texture.id, (byte) -19)) {
                        if (guard >= 817194833) {
                           throw new IllegalStateException();
                        }

                        ++ready;
                     }
                  }
               }
            }

            if (0 == count) {
               return 0;
            } else {
               return 100 * ready / count;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "jy.ac(" + ')');
      }
   }

   /**
    * Ignores all its parameters and fixes both capacity and pendingCount at 128.
    */
   public void initDefaults(Buffer2 textureArchive, Buffer2 archive, int capacity, double brightness, int mipLevel) {
      this.setCapacity(128);
      this.setPending(128);
   }

   @Override
   public int getFlags(int id) {
      if (null != this.textures[id]) {
         return this.textures[id].data;
      } else {
         return 0;
      }
   }

   @Override
   public boolean isOpaque(int id) {
      // Reads the same hasAlpha flag as isTransparent, without a guard or wrapping; the slot must
      // be filled.
      return this.textures[id].hasAlpha;
   }

   /**
    * resetTextures, resetAllTextures, clearTextures and clearCache each perform invalidate's reset
    * directly.
    */
   public void resetTextures() {
      for (int i = 0; i < this.textures.length; ++i) {
         if (null != this.textures[i]) {
            this.textures[i].unload();
         }
      }

      this.queue = new EventList();
      // Resetting pendingCount together with the empty queue keeps them consistent: the next
      // capacity-many loads evict nothing.
      this.pendingCount = -512948169 * this.capacity;
   }

   public void resetAllTextures() {
      for (int i = 0; i < this.textures.length; ++i) {
         if (null != this.textures[i]) {
            this.textures[i].unload();
         }
      }

      this.queue = new EventList();
      this.pendingCount = -512948169 * this.capacity;
   }

	/**
	 * layer is not read; this only fires the client's drawAboveOverheads callback.
	 */
	public void drawOverheads(int layer) {
      client.instance.getCallbacks().drawAboveOverheads();
   }

   public void clearTextures() {
      for (int i = 0; i < this.textures.length; ++i) {
         if (null != this.textures[i]) {
            this.textures[i].unload();
         }
      }

      this.queue = new EventList();
      this.pendingCount = -512948169 * this.capacity;
   }

   public void clearCache() {
      for (int i = 0; i < this.textures.length; ++i) {
         if (null != this.textures[i]) {
            this.textures[i].unload();
         }
      }

      this.queue = new EventList();
      this.pendingCount = -512948169 * this.capacity;
   }

   @Override
   public Texture[] getTextures() {
      return this.textures;
   }

   @Override
   public int[] load(int i) {
      // flags 67 passes the check against 47, so this is the plain fetch path.
      return this.getTextureColors(i, (byte) 67);
   }

   /**
    * Steps each animated, dirty texture for layer and clears dirty, so a texture animates once per
    * call only if it was fetched since the previous call; refreshTextures is identical.
    */
   public void updateTextures(int layer) {
      for (int i = 0; i < this.textures.length; ++i) {
         Texture texture = this.textures[i];
         if (null != texture && texture.frameCount != 0 && texture.dirty) {
            Texture.animate(texture, layer);
            texture.dirty = false;
         }
      }

   }

   public void refreshTextures(int layer) {
      for (int i = 0; i < this.textures.length; ++i) {
         Texture texture = this.textures[i];
         if (null != texture && texture.frameCount != 0 && texture.dirty) {
            Texture.animate(texture, layer);
            texture.dirty = false;
         }
      }

   }

	/**
	 * Returns false without drawing when rendering is off. Otherwise it draws a projected line
	 * from u0, v0, u1, v1 with c0 to c2 and returns ClanChat.isInRange for the given rectangle; c3
	 * is not read.
	 */
	static final boolean drawTexture(Model2 model, int x, int y, int w, int h, float u0, float v0, float u1,
			float v1, int c0, int c1, int c2, int c3) {
		try {
			if (!RenderHelper.renderEnabled) {
				return false;
			} else {
				SoundEngine.drawProjectedLine(u0, v0, u1, v1, c0, c1, c2, -1407258316);
				return ClanChat.isInRange(model, x, y, w, h, (byte) -118);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "jy.ab(" + ')');
		}
	}
	
	/**
	 * Unlike updateTextures, this tests id != 0 rather than frameCount, clears hasAlpha, and
	 * leaves dirty set.
	 */
	public void markTextures(int layer) {
		for(int index = 0; index < textures.length; ++index) {
			Texture texture = textures[index];
			if(null != texture && texture.id != 0 && texture.dirty) {
				Texture.animate(texture, layer);
				texture.hasAlpha = false;
			}
		}

	}

   /** Fails when the manager has no texture table. */
   void checkReady() {
      if (this.textures == null) {
         throw new IllegalStateException();
      }
   }
}
