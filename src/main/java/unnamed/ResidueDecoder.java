/*
 * Reads one residue setup from a bit stream, then decodes residue vectors into a float buffer
 * using that setup. The constructor fills the setup fields and entryMap in stream order.
 * decodeResidue, decodeResidueAlt and decodeResidueCopy run the same steps on those fields. They
 * zero the first ch outputs, read class words with the codebook at codebookIndex on the first of
 * eight passes, and on every pass add vectors from the codebook that entryMap names for each class
 * and pass. Writes add to the output, so the zeroing must come first.
 */
package unnamed;

public class ResidueDecoder{

    /**
     * Flattened class-by-pass table: index class*8 + pass holds a codebook index, or a negative
     * value when that pass reads nothing for the class.
     */
    int[] entryMap;
    /**
     * Zero selects the interleaved layout when decoding; any other value selects the contiguous
     * layout.
     */
    int residueType;
    /**
     * end and begin bound the decoded region; both are clamped to ch, so values past the buffer
     * shrink the region instead of indexing past it.
     */
    int end;
    /**
     * The constructor adds one to the read value, so this is at least 1 and the partition count
     * never divides by zero.
     */
    int partSize;
    /**
     * Also read plus one, so at least 1; it is the radix used to split a class word into
     * per-partition classes.
     */
    int classCount;
    int codebookIndex;
    int begin;




    /**
     * Example: begin=0, end=100, ch=64, partSize=16 gives limitEnd=64 and 64/16=4 partitions;
     * samples past the last whole partition stay zero.
     */
    void decodeResidue(float[] output,int ch,boolean doNotDecode,ActionType stream,Codebook[] codebooks){
        for(int i = 0;i<ch;i++){
            output[i] = 0;
        }

        boolean doRead = !doNotDecode;
        if(!doRead){
            return;
        }

        // An out-of-range class codebook leaves the zeroed output as the whole result.
        if(codebookIndex<0 || codebookIndex>=codebooks.length){
            return;
        }
        Codebook codebook = codebooks[codebookIndex];
        int dimensions = codebook.dimensions;
        int limitBegin = Math.min(begin,ch);
        int limitEnd = Math.min(end,ch);
        int channelSize = Math.max(0,(limitEnd-limitBegin)/partSize);
        // One class per partition, filled only on pass 0 and reused unchanged by passes 1 to 7.
        int[] classMatrix = new int[channelSize];

        for(int pass = 0;pass<8;pass++){
            int partitionOffset = 0;
            while(partitionOffset<channelSize){

                if(pass == 0){
                    int dims = codebooks[codebookIndex].readEntryIndex(stream);

                    // One entry index packs the classes of `dimensions` consecutive partitions as
                    // base-classCount digits, with the last slot taken first. Example:
                    // classCount=4, dimensions=3, index 27 gives 27%4=3 for slot +2, 6%4=2 for
                    // slot +1 and 1%4=1 for slot +0. Slots past channelSize are skipped but still
                    // divided out.
                    for(int i = dimensions - 1;i>=0;i--){
                        if(partitionOffset + i<channelSize){
                            classMatrix[partitionOffset + i] = dims % classCount;
                        }
                        dims /= classCount;
                    }
                }

                // Covers the same partitions the class word described, advancing partitionOffset
                // each time, so class reads and partitions stay in step.
                for(int i = 0;i<dimensions;i++){
                    int classNumber = classMatrix[partitionOffset];

                    // A negative or out-of-range book skips this partition on this pass and leaves
                    // its samples as they were.
                    int bookNumber = entryMap[classNumber*8 + pass];

                    if(bookNumber>=0 && bookNumber<codebooks.length){
                        int index = limitBegin + partitionOffset * partSize;
                        Codebook book = codebooks[bookNumber];

                        if(residueType == 0){
                            // Interleaved: vector j puts its k-th value at index+j+k*step.
                            // Example: partSize=8 with a 2-dimensional book gives step 4, so
                            // vector 0 fills offsets 0 and 4 and vector 1 fills 1 and 5.
                            int step = partSize/book.dimensions;
                            for(int j = 0;j<step;j++){
                                float[] book_ = OpcodeContext.readFloatArray(book,stream);

                                for(int k = 0;k<book.dimensions;k++){
                                    output[index+j + k * step] += book_[k];
                                }
                            }
                        }else{
                            // Contiguous: vectors fill the partition in order; the last one is cut
                            // at partSize, and its extra values are read but dropped.
                            for(int i1 = 0;i1 <partSize;) {
                                float[] book_ = OpcodeContext.readFloatArray(book,stream);

                                for(int r = 0;r<book.dimensions && i1<partSize;r++,i1++){
                                    output[index + i1] += book_[r];
                                }
                            }
                        }
                    }
                    partitionOffset++;
                    // Ends early when the final class word covers fewer than `dimensions`
                    // remaining partitions.
                    if(partitionOffset>=channelSize){
                        break;
                    }
                }
            }
        }
    }



    /**
     * Runs the same steps as decodeResidue and reads the stream in the same order.
     */
    void decodeResidueAlt(float[] output,int ch,boolean doNotDecode,ActionType stream,Codebook[] codebooks){
        for(int i = 0;i<ch;i++){
            output[i] = 0;
        }

        boolean doRead = !doNotDecode;
        if(!doRead){
            return;
        }

        if(codebookIndex<0 || codebookIndex>=codebooks.length){
            return;
        }
        Codebook codebook = codebooks[codebookIndex];
        int dimensions = codebook.dimensions;
        int limitBegin = Math.min(begin,ch);
        int limitEnd = Math.min(end,ch);
        int channelSize = Math.max(0,(limitEnd-limitBegin)/partSize);
        int[] classMatrix = new int[channelSize];

        for(int pass = 0;pass<8;pass++){
            int partitionOffset = 0;
            while(partitionOffset<channelSize){

                if(pass == 0){
                    int dims = codebooks[codebookIndex].readEntryIndex(stream);

                    for(int i = dimensions - 1;i>=0;i--){
                        if(partitionOffset + i<channelSize){
                            classMatrix[partitionOffset + i] = dims % classCount;
                        }
                        dims /= classCount;
                    }
                }

                for(int i = 0;i<dimensions;i++){
                    int classNumber = classMatrix[partitionOffset];

                    int bookNumber = entryMap[classNumber*8 + pass];

                    if(bookNumber>=0 && bookNumber<codebooks.length){
                        int index = limitBegin + partitionOffset * partSize;
                        Codebook book = codebooks[bookNumber];

                        if(residueType == 0){
                            int step = partSize/book.dimensions;
                            for(int j = 0;j<step;j++){
                                float[] book_ = OpcodeContext.readFloatArray(book,stream);

                                for(int k = 0;k<book.dimensions;k++){
                                    output[index+j + k * step] += book_[k];
                                }
                            }
                        }else{
                            for(int i1 = 0;i1 <partSize;) {
                                float[] book_ = OpcodeContext.readFloatArray(book,stream);

                                for(int r = 0;r<book.dimensions && i1<partSize;r++,i1++){
                                    output[index + i1] += book_[r];
                                }
                            }
                        }
                    }
                    partitionOffset++;
                    if(partitionOffset>=channelSize){
                        break;
                    }
                }
            }
        }
    }



    /**
     * Runs the same steps as decodeResidue and reads the stream in the same order.
     */
    void decodeResidueCopy(float[] output,int ch,boolean doNotDecode,ActionType stream,Codebook[] codebooks){
        for(int i = 0;i<ch;i++){
            output[i] = 0;
        }

        boolean doRead = !doNotDecode;
        if(!doRead){
            return;
        }

        if(codebookIndex<0 || codebookIndex>=codebooks.length){
            return;
        }
        Codebook codebook = codebooks[codebookIndex];
        int dimensions = codebook.dimensions;
        int limitBegin = Math.min(begin,ch);
        int limitEnd = Math.min(end,ch);
        int channelSize = Math.max(0,(limitEnd-limitBegin)/partSize);
        int[] classMatrix = new int[channelSize];

        for(int pass = 0;pass<8;pass++){
            int partitionOffset = 0;
            while(partitionOffset<channelSize){

                if(pass == 0){
                    int dims = codebooks[codebookIndex].readEntryIndex(stream);

                    for(int i = dimensions - 1;i>=0;i--){
                        if(partitionOffset + i<channelSize){
                            classMatrix[partitionOffset + i] = dims % classCount;
                        }
                        dims /= classCount;
                    }
                }

                for(int i = 0;i<dimensions;i++){
                    int classNumber = classMatrix[partitionOffset];

                    int bookNumber = entryMap[classNumber*8 + pass];

                    if(bookNumber>=0 && bookNumber<codebooks.length){
                        int index = limitBegin + partitionOffset * partSize;
                        Codebook book = codebooks[bookNumber];

                        if(residueType == 0){
                            int step = partSize/book.dimensions;
                            for(int j = 0;j<step;j++){
                                float[] book_ = OpcodeContext.readFloatArray(book,stream);

                                for(int k = 0;k<book.dimensions;k++){
                                    output[index+j + k * step] += book_[k];
                                }
                            }
                        }else{
                            for(int i1 = 0;i1 <partSize;) {
                                float[] book_ = OpcodeContext.readFloatArray(book,stream);

                                for(int r = 0;r<book.dimensions && i1<partSize;r++,i1++){
                                    output[index + i1] += book_[r];
                                }
                            }
                        }
                    }
                    partitionOffset++;
                    if(partitionOffset>=channelSize){
                        break;
                    }
                }
            }
        }
    }

    /**
     * Casts both objects to ExchangeRecord before calling compareRanks, so any other type fails
     * with ClassCastException.
     */
    public static int compareEntries(RankComparator comparator,Object objectA,Object objectB){
        if(null == comparator){
            comparator.objectEquals(objectA);
        }
        return comparator.compareRanks((ExchangeRecord) objectA,(ExchangeRecord) objectB,1154735450);
    }

    /**
     * Each field starts where the previous one ended, so the reads must stay in this order: 16-bit
     * type, three 24-bit values, the 6-bit class count, the 8-bit codebook, the cascades, and then
     * the book numbers.
     */
    ResidueDecoder(ActionType stream){
        residueType = stream.readBitsChecked(16,1518852124);
        begin = stream.readBitsChecked(24,1518852124);
        end = stream.readBitsChecked(24,1518852124);
        partSize = stream.readBitsChecked(24,1518852124) + 1;
        classCount = stream.readBitsChecked(6,1518852124) + 1;
        codebookIndex = stream.readBitsChecked(8,1518852124);

        int[] cascade = new int[classCount];
        for(int i = 0;i<classCount;i++){
            // A cascade mask is 3 low bits, then a flag bit that adds 5 high bits when set.
            // Example: low 5, flag set, high 2 gives 2<<3|5 = 21.
            int lowBits = stream.readBitsChecked(3,1518852124);
            int bitFlag = stream.readBitGuarded(1406910670);
            boolean flag = bitFlag!=0;
            int highBits = 0;
            if(flag){
                highBits = stream.readBitsChecked(5,1518852124);
            }
            cascade[i] = highBits << 3 | lowBits;
        }

        // codebook per class and pass, -1 where the cascade bit is not set
        entryMap = new int[classCount * 8];
        // Reads in class-major order with passes 0 to 7 inside each class; i>>3 is the class and
        // i&7 is the pass. Mask 21 (binary 10101) reads books for passes 0, 2 and 4 only.
        for(int i = 0;i<classCount * 8;i++){
            entryMap[i] = (cascade[i >> 3] & (1 << (i & 7)))!=0?stream.readBitsChecked(8,1518852124):-1;
        }
    }
}
