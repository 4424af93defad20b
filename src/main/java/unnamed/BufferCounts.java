/*
 * Decodes encoded image bytes into Sprite pixel arrays through ImageIO, and runs the arithmetic
 * and bit opcodes of the script interpreter against the shared Interpreter.intStack, whose size
 * lives in ItemContainerStore.lastContainerId. It also holds small helpers: two read client flags,
 * one builds an inline image tag, one replaces the ServerList arrays, and one refreshes the actors
 * that carry a given appearance. The static initializer turns off the ImageIO disk cache when the
 * class loads, before any decoder runs. All three decoders lock ImageIO.class around the read.
 * Most methods catch any RuntimeException and rethrow the result of ErrorWrapper.wrapError with a
 * fixed label.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Holds only static members; the constructor always throws, so callers reach everything through
 * the class.
 */
public class BufferCounts {

   static final int checkValue = 1076101507;

   /**
    * This constant is separate from ItemContainerStore.lastContainerId, which is the field that
    * executeOpcode reads and changes as the stack size.
    */
   static final int lastContainerId = 0;

   BufferCounts() throws Throwable {
      throw new Error();
   }
   
   
   public static final int stackLimit = 73;
   
   
   /**
    * Returns null if ImageIO finds no reader for the bytes, on IOException, or if the pixel grab
    * is interrupted. Otherwise it returns a Sprite over a row-major int array: a 4x3 image gives
    * 12 ints, and pixel (x, y) sits at index y*4+x.
    */
   public static final Sprite decodeImage(byte[] src) {
      BufferedImage im = null;
      try {
         // All three decoders lock the same class object, so only one of them is inside
         // ImageIO.read at a time.
         synchronized(ImageIO.class) { im = ImageIO.read(new ByteArrayInputStream(src)); }
         if(im == null) return null;
         else {
            int w = im.getWidth();
            int h = im.getHeight();
            int[] pix = new int[w*h];
            // This PixelGrabber constructor delivers pixels in the default RGB color model, with
            // offset 0 and scansize w, so rows are packed with no gaps.
            PixelGrabber pg = new PixelGrabber(im, 0, 0, w, h, pix, 0, w);
            // Blocks until the pixels are delivered. Its boolean result is not checked, and an
            // interrupt while waiting makes the method return null.
            pg.grabPixels();
            return new Sprite(pix, w, h);
         }
      } catch(IOException e) {
         return null;
      } catch(InterruptedException e) {
         return null;
       }
   }
   
   /**
    * Runs the same steps as decodeImage and gives the same result, including null, for the same
    * bytes.
    */
   public static final Sprite decodeImageCopy(byte[] src) {
	   BufferedImage im = null;
      try {
         synchronized(ImageIO.class) { im = ImageIO.read(new ByteArrayInputStream(src)); }
         if(im == null) return null;
         else {
            int w = im.getWidth();
            int h = im.getHeight();
            int[] pix = new int[w*h];
            PixelGrabber pg = new PixelGrabber(im, 0, 0, w, h, pix, 0, w);
            pg.grabPixels();
            return new Sprite(pix, w, h);
         }
      } catch(IOException e) {
         return null;
      } catch(InterruptedException e) {
         return null;
       }
   }
   
   /**
    * Also repeats decodeImage step by step, so the null cases and the pixel layout match the other
    * two decoders.
    */
   public static final Sprite decodeImageSecondary(byte[] src) {
	   BufferedImage bi = null;
      try {
         synchronized(ImageIO.class) { bi = ImageIO.read(new ByteArrayInputStream(src)); }
         if(bi == null) return null;
         else {
            int w = bi.getWidth();
            int h = bi.getHeight();
            int[] pix = new int[w*h];
            PixelGrabber pg = new PixelGrabber(bi, 0, 0, w, h, pix, 0, w);
            pg.grabPixels();
            return new Sprite(pix, w, h);
         }
      } catch(IOException e) {
         return null;
      } catch(InterruptedException e) {
         return null;
       }
   }
   
   /**
    * Packs b into bits 16 and up, x into bits 8 to 15, and r into the low bits. For example b=1,
    * x=2, r=3 gives 0x010203, which is 66051. The int result is widened to long.
    */
   static long packRgb(int x, int r, int b, int g) {
      try {
         return b << 16 | x << 8 | r;
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "bq.ac()");
      }
   }
   
   /**
    * Builds the inline image markup for an id: id 5 gives "<img=5>".
    */
   static String imageTag(int id, byte param) {
      try {
         return ("<img=" + id + ">");
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "bq.ac()");
      }
   }
   
   /**
    * Replaces both ServerList arrays with new zeroed arrays of length w before calling
    * client.this_finalize(-1). A negative w throws NegativeArraySizeException, which is wrapped
    * like any other RuntimeException.
    */
   public static void resetPixelBuffers(int w, int h) {
      try {
	      ServerList.bitStates = new int[w];
	      ServerList.bitValues = new int[w];
	      client.this_finalize(-1);
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "bq.ac()");
      }
   }
   
   static int[] tempPixels = null;
   
   static {
	   // Runs once when the class loads, so ImageIO keeps its stream data in memory instead of in
	   // temporary files for every later decode.
	   ImageIO.setUseCache(false);
   }
   
   /**
    * Returns client.statusFlag as it is at the moment of the call.
    */
   static boolean readFlag(int dummy) {
      try {
         return client.statusFlag;
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "bq.mt()");
      }
	}
   
   /**
    * Walks rend.order in sequence, skipping null entries and the actor whose view id matches
    * client.currentWorldViewId. At most the decoded client.linkLimit actors with this appearance are
    * refreshed; later matches are skipped, but the loop still runs to the end. The reference flag
    * is computed only for PlayerAppearance2.primary and stays false otherwise.
    */
   static void updateLinkedWidgets(Renderer rend, PlayerAppearance2 appearance, int guard) {
      try {
	      // Counts only actors that were actually refreshed, so the limit check below compares
	      // this count with the decoded client.linkLimit.
	      int count = 0;
	      for(int i=0; i<rend.worldEntities.size((short)19522); i++) {
	         // This check sits inside the loop, so with an empty entity list the guard is never
	         // tested and the method returns quietly.
	         if(guard <= -26358296) throw new IllegalStateException();
	    	  // The entry is fetched by key and then cast. An entry that is not an Actor throws
	    	  // ClassCastException, which the catch below wraps.
	    	  Actor actor = (Actor) rend.worldEntities.get(rend.worldEntities.indexAt(i, 1268119642));
	         if(actor != null) {
	            if(actor.renderer.id * 1556374901 == -1898935733 * client.currentWorldViewId) continue;
	            if(actor.getAppearance(-335622082) == appearance) {
	               // With a decoded limit of 2 and three matching actors, count goes 0 to 1 to 2,
	               // and the third match sees false here.
	               boolean correctSlot = (count < 471384737 * client.linkLimit);
	               if(correctSlot) {
	                  count++;
	                  boolean reference = false;
	                  if(PlayerAppearance2.primary == appearance) reference = ByteArraySorter.isTargeted(actor, rend, (short)-24337);
	                  NameTables.refreshLinked(rend, actor, reference, 26639499);
	               }
	            }
	         }
	      }
      } catch(RuntimeException e) {
         // Every runtime failure from the loop, including the guard's IllegalStateException,
         // reaches the caller wrapped with this label.
         throw ErrorWrapper.wrapError(e, "bq.it()");
      }
	   }
   
   /**
    * Tests the bit with value 2 in the decoded client.prefetchPrio_2. A decoded 6 (binary 110)
    * returns true and 5 (binary 101) returns false. The guard is only checked when the bit is set.
    */
   static boolean isFlagSet(int guard) {
      try {
	      if(0 != (((428054327 * client.prefetchPrio_2) & 2))) {
	         if(guard != -1417217752) throw new IllegalStateException();
	         return true;
	      }
	      return false;
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "bq.je()");
      }
	   }

   // Arithmetic and bit opcodes of the script interpreter; returns 2 for an opcode not handled here.
   // The int stack size is kept encoded: each push or pop adds or subtracts 76880915,
   // and multiplying by 502205979 gives the real count.
   static int executeOpcode(int opcode, OpcodeContext c, boolean secondary, int guard) {
    try {
      // Every two-operand opcode follows this pattern: lower the size by two units, read slots
      // size and size+1, raise it by one unit, and write at size-1. With stack [7, 5] and size 2,
      // the size drops to 0, left=7 and right=5, then the size becomes 1 and slot 0 holds 12.
      // Addition wraps on overflow.
      if(opcode == 4000) {
         ItemContainerStore.lastContainerId -= 153761830;
         int left16 = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
         int right16 = Interpreter.intStack[1 + ItemContainerStore.lastContainerId * 502205979];
         Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = left16 + right16;
         return 1;
      } else if(opcode == 4001) {
         // Every opcode except 4000, 4007, 4011 and 4034 requires a guard below -301286056. The
         // check runs before any pop, so when it throws the stack is left as it was.
         if(guard >= -301286056) throw new IllegalStateException();
         ItemContainerStore.lastContainerId -= 153761830;
         int left16 = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
         int right16 = Interpreter.intStack[1 + ItemContainerStore.lastContainerId * 502205979];
         Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = left16 - right16;
         return 1;
      } else if(opcode == 4002) {
         if(guard >= -301286056) throw new IllegalStateException();
         ItemContainerStore.lastContainerId -= 153761830;
         int left16 = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
         int right16 = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1];
         // Multiplication wraps silently when the product leaves the int range.
         Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = right16 * left16;
         return 1;
      } else if(4003 == opcode) {
         if(guard >= -301286056) throw new IllegalStateException();
         ItemContainerStore.lastContainerId -= 153761830;
         int left16 = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
         int right16 = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1];
         // Division truncates toward zero: 7/2 is 3 and -7/2 is -3. The index, including its +=,
         // is evaluated before the right side. So a zero divisor throws after the size has already
         // been lowered two units and raised one, and the slot is not written.
         Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = left16 / right16;
         return 1;
      } else if(4004 == opcode) {
         if(guard >= -301286056) throw new IllegalStateException();
         // Pops one bound r and pushes a random int from 0 to r-1. For example r=10 gives 0
         // through 9, and r=0 always gives 0. The net size is unchanged.
         int r = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
         Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = (int)(Math.random() * r);
         return 1;
      } else if(opcode == 4005) {
         if(guard >= -301286056) throw new IllegalStateException();
         int r = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
         // Adding 1 to the bound makes r itself reachable: r=10 gives 0 through 10.
         Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = (int)(Math.random() * (r+1));
         return 1;
      } else if(opcode == 4006) {
         if(guard >= -301286056) throw new IllegalStateException();
         // Pops five values a to e and pushes a + (b-a)*(e-c)/(d-c), which maps e from the range
         // c..d onto the range a..b. For example 0, 100, 10, 20, 15 gives 0 + 100*5/10 = 50. It
         // divides by zero when d equals c.
         ItemContainerStore.lastContainerId -= 384404575;
         int x = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
         int y1 = Interpreter.intStack[1 + 502205979 * ItemContainerStore.lastContainerId];
         int y2 = Interpreter.intStack[2 + 502205979 * ItemContainerStore.lastContainerId];
         int x1 = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 3];
         int x2 = Interpreter.intStack[4 + 502205979 * ItemContainerStore.lastContainerId];
         Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = x + (y1-x)*(x2-y2)/(x1-y2);
         return 1;
      } else if(opcode == 4007) {
         ItemContainerStore.lastContainerId -= 153761830;
         int num = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
         int multiplier = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1];
         // Adds multiplier percent of num, with the percentage truncated: num=200 and
         // multiplier=15 give 200 + 3000/100 = 230.
         Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = num + multiplier * num / 100;
         return 1;
      } else if(4008 == opcode) {
            if(guard >= -301286056) throw new IllegalStateException();
            ItemContainerStore.lastContainerId -= 153761830;
            int x = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
            int y = Interpreter.intStack[1 + 502205979 * ItemContainerStore.lastContainerId];
            // The 0 to 31 range check matters because Java uses only the low five bits of a shift
            // count, so without it y=33 would set bit 1. When y is in range, x=4 and y=0 give 5.
            if(y < 0 || y > 31) {
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = x;
            } else {
               x |= 1 << y;
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = x;
            }
           return 1;
         } else if(opcode == 4009) {
            if(guard >= -301286056) throw new IllegalStateException();
            ItemContainerStore.lastContainerId -= 153761830;
            int x = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
            int y = Interpreter.intStack[1 + 502205979 * ItemContainerStore.lastContainerId];
            if(y < 0 || y > 31) {
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = x;
            } else {
               // The mask -1 - (1<<y) equals ~(1<<y), so only bit y is cleared: x=7 and y=1 give
               // 5.
               x &= -1 - (1 << y);
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = x;
            }
            return 1;
         } else if(opcode == 4010) {
      if(guard >= -301286056) throw new IllegalStateException();
      ItemContainerStore.lastContainerId -= 153761830;
      int x = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
      int y = Interpreter.intStack[1 + 502205979 * ItemContainerStore.lastContainerId];
      if(y < 0 || y > 31) {
         Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
      } else {
         // Pushes 1 if bit y of x is set and 0 otherwise. An out-of-range y always pushes 0.
         Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0 != (x & (1<<y)) ? 1 : 0;
      }
      return 1;
   } else if(4011 == opcode) {
      ItemContainerStore.lastContainerId -= 153761830;
      int x = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
      int y = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1];
      // The remainder takes the sign of x: -7 % 3 is -1. A zero y throws ArithmeticException.
      Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = x % y;
      return 1;
   } else if(opcode == 4012) {
      if(guard >= -301286056) throw new IllegalStateException();
      ItemContainerStore.lastContainerId -= 153761830;
      int x = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
      int y = Interpreter.intStack[1 + ItemContainerStore.lastContainerId * 502205979];
      // A zero base pushes 0 without calling pow, even for y=0 (where pow gives 1) or a negative y
      // (where pow gives infinity).
      if(0 == x) {
         Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
      } else {
         // The cast truncates toward zero and clamps values out of range: 2 and 10 give 1024, 2
         // and -1 give 0.5 and so 0, and huge results become Integer.MAX_VALUE.
         double val = Math.pow(x, y);
         Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = (int)val;
      }
      return 1;
   } else if(opcode == 4013) {
      if(guard >= -301286056) throw new IllegalStateException();
      ItemContainerStore.lastContainerId -= 153761830;
      int x = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
      int y = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1];
      if(x == 0) {
         Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
         return 1;
      }
      // Pushes the truncated y-th root of x. A zero root degree pushes Integer.MAX_VALUE, and a
      // zero x was handled above with 0. The square and fourth roots of a negative x are NaN,
      // which casts to 0. cbrt keeps the sign, so -27 gives -3.
      switch(y) {
         case 0:
            Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = Integer.MAX_VALUE;
            break;
         case 1:
            Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = x;
            break;
         case 2:
            Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = (int)Math.sqrt(x);
            break;
         case 3:
            Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = (int)Math.cbrt(x);
            break;
         case 4:
            // The fourth root is two square roots: 81 gives 9 and then 3.
            Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = (int)Math.sqrt(Math.sqrt(x));
            break;
         default:
            // For other degrees it raises x to 1/y. A negative y gives a fractional power, so any
            // x above 1 yields a value below 1, which truncates to 0.
            double ans = Math.pow(x, 1.0D / y);
            Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = (int)ans;
         }
      return 1;
   } else if(4014 == opcode) {
      if(guard >= -301286056) throw new IllegalStateException();
      ItemContainerStore.lastContainerId -= 153761830;
      int x = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
      int y = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1];
      // The next four opcodes pop two values and push their bitwise AND, bitwise OR, minimum and
      // maximum.
      Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = x & y;
      return 1;
   } else if(opcode == 4015) {
      if(guard >= -301286056) throw new IllegalStateException();
      ItemContainerStore.lastContainerId -= 153761830;
      int x = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
      int y = Interpreter.intStack[1 + ItemContainerStore.lastContainerId * 502205979];
      Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = x | y;
      return 1;
   } else if(opcode == 4016) {
      if(guard >= -301286056) throw new IllegalStateException();
      ItemContainerStore.lastContainerId -= 153761830;
      int x = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
      int y = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1];
      Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = (x<y) ? x : y;
      return 1;
   } else if(opcode == 4017) {
      if(guard >= -301286056) throw new IllegalStateException();
      ItemContainerStore.lastContainerId -= 153761830;
      int x = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
      int y = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1];
      Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = (x>y) ? x : y;
      return 1;
   } else if(opcode == 4018) {
      if(guard >= -301286056) throw new IllegalStateException();
      // The three values are widened to long so that z*x cannot overflow before the division. For
      // example x=3, y=4, z=1000000000 gives 3000000000/4 = 750000000, where an int product would
      // have wrapped. A zero y throws ArithmeticException.
      ItemContainerStore.lastContainerId -= 230642745;
      long x = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
      long y = Interpreter.intStack[1 + 502205979 * ItemContainerStore.lastContainerId];
      long z = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 2];
      Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = (int)(z * x / y);
      return 1;
   }else if(opcode == 4025) {
      if(guard >= -301286056) throw new IllegalStateException();
      // Pops one value and pushes what AnimSequence.bitCount returns for it.
      int x = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
      int bits = AnimSequence.bitCount(x, (byte)-24);
      Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = bits;
      return 1;
   }
   else if(4026 == opcode) {
         if(guard >= -301286056) throw new IllegalStateException();
         ItemContainerStore.lastContainerId -= 153761830;
         int x = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
         int y = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1];
         // The shift binds tighter than XOR, so this flips bit y of x: x=5 and y=0 give 4. There
         // is no range check here, so the shift count uses only y's low five bits.
         Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = (x ^ 1 << y);
         return 1;
   } else if(opcode == 4027) {
    if(guard >= -301286056) throw new IllegalStateException();
    ItemContainerStore.lastContainerId -= 230642745;
    int x = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
    int y = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1];
    int z = Interpreter.intStack[2 + ItemContainerStore.lastContainerId * 502205979];
    // Pops three values. MapDecoder.packBits is called only when both bit positions lie in 0 to
    // 31; otherwise x is pushed unchanged.
    if(y >= 0 && y <= 31 && z >= 0 && z <= 31) {
       Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = MapDecoder.packBits(x, y, z, (byte)-14);
   } else {
       Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = x;
    }
    return 1;
   } else if(opcode == 4028) {
      if(guard >= -301286056) throw new IllegalStateException();
      ItemContainerStore.lastContainerId -= 230642745;
      int x = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
      int y = Interpreter.intStack[1 + ItemContainerStore.lastContainerId * 502205979];
      int z = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 2];
      if(y >= 0 && y <= 31 && z >= 0 && z <= 31) {
         // Same rule as 4027, but the in-range case pushes the result of WidgetNodeData.clearBits.
         Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = WidgetNodeData.clearBits(x, y, z, 66749832);
      } else {
         Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = x;
      }
      return 1;
   } else if(4029 == opcode) {
      if(guard >= -301286056) throw new IllegalStateException();
      ItemContainerStore.lastContainerId -= 230642745;
      int value = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
      int start = Interpreter.intStack[1 + ItemContainerStore.lastContainerId * 502205979];
      int amt = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 2];
      if(start < 0 || start > 31 || amt < 0 || amt > 31) {
         Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = value;
         return 1;
      }
      // Extracts bits start through amt. Shifting left by 31-amt drops the bits above amt, and the
      // unsigned right shift by start+31-amt brings bit start down to bit 0 with zeros above. For
      // example 54 (binary 110110) with start=1 and amt=3 becomes 54<<28, then >>>29, which gives
      // 3 (bits 3 to 1 are 011).
      int end = 31 - amt;
      value <<= end;
      value >>>= start + end;
      Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = value;
      return 1;
   } else if(opcode == 4030) {
      if(guard >= -301286056) throw new IllegalStateException();
      // Pops four values: value, replacement, start and end. Out-of-range positions push value
      // unchanged.
      ItemContainerStore.lastContainerId -= 307523660;
      int value = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
      int replace = Interpreter.intStack[1 + ItemContainerStore.lastContainerId * 502205979];
      int start = Interpreter.intStack[2 + ItemContainerStore.lastContainerId * 502205979];
      int end = Interpreter.intStack[3 + ItemContainerStore.lastContainerId * 502205979];
      if(start < 0 || start > 31 || end < 0 || end > 31) {
         Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = value;
         return 1;
      }
      // Clears the target field first, so the OR below fully replaces those bits instead of mixing
      // with them.
      value = WidgetNodeData.clearBits(value, start, end, -2025176228);
      // A replacement larger than the table entry for the field width end-start+1 is cut down to
      // that entry before it is shifted into place at start.
      int maskedReplace = VorbisDecoder.getTableEntry(end - start + 1, 1122826789);
      if(replace > maskedReplace) {
         replace = maskedReplace;
      }
      Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = value | replace << start;
      return 1;
   } else if(opcode == 4032) {
	      if(guard >= -301286056) throw new IllegalStateException();
	      // Works in place on the top slot, so the size does not change: the top value is replaced
	      // by TrigTable.sinScaled of itself.
	      Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId - 1] = TrigTable.sinScaled(Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 - 1]);
	      return 1;
	  } else if(opcode == 4033) {
	      if(guard >= -301286056) throw new IllegalStateException();
	      // Also works in place, replacing the top value with the CachedArchive.isSettled result
	      // for it.
	      Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 - 1] = CachedArchive.isSettled(Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId - 1], 1746085338);
	      return 1;
	   } else if(4034 == opcode) {
	      ItemContainerStore.lastContainerId -= 153761830;
	      // Pops two values, passes them in stack order to ComponentDefinition.computeAngle, and
	      // pushes the result. No guard is checked for this opcode.
	      int angle = ComponentDefinition.computeAngle(Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979], Interpreter.intStack[1 + ItemContainerStore.lastContainerId * 502205979], -1895689010);
	      Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = angle;
	      return 1;
	   } else if(opcode == 4035) {
	      if(guard >= -301286056) throw new IllegalStateException();
	      // Math.abs leaves Integer.MIN_VALUE as it is, because its positive value does not fit in
	      // an int.
	      Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId - 1] = Math.abs(Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId - 1]);
	      return 1;
	   } else if(4036 == opcode) {
	      if(guard >= -301286056) throw new IllegalStateException();
	      // Pops one string from the string stack, whose size has its own encoding, and pushes
	      // onto the int stack. The int stack therefore grows by one while the string stack
	      // shrinks by one.
	      String s = (String) Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
	      int i = (-1);
	      // The lookup in ActionQueue runs only when Widget.hasName accepts the string; otherwise
	      // -1 is pushed.
	      if(Widget.hasName(s, -281811971)) {
	         i = ActionQueue.indexOfName(s, -898864715);
	      }
	      Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = i;
	      return 1;
	   } else return 2;
    } catch(RuntimeException e) {
       // Failures from any opcode, including division by zero and guard violations, reach the
       // interpreter wrapped with this label.
       throw ErrorWrapper.wrapError(e, "bq.bw()");
    }
       }

}
