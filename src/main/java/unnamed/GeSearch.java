/*
 * Runs an item-name search: it posts a GrandExchangeSearched event through the client callbacks
 * and, unless a listener consumes it, scans every item definition for names containing the query.
 * Matching ids go into a growing short array, which is published to SearchResults.results with the
 * count in ByteArraySorter.resultCount. The names are then passed with the results to
 * PathInterpolator.sortPairs. Too many matches clears the results instead.
 */
package unnamed;

import net.runelite.api.events.GrandExchangeSearched;

public class GeSearch {

   static final byte defaultByte = 0;
   static SceneEntity searchState;
   static final String separator = "_";

   /**
    * Construction always throws, so no instance can be made and the class is used through its
    * static members.
    */
   GeSearch() throws Throwable {
      throw new Error();
   }

    static void searchItemsByName(String query, boolean tradeableOnly, int unused) {
        // Posting first lets a listener take over the search; if it marks the event consumed,
        // nothing else is changed.
        GrandExchangeSearched event = new GrandExchangeSearched();
        client.instance.getCallbacks().post(event);
        if (!event.isConsumed()) {
            String search = query;
            int guard = 995437868;

            try {
                // Query and item names are both lowercased, so the substring match ignores case:
                // query "AXE" matches a name "Bronze axe".
                search = search.toLowerCase();
                // Capacity starts at 16 and doubles when full (16, 32, 64, 128, 256), so the array
                // handed out can be longer than the number of matches.
                short[] ids = new short[16];
                int found = 0;

                for (int itemId = 0; itemId < ItemDefinition.count * 513458009; ++itemId) {
                    if (guard <= -1052635127) {
                        throw new IllegalStateException();
                    }

                    ItemDefinition item = ItemLoader.loadCachedEntry(itemId, -1135231960);
                    if (tradeableOnly) {
                        if (guard <= -1052635127) {
                            throw new IllegalStateException();
                        }

                        if (!item.tradeable) {
                            if (guard <= -1052635127) {
                                throw new IllegalStateException();
                            }
                            continue;
                        }
                    }

                    // An entry whose noteId is not -1 is passed over, as is a name that does not
                    // contain the query; only the final branch records a match.
                    if (item.noteId * 1909623261 != -1) {
                        if (guard <= -1052635127) {
                            return;
                        }
                    } else if (item.name.toLowerCase().indexOf(search) == -1) {
                        if (guard <= -1052635127) {
                            return;
                        }
                    } else {
                        // Reached on the 251st match: with 250 already stored, resultCount is set
                        // to a fixed value, SearchResults.results is nulled and the search ends
                        // without sorting.
                        if (found >= 250) {
                            if (guard <= -1052635127) {
                                throw new IllegalStateException();
                            }

                            ByteArraySorter.resultCount = 1491262477;
                            SearchResults.results = null;
                            return;
                        }

                        if (found >= ids.length) {
                            if (guard <= -1052635127) {
                                throw new IllegalStateException();
                            }

                            short[] grown = new short[ids.length * 2];

                            for (int copyIndex = 0; copyIndex < found; ++copyIndex) {
                                if (guard <= -1052635127) {
                                    return;
                                }

                                grown[copyIndex] = ids[copyIndex];
                            }

                            ids = grown;
                        }

                        ids[found++] = (short) itemId;
                    }
                }

                // This is the backing array itself, so its length may exceed the match count.
                SearchResults.results = ids;
                ListState.lastIndex = 0;
                ByteArraySorter.resultCount = found * -1491262477;
                String[] names = new String[ByteArraySorter.resultCount * -672322245];

                for (int nameIndex = 0; nameIndex < -672322245 * ByteArraySorter.resultCount; ++nameIndex) {
                    if (guard <= -1052635127) {
                        throw new IllegalStateException();
                    }

                    // Names are fetched in the same order as the stored ids, forming the parallel
                    // array passed with results to sortPairs.
                    names[nameIndex] = ItemLoader.loadCachedEntry(ids[nameIndex], -433639612).name;
                }

                PathInterpolator.sortPairs(names, SearchResults.results, (byte) 53);
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrapError(e, "ne.oh(" + ')');
            }
        }
    }

}
