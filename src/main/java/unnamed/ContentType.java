/*
 * Holds a MIME type string, with shared instances for JSON, plain text and form-encoded bodies,
 * and three getters that return that same field. It also carries separate static helpers: picking
 * a loc definition through a variable-driven transform table, comparing two Buffer3 bounds field
 * by field, and sorting an ExchangeRecordList in either direction.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;

public class ContentType {
   public static final ContentType APPLICATION_JSON = new ContentType("application/json");
   static final ContentType TEXT_PLAIN;
   static final ContentType FORM_URLENCODED;
   String mimeType;

   public static LocDefinition selectFrame(LocDefinition definition) {
      if(definition == null) {
         definition.getSizeY();
      }

      // The index comes from the varbit lookup when varbitId is set, otherwise from
      // ServerList.bitValues at varpId, and otherwise stays at -1.
      int index = -1;
      if(definition.varbitId * -934151815 != -1) {
         index = WorldSlot.lookupValue(definition.varbitId * -934151815, 1912608242);
      } else if(definition.varpId * -1150325867 != -1) {
         index = ServerList.bitValues[definition.varpId * -1150325867];
      }

      int frameId;
      // Any index outside 0 to length-2, including -1, uses the last transform. For example, with
      // four transforms, index 5 selects transforms[3]. A frame id of -1 yields null.
      if(index >= 0 && index < definition.transforms.length - 1) {
         frameId = definition.transforms[index];
      } else {
         frameId = definition.transforms[definition.transforms.length - 1];
      }

      if(frameId != -1) {
         return DefinitionLoader.getLocDefinition(frameId, -497866909);
      } else {
         return null;
      }
   }

   public static boolean equalsBounds(Buffer3 first, Buffer3 second) {
      // Returns true only when x, y, width and height all match after both sides are scaled by the
      // same per-field multiplier.
      return second.x * -1238325813 == first.x * -1238325813 && -871036625 * first.y == second.y * -871036625 && second.width * -418780795 == -418780795 * first.width && -263142883 * first.height == -263142883 * second.height;
   }

   public String getMimeTypeChecked(int check) {
      try {
         return this.mimeType;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapError(ex, "up.ac(" + ')');
      }
   }

   public static void sortList(ExchangeRecordList list, Comparator comparator, boolean ascending) {
      if(list == null) {
         list.sortItems(comparator, ascending);
      }

      // Collections.sort is stable, so equal items keep their relative order in both directions.
      if(ascending) {
         Collections.sort(list.items, comparator);
      } else {
         Collections.sort(list.items, Collections.reverseOrder(comparator));
      }

   }

   public String getMimeType() {
      return this.mimeType;
   }

   ContentType(String mimeType) {
      this.mimeType = mimeType;
   }

   public String getMimeTypeCopy() {
      return this.mimeType;
   }

   static {
      TEXT_PLAIN = new ContentType("text/plain");
      FORM_URLENCODED = new ContentType("application/x-www-form-urlencoded");
   }
}
