/*
 * Copies one connection's response body into the owner task's output file through a chunk buffer.
 * Each full or final buffer is offered to the owner for approval before it is written. Each write
 * advances progress, the chunk's file and range offsets and the owner's byte count. After the
 * loop, the owner is told the download completed, is restarted from zero without ranges, or
 * failed. Exceptions become error calls, and the streams are closed and the thread finished in
 * every case.
 */
package cn.uc.downloadlib.logic;

import cn.uc.downloadlib.util.StreamUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class StreamDownloadWorker implements Runnable {
    private DownloadTask.DownloadThread task;

    StreamDownloadWorker(DownloadTask.DownloadThread task) {
        this.task = task;
    }

    @Override
    public final void run() {
        FileOutputStream out = null;
        InputStream in = null;
        BufferPool.Chunk chunk = new BufferPool.Chunk();
        int capacity = chunk.buffer.length;
        int read = 0;
        int filled = 0;
        long written = 0L;
        boolean accepted = false;

        try {
            out = new FileOutputStream(this.task.owner.outputPath);
            in = this.task.urlConnection.getInputStream();

            // The buffer is flushed to the file whenever it is full or the stream has ended.
            while (this.task.running && read >= 0) {
                // Reads into the unused tail of the buffer: with capacity 8192 and two reads of
                // 3000, filled is 6000 and the next read can take at most 2192.
                read = in.read(chunk.buffer, filled, capacity - filled);
                if (read > 0) {
                    // The first-byte duration is recorded once, because the flag is cleared right
                    // after.
                    if (this.task.owner.waitingFirstByte) {
                        this.task.owner.statsCollector.addStat(this.task.owner.statKey, "GetFirstByteDuration", this.task.owner.statsCollector.elapsed(this.task.owner.statKey), false);
                        this.task.owner.setWaitingFirstByte(false);
                    }

                    filled += read;
                    if (filled < capacity) {
                        continue;
                    }
                } else if (read == 0) {
                    continue;
                }

                if (this.task.owner.canWrite()) {
                    accepted = this.task.owner.checkChunk(chunk.fileOffset, chunk.rangeOffset, chunk.buffer);
                    if (accepted) {
                        out.write(chunk.buffer, 0, filled);
                        written += (long) filled;
                        this.task.owner.progress.update(written);
                        chunk.fileOffset += filled;
                        chunk.rangeOffset += filled;
                        this.task.owner.onBytesWritten(filled);
                        filled = 0;
                        continue;
                    }
                }

                // Refused or disallowed writes end the worker without an error call; finally still
                // closes both streams and finishes the thread.
                this.task.owner.onWriteAborted();
                return;
            }

            // Also reached when running is cleared mid-stream, so the outcome depends on progress
            // and not on why the loop ended.
            if (this.task.owner.progress.isComplete()) {
                this.task.owner.onComplete();
            } else if (this.task.owner.progress.getTotalLength() == 0L && this.task.owner.allowRestart) {
                this.task.owner.setRangeEnabled(false);
                this.task.owner.startFrom(0L);
            } else {
                this.task.owner.onError(new DownloadError(314, ""));
            }
        } catch (Throwable e) {
            DownloadTask.logger.debug(e);
            this.task.owner.failedResource = this.task.resource;
            if (e instanceof IOException) {
                this.task.owner.onError(new DownloadError(308, e));
            } else {
                this.task.owner.onError(e);
            }
        } finally {
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(out);
            this.task.finish();
        }

    }
}
