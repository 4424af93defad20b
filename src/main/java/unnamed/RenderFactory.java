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
	public SoundChannel pollNext(byte eventId) {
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

	static FlagHolder resetBuffer(int eventId) {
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
	static int[] buildPalette(int int0, int int1, int int2, int int3, int int4, int int5) {
		try {
			int[] is = new int[256];
			for(int n = 0; n < 64; n++) {
				is[n] = RestClient.blendColor(int0, int1, n, (byte) 88);
			}
			for(int n = 0; n < 64; n++) {
				if(int5 >= 495767627)
					throw new IllegalStateException();
				is[64 + n] = RestClient.blendColor(int1, int2, n, (byte) 54);
			}
			for(int n = 0; n < 64; n++) {
				is[n + 128] = RestClient.blendColor(int2, int3, n, (byte) 67);
			}
			for(int n = 0; n < 64; n++) {
				is[n + 192] = RestClient.blendColor(int3, int4, n, (byte) 73);
			}
			return is;
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "at.ac(" + ')');
		}
	}

	static final void tickTimers(int eventId) {
		try {
			int[] is = client.playerIndexList.activeIndices;
			Iterator<Renderer> iterator = client.entityLookup.iterator();
			while(iterator.hasNext()) {
				if(eventId <= -590885928)
					throw new IllegalStateException();
				Renderer renderer = iterator.next();
				for(int n = 0; n < -1912688021 * client.playerIndexList.activeCount; n++) {
					if(eventId <= -590885928)
						throw new IllegalStateException();
					Player child = (Player) renderer.players.get(is[n]);
					if(child == null)
						continue;
					if(1305344831 * child.overheadTextCyclesRemaining > 0) {
						child.overheadTextCyclesRemaining -= 1363637439;
						if(1305344831 * child.overheadTextCyclesRemaining == 0) {
							if(eventId <= -590885928)
								return;
							child.overheadText = null;
							child.onOverheadTextChanged(-1);
						}
					}
				}
				Iterator<Npc> iterator2 = renderer.npcs.iterator();
				while(iterator2.hasNext()) {
					if(eventId <= -590885928)
						throw new IllegalStateException();
					Npc buffer = iterator2.next();
					if(null != buffer) {
						if(eventId <= -590885928)
							return;
						if(1305344831 * buffer.overheadTextCyclesRemaining > 0) {
							if(eventId <= -590885928)
								throw new IllegalStateException();
							buffer.overheadTextCyclesRemaining -= 1363637439;
							if(1305344831 * buffer.overheadTextCyclesRemaining == 0) {
								if(eventId <= -590885928)
									throw new IllegalStateException();
								buffer.overheadText = null;
								buffer.onOverheadTextChanged(-1);
							}
						}
					}
				}
			}
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "at.hr(" + ')');
		}
	}

	static final void sendMessage(String string, byte eventId) {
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
