/*
 * Cancellable, cloneable request run synchronously by execute or queued asynchronously through
 * enqueue.
 */
package dc.squareup.okhttp3;

import dc.squareup.okio.Timeout;

import java.io.IOException;

public interface Call extends Cloneable  {
  void cancel();

  Timeout timeout();

  void enqueue(Callback callback);

  Response execute() throws IOException;

}
