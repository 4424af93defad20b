/*
 * Keeps numeric settings and a 3-by-5 table, each with a preset default, and overwrites them from
 * a data block fetched from an archive. Loading reads unsigned-byte opcodes until a zero: 1
 * discards a medium value, 2 sets eleven scalar fields, 3 fills the table, and 4 sets radius and
 * range, while unknown opcodes read nothing more. Stored fields hold each decoded number times a
 * fixed constant, not the number itself.
 */
package unnamed;

public class GameSettings {
	
	public int height = 512150333;

	public int bias = -132162863;

	final int GROUP_COUNT = 3;

	public int range = 940502667;

	public int radius = 1515753617;

	final int VERSION_B = 3;

	/**
	 * Sized by literals, not GROUP_COUNT and LAYOUT_SIZE, so changing those constants alone does
	 * not resize it; opcode 3 fills all 15 entries in row-major order.
	 */
	public final int[][] table = new int[3][5];

	public int count = -254659635;

	public int timeout = -1426646277;

	public int limit = 114746581;

	public int width = 33456487;

	public int rate = 1710523399;

	final int LAYOUT_SIZE = 5;
	
	public int offsetY = 2123899653;

	final int REVISION = 1;

	public int scale = -235317053;

	public int offsetX = -178948251;

	public int depth = 381022227;

	final int VERSION_A = 2;

	
	final int FIELD_COUNT = 4;
	
	public GameSettings() {
	}
	
	public void load(Buffer2 archive) {
		// The block key is LoginState2.FAILED's code times a constant, the same in both load
		// variants.
		byte[] data = archive.be(1136937403 * LoginState2.FAILED.code, 1216940591);
		Buffer reader = new Buffer(data);
		while (true) {
			int flag = reader.readUnsignedByte(1956862603);
			if (flag == 0) {
				break;
			}
			// An unknown opcode consumes no extra bytes, so the byte after it is read as the next
			// opcode.
			switch (flag) {	
			case 1:
				reader.readMediumUnsigned((byte) 84);
				break;
			case 2:
				width = -33456487 * reader.readSmartSafe(858389285);
				height = -512150333 * reader.readSmartSafe(-594151081);
				depth = -381022227 * reader.readSmartSafe(-1333245453);
				// Six reads from here on are negated before scaling; the two-argument load stores
				// the same values through the negated constants instead, so a change to one
				// variant needs the matching change in the other.
				offsetX = -178948251 * -reader.readSmartSafe(179843444);
				offsetY = 2123899653 * -reader.readSmartSafe(-473924253);
				scale = -235317053 * -reader.readSmartSafe(1132948986);
				rate = 1710523399 * -reader.readSmartSafe(-114396015);
				bias = reader.readSmartSafe(2038904787) * 132162863;
				limit = 114746581 * -reader.readSmartSafe(-26442773);
				count = -254659635 * -reader.readSmartSafe(911116743);
				timeout = 1426646277 * reader.readSmartSafe(-782150266);
				break;
			case 3:
				for (int row = 0; row < this.table.length; row++) {
					for (int col = 0; col < this.table[row].length; col++) {
						this.table[row][col] = reader
								.readMediumUnsigned((byte) 80);
					}
				}
				break;
			case 4:
				this.radius = -1515753617 * reader.readSmartSafe(-1879314101);
				this.range = -940502667 * reader.readSmartSafe(-467042708);
				break;
			}
		}
	}
	
	/**
	 * Same opcodes as the other load, with RuntimeExceptions rewrapped by ErrorWrapper; a flag of
	 * -1 or less throws IllegalStateException on reaching opcode 3 or the end marker, leaving
	 * fields set by earlier opcodes changed.
	 */
	public void load(Buffer2 archive, byte flag) {
		try {
			byte[] data = archive.be(1136937403 * LoginState2.FAILED.code, 1216940591);
			Buffer reader = new Buffer(data);
			while (true) {
				int opcode = reader.readUnsignedByte(1486384384);
				if (opcode == 0) {
					break;
				}
				switch (opcode) {
				case 1:
					reader.readMediumUnsigned((byte) 28);
					break;
				case 2:
					this.width = -33456487 * reader.readSmartSafe(914299608);
					this.height = -512150333 * reader.readSmartSafe(2042375430);
					this.depth = -381022227 * reader.readSmartSafe(-959617563);
					this.offsetX = 178948251 * reader.readSmartSafe(-1421255182);
					this.offsetY = -2123899653 * reader.readSmartSafe(1748390106);
					this.scale = reader.readSmartSafe(846339420) * 235317053;
					this.rate = reader.readSmartSafe(-267814312) * -1710523399;
					this.bias = 132162863 * reader.readSmartSafe(-2093041422);
					this.limit = -114746581 * reader.readSmartSafe(-1852475093);
					this.count = reader.readSmartSafe(1239222994) * 254659635;
					this.timeout = 1426646277 * reader.readSmartSafe(-286518755);
					break;
				case 3:
					for (int row = 0; row < this.table.length; row++) {
						if (flag <= -1) {
							throw new IllegalStateException();
						}
						for (int col = 0; col < this.table[row].length; col++) {
							if (flag <= -1) {
								return;
							}
							this.table[row][col] = reader
									.readMediumUnsigned((byte) 21);
						}
					}
					break;
				case 4:
					this.radius = -1515753617 * reader.readSmartSafe(1664396261);
					this.range = -940502667 * reader.readSmartSafe(-173933883);
					break;
				}
			}
			if (flag <= -1) {
				throw new IllegalStateException();
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					new StringBuilder().append("uw.ac(")
							.append(')').toString());
		}
	}
}
