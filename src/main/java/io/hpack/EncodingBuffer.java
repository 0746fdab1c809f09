/*
 * Holds two unrelated roles, chosen by how the fields are filled. As a bounded queue, buffer is an
 * Object[] ring guarded by the lock object, and put, take and clear share writeIndex, readIndex
 * and size. As a header table, lock is a Header2[] filled from its end toward index 0, and size
 * sums entry sizes against a 4096 limit. writeString and writeInteger append to buffer as a
 * Buffer2. Using both roles on one instance fails the casts.
 */
package io.hpack;

import java.util.Arrays;

import app.bytes2.Buffer2;
import app.bytes2.ByteString;
import net.lorralin.Header2;

// The same fields back either a bounded queue (Object[] buffer) or a header table (Header2[] lock) with an output buffer.
public final class EncodingBuffer {

    public Cloneable buffer;

  public int writeIndex;
  public int readIndex;
  public int size;
    public Object lock;


    public synchronized void put(Object item) {
        // The queue is full when size reaches the array length; the item is then rejected with an
        // exception, and the oldest slot is not overwritten.
        if (this.size >= ((Object[])this.buffer).length) {
            throw new IllegalStateException();
        } else {

            synchronized (this.lock) {
                ((Object[])this.buffer)[writeIndex++ % ((Object[])buffer).length] = item;
                this.size++;
                // Wakes one thread waiting on this object's monitor, such as a consumer blocked
                // while size was 0.
                notify();
            }
        }
    }

    public void clear() {
      synchronized (this.lock) {
        this.writeIndex = 0;
        this.readIndex = 0;
        this.size = 0;

        for(int i = 0; i < ((Object[])this.buffer).length; ++i) {
          ((Object[])this.buffer)[i] = null;
        }

      }
    }



    public void addEntry(Header2 header) {


        int headerSize = header.size;
        // An entry larger than the whole 4096 budget empties the table and is not stored.
        if (headerSize > 4096) {
            Arrays.fill((Header2[]) this.lock, (Object)null);
            this.readIndex = ((Header2[])this.lock).length - 1;
            this.writeIndex = 0;
            this.size = 0;
            return;
        }

        int bytesToRecover = this.size + headerSize - 4096;
        if (bytesToRecover > 0) {
            int index = ((Header2[])this.lock).length - 1;
            int evicted = 0;

            while (true) {
              int next = this.readIndex;
                if (index < next || bytesToRecover <= 0) {
                    // The remaining entries sit at next+1 onward, and shifting them up by evicted
                    // drops the oldest ones at the array's end. For example, with length 8,
                    // entries at 5..7 and one evicted, entries 5..6 move to 6..7 and readIndex
                    // becomes 5.
                    System.arraycopy(this.lock, next + 1, this.lock, next + 1 + evicted, this.writeIndex);
                    this.readIndex += evicted;
                    break;
                }

                int entrySize = ((Header2[])this.lock)[index].size;
                bytesToRecover -= entrySize;
                this.size -= entrySize;
                --this.writeIndex;
                ++evicted;
                --index;
            }
        }

        if (this.writeIndex + 1 > ((Header2[])this.lock).length) {
            // A full table doubles in length, with the old entries copied into the upper half, so
            // the next free slot is old length - 1. Length 4 becomes 8, with entries at 4..7.
            Header2[] grown = new Header2[((Header2[])this.lock).length * 2];
            System.arraycopy(this.lock, 0, grown, ((Header2[])this.lock).length, ((Header2[])this.lock).length);
            this.readIndex = ((Header2[])this.lock).length - 1;
            this.lock = grown;
        }

        int slot = this.readIndex--;
        Header2[] table = (Header2[])this.lock;
        table[slot] = header;
        ++this.writeIndex;
        this.size += headerSize;
    }

    public synchronized Object take() {
        synchronized(this.lock) {
            if (this.size == 0) {
                return null;
            } else {
                Object item = ((Object[])this.buffer)[readIndex++ % ((Object[])this.buffer).length];
                ((Object[])this.buffer)[(this.readIndex - 1) % ((Object[])this.buffer).length] = null;
                --this.size;
                notify();
                if (this.size == 0) {
                    this.clear();
                }

                return item;
            }
        }
    }

    public void writeString(ByteString value) {
        // The length prefix uses 7 bits with the high bit clear, followed by the raw bytes.
        this.writeInteger(value.size(), 127, 0);
        ((Buffer2)this.buffer).write(value);
    }

    public void writeInteger(int value, int prefixMask, int bits) {
        if (value < prefixMask) {
            ((Buffer2)this.buffer).writeByte(value | bits);
        } else {
            ((Buffer2)this.buffer).writeByte(bits | prefixMask);

            // Example with prefixMask 31 and value 1337: the first byte is 31|bits, and the
            // remainder 1306 is written as 154 (26 with the continuation bit) and then 10.
            for(value -= prefixMask; value >= 128; value >>>= 7) {
                ((Buffer2)this.buffer).writeByte(value & 127 | 128);
            }

            ((Buffer2)this.buffer).writeByte(value);
        }

    }
}
