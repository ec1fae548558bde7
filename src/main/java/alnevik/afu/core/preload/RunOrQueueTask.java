/*
 * Runs the stored task at once when the helper's service binder is alive; otherwise it queues a
 * non-null task in pendingTasks and starts a bind, so onServiceConnected runs the task later.
 */
package alnevik.afu.core.preload;

import java.util.ArrayList;

class RunOrQueueTask implements Runnable {
    Runnable $run;
    AfuPreloadHelper $this;

    @Override
    public void run() {
        if ($run != null && $this.isServiceAlive()) {
            $run.run();
        } else {
            // Queue the task until the service is connected
            if ($run != null) {
                if ($this.pendingTasks == null) {
                    $this.pendingTasks = new ArrayList<Runnable>();
                }
                $this.pendingTasks.add($run);
            }
            $this.bindPreloadService();
        }
    }
}
