/*
 * Adapter row-tap callback: forwards the tapped position, with the manager's current items list,
 * to FloatWindowManager's click routing.
 */
package com.brabevel;

public class ItemClickListener implements ListenerCallback {
    public final FloatWindowManager manager;

    public ItemClickListener(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onItemClick(int position) {
        FloatWindowManager.dispatchItemClick(this.manager, position, this.manager.items);
    }
}
