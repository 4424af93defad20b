package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HttpMethod implements IndexedEnum {

	public static final HttpMethod POST = new HttpMethod(0, "POST", true,  true);
	public static final HttpMethod GET = new HttpMethod(1, "GET", true,  false);
	static final HttpMethod PUT = new HttpMethod(2, "PUT", false,  true);
	static final HttpMethod PATCH = new HttpMethod(3, "PATCH", false,  true);
	static final HttpMethod DELETE = new HttpMethod(4, "DELETE", false,  true);
	static final int flagLimit = 1003;
	public static final int maxBufferSize = 2048;
	static NetworkStream reader;
	static CachedArchive handlerRef;
	static String defaultName;
	int code;
	String name;
	boolean hasBody;
	boolean hasResponse;

	public static boolean scanArea(Geometry geometry, int xSize, int ySize, int plane, int startPrimary, boolean startSecondary) {
		if(geometry == null)
			geometry.resetBounds(xSize, xSize, xSize, xSize, startSecondary);
		return geometry.scan(geometry.tiles, xSize, ySize, plane, startPrimary, startSecondary);
	}

	public static String nameOf(HttpMethod method, byte guard) {
		if(method == null)
			method.describe(guard);
		try {
			return method.name;
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "aw.ah(" + ')');
		}
	}

	boolean bodyAllowed() {
		return hasBody;
	}

	boolean responseAllowed(int guard) {
		try {
			return hasResponse;
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "aw.af(" + ')');
		}
	}

	public static ChildHolder rendererOf(SceneEntity entity) {
		if(entity == null)
			entity.getTextColor();
		return entity.holder;
	}
	
	public static ConfigDefinition loadDefinition(int category, byte guard) {
		try {
			ConfigDefinition definition = (ConfigDefinition) ConfigDefinition.cache.get(category);
			if(definition != null) {
				if(guard != 0)
					throw new IllegalStateException();
				return definition;
			} else {
				byte[] data = ConfigDefinition.loader.readFile(19, category, 599468082);
				definition = new ConfigDefinition();
				if(null != data)
					definition.decodeAll(new Buffer(data), 462592442);
				ConfigDefinition.cache.put(definition, category);
				return definition;
			}
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "aw.ac(" + ')');
		}
	}
	
	boolean responseFlag() {
		return hasResponse;
	}
	
	boolean bodyFlag() {
		return hasBody;
	}

	public String getName() {
		return name;
	}

	@Override
	public int size() {
		return code * 872047391;
	}

	public static boolean hasBodyOf(HttpMethod method, int guard) {
		if(method == null)
			return method.hasResponseFlag(guard);
		try {
			return method.hasBody;
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "aw.ac(" + ')');
		}
	}

	boolean isResponseAllowedNow() {
		return hasResponse;
	}

	@Override
	public int mapIndex(int dummy) {
		try {
			return code * 872047391;
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "aw.ax(" + ')');
		}
	}

	public static void writeReflectiveData(PacketBuffer2 buffer, int guard) {
		try {
			ScriptRunner item = (ScriptRunner) ReflectionChecks.pending.peek();
			if(null == item) {
				if(guard <= 1308823499)
					return;
				return;
			}
			int start = buffer.position * 1342780201;
			buffer.writeInt(item.lookupCount * 393565483, (byte) -59);
			for(int index = 0; index < item.cursor * -1599736299; index++) {
				if(item.lookupIds[index] != 0) {
					if(guard <= 1308823499)
						throw new IllegalStateException();
					buffer.writeByte(item.lookupIds[index], 1170595737);
				} else {
					try {
						int operation = item.offsets[index];
						if(0 == operation) {
							int value = item.fields[index].getInt(null);
							buffer.writeByte(0, 1619284084);
							buffer.writeInt(value, (byte) -18);
						} else if(1 == operation) {
							if(guard <= 1308823499)
								return;
							item.fields[index].setInt(null, item.indexes[index]);
							buffer.writeByte(0, 1321004681);
						} else if(operation == 2) {
							if(guard <= 1308823499)
								return;
							int value = item.fields[index].getModifiers();
							buffer.writeByte(0, 2137528438);
							buffer.writeInt(value, (byte) -44);
						}
						if(operation == 3) {
							if(guard <= 1308823499)
								throw new IllegalStateException();
							Method method = item.methods[index];
							byte[][] serializedArgs = item.mapData[index];
							Object[] objects = new Object[serializedArgs.length];
							for(int argIndex = 0; argIndex < serializedArgs.length; argIndex++) {
								if(guard <= 1308823499)
									throw new IllegalStateException();
								objects[argIndex] = new ObjectInputStream(new ByteArrayInputStream(serializedArgs[argIndex])).readObject();
							}
							Object object = method.invoke(null, objects);
							if(object == null) {
								if(guard <= 1308823499)
									throw new IllegalStateException();
								buffer.writeByte(0, 1123144155);
							} else if(object instanceof Number) {
								buffer.writeByte(1, 1953449082);
								Buffer.writeLong(buffer, ((Number) object).longValue());
							} else if(object instanceof String) {
								buffer.writeByte(2, 884470209);
								Buffer.writeString(buffer, (String) object, 1500964017);
							} else
								buffer.writeByte(4, 1054037003);
						} else if(operation == 4) {
							if(guard <= 1308823499)
								throw new IllegalStateException();
							int value = item.methods[index].getModifiers();
							buffer.writeByte(0, 1242102969);
							buffer.writeInt(value, (byte) -23);
						}
					} catch(ClassNotFoundException classNotFound) {
						buffer.writeByte(-10, 1967979365);
					} catch(InvalidClassException invalidClass) {
						buffer.writeByte(-11, 848558930);
					} catch(StreamCorruptedException streamCorrupted) {
						buffer.writeByte(-12, 1827255593);
					} catch(OptionalDataException optionalData) {
						buffer.writeByte(-13, 1951048832);
					} catch(IllegalAccessException illegalAccess) {
						buffer.writeByte(-14, 1738387937);
					} catch(IllegalArgumentException illegalArgument) {
						buffer.writeByte(-15, 1376498698);
					} catch(InvocationTargetException invocationTarget) {
						buffer.writeByte(-16, 1600738521);
					} catch(SecurityException security) {
						buffer.writeByte(-17, 1198841266);
					} catch(IOException io) {
						buffer.writeByte(-18, 1127865551);
					} catch(NullPointerException nullPointer) {
						buffer.writeByte(-19, 1096130729);
					} catch(Exception exception) {
						buffer.writeByte(-20, 1566123462);
					} catch(Throwable throwable) {
						buffer.writeByte(-21, 1510932018);
					}
				}
			}
			buffer.writeCrc32Tail(start, (byte) 32);
			item.unlink();
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "aw.ac(" + ')');
		}
	}

	HttpMethod(int code, String name, boolean hasBody, boolean hasResponse) {
		this.code = code * 672094431;
		this.name = name;
		this.hasBody = hasBody;
		this.hasResponse = hasResponse;
	}

	public String describe(byte guard) {
		try {
			return name;
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "aw.ah(" + ')');
		}
	}

	public String getLabel() {
		return name;
	}

	boolean hasResponseFlag(int guard) {
		try {
			return hasResponse;
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "aw.ac(" + ')');
		}
	}

}
