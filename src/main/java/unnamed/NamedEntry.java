/*
 * Provides an abstract named entry whose optional accessors return null or -1 unless a subclass
 * overrides them, while subclasses must supply priority, count and kind. The constructor stores
 * the name and a reset state, and getName and nameOf read the name back. The class also holds
 * static helpers. One queues an action built from the local actor's pending arguments and then
 * clears the pending flag. One wraps buffer bytes in an InstrumentSet. One asks a web service for
 * an account id and shows login messages chosen by the result, and one masks an int and decrements
 * it.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

public abstract class NamedEntry {

	static final int STATE_ACTIVE = 1;
	public static final int MODE_NONE = 0;
	public static final int FLAG_EXTENDED = 33;
	static final int LIMIT_SMALL = 20;
	/**
	 * Set once by the constructor and never reassigned here.
	 */
	final ResetState	resetState;
	/**
	 * Not final, so the name can change after construction.
	 */
	String name;

	public String getSubtitle() {
		return null;
	}

	public abstract int getPriority(byte modifier);

	public abstract int getCount();

	/**
	 * Returns null for every index unless a subclass overrides it.
	 */
	public String getLabelAt(int index) {
		try {
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kg.aw(" + ')');
		}
	}

	public String getDescription() {
		return null;
	}

	public abstract int getKind();

	/**
	 * Returns -1 for every index unless a subclass overrides it, which callers can treat as no
	 * index.
	 */
	public int getIndexAt(int index) {
		try {
			return -1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kg.ax(" + ')');
		}
	}

	public int getDefaultIndex() {
		return -1;
	}

	public static String nameOf(NamedEntry entry, byte kind) {
		if (entry == null) {
			return entry.getName(kind);
		} else {
			try {
				// For a non-null entry, reads the field directly and ignores kind.
				return entry.name;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrapError(e, "kg.ai(" + ')');
			}
		}
	}

	public int getOffset() {
		return -1;
	}

	public int getLength() {
		return -1;
	}

	public int getWidth() {
		return -1;
	}

	/**
	 * Acts only while client.hasPendingAction is set. For a local actor with pending arguments, it
	 * queues an action built from them before resetting the logout timer. Clearing the flag
	 * afterwards keeps a repeated call from queuing the action again.
	 */
	static void endTargetMode(byte kind) {
		try {
			if (!client.hasPendingAction) {
				if (kind == 75) {
					throw new IllegalStateException();
				}
			} else {
				// Looks up the entity at the pending coordinates held in GameState and client.
				SceneEntity local = EntityRenderer2.spriteLoader.getChildChecked(GameState.pendingX * 502374837, 562250837 * client.pendingY, -898818616);
				// An action is queued only when the entity exists and carries pending arguments.
				// Otherwise the method goes straight to resetting the timer and flag.
				if (null != local && local.pendingArgs != null) {
					if (kind == 75) {
						return;
					}

					PendingAction leaveAction = new PendingAction();
					leaveAction.source = local;
					leaveAction.args = local.pendingArgs;
					ObjectDefinition2.runScript(leaveAction, 4033556);
				}

				// Runs whether or not an action was queued, so every pending action that gets this
				// far resets the timer.
				client.logoutTimer = 30085617;
				client.hasPendingAction = false;
				// Receives the looked-up entity even when it is null.
				FlagEntry.markTarget(local, (byte)6);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kg.lp(" + ')');
		}
	}

	NamedEntry(ResetState resetState, String name) {
		this.resetState = resetState;
		this.name = name;
	}

	/**
	 * Returns null when the buffer has no bytes at index and channel is above the threshold.
	 * Otherwise it wraps the bytes in a new InstrumentSet.
	 */
	static InstrumentSet readBuffer(Buffer2 buffer, int index, int channel) {
		try {
			byte[] data = buffer.getBytes(index, 1216940591);
			if (data == null) {
				if (channel <= -1594000841) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				return new InstrumentSet(data);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kg.ac(" + ')');
		}
	}

	static void attemptAccountLogin(byte kind) {
		try {
			// Trimming first means a name of only spaces counts as empty below.
			SessionConfig.loginName = SessionConfig.loginName.trim();
			client.resetStatus(-1);
			// An empty name shows the empty-name messages and makes no network request.
			if (SessionConfig.loginName.isEmpty()) {
				if (kind != 20) {
					throw new IllegalStateException();
				} else {
					ScriptInterpreter.setLoginMessages(StringTable.LOGIN_EMPTY_1, StringTable.LOGIN_EMPTY_2,
							StringTable.LOGIN_EMPTY_3, -623167865);
				}
			} else {
				long accountId;
				try {
					// Builds the service URL from the "services" base plus the account login path
					// and sends "data1=req" as the request body.
					URLConnection connection = new URL(
							new StringBuilder()
									.append(CharArraySorter.buildUrl("services", false, 2081163367))
									.append("m=accountappeal/login.ws")
									.toString())
							.openConnection();
					connection.setRequestProperty("connection", "close");
					connection.setDoInput(true);
					connection.setDoOutput(true);
					// Only the connect step gets a 5000 ms limit. No read timeout is set here.
					connection.setConnectTimeout(5000);
					OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
					writer.write("data1=req");
					writer.flush();
					InputStream input = connection.getInputStream();
					// The response must fit in 1000 bytes.
					Buffer buffer = new Buffer(new byte[1000]);

					// Reads until end of stream. A response that fills all 1000 bytes before the
					// stream ends is rejected with an id of 0.
					while (true) {
						int bytesRead = input.read(buffer.buffer, buffer.position * 1342780201, 1000 - buffer.position * 1342780201);
						if (-1 == bytesRead) {
							if (kind != 20) {
								throw new IllegalStateException();
							}

							// Rewinds to the start so the long is read from the first bytes of the
							// response.
							buffer.position = 0;
							accountId = Buffer.readLongStatic(buffer, -1200173640);
							break;
						}

						buffer.position += -962389735 * bytesRead;
						if (1342780201 * buffer.position >= 1000) {
							if (kind != 20) {
								throw new IllegalStateException();
							}

							accountId = 0L;
							break;
						}
					}
				} catch (Exception e) {
					// Any failure in the request or read leaves the id at 0, which leads to result
					// 5 below.
					accountId = 0L;
				}

				int loginResult;
				if (0L == accountId) {
					if (kind != 20) {
						return;
					}

					loginResult = 5;
				} else {
					loginResult = GameNodeList.login(accountId, SessionConfig.loginName, -1129478253);
				}

				// Codes 2 to 7 each set three message lines, and code 2 also shows message 6. Any
				// other code leaves the messages unchanged.
				switch (loginResult) {
					case 2:
						ScriptInterpreter.setLoginMessages(StringTable.LOGIN_CASE2_1, StringTable.LOGIN_CASE2_2,
								StringTable.LOGIN_CASE2_3, -623167865);
						Message.showMessage(6, 1846639308);
						break;
					case 3:
						ScriptInterpreter.setLoginMessages(StringTable.LOGIN_CASE3_1, StringTable.LOGIN_CASE3_2,
								StringTable.LOGIN_CASE3_3, -623167865);
						break;
					case 4:
						ScriptInterpreter.setLoginMessages(StringTable.LOGIN_CASE4_1, StringTable.LOGIN_CASE4_2,
								StringTable.LOGIN_CASE4_3, -623167865);
						break;
					case 5:
						ScriptInterpreter.setLoginMessages(StringTable.LOGIN_CASE5_1, StringTable.LOGIN_CASE5_2,
								StringTable.LOGIN_CASE5_3, -623167865);
						break;
					case 6:
						ScriptInterpreter.setLoginMessages(StringTable.LOGIN_CASE6_1, StringTable.LOGIN_CASE6_2,
								StringTable.LOGIN_CASE6_3, -623167865);
						break;
					case 7:
						ScriptInterpreter.setLoginMessages(StringTable.LOGIN_CASE7_1, StringTable.LOGIN_CASE7_2,
								StringTable.LOGIN_CASE7_3, -623167865);
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kg.au(" + ')');
		}
	}

	/**
	 * The mask is applied before subtracting one, so a value with none of the mask bits set yields
	 * -1. The kind argument is not used.
	 */
	public static int maskAndDecrement(int value, int kind) {
		try {
			return (value & PackedBits.SMALL_MASK * -2113078947) - 1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kg.ah(" + ')');
		}
	}

	public int getHeight() {
		return -1;
	}

	public String getName(byte kind) {
		try {
			return name;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kg.ai(" + ')');
		}
	}
}
