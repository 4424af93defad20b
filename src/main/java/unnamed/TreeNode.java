/*
 * Friend-list entry that adds two flags, members and highlighted, to PlayerData and defines how
 * entries sort. Every comparison override casts its argument to TreeNode and delegates to
 * compareMembers. compareRank, compareWithSlot, compareRankAlt, compareSpan and the static
 * compareByOrder apply the same order without the guard argument or error wrapping. Separate
 * static helpers give a region sort key, copy a model into reusable destination buffers, and set a
 * lazily created per-option timer on a SceneEntity.
 */
package unnamed;

import net.runelite.api.Friend;

public class TreeNode extends PlayerData implements Friend {

    boolean members;
    boolean highlighted;

    /**
     * An argument that is not a TreeNode fails the cast, and the failure is rethrown through
     * ErrorWrapper.
     */
    @Override
	public int compareNameTo(CacheEntry other, int dir) {
		try {
			return this.compareMembers((TreeNode) other, (byte) 1);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "th.ax(" + ')');
		}
	}
    
    // Order: current world first, then online entries, then the two flags, then by level.
    int compareMembers(TreeNode other, byte dir) {
		try {
			// World values are read through a multiplier and compared with client.worldId. An
			// entry on the current world wins unless the other entry is on it too.
			if ((-684416369 * client.worldId) == world * -1639903705) {
				if (dir != 1)
					throw new IllegalStateException();
				if ((-684416369 * client.worldId) != -1639903705 * other.world) {
					if (dir != 1)
						throw new IllegalStateException();
					return -1;
				}
			}
			if ((-1639903705 * other.world) == client.worldId * -684416369) {
				if (dir != 1)
					throw new IllegalStateException();
				if ((-684416369 * client.worldId) != world * -1639903705) {
					if (dir != 1)
						throw new IllegalStateException();
					return 1;
				}
			}
			// A nonzero world counts as online, so online entries come before entries with world
			// 0.
			if (0 != world * -1639903705) {
				if (dir != 1)
					throw new IllegalStateException();
				if ((-1639903705 * other.world) == 0) {
					if (dir != 1)
						throw new IllegalStateException();
					return -1;
				}
			}
			if (other.world * -1639903705 != 0) {
				if (dir != 1)
					throw new IllegalStateException();
				if (0 == (world * -1639903705)) {
					if (dir != 1)
						throw new IllegalStateException();
					return 1;
				}
			}
			// Members sort before non-members, and then highlighted entries sort before the rest.
			if (members && !other.members)
				return -1;
			if (!members) {
				if (dir != 1)
					throw new IllegalStateException();
				if (other.members)
					return 1;
			}
			if (highlighted && !other.highlighted) {
				if (dir != 1)
					throw new IllegalStateException();
				return -1;
			}
			if (!highlighted && other.highlighted) {
				if (dir != 1)
					throw new IllegalStateException();
				return 1;
			}
			// By this point both worlds are nonzero or both are zero. Online entries therefore
			// order by ascending level and offline ones by descending level. Example: levels 3 and
			// 7 give -4 online, putting this entry first, and 4 offline.
			if (0 != world * -1639903705)
				return -1246818597 * level - -1246818597 * other.level;
			return other.level * -1246818597 - level * -1246818597;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "th.ac(" + ')');
		}
	}

	TreeNode() {
	}

	/**
	 * Same order as compareMembers, without the guard argument or error wrapping.
	 */
	int compareRank(TreeNode other) {
		if ((-684416369 * client.worldId) == world * -1639903705
				&& (-684416369 * client.worldId) != -1639903705 * other.world)
			return -1;
		if ((-1639903705 * other.world) == client.worldId * -684416369
				&& (-684416369 * client.worldId) != world * -1639903705)
			return 1;
		if (0 != world * -1639903705
				&& (-1639903705 * other.world) == 0)
			return -1;
		if (-1639903705 * other.world != 0
				&& 0 == (world * -1639903705))
			return 1;
		if (members && !other.members)
			return -1;
		if (!members && other.members)
			return 1;
		if (highlighted && !other.highlighted)
			return -1;
		if (!highlighted && other.highlighted)
			return 1;
		if (0 != world * -1639903705)
			return -1246818597 * level - -1246818597 * other.level;
		return other.level * -1246818597 - level * -1246818597;
	}

    @Override
    public int compareEntry(Object other) {
        return this.compareMembers((TreeNode) other, (byte) 1);
    }

    /**
     * Static form of the same order, with first taking the role of this.
     */
    public static int compareByOrder(TreeNode first, TreeNode second) {
        if (-684416369 * client.worldId == -1639903705 * first.world && -684416369 * client.worldId != -1639903705 * second.world) {
            return -1;
        }
        if (-1639903705 * second.world == client.worldId * -684416369 && -684416369 * client.worldId != first.world * -1639903705) {
            return 1;
        }
        if (0 != first.world * -1639903705 && -1639903705 * second.world == 0) {
            return -1;
        }
        if (-1639903705 * second.world != 0 && 0 == first.world * -1639903705) {
            return 1;
        }
        if (first.members && !second.members) {
            return -1;
        }
        if (!first.members && second.members) {
            return 1;
        }
        if (first.highlighted && !second.highlighted) {
            return -1;
        }
        if (!first.highlighted && second.highlighted) {
            return 1;
        }
        if (0 != first.world * -1639903705) {
            return -1246818597 * first.level - -1246818597 * second.level;
        }
        return second.level * -1246818597 - first.level * -1246818597;
    }

    @Override
    public int compareNameEntry(Object other) {
        return this.compareMembers((TreeNode) other, (byte) 1);
    }

    @Override
    public int compareName(Object other) {
        return this.compareMembers((TreeNode) other, (byte) 1);
    }

    /**
     * Same order again; the slot is not consulted.
     */
    int compareWithSlot(TreeNode other) {
        if ((-684416369 * client.worldId) == world * -1639903705
                && (-684416369 * client.worldId) != -1639903705 * other.world)
            return -1;
        if ((-1639903705 * other.world) == client.worldId * -684416369
                && (-684416369 * client.worldId) != world * -1639903705)
            return 1;
        if (0 != world * -1639903705
                && (-1639903705 * other.world) == 0)
            return -1;
        if (-1639903705 * other.world != 0
                && 0 == (world * -1639903705))
            return 1;
        if (members && !other.members)
            return -1;
        if (!members && other.members)
            return 1;
        if (highlighted && !other.highlighted)
            return -1;
        if (!highlighted && other.highlighted)
            return 1;
        if (0 != world * -1639903705)
            return -1246818597 * level - -1246818597 * other.level;
        return other.level * -1246818597 - level * -1246818597;
    }

    @Override
	public int compareTo(Object other) {
		try {
			return this.compareMembers((TreeNode) other, (byte) 1);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "th.compareTo(" + ')');
		}
	}

    int compareRankAlt(TreeNode other) {
        if ((-684416369 * client.worldId) == world * -1639903705
                && (-684416369 * client.worldId) != -1639903705 * other.world)
            return -1;
        if ((-1639903705 * other.world) == client.worldId * -684416369
                && (-684416369 * client.worldId) != world * -1639903705)
            return 1;
        if (0 != world * -1639903705
                && (-1639903705 * other.world) == 0)
            return -1;
        if (-1639903705 * other.world != 0
                && 0 == (world * -1639903705))
            return 1;
        if (members && !other.members)
            return -1;
        if (!members && other.members)
            return 1;
        if (highlighted && !other.highlighted)
            return -1;
        if (!highlighted && other.highlighted)
            return 1;
        if (0 != world * -1639903705)
            return -1246818597 * level - -1246818597 * other.level;
        return other.level * -1246818597 - level * -1246818597;
    }

    int compareSpan(TreeNode other) {
        if ((-684416369 * client.worldId) == world * -1639903705
                && (-684416369 * client.worldId) != -1639903705 * other.world)
            return -1;
        if ((-1639903705 * other.world) == client.worldId * -684416369
                && (-684416369 * client.worldId) != world * -1639903705)
            return 1;
        if (0 != world * -1639903705
                && (-1639903705 * other.world) == 0)
            return -1;
        if (-1639903705 * other.world != 0
                && 0 == (world * -1639903705))
            return 1;
        if (members && !other.members)
            return -1;
        if (!members && other.members)
            return 1;
        if (highlighted && !other.highlighted)
            return -1;
        if (!highlighted && other.highlighted)
            return 1;
        if (0 != world * -1639903705)
            return -1246818597 * level - -1246818597 * other.level;
        return other.level * -1246818597 - level * -1246818597;
    }

    /**
     * Returns the region's tileX value as read through its multiplier.
     */
    public static int getSortKey(Region2 region) {
        return region.tileX * -669516909;
    }

    @Override
    public int compareNameValue(CacheEntry entry) {
        return this.compareMembers((TreeNode) entry, (byte) 1);
    }

    /**
     * Fills dst from src and returns dst. Vertex coordinates are copied by value into dst's own
     * arrays, which are replaced only when missing or shorter than src.vertexCount and then get
     * 100 spare entries. Example: 250 vertices copied into arrays of 200 produce new arrays of
     * 350. Face, texture, group and animation arrays are shared by reference, so edits to them
     * show through both models.
     */
    public static Model2 copyModel(Model2 src, boolean copyVertices, Model2 dst, byte[] faceTransBuf) {
        if (src == null) {
            src.copyExtra(copyVertices, src, faceTransBuf);
        }
        src.copyBase(copyVertices, dst, faceTransBuf);
        dst.vertexCount = src.vertexCount;
        dst.faceCount = src.faceCount;
        dst.faceCount2 = src.faceCount2;
        if (dst.vertexX == null || dst.vertexX.length < src.vertexCount) {
            dst.vertexX = new float[src.vertexCount + 100];
            dst.vertexY = new float[src.vertexCount + 100];
            dst.vertexZ = new float[src.vertexCount + 100];
        }
        for (int i = 0; i < src.vertexCount; i++) {
            dst.vertexX[i] = src.vertexX[i];
            dst.vertexY[i] = src.vertexY[i];
            dst.vertexZ[i] = src.vertexZ[i];
        }
        // With copyVertices set, dst shares src's transparency array. Otherwise the caller's
        // faceTransBuf is filled, from src or with zeros when src has none, and it must hold at
        // least src.faceCount entries.
        if (copyVertices) {
            dst.faceTransparencies = src.faceTransparencies;
        } else {
            dst.faceTransparencies = faceTransBuf;
            if (src.faceTransparencies == null) {
                for (int i = 0; i < src.faceCount; i++) {
                    dst.faceTransparencies[i] = 0;
                }
            } else {
                for (int i = 0; i < src.faceCount; i++) {
                    dst.faceTransparencies[i] = src.faceTransparencies[i];
                }
            }
        }
        dst.faceVertexA = src.faceVertexA;
        dst.faceVertexB = src.faceVertexB;
        dst.faceVertexC = src.faceVertexC;
        dst.faceColors = src.faceColors;
        dst.faceBaseA = src.faceBaseA;
        dst.faceColorC = src.faceColorC;
        dst.charClass = src.charClass;
        dst.faceTexture = src.faceTexture;
        dst.faceTextures = src.faceTextures;
        dst.faceBias = src.faceBias;
        dst.priority = src.priority;
        dst.textureVertexA = src.textureVertexA;
        dst.textureVertexB = src.textureVertexB;
        dst.texIndices3 = src.texIndices3;
        dst.vertexGroups = src.vertexGroups;
        dst.alphaFaceGroups = src.alphaFaceGroups;
        dst.faceLabelGroups = src.faceLabelGroups;
        dst.charIndexes = src.charIndexes;
        dst.hasAlpha = src.hasAlpha;
        dst.animation = src.animation;
        dst.animationFlags = src.animationFlags;
        // ObjectUtil.resetState runs only after every field of dst has been set.
        ObjectUtil.resetState(dst);
        return dst;
    }

    @Override
    public int compareByName(CacheEntry entry) {
        return this.compareMembers((TreeNode) entry, (byte) 1);
    }

    /**
     * Sets hitTimes[slot] to Integer.MAX_VALUE. hitTimes is created on first use with one entry
     * per option key, so slot must be below optionKeys.length. When dummy is 1 or more and either
     * array is missing, the method returns without change. Failures are rethrown through
     * ErrorWrapper.
     */
    final static void resetHeight(SceneEntity e, int slot, byte dummy) {
		try {
			if (null == e.optionKeys) {
				if (dummy >= 1) return;
				throw new RuntimeException();
			}
			if (null == e.hitTimes) {
				if (dummy >= 1) return;
				e.hitTimes = new int[e.optionKeys.length];
			}
			e.hitTimes[slot] = Integer.MAX_VALUE;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "th.az(" + ')');
		}
	}
}
