package cn.belrador.genericframework.module;

import cn.belrador.genericframework.tools.DeviceInfoUtil;
import cn.belrador.genericframework.tools.FileUtil;
import cn.belrador.genericframework.tools.LOG;
import cn.belrador.genericframework.tools.dynamicload.DexLoader;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Make Odex
 */
public class ModuleOdexMaker {

    /**
     * Each task is an Object[] of {classLoader, dexDir, extraDexFiles, odexFile}, and the worker
     * reads it by these indices.
     */
    private ConcurrentLinkedQueue<Object> pendingTasks;

    /**
     * A task runs only when DeviceInfoUtil.getCpuUsage() is at or below this value.
     */
    private float threshold = 0.6f;

    /**
     * True while a worker is draining the queue. enqueueOdex starts a new worker only when it is
     * false.
     */
    private boolean running;

    private Thread worker;

    private static volatile ModuleOdexMaker instance;

    private ModuleOdexMaker() {
        this.pendingTasks = new ConcurrentLinkedQueue<Object>();
    }

    public static ModuleOdexMaker getInstance() {
        if (instance == null) {
            synchronized (ModuleOdexMaker.class) {
                if (instance == null) {
                    instance = new ModuleOdexMaker();
                }
            }
        }
        return instance;
    }

    /**
     * MODULE odex create strategy as follows:
     * 1.when MODULE odex needs to be created, put the task into the queue;
     * 2.if there are no running worker threads, start a new thread;
     * 3.runnable traverses queue until queue is empty;
     * 4.every task should be aware of the MODULE odex exist or not before
     * executing;
     * 5.a task is only executed while the cpu usage is under the threshold;
     * 6.when the queue was emptied, the runnable is end;
     */
    public void enqueueOdex(final ClassLoader classLoader, final File dexDir,
            final List<File> extraDexFiles, final File odexFile) {
        // extraDexFiles must be non-empty, since its first element is read here and in the worker.
        LOG.debug("ModuleOdexMaker", "makeOdex: add task,  " + extraDexFiles.get(0).getName());
        pendingTasks.offer(new Object[] {
                classLoader, dexDir, extraDexFiles, odexFile
        });

        synchronized (this) {
            if (running) {
                return;
            }

            running = true;
        }
        LOG.debug("ModuleOdexMaker", "makeOdex: new Thread");
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                // A task stays at the head until it runs or is found done, so while CPU usage
                // stays high, later tasks wait behind it.
                while (!finishIfEmpty()) {
                    Object task = pendingTasks.peek();
                    File odexFile = (File) ((Object[]) task)[3];
                    File dexDir = (File) ((Object[]) task)[1];
                    // The "mof" file in dexDir marks a finished install. A task is skipped only
                    // when both this file and the odex file exist.
                    String maker = dexDir.getAbsolutePath() + File.separator + "mof";

                    if (odexFile.exists() && new File(maker).exists()) {
                        pendingTasks.remove(task);
                        continue;
                    }

                    if (DeviceInfoUtil.getCpuUsage() <= threshold) {
                        // The task is removed before installing, so one whose install throws is
                        // dropped rather than retried, and gets no marker.
                        pendingTasks.remove(task);
                        try {
                            LOG.debug("ModuleOdexMaker", "ModuleLoader makeOdex: "
                                    + ((List<File>) ((Object[]) task)[2]).get(0).getName());
                            DexLoader.install((ClassLoader) ((Object[]) task)[0],
                                    (File) ((Object[]) task)[1],
                                    (List<File>) ((Object[]) task)[2]);
                            FileUtil.createFileIfMissing(maker);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        // Pauses 3 s after each install attempt or failed CPU check. Already-done
                        // tasks move on immediately.
                        Thread.sleep(3000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
        worker.start();
    }

    private synchronized boolean finishIfEmpty() {
        if (pendingTasks.isEmpty()) {
            running = false;
            return true;
        }
        return false;
    }
}
