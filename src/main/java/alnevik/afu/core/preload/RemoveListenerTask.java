/*
 * Removes the stored listener from the helper's list; an absent listener changes nothing.
 */
package alnevik.afu.core.preload;

class RemoveListenerTask implements Runnable {
    AfuPreloadHelper.OnAfuPreloadStatusListener $listener;
    AfuPreloadHelper $this;

    @Override
    public void run() {
        $this.listeners.remove($listener);
    }
}
