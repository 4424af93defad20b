/*
 * Describes a world entity read from file group 72 of the config archive. The static loaders check
 * definitionCache by id and return a hit. On a miss they read the file and run decodeAll, which
 * passes each opcode byte to decodeOpcode until a zero byte. initBounds then builds the
 * Orientation bounds, and the result is cached. Numeric fields are multiplied by a constant when
 * written and by another when read, so readers go through the getters. The class also holds static
 * helpers for restarting a player's animation and for loading ConfigDefinition entries from group
 * 14.
 */
package unnamed;

import net.runelite.api.WorldEntityConfig;

public class WorldEntityDefinition
   extends CacheNode
  implements WorldEntityConfig
 {
   /**
    * Public marker for an absent value; nothing in this class reads it.
    */
   public static final int NONE = -1;
   /**
    * FLAG_TWO, FLAG_FOUR and FLAG_FOURTEEN serve as the case labels for opcodes 2, 4 and 14 in
    * decodeOpcode.
    */
   static final int FLAG_FOUR = 4;
   static final int FLAG_TWO = 2;
   static final int FLAG_FIVE = 5;
   static final int FLAG_FOURTEEN = 14;
   // Numeric fields are stored scaled by fixed multipliers and unscaled on read.
   int boundsX;
   int boundsY;
   public int category;
   int boundsWidth;
   public boolean hasOptions;
   int depth;
   public String name;
   /**
    * Five slots, one for each action opcode 15 to 19.
    */
   public String[] actions;
   int boundsHeight;
   BodyType bodyType;
   RenderMode interactType;
   int mapIcon;
   int varpId;
   int ambient;
   int modelOffsetX;
   Orientation bounds;
   /**
    * Filled by computeBoundsArray; slot 3 holds the same object as slot 1, not a copy.
    */
   Orientation[] boundsArray;
   int instanceId;
   int modelId;
  
  /**
   * Returns the same value as getId and getInstanceId; the int argument is not read.
   */
  public int getUid(int dummy) {
    try {
      return 1087958517 * instanceId;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, new StringBuilder().append("hw.ax(").append(')').toString());
    }
  }

  @Override
  public int getBoundsX() {
    return boundsX * 1309514917;
  }
  
  /**
   * A miss still caches a definition when the file is absent (null data), so the defaults stay and
   * later calls return that same object. The id is stored in instanceId times 3446365, which getId
   * reverses.
   */
  static public WorldEntityDefinition loadShared(int wed) {
    // definitionCache is keyed by the unscaled id and is shared with load, so either loader may
    // return an object the other built.
    WorldEntityDefinition entityDefinition = (WorldEntityDefinition) definitionCache.get(wed);
    if (null != entityDefinition) {
      return entityDefinition;
    } else {
      byte rawData[] = PrimaryHolder.configArchive.getFile(72, wed, -770095262);
      entityDefinition = new WorldEntityDefinition();
      entityDefinition.instanceId = wed * 3446365;
      if(rawData != null) {
        Buffer buffer = new Buffer(rawData);
        // The second argument is compared with one fixed value after the opcode loop and throws
        // only on that match.
        entityDefinition.decodeAll(buffer, -100882304);
      }
      // Bounds must be built after decoding because initBounds reads the decoded width, height, x
      // and y.
      initBounds(entityDefinition, -151862033);
      definitionCache.put(entityDefinition, wed);
      return entityDefinition;
    }
  }
  
  /**
   * Same flow as loadShared, fetching the file with the same first argument to getFile.
   */
  public static WorldEntityDefinition load(int wed) {
    WorldEntityDefinition entityDefinition = (WorldEntityDefinition) definitionCache.get(wed);
    if (null != entityDefinition) {
      return entityDefinition;
    } else {
      byte rawData[] = PrimaryHolder.configArchive.getFile(72, wed, -1114862390);
      entityDefinition = new WorldEntityDefinition();
      entityDefinition.instanceId = wed * 3446365;
      if(rawData != null) {
        Buffer buffer = new Buffer(rawData);
        entityDefinition.decodeAll(buffer, -716238520);
      }
      initBounds(entityDefinition, -2133880313);
      definitionCache.put(entityDefinition, wed);
      return entityDefinition;
    }
  }
  
  /**
   * Makes bounds from the four size fields with their read factors, then fills boundsArray from
   * the same fields. Any RuntimeException is rethrown wrapped with a tag.
   */
  public static void initBounds(WorldEntityDefinition entityDefinition, int dummy) {
    if(entityDefinition == null) {
      entityDefinition.initBoundsFallback(dummy);
    }
    try {
      entityDefinition.bounds = new Orientation(-941173411 * entityDefinition.boundsWidth, 1488160045 * entityDefinition.boundsHeight, 1309514917 * entityDefinition.boundsX, -227746127 * entityDefinition.boundsY);
      entityDefinition.computeBoundsArray(-472665001);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, new StringBuilder().append("hw.ao(").append(')').toString());
    }
  }

  /**
   * Builds bounds from instanceId, varpId and depth instead of the size fields, then refills
   * boundsArray the same way initBounds does.
   */
  void initBoundsFallback(int dummy) {
    try {
      bounds = new Orientation(-941173411 * instanceId, 1488160045 * varpId, 1309514917 * depth, -227746127 * varpId);
      computeBoundsArray(-472665001);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, new StringBuilder().append("hw.ao(").append(')').toString());
    }
  }
  
  /**
   * Each id-like default is -1 in the scale its opcode writes: -3446365 is -1 times 3446365
   * (instanceId), -1096378323 is -1 times 1096378323 (opcode 27) and 544960427 is -1 times
   * -544960427 (opcode 25). Likewise -2046015233 is -1 times 2046015233 (opcode 26).
   */
  WorldEntityDefinition() {
    name = StringTable.DEFAULT_NAME;
    hasOptions = false;
    modelOffsetX = 0;
    ambient = 0;
    boundsX = 0;
    boundsY = 0;
    boundsWidth = 0;
    boundsHeight = 0;
    mapIcon = 544960427;
    actions = new String[5];
    boundsArray = new Orientation[4];
    instanceId = -3446365;
    depth = 0;
    bodyType = BodyType.DEFAULT;
    interactType = RenderMode.DEFAULT;
    modelId = -2046015233;
    varpId = -1096378323;
  }
  
  /**
   * Reads one unsigned byte per step; zero ends the record, and any other value is handed to
   * decodeOpcode, which reads that opcode's payload. So the loop consumes exactly one record and
   * leaves the buffer after its terminator.
   */
  void decodeAll(Buffer buffer, int dummy) {
    try {
      for(;;) {
        int cachedPosition = buffer.readUnsignedByte(2101793061);
        if (cachedPosition == 0) {
          break;
        }
        decodeOpcode(buffer, cachedPosition, (short) 18778);
      }
      if(dummy == 67653105) {
        throw new IllegalStateException();
      }
    } catch (RuntimeException e) {
      // The tag in the wrapped error names the failing method, and the original exception travels
      // inside it.
      throw ErrorWrapper.wrapError(e, new StringBuilder().append("hw.ah(").append(')').toString());
    }
  }

  
  /**
   * readHeader runs before the switch, so opcode 20 first peeks the category and its case then
   * consumes the value. Opcodes 1, 3, 10, 11, 13, 21, 22 and any unlisted value read nothing after
   * the opcode byte.
   */
  void decodeOpcode(Buffer buffer, int cachedPosition, short dummy) {
    readHeader(buffer, cachedPosition);
    try {
      switch(cachedPosition) {
        case 1: 
        case 3: 
        case 10: 
        case 11: 
        case 13: 
        case 21: 
        case 22: 
        default: 
          break;
        case FLAG_TWO: 
          // Depth is one unsigned byte; x, y, model offset and ambient are signed shorts, while
          // width, height, opcode 20, map icon and varp are unsigned shorts.
          depth = buffer.readUnsignedByte(557910826) * -633642939;
          break;
        case FLAG_FOUR: 
          modelOffsetX = -282855157 * buffer.readSignedShortChecked((byte) -104);
          break;
        case 5: 
          ambient = -767561851 * buffer.readSignedShortChecked((byte) -110);
          break;
        case 6: 
          boundsX = 1016130349 * buffer.readSignedShortChecked((byte) -30);
          break;
        case 7: 
          boundsY = 493660753 * buffer.readSignedShortChecked((byte) -114);
          break;
        case 8: 
          boundsWidth = 2104633077 * buffer.readUnsignedShortReversed(-986513430);
          break;
        case 9: 
          boundsHeight = -647621979 * buffer.readUnsignedShortReversed(-986513430);
          break;
        case FLAG_FOURTEEN: 
          hasOptions = true;
          break;
        case 12: 
          name = buffer.readCString(1400431138);
          break;
        case 20:
          // The value is discarded here because readHeader has already stored it in category; this
          // read only moves past it.
          buffer.readUnsignedShortReversed(-986513430);
          break;
        case 15: 
        case 16: 
        case 17: 
        case 18: 
        case 19:
          // Action slot = opcode - 15, so opcode 17 writes actions[2] and opcode 19 writes
          // actions[4].
          int i = cachedPosition - 15;
          actions[i] = buffer.readCString(1400431138); 
          // A label equal to NULL_LABEL, ignoring case, clears the slot to null, yet hasOptions is
          // still set below.
          if (actions[i].equalsIgnoreCase(LabelConstants.NULL_LABEL)) {
            if(dummy == 256) {
              throw new IllegalStateException();
            }
            actions[i] = null;
          }
          hasOptions = true;
          break;
        case 23: 
            // The byte is matched against these four BodyType values by ChannelTable.findById.
            this.bodyType = (BodyType)ChannelTable.findById(new BodyType[] { BodyType.FIRST, BodyType.SECOND, BodyType.THIRD, BodyType.FOURTH }, buffer.readUnsignedByte(598243649), -1304917008);
        break;
    case 24:
        this.interactType = (RenderMode)ChannelTable.findById(RenderMode.copyModes(), buffer.readUnsignedByte(1661574019), -687429111);
        break;
        case 25: 
          mapIcon = buffer.readUnsignedShortReversed(-986513430) * -544960427;
          break;
        case 26: 
          // The model id is a smart value; getModel reads it back with factor 199051521.
          modelId = buffer.readSmartSafe(1806082558) * 2046015233;
          break;
        case 27: 
          varpId = buffer.readUnsignedShortReversed(-986513430) * 1096378323;
          
          break;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, new StringBuilder().append("hw.af(").append(')').toString());
    }
  }
  
  public int getModelOffsetX() {
    return modelOffsetX * 1675233955;
  }

  // Opcode 20 carries the category; it is peeked without moving the read position.
  public void readHeader(Buffer buffer, int cachedPosition) {
    if (cachedPosition == 20) {
      int position = buffer.getPosition();
      this.category = buffer.readShortPlain();
      buffer.setPosition(position);
    }
  }
  
  /**
   * If the requested id equals the running animation and is not -1, restartMode 1 resets the
   * animation and sets the delay, mode 2 clears the delay, and the call returns without changing
   * the sequence. Otherwise a running sequence whose secondaryId beats the new one is kept. In all
   * other cases the new animation is set, reset, and given the delay and path length.
   */
  static void handleInteract(Player child, int boundAction, int delay, int dummy) {
    try {
      // The current sequence is fetched before any comparison because both the restart-mode branch
      // and the priority check read it.
      AnimSequence interactType = child.animation.getSequence(182609103);
      if (boundAction == child.animation.getAnimId((short) 19555)) {
        if (dummy == -1493391582) {
          throw new IllegalStateException();
        }
        if (boundAction != -1) {
          if (dummy == -1493391582) {
            return;
          }
          int restartMode = interactType.restartMode * -1355005895;
          if (restartMode == 1) {
            if (dummy == -1493391582) {
              throw new IllegalStateException();
            }
            child.animation.reset(-1445124887);
            child.sequenceDelay = delay * 1971940693;
          }
          if (2 == restartMode) {
            if (dummy == -1493391582) {
              return;
            }
            child.animation.clearDelay(591201303);
          }
          return;
        }
      }
      if (boundAction != -1) {
        if (dummy == -1493391582) {
          return;
        }
        if (child.animation.hasSequence(1480190033)) {
          // Compares the new sequence's secondaryId, loaded through ScreenMode.loadObjectDef, with
          // the running one's; a lower value keeps the current animation.
          if (ScreenMode.loadObjectDef(boundAction, -822478762).secondaryId * 340980301 < 340980301 * interactType.secondaryId) {
            return;
          }
          if (dummy == -1493391582) {
            throw new IllegalStateException();
          }
        }
      }
      AnimationState.setAnimationSafe(child.animation, boundAction, (byte)65);
      child.animation.reset(-2017556419);
      child.sequenceDelay = delay * 1971940693;
      // Records the player's path length at the moment the new animation starts.
      child.sequencePathLength = 264174933 * child.pathLength;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, new StringBuilder().append("hw.iq(").append(')').toString());
    }
  }
  
  /**
   * Uses the same cache-then-decode pattern as the world entity loaders, but on file group 14 and
   * ConfigDefinition.cache. An absent file still caches an undecoded definition.
   */
  public static ConfigDefinition loadDefinition(int mi, int dummy) {
    try {
      ConfigDefinition definitions = (ConfigDefinition)ConfigDefinition.cache.get(mi);
      if (null != definitions) {
        if (dummy <= 1950713292) {
          throw new IllegalStateException();
        }
        return definitions;
      } else {
        byte[] bizdata = PrimaryHolder.configArchive.getFile(14, mi, -1304857574);
        definitions = new ConfigDefinition();
        if(bizdata != null) {
          if (dummy <= 1950713292) {
            throw new IllegalStateException();
          }
          Buffer bis = new Buffer(bizdata);
          definitions.decodeAll(bis, 2121166969);
        }
        ConfigDefinition.cache.put(definitions, mi);
        return definitions;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, new StringBuilder().append("hw.ac(").append(')').toString());
    }
  }
  
  /**
   * Same opcode loop as decodeAll, but without the post-loop check or error wrapping; decodeRest
   * is identical.
   */
  void decodeOptions(Buffer buffer) {
    for (;;) {
      int pos_ = buffer.readUnsignedByte(1722738394);
      if (pos_ == 0) {
        return;
      }
      decodeOpcode(buffer, pos_, (short) 6081);
    }
  }
  
  void decodeRest(Buffer buffer) {
    for (;;) {
      int pos_ = buffer.readUnsignedByte(1747966625);
      if (pos_ == 0) {
        return;
      }
      decodeOpcode(buffer, pos_, (short) -1224);
    }
  }
  
  /**
   * Static form of getModelOffsetX that takes the definition as an argument.
   */
  public static int getMinimapX(WorldEntityDefinition entityDefinition) {
    return entityDefinition.modelOffsetX * 1675233955;
  }
  
  public int getModelOffsetXValue(int dummy) {
    try {
      return modelOffsetX * 1675233955;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, new StringBuilder().append("hw.al(").append(')').toString());
    }
  }

  /**
   * -value - 1 is the two's-complement bitwise NOT: 5 gives -6, -1 gives 0, and Integer.MIN_VALUE
   * gives Integer.MAX_VALUE.
   */
  static int bitwiseNot(int value, int dummy) {
    try {
      return -value - 1;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, new StringBuilder().append("hw.ax(").append(')').toString());
    }
  }
  
  @Override
  public int getBoundsY() {
    return boundsY * -227746127;
  }

  public int getInstanceId() {
    return instanceId * 1087958517;
  }
  
  @Override
  public int getCategory() {
    // Category is stored unscaled, since readHeader writes it directly.
    return category;
  }
  
  @Override
  public int getId() {
    return instanceId * 1087958517;
  }
  
  @Override
  public int getBoundsWidth() {
    return boundsWidth * -941173411;
  }
  
  @Override
  public int getBoundsHeight() {
    return boundsHeight * 1488160045;
  }
  
  /**
   * Each entry pads width and height by one amount and keeps x and y. With width and height both
   * 0, slot 0 is 256 by 256, slot 2 is 362 by 362, and slots 1 and 3 share one 334 by 334 object.
   */
  void computeBoundsArray(int dummy) {
    try {
      boundsArray[0] = new Orientation(boundsWidth * -941173411 + 256, boundsHeight  * 1488160045 + 256, boundsX * 1309514917, -227746127 * boundsY);
      boundsArray[2] = new Orientation(boundsWidth * -941173411 + 362, boundsHeight * 1488160045 + 362, boundsX * 1309514917, -227746127 * boundsY);
      boundsArray[1] = new Orientation(boundsWidth * -941173411 + 334, boundsHeight  * 1488160045 + 334, boundsX * 1309514917, boundsY * -227746127);
      boundsArray[3] = boundsArray[1];
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, new StringBuilder().append("hw.ad(").append(')').toString());
    }
   }
  
  void computeBounds() {
    bounds = new Orientation(boundsWidth * 461295523, boundsHeight * -1361824940, boundsX * 1309514917, -840723346 * boundsY);
    computeBoundsArray(2060623954);
  }

  void computeBoundsVariantA() {
    boundsArray[0] = new Orientation(-941173411 * boundsWidth + 1522895484, 1488160045 * boundsHeight + 1522895484, 41147040 * boundsX, boundsY * -227746127);
    boundsArray[2] = new Orientation(-941173411 * boundsWidth + -1522731988, boundsHeight * 1880046494 + -1522731988, boundsX * 1309514917, -227746127 * boundsY);
    boundsArray[1] = new Orientation(boundsWidth * -325129370 + 1183988976, boundsHeight * -1733770269 + 1183988976, boundsX * 1309514917, -227746127 * boundsY);
    boundsArray[3] = boundsArray[1];
  }

  void computeBoundsVariantB() {
    boundsArray[0] = new Orientation(boundsWidth * -941173411 + 256, boundsHeight  * 1488160045 + 256, boundsX * 1309514917, -227746127 * boundsY);
    boundsArray[2] = new Orientation(boundsWidth * -941173411 + 362, boundsHeight * 1488160045 + 362, boundsX * 1309514917, -227746127 * boundsY);
    boundsArray[1] = new Orientation(boundsWidth * -941173411 + 334, boundsHeight  * 1488160045 + 334, boundsX * 1309514917, boundsY * -227746127);
    boundsArray[3] = boundsArray[1];  
  }

  void computeBoundsVariantC() {
    boundsArray[0] = new Orientation(boundsWidth * 875842084 + 371441620, boundsHeight * -1465501917 + 371441620, boundsX * -633807135, -227746127 * boundsY);
    boundsArray[2] = new Orientation(boundsWidth * -126962507 + 301727494, boundsHeight * 1488160045 + 301727494, boundsX * 1141442758, -227746127 * boundsY);
    boundsArray[1] = new Orientation(boundsWidth * -941173411 + -1344272372, boundsHeight * 1853168860 + -1344272372, boundsX * -2099242782, -164320617 * boundsY);
    boundsArray[3] = boundsArray[1];  
  }
  
  /**
   * Handles the same opcodes as decodeOpcode, but never calls readHeader, so category is not set,
   * and it does not wrap errors.
   */
  void decodeOpcodeNoHook(Buffer buffer, int cachedPosition) {
    switch(cachedPosition) {
      case 1: 
      case 3: 
      case 10: 
      case 11: 
      case 13: 
      case 21: 
      case 22: 
      default: 
        break;
      case FLAG_TWO: 
        depth = buffer.readUnsignedByte(1361167198) * -633642939;
        break;
      case FLAG_FOUR: 
        modelOffsetX = -282855157 * buffer.readSignedShortChecked((byte) -38);
        break;
      case 5: 
        ambient = -767561851 * buffer.readSignedShortChecked((byte) -44);
        break;
      case 6: 
        boundsX = buffer.readSignedShortChecked((byte) -9) * 1873894481;
        break;
      case 7: 
        boundsY = 1762202251 * buffer.readSignedShortChecked((byte) -128);
        break;
      case 8: 
        boundsWidth = -180862750 * buffer.readUnsignedShortReversed(-986513430);
        break;
      case 9: 
        boundsHeight = -1626964724 * buffer.readUnsignedShortReversed(-986513430);
        break;
      case 14: 
        hasOptions = true;
        break;
      case 12: 
        name = buffer.readCString(1400431138);
        break;
      case 15: 
      case 16: 
      case 17: 
      case 18: 
      case 19: 
        int i = cachedPosition - 15;
        actions[i] = buffer.readCString(1400431138);
        if (actions[i].equalsIgnoreCase(LabelConstants.NULL_LABEL)) {
          actions[i] = null;
        }
        hasOptions = true;
        break;
      case 20: 
        buffer.readUnsignedShortReversed(-986513430);
        break;
      case 26: 
        modelId = buffer.readSmartSafe(134333411) * 1839329236;
        break;
      case 27: 
        varpId = buffer.readUnsignedShortReversed(-986513430) * -1692638778;
        break;
      case 23: 
        bodyType = (BodyType)ChannelTable.findById(new BodyType[] { BodyType.FIRST, BodyType.SECOND, BodyType.THIRD, BodyType.FOURTH }, buffer.readUnsignedByte(1607508030), -225064988);
        
        break;
      case 24: 
        interactType = (RenderMode)ChannelTable.findById(RenderMode.copyModes(), buffer.readUnsignedByte(1135101722), -949790813);
        break;
      case 25: 
        mapIcon = -544960427 * buffer.readUnsignedShortReversed(-986513430);
    }
  }
  
  
  /**
   * Uses the same write factors as decodeOpcode, but without readHeader, so opcode 20 is skipped
   * and category keeps its value.
   */
  void decodeOpcodeAgain(Buffer buffer, int cachedPosition) {
    switch(cachedPosition) {
      case 1: 
      case 3: 
      case 10: 
      case 11: 
      case 13: 
      case 21: 
      case 22: 
      default: 
        break;
      case 2: 
        depth = buffer.readUnsignedByte(1630851600) * -633642939;
        break;
      case 4: 
        modelOffsetX = -282855157 * buffer.readSignedShortChecked((byte) -37);
        break;
      case 5: 
        ambient = -767561851 * buffer.readSignedShortChecked((byte) -61);
        break;
      case 6: 
        boundsX = 1016130349 * buffer.readSignedShortChecked((byte) -70);
        break;
      case 7: 
        boundsY = 493660753 * buffer.readSignedShortChecked((byte) -67);
        break;
      case 8: 
        boundsWidth = 2104633077 * buffer.readUnsignedShortReversed(-986513430);
        break;
      case 9: 
        boundsHeight = -647621979 * buffer.readUnsignedShortReversed(-986513430);
        break;
      case 14: 
        hasOptions = true;
        break;
      case 12: 
        name = buffer.readCString(1400431138);
        break;
      case 15: 
      case 16: 
      case 17: 
      case 18: 
      case 19: 
        int i = cachedPosition - 15;
        actions[i] = buffer.readCString(1400431138);
        if (actions[i].equalsIgnoreCase(LabelConstants.NULL_LABEL)) {
          actions[i] = null;
        }
        hasOptions = true;
        break;
      case 20: 
        buffer.readUnsignedShortReversed(-986513430);
        break;
      case 26: 
        modelId = buffer.readSmartSafe(-1258021520) * 2046015233;
        break;
      case 27: 
        varpId = buffer.readUnsignedShortReversed(-986513430) * 1096378323;
        break;
      case 23: 
        bodyType = (BodyType)ChannelTable.findById(new BodyType[] { BodyType.FIRST, BodyType.SECOND, BodyType.THIRD, BodyType.FOURTH }, buffer.readUnsignedByte(2048429209), -370241974);
        
        break;
      case 24: 
        interactType = (RenderMode)ChannelTable.findById(RenderMode.copyModes(), buffer.readUnsignedByte(1704727324), -2025312647);
        break;
      case 25: 
        mapIcon = -544960427 * buffer.readUnsignedShortReversed(-986513430);
    }
  }
  
  public ModelData getModelDefault() {
    // Passes 64, which clears the guard checks in getModel, so only a null or cached or loaded
    // model comes back.
    return getModel((byte) 64);
  }

  /**
   * A negative model id returns null without a lookup. Otherwise modelCache is checked, then the
   * model is loaded from the models archive; only a non-null result is cached, so a missing model
   * is retried on each call.
   */
  public ModelData getModel(byte dummy) {
    try {
      if(199051521 * modelId < 0) {
        if(dummy <= 1) {
          throw new IllegalStateException();
        }
        return null;
      }
      ModelData model = (ModelData)modelCache.get(199051521 * modelId);
      if(null != model) {
        if(dummy <= 1) {
          throw new IllegalStateException();
        }
        return model;
      }
      model = ModelLoader.load(SceneBuffer.modelsArchive, 199051521 * modelId, 0, (byte) -24);
      if(null != model) {
        modelCache.put(model, modelId * 199051521);
      }
      
      return model;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, new StringBuilder().append("hw.ag(").append(')').toString());
    }
  }
  
  public int getDepth() {
    return depth * -559107443;
  }
  
  public int getDepthAlias() {
    return depth * -559107443;
  }
  
  public int getDepthValue(int dummy) {
    try {
      return depth * -559107443;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, new StringBuilder().append("hw.ay(").append(')').toString());
    }
  }
  
  /**
   * getAmbientSoundId returns this same value.
   */
  public int getVarpId() {
    return varpId * 1739622491;
  }
  
  public int getVarpIdRaw() {
    return varpId * -559107443;
  }
  
  public int getVarp() {
    return varpId * -1555804910;
  }
  
  public int getVarpIdAlt() {
    return -861753011 * varpId;
  }
  
  public int getAmbient(int dummy) {
    try {
      return -861753011 * ambient;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, new StringBuilder().append("hw.as(").append(')').toString());
    }
  }
  
  public int getContrast() {
    return 1554522602 * ambient;
  }
  
  public int getAmbientAlt() {
    return 1951556360 * ambient;
  }
  
  public int getAmbientSoundId(int dummy) {
    try {
      return varpId * 1739622491;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, new StringBuilder().append("hw.au(").append(')').toString());
    }
  }
  
  public int getMapIcon() {
    return -1808536323 * mapIcon;
  }
  
  /**
   * The minimap sprite of the entity: the icon of its map element (mapIcon, as locs' mapIconId in
   * CameraOffset); null when it has none.
   */
  public Sprite getSprite(byte guard) {
    // A negative icon id, such as -1 under this factor, yields null. Otherwise the sprite comes
    // from the map element that BitMath.getCache returns for the id.
    int id = -1808536323 * mapIcon;
    return id < 0 ? null : BitMath.getCache(id, (byte) 42).getIcon(false, 304639935);
  }

  public Sprite getImage(byte guard) {
    return getSprite(guard);
  }

  public int getMapIconId(int dummy) {
    try {
      return -1808536323 * mapIcon;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, new StringBuilder().append("hw.aw(").append(')').toString());
    }
  }
  
  public int getMapIconAltValue() {
    return -1808536323 * mapIcon;
  }
  
  /**
   * Returns interactType, the same field that getInteractShape and getShape return.
   */
  public RenderMode getMapIconAlt(int dummy) {
    try {
      return interactType;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, new StringBuilder().append("hw.ai(").append(')').toString());
    }
  }
  
  public RenderMode getInteractShape() {
    return interactType;
  }
  
  public RenderMode getShape() {
    return interactType;
  }
  
  public BodyType getBodyType(byte dummy) {
    try {
      return bodyType;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, new StringBuilder().append("hw.av(").append(')').toString());
    }
  }
  
  public BodyType getBodyTypeRaw() {
    return bodyType;
  }
  
  public BodyType getBodyTypeB() {
    return bodyType;
  }
  
  public BodyType getBodyTypeC() {
    return bodyType;
  }
  
  /**
   * Null until initBounds or computeBounds has run on this object.
   */
  public Orientation getBoundsOrNull(int dummy) {
    try {
      return bounds;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, new StringBuilder().append("hw.ab(").append(')').toString());
    }
  }
  
  public Orientation getBounds() {
    return bounds;
  }
  
   /**
    * Constructed with 64; it holds world entity definitions keyed by unscaled id.
    */
   static LinkedCache definitionCache  = new LinkedCache(64);
   /**
    * Keyed by unscaled model id and public, so other classes can read or clear loaded models.
    */
   public static LinkedCache modelCache  = new LinkedCache(64);
 }
