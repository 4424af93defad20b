/*
 * Coordinates music playback through static state: requests waiting in queuedRequests, requests
 * playing in activeRequests, and an ordered task list in commands. queueSongs and queueJingle
 * retire or flush the old active requests, collect the new ones, then build a task chain: an idle
 * task, loader setup, and a fade-in that may run alongside a fade-out of the old requests.
 * processQueue is polled to advance the head of that chain, and isActive and its variants report
 * busy while tasks remain. The timing fields set by setTiming and its variants feed the fade
 * delays. Also holds paint listeners, a script opcode handler and small text and lookup helpers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MidiManager {

	/**
	 * The four add methods check contains first, so none of them adds a callback twice. The notify
	 * methods call the callbacks in the order they were added.
	 */
	public static final List listeners = new ArrayList();

	/**
	 * Null until setContext stores the caller's list.
	 */
	public static ArrayList pendingRequests = null;

	/**
	 * Cleared at the start of each queue call. queueSongs and queueJingle build tasks only if it
	 * is non-empty after collection.
	 */
	public static LinkedList queuedRequests = new LinkedList();

	/**
	 * Index 0 is the request whose player the status checks and volume setters inspect. Entries
	 * may be null, and the loops skip or remove them.
	 */
	public static ArrayList<ActionRequest> activeRequests = new ArrayList<>(3);

	/**
	 * Index 0 is compared by isSelectedArchive, isFirstSelected and matchesFirst. swapTracks and
	 * swapSongs reorder the first two entries.
	 */
	public static ArrayList selectedRequests = new ArrayList(3);

	/**
	 * While this list is non-empty, isActive, isPlaying and isBusy return true. Only the head task
	 * is examined on each processQueue call.
	 */
	static ArrayList commands = new ArrayList();

	/**
	 * startTime, endTime, loopCount and tempo hold scaled values. Task building multiplies them by
	 * other constants before use.
	 */
	public static int startTime = 0;

	public static int endTime = 0;

	public static int loopCount = 0;

	public static int tempo = 0;

	/**
	 * Passed to LoaderSetupTask with CounterHolder.lastSource and DateInput.sharedLoader.
	 */
	static Buffer2 loader;

	static final int MAX_TRACKS = 23;

	static int busyCount;

	static final int MAX_VOICES = 24;

	static final int DEFAULT_PRIORITY = 1;

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	MidiManager() throws Throwable {
		throw new Error();
	}

	// Density of the normal distribution at value
	static double gaussian(double value, double mean, double stddev) {
		try {
			double normalized = (value - mean) / stddev;
			// 6.283185307179586 is 2π. For value equal to mean and stddev 1, the result is
			// 1/sqrt(2π), about 0.3989. A zero stddev produces NaN or infinity rather than an
			// exception, so the catch does not fire.
			return Math.exp(-normalized * normalized / 2.0) / Math.sqrt(6.283185307179586) / stddev;
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("nw.ac(").append(')').toString());
		}
	}

	/**
	 * Requests whose archive or file id reads as -1 are skipped. With keepExisting false, the
	 * selection is rebuilt from the valid requests. With true, the valid requests are only
	 * appended to queuedRequests.
	 */
	static void selectRequests(ArrayList requests, boolean keepExisting) {
		if(!keepExisting) {
			selectedRequests.clear();
		}

		Iterator i = requests.iterator();

		while(i.hasNext()) {
			ActionRequest request = (ActionRequest)i.next();
			if(request.archiveId * -814300461 != -1 && request.fileId * 1152019827 != -1) {
				if(!keepExisting) {
					selectedRequests.add(request);
				}

				queuedRequests.add(request);
			}
		}

	}

	/**
	 * Stores the three indexes in shared statics that queueSongs later passes to LoaderSetupTask.
	 * Always returns true.
	 */
	public static boolean setContext(Buffer2 midiIndex, Buffer2 musicIndex, Buffer2 jingleIndex, ArrayList requests) {
		CounterHolder.lastSource = midiIndex;
		loader = musicIndex;
		DateInput.sharedLoader = jingleIndex;
		pendingRequests = requests;
		return true;
	}

	/**
	 * Returns 1 when the opcode was handled, 0 when the chosen entity has no listener args, and 2
	 * for any opcode not listed. Every guard == 1 check throws IllegalStateException, so a caller
	 * must pass another guard value for any branch to run.
	 */
	static int runScriptOpcode(int opcode, OpcodeContext context, boolean primary, byte guard) {
		try {
			if(1927 != opcode) {
				if(guard == 1) {
					throw new IllegalStateException();
				}

				if(opcode != 2927) {
					if(1928 == opcode) {
						if(guard == 1) {
							throw new IllegalStateException();
						}

						// Reads one intStack slot after moving the stack index down. The event
						// type must be 1 to 10, otherwise a RuntimeException is thrown.
						SceneEntity entity = primary ? GeSearch.searchState : AnimationDef.scriptContext;
						int eventType = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
						if(eventType >= 1) {
							if(guard == 1) {
								throw new IllegalStateException();
							}

							if(eventType <= 10) {
								QueuedEvent event = new QueuedEvent(eventType, entity.id * -117435851, 564201471 * entity.slot, entity.itemId * 1051682921);
								Interpreter.pendingEvents.add(event);
								return 1;
							}

							if(guard == 1) {
								throw new IllegalStateException();
							}
						}

						throw new RuntimeException();
					}

					if(opcode == 2928) {
						if(guard == 1) {
							throw new IllegalStateException();
						}

						// Moves the stack index down once and reads three consecutive slots: x, y,
						// then event type. Both the range check and the entity lookup must pass
						// before an event is queued.
						ItemContainerStore.lastContainerId -= 230642745;
						int entityX = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
						int entityY = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1];
						int eventType = Interpreter.intStack[2 + 502205979 * ItemContainerStore.lastContainerId];
						if(eventType >= 1) {
							if(guard == 1) {
								throw new IllegalStateException();
							}

							if(eventType <= 10) {
								SceneEntity entity = EntityRenderer2.spriteLoader.getChildChecked(entityX, entityY, -898818616);
								if(entity == null) {
									if(guard == 1) {
										throw new IllegalStateException();
									}

									throw new RuntimeException();
								}

								QueuedEvent event = new QueuedEvent(eventType, entityX, entityY, 1051682921 * entity.itemId);
								Interpreter.pendingEvents.add(event);
								return 1;
							}

							if(guard == 1) {
								throw new IllegalStateException();
							}
						}

						throw new RuntimeException();
					}

					if(opcode == 2929) {
						if(guard == 1) {
							throw new IllegalStateException();
						}

						// The script args are popped before the three ints. The entity found at x,
						// y supplies the item id passed to ScriptDispatcher.
						Object[] args = ScriptArgs.pop((byte)98);
						ItemContainerStore.lastContainerId -= 230642745;
						int target = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
						int entityX = Interpreter.intStack[1 + ItemContainerStore.lastContainerId * 502205979];
						int entityY = Interpreter.intStack[2 + ItemContainerStore.lastContainerId * 502205979];
						int index = -1;
						SceneEntity entity = EntityRenderer2.spriteLoader.getChildChecked(entityX, entityY, -898818616);
						if(null != entity) {
							if(guard == 1) {
								throw new IllegalStateException();
							}

							ScriptDispatcher.invoke(entityX, entityY, entity.itemId * 1051682921, target, args, -1562943387);
							return 1;
						}

						throw new RuntimeException();
					}

					return 2;
				}

				if(guard == 1) {
					throw new IllegalStateException();
				}
			}

			// Opcodes 1927 and 2927 reach this point. The nesting check throws before any entity
			// is read.
			if(Interpreter.nestingLevel * -1019393637 >= 10) {
				throw new RuntimeException();
			}

			SceneEntity entity;
			// 2927 reads an entity id from intStack. 1927 uses the primary flag to choose between
			// the search state and the script context.
			if(opcode >= 2000) {
				if(guard == 1) {
					throw new IllegalStateException();
				}

				entity = EntityRenderer2.spriteLoader.get(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], -1321668370);
			} else {
				SceneEntity selected;
				if(primary) {
					if(guard == 1) {
						throw new IllegalStateException();
					}

					selected = GeSearch.searchState;
				} else {
					selected = AnimationDef.scriptContext;
				}

				entity = selected;
			}

			if(entity.listenerArgs == null) {
				if(guard == 1) {
					throw new IllegalStateException();
				}

				return 0;
			}

			PendingAction call = new PendingAction();
			call.source = entity;
			call.args = entity.listenerArgs;
			// The depth is derived from nestingLevel, and the call is pushed to run later from
			// client.pendingScripts.
			call.depth = Interpreter.nestingLevel * 1309679283 - 660390711;
			client.pendingScripts.push(call);
			return 1;
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("nw.aj(").append(')').toString());
		}
	}

	/**
	 * Does the same work as queueSongs.
	 */
	public static void queueJingle(ArrayList requests, int startTime, int endTime, int loopCount, int volume, boolean flush) {
		if(!requests.isEmpty()) {
			queuedRequests.clear();
			commands.clear();
			int nextRequest;
			if(flush) {
				AnimatedMapObject.flushPending(1894401244);
			} else {
				nextRequest = 0;

				while(nextRequest < activeRequests.size()) {
					ActionRequest n = activeRequests.get(nextRequest);
					if(n == null) {
						activeRequests.remove(nextRequest);
						--nextRequest;
					} else if(n.skipOnce) {
						if(n.player.pitchWheel * -1325215039 > 0) {
							n.player.pitchWheel -= -987972183;
						}

						n.player.clearSequence((byte)29);
						n.player.resetAll(370204445);
						ChannelTable.setVolumeSync(n.player, 0, (byte)-72);
						activeRequests.remove(nextRequest);
						--nextRequest;
					} else {
						n.skipOnce = true;
					}

					++nextRequest;
				}
			}

			ServerSlot.collectEntries(requests, flush, (byte)-5);
			if(!queuedRequests.isEmpty()) {
				Matrix4.storeDimensions(startTime, endTime, loopCount, volume, (byte)-20);
				commands.add(new IdleTask(null));
				commands.add(new LoaderSetupTask(null, CounterHolder.lastSource, loader, DateInput.sharedLoader));
				ArrayList fadeInTasks = new ArrayList();
				fadeInTasks.add(new StartSongTask(new FadeInTask(null, 0, true, tempo * -37484675)));
				if(!activeRequests.isEmpty()) {
					ArrayList parallelTasks = new ArrayList();
					parallelTasks.add(new DelayFadeTask(new ConcurrentMidiTask(null, fadeInTasks), MidiManager.loopCount * -1917676723));
					ArrayList fadingRequests = new ArrayList();
					Iterator it = activeRequests.iterator();

					while(it.hasNext()) {
						ActionRequest sound = (ActionRequest)it.next();
						fadingRequests.add(sound);
					}

					parallelTasks.add(new DelayFadeTask(new FadeOutTask(new NavResults(null, fadingRequests), 0, false, MidiManager.endTime * 1048650493), MidiManager.startTime * 1109646139));
					commands.add(new ConcurrentMidiTask(null, parallelTasks));
				} else {
					commands.add(new DelayFadeTask(null, -1917676723 * MidiManager.loopCount));
					commands.add(new ConcurrentMidiTask(null, fadeInTasks));
				}

			}
		}
	}

	/**
	 * Does nothing for an empty list. With flush true, pending work is handed to
	 * AnimatedMapObject.flushPending. Otherwise each active request gets one grace call: the first
	 * call marks it skipOnce, and the next call silences and removes it.
	 */
	public static void queueSongs(ArrayList requests, int start, int end, int loops, int volume, boolean flush) {
		if(!requests.isEmpty()) {
			queuedRequests.clear();
			commands.clear();
			int nextRequest;
			if(flush) {
				AnimatedMapObject.flushPending(521600516);
			} else {
				nextRequest = 0;

				while(nextRequest < activeRequests.size()) {
					ActionRequest request = activeRequests.get(nextRequest);
					if(request == null) {
						// After a removal the index steps back so the next element is not skipped.
						// For example, with [A marked, B], A is stopped and removed, the index
						// goes to -1 and then 0, and B is marked on the next pass.
						activeRequests.remove(nextRequest);
						--nextRequest;
					} else if(request.skipOnce) {
						if(1183513907 * request.player.pitchWheel > 0) {
							request.player.pitchWheel -= -142072433;
						}

						request.player.clearSequence((byte) -75);
						request.player.resetAll(-1362212778);
						ChannelTable.setVolumeSync(request.player, 0, (byte) -123);
						activeRequests.remove(nextRequest);
						--nextRequest;
					} else {
						request.skipOnce = true;
					}

					++nextRequest;
				}
			}

			// Fills queuedRequests from the given list. If nothing is queued, commands stays empty
			// after the clear above.
			ServerSlot.collectEntries(requests, flush, (byte) -110);
			if(!queuedRequests.isEmpty()) {
				Matrix4.storeDimensions(start, end, loops, volume, (byte) 19);
				commands.add(new IdleTask(null));
				commands.add(new LoaderSetupTask(null, CounterHolder.lastSource, loader, DateInput.sharedLoader));
				ArrayList fadeInTasks = new ArrayList();
				// The fade-in delay and duration come from the static timing fields, not from this
				// call's parameters.
				fadeInTasks.add(new StartSongTask(new FadeInTask(null, 0, true, tempo * -37484675)));
				if(!activeRequests.isEmpty()) {
					ArrayList parallelTasks = new ArrayList();
					parallelTasks.add(new DelayFadeTask(new ConcurrentMidiTask(null, fadeInTasks), loopCount * -1917676723));
					// The old requests are copied into a new list at this point and handed to the
					// fade-out.
					ArrayList fadingRequests = new ArrayList();
					Iterator it = activeRequests.iterator();

					while(it.hasNext()) {
						ActionRequest sound = (ActionRequest)it.next();
						fadingRequests.add(sound);
					}

					parallelTasks.add(new DelayFadeTask(new FadeOutTask(new NavResults(null, fadingRequests), 0, false, endTime * 1048650493), startTime * 1109646139));
					commands.add(new ConcurrentMidiTask(null, parallelTasks));
				} else {
					// With nothing to fade out, the fade-in simply follows a delay.
					commands.add(new DelayFadeTask(null, -1917676723 * loopCount));
					commands.add(new ConcurrentMidiTask(null, fadeInTasks));
				}

			}
		}
	}

	/**
	 * Every non-null request gets the value in its position field. Only the first request's player
	 * receives it, and only if the player exists, is playing and the request is not finished;
	 * volume then records the new level. setVolumeMode, setVolumeTarget and setVolumeLevel behave
	 * the same way.
	 */
	public static void setVolume(int volume) {
		if(!activeRequests.isEmpty()) {
			Iterator it = activeRequests.iterator();

			while(it.hasNext()) {
				ActionRequest request = (ActionRequest)it.next();
				if(null == request) {
					continue;
				}

				request.position = volume * -1412699281;
			}

			ActionRequest first = activeRequests.get(0);
			if(null != first && null != first.player && first.player.isPlaying(1262919746) && !first.finished) {
				ChannelTable.setVolumeSync(first.player, volume, (byte) -52);
				first.volume = (float)volume;
			}
		}

	}

	/**
	 * Reports busy while tasks remain. After that, the result follows the first active request's
	 * player, and a null request or null player gives false. isPlaying and isBusy use the same
	 * logic.
	 */
	public static boolean isActive() {
		if(!commands.isEmpty()) {
			return true;
		} else if(!activeRequests.isEmpty() && activeRequests.get(0) != null) {
			return activeRequests.get(0).player != null?activeRequests.get(0).player.isPlaying(1873344352):false;
		} else {
			return false;
		}
	}

	public static boolean isPlaying() {
		if(!commands.isEmpty()) {
			return true;
		} else if(!activeRequests.isEmpty() && activeRequests.get(0) != null) {
			return activeRequests.get(0).player != null?activeRequests.get(0).player.isPlaying(-67000129):false;
		} else {
			return false;
		}
	}

	public static boolean isBusy() {
		if(!commands.isEmpty()) {
			return true;
		} else if(!activeRequests.isEmpty() && activeRequests.get(0) != null) {
			return activeRequests.get(0).player != null?activeRequests.get(0).player.isPlaying(949101267):false;
		} else {
			return false;
		}
	}

	/**
	 * For each non-null request, clears and resets its player, sets its volume to 0, zeroes the
	 * pitch wheel and notifies listeners with its archive and file ids. The list is then emptied,
	 * null entries included. stopActive, releaseActive and resetActive do the same.
	 */
	static void stopAll() {
		Iterator it = activeRequests.iterator();

		while(it.hasNext()) {
			ActionRequest request = (ActionRequest)it.next();
			if(request == null) {
				continue;
			}

			request.player.clearSequence((byte) -23);
			request.player.resetAll(1856881514);
			ChannelTable.setVolumeSync(request.player, 0, (byte) -20);
			request.player.pitchWheel = 0;
			RegionLoader.notifyListeners(request.archiveId * -814300461, request.fileId * 1152019827, (byte)34);
		}

		activeRequests.clear();
	}

	static void stopActive() {
		Iterator it = activeRequests.iterator();

		while(it.hasNext()) {
			ActionRequest request = (ActionRequest)it.next();
			if(request == null) {
				continue;
			}

			request.player.clearSequence((byte) -59);
			request.player.resetAll(207168686);
			ChannelTable.setVolumeSync(request.player, 0, (byte) -109);
			request.player.pitchWheel = 0;
			RegionLoader.notifyListeners(request.archiveId * -814300461, request.fileId * 1152019827, (byte)-18);
		}

		activeRequests.clear();
	}

	static void releaseActive() {
		Iterator it = activeRequests.iterator();

		while(it.hasNext()) {
			ActionRequest request = (ActionRequest)it.next();
			if(request == null) {
				continue;
			}

			request.player.clearSequence((byte) -7);
			request.player.resetAll(-1587208998);
			ChannelTable.setVolumeSync(request.player, 0, (byte) -52);
			request.player.pitchWheel = 0;
			RegionLoader.notifyListeners(request.archiveId * -814300461, request.fileId * 1152019827, (byte)-13);
		}

		activeRequests.clear();
	}

	static void resetActive() {
		Iterator it = activeRequests.iterator();

		while(it.hasNext()) {
			ActionRequest request = (ActionRequest)it.next();
			if(request == null) {
				continue;
			}

			request.player.clearSequence((byte) 30);
			request.player.resetAll(1224336140);
			ChannelTable.setVolumeSync(request.player, 0, (byte) -36);
			request.player.pitchWheel = 0;
			RegionLoader.notifyListeners(request.archiveId * -814300461, request.fileId * 1152019827, (byte)18);
		}

		activeRequests.clear();
	}

	/**
	 * Advances one step per call. A null head is dropped. A head that is not ready stays in place
	 * and supplies the result.
	 */
	public static boolean processQueue() {
		boolean result = false;
		boolean hadError = false;
		if(!commands.isEmpty()) {
			Task n = (Task)commands.get(0);
			if(null == n) {
				commands.remove(0);
			} else if(n.isReady(-1873032711)) {
				if(n.hasFailed((byte) -45)) {
					System.out.println("Error in midimanager.service: " + Task.describeTask(n, (byte)93));
					hadError = true;
				} else {
					// The follow-up task is inserted at index 1, so it becomes the head once the
					// finished task is removed below.
					final Task next = n.nextTask((short)11192);
					if(next != null) {
						commands.add(1, n.nextTask((short)7856));
					}

					result = n.getResult(2065824724);
				}

				commands.remove(0);
			} else {
				result = ((Task)commands.get(0)).getResult(-1405669861);
			}
		}

		// One failure discards the whole chain and flushes pending work, so no later task in that
		// chain runs.
		if(hadError) {
			commands.clear();
			AnimatedMapObject.flushPending(563457766);
		}

		return result;
	}

	public static boolean processQueueAlt() {
		boolean result = false;
		boolean hadError = false;
		if(!commands.isEmpty()) {
			Task n = (Task)commands.get(0);
			if(null == n) {
				commands.remove(0);
			} else if(n.isReady(-1843671706)) {
				if(n.hasFailed((byte) -59)) {
					System.out.println("Error in midimanager.service: " + Task.describeTask(n, (byte)102));
					hadError = true;
				} else {
					final Task next = n.nextTask((short)20359);
					if(next != null) {
						commands.add(1, n.nextTask((short)26674));
					}

					result = n.getResult(1267443251);
				}

				commands.remove(0);
			} else {
				result = ((Task)commands.get(0)).getResult(169055765);
			}
		}

		if(hadError) {
			commands.clear();
			AnimatedMapObject.flushPending(674078567);
		}

		return result;
	}

	/**
	 * Stores each argument times a constant. setTimingAlt and setTimingValues use different
	 * multipliers for startTime and loopCount and the same ones for endTime and tempo.
	 */
	public static void setTiming(int t, int e, int l, int te) {
		startTime = 1630299800 * t;
		endTime = -29390251 * e;
		loopCount = -298373473 * l;
		tempo = 863627733 * te;
	}

	/**
	 * False when nothing is selected or the first selection is null. Otherwise compares the
	 * argument with that request's archive id.
	 */
	public static boolean isSelectedArchive(int requesId) {
		if(!selectedRequests.isEmpty()) {
			ActionRequest n = (ActionRequest)selectedRequests.get(0);
			return n == null?false:requesId == -814300461 * n.archiveId;
		} else {
			return false;
		}
	}

	public static void setVolumeMode(int volume) {
		if(!activeRequests.isEmpty()) {
			Iterator n = activeRequests.iterator();

			while(n.hasNext()) {
				ActionRequest request = (ActionRequest)n.next();
				if(null == request) {
					continue;
				}

				request.position = volume * -1412699281;
			}

			ActionRequest first = activeRequests.get(0);
			if(null != first && null != first.player && first.player.isPlaying(407090808) && !first.finished) {
				ChannelTable.setVolumeSync(first.player, volume, (byte) -4);
				first.volume = (float)volume;
			}
		}

	}

	public static void setVolumeTarget(int volume) {
		if(!activeRequests.isEmpty()) {
			Iterator n = activeRequests.iterator();

			while(n.hasNext()) {
				ActionRequest request = (ActionRequest)n.next();
				if(null == request) {
					continue;
				}

				request.position = volume * -1412699281;
			}

			ActionRequest first = activeRequests.get(0);
			if(null != first && null != first.player && first.player.isPlaying(1577464763) && !first.finished) {
				ChannelTable.setVolumeSync(first.player, volume, (byte) -43);
				first.volume = (float)volume;
			}
		}

	}

	public static void setVolumeLevel(int volumeLevel) {
		if(!activeRequests.isEmpty()) {
			Iterator n = activeRequests.iterator();

			while(n.hasNext()) {
				ActionRequest request = (ActionRequest)n.next();
				if(null == request) {
					continue;
				}

				request.position = volumeLevel * -1412699281;
			}

			ActionRequest first = activeRequests.get(0);
			if(null != first && null != first.player && first.player.isPlaying(947293922) && !first.finished) {
				ChannelTable.setVolumeSync(first.player, volumeLevel, (byte) -123);
				first.volume = (float)volumeLevel;
			}
		}

	}

	public static void resetPending() {
		selectedRequests.clear();
	}

	public static void flushPending() {
		selectedRequests.clear();
	}

	public static void resetSelection() {
		selectedRequests.clear();
	}

	public static boolean isFirstSelected(int requesId) {
		if(!selectedRequests.isEmpty()) {
			ActionRequest n = (ActionRequest)selectedRequests.get(0);
			return n == null?false:requesId == -814300461 * n.archiveId;
		} else {
			return false;
		}
	}

	/**
	 * Acts only when the first two active requests exist and are both playing. Queues a song swap,
	 * then runs a delayed fade-in and a delayed fade-out together.
	 */
	public static void swapTracks(int start, int end, int loops, int volume) {
		if(activeRequests.size() > 1 && activeRequests.get(0) != null && activeRequests.get(0).player.isPlaying(1324235214) && activeRequests.get(1) != null && activeRequests.get(1).player.isPlaying(1800351369)) {
			Matrix4.storeDimensions(start, end, loops, volume, (byte) 52);
			commands.add(new SwapSongTask(null));
			ArrayList fadeTasks = new ArrayList();
			fadeTasks.add(new DelayFadeTask(new FadeInTask(null, 1, false, -37484675 * tempo), loopCount * -1917676723));
			fadeTasks.add(new DelayFadeTask(new FadeOutTask(null, 0, false, endTime * 1048650493), 1109646139 * startTime));
			commands.add(new ConcurrentMidiTask(null, fadeTasks));
			// selectedRequests must hold at least two entries, otherwise get(1) throws
			// IndexOutOfBoundsException. Slot 0 takes active request 1 and slot 1 takes the old
			// slot 0.
			if(selectedRequests.get(0) != null && selectedRequests.get(1) != null) {
				ActionRequest previous = (ActionRequest)selectedRequests.get(0);
				selectedRequests.set(0, activeRequests.get(1));
				selectedRequests.set(1, previous);
			}

		}
	}

	public static void swapSongs(int start, int end, int loops, int volume) {
		if(activeRequests.size() > 1 && activeRequests.get(0) != null && activeRequests.get(0).player.isPlaying(-37331966) && activeRequests.get(1) != null && activeRequests.get(1).player.isPlaying(139591353)) {
			Matrix4.storeDimensions(start, end, loops, volume, (byte) -25);
			commands.add(new SwapSongTask(null));
			ArrayList fadeTasks = new ArrayList();
			fadeTasks.add(new DelayFadeTask(new FadeInTask(null, 1, false, -37484675 * tempo), loopCount * -1917676723));
			fadeTasks.add(new DelayFadeTask(new FadeOutTask(null, 0, false, endTime * 1048650493), 1109646139 * startTime));
			commands.add(new ConcurrentMidiTask(null, fadeTasks));
			if(selectedRequests.get(0) != null && selectedRequests.get(1) != null) {
				ActionRequest previous = (ActionRequest)selectedRequests.get(0);
				selectedRequests.set(0, activeRequests.get(1));
				selectedRequests.set(1, previous);
			}

		}
	}

	public static void clearSelected() {
		selectedRequests.clear();
	}

	public static boolean matchesFirst(int requesId) {
		if(!selectedRequests.isEmpty()) {
			ActionRequest n = (ActionRequest)selectedRequests.get(0);
			return n == null?false:requesId == -814300461 * n.archiveId;
		} else {
			return false;
		}
	}

	public static void trimEnd(ElementRef ref) {
		if(ref == null) {
			ref.isLockedA();
		}

		// Acts only when deleteSelection returns false and the caret is past 0. It collapses the
		// selection to the start of the word found before the caret.
		if(!ref.deleteSelection(1287444996) && ref.caret * -1796706371 > 0) {
			int wordStart = (Integer) ElementRef.findWordBounds(ref, ref.caret * -1796706371 - 1, (byte) 8).first;
			ref.notifyChange(-1702844481);
			ref.setSelection(wordStart, wordStart, -535148024);
		}

	}

	/**
	 * Clears each selected request's state flags, sets its new source and position, and zeroes its
	 * volume. It then queues them without flushing, using the stored timing fields.
	 */
	public static void restartSelected(Buffer2 source, int position) {
		if(selectedRequests.isEmpty()) {
			return;
		}

		ArrayList requests = new ArrayList();
		Iterator it = selectedRequests.iterator();

		while(it.hasNext()) {
			ActionRequest request = (ActionRequest)it.next();
			request.paused = false;
			request.ready = false;
			request.finished = false;
			request.skipOnce = false;
			request.source = source;
			request.position = position * -1412699281;
			request.volume = 0.0F;
			requests.add(request);
		}

		queueSongs(requests, 1109646139 * startTime, 1048650493 * endTime, loopCount * -1917676723, tempo * -37484675, false);
	}

	public static void notifyChanged(int x, int y) {
		Iterator it = listeners.iterator();

		while(it.hasNext()) {
			PaintCallback listener = (PaintCallback)it.next();
			listener.paintRect(x, y, 576187978);
		}

	}

	public static void notifyUpdated(int x, int y) {
		Iterator it = listeners.iterator();

		while(it.hasNext()) {
			PaintCallback listener = (PaintCallback)it.next();
			listener.paintRect(x, y, -1822940325);
		}

	}

	public static void subscribe(PaintCallback callback) {
		if(!listeners.contains(callback)) {
			listeners.add(callback);
		}

	}

	public static void registerListener(PaintCallback callback) {
		if(!listeners.contains(callback)) {
			listeners.add(callback);
		}

	}

	public static void addListener(PaintCallback callback) {
		if(!listeners.contains(callback)) {
			listeners.add(callback);
		}

	}

	public static void notifyReset(int x, int y) {
		Iterator it = listeners.iterator();

		while(it.hasNext()) {
			PaintCallback listener = (PaintCallback)it.next();
			listener.paintRect(x, y, 209882765);
		}

	}

	public static void attachListener(PaintCallback callback) {
		if(!listeners.contains(callback)) {
			listeners.add(callback);
		}

	}

	public static void setTimingAlt(int t, int e, int l, int te) {
		startTime = -1733363676 * t;
		endTime = -29390251 * e;
		loopCount = 1968233861 * l;
		tempo = 863627733 * te;
	}

	public static void setTimingValues(int t, int e, int l, int te) {
		startTime = 195053043 * t;
		endTime = -29390251 * e;
		loopCount = 1758241860 * l;
		tempo = 863627733 * te;
	}

	/**
	 * Sets the default type and layer on the given lookup.
	 */
	public static void setStreams(EntityLookup lookup, Orientation type, ActionChecks layer) {
		if(lookup == null) {
			lookup.getDefaultPosition();
		}

		lookup.defaultType = type;
		lookup.defaultLayer = layer;
	}

}
