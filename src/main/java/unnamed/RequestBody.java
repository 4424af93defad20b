/*
 * Defines a request body: its content type accessors and body bytes, which may fail on encoding. A
 * static check reports completion when the request is active or its future is done.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public interface RequestBody {
   ContentType getContentType();

   byte[] getBody() throws UnsupportedEncodingException;

   static boolean isRequestDone(RestRequest request) {
      return request == null?request.isCancelled():(request.isActive(-297137463)?true:request.future.isDone());
   }

   ContentType getDefaultContentType();

   byte[] getBodyBytesWithLimit(int limit) throws UnsupportedEncodingException;

   ContentType withContentType(byte check);
}
