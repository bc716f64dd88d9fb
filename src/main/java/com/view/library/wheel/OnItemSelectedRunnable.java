/*
 * Runnable that reports the LoopView's selection to its listener, reading the index when it runs
 * rather than when it is built.
 */
package com.view.library.wheel;

final class OnItemSelectedRunnable implements Runnable {
	final LoopView loopView;

	OnItemSelectedRunnable(LoopView loopView) {
		super();
		this.loopView = loopView;
	}

	@Override
	public final void run() {
		// The listener field must be set before this runs.
		loopView.onItemSelectedListener.onItemSelected(loopView.getSelectedItem());
	}
}
