/*
 * A pending login entry: a Node holding a player key, a world number and a timestamp. It serves
 * the RuneLite PendingLogin interface through getName and getWorld.
 */
package unnamed;

import net.runelite.api.PendingLogin;

public class Link extends Node implements PendingLogin {
   public short world;
   public SortKey player;
   public static final int MAX_WORLD_ID = 1792;

   @Override
   public String getName() {
      return this.getPlayer().getOriginalKey();
   }

   static RecordKind sharedState;

   public int timestamp = (int)(Bounds.nextTimestamp(393566705) / 1000L) * 178947837;

   public void advanceTimestamp(SortKey lastPlayer, int lastWorld) {
      // Both arguments are ignored, and the timestamp is rewritten from its current value plus 5.
      this.timestamp = 178947837 * (1540900437 * this.timestamp + 5);
   }

   @Override
   public short getWorld() {
      return this.world;
   }

   public static Renderer lookupPlayer(EntityLookup lookup) {
      if (lookup == null) {
         lookup.getViewTally();
      }

      // Returns the view that EntityLookup holds for client.currentWorldViewId.
      return EntityLookup.getViewById(lookup, -1898935733 * client.currentWorldViewId, (byte)-34);
   }

   public SortKey getPlayer() {
      return this.player;
   }

   Link(SortKey player, int world) {
      this.player = player;
      this.world = (short)world;
      this.advanceTimestamp(player, world);
   }
}
