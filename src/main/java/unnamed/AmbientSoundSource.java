/*
 * Drives the ambient sounds of one loc. Each instance covers a rectangle in local units, built
 * from the loc's tile and size. It holds up to two mixer channels: a looping primary effect, and
 * one-shot background effects started after random delays. Each channel fades toward a volume
 * worked out from the listener's distance and the ambient volume setting. The static updaters walk
 * each renderer's sound list and call updateSounds once per cycle. updateSounds retargets fades
 * through setPrimaryTarget and setSecondaryTarget, then steps the levels with advancePrimary and
 * advanceSecondary from the timestamp each retarget recorded. The reload methods copy settings
 * from the transformed loc definition and set dirty when the effect id changes, so the next
 * updates fade both channels to zero and close them before the new sound plays.
 */
package unnamed;

import net.runelite.api.AmbientSoundEffect;
import net.runelite.api.coords.LocalPoint;

/**
 * Extends Node so an instance can be linked into a renderer's sound list, which updateAll walks,
 * and into soundQueue. It implements AmbientSoundEffect to expose its bounds, plane and effect
 * ids.
 */
public final class AmbientSoundSource extends Node implements AmbientSoundEffect {
	
	/**
	 * Shared by all instances. enqueue, registerC, clearSounds0 and stopSecondaryC push this
	 * source onto its front, and processSecondaryAll and refreshSounds push the sources of all
	 * renderers.
	 */
	static final EventList soundQueue = new EventList();

	/** The null check of callers that test a source before use (WidgetNodeData.removeWidgetCache). */
	void validate() {
	}
	
	/**
	 * Plane the loc was built on. Int fields here are written and read through fixed multiplier
	 * pairs (compare the constructor with getPlane). Any new read or write must reuse the factors
	 * already paired with that field, or it will see a different value.
	 */
	final int plane;
	
	/**
	 * Near x edge of the rectangle in local units: tileX shifted left by 7, so tile 10 gives 1280.
	 * getMinPosition exposes it.
	 */
	final int minX;
	
	final int minY;
	
	/**
	 * Fade-out curve from the definition. It is used for each downward retarget and for the dirty
	 * fade, on both channels.
	 */
	EaseType primaryCurve;
	
	/**
	 * Inner distance limit. While it is not below currentX, updateSounds skips easing and uses a
	 * progress of 1.0.
	 */
	int currentLevel;
	
	/**
	 * Outer distance limit in local units. updateSounds passes currentX minus the listener's
	 * distance to the easing as the amount of approach.
	 */
	int currentX;
	
	/**
	 * Time left before the next background sound. It only decreases while no secondary channel
	 * exists, and is redrawn at random in [minRadius, maxRadius) each time a background channel
	 * starts.
	 */
	int spawnCountdown;
	
	static int sharedCounter;
	
	/**
	 * Looping channel for soundEffectId. It is null until a cycle with positive volume starts it,
	 * and becomes null again only through the stop methods.
	 */
	SampleChannel primarySound;
	
	/**
	 * Looping effect id. A negative value means no looping sound. With a null backgroundSoundIds
	 * as well, updateSounds returns without touching either channel.
	 */
	int soundEffectId;
	
	/**
	 * Current background channel. advanceSecondary clears this field once the channel is no longer
	 * in its list, which lets the countdown for the next sound run.
	 */
	SampleChannel secondarySound;
	
	/**
	 * Pool of background effect ids; playRandomSound picks one uniformly. Null disables the
	 * background channel and its countdown.
	 */
	int[] backgroundSoundIds;
	
	/**
	 * Lower bound of the random delay between background sounds, copied from ambientSoundMinDelay.
	 */
	int minRadius;
	
	/**
	 * Exclusive upper bound of the random delay between background sounds, copied from
	 * ambientSoundMaxDelay.
	 */
	int maxRadius;
	
	/**
	 * Far y edge in local units: (tileY + size) << 7, with width and length swapped for
	 * orientation 1 or 3.
	 */
	final int maxY;
	
	/**
	 * Its group decides who hears the source once the plane checks pass. 0 means anyone; 1 means
	 * only when the source entity is the local player; 2 means the local player or a source with
	 * no world entity; any other value means nobody.
	 */
	TileRenderer volumeMode;
	
	/**
	 * Read by the reload methods, which call transform on it, so they need this field to be
	 * non-null.
	 */
	final LocDefinition definition;
	
	final int maxX;
	
	/**
	 * Fade-out duration from the definition. It is the full-range fade length for each downward
	 * retarget and for the dirty fade.
	 */
	int targetLevel;
	
	/**
	 * Fade-in curve, paired with duration when a channel is below its computed volume.
	 */
	EaseType secondaryCurve;
	
	/**
	 * Fade-in duration, the full-range fade length for upward retargets.
	 */
	int duration;
	
	/**
	 * Set by the reload methods when the effect id changes. While it is set, updateSounds only
	 * fades both channels toward zero. It is cleared on the cycle both levels read zero and the
	 * channels are closed.
	 */
	boolean dirty;
	
	/**
	 * Easing that turns distance into a volume fraction in updateSounds.
	 */
	EaseType curve;
	
	/**
	 * Curve for the fade to silence, paired with a fixed length of 150, when the source is muted,
	 * on another plane or rejected by its volume mode.
	 */
	static final EaseType defaultCurve = EaseType.linear;
	
	static boolean sharedFlag;
	
	static final int SHARED_CONSTANT = 93;
	
	/**
	 * Id passed to entityLookup.getWorldEntityById each cycle. The actor found, possibly null,
	 * drives both the plane checks and the volume mode.
	 */
	final int sourceIndex;
	
	int getMinXB() {
		return this.minY * 1035630049;
	}
	
	/**
	 * Fades both channels toward zero with the fade-out settings. On the cycle both levels read
	 * zero, it closes them and unlinks this node from its list. It is meant to be called on
	 * successive cycles until the unlink happens; reloadDefinitionB and refreshPrimary run the
	 * same steps.
	 */
	void fadeOutAndRemove(byte b) {
		try {
			// setPrimaryTarget does nothing when the target is already 0, so repeated calls keep
			// the running fade and its original timestamp instead of restarting it.
			this.setPrimaryTarget(0, this.targetLevel * -735160019, this.primaryCurve, 1725912892);
			this.setSecondaryTarget(0, this.targetLevel * -735160019, this.primaryCurve, (byte) 5);
			this.advancePrimary((byte) 66);
			this.advanceSecondary(1078019734);
			// Both levels must read zero; a channel that is still fading keeps the node linked for
			// another cycle.
			if (SoundUtils.readCount(this.primarySound, (byte) -60) == 0 && SoundUtils.readCount(this.secondarySound, (byte) -87) == 0) {
				// b only selects this throw; any value above -2 reaches the cleanup.
				if (b <= -2) {
					throw new IllegalStateException();
				}
				this.stopPrimary((byte) 11);
				this.releaseSecondary(351244361);
				this.unlink();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.ax(").append(')').toString());
		}
	}
	
	/**
	 * Per-cycle update. x and y are measured against this source's bounds by
	 * RankComparator.computeDistance. cycleDelta drains the background countdown. Each call ends in
	 * exactly one of four ways: fading out after a definition change, doing nothing because no
	 * sound is configured, steering both channels toward a distance-based volume, or fading both
	 * to zero.
	 */
	void updateSounds(Actor localPlayer, int plane, int x, int y, int cycleDelta, int guard) {
		// guard is compared with -930442024 throughout. The two shown callers pass -720438794 and
		// -511466192, both above it, so none of these guard branches fire for them.
		try {
			// Read once per call. A value of 0 sends the call to the fade-to-silence tail even
			// when the source is in range.
			int volumeLevel = AccountState.settings.getAmbientVolumeRaw();
			// While dirty, no new sound is started: both channels fade down with the fade-out
			// duration and curve, and the call returns whether or not the fade has finished.
			if (this.dirty) {
				if (guard <= -930442024) {
					throw new IllegalStateException();
				}
				this.setPrimaryTarget(0, this.targetLevel * -735160019, this.primaryCurve, 1898363635);
				this.setSecondaryTarget(0, -735160019 * this.targetLevel, this.primaryCurve, (byte) 5);
				this.advancePrimary((byte) 8);
				this.advanceSecondary(-1609665521);
				// Channels are closed and dirty is cleared only when both levels are zero. Until
				// then, each later call repeats this branch and steps the fades further.
				if (SoundUtils.readCount(this.primarySound, (byte) -127) == 0) {
					if (guard <= -930442024) {
						throw new IllegalStateException();
					}
					if (SoundUtils.readCount(this.secondarySound, (byte) -126) == 0) {
						if (guard <= -930442024) {
							throw new IllegalStateException();
						}
						this.stopPrimary((byte) 14);
						this.releaseSecondary(351244361);
						this.dirty = false;
					}
				}
				return;
			}
			// No looping effect and no background pool. Returning here leaves any open channel
			// exactly as it was.
			if (-1 == this.soundEffectId * -193794747) {
				if (guard <= -930442024) {
					throw new IllegalStateException();
				}
				if (this.backgroundSoundIds == null) {
					if (guard <= -930442024) {
						throw new IllegalStateException();
					}
					return;
				}
			}
			// Looked up each cycle because the plane checks and volume mode depend on it. The
			// result may be null, and the checks below fall back to the stored plane when it is.
			Actor sourceActor = client.entityLookup.getWorldEntityById(this.sourceIndex * 1660513959, (byte) 38);
			if (0 != volumeLevel) {
				if (guard <= -930442024) {
					return;
				}
				int sourcePlane = this.plane * 1983883953;
				TileRenderer tileRenderer = this.volumeMode;
				boolean fromLocalPlayer;
				// fromLocalPlayer is true when the source is the local player itself. Volume mode 1
				// depends on it.
				if (localPlayer == sourceActor) {
					if (guard <= -930442024) {
						return;
					}
					fromLocalPlayer = true;
				} else {
					fromLocalPlayer = false;
				}
				// applies is decided in two stages: a failed plane check leaves the block early
				// with false, and otherwise the volume mode's group sets it.
				boolean applies;
				check: {
					if (fromLocalPlayer) {
						if (guard <= -930442024) {
							throw new IllegalStateException();
						}
						// A source carried by the local player only needs the caller's plane to
						// equal the stored plane; the other plane checks are skipped.
						if (sourcePlane != plane) {
							if (guard <= -930442024) {
								throw new IllegalStateException();
							}
							applies = false;
							break check;
						}
					} else {
						// For any other source, the local player must be on the caller's plane,
						// and a present source actor must still be on the stored plane.
						if (localPlayer != null && localPlayer.position.getPlane(-1617905895) != plane) {
							if (guard <= -930442024) {
								throw new IllegalStateException();
							}
							applies = false;
							break check;
						}
						if (null != sourceActor) {
							if (guard <= -930442024) {
								return;
							}
							if (sourceActor.position.getPlane(-1191651618) != sourcePlane) {
								if (guard <= -930442024) {
									return;
								}
								applies = false;
								break check;
							}
						}
						// Finally, the render planes must match. A missing player falls back to
						// the caller's plane, and a missing actor to the stored plane. With
						// neither present, caller plane 1 and stored plane 1 pass, but stored
						// plane 2 fails.
						int plane1 = localPlayer == null ? plane : localPlayer.getRenderPlane((byte) 10);
						int plane2;
						if (sourceActor == null) {
							if (guard <= -930442024) {
								throw new IllegalStateException();
							}
							plane2 = sourcePlane;
						} else {
							plane2 = sourceActor.getRenderPlane((byte) 10);
						}
						if (plane1 != plane2) {
							if (guard <= -930442024) {
								throw new IllegalStateException();
							}
							applies = false;
							break check;
						}
					}
					// Reached only after all plane checks passed.
					switch (-1836701467 * tileRenderer.group) {
						case 0:
							applies = true;
							break;
						case 1:
							applies = fromLocalPlayer;
							break;
						// Group 2 rejects only sources tied to an actor other than the local
						// player.
						case 2:
							if (sourceActor != localPlayer) {
								if (guard <= -930442024) {
									return;
								}
								if (sourceActor != null) {
									applies = false;
								} else {
									if (guard <= -930442024) {
										throw new IllegalStateException();
									}
									applies = true;
								}
							} else {
								applies = true;
							}
							break;
						default:
							applies = false;
							break;
					}
				}
				if (applies) {
					if (guard <= -930442024) {
						throw new IllegalStateException();
					}
					// Both running fades are stepped to the current time before a new target is
					// chosen from the levels read below.
					this.advancePrimary((byte) 118);
					this.advanceSecondary(-1717067113);
					// Distance from (x, y) to this source, computed by
					// RankComparator.computeDistance from the source's bounds.
					int distance = RankComparator.computeDistance(x, y, this, (byte) -56);
					double progress;
					// Easing runs only when the inner limit is below the outer one, so its span is
					// positive; otherwise progress is a flat 1.0. Example: outer 1280, inner 256
					// and distance 768 give applyEase(512, 1024, curve).
					if (this.currentLevel * -542007861 < 1290125323 * this.currentX) {
						if (guard <= -930442024) {
							return;
						}
						progress = EaseType.applyEase(this.currentX * 1290125323 - distance, 1290125323 * this.currentX - this.currentLevel * -542007861, this.curve);
					} else {
						progress = 1.0;
					}
					// The cast truncates toward zero, so volumeLevel 100 with progress 0.375 gives
					// 37.
					int volume = (int) (volumeLevel * progress);
					// Each channel gets the fade-in settings when it is below the new volume and
					// the fade-out settings when it is above. Equal levels leave it alone, so a
					// fade already heading there keeps going.
					int primaryCount = SoundUtils.readCount(this.primarySound, (byte) -117);
					int secondaryCount = SoundUtils.readCount(this.secondarySound, (byte) -83);
					if (primaryCount < volume) {
						if (guard <= -930442024) {
							return;
						}
						this.setPrimaryTarget(volume, this.duration * 422727297, this.secondaryCurve, 1882322236);
					} else if (primaryCount > volume) {
						if (guard <= -930442024) {
							throw new IllegalStateException();
						}
						this.setPrimaryTarget(volume, -735160019 * this.targetLevel, this.primaryCurve, 1883748036);
					}
					if (secondaryCount < volume) {
						if (guard <= -930442024) {
							throw new IllegalStateException();
						}
						this.setSecondaryTarget(volume, 422727297 * this.duration, this.secondaryCurve, (byte) 5);
					} else if (secondaryCount > volume) {
						if (guard <= -930442024) {
							return;
						}
						this.setSecondaryTarget(volume, -735160019 * this.targetLevel, this.primaryCurve, (byte) 5);
					}
					// A primary is started only when none exists, the id is non-negative and the
					// volume is positive. setPrimaryTarget above did nothing for it because the
					// field was still null, so it gets its fade-in target on the next cycle.
					if (null != this.primarySound) {
						this.advancePrimary((byte) 31);
					} else if (this.soundEffectId * -193794747 >= 0) {
						if (guard <= -930442024) {
							return;
						}
						if (volume > 0) {
							if (guard <= -930442024) {
								throw new IllegalStateException();
							}
							this.playPrimarySound(-193794747 * this.soundEffectId, 0, 2091568615);
						}
					}
					// A live background channel is only stepped; the countdown runs only while no
					// background sound exists.
					if (null != this.secondarySound) {
						if (guard <= -930442024) {
							throw new IllegalStateException();
						}
						this.advanceSecondary(-119521503);
					} else if (null != this.backgroundSoundIds) {
						if (guard <= -930442024) {
							return;
						}
						// The countdown drops by cycleDelta, and a sound starts once it reaches
						// zero or below. With zero volume the countdown stays at or below zero, so
						// a sound starts on the first later cycle with positive volume.
						this.spawnCountdown -= cycleDelta * -375062765;
						if (this.spawnCountdown * -1273978085 <= 0) {
							if (guard <= -930442024) {
								throw new IllegalStateException();
							}
							if (volume > 0) {
								if (guard <= -930442024) {
									throw new IllegalStateException();
								}
								// playRandomSound sets secondarySound and redraws the countdown
								// only when a channel was created. The target and step that follow
								// act on that new channel, or do nothing if none started.
								this.playRandomSound(this.backgroundSoundIds, volume, (byte) 30);
								this.setSecondaryTarget(volume, 422727297 * this.duration, this.secondaryCurve, (byte) 5);
								this.advanceSecondary(193816946);
							}
						}
					}
					return;
				}
			}
			// Reached when the ambient volume is 0, a plane check fails or the volume mode rejects
			// the source. Both channels fade toward zero over 150 with the linear curve but stay
			// open, so they can fade back in on a later cycle.
			this.setPrimaryTarget(0, 150, defaultCurve, 1847548905);
			this.setSecondaryTarget(0, 150, defaultCurve, (byte) 5);
			this.advancePrimary((byte) 31);
			this.advanceSecondary(-1466811559);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.ah(").append(')').toString());
		}
	}
	
	/**
	 * Starts a fade of the primary channel from its current level toward newTargetLevel.
	 * newSampleCursor is the fade length for a full-range change. A target equal to the current
	 * target is ignored, so an ongoing fade is not restarted every cycle.
	 */
	void setPrimaryTarget(int newTargetLevel, int newSampleCursor, EaseType curveParam, int guard) {
		try {
			if (this.primarySound != null) {
				// Only guard values above 1544859954 do any work; each caller in this class passes
				// a larger value.
				if (guard <= 1544859954) {
					return;
				}
				if (newTargetLevel != this.primarySound.tickCursor) {
					if (guard <= 1544859954) {
						throw new IllegalStateException();
					}
					// The current level becomes the fade's start and the timestamp its origin;
					// advancePrimary interpolates from these two.
					this.primarySound.flags = this.primarySound.getVolumeLevel();
					this.primarySound.timestamp = Clock.nextTimestamp(1469186306);
					this.primarySound.tickCursor = newTargetLevel;
					int difference = Math.abs(this.primarySound.flags - this.primarySound.tickCursor);
					int maxLevel = AccountState.settings.getAmbientVolumeRaw();
					int fadeTime;
					// The fade length scales with the share of the full range being crossed.
					// Example: setting 100, level 80 to target 20, length 150 gives difference 60
					// and fade 150 × 0.6 = 90. When the setting is 0, any difference is at least
					// 0, so the full length is used and the division never runs.
					if (difference >= maxLevel) {
						if (guard <= 1544859954) {
							throw new IllegalStateException();
						}
						fadeTime = newSampleCursor;
					} else {
						fadeTime = (int) (newSampleCursor * ((float) difference / maxLevel));
					}
					this.primarySound.sampleCursor = fadeTime;
					this.primarySound.mixMode = curveParam;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.ao(").append(')').toString());
		}
	}
	
	/**
	 * Same retargeting as setPrimaryTarget, applied to the secondary channel. b must be 5, which
	 * each caller passes, or the call throws.
	 */
	void setSecondaryTarget(int level, int sampleCursor, EaseType mixMode, byte b) {
		try {
			if (this.secondarySound != null) {
				if (b != 5) throw new IllegalStateException();
				if (this.secondarySound.tickCursor != level) {
					if (b != 5) throw new IllegalStateException();
					this.secondarySound.flags = this.secondarySound.getVolumeLevel();
					this.secondarySound.timestamp = Clock.nextTimestamp(1688269100);
					int difference = Math.abs(this.secondarySound.flags - level);
					int maxLevel = AccountState.settings.getAmbientVolumeRaw();
					// The difference is taken against level before tickCursor is stored, which
					// gives the same fade length as setPrimaryTarget.
					this.secondarySound.sampleCursor = difference >= maxLevel ? sampleCursor : (int) ((float) difference / maxLevel * sampleCursor);
					this.secondarySound.tickCursor = level;
					this.secondarySound.mixMode = mixMode;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.ad(").append(')').toString());
		}
	}
	
	public void stopPrimarySound() {
		this.stopPrimary((byte) 11);
	}
	
	/**
	 * Steps the primary level along the fade set up by setPrimaryTarget. applyEase gets the time
	 * since the timestamp, the fade length and the curve, and its result blends the start (flags)
	 * with the target (tickCursor). b must be above 2; each caller here passes a larger value.
	 */
	void advancePrimary(byte b) {
		try {
			if (null != this.primarySound) {
				if (b <= 2) throw new IllegalStateException();
				int volumeLevel = this.primarySound.getVolumeLevel();
				long elapsed = Clock.nextTimestamp(112204817) - this.primarySound.timestamp;
				int flags = this.primarySound.flags;
				int tickCursor = this.primarySound.tickCursor;
				EaseType mixMode = this.primarySound.mixMode;
				int sampleCursor = this.primarySound.sampleCursor;
				int newLevel;
				// Already at the target, so nothing is written.
				if (tickCursor == volumeLevel) {
					if (b <= 2) throw new IllegalStateException();
					newLevel = volumeLevel;
				} else if (volumeLevel > tickCursor) {
					if (b <= 2) throw new IllegalStateException();
					newLevel = (int) ((flags - tickCursor) * (1.0 - EaseType.applyEase(elapsed, sampleCursor, mixMode))) + tickCursor;
				} else {
					// Rising: the start plus the covered share of the rise. Example: start 20,
					// target 80 and ease 0.25 give 20 + 60 × 0.25 = 35.
					newLevel = (int) ((tickCursor - flags) * EaseType.applyEase(elapsed, sampleCursor, mixMode)) + flags;
				}
				// setVolumeScaled is called only when the level moved.
				if (newLevel != volumeLevel) {
					if (b <= 2) throw new IllegalStateException();
					this.primarySound.setVolumeScaled(newLevel);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.ay(").append(')').toString());
		}
	}
	
	/**
	 * Steps the secondary level exactly as advancePrimary does, then clears the field once the
	 * channel has left its list. guard must be below 1631378860, which each caller here passes.
	 */
	void advanceSecondary(int guard) {
		try {
			if (null != this.secondarySound) {
				if (guard >= 1631378860) throw new IllegalStateException();
				int volumeLevel = this.secondarySound.getVolumeLevel();
				long elapsed = Clock.nextTimestamp(-1959357790) - this.secondarySound.timestamp;
				int flags = this.secondarySound.flags;
				int tickCursor = this.secondarySound.tickCursor;
				EaseType mixMode = this.secondarySound.mixMode;
				int sampleCursor = this.secondarySound.sampleCursor;
				int newLevel;
				if (tickCursor == volumeLevel) {
					if (guard >= 1631378860) throw new IllegalStateException();
					newLevel = volumeLevel;
				} else if (volumeLevel > tickCursor) {
					if (guard >= 1631378860) throw new IllegalStateException();
					newLevel = (int) ((1.0 - EaseType.applyEase(elapsed, sampleCursor, mixMode)) * (flags - tickCursor)) + tickCursor;
				} else {
					newLevel = (int) ((tickCursor - flags) * EaseType.applyEase(elapsed, sampleCursor, mixMode)) + flags;
				}
				if (newLevel != volumeLevel) {
					if (guard >= 1631378860) throw new IllegalStateException();
					this.secondarySound.setVolumeScaled(newLevel);
				}
				// The channel is dropped here without closeOutput. Clearing the field is what lets
				// updateSounds run the background countdown and start the next sound.
				if (!this.secondarySound.isInList()) {
					if (guard >= 1631378860) throw new IllegalStateException();
					this.secondarySound = null;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.as(").append(')').toString());
		}
	}
	
	int getMaxY(byte b) {
		try {
			return 1747853221 * this.maxY;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.ae(").append(')').toString());
		}
	}
	
	/**
	 * Starts one background sound picked at random from ids; sampleCursor becomes createAtRate's
	 * last argument, and updateSounds passes the computed volume there. b equal to 1 aborts, and
	 * no caller here passes 1.
	 */
	void playRandomSound(int[] ids, int sampleCursor, byte b) {
		try {
			// Math.random() is below 1, so the index stays inside the array; an empty array gives
			// index 0 and throws.
			int id = ids[(int) (Math.random() * ids.length)];
			// The archive's file count minus one selects the conversion. 0 passes
			// ClientSettings.isAmbientEnabledStatic to toSound, 1 uses the default conversion, and
			// anything else plays nothing. When nothing plays, including a failed load, the
			// countdown is left as it was and the next cycle tries again.
			int fileCount = Settings.soundEffectArchive.getFileCount(id, (byte) 13) - 1;
			SoundEffect effect = SoundEffect.load(Settings.soundEffectArchive, id, fileCount);
			if (effect != null) {
				SceneReset reset;
				if (fileCount == 0) {
					if (b == 1) return;
					reset = effect.openStreamWith(ClientSettings.isAmbientEnabledStatic(AccountState.settings, 1130523161));
				} else if (1 == fileCount) {
					reset = effect.openStream();
				} else return;
				// A null channel leaves secondarySound and the countdown unchanged, so the next
				// cycle tries again.
				SampleChannel soundSource = SampleChannel.createAtRate(reset, 100, sampleCursor);
				if (soundSource == null) {
					if (b == 1) throw new IllegalStateException();
					return;
				}
				// Loop count 0 here, where the primary channel gets -1.
				soundSource.setLoopCount(0);
				// The channel joins the shared output before it is stored in secondarySound.
				ConfigRunner.configRoot.addOutput(soundSource);
				SampleChannel.getDurationStatic(soundSource);
				this.secondarySound = soundSource;
				// The next delay is uniform in [min, max): min 100 and max 300 give 100 + (0 to
				// 199), so 100 to 299.
				int minDelay = -2092776219 * this.minRadius;
				int maxDelay = 910293965 * this.maxRadius;
				this.spawnCountdown = -375062765 * (minDelay + (int) (Math.random() * (maxDelay - minDelay)));
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.ab(").append(')').toString());
		}
	}
	
	/**
	 * Closes the secondary channel's output and clears the field; does nothing when there is no
	 * channel.
	 */
	void stopSecondary() {
		if (this.secondarySound != null) {
			ConfigRunner.configRoot.closeOutput(this.secondarySound);
			this.secondarySound = null;
		}
	}
	
	@Override
	public int getPlane() {
		// Stored plane read through its multiplier; updateSounds compares this value with the
		// caller's plane.
		return this.plane * 1983883953;
	}
	
	/**
	 * Closes the primary output and clears the field. It is one of the few places primarySound
	 * becomes null; the others are stopPrimaryIfSet, stopPrimaryB and stopSecondaryB.
	 */
	void stopPrimary(byte b) {
		try {
			if (this.primarySound != null) {
				ConfigRunner.configRoot.closeOutput(this.primarySound);
				this.primarySound = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.ag(").append(')').toString());
		}
	}
	
	/**
	 * Closes the secondary output and clears the field. guard must be 351244361, which each caller
	 * passes.
	 */
	void releaseSecondary(int guard) {
		try {
			if (this.secondarySound != null) {
				if (guard != 351244361) throw new IllegalStateException();
				ConfigRunner.configRoot.closeOutput(this.secondarySound);
				this.secondarySound = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.au(").append(')').toString());
		}
	}
	
	/**
	 * Runs updateSounds on each source in each renderer's sound list. Iteration uses the list's
	 * own cursor: peekNextFront first, then nextCursorFront until it yields null.
	 */
	static void updateAll(Actor actor, int plane, int x, int y, int cycleDelta) {
		for (Renderer renderer : (Iterable<Renderer>) client.entityLookup) {
			for (AmbientSoundSource ambientSound = (AmbientSoundSource) Renderer.soundList(renderer, -1616058827).peekNextFront(); ambientSound != null; ambientSound = (AmbientSoundSource) Renderer.soundList(renderer, 1794729014).nextCursorFront()) {
				ambientSound.updateSounds(actor, plane, x, y, cycleDelta, -720438794);
			}
		}
	}
	
	/**
	 * Public entry to reloadDefinition; it passes -31, which never meets the b == 1 throw.
	 */
	public void refreshDefinition() {
		reloadDefinition((byte) -31);
	}
	
	/**
	 * Outer distance limit in local units.
	 */
	int getCurrentX() {
		return 1290125323 * currentX;
	}
	
	int getMaxX(int guard) {
		try {
			return this.maxX * -1789251997;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.ar(").append(')').toString());
		}
	}
	
	int getMinYAt(int guard) {
		try {
			return this.minY * 1035630049;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.an(").append(')').toString());
		}
	}
	
	/**
	 * Does the same as playRandomSound without the b argument, but passes a different second
	 * argument to createAtRate.
	 */
	void playRandomBackground(int[] ids, int sampleCursor) {
		int id = ids[(int) (Math.random() * ids.length)];
		int fileCount = Settings.soundEffectArchive.getFileCount(id, (byte) 50) - 1;
		SoundEffect effect = SoundEffect.load(Settings.soundEffectArchive, id, fileCount);
		if (effect != null) {
			SceneReset reset;
			if (fileCount == 0) {
				reset = effect.openStreamWith(ClientSettings.isAmbientEnabledStatic(AccountState.settings, 579826403));
			} else if (1 == fileCount) {
				reset = effect.openStream();
			} else return;
			SampleChannel soundSource = SampleChannel.createAtRate(reset, -115266511, sampleCursor);
			if (soundSource == null) {
				return;
			}
			soundSource.setLoopCount(0);
			ConfigRunner.configRoot.addOutput(soundSource);
			SampleChannel.getDurationStatic(soundSource);
			secondarySound = soundSource;
			int minSpawn = -2092776219 * minRadius;
			int maxSpawn = 910293965 * maxRadius;
			// Same random delay draw as playRandomSound, in [min, max).
			this.spawnCountdown = -375062765 * (minSpawn + (int) (Math.random() * (maxSpawn - minSpawn)));
		}
	}
	
	int getCurrentXAt(int guard) {
		try {
			return 1290125323 * this.currentX;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.at(").append(')').toString());
		}
	}
	
	int getCurrentLevel(byte b) {
		try {
			return -542007861 * this.currentLevel;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.am(").append(')').toString());
		}
	}
	
	@Override
	public String toString() {
		try {
			return super.toString();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.toString(").append(')').toString());
		}
	}
	
	/**
	 * Closes and clears the primary channel, like stopPrimary.
	 */
	void stopPrimaryIfSet() {
		if (this.primarySound != null) {
			ConfigRunner.configRoot.closeOutput(this.primarySound);
			this.primarySound = null;
		}
	}
	
	/**
	 * Runs the same fade-out-then-unlink steps as fadeOutAndRemove, without the guard argument.
	 */
	void reloadDefinitionB() {
		this.setPrimaryTarget(0, targetLevel * -735160019, this.primaryCurve, 1924536171);
		this.setSecondaryTarget(0, this.targetLevel * -735160019, this.primaryCurve, (byte) 5);
		this.advancePrimary((byte) 18);
		this.advanceSecondary(1328198661);
		if (SoundUtils.readCount(this.primarySound, (byte) -93) == 0 && SoundUtils.readCount(this.secondarySound, (byte) -71) == 0) {
			this.stopPrimary((byte) 11);
			this.releaseSecondary(351244361);
			this.unlink();
		}
	}
	
	@Override
	public void detach() {
		super.unlink();
	}
	
	/**
	 * Runs the same fade-out-then-unlink steps as fadeOutAndRemove, without the guard argument.
	 */
	void refreshPrimary() {
		this.setPrimaryTarget(0, this.targetLevel * -735160019, this.primaryCurve, 1627296358);
		this.setSecondaryTarget(0, targetLevel * -735160019, this.primaryCurve, (byte) 5);
		this.advancePrimary((byte) 43);
		this.advanceSecondary(-1376969448);
		if (SoundUtils.readCount(this.primarySound, (byte) -19) == 0 && SoundUtils.readCount(this.secondarySound, (byte) -8) == 0) {
			this.stopPrimary((byte) -13);
			this.releaseSecondary(351244361);
			this.unlink();
		}
	}
	
	/**
	 * Static form of reloadDefinition. The old effect id is saved first, because the final
	 * comparison needs it after the field has been overwritten.
	 */
	public static void reloadDefinitionOf(AmbientSoundSource sound) {
		int soundEffectId = sound.soundEffectId * -193794747;
		// A null result from transform takes the else branch, which clears all ambient settings
		// for this source.
		LocDefinition definition = sound.definition.transform(1164509382);
		if (null != definition) {
			sound.soundEffectId = definition.ambientSoundId * -1278731617;
			// Distances go through Constants.toLocalUnits here, whereas the constructor shifts by
			// 7 and clamps the inner limit itself.
			sound.currentX = Constants.toLocalUnits(-433959721 * definition.ambientSoundDistance, (byte) 55) * 1309330339;
			sound.currentLevel = Constants.toLocalUnits(1024075307 * definition.ambientSoundMinDistance, (byte) -40) * 1837146083;
			sound.minRadius = -917052495 * definition.ambientSoundMinDelay;
			sound.maxRadius = definition.ambientSoundMaxDelay * -1858765253;
			sound.backgroundSoundIds = definition.ambientSoundIds;
			sound.curve = definition.ambientSoundCurve;
			sound.secondaryCurve = definition.ambientSoundFadeInCurve;
			sound.duration = -1431446497 * definition.ambientSoundFadeInDuration;
			sound.primaryCurve = definition.ambientSoundFadeOutCurve;
			sound.targetLevel = -1672803623 * definition.ambientSoundFadeOutDuration;
			sound.volumeMode = definition.ambientSoundVolumeMode;
		} else {
			sound.soundEffectId = -2003869069;
			sound.currentX = 0;
			sound.currentLevel = 0;
			sound.minRadius = 0;
			sound.maxRadius = 0;
			// With no pool and the reset effect id, updateSounds returns early once any dirty fade
			// has finished.
			sound.backgroundSoundIds = null;
			sound.curve = LocDefinition.defaultAmbientSoundCurve;
			sound.primaryCurve = LocDefinition.defaultAmbientSoundFadeOutCurve;
			sound.targetLevel = -777590436;
			sound.secondaryCurve = LocDefinition.defaultAmbientSoundFadeInCurve;
			sound.duration = -890305748;
			sound.volumeMode = TileRenderer.TWO;
		}
		// Only an effect id change marks the source dirty. New background ids, distances, curves
		// and delays take effect on the next update without a fade-out.
		if (sound.soundEffectId * -193794747 != soundEffectId) {
			sound.dirty = true;
		}
	}
	
	/**
	 * Pushes this source onto the shared soundQueue; no channel is touched.
	 */
	void enqueue(byte b) {
		try {
			soundQueue.pushFront(this);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.aq(").append(')').toString());
		}
	}
	
	/**
	 * Per-cycle update with the same steps as updateSounds, minus the guard argument; the plane
	 * checks are written as one if-else chain with the same outcome.
	 */
	void setPrimaryTargetIfChanged(Actor localPlayer, int plane, int x, int y, int cycleDelta) {
		int volumeLevel = AccountState.settings.getAmbientVolumeRaw();
		if (this.dirty) {
			this.setPrimaryTarget(0, this.targetLevel * -735160019, this.primaryCurve, 1575275088);
			this.setSecondaryTarget(0, -735160019 * this.targetLevel, this.primaryCurve, (byte) 5);
			this.advancePrimary((byte) 77);
			this.advanceSecondary(-1289682638);
			if (SoundUtils.readCount(this.primarySound, (byte) -56) == 0 && SoundUtils.readCount(this.secondarySound, (byte) -81) == 0) {
				this.stopPrimary((byte) -26);
				this.releaseSecondary(351244361);
				this.dirty = false;
			}
			return;
		}
		if (-1 != this.soundEffectId * -193794747 || this.backgroundSoundIds != null) {
			Actor sourceActor = client.entityLookup.getWorldEntityById(this.sourceIndex * 1660513959, (byte) 86);
			if (0 != volumeLevel) {
				int sourcePlane = this.plane * 1983883953;
				TileRenderer tileRenderer = this.volumeMode;
				boolean fromLocalPlayer = sourceActor == localPlayer;
				boolean applies;
				// A source carried by the local player only needs the caller's plane to match;
				// other sources go through the player, actor and render plane checks in turn.
				if (fromLocalPlayer) {
					applies = plane == sourcePlane;
				} else if (localPlayer != null && localPlayer.position.getPlane(-2122369753) != plane) {
					applies = false;
				} else if (null != sourceActor && sourceActor.position.getPlane(-2037872069) != sourcePlane) {
					applies = false;
				} else {
					int plane1 = localPlayer == null ? plane : localPlayer.getRenderPlane((byte) 10);
					int plane2 = sourceActor == null ? sourcePlane : sourceActor.getRenderPlane((byte) 10);
					applies = plane1 == plane2;
				}
				if (applies) {
					switch (-1836701467 * tileRenderer.group) {
						case 0:
							applies = true;
							break;
						case 1:
							applies = fromLocalPlayer;
							break;
						case 2:
							applies = sourceActor == localPlayer || sourceActor == null;
							break;
						default:
							applies = false;
							break;
					}
					if (applies) {
						advancePrimary((byte) 77);
						advanceSecondary(1400452403);
						int distance = RankComparator.computeDistance(x, y, this, (byte) -27);
						double progress;
						// Same progress rule as updateSounds: easing only when the inner limit is
						// below the outer limit, otherwise 1.0.
						if (this.currentLevel * -542007861 < 1290125323 * this.currentX) {
							progress = EaseType.applyEase(this.currentX * 1290125323 - distance, 1290125323 * this.currentX - this.currentLevel * -542007861, this.curve);
						} else {
							progress = 1.0;
						}
						int volume = (int) (volumeLevel * progress);
						int primaryCount = SoundUtils.readCount(this.primarySound, (byte) -38);
						int secondaryCount = SoundUtils.readCount(this.secondarySound, (byte) -15);
						if (primaryCount < volume) {
							this.setPrimaryTarget(volume, this.duration * 422727297, this.secondaryCurve, 1665718839);
						} else if (primaryCount > volume) {
							this.setPrimaryTarget(volume, -735160019 * this.targetLevel, this.primaryCurve, 2116409556);
						}
						if (secondaryCount < volume) {
							this.setSecondaryTarget(volume, 422727297 * this.duration, this.secondaryCurve, (byte) 5);
						} else if (secondaryCount > volume) {
							this.setSecondaryTarget(volume, -735160019 * this.targetLevel, this.primaryCurve, (byte) 5);
						}
						// As in updateSounds, a primary started here gets its first target on the
						// next cycle.
						if (null != this.primarySound) {
							this.advancePrimary((byte) 112);
						} else if (this.soundEffectId * -193794747 >= 0) {
							if (volume > 0) {
								this.playPrimarySound(-193794747 * this.soundEffectId, 0, 1481691981);
							}
						}
						if (null != this.secondarySound) {
							this.advanceSecondary(-1215906421);
						} else if (null != this.backgroundSoundIds) {
							this.spawnCountdown -= cycleDelta * -375062765;
							if (this.spawnCountdown * -1273978085 <= 0) {
								if (volume > 0) {
									this.playRandomSound(this.backgroundSoundIds, volume, (byte) -9);
									this.setSecondaryTarget(volume, 422727297 * this.duration, this.secondaryCurve, (byte) 5);
									this.advanceSecondary(431099754);
								}
							}
						}
						return;
					}
				}
			}
			// Silence fade for a muted, off-plane or rejected source; the channels stay open.
			this.setPrimaryTarget(0, 150, defaultCurve, 1915813957);
			this.setSecondaryTarget(0, 150, defaultCurve, (byte) 5);
			this.advancePrimary((byte) 69);
			this.advanceSecondary(712331636);
		} else return;
	}
	
	@Override
	public void unlink() {
		try {
			super.unlink();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.cc(").append(')').toString());
		}
	}
	
	/**
	 * Per-cycle update with the same dirty handling and plane checks as updateSounds, without a
	 * guard argument.
	 */
	void updateWithPlayer(Actor player, int plane, int x, int y, int cycleDelta) {
		int volumeLevel = AccountState.settings.getAmbientVolumeRaw();
		if (this.dirty) {
			this.setPrimaryTarget(0, this.targetLevel * -735160019, this.primaryCurve, 2027231809);
			this.setSecondaryTarget(0, -735160019 * this.targetLevel, this.primaryCurve, (byte) 5);
			this.advancePrimary((byte) 51);
			this.advanceSecondary(-118185038);
			if (SoundUtils.readCount(this.primarySound, (byte) -27) == 0 && SoundUtils.readCount(this.secondarySound, (byte) -61) == 0) {
				this.stopPrimary((byte) -40);
				this.releaseSecondary(351244361);
				this.dirty = false;
			}
			return;
		}
		if (-1 != this.soundEffectId * -193794747 || this.backgroundSoundIds != null) {
			Actor sourceActor = client.entityLookup.getWorldEntityById(this.sourceIndex * 1660513959, (byte) 55);
			if (0 != volumeLevel) {
				int sourcePlane = this.plane * 1983883953;
				TileRenderer tileRenderer = this.volumeMode;
				boolean fromLocalPlayer = sourceActor == player;
				boolean applies;
				if (fromLocalPlayer) {
					applies = plane == sourcePlane;
				} else if (player != null && player.position.getPlane(-1898600307) != plane) {
					applies = false;
				} else if (null != sourceActor && sourceActor.position.getPlane(-1239418797) != sourcePlane) {
					applies = false;
				} else {
					int plane1 = player == null ? plane : player.getRenderPlane((byte) 10);
					int plane2 = sourceActor == null ? sourcePlane : sourceActor.getRenderPlane((byte) 10);
					applies = plane1 == plane2;
				}
				if (applies) {
					switch (-1277784239 * tileRenderer.group) {
						case 0:
							applies = true;
							break;
						case 1:
							applies = fromLocalPlayer;
							break;
						case 2:
							applies = sourceActor == player || sourceActor == null;
							break;
						default:
							applies = false;
							break;
					}
					if (applies) {
						this.advancePrimary((byte) 93);
						this.advanceSecondary(538996877);
						int distance = RankComparator.computeDistance(x, y, this, (byte) -18);
						double progress;
						if (this.currentLevel * -542007861 < 1290125323 * this.currentX) {
							progress = EaseType.applyEase(this.currentX * 1290125323 - distance, 1290125323 * this.currentX - this.currentLevel * -542007861, this.curve);
						} else {
							progress = 1.0;
						}
						int volume = (int) (volumeLevel * progress);
						int primaryCount = SoundUtils.readCount(this.primarySound, (byte) -21);
						int secondaryCount = SoundUtils.readCount(this.secondarySound, (byte) -111);
						if (primaryCount < volume) {
							this.setPrimaryTarget(volume, this.duration * 872382422, this.secondaryCurve, 1953197863);
						} else if (primaryCount > volume) {
							this.setPrimaryTarget(volume, -735160019 * this.targetLevel, this.primaryCurve, 1685910637);
						}
						if (secondaryCount < volume) {
							this.setSecondaryTarget(volume, 422727297 * this.duration, this.secondaryCurve, (byte) 5);
						} else if (secondaryCount > volume) {
							this.setSecondaryTarget(volume, -735160019 * this.targetLevel, this.primaryCurve, (byte) 5);
						}
						if (null != this.primarySound) {
							this.advancePrimary((byte) 110);
						} else if (this.soundEffectId * -193794747 >= 0) {
							if (volume > 0) {
								this.playPrimarySound(-193794747 * this.soundEffectId, 0, 603011321);
							}
						}
						if (null != this.secondarySound) {
							this.advanceSecondary(-1742181150);
						} else if (null != this.backgroundSoundIds) {
							this.spawnCountdown -= cycleDelta * -375062765;
							if (this.spawnCountdown * -1273978085 <= 0) {
								if (volume > 0) {
									this.playRandomSound(this.backgroundSoundIds, volume, (byte) -9);
									this.setSecondaryTarget(volume, 422727297 * this.duration, this.secondaryCurve, (byte) 5);
									this.advanceSecondary(-1136533511);
								}
							}
						}
						return;
					}
				}
			}
			this.setPrimaryTarget(0, 150, defaultCurve, 1949242283);
			this.setSecondaryTarget(0, 150, defaultCurve, (byte) 5);
			this.advancePrimary((byte) 55);
			this.advanceSecondary(1258324578);
		} else return;
	}
	
	/**
	 * Unguarded form of setPrimaryTarget with the same fade-length rule.
	 */
	void setPrimaryTargetCopy(int newTargetLevel, int newSampleCursor, EaseType curveParam) {
		if (this.primarySound != null && newTargetLevel != this.primarySound.tickCursor) {
			this.primarySound.flags = this.primarySound.getVolumeLevel();
			this.primarySound.timestamp = Clock.nextTimestamp(-89978144);
			this.primarySound.tickCursor = newTargetLevel;
			int difference = Math.abs(this.primarySound.flags - this.primarySound.tickCursor);
			int maxLevel = AccountState.settings.getAmbientVolumeRaw();
			this.primarySound.sampleCursor = difference >= maxLevel ? newSampleCursor : (int) (newSampleCursor * ((float) difference / maxLevel));
			this.primarySound.mixMode = curveParam;
		}
	}
	
	/**
	 * Unguarded form of setSecondaryTarget with the same fade-length rule.
	 */
	void setSecondaryTargetIfChanged(int level, int sampleCursor, EaseType curveParam) {
		if (this.secondarySound != null) {
			if (this.secondarySound.tickCursor != level) {
				this.secondarySound.flags = this.secondarySound.getVolumeLevel();
				this.secondarySound.timestamp = Clock.nextTimestamp(178742348);
				int difference = Math.abs(this.secondarySound.flags - level);
				int maxLevel = AccountState.settings.getAmbientVolumeRaw();
				this.secondarySound.sampleCursor = difference >= maxLevel ? sampleCursor : (int) ((float) difference / maxLevel * sampleCursor);
				this.secondarySound.tickCursor = level;
				this.secondarySound.mixMode = curveParam;
			}
		}
	}
	
	/**
	 * Starts the looping primary channel for id. As in playRandomSound, the archive's file count
	 * minus one picks how the stream is opened, and nothing starts for other counts, a failed load
	 * or a null channel.
	 */
	void startPrimarySound(int id, int sampleCursor) {
		int fileCount = Settings.soundEffectArchive.getFileCount(id, (byte) 4) - 1;
		SoundEffect effect = SoundEffect.load(Settings.soundEffectArchive, id, fileCount);
		if (effect != null) {
			SceneReset reset;
			if (0 == fileCount) {
				reset = effect.openStreamWith(ClientSettings.isAmbientEnabledStatic(AccountState.settings, 1228176093));
			} else if (fileCount == 1) {
				reset = effect.openStream();
			} else return;
			SampleChannel soundSource = SampleChannel.createAtRate(reset, 100, sampleCursor);
			if (soundSource == null) {
				return;
			}
			// Loop count -1, the same as playPrimarySound.
			soundSource.setLoopCount(-1);
			ConfigRunner.configRoot.addOutput(soundSource);
			this.primarySound = soundSource;
		}
	}
	
	/**
	 * Unguarded form of advanceSecondary, including dropping the channel once it leaves its list.
	 */
	void advanceSecondaryFade() {
		if (null != this.secondarySound) {
			{
				int volumeLevel = this.secondarySound.getVolumeLevel();
				long elapsed = Clock.nextTimestamp(-641954331) - this.secondarySound.timestamp;
				int flags = this.secondarySound.flags;
				int tickCursor = this.secondarySound.tickCursor;
				EaseType mixMode = this.secondarySound.mixMode;
				int sampleCursor = this.secondarySound.sampleCursor;
				int newLevel;
				if (tickCursor == volumeLevel) {
					newLevel = volumeLevel;
				} else if (volumeLevel > tickCursor) {
					newLevel = (int) ((1.0 - EaseType.applyEase(elapsed, sampleCursor, mixMode)) * (flags - tickCursor)) + tickCursor;
				} else {
					newLevel = (int) ((tickCursor - flags) * EaseType.applyEase(elapsed, sampleCursor, mixMode)) + flags;
				}
				if (newLevel != volumeLevel) {
					this.secondarySound.setVolumeScaled(newLevel);
				}
			}
			if (!this.secondarySound.isInList()) {
				this.secondarySound = null;
			}
		}
	}
	
	/**
	 * Same reload as reloadDefinition, without the b argument; it marks the source dirty only when
	 * the effect id changes.
	 */
	void reloadDefinitionC() {
		int soundEffectId = this.soundEffectId * -193794747;
		LocDefinition definition = this.definition.transform(807676735);
		if (null != definition) {
			this.soundEffectId = definition.ambientSoundId * -1278731617;
			this.currentX = Constants.toLocalUnits(-433959721 * definition.ambientSoundDistance, (byte) 57) * 1309330339;
			this.currentLevel = Constants.toLocalUnits(1024075307 * definition.ambientSoundMinDistance, (byte) -107) * 1837146083;
			this.minRadius = -917052495 * definition.ambientSoundMinDelay;
			this.maxRadius = definition.ambientSoundMaxDelay * -1858765253;
			this.backgroundSoundIds = definition.ambientSoundIds;
			this.curve = definition.ambientSoundCurve;
			this.secondaryCurve = definition.ambientSoundFadeInCurve;
			this.duration = -1431446497 * definition.ambientSoundFadeInDuration;
			this.primaryCurve = definition.ambientSoundFadeOutCurve;
			this.targetLevel = -1672803623 * definition.ambientSoundFadeOutDuration;
			this.volumeMode = definition.ambientSoundVolumeMode;
		} else {
			this.soundEffectId = -2003869069;
			this.currentX = 0;
			this.currentLevel = 0;
			this.minRadius = 0;
			this.maxRadius = 0;
			this.backgroundSoundIds = null;
			this.curve = LocDefinition.defaultAmbientSoundCurve;
			this.primaryCurve = LocDefinition.defaultAmbientSoundFadeOutCurve;
			this.targetLevel = -777590436;
			this.secondaryCurve = LocDefinition.defaultAmbientSoundFadeInCurve;
			this.duration = -890305748;
			this.volumeMode = TileRenderer.TWO;
		}
		if (this.soundEffectId * -193794747 != soundEffectId) {
			this.dirty = true;
		}
	}
	
	/**
	 * Same walk as updateAll, passing a different guard value that is still above updateSounds'
	 * threshold.
	 */
	static void updateAllAlt(Actor player, int plane, int x, int y, int cycleDelta) {
		for (Renderer worker : (Iterable<Renderer>) client.entityLookup) {
			for (AmbientSoundSource s = (AmbientSoundSource) Renderer.soundList(worker, -604491531).peekNextFront(); s != null; s = (AmbientSoundSource) Renderer.soundList(worker, -846799472).nextCursorFront()) {
				s.updateSounds(player, plane, x, y, cycleDelta, -511466192);
			}
		}
	}
	
	/**
	 * Static, unguarded form of setSecondaryTarget for the given source.
	 */
	public static void setSecondaryTargetStatic(AmbientSoundSource sound, int level, int sampleCursor, EaseType mixMode) {
		if (sound.secondarySound != null) {
			if (sound.secondarySound.tickCursor != level) {
				sound.secondarySound.flags = sound.secondarySound.getVolumeLevel();
				sound.secondarySound.timestamp = Clock.nextTimestamp(1816860663);
				int difference = Math.abs(sound.secondarySound.flags - level);
				int maxLevel = AccountState.settings.getAmbientVolumeRaw();
				sound.secondarySound.sampleCursor = difference >= maxLevel ? sampleCursor : (int) ((float) difference / maxLevel * sampleCursor);
				sound.secondarySound.tickCursor = level;
				sound.secondarySound.mixMode = mixMode;
			}
		}
	}
	
	/**
	 * Pushes each source in each renderer's sound list onto soundQueue.
	 */
	static void processSecondaryAll() {
		for (Renderer worker : (Iterable<Renderer>) client.entityLookup) {
			for (AmbientSoundSource s = (AmbientSoundSource) Renderer.soundList(worker, -717071839).peekNextFront(); s != null; s = (AmbientSoundSource) Renderer.soundList(worker, 382214473).nextCursorFront()) {
				s.enqueue((byte) 52);
			}
		}
	}
	
	/**
	 * Same reload as reloadDefinition, without the b argument.
	 */
	void reloadDefinitionB2() {
		int soundEffectId = this.soundEffectId * -193794747;
		LocDefinition definition = this.definition.transform(1419711407);
		if (null != definition) {
			this.soundEffectId = definition.ambientSoundId * -1278731617;
			this.currentX = Constants.toLocalUnits(-433959721 * definition.ambientSoundDistance, (byte) -5) * 1309330339;
			this.currentLevel = Constants.toLocalUnits(1024075307 * definition.ambientSoundMinDistance, (byte) -84) * 1837146083;
			this.minRadius = -917052495 * definition.ambientSoundMinDelay;
			this.maxRadius = definition.ambientSoundMaxDelay * -1858765253;
			this.backgroundSoundIds = definition.ambientSoundIds;
			this.curve = definition.ambientSoundCurve;
			this.secondaryCurve = definition.ambientSoundFadeInCurve;
			this.duration = -1431446497 * definition.ambientSoundFadeInDuration;
			this.primaryCurve = definition.ambientSoundFadeOutCurve;
			this.targetLevel = -1672803623 * definition.ambientSoundFadeOutDuration;
			this.volumeMode = definition.ambientSoundVolumeMode;
		} else {
			this.soundEffectId = -2003869069;
			this.currentX = 0;
			this.currentLevel = 0;
			this.minRadius = 0;
			this.maxRadius = 0;
			this.backgroundSoundIds = null;
			this.curve = LocDefinition.defaultAmbientSoundCurve;
			this.primaryCurve = LocDefinition.defaultAmbientSoundFadeOutCurve;
			this.targetLevel = -1655091567;
			this.secondaryCurve = LocDefinition.defaultAmbientSoundFadeInCurve;
			this.duration = -890305748;
			this.volumeMode = TileRenderer.TWO;
		}
		if (this.soundEffectId * -193794747 != soundEffectId) {
			this.dirty = true;
		}
	}
	
	/**
	 * Inner distance limit in local units.
	 */
	int getCurrentLevelValue() {
		return -542007861 * currentLevel;
	}
	
	/**
	 * Same reload as reloadDefinition, without the b argument.
	 */
	void reloadDefinitionC2() {
		int soundEffectId = this.soundEffectId * -193794747;
		LocDefinition definition = this.definition.transform(2108848627);
		if (null != definition) {
			this.soundEffectId = definition.ambientSoundId * -1278731617;
			this.currentX = Constants.toLocalUnits(-433959721 * definition.ambientSoundDistance, (byte) -56) * 1309330339;
			this.currentLevel = Constants.toLocalUnits(1024075307 * definition.ambientSoundMinDistance, (byte) 84) * 1837146083;
			this.minRadius = -917052495 * definition.ambientSoundMinDelay;
			this.maxRadius = definition.ambientSoundMaxDelay * -1858765253;
			this.backgroundSoundIds = definition.ambientSoundIds;
			this.curve = definition.ambientSoundCurve;
			this.secondaryCurve = definition.ambientSoundFadeInCurve;
			this.duration = -1431446497 * definition.ambientSoundFadeInDuration;
			this.primaryCurve = definition.ambientSoundFadeOutCurve;
			this.targetLevel = -1672803623 * definition.ambientSoundFadeOutDuration;
			this.volumeMode = definition.ambientSoundVolumeMode;
		} else {
			this.soundEffectId = -2003869069;
			this.currentX = 0;
			this.currentLevel = 0;
			this.minRadius = 0;
			this.maxRadius = 0;
			this.backgroundSoundIds = null;
			this.curve = LocDefinition.defaultAmbientSoundCurve;
			this.primaryCurve = LocDefinition.defaultAmbientSoundFadeOutCurve;
			this.targetLevel = -777590436;
			this.secondaryCurve = LocDefinition.defaultAmbientSoundFadeInCurve;
			this.duration = -890305748;
			this.volumeMode = TileRenderer.TWO;
		}
		if (this.soundEffectId * -193794747 != soundEffectId) {
			this.dirty = true;
		}
	}
	
	/**
	 * Static, unguarded form of setPrimaryTarget for the given source.
	 */
	public static void setPrimaryTargetStatic(AmbientSoundSource sound, int level, int sampleCursor, EaseType mixMode) {
		if (sound.primarySound != null) {
			if (level != sound.primarySound.tickCursor) {
				sound.primarySound.flags = sound.primarySound.getVolumeLevel();
				sound.primarySound.timestamp = Clock.nextTimestamp(2012663542);
				sound.primarySound.tickCursor = level;
				int difference = Math.abs(sound.primarySound.flags - sound.primarySound.tickCursor);
				int maxLevel = AccountState.settings.getAmbientVolumeRaw();
				sound.primarySound.sampleCursor = difference >= maxLevel ? sampleCursor : (int) (sampleCursor * ((float) difference / maxLevel));
				sound.primarySound.mixMode = mixMode;
			}
		}
	}
	
	/**
	 * Same reload as reloadDefinition, without the b argument.
	 */
	void reloadDefinitionD() {
		int soundEffectId = this.soundEffectId * -193794747;
		LocDefinition definition = this.definition.transform(1941978171);
		if (null != definition) {
			this.soundEffectId = definition.ambientSoundId * -1278731617;
			this.currentX = Constants.toLocalUnits(-433959721 * definition.ambientSoundDistance, (byte) 100) * 1309330339;
			this.currentLevel = Constants.toLocalUnits(1024075307 * definition.ambientSoundMinDistance, (byte) 4) * 1837146083;
			this.minRadius = -917052495 * definition.ambientSoundMinDelay;
			this.maxRadius = definition.ambientSoundMaxDelay * -1858765253;
			this.backgroundSoundIds = definition.ambientSoundIds;
			this.curve = definition.ambientSoundCurve;
			this.secondaryCurve = definition.ambientSoundFadeInCurve;
			this.duration = -1431446497 * definition.ambientSoundFadeInDuration;
			this.primaryCurve = definition.ambientSoundFadeOutCurve;
			this.targetLevel = -1672803623 * definition.ambientSoundFadeOutDuration;
			this.volumeMode = definition.ambientSoundVolumeMode;
		} else {
			this.soundEffectId = -2003869069;
			this.currentX = 0;
			this.currentLevel = 0;
			this.minRadius = 0;
			this.maxRadius = 0;
			this.backgroundSoundIds = null;
			this.curve = LocDefinition.defaultAmbientSoundCurve;
			this.primaryCurve = LocDefinition.defaultAmbientSoundFadeOutCurve;
			this.targetLevel = -777590436;
			this.secondaryCurve = LocDefinition.defaultAmbientSoundFadeInCurve;
			this.duration = -890305748;
			this.volumeMode = TileRenderer.TWO;
		}
		if (this.soundEffectId * -193794747 != soundEffectId) {
			this.dirty = true;
		}
	}
	
	@Override
	public int getSoundEffectId() {
		// A negative result means no looping effect is configured.
		return this.soundEffectId * -193794747;
	}
	
	public static int getPlaneOf(AmbientSoundSource src, byte b) {
		if (src == null) {
			return src.getLevelKey(b);
		}
		try {
			return src.plane * 1983883953;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.ak(").append(')').toString());
		}
	}
	
	public String toStringSuper() {
		return super.toString();
	}
	
	/**
	 * Closes and clears the primary channel.
	 */
	void stopPrimaryB() {
		if (this.primarySound != null) {
			ConfigRunner.configRoot.closeOutput(this.primarySound);
			this.primarySound = null;
		}
	}
	
	/**
	 * Pushes this source onto soundQueue; no channel is touched.
	 */
	void stopSecondaryC() {
		soundQueue.pushFront(this);
	}
	
	/**
	 * Closes and clears the primary channel, like stopPrimaryIfSet.
	 */
	void stopSecondaryB() {
		if (this.primarySound != null) {
			ConfigRunner.configRoot.closeOutput(this.primarySound);
			this.primarySound = null;
		}
	}
	
	/**
	 * Closes and clears the secondary channel, like stopSecondary.
	 */
	void stopPrimaryC() {
		if (this.secondarySound != null) {
			ConfigRunner.configRoot.closeOutput(this.secondarySound);
			this.secondarySound = null;
		}
	}
	
	/**
	 * Current level of a channel, or 0 when there is none.
	 */
	static int getSoundTime(SampleChannel sound) {
		return sound != null ? sound.getVolumeLevel() : 0;
	}
	
	int getPlaneValue() {
		return 1983883953 * this.plane;
	}
	
	/**
	 * Pushes this source onto soundQueue.
	 */
	void registerC() {
		soundQueue.pushFront(this);
	}
	
	/**
	 * Unguarded form of advanceSecondary, including dropping the channel once it leaves its list.
	 */
	void advanceSecondaryB() {
		if (null != this.secondarySound) {
			{
				int volumeLevel = this.secondarySound.getVolumeLevel();
				long elapsed = Clock.nextTimestamp(-2016652214) - this.secondarySound.timestamp;
				int flags = this.secondarySound.flags;
				int tickCursor = this.secondarySound.tickCursor;
				EaseType mixMode = this.secondarySound.mixMode;
				int sampleCursor = this.secondarySound.sampleCursor;
				int newLevel;
				if (tickCursor == volumeLevel) {
					newLevel = volumeLevel;
				} else if (volumeLevel > tickCursor) {
					newLevel = (int) ((1.0 - EaseType.applyEase(elapsed, sampleCursor, mixMode)) * (flags - tickCursor)) + tickCursor;
				} else {
					newLevel = (int) ((tickCursor - flags) * EaseType.applyEase(elapsed, sampleCursor, mixMode)) + flags;
				}
				if (newLevel != volumeLevel) {
					this.secondarySound.setVolumeScaled(newLevel);
				}
			}
			if (!this.secondarySound.isInList()) {
				this.secondarySound = null;
			}
		}
	}
	
	public static void updateStatic(AmbientSoundSource sound, Actor player, int plane, int x, int y, int cycleDelta) {
		if (sound == null) {
			sound.updateAtPositionB(player, plane, plane, plane, plane);
		}
		// From here on, the steps match updateSounds applied to sound: dirty fade, early return,
		// plane checks, volume mode, then retargeting.
		int volumeLevel = AccountState.settings.getAmbientVolumeRaw();
		if (sound.dirty) {
			sound.setPrimaryTarget(0, sound.targetLevel * -735160019, sound.primaryCurve, 1834976501);
			sound.setSecondaryTarget(0, -735160019 * sound.targetLevel, sound.primaryCurve, (byte) 5);
			sound.advancePrimary((byte) 7);
			sound.advanceSecondary(-595704728);
			if (SoundUtils.readCount(sound.primarySound, (byte) -81) == 0 && SoundUtils.readCount(sound.secondarySound, (byte) -48) == 0) {
				sound.stopPrimary((byte) -62);
				sound.releaseSecondary(351244361);
				sound.dirty = false;
			}
			return;
		}
		if (-1 != sound.soundEffectId * -193794747 || sound.backgroundSoundIds != null) {
			Actor sourceActor = client.entityLookup.getWorldEntityById(sound.sourceIndex * 1660513959, (byte) 111);
			if (0 != volumeLevel) {
				int sourcePlane = sound.plane * 1983883953;
				TileRenderer tileRenderer = sound.volumeMode;
				boolean fromLocalPlayer = sourceActor == player;
				boolean applies;
				if (fromLocalPlayer) {
					applies = plane == sourcePlane;
				} else if (player != null && player.position.getPlane(-1842564740) != plane) {
					applies = false;
				} else if (null != sourceActor && sourceActor.position.getPlane(-1959896800) != sourcePlane) {
					applies = false;
				} else {
					int plane1 = player == null ? plane : player.getRenderPlane((byte) 10);
					int plane2 = sourceActor == null ? sourcePlane : sourceActor.getRenderPlane((byte) 10);
					applies = plane1 == plane2;
				}
				if (applies) {
					switch (-1836701467 * tileRenderer.group) {
						case 0:
							applies = true;
							break;
						case 1:
							applies = fromLocalPlayer;
							break;
						case 2:
							applies = sourceActor == player || sourceActor == null;
							break;
						default:
							applies = false;
							break;
					}
					if (applies) {
						sound.advancePrimary((byte) 94);
						sound.advanceSecondary(-94678413);
						int distance = RankComparator.computeDistance(x, y, sound, (byte) -75);
						double progress;
						if (sound.currentLevel * -542007861 < 1290125323 * sound.currentX) {
							progress = EaseType.applyEase(sound.currentX * 1290125323 - distance, 1290125323 * sound.currentX - sound.currentLevel * -542007861, sound.curve);
						} else {
							progress = 1.0;
						}
						// Truncated the same way as in updateSounds.
						int volume = (int) (volumeLevel * progress);
						int primaryCount = SoundUtils.readCount(sound.primarySound, (byte) -13);
						int secondaryCount = SoundUtils.readCount(sound.secondarySound, (byte) -13);
						if (primaryCount < volume) {
							sound.setPrimaryTarget(volume, sound.duration * 422727297, sound.secondaryCurve, 1875066091);
						} else if (primaryCount > volume) {
							sound.setPrimaryTarget(volume, -735160019 * sound.targetLevel, sound.primaryCurve, 2109180049);
						}
						if (secondaryCount < volume) {
							sound.setSecondaryTarget(volume, 422727297 * sound.duration, sound.secondaryCurve, (byte) 5);
						} else if (secondaryCount > volume) {
							sound.setSecondaryTarget(volume, -735160019 * sound.targetLevel, sound.primaryCurve, (byte) 5);
						}
						if (null != sound.primarySound) {
							sound.advancePrimary((byte) 117);
						} else if (sound.soundEffectId * -193794747 >= 0) {
							if (volume > 0) {
								sound.playPrimarySound(-193794747 * sound.soundEffectId, 0, 1595002860);
							}
						}
						if (null != sound.secondarySound) {
							sound.advanceSecondary(-2050255146);
						} else if (null != sound.backgroundSoundIds) {
							sound.spawnCountdown -= cycleDelta * -375062765;
							if (sound.spawnCountdown * -1273978085 <= 0) {
								if (volume > 0) {
									sound.playRandomSound(sound.backgroundSoundIds, volume, (byte) -7);
									sound.setSecondaryTarget(volume, 422727297 * sound.duration, sound.secondaryCurve, (byte) 5);
									sound.advanceSecondary(-1172170458);
								}
							}
						}
						return;
					}
				}
			}
			sound.setPrimaryTarget(0, 150, defaultCurve, 1727353843);
			sound.setSecondaryTarget(0, 150, defaultCurve, (byte) 5);
			sound.advancePrimary((byte) 4);
			sound.advanceSecondary(-9901254);
		} else return;
	}
	
	@Override
	public int[] getBackgroundSoundEffectIds() {
		// Returns the array held by this source itself.
		return this.backgroundSoundIds;
	}
	
	@Override
	public LocalPoint getMaxPosition() {
		// Built from the far edges; the third LocalPoint argument comes from
		// LoginState.defaultHandler.id.
		return new LocalPoint(this.maxX * -1789251997, this.maxY * 1747853221, LoginState.defaultHandler.id * -29518925);
	}
	
	/**
	 * Pushes this source onto soundQueue; no channel is touched.
	 */
	void clearSounds0() {
		soundQueue.pushFront(this);
	}
	
	int getCurrentLevelB() {
		return 1344936651 * soundEffectId;
	}
	
	int getMinY() {
		return -542007861 * this.currentLevel;
	}
	
	/**
	 * Same walk and enqueue as processSecondaryAll.
	 */
	static void refreshSounds() {
		for (Renderer worker : (Iterable<Renderer>) client.entityLookup) {
			for (AmbientSoundSource s = (AmbientSoundSource) Renderer.soundList(worker, -64859619).peekNextFront(); s != null; s = (AmbientSoundSource) Renderer.soundList(worker, -945341782).nextCursorFront()) {
				s.enqueue((byte) 114);
			}
		}
	}
	
	int getMinYCoordinate() {
		return this.minY * 1035630049;
	}
	
	/**
	 * Refreshes all ambient settings from the transformed definition and sets dirty when the
	 * effect id changed. b equal to 1 throws when a definition is found; refreshDefinition passes
	 * -31.
	 */
	void reloadDefinition(byte b) {
		try {
			// Saved before the fields are overwritten, for the comparison at the end.
			int soundEffectId = this.soundEffectId * -193794747;
			LocDefinition definition = this.definition.transform(519219018);
			if (null != definition) {
				if (b == 1) {
					throw new IllegalStateException();
				}
				this.soundEffectId = definition.ambientSoundId * -1278731617;
				this.currentX = Constants.toLocalUnits(-433959721 * definition.ambientSoundDistance, (byte) 13) * 1309330339;
				this.currentLevel = Constants.toLocalUnits(1024075307 * definition.ambientSoundMinDistance, (byte) 60) * 1837146083;
				this.minRadius = -917052495 * definition.ambientSoundMinDelay;
				this.maxRadius = definition.ambientSoundMaxDelay * -1858765253;
				this.backgroundSoundIds = definition.ambientSoundIds;
				this.curve = definition.ambientSoundCurve;
				this.secondaryCurve = definition.ambientSoundFadeInCurve;
				this.duration = -1431446497 * definition.ambientSoundFadeInDuration;
				this.primaryCurve = definition.ambientSoundFadeOutCurve;
				this.targetLevel = -1672803623 * definition.ambientSoundFadeOutDuration;
				this.volumeMode = definition.ambientSoundVolumeMode;
			} else {
				this.soundEffectId = -2003869069;
				this.currentX = 0;
				this.currentLevel = 0;
				this.minRadius = 0;
				this.maxRadius = 0;
				this.backgroundSoundIds = null;
				this.curve = LocDefinition.defaultAmbientSoundCurve;
				this.primaryCurve = LocDefinition.defaultAmbientSoundFadeOutCurve;
				this.targetLevel = -777590436;
				this.secondaryCurve = LocDefinition.defaultAmbientSoundFadeInCurve;
				this.duration = -890305748;
				this.volumeMode = TileRenderer.TWO;
			}
			// Only an effect id change triggers the fade-out; the other settings apply on the next
			// update.
			if (this.soundEffectId * -193794747 != soundEffectId) {
				this.dirty = true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.ai(").append(')').toString());
		}
	}
	
	int getMinX(int guard) {
		try {
			// Near x edge in local units.
			return -1070128071 * this.minX;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.az(").append(')').toString());
		}
	}
	
	int getCurrentXStatic() {
		return 1290125323 * currentX;
	}
	
	@Override
	public LocalPoint getMinPosition() {
		// Built from the near edges; the third LocalPoint argument comes from
		// LoginState.defaultHandler.id.
		return new LocalPoint(this.minX * -1070128071, this.minY * 1035630049, LoginState.defaultHandler.id * -29518925);
	}
	
	public static int getEffectIdStatic(AmbientSoundSource source, int guard) {
		if (source == null) {
			source.getMinXValue(guard);
		}
		try {
			return -193794747 * source.soundEffectId;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.aa(").append(')').toString());
		}
	}
	
	/**
	 * Starts the looping primary channel for id; updateSounds passes 0 as sampleCursor. guard
	 * equal to -453512179 aborts, and no caller here passes that value.
	 */
	void playPrimarySound(int id, int sampleCursor, int guard) {
		try {
			// The archive's file count minus one picks how the stream is opened, as in
			// playRandomSound. Other counts or a failed load start nothing, and the next
			// positive-volume cycle tries again.
			int fileCount = Settings.soundEffectArchive.getFileCount(id, (byte) 44) - 1;
			SoundEffect effect = SoundEffect.load(Settings.soundEffectArchive, id, fileCount);
			if (effect != null) {
				if (guard == -453512179) throw new IllegalStateException();
				SceneReset reset;
				if (0 == fileCount) {
					if (guard == -453512179) throw new IllegalStateException();
					reset = effect.openStreamWith(ClientSettings.isAmbientEnabledStatic(AccountState.settings, 2101453844));
				} else if (fileCount == 1) {
					if (guard == -453512179) return;
					reset = effect.openStream();
				} else return;
				SampleChannel soundSource = SampleChannel.createAtRate(reset, 100, sampleCursor);
				if (soundSource == null) {
					return;
				}
				// Loop count -1, unlike background channels. This channel is never dropped by a
				// list check, only by the stop methods.
				soundSource.setLoopCount(-1);
				ConfigRunner.configRoot.addOutput(soundSource);
				// Assigned last, so primarySound stays null when no channel was created.
				primarySound = soundSource;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.aw(").append(')').toString());
		}
	}
	
	int getMinXCoordinate() {
		return -1070128071 * this.minX;
	}
	
	public String describe() {
		return super.toString();
	}
	
	public String toStringBase() {
		return super.toString();
	}
	
	@Override
	public void removeSelf() {
		super.unlink();
	}
	
	public void stopSecondarySound() {
		this.releaseSecondary(351244361);
	}
	
	/**
	 * Builds the rectangle and ambient settings for the loc at (tileX, tileY). Example: tileX 10,
	 * sizeX 2, orientation 0 gives x bounds 1280 to 1536.
	 */
	AmbientSoundSource(int sourceId, int level, int tileX, int tileY, int orientation, LocDefinition definition) {
		sourceIndex = sourceId * -976660201;
		plane = level * -1215406511;
		minX = (tileX << 7) * -2100196855;
		minY = (tileY << 7) * 1746177569;
		int sizeX = definition.sizeX * -1969198077;
		int sizeY = definition.sizeY * -729016067;
		// rotated by a quarter turn: width and length swap
		if (orientation == 1 || orientation == 3) {
			sizeX = definition.sizeY * -729016067;
			sizeY = definition.sizeX * -1969198077;
		}
		// The size is added before the shift: (tileX + sizeX) << 7, so the far edge lies on a tile
		// boundary.
		maxX = (tileX + sizeX << 7) * 1584776011;
		maxY = (tileY + sizeY << 7) * 136818733;
		soundEffectId = definition.ambientSoundId * 476209115 * 2003869069;
		currentX = (definition.ambientSoundDistance * -433959721 << 7) * 1309330339;
		// One less than the minimum distance, in local units, and never negative. Minimum distance
		// 0 gives -128, clamped to 0; 3 gives 256.
		currentLevel = Math.max(definition.ambientSoundMinDistance * 1024075307 - 1 << 7, 0) * 1837146083;
		minRadius = definition.ambientSoundMinDelay * -407948971 * -898803475;
		maxRadius = definition.ambientSoundMaxDelay * 966061631 * -383031035;
		backgroundSoundIds = definition.ambientSoundIds;
		// The definition is kept only when it has transforms.
		if (definition.transforms != null) {
			this.definition = definition;
		} else {
			this.definition = null;
		}
		// The first background sound waits a random delay in [min, max), like later ones. Without
		// a pool, the countdown keeps its default of 0.
		if (backgroundSoundIds != null) {
			spawnCountdown = (minRadius * -2092776219 + (int) (Math.random() * (maxRadius * 910293965 - minRadius * -2092776219))) * -375062765;
		}
		curve = definition.ambientSoundCurve;
		secondaryCurve = definition.ambientSoundFadeInCurve;
		duration = definition.ambientSoundFadeInDuration * -4498017 * -1606422143;
		primaryCurve = definition.ambientSoundFadeOutCurve;
		targetLevel = definition.ambientSoundFadeOutDuration * 921983269 * -131440987;
		volumeMode = definition.ambientSoundVolumeMode;
	}
	
	/**
	 * Redraws the minimap image when the current plane differs from the one last drawn. It then
	 * records the new plane, so later calls skip the work until the plane changes again.
	 */
	static final void redrawMinimap(short s) {
		try {
			if (LoginState.defaultHandler.plane * 267563645 != CameraOffset.lastPlane * -728953125) {
				// s must stay below 255 for any work to happen; these checks return or throw at
				// 255 and above.
				if (s >= 255) {
					return;
				}
				// Recorded before drawing, so a call at the same plane does nothing even if this
				// pass throws.
				CameraOffset.lastPlane = LoginState.defaultHandler.plane * -2024953977;
				int plane = LoginState.defaultHandler.plane * 267563645;
				int[] pixels = CameraOffset.minimapImage.pixels;
				int length = pixels.length;
				// Clears all pixels to 1 before any tile is drawn.
				for (int index = 0; index < length; index++) {
					pixels[index] = 1;
				}
				// Tiles 1 to 102 on both axes, so the outermost ring is not drawn. Rows start at
				// the bottom: y 1 gives offset 24628 + 102 × 2048 = 233524, y 102 gives 26676, and
				// each x step adds 4.
				for (int y = 1; y < 103; y++) {
					int offset = 24628 + (103 - y) * 2048;
					for (int x = 1; x < 103; x++) {
						// A tile on this plane is drawn when neither bit 0x10 nor bit 0x08 is set.
						// Below the top plane 3, the tile one plane up is also drawn over it when
						// its 0x08 bit is set.
						if ((LoginState.defaultHandler.tileSettings[plane][x][y] & 0x18) == 0) {
							Geometry.drawTile(LoginState.defaultHandler.scene, pixels, offset, 512, plane, x, y);
						}
						if (plane < 3) {
							if (s >= 255) {
								throw new IllegalStateException();
							}
							if (0 != (LoginState.defaultHandler.tileSettings[1 + plane][x][y] & 8)) {
								Geometry.drawTile(LoginState.defaultHandler.scene, pixels, offset, 512, 1 + plane, x, y);
							}
						}
						offset += 4;
					}
				}
				// Each component is 238 plus an integer from -10 to 9, so 228 to 247. colRand
				// packs three independently drawn components; sun has only the one in bits 16 to
				// 23.
				int colRand = (238 + (int) (Math.random() * 20.0) - 10 << 16) + (238 + (int) (Math.random() * 20.0) - 10 << 8) + (238 + (int) (Math.random() * 20.0) - 10);
				int sun = 238 + (int) (Math.random() * 20.0) - 10 << 16;
				// activate is called before the overlay pass, which uses the same bit tests as the
				// tile pass to choose which overlays to draw.
				CameraOffset.minimapImage.activate();
				for (int y = 1; y < 103; y++) {
					for (int x = 1; x < 103; x++) {
						if (0 == (LoginState.defaultHandler.tileSettings[plane][x][y] & 0x18)) {
							ConfigRunner.drawTileOverlay(plane, x, y, colRand, sun, 1410218033);
						}
						if (plane < 3) {
							if (s >= 255) {
								throw new IllegalStateException();
							}
							if (0 != (LoginState.defaultHandler.tileSettings[plane + 1][x][y] & 8)) {
								if (s >= 255) {
									throw new IllegalStateException();
								}
								ConfigRunner.drawTileOverlay(plane + 1, x, y, colRand, sun, 1000323450);
							}
						}
					}
				}
				// Markers are rebuilt from scratch over all 104 by 104 tiles of the current plane.
				CameraOffset.markerCount = 0;
				for (int x = 0; x < 104; x++) {
					for (int y = 0; y < 104; y++) {
						if (s >= 255) {
							return;
						}
						long tag = LoginState.defaultHandler.scene.getObjectTag(267563645 * LoginState.defaultHandler.plane, x, y);
						// A zero tag means no object on that tile.
						if (0L != tag) {
							if (s >= 255) {
								throw new IllegalStateException();
							}
							int id = DefinitionLoader.getLocDefinition(RenderHelper.extractValue(tag), 154228661).mapIconId * -610747083;
							// Negative map icon ids are skipped, and so are icons whose cache
							// entry is not visible.
							if (id >= 0) {
								if (s >= 255) {
									throw new IllegalStateException();
								}
								if (!BitMath.getCache(id, (byte) 13).visible) {
									if (s >= 255) {
										return;
									}
								} else {
									CameraOffset.markerSprites[CameraOffset.markerCount * -357565655] = BitMath.getCache(id, (byte) 22).getIcon(false, 475389597);
									CameraOffset.markerX[-357565655 * CameraOffset.markerCount] = x;
									CameraOffset.markerY[-357565655 * CameraOffset.markerCount] = y;
									CameraOffset.markerCount += 1059377433;
								}
							}
						}
					}
				}
				Interpolation.spriteCache.uploadChecked(2121400821);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.ab(").append(')').toString());
		}
	}
	
	/**
	 * True when bit 21 of flags is set: 0x200000 returns true, 0x100000 returns false. A guard at
	 * or above 548611423 throws when the bit is set.
	 */
	public static boolean hasFlag21(int flags, int guard) {
		try {
			if (0 != (flags >> 21 & 1)) {
				if (guard >= 548611423) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.af(").append(')').toString());
		}
	}
	
	public static void setPrimaryTargetStaticB(AmbientSoundSource sound, int level, int sampleCursor, EaseType mixMode) {
		if (sound.primarySound != null) {
			if (level != sound.primarySound.tickCursor) {
				sound.primarySound.flags = sound.primarySound.getVolumeLevel();
				sound.primarySound.timestamp = Clock.nextTimestamp(1719697435);
				sound.primarySound.tickCursor = level;
				int difference = Math.abs(sound.primarySound.flags - sound.primarySound.tickCursor);
				int maxLevel = AccountState.settings.getAmbientVolumeRaw();
				sound.primarySound.sampleCursor = difference >= maxLevel ? sampleCursor : (int) (sampleCursor * ((float) difference / maxLevel));
				sound.primarySound.mixMode = mixMode;
			}
		}
	}
	
	int getMinXValue(int guard) {
		try {
			return -193794747 * maxRadius;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.aa(").append(')').toString());
		}
	}
	
	public static int getPlaneLevel(AmbientSoundSource struct) {
		return 1290125323 * struct.currentX;
	}
	
	int getLevelKey(byte b) {
		try {
			return -542007861 * this.currentLevel;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("cd.am(").append(')').toString());
		}
	}
	
	/**
	 * Per-cycle update with the same dirty handling and plane checks as updateSounds, without a
	 * guard argument.
	 */
	void updateAtPositionB(Actor localPlayer, int plane, int x, int y, int cycleDelta) {
		int volumeLevel = AccountState.settings.getAmbientVolumeRaw();
		if (this.dirty) {
			this.setPrimaryTarget(0, this.targetLevel * -735160019, this.primaryCurve, 2027231809);
			this.setSecondaryTarget(0, -735160019 * this.targetLevel, this.primaryCurve, (byte) 5);
			this.advancePrimary((byte) 51);
			this.advanceSecondary(-118185038);
			if (SoundUtils.readCount(this.primarySound, (byte) -27) == 0 && SoundUtils.readCount(this.secondarySound, (byte) -61) == 0) {
				this.stopPrimary((byte) -40);
				this.releaseSecondary(351244361);
				this.dirty = false;
			}
			return;
		}
		if (-1 != this.soundEffectId * -193794747 || this.backgroundSoundIds != null) {
			Actor sourceActor = client.entityLookup.getWorldEntityById(this.sourceIndex * 1660513959, (byte) 55);
			if (0 != volumeLevel) {
				int sourcePlane = this.plane * 1983883953;
				TileRenderer tileRenderer = this.volumeMode;
				boolean fromLocalPlayer = sourceActor == localPlayer;
				boolean applies;
				if (fromLocalPlayer) {
					applies = plane == sourcePlane;
				} else if (localPlayer != null && localPlayer.position.getPlane(-1898600307) != plane) {
					applies = false;
				} else if (null != sourceActor && sourceActor.position.getPlane(-1239418797) != sourcePlane) {
					applies = false;
				} else {
					int plane1 = localPlayer == null ? plane : localPlayer.getRenderPlane((byte) 10);
					int plane2 = sourceActor == null ? sourcePlane : sourceActor.getRenderPlane((byte) 10);
					applies = plane1 == plane2;
				}
				if (applies) {
					switch (-1277784239 * tileRenderer.group) {
						case 0:
							applies = true;
							break;
						case 1:
							applies = fromLocalPlayer;
							break;
						case 2:
							applies = sourceActor == localPlayer || sourceActor == null;
							break;
						default:
							applies = false;
							break;
					}
					if (applies) {
						this.advancePrimary((byte) 93);
						this.advanceSecondary(538996877);
						int distance = RankComparator.computeDistance(x, y, this, (byte) -18);
						double progress;
						if (this.currentLevel * -542007861 < 1290125323 * this.currentX) {
							progress = EaseType.applyEase(this.currentX * 1290125323 - distance, 1290125323 * this.currentX - this.spawnCountdown * -542007861, this.primaryCurve);
						} else {
							progress = 1.0;
						}
						int volume = (int) (volumeLevel * progress);
						int primaryCount = SoundUtils.readCount(this.primarySound, (byte) -21);
						int secondaryCount = SoundUtils.readCount(this.secondarySound, (byte) -111);
						if (primaryCount < volume) {
							this.setPrimaryTarget(volume, this.targetLevel * 872382422, this.curve, 1953197863);
						} else if (primaryCount > volume) {
							this.setPrimaryTarget(volume, -735160019 * this.soundEffectId, this.secondaryCurve, 1685910637);
						}
						if (secondaryCount < volume) {
							this.setSecondaryTarget(volume, 422727297 * this.duration, this.primaryCurve, (byte) 5);
						} else if (secondaryCount > volume) {
							this.setSecondaryTarget(volume, -735160019 * this.currentX, this.primaryCurve, (byte) 5);
						}
						if (null != this.primarySound) {
							this.enqueue((byte) 110);
						} else if (this.soundEffectId * -193794747 >= 0) {
							if (volume > 0) {
								this.playPrimarySound(-193794747 * this.soundEffectId, 0, 603011321);
							}
						}
						if (null != this.secondarySound) {
							this.advanceSecondary(-1742181150);
						} else if (null != this.backgroundSoundIds) {
							this.spawnCountdown -= cycleDelta * -375062765;
							if (this.spawnCountdown * -1273978085 <= 0) {
								if (volume > 0) {
									this.playRandomSound(this.backgroundSoundIds, volume, (byte) -9);
									this.setSecondaryTarget(volume, 422727297 * this.currentX, this.primaryCurve, (byte) 5);
									this.advanceSecondary(-1136533511);
								}
							}
						}
						return;
					}
				}
			}
			this.setPrimaryTarget(0, 150, defaultCurve, 1949242283);
			this.setSecondaryTarget(0, 150, defaultCurve, (byte) 5);
			this.advancePrimary((byte) 55);
			this.advanceSecondary(1258324578);
		} else return;
	}
}
