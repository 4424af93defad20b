// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api;

import java.util.function.Consumer;
import net.runelite.api.widgets.Widget;

public interface MenuEntry {
	String getOption();
	MenuEntry setOption(String option);
	String getTarget();
	MenuEntry setTarget(String target);
	int getIdentifier();
	MenuEntry setIdentifier(int identifier);
	MenuAction getType();
	MenuEntry setType(MenuAction type);
	int getParam0();
	MenuEntry setParam0(int param0);
	int getParam1();
	MenuEntry setParam1(int param1);
	int getItemId();
	MenuEntry setItemId(int itemId);
	int getWorldViewId();
	MenuEntry setWorldViewId(int worldViewId);
	boolean isForceLeftClick();
	MenuEntry setForceLeftClick(boolean forceLeftClick);
	boolean isDeprioritized();
	MenuEntry setDeprioritized(boolean deprioritized);
	Consumer<MenuEntry> onClick();
	MenuEntry onClick(Consumer<MenuEntry> clickHandler);
	boolean isItemOp();
	int getItemOp();
	Actor getActor();
	NPC getNpc();
	Player getPlayer();
	Widget getWidget();
	Menu getSubMenu();
	Menu createSubMenu();
	void deleteSubMenu();
}
