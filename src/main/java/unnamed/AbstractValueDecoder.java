/*
 * Decodes values keyed by a descriptor index, with subclasses supplying the lookup. The getters
 * return null when the lookup finds nothing or finds a node without a value, and otherwise return
 * the result of CacheNode.decodeValue. The holder readers consume an unsigned short index, look up
 * its descriptor, and let the descriptor's Java type choose the read: an int, a long, a C string,
 * or a ReadableValue that fills itself from the stream. The value read becomes the payload of a
 * HashKey built from the index.
 */
package unnamed;

/**
 * Decoder related abstract class.
 * 
 * @see #findDescriptor(int)
 */
public abstract class AbstractValueDecoder extends AbstractRenderable implements ValueSource {


	@Override
	public Object getSecondary(int descriptorIndex) {
		CacheNode descriptor = this.lookupDescriptor(descriptorIndex, 1226040680);
		if (null == descriptor || false == descriptor.hasValue(-149273054)) {
			return null;
		}
		return CacheNode.decodeValue(descriptor, -1058378649);
	}

	protected AbstractValueDecoder(Level backend, WidgetTables storage, int type) {
		super(backend, storage, type);
	}

	/**
	 * The stream must sit at a two-byte index whose descriptor exists, since desc is used without
	 * a null check; the descriptor's type then decides how many bytes follow.
	 */
	public HashKey readHolder1(Buffer stream) {
		int i = stream.readUnsignedShortReversed(-986513430);

		CacheNode desc = this.lookupDescriptor(i, 1876639876);
		HashKey holder = new HashKey(i);
	
		Class<?> type = desc.descriptor.type;
	
		// Integer, Long and String are matched by exact class, and any other type must implement
		// ReadableValue or IllegalStateException is thrown.
		if (type == Integer.class) {
			holder.payload = stream.readInt(1511569346);
		} else if (type == Long.class) {
			holder.payload = Buffer.readLongStatic(stream, -1877515222);
		} else if (String.class == type) {
			holder.payload = stream.readCStringChecked(771043245);
		} else if (ReadableValue.class.isAssignableFrom(type)) {
			try {
				// The ReadableValue type needs an accessible no-argument constructor; if
				// instantiation fails, both exceptions are swallowed and the holder comes back
				// with its payload unset.
				Object value = type.newInstance();
				((ReadableValue) value).onVisit(stream, (byte) (35));
	
				holder.payload = value;
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			}
		} else {
			throw new IllegalStateException();
		}
	
		return holder;
	}

	public static int charsPerLine(TextBuffer font) {
		if (font == null) {
			font.peekLast();
		}
		// Integer division of line width by spacing: a width of 100 with spacing 7 gives 14, and a
		// spacing of 0 throws ArithmeticException.
		return font.getLineWidth(831497074) / font.font.spacing;
	}


	public int getCapacity(int i) {
		try {
			// The result is delay times a fixed constant with int wraparound; any RuntimeException
			// is rewrapped by ErrorWrapper with a tag for this method.
			return 294676441 * delay;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, new StringBuilder().append("uz.ax(").append(')').toString());
		}
	}

	/**
	 * defaultValue is never returned: it only causes IllegalStateException when a descriptor
	 * exists and the value equals the constant below; otherwise a missing descriptor or one
	 * without a value gives null, and a valued one is decoded.
	 */
	@Override
	public Object getWithDefault(int descriptorIndex, int defaultValue) {
		try {
			CacheNode descriptor = this.lookupDescriptor(descriptorIndex, -51393098);
			if (null != descriptor) {
				if (defaultValue == -953671109) {
					throw new IllegalStateException();
				}
				if (false != descriptor.hasValue(-149273054)) {
					return CacheNode.decodeValue(descriptor, -1328219043);
				}
			}
	
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, new StringBuilder().append("uz.ah(").append(')').toString());
		}
	}

	/**
	 * Decodes like the readHolder methods but is gated by b: a non-negative b throws
	 * IllegalStateException after the index has already been consumed and its descriptor looked
	 * up, and any RuntimeException is rewrapped by ErrorWrapper.
	 */
	public HashKey readHolderChecked(Buffer stream, byte b) {
		try {
			int i = stream.readUnsignedShortReversed(-986513430);
	
			CacheNode desc = this.lookupDescriptor(i, -837799586);
			HashKey holder = new HashKey(i);
	
			Class<?> type = desc.descriptor.type;
	
			if (type == Integer.class) {
				if (b < 0) {
					holder.payload = stream.readInt(1004429694);
				} else {
					throw new IllegalStateException();
				}
			} else if (type == Long.class) {
				if (b < 0) {
					holder.payload = Buffer.readLongStatic(stream, 1940453254);
				} else {
					throw new IllegalStateException();
				}
			} else if (String.class == type) {
				if (b < 0) {
					holder.payload = stream.readCStringChecked(-1835306453);
				} else {
					throw new IllegalStateException();
				}
			} else if (ReadableValue.class.isAssignableFrom(type)) {
				if (b >= 0) {
					throw new IllegalStateException();
				} else {
					try {
						Object value = type.newInstance();
						((ReadableValue) value).onVisit(stream, (byte) (42));
	
						holder.payload = value;
					} catch (InstantiationException e) {
					} catch (IllegalAccessException e) {
					}
				}
			} else {
				throw new IllegalStateException();
			}
	
			return holder;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, new StringBuilder().append("uz.af(").append(')').toString());
		}
	}

	protected abstract CacheNode findDescriptor(int parameter);


	/**
	 * Same decoding as readHolder1, as are readHolder3 and readHolder4; only the onVisit byte and
	 * the constants given to the lookup and read calls differ.
	 */
	public HashKey readHolder2(Buffer stream) {
		int i = stream.readUnsignedShortReversed(-986513430);

		CacheNode desc = this.lookupDescriptor(i, 1122016126);
		HashKey holder = new HashKey(i);

		Class<?> type = desc.descriptor.type;

		if (type == Integer.class) {
			holder.payload = stream.readInt(1257952421);
		} else if (type == Long.class) {
			holder.payload = Buffer.readLongStatic(stream, 1474488303);
		} else if (String.class == type) {
			holder.payload = stream.readCStringChecked(-486717368);
		} else if (ReadableValue.class.isAssignableFrom(type)) {
			try {
				Object value = type.newInstance();
				((ReadableValue) value).onVisit(stream, (byte) (-3));

				holder.payload = value;
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			}
		} else {
			throw new IllegalStateException();
		}

		return holder;
	}

	/**
	 * Like getOffset, scales delay by its own constant with int wraparound, with no ErrorWrapper
	 * handling.
	 */
	public int getLimit() {
		return -2050719844 * delay;
	}

	/**
	 * Subclass hook used by every value getter and holder reader here; a null return means no
	 * value in the getters but is not checked by the readers.
	 */
	protected abstract CacheNode lookupDescriptor(int descriptorIndex, int limit);

	@Override
	public Object getPrimary(int descriptorIndex) {
		CacheNode descriptor = this.lookupDescriptor(descriptorIndex, -1202116523);
		if (null == descriptor || false == descriptor.hasValue(-149273054)) {
			return null;
		}
		return CacheNode.decodeValue(descriptor, -599717680);
	}


	public HashKey readHolder3(Buffer stream) {
		int i = stream.readUnsignedShortReversed(-986513430);

		CacheNode desc = this.lookupDescriptor(i, -666306590);
		HashKey holder = new HashKey(i);

		Class<?> type = desc.descriptor.type;

		if (type == Integer.class) {
			holder.payload = stream.readInt(-610877521);
		} else if (type == Long.class) {
			holder.payload = Buffer.readLongStatic(stream, -1606272083);
		} else if (String.class == type) {
			holder.payload = stream.readCStringChecked(-496362398);
		} else if (ReadableValue.class.isAssignableFrom(type)) {
			try {
				Object value = type.newInstance();
				((ReadableValue) value).onVisit(stream, (byte) (70));

				holder.payload = value;
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			}
		} else {
			throw new IllegalStateException();
		}

		return holder;
	}

	

	

	public int getOffset()  {
		return -1452762167 * delay;
	}

	public HashKey readHolder4(Buffer stream) {
		int i = stream.readUnsignedShortReversed(-986513430);

		CacheNode desc = this.lookupDescriptor(i, -299459977);
		HashKey holder = new HashKey(i);

		Class<?> type = desc.descriptor.type;

		if (type == Integer.class) {
			holder.payload = stream.readInt(1423670746);
		} else if (type == Long.class) {
			holder.payload = Buffer.readLongStatic(stream, -408500455);
		} else if (String.class == type) {
			holder.payload = stream.readCStringChecked(-11115085);
		} else if (ReadableValue.class.isAssignableFrom(type)) {
			try {
				Object value = type.newInstance();
				((ReadableValue) value).onVisit(stream, (byte) (-65));

				holder.payload = value;
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			}
		} else {
			throw new IllegalStateException();
		}

		return holder;
	}

}
