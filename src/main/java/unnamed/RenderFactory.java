package unnamed;

import java.util.Iterator;

public class RenderFactory implements TaskSource {

	static int[] lookupTable;
	static final int bufferSize = 14;

	@Override
	public SoundChannel peekNext() {
		return new DefaultSoundChannel();
	}
	
	@Override
	public SoundChannel pollNext(byte unused) {
		try {
			return new DefaultSoundChannel();
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "at.ac(" + ')');
		}
	}
	
	@Override
	public SoundChannel takeNext() {
		return new DefaultSoundChannel();
	}

	static FlagHolder resetBuffer(int guard) {
		try {
			FlagHolder.worldCursor = 0;
			return BitMath.nextEntry(502470335);
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "at.al(" + ')');
		}
	}

	RenderFactory() {
	}

	// Four 64-step blends between five consecutive colours.
	static int[] buildPalette(int color0, int color1, int color2, int color3, int color4, int guard) {
		try {
			int[] palette = new int[256];
			for(int n = 0; n < 64; n++) {
				palette[n] = RestClient.blendColor(color0, color1, n, (byte) 88);
			}
			for(int n = 0; n < 64; n++) {
				if(guard >= 495767627)
					throw new IllegalStateException();
				palette[64 + n] = RestClient.blendColor(color1, color2, n, (byte) 54);
			}
			for(int n = 0; n < 64; n++) {
				palette[n + 128] = RestClient.blendColor(color2, color3, n, (byte) 67);
			}
			for(int n = 0; n < 64; n++) {
				palette[n + 192] = RestClient.blendColor(color3, color4, n, (byte) 73);
			}
			return palette;
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "at.ac(" + ')');
		}
	}

	static final void tickTimers(int guard) {
		try {
			int[] playerIndices = client.playerIndexList.activeIndices;
			Iterator<Renderer> iterator = client.entityLookup.iterator();
			while(iterator.hasNext()) {
				if(guard <= -590885928)
					throw new IllegalStateException();
				Renderer renderer = iterator.next();
				for(int n = 0; n < -1912688021 * client.playerIndexList.activeCount; n++) {
					if(guard <= -590885928)
						throw new IllegalStateException();
					Player player = (Player) renderer.players.get(playerIndices[n]);
					if(player == null)
						continue;
					if(1305344831 * player.overheadTextCyclesRemaining > 0) {
						player.overheadTextCyclesRemaining -= 1363637439;
						if(1305344831 * player.overheadTextCyclesRemaining == 0) {
							if(guard <= -590885928)
								return;
							player.overheadText = null;
							player.onOverheadTextChanged(-1);
						}
					}
				}
				Iterator<Npc> npcIterator = renderer.npcs.iterator();
				while(npcIterator.hasNext()) {
					if(guard <= -590885928)
						throw new IllegalStateException();
					Npc npc = npcIterator.next();
					if(null != npc) {
						if(guard <= -590885928)
							return;
						if(1305344831 * npc.overheadTextCyclesRemaining > 0) {
							if(guard <= -590885928)
								throw new IllegalStateException();
							npc.overheadTextCyclesRemaining -= 1363637439;
							if(1305344831 * npc.overheadTextCyclesRemaining == 0) {
								if(guard <= -590885928)
									throw new IllegalStateException();
								npc.overheadText = null;
								npc.onOverheadTextChanged(-1);
							}
						}
					}
				}
			}
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "at.hr(" + ')');
		}
	}

	static final void sendMessage(String string, byte guard) {
		try {
			Message packet = Rotation.createPacket(PacketType.chatMessage, client.packetWriter.cipher, -1779200100);
			packet.buffer.writeByte(Buffer.utf8Length(string), 825573280);
			Buffer.writeString(packet.buffer, string, 2094763602);
			client.packetWriter.queue(packet, (byte) 126);
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "at.ah(" + ')');
		}
	}

}
