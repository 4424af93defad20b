/*
 * Adapts one row of a menu store's parallel arrays to the MenuEntry interface. Each getter and
 * setter reads or writes the array slot at index, so changes go straight into the store and are
 * seen by any other view of that row. The row's type slot also carries a deprioritized marker of
 * 2000, which getType, setType, setDeprioritized and isDeprioritized hide from or keep for
 * callers. Actor, NPC, player and widget lookups read the identifier and params according to the
 * action type, and equality compares row contents rather than which store or index is viewed.
 */
package unnamed;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.runelite.api.Actor;
import net.runelite.api.Menu;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.widgets.Widget;

// View onto one row of the menu's parallel arrays
public class MenuEntryImpl implements MenuEntry
{
	/**
	 * The shared arrays this entry views; it is final, so the entry never moves to another store.
	 */
	public final WidgetUtil store;
	/**
	 * Row this view reads and writes; not final, so reassigning it makes the same object describe
	 * a different row.
	 */
	public int index;
	
	/**
	 * Kept on this object rather than in the store, so it is not part of equals or hashCode, and a
	 * new view made for the same row starts with no handler.
	 */
	public Consumer clickHandler;

	@Override
	public MenuEntryImpl setOption(String option)
	{
		store.options[index] = option;
		return this;
	}

	@Override
	public int getWorldViewId()
	{
		return store.worldViewIds[index];
	}

	@Override
	public MenuEntryImpl setWorldViewId(int worldViewId)
	{
		store.worldViewIds[index] = worldViewId;
		return this;
	}

	@Override
	public MenuEntryImpl setParam1(int param1)
	{
		store.param1s[index] = param1;
		return this;
	}

	/**
	 * Uses the same type, container and identifier tests as getItemOp, so it is true exactly where
	 * getItemOp picks an operation, though getItemOp may still return -1 for identifier 1.
	 */
	@Override
	public boolean isItemOp() {
		MenuAction type = getType();
		if (type == MenuAction.CC_OP || type == MenuAction.CC_OP_LOW_PRIORITY || type == MenuAction.RUNELITE_WIDGET) {
			int identifier = store.identifiers[index];
			int componentId = store.param1s[index];

			// packed id of the inventory container widget
			if (componentId == 9764864) {
				switch (identifier) {
					case 1:
					case 2:
					case 3:
					case 4:
					case 6:
					case 7:
						return true;
				}
			}

		}

		return false;
	}

	// Deprioritized entries have 2000 added to their stored type
	@Override
	public MenuEntry setDeprioritized(boolean deprioritized) {
		if (deprioritized) {
			// Adds only when not already marked, so calling it twice does not push the type to
			// 4000; for example, stored 3 becomes 2003 and stays 2003.
			if (store.types[index] < 0x7d0) {
				store.types[index] += 0x7d0;
			}
		} else if (store.types[index] >= 0x7d0) {
			store.types[index] -= 0x7d0;
		}
		return this;
	}

	@Override
	@Nullable
	public Actor getActor() {
		NPC npc = this.getNpc();
		if (npc != null) {
			return npc;
		} else {
			return this.getPlayer();
		}
	}

	@Override
	public int getParam1()
	{
		return store.param1s[index];
	}

	@Override
	public WidgetUtil getSubMenu() {
		return store.subMenus[index];
	}

	@Override
	public int getIdentifier()
	{
		return store.identifiers[index];
	}

	@Override
	public MenuEntryImpl setIdentifier(int identifier)
	{
		store.identifiers[index] = identifier;
		return this;
	}

	@Override
	public MenuEntryImpl onClick(Consumer clickHandler)
	{
		this.clickHandler = clickHandler;
		return this;
	}

	/**
	 * Maps the container identifier to a 1-based item operation number: identifiers 2, 3, 4, 6 and
	 * 7 give 1 to 5 (6 gives 4). Identifier 1 instead asks the item's definition for its
	 * shift-click action.
	 */
	@Override
	public int getItemOp() {
		MenuAction type = getType();
		if (type == MenuAction.CC_OP || type == MenuAction.CC_OP_LOW_PRIORITY || type == MenuAction.RUNELITE_WIDGET) {
			int opId = this.getIdentifier();
			int componentId = this.getParam1();
			int itemId = this.getParam0();

			// packed id of the inventory container widget
			if (componentId == 9764864) {
				switch (opId) {
					case 1:
						Widget w = client.instance.getWidget(componentId);
						if (w != null) {
							if (itemId != -1) {
								// param0 is the slot within the container, and the item in that
								// slot decides the result.
								Widget component = w.getChild(itemId);
								if (component != null && component.getItemId() > -1) {
									int op = client.instance.getItemComposition(component.getItemId()).getShiftClickActionIndex();
									// A shift-click index of 0 becomes operation 1; a negative
									// index means none and is returned as -1.
									return op >= 0 ? op + 1 : -1;
								}
							}
						}
						return -1;
					case 2:
						return 1;
					case 3:
						return 2;
					case 4:
						return 3;
					case 6:
						return 4;
					case 7:
						return 5;
				}
			}

		}
		return -1;
	}

	@Override
	public String toString() {
		return "MenuEntryImpl(getOption=" + this.getOption() + ", getTarget=" + this.getTarget() + ", getIdentifier=" + this.getIdentifier() + ", getType=" + this.getType() + ", getParam0=" + this.getParam0() + ", getParam1=" + this.getParam1() + ", getItemId=" + this.getItemId() + ", isForceLeftClick=" + this.isForceLeftClick() + ", getWorldViewId=" + this.getWorldViewId() + ", isDeprioritized=" + this.isDeprioritized() + ")";
	}

	@Override
	public boolean isDeprioritized() {
		// Any stored value of 2000 or more counts as marked.
		return store.types[index] >= 0x7d0;
	}

	@Override
	public void deleteSubMenu() {
		store.subMenus[index] = null;
	}

	@Override
	public boolean isForceLeftClick()
	{
		return store.forceLeftClicks[index];
	}

	@Override
	public Menu createSubMenu() {
		// Replaces any existing submenu with a fresh store; the returned object is the one now
		// held in the row.
		return store.subMenus[index] = new WidgetUtil(false);
	}

	@Override
	public MenuEntryImpl setParam0(int param0)
	{
		store.param0s[index] = param0;
		return this;
	}

	@Override
	public String getTarget()
	{
		return store.targets[index];
	}

	@Override
	public MenuEntryImpl setTarget(String target)
	{
		store.targets[index] = target;
		return this;
	}

	@Override
	public MenuAction getType()
	{
		// Strips the 2000 marker before lookup, so a deprioritized row still reports its real
		// action.
		int type = store.types[index];
		if (type >= 0x7d0)
		{
			type -= 0x7d0;
		}
		return MenuAction.of(type);
	}

	@Override
	public Consumer onClick()
	{
		return clickHandler;
	}

	@Override
	public int getParam0()
	{
		return store.param0s[index];
	}

	@Override
	public MenuEntryImpl setForceLeftClick(boolean forceLeftClick)
	{
		store.forceLeftClicks[index] = forceLeftClick;
		return this;
	}

	@Override
	public MenuEntryImpl setType(MenuAction type) {
		// Keeps the marker across type changes: stored 2003 set to an action with id 5 becomes
		// 2005.
		int depr = 0;
		if (store.types[index] >= 0x7d0) {
			depr = 0x7d0;
		}
		store.types[index] = type.getId() + depr;
		return this;
	}

	@Override
	public MenuEntryImpl setItemId(int itemId)
	{
		store.itemIds[index] = itemId;
		return this;
	}

	@Override
	public int getItemId()
	{
		return store.itemIds[index];
	}

	@Override
	public String getOption()
	{
		return store.options[index];
	}

	public MenuEntryImpl(WidgetUtil control, int index)
	{
		this.store = control;
		this.index = index;
	}

	/**
	 * equals calls this on the other object, so both sides must accept the comparison.
	 */
	public boolean canEqual(final Object other)
	{
		return other instanceof MenuEntryImpl;
	}

	public static ObjectDefinition2 resolveWidget(WidgetLookup lookup, int hash) {
		return lookup == null ? lookup.findRaw(hash) : lookup.find(Constants.fromInt(hash, (byte) 29), 1715664931);
	}

	@Override
	@Nullable
	public NPC getNpc() {
		MenuAction type = this.getType();
		// For these types the identifier is an index into the world view's NPC table.
		switch(type) {
			case ITEM_USE_ON_NPC:
			case WIDGET_TARGET_ON_NPC:
			case NPC_FIRST_OPTION:
			case NPC_SECOND_OPTION:
			case NPC_THIRD_OPTION:
			case NPC_FOURTH_OPTION:
			case NPC_FIFTH_OPTION:
			case EXAMINE_NPC:
                var wv = this.getWorldView();
				int id = getIdentifier();
				return (NPC)wv.npcs.get(id);
		}
		return null;
	}

	@Override
	@Nullable
	public Player getPlayer() {
		int identifier = getIdentifier();
		switch (this.getType()) {
			case WALK:
				// walk entries store the player index plus one
				identifier--;
			// Walk entries fall through into the player cases after the adjustment, so identifier
			// 5 on a walk entry looks up player 4.
			case ITEM_USE_ON_PLAYER:
			case WIDGET_TARGET_ON_PLAYER:
			case PLAYER_FIRST_OPTION:
			case PLAYER_SECOND_OPTION:
			case PLAYER_THIRD_OPTION:
			case PLAYER_FOURTH_OPTION:
			case PLAYER_FIFTH_OPTION:
			case PLAYER_SIXTH_OPTION:
			case PLAYER_SEVENTH_OPTION:
			case PLAYER_EIGHTH_OPTION:
			case RUNELITE_PLAYER:
				return (Player)this.getWorldView().players.get(identifier);
		}
		return null;
	}

	@Override
	public boolean equals(Object o) {
		// Compares row contents only, not store or index, so views of two different rows with
		// matching fields are equal; the click handler and submenu are ignored.
		if (o == this) {
			return true;
		} else if (!(o instanceof MenuEntryImpl)) {
			return false;
		} else {
			MenuEntryImpl other = (MenuEntryImpl)o;
			if (!other.canEqual(this)) {
				return false;
			}
			if (this.getIdentifier() != other.getIdentifier()) {
				return false;
			}
			if (this.getParam0() != other.getParam0()) {
				return false;
			}
			if (this.getParam1() != other.getParam1()) {
				return false;
			}
			if (this.getItemId() != other.getItemId()) {
				return false;
			}
			if (this.isForceLeftClick() != other.isForceLeftClick()) {
				return false;
			}
			if (this.getWorldViewId() != other.getWorldViewId()) {
				return false;
			}
			if (this.isDeprioritized() != other.isDeprioritized()) {
				return false;
			}
			Object this$option = this.getOption();
			Object other$option = other.getOption();
			if (this$option == null) {
				if (other$option != null) {
					return false;
				}
			} else if (!this$option.equals(other$option)) {
				return false;
			}

			Object this$target = this.getTarget();
			Object other$target = other.getTarget();
			if (this$target == null) {
				if (other$target != null) {
					return false;
				}
			} else if (!this$target.equals(other$target)) {
				return false;
			}

			// Compares the decoded action, so raw types 2003 and 3 differ here only through the
			// isDeprioritized check above.
			Object this$type = this.getType();
			Object other$type = other.getType();
			if (this$type == null) {
				if (other$type != null) {
					return false;
				}
			} else if (!this$type.equals(other$type)) {
				return false;
			}

			return true;
		}
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		// Uses the same fields as equals, so equal entries hash alike: booleans map to 79 or 97
		// and null values to 43. Because it reads live array slots, the hash changes whenever the
		// row is edited.
		int result = 1 * 59 + this.getIdentifier();
		result = result * 59 + this.getParam0();
		result = result * 59 + this.getParam1();
		result = result * 59 + this.getItemId();
		result = result * 59 + (this.isForceLeftClick() ? 79 : 97);
		result = result * 59 + this.getWorldViewId();
		result = result * 59 + (this.isDeprioritized() ? 79 : 97);
		Object $option = this.getOption();
		result = result * 59 + ($option == null ? 43 : $option.hashCode());
		Object $target = this.getTarget();
		result = result * 59 + ($target == null ? 43 : $target.hashCode());
		Object $type = this.getType();
		result = result * 59 + ($type == null ? 43 : $type.hashCode());
		return result;
	}

	public Renderer getWorldView() {
		// Looked up on every call from the row's world view id, so a setWorldViewId change takes
		// effect at once.
		return Renderer.forWorldViewId(this.getWorldViewId());
	}

	@Override
	public Widget getWidget() {
		// For widget-type rows, param1 holds the widget id and param0 the child index. A child
		// index below 0 returns the parent widget itself, and a missing parent gives null.
		switch (getType()) {
			case WIDGET_TARGET:
			case WIDGET_TARGET_ON_WIDGET:
			case WIDGET_CONTINUE:
			case CC_OP:
			case CC_OP_LOW_PRIORITY:
			case RUNELITE_WIDGET:
				int widgetId = this.getParam1();
				int childId = this.getParam0();
				Widget widget = client.instance.getWidget(widgetId);
				if (widget != null && childId > -1) {
					widget = widget.getChild(childId);
				}
				return widget;
			default:
				return null;
		}
	}
}
