/*
 * Animates a wheel snap in repeated steps: each run moves totalScrollY by a tenth of the remaining
 * offset, at least one pixel, and posts a redraw; once nothing remains, it cancels the future and
 * posts a selection message.
 */
package com.view.library.wheel;

final class SmoothScrollTimerTask implements Runnable {
	final LoopView loopView;
	int realTotalOffset;
	int realOffset;
	int offset;

	SmoothScrollTimerTask(LoopView loopView, int offset) {
		super();
		this.loopView = loopView;
		this.offset = offset;
		// MAX_VALUE marks that the first run has not yet loaded offset.
		realTotalOffset = Integer.MAX_VALUE;
		realOffset = 0;
	}

	@Override
	public final void run() {
		if (realTotalOffset == Integer.MAX_VALUE) {
			realTotalOffset = offset;
		}

		// Truncation shrinks the step as it nears the end: a remaining 25 gives a step of 2, while
		// a remaining 5 gives 0 and is forced to 1.
		realOffset = (int)(realTotalOffset * 0.1F);

		if (realOffset == 0) {
			if (realTotalOffset < 0) {
				realOffset = -1;
			} else {
				realOffset = 1;
			}
		}
		if (Math.abs(realTotalOffset) <= 0) {
			loopView.cancelFuture();
			// item selected
			loopView.handler.sendEmptyMessage(LoopView.MSG_SELECTED_ITEM);
		} else {
			loopView.totalScrollY += realOffset;
			// redraw the wheel
			loopView.handler.sendEmptyMessage(LoopView.MSG_INVALIDATE);
			realTotalOffset -= realOffset;
		}
	}
}
