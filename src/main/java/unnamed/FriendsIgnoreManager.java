/*
 * Keeps the local player's friend and ignore lists, both built on one name context, and runs the
 * actions that change them. Add requests pass a fixed chain of checks (name present and valid,
 * list capacity, own name, existing membership), and each failure posts its own chat line; only a
 * name that passes every check is handed to a request call. Removals delete the entry, notify
 * listeners and can send a packet made of a length byte and the UTF-8 name. A state field is
 * stored as raw constants and only compared after multiplication, and the purge passes drain
 * timed-out entries of the friend list's pending queue into online or offline chat notices. The
 * file also holds executeScript, an opcode interpreter that works on shared static int and string
 * stacks and a frame stack, with an op budget and one cleanup step that every exit runs.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Friend;
import net.runelite.api.Ignore;
import net.runelite.api.events.RemovedFriend;

public class FriendsIgnoreManager {

    /**
     * Context shared by both lists, which get it in the constructor, and by every SortKey this
     * class builds from a raw name string.
     */
    final Category2 nameContext;
    /**
     * Friend list. Besides membership (lookup, checkedHas, remove), it owns pendingQueue, which
     * the purge passes drain, and its size and isFull drive the capacity checks.
     */
    public final FriendList friendList;
    static final int MAX_NAME_LENGTH = 43;
    static final int STATE_IDLE = 0;
    static final int STATE_PENDING = 1;
    static final int STATE_READY = 2;
    /**
     * Never compared directly: the ready checks multiply it by -1082795221 first, while
     * markPending, clearState, setPending and the list rebuilds store fixed raw values. The reset
     * paths store STATE_IDLE, and 0 times the multiplier is 0, which differs from STATE_READY (2),
     * so a manager that was just reset never reports ready.
     */
    int state = 0;
    static int[] scratchBuffer;
    /**
     * Ignore list. Membership goes through EntryTable.containsName and removal through remove,
     * while findByName supplies the entry for the removal event.
     */
    public final TileTable ignoreList;
    public static final int PUBLIC_LIMIT = 35;

    /**
     * Walks the friend list's pending queue from head to tail and drops each entry whose scaled
     * timestamp is more than five seconds behind the clock, posting a type 5 chat notice first.
     * The byte argument must be above 6, since 6 or less throws on the first entry; an empty queue
     * returns without ever testing it.
     */
    final void purgeExpiredEntries(
            byte b) {
        try {
            for (Link entry = (Link) friendList.pendingQueue.takeHead(); entry != null; entry = (Link) friendList.pendingQueue.takeNextForward()) {
                if (b <= 6) {
                    throw new IllegalStateException();
                }
                // The clock is divided from milliseconds down to whole seconds before the
                // five-second margin is taken. At 1,000,000 ms the threshold is 1000 - 5 = 995, so
                // a scaled timestamp of 994 is purged and 995 stays for a later pass.
                if (entry.timestamp * 1540900437 < Clock.currentTimeMillis(-2057407399) / 1000L - 5L) {
                    // A world above zero gives the online notice and exactly zero gives the
                    // offline notice. A negative world posts nothing, but the entry is still
                    // unlinked below.
                    if (entry.world > 0) {
                        if (b <= 6) {
                            throw new IllegalStateException();
                        }
                        IdComparator.addChatMessage(5, "", new StringBuilder().append(entry.getName()).append(StringTable.onlineNotice).toString(), (byte) 51);
                    }
                    if (entry.world == 0) {
                        IdComparator.addChatMessage(5, "", new StringBuilder().append(entry.getName()).append(StringTable.offlineNotice).toString(), (byte) 63);
                    }
                    entry.unlink();
                }
            }
        } catch (RuntimeException e) {
            // Any RuntimeException, including the guard's IllegalStateException, leaves through
            // ErrorWrapper.wrapError tagged with this method's label string; the same pattern
            // closes each try block in this file.
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("be.aw(").append(')').toString());
        }
    }

    /**
     * The manager counts as loaded only when the decoded state equals STATE_READY.
     */
    boolean isLoaded(byte b) {
        try {
            // The byte argument plays no part in the result.
            return STATE_READY == -1082795221 * state;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("be.ay(").append(')').toString());
        }
    }

    final void markPending(
            int i) {
        try {
            // Stores the same raw value as clearState; the ready checks see it only after
            // multiplication.
            state = 131206019;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("be.al(").append(')').toString());
        }
    }

    /**
     * A null key is never ignored. Otherwise the answer is ignore-list membership through
     * EntryTable.containsName, the same test as isBlockedStatic but without its guard argument.
     */
    final boolean isIgnored(SortKey key) {
        if (key == null) {
            return false;
        }
        if (EntryTable.containsName(ignoreList, key, 1895724183)) {
            return true;
        }
        return false;
    }

    /**
     * Sets state to idle, so isLoaded and the isReady checks return false until a later store,
     * then empties both lists; clearLists and clearAllLists do the same without the error
     * wrapping.
     */
    final void reset(
            int i) {
        try {
            state = STATE_IDLE;
            friendList.clear(542899155);
            ignoreList.clear(1522977019);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("be.ab(").append(')').toString());
        }
    }

    /**
     * Despite the name, only two things count: the local player's own name, and friend-list
     * membership through checkedHas with the caller's boolean; the ignore list is not consulted. A
     * null key returns false, except that an i of 628085671 throws there and also on a friend-list
     * hit.
     */
    final boolean isFriendOrIgnoreCheck(SortKey key, boolean z, int i) {
        try {
            if (null == key) {
                if (i == 628085671) {
                    throw new IllegalStateException();
                }
                return false;
            }
            // The own-name test runs before the list lookup, so the local player counts even when
            // absent from the friend list.
            if (key.equals(LocalPlayer.localPlayer.username)) {
                return true;
            }
            if (friendList.checkedHas(key, z, -605202809)) {
                if (i == 628085671) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("be.av(").append(')').toString());
        }
    }

    /**
     * Runs the friend-add checks in a fixed order and stops at the first that fails: invalid name,
     * full friend list, own name, already a friend, on the ignore list. Only a name that passes
     * all of them reaches SpamNotifier.requestAdd. A null name returns quietly for any b, but
     * every other failure branch throws IllegalStateException unless b is 16.
     */
    final void addFriendChecked(
            String name,
            byte b) {
        try {
            if (null == name) {
                if (b != 16) {
                    return;
                }
                return;
            }

            // The raw string becomes a SortKey under nameContext so that the checks below compare
            // keys; a key for which hasValueStatic reports false is dropped without a message.
            SortKey key = new SortKey(name, nameContext);

            if (!SortKey.hasValueStatic(key, 1167038128)) {
                if (b != 16) {
                    throw new IllegalStateException();
                }
                return;
            }

            // Capacity is checked before the own-name test, so with a full list even the player's
            // own name gets friendListFull rather than cannotAddSelf.
            if (isFriendListFull(-1442006329)) {
                if (b != 16) {
                    throw new IllegalStateException();
                }
                StringTable table = (StringTable) null;
                IdComparator.addChatMessage(30, "", StringTable.friendListFull, (byte) 32);
                return;
            }

            if (LocalPlayer.localPlayer.username.equals(key)) {
                if (b != 16) {
                    throw new IllegalStateException();
                }
                StringTable table = (StringTable) null;
                IdComparator.addChatMessage(30, "", StringTable.cannotAddSelf, (byte) 52);
                return;
            }
            // Because the own name was already rejected, only the friend-list branch of
            // isFriendOrIgnoreCheck can fire here; the name then goes to
            // ScriptInterpreter.printMessage.
            if (isFriendOrIgnoreCheck(key, false, 246072025)) {
                if (b != 16) {
                    throw new IllegalStateException();
                }
                ScriptInterpreter.printMessage(name, 285956833);
                return;
            }
            // This runs after the friend check, so a name on both lists gets the friend-list
            // outcome rather than ListErrors.showIgnored.
            if (isBlockedStatic(this, key, -1117519674)) {
                if (b != 16) {
                    throw new IllegalStateException();
                }
                ListErrors.showIgnored(name, (byte) 63);
                return;
            }
            SpamNotifier.requestAdd(name, (byte) 0);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("be.ag(").append(')').toString());
        }
    }

    /**
     * Same check order and messages as addFriendChecked, but with no guard argument and no
     * wrapping try, so exceptions from the callees propagate unchanged.
     */
    final void addFriendQuiet(
            String name) {
        if (null == name) {
            return;
        }

        SortKey key = new SortKey(name, nameContext);

        if (!SortKey.hasValueStatic(key, 30364047)) {
            return;
        }

        if (isFriendListFull(1035564257)) {
            StringTable table = (StringTable) null;
            IdComparator.addChatMessage(30, "", StringTable.friendListFull, (byte) 59);
            return;
        }

        if (LocalPlayer.localPlayer.username.equals(key)) {
            StringTable table = (StringTable) null;
            IdComparator.addChatMessage(30, "", StringTable.cannotAddSelf, (byte) 127);
            return;
        }
        if (isFriendOrIgnoreCheck(key, false, -1592501352)) {
            ScriptInterpreter.printMessage(name, -635842336);
            return;
        }
        if (isBlockedStatic(this, key, -391266284)) {
            ListErrors.showIgnored(name, (byte) 127);
            return;
        }
        SpamNotifier.requestAdd(name, (byte) 0);
    }

    /**
     * Returns the field itself; removeFriend uses it for its lookup by name.
     */
    public FriendList getFriendList() {
        return friendList;
    }

    /**
     * Ignore-add checks in order: null, invalid key, full ignore list, own name, already ignored,
     * on the friend list; only a name passing all of them reaches FriendMessages.requestIgnore.
     * With i equal to -76015450 the null, full, already-ignored and on-friend-list branches throw,
     * while the invalid-key and own-name branches return normally for any i.
     */
    final void addIgnoreChecked(
            String ignoreName,
            int i) {
        try {
            if (null == ignoreName) {
                if (i == -76015450) {
                    throw new IllegalStateException();
                }
                return;
            }

            SortKey key = new SortKey(ignoreName, nameContext);

            if (!SortKey.hasValueStatic(key, -1728605709)) {
                if (i == -76015450) {
                    return;
                }
                return;
            }

            // Capacity comes first, so a full list reports ignoreListFull even for a name that is
            // already ignored or is the player's own.
            if (isIgnoreListFull(1658342452)) {
                if (i == -76015450) {
                    throw new IllegalStateException();
                }
                StringTable table = (StringTable) null;
                IdComparator.addChatMessage(30, "", StringTable.ignoreListFull, (byte) 123);
                return;
            }

            // Self-ignore gets its notice from SelfNotifier.show instead of a chat line built from
            // StringTable.
            if (LocalPlayer.localPlayer.username.equals(key)) {
                SelfNotifier.show((byte) 1);
                return;
            }

            // The already-ignored test precedes the friend test, so a name on both lists is
            // reported as the name followed by alreadyIgnored.
            if (isBlockedStatic(this, key, -1220002949)) {
                if (i == -76015450) {
                    throw new IllegalStateException();
                }
                StringBuilder sb = new StringBuilder();
                sb.append(ignoreName);
                StringTable table = (StringTable) null;
                sb.append(StringTable.alreadyIgnored);
                IdComparator.addChatMessage(30, "", sb.toString(), (byte) 36);
                return;
            }
            // For a friend the message is onFriendListPrefix, then the name, then
            // onFriendListSuffix; the own-name branch of this check cannot fire because self was
            // rejected above.
            if (isFriendOrIgnoreCheck(key, false, -845971499)) {
                if (i == -76015450) {
                    throw new IllegalStateException();
                }
                StringBuilder sb = new StringBuilder();
                StringTable table = (StringTable) null;
                sb.append(StringTable.onFriendListPrefix).append(ignoreName);
                StringTable otherTable = (StringTable) null;
                IdComparator.addChatMessage(30, "", sb.append(StringTable.onFriendListSuffix).toString(), (byte) 104);
                return;
            }

            FriendMessages.requestIgnore(ignoreName, (byte) -111);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("be.aq(").append(')').toString());
        }
    }

    /**
     * Full when the list reports isFull, or when it holds 100 or more entries and
     * client.accountFlag times -271519351 is anything but 1. With 150 entries, a product of 1
     * gives false and any other product gives true; below 100 entries only isFull decides. An i of
     * 1441156853 or less throws once the 100-entry branch is reached.
     */
    final boolean isIgnoreListFull(int i) {
        try {
            if (!ignoreList.isFull((byte) -75)) {
                if (ignoreList.size(736947887) >= 100) {
                    if (i <= 1441156853) {
                        throw new IllegalStateException();
                    }
                    if (-271519351 * client.accountFlag != 1) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("be.aa(").append(')').toString());
        }
    }

    /**
     * Looks the name up in the ignore list and posts a RemovedFriend event carrying the Ignore
     * entry through the client callbacks. The list itself is not changed here, and nothing is
     * posted when no entry matches.
     */
    public void removeIgnore(String str, boolean post) {
        Ignore i = (Ignore) getIgnoreList().findByName(str);
        if (i != null)
            client.instance.getCallbacks().post(new RemovedFriend(i));
    }

    /**
     * Removes a name from the friend list. The RemovedFriend event is posted before
     * friendList.remove runs, so removeFriend's lookup sees the list as it was before the removal.
     */
    final void addFriendPacket(
            String name,
            int i) {
        removeFriend(name);
        try {
            // A null name returns, but it throws first unless i is -737135879; an invalid key
            // returns for any i.
            if (null == name) {
                if (i != -737135879) {
                    throw new IllegalStateException();
                }
                return;
            }
            SortKey key = new SortKey(name, nameContext);
            if (!SortKey.hasValueStatic(key, 2088470873)) {
                return;
            }
            // remove reports whether anything was dropped. When nothing was, no packet goes out
            // but UrlFetcher.notifyListeners still runs. With any i other than -737135879, a
            // successful removal returns at once and skips the ListNotifier call, the packet and
            // the listener call.
            if (friendList.remove(key, 574093503)) {
                if (i != -737135879) {
                    return;
                }
                ListNotifier.notifyChanged(-28294394);
                Message p = Rotation.createPacket(PacketType.FRIEND_PACKET, client.packetWriter.cipher, -1779200100);
                // The packet writes a length byte and then the string. The value comes from
                // Buffer.utf8Length(name).
                p.buffer.writeByte(Buffer.utf8Length(name), 753333422);
                Buffer.writeString(p.buffer, name, 1455029440);
                client.packetWriter.send(p, (byte) 24);
            }
            UrlFetcher.notifyListeners((byte) 0);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("be.az(").append(')').toString());
        }
    }

    /**
     * Sends NAME_INT_PACKET as a length byte of utf8Length(name) plus one, then the int through
     * writeValue, then the name; for a name whose utf8Length is 3 the length byte is 4.
     * sendIntPacketBeta, Gamma and Delta write the same layout.
     */
    static final void sendIntPacketAlpha(
            String name,
            int i) {
        Message p = Rotation.createPacket(PacketType.NAME_INT_PACKET, client.packetWriter.cipher, -1779200100);
        p.buffer.writeByte(Buffer.utf8Length(name) + 1, 1635465033);
        Buffer.writeValue(p.buffer, i, (byte) 119);
        Buffer.writeString(p.buffer, name, 980231966);
        client.packetWriter.send(p, (byte) 72);
    }

    /**
     * Same rule as isIgnoreListFull but with a threshold of 200: isFull, or 200 or more entries
     * while the accountFlag product is not 1. An i of 1489899119 or more throws once the 200-entry
     * branch is reached.
     */
    final boolean isFriendListFull(int i) {
        try {
            if (!friendList.isFull((byte) -42)) {
                if (friendList.size(-1901696120) >= 200) {
                    if (i >= 1489899119) {
                        throw new IllegalStateException();
                    }
                    if (-271519351 * client.accountFlag != 1) {
                        if (i >= 1489899119) {
                            throw new IllegalStateException();
                        }
                        return true;
                    }
                }
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("be.au(").append(')').toString());
        }
    }

    /**
     * Posts the name followed by playerNoticeSuffix as a type 30 chat line; showGameMessageB
     * differs only in the trailing byte argument.
     */
    static final void showGameMessageA(
            String name) {
        StringBuilder s = new StringBuilder();
        s.append(name);
        StringTable table = (StringTable) null;
        s.append(StringTable.playerNoticeSuffix);
        IdComparator.addChatMessage(30, "", s.toString(), (byte) 52);
    }

    static final void showGameMessageB(
            String name) {
        StringBuilder s = new StringBuilder();
        s.append(name);
        StringTable table = (StringTable) null;
        s.append(StringTable.playerNoticeSuffix);
        IdComparator.addChatMessage(30, "", s.toString(), (byte) 33);
    }

    /**
     * True only when the friend list holds an entry for the key and that entry passes hasWorldId.
     * With any b other than 5 the true case throws, so a positive answer needs b equal to 5; the
     * false case returns for any b.
     */
    public static boolean isOnlineStatic(
            FriendsIgnoreManager manager,
            SortKey key,
            byte b) {
        if (manager == null) {
            manager.isOnlineInstance(key, b);
        }

        try {
            TreeNode entry = (TreeNode) manager.friendList.lookup(key, -1927770045);
            boolean isOnline;
            if (null != entry && entry.hasWorldId(967659824)) {
                if (b != 5) {
                    throw new IllegalStateException();
                }
                isOnline = true;
            } else {
                isOnline = false;
            }
            return isOnline;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("be.an(").append(')').toString());
        }
    }

    /**
     * Passes 725704248, which never equals the throwing value 628085671, so this public form
     * returns plain booleans both for null keys and for hits.
     */
    public boolean isFriendOrIgnore(SortKey key, boolean checkNames) {
        return isFriendOrIgnoreCheck(key, checkNames, 725704248);
    }

    /**
     * A copy of addIgnoreChecked without the guard argument.
     */
    final void addIgnoreCopy(
            String name) {
        // A null name returns before any key is built; with no wrapping try, exceptions from the
        // checks below reach the caller unchanged.
        if (null == name) {
            return;
        }

        SortKey key = new SortKey(name, nameContext);

        if (!SortKey.hasValueStatic(key, 1042243517)) {
            return;
        }

        if (isIgnoreListFull(1792028821)) {
            StringTable table = (StringTable) null;
            IdComparator.addChatMessage(30, "", StringTable.ignoreListFull, (byte) 104);
            return;
        }

        if (LocalPlayer.localPlayer.username.equals(key)) {
            SelfNotifier.show((byte) 1);
            return;
        }

        if (isBlockedStatic(this, key, -1612575805)) {
            StringBuilder s = new StringBuilder();
            s.append(name);
            StringTable table = (StringTable) null;
            s.append(StringTable.alreadyIgnored);
            IdComparator.addChatMessage(30, "", s.toString(), (byte) 119);
            return;
        }

        if (isFriendOrIgnoreCheck(key, false, 578245904)) {
            StringBuilder s = new StringBuilder();
            StringTable table = (StringTable) null;
            s.append(StringTable.onFriendListPrefix).append(name);
            StringTable otherTable = (StringTable) null;
            IdComparator.addChatMessage(30, "", s.append(StringTable.onFriendListSuffix).toString(), (byte) 16);
            return;
        }

        FriendMessages.requestIgnore(name, (byte) -73);
    }

    /**
     * Posts playerNotePrefix, the name and playerNoteSuffix as one type 30 chat line;
     * showChatMessageB and showSpamMessage build the same text.
     */
    static final void showChatMessageA(
            String name) {
        StringBuilder s = new StringBuilder();
        StringTable table = (StringTable) null;
        s.append(StringTable.playerNotePrefix).append(name);
        StringTable otherTable = (StringTable) null;
        IdComparator.addChatMessage(30, "", s.append(StringTable.playerNoteSuffix).toString(), (byte) 39);
    }

    static final void showChatMessageB(
            String name) {
        StringBuilder s = new StringBuilder();
        StringTable table = (StringTable) null;
        s.append(StringTable.playerNotePrefix).append(name);
        StringTable otherTable = (StringTable) null;
        IdComparator.addChatMessage(30, "", s.append(StringTable.playerNoteSuffix).toString(), (byte) 11);
    }

    /**
     * Sends NAME_PACKET as a length byte of utf8Length(name) followed by the name; sendNamePacketA
     * and sendNamePacketC write the same bytes.
     */
    static final void sendNamePacketB(
            String name) {
        Message p = Rotation.createPacket(PacketType.NAME_PACKET, client.packetWriter.cipher, -1779200100);
        p.buffer.writeByte(Buffer.utf8Length(name), 738758244);
        Buffer.writeString(p.buffer, name, 992285062);
        client.packetWriter.send(p, (byte) 78);
    }

    static final void sendNamePacketC(
            String name) {
        Message p = Rotation.createPacket(PacketType.NAME_PACKET, client.packetWriter.cipher, -1779200100);
        p.buffer.writeByte(Buffer.utf8Length(name), 704949081);
        Buffer.writeString(p.buffer, name, 1521696539);
        client.packetWriter.send(p, (byte) 79);
    }

    /**
     * The expiry rule of purgeExpiredEntries without the byte guard or error wrapping. It walks
     * head to tail, and each entry more than five scaled seconds old gets a notice chosen by its
     * world and is unlinked.
     */
    final void purgeExpiredA() {
        for (Link e = (Link) friendList.pendingQueue.takeHead(); e != null; e = (Link) friendList.pendingQueue.takeNextForward()) {
            if (e.timestamp * 1540900437 < Clock.currentTimeMillis(852807439) / 1000L - 5L) {
                if (e.world > 0) {
                    IdComparator.addChatMessage(5, "", new StringBuilder().append(e.getName()).append(StringTable.onlineNotice).toString(), (byte) 76);
                }
                if (e.world == 0) {
                    IdComparator.addChatMessage(5, "", new StringBuilder().append(e.getName()).append(StringTable.offlineNotice).toString(), (byte) 126);
                }
                e.unlink();
            }
        }
    }

    /**
     * Tests the ignore list, not the friend list, and reads as isFull || (size >= 100 && product
     * != 1) because && binds tighter than ||. It gives the same answer as isIgnoreListFullAlt and
     * as the unguarded path of isIgnoreListFull.
     */
    final boolean canAddFriend() {
        return ignoreList.isFull((byte) -58) || ignoreList.size(571339077) >= 100 && -271519351 * client.accountFlag != 1;
    }

    /**
     * Same raw value as markPending.
     */
    final void clearState(
            ) {
        state = 131206019;
    }

    /**
     * Finds the friend entry by name and posts a RemovedFriend event for it through the client
     * callbacks. The friend list is left unchanged, and nothing is posted when no entry matches.
     */
    public void removeFriend(String str) {
        Friend f = (Friend) getFriendList().findByName(str);
        if (f != null)
            client.instance.getCallbacks().post(new RemovedFriend(f));
    }

    /**
     * Posts StringTable.listNotice as a type 30 chat line; showListEmptyB and showListErrorA do
     * the same.
     */
    static final void showListEmptyA(
            ) {
        StringTable table = (StringTable) null;
        IdComparator.addChatMessage(30, "", StringTable.listNotice, (byte) 97);
    }

    /**
     * Sends FRIEND_STATUS as a length byte of utf8Length(name), then the name; sendFriendStatusB
     * and C differ only in the writer arguments.
     */
    static final void sendFriendStatusA(
            String name) {
        Message p = Rotation.createPacket(PacketType.FRIEND_STATUS, client.packetWriter.cipher, -1779200100);
        p.buffer.writeByte(Buffer.utf8Length(name), 798515774);
        Buffer.writeString(p.buffer, name, 797608033);
        client.packetWriter.send(p, (byte) 69);
    }

    // duplicate
    static final void sendFriendStatusB(
            String name) {
        Message p = Rotation.createPacket(PacketType.FRIEND_STATUS, client.packetWriter.cipher, -1779200100);
        p.buffer.writeByte(Buffer.utf8Length(name), 1087173846);
        Buffer.writeString(p.buffer, name, 2087317826);
        client.packetWriter.send(p, (byte) 31);
    }

    static final void sendFriendStatusC(
            String name) {
        Message p = Rotation.createPacket(PacketType.FRIEND_STATUS, client.packetWriter.cipher, -1779200100);
        p.buffer.writeByte(Buffer.utf8Length(name), 992135392);
        Buffer.writeString(p.buffer, name, 1733734044);
        client.packetWriter.send(p, (byte) 3);
    }

    /**
     * Same layout as sendIntPacketAlpha: a length byte of utf8Length plus one, the int value, then
     * the name.
     */
    static final void sendIntPacketBeta(
            String name,
            int i) {
        Message p = Rotation.createPacket(PacketType.NAME_INT_PACKET, client.packetWriter.cipher, -1779200100);
        p.buffer.writeByte(Buffer.utf8Length(name) + 1, 918839614);
        Buffer.writeValue(p.buffer, i, (byte) 122);
        Buffer.writeString(p.buffer, name, 1915224415);
        client.packetWriter.send(p, (byte) 47);
    }

    /**
     * Static ignore-list membership test. A null key returns false only when i is below -309837157
     * and throws otherwise; isBlockedName passes -827309538, which is below that limit, so a null
     * key just gives false there.
     */
    public static boolean isBlockedStatic(
           FriendsIgnoreManager manager,
           SortKey key,
           int i) {
        if (manager == null) {
            manager.isBlockedEntry(key, i);
        }

        try {
            if (key == null) {
                if (i >= -309837157) {
                    throw new IllegalStateException();
                }
                return false;
            }
            if (EntryTable.containsName(manager.ignoreList, key, 1102820231)) {
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("be.ai(").append(')').toString());
        }
    }

    /**
     * Despite its name, removes a name from the ignore list; null and invalid names return before
     * anything changes. When an entry was removed, ListNotifier is told and, if sendPacket is set,
     * an IGNORE_PACKET with the length-prefixed name goes out. UrlFetcher listeners are notified
     * for every valid name, removed or not; unlike removeEntry, no RemovedFriend event is posted.
     */
    public final void updateFriendNote(String name, boolean sendPacket) {
        if (name == null) {
            return;
        }

        SortKey key = new SortKey(name, nameContext);

        if (!SortKey.hasValueStatic(key, -851897317)) {
            return;
        }

        if (ignoreList.remove(key, -988616327)) {
            ListNotifier.notifyChanged(-1795979023);
            if (sendPacket) {
                Message p = Rotation.createPacket(PacketType.IGNORE_PACKET, client.packetWriter.cipher, -1779200100);
                p.buffer.writeByte(Buffer.utf8Length(name), 635633060);
                Buffer.writeString(p.buffer, name, 1749839854);
                client.packetWriter.send(p, (byte) 53);
            }
        }
        UrlFetcher.notifyListeners((byte) 0);
    }

    static final void showListEmptyB(
            ) {
        StringTable table = (StringTable) null;
        IdComparator.addChatMessage(30, "", StringTable.listNotice, (byte) 48);
    }

    /**
     * Returns the field itself; removeIgnore searches it by name.
     */
    public TileTable getIgnoreList() {
        return ignoreList;
    }

    static final void sendIntPacketGamma(
            String name,
            int i) {
        Message p = Rotation.createPacket(PacketType.NAME_INT_PACKET, client.packetWriter.cipher, -1779200100);
        p.buffer.writeByte(Buffer.utf8Length(name) + 1, 1094564571);
        Buffer.writeValue(p.buffer, i, (byte) 119);
        Buffer.writeString(p.buffer, name, 984430388);
        client.packetWriter.send(p, (byte) 93);
    }

    /**
     * Same test as isLoaded and isReadyC, taking no argument.
     */
    boolean isReadyA(
            ) {
        return STATE_READY == -1082795221 * state;
    }
    boolean isReadyB(
            ) {
        return STATE_READY == -1082795221 * state;
    }
    /**
     * Online test without a guard: an entry must exist in the friend list and pass hasWorldId, and
     * a missing entry gives false.
     */
    final boolean isOnlineEntry(SortKey key) {
        TreeNode entry = (TreeNode) friendList.lookup(key, -1202345205);
        return null != entry && entry.hasWorldId(548559851);
    }

    /**
     * Both lists are built on the same context object that later serves every SortKey made from a
     * raw name, and state starts at STATE_IDLE.
     */
    FriendsIgnoreManager(
            Category2 context) {
        nameContext = context;
        friendList = new FriendList(nameContext);
        ignoreList = new TileTable(nameContext);
    }

    static final void sendIntPacketDelta(
            String name,
            int i) {
        Message p = Rotation.createPacket(PacketType.NAME_INT_PACKET, client.packetWriter.cipher, -1779200100);
        p.buffer.writeByte(Buffer.utf8Length(name) + 1, 1724734574);
        Buffer.writeValue(p.buffer, i, (byte) 118);
        Buffer.writeString(p.buffer, name, 1625604387);
        client.packetWriter.send(p, (byte) 81);
    }

    /**
     * This replaces the friend list with the data read from buf and marks the state as changed. It
     * then refreshes every child node whose id appears in client.playerIndexList, in each player set.
     */
    final void rebuildLists(Buffer buf, int charCount) {
        // The friend list is refilled from buf before the per-player refresh below, so every
        // refreshed player runs against the new list; charCount goes to the reader unchanged, and
        // state then gets a fixed raw value.
        FriendList.readEntriesStatic(friendList, buf, charCount, 76880915);
        state = 262412038;

        // The outer loop visits every Renderer in client.entityLookup. The inner loop covers the
        // first activeCount slots, scaled by -1912688021, of client.playerIndexList, looks each
        // index up and skips players absent from that set.
        for (Renderer playerSet : (Iterable<Renderer>) client.entityLookup) {
            for (int z = 0; z < -1912688021 * client.playerIndexList.activeCount; ++z) {
                Player child = (Player) playerSet.players.lookup(client.playerIndexList.activeIndices[z]);
                if (null != child) {
                    child.refresh(239089638);
                }
            }
        }

        // Listeners and the cached screen state are refreshed only after every player; when
        // ScreenMode.cachedState is null that step is skipped.
        UrlFetcher.notifyListeners((byte) 0);

        if (ScreenMode.cachedState != null) {
            ScreenMode.cachedState.refresh(-1823657161);
        }

    }

    // duplicate
    final boolean isFriendOrSelfA(SortKey key, boolean checkNames) {
        // Same three steps as isFriendOrIgnoreCheck without a guard: null gives false, the own
        // name gives true, and otherwise the friend list's checkedHas decides. isFriendOrSelfB and
        // C repeat this body.
        if (null == key) {
            return false;
        } else if (key.equals(LocalPlayer.localPlayer.username)) {
            return true;
        } else {
            return friendList.checkedHas(key, checkNames, -605202809);
        }
    }

    /**
     * Static form of the ignore-add chain, run against the given manager's lists and nameContext;
     * the order and messages match addIgnoreChecked, and a passing name goes to
     * FriendMessages.requestIgnore.
     */
    public static void addIgnoreStatic(FriendsIgnoreManager manager, String name) {
        if (manager == null) {
            manager.isReadyC();
        }

        if (null == name) {
            return;
        }

        SortKey key = new SortKey(name, manager.nameContext);

        if (!SortKey.hasValueStatic(key, 871458231)) {
            return;
        }

        if (manager.isIgnoreListFull(1474770034)) {
            StringTable table = (StringTable) null;
            IdComparator.addChatMessage(30, "", StringTable.ignoreListFull, (byte) 112);
            return;
        }

        if (LocalPlayer.localPlayer.username.equals(key)) {
            SelfNotifier.show((byte) 1);
            return;
        }

        if (isBlockedStatic(manager, key, -952104423)) {
            StringBuilder s = new StringBuilder();
            s.append(name);
            StringTable table = (StringTable) null;
            s.append(StringTable.alreadyIgnored);
            IdComparator.addChatMessage(30, "", s.toString(), (byte) 36);
            return;
        }
        if (manager.isFriendOrIgnoreCheck(key, false, -1287495678)) {
            StringBuilder s = new StringBuilder();
            StringTable table = (StringTable) null;
            s.append(StringTable.onFriendListPrefix).append(name);
            StringTable otherTable = (StringTable) null;
            IdComparator.addChatMessage(30, "", s.append(StringTable.onFriendListSuffix).toString(), (byte) 109);
            return;
        }

        FriendMessages.requestIgnore(name, (byte) -21);
    }

    /**
     * Same head-to-tail expiry pass as purgeExpiredA.
     */
    final void purgeStaleEntries() {
        for (Link e = (Link) friendList.pendingQueue.takeHead(); e != null; e = (Link) friendList.pendingQueue.takeNextForward()) {
            if (e.timestamp * 1540900437 < Clock.currentTimeMillis(307174230) / 1000L - 5L) {
                if (e.world > 0) {
                    IdComparator.addChatMessage(5, "", new StringBuilder().append(e.getName()).append(StringTable.onlineNotice).toString(), (byte) 27);
                }
                if (e.world == 0) {
                    IdComparator.addChatMessage(5, "", new StringBuilder().append(e.getName()).append(StringTable.offlineNotice).toString(), (byte) 64);
                }
                e.unlink();
            }
        }
    }

    final void clearLists() {
        state = STATE_IDLE;
        friendList.clear(-375546514);
        ignoreList.clear(1310033265);
    }

    final void clearAllLists() {
        state = STATE_IDLE;
        friendList.clear(210841354);
        ignoreList.clear(740683867);
    }

    // duplicate
    final boolean isFriendOrSelfB(SortKey key, boolean checkNames) {
        if (null == key) {
            return false;
        } else if (key.equals(LocalPlayer.localPlayer.username)) {
            return true;
        } else {
            return friendList.checkedHas(key, checkNames, -605202809);
        }
    }

    // duplicate
    final boolean isFriendOrSelfC(SortKey key, boolean checkNames) {
        if (null == key) {
            return false;
        } else if (key.equals(LocalPlayer.localPlayer.username)) {
            return true;
        } else {
            return friendList.checkedHas(key, checkNames, -605202809);
        }
    }

    /**
     * Tests the friend list, not the ignore list: isFull, or 200 or more entries while the
     * accountFlag product is not 1, with && grouping before ||.
     */
    final boolean canAddIgnore() {
        return friendList.isFull((byte) 33) || friendList.size(1932524371) >= 200 && -271519351 * client.accountFlag != 1;
    }

    /**
     * Static friend removal on the given manager. Unlike addFriendPacket it posts no RemovedFriend
     * event and has no guard argument, but it removes, notifies, sends FRIEND_PACKET and calls
     * UrlFetcher.notifyListeners the same way.
     */
    public static void addFriendPacketStatic(FriendsIgnoreManager manager, String name) {
        if (manager == null) {
            manager.isReadyA();
        }

        if (null == name) {
            return;
        }

        SortKey key = new SortKey(name, manager.nameContext);

        if (!SortKey.hasValueStatic(key, -1325702727)) {
            return;
        }

        if (manager.friendList.remove(key, 131396473)) {
            ListNotifier.notifyChanged(495747604);
            Message p = Rotation.createPacket(PacketType.FRIEND_PACKET, client.packetWriter.cipher, -1779200100);
            p.buffer.writeByte(Buffer.utf8Length(name), 1909550021);
            Buffer.writeString(p.buffer, name, 1893236364);
            client.packetWriter.send(p, (byte) 31);
        }

        UrlFetcher.notifyListeners((byte) 0);
    }

    /**
     * Same test as isIgnored.
     */
    final boolean isIgnoredEntry(SortKey key) {
        if (key == null) {
            return false;
        }
        if (EntryTable.containsName(ignoreList, key, 1395846103)) {
            return true;
        }
        return false;
    }

    /**
     * Static form of refreshLists. The guard at each loop pass and on the cached-state branch
     * throws when i is -1933046835 or above, so such an i finishes only when client.entityLookup
     * is empty and ScreenMode.cachedState is null. Even then the throw comes after the friend list
     * was refilled and state set, and those changes stay. Players are fetched with lookup, and the
     * cached state gets refresh rather than rebuild.
     */
    public static void refreshAllLists(FriendsIgnoreManager manager, Buffer buf, int charCount, int i) {
        if (manager == null) {
            manager.refreshLists(buf, charCount, charCount);
        }

        try {
            FriendList.readEntriesStatic(manager.friendList, buf, charCount, 76880915);
            manager.state = 262412038;

            for (Iterator iterator = client.entityLookup.iterator(); iterator.hasNext(); ) {
                if (i >= -1933046835) {
                    throw new IllegalStateException();
                }
                Renderer playerSet = (Renderer) iterator.next();

                for (int z = 0; z < -1912688021 * client.playerIndexList.activeCount; ++z) {
                    if (i >= -1933046835) {
                        throw new IllegalStateException();
                    }
                    Player child = (Player) playerSet.players.lookup(client.playerIndexList.activeIndices[z]);
                    if (null != child) {
                        child.refresh(906334605);
                    }
                }
            }

            UrlFetcher.notifyListeners((byte) -93);

            if (ScreenMode.cachedState != null) {
                if (i >= -1933046835) {
                    throw new IllegalStateException();
                }
                ScreenMode.cachedState.refresh(792336584);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("be.as(").append(')').toString());
        }
    }

    /**
     * Public form of isBlockedStatic for this manager; its constant -827309538 is below
     * -309837157, so a null name gives false without throwing.
     */
    public boolean isBlockedName(SortKey name) {
        return isBlockedStatic(this, name, -827309538);
    }

    /**
     * Removes a name from the ignore list. removeIgnore runs first, while the entry is still
     * present, and the steps of updateFriendNote follow. With b equal to 14, a null name throws,
     * and so does a successful removal, after remove has already taken the entry out but before
     * ListNotifier, the packet and UrlFetcher run.
     */
    public final void removeEntry(String name, boolean sendPacket, byte b) {

        removeIgnore(name, sendPacket);
        try {
            if (name == null) {
                if (b == 14) {
                    throw new IllegalStateException();
                }
                return;
            }

            SortKey key = new SortKey(name, nameContext);

            if (!SortKey.hasValueStatic(key, -310500486)) {
                return;
            }

            if (ignoreList.remove(key, -2019058363)) {
                if (b == 14) {
                    throw new IllegalStateException();
                }
                ListNotifier.notifyChanged(1849575555);
                if (sendPacket) {
                    if (b == 14) {
                        throw new IllegalStateException();
                    }
                    Message p = Rotation.createPacket(PacketType.IGNORE_PACKET, client.packetWriter.cipher, -1779200100);
                    p.buffer.writeByte(Buffer.utf8Length(name), 1274066325);
                    Buffer.writeString(p.buffer, name, 1429511163);
                    client.packetWriter.send(p, (byte) 101);
                }
            }

            UrlFetcher.notifyListeners((byte) 0);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("be.ar(").append(')').toString());
        }
    }

    /**
     * A copy of addFriendChecked without the guard argument.
     */
    final void addFriendCopy(
            String name) {
        // Same chain as addFriendChecked: each failure posts its message and returns, and with no
        // wrapping try, exceptions from the callees propagate unchanged.
        if (null == name) {
            return;
        }

        SortKey key = new SortKey(name, nameContext);

        if (!SortKey.hasValueStatic(key, 639833383)) {
            return;
        }

        if (isFriendListFull(-567329439)) {
            StringTable table = (StringTable) null;
            IdComparator.addChatMessage(30, "", StringTable.friendListFull, (byte) 65);
            return;
        }

        if (LocalPlayer.localPlayer.username.equals(key)) {
            StringTable table = (StringTable) null;
            IdComparator.addChatMessage(30, "", StringTable.cannotAddSelf, (byte) 33);
            return;
        }

        if (isFriendOrIgnoreCheck(key, false, 212193779)) {
            ScriptInterpreter.printMessage(name, -1016584673);
            return;
        }

        if (isBlockedStatic(this, key, -1330729413)) {
            ListErrors.showIgnored(name, (byte) 106);
            return;
        }

        SpamNotifier.requestAdd(name, (byte) 0);
    }

    /**
     * Same NAME_PACKET layout as sendNamePacketB.
     */
    static final void sendNamePacketA(
            String name) {
        Message p = Rotation.createPacket(PacketType.NAME_PACKET, client.packetWriter.cipher, -1779200100);
        p.buffer.writeByte(Buffer.utf8Length(name), 1373925299);
        Buffer.writeString(p.buffer, name, 1207126090);
        client.packetWriter.send(p, (byte) 15);
    }

    /**
     * Same ignore-add chain as addIgnoreCopy and addIgnoreStatic, run on this manager.
     */
    final void addIgnoreAlt(
            String name) {
        if (null == name) {
            return;
        }

        SortKey key = new SortKey(name, nameContext);

        if (!SortKey.hasValueStatic(key, 1110643377)) {
            return;
        }

        if (isIgnoreListFull(2078686334)) {
            StringTable table = (StringTable) null;
            IdComparator.addChatMessage(30, "", StringTable.ignoreListFull, (byte) 61);
            return;
        }

        if (LocalPlayer.localPlayer.username.equals(key)) {
            SelfNotifier.show((byte) 1);
            return;
        }

        if (isBlockedStatic(this, key, -1721315091)) {
            StringBuilder s = new StringBuilder();
            s.append(name);
            StringTable table = (StringTable) null;
            s.append(StringTable.alreadyIgnored);
            IdComparator.addChatMessage(30, "", s.toString(), (byte) 37);
            return;
        }

        if (isFriendOrIgnoreCheck(key, false, 758799416)) {
            StringBuilder s = new StringBuilder();
            StringTable table = (StringTable) null;
            s.append(StringTable.onFriendListPrefix).append(name);
            StringTable otherTable = (StringTable) null;
            IdComparator.addChatMessage(30, "", s.append(StringTable.onFriendListSuffix).toString(), (byte) 51);
            return;
        }

        FriendMessages.requestIgnore(name, (byte) -87);
    }

    /**
     * Same expression as canAddFriend: ignore list isFull, or 100 or more entries while the
     * accountFlag product is not 1.
     */
    final boolean isIgnoreListFullAlt() {
        return ignoreList.isFull((byte) 3) || ignoreList.size(1048244144) >= 100 && -271519351 * client.accountFlag != 1;
    }

    boolean isReadyC(
            ) {
        return STATE_READY == -1082795221 * state;
    }

    /**
     * Same head-to-tail expiry pass as purgeExpiredA.
     */
    final void purgeExpiredB() {
        for (Link e = (Link) friendList.pendingQueue.takeHead(); e != null; e = (Link) friendList.pendingQueue.takeNextForward()) {
            if (e.timestamp * 1540900437 < Clock.currentTimeMillis(272858425) / 1000L - 5L) {
                if (e.world > 0) {
                    IdComparator.addChatMessage(5, "", new StringBuilder().append(e.getName()).append(StringTable.onlineNotice).toString(), (byte) 72);
                }
                if (e.world == 0) {
                    IdComparator.addChatMessage(5, "", new StringBuilder().append(e.getName()).append(StringTable.offlineNotice).toString(), (byte) 30);
                }
                e.unlink();
            }
        }
    }

    /**
     * Static head-to-tail expiry pass over the given manager's pending queue, with the same
     * five-second rule and notices as purgeExpiredA.
     */
    public static void purgeStatic(FriendsIgnoreManager manager) {
        if (manager == null) {
            manager.purgeObsoleteEntries();
        }
        for (Link e = (Link) manager.friendList.pendingQueue.takeHead(); e != null; e = (Link) manager.friendList.pendingQueue.takeNextForward()) {
            if (e.timestamp * 1540900437 < Clock.currentTimeMillis(1399768575) / 1000L - 5L) {
                if (e.world > 0) {
                    IdComparator.addChatMessage(5, "", new StringBuilder().append(e.getName()).append(StringTable.onlineNotice).toString(), (byte) 84);
                }
                if (e.world == 0) {
                    IdComparator.addChatMessage(5, "", new StringBuilder().append(e.getName()).append(StringTable.offlineNotice).toString(), (byte) 9);
                }
                e.unlink();
            }
        }
    }

    /**
     * Pushes a presence flag onto Interpreter.intStack: 1 for a non-null actor, 0 for null. A
     * non-null actor is also stored, in GeSearch.searchState when flag is set and in
     * AnimationDef.scriptContext otherwise. With i equal to 1721103864 a non-null actor throws
     * before the push, and with flag set the store is skipped.
     */
    static void pushReference(
            SceneEntity actor,
            boolean flag,
            int i) {
        try {
            if (null != actor) {
                if (i == 1721103864) {
                    throw new IllegalStateException();
                }
                // The counter is advanced by 76880915 before the write, and the slot at the scaled
                // counter minus one receives the value, the same push pattern executeScript uses
                // for its int stack.
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 1;
                if (flag) {
                    if (i == 1721103864) {
                        return;
                    }
                    GeSearch.searchState = actor;
                } else {
                    AnimationDef.scriptContext = actor;
                }
            } else {
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("be.ab(").append(')').toString());
        }
    }

    /**
     * Instance form of isBlockedStatic with the same rule: a null key gives false when i is below
     * -309837157 and throws otherwise, and any other key is tested for ignore-list membership.
     */
    final boolean isBlockedEntry(SortKey key, int i) {
        try {
            if (key == null) {
                if (i >= -309837157) {
                    throw new IllegalStateException();
                }
                return false;
            }
            if (EntryTable.containsName(ignoreList, key, 1102820231)) {
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("be.ai(").append(')').toString());
        }
    }

    /**
     * Refills the friend list from buf, sets a fixed raw state and refreshes each listed player in
     * every set of client.entityLookup. It then notifies UrlFetcher listeners and rebuilds
     * ScreenMode.cachedState when present. An i of -1933046835 or above throws whenever a loop
     * pass or the cached-state branch is reached, after the list and state have already changed.
     */
    final void refreshLists(Buffer buf, int charCount, int i) {
        try {
            FriendList.readEntriesStatic(friendList, buf, charCount, 76880915);
            state = 262412038;

            for (Iterator iterator = client.entityLookup.iterator(); iterator.hasNext(); ) {
                if (i >= -1933046835) {
                    throw new IllegalStateException();
                }
                Renderer playerSet = (Renderer) iterator.next();

                for (int z = 0; z < -1912688021 * client.playerIndexList.activeCount; ++z) {
                    if (i >= -1933046835) {
                        throw new IllegalStateException();
                    }
                    Player child = (Player) playerSet.players.get(client.playerIndexList.activeIndices[z]);
                    if (null != child) {
                        child.refresh(906334605);
                    }
                }
            }

            UrlFetcher.notifyListeners((byte) -93);

            if (ScreenMode.cachedState != null) {
                if (i >= -1933046835) {
                    throw new IllegalStateException();
                }
                ScreenMode.cachedState.rebuild(792336584);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("be.as(").append(')').toString());
        }
    }

    /**
     * Walks the pending queue from tail to head, the reverse of the other purge passes, with the
     * same five-second rule, but posts onlineNoticeAlt or offlineNoticeAlt.
     */
    final void purgeObsoleteEntries() {
        for (Link e = (Link) friendList.pendingQueue.takeTail(); e != null; e = (Link) friendList.pendingQueue.takeCursorBackward()) {
            if (e.timestamp * 1540900437 < Clock.currentTimeMillis(1399768575) / 1000L - 5L) {
                if (e.world > 0) {
                    IdComparator.addChatMessage(5, "", new StringBuilder().append(e.getName()).append(StringTable.onlineNoticeAlt).toString(), (byte) 84);
                }
                if (e.world == 0) {
                    IdComparator.addChatMessage(5, "", new StringBuilder().append(e.getName()).append(StringTable.offlineNoticeAlt).toString(), (byte) 9);
                }
                e.unlink();
            }
        }
    }

    /**
     * Stores a raw value that differs from the one markPending and clearState use.
     */
    final void setPending(
            ) {
        state = -1389365410;
    }

    /**
     * Same online test as isOnlineStatic, so b must be 5 for a true answer to be returned rather
     * than thrown.
     */
    final boolean isOnlineInstance(SortKey key, byte b) {
        try {
            TreeNode entry = (TreeNode) friendList.lookup(key, -1927770045);
            boolean isOnline;
            if (null != entry && entry.hasWorldId(967659824)) {
                if (b != 5) {
                    throw new IllegalStateException();
                }
                isOnline = true;
            } else {
                isOnline = false;
            }
            return isOnline;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("be.an(").append(')').toString());
        }
    }

    /**
     * Unguarded online test, like isOnlineEntry.
     */
    final boolean isOnlineFriend(SortKey key) {
        TreeNode entry = (TreeNode) friendList.lookup(key, -1992526450);
        return null != entry && entry.hasWorldId(1555300255);
    }
    /**
     * Also reads the friend list, not the ignore list, so it answers exactly as isOnlineFriend.
     */
    final boolean isOnlineIgnored(SortKey key) {
        TreeNode entry = (TreeNode) friendList.lookup(key, -1588582211);
        return null != entry && entry.hasWorldId(1957132215);
    }

    static final void showListErrorA(
            ) {
        StringTable table = (StringTable) null;
        IdComparator.addChatMessage(30, "", StringTable.listNotice, (byte) 112);
    }

    /**
     * Installs the two archives into static fields, primary into ClassLoaders.archive and
     * secondary into ArchiveUtil.archive; the short argument has no effect.
     */
    public static void setLoaders(
            Buffer2 primary,
            Buffer2 secondary,
            short s) {
        try {
            ClassLoaders.archive = primary;
            ArchiveUtil.archive = secondary;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("be.ac(").append(')').toString());
        }
    }

    static final void showSpamMessage(
            String name) {
        StringBuilder s = new StringBuilder();
        StringTable table = (StringTable) null;
        s.append(StringTable.playerNotePrefix).append(name);
        StringTable otherTable = (StringTable) null;
        IdComparator.addChatMessage(30, "", s.append(StringTable.playerNoteSuffix).toString(), (byte) 7);
    }

    /**
     * Runs one script request on the shared Interpreter stacks. The request's arguments fill the
     * locals, then opcodes are fetched and dispatched until a top-level return, a dispatch result
     * of 0, or an exception. Calls push ScriptFrames up to a depth of 50. Every exit drains the
     * pending script calls into the chat, flushes a pending refresh and may warn about a high op
     * count, and a failure is reported with the chain of script names.
     */
    static void executeScript(
            PendingAction request,
            OpcodeContext classData,
            int opCount,
            int opCountLimit,
            byte b) {

        // The script is prepared before its arrays are read; calls and returns below repeat this
        // for each script that becomes current.
        client.prepareScript(classData);

        // The op budget is raised to client.instance.scriptOpLimit when that is larger. A
        // caller can therefore ask for less than the connection allows, but never gets less.
        if (client.instance.scriptOpLimit > opCount)
            opCount = client.instance.scriptOpLimit;

        // The warn limit is raised to scriptWarnLimit only when the caller gave a positive limit;
        // a limit of 0 or below stays as given and turns the final op-count warning off.
        if (opCountLimit > 0 && client.instance.scriptWarnLimit > opCountLimit)
            opCountLimit = client.instance.scriptWarnLimit;

        // classDataCpy is replaced on every call and return, so the cleanup reports whichever
        // script was running last.
        OpcodeContext classDataCpy = classData;

        try {
            // args[0] is never read, because the copy loop below starts at index 1.
            Object[] curParams = request.args;
            // These interpreter counters are static and shared between runs, so both stacks, the
            // pc, the frame depth, the refresh flag and the op counter are reset before the first
            // opcode.
            ItemContainerStore.lastContainerId = 0;
            Interpreter.stringStackSize = 0;
            client.scriptPc = -1;
            int currentOp = -1;
            int[] curOpCodes = classDataCpy.instructions;
            int[] curIntOperands = classDataCpy.intOperands;
            int curOp = -1;
            Interpreter.frameDepth = 0;
            Interpreter.refreshPending = false;
            boolean failed = false;
            Interpreter.opCounter = 0;

            // each exit path runs the same cleanup before leaving
            finished:
            {
                returned:
                {
                    completed:
                    {
                        try {
                            try {

                                // Local arrays are sized from the script's own counts; arguments
                                // beyond those sizes throw inside the inner try and end in the
                                // failure handler.
                                Interpreter.intLocals = new int[classDataCpy.intLocalCount * -1311371461];
                                int intCount = 0;
                                Interpreter.objectLocals = new Object[-1149760471 * classDataCpy.objectLocalCount];
                                int objectCount = 0;

                                // Integers go to intLocals and strings or typed arrays to
                                // objectLocals, each in argument order; an argument of any other
                                // type is skipped without taking a slot.
                                for (int argIndex = 1; argIndex < curParams.length; ++argIndex) {
                                    if (curParams[argIndex] instanceof Integer) {
                                        int argValue = (Integer) curParams[argIndex];
                                        // Values -2147483647 to -2147483638 are placeholders
                                        // filled from the request: mouse x, mouse y, source id, op
                                        // index, source slot, target id, target slot, typed key,
                                        // pressed key and extra value. A placeholder for a missing
                                        // source or target becomes -1, and every other integer
                                        // passes through unchanged.
                                        if (-2147483647 == argValue)
                                            argValue = 70386943 * request.mouseX;

                                        if (argValue == -2147483646)
                                            argValue = 212628305 * request.mouseY;

                                        if (argValue == -2147483645)
                                            argValue = request.source != null ? -117435851 * request.source.id : -1;

                                        if (argValue == -2147483644)
                                            argValue = 219341689 * request.opIndex;

                                        if (argValue == -2147483643)
                                            argValue = request.source != null ? 564201471 * request.source.slot : -1;

                                        if (argValue == -2147483642)
                                            argValue = request.target != null ? -117435851 * request.target.id : -1;

                                        if (-2147483641 == argValue)
                                            argValue = null != request.target ? 564201471 * request.target.slot : -1;

                                        if (argValue == -2147483640)
                                            argValue = -1153137985 * request.typedKey;

                                        if (argValue == -2147483639)
                                            argValue = request.pressedKey * -516855171;

                                        if (-2147483638 == argValue)
                                            argValue = request.extraValue * 860113693;

                                        Interpreter.intLocals[intCount++] = argValue;
                                    } else if (curParams[argIndex] instanceof String) {
                                        String argString = (String) curParams[argIndex];
                                        // The literal "event_opbase" is replaced by the request's
                                        // opBase; other strings pass through.
                                        if (argString.equals("event_opbase"))
                                            argString = request.opBase;

                                        Interpreter.objectLocals[objectCount++] = argString;
                                    } else if (curParams[argIndex] instanceof TypedArray)
                                        Interpreter.objectLocals[objectCount++] = curParams[argIndex];
                                }

                                Interpreter.nestingLevel = -648429445 * request.depth;

                                // This is the main dispatch loop. Every pass charges one step to
                                // the op counter before the next opcode is fetched. Once the count
                                // exceeds opCount the run throws, which ends up in the failure
                                // handler. This is what stops scripts that never terminate.
                                while (true) {
                                    Interpreter.opCounter -= 2080573863;
                                    if (Interpreter.opCounter * 1248522729 > opCount) {
                                        throw new RuntimeException();
                                    }

                                    // The pc starts at -1, so the first pass fetches index 0. The
                                    // do-while always advances at least once and keeps advancing
                                    // past opcodes that client.skipOpcode accepts.
                                    do {
                                        ++currentOp;
                                        client.scriptPc = currentOp;
                                        curOp = curOpCodes[currentOp];
                                    } while (client.skipOpcode(curOp));

                                    // Opcodes of 100 and above go to Bounds.dispatchCommand, with a flag
                                    // taken from the int operand: the flag is true only when the
                                    // operand is exactly 1. A result of 0 ends the script as
                                    // completed. A result of 2 is treated as an error. Any other
                                    // result continues the loop.
                                    if (curOp >= 100) {
                                        boolean curOperand;
                                        if (curIntOperands[currentOp] == 1) {
                                            curOperand = true;
                                        } else {
                                            curOperand = false;
                                        }
                                        switch (Bounds.dispatchCommand(curOp, classDataCpy, curOperand, (byte) -2)) {
                                            case 0:
                                                break completed;
                                            case 2:
                                                throw new IllegalStateException();
                                            default:
                                                continue;
                                        }
                                    }

                                    // Opcode 0 pushes its int operand; opcodes 1, 25, 33 and 42
                                    // push values read from bit values, bit fields, int locals and
                                    // the var cache.
                                    if (curOp == 0) {
                                        Interpreter.intStack[502205979 * (ItemContainerStore.lastContainerId += 76880915) - 1] = curIntOperands[currentOp];
                                    } else if (1 == curOp) {
                                        int varIndex = curIntOperands[currentOp];
                                        Interpreter.intStack[502205979 * (ItemContainerStore.lastContainerId += 76880915) - 1] = ServerList.bitValues[varIndex];
                                    } else if (curOp == 2) {
                                        int varIndex = curIntOperands[currentOp];
                                        // After the store into bitValues, both client.varpChanged
                                        // and Buffer2.onVarpChanged are given the index of the
                                        // written var.
                                        ServerList.bitValues[varIndex] = Interpreter.intStack[502205979 * (ItemContainerStore.lastContainerId -= 76880915)];
                                        client.varpChanged(varIndex);
                                        Buffer2.onVarpChanged(varIndex, 1513851016);
                                    } else if (curOp == 3) {
                                        // A string push moves stringStackSize by -743223397 and a
                                        // pop moves it by +743223397 (written as -= -743223397),
                                        // the reverse signs of the int stack's moves.
                                        Interpreter.stringStack[-1312719213 * (Interpreter.stringStackSize -= 743223397) - 1] = classDataCpy.stringOperands[currentOp];
                                    } else if (curOp == 6) {
                                        // Jumps are relative to the current instruction, and the
                                        // fetch loop increments before reading, so an operand of 5
                                        // at index 10 makes index 16 the next opcode run.
                                        currentOp += curIntOperands[currentOp];
                                        client.scriptPc = currentOp;
                                    } else if (7 == curOp) {
                                        // Comparison jumps pop two ints by subtracting 153761830,
                                        // which is 2 × 76880915. The lower slot holds the value
                                        // pushed first, and the jump uses the same relative rule
                                        // as opcode 6.
                                        ItemContainerStore.lastContainerId -= 153761830;
                                        // 7 jumps when the two differ, 8 when they are equal, 9
                                        // when first < second, 10 when first > second, 31 when
                                        // first <= second and 32 when first >= second.
                                        if (Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId] != Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1]) {
                                            currentOp += curIntOperands[currentOp];
                                            client.scriptPc = currentOp;
                                        }
                                    } else if (curOp == 8) {
                                        ItemContainerStore.lastContainerId -= 153761830;
                                        if (Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1] == Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979]) {
                                            currentOp += curIntOperands[currentOp];
                                            client.scriptPc = currentOp;
                                        }
                                    } else if (9 == curOp) {
                                        ItemContainerStore.lastContainerId -= 153761830;
                                        if (Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979] < Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1]) {
                                            currentOp += curIntOperands[currentOp];
                                            client.scriptPc = currentOp;
                                        }
                                    } else if (10 == curOp) {
                                        ItemContainerStore.lastContainerId -= 153761830;
                                        if (Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId] > Interpreter.intStack[1 + ItemContainerStore.lastContainerId * 502205979]) {
                                            currentOp += curIntOperands[currentOp];
                                            client.scriptPc = currentOp;
                                        }
                                    } else if (curOp == 21) {
                                        // A return at frame depth zero leaves the top-level script
                                        // through the returned block; deeper returns restore the
                                        // caller.
                                        if (0 == Interpreter.frameDepth * -1678931761) {
                                            break returned;
                                        }

                                        // The caller's frame is popped and its script, arrays,
                                        // locals and pc restored. The pc points at the call
                                        // instruction, so the next fetch continues just after it.
                                        ScriptFrame frame = Interpreter.frames[(Interpreter.frameDepth -= -1869447633) * -1678931761];
                                        classDataCpy = frame.script;
                                        client.prepareScript(classDataCpy);
                                        curOpCodes = classDataCpy.instructions;
                                        curIntOperands = classDataCpy.intOperands;
                                        client.scriptPc = frame.pc * 1268243241;
                                        currentOp = client.scriptPc;
                                        Interpreter.intLocals = frame.intLocals;
                                        Interpreter.objectLocals = frame.objectLocals;
                                    } else if (curOp == 25) {
                                        int varIndex = curIntOperands[currentOp];
                                        Interpreter.intStack[502205979 * (ItemContainerStore.lastContainerId += 76880915) - 1] = ServerList.readBitField(varIndex);
                                    } else if (curOp == 27) {
                                        // Opcode 27 pops a value and writes it through
                                        // ServerList.writeBitField at the operand's index.
                                        ServerList.writeBitField(curIntOperands[currentOp], Interpreter.intStack[502205979 * (ItemContainerStore.lastContainerId -= 76880915)]);
                                    } else if (31 == curOp) {
                                        ItemContainerStore.lastContainerId -= 153761830;
                                        if (Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979] <= Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1]) {
                                            currentOp += curIntOperands[currentOp];
                                            client.scriptPc = currentOp;
                                        }
                                    } else if (curOp == 32) {
                                        ItemContainerStore.lastContainerId -= 153761830;
                                        if (Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979] >= Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1]) {
                                            currentOp += curIntOperands[currentOp];
                                            client.scriptPc = currentOp;
                                        }
                                    } else if (curOp == 33) {
                                        // Opcodes 33 and 34 move ints between the stack and
                                        // intLocals at the operand index; 35 and 36 do the same
                                        // for objectLocals through the string stack.
                                        Interpreter.intStack[502205979 * (ItemContainerStore.lastContainerId += 76880915) - 1] = Interpreter.intLocals[curIntOperands[currentOp]];
                                    } else if (curOp == 34) {
                                        Interpreter.intLocals[curIntOperands[currentOp]] = Interpreter.intStack[502205979 * (ItemContainerStore.lastContainerId -= 76880915)];
                                    } else if (curOp == 35) {
                                        Interpreter.stringStack[-1312719213 * (Interpreter.stringStackSize -= 743223397) - 1] = Interpreter.objectLocals[curIntOperands[currentOp]];
                                    } else if (36 == curOp) {
                                        Interpreter.objectLocals[curIntOperands[currentOp]] = Interpreter.stringStack[-1312719213 * (Interpreter.stringStackSize -= -743223397)];
                                    } else if (curOp == 37) {
                                        // The top count strings are popped, joined by Util.join
                                        // starting at the new stack top, and replaced by the
                                        // single joined entry.
                                        int count = curIntOperands[currentOp];
                                        Interpreter.stringStackSize -= -743223397 * count;
                                        String joined = Util.join(Interpreter.stringStack, -1312719213 * Interpreter.stringStackSize, count, -217396154);
                                        Interpreter.stringStack[-1312719213 * (Interpreter.stringStackSize -= 743223397) - 1] = joined;
                                    } else if (curOp == 38) {
                                        // Opcode 38 drops the top int and 39 the top string
                                        // without reading either.
                                        ItemContainerStore.lastContainerId -= 76880915;
                                    } else if (curOp == 39) {
                                        Interpreter.stringStackSize -= -743223397;
                                    } else if (40 == curOp) {
                                        // A call at a frame depth of 50 throws, which lands in the
                                        // failure handler and stops unbounded recursion.
                                        if (50 == -1678931761 * Interpreter.frameDepth) {
                                            throw new RuntimeException();
                                        }

                                        OpcodeContext callee = OpcodeContext.loadScript(curIntOperands[currentOp]);

                                        // The callee's arguments are the top intArgCount ints and
                                        // objectArgCount strings, copied in push order into the
                                        // start of its fresh locals and then popped from both
                                        // stacks.
                                        int[] calleeInts = new int[callee.intLocalCount * -1311371461];
                                        Object[] calleeObjects = new Object[callee.objectLocalCount * -1149760471];
                                        if (696058557 * callee.intArgCount >= 0) {
                                            System.arraycopy(Interpreter.intStack, -696058557 * callee.intArgCount + 0 + 502205979 * ItemContainerStore.lastContainerId, calleeInts, 0, 696058557 * callee.intArgCount);
                                        }

                                        if (callee.objectArgCount * -362876707 >= 0) {
                                            System.arraycopy(Interpreter.stringStack, -1312719213 * Interpreter.stringStackSize + 0 - callee.objectArgCount * -362876707, calleeObjects, 0, callee.objectArgCount * -362876707);
                                        }

                                        ItemContainerStore.lastContainerId -= callee.intArgCount * 1284825095;
                                        Interpreter.stringStackSize -= -984151857 * callee.objectArgCount;
                                        // The current script, pc and locals are saved in a new
                                        // frame before switching; the pc of -1 makes the callee
                                        // start at index 0.
                                        ScriptFrame newFrame = new ScriptFrame();
                                        newFrame.script = classDataCpy;
                                        newFrame.pc = currentOp * -1219825383;
                                        newFrame.intLocals = Interpreter.intLocals;
                                        newFrame.objectLocals = Interpreter.objectLocals;
                                        Interpreter.frames[(Interpreter.frameDepth -= 1869447633) * -1678931761 - 1] = newFrame;
                                        classDataCpy = callee;
                                        client.prepareScript(callee);
                                        curOpCodes = classDataCpy.instructions;
                                        curIntOperands = classDataCpy.intOperands;
                                        client.scriptPc = -1;
                                        currentOp = -1;
                                        Interpreter.intLocals = calleeInts;
                                        Interpreter.objectLocals = calleeObjects;
                                    } else {
                                        if (42 == curOp) {
                                            // Opcodes 42 and 43 read and write int vars in
                                            // PrefTables.varCache at the operand index.
                                            Interpreter.intStack[502205979 * (ItemContainerStore.lastContainerId += 76880915) - 1] = PrefTables.varCache.getIntChecked(curIntOperands[currentOp], -981649411);
                                            continue;
                                        }

                                        if (43 == curOp) {
                                            PrefTables.varCache.putIntVar(curIntOperands[currentOp], Interpreter.intStack[502205979 * (ItemContainerStore.lastContainerId -= 76880915)], 1070253349);
                                            continue;
                                        }

                                        if (44 == curOp) {
                                            // The operand packs the local slot in its high 16 bits
                                            // and an element kind in the low 16, so 131177 gives
                                            // slot 2 and kind 105. Sizes outside 0..5000 throw.
                                            // Kind 115 makes a string array filled with "", kinds
                                            // 105 and 49 int arrays filled with 0, and any other
                                            // kind an int array filled with -1.
                                            int arrayIndex = curIntOperands[currentOp] >> 16;
                                            int arrayKind = curIntOperands[currentOp] & 65535;
                                            int arraySize = Interpreter.intStack[502205979 * (ItemContainerStore.lastContainerId -= 76880915)];
                                            if (arraySize < 0 || arraySize > 5000)
                                                throw new RuntimeException();

                                            if (arrayKind == 115)
                                                Interpreter.objectLocals[arrayIndex] = new TypedArray(ArrayType.STRING, "", arraySize, arraySize);
                                            else if (105 == arrayKind || arrayKind == 49)
                                                Interpreter.objectLocals[arrayIndex] = new TypedArray(ArrayType.INTEGER, 0, arraySize, arraySize);
                                            else
                                                Interpreter.objectLocals[arrayIndex] = new TypedArray(ArrayType.INTEGER, -1, arraySize, arraySize);
                                            continue;
                                        }

                                        if (curOp == 45) {
                                            // The local at the operand index goes through
                                            // StreamWriter.castOrThrow; an index is popped and the
                                            // element is pushed onto the int or string stack
                                            // according to the array kind.
                                            TypedArray array = StreamWriter.castOrThrow(curIntOperands[currentOp], Interpreter.objectLocals[curIntOperands[currentOp]], 1741851507);
                                            int index = Interpreter.intStack[502205979 * (ItemContainerStore.lastContainerId -= 76880915)];
                                            // The index is checked through
                                            // ColorTag.checkRange before it is used to read
                                            // from either the int or the string storage.
                                            ColorTag.checkRange(array, index, 1576753426);
                                            if (array.kind == ArrayType.INTEGER)
                                                Interpreter.intStack[502205979 * (ItemContainerStore.lastContainerId += 76880915) - 1] = array.ints(-321694453)[index];
                                            else
                                                Interpreter.stringStack[-1312719213 * (Interpreter.stringStackSize -= 743223397) - 1] = array.values(1336470458)[index];
                                            continue;
                                        }

                                        if (46 == curOp) {
                                            TypedArray array = StreamWriter.castOrThrow(curIntOperands[currentOp], Interpreter.objectLocals[curIntOperands[currentOp]], -27537780);
                                            // Arrays not marked writable are refused. Int arrays
                                            // pop the index and value together, with the index in
                                            // the lower slot, while string arrays pop an int index
                                            // and one string value.
                                            if (!array.writable)
                                                throw new RuntimeException();

                                            if (array.kind == ArrayType.INTEGER) {
                                                int index = Interpreter.intStack[502205979 * (ItemContainerStore.lastContainerId -= 153761830)];
                                                ColorTag.checkRange(array, index, 1189496848);
                                                array.ints(-321694453)[index] = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1];
                                            } else {
                                                int index = Interpreter.intStack[502205979 * (ItemContainerStore.lastContainerId -= 76880915)];
                                                ColorTag.checkRange(array, index, -1373261900);
                                                array.values(1336470458)[index] = Interpreter.stringStack[-1312719213 * (Interpreter.stringStackSize -= -743223397)];
                                            }
                                            continue;
                                        }

                                        if (curOp == 49) {
                                            // Opcodes 49 and 50 read and write string vars in the
                                            // var cache at the operand index.
                                            String varcString = PrefTables.varCache.getStringChecked(curIntOperands[currentOp], -1895805570);
                                            Interpreter.stringStack[-1312719213 * (Interpreter.stringStackSize -= 743223397) - 1] = varcString;
                                            continue;
                                        }

                                        if (50 == curOp) {
                                            PrefTables.varCache.putStringVar(curIntOperands[currentOp], (String) Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213], (byte) -85);
                                            continue;
                                        }

                                        if (curOp == 60) {
                                            // The popped int is looked up in the switch table the
                                            // operand selects; a hit adds the case offset to the
                                            // pc, and a miss falls through to the next
                                            // instruction.
                                            IntegerLinkedNode caseEntry = (IntegerLinkedNode) classDataCpy.switchTables[curIntOperands[currentOp]].get(Interpreter.intStack[502205979 * (ItemContainerStore.lastContainerId -= 76880915)]);
                                            if (caseEntry != null) {
                                                currentOp += caseEntry.value;
                                                client.scriptPc = currentOp;
                                            }
                                            continue;
                                        }

                                        if (63 == curOp) {
                                            // Pushes null as a string value.
                                            Interpreter.stringStack[-1312719213 * (Interpreter.stringStackSize -= 743223397) - 1] = null;
                                            continue;
                                        }

                                        if (curOp == 74) {
                                            // Opcodes 74 and 76 push a lookup result, or -1 when
                                            // the key is absent.
                                            Integer constant = AnimationDef.sharedConfig.get(curIntOperands[currentOp], 481888536);
                                            if (null == constant)
                                                Interpreter.intStack[502205979 * (ItemContainerStore.lastContainerId += 76880915) - 1] = -1;
                                            else
                                                Interpreter.intStack[502205979 * (ItemContainerStore.lastContainerId += 76880915) - 1] = constant;
                                            continue;
                                        }

                                        if (curOp == 76) {
                                            Integer value = SceneCache.sharedTarget.get(curIntOperands[currentOp], -572885744);
                                            if (null == value)
                                                Interpreter.intStack[502205979 * (ItemContainerStore.lastContainerId += 76880915) - 1] = -1;
                                            else
                                                Interpreter.intStack[502205979 * (ItemContainerStore.lastContainerId += 76880915) - 1] = value;

                                            continue;
                                        }

                                        // Any opcode below 100 without a case here throws, ending
                                        // the run through the failure handler.
                                        throw new IllegalStateException();
                                    }
                                }

                            } catch (Exception caught) {

                                // failed suppresses the op-count warning. The report names the
                                // current script, then each caller from innermost outward, then
                                // the last opcode fetched; break finished then jumps to the last
                                // cleanup block.
                                failed = true;
                                StringBuilder builder = new StringBuilder(30);
                                builder.append("").append(classDataCpy.scriptName).append(" ");

                                for (int depth = -1678931761 * Interpreter.frameDepth - 1; depth >= 0; --depth) {
                                    builder.append("").append(Interpreter.frames[depth].script.scriptName).append(" ");
                                }

                                builder.append("").append(curOp);
                                client.reportError(builder.toString(), caught);
                                break finished;
                            }

                        } catch (Throwable thrown) {

                            // Script calls queued during the run are posted to the chat in the
                            // order they were queued. The queue is drained before the pending
                            // refresh is flushed.
                            while (!Interpreter.pendingCalls.isEmpty()) {
                                ScriptCall call = (ScriptCall) Interpreter.pendingCalls.remove(0);
                                StreamWriter.addChatMessage(ScriptCall.typeOf(call, 1981147458), call.sender(-1612962629), call.text(1376121401), call.channel(-1404805032), -2134891887);
                            }

                            // This Throwable handler sees only what escapes the inner catch of
                            // Exception, such as an Error or an exception raised while reporting a
                            // failure. It runs the same cleanup as the other exits, clearing the
                            // refresh flag before flushing, and then rethrows.
                            if (Interpreter.refreshPending) {
                                Interpreter.refreshPending = false;
                                Request.flushPending(31529273);
                            }

                            // Warns only for runs that did not fail, had a positive limit and
                            // reached it; with a limit of 500 and 600 ops it logs the script id,
                            // the count and opCount.
                            if (!failed && opCountLimit > 0 && 1248522729 * Interpreter.opCounter >= opCountLimit) {
                                client.reportError(new StringBuilder().append("Warning: Script ").append(classDataCpy.scriptId).append(" finished at op count ").append(Interpreter.opCounter * 1248522729).append(" of max ").append(opCount).toString(), (Throwable) null);
                            }

                            throw thrown;
                        }
                    }

                    // Reached by break completed, when a dispatched command returned 0; the same
                    // cleanup runs, then the method returns.
                    while (!Interpreter.pendingCalls.isEmpty()) {
                        ScriptCall call = (ScriptCall) Interpreter.pendingCalls.remove(0);
                        StreamWriter.addChatMessage(ScriptCall.typeOf(call, 1514384214), call.sender(-1612962629), call.text(286858464), call.channel(-2116227649), -2134891887);
                    }

                    if (Interpreter.refreshPending) {
                        Interpreter.refreshPending = false;
                        Request.flushPending(1677906890);
                    }

                    if (!failed && opCountLimit > 0 && 1248522729 * Interpreter.opCounter >= opCountLimit) {
                        client.reportError(new StringBuilder().append("Warning: Script ").append(classDataCpy.scriptId).append(" finished at op count ").append(Interpreter.opCounter * 1248522729).append(" of max ").append(opCount).toString(), (Throwable) null);
                    }
                    return;
                }

                // Reached by break returned, from a return at frame depth zero.
                while (!Interpreter.pendingCalls.isEmpty()) {
                    ScriptCall call = (ScriptCall) Interpreter.pendingCalls.remove(0);
                    StreamWriter.addChatMessage(ScriptCall.typeOf(call, 1963460523), call.sender(-1612962629), call.text(1851122999), call.channel(-1277461459), -2134891887);
                }

                if (Interpreter.refreshPending) {
                    Interpreter.refreshPending = false;
                    Request.flushPending(1464394234);
                }

                if (!failed && opCountLimit > 0 && 1248522729 * Interpreter.opCounter >= opCountLimit) {
                    client.reportError(new StringBuilder().append("Warning: Script ").append(classDataCpy.scriptId).append(" finished at op count ").append(Interpreter.opCounter * 1248522729).append(" of max ").append(opCount).toString(), (Throwable) null);
                }
                return;
            }

            // Reached by break finished after a reported failure; failed is true here, so the
            // warning below never fires on this path.
            while (!Interpreter.pendingCalls.isEmpty()) {
                ScriptCall call = (ScriptCall) Interpreter.pendingCalls.remove(0);
                StreamWriter.addChatMessage(ScriptCall.typeOf(call, -338321269), call.sender(-1612962629), call.text(-1170802497), call.channel(-1637871717), -2134891887);
            }

            if (Interpreter.refreshPending) {
                Interpreter.refreshPending = false;
                Request.flushPending(975012226);
            }

            if (!failed && opCountLimit > 0 && 1248522729 * Interpreter.opCounter >= opCountLimit) {
                client.reportError(new StringBuilder().append("Warning: Script ").append(classDataCpy.scriptId).append(" finished at op count ").append(Interpreter.opCounter * 1248522729).append(" of max ").append(opCount).toString(), (Throwable) null);
            }
        } catch (RuntimeException e) {
            // RuntimeExceptions from the cleanup steps, or rethrown by the Throwable handler,
            // leave wrapped by ErrorWrapper; those raised by the script itself were already
            // handled by the inner catch.
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("be.ah(").append(')').toString());
        }
    }

}
