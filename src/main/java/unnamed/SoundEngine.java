/*
 * Flushes up to two sound channels and holds static helpers for text bytes, entity refresh, block
 * counts and projected bounds. run names the current thread and then flushes each non-null slot
 * once, as stopChannels also does. An exception from a flush is logged, not rethrown. None of the
 * static helpers use channels; they work on shared client and renderer state.
 */
package unnamed;

import java.util.Iterator;

public class SoundEngine implements Runnable{
   static final int PRIORITY = 5;
   static final int NO_INDEX = -2;
   /**
    * Either slot may be null; only the array reference is volatile, not its elements.
    */
   volatile SoundChannel[] channels = new SoundChannel[2];

   public void nameThread() {
      Thread.currentThread().setName("Sound Engine");
   }

   public void stopChannels() {
      try{
         for(int i = 0; i < 2; i++) {
            SoundChannel channel = this.channels[i];
            if(null!=channel) {
               channel.flush((short) 240);
            }
         }
      }catch(Exception e){
         // Logged and swallowed; because the loop is inside the try, slots after a failing channel
         // are not flushed in this call.
         Bounds.logClientError((String)null, e, (short)22348);
      }
   }

   @Override
   public void run(){
      this.nameThread();

      try{
         try{
            for(int i = 0; i < 2; i++){
               SoundChannel channel = this.channels[i];
               if(null!=channel){
                  channel.flush((short)240);
               }
            }
         }catch(Exception e){
            Bounds.logClientError((String)null,e,(short)10789);
         }
      }catch(RuntimeException e){
         throw ErrorWrapper.wrapError(e,"dn.run("+')');
      }
   }

   /**
    * One byte per char: values up to 127 are kept, and anything higher becomes 63 ('?'). The guard
    * check is inside the loop, so guard at most 15724527 throws only for a non-empty sequence.
    */
   public static byte[] toLatin1Bytes(CharSequence sequence,int guard){
      try{
         int length = sequence.length();
         byte[] bytes = new byte[length];

         for(int i = 0; i < length; i++){
            if(guard<=15724527){
               throw new IllegalStateException();
            }

            char c = sequence.charAt(i);
            if(c > 127){
               bytes[i] = 63;
            }else{
               bytes[i] = (byte)c;
            }
         }

         return bytes;
      }catch(RuntimeException e){
         throw ErrorWrapper.wrapError(e,"dn.ac("+')');
      }
   }

   SoundEngine(){
   }

   /**
    * Refreshes every Player that each renderer holds under the active indices, then notifies
    * UrlFetcher listeners and invalidates Calc.sharedState when it is set. With guard at least
    * -879516 and any renderer present, it returns before refreshing or notifying.
    */
   static final void processPendingUpdates(int guard){
      try{
         Iterator iterator = client.entityLookup.iterator();

         while(iterator.hasNext()){
            if(guard>=-879516){
               return;
            }

            Renderer renderer = (Renderer)iterator.next();

            for(int i = 0;i<client.playerIndexList.activeCount*-1912688021;i++){
               Player child = (Player)renderer.players.findNode(client.playerIndexList.activeIndices[i]);
               if(child!=null){
                  if(guard>=-879516){
                     throw new IllegalStateException();
                  }

                  child.refresh(2045883202);
               }
            }
         }

         UrlFetcher.notifyListeners((byte)-16);
         if(null!= Calc.sharedState){
            if(guard>=-879516){
               throw new IllegalStateException();
            }

            Calc.sharedState.invalidate(-1703543691);
         }
      }catch(RuntimeException e){
         throw ErrorWrapper.wrapError(e,"dn.nq("+')');
      }
   }

   /**
    * Gives value/128 rounded down, plus one, for non-negative values: 0 and 127 give 1, and 128
    * gives 2. dummy is unused.
    */
   static int blockCount(int value,int dummy){
      try{
         return (value>>7)+1;
      }catch(RuntimeException e){
         throw ErrorWrapper.wrapError(e,"dn.ax("+')');
      }
   }

   /**
    * Does nothing while RenderHelper.frozen is set. Otherwise it scales the camera offset from the
    * origin by depth 50 and by the draw distance, both divided by scale. It combines each point
    * with (dirX, dirY) and the axis, then passes the near and far triples to
    * ScriptCommands.setBounds.
    */
   static final void drawProjectedLine(float dirX,float dirY,float axisX,float axisY,int originX,int originY,int scale,int dummy){
      try{
         if(RenderHelper.frozen){
            return;
         }

         float near = 50.0F;
         float far = Camera.getDrawDistance();
         float nearX = near * (-1260829679*RenderHelper.cameraX - originX) / (float)scale;
         float nearY = near * (-2141793005*RenderHelper.cameraY - originY) / (float)scale;
         float farX = (-1260829679*RenderHelper.cameraX - originX) * far / (float)scale;
         float farY = (RenderHelper.cameraY*-2141793005 - originY) * far / (float)scale;
         float nearDepth = near * dirX + dirY * nearY;
         float nearSide = Matrix42.minor(nearY,near,dirY,dirX,(byte)1);
         float farDepth = far * dirX + farY * dirY;
         float farSide = far * dirY - farY * dirX;
         ScriptCommands.setBounds((int)ValueCodec.determinant(nearX,nearSide,axisY,axisX,1701811667),(int)nearDepth,(int)ItemDefinition.dotProduct(nearX,nearSide,axisY,axisX,-1232569814),(int)ValueCodec.determinant(farX,farSide,axisY,axisX,1397553883),(int)farDepth,(int)ItemDefinition.dotProduct(farX,farSide,axisY,axisX,-913283768),1790255582);
      }catch(RuntimeException e){
         throw ErrorWrapper.wrapError(e,"dn.al("+')');
      }
   }
}
