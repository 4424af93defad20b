/*
 * Abstract byte-stream contract for a socket connection, with factories that wrap a Socket in a
 * SocketStream sized by the given read and write buffer lengths. Two static helpers sit beside it.
 * isDirty reports whether a NodeListIterator has a node left. advanceAnimations walks the
 * SceneEntity slots that belong to one parent and slot, recursing into containers and their
 * children, and steps animation frames and rotation by the client's elapsed cycles.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

public abstract class NetworkStream {

    public abstract int readBytes(byte[] buffer, int offset, int length, short dummy) throws IOException;

    public abstract boolean hasCapacity(int bytesNeeded, int dummy) throws IOException;

    public abstract int getCapacity(int dummy) throws IOException;

    public abstract boolean canWrite(int bytesNeeded) throws IOException;

    public abstract int readOpcode(byte dummy) throws IOException;

    public abstract int writeBytes(byte[] buffer, int offset, int length) throws IOException;

    public abstract void writeOpcode(byte opcode);

    /**
     * Both factories build the same SocketStream and pass the buffer sizes through unchanged.
     */
    public static NetworkStream openSocket(Socket socket, int readBufferSize, int writeBufferSize) throws IOException {
        return new SocketStream(socket, readBufferSize, writeBufferSize);
    }

    public static NetworkStream createChannel(Socket socket, int readBufferSize, int writeBufferSize) throws IOException {
        return new SocketStream(socket, readBufferSize, writeBufferSize);
    }

    public abstract void flush();

    /**
     * True when the iterator's next node is anything other than the chain's sentinel (it has a next node).
     */
    public static boolean isDirty(NodeListIterator iterator) {
        return iterator.nextNode != iterator.chain.sentinel;
    }

    public abstract int readByte() throws IOException;

    public abstract int readShort() throws IOException;

    public abstract int readInt() throws IOException;

    public abstract int readLong() throws IOException;

    public abstract void writeFrame(byte[] buffer, int offset, int length, int dummy) throws IOException;

    public abstract int readFrame(byte[] buffer, int offset, int length) throws IOException;

    NetworkStream() {
    }

    public abstract void reset();

    public abstract void open();

    public abstract void start();

    public abstract void stop();

    /**
     * Walks entities[first..last] inclusive and acts only on non-null entries whose parent id
     * equals groupKey and whose instance id equals slotIndex; container children are walked with
     * slotIndex -1. Animation and rotation advance by client.elapsedCycles, so one call catches up
     * every cycle since the last update.
     */
    final static void advanceAnimations(SceneEntity[] entities, int first, int last, int groupKey, int slotIndex, int dummy) {
		try {
			for (int i = first; i <= last; i++) {
				SceneEntity entity = entities[i];
				if (null == entity) {
					if (dummy >= 1801122937)
						return;
				} else if (866954779 * entity.parentId == groupKey) {
					if (dummy >= 1801122937)
						throw new IllegalStateException();
					if (slotIndex != -1216466647 * entity.instanceId) {
						if (dummy >= 1801122937)
							return;
					} else {
						// An if3 entity that is hidden is skipped entirely, including its
						// animation and rotation.
						if (entity.isIf3) {
							if (dummy >= 1801122937)
								throw new IllegalStateException();
							if (TileRotations.isLocked(entity, (byte) -24)) {
								if (dummy >= 1801122937)
									throw new IllegalStateException();
								continue;
							}
						}
						// An if1 hidden container is skipped unless it is
						// ColorUtil.sharedCache. Otherwise its own range is walked with its key
						// and slotIndex, then its children with slot -1.
						if (0 == 1917044539 * entity.type) {
							if (!entity.isIf3) {
								if (dummy >= 1801122937)
									throw new IllegalStateException();
								if (TileRotations.isLocked(entity, (byte) 19)) {
									if (dummy >= 1801122937)
										throw new IllegalStateException();
									if (ColorUtil.sharedCache != entity) {
										if (dummy >= 1801122937)
											throw new IllegalStateException();
										continue;
									}
								}
							}
							advanceAnimations(entities, -475587215 * entity.firstChildIndex, entity.lastChildIndex * 1240106845,
									entity.id * -117435851, 564201471 * entity.slot, -231389324);
							if (null != entity.children) {
								if (dummy >= 1801122937)
									throw new IllegalStateException();
								advanceAnimations(entity.children, 0, entity.children.length - 1,
										-117435851 * entity.id, -1, 1202169993);
							}
							// A container with slot -1 also has its widget node, looked up by the
							// container's id in client.widgetNodes, advanced through
							// TileRotations.advanceInterfaceAnimations; a missing node is skipped.
							if (-1 == 564201471 * entity.slot) {
								if (dummy >= 1801122937)
									throw new IllegalStateException();
								WidgetNodeData widget = (WidgetNodeData) client.widgetNodes
										.get(-117435851 * entity.id);
								if (widget != null) {
									if (dummy >= 1801122937)
										return;
									TileRotations.advanceInterfaceAnimations(widget.widgetId * 651065617, 93940843);
								}
							}
						}
						// Type 6 entities carry an animation and an optional rotation, and both
						// are updated below.
						if (entity.type * 1917044539 == 6) {
							if (dummy >= 1801122937)
								return;
							l2: {
								// When both animation ids are -1 there is nothing to play, so the
								// labelled block is left and only rotation is considered.
								if (-1 == entity.primaryAnim * 1517928499) {
									if (-1 == 905629803 * entity.altAnim) {
										break l2;
									}
									if (dummy >= 1801122937)
										return;
								}
								int animId;
								// The alternate animation is used while Pathfinder.isActive
								// reports true for the entity, otherwise the primary one; the
								// chosen id may still be -1 and is then skipped.
								if (Pathfinder.isActive(entity, -1953423609)) {
									if (dummy >= 1801122937)
										throw new IllegalStateException();
									animId = entity.altAnim * 905629803;
								} else {
									animId = 1517928499 * entity.primaryAnim;
								}
								if (animId != -1) {
									if (dummy >= 1801122937)
										return;
									AnimSequence sequence = ScreenMode.loadObjectDef(animId, -822478762);
									// When isFrameValid is false, the sequence is stepped frame by
									// frame against frameLengths; otherwise the frame counter
									// itself advances by the elapsed cycles and is checked against
									// computeDuration.
									if (!AnimSequence.isFrameValid(sequence, 2147457714)) {
										if (dummy >= 1801122937)
											throw new IllegalStateException();
										entity.frameTime += client.elapsedCycles * -767200187;
										// The loop can step several frames in one call. Example:
										// with frame lengths of 4, a frameTime of 2 and 7 elapsed
										// cycles, frameTime becomes 9, then 5 after one step and 1
										// after a second, so the frame moves on twice.
										while (entity.frameTime * -1112868629 > sequence.frameLengths[entity.frame
												* 1981767239]) {
											if (dummy >= 1801122937)
												throw new IllegalStateException();
											entity.frameTime -= sequence.frameLengths[1981767239 * entity.frame]
													* -1864110141;
											entity.frame -= 450827401;
											// Running past the last frame steps back by frameStep
											// to loop the sequence. A result that is negative or
											// still out of range restarts at frame 0.
											if (entity.frame * 1981767239 >= sequence.frameIndexes.length) {
												if (dummy >= 1801122937)
													throw new IllegalStateException();
												entity.frame -= -1428647201 * sequence.frameStep;
												if (1981767239 * entity.frame >= 0) {
													if (dummy >= 1801122937)
														throw new IllegalStateException();
													if (1981767239
															* entity.frame >= sequence.frameIndexes.length) {
														if (dummy >= 1801122937)
															return;
														entity.frame = 0;
													}
												} else {
													entity.frame = 0;
												}
											}
											// FlagEntry.markTarget is called after every frame
											// change, not once per call.
											FlagEntry.markTarget(entity, (byte) -53);
										}
									} else {
										entity.frame += -746628495 * client.elapsedCycles;
										int duration = sequence.computeDuration(-693447952);
										// Same wrap rule as the per-frame path, measured against
										// the total duration instead of the frame count.
										if (1981767239 * entity.frame >= duration) {
											if (dummy >= 1801122937)
												throw new IllegalStateException();
											entity.frame -= sequence.frameStep * -1428647201;
											if (1981767239 * entity.frame >= 0) {
												if (dummy >= 1801122937)
													throw new IllegalStateException();
												if (entity.frame * 1981767239 >= duration) {
													if (dummy >= 1801122937)
														throw new IllegalStateException();
													entity.frame = 0;
												}
											} else {
												entity.frame = 0;
											}
										}
										FlagEntry.markTarget(entity, (byte) -63);
									}
								}
							}
							if (-286659445 * entity.packedShift != 0 && !entity.isIf3) {
								if (dummy >= 1801122937)
									throw new IllegalStateException();
								// High and low 16 bits hold signed per-cycle rotation steps.
								int deltaX = -286659445 * entity.packedShift >> 16;
								// Shifting left and then arithmetically right by 16 sign-extends
								// the low half. Example: a value of 0x0003FFFE gives deltaX 3 and
								// deltaZ -2; with 4 elapsed cycles the steps are 12 and -8, and a
								// rotationY of 5 becomes (5 - 8) & 0x7ff = 2045.
								int deltaZ = -286659445 * entity.packedShift << 16 >> 16;
								int stepX = deltaX * (1966510935 * client.elapsedCycles);
								int stepZ = deltaZ * (1966510935 * client.elapsedCycles);
								// Masking with 0x7ff wraps each angle into 0..2047, whatever the
								// sign of the step.
								entity.rotationX = -1944734631
										* (entity.rotationX * 1278628841 + stepX & 0x7ff);
								entity.rotationY = (67473085 * entity.rotationY
										+ stepZ & 0x7ff) * -1026007915;
								FlagEntry.markTarget(entity, (byte) 4);
							}
						}
					}
				}
			}
		} catch (RuntimeException runtimeException) {
			// Any RuntimeException raised during the walk is rethrown through ErrorWrapper with a
			// method tag, and each enclosing recursive call wraps it again.
			throw ErrorWrapper.wrapError(runtimeException, "tk.mv(" + ')');
		}
	}
}
