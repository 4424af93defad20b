/*
 * Carries a value and a flag; every reader takes them as a reversed unsigned short followed by a
 * signed byte, and they are written together through SettingSource.writeValue. A static loader
 * reads class, field and method descriptors from a stream and resolves each by reflection into a
 * ScriptRunner table. It stores a negative code for any entry that fails and passes the table to
 * ReflectionSync.bundleStore. savePreferences exports the client settings and leaves the write to
 * the client task executor.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ValueCodec extends ProtocolCodec {
	public static final byte NONE = -1;
	/**
	 * Starts at the stored form of -1, which no unsigned-short read can produce.
	 */
	int value = 455633253;
	byte flag;

	@Override
	void writeHeader(SettingSource target) {
		target.writeValue(value * -226271341, flag, (byte) 78);
	}

	@Override
	void readBody(Buffer stream, byte mode) {
		try {
			value = stream.readUnsignedShortReversed(-986513430) * -455633253;
			flag = stream.readSignedByte(-1015530770);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gd.ac(" + ')');
		}
	}

	@Override
	void writeBody(SettingSource target, int mode) {
		try {
			target.writeValue(value * -226271341, flag, (byte) 97);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gd.ax(" + ')');
		}
	}

	@Override
	void readFooter(Buffer stream) {
		value = stream.readUnsignedShortReversed(-986513430) * -455633253;
		flag = stream.readSignedByte(-1015530770);
	}

	@Override
	void readHeader(Buffer stream) {
		value = stream.readUnsignedShortReversed(-986513430) * -455633253;
		flag = stream.readSignedByte(-1015530770);
	}

	final GameNodeList outer;

	ValueCodec(GameNodeList outer) {
		this.outer = outer;
	}

	@Override
	void flush(SettingSource target) {
		target.writeValue(value * -226271341, flag, (byte) 54);
	}

	static final float determinant(float a, float b, float c, float d, int unused) {
		try {
			// For inputs 2, 3, 4, 1 this gives 2*4 - 3*1 = 5.
			return a * c - b * d;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gd.ax(" + ')');
		}
	}

	public static String formatSigned(int x, boolean alwaysSign, byte dummy) {
		try {
			if (alwaysSign) {
				if (dummy <= 1) {
					throw new IllegalStateException();
				}
				if (x >= 0) {
					int v = x;
					if (alwaysSign && dummy > 1 && v >= 0) {
						// digitCount starts at 2 to cover the plus sign and the last digit; for
						// 42, t goes 4 then 0, so digitCount is 3 and buf becomes "+42".
						int digitCount = 2;
						for (int t = v / 10; t != 0; ++digitCount) {
							t /= 10;
						}

						char[] buf = new char[digitCount];
						buf[0] = '+';
						int i = digitCount - 1;

						while (i > 0) {
							int prev = v;
							v /= 10;
							// The remainder is found by subtraction, and adding 48 turns it into
							// its ASCII digit.
							int digit = prev - 10 * v;
							if (digit >= 10) {
								buf[i] = (char) (digit + 87);
							} else {
								buf[i] = (char) (digit + 48);
							}

							--i;
						}

						return new String(buf);
					} else {
						return Integer.toString(v, 10);
					}
				}
			}
			// Negative numbers and calls without alwaysSign end here, where Integer.toString
			// supplies any minus sign.
			return Integer.toString(x);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gd.ay(" + ')');
		}
	}

	public static int getLevel(LevelInfo info) {
		return info.level * -729859349;
	}

	public static void loadReflectionTable(Buffer stream, int dummy, int mode) {
		try {
			ScriptRunner table = new ScriptRunner();
			table.cursor = stream.readUnsignedByte(1054663016) * 1503603005;
			table.lookupCount = stream.readInt(470822521) * 1027654019;
			// The entry count read above sizes every per-entry array, so all of them share one
			// index.
			table.offsets = new int[table.cursor * -1599736299];
			table.lookupIds = new int[-1599736299 * table.cursor];
			table.fields = new Field[-1599736299 * table.cursor];
			table.indexes = new int[table.cursor * -1599736299];
			table.methods = new Method[-1599736299 * table.cursor];
			table.mapData = new byte[-1599736299 * table.cursor][][];

			for (int index = 0; index < -1599736299 * table.cursor; ++index) {
				if (mode >= -820468600) {
					throw new IllegalStateException();
				}
				try {
					int type = stream.readUnsignedByte(968417270);
					// types 0 to 2 resolve a field, types 3 and 4 a method
					if (0 == type || type == 1 || type == 2) {
						String className = stream.readCString(1400431138);
						String name = stream.readCString(1400431138);
						int idx = 0;
						// Only type 1 carries an extra int, stored in indexes; types 0 and 2 leave
						// it at zero.
						if (type == 1) {
							idx = stream.readInt(2084588101);
						}

						table.offsets[index] = type;
						table.indexes[index] = idx;
						// Classes whose getClassLoader returns null, such as those of the core
						// library, are refused with a SecurityException and so get code -2.
						if (PathGrid.classForDescriptor(className, (byte) 43).getClassLoader() == null) {
							throw new SecurityException();
						}

						table.fields[index] = PathGrid.classForDescriptor(className, (byte) 37).getDeclaredField(name);
					} else if (3 == type || 4 == type) {
						String className = stream.readCString(1400431138);
						String name = stream.readCString(1400431138);
						int args = stream.readUnsignedByte(1637555353);
						String[] argStrings = new String[args];

						for (int i = 0; i < args; ++i) {
							argStrings[i] = stream.readCString(1400431138);
						}

						String returnDescriptor = stream.readCString(1400431138);
						byte[][] mapData = new byte[args][];
						// Only type 3 reads a length-prefixed byte block for each argument; for
						// type 4 the mapData slots stay null.
						if (3 == type) {
							for (int i = 0; i < args; ++i) {
								int len = stream.readInt(483808315);
								mapData[i] = new byte[len];
								stream.readBytes(mapData[i], 0, len, (byte) 0);
							}
						}

						table.offsets[index] = type;
						Class[] paramTypes = new Class[args];

						for (int i = 0; i < args; ++i) {
							paramTypes[i] = PathGrid.classForDescriptor(argStrings[i], (byte) -47);
						}

						Class returnType = PathGrid.classForDescriptor(returnDescriptor, (byte) 37);
						if (PathGrid.classForDescriptor(className, (byte) 39).getClassLoader() == null) {
							throw new SecurityException();
						}

						Method[] methods = PathGrid.classForDescriptor(className, (byte) 45).getDeclaredMethods();

						// A method is kept only when its name, parameter types and return type all
						// match. If several match, the last one in getDeclaredMethods order wins,
						// and with no match the slot stays null.
						for (int j = 0; j < methods.length; ++j) {
							Method method = methods[j];
							if (method.getName().equals(name)) {
								Class[] methodParams = method.getParameterTypes();
								if (paramTypes.length == methodParams.length) {
									boolean matches = true;

									for (int k = 0; k < paramTypes.length; ++k) {
										if (methodParams[k] != paramTypes[k]) {
											matches = false;
											break;
										}
									}

									if (matches && returnType == method.getReturnType()) {
										table.methods[index] = method;
									}
								}
							}
						}

						table.mapData[index] = mapData;
					}
				} catch (ClassNotFoundException e) {
					// Each entry is guarded on its own, so a failure records -1 to -5 in lookupIds
					// by exception kind and the loop moves on; entries that succeed keep the
					// default zero.
					table.lookupIds[index] = -1;
				} catch (SecurityException e) {
					table.lookupIds[index] = -2;
				} catch (NullPointerException e) {
					table.lookupIds[index] = -3;
				} catch (Exception e) {
					table.lookupIds[index] = -4;
				} catch (Throwable e) {
					table.lookupIds[index] = -5;
				}
			}

			ReflectionSync.bundleStore.resolveClassC(table);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gd.ax(" + ')');
		}
	}

	static void savePreferences(int dummy) {
		// exportSettings runs on the calling thread; only the write of its result is handed to
		// taskExecutor.
		Buffer data = client.instance.getPreferences().exportSettings();
		client.instance.taskExecutor.execute(() -> {
			client.writePreferences(data);
		});
	}
}
