/*
 * Maps tiles between two rectangles. The source block spans levels plane up to plane + sizeX, x
 * chunks localX..maxX inside region chunkX and y chunks minY..maxY inside region chunkY. The
 * target block spans x chunks minX..spanX inside region baseX and y chunks localY..spanY inside
 * region baseY. setRegion and clearRegion fill all fourteen fields from a Buffer; the level-taking
 * tests check the source block and the two-argument tests check the target block. getNeighbours
 * and getTileData move a source point into the target, and getTile and getLayer move a target
 * point back.
 */
package unnamed;

public class RegionCollision implements TileGrid2 {

    static final int	MAX_SIZE		= 40;
    static final int	STATE_READY		= 1;
    public static final int MAX_HEIGHT		= 90;
    /**
     * These fields are filled by setRegion and clearRegion, which read them in a different order
     * than they are declared here; each is kept multiplied by its own constant and multiplied
     * again wherever it is read.
     */
    int					plane;
    int					sizeX;
    int					chunkX;
    int					chunkY;
    int					localX;
    int					maxX;
    int					minY;
    int					localY;
    int					maxY;
    int					baseX;
    int					baseY;
    int					minX;
    int					spanX;
    int					spanY;

    RegionCollision() {
    }

    @Override
    public void addEntity(WorldMapArea area, byte b) {
        try {
            // Widens the area to cover the target region's base: width and maxX drop to baseX and
            // baseY when above them, while height and maxY rise to them when below; each compare
            // is made on the fields after their multipliers.
            if (area.width * 477529341 > this.baseX * 1020165603) {
                // With b of 4 or more, this and the next two adjustments throw
                // IllegalStateException instead of writing; the maxY step has no such check.
                if (b >= 4)
                    throw new IllegalStateException();
                area.width = this.baseX * 1677390943;
            }
            if (1085922907 * area.height < 1020165603 * this.baseX) {
                if (b >= 4)
                    throw new IllegalStateException();
                area.height = this.baseX * -1125120743;
            }
            if (area.maxX * 636788615 > this.baseY * 682887109) {
                if (b >= 4)
                    throw new IllegalStateException();
                area.maxX = this.baseY * 1165424979;
            }
            if (area.maxY * -1709610223 < this.baseY * 682887109)
                area.maxY = this.baseY * -1876260491;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception,
                    new StringBuilder().append("la.ac(").append(')').toString());
        }
    }

    // Bounds are region coordinates (<< 6) plus 8-tile chunk offsets (<< 3).
    @Override
    public boolean isSpaceFree(int level, int x, int y, byte b) {
        try {
            // Levels below plane are out, and a sizeX of 0 leaves no valid level at all.
            if (level < -116838509 * this.plane)
                return false;
            // The range excludes plane + sizeX itself; at or above it, any b other than 13 throws
            // instead of returning false.
            if (level >= -116838509 * this.plane + 92643789 * this.sizeX) {
                if (b != 13)
                    throw new IllegalStateException();
                return false;
            }
            // Example: with chunkX 50, localX 2 and maxX 3, x must lie in 3216..3231, the + 7
            // making the whole top chunk inclusive.
            if (x < (this.localX * 2064779017 << 3)
                    + (1933240857 * this.chunkX << 6)
                    || (x > (this.maxX * 848500875 << 3)
                            + (this.chunkX * 1933240857 << 6) + 7))
                return false;
            // From here each passing step requires b to be 13, the value getNeighbours and
            // getTileData pass; any other b throws IllegalStateException rather than answering.
            if (b != 13)
                throw new IllegalStateException();
            // The y test mirrors x, with chunks minY..maxY inside region chunkY.
            if (y < (this.minY * 491141 << 3)
                    + (1649747169 * this.chunkY << 6))
                return false;
            if (b != 13)
                throw new IllegalStateException();
            if (y > 7 + ((1649747169 * this.chunkY << 6)
                        + (this.maxY * -958796205 << 3)))
                return false;
            if (b != 13)
                throw new IllegalStateException();
            return true;
        } catch (RuntimeException runtimeexception) {
            throw (ErrorWrapper.wrapError
                    (runtimeexception,
                     new StringBuilder().append("la.ax(").append(')')
                         .toString()));
        }
    }

    @Override
    public int[] getNeighbours(int level, int x, int y) {
        // A point outside the source block yields null, so callers must check before indexing the
        // result.
        if (!this.isSpaceFree(level, x, y, (byte) 13))
            return null;
        int[] coords = new int[2];
        // Only x and y come out, each shifted by a fixed offset built from baseX, chunkX, minX and
        // localX (localY, minY, baseY and chunkY for y); the level is dropped.
        coords[0]
            = (-1784364648 * this.minX - -661637048 * this.localX
               + (x + (866089152 * this.baseX - -826636736 * this.chunkX)));
        coords[1]
            = (1976426824 * this.localY - 3929128 * this.minY
               + (y + (755102016 * this.baseY - -1790363584 * this.chunkY)));
        return coords;
    }

    @Override
    public Coordinate getTile(int x, int y) {
        if (!this.isInBounds(x, y, (byte) 47))
            return null;
        // Each term here is the negation of its counterpart in getNeighbours, so a point mapped
        // there and back returns unchanged.
        x = (x + (-826636736 * this.chunkX - 866089152 * this.baseX)
             + (-661637048 * this.localX - -1784364648 * this.minX));
        y = (y + (-1790363584 * this.chunkY - 755102016 * this.baseY)
                + (3929128 * this.minY - 1976426824 * this.localY));
        // The level is always plane, the bottom of the source range, whatever level the point had
        // before mapping.
        return new Coordinate(this.plane * -116838509, x, y);
    }

    @Override
    public Coordinate getLayer(int x, int y, int dummy) {
        try {
            // Same mapping as getTile; when out of bounds, a dummy of 265595629 or more throws
            // IllegalStateException instead of returning null.
            if (!this.isInBounds(x, y, (byte) 88)) {
                if (dummy >= 265595629)
                    throw new IllegalStateException();
                return null;
            }
            x = (x + (-826636736 * this.chunkX - 866089152 * this.baseX)
                 + (-661637048 * this.localX - -1784364648 * this.minX));
            y = (y + (-1790363584 * this.chunkY - 755102016 * this.baseY)
                    + (3929128 * this.minY - 1976426824 * this.localY));
            return new Coordinate(this.plane * -116838509, x, y);
        } catch (RuntimeException runtimeexception) {
            throw (ErrorWrapper.wrapError
                    (runtimeexception,
                     new StringBuilder().append("la.ao(").append(')').toString()));
        }
    }

    void reset(int i) {
        try {
            /* empty */
        } catch (RuntimeException runtimeexception) {
            throw (ErrorWrapper.wrapError
                    (runtimeexception,
                     new StringBuilder().append("la.ay(").append(')').toString()));
        }
    }

    @Override
    public void setRegion(Buffer state, int residualdata) {
        try {
            // Fields are read in this exact order, ten via readUnsignedByte and four via
            // readUnsignedShortReversed; the data must be laid out in the same order or every
            // later field takes the wrong value.
            this.plane = state.readUnsignedByte(2040169363) * 1385842331;
            this.sizeX = state.readUnsignedByte(1993950233) * 1372074757;
            this.chunkX = state.readUnsignedShortReversed(-986513430) * 1959318057;
            this.localX = state.readUnsignedByte(951575763) * -1500661959;
            this.maxX = state.readUnsignedByte(1692648922) * -649425117;
            this.chunkY = state.readUnsignedShortReversed(-986513430) * -965796063;
            this.minY = state.readUnsignedByte(1987357499) * -1587361203;
            this.maxY = state.readUnsignedByte(1139464823) * -767523365;
            this.baseX = state.readUnsignedShortReversed(-986513430) * -1791184949;
            this.minX = state.readUnsignedByte(1240333221) * -2006441221;
            this.spanX = state.readUnsignedByte(1181920442) * 366092815;
            this.baseY = state.readUnsignedShortReversed(-986513430) * 1982586637;
            this.localY = state.readUnsignedByte(2084984021) * 1888198681;
            this.spanY = state.readUnsignedByte(2121036644) * -1788905469;
            this.reset(1062693982);
        } catch (RuntimeException runtimeexception) {
            throw (ErrorWrapper.wrapError
                    (runtimeexception,
                     new StringBuilder().append("la.ad(").append(')').toString()));
        }
    }

    @Override
    public boolean isInBounds
        (int x, int y, byte reverse) {
        try {
            // Target-block test. Example: baseX 40, minX 0 and spanX 7 accept x from 2560 to 2623,
            // the whole 64-tile region.
            if ((x < (this.baseX * 1020165603 << 6)
                      + (this.minX * 1387567155 << 3)
                     || (x > (this.baseX * 1020165603 << 6)
                              + (this.spanX * 1890487535 << 3) + 7)))
                return false;
            // Once x passes, a reverse of 0 or below throws; getTile passes 47 and getLayer 88.
            if (reverse <= 0)
                throw new IllegalStateException();
            // y takes localY as the low chunk and spanY as the high one inside region baseY.
            if (y < (this.localY * 1857666089 << 3)
                        + (682887109 * this.baseY << 6))
                return false;
            if (reverse <= 0)
                throw new IllegalStateException();
            if (y > (this.spanY * -392629589 << 3)
                        + (this.baseY * 682887109 << 6) + 7)
                return false;
            return true;
        } catch (RuntimeException runtimeexception) {
            throw (ErrorWrapper.wrapError
                    (runtimeexception,
                     new StringBuilder().append("la.ah(").append(')').toString()));
        }
    }

    @Override
    public void relocateEntity(WorldMapArea slot) {
        // Same widening as addEntity without the b checks: with baseX 50, a width of 70 becomes 50
        // and a height of 40 becomes 50.
        if (slot.width * 477529341 > this.baseX * 1020165603)
            slot.width = this.baseX * 1677390943;
        if (1085922907 * slot.height < 1020165603 * this.baseX)
            slot.height = this.baseX * -1125120743;
        if (slot.maxX * 636788615 > this.baseY * 682887109)
            slot.maxX = this.baseY * 1165424979;
        if (slot.maxY * -1709610223 < this.baseY * 682887109)
            slot.maxY = this.baseY * -1876260491;
    }

    @Override
    public boolean isWalkable(int level, int x, int y) {
        // Same source-block test as isSpaceFree, but with no b argument it never throws; the first
        // failing check returns false.
        if (level < -116838509 * this.plane
            || level >= -116838509 * this.plane + 92643789 * this.sizeX)
            return false;
        if (x < (this.localX * 2064779017 << 3)
                    + (1933240857 * this.chunkX << 6)
            || (x > (this.maxX * 848500875 << 3)
                        + (this.chunkX * 1933240857 << 6) + 7))
            return false;
        if (y < (this.minY * 491141 << 3)
                    + (1649747169 * this.chunkY << 6)
            || (y > 7 + ((1649747169 * this.chunkY << 6)
                        + (this.maxY * -958796205 << 3))))
            return false;
        return true;
    }

    @Override
    public void removeEntity(WorldMapArea area) {
        // Applies the same four widening steps as relocateEntity; nothing is taken out of the
        // area.
        if (area.width * 477529341 > this.baseX * 1020165603)
            area.width = this.baseX * 1677390943;
        if (1085922907 * area.height < 1020165603 * this.baseX)
            area.height = this.baseX * -1125120743;
        if (area.maxX * 636788615 > this.baseY * 682887109)
            area.maxX = this.baseY * 1165424979;
        if (area.maxY * -1709610223 < this.baseY * 682887109)
            area.maxY = this.baseY * -1876260491;
    }

    @Override
    public boolean containsPoint(int level, int x, int y) {
        // Identical source-block test to isWalkable, canPlace and isOccupied; a change to the
        // bounds has to be made in all of them and in isSpaceFree.
        if (level < -116838509 * this.plane
            || level >= -116838509 * this.plane + 92643789 * this.sizeX)
            return false;
        if (x < (this.localX * 2064779017 << 3)
                     + (1933240857 * this.chunkX << 6)
            || (x > (this.maxX * 848500875 << 3)
                         + (this.chunkX * 1933240857 << 6) + 7))
            return false;
        if (y < (this.minY * 491141 << 3)
                     + (1649747169 * this.chunkY << 6)
            || (y > 7 + ((1649747169 * this.chunkY << 6)
                         + (this.maxY * -958796205 << 3))))
            return false;
        return true;
    }

    @Override
    public boolean canPlace(int level, int x, int y) {
        if (level < -116838509 * this.plane
            || level >= -116838509 * this.plane + 92643789 * this.sizeX)
            return false;
        if (x < (this.localX * 2064779017 << 3)
                     + (1933240857 * this.chunkX << 6)
            || (x > (this.maxX * 848500875 << 3)
                         + (this.chunkX * 1933240857 << 6) + 7))
            return false;
        if (y < (this.minY * 491141 << 3)
                     + (1649747169 * this.chunkY << 6)
            || (y > 7 + ((1649747169 * this.chunkY << 6)
                         + (this.maxY * -958796205 << 3))))
            return false;
        return true;
    }

    @Override
    public boolean isCollidable(int x, int y) {
        // Target-block test like isInBounds minus its reverse checks; isVisible and hasSpawn apply
        // the same bounds, so a change belongs in all four.
        if ((x < (this.baseX * 1020165603 << 6)
                  + (this.minX * 1387567155 << 3)
             || (x > (this.baseX * 1020165603 << 6)
                      + (this.spanX * 1890487535 << 3) + 7)))
            return false;
        if (y < (this.localY * 1857666089 << 3)
                     + (682887109 * this.baseY << 6))
            return false;
        if (y > (this.spanY * -392629589 << 3)
                     + (this.baseY * 682887109 << 6) + 7)
            return false;
        return true;
    }

    @Override
    public boolean isVisible(int x, int y) {
        // Joins both y limits in one condition but accepts exactly what isCollidable accepts.
        if ((x < (this.baseX * 1020165603 << 6)
                  + (this.minX * 1387567155 << 3)
             || (x > (this.baseX * 1020165603 << 6)
                      + (this.spanX * 1890487535 << 3) + 7)))
            return false;
        if (y < (this.localY * 1857666089 << 3)
                     + (this.baseY * 682887109 << 6)
            || (y > (this.spanY * -392629589 << 3)
                         + (682887109 * this.baseY << 6) + 7))
            return false;
        return true;
    }

    @Override
    public boolean hasSpawn(int x, int y) {
        if ((x < (this.baseX * 1020165603 << 6)
                  + (this.minX * 1387567155 << 3)
             || (x > (this.baseX * 1020165603 << 6)
                      + (this.spanX * 1890487535 << 3) + 7)))
            return false;
        if (y < (this.localY * 1857666089 << 3)
                     + (this.baseY * 682887109 << 6)
            || (y > (this.spanY * -392629589 << 3)
                         + (682887109 * this.baseY << 6) + 7))
            return false;
        return true;
    }

    @Override
    public int[] getTileData(int level, int x, int y, int dummy) {
        try {
            // Same mapping as getNeighbours; out of range it returns null, or throws
            // IllegalStateException when dummy is exactly -325525057.
            if (!this.isSpaceFree(level, x, y, (byte) 13)) {
                if (dummy == -325525057)
                    throw new IllegalStateException();
                return null;
            }
            int[] coords = new int[2];
            coords[0]
                = (-1784364648 * this.minX - -661637048 * this.localX
                   + (x
                      + (866089152 * this.baseX - -826636736 * this.chunkX)));
            coords[1]
                = (1976426824 * this.localY - 3929128 * this.minY
                   + (y
                      + (755102016 * this.baseY - -1790363584 * this.chunkY)));
            return coords;
        } catch (RuntimeException runtimeexception) {
            throw (ErrorWrapper.wrapError
                    (runtimeexception,
                     new StringBuilder().append("la.af(").append(')').toString()));
        }
    }

    @Override
    public boolean isOccupied(int level, int x, int y) {
        if (level < -116838509 * this.plane
            || level >= -116838509 * this.plane + 92643789 * this.sizeX)
            return false;
        if (x < (this.localX * 2064779017 << 3)
                     + (1933240857 * this.chunkX << 6)
            || (x > (this.maxX * 848500875 << 3)
                         + (this.chunkX * 1933240857 << 6) + 7))
            return false;
        if (y < (this.minY * 491141 << 3)
                     + (1649747169 * this.chunkY << 6)
            || (y > 7 + ((1649747169 * this.chunkY << 6)
                         + (this.maxY * -958796205 << 3))))
            return false;
        return true;
    }

    @Override
    public void clearRegion(Buffer state) {
        // Reads the same fields in the same order as setRegion and overwrites each one, so it
        // loads a new region rather than zeroing the old one.
        this.plane = state.readUnsignedByte(1080562593) * 1385842331;
        this.sizeX = state.readUnsignedByte(1373083655) * 1372074757;
        this.chunkX = state.readUnsignedShortReversed(-986513430) * 1959318057;
        this.localX = state.readUnsignedByte(722523397) * -1500661959;
        this.maxX = state.readUnsignedByte(658472853) * -649425117;
        this.chunkY = state.readUnsignedShortReversed(-986513430) * -965796063;
        this.minY = state.readUnsignedByte(660161328) * -1587361203;
        this.maxY = state.readUnsignedByte(941273236) * -767523365;
        this.baseX = state.readUnsignedShortReversed(-986513430) * -1791184949;
        this.minX = state.readUnsignedByte(570619142) * -2006441221;
        this.spanX = state.readUnsignedByte(754958681) * 366092815;
        this.baseY = state.readUnsignedShortReversed(-986513430) * 1982586637;
        this.localY = state.readUnsignedByte(1293264450) * 1888198681;
        this.spanY = state.readUnsignedByte(923039734) * -1788905469;
        this.reset(928115953);
    }

    static void sendPlayerOptionByName(int actionid, String username, byte reverse) {
        try {
            // Only the first activeCount entries of activeIndices are scanned; each is a key into
            // renderer.players and is also the index the packet carries.
            int entryCount
                = client.playerIndexList.activeCount * -1912688021;
            int[] indices = client.playerIndexList.activeIndices;
            boolean found = false;
            // The name is wrapped in a SortKey with ErrorWrapper.cache, and each candidate's
            // username is compared against that key with equals.
            SortKey key
                = new SortKey(username, ErrorWrapper.cache);
            Renderer renderer
                = (client.entityLookup.getActiveView((byte) 11));
            // With no active view no packet is built, and a type-4 chat line reports the world as
            // null.
            if (renderer == null) {
                // Every reverse check in this method throws IllegalStateException for values of 15
                // or less, so callers must pass a larger value.
                if (reverse <= 15)
                    throw new IllegalStateException();
                IdComparator.addChatMessage
                    (4, "", (LabelConstants.PREFIX + username + ", current world null."),
                     (byte) 31);
            } else {
                for (int i = 0; i < entryCount; i++) {
                    Player playerPosData
                        = (Player) renderer.players.get(indices[i]);
                    if (playerPosData != null) {
                        if (reverse <= 15)
                            throw new IllegalStateException();
                        // The local player is skipped even when its name matches.
                        if (LocalPlayer.localPlayer != playerPosData) {
                            if (reverse <= 15)
                                throw new IllegalStateException();
                            if (null != playerPosData.username) {
                                if (reverse <= 15)
                                    throw new IllegalStateException();
                                if (playerPosData.username.equals(key)) {
                                    Message state;
                                    // Actions 1, 4, 6 and 7 each build a packet of a different
                                    // kind holding the player index and a zero byte, in a
                                    // kind-specific order and encoding; any other actionid sends
                                    // nothing yet still counts as found.
                                    if (actionid == 1) {
                                        if (reverse <= 15)
                                            throw new IllegalStateException();
                                        state = (Rotation.createPacket
                                                 (CurveKind.kind71,
                                                  client.packetWriter.cipher,
                                                  -1779200100));
                                        state.buffer.writeShortLE(indices[i], (byte) 2);
                                        state.buffer.writeByte(0, 1169679401);
                                        client.packetWriter.sendPacket(state,
                                                                     (byte) 62);
                                    } else if (4 == actionid) {
                                        state = (Rotation.createPacket
                                                 (CurveKind.kind27,
                                                  client.packetWriter.cipher,
                                                  -1779200100));
                                        state.buffer.writeNegByte(0, -809376637);
                                        state.buffer
                                            .writeShortOffset(indices[i], 1903030599);
                                        client.packetWriter.sendPacket(state,
                                                                     (byte) 3);
                                    } else if (actionid == 6) {
                                        if (reverse <= 15)
                                            throw new IllegalStateException();
                                        state = (Rotation.createPacket
                                                 (CurveKind.kind36,
                                                  client.packetWriter.cipher,
                                                  -1779200100));
                                        state.buffer.writeNegByteChecked(0, -615370596);
                                        Buffer.writeShortStatic2(state.buffer, indices[i],
                                                                 (byte) 92);
                                        client.packetWriter.sendPacket(state,
                                                                     (byte) 74);
                                    } else if (actionid == 7) {
                                        if (reverse <= 15)
                                            throw new IllegalStateException();
                                        state = (Rotation.createPacket
                                                 (CurveKind.kind83,
                                                  client.packetWriter.cipher,
                                                  -1779200100));
                                        state.buffer.writeNegByteChecked(0, -615282630);
                                        Buffer.writeShortStatic2(state.buffer, indices[i],
                                                                 (byte) 27);
                                        client.packetWriter.sendPacket(state,
                                                                     (byte) 119);
                                    }
                                    found = true;
                                    // The scan stops at the first match, so at most one packet
                                    // goes out even if names repeat.
                                    break;
                                }
                            }
                        }
                    }
                }
                // No match among active players gives a type-4 chat line with only the prefix and
                // the name.
                if (!found) {
                    if (reverse <= 15)
                        throw new IllegalStateException();
                    IdComparator.addChatMessage
                        (4, "", LabelConstants.PREFIX + username, (byte) 80);
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw (ErrorWrapper.wrapError
                    (runtimeexception,
                     new StringBuilder().append("la.li(").append(')').toString()));
        }
    }

    void onStart() {
        /* empty */
    }

    void onStop() {
        /* empty */
    }
}
