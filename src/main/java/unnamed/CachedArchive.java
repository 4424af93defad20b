/*
 * Keeps one archive's index and groups, and checks each with CRC32 and version values. They are
 * fetched from two local sector stores through the shared RequestWorker queue, or else from the
 * ResourceStreamer registry. Setting the expected CRC and revision starts a load: the index is
 * looked up among queued writes or read from sourceKey, then passed to onPageReceived, which
 * validates and decodes it. When cacheKey is set, resetPageFlags then queues a cache read for
 * every group that has files. Group bytes taken from the pending queue or the cache also go
 * through onPageReceived, which checks them against crcs and groupVersions and sets the ready
 * flags that the progress methods read. The static crc and RequestWorker.requestQueue are shared
 * by all instances, and the file also carries static helpers for wrapped text drawing, table
 * lookup and decompression.
 */
package unnamed;

import java.util.zip.CRC32;

public class CachedArchive extends Buffer2 {

    /**
     * One CRC32 instance serves every archive, so onPageReceived holds its lock across each reset,
     * update and getValue sequence to keep two callers from mixing their bytes into one checksum.
     */
    static CRC32 crc = new CRC32();
    static final int STATE_NEW = 0;
    static final int STATE_FINISHED = 1;
    static final int STATE_ABSENT = 2;
    static final int MAX_PAGES = 200;
    static final int PAGE_LIMIT = 200;
    /**
     * Archive id, sent to the registry and used as the index's key in sourceKey; read it through
     * getIndex, which applies the same multiplier as every other use here, rather than reading the
     * raw field.
     */
    int index;
    /**
     * Store for group data. When null, groups come only from the registry and resetPageFlags marks
     * the state at once instead of queueing cache reads.
     */
    SectorStore cacheKey;
    /**
     * Store holding this archive's index; onPageReceived treats data as the index exactly when its
     * loader argument is this same object.
     */
    SectorStore sourceKey;
    /**
     * Remote source: queueRequest and enqueueSynced ask it for data that is missing or fails a
     * check, and progressOf reports how far a request has got.
     */
    ResourceStreamer registry;
    boolean persistent = false;
    /**
     * CRC the whole index must match, set by configure or setExpectedChecksum before the index is
     * looked up.
     */
    int expectedCrc;
    /**
     * One flag per group, true once a stored copy has passed its checks or a write of it has been
     * queued. resetPageFlags replaces the array, sized to pages, so it is null before the first
     * decoded index and indexing it then throws.
     */
    volatile boolean[] ready;
    /**
     * Compared after scaling in every method; a value of 1 means the index can no longer be
     * replaced and the progress methods report 100.
     */
    volatile int state;
    /**
     * Version the decoded index header must carry; format 5 headers carry none and are read as
     * version 0.
     */
    int revision;
    /**
     * When true, a group that fails its checks is requested from the registry again even on a
     * non-urgent reply.
     */
    boolean eager;
    /**
     * When true, a state of 2 also makes getProgress and getPercentComplete report 100.
     */
    boolean lazy;
    /**
     * Last group that resetPageFlags queued for a cache read; a non-urgent reply for that group
     * sets state, closing the preload pass.
     */
    int lastRequested;

    /**
     * Delegates to PathFinder.decompressBytes and returns its result.
     */
    public static byte[] decompress(byte[] src) {
        return PathFinder.decompressBytes(src, 1467257846);
    }

    /**
     * Static form of setExpectedChecksum, running the same steps on the given archive.
     */
    public static void configure(CachedArchive archive, int crcValue, int revision) {
        // A null archive throws NullPointerException here, before any field is written.
        if (archive == null)
            archive.getCrcPercent();

        // Both values are stored before the lookup, because onPageReceived compares the index
        // against them.
        archive.expectedCrc = -732450009 * crcValue;
        archive.revision = 2019440195 * revision;

        if (null != archive.sourceKey) {
            int groupId = archive.index * -1743099121;
            SectorStore loader = archive.sourceKey;

            byte[] found = null;
            // A queued write of the index is newer than what sourceKey holds on disk, so it is
            // taken first; entries carrying data are queued with sequence 0 by the store methods.
            synchronized (RequestWorker.requestQueue) {
                for (SceneObject queued = (SceneObject) RequestWorker.requestQueue.first(); null != queued; queued = (SceneObject) EventList.next(RequestWorker.requestQueue)) {
                    if (groupId == queued.hash && loader == queued.model && 0 == -291633335 * queued.sequence) {
                        found = queued.data;
                        break;
                    }
                }
            }
            // Either source goes through onPageReceived with urgent true, so queued bytes get the
            // same CRC, format and revision checks as bytes read from disk.
            if (null != found) {
                archive.onPageReceived(loader, groupId, found, true, (byte) 3);
            } else {
                archive.onPageReceived(loader, groupId, SectorStore.readStore(loader, groupId, -2002791310), true, (byte) 3);
            }
        } else {
            // Without a local index store the index is requested from the registry under the
            // TYPE_255 archive, keyed by this archive's id and the expected CRC.
            archive.registry.enqueueSynced(archive, ModeType.TYPE_255.value * -209392545,
                    -1743099121 * archive.index, -489386857 * archive.expectedCrc, (byte) 0, true, 993700355);
        }
    }

    /**
     * Returns null for null data, a PageHolder for arrays longer than 136 bytes and the array
     * itself otherwise; a 137-byte array is wrapped, a 136-byte one is not. The flag is not read.
     */
    public static Object wrapPageData(byte[] data, boolean flag) {
        if (data == null)
            return null;
        if (data.length > 136) {
            PageHolder holder = new PageHolder();
            holder.setData(data);
            return holder;
        } else {
            return data;
        }
    }

    /**
     * Static read of the ready flag; an index out of range, or a call before resetPageFlags has
     * built the array, is rethrown through ErrorWrapper.
     */
    public static boolean isPageReadyStatic(CachedArchive archive, int group, int unused) {
        // A null archive throws NullPointerException here.
        if (archive == null)
            archive.isPageStored(group, group);

        try {
            return archive.ready[group];
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "pu.ab(" + ')');
        }
    }

    /**
     * Entry point for bytes that came from the registry: isIndex true stores them as the index,
     * otherwise as group data.
     */
    public static void storeStatic(CachedArchive archive, int group, byte[] data, boolean isIndex, boolean urgent) {
        // A null archive throws NullPointerException here.
        if (archive == null)
            archive.storePageObfuscated(group, data, isIndex, isIndex);

        if (isIndex) {
            // Once state reads as complete, the index cannot be replaced and any new one is
            // refused with an exception.
            if (1 == -746288049 * archive.state)
                throw new RuntimeException();

            // Queues the index bytes for writing to sourceKey under the archive id, so a later
            // configure finds them in the queue or on disk.
            if (null != archive.sourceKey) {
                int groupId = -1743099121 * archive.index;
                SectorStore loader = archive.sourceKey;

                SceneObject request = new SceneObject();
                request.sequence = 0;
                request.hash = groupId;
                request.data = data;
                request.model = loader;
                synchronized (RequestWorker.requestQueue) {
                    RequestWorker.requestQueue.addLast(request);
                }
                // The worker is started after every enqueue, as it is the thread that drains the
                // queue and writes the data.
                RequestWorker.start();
            }


            // decodeIndex must run first, since resetPageFlags sizes ready from the pages array
            // that decoding fills.
            archive.decodeIndex(data, -1788817004);

            archive.resetPageFlags(-1077517099);
        } else {
            // Overwrites the last four bytes with the group version, most significant first, which
            // onPageReceived reads back as the version trailer; version 0x0102012C becomes bytes
            // 01 02 01 2C. The array is changed in place and must hold at least four bytes.
            data[data.length - 4] = (byte) (archive.groupVersions[group] >> 24);
            data[data.length - 3] = (byte) (archive.groupVersions[group] >> 16);
            data[data.length - 2] = (byte) (archive.groupVersions[group] >> 8);
            data[data.length - 1] = (byte) archive.groupVersions[group];
            // ready is set only when a cacheKey exists to queue the write. Without one, the page
            // is held in memory only, and only when urgent is true.
            if (archive.cacheKey != null) {
                SectorStore loader = archive.cacheKey;

                SceneObject request = new SceneObject();
                request.sequence = 0;
                request.hash = group;
                request.data = data;
                request.model = loader;
                synchronized (RequestWorker.requestQueue) {
                    RequestWorker.requestQueue.addLast(request);
                }
                RequestWorker.start();
                archive.ready[group] = true;
            }

            // An urgent page is also kept in memory, wrapped by wrapPageData.
            if (urgent)
                archive.pages[group] = wrapPageData(data, false);
        }
    }

    /**
     * Builds a span from the text selection up to the caret and moves the caret to the position
     * that TextBuffer.findPos gives for its first bound and an offset built from scrollY and
     * viewHeight; somethingChanged is passed on to moveCaretTo.
     */
    public static void refreshElement(ElementRef thisRef, boolean somethingChanged) {
        Span selection = TextBuffer.selectionOf(thisRef.text, 0, -1796706371 * thisRef.caret, -495069509).bounds((byte) 12);
        thisRef.moveCaretTo(TextBuffer.findPos(thisRef.text, (Integer) selection.first, thisRef.scrollY * 654771521 + 813582339 * thisRef.viewHeight, -2087005080), somethingChanged, 1677054011);
    }

    /**
     * Delegates to Bzip2Support.decompress and returns its count.
     */
    public static int copyBytes(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
        return Bzip2Support.decompress(src, srcPos, dest, destPos, length);
    }

    /**
     * Masks the key to its low 14 bits before indexing, so 16385 reads entry 1; value is not read,
     * and a table shorter than 16384 entries can still throw, rethrown through ErrorWrapper.
     */
    public static int lookup(int key, int value) {
        try {
            return LookupTable.values[key & 16383];
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "pu.af(" + ')');
        }
    }

    // Draws text wrapped into a box; xAlign/yAlign 0..2 align to start/center/end, 3 justifies or spreads lines
    public static int drawWrappedText(Font font, String text, int x, int y, int width, int height, int color, int shadow,
            int alpha, int xAlign, int yAlign, int lineHeight) {
        // A null font throws NullPointerException here.
        if (font == null)
            font.countLines(text, x);

        if (text == null)
            return 0;

        // Font.alpha is static, so the value set here stays in effect for later draws with any
        // font.
        if (alpha == 255)
            alpha = 256;

        font.setColors(color, shadow);
        Font.alpha = alpha;
        // A lineHeight of 0 means the font's ascent is used as the line step.
        if (lineHeight == 0)
            lineHeight = font.ascent;

        int[] widths = {width};
        // If the box is too short for two lines, null widths go to splitLines instead of the box
        // width. With ascent 10, descent 3 and lineHeight 12, the limits are 25 and 24, so a
        // height of 20 gives null.
        if (height < font.maxAscent + font.maxDescent + lineHeight && height < lineHeight + lineHeight)
            widths = null;

        // Lines are written into the shared static Font.lines buffer, so another draw on another
        // thread can overwrite them.
        int lineCount = Font.splitLines(font, text, widths, Font.lines);
        // Spreading a single line has no gaps to spread, so it is centred instead.
        if (yAlign == 3 && lineCount == 1)
            yAlign = 1;

        int lineY;
        if (yAlign == 0) {
            lineY = y + font.maxAscent;
        } else if (yAlign == 1) {
            // Centres the block: with height 100, ascent 10, descent 3 and three lines of 12, the
            // space left is 100-10-3-24=63, half is 31, so the first baseline is y+41.
            lineY = y + font.maxAscent + (height - font.maxAscent - font.maxDescent - (lineCount - 1) * lineHeight) / 2;
        } else if (yAlign == 2) {
            lineY = y + height - font.maxDescent - (lineCount - 1) * lineHeight;
        } else {
            // Spreads the leftover space into lineCount+1 equal gaps; with the same numbers 63/4
            // is 15, so the first baseline is y+25 and each step is 27. A box too small gives a
            // negative gap, clamped to 0.
            int gap = (height - font.maxAscent - font.maxDescent - (lineCount - 1) * lineHeight) / (lineCount + 1);
            if (gap < 0)
                gap = 0;

            lineY = y + font.maxAscent + gap;
            lineHeight += gap;
        }

        for (int line = 0; line < lineCount; line++) {
            if (xAlign == 0) {
                font.draw(Font.lines[line], x, lineY);
            } else if (xAlign == 1) {
                font.draw(Font.lines[line], x + (width - font.stringWidth(Font.lines[line])) / 2, lineY);
            } else if (xAlign == 2) {
                font.draw(Font.lines[line], x + width - font.stringWidth(Font.lines[line]), lineY);
            } else if (line == lineCount - 1) {
                font.draw(Font.lines[line], x, lineY);
            } else {
                font.justify(Font.lines[line], width);
                font.draw(Font.lines[line], x, lineY);
                // justifySpacing is static, so it is reset after each justified line to keep it
                // from stretching the next plain draw.
                Font.justifySpacing = 0;
            }
            lineY += lineHeight;
        }
        // The number of lines drawn; null text returns 0 before any font state is changed.
        return lineCount;
    }

    public CachedArchive(SectorStore key1, SectorStore key2, ResourceStreamer registry, int index, boolean obfuscated, boolean checked, boolean eager, boolean lazy, boolean persistent) {
        super(obfuscated, checked);
        this.lazy = false;
        this.state = 0;
        this.eager = false;
        this.lastRequested = 933949175;
        this.cacheKey = key1;
        this.sourceKey = key2;
        this.index = index * -1642257425;
        this.eager = eager;
        this.lazy = lazy;
        this.persistent = persistent;
        this.registry = registry;
        // Registers this archive with the registry under its id, before registerSlot places it in
        // the client table.
        ResourceStreamer.storeCallback(this.registry, this, this.index * -1743099121, (byte) 4);
        this.registerSlot(key1, key2, registry, index, obfuscated, checked, eager);
    }

    /**
     * True only when state reads as 1, the same test as isComplete and isLoaded; a guard of 1 or
     * more throws in that case and the exception is rethrown through ErrorWrapper.
     */
    public boolean isFetching(byte guard) {
        try {
            boolean fetching = false;
            if (-746288049 * (this.state) == 1) {
                fetching = true;
                if (guard >= 1)
                    throw new IllegalStateException();
            }
            return fetching;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "pu.ac(" + ')');
        }
    }

    /**
     * Returns 100 when state reads as 1 or lazy is set with state 2, and 99 when pages exist
     * without that state. Otherwise it returns the registry's progress on the index, capped at 99
     * so only a finished state reports 100. A guard of 1 throws on every path except state 1.
     */
    public int getProgress(byte guard) {
        try {
            if (-746288049 * (this.state) != 1) {
                if (guard == 1) {
                    throw new IllegalStateException();
                }

                if (!this.lazy || 2 != -746288049 * (this.state)) {
                    if (null != this.pages) {
                        if (guard == 1) {
                            throw new IllegalStateException();
                        }

                        return 99;
                    }

                    int progress = this.registry.progressOf(-209392545 * ModeType.TYPE_255.value, -1743099121 * this.index, 285517516);
                    if (progress >= 100) {
                        if (guard == 1) {
                            throw new IllegalStateException();
                        }

                        progress = 99;
                    }
                    return progress;
                }

                if (guard == 1) {
                    throw new IllegalStateException();
                }
            }
            return 100;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "pu.ax(" + ')');
        }
    }

    @Override
    void requestPage(int i, byte guard) {
        try {
            // Passes the archive id and group to registry.removeLoaded, rethrowing any failure
            // through ErrorWrapper.
            this.registry.removeLoaded(this.index * -1743099121, i, -723708453);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "pu.ah(" + ')');
        }
    }

    /**
     * Any guard other than -80419674 throws once cacheKey is set. A group flagged ready is served
     * from a queued write or from cacheKey through onPageReceived; any other group is requested
     * from the registry with its expected CRC.
     */
    @Override
    void fetchPage(int index, int guard) {
        try {
            if (null != this.cacheKey) {
                if (-80419674 != guard) {
                    throw new IllegalStateException();
                }

                // Before resetPageFlags has run, ready is null and the group goes to the registry
                // instead.
                if (null != this.ready && this.ready[index]) {
                    if (-80419674 != guard) {
                        throw new IllegalStateException();
                    }

                    SectorStore loader = this.cacheKey;

                    byte[] found = null;
                    synchronized (RequestWorker.requestQueue) {
                        for (SceneObject queued = (SceneObject) RequestWorker.requestQueue.first(); null != queued; queued = (SceneObject) EventList.next(RequestWorker.requestQueue)) {
                            if (guard != -80419674) {
                                throw new IllegalStateException();
                            }

                            if (index == queued.hash) {
                                if (guard != -80419674) {
                                    throw new IllegalStateException();
                                }

                                if (loader == queued.model) {
                                    if (guard != -80419674) {
                                        throw new IllegalStateException();
                                    }

                                    if (0 == queued.sequence * 371900679) {
                                        found = queued.data;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    if (null != found) {
                        if (guard != -80419674) {
                            throw new IllegalStateException();
                        }

                        // Returns right after so the registry is not also asked for a group served
                        // locally.
                        this.onPageReceived(loader, index, found, true, (byte) 3);
                        return;
                    }

                    this.onPageReceived(loader, index, SectorStore.readStore(loader, index, 586360545), true, (byte) 3);
                    return;
                }
            }

            // Reached when there is no cache store or the group is not flagged ready.
            this.registry.enqueueSynced(this, this.index * -1743099121, index,
                    this.crcs[index], (byte) 4, true, 993700355);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "pu.af(" + ')');
        }
    }

    /**
     * Same test as isLoaded and isFetching.
     */
    public boolean isComplete() {
        return (this.state * -746288049) == 1;
    }

    public boolean isLoaded() {
        return (-746288049 * this.state) == 1;
    }

    /**
     * True when findGroup returns a value for the group; guard is not read.
     */
    public boolean containsPage(int group, byte guard) {
        try {
            return findGroup(group, (byte) 9) != null;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "pu.av(" + ')');
        }
    }

    public boolean hasPendingPage(int i) {
        return null != findGroup(i, (byte) 31);
    }

    /**
     * Reads the flag directly, so an index out of range or a null array is rethrown through
     * ErrorWrapper.
     */
    public boolean isPageStored(int i, int unused) {
        try {
            return this.ready[i];
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "pu.ab(" + ')');
        }
    }

    /**
     * Same result as getProgress without the guard checks: 100 when done, 99 once pages exist,
     * else registry progress capped at 99.
     */
    public int getPercentComplete() {
        if (1 == -746288049 * (this.state) || this.lazy && 2 == -746288049 * (this.state))
            return 100;
        else if (null != this.pages)
            return 99;
        else {
            int i = this.registry.progressOf(-209392545 * ModeType.TYPE_255.value, -1743099121 * this.index, -72656461);
            if (i >= 100) {
                i = 99;
            }
            return i;
        }
    }

    /**
     * Any guard of 16 or below throws, as the first loop pass or the empty case both check it.
     * With three groups holding files at 100, 50 and 0 percent, count is 300 and the total 150, so
     * the result is 100*150/300=50.
     */
    public int getAveragePercent(byte guard) {
        try {
            int count = 0;
            int totalProgress = 0;
            for (int i = 0; i < this.pages.length; i++) {
                if (guard <= 16) {
                    throw new IllegalStateException();
                }

                // Only pages with a file count greater than 0 count, each weighted at 100.
                if (this.fileCounts[i] > 0) {
                    if (guard <= 16) {
                        throw new IllegalStateException();
                    }

                    count += 100;
                    totalProgress += this.getPageProgress(i, 1645844131);
                }
            }

            // No group has files, for example after clearArrays, so the archive counts as fully
            // loaded.
            if (count == 0) {
                if (guard <= 16) {
                    throw new IllegalStateException();
                }

                return 100;
            } else {
                // Multiplying before dividing keeps integer division from dropping the fraction.
                return 100 * totalProgress / count;
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "pu.ai(" + ')');
        }
    }

    /**
     * Same computation as getAveragePercent without the guard.
     */
    public int getLoadPercent() {
        int count = 0;
        int totalProgress = 0;
        for (int i = 0; i < this.pages.length; i++) {
            if (this.fileCounts[i] > 0) {
                count += 100;
                totalProgress += this.getPageProgress(i, 1547103428);
            }
        }

        if (count == 0) {
            return 100;
        } else {
            return 100 * totalProgress / count;
        }
    }

    /**
     * Same computation as getLoadPercent.
     */
    public int getFullPercent() {
        int count = 0;
        int totalProgress = 0;
        for (int i = 0; i < this.pages.length; i++) {
            if (this.fileCounts[i] > 0) {
                count += 100;
                totalProgress += this.getPageProgress(i, -136032744);
            }
        }
        if (count == 0) {
            return 100;
        } else {
            return 100 * totalProgress / count;
        }
    }

    /**
     * A group held in memory or flagged ready counts as 100; otherwise the registry reports its
     * progress. Only a guard of -352124240 throws, and none of this class's callers pass it.
     */
    @Override
    int getPageProgress(int i, int guard) {
        try {
            if (null != this.pages[i]) {
                if (guard != -352124240)
                    return 100;
                else
                    throw new IllegalStateException();
            } else if (this.ready[i]) {
                if (guard != -352124240)
                    return 100;
                else
                    throw new IllegalStateException();
            } else
                return this.registry.progressOf(-1743099121 * this.index, i, -419167358);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "pu.aw(" + ')');
        }
    }

    public void setName(String name) {
        this.applyName(name, -1209300074);
    }

    @Override
    int getPageStatus(int group) {
        // Returns -292321133 for a page held in memory, 100 for one flagged ready, and the
        // registry's progress otherwise.
        if (null != this.pages[group])
            return -292321133;
        else if (this.ready[group])
            return 100;
        else
            return this.registry.progressOf(-1743099121 * this.index, group, -1985272817);
    }

    public boolean isPageReady(int index) {
        return this.ready[index];
    }

    /**
     * Only decodes; onPageReceived calls refreshState after it to rebuild the ready flags.
     */
    public void storeData(byte[] data) {
        this.decodeIndex(data, 2015377125);
    }

    @Override
    void prefetch(int i) {
        // Passes group i to registry.removeLoaded with an id built from index.
        this.registry.removeLoaded(this.index * -692762305, i, -1597655245);
    }

    /**
     * Runs the same steps as storeStatic on this archive.
     */
    void storePageLegacy(int group, byte[] data, boolean isIndex, boolean urgent) {
        if (isIndex) {
            if (1 == -746288049 * this.state)
                throw new RuntimeException();

            if (null != this.sourceKey) {
                int groupId = this.index * -1743099121;
                SectorStore loader = this.sourceKey;

                SceneObject request = new SceneObject();
                request.sequence = 0;
                request.hash = groupId;
                request.data = data;
                request.model = loader;
                synchronized (RequestWorker.requestQueue) {
                    RequestWorker.requestQueue.addLast(request);
                }
                RequestWorker.start();
            }


            this.decodeIndex(data, 222803945);
            this.resetPageFlags(-1373611017);
        } else {
            data[data.length - 4] = (byte) (this.groupVersions[group] >> 24);
            data[data.length - 3] = (byte) (this.groupVersions[group] >> 16);
            data[data.length - 2] = (byte) (this.groupVersions[group] >> 8);
            data[data.length - 1] = (byte) this.groupVersions[group];
            if (this.cacheKey != null) {
                SectorStore loader = this.cacheKey;

                SceneObject request = new SceneObject();
                request.sequence = 0;
                request.hash = group;
                request.data = data;
                request.model = loader;
                synchronized (RequestWorker.requestQueue) {
                    RequestWorker.requestQueue.addLast(request);
                }
                RequestWorker.start();
                this.ready[group] = true;
            }

            if (urgent)
                this.pages[group] = wrapPageData(data, false);
        }
    }

    /**
     * Runs the same steps as storeStatic; a guard other than 41 throws wherever it is checked, and
     * failures are rethrown through ErrorWrapper.
     */
    void storePage(int group, byte[] data, boolean isIndex, boolean urgent, byte guard) {
        try {
            if (isIndex) {
                if (guard != 41) {
                    throw new IllegalStateException();
                } else if (1 == -746288049 * this.state) {
                    if (guard != 41) {
                        throw new IllegalStateException();
                    } else {
                        throw new RuntimeException();
                    }
                } else {
                    if (null != this.sourceKey) {
                        if (guard != 41) {
                            throw new IllegalStateException();
                        } else {
                            int groupId = -1743099121 * this.index;
                            SectorStore loader = this.sourceKey;

                            SceneObject request = new SceneObject();
                            request.sequence = 0;
                            request.hash = groupId;
                            request.data = data;
                            request.model = loader;
                            synchronized (RequestWorker.requestQueue) {
                                RequestWorker.requestQueue.addLast(request);
                            }
                            RequestWorker.start();
                        }
                    }


                    this.decodeIndex(data, -1494735734);
                    this.resetPageFlags(-1461648567);
                }
            } else {
                data[data.length - 4] = (byte) (this.groupVersions[group] >> 24);
                data[data.length - 3] = (byte) (this.groupVersions[group] >> 16);
                data[data.length - 2] = (byte) (this.groupVersions[group] >> 8);
                data[data.length - 1] = (byte) this.groupVersions[group];
                if (null != this.cacheKey) {
                    if (guard != 41) {
                        throw new IllegalStateException();
                    } else {
                        SectorStore loader = this.cacheKey;

                        SceneObject request = new SceneObject();
                        request.sequence = 0;
                        request.hash = group;
                        request.data = data;
                        request.model = loader;
                        synchronized (RequestWorker.requestQueue) {
                            RequestWorker.requestQueue.addLast(request);
                        }
                        RequestWorker.start();
                        this.ready[group] = true;
                    }
                }

                if (urgent)
                    this.pages[group] = wrapPageData(data, false);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "pu.ay(" + ')');
        }
    }

    /**
     * Instance form of configure: records the expected values, then loads the index from a queued
     * write, from sourceKey or from the registry.
     */
    void setExpectedChecksum(int crcValue, int revision) {
        this.expectedCrc = crcValue * -732450009;
        this.revision = revision * 2019440195;
        if (null != this.sourceKey) {
            int groupId = this.index * -1743099121;
            SectorStore loader = this.sourceKey;

            byte[] found = null;
            synchronized (RequestWorker.requestQueue) {
                for (SceneObject queued = (SceneObject) RequestWorker.requestQueue.first(); null != queued; queued = (SceneObject) EventList.next(RequestWorker.requestQueue)) {
                    if (groupId == queued.hash && loader == queued.model && 371900679 * queued.sequence == 0) {
                        found = queued.data;
                        break;
                    }
                }
            }
            if (null != found) {
                this.onPageReceived(loader, groupId, found, true, (byte) 3);
            } else {
                this.onPageReceived(loader, groupId, SectorStore.readStore(loader, groupId, 368097512), true, (byte) 3);
            }
        } else {
            this.registry.enqueueSynced(this, ModeType.TYPE_255.value * -209392545,
                    -1743099121 * this.index, -489386857 * this.expectedCrc, (byte) 0, true, 993700355);
        }
    }

    /**
     * Same steps as setExpectedChecksum, but with sourceKey set the guard must be negative or it
     * throws before any lookup.
     */
    void setExpectedAlt(int crcValue, int revision, byte guard) {
        try {
            this.expectedCrc = crcValue * -732450009;
            this.revision = revision * 2019440195;
            if (null != this.sourceKey) {
                if (guard >= 0)
                    throw new IllegalStateException();

                int groupId = this.index * -1743099121;
                SectorStore loader = this.sourceKey;

                byte[] found = null;
                synchronized (RequestWorker.requestQueue) {
                    for (SceneObject queued = (SceneObject) RequestWorker.requestQueue.first(); queued != null; queued = (SceneObject) EventList.next(RequestWorker.requestQueue)) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }

                        if (groupId == queued.hash) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }

                            if (queued.model == loader && 371900679 * queued.sequence == 0) {
                                if (guard >= 0) {
                                    throw new IllegalStateException();
                                }

                                found = queued.data;
                                break;
                            }
                        }
                    }
                }

                if (found != null) {
                    if (guard >= 0) {
                        return;
                    }

                    this.onPageReceived(loader, groupId, found, true, (byte) 3);
                } else {
                    this.onPageReceived(loader, groupId, SectorStore.readStore(loader, groupId, -1955816239), true, (byte) 3);
                }
            } else {
                this.registry.enqueueSynced(this, ModeType.TYPE_255.value * -209392545, -1743099121 * this.index, -489386857 * this.expectedCrc, (byte) 0, true, 993700355);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "pu.ad(" + ')');
        }
    }

    /**
     * Builds a fresh all-false ready array sized to pages. Without cacheKey the state is set at
     * once. With it, a data-less read with this archive attached is queued for each group whose
     * file count is above 0. Any guard of -590392079 or more throws.
     */
    void resetPageFlags(int guard) {
        try {
            this.ready = new boolean[this.pages.length];

            for (int i = 0; i < this.ready.length; i++) {
                if (guard >= -590392079) {
                    throw new IllegalStateException();
                }

                this.ready[i] = false;
            }

            if (this.cacheKey == null) {
                // With no cache store there is nothing to read locally, so the state is set at
                // once.
                this.state = 1598491311;
            } else {
                this.lastRequested = 933949175;

                for (int group = 0; group < this.ready.length; ++group) {
                    if (guard >= -590392079) {
                        throw new IllegalStateException();
                    }

                    if (this.fileCounts[group] > 0) {
                        if (guard >= -590392079) {
                            return;
                        }

                        SectorStore loader = this.cacheKey;

                        SceneObject request = new SceneObject();
                        // Read requests use this non-zero sequence, so the lookups for queued
                        // writes, which need sequence 0, do not match them.
                        request.sequence = 2088950967;
                        request.hash = group;
                        request.model = loader;
                        request.sprite = this;
                        synchronized (RequestWorker.requestQueue) {
                            RequestWorker.requestQueue.addLast(request);
                        }
                        RequestWorker.start();
                        // Each queued group overwrites this, so after the loop it names the last
                        // one; onPageReceived sets state when its non-urgent reply arrives.
                        this.lastRequested = group * -933949175;
                    }
                }


                // When this product is -1 after the loop, the state is set here rather than on a
                // reply.
                if (-1 == 1557384505 * this.lastRequested) {
                    if (guard >= -590392079) {
                        throw new IllegalStateException();
                    }


                    this.state = 1598491311;
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "pu.as(" + ')');
        }
    }

    public boolean hasPage(int index) {
        // True when findGroup returns a value for the index.
        return findGroup(index, (byte) 112) != null;
    }

    @Override
    void refetchPage(int index) {
        if (this.cacheKey != null && ready != null && ready[index]) {
            SectorStore loader = this.cacheKey;

            byte[] found = null;
            synchronized (RequestWorker.requestQueue) {
                for (SceneObject queued = (SceneObject) RequestWorker.requestQueue.first(); null != queued; queued = (SceneObject) EventList.next(RequestWorker.requestQueue)) {
                    if (index == queued.hash && loader == queued.model && 0 == queued.sequence * 1183572435) {
                        found = queued.data;
                        break;
                    }
                }
            }

            if (null != found) {
                this.onPageReceived(loader, index, found, true, (byte) 3);
            } else {
                this.onPageReceived(loader, index, SectorStore.readStore(loader, index, 173760037), true, (byte) 3);
            }
        } else {
            this.registry.enqueueSynced(this, -1743099121 * this.index, index,
                    this.crcs[index], (byte) 4, true, 993700355);
        }
    }

    @Override
    void refreshPage(int index) {
        if (null != this.cacheKey && null != this.ready && this.ready[index]) {
            SectorStore loader = this.cacheKey;

            byte[] found = null;
            synchronized (RequestWorker.requestQueue) {
                for (SceneObject queued = (SceneObject) RequestWorker.requestQueue.first(); null != queued; queued = (SceneObject) EventList.next(RequestWorker.requestQueue)) {
                    if (index == queued.hash && loader == queued.model && 0 == queued.sequence * 371900679) {
                        found = queued.data;
                        break;
                    }
                }
            }

            if (null != found) {
                this.onPageReceived(loader, index, found, true, (byte) 3);
            } else {
                this.onPageReceived(loader, index, SectorStore.readStore(loader, index, -1385114030), true, (byte) 3);
            }
        } else {
            this.registry.enqueueSynced(this, -1743099121 * this.index, index,
                    this.crcs[index], (byte) 4, true, 993700355);
        }
    }

    @Override
    void requestPageAlt(int index) {
        if (null != this.cacheKey && null != this.ready && this.ready[index]) {
            SectorStore loader = this.cacheKey;

            byte[] found = null;
            synchronized (RequestWorker.requestQueue) {
                for (SceneObject queued = (SceneObject) RequestWorker.requestQueue.first(); null != queued; queued = (SceneObject) EventList.next(RequestWorker.requestQueue)) {
                    if (index == queued.hash && loader == queued.model && 0 == queued.sequence * 371900679) {
                        found = queued.data;
                        break;
                    }
                }
            }

            if (null != found) {
                this.onPageReceived(loader, index, found, true, (byte) 3);
            } else {
                this.onPageReceived(loader, index, SectorStore.readStore(loader, index, 724324865), true, (byte) 3);
            }
        } else {
            this.registry.enqueueSynced(this, -1743099121 * this.index, index,
                    this.crcs[index], (byte) 4, true, 993700355);
        }
    }

    public void onPageReceived(SectorStore loader, int group, byte[] data, boolean urgent, byte guard) {
        // Two kinds of reply arrive here. Data for the sourceKey loader is this archive's index,
        // checked against expectedCrc and revision. Data for any other loader is one group,
        // checked against crcs and groupVersions.
        if (loader == this.sourceKey) {
            // An index that arrives after the state reads as complete is refused with an
            // exception.
            if (1 == -746288049 * this.state) {
                throw new RuntimeException();
            } else if (data == null) {
                // A missing index is requested from the registry under the TYPE_255 archive with
                // the expected CRC.
                this.registry.queueRequest(this, 255, -1743099121 * this.index, -489386857 * this.expectedCrc, (byte) 0, true);
            } else {
                int value;
                synchronized (crc) {
                    crc.reset();
                    crc.update(data, 0, data.length);
                    value = (int) crc.getValue();
                }

                // A checksum mismatch over the whole compressed index asks the registry for a
                // fresh copy instead of decoding it.
                if (value != -489386857 * this.expectedCrc) {
                    this.registry.queueRequest(this, 255, -1743099121 * this.index, -489386857 * this.expectedCrc, (byte) 0, true);
                } else {
                    Buffer buffer = new Buffer(decompress(data));
                    int format = buffer.readUnsignedByte();
                    // Only formats 5 to 7 are accepted; any other throws with the format, archive
                    // id and group in the message.
                    if (format < 5 || format > 7) {
                        throw new RuntimeException("" + format + "," + (this.index * -1743099121) + "," + group);
                    }

                    int version = 0;
                    // Format 5 headers carry no version, so with format 5 the index is accepted
                    // only while revision reads as 0.
                    if (format >= 6) {
                        version = buffer.readInt();
                    }

                    if (version != 1493386859 * this.revision) {
                        this.registry.queueRequest(this, 255, -1743099121 * this.index, -489386857 * this.expectedCrc, (byte) 0, true);
                    } else {
                        // The raw compressed bytes are passed, not the buffer read above; that
                        // buffer only served the header checks.
                        this.storeData(data);

                        this.refreshState();
                    }
                }
            }
        } else {
            // A non-urgent reply for the last group queued by resetPageFlags sets state before the
            // bytes are checked, so a failed last group still closes the pass.
            if (!urgent && group == 1557384505 * this.lastRequested) {
                this.state = 1598491311;
            }

            // A null reply or one of four bytes or fewer cannot hold a trailer and is handled like
            // a failed check.
            if (null != data && data.length > 4) {
                int value;
                synchronized (crc) {
                    crc.reset();
                    // The CRC leaves out the four-byte version trailer the store methods write;
                    // trailer bytes 00 00 01 2C read as version 300.
                    crc.update(data, 0, data.length - 4);
                    value = (int) crc.getValue();
                }

                int version = ((data[data.length - 3] & 255) << 16) + ((data[data.length - 4] & 255) << 24)
                        + ((data[data.length - 2] & 255) << 8) + (data[data.length - 1] & 255);
                // If the four-byte reading does not match, the bytes are read again with a
                // two-byte trailer: CRC over all but two bytes and version from the last two, so
                // 01 2C is also 300.
                if (value != this.crcs[group] || this.groupVersions[group] != version) {
                    synchronized (crc) {
                        crc.reset();
                        crc.update(data, 0, data.length - 2);
                        value = (int) crc.getValue();
                    }

                    version = ((data[data.length - 2] & 255) << 8) + (data[data.length - 1] & 255);
                }

                // A match flags the group ready; an urgent reply also keeps it in memory, and with
                // assertions on a page already held fails here.
                if (value == this.crcs[group] && this.groupVersions[group] == version) {
                    this.ready[group] = true;
                    if (urgent) {
                        assert this.pages[group] == null;

                        this.pages[group] = wrapPageData(data, false);
                    }
                } else {
                    this.ready[group] = false;
                    // A failed group is asked for again only when eager or urgent; otherwise it
                    // stays not ready until something requests it.
                    if (this.eager || urgent) {
                        this.registry.queueRequest(this, -1743099121 * this.index, group,
                                this.crcs[group], (byte) 4, urgent);
                    }
                }
            } else {
                this.ready[group] = false;
                if (this.eager || urgent) {
                    this.registry.queueRequest(this, this.index * -1743099121, group,
                            this.crcs[group], (byte) 4, urgent);
                }
            }
        }
    }

    /**
     * Same two-way check as onPageReceived, but requests go through enqueueSynced and a valid
     * index is decoded and its flags reset directly.
     */
    public void onPageReceivedChecked(SectorStore loader, int group, byte[] data, boolean urgent) {
        if (this.sourceKey == loader) {
            if (-746288049 * this.state == 1) {
                throw new RuntimeException();
            } else if (data == null) {
                this.registry.enqueueSynced(this, -209392545 * ModeType.TYPE_255.value, -1743099121 * this.index,
                        -489386857 * this.expectedCrc, (byte) 0, true, 993700355);
            } else {
                crc.reset();
                crc.update(data, 0, data.length);
                int value = (int) crc.getValue();

                if (value != expectedCrc * -489386857) {
                    this.registry.enqueueSynced(this, -209392545 * ModeType.TYPE_255.value, -1743099121 * this.index,
                            this.expectedCrc * -489386857, (byte) 0, true, 993700355);
                } else {
                    Buffer buffer = new Buffer(PathFinder.decompressBytes(data, 1415055248));
                    int format = buffer.readByteValue(602372626);
                    if (format < 5 || format > 7) {
                        throw new RuntimeException("" + format + "," + (this.index * -1743099121) + "," + group);
                    }

                    int version = 0;
                    if (format >= 6) {
                        version = buffer.readIntValue(1093901941);
                    }

                    if (version != 1493386859 * this.revision) {
                        this.registry.enqueueSynced(this, ModeType.TYPE_255.value * -209392545, -1743099121 * this.index,
                                -489386857 * this.expectedCrc, (byte) 0, true, 993700355);
                    } else {
                        // Decoding before the reset keeps ready sized to the new pages array.
                        this.decodeIndex(data, 1890351126);
                        this.resetPageFlags(-1652004764);
                    }
                }
            }
        } else {
            if (!urgent && group == 1557384505 * this.lastRequested) {
                this.state = 1598491311;
            }

            if (null != data && data.length > 4) {
                crc.reset();
                crc.update(data, 0, data.length - 4);
                int value = (int) crc.getValue();

                int version = ((data[data.length - 3] & 255) << 16) + ((data[data.length - 4] & 255) << 24)
                        + ((data[data.length - 2] & 255) << 8) + (data[data.length - 1] & 255);
                if (value != this.crcs[group] || this.groupVersions[group] != version) {
                    crc.reset();
                    crc.update(data, 0, data.length - 2);
                    value = (int) crc.getValue();

                    version = ((data[data.length - 2] & 255) << 8) + (data[data.length - 1] & 255);
                }

                if (value == this.crcs[group] && this.groupVersions[group] == version) {
                    this.ready[group] = true;
                    if (urgent) {
                        this.pages[group] = wrapPageData(data, false);
                    }
                } else {
                    this.ready[group] = false;
                    if (this.eager || urgent) {
                        this.registry.enqueueSynced(this, this.index * -1743099121, group,
                                this.crcs[group], (byte) 4, urgent, 993700355);
                    }
                }
            } else {
                this.ready[group] = false;
                if (this.eager || urgent) {
                    this.registry.enqueueSynced(this, this.index * -1743099121, group,
                            this.crcs[group], (byte) 4, urgent, 993700355);
                }
            }
        }
    }

    /**
     * Group path as in the other store methods, except the trailer bytes. The index path instead
     * queues its write to cacheKey under an id built from expectedCrc, at the front of the queue,
     * then calls refreshPage.
     */
    void storePageObfuscated(int group, byte[] data, boolean isIndex, boolean urgent) {
        if (isIndex) {

            if (1 == -746288049 * this.state) {
                throw new RuntimeException();
            }

            if (null != this.cacheKey) {
                int groupId = this.expectedCrc * -1743099121;
                SectorStore loader = this.cacheKey;

                SceneObject request = new SceneObject();
                request.sequence = 0;
                request.hash = groupId;
                request.data = data;
                request.model = loader;
                synchronized (RequestWorker.requestQueue) {
                    // pushFront puts this write ahead of requests already waiting, unlike the
                    // addLast used elsewhere.
                    RequestWorker.requestQueue.pushFront(request);
                }
                RequestWorker.start();
            }


            this.decodeIndex(data, -769179117);
            this.refreshPage(-1130939205);
        } else {
            // The trailer bytes are taken from nameHashes, sizes, groupIds and flags, not from
            // groupVersions.
            data[data.length - 4] = (byte) (this.nameHashes[group] >> 24);
            data[data.length - 3] = (byte) (this.sizes[group] >> 16);
            data[data.length - 2] = (byte) (this.groupIds[group] >> 8);
            data[data.length - 1] = (byte) this.flags[group];
            if (this.cacheKey != null) {
                SectorStore loader = this.cacheKey;

                SceneObject request = new SceneObject();
                request.sequence = 0;
                request.hash = group;
                request.data = data;
                request.model = loader;
                synchronized (RequestWorker.requestQueue) {
                    RequestWorker.requestQueue.addLast(request);
                }
                RequestWorker.start();
                this.ready[group] = true;
            }

            if (urgent)
                this.pages[group] = wrapPageData(data, false);
        }
    }

    /**
     * Same steps as storeStatic on this archive.
     */
    void storeLoose(int group, byte[] data, boolean isIndex, boolean urgent) {
        if (isIndex) {

            if (1 == -746288049 * this.state) {
                throw new RuntimeException();
            }

            if (null != this.sourceKey) {
                int groupId = -1743099121 * this.index;
                SectorStore loader = this.sourceKey;

                SceneObject request = new SceneObject();
                request.sequence = 0;
                request.hash = groupId;
                request.data = data;
                request.model = loader;
                synchronized (RequestWorker.requestQueue) {
                    RequestWorker.requestQueue.addLast(request);
                }
                RequestWorker.start();
            }


            this.decodeIndex(data, -1415180880);
            this.resetPageFlags(-1551090934);
        } else {
            data[data.length - 4] = (byte) (this.groupVersions[group] >> 24);
            data[data.length - 3] = (byte) (this.groupVersions[group] >> 16);
            data[data.length - 2] = (byte) (this.groupVersions[group] >> 8);
            data[data.length - 1] = (byte) this.groupVersions[group];
            if (this.cacheKey != null) {
                SectorStore loader = this.cacheKey;

                SceneObject request = new SceneObject();
                request.sequence = 0;
                request.hash = group;
                request.data = data;
                request.model = loader;
                synchronized (RequestWorker.requestQueue) {
                    RequestWorker.requestQueue.addLast(request);
                }
                RequestWorker.start();
                this.ready[group] = true;
            }

            if (urgent)
                this.pages[group] = wrapPageData(data, false);
        }
    }

    /**
     * Same steps as storeStatic on this archive.
     */
    void storeChecked(int group, byte[] data, boolean isIndex, boolean urgent) {
        if (isIndex) {

            if (1 == -746288049 * this.state) {
                throw new RuntimeException();
            }

            if (null != this.sourceKey) {
                int groupId = -1743099121 * this.index;
                SectorStore loader = this.sourceKey;

                SceneObject request = new SceneObject();
                request.sequence = 0;
                request.hash = groupId;
                request.data = data;
                request.model = loader;
                synchronized (RequestWorker.requestQueue) {
                    RequestWorker.requestQueue.addLast(request);
                }
                RequestWorker.start();
            }


            this.decodeIndex(data, 1432791056);
            this.resetPageFlags(-1038909699);
        } else {
            data[data.length - 4] = (byte) (this.groupVersions[group] >> 24);
            data[data.length - 3] = (byte) (this.groupVersions[group] >> 16);
            data[data.length - 2] = (byte) (this.groupVersions[group] >> 8);
            data[data.length - 1] = (byte) this.groupVersions[group];
            if (this.cacheKey != null) {
                SectorStore loader = this.cacheKey;

                SceneObject request = new SceneObject();
                request.sequence = 0;
                request.hash = group;
                request.data = data;
                request.model = loader;
                synchronized (RequestWorker.requestQueue) {
                    RequestWorker.requestQueue.addLast(request);
                }
                RequestWorker.start();
                this.ready[group] = true;
            }

            if (urgent)
                this.pages[group] = wrapPageData(data, false);
        }
    }

    /**
     * Same steps as storeStatic on this archive.
     */
    void storePageAt(int group, byte[] data, boolean isIndex, boolean urgent) {
        if (isIndex) {
            if (1 == -746288049 * this.state) {
                throw new RuntimeException();
            }
            if (null != this.sourceKey) {
                int groupId = -1743099121 * this.index;
                SectorStore loader = this.sourceKey;

                SceneObject request = new SceneObject();
                request.sequence = 0;
                request.hash = groupId;
                request.data = data;
                request.model = loader;
                synchronized (RequestWorker.requestQueue) {
                    RequestWorker.requestQueue.addLast(request);
                }
                RequestWorker.start();
            }
            this.decodeIndex(data, -769179117);
            this.resetPageFlags(-1130939205);
        } else {
            data[data.length - 4] = (byte) (this.groupVersions[group] >> 24);
            data[data.length - 3] = (byte) (this.groupVersions[group] >> 16);
            data[data.length - 2] = (byte) (this.groupVersions[group] >> 8);
            data[data.length - 1] = (byte) this.groupVersions[group];
            if (this.cacheKey != null) {
                SectorStore loader = this.cacheKey;

                SceneObject request = new SceneObject();
                request.sequence = 0;
                request.hash = group;
                request.data = data;
                request.model = loader;
                synchronized (RequestWorker.requestQueue) {
                    RequestWorker.requestQueue.addLast(request);
                }
                RequestWorker.start();
                this.ready[group] = true;
            }
            if (urgent)
                this.pages[group] = wrapPageData(data, false);
        }
    }

    /**
     * Same computation as getLoadPercent.
     */
    public int getCrcPercent() {
        int count = 0;
        int totalProgress = 0;
        for (int i = 0; i < this.pages.length; i++) {
            if (this.fileCounts[i] > 0) {
                count += 100;
                totalProgress += this.getPageProgress(i, -824168078);
            }
        }

        if (count == 0) {
            return 100;
        } else {
            return 100 * totalProgress / count;
        }
    }

    public void registerSlot(SectorStore key1, SectorStore key2, ResourceStreamer registry, int index, boolean obfuscated, boolean checked, boolean eager) {
        // Only ids 0 to 22 are placed in client.archives; other ids leave the table unchanged, and
        // the other parameters are not read.
        if (index >= 0 && index < 23)
            client.archives[index] = this;
    }

    /**
     * Empties every per-group array and sets state; afterwards no group has files, so the percent
     * methods return 100 and loops over pages do nothing.
     */
    void clearArrays() {
        this.state = -1097984674;
        this.groupIds = new int[0];
        this.crcs = new int[0];
        this.groupVersions = new int[0];
        this.fileCounts = new int[0];
        this.fileIds = new int[0][];
        this.pages = new Object[0];
        this.pageSlots = new Object[0][];
    }

    /**
     * Same as clearArrays; index is not read and failures are rethrown through ErrorWrapper.
     */
    void clearArraysAt(int index) {
        try {
            this.state = -1097984674;
            this.groupIds = new int[0];
            this.crcs = new int[0];
            this.groupVersions = new int[0];
            this.fileCounts = new int[0];
            this.fileIds = new int[0][];
            this.pages = new Object[0];
            this.pageSlots = new Object[0][];
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "pu.ao(" + ')');
        }
    }

    /**
     * Same as clearArrays.
     */
    void clearArraysAlt() {
        this.state = -1097984674;
        this.groupIds = new int[0];
        this.crcs = new int[0];
        this.groupVersions = new int[0];
        this.fileCounts = new int[0];
        this.fileIds = new int[0][];
        this.pages = new Object[0];
        this.pageSlots = new Object[0][];
    }

    public void refreshState() {
        // Rebuilds the ready flags for the current pages and, when cacheKey is set, queues the
        // cache reads again.
        this.resetPageFlags(-671791292);
    }

    public int getIndex() {
        // Applies the multiplier every other use of index applies, giving the id passed to
        // registry calls.
        return index * -1743099121;
    }

    /**
     * Script op 4033: the fixed-point cosine (scaled by 16384) of an angle in 16384ths of a turn,
     * beside op 4032's sine and op 4034's angle in the same units. [guess from the neighbours]
     */
    public static int isSettled(int angle, int guard) {
        return TrigTable.cosScaled(angle);
    }

}
