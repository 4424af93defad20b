package unnamed;

public class Codebook {
	int dimensions, entryCount;
	int[] codewordLengths;
	float[][] valueVectors;
	
	// For vector lookup
	int[] multiplicands;
	
	// For codeword decoding
	int[] codeTree;
	
	Codebook(ActionType oggBitStream) {
		// Format of a codebook
		//   24 bits: sync value
		//   16 bits: # dimensions
		//   24 bits: # entries
		//    1 bit: ordered flag
		//  # entries * 5 bits: (unordered) plain codeword lengths biased by +1 (0 for unused when sparse)
		//                     (ordered) run lengths of ordered codeword lengths
		//    4 bits: lookup type
		//   32 bits: <no such field for lookup type 0> minimum value
		//   32 bits: <no such field for lookup type 0> delta value
		//    4 bits: <no such field for lookup type 0> value bits biased by +1
		//    1 bit: <no such field for lookup type 0> sequence p
		
		// ignore the sync value
		oggBitStream.readBits(24, 1518852124);
		
		// read dimensions and entries counter
		dimensions = oggBitStream.readBits(16, 1518852124);
		entryCount = oggBitStream.readBits(24, 1518852124);
		codewordLengths = new int[entryCount];
		
		boolean isOrdered = oggBitStream.readBit(16622521) != 0;
		if(!isOrdered) {
			boolean sparse = oggBitStream.readBit(-153945911) != 0;
			for(int i=0; i<entryCount; i++) {
				// Sparse entries flagged 0 get length 0 and receive no codeword.
				if(sparse && oggBitStream.readBit(979089876) == 0)
					codewordLengths[i] = 0;
				else
					codewordLengths[i] = oggBitStream.readBits(5, 1518852124) + 1;
			}
		} else {
			// Ordered lengths start at the value read and grow by one per run, e.g. 5 entries,
			// start 2, runs 3 and 2 give 2,2,2,3,3.
			int currentEntry = 0, entryLength = oggBitStream.readBits(5, 1518852124) + 1;
			while(currentEntry < entryCount) {
				int setLength = oggBitStream.readBits(ModelUtils2.bitLength(entryCount - currentEntry, 1655017915), 1518852124);
				if(setLength < 0 || setLength > entryCount - currentEntry)
					throw new IllegalStateException("Codebook run length exceeds entry count");
				for(int i=0; i<setLength; i++)
					codewordLengths[currentEntry++] = entryLength;
				entryLength++;
			}
		}
		
		buildCodeTree();
		
		int lookupType = oggBitStream.readBits(4, 1518852124);
		
		if(lookupType > 0) {
			float minimumValue = FloatUnpacker.unpack(oggBitStream.readBits(32, 1518852124));
			float deltaValue = FloatUnpacker.unpack(oggBitStream.readBits(32, 1518852124));
			int valueBits = oggBitStream.readBits(4, 1518852124) + 1;
			boolean sequenceP = oggBitStream.readBit(1472514215) != 0;
			
			// 1 means lookup all one dimentional multiplicands,
			// other types mean lookup all multiplicands
			int lookupEntries;
			if(lookupType == 1)
				lookupEntries = largestRootAlt(entryCount, dimensions);
			else {
				// Multiplied as long so that a product above Integer.MAX_VALUE is rejected instead
				// of wrapping.
				long totalEntries = (long) entryCount * dimensions;
				if(totalEntries > Integer.MAX_VALUE)
					throw new IllegalStateException("Codebook lookup table too large");
				lookupEntries = (int) totalEntries;
			}
			if(lookupEntries < 0)
				throw new IllegalStateException("Codebook lookup table size invalid");
			multiplicands = new int[lookupEntries];
			
			// read multiplicand values for vector lookup
			for(int i=0; i<lookupEntries; i++)
				multiplicands[i] = oggBitStream.readBits(valueBits, 1518852124);
			
			// generate vector values
			valueVectors = new float[entryCount][dimensions];
			
			if(lookupType == 1) {
				// one dimensional multiplicands
				for(int entry=0; entry<entryCount; entry++) {
					// The running sum restarts for each entry and only accumulates when sequenceP
					// is set.
					float last = 0f;
					// create a vector
					for(int dimension=0, multiplyDivisor=1; dimension<dimensions; dimension++) {
						// Reads entry as digits in base lookupEntries, e.g. entry 5 with 3 values
						// gives indices 2, 1, 0, 0.
						int one_dimensional = (entry/multiplyDivisor) % lookupEntries;
						
						float value = multiplicands[one_dimensional] * deltaValue + minimumValue + last;
						valueVectors[entry][dimension] = value;
						if(sequenceP)
							last = value;
						multiplyDivisor *= lookupEntries;
					}
				}
			} else {
				// two dimensional multiplicands
				for(int entry=0; entry<entryCount; entry++) {
					float last = 0f;
					// Entry e uses the consecutive multiplicands from e*dimensions to
					// e*dimensions+dimensions-1.
					int multiplyDivisor = entry * dimensions;
					
					// create a vector
					for(int dimension=0; dimension<dimensions; dimension++, multiplyDivisor++) {
						float value = multiplicands[multiplyDivisor] * deltaValue + minimumValue + last;
						valueVectors[entry][dimension] = value;
						if(sequenceP)
							last = value;
					}
				}
			}
		}
	}
	
	int readCodeword(ActionType oggBitStream) {
		// Read in a codeword by traversing the codeTree
		int index = 0;
		// A non-negative slot holds the index of the 1-bit child, the 0-bit child sits at index+1,
		// and a negative slot is a leaf holding ~entry, so ~(-1) gives entry 0.
		while(codeTree[index] >= 0)
			index = oggBitStream.readBit(1209022297) != 0 ? codeTree[index] : (index+1);
		return (~codeTree[index]);
	}
	
	int readEntryIndex(ActionType oggBitStream) {
		int index = 0;
		while(codeTree[index] >= 0)
			index = oggBitStream.readBit(1385899732) != 0 ? codeTree[index] : (index+1);
		return (~codeTree[index]);
	}
	
	void rebuildCodeTree() {
		// Assign to each used entry a unique codeword
		int[] codewordOfEntry = new int[entryCount];
		// Lengths run 1 to 32; slot 0 stays 0 and serves as the shorter-length source for length
		// 1.
		int[] nextCodeword = new int[33];
		
		for(int entry=0; entry<entryCount; entry++) {
			int currentLength = codewordLengths[entry];
			if(currentLength != 0) {
				int codeword = nextCodeword[currentLength];
				codewordOfEntry[entry] = codeword;
				
				// Advance the next free codeword of this length and of shorter lengths sharing it
				if((codeword & (1 << (32 - currentLength))) != 0)
					nextCodeword[currentLength] = nextCodeword[currentLength - 1];
				else {
					nextCodeword[currentLength] = codeword | (1 << (32 - currentLength));
					for(int i=currentLength-1; i>=1; i--) {
						if(nextCodeword[i] != codeword) break;
						else if((nextCodeword[i] & (1 << (32 - i))) != 0) {
							nextCodeword[i] = nextCodeword[i - 1];
							break;
						} else
							nextCodeword[i] = nextCodeword[i] | (1 << (32 - i));
					}
				}

				// Now reset all higher, unused codewords for this new value
				for(int i=currentLength+1; i<=32; i++) {
					if(nextCodeword[i] == codeword)
						nextCodeword[i] = nextCodeword[currentLength];
				}
			}
		}

		codeTree = new int[8]; // Initial size, grown as needed
		int nextEntry = 0;
		
		// Add codewords iteratively
		for(int entry=0; entry<entryCount; entry++) {
			int currentLength = codewordLengths[entry];
			if (currentLength != 0) {
				int codeword = codewordOfEntry[entry];
				int index = 0, i;
				
				for(i=0; i<currentLength; i++) {
					// Following the codeword, ascend the binary tree
					int mask = 0x80000000 >>> i;
					if ((codeword & mask) != 0) {
						if (codeTree[index] == 0)
							codeTree[index] = nextEntry;
						index = codeTree[index];
					} else
						index++;

					// If the index runs past the array, expand it
					if(index >= codeTree.length) {
						int[] newCodeTree = new int[codeTree.length * 2];
						for(int j=0; j<codeTree.length; j++)
							newCodeTree[j] = codeTree[j];
						codeTree = newCodeTree;
					}

					mask = mask >>> 1;
				}

				// Where the codeword terminates, mark the entry
				codeTree[index] = (~entry);
				if(index >= nextEntry)
					nextEntry = index + 1;
			}
		}
	}

	void buildCodeTree() {
		// Assign to each used entry a unique code
		int[] codeword = new int[entryCount];
		int[] nextcode = new int[33];
		
		for(int entry=0; entry<entryCount; entry++) {
			int currentLength = codewordLengths[entry];
			if(currentLength != 0) {
				// Codewords are kept left-aligned in 32 bits, most significant bit first, so bit
				// (1 << (32 - len)) is the last bit of a length-len codeword.
				int code = nextcode[currentLength];
				codeword[entry] = code;
				
				// A code ending in 0 frees its sibling ending in 1; a code ending in 1 fills that
				// branch, so the next free code comes from one length shorter.
				if((code & (1 << (32 - currentLength))) == 0) {
					nextcode[currentLength] = code | (1 << (32 - currentLength));
					for(int i=currentLength-1; i>=1; i--) {
						if(nextcode[i] != code) break;
						else if((nextcode[i] & (1 << (32 - i))) != 0) {
							nextcode[i] = nextcode[i - 1];
							break;
						} else
							nextcode[i] = nextcode[i] | (1 << (32 - i));
					}
				} else
					nextcode[currentLength] = nextcode[currentLength - 1];

				// Longer lengths that were still extending the code just taken must move on to the
				// new free value of this length.
				for(int i=currentLength+1; i<=32; i++) {
					if(nextcode[i] == code)
						nextcode[i] = nextcode[currentLength];
				}
			}
		}

		codeTree = new int[8];
		int nextTree = 0;
		
		for(int entry=0; entry<entryCount; entry++) {
			int currentLength = codewordLengths[entry];
			if(currentLength != 0) {
				int code = codeword[entry];
				int node = 0;
				
				for(int i=0; i<currentLength; i++) {
					int bit = 0x80000000 >>> i;
					// A 1-bit child is placed at nextTree, one past the highest node used so far;
					// a 0 in a free slot means no 1-bit child yet.
					if((code & bit) != 0) {
						if (codeTree[node] == 0)
							codeTree[node] = nextTree;
						node = codeTree[node];
					} else
						node++;

					// Doubling keeps the new slots zero, which reads as unlinked.
					if(node >= codeTree.length) {
						int[] grown = new int[codeTree.length * 2];
						for(int j=0; j<codeTree.length; j++)
							grown[j] = codeTree[j];
						codeTree = grown;
					}

					bit = bit >>> 1;
				}

				codeTree[node] = (~entry);
				if(node >= nextTree)
					nextTree = node + 1;
			}
		}
	}

	float[] readVector(ActionType oggBitStream) {
		// valueVectors exists only when lookupType was above 0.
		return valueVectors[readCodeword(oggBitStream)];
	}
	
	static int largestRoot(int number, int pow) {
		// Starts one above the floating-point estimate so rounding error cannot skip the answer,
		// then steps down.
		int n = (int) Math.pow(number, 1.0 / (double)pow) + 1;
		while(true) {
			int lastVal = n;
			int i = pow;
			int ans = 1;
			// Integer power by squaring, e.g. pow 4 with n 4 gives 256 > 81, so n drops to 3 and
			// 81 is accepted.
			for(; i>1; i>>=1, lastVal*=lastVal) {
				if((i&1) != 0)
					ans *= lastVal;
			}
			// With pow 1 the loop does not run and the result is n itself.
			int result = (i == 1) ? lastVal * ans : ans;
			if(result <= number) return n;
			n--;
		}
	}
	
	static int largestRootAlt(int number, int pow) {
		int n = (int) Math.pow(number, 1.0 / (double)pow) + 1;
		while(true) {
			int lastVal = n;
			int i = pow;
			int ans = 1;
			for(; i>1; i>>=1, lastVal*=lastVal) {
				if((i&1) != 0)
					ans *= lastVal;
			}
			int result = (i == 1) ? lastVal * ans : ans;
			if(result <= number) return n;
			n--;
		}
	}
	
	static int largestRootB(int number, int pow) {
		int n = (int) Math.pow(number, 1.0 / (double)pow) + 1;
		while(true) {
			int lastVal = n;
			int i = pow;
			int ans = 1;
			for(; i>1; i>>=1, lastVal*=lastVal) {
				if((i&1) != 0)
					ans *= lastVal;
			}
			int result = (i == 1) ? lastVal * ans : ans;
			if(result <= number) return n;
			n--;
		}
	}
	
	static int largestRootC(int number, int pow) {
		int n = (int) Math.pow(number, 1.0 / (double)pow) + 1;
		while(true) {
			int lastVal = n;
			int i = pow;
			int ans = 1;
			for(; i>1; i>>=1, lastVal*=lastVal) {
				if((i&1) != 0)
					ans *= lastVal;
			}
			int result = (i == 1) ? lastVal * ans : ans;
			if(result <= number) return n;
			n--;
		}
	}
	
	int decodeCodeIndex(ActionType oggBitStream) {
		int index = 0;
		while(codeTree[index] >= 0)
			index = oggBitStream.readBit(1462784941) != 0 ? codeTree[index] : (index+1);
		return (~codeTree[index]);
	}
	
	int decodeEntry(ActionType oggBitStream) {
		int index = 0;
		while(codeTree[index] >= 0)
			index = oggBitStream.readBit(-133486372) != 0 ? codeTree[index] : (index+1);
		return (~codeTree[index]);
	}
	
	// Reads an entry index from the bit stream using the given codebook
	public static int decodeWith(Codebook codebook, ActionType oggBitStream) {
		if(codebook == null)
			return codebook.readEntryIndex(oggBitStream);
		
		int index = 0;
		while(codebook.codeTree[index] >= 0)
			index = oggBitStream.readBit(2107756051) != 0 ? codebook.codeTree[index] : (index+1);
		return (~codebook.codeTree[index]);
	}
}
