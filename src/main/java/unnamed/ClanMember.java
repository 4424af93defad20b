/*
 * Adapts a clan channel entry, made of a world, a name holder and a rank byte, to RuneLite's
 * ClanChannelMember interface. It also holds static helpers: one draws a sprite rotated and offset
 * around a minimap point by the camera yaw, one loads definitions cached by id from config group
 * 9, and one writes client bytes into a buffer.
 */
package unnamed;

import net.runelite.api.Nameable;
import net.runelite.api.clan.ClanChannelMember;
import net.runelite.api.clan.ClanRank;

public class ClanMember implements ClanChannelMember {

   static final int SIZE = 83;

   public static SharedResource sharedResource;

   static ResourceTable resourceTable;

   public int world;

   public SortKey nameHolder;

   public byte rank;

   ClanMember() {
   }

   public SortKey getNameHolder() {
      return this.nameHolder;
   }

   @Override
   public String getPrevName() {
      // Always returns null, since no previous name is kept.
      return null;
   }

   static void drawMinimapDot(int x, int y, int angleOffset, Sprite sprite, byte check) {
      try {
         // Adds angleOffset * 128 to the camera yaw and masks the result to the range 0 to 2047.
         // An offset of 4 adds 512.
         int angle = 448267915 * client.cameraYaw + angleOffset * 128 & 2047;
         int distance = 30;
         // Places the sprite 30 units from (x, y) along the angle. x comes from
         // ScreenMode2.getScale, and y comes from the cosine table scaled down by 65536.
         int drawX = x - (int)(ScreenMode2.getScale(angle, (byte)7) * (double)distance);
         int drawY = y + (int)(TrigLookup.cosTable[angle & TrigLookup.ANGLE_MASK] / 65536.0D * (double)distance);
         // Half of the larger side, so a rotated sprite stays centered on the computed point.
         int halfSize = Math.max(sprite.width, sprite.height) / 2;
         sprite.drawRotated(drawX - halfSize, drawY - halfSize, sprite.width, sprite.height, sprite.width / 2, sprite.height / 2, CacheLookup.toRadians(angle, -1072350425), 256);
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrapError(e, new StringBuilder().append("fg.ay(").append(')').toString());
      }
   }

   /**
    * Returns the cached instance on a hit. On a miss it builds a definition, decodes it only if
    * the archive file exists, always runs postProcess and caches the result. So a missing file
    * still yields and caches a default definition for that id.
    */
   public static Helpers loadDefinition(int id, int check) {
      try {
         Helpers cached = (Helpers)Helpers.definitionCache.get((long)id);
         if(null != cached) {
            return cached;
         }

         byte[] data = PrimaryHolder.configArchive.loadFile(9, id, 1529383716);
         Helpers definition = new Helpers();
         definition.id = id * 1378708835;
         if(null != data) {
            definition.decode(new Buffer(data), (byte)111);
         }

         definition.postProcess(1343536144);
         Helpers.definitionCache.put(definition, (long)id);
         return definition;
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrapError(e, new StringBuilder().append("fg.ac(").append(')').toString());
      }
   }

   @Override
   public ClanRank getRank() {
      // Converts the raw rank byte to a ClanRank through the client.
      return client.getClanRank(this.getRankId());
   }

   public byte getRankId() {
      return this.rank;
   }

   @Override
   public int getWorld() {
      return this.world * -1825583613;
   }

   @Override
   public String getName() {
      SortKey holder = this.getNameHolder();
      if(holder == null) {
         return null;
      } else {
         String name = holder.getOriginalKey();
         // Replaces non-breaking spaces with plain spaces, so names compare equal to typed text.
         return name == null?null:name.replace('\u00a0', ' ');
      }
   }

   @Override
   public int compareTo(Nameable other) {
      // Orders members by display name in case-sensitive String order.
      return this.getName().compareTo(other.getName());
   }

   /**
    * Prefers client.cachedBytes when set. Otherwise it writes the bytes returned by
    * ScriptNode.fetchDefault, so the buffer always receives one of the two byte arrays.
    */
   static void readClientCache(Buffer buffer, int check) {
      try {
         if(client.cachedBytes != null) {
            if(check <= 1757810129) {
               throw new IllegalStateException();
            }

            Buffer.writeBytesChecked(buffer, client.cachedBytes, 0, client.cachedBytes.length, -921917847);
            return;
         }

         byte[] data = ScriptNode.fetchDefault((byte)54);
         Buffer.writeBytesChecked(buffer, data, 0, data.length, 1710091504);
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrapError(e, new StringBuilder().append("fg.ol(").append(')').toString());
      }
   }
}
