/*
 * call and the fetch methods all return Rasterizer.createRandom, differing only in the byte they
 * pass, and three static factories each hand back a new SecureRandom. loadCachedEntry is the item
 * definition loader: it serves from ItemDefinition.cache, otherwise reads archive group 10,
 * decodes, builds noted, placeholder and lent variants by recursively loading the items they
 * reference, strips members-only content when TitleSetting.enabled is false, and caches the
 * finished item.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

public class ItemLoader implements Callable {

	static final int KEY_A = 27;
	static final int KEY_B = 44;
	static final int KEY_C = 57;
	static final int KEY_D = 87;
	public static final int KEY_E = 38;

	@Override
	public Object call() {
		try {
			return Rasterizer.createRandom((byte) 64);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"cy.call(" + ')');
		}
	}

	public Object fetchData() {
		return Rasterizer.createRandom((byte) 89);
	}

	public Object fetchBytes() {
		return Rasterizer.createRandom((byte) 99);
	}

	public static Object fetchStatic(ItemLoader loader) {
		if (loader == null) {
			loader.fetchBlock();
		}
		return Rasterizer.createRandom((byte) 97);
	}

	public Object fetchText() {
		return Rasterizer.createRandom((byte) 51);
	}

	public Object fetchBlock() {
		return Rasterizer.createRandom((byte) 73);
	}

	static SecureRandom createRandom() {
		// Drawing one int forces the generator to seed itself before it is returned.
		SecureRandom random = new SecureRandom();
		random.nextInt();
		return random;
	}

	ItemLoader() {
	}

	static SecureRandom createRandomSeeded() {
		SecureRandom random = new SecureRandom();
		random.nextInt();
		return random;
	}

	static SecureRandom createRandomNew() {
		SecureRandom random = new SecureRandom();
		random.nextInt();
		return random;
	}
	
	public static ItemDefinition loadCachedEntry(int id, int guard) {
		try {
			ItemDefinition item = (ItemDefinition) ItemDefinition.cache.get(id);
			if (item != null) {
				return item;
			}
			byte[] data = ConfigArchiveRef.archive.fetchFile(10, id, 1656850696);
			item = new ItemDefinition();
			item.itemId = -1137241867 * id;
			// Missing data still produces a definition: the id is set, decoding is skipped, and
			// postDecode and caching run on the defaults.
			if (null != data) {
				if (guard == -72622894) {
					throw new IllegalStateException();
				}
				item.decode(new Buffer(data), (byte) -15);
			}
			item.postDecode((byte) 44);
			// A value of -1 marks no linked item; the same -1 test is used for placeholderId and
			// lendId.
			if (item.noteId * 1909623261 != -1) {
				if (guard == -72622894) {
					throw new IllegalStateException();
				}
				// Each variant is built from two recursively loaded items, the linked item and its
				// template, and each recursive call caches its own result.
				item.makeNote(loadCachedEntry(item.noteId * 1909623261, -1583926077), loadCachedEntry(item.noteTemplateId * -643107343, -1024804861), (byte) -5);
			}
			if (34387173 * item.placeholderId != -1) {
				ItemDefinition.applyPlaceholder(item, loadCachedEntry(item.placeholderId * 34387173, 884858708), loadCachedEntry(-2078966515 * item.placeholderTemplateId, -1619235459), (byte) 1);
			}
			if (-1 != item.lendId * -586187871) {
				if (guard == -72622894) {
					throw new IllegalStateException();
				}
				item.makeLent(loadCachedEntry(-586187871 * item.lendId, -1307193653), loadCachedEntry(item.lendTemplateId * 883192333, 1223113721), -1295892084);
			}
			if (!TitleSetting.enabled) {
				if (guard == -72622894) {
					throw new IllegalStateException();
				}
				// Members-only items are reduced when TitleSetting.enabled is false; the name
				// suffix is added only when the item is none of a note, placeholder or lent
				// variant.
				if (item.membersOnly) {
					if (1909623261 * item.noteId == -1) {
						if (guard == -72622894) {
							throw new IllegalStateException();
						}
						if (-1 == 34387173 * item.placeholderId) {
							if (guard == -72622894) {
								throw new IllegalStateException();
							}
							if (-586187871 * item.lendId == -1) {
								if (guard == -72622894) {
									throw new IllegalStateException();
								}
								item.name = item.name + StringTable.NOTED_SUFFIX;
							}
						}
					}
					item.defaultName = StringTable.DEFAULT_NAME;
					item.fresh = false;
					for (int index = 0; index < item.models.length; ++index) {
						if (guard == -72622894) {
							throw new IllegalStateException();
						}
						item.models[index] = null;
					}
					// Every option except slot 4 is cleared
					for (int index = 0; index < item.inventoryOptions.length; ++index) {
						if (guard == -72622894) {
							throw new IllegalStateException();
						}
						if (index != 4) {
							if (guard == -72622894) {
								throw new IllegalStateException();
							}
							if (item.groundOptions != null) {
								if (guard == -72622894) {
									throw new IllegalStateException();
								}
								item.groundOptions[index] = null;
							}
							item.inventoryOptions[index] = null;
						}
					}
					item.lastUpdate = -1791393478;
					item.colorCount = 0;
					if (item.params != null) {
						if (guard == -72622894) {
							throw new IllegalStateException();
						}
						boolean hasRemaining = false;
						// Params whose ParamDefinition is removable are unlinked during the walk;
						// if none survive, the whole table is dropped to null rather than left
						// empty.
						Node node = item.params.first();
						while (null != node) {
							if (guard == -72622894) {
								throw new IllegalStateException();
							}
							if (ParamDefinition.lookup((int) node.hash, -2088338742).removable) {
								if (guard == -72622894) {
									throw new IllegalStateException();
								}
								node.unlink();
								node = NodeHashTable.nextInTable(item.params);
							} else {
								hasRemaining = true;
								node = NodeHashTable.nextInTable(item.params);
							}
						}
						if (!hasRemaining) {
							if (guard == -72622894) {
								throw new IllegalStateException();
							}
							item.params = null;
						}
					}
				}
			}
			// The item is cached only after all variant and members processing, so every cached
			// definition is in its final form.
			ItemDefinition.cache.put(item, id);
			return item;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"cy.ac(" + ')');
		}
	}

}
