/*
 * Keeps a fixed set of reusable byte chunks that move between two bounded queues: idle chunks
 * waiting to be filled, and filled chunks waiting to be consumed. A caller takes an idle chunk
 * with acquire, fills its buffer and sets its range, then queues it with submit. The consumer
 * takes a batch with drain and gives each chunk back with release. The chunk count is fixed at
 * construction, so once every chunk is out, acquire blocks until one is released, and the buffered
 * bytes stay bounded at poolSize times blockSize.
 */
package cn.uc.downloadlib.logic;

import cn.uc.downloadlib.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class BufferPool {
    private BlockingQueue readyQueue;
    private BlockingQueue idleQueue;
    private static final Logger logger = Logger.getLogger(BufferPool.class.getName());
    private int poolSize;

    public BufferPool() {
        // With the defaults in DownloadConfig this is 768 KiB / 64 KiB = 12 chunks; integer
        // division drops any remainder, so the buffers never add up to more than maxBufferSize.
        this.poolSize = DownloadConfig.getInstance().maxBufferSize / DownloadConfig.getInstance().blockSize;
        this.initPool();
    }

    private void initPool() {
        // Both queues are bounded at poolSize, the total number of chunks, so as long as each
        // chunk sits in at most one queue, put never waits for space.
        this.readyQueue = new ArrayBlockingQueue(this.poolSize);
        this.idleQueue = new ArrayBlockingQueue(this.poolSize);
        for (int i = 0; i < this.poolSize; i++) {
            this.idleQueue.offer(new Chunk());
        }
    }

    public final Chunk acquire() {
        Chunk chunk = null;
        try {
            // Blocks while every chunk is out; if interrupted, the method returns null, so callers
            // must check the result.
            chunk = (Chunk) this.idleQueue.take();
            if (chunk != null) {
                // Clears the range left over from the chunk's last use; the bytes in the buffer
                // are not cleared.
                chunk.setRange(0, 0);
            }
        } catch (InterruptedException e) {
            logger.logException(e);
        }

        return chunk;
    }

    public final boolean submit(Chunk chunk) {
        // Empty chunks are refused, so a chunk still at [0, 0) from acquire, or one collapsed by
        // setRange, never reaches drain; the caller keeps a refused chunk.
        if (chunk == null || chunk.length() <= 0) {
            return false;
        }

        try {
            if (this.readyQueue != null) {
                this.readyQueue.put(chunk);
                return true;
            }
        } catch (InterruptedException e) {
            logger.logException(e);
        }

        return false;
    }

    public final List drain(int timeout) {
        List list = new ArrayList();
        try {
            Chunk chunk;
            int queueSize = this.readyQueue.size();
            // With nothing ready and a nonzero timeout, waits up to timeout milliseconds for a
            // single chunk; otherwise takes up to batchSize chunks already queued. Example: 25
            // ready and batchSize 10 gives 10; 0 ready and timeout 0 gives a count of 0 and an
            // empty list at once.
            if (queueSize == 0 && timeout != 0) {
                chunk = (Chunk) this.readyQueue.poll(timeout, TimeUnit.MILLISECONDS);
                if (chunk != null) {
                    list.add(chunk);
                }
            } else {
                int count = Math.min(DownloadConfig.getInstance().batchSize, queueSize);
                for (int i = 0; i < count; i++) {
                    // count is capped by the size read above, so take only waits if another
                    // consumer removed chunks after that read.
                    chunk = (Chunk) this.readyQueue.take();
                    if (chunk != null) {
                        list.add(chunk);
                    }
                }
            }
        } catch (InterruptedException e) {
            // On interrupt, the chunks already taken are still returned.
            logger.logException(e);
        }
        return list;
    }

    public final boolean release(Chunk chunk) {
        if (chunk == null) {
            return false;
        }

        chunk.setRange(0, 0);
        try {
            if (this.idleQueue != null) {
                this.idleQueue.put(chunk);
                return true;
            }
        } catch (InterruptedException e) {
            logger.logException(e);
            // Restores the interrupt flag, then tries a non-blocking offer so the chunk is not
            // lost; offer returns false if the queue is full.
            Thread.currentThread().interrupt();
            return this.idleQueue.offer(chunk);
        }

        return false;
    }

    /**
     * buffer holds blockSize bytes. [start, end) is the file range those bytes cover; a stream
     * worker tracks its write position in the file and in its range in fileOffset and rangeOffset.
     */
    public static final class Chunk {
        public byte[] buffer;
        public long start;
        public long end;
        public long fileOffset;
        public long rangeOffset;

        Chunk() {
            this(0, 0);
        }

        private Chunk(long start, long end) {
            this.start = 0;
            this.end = 0;
            if (this.end < this.start) {
                this.end = this.start;
            }

            this.buffer = new byte[DownloadConfig.getInstance().blockSize];
        }

        public final long length() {
            return this.end - this.start;
        }

        public final void setRange(long start, long end) {
            // An inverted range collapses to empty: setRange(100, 50) gives [100, 100) with length
            // 0, which submit rejects.
            if (end < start) {
                end = start;
            }

            this.start = start;
            this.end = end;
        }

        @Override
        public final String toString() {
            return "[" + this.start + ", " + this.end + ")";
        }
    }
}
