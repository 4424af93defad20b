/*
 * Gathers static client helpers around five ScreenMode values, each reporting its index through
 * size and mapIndex. interpolateCurve samples a SampledCurve at any input: it folds the input into
 * the key range or extrapolates past it, then hands the folded position to
 * CurveKind.evaluateCurve. loadTitleScreen loads the title sprites and layout once, guarded by
 * BitFields.initialized. loadObjectDef builds AnimSequence entries into a shared cache that reset
 * empties, while clearCache empties the frame model cache. Most methods rethrow a RuntimeException
 * wrapped by ErrorWrapper.wrapError with a short tag.
 */
package unnamed;

import net.runelite.api.events.PostAnimation;

public class ScreenMode implements IndexedEnum {

	static final ScreenMode MODE_ZERO;
	static final ScreenMode MODE_ONE;
	static final ScreenMode MODE_TWO;
	static final ScreenMode MODE_THREE;
	static final ScreenMode MODE_FOUR;

	public static final int DEFAULT_COUNT = 10;

	final int id;

	static int pendingCount;
	static NodeCollection cachedState;

	/**
	 * Returns the same value as mapIndex.
	 */
	@Override
	public int size(){
		return -213715105 * this.id;
	}

	/**
	 * Samples the curve at value, which may lie outside the key range. A null input or a curve
	 * with no entries gives 0, and equal first and last key times give the first entry's value.
	 * Otherwise value is reduced to an offset within one span, and the bound mode on the matching
	 * side decides how that offset maps back. With reverse set, rightBound and the first entry's
	 * out tangent are used; otherwise leftBound and the last entry's in tangent. A guard other
	 * than -2143541067 throws IllegalStateException at whichever checks are reached.
	 */
	static float interpolateCurve(SampledCurve input, float value, boolean reverse, int guard){
		try {
			float res = 0;

			if (input != null) {

				if (guard != -2143541067){
					throw new IllegalStateException();
				}

				if (input.getEntryCount(-862194752) != 0) {
					// frameRate and totalFrames are the first and last entry times as scaled here,
					// so duration is the span between them.
					float frameRate = input.entries[0].time  * -1040369201;
					float totalFrames = input.entries[input.getEntryCount(850750445) - 1].time * -1040369201;
					float duration = totalFrames - frameRate;
					if (0 == duration){
						return input.entries[0].value;
					}

					float cycles;
					// Example with start 0 and end 10: value 25 lies past the end, so cycles is
					// (25-10)/10 = 1.5, while value 5 gives (5-0)/10 = 0.5.
					if (value > totalFrames){
						cycles = (value - totalFrames) / duration;
					}else{
						cycles = (value - frameRate) / duration;
					}

					// Continuing value 25: wholeCycles 1, position 10*0.5 = 5, loopCount 2,
					// halfLoops 1, cycleFraction 0. Value 15 gives cycles 0.5, position 5,
					// loopCount 1 and cycleFraction 0.5. The cast truncates toward zero, so a
					// value before the start such as -5 gives cycles -0.5, wholeCycles 0 and
					// position 5.
					float wholeCycles = (int)cycles;
					float position = duration * Math.abs(cycles - wholeCycles);
					float loopCount = Math.abs(wholeCycles + 1.0F);
					float halfLoops = loopCount / 2.0F;
					// loopCount is a whole number, so cycleFraction is 0 when it is even and 0.5
					// when it is odd.
					float cycleFraction = halfLoops - (int) halfLoops;

					if (reverse){
						if (guard != -2143541067){
							throw new IllegalStateException();
						}

						// Under FOURTH, an odd loopCount places position forward from the start
						// and an even one measures it back from the end, so successive passes run
						// in opposite directions.
						if (input.rightBound == StringArraySorterC.FOURTH){

							if (guard != -2143541067){
								throw new IllegalStateException();
							}

							if (cycleFraction != 0){
								position += frameRate;
							}else{
								position = totalFrames - position;
							}
						}else if (StringArraySorterC.SECOND == input.rightBound){
							position = totalFrames - position;
						}else if (guard != -2143541067){
							throw new IllegalStateException();
						}else if (input.rightBound != StringArraySorterC.THIRD){
							if (StringArraySorterC.FIRST == input.rightBound){

								if (guard != -2143541067){
									throw new IllegalStateException();
								}

								// FIRST extrapolates from the first entry along its out tangent,
								// skipping the tangent step when easeRate is 0. Example: first
								// value 5, slope 2, easeRate 1, start 10 and value 4 give 5 -
								// 2*6/1 = -7.
								float delta = frameRate - value;
								float easeRate = input.entries[0].outX;
								float slope = input.entries[0].outY;
								res = input.entries[0].value;
								if (easeRate != 0){

									if (guard != -2143541067){
										throw new IllegalStateException();
									}

									res -= slope * delta / easeRate;
								}

								return res;
							}
						}else{
							if (guard != -2143541067){
								throw new IllegalStateException();
							}

							// THIRD measures back from the end here; the per-loop offset is
							// subtracted after evaluation.
							position = totalFrames - position;
						}
					}else if (StringArraySorterC.FOURTH == input.leftBound){

						if (guard != -2143541067){
							throw new IllegalStateException();
						}

						if (0 != cycleFraction){

							if (guard != -2143541067){
								throw new IllegalStateException();
							}

							position = totalFrames - position;
						}else{
							position += frameRate;
						}
					}else if (StringArraySorterC.SECOND == input.leftBound){
						// SECOND shifts the offset to begin at the first key, so the same span
						// repeats.
						position += frameRate;
					}else if (guard != -2143541067){
						throw new IllegalStateException();
					}else if (input.leftBound != StringArraySorterC.THIRD){
						if (input.leftBound == StringArraySorterC.FIRST){

							if (guard != -2143541067){
								throw new IllegalStateException();
							}

							// FIRST extrapolates from the last entry along its in tangent.
							// Example: last value 8, slope 3, easeRate 2, end 10 and value 14 give
							// 8 + 4*3/2 = 14.
							float delta = value - totalFrames;
							float easeRate = input.entries[input.getEntryCount(-732182901) - 1].inX;
							float slope = input.entries[input.getEntryCount(126883526) - 1].inY;
							res = input.entries[input.getEntryCount(-203836078) - 1].value;
							if (easeRate != 0){

								if (guard != -2143541067){
									throw new IllegalStateException();
								}

								res += delta * slope / easeRate;
							}
							return res;
						}
					}else{

						if (guard != -2143541067){
							throw new IllegalStateException();
						}

						// THIRD places the offset like SECOND; the per-loop offset is added below.
						position += frameRate;
					}

					res = CurveKind.evaluateCurve(input, position, (byte) -4);
					// Under THIRD each loop shifts the result by the rise from the first to the
					// last value. With values 1 and 4 and loopCount 2, the forward side adds 6 and
					// the reverse side subtracts 6.
					if (reverse && input.rightBound == StringArraySorterC.THIRD){

						if (guard != -2143541067){
							throw new IllegalStateException();
						}

						res -= loopCount * (input.entries[input.getEntryCount(1775770742) - 1].value - input.entries[0].value);
					}else if (!reverse && StringArraySorterC.THIRD == input.leftBound){

						if (guard != -2143541067){
							throw new IllegalStateException();
						}

						res += loopCount * (input.entries[input.getEntryCount(2027601623) - 1].value - input.entries[0].value);
					}

					return res;
				}


				// Reached only for a curve with no entries, which returns 0.
				if (guard != -2143541067){
					throw new IllegalStateException();
				}
			}

			return res;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "di.ah(" + ')');
		}
	}

	/**
	 * Builds the title screen only once; BitFields.initialized blocks a second build (ScreenReset.resetGameState clears it). Once loaded,
	 * only a request for window mode 4 is still applied.
	 */
	static void loadTitleScreen(Buffer2 idxMainTitleBackgroundsheets, Buffer2 spriteStub, GameSettings idxMainLogoSprites, boolean stretchedEnabled, int resizeType, int guard){
		try {
			if (BitFields.initialized) {
				if (resizeType == 4){

					if (guard == 125498793){
						throw new IllegalStateException();
					}

					Message.setWindowMode(4, 2132581865);
				}
			} else {
				// Type 0 goes through the fixed-mode path with the stretched flag; every other
				// type is passed straight to setWindowMode.
				if (resizeType == 0){

					if (guard == 125498793){
						throw new IllegalStateException();
					}

					DynamicLoc.applyFixedMode(stretchedEnabled, 811121573);
				} else {
					Message.setWindowMode(resizeType, 2003317004);
				}

				Graphics.clearScreen();
				// title.jpg is decoded once and a mirrored copy is made; both are drawn side by
				// side at the end.
				Pool.titleBackground = TextureLoader.decodeImage(idxMainTitleBackgroundsheets.takeFileByName("title.jpg", "", -788993373), (byte) 0);
				client.onTitleBackgroundLoaded(-1);
				TitleImages.mirroredBackground = Pool.titleBackground.mirrored();
				client.onTitleBackgroundMirrored(-1);
				// The logo follows the first set flag, checked in the order deadman, seasonal,
				// speedrunning, UGC world; with none set the plain logo is used.
				int flags = client.loginFlags * 348752371;
				if ((flags & Flags2.DEADMAN.mapIndex(214234026)) != 0) {
					LogoSettings.logo = SpriteLoader.loadSprite(spriteStub, "logo_deadman_mode", "", -2031978199);
				} else if ((flags & Flags2.SEASONAL.mapIndex(-426804179)) != 0) {
					LogoSettings.logo = SpriteLoader.loadSprite(spriteStub, "logo_seasonal_mode", "", -1161489728);
				} else if ((flags & Flags2.SPEEDRUNNING.mapIndex(799815835)) != 0) {

					if (guard == 125498793){
						throw new IllegalStateException();
					}

					LogoSettings.logo = SpriteLoader.loadSprite(spriteStub, "logo_speedrunning", "", 24158546);
				} else if ((flags & Flags2.UGC_WORLD.mapIndex(1375926949)) != 0) {
					LogoSettings.logo = SpriteLoader.loadSprite(spriteStub, "logo_ugc_world", "", -1396204733);
				} else {
					LogoSettings.logo = SpriteLoader.loadSprite(spriteStub, "logo", "", 613296392);
				}

				LoginState_ServerList.titleBox = SpriteLoader.loadSprite(spriteStub, "titlebox", "", 1866806866);
				SessionConfig.titleButton = SpriteLoader.loadSprite(spriteStub, "titlebutton", "", 882910593);
				TitleButtonHolder.largeButton = SpriteLoader.loadSprite(spriteStub, "titlebutton_large", "", 1413331183);
				EqSound.playNowText = SpriteLoader.loadSprite(spriteStub, "play_now_text", "", 1905065677);
				SpriteLoader.loadSprite(spriteStub, "titlebutton_wide42,1", "", -2007470820);
				ErrorWrapper.runeSprites = ItemNode.loadFiles(spriteStub, "runes", "", -174287321);
				TitleMuteHolder.muteSprites = ItemNode.loadFiles(spriteStub, "title_mute", "", -174287321);
				TitleMuteHolder.radioButtonFrame0 = SpriteLoader.loadSprite(spriteStub, "options_radio_buttons,0", "", -388225946);
				RadioFrameHolder.radioButtonFrame4 = SpriteLoader.loadSprite(spriteStub, "options_radio_buttons,4", "", 1962066154);
				RadioFrameStore.radioButtonFrame2 = SpriteLoader.loadSprite(spriteStub, "options_radio_buttons,2", "", 647133884);
				OptionSpriteHolder.radioButtonFrame6 = SpriteLoader.loadSprite(spriteStub, "options_radio_buttons,6", "", 1020319375);
				// Radio button width and height come from frame 0, so that frame must be loaded
				// before these lines.
				OptionLayout.radioButtonWidth = TitleMuteHolder.radioButtonFrame0.width * -410620233;
				TitleLayout.radioButtonHeight = 292469319 * TitleMuteHolder.radioButtonFrame0.height;
				// Built from the rune sprites loaded above, so it must stay after them.
				SceneObjectLayer.sceneCache = new SceneCache(ErrorWrapper.runeSprites, idxMainLogoSprites.table);

				if (stretchedEnabled) {
					if (guard == 125498793)
					return;

					// With stretchedEnabled set, the username, password and the eight login lines
					// are reset.
					LoginScreen.username = "";
					client.onLoginFieldsCleared(-1);
					LoginScreen.password = "";
					SessionConfig.loginLines = new String[8];
					SessionConfig.loginLineCount = 0;
				}

				SessionConfig.loginStep = 0;
				TileConstant.titleMessage = "";
				SessionConfig.titleInputActive = true;
				SessionConfig.titleOverlayShown = false;
				ItemLoader2.refresh((byte) -95);
				Input.reset((byte) -72);
				Theme.themeIndex.writeRequestHeader(false, -361803321);
				// Set only after every asset has loaded; if an earlier line throws, the flag stays
				// false and the next call rebuilds from the start.
				BitFields.initialized = true;
				// The left edge comes from the canvas width less 765, halved. The background is
				// drawn there, its mirror 382 pixels to the right, and the logo centred on that
				// seam at y 18.
				SessionConfig.titleLeftX = (client.canvasWidth * 1005783733 - 765) / 2 * 43320347;
				SessionConfig.loginBoxX = 309985234 + -1578873105 * SessionConfig.titleLeftX;
				LoginLayout.loginBoxEndX = 420540508 + SessionConfig.loginBoxX * 1210650599;
				Pool.titleBackground.drawAt(594097683 * SessionConfig.titleLeftX, 0);
				TitleImages.mirroredBackground.drawAt(382 + SessionConfig.titleLeftX * 594097683, 0);
				LogoSettings.logo.drawAt(594097683 * SessionConfig.titleLeftX + 382 - LogoSettings.logo.width / 2, 18);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "di.ac(" + ')');
		}
	}

	/**
	 * mapIndex and size read this field back; the modes built below pass 0 to 4.
	 */
	ScreenMode(int i){
		this.id = i * 12657823;
	}

	@Override
	public int mapIndex(int guard){

		try {
			return -213715105 * this.id;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "di.ax(" + ')');
		}
	}

	/**
	 * After this, loadObjectDef rebuilds each sequence from the archive on its next request.
	 */
	public static void reset(int guard){
		try {
			AnimSequence.cache.clear();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "di.ac(" + ')');
		}
	}

	/**
	 * Returns the cached AnimSequence for id, building it on a miss from file id of group 12 in
	 * the config archive. A missing file still yields a default sequence, which goes through
	 * computeTotals and is cached like a decoded one, so the archive is not read again for that id
	 * until reset. The lookup, the build and the event below all run under the cache's lock.
	 */
	public static AnimSequence loadObjectDef(int id, int guard){
		AnimSequence def;

		synchronized (AnimSequence.cache) {
			int expected = -822478762;
			try {
				def = (AnimSequence) AnimSequence.cache.get(id);
				if (def != null) {

					if (expected != -822478762){
						throw new IllegalStateException();
					}
				} else {
					byte[] data = PrimaryHolder.configArchive.takeFile(12, id, 167522337);
					def = new AnimSequence();
					def.id = id * 1706378743;
					if (data != null) {

						if (expected != -822478762){
							throw new IllegalStateException();
						}

						def.readLoop(new Buffer(data), 1957036313);
					}

					def.computeTotals(-199760902);
					AnimSequence.cache.put(def, id);
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrapError(e, "di.ac(" + ')');
			}

			// Once this sets animationId to id, later loads of the same cached instance skip the
			// event for any id other than -1.
			if (def.animationId == -1) {
				def.animationId = id;
				client.instance.getCallbacks().post(new PostAnimation(def));
			}
		}

		return def;
	}

	/**
	 * A null owner or the top-level owner gives a plain point. Other owners are mapped through
	 * their world entity, and an unknown entity falls back to a plain point. The point keeps the
	 * position's x and y in x and y, as its readers take them, and 0 in z (where EntityLookup puts
	 * the height): TileGrid.obtainPoint and Actor.locate order a point (x, height, y).
	 */
	public static Vector32 loadMapRenderable(Renderer owner, int peekResult, int keepAlive, byte screenOrientation){
		try {
			if (null != owner) {
				if (owner != LoginState.defaultHandler) {
					// World entities are looked up by the owner's id.
					Actor key = (Actor) LoginState.defaultHandler.worldEntities.get(1556374901 * owner.id);
					if (key == null){

						if (screenOrientation != 0){
							throw new IllegalStateException();
						}

						return TileGrid.obtainPoint(peekResult, keepAlive, 0.0F, 1498073466);
					}

					Vector32 point = Actor.locate(key, peekResult, keepAlive, -962309630);
					point.set(point.x, point.z, 0.0F);
					return point;
				}

				if (screenOrientation != 0){
					throw new IllegalStateException();
				}
			}

			return TileGrid.obtainPoint(peekResult, keepAlive, 0.0F, 1541459456);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "di.hu(" + ')');
		}
	}

	static
	{
		MODE_ZERO = new ScreenMode(0);
		MODE_ONE = new ScreenMode(1);
		MODE_TWO = new ScreenMode(2);
		MODE_THREE = new ScreenMode(3);
		MODE_FOUR = new ScreenMode(4);
	}

	/**
	 * Empties only the frame model cache; AnimSequence.cache, which loadObjectDef fills, is
	 * emptied by reset.
	 */
	public static void clearCache(byte guard){
		try {
			AnimSequence.frameModelCache.clear();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "di.ah(" + ')');
		}
	}
}
