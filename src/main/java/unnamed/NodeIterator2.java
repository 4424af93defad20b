/*
 * Holds an iterator over the entries of an IndexCache, plus two static routines: a staged loading
 * step and a chat packet builder. The iterator moves an encoded cursor on, looks the entry up in
 * the owner's cache map and falls back to the owner's loadEntry on a miss. It stops once the
 * decoded cursor reaches the owner's size. progressLoading is built to be called again and again:
 * each call checks client.state, does the work of that one stage and reports progress through
 * FileUtils.showProgress, then either names the next stage through StringReader.setActiveView or
 * returns early so a later call retries. createPublicChat builds a chat packet whose leading
 * length byte is filled in after the body is written.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Walks an IndexCache in index order. next, nextNode and nextEntry share the same
 * advance-and-fetch steps. They differ only in the constant passed to loadEntry and in whether
 * RuntimeExceptions are wrapped through ErrorWrapper.
 */
class NodeIterator2 implements Iterator {
	
	/**
	 * Cursor for the next node, kept in an encoded form; the real index is the value multiplied by -1433816631.
	 */
	int cursor;
	/**
	 * The cache being walked. Its size bounds hasNext and hasMore, and its cache map plus
	 * loadEntry supply every element. It is set once in the constructor and never reassigned.
	 */
	final IndexCache owner;
	
	static final int DEFAULT_LIMIT = 42;
		
	public static boolean isActive(Geometry geometry) {
		if(geometry==null)
			geometry.throwIfNull();
		
		// True only when the geometry is enabled and its id is not -1. An id of -1 makes it
		// inactive even when enabled is true.
		return geometry.enabled && geometry.id!= -1;
	}
	
	@Override
	public Object next() {
		try {
			// The stored cursor is moved on first. The index is then decoded from the updated
			// value with the same multiplier that hasNext uses, and one is subtracted. Changing
			// the subtracted step or the multiplier here without changing hasNext would make the
			// two disagree about where iteration ends.
			int index = (cursor -= 1588643719) * -1433816631 - 1;
			// The cast means every value in the owner's cache map must be a ScriptComponent.
			// Otherwise this throws ClassCastException, which the catch below wraps like any other
			// RuntimeException.
			ScriptComponent er = (ScriptComponent) this.owner.cache.get(index);
			// A null from the map, whether the key is absent or maps to null, falls through to
			// loadEntry for the same index. A hit is returned as it is.
			return er != null ? er : this.owner.loadEntry(index, -2062531194);
		} catch (RuntimeException e) {
			// Any RuntimeException from the lookup or the load is rethrown through ErrorWrapper
			// with a tag naming this method.
			throw ErrorWrapper.wrapError(e, "wy.next(" + ')');
		}
	}
	
	/**
	 * For a non-null iterator this throws UnsupportedOperationException without reading or moving
	 * the cursor.
	 */
	public static void throwUnsupported(NodeIterator2 iterator) {
		if(iterator==null)
			iterator.nextEntry();
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Same exception as remove, but thrown directly instead of through ErrorWrapper.
	 */
	public void throwUnsupportedOp() {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void remove() {
		try {
			// Removal is not supported. The throw sits inside the try so that the exception
			// reaches callers wrapped by ErrorWrapper, the same way next and hasNext report
			// errors.
			throw new UnsupportedOperationException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wy.remove(" + ')');
		}
	}
	
	/**
	 * Same advance-and-fetch as next, but with no try block, so a ClassCastException or a failure
	 * in loadEntry propagates unwrapped.
	 */
	public Object nextNode() {
		int index = (cursor -= 1588643719) * -1433816631 - 1;
		ScriptComponent er = (ScriptComponent) this.owner.cache.get(index);
		return er != null ? er : this.owner.loadEntry(index, -1571649586);
	}
	
	/**
	 * Same advance-and-fetch as nextNode, differing only in the constant handed to loadEntry.
	 */
	public Object nextEntry() {
		int index = (cursor -= 1588643719) * -1433816631 - 1;
		ScriptComponent er = (ScriptComponent) this.owner.cache.get(index);
		return er != null ? er : this.owner.loadEntry(index, -629587705);
	}
	
	public boolean hasMore() {
		// Unwrapped twin of hasNext. The comparison is strict, so iteration ends when the decoded
		// cursor equals the size. With a size of 0 the iterator is empty from the start, because
		// the cursor decodes to 0 and 0 < 0 is false.
		return -1433816631 * cursor < this.owner.size(-2121092748);
	}
	
	@Override
	public boolean hasNext() {
		try {
			return -1433816631 * cursor < this.owner.size(-1914654696);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wy.hasNext(" + ')');
		}
	}
	
	/**
	 * cursor keeps its default of 0, and 0 times any multiplier decodes to 0, so a fresh iterator
	 * starts at the beginning of the owner.
	 */
	NodeIterator2(IndexCache owner) {
		this.owner = owner;
	}
	
	/**
	 * Advances the client's loading sequence by one step, depending on the current state.
	 */
	static void progressLoading(byte budget) {
		// At most one stage branch runs per call. The branches are chained by the TileConstant
		// handed to setActiveView, in order FIRST to EIGHTEENTH, with SIXTH and SEVENTH reached by
		// branching. A waiting stage returns without naming another view, so the same branch runs
		// on the next call. Every budget guard either throws IllegalStateException or returns when
		// budget is 16 or more. With a budget below 16, none of them fires.
		try {
			// Opens eight archives into shared static fields. SECOND polls their progress, and
			// later stages read them from those same fields.
			if (TileConstant.FIRST == client.state) {
				if(budget>=16)
					throw new IllegalStateException();
				
				Settings.soundEffectArchive = StatBlock.openArchive(-209392545 * ModeType.TYPE_4.value, false, true, true, false, (byte) 31);
				PixelBuffer.cache= StatBlock.openArchive(ModeType.TYPE_6.value * -209392545, true, true, true, false, (byte) -91);
				ServerList.labelSource= StatBlock.openArchive(ModeType.TYPE_8.value * -209392545, false, true, true, false, (byte) -68);
				ServerSlot.sharedCache= StatBlock.openArchive(ModeType.TYPE_10.value * -209392545, false, true, true, false, (byte) 40);
				ArchiveHolder.archive = StatBlock.openArchive(-209392545 * ModeType.TYPE_16.value, true, false, true, false, (byte) -51);
				LoginState.pool = StatBlock.openArchive(-209392545 * ModeType.TYPE_14.value, false, true, true, false, (byte) -16);
				CameraOffset.cacheLayer= StatBlock.openArchive(-209392545 * ModeType.TYPE_15.value, false, true, true, false, (byte) -50);
				ItemRegistry.voices = StatBlock.openArchive(-209392545 * ModeType.TYPE_17.value, true, true, true, false, (byte) -26);
				// Reports 20 percent with the init label, then names SECOND as the next stage.
				FileUtils.showProgress(20, LabelConstants.LABEL_INIT, 749403545);
				StringReader.setActiveView(TileConstant.SECOND, -702127448);
			} else if (client.state == TileConstant.SECOND) {
				if(budget>=16)
					throw new IllegalStateException();
				
				// weighted average of the archives' progress
				int archiveProgress = 0
						+ Settings.soundEffectArchive.getProgress((byte) -25) * 53 / 100
						+ PixelBuffer.cache.getProgress((byte) 33) * 5 / 100
						+ ServerList.labelSource.getProgress((byte) 71) * 36 / 100
						+ ServerSlot.sharedCache.getProgress((byte) 15) * 1 / 100
						+ ArchiveHolder.archive.getProgress((byte) -86) * 1 / 100
						+ LoginState.pool.getProgress((byte) 43) * 2 / 100
						+ CameraOffset.cacheLayer.getProgress((byte) 32) * 1 / 100;
				// The seven weights sum to 53+5+36+1+1+2+1 = 99, so the voices flag supplies the
				// last point. With every archive at 100 the sum is 99, and total reaches 100 only
				// once voices is ready. Each term truncates on its own: for example, sound FX at
				// 50 gives 50*53/100 = 26.
				int voicesProgress;
				// voicesProgress is 1 only when voices has its index and also reports isReady.
				// Either check failing leaves it at 0.
				if (ItemRegistry.voices.hasIndex((byte) -120)) {
					if(budget>=16)
						throw new IllegalStateException();
					if (ItemRegistry.voices.isReady(-109997193)) {
						if(budget>=16)
							throw new IllegalStateException();
						voicesProgress = 1;
					} else {
						voicesProgress = 0;
					}
				} else {
					voicesProgress = 0;
				}
				int total = archiveProgress + voicesProgress;
				// While total is not 100, a nonzero total is shown at 30 percent with the percent
				// text appended. A total of exactly 0 shows nothing. Either way the method returns
				// and the stage repeats on the next call.
				if (100 != total) {
					if (total != 0) {
						if(budget>=16)
							throw new IllegalStateException();
						FileUtils.showProgress(30, LabelConstants.LABEL_PROGRESS_FX + total + "%", 1549261298);
					}
					return;
				}
				// Five of the eight archives are passed to addChatLine with a display name.
				// ServerSlot.sharedCache, ArchiveHolder.archive and ItemRegistry.voices are not.
				NpcOverrideData.addChatLine(Settings.soundEffectArchive, "Sound FX", 2039642437);
				NpcOverrideData.addChatLine(PixelBuffer.cache, "Music Tracks", 1757766347);
				NpcOverrideData.addChatLine(ServerList.labelSource, "Sprites", 1712633493);
				NpcOverrideData.addChatLine(LoginState.pool, "Music Samples", 2131347392);
				NpcOverrideData.addChatLine(CameraOffset.cacheLayer, "Music Patches", 1924935449);
				
				// A new GameSettings is loaded from the voices archive. ELEVENTH reads its fields
				// (width, height, depth and others) as the ids of the sprites and models it loads.
				WorldSlot.cacheRef=new GameSettings();
				WorldSlot.cacheRef.load(ItemRegistry.voices, (byte) 121);
				FileUtils.showProgress(40, LabelConstants.LABEL_READY_A, 731372699);
				StringReader.setActiveView(TileConstant.THIRD, 2024450164);
			} else if (client.state == TileConstant.THIRD) {
				if(budget>=16)
					throw new IllegalStateException();
				
				boolean highDef;
				// highDef is the inverse of client.monoAudio. Only on the non-mono path can a
				// budget of 16 or more return here, before any audio object is built.
				if (!client.monoAudio) {
					if(budget>=16)
						return;
					highDef = true;
				} else {
					highDef = false;
				}
				SampleRateAdjuster.setSampleRate(22050, highDef, 2, (byte) 8);
				ArrayList sounds = new ArrayList(3);
				
				// The buffer is created from client.socket and kept in BitFields.sharedSource. It
				// later takes the local mixer as its source, after that mixer has all its inputs
				// queued.
				BitFields.sharedSource= CountChecker.createBuffer(client.socket, 0, 2048, (byte) -15);
				ConfigRunner.configRoot = new Mixer();
				Mixer mixer = new Mixer();
				// The local mixer gets the shared root Mixer queued first, then the three channel
				// tables from the loop. The root stays reachable through ConfigRunner.configRoot.
				mixer.queueOutput(ConfigRunner.configRoot);

				// Exactly three channel tables are made, matching the ArrayList capacity of 3.
				// Each is set up with 9 and 128, queued on the mixer, and also added to sounds.
				for(int i = 0; i<3; i++) {
					if(budget>=16)
						throw new IllegalStateException();
					
					ChannelTable channelTable = new ChannelTable(BitFields.sharedSource);
					ChannelTable.setDefaultProgramChecked(channelTable, 9, 128, 912346757);
					mixer.queueOutput(channelTable);
					sounds.add(channelTable);
				}
				BitFields.sharedSource.setSource(mixer, (byte) 63);
				
				// The archives labelled Music Patches, Music Samples and Sound FX in SECOND are
				// handed over together with the three channel tables.
				FloatTolerance.setSharedState(CameraOffset.cacheLayer, LoginState.pool, Settings.soundEffectArchive, sounds, (byte) -3);
				
				FileUtils.showProgress(60, LabelConstants.LABEL_SOUND_READY, 1880243177);
				StringReader.setActiveView(TileConstant.FOURTH, -1558353669);
			} else if (client.state == TileConstant.FOURTH) {
				// The resolver is created only once and kept in SlotBuffer.owner. A call that
				// returns early because fonts are still missing reuses it on the next call instead
				// of building a new one.
				if (SlotBuffer.owner == null) {
					if(budget>=16)
						throw new IllegalStateException();
					
					SlotBuffer.owner = new ArchiveResolver(ServerList.labelSource, ArchiveHolder.archive);
				}
				// fontCount is the length of the same six-element list that is passed to
				// resolveAllWithCheck below, so it is always 6.
				int fontCount = new ByteArraySorter[] {
						ByteArraySorter.p11Full, ByteArraySorter.p12Full, ByteArraySorter.verdana11, ByteArraySorter.verdana13, ByteArraySorter.verdana15, ByteArraySorter.b12Full}.length;
				// The result is read later by size and by get with each ByteArraySorter key. Its
				// size counts the fonts resolved so far.
				client.loadedFonts = SlotBuffer.owner.resolveAllWithCheck(new ByteArraySorter[] {
						ByteArraySorter.p11Full, ByteArraySorter.p12Full, ByteArraySorter.verdana11, ByteArraySorter.verdana13, ByteArraySorter.verdana15, ByteArraySorter.b12Full}, -1920639250);
				
				// Fewer than six resolved fonts means the stage waits. For example, 3 of 6 shows
				// 80 with 3*100/6 = 50 percent, and the stage repeats.
				if (client.loadedFonts.size() < fontCount) {
					if(budget>=16)
						throw new IllegalStateException();
					
					FileUtils.showProgress(80, LabelConstants.LABEL_MODELS + (client.loadedFonts.size() * 100) / fontCount + "%", 1902549140);
					return;
				}

				// Only the p11, p12 and b12 fonts get their own fields. The other three stay
				// reachable through client.loadedFonts, which SEVENTEENTH passes on whole.
				DelayFadeTask.p11Font =  (DecodeResult) client.loadedFonts.get(ByteArraySorter.p11Full);
				FontHolderA.p12Font = (DecodeResult) client.loadedFonts.get(ByteArraySorter.p12Full);
				FontHolderB.b12Font = (DecodeResult) client.loadedFonts.get(ByteArraySorter.b12Full);
				// The overheads (UrlFetcher.drawLabels) draw in the bold font that MapSceneRenderer measures them with.
				Fonts.bold = FontHolderB.b12Font;
				// The tooltips and the Fps/Mem overlay (EntityRenderer2) draw in the plain 12 font.
				FontCache.defaultFont = FontHolderA.p12Font;
				// The loader made here is read back in TENTH, where its hashSeed and sessionId are
				// set. FOURTH must therefore run before TENTH.
				AccountState.loader = client.loaderFactory.getLoader((byte) 104);
				Loader.startLoading(-1);
				
				FileUtils.showProgress(80, LabelConstants.LABEL_SCENE, 2115781830);
				StringReader.setActiveView(TileConstant.FIFTH, 974560848);
			} else if (client.state == TileConstant.FIFTH) {
				// Waits until every expected named entry is present. mainArchive and audioArchive
				// are only local aliases for ServerSlot.sharedCache and ServerList.labelSource.
				Buffer2 mainArchive = ServerSlot.sharedCache;
				Buffer2 audioArchive = ServerList.labelSource;
				
				// counts the named entries that are already present
				int presentCount =0;
				// namesA names are looked up only in mainArchive, and namesB names only in
				// audioArchive.
				String[] from = NameStore.namesA;
				int i=0;
				while(i<from.length) {
					if(budget>=16)
						throw new IllegalStateException();
					
					if (mainArchive.contains(from[i], "",729625949))
						presentCount++;
					i++;
				}
				from = NameStore.namesB;
				i=0;
				while(i<from.length) {
					if(budget>=16)
						throw new IllegalStateException();
					
					if (audioArchive.contains(from[i], "",729625949))
						presentCount++;
					i++;
				}
				from = NameStore.namesC;
				i=0;
				while(i<from.length) {
					if(budget>=16)
						throw new IllegalStateException();
					
					// A namesC name counts only when audioArchive knows it (indexOf is not -1) and
					// the entry is present. Names it does not know are skipped, not counted as
					// missing.
					if (Buffer2.indexOf(audioArchive, from[i], 1275019855) != -1) {
						if(budget>=16)
							throw new IllegalStateException();
						
						if (audioArchive.contains(from[i], "",729625949)) {
							if(budget>=16)
								return;
							presentCount++;
						}
					}
					++i;
				}
				
				// counts the named entries that are expected
				CachedArchive labelArchive = ServerList.labelSource;
				// The expected count mirrors the present count: all of namesA and namesB, plus
				// only the namesC names the label archive knows. labelArchive is the same
				// ServerList.labelSource object as audioArchive, so both passes skip the same
				// unknown names.
				int expectedCount = NameStore.namesA.length + NameStore.namesB.length;
				from = NameStore.namesC;
				i=0;
				while(i<from.length) {
					if(budget>=16)
						throw new IllegalStateException();
					
					if (Buffer2.indexOf(labelArchive, from[i], 1991219339) != -1) {
						if(budget>=16)
							throw new IllegalStateException();
						
						expectedCount++;
					}
					++i;
				}
				
				// presentCount is never negative, so expectedCount is at least 1 inside this
				// branch and the division cannot be by zero. For example, 7 present of 10 expected
				// shows 90 with 70 percent.
				if (presentCount < expectedCount) {
					if(budget>=16)
						throw new IllegalStateException();
					
					FileUtils.showProgress(90, LabelConstants.LABEL_SYNC + (presentCount * 100) / expectedCount + "%", 1452295573);
					return;
				}

				FileUtils.showProgress(100, LabelConstants.LABEL_DONE, 1169402360);
				// With betaFlag set, login state goes to 5 and the chain moves to SIXTH. Without
				// it, the chain continues straight to SEVENTH and the second batch of archives.
				if(WorldUpdater.betaFlag) {
					if(budget>=16)
						return;
					
					ClientUtils.advanceLoginState(5, (byte) 4);
					StringReader.setActiveView(TileConstant.SIXTH, 1187225427);
				} else {
					StringReader.setActiveView(TileConstant.SEVENTH, -452338323);
				}
			} else if (TileConstant.SIXTH == client.state) {
				// SIXTH advances the login state to 10 and names no next view, so every later call
				// repeats just this step. SEVENTEENTH also leads here when betaFlag is off.
				if(budget>=16)
					return;
				ClientUtils.advanceLoginState(10, (byte) 4);
				return;
			} else if (client.state == TileConstant.SEVENTH) {
				// Opens the second batch of archives, which EIGHTH polls. keyframeArchive is the
				// only one opened with its last boolean set to true.
				if(budget>=16)
					throw new IllegalStateException();
				
				Slot.animationArchive=StatBlock.openArchive(ModeType.TYPE_0.value*-209392545, false, true, true, false, (byte)-82);
				SceneRenderer.keyframeArchive=StatBlock.openArchive(-209392545*ModeType.TYPE_22.value, false, true, true, true, (byte)-38);
				Prefs.skeletonArchive =StatBlock.openArchive(ModeType.TYPE_1.value*-209392545, false, true, true, false, (byte)-54);
				PrimaryHolder.configArchive=StatBlock.openArchive(-209392545*ModeType.TYPE_2.value, true, false, true, false, (byte)82);
				Pathfinder.spriteArchive=StatBlock.openArchive(ModeType.TYPE_3.value*-209392545, false, true, true, false, (byte)-110);
				ModelUtils2.cache=StatBlock.openArchive(ModeType.TYPE_5.value*-209392545, true, true, true, false, (byte)-21);
				SceneBuffer.modelsArchive=StatBlock.openArchive(ModeType.TYPE_7.value*-209392545, false, true, true, false, (byte)10);
				TextureArchives.textures=StatBlock.openArchive(-209392545*ModeType.TYPE_9.value, false, true, true, false, (byte)-45);
				ActionType.jinglesArchive=StatBlock.openArchive(ModeType.TYPE_11.value*-209392545, false, true, true, false, (byte)50);
				ArchiveSlots.versionArchive=StatBlock.openArchive(-209392545*ModeType.TYPE_12.value, false, true, true, false, (byte)54);
				DigitCheck.geographyArchive=StatBlock.openArchive(ModeType.TYPE_18.value*-209392545, false, true, true, false, (byte)80);
				WorldSlot.pendingQueue=StatBlock.openArchive(ModeType.TYPE_19.value*-209392545, false, true, true, false, (byte)5);
				WorldMapLayers.groundArchive=StatBlock.openArchive(-209392545*ModeType.TYPE_20.value, false, true, true, false, (byte)44);
				SlotUpdate.sharedCache =StatBlock.openArchive(ModeType.TYPE_21.value*-209392545, false, true, true, false, (byte)3);
				
				// The extra archive is built directly rather than through openArchive. Its
				// SectorStore exists only when CacheStores.mainStore is set; otherwise the
				// CachedArchive gets a null store. ClanChat.sharedSlots must have an element at
				// archiveIndex.
				int archiveIndex=ModeType.TYPE_23.value*-209392545;
				SectorStore store = null;
				if (CacheStores.mainStore != null) {
					if(budget>=16)
						throw new IllegalStateException();
					store=new SectorStore(archiveIndex, CacheStores.mainStore, ClanChat.sharedSlots[archiveIndex], 1000000);
				}
				ExtraArchive.archive = new CachedArchive(store, GameDefs.defaults, Theme.themeIndex, archiveIndex, false, true, true, true, true);
				
				FileUtils.showProgress(20, LabelConstants.LABEL_INIT, 1106096745);
				StringReader.setActiveView(TileConstant.EIGHTH, 2037812222);
				return;
			} else if (client.state == TileConstant.EIGHTH) {
				// The fifteen weights sum to 4+1+2+1+1+10+65+1+1+6+1+2+2+1+2 = 100. Unlike SECOND
				// there is no extra flag, so 100 needs every archive at full progress. Because
				// each term truncates, models at 50 add only 50*65/100 = 32.
				int archiveProgress = 0 + Slot.animationArchive.getProgress((byte)32)*4/100
						+ SceneRenderer.keyframeArchive.getProgress((byte)42)*1/100
						+ Prefs.skeletonArchive.getProgress((byte)-53)*2/100
						+ PrimaryHolder.configArchive.getProgress((byte)-89)*1/100
						+ Pathfinder.spriteArchive.getProgress((byte)-65)*1/100
						+ ModelUtils2.cache.getProgress((byte)-3)*10/100
						+ SceneBuffer.modelsArchive.getProgress((byte)15)*65/100
						+ TextureArchives.textures.getProgress((byte)-25)*1/100
						+ ActionType.jinglesArchive.getProgress((byte)11)*1/100
						+ ArchiveSlots.versionArchive.getProgress((byte)-45)*6/100
						+ WorldSlot.pendingQueue.getProgress((byte)13)*1/100
						+ DigitCheck.geographyArchive.getProgress((byte)-42)*2/100
						+ WorldMapLayers.groundArchive.getProgress((byte)-30)*2/100
						+ SlotUpdate.sharedCache.getProgress((byte)-43)*1/100
						+ ExtraArchive.archive.getProgress((byte)82)*2/100;
				
				// Same waiting rule as SECOND: while the sum is not 100, show 30 percent only when
				// the sum is nonzero, and retry on the next call.
				if (archiveProgress != 100) {
					if(budget>=16)
						throw new IllegalStateException();
					
					if (0 != archiveProgress) {
						if(budget>=16)
							throw new IllegalStateException();
						FileUtils.showProgress(30, LabelConstants.LABEL_PROGRESS_FX + archiveProgress + "%", 830452199);
					}
					return;
				}
				
				// Nine of the archives are registered with display names. The rest, including
				// configArchive, spriteArchive and textures, are not.
				NpcOverrideData.addChatLine(Slot.animationArchive, "Animations", 1799142162);
				NpcOverrideData.addChatLine(SceneRenderer.keyframeArchive, "Animation Keyframes", 1941980863);
				NpcOverrideData.addChatLine(Prefs.skeletonArchive, "Skeletons", 1852064315);
				NpcOverrideData.addChatLine(ModelUtils2.cache, "Maps", 2087123479 );
				NpcOverrideData.addChatLine(SceneBuffer.modelsArchive, "Models", 1769031471);
				NpcOverrideData.addChatLine(ActionType.jinglesArchive,"Music Jingles", 1951319568);
				NpcOverrideData.addChatLine(WorldSlot.pendingQueue, "World Map", 1775574492);
				NpcOverrideData.addChatLine(DigitCheck.geographyArchive, "World Map Geography", 2034101750);
				NpcOverrideData.addChatLine(WorldMapLayers.groundArchive, "World Map Ground", 2005662816);

				FileUtils.showProgress(30, LabelConstants.LABEL_READY_A, 1111633805);
				StringReader.setActiveView(TileConstant.NINTH, -1090753940);
			} else if (TileConstant.NINTH == client.state) {
				if(budget>=16)
					return;
				// Two fields share one 104 by 104 sprite, and a separate 512 by 512 sprite goes to
				// the minimap field.
				LoginState.mapImage = new Sprite(104, 104);
				BoundsMaxZ.mapImage = LoginState.mapImage;
				CameraOffset.minimapImage = new Sprite(512, 512);
				FileUtils.showProgress(30, LabelConstants.LABEL_TEXTURES, 812851601);
				StringReader.setActiveView(TileConstant.TENTH, -486647667);
			} else if (client.state == TileConstant.TENTH) {
				if(budget>=16)
					throw new IllegalStateException();
				
				// Waits first for configArchive and then for SlotUpdate.sharedCache. Nothing from
				// here down runs until both report ready.
				if (!PrimaryHolder.configArchive.isReady(332435017)) {
					if(budget>=16)
						throw new IllegalStateException();
					FileUtils.showProgress(40, LabelConstants.LABEL_MAPS + PrimaryHolder.configArchive.getAveragePercent((byte) 18) + "%", 1118440607);
					return;
				}
				if (!SlotUpdate.sharedCache.isReady(456617252)) {
					if(budget>=16)
						throw new IllegalStateException();
					// While SlotUpdate.sharedCache is not ready, the text is built from
					// versionArchive's average instead, as 80 plus a sixth of it. For example, an
					// average of 60 shows 80 + 10 = 90 percent.
					FileUtils.showProgress(40, LabelConstants.LABEL_MAPS + (80 + (ArchiveSlots.versionArchive.getAveragePercent((byte) 122)/6))+"%", 1998594613);
					return;
				}
				
				// Hands configArchive and modelsArchive to many static holders. Most of them
				// receive configArchive; the model holders receive SceneBuffer.modelsArchive.
				GameUtils.spriteCache=  PrimaryHolder.configArchive;
				IntBoxer.attach( PrimaryHolder.configArchive,-788647937);
				TypedArray.initGlobals( PrimaryHolder.configArchive, SceneBuffer.modelsArchive ,216784506);
				DefinitionArchives.configArchive = PrimaryHolder.configArchive;
				ObjectDefinition.modelArchive = SceneBuffer.modelsArchive;
				LocDef.setArchives(PrimaryHolder.configArchive, SceneBuffer.modelsArchive);
				ObjectSettings.monoAudio = client.monoAudio;
				ConfigSlot.archive = PrimaryHolder.configArchive;
				ModelSlot.archive = SceneBuffer.modelsArchive;
				DefinitionSetup.init( PrimaryHolder.configArchive, 2091863061);
				ConfigArchiveRef.archive = PrimaryHolder.configArchive;
				ModelArchiveRef.archive = SceneBuffer.modelsArchive;
				WorldConfig.debug = client.debugMode;
				// The file count for 10 is stored multiplied by a constant rather than as it is,
				// so readers of ItemDefinition.count must undo the multiplication.
				ItemDefinition.count = ConfigArchiveRef.archive.getFileCount(10, (byte) 75) * 25401577;
				// VarCache.instance takes the p11 font set in FOURTH, which must have run already
				// or this stores null.
				VarCache.instance = DelayFadeTask.p11Font;
				AnimationConfig.configArchive = PrimaryHolder.configArchive;
				AnimationFrames.animationArchive = Slot.animationArchive;
				AnimationKeyframes.keyframeArchive = SceneRenderer.keyframeArchive;
				AnimationSkeletons.skeletonArchive = Prefs.skeletonArchive;
				FriendsIgnoreManager.setLoaders(  PrimaryHolder.configArchive, SceneBuffer.modelsArchive, (short)27734);
				ConfigReference.archive = PrimaryHolder.configArchive;
				IndexHelper.init(  PrimaryHolder.configArchive, (byte)-11);  
				ScriptDefinition.initArchive(PrimaryHolder.configArchive);
				BufferCounts.resetPixelBuffers( ScriptDefinition.revision*-7652503, 378212020);
				EntityRenderer2.spriteLoader=new ArchiveIndex(Pathfinder.spriteArchive, SceneBuffer.modelsArchive, ServerList.labelSource, ArchiveHolder.archive, ExtraArchive.archive);
				StringReader.fontLoader = ArchiveHolder.archive;
				ConfigHolder.archive =  PrimaryHolder.configArchive;
				CodecUpdate.init( PrimaryHolder.configArchive, -2119767279);
				AnimationDef.archive=  PrimaryHolder.configArchive;
				FileUtils.mainArchive=  PrimaryHolder.configArchive;
				CameraOffset.sharedCacheAlt=  PrimaryHolder.configArchive;
				ComponentDefinition.sharedCache= ServerList.labelSource;
				ConfigDefinition.loader=  PrimaryHolder.configArchive;
				ArchiveSource.archive=  PrimaryHolder.configArchive;
				// The two IndexCache instances share handler, language and configArchive, and
				// differ only in the number 54 or 47.
				ElementRef.indexCache=new IndexCache(WorldConfig.handler, 54,Camera.language, PrimaryHolder.configArchive );
				Settings.textureLoader=new IndexCache(WorldConfig.handler, 47,Camera.language, PrimaryHolder.configArchive );
				PrefTables.varCache=new VarCache();
				Interpolation.spriteLoader= PrimaryHolder.configArchive;
				Rotation.loader= ServerList.labelSource;
				ObjectDefinition.animArchive= ArchiveHolder.archive;
				Loader va = AccountState.loader;
				// Arrays.hashCode returns 0 when getSigners gives null, leaving only the constant
				// terms. With assertionsOff true the last term becomes (1 - 1) times the constant,
				// which is 0. With it false, the term is minus that constant.
				va.hashSeed = (Arrays.hashCode(client.instance.getClass().getSigners()) >> 2) * 722972192 + 779993088
						+ ((AssertionFlags.assertionsOff ? 1 : 0) - 1) * 1586237952;
				va.sessionId = client.computeSessionId();
				RejectHandler.init( PrimaryHolder.configArchive, ServerList.labelSource, (short)21008);
				DefinitionLoader4.loadDefinitions( PrimaryHolder.configArchive, ServerList.labelSource,-1634997918);
				
				FileUtils.showProgress(50,LabelConstants.LABEL_TITLE, 1628094714);
				StringReader.setActiveView(TileConstant.ELEVENTH, 1157741909);
			}  else if (TileConstant.ELEVENTH == client.state) {
				// Thirteen slots are checked, one per GameSettings id. A slot that is already
				// filled adds to count, while one loaded in this very call does not, so reaching
				// 13 takes at least one further call after the last load.
				if(budget>=16)
					throw new IllegalStateException();
				
				int count=0;
				if(Cursors.cursorSprite==null) {
					if(budget>=16)
						throw new IllegalStateException();
					Cursors.cursorSprite=ArchiveLoader.loadSprite(ServerList.labelSource,1502868905*WorldSlot.cacheRef.width,0, (byte) -103);
				}
				else
					count++;
				if(SceneRenderer2.cachedModel==null) {
					if(budget>=16)
						throw new IllegalStateException();
					SceneRenderer2.cachedModel=ArchiveLoader.loadSprite(ServerList.labelSource,-882631701*WorldSlot.cacheRef.height,0, (byte) -124);
				}
				else
					count++;
				
				if(CameraOffset.objectSprites==null) {
					if(budget>=16)
						throw new IllegalStateException();
					CameraOffset.objectSprites=RestRequest.loadModels(ServerList.labelSource,WorldSlot.cacheRef.depth*-1091787291,0,(byte)46);
				}
				else
					count++;
				
				if(SpriteHolder.sprites==null) {
					if(budget>=16)
						throw new IllegalStateException();
					SpriteHolder.sprites=ThreadLocker.load(ServerList.labelSource,WorldSlot.cacheRef.offsetX*1416502675,0,(byte)-43);
				}
				else
					count++;
				
				if(CameraOffset.spriteBuffer==null) {
					if(budget>=16)
						return;
					CameraOffset.spriteBuffer=ThreadLocker.load(ServerList.labelSource,1525141043*WorldSlot.cacheRef.offsetY,0,(byte)50);
				}
				else
					count++;
				
				if(Pane.icons==null) {
					if(budget>=16)
						throw new IllegalStateException();
					Pane.icons=ThreadLocker.load(ServerList.labelSource,-1077286891*WorldSlot.cacheRef.scale,0,(byte)-43);
				}
				else
					count++;
				
				if(GameUtil.textures==null) {
					if(budget>=16)
						throw new IllegalStateException();
					GameUtil.textures=ThreadLocker.load(ServerList.labelSource,1823757897*WorldSlot.cacheRef.rate,0,(byte)-14);
				}
				else
					count++;
					
				if(TextureArchives2.sprites==null) {
					if(budget>=16)
						return;
					TextureArchives2.sprites=ThreadLocker.load(ServerList.labelSource,-137444913*WorldSlot.cacheRef.bias,0,(byte)-62);
				}
				else
					count++;
					
				if(null==DateInput.cachedWidgets) {
					DateInput.cachedWidgets=ThreadLocker.load(ServerList.labelSource,WorldSlot.cacheRef.limit*272944003,0,(byte)-45);
				}
				else
					count++;
				
				if(WidgetCache.sprites==null) {
					if(budget>=16)
						return;
					WidgetCache.sprites=RestRequest.loadModels(ServerList.labelSource,-514191621*WorldSlot.cacheRef.count,0,(byte)94);
				}
				else
					count++;
				
				if(null==CachedModels.sprites) {
					if(budget>=16)
						throw new IllegalStateException();
					CachedModels.sprites=RestRequest.loadModels(ServerList.labelSource,1554063309*WorldSlot.cacheRef.timeout,0,(byte)99);
				}
				else
					count++;
				
				if(PrimaryModel.model==null) {
					if(budget>=16)
						throw new IllegalStateException();
					// An id of -1 means there is no model to build. The slot then counts as done
					// even though PrimaryModel.model stays null.
					if(-1!=WorldSlot.cacheRef.radius*1652739983) {
						if(budget>=16)
							throw new IllegalStateException();
						ModelData ref=ModelData.load( SceneBuffer.modelsArchive,WorldSlot.cacheRef.radius*1652739983,0);
						// A null ModelData leaves the slot empty and uncounted, so the next call
						// tries the load again.
						if(null!=ref) {
							if(budget>=16)
								throw new IllegalStateException();
							PrimaryModel.model=ref.build();
						}
					}
					else
						count++;
				}
				else
					count++;
				
				if(SecondaryModel.model==null) {
					if(budget>=16)
						throw new IllegalStateException();
					
					// Same rule as the primary model: id -1 counts as done, and a failed load is
					// retried on the next call.
					if(WorldSlot.cacheRef.range*-1200064803!=-1) {
						ModelData ref=ModelData.load( SceneBuffer.modelsArchive,WorldSlot.cacheRef.range*-1200064803,0);
						if(ref!=null) {
							if(budget>=16)
								return;
							SecondaryModel.model=ref.build();
						}
					}
					else
						count++;
				}
				else
					count++;
				
				// Progress divides by 14 while the completion test uses 13. For example, 7 filled
				// slots show 7*100/14 = 50 percent.
				if(count<13) {
					if(budget>=16)
						return;
					FileUtils.showProgress(70, LabelConstants.LABEL_FONTS + (count*100)/14 + "%", 613840541);
					return;
				}
				
				// Font.sprites shares the array loaded into CachedModels.sprites rather than
				// loading its own.
				Font.sprites = CachedModels.sprites;
				
				SceneRenderer2.cachedModel.refresh();
				// Each of the three per-channel offsets lies in -10 to 10, and the shared one in
				// -20 to 20, so every value passed to setPosition lies in -30 to 30. For example,
				// a red offset of 4 with a shared offset of -7 gives -3.
				int redOffset = (int)(Math.random() * 21.0D) - 10;
				int greenOffset = (int)(Math.random() * 21.0D) - 10;
				int blueOffset = (int)(Math.random() * 21.0D) - 10;
				int sharedOffset = (int)(Math.random() * 41.0D) - 20;
				// objectSprites must hold at least one element here. Only its first entry is
				// adjusted.
				CameraOffset.objectSprites[0].setPosition(sharedOffset + redOffset, greenOffset + sharedOffset, blueOffset + sharedOffset);
				
				FileUtils.showProgress(60, LabelConstants.LABEL_WORLD, 1854994870);
				StringReader.setActiveView(TileConstant.TWELFTH, -526363784);
			} else if (TileConstant.TWELFTH == client.state) {
				if(budget>=16)
					throw new IllegalStateException();
				
				// Waits for the textures archive, showing 0 percent, before any TextureManager is
				// created.
				if (!TextureArchives.textures.isReady(-211877374)) {
					if(budget>=16)
						return;
					FileUtils.showProgress(70, LabelConstants.LABEL_NPCS + "0%", 1747864498);
					return;
				}
				 
				// Brightness is read from AccountState.settings twice: once for the new manager
				// and once for RenderContext after the manager is installed.
				MenuEntry.renderer = new TextureManager(TextureArchives.textures, ServerList.labelSource, 20, AccountState.settings.getBrightness(345814510), 128);
				RenderContext.install(MenuEntry.renderer);
				RenderContext.setBrightness(AccountState.settings.getBrightness(1742151026));
				StringReader.setActiveView(TileConstant.THIRTEENTH, 2141297546);
			} else if (client.state == TileConstant.THIRTEENTH) {
				if(budget>=16)
					return;
				
				// Polls the manager built in TWELFTH. Any value below 100 is shown as it is and
				// the stage repeats.
				int texturesPercent = MenuEntry.renderer.getReadyPercent(811207249);
				if (texturesPercent < 100) {
					if(budget>=16)
						return;
					FileUtils.showProgress(80, LabelConstants.LABEL_NPCS + texturesPercent + "%", 734282146);
					return;
				}
				
				FileUtils.showProgress(90, LabelConstants.LABEL_ASSETS, 1690375019);
				StringReader.setActiveView(TileConstant.FOURTEENTH, -1381731561);
			} else if (TileConstant.FOURTEENTH == client.state) {
				if(budget>=16)
					throw new IllegalStateException();
				
				// A new SampleRecorder is written to client.socket with 10. The stage then moves
				// on without waiting for anything from it.
				StringDecoder.recorder = new SampleRecorder();
				client.socket.write(StringDecoder.recorder, 10, 1405655500);
				
				FileUtils.showProgress(92, LabelConstants.LABEL_PREP, 2007448619);
				StringReader.setActiveView(TileConstant.FIFTEENTH, 1792003968);
			} else if (TileConstant.FIFTEENTH == client.state) {
				if(budget>=16)
					return;
				
				// Waits until the shared cache holds the huffman entry, then builds
				// ClientUtils.codec from its bytes.
				if(!ServerSlot.sharedCache.contains("huffman", "",729625949)) {
					FileUtils.showProgress(94, LabelConstants.LABEL_HUFFMAN + 0 + "%", 1249873683);
					return;
				}
				
				ClientUtils.codec = new Codec(ServerSlot.sharedCache.read("huffman", "", -788993373));
				FileUtils.showProgress(94, LabelConstants.LABEL_HUFFMAN_DONE, 1693564900);
				StringReader.setActiveView(TileConstant.SIXTEENTH, -1148111851);
			} else if (TileConstant.SIXTEENTH == client.state) {
				if(budget>=16)
					throw new IllegalStateException(); 
				
				// Four archives are awaited in order, each with its own scaling of the percent
				// text. Sprites at 50 show 50*4/5 = 40, while ArchiveHolder.archive at 100 shows
				// 96 + 100/50 = 98.
				if (!Pathfinder.spriteArchive.isReady(679135304)) {
					if(budget>=16)
						throw new IllegalStateException();
					FileUtils.showProgress(96, LabelConstants.LABEL_ANIMS + Pathfinder.spriteArchive.getAveragePercent((byte) 71)*4/5 + "%", 631085114);
					return;
				}
				if (!ExtraArchive.archive.isReady(2108570911)) {
					FileUtils.showProgress(96, LabelConstants.LABEL_ANIMS + ExtraArchive.archive.getAveragePercent((byte)34)*4/5 + "%", 1407270895);
					return;
				}
				if (!ArchiveSlots.versionArchive.isReady(-7492821)) {
					if(budget>=16)
						throw new IllegalStateException();
					FileUtils.showProgress(96, LabelConstants.LABEL_ANIMS + (80 +ArchiveSlots.versionArchive.getAveragePercent((byte) 56)/6) + "%", 1065708470);
					return;
				}
				if (!ArchiveHolder.archive.isReady(1184455248)) {
					if(budget>=16)
						throw new IllegalStateException();
					FileUtils.showProgress(96, LabelConstants.LABEL_ANIMS + (96 + ArchiveHolder.archive.getAveragePercent((byte)111)/50) + "%", 1172593976);
					return;
				}
				
				FileUtils.showProgress(98, LabelConstants.LABEL_VERSION, 1414174034);
				// version.dat is optional: the stage moves on to SEVENTEENTH whether or not it
				// exists.
				if (ArchiveSlots.versionArchive.exists("version.dat", "", -787719947)) {
					if(budget>=16)
						return;
					new Buffer(ArchiveSlots.versionArchive.read("version.dat", "", -788993373)).readUnsignedShortReversed(-986513430);
				}
					
				StringReader.setActiveView(TileConstant.SEVENTEENTH, 232767226);	
			} else if (TileConstant.SEVENTEENTH == client.state) {
				if(budget>=16)
					throw new IllegalStateException();
				
				// Waits only while pendingQueue has entries and lacks the current area's group. An
				// empty queue skips the wait entirely. The read value is shown divided by 10, so
				// 450 shows 45 percent.
				if(Buffer2.countEntries(WorldSlot.pendingQueue,749961183)>0&&!Buffer2.hasEntry(WorldSlot.pendingQueue,TextureArchives.currentArea.groupName,(byte)8)) {
					if(budget>=16)
						throw new IllegalStateException();
					FileUtils.showProgress(100, LabelConstants.LABEL_BUFFERS + Buffer2.readPercent(WorldSlot.pendingQueue,TextureArchives.currentArea.groupName,(byte)64)/10 +"%", 779495561);
					return;
				}
				// The NodeCollection is built only once. It takes the geography and ground
				// archives, the bold font, all loaded fonts and objectSprites from earlier stages,
				// so FOURTH, SEVENTH and ELEVENTH must have completed first.
				if(null==ScreenMode.cachedState) {
					if(budget>=16)
						throw new IllegalStateException();
					ScreenMode.cachedState=new NodeCollection();
					ScreenMode.cachedState.init(WorldSlot.pendingQueue,DigitCheck.geographyArchive,WorldMapLayers.groundArchive,FontHolderB.b12Font,client.loadedFonts,CameraOffset.objectSprites,-2135711943);
				}
				
				FileUtils.showProgress(100, LabelConstants.LABEL_DONE_B, 1756890276);
				// With betaFlag set the chain goes to EIGHTEENTH. Without it, the chain goes to
				// SIXTH, which only advances login state to 10.
				if(WorldUpdater.betaFlag) {
					if(budget>=16)
						throw new IllegalStateException();
					StringReader.setActiveView(TileConstant.EIGHTEENTH, 1355788809);
				}
				else
					StringReader.setActiveView(TileConstant.SIXTH, 1846806223);
			} else if (client.state == TileConstant.EIGHTEENTH) {
				if(budget>=16)
					throw new IllegalStateException();
				
				// Clears Config.loaded, advances login state to 20 and refreshes the updater. No
				// next view is named, so repeated calls repeat these three steps.
				Config.loaded=false;
				ClientUtils.advanceLoginState(20, (byte) 4);
				UiRefresher.refresh(WorldUpdater.instance,-873212713);
			}
		} catch (RuntimeException exception) {
			// Any RuntimeException from any stage is rethrown through ErrorWrapper with a tag
			// naming this method.
			throw ErrorWrapper.wrapError(exception, "wy.gc(" + ')');
		}
	}
	
	/**
	 * Builds the public chat packet for the given chat type and text; known prefixes of the text are encoded as codes.
	 */
	public static Message createPublicChat(int type, String text, WidgetTables language, int target, int guard) {
		try {	
			// The packet is created with the packet writer's cipher. Every write below goes into
			// its buffer in order.
			Message packet = Rotation.createPacket(CurveKind.kind94, client.packetWriter.cipher, -1779200100);
			packet.buffer.writeByte(0, 1427454028);//Reserved for length byte
			// The start point is taken after the placeholder. The stored length therefore counts
			// every byte from the chat type onward, but not the length byte itself.
			int limit = packet.buffer.position * 1342780201;
			// The chat type is the first byte that the length counts.
			packet.buffer.writeByte(type, 1009769883);
			
			// Prefixes are matched on a lower-cased copy, but each cut is applied to the original
			// text, so the rest of the message keeps its case.
			String key = text.toLowerCase();
			int prefix = 0;
			byte[] hash = null;
			// Only the first matching prefix applies. Codes 0 to 12 follow PREFIX_1 to PREFIX_13,
			// and no match also leaves code 0, so PREFIX_1 and no prefix write the same code and
			// differ only in the text.
			if (key.startsWith(LabelConstants.PREFIX_1)) {
				// Each guard check throws IllegalStateException only when guard equals this one
				// value. For any other guard, every one of them does nothing.
				if(guard == -2019793694)
					throw new IllegalStateException();
				prefix = 0;
				text = text.substring(LabelConstants.PREFIX_1.length());
			} else if (key.startsWith(LabelConstants.PREFIX_2)) {
				prefix = 1;
				text = text.substring(LabelConstants.PREFIX_2.length());
			} else if (key.startsWith(LabelConstants.PREFIX_3)) {
				if(guard == -2019793694)
					throw new IllegalStateException();
				prefix = 2;
				text = text.substring(LabelConstants.PREFIX_3.length());
			} else if (key.startsWith(LabelConstants.PREFIX_4)) {
				if(guard == -2019793694)
					throw new IllegalStateException();
				prefix = 3;
				text = text.substring(LabelConstants.PREFIX_4.length());
			} else if (key.startsWith(LabelConstants.PREFIX_5)) {
				if(guard == -2019793694)
					throw new IllegalStateException();
				prefix = 4;
				text = text.substring(LabelConstants.PREFIX_5.length());
			} else if (key.startsWith(LabelConstants.PREFIX_6)) {
				if(guard == -2019793694)
					throw new IllegalStateException();
				prefix = 5;
				text = text.substring(LabelConstants.PREFIX_6.length());
			} else if (key.startsWith(LabelConstants.PREFIX_7)) {
				if(guard == -2019793694)
					throw new IllegalStateException();
				prefix = 6;
				text = text.substring(LabelConstants.PREFIX_7.length());
			} else if (key.startsWith(LabelConstants.PREFIX_8)) {
				if(guard == -2019793694)
					throw new IllegalStateException();
				prefix = 7;
				text = text.substring(LabelConstants.PREFIX_8.length());
			} else if (key.startsWith(LabelConstants.PREFIX_9)) {
				if(guard == -2019793694)
					throw new IllegalStateException();
				prefix = 8;
				text = text.substring(LabelConstants.PREFIX_9.length());
			} else if (key.startsWith(LabelConstants.PREFIX_10)) {
				if(guard == -2019793694)
					throw new IllegalStateException();
				prefix = 9;
				text = text.substring(LabelConstants.PREFIX_10.length());
			} else if (key.startsWith(LabelConstants.PREFIX_11)) {
				if(guard == -2019793694)
					throw new IllegalStateException();
				prefix = 10;
				text = text.substring(LabelConstants.PREFIX_11.length());
			} else if (key.startsWith(LabelConstants.PREFIX_12)) {
				if(guard == -2019793694)
					throw new IllegalStateException();
				prefix = 11;
				text = text.substring(LabelConstants.PREFIX_12.length());
			} else if (key.startsWith(LabelConstants.PREFIX_13)) {
				if(guard == -2019793694)
					throw new IllegalStateException();
				prefix = 12;
				text = text.substring(LabelConstants.PREFIX_13.length());
			} else if (key.startsWith(LabelConstants.PREFIX_14)) {
				// parses up to 8 base-36 digits terminated by ':'
				int start = LabelConstants.PREFIX_14.length();
				int digitCount = 0;
				byte[] digits = new byte[8];
				byte[] parsed;
				while (true) {
					int pos = start + digitCount;
					// The parse fails when the key ends before ':', when ':' comes first, when a
					// ninth digit appears, or on any other character. On failure the prefix code
					// stays 0 and the text is left unchanged.
					if (pos >= key.length()) {
						if(guard == -2019793694)
							throw new IllegalStateException();
						parsed = null;
						break;
					}
					char ch = key.charAt(pos);
					if (ch == ':') {
						if (digitCount == 0) {
							if(guard == -2019793694)
								throw new IllegalStateException();
							parsed = null;
						} else {
							// The copy trims the eight-byte buffer to the digits actually read.
							byte[] copy = new byte[digitCount];
							System.arraycopy(digits, 0, copy, 0, digitCount);
							parsed = copy;
						}
						break;
					}
					// This runs before the character is classified but after the ':' test. So
					// eight digits followed by ':' still parse, while a ninth digit fails.
					if (digitCount == digits.length) {
						parsed = null;
						break;
					}
					char value;
					if (ch < '0' || ch > '9') {
						if (ch < 'a') {
							parsed = null;
							break;
						}
						if(guard == -2019793694)
							throw new IllegalStateException();
						if (ch > 'z') {
							parsed = null;
							break;
						}
						if(guard == -2019793694)
							throw new IllegalStateException();
						// Letters a to z map to 10 to 35 and digits to 0 to 9. Because key is
						// lower-cased, upper-case letters in the text are accepted too.
						value = (char) (ch - 87);
					} else {
						if(guard == -2019793694)
							throw new IllegalStateException();
						value = (char) (ch - 48);
					}
					digits[digitCount++] = (byte) value;
				}
				hash = parsed;
				if (null != hash) {
					if(guard == -2019793694)
						throw new IllegalStateException();
					// One to eight digits give codes 13 to 20, above the fixed codes 0–12. For
					// example, digits "1z:" give code 14 and bytes 1 and 35, and the text loses
					// the prefix plus three characters.
					prefix = 12 + hash.length;
					text = text.substring(LabelConstants.PREFIX_14.length() + hash.length + 1);
				}
			}

			// The second lookup runs on what is left after the first prefix was removed, so one
			// message can carry one of each. Codes 1 to 5 follow PREFIX_15 to PREFIX_19, and 0
			// means none.
			String suffix = text.toLowerCase();
			int suffixLength = 0;
			if (suffix.startsWith(LabelConstants.PREFIX_15)) {
				if(guard == -2019793694)
					throw new IllegalStateException();
				suffixLength = 1;
				text = text.substring(LabelConstants.PREFIX_15.length());
			} else if (suffix.startsWith(LabelConstants.PREFIX_16)) {
				if(guard == -2019793694)
					throw new IllegalStateException();
				suffixLength = 2;
				text = text.substring(LabelConstants.PREFIX_16.length());
			} else if (suffix.startsWith(LabelConstants.PREFIX_17)) {
				if(guard == -2019793694)
					throw new IllegalStateException();
				suffixLength = 3;
				text = text.substring(LabelConstants.PREFIX_17.length());
			} else if (suffix.startsWith(LabelConstants.PREFIX_18)) {
				if(guard == -2019793694)
					throw new IllegalStateException();
				suffixLength = 4;
				text = text.substring(LabelConstants.PREFIX_18.length());
			} else if (suffix.startsWith(LabelConstants.PREFIX_19)) {
				if(guard == -2019793694)
					throw new IllegalStateException();
				suffixLength = 5;
				text = text.substring(LabelConstants.PREFIX_19.length());
			}
			
			// Body layout after the type byte: the first code, the second code, the parsed digit
			// bytes when there are any, the text, and finally the target byte for TARGET only.
			packet.buffer.writeByte(prefix 
					, 581759177);
			packet.buffer.writeByte(suffixLength, 1015453682);
			if(hash!=null) {
				if(guard == -2019793694)
					throw new IllegalStateException();
				for(int i=0; i<hash.length; i++) {
					if(guard == -2019793694)
						throw new IllegalStateException();
					packet.buffer.writeByte(hash[i], 1311125739);
				}
			}
			
			// The remaining text is written after all the code bytes. Any prefixes matched above
			// are no longer part of it.
			TextEntry.writeCp1252String(packet.buffer, text, (byte)73);
			// The target byte is written only for the TARGET chat type, so callers for other
			// types can pass any target.
			if (type == PacketTypes.TARGET.mapIndex(766704377))
				packet.buffer.writeByte(target, 1075611613);
			// Fills in the reserved byte with the number of bytes written since it. For example,
			// type and two codes with no digits, plus a text that writes 6 bytes, give 9.
			packet.buffer.writeByteAt(packet.buffer.position * 1342780201 - limit, -274341085);
			return packet;
		} catch (RuntimeException exception) {
			// Any RuntimeException, including one from a guard check, is rethrown through
			// ErrorWrapper with a tag naming this method.
			throw ErrorWrapper.wrapError(exception, new StringBuilder().append("wy.ac(").append(')').toString());
		}
	}
}
