/*
 * Keeps item containers as parallel arrays of item ids and quantities, with one store per
 * container id in the shared static containers table, and exposes each store through the
 * ItemContainer interface. The static setters look up a store by id, create it on its first write
 * and grow it to fit the slot. The static readers return 0 for a missing store or an out-of-range
 * slot. Unlinking a store drops it from the table until the next write. A slot whose id is -1
 * counts as empty. The class also hosts separate static helpers for a cache lookup, the camera
 * plane, an item-action packet, a pending scene action and summing an integer array.
 */
package unnamed;

import javax.annotation.Nonnull;

import net.runelite.api.Item;
import net.runelite.api.ItemContainer;

public class ItemContainerStore extends Node implements ItemContainer {

    public static final int CONTAINER_SIZE = 87;

    /**
     * Item id per slot, with -1 meaning empty; it keeps the same length as quantities because
     * every resize replaces both arrays together.
     */
    int[] itemIds;
    /**
     * Quantity per slot, read at the same index as itemIds.
     */
    int[] quantities;
    public static final int MAX_CONTAINERS = 1008;
    static final int MIN_CAPACITY = 6;
    static int lastContainerId;
    /**
     * Stores keyed by container id; every static container method here finds its store through
     * this table, and a store leaves it only through unlink.
     */
    static NodeHashTable containers = new NodeHashTable(32);

    /**
     * Unlinks the store, so later reads of this id return 0 and the next write starts again from a
     * fresh one-slot store; an unknown id is ignored.
     */
    static void resetContainer(int containerId) {
        ItemContainerStore itemContainerStore = (ItemContainerStore) containers.get(containerId);
        if (null == itemContainerStore) {
            return;
        }
        itemContainerStore.unlink();
    }

    /**
     * Builds a cache key from the three ints through PoolCounts.computeKey and casts whatever
     * WidgetGroup.cache holds under it to Sprite; any RuntimeException, including a failed cast,
     * is rethrown wrapped with the label cm.ax.
     */
    static Sprite lookupStruct(int first, int second, int third, int unused) {
        try {
            return (Sprite) WidgetGroup.cache.get(PoolCounts.computeKey(first, second, third, 1256470255));
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, new StringBuilder().append("cm.ax(").append(')').toString());
        }
    }

    /**
     * Returns the quantity in one slot, or 0 for an unknown container or for a slot outside
     * 0..length-1, so callers never get an index exception.
     */
    static int getQuantity(int containerId, int slot) {
        ItemContainerStore itemContainerStore = (ItemContainerStore) containers.get(containerId);
        if (itemContainerStore == null) {
            return 0;
        } else {
            return slot >= 0 && slot < itemContainerStore.quantities.length ? itemContainerStore.quantities[slot] : 0;
        }
    }

    /**
     * A new store starts with a single empty slot, which is why the setters only ever need to grow
     * the arrays.
     */
    ItemContainerStore() {
        this.itemIds = new int[] {-1};
        this.quantities = new int[] {0};
    }

    /**
     * Sums the quantities over every slot holding itemId; for slots (5,10), (-1,0), (5,3) and
     * itemId 5 the result is 13. Asking for -1, the empty marker, returns 0 rather than summing
     * the empty slots.
     */
    static int getTotalItemQuantity(int containerId, int itemId) {
        ItemContainerStore itemContainerStore = (ItemContainerStore) containers.get(containerId);
        if (null == itemContainerStore) {
            return 0;
        } else if (itemId == -1) {
            return 0;
        } else {
            int total = 0;
            for (int slot = 0; slot < itemContainerStore.quantities.length; ++slot) {
                if (itemContainerStore.itemIds[slot] == itemId) {
                    total += itemContainerStore.quantities[slot];
                }
            }
            return total;
        }
    }

    @Override
    public int size() {
        // Counts empty slots too, so this is the array length, which the largest slot ever written
        // sets.
        return this.itemIds.length;
    }

    @Override
    public boolean contains(int itemId) {
        int[] ids = this.itemIds;
        for (int id : ids) {
            if (id == itemId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same lookup and sum as getTotalItemQuantity, with the same 0 results for an unknown
     * container or itemId -1.
     */
    static int getItemTotal(int containerId, int itemId) {
        ItemContainerStore itemContainerStore = (ItemContainerStore) containers.get(containerId);
        if (null == itemContainerStore) {
            return 0;
        } else if (itemId == -1) {
            return 0;
        } else {
            int total = 0;
            for (int slot = 0; slot < itemContainerStore.quantities.length; ++slot) {
                if (itemContainerStore.itemIds[slot] == itemId) {
                    total += itemContainerStore.quantities[slot];
                }
            }
            return total;
        }
    }

    /**
     * Same lookup and sum as getTotalItemQuantity.
     */
    static int getStackTotal(int containerId, int itemId) {
        ItemContainerStore itemContainerStore = (ItemContainerStore) containers.get(containerId);
        if (null == itemContainerStore) {
            return 0;
        } else if (itemId == -1) {
            return 0;
        } else {
            int total = 0;
            for (int slot = 0; slot < itemContainerStore.quantities.length; ++slot) {
                if (itemContainerStore.itemIds[slot] == itemId) {
                    total += itemContainerStore.quantities[slot];
                }
            }
            return total;
        }
    }

    /**
     * Writes one slot, creating the store on first use. When slot is past the end, both arrays are
     * replaced by arrays of length slot+1: the old entries are copied, the gap is filled with
     * -1/0, and then the slot is set. For a fresh store and slot 4, the arrays become length 5,
     * index 0 keeps -1/0, indexes 1 to 3 are filled as empty and index 4 gets the item. The arrays
     * never shrink, and a negative slot fails on the final write with an index exception.
     */
    static void setSlot(int containerId, int slot, int itemId, int quantity) {
        ItemContainerStore itemContainerStore = (ItemContainerStore) containers.get(containerId);
        if (itemContainerStore == null) {
            itemContainerStore = new ItemContainerStore();
            containers.put(itemContainerStore, containerId);
        }
        if (itemContainerStore.itemIds.length <= slot) {
            int[] newItemIds = new int[slot + 1];
            int[] newQuantities = new int[slot + 1];
            for (int i = 0; i < itemContainerStore.itemIds.length; ++i) {
                newItemIds[i] = itemContainerStore.itemIds[i];
                newQuantities[i] = itemContainerStore.quantities[i];
            }
            // New int arrays start as zeros, so only the gap ids need -1; index slot is skipped
            // because it is written just below.
            for (int j = itemContainerStore.itemIds.length; j < slot; ++j) {
                newItemIds[j] = -1;
                newQuantities[j] = 0;
            }
            itemContainerStore.itemIds = newItemIds;
            itemContainerStore.quantities = newQuantities;
        }
        itemContainerStore.itemIds[slot] = itemId;
        itemContainerStore.quantities[slot] = quantity;
    }

    /**
     * Same steps as setSlot.
     */
    static void setSlotValue(int containerId, int slot, int itemId, int quantity) {
        ItemContainerStore itemContainerStore = (ItemContainerStore) containers.get(containerId);
        if (itemContainerStore == null) {
            itemContainerStore = new ItemContainerStore();
            containers.put(itemContainerStore, containerId);
        }
        if (itemContainerStore.itemIds.length <= slot) {
            int[] newItemIds = new int[slot + 1];
            int[] newQuantities = new int[slot + 1];
            for (int i = 0; i < itemContainerStore.itemIds.length; ++i) {
                newItemIds[i] = itemContainerStore.itemIds[i];
                newQuantities[i] = itemContainerStore.quantities[i];
            }
            for (int j = itemContainerStore.itemIds.length; j < slot; ++j) {
                newItemIds[j] = -1;
                newQuantities[j] = 0;
            }
            itemContainerStore.itemIds = newItemIds;
            itemContainerStore.quantities = newQuantities;
        }
        itemContainerStore.itemIds[slot] = itemId;
        itemContainerStore.quantities[slot] = quantity;
    }

    /**
     * Same steps as setSlot.
     */
    static void putSlot(int containerId, int slot, int itemId, int quantity) {
        ItemContainerStore itemContainerStore = (ItemContainerStore) containers.get(containerId);
        if (itemContainerStore == null) {
            itemContainerStore = new ItemContainerStore();
            containers.put(itemContainerStore, containerId);
        }
        if (itemContainerStore.itemIds.length <= slot) {
            int[] newItemIds = new int[slot + 1];
            int[] newQuantities = new int[slot + 1];
            for (int i = 0; i < itemContainerStore.itemIds.length; ++i) {
                newItemIds[i] = itemContainerStore.itemIds[i];
                newQuantities[i] = itemContainerStore.quantities[i];
            }
            for (int j = itemContainerStore.itemIds.length; j < slot; ++j) {
                newItemIds[j] = -1;
                newQuantities[j] = 0;
            }
            itemContainerStore.itemIds = newItemIds;
            itemContainerStore.quantities = newQuantities;
        }
        itemContainerStore.itemIds[slot] = itemId;
        itemContainerStore.quantities[slot] = quantity;
    }

    @Override
    public Item getItem(int slot) {
        // Returns null for an out-of-range or empty slot, unlike getItems, which keeps empty slots
        // as Item(-1, 0).
        if (slot >= 0 && slot < this.itemIds.length && this.itemIds[slot] != -1) {
            return new Item(this.itemIds[slot], this.quantities[slot]);
        } else {
            return null;
        }
    }

    @Override
    public int count() {
        // Counts occupied slots only; a store with ids 7, -1, -1, -1, 9 gives 2.
        int total = 0;
        int[] ids = this.itemIds;
        for (int id : ids) {
            if (id != -1) {
                ++total;
            }
        }
        return total;
    }

    /**
     * Picks a plane for the camera. It returns the local handler's plane when the sound-setting
     * check passes, or when the camera tile lies outside 0..103 on either axis. For an in-bounds
     * tile it returns 3, unless the tile height minus the camera height is under 800 and bit 4 of
     * that tile's settings is set, in which case it keeps the current plane.
     */
    static final int getCameraPlane(int guard) {
        try {
            if (AccountState.settings.isSoundEnabled(1341229709)) {
                if (guard >= 182686991) {
                    throw new IllegalStateException();
                }
                return 267563645 * LoginState.defaultHandler.plane;
            }
            // camera position converted to tile coordinates
            int tileX = ActionHandler.cameraX * -1003238733 >> 7;
            int tileY = 1065097567 * CameraCoords.cameraY >> 7;
            if (tileX >= 0) {
                if (guard >= 182686991) {
                    throw new IllegalStateException();
                }
                if (104 > tileX && tileY >= 0) {
                    if (guard >= 182686991) {
                        throw new IllegalStateException();
                    }
                    if (104 > tileY) {
                        if (Layout.getTileHeight(LoginState.defaultHandler, -1003238733 * ActionHandler.cameraX,
                                CameraCoords.cameraY * 1065097567, LoginState.defaultHandler.plane * 267563645, -25024854)
                                - -1062572077 * CameraElevation.cameraZ < 800) {
                            if (guard >= 182686991) {
                                throw new IllegalStateException();
                            }
                            if (0 != (LoginState.defaultHandler.tileSettings[267563645 * LoginState.defaultHandler.plane][tileX][tileY] & 4)) {
                                if (guard >= 182686991) {
                                    throw new IllegalStateException();
                                }
                                return LoginState.defaultHandler.plane * 267563645;
                            }
                        }
                        // Reached for an in-bounds tile that fails either the height test or the
                        // bit-4 test.
                        return 3;
                    }
                    if (guard >= 182686991) {
                        throw new IllegalStateException();
                    }
                }
            }
            // Camera tiles outside the bounds fall through to the current plane.
            return 267563645 * LoginState.defaultHandler.plane;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, new StringBuilder().append("cm.id(").append(')').toString());
        }
    }

    /**
     * Empties every slot in place but keeps the array length, so size() is unchanged while count()
     * drops to 0; unlike resetContainer, the store stays in the table.
     */
    static void clearContainer(int containerId) {
        ItemContainerStore itemContainerStore = (ItemContainerStore) containers.get(containerId);
        if (null == itemContainerStore) {
            return;
        }
        for (int slot = 0; slot < itemContainerStore.itemIds.length; ++slot) {
            itemContainerStore.itemIds[slot] = -1;
            itemContainerStore.quantities[slot] = 0;
        }
    }

    @Override
    public int getId() {
        return (int) this.getHash();
    }

    /**
     * Same as resetContainer: unlinks the store if present, otherwise does nothing.
     */
    static void resetContainerAlt(int containerId) {
        ItemContainerStore itemContainerStore = (ItemContainerStore) containers.get(containerId);
        if (null == itemContainerStore) {
            return;
        }
        itemContainerStore.unlink();
    }

    @Nonnull
    @Override
    public Item[] getItems() {
        // Builds one Item per slot, empty slots included, so each result index matches its slot
        // number.
        Item[] result = new Item[this.itemIds.length];
        for (int i = 0; i < this.itemIds.length; ++i) {
            result[i] = new Item(this.itemIds[i], this.quantities[i]);
        }
        return result;
    }

    /**
     * Same steps as setSlot.
     */
    static void assignSlot(int containerId, int slot, int itemId, int quantity) {
        ItemContainerStore itemContainerStore = (ItemContainerStore) containers.get(containerId);
        if (itemContainerStore == null) {
            itemContainerStore = new ItemContainerStore();
            containers.put(itemContainerStore, containerId);
        }
        if (itemContainerStore.itemIds.length <= slot) {
            int[] newItemIds = new int[slot + 1];
            int[] newQuantities = new int[slot + 1];
            for (int i = 0; i < itemContainerStore.itemIds.length; ++i) {
                newItemIds[i] = itemContainerStore.itemIds[i];
                newQuantities[i] = itemContainerStore.quantities[i];
            }
            for (int j = itemContainerStore.itemIds.length; j < slot; ++j) {
                newItemIds[j] = -1;
                newQuantities[j] = 0;
            }
            itemContainerStore.itemIds = newItemIds;
            itemContainerStore.quantities = newQuantities;
        }
        itemContainerStore.itemIds[slot] = itemId;
        itemContainerStore.quantities[slot] = quantity;
    }

    /**
     * Same as resetContainer.
     */
    static void flushContainer(int containerId) {
        ItemContainerStore itemContainerStore = (ItemContainerStore) containers.get(containerId);
        if (null == itemContainerStore) {
            return;
        }
        itemContainerStore.unlink();
    }

    /**
     * Builds an item-action packet and queues it on the client's packet writer. The fields are
     * written in a fixed order (item id, slot, modifier, container id), and that order sets the
     * packet's byte layout. The modifier is derived from client.selectedModifier only when useFlag
     * is set; otherwise it is 0.
     */
    static void sendItemPacket(int containerId, int itemSlot, int itemId, boolean useFlag, int guard) {
        try {
            Message packet = Rotation.createPacket(GameState.itemActionPacket, client.packetWriter.cipher, -1779200100);
            packet.buffer.putItemId(itemId, 1526110050);
            Buffer.writeSlot(packet.buffer, itemSlot, (byte) 11);
            PacketBuffer2 buffer = packet.buffer;
            int modifier;
            if (useFlag) {
                if (guard == 2133213159) {
                    throw new IllegalStateException();
                }
                modifier = client.selectedModifier * -1877570907;
            } else {
                modifier = 0;
            }
            buffer.putModifier(modifier, 659975299);
            packet.buffer.putContainerId(containerId, -2142144795);
            client.packetWriter.queuePacket(packet, (byte) 20);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, new StringBuilder().append("cm.oa(").append(')').toString());
        }
    }

    /**
     * Same bounds-checked read as getQuantity.
     */
    static int getSlotQuantity(int containerId, int slot) {
        ItemContainerStore itemContainerStore = (ItemContainerStore) containers.get(containerId);
        if (itemContainerStore == null) {
            return 0;
        } else {
            return slot >= 0 && slot < itemContainerStore.quantities.length ? itemContainerStore.quantities[slot] : 0;
        }
    }

    @Override
    public int count(int itemId) {
        int result = 0;
        for (int i = 0; i < this.itemIds.length; ++i) {
            if (this.itemIds[i] == itemId) {
                int quantity = this.quantities[i];
                if (quantity > 1) {
                    return quantity;
                }
                ++result;
            }
        }
        return result;
    }

    /**
     * Flushes Settings.queue and rethrows any RuntimeException wrapped with the label cm.ac.
     */
    public static void flushQueue(int unused) {
        try {
            Settings.queue.flush();
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, new StringBuilder().append("cm.ac(").append(')').toString());
        }
    }

    /**
     * Looks up the scene entity at (x, y); if it exists and has a click action, a PendingAction
     * carrying the entity and that action is enqueued. The speed, x, y and mode are then stored in
     * client-wide fields and hasPendingAction is set, whether or not an entity was found. The
     * entity, possibly null, is then passed to markTarget.
     */
    static void setLocalPlayerState(int x, int y, int mode, int speed, int target) {
        try {
            SceneEntity sceneEntity = EntityRenderer2.spriteLoader.findChild(x, y);
            if (null != sceneEntity) {
                if (target >= -656785390) {
                    throw new IllegalStateException();
                }
                if (null != sceneEntity.clickAction) {
                    if (target >= -656785390) {
                        throw new IllegalStateException();
                    }

                    PendingAction pending = new PendingAction();
                    pending.source = sceneEntity;
                    pending.args = sceneEntity.clickAction;
                    ObjectDefinition2.enqueue(pending, 1742564178);
                }
            }

            client.pendingSpeed = speed * -30085617;
            client.hasPendingAction = true;
            GameState.pendingX = 1019544733 * x;
            client.pendingY = 686266621 * y;
            TaskQueue.pendingMode = -1366396573 * mode;
            FlagEntry.markTarget(sceneEntity, (byte) 24);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, new StringBuilder().append("cm.lj(").append(')').toString());
        }
    }

    /**
     * Same bounds-checked read as getQuantity.
     */
    static int getSlotCount(int containerId, int slot) {
        ItemContainerStore itemContainerStore = (ItemContainerStore) containers.get(containerId);
        if (itemContainerStore == null) {
            return 0;
        } else {
            return slot >= 0 && slot < itemContainerStore.quantities.length ? itemContainerStore.quantities[slot] : 0;
        }
    }

    @Override
    public int find(int itemId) {
        // Returns the first slot holding itemId, or -1 if there is none; passing -1 finds the
        // first empty slot.
        for (int i = 0; i < this.itemIds.length; ++i) {
            if (this.itemIds[i] == itemId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Checks that the typed array holds integers, then adds its first length values into a long,
     * so large totals do not overflow int: the values 2147483647 and 1 give 2147483648. A byte
     * argument of 2 or more throws on the first iteration, while an empty array returns 0
     * regardless.
     */
    public static long sumValues(TypedArray typedArray, byte b) {
        try {
            AccentNormalizer.validateSlot(typedArray, ArrayType.INTEGER, false, -1433610698);
            int[] values = typedArray.getIntArray(-321694453);
            int length = TypedArray.getLength(typedArray, -226974897);
            long sum = 0L;
            for (int i = 0; i < length; ++i) {
                if (b >= 2) {
                    throw new IllegalStateException();
                }
                sum += (long) values[i];
            }
            return sum;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, new StringBuilder().append("cm.au(").append(')').toString());
        }
    }
}
