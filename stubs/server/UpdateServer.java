// Stand-in for the game's update server (the real one can't be had): a plain socket server that
// answers the client's handshake and group requests from the small cache of ClientCache.
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Map;

import unnamed.Buffer;

/**
 * The update protocol as the client reads it (UpdateConnection, ResourceStreamer):
 * <ul>
 * <li>handshake: the client sends byte 15 and its int build; the server answers byte 0;</li>
 * <li>then the client sends 4-byte frames: an opcode and a 3-byte key (archive << 16) + group.
 * Opcodes 0 (optional) and 1 (required) ask for a group; 2 and 3 tell the login state (ignored);
 * 4 sets an XOR key (the second byte) that the server applies to every byte it sends after;</li>
 * <li>each answer is an 8-byte header (archive byte, group short, compression byte, length int)
 * and the rest of the group's container after its first 5 bytes, cut in 512-byte blocks: the
 * first block holds the header and 504 bytes, each later one a 0xFF marker and 511 bytes.</li>
 * </ul>
 * StandIn starts it and hands it the connections that begin with byte 15.
 */
public final class UpdateServer {
	/** The update handshake's first byte. */
	static final int UPDATE = 15;
	/** The containers' compression types, as the log names them. */
	static final String[] COMPRESSION = {"none", "bzip2", "gzip"};

	final Map<Integer, byte[]> containers;

	UpdateServer(Map<Integer, byte[]> containers) {
		this.containers = containers;
	}

	/** Serves one connection whose first byte (15) has been read, until the client closes it. */
	void serve(Socket socket, DataInputStream in) {
		try (Socket s = socket) {
			OutputStream out = s.getOutputStream();
			int build = in.readInt();
			System.out.println("update server: client build " + build);
			out.write(0);
			out.flush();
			byte[] frame = new byte[4];
			int xor = 0;
			while (true) {
				in.readFully(frame);
				Buffer request = new Buffer(frame);
				int opcode = request.readUnsignedByte(0);
				int archive = request.readUnsignedByte(0);
				int group = request.readUnsignedShortReversed(-986513430);
				if (opcode == 0 || opcode == 1) {
					byte[] data = this.response(archive, group);
					if (data == null) {
						System.out.println("update server: no group " + archive + "/" + group);
						continue;
					}
					System.out.println("update server: group " + archive + "/" + group + ", " + COMPRESSION[data[3]]);
					if (xor != 0) {
						for (int i = 0; i < data.length; ++i) {
							data[i] ^= xor;
						}
					}
					out.write(data);
					out.flush();
				} else if (opcode == 4) {
					xor = archive;
				}
			}
		} catch (IOException e) {
			// The client closed the connection.
		}
	}

	/** The bytes sent for the group, or null when the cache has no such group. */
	byte[] response(int archive, int group) {
		byte[] container = this.containers.get((archive << 16) + group);
		if (container == null) {
			return null;
		}
		int payload = container.length - 5;
		int blocks = payload <= 504 ? 0 : (payload - 504 + 510) / 511;
		Buffer out = new Buffer(new byte[8 + payload + blocks]);
		out.writeByte(archive, 0);
		out.writeShort(group, 0);
		out.writeBytesRange(container, 0, 5);
		int inBlock = 8;
		for (int i = 5; i < container.length; ++i) {
			if (inBlock == 512) {
				out.writeByte(255, 0);
				inBlock = 1;
			}
			out.writeByte(container[i], 0);
			++inBlock;
		}
		return out.buffer;
	}
}
