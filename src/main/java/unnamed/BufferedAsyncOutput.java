/*
 * Buffers bytes in a ring array and hands them to a daemon writer thread, which sends them to the
 * wrapped OutputStream. Producers call writeChecked or writeBytes, which copy into the ring and
 * call notifyAll; run, or the same loop in drainLoop, waits for data, writes it outside the lock,
 * then advances the read index. stop, halt and closeAndJoin set closed, wake the writer and join
 * it. The writer then closes the stream and records an error so later writes fail. The file also
 * holds two unrelated static helpers, findMatchingNode and nameOf.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class BufferedAsyncOutput implements Runnable {
  int capacity;
  OutputStream out;
  Thread writer;
  byte[] buffer;
  /**
   * Producers alone move writePos and only the writer moves readPos; both change only while this
   * object's monitor is held, so the writer can read its own readPos unlocked while it writes.
   */
  int writePos;
  /**
   * Once non-null, every producer call throws and the writer loop exits; it is set on a write or
   * flush failure, or on close.
   */
  IOException error;
  int readPos = 0;
  /**
   * The writer acts on this only when the ring is empty or after finishing a batch.
   */
  boolean closed;
  static int instanceCount;

  /**
   * Runs the same steps as stop, but runtime failures are rethrown through ErrorWrapper.wrapError.
   */
  void closeAndJoin(final int guard) {
    try {
      synchronized(this) {
        // The flag is set and notifyAll called under the lock, so a writer blocked in wait wakes
        // and sees it. An interrupt during join is swallowed, so the caller can return before the
        // writer has finished.
        this.closed = true;
        this.notifyAll();
      }

      try {
        this.writer.join();
      } catch (InterruptedException e) {
        ;
      }

    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, "tw.ah(" + ')');
    }
  }


  /**
   * Consumes the collection's shared iterator. It returns the first node whose getPlane result is
   * not -1, or null if there is no iterator or no such node.
   */
  public static SceneNode findMatchingNode(NodeCollection nodes) {
    if(nodes.iterator == null) {
      return null;
    }

    while(nodes.iterator.hasNext()) {
      SceneNode node = (SceneNode)nodes.iterator.next();
      if(node.getPlane(2040741599) != -1) {
        return node;
      }
    }

    return null;
  }

  public static String nameOf(ClientSettings settings) {
    return settings == null?settings.getUsernameCopy():settings.rememberedUsername;
  }

  /**
   * Writer-thread loop. It exits only when error is set or the closed flag is seen. Runtime
   * failures are rethrown through ErrorWrapper.wrapError.
   */
  @Override
  public void run() {
    try {
      while(true) {
        int available;
        synchronized(this) {
          while(true) {
            if(null != this.error) {
              return;
            }

            // Equal indices mean the ring is empty. With ring length 8, read index 6 and write
            // index 2, the wrapped branch gives 8 - 6 + 2 = 4 bytes.
            if(-944078359 * this.readPos <= -638458867 * this.writePos) {
              available = -638458867 * this.writePos - -944078359 * this.readPos;
            } else {
              available = 1331791645 * this.capacity - -944078359 * this.readPos + this.writePos * -638458867;
            }

            if(available > 0) {
              break;
            }

            // Flushing happens only when the ring has drained, so a burst of writes reaches the
            // stream before the writer sleeps.
            try {
              this.out.flush();
            } catch (IOException e) {
              this.error = e;
              return;
            }

            // Close is checked after the flush, so data already queued is written and flushed
            // before the stream is closed.
            if(closeQuietly(this, 2098924779)) {
              return;
            }

            try {
              // An interrupt is ignored, and the loop simply re-checks error and the indices.
              this.wait();
            } catch (InterruptedException e) {
              ;
            }
          }
        }

        // The write happens without the lock, so producers can keep appending. In the example, 2
        // bytes go from index 6 to the end, then 2 from index 0.
        try {
          if(-944078359 * this.readPos + available <= this.capacity * 1331791645) {
            this.out.write(this.buffer, -944078359 * this.readPos, available);
          } else {
            int tailLength = this.capacity * 1331791645 - this.readPos * -944078359;
            this.out.write(this.buffer, -944078359 * this.readPos, tailLength);
            this.out.write(this.buffer, 0, available - tailLength);
          }
        } catch (IOException e) {
          synchronized(this) {
            this.error = e;
          }

          return;
        }

        synchronized(this) {
          // The new read index wraps modulo the ring length: (6 + 4) % 8 = 2 in the example.
          this.readPos = 125199961 * ((available + -944078359 * this.readPos) % (1331791645 * this.capacity));
        }

        if(closeQuietly(this, 2098924779)) {
          return;
        }
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, "tw.run(" + ')');
    }
  }

  /**
   * Static form of closeChecked. It returns true when closed is set, after closing the stream.
   */
  public static boolean closeQuietly(BufferedAsyncOutput output, int guard) {
    if(output == null) {
      output.closeChecked(guard);
    }

    try {
      if(output.closed) {
        try {
          output.out.close();
          if(output.error == null) {
            // An IOException with an empty message marks the output as finished, so producers
            // throw and the writer loop stops even though the close succeeded.
            output.error = new IOException("");
          }
        } catch (IOException e) {
          if(null == output.error) {
            if(guard != 2098924779) {
              throw new IllegalStateException();
            }

            output.error = new IOException(e);
          }
        }

        return true;
      } else {
        return false;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, "tw.ac(" + ')');
    }
  }

  /**
   * Same close-and-join sequence as closeAndJoin, without the wrapping of runtime failures.
   */
  void stop() {
    synchronized(this) {
      this.closed = true;
      this.notifyAll();
    }

    try {
      this.writer.join();
    } catch (InterruptedException e) {
      ;
    }

  }

  /**
   * Static producer path with the same checks and copy steps as writeChecked.
   */
  public static void writeBytes(BufferedAsyncOutput output, byte[] data, int offset, int length) throws IOException {
    if(output == null) {
      output.run();
      return;
    }

    if(length >= 0 && offset >= 0 && offset + length <= data.length) {
      synchronized(output) {
        int freeSpace;
        if(output.error != null) {
          throw new IOException(output.error.toString());
        }

        if(output.readPos * -944078359 <= -638458867 * output.writePos) {
          freeSpace = -1007700485 * output.capacity - output.writePos * 1264143685 + -944078359 * output.readPos - 1;
        } else {
          freeSpace = -944078359 * output.readPos - 1122232267 * output.writePos - 1;
        }

        // Producers never block: a request larger than the free space fails at once with an
        // IOException.
        if(freeSpace < length) {
          throw new IOException("");
        }

        if(length + output.writePos * -638458867 <= output.capacity * 1331791645) {
          System.arraycopy(data, offset, output.buffer, output.writePos * -638458867, length);
        } else {
          int tailLength = 1331791645 * output.capacity - 1516522457 * output.writePos;
          System.arraycopy(data, offset, output.buffer, output.writePos * -352606649, tailLength);
          System.arraycopy(data, tailLength + offset, output.buffer, 0, length - tailLength);
        }

        output.writePos = 570362565 * ((output.writePos * 1125207397 + length) % (output.capacity * 1331791645));
        output.notifyAll();
      }

    } else {
      throw new IOException();
    }
  }

  /**
   * Copies length bytes from data into the ring for the writer thread. A bad range, a recorded
   * error or too little free space each raise an IOException, and nothing is copied.
   */
  void writeChecked(byte[] data, int offset, int length, byte guard) throws IOException {
    try {
      if(length >= 0) {
        if(guard == 1) {
          throw new IllegalStateException();
        }

        if(offset >= 0) {
          if(guard == 1) {
            throw new IllegalStateException();
          }

          if(offset + length <= data.length) {
            synchronized(this) {
              int freeSpace;
              if(this.error != null) {
                if(guard == 1) {
                  throw new IllegalStateException();
                }

                throw new IOException(this.error.toString());
              }

              if(this.readPos * -944078359 <= -638458867 * this.writePos) {
                if(guard == 1) {
                  throw new IllegalStateException();
                }

                // One slot is always left unused, so a full ring never looks empty. With length 8,
                // read index 2 and write index 5, free space is 8 - 5 + 2 - 1 = 4.
                freeSpace = 1331791645 * this.capacity - this.writePos * -638458867 + -944078359 * this.readPos - 1;
              } else {
                freeSpace = -944078359 * this.readPos - -638458867 * this.writePos - 1;
              }

              if(freeSpace < length) {
                if(guard == 1) {
                  throw new IllegalStateException();
                }

                throw new IOException("");
              }

              // If the copy runs past the end of the array, it is split: the tail fills up to the
              // end, and the rest starts at index 0.
              if(length + this.writePos * -638458867 <= this.capacity * 1331791645) {
                if(guard == 1) {
                  throw new IllegalStateException();
                }

                System.arraycopy(data, offset, this.buffer, this.writePos * -638458867, length);
              } else {
                int tailLength = 1331791645 * this.capacity - -638458867 * this.writePos;
                System.arraycopy(data, offset, this.buffer, this.writePos * -638458867, tailLength);
                System.arraycopy(data, tailLength + offset, this.buffer, 0, length - tailLength);
              }

              // notifyAll wakes the writer if it is waiting for data.
              this.writePos = 570362565 * ((this.writePos * -638458867 + length) % (this.capacity * 1331791645));
              this.notifyAll();
            }

            return;
          }

          if(guard == 1) {
            throw new IllegalStateException();
          }
        }
      }

      // Reached for a negative length or offset, or a range ending past data.length.
      throw new IOException();
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, "tw.ax(" + ')');
    }
  }

  /**
   * If closed is set, closes the stream and makes sure error is non-null, wrapping a close failure
   * when no earlier error exists. It returns whether closed was set.
   */
  boolean closeStream() {
    if(this.closed) {
      try {
        this.out.close();
        if(this.error == null) {
          this.error = new IOException("");
        }
      } catch (IOException e) {
        if(null == this.error) {
          this.error = new IOException(e);
        }
      }

      return true;
    } else {
      return false;
    }
  }

  /**
   * Static form of closeStream with identical steps.
   */
  public static boolean closeStreamStatic(BufferedAsyncOutput output) {
    if(output == null) {
      output.halt();
    }

    if(output.closed) {
      try {
        output.out.close();
        if(output.error == null) {
          output.error = new IOException("");
        }
      } catch (IOException e) {
        if(null == output.error) {
          output.error = new IOException(e);
        }
      }

      return true;
    } else {
      return false;
    }
  }

  /**
   * Same steps as closeStream.
   */
  boolean closeStreamSafely() {
    if(this.closed) {
      try {
        this.out.close();
        if(this.error == null) {
          this.error = new IOException("");
        }
      } catch (IOException e) {
        if(null == this.error) {
          this.error = new IOException(e);
        }
      }

      return true;
    } else {
      return false;
    }
  }

  /**
   * Same steps as closeStream.
   */
  boolean closeStreamQuietly() {
    if(this.closed) {
      try {
        this.out.close();
        if(this.error == null) {
          this.error = new IOException("");
        }
      } catch (IOException e) {
        if(null == this.error) {
          this.error = new IOException(e);
        }
      }

      return true;
    } else {
      return false;
    }
  }



  /**
   * The writer thread starts here, so the output is live as soon as it is built. As a daemon, the
   * thread does not keep the JVM running.
   */
  BufferedAsyncOutput(OutputStream out, int size) {
    this.writePos = 0;
    this.out = out;
    this.capacity = 33649461 * (1 + size);
    this.buffer = new byte[this.capacity * 1331791645];
    this.writer = new Thread(this);
    this.writer.setDaemon(true);
    this.writer.start();
  }

  /**
   * Runs the writer loop on the calling thread and returns only once an error is recorded or the
   * output is closed.
   */
  public static void drainLoop(BufferedAsyncOutput output) {
    if(output == null) {
      output.closeStreamQuietly();
    }

    while(true) {
      int available;
      synchronized(output) {
        while(true) {
          if(null != output.error) {
            return;
          }

          if(-944078359 * output.readPos <= -638458867 * output.writePos) {
            available = -638458867 * output.writePos - -944078359 * output.readPos;
          } else {
            available = 1331791645 * output.capacity - -944078359 * output.readPos + output.writePos * -638458867;
          }

          if(available > 0) {
            break;
          }

          try {
            output.out.flush();
          } catch (IOException e) {
            output.error = e;
            return;
          }

          if(closeQuietly(output, 2098924779)) {
            return;
          }

          try {
            output.wait();
          } catch (InterruptedException e) {
            ;
          }
        }
      }

      try {
        if(-944078359 * output.readPos + available <= output.capacity * 1331791645) {
          output.out.write(output.buffer, -944078359 * output.readPos, available);
        } else {
          int tailLength = output.capacity * 1331791645 - output.readPos * -944078359;
          output.out.write(output.buffer, -944078359 * output.readPos, tailLength);
          output.out.write(output.buffer, 0, available - tailLength);
        }
      } catch (IOException e) {
        synchronized(output) {
          output.error = e;
        }

        return;
      }

      synchronized(output) {
        output.readPos = 125199961 * ((available + -944078359 * output.readPos) % (1331791645 * output.capacity));
      }

      if(closeQuietly(output, 2098924779)) {
        return;
      }
    }
  }

  /**
   * Same close-and-join sequence as stop.
   */
  void halt() {
    synchronized(this) {
      this.closed = true;
      this.notifyAll();
    }

    try {
      this.writer.join();
    } catch (InterruptedException e) {
      ;
    }

  }

  /**
   * Closes the stream once closed is set and records an error so later writes fail. It returns
   * true in that case and false otherwise.
   */
  boolean closeChecked(final int guard) {
    try {
      if(this.closed) {
        try {
          this.out.close();
          if(this.error == null) {
            this.error = new IOException("");
          }
        } catch (IOException e) {
          if(null == this.error) {
            if(guard != 2098924779) {
              throw new IllegalStateException();
            }

            this.error = new IOException(e);
          }
        }

        return true;
      } else {
        return false;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, "tw.ac(" + ')');
    }
  }
}
