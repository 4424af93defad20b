package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The logged-in cycle steps the NPCs in view along their queued steps and turns them toward them. */
class ActorCycleTest {

	@Test
	void anNpcInViewWalksItsStepAndTurnsToIt() throws Exception {
		// The rest of the cycle reads the client's shared statics, so each one the cycle touches
		// is set here before the first doCycle.
		TestHost.install();
		client.entityLookup = new EntityLookup();
		Renderer view = client.entityLookup.createRootView(104, 104, 0, 0);
		LoginState.defaultHandler = view;
		LocalPlayer.localPlayer = null;
		// The rest of a logged-in cycle runs on what the client's start makes.
		LazyLoader.sharedCache = new FriendsIgnoreManager(ErrorWrapper.cache);
		java.lang.reflect.Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		// allocateInstance builds the VarCache without running any constructor, so its fields keep
		// Java defaults.
		PrefTables.varCache = (VarCache) ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(VarCache.class);
		AccountState.settings = new ClientSettings();
		PriceComparator.lookup = new SoundQueue(AccountState.settings);
		WidgetTables.scratchBuffer = new ScratchBuffer(PriceComparator.lookup);
		client.gameState = 30 * -756303179;
		// NPC 5 on (50, 50) facing south (0), in the view's list, with a step north-east queued.
		Npc npc = new Npc(5);
		npc.setDefinition(new Helpers());
		npc.placeAt(50, 50, (byte) 0);
		npc.moveTo(51, 51, false, 0);
		view.npcs.put(npc, 5);
		// The put only makes NPC 5 known by index. The add also puts it in the list the cycle
		// walks.
		view.npcs.add(5, 0);
		// NPC 6 was removed: still in the table, without a definition, out of the list.
		Npc removed = new Npc(6);
		removed.placeAt(40, 40, (byte) 0);
		removed.moveTo(41, 40, false, 0);
		view.npcs.put(removed, 6);
		// It turns 32 a cycle, 768 units to north-east (1280), at half speed (2) while turning,
		// then walks the rest of the 128 units at 4: 24 + 20 cycles.
		for (int i = 0; i < 44; i++) {
			client.instance.doCycle();
		}
		assertEquals(1280, npc.getAngle(0));
		// The centre of tile 51 is 51 * 128 + 64 = 6592.
		assertEquals(51 * 128 + 64, npc.x * -57431313);
		assertEquals(51 * 128 + 64, npc.y * -1226890569);
		assertEquals(0, npc.pathLength);
		// NPC 6 is out of the list, so it keeps its tile centre (40 * 128 + 64 = 5184) despite its
		// queued step.
		assertEquals(40 * 128 + 64, removed.x * -57431313);
	}
}
