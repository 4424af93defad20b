/*
 * Finds routes on a square grid by breadth-first flood fill for movers whose footprint is one
 * cell, two by two cells, or size by size cells, and also holds a byte-block unpacker, a
 * pooled-object fetch and a job forwarder. Each fill starts at the centre of a PathGrid's arrays
 * and pulls cells from a ring queue. It stops at the first cell the StringDecoder's isReached
 * accepts, and records for every visited cell the direction it was entered from (flags) and its
 * step count (distances). The trace methods reset the grid and pick a fill by size; when the fill
 * fails they can fall back to the visited cell closest to the target rectangle. They then walk the
 * flags back to the start, keep only the cells where the direction changes, and copy them out in
 * reverse. The grid and queue arrays belong to the PathGrid and are overwritten by every search,
 * and findPath needs initGrids or resetGrids to have run first.
 */
package unnamed;

/**
 * Apart from grids, an instance holds no search state: the fill and trace methods work only on the
 * PathGrid passed to them, so a caller may supply any grid it owns.
 */
public class PathFinder {
  /**
   * Holds one PathGrid, built by initGrids or resetGrids. findPath and findPathStatic always
   * search with grids[0], so this must be set before either is called, or the element access fails
   * with a NullPointerException.
   */
  PathGrid[] grids;
  static LineTest sharedHelper;
  
  /**
   * Breadth-first fill for a two-by-two footprint whose smallest corner is (x, y). A move is
   * allowed only when the cells it newly covers pass map.checkFlags, and the fill returns true as
   * soon as shape.isReached(2, ...) accepts a dequeued cell. The accepted cell, or on failure the
   * last cell dequeued, is stored through pathGrid.initOrigin. Flags and distances stay filled for
   * the tracer that reads them afterwards.
   */
  final boolean bfsFill(int startX, int startY, StringDecoder shape, MapTile map, PathGrid pathGrid) {
    // Width, height, both grid arrays, both queue arrays and the queue mask all come from
    // pathGrid, so the fill writes straight into the storage that tracePath and the other tracers
    // read back once it returns.
    int width = pathGrid.getWidth(1073570399);
    int height = PathGrid.getRowLength(pathGrid, 1412379602);
    int[][] distances = pathGrid.getDistances(-1090605076);
    int[][] flags = pathGrid.getFlagsChecked((byte) -1);
    int[] queueX = pathGrid.getQueueX((byte) -10);
    int[] queueY = pathGrid.getQueueY(2127828035);
    int wrapBit = pathGrid.getMaskChecked(-46620839);
    int x = startX;
    int y = startY;
    // The start always sits at the middle of the arrays, so an array index is a world coordinate
    // minus the origin. With a width of 64, baseX is 32, and starting at x = 3200 gives originX =
    // 3168, so world x 3205 is stored at arrX 37.
    int baseX = width >> 1;
    int baseY = height >> 1;
    int originX = startX - baseX;
    int originY = startY - baseY;
    // The start gets a nonzero flag so that no neighbour test, which only accepts cells whose flag
    // is 0, can queue it again; its distance of 0 is the base from which every later cell's step
    // count is built.
    flags[baseX][baseY] = 99;
    distances[baseX][baseY] = 0;
    int count = 0;
    int read = 0;
    // queueX holds x coordinates and queueY holds y. Both arrays are written and read together
    // at the same index.
    queueX[count] = x;
    queueY[count++] = y;
    // The queue is empty when the read index has caught up with the write index count. Each pass
    // removes one cell, tests it against the target and then offers its eight neighbours.
    while (count != read) {
      x = queueX[read];
      y = queueY[read];
      // Java binds + tighter than &, so this is (read + 1) & wrapBit: the index wraps back to 0
      // past the mask, and the two queue arrays are used as a ring rather than grown.
      read = read + 1 & wrapBit;
      // arrX and arrY index this search's arrays, while mapX and mapY are the same cell relative
      // to the map's origin, which is what checkFlags takes; the two frames differ, so each test
      // below must use the right pair.
      int arrX = x - originX;
      int arrY = y - originY;
      int mapX = x - map.getOriginX(-1107745010);
      int mapY = y - map.getOriginY(-1735432872);
      // The target is tested when a cell leaves the queue, not when it is queued. Cells leave in
      // order of step count, so the first accepted cell is one of the fewest moves from the start,
      // and initOrigin stores its position for the tracer.
      if (shape.isReached(2, x, y, map, 686468626)) {
        pathGrid.initOrigin(x, y, -1139020640);
        return true;
      }
      // Every neighbour queued from this cell gets one more step than this cell. Diagonal moves
      // also cost one, so distances count moves, not geometric length.
      int nd = distances[arrX][arrY] + 1;
      // Move to x - 1: the footprint covers columns x and x + 1, so the only new column is mapX -
      // 1, checked at rows mapY and mapY + 1. arrX > 0 keeps the index inside the arrays, and the
      // flag 2 stored here is what the tracer later reads as a step back toward larger x.
      if (arrX > 0 && 0 == flags[arrX - 1][arrY] && !map.checkFlags(mapX - 1, mapY, 2121048499, -1700131038)
          && !map.checkFlags(mapX - 1, mapY + 1, 1076101432, 1866441846)) {
        queueX[count] = x - 1;
        queueY[count] = y;
        count = 1 + count & wrapBit;
        flags[arrX - 1][arrY] = 2;
        distances[arrX - 1][arrY] = nd;
      }
      // Move to x + 1: the new column is mapX + 2, one past the footprint's far column. arrX <
      // width - 2 keeps that far column inside the arrays; with width 64, a cell at arrX 62 is not
      // expanded this way. Flag 8 tells the tracer to step back toward smaller x.
      if (arrX < width - 2 && 0 == flags[1 + arrX][arrY] && !map.checkFlags(mapX + 2, mapY, -1617318006,
                                                                         -618981446)
          && !map.checkFlags(mapX + 2, mapY + 1, 1076101600, 2060212229)) {
        queueX[count] = x + 1;
        queueY[count] = y;
        count = count + 1 & wrapBit;
        flags[arrX + 1][arrY] = 8;
        distances[1 + arrX][arrY] = nd;
      }
      // Move to y - 1: the new row is mapY - 1 at columns mapX and mapX + 1. Flag 1 is read by the
      // tracer as a step back toward larger y.
      if (arrY > 0 && 0 == flags[arrX][arrY - 1] && !map.checkFlags(mapX, mapY - 1, 1076101390,
                                                                 -1189669791)
          && !map.checkFlags(1 + mapX, mapY - 1, 1076101507, -948032834)) {
        queueX[count] = x;
        queueY[count] = y - 1;
        count = 1 + count & wrapBit;
        flags[arrX][arrY - 1] = 1;
        distances[arrX][arrY - 1] = nd;
      }
      // Move to y + 1: the new row is mapY + 2, and the bound arrY < height - 2 plays the same
      // role as the x bound above. Flag 4 means step back toward smaller y.
      if (arrY < height - 2 && 0 == flags[arrX][arrY + 1] && !map.checkFlags(mapX, mapY + 2, 1076101432,
                                                                          -264647664)
          && !map.checkFlags(mapX + 1, 2 + mapY, 1076101600, -41593813)) {
        queueX[count] = x;
        queueY[count] = y + 1;
        count = 1 + count & wrapBit;
        flags[arrX][1 + arrY] = 4;
        distances[arrX][arrY + 1] = nd;
      }
      // Diagonal to (x - 1, y - 1): the footprint gains three cells, the new corner (mapX - 1,
      // mapY - 1) plus (mapX - 1, mapY) and (mapX, mapY - 1). All three must be clear, so the
      // mover cannot slip past a blocked corner. Flag 3 is bits 2 and 1 together, which the tracer
      // turns into one step in +x and one in +y.
      if (arrX > 0 && arrY > 0 && 0 == flags[arrX - 1][arrY - 1] && !map.checkFlags(mapX - 1, mapY,
                                                                                 911814252,
                                                                                 141264139)
          && !map.checkFlags(mapX - 1, mapY - 1, 579845641, 1070296595)
          && !map.checkFlags(mapX, mapY - 1, 1650635692, 114559228)) {
        queueX[count] = x - 1;
        queueY[count] = y - 1;
        count = 1 + count & wrapBit;
        flags[arrX - 1][arrY - 1] = 3;
        distances[arrX - 1][arrY - 1] = nd;
      }
      // Diagonal to (x + 1, y - 1): tests (mapX + 1, mapY - 1), (mapX + 2, mapY - 1) and (mapX +
      // 2, mapY). Flag 9 combines bits 8 and 1 and is read back as -x and +y.
      if (arrX < width - 2 && arrY > 0 && flags[1 + arrX][arrY - 1] == 0 && !map.checkFlags(
          1 + mapX, mapY - 1, 1076101519, 63487748)
          && !map.checkFlags(2 + mapX, mapY - 1, -749738298, 2134891004)
          && !map.checkFlags(2 + mapX, mapY, -1237007121, 1310301670)) {
        queueX[count] = x + 1;
        queueY[count] = y - 1;
        count = 1 + count & wrapBit;
        flags[arrX + 1][arrY - 1] = 9;
        distances[1 + arrX][arrY - 1] = nd;
      }
      // Diagonal to (x - 1, y + 1): tests (mapX - 1, mapY + 1), (mapX - 1, mapY + 2) and (mapX,
      // mapY + 2). Flag 6 combines bits 2 and 4 and is read back as +x and -y.
      if (arrX > 0 && arrY < height - 2 && 0 == flags[arrX - 1][arrY + 1] && !map.checkFlags(mapX - 1,
          mapY + 1, -607401825, -649484123)
          && !map.checkFlags(mapX - 1, mapY + 2, 690440477, 891059848)
          && !map.checkFlags(mapX, mapY + 2, 2064295010, 95099682)) {
        queueX[count] = x - 1;
        queueY[count] = 1 + y;
        count = count + 1 & wrapBit;
        flags[arrX - 1][arrY + 1] = 6;
        distances[arrX - 1][arrY + 1] = nd;
      }
      // Diagonal to (x + 1, y + 1): tests (mapX + 1, mapY + 2), (mapX + 2, mapY + 2) and (mapX +
      // 2, mapY + 1). Flag 12 combines bits 8 and 4 and is read back as -x and -y; this is the
      // last neighbour, so the cell is finished once it is considered.
      if (arrX < width - 2 && arrY < height - 2 && 0 == flags[1 + arrX][1 + arrY] && !map.checkFlags(
          mapX + 1, 2 + mapY, 1076101624, 1289369397)
          && !map.checkFlags(2 + mapX, mapY + 2, -187825413, 691598654)
          && !map.checkFlags(mapX + 2, 1 + mapY, 1076101603, -402452672)) {
        queueX[count] = 1 + x;
        queueY[count] = y + 1;
        count = 1 + count & wrapBit;
        flags[1 + arrX][arrY + 1] = 12;
        distances[arrX + 1][1 + arrY] = nd;
      }
    }
    // Reached only when the queue drains without a match. x and y still hold the last cell
    // dequeued, which initOrigin stores, and false tells a tracer either to give up or to search
    // the filled distances for a nearest cell.
    pathGrid.initOrigin(x, y, 379520966);
    return false;
  }
  
  /**
   * Static two-by-two fill with the same moves, flags and distances as bfsFill, written as nested
   * tests. Each pass and each rejected neighbour compares guard with 1298103532 and throws
   * IllegalStateException on a mismatch; tracePath and the other tracers pass exactly that value.
   * Any RuntimeException, including that one or an index error, is rethrown through
   * ErrorWrapper.wrapError with this method's tag.
   */
  public static boolean bfsFillChecked(PathFinder pathFinder,
                                       int startX,
                                       int startY,
                                       StringDecoder shape,
                                       MapTile map,
                                       PathGrid pathGrid,
                                       int guard) {
    if (pathFinder == null)
      pathFinder.bfsFillAlt(startX, startX, shape, map, pathGrid, startX);
    try {
      int width = pathGrid.getWidth(-934729932);
      int height = PathGrid.getRowLength(pathGrid, 1412379602);
      int[][] distances = pathGrid.getDistances(4764004);
      int[][] flags = pathGrid.getFlagsChecked((byte) -58);
      int[] queueX = pathGrid.getQueueX((byte) -43);
      int[] queueY = pathGrid.getQueueY(2029369861);
      int wrapBit = pathGrid.getMaskChecked(923151297);
      int x = startX;
      int y = startY;
      int baseX = width >> 1;
      int baseY = height >> 1;
      int originX = startX - baseX;
      int originY = startY - baseY;
      flags[baseX][baseY] = 99;
      distances[baseX][baseY] = 0;
      int count = 0;
      int read = 0;
      queueX[count] = x;
      queueY[count++] = y;
      // guard is never changed inside the loop, so this check either throws on the first pass or
      // never does; the same holds for every repeat of it below.
      while (count != read) {
        if (guard != 1298103532)
          throw new IllegalStateException();
        x = queueX[read];
        y = queueY[read];
        read = read + 1 & wrapBit;
        int arrX = x - originX;
        int arrY = y - originY;
        int mapX = x - map.getOriginX(-1107745010);
        int mapY = y - map.getOriginY(-1735432872);
        // A cell accepted by isReached with footprint 2 ends the search, and initOrigin records it
        // for the tracer, which reads it back through getOriginXChecked and getOriginYChecked.
        if (shape.isReached(2, x, y, map, 213601974)) {
          if (guard != 1298103532)
            throw new IllegalStateException();
          pathGrid.initOrigin(x, y, -489349341);
          return true;
        }
        int nd = distances[arrX][arrY] + 1;
        // The branches that hold only a guard check are the rejections; a neighbour is queued only
        // in the final else, once its flag is zero and both new cells of the footprint are clear.
        if (arrX > 0) {
          if (0 != flags[arrX - 1][arrY]) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else if (map.checkFlags(mapX - 1, mapY, 1076101390, 1869326339)) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else if (map.checkFlags(mapX - 1, mapY + 1, 1076101432, -377443751)) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else {
            queueX[count] = x - 1;
            queueY[count] = y;
            count = 1 + count & wrapBit;
            flags[arrX - 1][arrY] = 2;
            distances[arrX - 1][arrY] = nd;
          }
        }
        if (arrX < width - 2) {
          if (guard != 1298103532)
            throw new IllegalStateException();
          if (0 != flags[1 + arrX][arrY]) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else if (map.checkFlags(mapX + 2, mapY, 1076101507, -1044614405)) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else if (map.checkFlags(mapX + 2, mapY + 1, 1076101600, -1964709919)) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else {
            queueX[count] = x + 1;
            queueY[count] = y;
            count = count + 1 & wrapBit;
            flags[arrX + 1][arrY] = 8;
            distances[1 + arrX][arrY] = nd;
          }
        }
        if (arrY > 0) {
          if (0 != flags[arrX][arrY - 1]) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else if (map.checkFlags(mapX, mapY - 1, 1076101390, 656715654)) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else if (map.checkFlags(1 + mapX, mapY - 1, 1076101507, 1065668013)) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else {
            queueX[count] = x;
            queueY[count] = y - 1;
            count = 1 + count & wrapBit;
            flags[arrX][arrY - 1] = 1;
            distances[arrX][arrY - 1] = nd;
          }
        }
        if (arrY < height - 2) {
          if (guard != 1298103532)
            throw new IllegalStateException();
          // Here the tests are written the other way round: the neighbour is queued when the first
          // cell is not blocked and the negated second test also finds its cell clear, which is
          // the same rule as on the other sides.
          if (0 == flags[arrX][arrY + 1]) {
            if (map.checkFlags(mapX, mapY + 2, 1076101432, 459082545)) {
              if (guard != 1298103532)
                throw new IllegalStateException();
            } else if (!map.checkFlags(mapX + 1, 2 + mapY, 1076101600, -177399899)) {
              queueX[count] = x;
              queueY[count] = y + 1;
              count = 1 + count & wrapBit;
              flags[arrX][1 + arrY] = 4;
              distances[arrX][arrY + 1] = nd;
            }
          }
        }
        if (arrX > 0) {
          if (guard != 1298103532)
            throw new IllegalStateException();
          if (arrY > 0) {
            if (guard != 1298103532)
              throw new IllegalStateException();
            if (0 != flags[arrX - 1][arrY - 1]) {
              if (guard != 1298103532)
                throw new IllegalStateException();
            } else if (map.checkFlags(mapX - 1, mapY, 1076101438, -336886693)) {
              if (guard != 1298103532)
                throw new IllegalStateException();
            } else if (map.checkFlags(mapX - 1, mapY - 1, 1076101390, -278343323)) {
              if (guard != 1298103532)
                throw new IllegalStateException();
            } else if (map.checkFlags(mapX, mapY - 1, 1076101519, 283248195)) {
              if (guard != 1298103532)
                throw new IllegalStateException();
            } else {
              queueX[count] = x - 1;
              queueY[count] = y - 1;
              count = 1 + count & wrapBit;
              flags[arrX - 1][arrY - 1] = 3;
              distances[arrX - 1][arrY - 1] = nd;
            }
          }
        }
        if (arrX < width - 2) {
          if (guard != 1298103532)
            throw new IllegalStateException();
          if (arrY > 0) {
            if (flags[1 + arrX][arrY - 1] != 0) {
              if (guard != 1298103532)
                throw new IllegalStateException();
            } else if (map.checkFlags(1 + mapX, mapY - 1, 1076101519, 1665661139)) {
              if (guard != 1298103532)
                throw new IllegalStateException();
            } else if (map.checkFlags(2 + mapX, mapY - 1, 1076101507, 271627805)) {
              if (guard != 1298103532)
                throw new IllegalStateException();
            } else if (map.checkFlags(2 + mapX, mapY, 1076101603, 329497008)) {
              if (guard != 1298103532)
                throw new IllegalStateException();
            } else {
              queueX[count] = x + 1;
              queueY[count] = y - 1;
              count = 1 + count & wrapBit;
              flags[arrX + 1][arrY - 1] = 9;
              distances[1 + arrX][arrY - 1] = nd;
            }
          }
        }
        if (arrX > 0) {
          if (guard != 1298103532)
            throw new IllegalStateException();
          if (arrY < height - 2) {
            if (guard != 1298103532)
              throw new IllegalStateException();
            // For the (x - 1, y + 1) diagonal the zero-flag test and the first map test are joined
            // with &&, and the remaining two cells are checked inside; all three cells must pass
            // before the enqueue.
            if (0 == flags[arrX - 1][arrY + 1] && !map.checkFlags(mapX - 1, mapY + 1, 1076101438, -814350056)) {
              if (map.checkFlags(mapX - 1, mapY + 2, 1076101432, -2067738077)) {
                if (guard != 1298103532)
                  throw new IllegalStateException();
              } else if (map.checkFlags(mapX, mapY + 2, 1076101624, 315063161)) {
                if (guard != 1298103532)
                  throw new IllegalStateException();
              } else {
                queueX[count] = x - 1;
                queueY[count] = 1 + y;
                count = count + 1 & wrapBit;
                flags[arrX - 1][arrY + 1] = 6;
                distances[arrX - 1][arrY + 1] = nd;
              }
            }
          }
        }
        if (arrX < width - 2 && arrY < height - 2) {
          if (guard != 1298103532)
            throw new IllegalStateException();
          if (0 != flags[1 + arrX][1 + arrY]) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else if (map.checkFlags(mapX + 1, 2 + mapY, 1076101624, -1146507187)) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else if (map.checkFlags(2 + mapX, mapY + 2, 1076101600, 965714083)) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else if (map.checkFlags(mapX + 2, 1 + mapY, 1076101603, -1532831525)) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else {
            queueX[count] = 1 + x;
            queueY[count] = y + 1;
            count = 1 + count & wrapBit;
            flags[1 + arrX][1 + arrY] = 12;
            distances[arrX + 1][1 + arrY] = nd;
          }
        }
      }
      // The queue drained without reaching the target, so the last dequeued cell is recorded and
      // failure is reported.
      pathGrid.initOrigin(x, y, 637701059);
      return false;
    } catch (RuntimeException runtimeexception) {
      // The caught exception is handed to ErrorWrapper.wrapError with a fixed tag, and the
      // returned value is thrown in its place.
      throw ErrorWrapper.wrapError(runtimeexception, ("km.ao(" + ')'));
    }
  }
  
  /**
   * Fill for a square footprint of size by size cells, with size passed on to isReached. Each
   * straight move checks the two end cells of the one new edge line and then, in a loop, the size
   * - 2 cells between them; each diagonal checks the new corner and then both new edges. A
   * labelled break leaves that move's if block, so a blocked cell skips only that neighbour.
   */
  public static boolean bfsFillSized(PathFinder pathFinder,
                                     int startX,
                                     int startY,
                                     int size,
                                     StringDecoder shape,
                                     MapTile map,
                                     PathGrid pathGrid) {
    if (pathFinder == null)
      return pathFinder.bfsFill(startX, startX, shape, map, pathGrid);
    int width = pathGrid.getWidth(-1522386750);
    int height = PathGrid.getRowLength(pathGrid, 1412379602);
    int[][] distances = pathGrid.getDistances(640876110);
    int[][] flags = pathGrid.getFlagsChecked((byte) -86);
    int[] queueX = pathGrid.getQueueX((byte) 45);
    int[] queueY = pathGrid.getQueueY(2005167834);
    int mask = pathGrid.getMaskChecked(714195856);
    int x = startX;
    int y = startY;
    int baseX = width >> 1;
    int baseY = height >> 1;
    int originX = startX - baseX;
    int originY = startY - baseY;
    flags[baseX][baseY] = 99;
    distances[baseX][baseY] = 0;
    int count = 0;
    int read = 0;
    queueX[count] = x;
    queueY[count++] = y;
    l1:
    while (read != count) {
      x = queueX[read];
      y = queueY[read];
      read = read + 1 & mask;
      int arrX = x - originX;
      int arrY = y - originY;
      int mapX = x - map.getOriginX(-1107745010);
      int mapY = y - map.getOriginY(-1735432872);
      // isReached receives the footprint size together with the corner cell (x, y), so the target
      // test matches the footprint the moves below check.
      if (shape.isReached(size, x, y, map, 1744442125)) {
        pathGrid.initOrigin(x, y, 1969769792);
        return true;
      }
      int nd = distances[arrX][arrY] + 1;
      // Move to x - 1: the new column is mapX - 1, rows mapY to mapY + size - 1. The two ends are
      // tested in the condition and rows mapY + 1 to mapY + size - 2 in the loop; with size 2 the
      // loop does not run, and with size 3 it checks just mapY + 1.
      minusX:
      if (arrX > 0 && 0 == flags[arrX - 1][arrY] && !map.checkFlags(mapX - 1, mapY,
                                                                 1076101390, 2020747665)
          && !map.checkFlags(mapX - 1, size + mapY - 1, 1076101432, 457011820)) {
        for (int i = 1; i < size - 1; i++) {
          if (map.checkFlags(mapX - 1, mapY + i, 1076101438, 580745742))
            break minusX;
        }
        queueX[count] = x - 1;
        queueY[count] = y;
        count = count + 1 & mask;
        flags[arrX - 1][arrY] = 2;
        distances[arrX - 1][arrY] = nd;
      }
      // Move to x + 1: the new column is mapX + size. The bound arrX < width - size keeps the
      // moved footprint inside the arrays; with width 64 and size 3, arrX may be at most 60, so
      // the moved footprint spans indices 61 to 63.
      plusX:
      if (arrX < width - size && 0 == flags[arrX + 1][arrY] && !map.checkFlags(size + mapX,
                                                                            mapY,
                                                                            1076101507,
                                                                            1409736926)
          && !map.checkFlags(size + mapX, size + mapY - 1, 1076101600, 1608461592)) {
        for (int i = 1; i < size - 1; i++) {
          if (map.checkFlags(mapX + size, mapY + i, 1076101603, -660956356))
            break plusX;
        }
        queueX[count] = x + 1;
        queueY[count] = y;
        count = count + 1 & mask;
        flags[arrX + 1][arrY] = 8;
        distances[1 + arrX][arrY] = nd;
      }
      // Move to y - 1: the new row is mapY - 1, columns mapX to mapX + size - 1, with the ends
      // tested first and the middle columns in the loop.
      minusY:
      if (arrY > 0 && 0 == flags[arrX][arrY - 1] && !map.checkFlags(mapX, mapY - 1,
                                                                 1076101390, -259352308)
          && !map.checkFlags(mapX + size - 1, mapY - 1, 1076101507, -364075545)) {
        for (int i = 1; i < size - 1; i++) {
          if (map.checkFlags(mapX + i, mapY - 1, 1076101519, -629709836))
            break minusY;
        }
        queueX[count] = x;
        queueY[count] = y - 1;
        count = 1 + count & mask;
        flags[arrX][arrY - 1] = 1;
        distances[arrX][arrY - 1] = nd;
      }
      // Move to y + 1: the new row is mapY + size, tested the same way and bounded by arrY <
      // height - size.
      plusY:
      if (arrY < height - size && 0 == flags[arrX][arrY + 1] && !map.checkFlags(mapX,
                                                                             mapY + size,
                                                                             1076101432,
                                                                             -818766116)
          && !map.checkFlags(mapX + size - 1, mapY + size, 1076101600, -733663839)) {
        for (int i = 1; i < size - 1; i++) {
          if (map.checkFlags(mapX + i, mapY + size, 1076101624, 2072583744))
            break plusY;
        }
        queueX[count] = x;
        queueY[count] = 1 + y;
        count = 1 + count & mask;
        flags[arrX][1 + arrY] = 4;
        distances[arrX][arrY + 1] = nd;
      }
      // Diagonal to (x - 1, y - 1): after the corner (mapX - 1, mapY - 1), the loop walks i = 1 to
      // size - 1 down column mapX - 1 (rows mapY to mapY + size - 2) and along row mapY - 1
      // (columns mapX to mapX + size - 2). With size 3 that is the corner plus four cells, exactly
      // the five cells the moved square newly covers.
      minusXMinusY:
      if (arrX > 0 && arrY > 0 && 0 == flags[arrX - 1][arrY - 1] && !map.checkFlags(mapX - 1,
                                                                                 mapY - 1,
                                                                                 1076101390,
                                                                                 733334194)) {
        for (int i = 1; i < size; i++) {
          if (map.checkFlags(mapX - 1, mapY - 1 + i, 1076101438, -117141520)
              || map.checkFlags(mapX - 1 + i, mapY - 1, 1076101519, 609624228))
            break minusXMinusY;
        }
        queueX[count] = x - 1;
        queueY[count] = y - 1;
        count = count + 1 & mask;
        flags[arrX - 1][arrY - 1] = 3;
        distances[arrX - 1][arrY - 1] = nd;
      }
      // Diagonal to (x + 1, y - 1): corner (mapX + size, mapY - 1), then column mapX + size from
      // mapY to mapY + size - 2 and row mapY - 1 from mapX + 1 to mapX + size - 1.
      plusXMinusY:
      if (arrX < width - size && arrY > 0 && 0 == flags[arrX + 1][arrY - 1] && !map
          .checkFlags(mapX + size, mapY - 1, 1076101507, -1733552621)) {
        for (int i = 1; i < size; i++) {
          if (map.checkFlags(mapX + size, mapY - 1 + i, 1076101603, 756986604)
              || map.checkFlags(mapX + i, mapY - 1, 1076101519, 1563821223))
            break plusXMinusY;
        }
        queueX[count] = x + 1;
        queueY[count] = y - 1;
        count = count + 1 & mask;
        flags[arrX + 1][arrY - 1] = 9;
        distances[1 + arrX][arrY - 1] = nd;
      }
      // Diagonal to (x - 1, y + 1): corner (mapX - 1, mapY + size), then column mapX - 1 from mapY
      // + 1 to mapY + size - 1 and row mapY + size from mapX to mapX + size - 2.
      minusXPlusY:
      if (arrX > 0 && arrY < height - size && 0 == flags[arrX - 1][1 + arrY] && !map.checkFlags(
          mapX - 1, mapY + size, 1076101432, -1288310534)) {
        for (int i = 1; i < size; i++) {
          if (map.checkFlags(mapX - 1, mapY + i, 1076101438, -1983478249)
              || map.checkFlags(mapX - 1 + i, mapY + size, 1076101624, 378492241))
            break minusXPlusY;
        }
        queueX[count] = x - 1;
        queueY[count] = y + 1;
        count = count + 1 & mask;
        flags[arrX - 1][arrY + 1] = 6;
        distances[arrX - 1][arrY + 1] = nd;
      }
      // Last diagonal, to (x + 1, y + 1). A blocked cell uses continue l1 instead of a labelled
      // break; since nothing follows this block in the loop body, going straight to the next
      // queued cell has the same effect as skipping the enqueue.
      if (arrX < width - size && arrY < height - size && 0 == flags[arrX + 1][1 + arrY]
          && !map.checkFlags(mapX + size, mapY + size, 1076101600, 342489281)) {
        for (int i = 1; i < size; i++) {
          if (map.checkFlags(mapX + i, mapY + size, 1076101624, -1144822380)
              || map.checkFlags(mapX + size, mapY + i, 1076101603, -1381132908))
            continue l1;
        }
        queueX[count] = 1 + x;
        queueY[count] = 1 + y;
        count = 1 + count & mask;
        flags[1 + arrX][arrY + 1] = 12;
        distances[arrX + 1][arrY + 1] = nd;
      }
    }
    pathGrid.initOrigin(x, y, 2063128506);
    return false;
  }
  
  /**
   * Replaces grids with a one-element array holding a new PathGrid whose dimensions come from
   * ZoneSize.MEDIUM's width and height fields scaled by the constants shown. Any earlier grid and
   * its search results are dropped. Failures are rethrown through ErrorWrapper.wrapError;
   * resetGrids builds the same array without that wrapper.
   */
  public void initGrids(byte guard) {
    try {
      grids = new PathGrid[1];
      ZoneSize zoneSize = ZoneSize.MEDIUM;
      grids[0] = new PathGrid(1197968135 * zoneSize.width, 483130525 * zoneSize.height);
    } catch (RuntimeException runtimeexception) {
      throw ErrorWrapper.wrapError(runtimeexception, ("km.ac(" + ')'));
    }
  }
  
  /**
   * Runs tracePath on grids[0], so the fill starts at (startX, startY) and the route ends at the
   * cell shape accepts. Returns the number of turn points written to outX and outY, 0 when the
   * start itself is accepted, or -1 when no route is found and nearest is false or no fallback
   * cell exists.
   */
  public int findPath(int startX,
                      int startY,
                      int size,
                      StringDecoder shape,
                      MapTile map,
                      boolean nearest,
                      int[] outX,
                      int[] outY,
                      byte guard) {
    try {
      return this.tracePath(startX, startY, size, shape, map, nearest, outX, outY, grids[0],
                            2046403781);
    } catch (RuntimeException runtimeexception) {
      throw ErrorWrapper.wrapError(runtimeexception, ("km.ax(" + ')'));
    }
  }
  
  /**
   * Search and trace in one call. It resets pathGrid, runs the fill for the footprint size
   * starting at (goalX, goalY), and may replace a failed search's end with the best reached cell
   * near shape. It then follows the recorded flags from that end cell back to (goalX, goalY),
   * gathering turn points in the queue arrays and writing them out in reverse. On the paths that
   * check it, guard must be above 845791754 or IllegalStateException is thrown.
   */
  int tracePath(int goalX,
                int goalY,
                int size,
                StringDecoder shape,
                MapTile map,
                boolean nearest,
                int[] outX,
                int[] outY,
                PathGrid pathGrid,
                int guard) {
    try {
      // The reset comes before the fill because the fills treat a zero flag as unvisited and never
      // write a zero themselves, so the grid must not keep flags from a previous search.
      pathGrid.resetChecked(-625137175);
      boolean bfsFilled = false;
      int width = pathGrid.getWidth(-1708315710);
      int height = PathGrid.getRowLength(pathGrid, 1412379602);
      int[][] distances = pathGrid.getDistances(-1096286491);
      int[][] flags = pathGrid.getFlagsChecked((byte) -107);
      int[] queueX = pathGrid.getQueueX((byte) -112);
      int[] queueY = pathGrid.getQueueY(1943372474);
      // Footprint size picks the fill: 1 uses the single-cell fill, 2 the two-by-two fill, and
      // every other value, including 0 or a negative size, goes to bfsFillGeneral with that size.
      if (1 == size)
        bfsFilled = bfsFillSingle(goalX, goalY, shape, map, pathGrid, 2087656550);
      else if (size == 2) {
        if (guard <= 845791754)
          throw new IllegalStateException();
        bfsFilled = bfsFillChecked(this, goalX, goalY, shape, map, pathGrid, 1298103532);
      } else
        bfsFilled = bfsFillGeneral(goalX, goalY, size, shape, map, pathGrid, (byte) 24);
      // Recomputes the origin the fill used, the goal minus half the array size, so world
      // coordinates here map to the same array cells the fill wrote.
      int originX = goalX - (width >> 1);
      int originY = goalY - (height >> 1);
      // After a successful fill this is the cell isReached accepted. After a failed one it is the
      // last cell dequeued, which the nearest search below always either overwrites or abandons
      // with -1.
      int startX = pathGrid.getOriginXChecked(-202938622);
      int startY = pathGrid.getOriginYChecked(1829858645);
      if (!bfsFilled) {
        if (guard <= 845791754)
          throw new IllegalStateException();
        // Without nearest, a failed fill ends the call with -1, and outX and outY are not touched.
        if (!nearest)
          return -1;
        // Fallback: choose a reached cell within the square from (sx - 10, sy - 10) to (sx + 10,
        // sy + 10), minimising first the squared gap to the target rectangle and then the step
        // count. Both bests start at Integer.MAX_VALUE, so the first candidate always wins, and a
        // best still at that value after the scan means nothing qualified.
        int bestDistSq = Integer.MAX_VALUE;
        int bestDist = Integer.MAX_VALUE;
        int radius = 10;
        // sx and sy are used as the rectangle's lowest x and y, and sw and sh as its width and
        // height, so it covers columns sx to sx + sw - 1 and rows sy to sy + sh - 1.
        int sx = shape.x * -77420029;
        int sy = 1703696949 * shape.y;
        int sw = -1581436031 * shape.width;
        int sh = -109396327 * shape.height;
        // tx runs over 21 columns and ty over 21 rows, 441 candidates in x-major order. A later
        // cell replaces the best only when it is strictly better, so on a full tie the first one
        // scanned is kept.
        for (int tx = sx - radius; tx <= radius + sx; tx++) {
          if (guard <= 845791754)
            throw new IllegalStateException();
          for (int ty = sy - radius; ty <= radius + sy; ty++) {
            if (guard <= 845791754)
              throw new IllegalStateException();
            // ax and ay convert the candidate to array indices, and the range tests that follow
            // drop candidates outside the search arrays before any array is read.
            int ax = tx - originX;
            int ay = ty - originY;
            if (ax >= 0) {
              if (guard <= 845791754)
                throw new IllegalStateException();
              if (ay >= 0) {
                if (guard <= 845791754)
                  throw new IllegalStateException();
                if (ax < width && ay < height) {
                  if (guard <= 845791754)
                    throw new IllegalStateException();
                  // Only cells whose recorded distance is below 100 are taken; a cell the fill
                  // visited holds its step count, which also feeds the tie-break below.
                  if (distances[ax][ay] < 100) {
                    if (guard <= 845791754)
                      throw new IllegalStateException();
                    // dx is the horizontal gap to the rectangle, or 0 when tx lies within its
                    // columns. Example: sx = 20 and sw = 2 cover columns 20 and 21, so tx = 18
                    // gives dx = 2, tx = 21 gives 0, and tx = 24 gives 24 - 21 = 3.
                    int dx = 0;
                    if (tx < sx) {
                      if (guard <= 845791754)
                        throw new IllegalStateException();
                      dx = sx - tx;
                    } else if (tx > sx + sw - 1) {
                      if (guard <= 845791754)
                        throw new IllegalStateException();
                      dx = tx - (sx + sw - 1);
                    }
                    // dy is the vertical gap, computed the same way from sy and sh.
                    int dy = 0;
                    if (ty < sy) {
                      if (guard <= 845791754)
                        throw new IllegalStateException();
                      dy = sy - ty;
                    } else if (ty > sh + sy - 1) {
                      if (guard <= 845791754)
                        throw new IllegalStateException();
                      dy = ty - (sy + sh - 1);
                    }
                    // Squared gaps are compared, so no square root is needed: dx 3 and dy 4 give
                    // 25, which beats dx 5 and dy 1 at 26.
                    int distSq = dx * dx + dy * dy;
                    // A larger distSq is skipped, and an equal one replaces the best only with a
                    // smaller step count. A cell with distSq 25 and 6 steps replaces one with
                    // distSq 25 and 7 steps, and either replaces one with distSq 26 however few
                    // steps it took.
                    if (distSq >= bestDistSq) {
                      if (guard <= 845791754)
                        throw new IllegalStateException();
                      if (bestDistSq != distSq)
                        continue;
                      if (guard <= 845791754)
                        throw new IllegalStateException();
                      if (distances[ax][ay] >= bestDist)
                        continue;
                      if (guard <= 845791754)
                        throw new IllegalStateException();
                    }
                    // The chosen cell becomes the trace's end point in place of the one initOrigin
                    // stored.
                    bestDistSq = distSq;
                    bestDist = distances[ax][ay];
                    startX = tx;
                    startY = ty;
                  }
                }
              }
            }
          }
        }
        // No candidate in the window had a distance below 100, so there is no end point to trace
        // from.
        if (bestDistSq == Integer.MAX_VALUE) {
          if (guard <= 845791754)
            throw new IllegalStateException();
          return -1;
        }
      }
      // If the end cell is the start, the route is just that cell: it is written as the single
      // entry, and 0 is returned, not 1.
      if (startX == goalX) {
        if (guard <= 845791754)
          throw new IllegalStateException();
        if (goalY == startY) {
          outX[0] = startX;
          outY[0] = startY;
          return 0;
        }
      }
      int nodeCount = 0;
      // The fill has returned and no longer needs its queue arrays, so they are reused here as the
      // list of path nodes.
      queueX[nodeCount] = startX;
      queueY[nodeCount++] = startY;
      // The end cell's flag gives the direction it was entered from. The end cell itself is the
      // first node, so even a straight route yields one node.
      int direction = flags[startX - originX][startY - originY];
      int lastDirection = direction;
      // Walks back one cell per pass and stops only at the start. The end cell must be one the
      // fill visited so that its chain of flags leads back there.
      for (;;) {
        if (startX == goalX) {
          if (guard <= 845791754)
            throw new IllegalStateException();
          if (startY == goalY)
            break;
          if (guard <= 845791754)
            throw new IllegalStateException();
        }
        // A node is stored only where the direction changes, and the stored cell is where the new
        // direction begins, so straight runs collapse to their endpoints.
        if (direction != lastDirection) {
          lastDirection = direction;
          queueX[nodeCount] = startX;
          queueY[nodeCount++] = startY;
        }
        // Each flag undoes the move that entered the cell: bit 2 steps +x, bit 8 steps -x, bit 1
        // steps +y and bit 4 steps -y, and a diagonal flag sets one bit of each pair. From end
        // (13, 12) with flag 8 the walk goes to (12, 12), stores it because its flag 12 differs,
        // then steps -x and -y to (11, 11) and again to the start (10, 10).
        if ((direction & 2) != 0) {
          if (guard <= 845791754)
            throw new IllegalStateException();
          startX++;
        } else if ((direction & 8) != 0) {
          if (guard <= 845791754)
            throw new IllegalStateException();
          startX--;
        }
        if (0 != (direction & 1)) {
          if (guard <= 845791754)
            throw new IllegalStateException();
          startY++;
        } else if ((direction & 4) != 0) {
          if (guard <= 845791754)
            throw new IllegalStateException();
          startY--;
        }
        direction = flags[startX - originX][startY - originY];
      }
      // Nodes were gathered from the end backwards, so they are copied out last first: the
      // example's nodes (13, 12), (12, 12) come out as (12, 12), (13, 12), and 2 is returned. The
      // start itself is never a node.
      int resultCount = 0;
      while (nodeCount-- > 0) {
        if (guard <= 845791754)
          throw new IllegalStateException();
        outX[resultCount] = queueX[nodeCount];
        outY[resultCount++] = queueY[nodeCount];
        // Copying stops once outX is full, so a route with more turn points than outX holds keeps
        // those nearest the start and drops those nearest the end. outY must be at least as long
        // as outX.
        if (resultCount >= outX.length)
          break;
      }
      return resultCount;
    } catch (RuntimeException runtimeexception) {
      throw ErrorWrapper.wrapError(runtimeexception, ("km.ah(" + ')'));
    }
  }
  
  /**
   * Instance form of the size-by-size fill, with the same edge, loop and diagonal tests as
   * bfsFillSized; the tracers use it for every size other than 1 and 2. guard must be 24 or
   * IllegalStateException is thrown on the first pass, and every tracer passes (byte) 24.
   * RuntimeExceptions are rethrown through ErrorWrapper.wrapError.
   */
  final boolean bfsFillGeneral(int startX,
                               int startY,
                               int size,
                               StringDecoder shape,
                               MapTile mapTile,
                               PathGrid pathGrid,
                               byte guard) {
    try {
      int width = pathGrid.getWidth(-376506207);
      int height = PathGrid.getRowLength(pathGrid, 1412379602);
      int[][] distances = pathGrid.getDistances(-1813617817);
      int[][] flags = pathGrid.getFlagsChecked((byte) -19);
      int[] queueX = pathGrid.getQueueX((byte) -13);
      int[] queueY = pathGrid.getQueueY(2051203902);
      int mask = pathGrid.getMaskChecked(-128099851);
      int x = startX;
      int y = startY;
      int baseX = width >> 1;
      int baseY = height >> 1;
      int originX = startX - baseX;
      int originY = startY - baseY;
      flags[baseX][baseY] = 99;
      distances[baseX][baseY] = 0;
      int count = 0;
      int read = 0;
      queueX[count] = x;
      queueY[count++] = y;
      l1:
      while (read != count) {
        if (guard != 24)
          throw new IllegalStateException();
        x = queueX[read];
        y = queueY[read];
        read = read + 1 & mask;
        int arrX = x - originX;
        int arrY = y - originY;
        int mapX = x - mapTile.getOriginX(-1107745010);
        int mapY = y - mapTile.getOriginY(-1735432872);
        if (shape.isReached(size, x, y, mapTile, -673491632)) {
          pathGrid.initOrigin(x, y, 2062992482);
          return true;
        }
        int nd = distances[arrX][arrY] + 1;
        // The x - 1 move tests mapX - 1 at mapY in the outer condition and at mapY + size - 1 in
        // the inner one. Only when both are clear does the middle-row loop run, and its labelled
        // break abandons the move.
        minusX:
        if (arrX > 0 && flags[arrX - 1][arrY] == 0 && !mapTile.checkFlags(mapX - 1, mapY, 1076101390,
                                                                        -2041740244)) {
          if (!mapTile.checkFlags(mapX - 1, mapY + size - 1, 1076101432, -1548409201)) {
            for (int i = 1; i < size - 1; i++) {
              if (mapTile.checkFlags(mapX - 1, mapY + i, 1076101438, -473660440)) {
                if (guard != 24)
                  throw new IllegalStateException();
                break minusX;
              }
            }
            queueX[count] = x - 1;
            queueY[count] = y;
            count = count + 1 & mask;
            flags[arrX - 1][arrY] = 2;
            distances[arrX - 1][arrY] = nd;
          } else if (guard != 24)
            throw new IllegalStateException();
        }
        // Move to x + 1 within width - size. A set flag or a blocked end cell of column mapX +
        // size falls into the guard-only branches; otherwise the middle rows are checked before
        // the cell is queued with flag 8.
        plusX:
        if (arrX < width - size) {
          if (guard != 24)
            throw new IllegalStateException();
          if (0 != flags[1 + arrX][arrY]) {
            if (guard != 24)
              throw new IllegalStateException();
          } else if (mapTile.checkFlags(size + mapX, mapY, 1076101507, 1479701206)) {
            if (guard != 24)
              throw new IllegalStateException();
          } else if (mapTile.checkFlags(size + mapX, size + mapY - 1, 1076101600, -1157952767)) {
            if (guard != 24)
              throw new IllegalStateException();
          } else {
            for (int i = 1; i < size - 1; i++) {
              if (guard != 24)
                throw new IllegalStateException();
              if (mapTile.checkFlags(size + mapX, mapY + i, 1076101603, -1143851178)) {
                if (guard != 24)
                  throw new IllegalStateException();
                break plusX;
              }
            }
            queueX[count] = x + 1;
            queueY[count] = y;
            count = count + 1 & mask;
            flags[1 + arrX][arrY] = 8;
            distances[1 + arrX][arrY] = nd;
          }
        }
        // Move to y - 1 along row mapY - 1, columns mapX to mapX + size - 1, queued with flag 1
        // when every cell is clear.
        minusY:
        if (arrY > 0) {
          if (guard != 24)
            throw new IllegalStateException();
          if (0 != flags[arrX][arrY - 1]) {
            if (guard != 24)
              throw new IllegalStateException();
          } else if (mapTile.checkFlags(mapX, mapY - 1, 1076101390, -1438091779)) {
            if (guard != 24)
              throw new IllegalStateException();
          } else if (mapTile.checkFlags(mapX + size - 1, mapY - 1, 1076101507, -2008237955)) {
            if (guard != 24)
              throw new IllegalStateException();
          } else {
            for (int i = 1; i < size - 1; i++) {
              if (guard != 24)
                throw new IllegalStateException();
              if (mapTile.checkFlags(mapX + i, mapY - 1, 1076101519, 2007181270)) {
                if (guard != 24)
                  throw new IllegalStateException();
                break minusY;
              }
            }
            queueX[count] = x;
            queueY[count] = y - 1;
            count = 1 + count & mask;
            flags[arrX][arrY - 1] = 1;
            distances[arrX][arrY - 1] = nd;
          }
        }
        // Move to y + 1 along row mapY + size. The first end cell is tested as a blocking branch
        // and the second as a negated test, and only that second path reaches the middle-column
        // loop.
        plusY:
        if (arrY < height - size) {
          if (guard != 24)
            throw new IllegalStateException();
          if (flags[arrX][arrY + 1] == 0) {
            if (mapTile.checkFlags(mapX, mapY + size, 1076101432, -868988654)) {
              if (guard != 24)
                throw new IllegalStateException();
            } else if (!mapTile.checkFlags(size + mapX - 1, mapY + size, 1076101600, 811655174)) {
              for (int i = 1; i < size - 1; i++) {
                if (guard != 24)
                  throw new IllegalStateException();
                if (mapTile.checkFlags(mapX + i, mapY + size, 1076101624, -97175865)) {
                  if (guard != 24)
                    throw new IllegalStateException();
                  break plusY;
                }
              }
              queueX[count] = x;
              queueY[count] = 1 + y;
              count = 1 + count & mask;
              flags[arrX][1 + arrY] = 4;
              distances[arrX][arrY + 1] = nd;
            }
          }
        }
        // Diagonal to (x - 1, y - 1): after the corner, the loop checks the column cell and then
        // the row cell for each i, and a block in either breaks out to the next neighbour.
        minusXMinusY:
        if (arrX > 0) {
          if (guard != 24)
            throw new IllegalStateException();
          if (arrY > 0) {
            if (guard != 24)
              throw new IllegalStateException();
            if (flags[arrX - 1][arrY - 1] == 0) {
              if (!mapTile.checkFlags(mapX - 1, mapY - 1, 1076101390, -542350953)) {
                for (int i = 1; i < size; i++) {
                  if (guard != 24)
                    throw new IllegalStateException();
                  if (mapTile.checkFlags(mapX - 1, mapY - 1 + i, 1076101438, 1037955012)) {
                    if (guard != 24)
                      throw new IllegalStateException();
                    break minusXMinusY;
                  }
                  if (mapTile.checkFlags(mapX - 1 + i, mapY - 1, 1076101519, 2081717046)) {
                    if (guard != 24)
                      throw new IllegalStateException();
                    break minusXMinusY;
                  }
                }
                queueX[count] = x - 1;
                queueY[count] = y - 1;
                count = count + 1 & mask;
                flags[arrX - 1][arrY - 1] = 3;
                distances[arrX - 1][arrY - 1] = nd;
              } else if (guard != 24)
                throw new IllegalStateException();
            }
          }
        }
        // Diagonal to (x + 1, y - 1): the corner (mapX + size, mapY - 1) is tested first, and the
        // loop then pairs column mapX + size with row mapY - 1, as in bfsFillSized.
        plusXMinusY:
        if (arrX < width - size && arrY > 0) {
          if (guard != 24)
            throw new IllegalStateException();
          if (0 != flags[1 + arrX][arrY - 1]) {
            if (guard != 24)
              throw new IllegalStateException();
          } else if (mapTile.checkFlags(mapX + size, mapY - 1, 1076101507, -946212547)) {
            if (guard != 24)
              throw new IllegalStateException();
          } else {
            for (int i = 1; i < size; i++) {
              if (guard != 24)
                throw new IllegalStateException();
              if (mapTile.checkFlags(mapX + size, mapY - 1 + i, 1076101603, -1798733760)) {
                if (guard != 24)
                  throw new IllegalStateException();
                break plusXMinusY;
              }
              if (mapTile.checkFlags(mapX + i, mapY - 1, 1076101519, -408744196)) {
                if (guard != 24)
                  throw new IllegalStateException();
                break plusXMinusY;
              }
            }
            queueX[count] = x + 1;
            queueY[count] = y - 1;
            count = count + 1 & mask;
            flags[1 + arrX][arrY - 1] = 9;
            distances[1 + arrX][arrY - 1] = nd;
          }
        }
        // Diagonal to (x - 1, y + 1): the corner (mapX - 1, mapY + size) is joined to the
        // zero-flag test, then the paired column and row loop runs.
        minusXPlusY:
        if (arrX > 0) {
          if (guard != 24)
            throw new IllegalStateException();
          if (arrY < height - size) {
            if (guard != 24)
              throw new IllegalStateException();
            if (0 == flags[arrX - 1][arrY + 1]
                && !mapTile.checkFlags(mapX - 1, mapY + size, 1076101432, -513850669)) {
              for (int i = 1; i < size; i++) {
                if (guard != 24)
                  throw new IllegalStateException();
                if (mapTile.checkFlags(mapX - 1, mapY + i, 1076101438, -1638554633)) {
                  if (guard != 24)
                    throw new IllegalStateException();
                  break minusXPlusY;
                }
                if (mapTile.checkFlags(mapX - 1 + i, mapY + size, 1076101624, 876256991)) {
                  if (guard != 24)
                    throw new IllegalStateException();
                  break minusXPlusY;
                }
              }
              queueX[count] = x - 1;
              queueY[count] = 1 + y;
              count = count + 1 & mask;
              flags[arrX - 1][arrY + 1] = 6;
              distances[arrX - 1][arrY + 1] = nd;
            }
          }
        }
        // The final diagonal is last in the loop body, so the plain continue statements and
        // continue l1 all go straight to the next queued cell; no neighbour test is left unrun by
        // them.
        if (arrX < width - size) {
          if (guard != 24)
            throw new IllegalStateException();
          if (arrY < height - size) {
            if (guard != 24)
              throw new IllegalStateException();
            if (0 != flags[arrX + 1][arrY + 1])
              continue;
            if (mapTile.checkFlags(mapX + size, mapY + size, 1076101600, -1198703654)) {
              if (guard != 24)
                throw new IllegalStateException();
              continue;
            }
            for (int i = 1; i < size; i++) {
              if (guard != 24)
                throw new IllegalStateException();
              if (mapTile.checkFlags(mapX + i, mapY + size, 1076101624, -1858951630)) {
                if (guard != 24)
                  throw new IllegalStateException();
                continue l1;
              }
              if (mapTile.checkFlags(mapX + size, mapY + i, 1076101603, 695747997)) {
                if (guard != 24)
                  throw new IllegalStateException();
                continue l1;
              }
            }
            queueX[count] = 1 + x;
            queueY[count] = 1 + y;
            count = 1 + count & mask;
            flags[1 + arrX][arrY + 1] = 12;
            distances[arrX + 1][arrY + 1] = nd;
          }
        }
      }
      // Failure path: the last dequeued cell is recorded and false is returned, leaving the
      // distances in the grid for a nearest fallback.
      pathGrid.initOrigin(x, y, -1151136435);
      return false;
    } catch (RuntimeException runtimeexception) {
      throw ErrorWrapper.wrapError(runtimeexception, ("km.ad(" + ')'));
    }
  }
  
  /**
   * Static two-by-two fill, move for move the same as bfsFill: isReached gets footprint 2, each
   * straight move checks the two cells of the new edge, and each diagonal checks the three newly
   * covered cells. It writes only to pathGrid, leaving flags, distances and the origin recorded by
   * initOrigin.
   */
  public static boolean bfsFillUnsized(PathFinder pathFinder,
                                       int startX,
                                       int startY,
                                       StringDecoder shape,
                                       MapTile map,
                                       PathGrid pathGrid) {
    if (pathFinder == null)
      pathFinder.resetGrids();
    int width = pathGrid.getWidth(-777371711);
    int height = PathGrid.getRowLength(pathGrid, 1412379602);
    int[][] distances = pathGrid.getDistances(930993254);
    int[][] flags = pathGrid.getFlagsChecked((byte) -9);
    int[] queueX = pathGrid.getQueueX((byte) 13);
    int[] queueY = pathGrid.getQueueY(2023130160);
    int mask = pathGrid.getMaskChecked(1354259333);
    int x = startX;
    int y = startY;
    int baseX = width >> 1;
    int baseY = height >> 1;
    int originX = startX - baseX;
    int originY = startY - baseY;
    // The centre cell gets a nonzero flag so no neighbour test revisits it; a tracer stops at this
    // cell by comparing coordinates, not by reading its flag.
    flags[baseX][baseY] = 99;
    distances[baseX][baseY] = 0;
    int count = 0;
    int read = 0;
    queueX[count] = x;
    queueY[count++] = y;
    while (read != count) {
      x = queueX[read];
      y = queueY[read];
      // The masked increment wraps the read index; count is wrapped the same way after each
      // enqueue, so both stay between 0 and the mask.
      read = read + 1 & mask;
      int arrX = x - originX;
      int arrY = y - originY;
      int mapTileX = x - map.getOriginX(-1107745010);
      int mapTileY = y - map.getOriginY(-1735432872);
      if (shape.isReached(2, x, y, map, 89142588)) {
        pathGrid.initOrigin(x, y, 1189327370);
        return true;
      }
      int nd = distances[arrX][arrY] + 1;
      // The x - 1 and x + 1 moves check columns mapTileX - 1 and mapTileX + 2, each at rows
      // mapTileY and mapTileY + 1.
      if (arrX > 0 && 0 == flags[arrX - 1][arrY] && !map.checkFlags(mapTileX - 1, mapTileY, 1076101390,
                                                                 1197472873)
          && !map.checkFlags(mapTileX - 1, mapTileY + 1, 1076101432, 2023396807)) {
        queueX[count] = x - 1;
        queueY[count] = y;
        count = 1 + count & mask;
        flags[arrX - 1][arrY] = 2;
        distances[arrX - 1][arrY] = nd;
      }
      if (arrX < width - 2 && 0 == flags[1 + arrX][arrY] && !map.checkFlags(mapTileX + 2, mapTileY,
                                                                         1076101507, 233424973)
          && !map.checkFlags(mapTileX + 2, mapTileY + 1, 1076101600, -1593137621)) {
        queueX[count] = x + 1;
        queueY[count] = y;
        count = count + 1 & mask;
        flags[arrX + 1][arrY] = 8;
        distances[1 + arrX][arrY] = nd;
      }
      if (arrY > 0 && 0 == flags[arrX][arrY - 1] && !map.checkFlags(mapTileX, mapTileY - 1, 1076101390,
                                                                 -452240820)
          && !map.checkFlags(1 + mapTileX, mapTileY - 1, 1076101507, -897948744)) {
        queueX[count] = x;
        queueY[count] = y - 1;
        count = 1 + count & mask;
        flags[arrX][arrY - 1] = 1;
        distances[arrX][arrY - 1] = nd;
      }
      if (arrY < height - 2 && 0 == flags[arrX][arrY + 1] && !map.checkFlags(mapTileX, mapTileY + 2,
                                                                          1076101432, -2021133406)
          && !map.checkFlags(mapTileX + 1, 2 + mapTileY, 1076101600, -514725710)) {
        queueX[count] = x;
        queueY[count] = y + 1;
        count = 1 + count & mask;
        flags[arrX][1 + arrY] = 4;
        distances[arrX][arrY + 1] = nd;
      }
      // Each diagonal needs its corner cell and both adjacent edge cells clear; for (x - 1, y - 1)
      // those are (mapTileX - 1, mapTileY), (mapTileX - 1, mapTileY - 1) and (mapTileX, mapTileY -
      // 1).
      if (arrX > 0 && arrY > 0 && 0 == flags[arrX - 1][arrY - 1] && !map.checkFlags(mapTileX - 1,
                                                                                 mapTileY,
                                                                                 1076101438,
                                                                                 -1555107013)
          && !map
          .checkFlags(mapTileX - 1, mapTileY - 1, 1076101390, -560306445)
          && !map.checkFlags(mapTileX, mapTileY - 1, 1076101519, -860987448)) {
        queueX[count] = x - 1;
        queueY[count] = y - 1;
        count = 1 + count & mask;
        flags[arrX - 1][arrY - 1] = 3;
        distances[arrX - 1][arrY - 1] = nd;
      }
      if (arrX < width - 2 && arrY > 0 && flags[1 + arrX][arrY - 1] == 0 && !map.checkFlags(
          1 + mapTileX, mapTileY - 1, 1076101519, -2028115839)
          && !map.checkFlags(2 + mapTileX, mapTileY - 1, 1076101507, -1867906364)
          && !map.checkFlags(2 + mapTileX, mapTileY, 1076101603, -1104312039)) {
        queueX[count] = x + 1;
        queueY[count] = y - 1;
        count = 1 + count & mask;
        flags[arrX + 1][arrY - 1] = 9;
        distances[1 + arrX][arrY - 1] = nd;
      }
      if (arrX > 0 && arrY < height - 2 && 0 == flags[arrX - 1][arrY + 1] && !map.checkFlags(
          mapTileX - 1, mapTileY + 1, 1076101438, 378479762)
          && !map.checkFlags(mapTileX - 1, mapTileY + 2, 1076101432, 1452751041)
          && !map.checkFlags(mapTileX, mapTileY + 2, 1076101624, 1884158338)) {
        queueX[count] = x - 1;
        queueY[count] = 1 + y;
        count = count + 1 & mask;
        flags[arrX - 1][arrY + 1] = 6;
        distances[arrX - 1][arrY + 1] = nd;
      }
      if (arrX < width - 2 && arrY < height - 2 && 0 == flags[1 + arrX][1 + arrY] && !map.checkFlags(
          mapTileX + 1, 2 + mapTileY, 1076101624, -1416554663)
          && !map.checkFlags(2 + mapTileX, mapTileY + 2, 1076101600, 1319292903)
          && !map.checkFlags(mapTileX + 2, 1 + mapTileY, 1076101603, -1486063317)) {
        queueX[count] = 1 + x;
        queueY[count] = y + 1;
        count = 1 + count & mask;
        flags[1 + arrX][1 + arrY] = 12;
        distances[arrX + 1][1 + arrY] = nd;
      }
    }
    pathGrid.initOrigin(x, y, 1651031918);
    return false;
  }
  
  /**
   * Size-by-size fill laid out like bfsFillSized but as an instance method. For each dequeued cell
   * it tests isReached with size, then offers four straight and four diagonal moves, each dropped
   * by a labelled break when any newly covered cell fails checkFlags.
   */
  final boolean bfsFillSpread(int startX,
                              int startY,
                              int size,
                              StringDecoder shape,
                              MapTile map,
                              PathGrid pathGrid) {
    int width = pathGrid.getWidth(766253662);
    int height = PathGrid.getRowLength(pathGrid, 1412379602);
    int[][] distances = pathGrid.getDistances(-1706766942);
    int[][] flags = pathGrid.getFlagsChecked((byte) -114);
    int[] queueX = pathGrid.getQueueX((byte) 40);
    int[] queueY = pathGrid.getQueueY(2040991154);
    int wrapBit = pathGrid.getMaskChecked(-73439012);
    int x = startX;
    int y = startY;
    int baseX = width >> 1;
    int baseY = height >> 1;
    int originX = startX - baseX;
    int originY = startY - baseY;
    // The start gets a nonzero flag, and that is all the neighbour tests read: they compare only
    // against zero, so any nonzero value keeps the start from being queued again.
    flags[baseX][baseY] = -199165892;
    distances[baseX][baseY] = 0;
    int count = 0;
    int read = 0;
    queueX[count] = x;
    queueY[count++] = y;
    l1:
    while (read != count) {
      x = queueX[read];
      y = queueY[read];
      read = read + 1 & wrapBit;
      int arrX = x - originX;
      int arrY = y - originY;
      int mapTileX = x - map.getOriginX(-1107745010);
      int mapTileY = y - map.getOriginY(-1735432872);
      if (shape.isReached(size, x, y, map, -966915194)) {
        pathGrid.initOrigin(x, y, -1332418922);
        return true;
      }
      // nd is shared by all eight neighbours, so the first time a cell is reached fixes its
      // distance; later offers are refused by the zero-flag test.
      int nd = distances[arrX][arrY] + 1;
      minusX:
      if (arrX > 0 && (flags[arrX - 1][arrY] == 0) && !map
          .checkFlags(mapTileX - 1, mapTileY, -915729948, -583028360) && !map.checkFlags(
          mapTileX - 1, mapTileY + size - 1, 1076101432, -1042012525)) {
        // Middle rows mapTileY + 1 to mapTileY + size - 2 of column mapTileX - 1; the two end rows
        // were tested in the condition.
        for (int i = 1; i < size - 1; i++) {
          if (map.checkFlags(mapTileX - 1, mapTileY + i, 574075744, -1858692341))
            break minusX;
        }
        queueX[count] = x - 1;
        queueY[count] = y;
        count = count + 1 & wrapBit;
        flags[arrX - 1][arrY] = 2;
        distances[arrX - 1][arrY] = nd;
      }
      plusX:
      if (arrX < width - size && 0 == flags[arrX + 1][arrY] && !map.checkFlags(
          size + mapTileX, mapTileY, -232216860, 367117892)
          && !map.checkFlags(size + mapTileX, size + mapTileY - 1, 1076101600, 1762687242)) {
        for (int i = 1; i < size - 1; i++) {
          if (map.checkFlags(mapTileX + size, mapTileY + i, 1076101603, 1530669600))
            break plusX;
        }
        queueX[count] = x + 1;
        queueY[count] = y;
        count = count + 1 & wrapBit;
        flags[1 + arrX][arrY] = 8;
        distances[1 + arrX][arrY] = nd;
      }
      minusY:
      if (arrY > 0 && 0 == flags[arrX][arrY - 1] && !map.checkFlags(mapTileX, mapTileY - 1, 1678405106,
                                                                 -959325597)
          && !map.checkFlags(mapTileX + size - 1, mapTileY - 1, 1736926423, 1487754045)) {
        for (int i = 1; i < size - 1; i++) {
          if (map.checkFlags(mapTileX + i, mapTileY - 1, 1076101519, -1232727306))
            break minusY;
        }
        queueX[count] = x;
        queueY[count] = y - 1;
        count = 1 + count & wrapBit;
        flags[arrX][arrY - 1] = 1;
        distances[arrX][arrY - 1] = nd;
      }
      plusY:
      if (arrY < height - size && flags[arrX][arrY + 1] == 0 && !map.checkFlags(
          mapTileX, size + mapTileY, 1076101432, 600273804)
          && !map.checkFlags(size + mapTileX - 1, mapTileY + size, 1076101600, -231933528)) {
        for (int i = 1; i < size - 1; i++) {
          if (map.checkFlags(i + mapTileX, size + mapTileY, -212099848, -1931181468))
            break plusY;
        }
        queueX[count] = x;
        queueY[count] = 1 + y;
        count = 1 + count & wrapBit;
        flags[arrX][1 + arrY] = 4;
        distances[arrX][arrY + 1] = nd;
      }
      minusXMinusY:
      if (arrX > 0 && arrY > 0 && flags[arrX - 1][arrY - 1] == 0 && !map.checkFlags(mapTileX - 1,
                                                                                 mapTileY - 1,
                                                                                 1076101390,
                                                                                 2026665833)) {
        // For each i the column cell and the row cell are tested together with ||, so a block on
        // either new edge drops the diagonal.
        for (int i = 1; i < size; i++) {
          if (map.checkFlags(mapTileX - 1, mapTileY - 1 + i, 1076101438, -1427076585)
              || map.checkFlags(i + (mapTileX - 1), mapTileY - 1, -1235754439, 561117007))
            break minusXMinusY;
        }
        queueX[count] = x - 1;
        queueY[count] = y - 1;
        count = count + 1 & wrapBit;
        flags[arrX - 1][arrY - 1] = 3;
        distances[arrX - 1][arrY - 1] = nd;
      }
      plusXMinusY:
      if (arrX < width - size && arrY > 0 && 0 == flags[arrX + 1][arrY - 1] && !map.checkFlags(
          mapTileX + size, mapTileY - 1, 1076101507, 2069970560)) {
        for (int i = 1; i < size; i++) {
          if (map.checkFlags(mapTileX + size, mapTileY - 1 + i, -978455208, -1717516386)
              || map.checkFlags(mapTileX + i, mapTileY - 1, 1076101519, 860253331))
            break plusXMinusY;
        }
        queueX[count] = x + 1;
        queueY[count] = y - 1;
        count = count + 1 & wrapBit;
        flags[arrX + 1][arrY - 1] = 9;
        distances[1 + arrX][arrY - 1] = nd;
      }
      minusXPlusY:
      if (arrX > 0 && arrY < height - size && flags[arrX - 1][arrY + 1] == 0 && !map.checkFlags(
          mapTileX - 1, mapTileY + size, 355027822, 1600879581)) {
        for (int i = 1; i < size; i++) {
          if (map.checkFlags(mapTileX - 1, mapTileY + i, 1076101438, -678964501)
              || map.checkFlags(i + (mapTileX - 1), mapTileY + size, 1076101624, 323444706))
            break minusXPlusY;
        }
        queueX[count] = x - 1;
        queueY[count] = y + 1;
        count = count + 1 & wrapBit;
        flags[arrX - 1][arrY + 1] = 6;
        distances[arrX - 1][arrY + 1] = nd;
      }
      if (arrX < width - size && arrY < height - size && 0 == flags[arrX + 1][arrY + 1] && !map
          .checkFlags(mapTileX + size, mapTileY + size, 1076101600, 1964897119)) {
        // Last neighbour: the corner (mapTileX + size, mapTileY + size) was tested above, and the
        // loop checks the new row and column; continue l1 simply moves on to the next queued cell.
        for (int i = 1; i < size; i++) {
          if (map.checkFlags(mapTileX + i, mapTileY + size, 1076101624, -1786115098)
              || map
              .checkFlags(mapTileX + size, mapTileY + i, -1483082132, -413373043))
            continue l1;
        }
        queueX[count] = 1 + x;
        queueY[count] = 1 + y;
        count = 1 + count & wrapBit;
        flags[1 + arrX][arrY + 1] = 12;
        distances[arrX + 1][arrY + 1] = nd;
      }
    }
    pathGrid.initOrigin(x, y, -1283589568);
    return false;
  }
  
  /**
   * Builds the same one-element grid array as initGrids, from ZoneSize.MEDIUM, without the
   * ErrorWrapper handling; the previous grid and anything a search left in it are discarded.
   */
  public void resetGrids() {
    grids = new PathGrid[1];
    ZoneSize zoneSize = ZoneSize.MEDIUM;
    grids[0] = new PathGrid(zoneSize.width * 1197968135, 483130525 * zoneSize.height);
  }
  
  /**
   * Same search and trace as tracePath, without guard checks or error wrapping. It resets, fills
   * by size, may use the nearest fallback inside the 21 by 21 window around the target rectangle,
   * then walks the flags from the end cell to (goalLocalX, goalLocalY) and returns the turn points
   * in reverse.
   */
  int traceMoves(int goalLocalX,
                 int goalLocalY,
                 int size,
                 StringDecoder shape,
                 MapTile map,
                 boolean nearest,
                 int[] outX,
                 int[] outY,
                 PathGrid pathGrid) {
    pathGrid.resetChecked(1645565814);
    boolean bfsFilled = false;
    int width = pathGrid.getWidth(-368432630);
    int height = PathGrid.getRowLength(pathGrid, 1412379602);
    int[][] distances = pathGrid.getDistances(-1048477020);
    int[][] flags = pathGrid.getFlagsChecked((byte) -101);
    int[] queueX = pathGrid.getQueueX((byte) 24);
    int[] queueY = pathGrid.getQueueY(2011072936);
    // Sizes 1 and 2 go to their dedicated fills and every other size to bfsFillGeneral, each with
    // the argument value that fill checks.
    if (1 == size)
      bfsFilled = bfsFillSingle(goalLocalX, goalLocalY, shape, map, pathGrid, 2132029559);
    else if (size == 2)
      bfsFilled = bfsFillChecked(this, goalLocalX, goalLocalY, shape, map, pathGrid, 1298103532);
    else
      bfsFilled = bfsFillGeneral(goalLocalX, goalLocalY, size, shape, map, pathGrid, (byte) 24);
    // The origin matches the fill's, so flags and distances can be indexed by coordinate minus
    // origin.
    int originX = goalLocalX - (width >> 1);
    int originY = goalLocalY - (height >> 1);
    int startX = pathGrid.getOriginXChecked(-1813157177);
    int startY = pathGrid.getOriginYChecked(1951309870);
    if (!bfsFilled) {
      if (!nearest)
        return -1;
      int bestDistSq = -204028239;
      int bestDist = 1971860352;
      int radius = 10;
      int sx = shape.x * 1205732909;
      int sy = 1703696949 * shape.y;
      int sw = -1581436031 * shape.width;
      int sh = -329360246 * shape.height;
      for (int tx = sx - radius; tx <= radius + sx; tx++) {
        for (int ty = sy - radius; ty <= radius + sy; ty++) {
          int ax = tx - originX;
          int ay = ty - originY;
          // A candidate must lie inside the arrays and have a recorded distance below 100 before
          // its gap to the rectangle is measured.
          if (ax >= 0 && ay >= 0 && ax < width && ay < height && distances[ax][ay] < 100) {
            int dx = 0;
            if (tx < sx)
              dx = sx - tx;
            else if (tx > sx + sw - 1)
              dx = tx - (sx + sw - 1);
            int dy = 0;
            if (ty < sy)
              dy = sy - ty;
            else if (ty > sh + sy - 1)
              dy = ty - (sy + sh - 1);
            int distSq = dx * dx + dy * dy;
            // A smaller squared gap wins outright, and an equal one wins only with fewer recorded
            // steps, so on a full tie the earliest scanned cell is kept.
            if (distSq < bestDistSq || bestDistSq == distSq && distances[ax][ay] < bestDist) {
              bestDistSq = distSq;
              bestDist = distances[ax][ay];
              startX = tx;
              startY = ty;
            }
          }
        }
      }
      if (bestDistSq == Integer.MAX_VALUE)
        return -1;
    }
    // End equals start: one entry is written and 0 is returned.
    if (startX == goalLocalX && goalLocalY == startY) {
      outX[0] = startX;
      outY[0] = startY;
      return 0;
    }
    int nodeCount = 0;
    queueX[nodeCount] = startX;
    queueY[nodeCount++] = startY;
    int direction = flags[startX - originX][startY - originY];
    int lastDirection = direction;
    for (;;) {
      // The reversed copy happens inside the loop at the moment the start is reached; the count
      // returned is capped by outX.length.
      if (startX == goalLocalX && startY == goalLocalY) {
        int resultCount = 0;
        while (nodeCount-- > 0) {
          outX[resultCount] = queueX[nodeCount];
          outY[resultCount++] = queueY[nodeCount];
          if (resultCount >= outX.length)
            break;
        }
        return resultCount;
      }
      // A new node is stored at each change of direction, and the first stored node is the end
      // cell itself.
      if (direction != lastDirection) {
        lastDirection = direction;
        queueX[nodeCount] = startX;
        queueY[nodeCount++] = startY;
      }
      // Bits 2 and 8 move x back by one and bits 1 and 4 move y, so a diagonal flag moves both
      // coordinates in the same pass.
      if ((direction & 2) != 0)
        startX++;
      else if ((direction & 8) != 0)
        startX--;
      if (0 != (direction & 1))
        startY++;
      else if ((direction & 4) != 0)
        startY--;
      direction = flags[startX - originX][startY - originY];
    }
  }
  
  /**
   * Single-cell fill: isReached gets footprint 1, straight moves test just the destination cell,
   * and diagonal moves test the destination and both cells beside the corner, so the mover cannot
   * pass between two blocked cells that touch diagonally. guard must exceed 2065062330 or
   * IllegalStateException is thrown on the first pass, and each tracer passes a larger value.
   */
  final boolean bfsFillSingle(int startX,
                              int startY,
                              StringDecoder shape,
                              MapTile map,
                              PathGrid pathGrid,
                              int guard) {
    try {
      int width = pathGrid.getWidth(838328205);
      int height = PathGrid.getRowLength(pathGrid, 1412379602);
      int[][] distances = pathGrid.getDistances(-1188953470);
      int[][] flags = pathGrid.getFlagsChecked((byte) -126);
      int[] queueX = pathGrid.getQueueX((byte) -48);
      int[] queueY = pathGrid.getQueueY(2058041816);
      int mask = pathGrid.getMaskChecked(295119227);
      int x = startX;
      int y = startY;
      int baseX = width >> 1;
      int baseY = height >> 1;
      int originX = startX - baseX;
      int originY = startY - baseY;
      flags[baseX][baseY] = 99;
      distances[baseX][baseY] = 0;
      int count = 0;
      int read = 0;
      queueX[count] = x;
      queueY[count++] = y;
      while (count != read) {
        if (guard <= 2065062330)
          throw new IllegalStateException();
        x = queueX[read];
        y = queueY[read];
        read = 1 + read & mask;
        int arrX = x - originX;
        int arrY = y - originY;
        int mapX = x - map.getOriginX(-1107745010);
        int mapY = y - map.getOriginY(-1735432872);
        if (shape.isReached(1, x, y, map, -8383335)) {
          if (guard <= 2065062330)
            throw new IllegalStateException();
          pathGrid.initOrigin(x, y, 208502219);
          return true;
        }
        int nd = distances[arrX][arrY] + 1;
        // x - 1 requires arrX > 0 and checks only (mapX - 1, mapY); a one-cell footprint has no
        // second cell on its edge.
        if (arrX > 0) {
          if (guard <= 2065062330)
            throw new IllegalStateException();
          if (0 == flags[arrX - 1][arrY]) {
            if (guard <= 2065062330)
              throw new IllegalStateException();
            if (!map.checkFlags(mapX - 1, mapY, 1076101384, 377634325)) {
              if (guard <= 2065062330)
                throw new IllegalStateException();
              queueX[count] = x - 1;
              queueY[count] = y;
              count = 1 + count & mask;
              flags[arrX - 1][arrY] = 2;
              distances[arrX - 1][arrY] = nd;
            }
          }
        }
        // x + 1 is allowed while arrX < width - 1, so the new cell's index is at most width - 1.
        if (arrX < width - 1) {
          if (guard <= 2065062330)
            throw new IllegalStateException();
          if (flags[arrX + 1][arrY] == 0) {
            if (guard <= 2065062330)
              throw new IllegalStateException();
            if (!map.checkFlags(1 + mapX, mapY, 1076101504, 2021408711)) {
              if (guard <= 2065062330)
                throw new IllegalStateException();
              queueX[count] = 1 + x;
              queueY[count] = y;
              count = count + 1 & mask;
              flags[1 + arrX][arrY] = 8;
              distances[arrX + 1][arrY] = nd;
            }
          }
        }
        // y - 1 checks only (mapX, mapY - 1) and queues with flag 1.
        if (arrY > 0 && 0 == flags[arrX][arrY - 1] && !map.checkFlags(mapX, mapY - 1, 1076101378,
                                                                   -371796191)) {
          if (guard <= 2065062330)
            throw new IllegalStateException();
          queueX[count] = x;
          queueY[count] = y - 1;
          count = 1 + count & mask;
          flags[arrX][arrY - 1] = 1;
          distances[arrX][arrY - 1] = nd;
        }
        if (arrY < height - 1) {
          if (guard <= 2065062330)
            throw new IllegalStateException();
          if (0 == flags[arrX][1 + arrY] && !map.checkFlags(mapX, 1 + mapY, 1076101408, -1696481748)) {
            if (guard <= 2065062330)
              throw new IllegalStateException();
            queueX[count] = x;
            queueY[count] = y + 1;
            count = 1 + count & mask;
            flags[arrX][1 + arrY] = 4;
            distances[arrX][1 + arrY] = nd;
          }
        }
        // The (x - 1, y - 1) diagonal checks the destination first, then (mapX - 1, mapY) and
        // (mapX, mapY - 1); all three must be clear.
        if (arrX > 0) {
          if (guard <= 2065062330)
            throw new IllegalStateException();
          if (arrY > 0) {
            if (guard <= 2065062330)
              throw new IllegalStateException();
            if (0 == flags[arrX - 1][arrY - 1] && !map.checkFlags(mapX - 1, mapY - 1, 1076101390,
                                                               1354257713)) {
              if (guard <= 2065062330)
                throw new IllegalStateException();
              if (!map.checkFlags(mapX - 1, mapY, 1076101384, -1736326603)) {
                if (guard <= 2065062330)
                  throw new IllegalStateException();
                if (!map.checkFlags(mapX, mapY - 1, 1076101378, 1818786190)) {
                  if (guard <= 2065062330)
                    throw new IllegalStateException();
                  queueX[count] = x - 1;
                  queueY[count] = y - 1;
                  count = count + 1 & mask;
                  flags[arrX - 1][arrY - 1] = 3;
                  distances[arrX - 1][arrY - 1] = nd;
                }
              }
            }
          }
        }
        // (x + 1, y - 1): destination (mapX + 1, mapY - 1), then (mapX + 1, mapY) and (mapX, mapY
        // - 1).
        if (arrX < width - 1) {
          if (guard <= 2065062330)
            throw new IllegalStateException();
          if (arrY > 0) {
            if (guard <= 2065062330)
              throw new IllegalStateException();
            if (flags[arrX + 1][arrY - 1] == 0) {
              if (guard <= 2065062330)
                throw new IllegalStateException();
              if (!map.checkFlags(mapX + 1, mapY - 1, 1076101507, 1684491842)) {
                if (guard <= 2065062330)
                  throw new IllegalStateException();
                if (!map.checkFlags(1 + mapX, mapY, 1076101504, 1383651789)) {
                  if (guard <= 2065062330)
                    throw new IllegalStateException();
                  if (!map.checkFlags(mapX, mapY - 1, 1076101378, -687430683)) {
                    if (guard <= 2065062330)
                      throw new IllegalStateException();
                    queueX[count] = x + 1;
                    queueY[count] = y - 1;
                    count = count + 1 & mask;
                    flags[1 + arrX][arrY - 1] = 9;
                    distances[arrX + 1][arrY - 1] = nd;
                  }
                }
              }
            }
          }
        }
        // (x - 1, y + 1): destination (mapX - 1, mapY + 1), then (mapX - 1, mapY) and (mapX, mapY
        // + 1).
        if (arrX > 0 && arrY < height - 1) {
          if (guard <= 2065062330)
            throw new IllegalStateException();
          if (0 == flags[arrX - 1][1 + arrY]) {
            if (guard <= 2065062330)
              throw new IllegalStateException();
            if (!map.checkFlags(mapX - 1, 1 + mapY, 1076101432, 377369574)) {
              if (guard <= 2065062330)
                throw new IllegalStateException();
              if (!map.checkFlags(mapX - 1, mapY, 1076101384, 1880317567)) {
                if (guard <= 2065062330)
                  throw new IllegalStateException();
                if (!map.checkFlags(mapX, mapY + 1, 1076101408, -571804861)) {
                  if (guard <= 2065062330)
                    throw new IllegalStateException();
                  queueX[count] = x - 1;
                  queueY[count] = y + 1;
                  count = 1 + count & mask;
                  flags[arrX - 1][arrY + 1] = 6;
                  distances[arrX - 1][arrY + 1] = nd;
                }
              }
            }
          }
        }
        // (x + 1, y + 1): the destination and (mapX + 1, mapY) are joined in one test, then (mapX,
        // mapY + 1) is checked before the cell is queued with flag 12.
        if (arrX < width - 1) {
          if (guard <= 2065062330)
            throw new IllegalStateException();
          if (arrY < height - 1) {
            if (guard <= 2065062330)
              throw new IllegalStateException();
            if (0 == flags[1 + arrX][arrY + 1]) {
              if (guard <= 2065062330)
                throw new IllegalStateException();
              if (!map.checkFlags(1 + mapX, mapY + 1, 1076101600, 710125254)
                  && !map.checkFlags(mapX + 1, mapY, 1076101504, -1749879089)) {
                if (guard <= 2065062330)
                  throw new IllegalStateException();
                if (!map.checkFlags(mapX, mapY + 1, 1076101408, -1182199972)) {
                  queueX[count] = 1 + x;
                  queueY[count] = 1 + y;
                  count = count + 1 & mask;
                  flags[1 + arrX][1 + arrY] = 12;
                  distances[arrX + 1][1 + arrY] = nd;
                }
              }
            }
          }
        }
      }
      // Queue exhausted: the last dequeued cell is recorded through initOrigin and false is
      // returned, so the caller can decide on a nearest fallback.
      pathGrid.initOrigin(x, y, 920455348);
      return false;
    } catch (RuntimeException runtimeexception) {
      throw ErrorWrapper.wrapError(runtimeexception, ("km.af(" + ')'));
    }
  }
  
  /**
   * Static form of findPath: calls tracePath on pathFinder.grids[0] with a guard value that passes
   * its check, with no ErrorWrapper handling here. A null pathFinder or unset grids therefore
   * fails as a plain NullPointerException from this method, while tracePath still wraps its own
   * failures.
   */
  public static int findPathStatic(PathFinder pathFinder,
                                   int sx,
                                   int sy,
                                   int actorSize,
                                   StringDecoder targetArea,
                                   MapTile map,
                                   boolean approx,
                                   int[] outX,
                                   int[] outY) {
    return pathFinder
        .tracePath(sx, sy, actorSize, targetArea, map, approx, outX, outY, pathFinder.grids[0],
                   1560381806);
  }
  
  /**
   * Same search and trace as traceMoves. Its nearest-cell bests start at Integer.MAX_VALUE, so
   * that value after the scan means no candidate, and it returns the reversed turn points from
   * inside the walk loop.
   */
  int traceMovesNearest(int goalLocalX,
                        int goalLocalY,
                        int size,
                        StringDecoder shape,
                        MapTile map,
                        boolean nearest,
                        int[] outX,
                        int[] outY,
                        PathGrid pathGrid) {
    pathGrid.resetChecked(478167681);
    boolean bfsFilled = false;
    int width = pathGrid.getWidth(377642959);
    int height = PathGrid.getRowLength(pathGrid, 1412379602);
    int[][] distances = pathGrid.getDistances(2104512941);
    int[][] flags = pathGrid.getFlagsChecked((byte) -96);
    int[] queueX = pathGrid.getQueueX((byte) -81);
    int[] queueY = pathGrid.getQueueY(2080494812);
    if (1 == size)
      bfsFilled = bfsFillSingle(goalLocalX, goalLocalY, shape, map, pathGrid, 2067183081);
    else if (size == 2)
      bfsFilled = bfsFillChecked(this, goalLocalX, goalLocalY, shape, map, pathGrid, 1298103532);
    else
      bfsFilled = bfsFillGeneral(goalLocalX, goalLocalY, size, shape, map, pathGrid, (byte) 24);
    int originX = goalLocalX - (width >> 1);
    int originY = goalLocalY - (height >> 1);
    int startX = pathGrid.getOriginXChecked(-1037655037);
    int startY = pathGrid.getOriginYChecked(1603344501);
    if (!bfsFilled) {
      if (!nearest)
        return -1;
      int bestDistSq = Integer.MAX_VALUE;
      int bestDist = Integer.MAX_VALUE;
      int radius = 10;
      int sx = shape.x * -77420029;
      int sy = 1703696949 * shape.y;
      int sw = -1581436031 * shape.width;
      int sh = -109396327 * shape.height;
      // Scans tx from sx - 10 to sx + 10 and ty likewise, 441 cells, keeping the reached cell
      // closest to the rectangle of columns sx to sx + sw - 1 and rows sy to sy + sh - 1.
      for (int tx = sx - radius; tx <= radius + sx; tx++) {
        for (int ty = sy - radius; ty <= radius + sy; ty++) {
          int ax = tx - originX;
          int ay = ty - originY;
          if (ax >= 0 && ay >= 0 && ax < width && ay < height && distances[ax][ay] < 100) {
            int dx = 0;
            if (tx < sx)
              dx = sx - tx;
            else if (tx > sx + sw - 1)
              dx = tx - (sx + sw - 1);
            int dy = 0;
            if (ty < sy)
              dy = sy - ty;
            else if (ty > sh + sy - 1)
              dy = ty - (sy + sh - 1);
            int distSq = dx * dx + dy * dy;
            if (distSq < bestDistSq || bestDistSq == distSq && distances[ax][ay] < bestDist) {
              bestDistSq = distSq;
              bestDist = distances[ax][ay];
              startX = tx;
              startY = ty;
            }
          }
        }
      }
      if (bestDistSq == Integer.MAX_VALUE)
        return -1;
    }
    // When the end cell is the start, the single cell is written and 0 is returned.
    if (startX == goalLocalX && goalLocalY == startY) {
      outX[0] = startX;
      outY[0] = startY;
      return 0;
    }
    int nodeCount = 0;
    queueX[nodeCount] = startX;
    queueY[nodeCount++] = startY;
    int direction = flags[startX - originX][startY - originY];
    int lastDirection = direction;
    for (;;) {
      // Once back at the start, the gathered nodes are copied out newest first, stopping when outX
      // is full, and the number copied is returned.
      if (startX == goalLocalX && startY == goalLocalY) {
        int resultCount = 0;
        while (nodeCount-- > 0) {
          outX[resultCount] = queueX[nodeCount];
          outY[resultCount++] = queueY[nodeCount];
          if (resultCount >= outX.length)
            break;
        }
        return resultCount;
      }
      // Turn point: the current cell is stored before stepping in the new direction.
      if (direction != lastDirection) {
        lastDirection = direction;
        queueX[nodeCount] = startX;
        queueY[nodeCount++] = startY;
      }
      if ((direction & 2) != 0)
        startX++;
      else if ((direction & 8) != 0)
        startX--;
      if (0 != (direction & 1))
        startY++;
      else if ((direction & 4) != 0)
        startY--;
      direction = flags[startX - originX][startY - originY];
    }
  }
  
  /**
   * Search and trace in the same shape as traceMoves. It resets, fills by size, runs an optional
   * nearest scan whose starting values and candidate limit are the constants written below, and
   * walks back to (goalLocalX, goalLocalY) with a reversed copy capped by outX's length.
   */
  int findNearestPath(int goalLocalX,
                      int goalLocalY,
                      int size,
                      StringDecoder shape,
                      MapTile map,
                      boolean nearest,
                      int[] outX,
                      int[] outY,
                      PathGrid pathGrid) {
    pathGrid.resetChecked(355606795);
    boolean bfsFilled = false;
    int width = pathGrid.getWidth(-36855537);
    int height = PathGrid.getRowLength(pathGrid, 1412379602);
    int[][] distances = pathGrid.getDistances(698581639);
    int[][] flags = pathGrid.getFlagsChecked((byte) -127);
    int[] queueX = pathGrid.getQueueX((byte) 15);
    int[] queueY = pathGrid.getQueueY(2126770313);
    if (1 == size)
      bfsFilled = bfsFillSingle(goalLocalX, goalLocalY, shape, map, pathGrid, 2091597491);
    else if (size == 2)
      bfsFilled = bfsFillChecked(this, goalLocalX, goalLocalY, shape, map, pathGrid, 1298103532);
    else
      bfsFilled = bfsFillGeneral(goalLocalX, goalLocalY, size, shape, map, pathGrid, (byte) 24);
    // The origin is recomputed the same way the fill set it, so flag lookups use matching indices.
    int originX = goalLocalX - (width >> 1);
    int originY = goalLocalY - (height >> 1);
    int startX = pathGrid.getOriginXChecked(1383708521);
    int startY = pathGrid.getOriginYChecked(1872948893);
    if (!bfsFilled) {
      if (!nearest)
        return -1;
      int bestDistSq = 393722211;
      int bestDist = 2069496179;
      int radius = 10;
      int sx = shape.x * 365478540;
      int sy = 1703696949 * shape.y;
      int sw = -1138647199 * shape.width;
      int sh = -109396327 * shape.height;
      for (int tx = sx - radius; tx <= radius + sx; tx++) {
        for (int ty = sy - radius; ty <= radius + sy; ty++) {
          int ax = tx - originX;
          int ay = ty - originY;
          if (ax >= 0 && ay >= 0 && ax < width && ay < height && distances[ax][ay] < 821189912) {
            int dx = 0;
            if (tx < sx)
              dx = sx - tx;
            else if (tx > sx + sw - 1)
              dx = tx - (sx + sw - 1);
            int dy = 0;
            if (ty < sy)
              dy = sy - ty;
            else if (ty > sh + sy - 1)
              dy = ty - (sy + sh - 1);
            int distSq = dx * dx + dy * dy;
            if (distSq < bestDistSq || bestDistSq == distSq && distances[ax][ay] < bestDist) {
              bestDistSq = distSq;
              bestDist = distances[ax][ay];
              startX = tx;
              startY = ty;
            }
          }
        }
      }
      if (bestDistSq == -508544529)
        return -1;
    }
    // End equals start: one entry is written and 0 is returned.
    if (startX == goalLocalX && goalLocalY == startY) {
      outX[0] = startX;
      outY[0] = startY;
      return 0;
    }
    int nodeCount = 0;
    queueX[nodeCount] = startX;
    queueY[nodeCount++] = startY;
    int direction = flags[startX - originX][startY - originY];
    int lastDirection = direction;
    // Each pass first checks for arrival, then records a turn if the direction changed, steps by
    // the flag bits and reads the next flag; the end cell must be one the fill visited so this
    // chain reaches the start.
    for (;;) {
      if (startX == goalLocalX && startY == goalLocalY) {
        int resultCount = 0;
        while (nodeCount-- > 0) {
          outX[resultCount] = queueX[nodeCount];
          outY[resultCount++] = queueY[nodeCount];
          if (resultCount >= outX.length)
            break;
        }
        return resultCount;
      }
      if (direction != lastDirection) {
        lastDirection = direction;
        queueX[nodeCount] = startX;
        queueY[nodeCount++] = startY;
      }
      // The x bits are tested before the y bits, but both apply in the same pass, so a diagonal
      // flag moves one cell diagonally.
      if ((direction & 2) != 0)
        startX++;
      else if ((direction & 8) != 0)
        startX--;
      if (0 != (direction & 1))
        startY++;
      else if ((direction & 4) != 0)
        startY--;
      direction = flags[startX - originX][startY - originY];
    }
  }
  
  /**
   * Single-cell fill with the same tests and flags as bfsFillSingle but no guard argument and no
   * error wrapping: straight moves check one cell, and diagonals check the destination and both
   * side cells.
   */
  final boolean bfsFillNarrow(int startX,
                              int startY,
                              StringDecoder shape,
                              MapTile map,
                              PathGrid pathGrid) {
    int width = pathGrid.getWidth(-81154709);
    int height = PathGrid.getRowLength(pathGrid, 1412379602);
    int[][] distances = pathGrid.getDistances(-1709959664);
    int[][] flags = pathGrid.getFlagsChecked((byte) -123);
    int[] queueX = pathGrid.getQueueX((byte) 46);
    int[] queueY = pathGrid.getQueueY(2017175263);
    int wrapBit = pathGrid.getMaskChecked(29589705);
    int x = startX;
    int y = startY;
    int baseX = width >> 1;
    int baseY = height >> 1;
    int originX = startX - baseX;
    int originY = startY - baseY;
    flags[baseX][baseY] = 99;
    distances[baseX][baseY] = 0;
    int count = 0;
    int read = 0;
    queueX[count] = x;
    queueY[count++] = y;
    while (read != count) {
      x = queueX[read];
      y = queueY[read];
      read = 1 + read & wrapBit;
      int arrX = x - originX;
      int arrY = y - originY;
      int mapX = x - map.getOriginX(-1107745010);
      int mapY = y - map.getOriginY(-1735432872);
      if (shape.isReached(1, x, y, map, -1189747597)) {
        pathGrid.initOrigin(x, y, -2127886987);
        return true;
      }
      int nd = distances[arrX][arrY] + 1;
      // x - 1 needs arrX > 0, and x + 1 below needs arrX < width - 1 so the new index stays at
      // most width - 1; with width 64, arrX 63 is not expanded toward larger x.
      if (arrX > 0 && 0 == flags[arrX - 1][arrY] && !map.checkFlags(mapX - 1, mapY, 1076101384,
                                                                 -2141291121)) {
        queueX[count] = x - 1;
        queueY[count] = y;
        count = 1 + count & wrapBit;
        flags[arrX - 1][arrY] = 2;
        distances[arrX - 1][arrY] = nd;
      }
      if (arrX < width - 1 && flags[arrX + 1][arrY] == 0 && !map.checkFlags(1 + mapX, mapY, 1076101504,
                                                                         833249040)) {
        queueX[count] = 1 + x;
        queueY[count] = y;
        count = count + 1 & wrapBit;
        flags[1 + arrX][arrY] = 8;
        distances[arrX + 1][arrY] = nd;
      }
      if (arrY > 0 && 0 == flags[arrX][arrY - 1] && !map.checkFlags(mapX, mapY - 1, 1076101378,
                                                                 1636432567)) {
        queueX[count] = x;
        queueY[count] = y - 1;
        count = count + 1 & wrapBit;
        flags[arrX][arrY - 1] = 1;
        distances[arrX][arrY - 1] = nd;
      }
      if (arrY < height - 1 && 0 == flags[arrX][1 + arrY] && !map.checkFlags(mapX, 1 + mapY, 1076101408,
                                                                          -1373779606)) {
        queueX[count] = x;
        queueY[count] = y + 1;
        count = 1 + count & wrapBit;
        flags[arrX][1 + arrY] = 4;
        distances[arrX][1 + arrY] = nd;
      }
      // Diagonals are accepted only when neither side cell blocks, the same corner rule the larger
      // footprints apply to their edges.
      if (arrX > 0 && arrY > 0 && 0 == flags[arrX - 1][arrY - 1] && !map.checkFlags(mapX - 1, mapY - 1,
                                                                                 1076101390,
                                                                                 -665054339)
          && !map.checkFlags(mapX - 1, mapY, 1076101384, -632449315)
          && !map.checkFlags(mapX, mapY - 1, 1076101378, -992268842)) {
        queueX[count] = x - 1;
        queueY[count] = y - 1;
        count = count + 1 & wrapBit;
        flags[arrX - 1][arrY - 1] = 3;
        distances[arrX - 1][arrY - 1] = nd;
      }
      if (arrX < width - 1 && arrY > 0 && flags[1 + arrX][arrY - 1] == 0
          && !map.checkFlags(mapX + 1, mapY - 1, 1076101507, -1348787933)
          && !map.checkFlags(1 + mapX, mapY, 1076101504, 279732454)
          && !map.checkFlags(mapX, mapY - 1, 1076101378, 852121874)) {
        queueX[count] = x + 1;
        queueY[count] = y - 1;
        count = count + 1 & wrapBit;
        flags[1 + arrX][arrY - 1] = 9;
        distances[arrX + 1][arrY - 1] = nd;
      }
      if (arrX > 0 && arrY < height - 1 && 0 == flags[arrX - 1][1 + arrY] && !map.checkFlags(
          mapX - 1, mapY + 1, 1076101432, 1747695380)
          && !map.checkFlags(mapX - 1, mapY, 1076101384, 1468628772)
          && !map.checkFlags(mapX, mapY + 1, 1076101408, 1347191061)) {
        queueX[count] = x - 1;
        queueY[count] = y + 1;
        count = 1 + count & wrapBit;
        flags[arrX - 1][arrY + 1] = 6;
        distances[arrX - 1][arrY + 1] = nd;
      }
      if (arrX < width - 1 && arrY < height - 1 && 0 == flags[1 + arrX][1 + arrY] && !map.checkFlags(
          1 + mapX, mapY + 1, 1076101600, 582079760)
          && !map.checkFlags(mapX + 1, mapY, 1076101504, -1877882363)
          && !map.checkFlags(mapX, mapY + 1, 1076101408, 1731713108)) {
        queueX[count] = 1 + x;
        queueY[count] = 1 + y;
        count = 1 + count & wrapBit;
        flags[1 + arrX][1 + arrY] = 12;
        distances[arrX + 1][1 + arrY] = nd;
      }
    }
    pathGrid.initOrigin(x, y, -982900689);
    return false;
  }
  
  /**
   * Unpacks a byte block with a header: a type value and a length, then, for types other than 0, a
   * second length for the unpacked result. Type 0 returns the next rawSize bytes as a new array,
   * type 1 fills a result of uncompressedSize through CachedArchive.copyBytes, and any other type
   * inflates through the shared Buffer2.decompressor. A negative length throws a plain
   * RuntimeException before that array is allocated.
   */
  static final byte[] decompressBytes(byte[] buffer, int dummy) {
    Buffer reader = new Buffer(buffer);
    int type = reader.readUnsignedByte2();
    int rawSize = reader.readInt2();
    if (rawSize < 0)
      throw new RuntimeException();
    if (type == 0) {
      byte[] raw = new byte[rawSize];
      reader.readBytesDefault(raw, 0, rawSize);
      return raw;
    }
    // Read only for types other than 0; for type 0 the header ends after rawSize.
    int uncompressedSize = reader.readInt2();
    if (uncompressedSize < 0)
      throw new RuntimeException();
    byte[] result = new byte[uncompressedSize];
    // Type 1 works from the original byte array and rawSize instead of the Buffer reader that type
    // 0 and the inflater use.
    if (type == 1)
      CachedArchive.copyBytes(result, uncompressedSize, buffer, rawSize, 9);
    else {
      // Buffer2.decompressor is one shared static object, so the lock keeps two threads from
      // inflating through it at the same time.
      synchronized (Buffer2.decompressor) {
        Buffer2.decompressor.inflateFast(reader, result);
      }
    }
    return result;
  }
  
  /**
   * Forwards to StringArraySorterC.removeLocItem on the current LoginState.defaultHandler. Runtime
   * failures are rethrown through ErrorWrapper with this method's tag.
   */
  static void submitJob(int localX, int localY, int bits, int handle, int configId, byte dummy) {
    try {
      StringArraySorterC.removeLocItem(LoginState.defaultHandler, localX, localY, bits, handle, configId,
                                       (byte) 118);
    } catch (RuntimeException runtimeexception) {
      throw ErrorWrapper.wrapError(runtimeexception, ("km.jw(" + ')'));
    }
  }
  
  /**
   * Returns a Vector32 from the shared pool after calling reset on it, or a new Vector32 when the
   * pool count reads as zero. With an empty pool and guard equal to 298862895 it throws
   * IllegalStateException instead. Any RuntimeException is rethrown through
   * ErrorWrapper.wrapError.
   */
  public static Vector32 acquireNode(int guard) {
    try {
      // The lock on Vector32.pool makes the count check, the count update and the read one step,
      // so two callers cannot take the same pooled object.
      synchronized (Vector32.pool) {
        if (0 == (-1061500927 * Vector32.poolSize)) {
          if (guard == 298862895)
            throw new IllegalStateException();
          return new Vector32();
        }
        // The compound assignment updates poolSize before it is used as the index, and the next
        // line indexes with that same updated value, so the entry that was reset is the one
        // returned.
        Vector32.pool[(Vector32.poolSize -= 2072328193) * -1061500927].reset(-110513191);
        return Vector32.pool[Vector32.poolSize * -1061500927];
      }
    } catch (RuntimeException runtimeexception) {
      throw ErrorWrapper.wrapError(runtimeexception, ("km.ac(" + ')'));
    }
  }
  
  /**
   * Instance form of bfsFillChecked with the same body, moves, flags and guard rule: guard must be
   * 1298103532 at each check. It leaves its results in pathGrid in the same way and rethrows
   * failures through ErrorWrapper.wrapError with the same tag.
   */
  final boolean bfsFillAlt(int startX,
                           int startY,
                           StringDecoder shape,
                           MapTile map,
                           PathGrid pathGrid,
                           int guard) {
    try {
      int width = pathGrid.getWidth(-934729932);
      int height = PathGrid.getRowLength(pathGrid, 1412379602);
      int[][] distances = pathGrid.getDistances(4764004);
      int[][] flags = pathGrid.getFlagsChecked((byte) -58);
      int[] queueX = pathGrid.getQueueX((byte) -43);
      int[] queueY = pathGrid.getQueueY(2029369861);
      int wrapBit = pathGrid.getMaskChecked(923151297);
      int x = startX;
      int y = startY;
      int baseX = width >> 1;
      int baseY = height >> 1;
      int originX = startX - baseX;
      int originY = startY - baseY;
      flags[baseX][baseY] = 99;
      distances[baseX][baseY] = 0;
      int count = 0;
      int read = 0;
      queueX[count] = x;
      queueY[count++] = y;
      while (count != read) {
        if (guard != 1298103532)
          throw new IllegalStateException();
        x = queueX[read];
        y = queueY[read];
        read = read + 1 & wrapBit;
        int arrX = x - originX;
        int arrY = y - originY;
        int mapX = x - map.getOriginX(-1107745010);
        int mapY = y - map.getOriginY(-1735432872);
        // Footprint 2 is used in the target test, matching the two-by-two move checks below.
        if (shape.isReached(2, x, y, map, 213601974)) {
          if (guard != 1298103532)
            throw new IllegalStateException();
          pathGrid.initOrigin(x, y, -489349341);
          return true;
        }
        int nd = distances[arrX][arrY] + 1;
        if (arrX > 0) {
          if (0 != flags[arrX - 1][arrY]) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else if (map.checkFlags(mapX - 1, mapY, 1076101390, 1869326339)) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else if (map.checkFlags(mapX - 1, mapY + 1, 1076101432, -377443751)) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else {
            queueX[count] = x - 1;
            queueY[count] = y;
            count = 1 + count & wrapBit;
            flags[arrX - 1][arrY] = 2;
            distances[arrX - 1][arrY] = nd;
          }
        }
        if (arrX < width - 2) {
          if (guard != 1298103532)
            throw new IllegalStateException();
          if (0 != flags[1 + arrX][arrY]) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else if (map.checkFlags(mapX + 2, mapY, 1076101507, -1044614405)) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else if (map.checkFlags(mapX + 2, mapY + 1, 1076101600, -1964709919)) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else {
            queueX[count] = x + 1;
            queueY[count] = y;
            count = count + 1 & wrapBit;
            flags[arrX + 1][arrY] = 8;
            distances[1 + arrX][arrY] = nd;
          }
        }
        if (arrY > 0) {
          if (0 != flags[arrX][arrY - 1]) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else if (map.checkFlags(mapX, mapY - 1, 1076101390, 656715654)) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else if (map.checkFlags(1 + mapX, mapY - 1, 1076101507, 1065668013)) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else {
            queueX[count] = x;
            queueY[count] = y - 1;
            count = 1 + count & wrapBit;
            flags[arrX][arrY - 1] = 1;
            distances[arrX][arrY - 1] = nd;
          }
        }
        // For y + 1 the first blocked cell only triggers the guard check; the cell is queued when
        // the second, negated test also finds its cell clear.
        if (arrY < height - 2) {
          if (guard != 1298103532)
            throw new IllegalStateException();
          if (0 == flags[arrX][arrY + 1]) {
            if (map.checkFlags(mapX, mapY + 2, 1076101432, 459082545)) {
              if (guard != 1298103532)
                throw new IllegalStateException();
            } else if (!map.checkFlags(mapX + 1, 2 + mapY, 1076101600, -177399899)) {
              queueX[count] = x;
              queueY[count] = y + 1;
              count = 1 + count & wrapBit;
              flags[arrX][1 + arrY] = 4;
              distances[arrX][arrY + 1] = nd;
            }
          }
        }
        if (arrX > 0) {
          if (guard != 1298103532)
            throw new IllegalStateException();
          if (arrY > 0) {
            if (guard != 1298103532)
              throw new IllegalStateException();
            if (0 != flags[arrX - 1][arrY - 1]) {
              if (guard != 1298103532)
                throw new IllegalStateException();
            } else if (map.checkFlags(mapX - 1, mapY, 1076101438, -336886693)) {
              if (guard != 1298103532)
                throw new IllegalStateException();
            } else if (map.checkFlags(mapX - 1, mapY - 1, 1076101390, -278343323)) {
              if (guard != 1298103532)
                throw new IllegalStateException();
            } else if (map.checkFlags(mapX, mapY - 1, 1076101519, 283248195)) {
              if (guard != 1298103532)
                throw new IllegalStateException();
            } else {
              queueX[count] = x - 1;
              queueY[count] = y - 1;
              count = 1 + count & wrapBit;
              flags[arrX - 1][arrY - 1] = 3;
              distances[arrX - 1][arrY - 1] = nd;
            }
          }
        }
        if (arrX < width - 2) {
          if (guard != 1298103532)
            throw new IllegalStateException();
          if (arrY > 0) {
            if (flags[arrX + 1][arrY - 1] != 0) {
              if (guard != 1298103532)
                throw new IllegalStateException();
            } else if (map.checkFlags(1 + mapX, mapY - 1, 1076101519, 1665661139)) {
              if (guard != 1298103532)
                throw new IllegalStateException();
            } else if (map.checkFlags(2 + mapX, mapY - 1, 1076101507, 271627805)) {
              if (guard != 1298103532)
                throw new IllegalStateException();
            } else if (map.checkFlags(2 + mapX, mapY, 1076101603, 329497008)) {
              if (guard != 1298103532)
                throw new IllegalStateException();
            } else {
              queueX[count] = x + 1;
              queueY[count] = y - 1;
              count = 1 + count & wrapBit;
              flags[arrX + 1][arrY - 1] = 9;
              distances[1 + arrX][arrY - 1] = nd;
            }
          }
        }
        if (arrX > 0) {
          if (guard != 1298103532)
            throw new IllegalStateException();
          if (arrY < height - 2) {
            if (guard != 1298103532)
              throw new IllegalStateException();
            if (0 == flags[arrX - 1][arrY + 1] && !map.checkFlags(mapX - 1, mapY + 1, 1076101438, -814350056)) {
              if (map.checkFlags(mapX - 1, mapY + 2, 1076101432, -2067738077)) {
                if (guard != 1298103532)
                  throw new IllegalStateException();
              } else if (map.checkFlags(mapX, mapY + 2, 1076101624, 315063161)) {
                if (guard != 1298103532)
                  throw new IllegalStateException();
              } else {
                queueX[count] = x - 1;
                queueY[count] = 1 + y;
                count = count + 1 & wrapBit;
                flags[arrX - 1][arrY + 1] = 6;
                distances[arrX - 1][arrY + 1] = nd;
              }
            }
          }
        }
        // Last diagonal: both cells of the new row and the new corner must be clear, and flag 12
        // lets the tracer step back in -x and -y.
        if (arrX < width - 2 && arrY < height - 2) {
          if (guard != 1298103532)
            throw new IllegalStateException();
          if (0 != flags[1 + arrX][1 + arrY]) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else if (map.checkFlags(mapX + 1, 2 + mapY, 1076101624, -1146507187)) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else if (map.checkFlags(2 + mapX, mapY + 2, 1076101600, 965714083)) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else if (map.checkFlags(mapX + 2, 1 + mapY, 1076101603, -1532831525)) {
            if (guard != 1298103532)
              throw new IllegalStateException();
          } else {
            queueX[count] = 1 + x;
            queueY[count] = y + 1;
            count = 1 + count & wrapBit;
            flags[1 + arrX][1 + arrY] = 12;
            distances[arrX + 1][1 + arrY] = nd;
          }
        }
      }
      // Drained queue: the last dequeued cell becomes pathGrid's recorded origin and false is
      // returned.
      pathGrid.initOrigin(x, y, 637701059);
      return false;
    } catch (RuntimeException runtimeexception) {
      throw ErrorWrapper.wrapError(runtimeexception, ("km.ao(" + ')'));
    }
  }
}
