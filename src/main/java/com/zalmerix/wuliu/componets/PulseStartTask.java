/*
 * Starts the second pulse animation; it is posted 1.5 seconds after the first, so the two rings
 * are staggered.
 */
package com.zalmerix.wuliu.componets;

final class PulseStartTask implements Runnable {
	public void run() {
		VoiceRecognizer.pulseAnimator2.start();
	}
}
