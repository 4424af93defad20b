/*
 * Keeps numbered records in two files: a data file made of 520-byte sectors and an index file of
 * 6-byte entries, one entry per record number. Each index entry holds the record's length and its
 * first sector; each sector starts with a header giving the record number, the chunk's position in
 * the record, the next sector and a one-byte store id, and the rest of the sector holds payload.
 * The write methods check the length and call writeSectors, first to overwrite the record's
 * existing sector chain in place and then, if that fails, to append a new chain at the end of the
 * data file. The read methods walk the chain from the index and rebuild the bytes, returning null
 * on any mismatch. Every method works through the static sectorBuffer while holding the lock on
 * this store's dataFile.
 */
package unnamed;

import java.io.IOException;

public final class SectorStore {

	/**
	 * Holds 6 bytes per record number; the entry for record n starts at byte n * 6.
	 */
	BufferedFile indexFile;
	/**
	 * Shared by every SectorStore; 520 bytes is one full sector (10-byte header plus 510 payload,
	 * or 8 plus 512), so it can hold a whole sector's header and payload at once.
	 */
	static byte[] sectorBuffer;
	/**
	 * Stored in scaled form; every use multiplies it by 1127987895 to get the largest length a
	 * record may have.
	 */
	int maxLength;
	/**
	 * Stored in scaled form; every use multiplies it by -1895623425 before writing or comparing it
	 * as the one-byte id in sector headers, so only its low 8 bits can match.
	 */
	int storeId;
	/**
	 * Sector n begins at byte 520 * n; its monitor is the lock that every read and write method
	 * takes.
	 */
	BufferedFile dataFile;
	static final int version = 3;

	/**
	 * Writes length bytes of data as record fileNum, throwing IllegalArgumentException when length
	 * is negative or above the limit from maxLength. Any guard of 76880915 or more makes it throw
	 * IllegalStateException before the append attempt and on the rejected-length path.
	 */
	public boolean writeFile(int fileNum, byte[] data, int length, int guard) {
		try {
			synchronized(this.dataFile) {
				if(length >= 0) {
					if(length <= 1127987895 * this.maxLength) {
						// The first attempt rewrites the record's existing chain in place and
						// returns false if there is no valid chain to reuse.
						boolean success = this.writeSectors(fileNum, data, length, true, -1459914636);
						if(!success) {
							if(guard >= 76880915) {
								throw new IllegalStateException();
							}

							// Second attempt ignores the old chain and appends fresh sectors at
							// the end of the data file.
							success = this.writeSectors(fileNum, data, length, false, -1459914636);
						}

						return success;
					}

					if(guard >= 76880915) {
						throw new IllegalStateException();
					}
				}

				// Reached for a negative length or one over the limit; the message lists the store
				// id, record number and length separated by commas.
				throw new IllegalArgumentException("" + this.storeId * -1895623425 + ',' + fileNum + ',' + length);
			}
		} catch (RuntimeException e) {
			// Any RuntimeException is passed to ErrorWrapper.wrapError with a tag for this method,
			// and what it returns is thrown.
			throw ErrorWrapper.wrapError(e, "tn.ax(" + ')');
		}
	}

	/**
	 * Writes one record as a sector chain and then its index entry, returning true on success.
	 * With isNew true it follows the chain already named in the index, checking each sector header
	 * and reusing those sectors; any mismatch returns false so the caller can retry with isNew
	 * false, which starts at the end of the data file. guard must be -1459914636 or it throws
	 * IllegalStateException.
	 */
	boolean writeSectors(int fileNum, byte[] data, int length, boolean isNew, int guard) {
		try {
			synchronized(this.dataFile) {
				try {
					int startSector;
					if(isNew) {
						if(guard != -1459914636) {
							throw new IllegalStateException();
						}

						// The 6-byte entry for fileNum must lie wholly inside the index file; for
						// record 3 the entry spans bytes 18 to 23, so the file needs at least 24
						// bytes.
						if(this.indexFile.getLengthAt(832676935) < (long)(6 + fileNum * 6)) {
							return false;
						}

						this.indexFile.seek(fileNum * 6);
						this.indexFile.writeBytes(sectorBuffer, 0, 6, -789132027);
						// Bytes 3 to 5 of the entry, left in sectorBuffer after the writeBytes
						// call, give the start sector as a 24-bit big-endian number; bytes 0 to 2
						// hold the length and are not needed here.
						startSector = (sectorBuffer[5] & 255) + ((sectorBuffer[4] & 255) << 8) + ((sectorBuffer[3] & 255) << 16);
						// Sector 0 is never handed out, so a zero start sector marks a record with
						// no chain to reuse.
						if(startSector <= 0) {
							return false;
						}

						if(guard != -1459914636) {
							throw new IllegalStateException();
						}

						// A start sector past the number of whole sectors in the data file cannot
						// hold an existing chain.
						if(startSector > this.dataFile.getLengthAt(-1109001329) / 520L) {
							if(guard != -1459914636) {
								throw new IllegalStateException();
							}

							return false;
						}
					} else {
						// first free sector at the end of the data file
						startSector = (int)((BufferedFile.fileOf(this.dataFile, (byte) 0).length() + 519L) / 520L);

						// An empty data file gives 0, but sector 0 must stay unused because 0
						// means "no sector" both in the index and in a header's next field.
						if(startSector == 0) {
							if(guard != -1459914636) {
								throw new IllegalStateException();
							}

							startSector = 1;
						}
					}

					// bytesWritten is the offset into data of the next chunk; chunkIndex is the
					// chunk's position in the chain and is written into each header so reads can
					// check the order.
					int bytesWritten = 0;
					int chunkIndex = 0;

					int nextSector;
					// One pass per sector; each pass decides nextSector before writing, so the
					// header written for the current sector can point at it.
					for(int currentSector = startSector; bytesWritten < length; currentSector = nextSector) {
						nextSector = 0;
						int currentFileNum;
						int currentChunkIndex;
						int currentStoreId;
						if(isNew) {
							if(guard != -1459914636) {
								throw new IllegalStateException();
							}

							// In reuse mode the old header is read first so the old chain's own
							// next pointer can be followed.
							this.dataFile.seek(520L * currentSector);
							// Record numbers above 65535 do not fit in two bytes, so they use a
							// 10-byte header with a 4-byte record number and leave 510 payload
							// bytes.
							if(fileNum > '\uffff') {
								this.dataFile.writeBytes(sectorBuffer, 0, 10, -789132027);
								// Layout is record number (bytes 0-3), chunk index (4-5), next
								// sector (6-8) and store id (9), all big-endian.
								currentFileNum = ((sectorBuffer[0] & 255) << 24) + ((sectorBuffer[1] & 255) << 16) + ((sectorBuffer[2] & 255) << 8) + (sectorBuffer[3] & 255);
								currentChunkIndex = sectorBuffer[5] & 255;
								currentChunkIndex += (sectorBuffer[4] & 255) << 8;
								nextSector = ((sectorBuffer[6] & 255) << 16) + ((sectorBuffer[7] & 255) << 8) + (sectorBuffer[8] & 255);
								currentStoreId = sectorBuffer[9] & 255;
							} else {
								// Small record numbers use an 8-byte header: record number (0-1),
								// chunk index (2-3), next sector (4-6), store id (7), leaving 512
								// payload bytes.
								this.dataFile.writeBytes(sectorBuffer, 0, 8, -789132027);
								currentFileNum = (sectorBuffer[1] & 255) + ((sectorBuffer[0] & 255) << 8);
								currentChunkIndex = sectorBuffer[3] & 255;
								currentChunkIndex += (sectorBuffer[2] & 255) << 8;
								nextSector = ((sectorBuffer[4] & 255) << 16) + ((sectorBuffer[5] & 255) << 8) + (sectorBuffer[6] & 255);
								currentStoreId = sectorBuffer[7] & 255;
							}

							// The sector must belong to this record, sit at the expected chunk
							// position and carry this store's id; otherwise the old chain is not
							// reused and the caller falls back to appending.
							if(currentFileNum != fileNum) {
								return false;
							}

							if(guard != -1459914636) {
								throw new IllegalStateException();
							}

							if(chunkIndex != currentChunkIndex) {
								return false;
							}

							if(guard != -1459914636) {
								throw new IllegalStateException();
							}

							if(-1895623425 * this.storeId != currentStoreId) {
								return false;
							}

							// A next pointer past the end of the data file means the old chain
							// cannot be followed.
							if(nextSector < 0) {
								return false;
							}

							if(guard != -1459914636) {
								throw new IllegalStateException();
							}

							if(nextSector > this.dataFile.getLengthAt(-1941925486) / 520L) {
								if(guard != -1459914636) {
									throw new IllegalStateException();
								}

								return false;
							}
						}

						// A zero next sector means the old chain ended before the new data did, or
						// that reuse was never on; from here on every sector is taken from the end
						// of the data file.
						if(0 == nextSector) {
							if(guard != -1459914636) {
								throw new IllegalStateException();
							}

							isNew = false;
							// Rounds the file length up to whole sectors, so a 1040-byte file
							// gives sector 2 and a 1041-byte file gives sector 3, skipping any
							// partly written tail.
							nextSector = (int)((BufferedFile.fileOf(this.dataFile, (byte) 0).length() + 519L) / 520L);
							if(0 == nextSector) {
								if(guard != -1459914636) {
									throw new IllegalStateException();
								}

								++nextSector;
							}

							// When the current sector is itself the not-yet-written end sector,
							// the end-of-file count still equals it, so the next one is moved one
							// further to avoid a chain that points at itself.
							if(currentSector == nextSector) {
								if(guard != -1459914636) {
									throw new IllegalStateException();
								}

								++nextSector;
							}
						}

						if(fileNum > '\uffff') {
							if(guard != -1459914636) {
								throw new IllegalStateException();
							}

							// If the rest fits in this sector it is the last one, so its next
							// field is 0 even when the old chain went on; the old tail is left
							// unused.
							if(length - bytesWritten <= 510) {
								if(guard != -1459914636) {
									throw new IllegalStateException();
								}

								nextSector = 0;
							}

							// Writes the 10-byte header with the same layout that the reuse check
							// and the read methods decode.
							sectorBuffer[0] = (byte)(fileNum >> 24);
							sectorBuffer[1] = (byte)(fileNum >> 16);
							sectorBuffer[2] = (byte)(fileNum >> 8);
							sectorBuffer[3] = (byte)fileNum;
							sectorBuffer[4] = (byte)(chunkIndex >> 8);
							sectorBuffer[5] = (byte)chunkIndex;
							sectorBuffer[6] = (byte)(nextSector >> 16);
							sectorBuffer[7] = (byte)(nextSector >> 8);
							sectorBuffer[8] = (byte)nextSector;
							sectorBuffer[9] = (byte)(-1895623425 * this.storeId);
							this.dataFile.seek(520L * currentSector);
							BufferedFile.writeBuffered(this.dataFile, sectorBuffer, 0, 10, -476134482);
							// Chunks are at most 510 bytes here; a 1200-byte record takes 510, 510
							// and then 180.
							int chunkLength = length - bytesWritten;
							if(chunkLength > 510) {
								if(guard != -1459914636) {
									throw new IllegalStateException();
								}

								chunkLength = 510;
							}

							BufferedFile.writeBuffered(this.dataFile, data, bytesWritten, chunkLength, -476134482);
							bytesWritten += chunkLength;
						} else {
							// With the 8-byte header a sector carries up to 512 bytes, so a
							// 1200-byte record takes chunks of 512, 512 and 176 in three sectors.
							if(length - bytesWritten <= 512) {
								if(guard != -1459914636) {
									throw new IllegalStateException();
								}

								nextSector = 0;
							}

							sectorBuffer[0] = (byte)(fileNum >> 8);
							sectorBuffer[1] = (byte)fileNum;
							sectorBuffer[2] = (byte)(chunkIndex >> 8);
							sectorBuffer[3] = (byte)chunkIndex;
							sectorBuffer[4] = (byte)(nextSector >> 16);
							sectorBuffer[5] = (byte)(nextSector >> 8);
							sectorBuffer[6] = (byte)nextSector;
							// Only the low byte of the scaled store id survives the cast.
							sectorBuffer[7] = (byte)(this.storeId * -1895623425);
							this.dataFile.seek((long)currentSector * 520L);
							BufferedFile.writeBuffered(this.dataFile, sectorBuffer, 0, 8, -476134482);
							int chunkLength = length - bytesWritten;
							if(chunkLength > 512) {
								if(guard != -1459914636) {
									throw new IllegalStateException();
								}

								chunkLength = 512;
							}

							BufferedFile.writeBuffered(this.dataFile, data, bytesWritten, chunkLength, -476134482);
							bytesWritten += chunkLength;
						}

						// For length 0 the loop never runs, no sector is written, and only the
						// index entry below changes.
						++chunkIndex;
					}

					// The index entry is written only after every sector, as length in bytes 0-2
					// and start sector in bytes 3-5; 1200 becomes 00 04 B0.
					sectorBuffer[0] = (byte)(length >> 16);
					sectorBuffer[1] = (byte)(length >> 8);
					sectorBuffer[2] = (byte)length;
					sectorBuffer[3] = (byte)(startSector >> 16);
					sectorBuffer[4] = (byte)(startSector >> 8);
					sectorBuffer[5] = (byte)startSector;
					this.indexFile.seek(fileNum * 6);
					BufferedFile.writeBuffered(this.indexFile, sectorBuffer, 0, 6, -476134482);
					return true;
				} catch (IOException e) {
					// An IOException at any step gives false; sectors written before it stay in
					// the file while the index entry is left as it was.
					return false;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "tn.ah(" + ')');
		}
	}

	static {
		// Sized to hold one full sector, header included.
		sectorBuffer = new byte[520];
	}

	/**
	 * Stores the id and length limit in the scaled form the other methods expect; the two files
	 * are kept as given, and dataFile must not be null since every method locks on it.
	 */
	public SectorStore(int storeId, BufferedFile dataFile, BufferedFile indexFile, int maxLength) {
		this.indexFile = null;
		this.dataFile = null;
		this.maxLength = 1450879320;
		this.storeId = -1002181889 * storeId;
		this.dataFile = dataFile;
		this.indexFile = indexFile;
		this.maxLength = 880820999 * maxLength;
	}

	public static String describeStore(SectorStore store) {
		return store == null?store.describe(): "" + store.storeId * -1895623425;
	}

	@Override
	public String toString() {
		try {
			return "" + -1895623425 * this.storeId;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "tn.toString(" + ')');
		}
	}

	/**
	 * Static form of writeFile without a guard: checks the length against the limit, tries to
	 * reuse the old chain and then appends; an out-of-range length throws
	 * IllegalArgumentException.
	 */
	public static boolean writeStore(SectorStore store, int fileNum, byte[] data, int length) {
		synchronized(store.dataFile) {
			if(length >= 0 && length <= 1127987895 * store.maxLength) {
				boolean success = store.writeSectors(fileNum, data, length, true, -1459914636);
				if(!success) {
					success = store.writeSectors(fileNum, data, length, false, -1459914636);
				}

				return success;
			} else {
				throw new IllegalArgumentException("" + store.storeId * 354709040 + ',' + fileNum + 2026273584 + length);
			}
		}
	}

	/**
	 * Same two-attempt write as writeStore, called on this instance; returns false only when both
	 * attempts fail.
	 */
	public boolean writeRecord(int fileNum, byte[] data, int length) {
		synchronized(this.dataFile) {
			if(length >= 0 && length <= 1127987895 * this.maxLength) {
				boolean chunkSuccess = this.writeSectors(fileNum, data, length, true, -1459914636);
				if(!chunkSuccess) {
					chunkSuccess = this.writeSectors(fileNum, data, length, false, -1459914636);
				}

				return chunkSuccess;
			} else {
				throw new IllegalArgumentException("" + this.storeId * -1468574779 + ',' + fileNum + ',' + length);
			}
		}
	}

	/**
	 * Gives the same decimal store id as toString.
	 */
	public String toIdString() {
		return "" + -1895623425 * this.storeId;
	}

	/**
	 * Returns the bytes of record fileNum, or null when the index entry is missing or out of
	 * range, the chain breaks or mismatches, or an IOException occurs. The result's length is the
	 * length field of the index entry.
	 */
	public byte[] readFile(int fileNum) {
		synchronized(this.dataFile) {
			try {
				// Record numbers whose 6-byte entry would run past the end of the index file have
				// no record.
				if(this.indexFile.getLengthAt(115375064) < (long)(6 + fileNum * 6)) {
					return null;
				}

				this.indexFile.seek(fileNum * 6);
				this.indexFile.writeBytes(sectorBuffer, 0, 6, -789132027);
				// Length comes from bytes 0-2 and start sector from bytes 3-5, both 24-bit
				// big-endian, matching what the write methods store.
				int fileLength = ((sectorBuffer[0] & 255) << 16) + ((sectorBuffer[1] & 255) << 8) + (sectorBuffer[2] & 255);
				int currentSector = ((sectorBuffer[3] & 255) << 16) + ((sectorBuffer[4] & 255) << 8) + (sectorBuffer[5] & 255);
				// A stored length over the limit is treated as a bad entry rather than allocated.
				if(fileLength >= 0 && fileLength <= 1127987895 * this.maxLength) {
					// The start sector must be nonzero and within the whole sectors of the data
					// file.
					if(currentSector > 0 && currentSector <= this.dataFile.getLengthAt(567326462) / 520L) {
						// For a stored length of 0 the loop below never runs and an empty array is
						// returned.
						byte[] outputBuffer = new byte[fileLength];
						int bytesRead = 0;
						int sectorIndex = 0;

						while(bytesRead < fileLength) {
							// A zero next pointer before all bytes are read means the chain is
							// shorter than the index claims.
							if(currentSector == 0) {
								return null;
							}

							this.dataFile.seek(520L * currentSector);
							int restLength = fileLength - bytesRead;
							int defaultSectorSize;
							int sectorId;
							int sectorIndex2;
							int nextSectorIndex;
							int currentStoreId;
							// The header width follows the record number, as when writing; only
							// the header plus the bytes still needed are read, so a 1200-byte
							// record reads 520, 520 and then 184 bytes.
							if(fileNum > '\uffff') {
								if(restLength > 510) {
									restLength = 510;
								}

								defaultSectorSize = 10;
								this.dataFile.writeBytes(sectorBuffer, 0, restLength + defaultSectorSize, -789132027);
								sectorId = ((sectorBuffer[0] & 255) << 24) + ((sectorBuffer[1] & 255) << 16) + ((sectorBuffer[2] & 255) << 8) + (sectorBuffer[3] & 255);
								sectorIndex2 = ((sectorBuffer[4] & 255) << 8) + (sectorBuffer[5] & 255);
								nextSectorIndex = ((sectorBuffer[6] & 255) << 16) + ((sectorBuffer[7] & 255) << 8) + (sectorBuffer[8] & 255);
								currentStoreId = sectorBuffer[9] & 255;
							} else {
								if(restLength > 512) {
									restLength = 512;
								}

								defaultSectorSize = 8;
								this.dataFile.writeBytes(sectorBuffer, 0, defaultSectorSize + restLength, -789132027);
								sectorId = (sectorBuffer[1] & 255) + ((sectorBuffer[0] & 255) << 8);
								sectorIndex2 = (sectorBuffer[3] & 255) + ((sectorBuffer[2] & 255) << 8);
								nextSectorIndex = ((sectorBuffer[4] & 255) << 16) + ((sectorBuffer[5] & 255) << 8) + (sectorBuffer[6] & 255);
								currentStoreId = sectorBuffer[7] & 255;
							}

							// Each sector must carry this record number, the expected chunk
							// position and this store's id; any other sector means the chain is
							// corrupt or was reused by another record.
							if(fileNum != sectorId || sectorIndex != sectorIndex2 || this.storeId * -1895623425 != currentStoreId) {
								return null;
							}

							// The next pointer is checked before it is followed, so a bad value
							// ends the read with null instead of seeking outside the file.
							if(nextSectorIndex < 0 || nextSectorIndex > this.dataFile.getLengthAt(1297791658) / 520L) {
								return null;
							}

							// Copies just the payload after the header into the result at the
							// current read offset.
							int end = defaultSectorSize + restLength;
							for(int pos = defaultSectorSize; pos < end; ++pos) {
								outputBuffer[bytesRead++] = sectorBuffer[pos];
							}

							currentSector = nextSectorIndex;
							++sectorIndex;
						}

						return outputBuffer;
					} else {
						return null;
					}
				} else {
					return null;
				}
			} catch (IOException e) {
				return null;
			}
		}
	}

	/**
	 * Same length check and two-attempt write as writeRecord.
	 */
	public boolean writeData(int fileNum, byte[] data, int length) {
		synchronized(this.dataFile) {
			if(length >= 0 && length <= 1127987895 * this.maxLength) {
				boolean success = this.writeSectors(fileNum, data, length, true, -1459914636);
				if(!success) {
					success = this.writeSectors(fileNum, data, length, false, -1459914636);
				}

				return success;
			} else {
				throw new IllegalArgumentException("" + this.storeId * -1426329224 + ',' + fileNum + ',' + length);
			}
		}
	}

	/**
	 * Same as writeData; only the exception message is built differently.
	 */
	public boolean writeChunk(int fileNum, byte[] chunk, int length) {
		synchronized(this.dataFile) {
			if(length >= 0 && length <= 1127987895 * this.maxLength) {
				boolean success = this.writeSectors(fileNum, chunk, length, true, -1459914636);
				if(!success) {
					success = this.writeSectors(fileNum, chunk, length, false, -1459914636);
				}

				return success;
			} else {
				throw new IllegalArgumentException("" + this.storeId * -1895623425 + -110162958 + fileNum + 1297354826 + length);
			}
		}
	}

	/**
	 * Static form of readData: identical index and chain checks and the same null results, plus
	 * guard checkpoints. Passing 349524299 as guard makes it throw IllegalStateException at the
	 * first checkpoint reached, wrapped by ErrorWrapper.wrapError.
	 */
	public static byte[] readStore(SectorStore store, int fileNum, int guard) {
		if(store == null) {
			return store.readData(fileNum, fileNum);
		}

		try {
			synchronized(store.dataFile) {
				try {
					if(store.indexFile.getLengthAt(1027427497) < (long)(6 + fileNum * 6)) {
						if(guard == 349524299) {
							throw new IllegalStateException();
						}

						return null;
					}

					// Index entry decoding and the range checks match readFile.
					store.indexFile.seek(fileNum * 6);
					store.indexFile.writeBytes(sectorBuffer, 0, 6, -789132027);
					int fileLength = ((sectorBuffer[0] & 255) << 16) + ((sectorBuffer[1] & 255) << 8) + (sectorBuffer[2] & 255);
					int currentSector = ((sectorBuffer[3] & 255) << 16) + ((sectorBuffer[4] & 255) << 8) + (sectorBuffer[5] & 255);
					if(fileLength >= 0) {
						if(fileLength > 1127987895 * store.maxLength) {
							if(guard == 349524299) {
								throw new IllegalStateException();
							}

							return null;
						}

						if(currentSector > 0) {
							if(guard == 349524299) {
								throw new IllegalStateException();
							}

							if(currentSector > store.dataFile.getLengthAt(-687438006) / 520L) {
								if(guard == 349524299) {
									throw new IllegalStateException();
								}

								return null;
							}

							// The loop body matches readFile's chain walk, with a guard check
							// before each step.
							byte[] outputBuffer = new byte[fileLength];
							int bytesRead = 0;
							int sectorIndex = 0;

							while(bytesRead < fileLength) {
								if(guard == 349524299) {
									throw new IllegalStateException();
								}

								if(currentSector == 0) {
									if(guard == 349524299) {
										throw new IllegalStateException();
									}

									return null;
								}

								store.dataFile.seek(520L * currentSector);
								int restLength = fileLength - bytesRead;
								int headerSize;
								int sectorId;
								int sectorIndex2;
								int nextSector;
								int currentStoreId;
								if(fileNum > '\uffff') {
									if(guard == 349524299) {
										throw new IllegalStateException();
									}

									if(restLength > 510) {
										if(guard == 349524299) {
											throw new IllegalStateException();
										}

										restLength = 510;
									}

									headerSize = 10;
									store.dataFile.writeBytes(sectorBuffer, 0, restLength + headerSize, -789132027);
									sectorId = ((sectorBuffer[0] & 255) << 24) + ((sectorBuffer[1] & 255) << 16) + ((sectorBuffer[2] & 255) << 8) + (sectorBuffer[3] & 255);
									sectorIndex2 = ((sectorBuffer[4] & 255) << 8) + (sectorBuffer[5] & 255);
									nextSector = ((sectorBuffer[6] & 255) << 16) + ((sectorBuffer[7] & 255) << 8) + (sectorBuffer[8] & 255);
									currentStoreId = sectorBuffer[9] & 255;
								} else {
									if(restLength > 512) {
										if(guard == 349524299) {
											throw new IllegalStateException();
										}

										restLength = 512;
									}

									headerSize = 8;
									store.dataFile.writeBytes(sectorBuffer, 0, headerSize + restLength, -789132027);
									sectorId = (sectorBuffer[1] & 255) + ((sectorBuffer[0] & 255) << 8);
									sectorIndex2 = (sectorBuffer[3] & 255) + ((sectorBuffer[2] & 255) << 8);
									nextSector = ((sectorBuffer[4] & 255) << 16) + ((sectorBuffer[5] & 255) << 8) + (sectorBuffer[6] & 255);
									currentStoreId = sectorBuffer[7] & 255;
								}

								if(fileNum != sectorId) {
									return null;
								}

								if(guard == 349524299) {
									throw new IllegalStateException();
								}

								if(sectorIndex != sectorIndex2) {
									return null;
								}

								if(guard == 349524299) {
									throw new IllegalStateException();
								}

								if(store.storeId * -1895623425 != currentStoreId) {
									if(guard == 349524299) {
										throw new IllegalStateException();
									}

									return null;
								}

								if(nextSector < 0) {
									return null;
								}

								if(guard == 349524299) {
									throw new IllegalStateException();
								}

								if(nextSector > store.dataFile.getLengthAt(1104629966) / 520L) {
									if(guard == 349524299) {
										throw new IllegalStateException();
									}

									return null;
								}

								int end = headerSize + restLength;
								for(int pos = headerSize; pos < end; ++pos) {
									if(guard == 349524299) {
										throw new IllegalStateException();
									}

									outputBuffer[bytesRead++] = sectorBuffer[pos];
								}

								currentSector = nextSector;
								++sectorIndex;
							}

							return outputBuffer;
						}

						return null;
					}

					return null;
				} catch (IOException e) {
					return null;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "tn.ac(" + ')');
		}
	}

	/**
	 * Gives the same decimal store id as toString.
	 */
	public String describe() {
		return "" + -1895623425 * this.storeId;
	}

	/**
	 * Same algorithm and on-disk layout as writeSectors without guard checks: with isNew true it
	 * reuses the chain named in the index, checking each header, and returns false on mismatch;
	 * with false it appends from the end of the data file. The index entry is written only after
	 * all sectors, and an IOException yields false.
	 */
	boolean writeChain(int fileNum, byte[] data, int length, boolean isNew) {
		synchronized(this.dataFile) {
			try {
				int startSector;
				if(isNew) {
					if(this.indexFile.getLengthAt(-2001941853) < (long)(6 + fileNum * 6)) {
						return false;
					}

					this.indexFile.seek(fileNum * 6);
					this.indexFile.writeBytes(sectorBuffer, 0, 6, -789132027);
					startSector = (sectorBuffer[5] & 255) + ((sectorBuffer[4] & 255) << 8) + ((sectorBuffer[3] & 255) << 16);
					// The start sector must be nonzero and inside the data file for the old chain
					// to be reused.
					if(startSector <= 0 || startSector > this.dataFile.getLengthAt(-1825815628) / 520L) {
						return false;
					}
				} else {
					// first free sector at the end of the data file
					startSector = (int)((BufferedFile.fileOf(this.dataFile, (byte) 0).length() + 519L) / 520L);
					if(startSector == 0) {
						startSector = 1;
					}
				}

				int bytesWritten = 0;
				int chunkIndex = 0;

				int nextSector;
				for(int currentSector = startSector; bytesWritten < length; currentSector = nextSector) {
					nextSector = 0;
					int currentFileNum;
					int currentChunkIndex;
					int currentStoreId;
					if(isNew) {
						this.dataFile.seek(520L * currentSector);
						if(fileNum > '\uffff') {
							this.dataFile.writeBytes(sectorBuffer, 0, 10, -789132027);
							currentFileNum = ((sectorBuffer[0] & 255) << 24) + ((sectorBuffer[1] & 255) << 16) + ((sectorBuffer[2] & 255) << 8) + (sectorBuffer[3] & 255);
							currentChunkIndex = sectorBuffer[5] & 255;
							currentChunkIndex += (sectorBuffer[4] & 255) << 8;
							nextSector = ((sectorBuffer[6] & 255) << 16) + ((sectorBuffer[7] & 255) << 8) + (sectorBuffer[8] & 255);
							currentStoreId = sectorBuffer[9] & 255;
						} else {
							this.dataFile.writeBytes(sectorBuffer, 0, 8, -789132027);
							currentFileNum = (sectorBuffer[1] & 255) + ((sectorBuffer[0] & 255) << 8);
							currentChunkIndex = sectorBuffer[3] & 255;
							currentChunkIndex += (sectorBuffer[2] & 255) << 8;
							nextSector = ((sectorBuffer[4] & 255) << 16) + ((sectorBuffer[5] & 255) << 8) + (sectorBuffer[6] & 255);
							currentStoreId = sectorBuffer[7] & 255;
						}

						// A sector for another record, another chunk position or another store
						// ends reuse with false.
						if(currentFileNum != fileNum || chunkIndex != currentChunkIndex || -1895623425 * this.storeId != currentStoreId) {
							return false;
						}

						if(nextSector < 0 || nextSector > this.dataFile.getLengthAt(-1549282328) / 520L) {
							return false;
						}
					}

					// Once the old chain runs out, sectors are taken from the rounded-up end of
					// the data file, skipping 0 and the current sector.
					if(0 == nextSector) {
						isNew = false;
						nextSector = (int)((BufferedFile.fileOf(this.dataFile, (byte) 0).length() + 519L) / 520L);
						if(0 == nextSector) {
							++nextSector;
						}

						if(currentSector == nextSector) {
							++nextSector;
						}
					}

					// Large record numbers use the 10-byte header and 510-byte chunks; the last
					// chunk gets next sector 0.
					if(fileNum > '\uffff') {
						if(length - bytesWritten <= 510) {
							nextSector = 0;
						}

						sectorBuffer[0] = (byte)(fileNum >> 24);
						sectorBuffer[1] = (byte)(fileNum >> 16);
						sectorBuffer[2] = (byte)(fileNum >> 8);
						sectorBuffer[3] = (byte)fileNum;
						sectorBuffer[4] = (byte)(chunkIndex >> 8);
						sectorBuffer[5] = (byte)chunkIndex;
						sectorBuffer[6] = (byte)(nextSector >> 16);
						sectorBuffer[7] = (byte)(nextSector >> 8);
						sectorBuffer[8] = (byte)nextSector;
						sectorBuffer[9] = (byte)(-1895623425 * this.storeId);
						this.dataFile.seek(520L * currentSector);
						BufferedFile.writeBuffered(this.dataFile, sectorBuffer, 0, 10, -476134482);
						int chunkLength = length - bytesWritten;
						if(chunkLength > 510) {
							chunkLength = 510;
						}

						BufferedFile.writeBuffered(this.dataFile, data, bytesWritten, chunkLength, -476134482);
						bytesWritten += chunkLength;
					} else {
						// Small record numbers use the 8-byte header and 512-byte chunks.
						if(length - bytesWritten <= 512) {
							nextSector = 0;
						}

						sectorBuffer[0] = (byte)(fileNum >> 8);
						sectorBuffer[1] = (byte)fileNum;
						sectorBuffer[2] = (byte)(chunkIndex >> 8);
						sectorBuffer[3] = (byte)chunkIndex;
						sectorBuffer[4] = (byte)(nextSector >> 16);
						sectorBuffer[5] = (byte)(nextSector >> 8);
						sectorBuffer[6] = (byte)nextSector;
						sectorBuffer[7] = (byte)(this.storeId * -1895623425);
						this.dataFile.seek((long)currentSector * 520L);
						BufferedFile.writeBuffered(this.dataFile, sectorBuffer, 0, 8, -476134482);
						int chunkLength = length - bytesWritten;
						if(chunkLength > 512) {
							chunkLength = 512;
						}

						BufferedFile.writeBuffered(this.dataFile, data, bytesWritten, chunkLength, -476134482);
						bytesWritten += chunkLength;
					}

					++chunkIndex;
				}

				// Index entry written last: 3-byte length then 3-byte start sector.
				sectorBuffer[0] = (byte)(length >> 16);
				sectorBuffer[1] = (byte)(length >> 8);
				sectorBuffer[2] = (byte)length;
				sectorBuffer[3] = (byte)(startSector >> 16);
				sectorBuffer[4] = (byte)(startSector >> 8);
				sectorBuffer[5] = (byte)startSector;
				this.indexFile.seek(fileNum * 6);
				BufferedFile.writeBuffered(this.indexFile, sectorBuffer, 0, 6, -476134482);
				return true;
			} catch (IOException e) {
				return false;
			}
		}
	}

	/**
	 * Static two-attempt write like writeStore; an out-of-range length throws
	 * IllegalArgumentException with store id, record number and length.
	 */
	public static boolean writeStoreData(SectorStore store, int fileNum, byte[] data, int length) {
		synchronized(store.dataFile) {
			if(length >= 0 && length <= 1127987895 * store.maxLength) {
				boolean success = store.writeSectors(fileNum, data, length, true, -1459914636);
				if(!success) {
					success = store.writeSectors(fileNum, data, length, false, -1459914636);
				}

				return success;
			} else {
				throw new IllegalArgumentException("" + store.storeId * -1895623425 + ',' + fileNum + ',' + length);
			}
		}
	}

	/**
	 * Reads record fileNum by the same steps as readFile and returns null for the same cases. A
	 * guard of 349524299 makes it throw IllegalStateException at its checkpoints, which is then
	 * wrapped by ErrorWrapper.wrapError like any other RuntimeException.
	 */
	public byte[] readData(int fileNum, int guard) {
		try {
			synchronized(this.dataFile) {
				try {
					if(this.indexFile.getLengthAt(1027427497) < (long)(6 + fileNum * 6)) {
						if(guard == 349524299) {
							throw new IllegalStateException();
						}

						return null;
					}

					this.indexFile.seek(fileNum * 6);
					this.indexFile.writeBytes(sectorBuffer, 0, 6, -789132027);
					int fileLength = ((sectorBuffer[0] & 255) << 16) + ((sectorBuffer[1] & 255) << 8) + (sectorBuffer[2] & 255);
					int currentSector = ((sectorBuffer[3] & 255) << 16) + ((sectorBuffer[4] & 255) << 8) + (sectorBuffer[5] & 255);
					if(fileLength >= 0) {
						if(fileLength > 1127987895 * this.maxLength) {
							if(guard == 349524299) {
								throw new IllegalStateException();
							}

							return null;
						}

						if(currentSector > 0) {
							if(guard == 349524299) {
								throw new IllegalStateException();
							}

							// The start sector must fall within the whole sectors of the data
							// file.
							if(currentSector > this.dataFile.getLengthAt(-687438006) / 520L) {
								if(guard == 349524299) {
									throw new IllegalStateException();
								}

								return null;
							}

							byte[] outputBuffer = new byte[fileLength];
							int bytesRead = 0;
							int sectorIndex = 0;

							while(bytesRead < fileLength) {
								if(guard == 349524299) {
									throw new IllegalStateException();
								}

								if(currentSector == 0) {
									if(guard == 349524299) {
										throw new IllegalStateException();
									}

									return null;
								}

								this.dataFile.seek(520L * currentSector);
								int restLength = fileLength - bytesRead;
								int headerSize;
								int sectorId;
								int sectorIndex2;
								int nextSector;
								int currentStoreId;
								if(fileNum > '\uffff') {
									if(guard == 349524299) {
										throw new IllegalStateException();
									}

									if(restLength > 510) {
										if(guard == 349524299) {
											throw new IllegalStateException();
										}

										restLength = 510;
									}

									headerSize = 10;
									// Loads the 10-byte header plus at most 510 payload bytes of
									// this sector into sectorBuffer.
									this.dataFile.writeBytes(sectorBuffer, 0, restLength + headerSize, -789132027);
									sectorId = ((sectorBuffer[0] & 255) << 24) + ((sectorBuffer[1] & 255) << 16) + ((sectorBuffer[2] & 255) << 8) + (sectorBuffer[3] & 255);
									sectorIndex2 = ((sectorBuffer[4] & 255) << 8) + (sectorBuffer[5] & 255);
									nextSector = ((sectorBuffer[6] & 255) << 16) + ((sectorBuffer[7] & 255) << 8) + (sectorBuffer[8] & 255);
									currentStoreId = sectorBuffer[9] & 255;
								} else {
									if(restLength > 512) {
										if(guard == 349524299) {
											throw new IllegalStateException();
										}

										restLength = 512;
									}

									headerSize = 8;
									// Loads the 8-byte header plus at most 512 payload bytes.
									this.dataFile.writeBytes(sectorBuffer, 0, headerSize + restLength, -789132027);
									sectorId = (sectorBuffer[1] & 255) + ((sectorBuffer[0] & 255) << 8);
									sectorIndex2 = (sectorBuffer[3] & 255) + ((sectorBuffer[2] & 255) << 8);
									nextSector = ((sectorBuffer[4] & 255) << 16) + ((sectorBuffer[5] & 255) << 8) + (sectorBuffer[6] & 255);
									currentStoreId = sectorBuffer[7] & 255;
								}

								if(fileNum != sectorId) {
									return null;
								}

								if(guard == 349524299) {
									throw new IllegalStateException();
								}

								if(sectorIndex != sectorIndex2) {
									return null;
								}

								if(guard == 349524299) {
									throw new IllegalStateException();
								}

								if(this.storeId * -1895623425 != currentStoreId) {
									if(guard == 349524299) {
										throw new IllegalStateException();
									}

									return null;
								}

								if(nextSector < 0) {
									return null;
								}

								if(guard == 349524299) {
									throw new IllegalStateException();
								}

								if(nextSector > this.dataFile.getLengthAt(1104629966) / 520L) {
									if(guard == 349524299) {
										throw new IllegalStateException();
									}

									return null;
								}

								// Appends this sector's payload to the result; bytesRead reaches
								// fileLength after the last sector.
								int end = headerSize + restLength;
								for(int pos = headerSize; pos < end; ++pos) {
									if(guard == 349524299) {
										throw new IllegalStateException();
									}

									outputBuffer[bytesRead++] = sectorBuffer[pos];
								}

								currentSector = nextSector;
								++sectorIndex;
							}

							return outputBuffer;
						}

						return null;
					}

					return null;
				} catch (IOException e) {
					return null;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "tn.ac(" + ')');
		}
	}

}
