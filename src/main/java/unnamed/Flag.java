package unnamed;

/**
 * The four flags a Tier is built from; also the handler of the component-setter script opcode
 * groups 1100-1199 (on the active component) and 2100-2199 (on a popped component id), which
 * Bounds.dispatchCommand routes here, and the per-frame flag drawing of the scene view.
 */
public enum Flag {
	FLAG_A, FLAG_B, FLAG_C, FLAG_D;

	/**
	 * Runs a component-setter opcode. Returns 1 when handled, 2 when the opcode is not one of this
	 * group (the dispatcher's convention). From 2100 up the component's id is popped first and the
	 * opcode is run as its 1100 twin. The group's layout (each op sets the fields the component
	 * drawing in EntityRenderer2 reads, in the order of the getter group 1600-1612):
	 * 1100 scroll position (x, y), 1101 colour, 1102 filled, 1103 transparency, 1104 line width,
	 * 1105 sprite, 1106 sprite angle, 1107 tiled, 1108 model, 1109 model offset, angles and zoom,
	 * 1110 model animation, 1111 orthographic, 1112 text, 1113 font, 1114 text alignment and line
	 * height, 1115 text shadow, 1116 outline, 1117 sprite shadow, 1118/1119 vertical/horizontal
	 * flip, 1120 scroll size, 1121 continue (resume a paused dialog), 1122 fill colour,
	 * 1124 bottom transparency, 1125 fill mode, 1126 line direction.
	 */
	static int execute(int opcode, OpcodeContext script, boolean primary, byte guard) {
		try {
			// Callers must pass a negative guard. Zero or more throws, and the catch below wraps
			// it like any other failure.
			if (guard >= 0) {
				throw new IllegalStateException();
			}
			SceneEntity entity;
			// 2100-2199 become their 1100 twins. The component id is popped before the op's own
			// arguments, so it must be the last value pushed.
			if (opcode >= 2000) {
				opcode -= 1000;
				int entityId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
				entity = EntityRenderer2.spriteLoader.lookup(entityId, 1932726068);
			} else {
				entity = primary ? GeSearch.searchState : AnimationDef.scriptContext;
			}

			if (opcode == 1100) {
				// Two pops at once, twice popInt's step. x sits in the lower slot, so it was
				// pushed before y.
				ItemContainerStore.lastContainerId -= 153761830;
				int x = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
				int y = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1];
				// kept inside 0..scroll size - view size; the upper limit first, so content smaller
				// than the view stays at 0
				int maxX = -1570263221 * entity.screenWidth - 627778459 * entity.width;
				int maxY = 871558989 * entity.scrollHeight - -453512179 * entity.height;
				if (x > maxX) {
					x = maxX;
				}
				if (x < 0) {
					x = 0;
				}
				if (y > maxY) {
					y = maxY;
				}
				if (y < 0) {
					y = 0;
				}
				entity.scrollX = x * -971584543;
				entity.scrollY = y * 1736973263;
				FlagEntry.markTarget(entity, (byte) 12);
				return 1;
			} else if (opcode == 1101) {
				entity.color = popInt() * 767739989;
				FlagEntry.markTarget(entity, (byte) 12);
				return 1;
			} else if (opcode == 1102) {
				entity.filled = popInt() == 1;
				FlagEntry.markTarget(entity, (byte) 12);
				return 1;
			} else if (opcode == 1103) {
				entity.transparency = popInt() * 463960059;
				FlagEntry.markTarget(entity, (byte) 12);
				return 1;
			} else if (opcode == 1104) {
				entity.lineWidth = popInt() * -1357132175;
				FlagEntry.markTarget(entity, (byte) 12);
				return 1;
			} else if (opcode == 1105) {
				entity.spriteId = popInt();
				FlagEntry.markTarget(entity, (byte) 12);
				return 1;
			} else if (opcode == 1106) {
				entity.rotation = popInt() * -1072683233;
				FlagEntry.markTarget(entity, (byte) 12);
				return 1;
			} else if (opcode == 1107) {
				entity.tiled = popInt() == 1;
				FlagEntry.markTarget(entity, (byte) 12);
				return 1;
			} else if (opcode == 1108) {
				// A model set here is always of type 1, whatever type the component had before.
				entity.modelType = 1 * -1252236543;
				entity.modelId = popInt() * 515392745;
				FlagEntry.markTarget(entity, (byte) 12);
				return 1;
			} else if (opcode == 1109) {
				// Six pops at once. Offset x, offset y, the three angles and zoom are read in push
				// order.
				ItemContainerStore.lastContainerId -= 461285490;
				int base = ItemContainerStore.lastContainerId * 502205979;
				entity.offsetX = Interpreter.intStack[base] * -226887283;
				entity.offsetY = Interpreter.intStack[base + 1] * -1468309653;
				entity.rotationX = Interpreter.intStack[base + 2] * -1944734631;
				entity.rotationZ = Interpreter.intStack[base + 3] * -197000883;
				entity.rotationY = Interpreter.intStack[base + 4] * -1026007915;
				entity.zoom = Interpreter.intStack[base + 5] * 1832488517;
				FlagEntry.markTarget(entity, (byte) 12);
				return 1;
			} else if (opcode == 1110) {
				int animation = popInt();
				// the same animation again goes on where it is; another one starts from frame 0
				if (animation != entity.primaryAnim * 1517928499) {
					entity.primaryAnim = animation * 1301756667;
					entity.frame = 0;
					entity.frame = 0;
					entity.frameTime = 0;
					FlagEntry.markTarget(entity, (byte) 12);
				}
				// Returns handled even when the animation was already running and nothing changed.
				return 1;
			} else if (opcode == 1111) {
				entity.orthographic = popInt() == 1;
				FlagEntry.markTarget(entity, (byte) 12);
				return 1;
			} else if (opcode == 1112) {
				// Pops one string. The string stack keeps its own counter, apart from the int
				// stack's.
				String text = (String) Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
				// Equal text neither writes the field nor marks the component.
				if (!text.equals(entity.text)) {
					entity.text = text;
					FlagEntry.markTarget(entity, (byte) 12);
				}
				return 1;
			} else if (opcode == 1113) {
				entity.fontId = popInt();
				// The font held for the old id is dropped, so it cannot outlive a change of
				// fontId.
				entity.font = null;
				FlagEntry.markTarget(entity, (byte) 12);
				return 1;
			} else if (opcode == 1114) {
				// Three pops at once: x alignment, y alignment and line height, in push order.
				ItemContainerStore.lastContainerId -= 230642745;
				int base = ItemContainerStore.lastContainerId * 502205979;
				entity.xTextAlignment = Interpreter.intStack[base] * -806700675;
				entity.yTextAlignment = Interpreter.intStack[base + 1] * -2120740667;
				entity.lineHeight = Interpreter.intStack[base + 2] * 1255159467;
				FlagEntry.markTarget(entity, (byte) 12);
				return 1;
			} else if (opcode == 1115) {
				entity.textShadowed = popInt() == 1;
				FlagEntry.markTarget(entity, (byte) 12);
				return 1;
			} else if (opcode == 1116) {
				entity.outline = popInt() * 595336905;
				FlagEntry.markTarget(entity, (byte) 12);
				return 1;
			} else if (opcode == 1117) {
				entity.shadowColor = popInt() * -565664711;
				FlagEntry.markTarget(entity, (byte) 12);
				return 1;
			} else if (opcode == 1118) {
				entity.flippedVertically = popInt() == 1;
				FlagEntry.markTarget(entity, (byte) 12);
				return 1;
			} else if (opcode == 1119) {
				entity.flippedHorizontally = popInt() == 1;
				FlagEntry.markTarget(entity, (byte) 12);
				return 1;
			} else if (opcode == 1120) {
				// Two pops like 1100, width first and then height.
				ItemContainerStore.lastContainerId -= 153761830;
				entity.screenWidth = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979] * -669654429;
				entity.scrollHeight = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1] * 1255399813;
				FlagEntry.markTarget(entity, (byte) 12);
				// a container lays itself and what is below it out again
				if (entity.type * 1917044539 == 0) {
					// The entries slot is the upper 16 bits of the component's id.
					ComponentLayout.update(EntityRenderer2.spriteLoader.entries[entity.id * -117435851 >> 16], entity, false, (byte) -32);
				}
				return 1;
			} else if (opcode == 1121) {
				// the dialog's continue: tells the server which component went on, and shows the
				// component's "Please wait..." until the server answers
				Message packet = Rotation.createPacket(PacketType.RESUME_PAUSE, client.packetWriter.cipher, -1779200100);
				packet.buffer.writeInt(entity.id * -117435851);
				// The id goes out as an int, then the slot as a short, in this order.
				packet.buffer.writeShort(entity.slot * 564201471, 0);
				client.packetWriter.send(packet, (byte) 15);
				// Set after the send, so the pending component is the one the packet named.
				client.pendingWidget = entity;
				FlagEntry.markTarget(entity, (byte) 12);
				return 1;
			} else if (opcode == 1122) {
				entity.activeColor = popInt() * 1157652651;
				FlagEntry.markTarget(entity, (byte) 12);
				return 1;
			} else if (opcode == 1124) {
				entity.transparencyBottom = popInt() * -535764277;
				FlagEntry.markTarget(entity, (byte) 12);
				return 1;
			} else if (opcode == 1125) {
				entity.fillMode = new SceneEntity.FillMode(popInt());
				FlagEntry.markTarget(entity, (byte) 12);
				return 1;
			} else if (opcode == 1126) {
				entity.lineDirection = popInt() == 1;
				FlagEntry.markTarget(entity, (byte) 12);
				return 1;
			} else {
				// 1123 and every other opcode land here; 2 tells the dispatcher the op was not
				// handled.
				return 2;
			}
		} catch (RuntimeException e) {
			// Every runtime failure leaves this method wrapped with its name.
			throw ErrorWrapper.wrapError(e, "Flag.execute(" + ')');
		}
	}

	/** Pops one int of the script's int stack. */
	private static int popInt() {
		// The counter drops before the read, so the read hits the value just below the old top.
		return Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
	}

	/**
	 * Draws the walk destination's flag over the viewport at (viewX, viewY), once a frame after the
	 * tile markers: the map flag sprite (the one the minimap marks the destination with), standing
	 * on the destination tile that the walk packet left in client.destinationX/Y (0: none; cleared
	 * when the local player arrives). Nothing is drawn when the tile does not project into view.
	 */
	static void drawFlags(int viewX, int viewY, int guard) {
		try {
			int tileX = client.destinationX * 1381533635;
			int tileY = client.destinationY * -483562085;
			// Only x is tested. An x of 0 means no destination, whatever y holds.
			if (tileX == 0) {
				return;
			}
			// Until this texture slot is filled the flag is not drawn, though the projection still
			// runs.
			Sprite flag = GameUtil.textures[0];
			// the centre of the tile, on the ground
			OutputWriter.projectToScreen(LoginState.defaultHandler, tileX * 128 + 64, tileY * 128 + 64, 0, 0, -535159764);
			int screenX = client.offsetX * -1723375243;
			int screenY = client.offsetY * 299263753;
			// Drawn only for a screen x of 0 or more; screenY is not tested.
			if (screenX > -1 && flag != null) {
				// Anchored at the sprite's bottom centre. A 10x20 flag projected to (50, 80) is
				// drawn from (45, 60), plus the view origin.
				flag.draw(viewX + screenX - flag.width / 2, viewY + screenY - flag.height);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "Flag.drawFlags(" + ')');
		}
	}
}
